// Stand-in for the server API.
package org.bukkit.inventory;

import java.util.Arrays;

/** The inventory is its own view. */
public class Inventory {

    private final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public String getTitle() { return title; }

    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    /**
     * Out-of-range slots give null here; Bukkit throws.
     */
    public ItemStack getItem(int slot) { return slot >= 0 && slot < items.length ? items[slot] : null; }

    @Override
    public String toString() { return title + ": " + Arrays.toString(items); }
}
