// Stand-in for the server API.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** A respawn without a bed. */
public class PlayerRespawnEvent {

    private final Player player;
    public Location respawnLocation;

    public PlayerRespawnEvent(Player player, Location respawnLocation) {
        this.player = player;
        this.respawnLocation = respawnLocation;
    }

    public Player getPlayer() { return player; }

    /**
     * Always false in this stub, while Bukkit reports whether the respawn is at a bed.
     */
    public boolean isBedSpawn() { return false; }

    public void setRespawnLocation(Location respawnLocation) { this.respawnLocation = respawnLocation; }
}
