// Stand-in for the server API.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/** What the player is shown is printed behind "NAME <- ". Ops hold every permission. */
public class Player extends Entity implements CommandSender {

    public boolean op;
    public boolean online;
    public boolean played;
    public Inventory open;

    public Player(String name) { super(name, null); }

    public Player spigot() { return this; }

    public boolean isOp() { return op; }

    /**
     * Non-ops hold no permission at all, even ones plugin.yml defaults to true, which Bukkit
     * grants everyone.
     */
    public boolean hasPermission(String name) { return op; }

    public boolean hasPlayedBefore() { return played; }

    public boolean isOnline() { return online; }

    public void sendMessage(String message) { print(getName() + " <- " + message); }

    public void sendMessage(ChatMessageType type, BaseComponent text) { print(getName() + " <- " + type + ": " + text.toPlainText()); }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        print(getName() + " <- title: " + title + " subtitle: " + subtitle + " (ticks " + fadeIn + "/" + stay + "/" + fadeOut + ")");
    }

    public void openInventory(Inventory inventory) {
        open = inventory;
        print(getName() + " opened " + inventory);
    }

    public void closeInventory() {
        open = null;
        print(getName() + " closed the inventory");
    }
}
