// Stand-in for the server API.
package org.bukkit;

public enum Material { EMERALD, BOOK, BLACK_STAINED_GLASS_PANE, STAINED_GLASS_PANE }
