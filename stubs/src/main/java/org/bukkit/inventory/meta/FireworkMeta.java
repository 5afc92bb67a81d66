// Stand-in for the server API.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.bukkit.FireworkEffect;

public class FireworkMeta {

    private final List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    public void addEffects(FireworkEffect... effects) { this.effects.addAll(Arrays.asList(effects)); }

    /**
     * Any power is accepted here, while Bukkit rejects negative values.
     */
    public void setPower(int power) { this.power = power; }

    @Override
    public String toString() { return "power " + power + " " + effects; }
}
