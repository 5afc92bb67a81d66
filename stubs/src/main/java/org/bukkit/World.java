// Stand-in for the server API.
package org.bukkit;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

public class World {

    private final String name;

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    /**
     * Fixed here; Bukkit's is settable.
     */
    public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5, 0, 0); }

    /** Fireworks are the only entities the plugin spawns. */
    public Firework spawnEntity(Location location, EntityType type) { return new Firework(location); }
}
