// Stand-in for the server API.
package org.bukkit;

/** The effect is its own builder. */
public class FireworkEffect {

    public enum Type { BALL_LARGE }

    private Type type;
    private Color color;
    private Color fade;
    private boolean flicker;
    private boolean trail;

    public static FireworkEffect builder() { return new FireworkEffect(); }

    public FireworkEffect with(Type type) { this.type = type; return this; }

    public FireworkEffect withColor(Color color) { this.color = color; return this; }

    public FireworkEffect withFade(Color fade) { this.fade = fade; return this; }

    public FireworkEffect flicker(boolean flicker) { this.flicker = flicker; return this; }

    public FireworkEffect trail(boolean trail) { this.trail = trail; return this; }

    /**
     * Gives back this same object, where Bukkit's separate Builder creates a new effect.
     */
    public FireworkEffect build() { return this; }

    @Override
    public String toString() { return type + " " + color + " fading to " + fade + (flicker ? " flicker" : "") + (trail ? " trail" : ""); }
}
