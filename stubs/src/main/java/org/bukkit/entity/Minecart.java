// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Minecart extends Entity {

    public Minecart(Location location) { super("minecart", location); }
}
