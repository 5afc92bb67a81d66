// Stand-in for the server API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    /**
     * Returns nothing and allows rescheduling, unlike Bukkit.
     */
    public void runTaskLater(JavaPlugin plugin, long ticks) { Bukkit.getServer().schedule(this, ticks); }
}
