// Stand-in for the server API.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {

    public String displayName;
    private List<String> lore;

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public void setLore(List<String> lore) { this.lore = lore; }
}
