// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private final String name;
    public Location location;
    private Entity vehicle;
    private Entity passenger;

    public Entity(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() { return name; }

    public Location getLocation() { return location; }

    public World getWorld() { return location.getWorld(); }

    public boolean isInsideVehicle() { return vehicle != null; }

    public Entity getVehicle() { return vehicle; }

    /** Dismounts the entity, then moves it. */
    public boolean teleport(Location to) {
        if (vehicle != null) {
            vehicle.eject();
        }
        location = to;
        print(name + " teleported to " + to);
        return true;
    }

    /**
     * Holds a single passenger and replaces an earlier one without clearing its vehicle link,
     * where Bukkit keeps a passenger list.
     */
    public void addPassenger(Entity rider) {
        passenger = rider;
        rider.vehicle = this;
    }

    public boolean eject() {
        if (passenger == null) {
            return false;
        }
        passenger.vehicle = null;
        passenger = null;
        return true;
    }

    protected void print(String line) { Bukkit.getServer().out.println(line); }
}
