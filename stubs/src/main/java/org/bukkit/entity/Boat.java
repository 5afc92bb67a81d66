// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Boat extends Entity {

    public Boat(Location location) { super("boat", location); }
}
