// Stand-in for the server API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent {

    public enum DamageCause { VOID }

    private final Entity entity;
    private final DamageCause cause;
    /**
     * Read directly here; Bukkit exposes isCancelled() instead.
     */
    public boolean cancelled;

    public EntityDamageEvent(Entity entity, DamageCause cause) {
        this.entity = entity;
        this.cause = cause;
    }

    public Entity getEntity() { return entity; }

    public DamageCause getCause() { return cause; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
