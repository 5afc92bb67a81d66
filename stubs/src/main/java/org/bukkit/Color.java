// Stand-in for the server API.
package org.bukkit;

public enum Color { PURPLE, BLUE }
