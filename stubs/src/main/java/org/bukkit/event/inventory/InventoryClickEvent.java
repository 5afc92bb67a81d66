// Stand-in for the server API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final Player whoClicked;
    private final Inventory view;
    private final ItemStack currentItem;
    public boolean cancelled;

    public InventoryClickEvent(Player whoClicked, Inventory view, ItemStack currentItem) {
        this.whoClicked = whoClicked;
        this.view = view;
        this.currentItem = currentItem;
    }

    public Player getWhoClicked() { return whoClicked; }

    /**
     * Gives the Inventory itself, where Bukkit returns an InventoryView of both inventories.
     */
    public Inventory getView() { return view; }

    public ItemStack getCurrentItem() { return currentItem; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
