// Stand-in for the Minecraft server: it loads the plugin jar and plays console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** One world; ticks pass only on 'wait'; the server is its own plugin manager. */
public class Server {

    public final PrintStream out;
    public final ConsoleCommandSender console;
    public final Map<String, Command> commands = new HashMap<>();
    /** The data folder of the plugin being created. */
    public File loading;
    private final File root;
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private long tick;

    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        this.console = new ConsoleCommandSender() {
            public void sendMessage(String message) { out.println(message); }

            public boolean hasPermission(String name) { return true; }

            public String getName() { return "CONSOLE"; }
        };
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            server.run(line);
        }
    }

    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        loading = new File(root, "plugins/" + name);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugins.put(name, plugin);
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) command, new Command());
        }
        plugin.onEnable();
        out.println("[" + name + "] Enabled " + name + " v" + description.get("version"));
        return plugin;
    }

    /**
     * A fixed string rather than the running build's version.
     */
    public String getVersion() { return "stand-in (MC: 1.16.5)"; }

    /**
     * Returns itself, where Bukkit hands out a separate PluginManager.
     */
    public Server getPluginManager() { return this; }

    public JavaPlugin getPlugin(String name) { return plugins.get(name); }

    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

    /**
     * The plugin argument is ignored, inherited handlers are not found, and a second listener of
     * the same class replaces the first, since handlers are keyed by method.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.put(method, listener);
            }
        }
    }

    /**
     * No priorities or ignoreCancelled; a handler's exception stops the remaining handlers and
     * reaches the caller, where Bukkit's callEvent logs it and goes on.
     */
    public void fire(Object event) throws Exception {
        for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                handler.getKey().invoke(handler.getValue(), event);
            }
        }
    }

    public List<Player> getOnlinePlayers() { return players.values().stream().filter(p -> p.online).collect(Collectors.toList()); }

    /**
     * Exact names only, case ignored; Bukkit's getPlayer also falls back to a name prefix.
     */
    public Player getPlayer(String name) {
        return getOnlinePlayers().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /**
     * Known commands reach the executor with no permission check or usage message from plugin.yml,
     * unlike Bukkit's PluginCommand; an unknown one is only printed as issued and gives false.
     */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            out.println(sender.getName() + " issued server command: /" + line);
            return false;
        }
        return command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void schedule(Runnable task, long ticks) { tasks.add(new AbstractMap.SimpleEntry<>(tick + ticks, task)); }

    /** Plays one console line; an error in it is printed and the server goes on. */
    public void run(String line) {
        String trimmed = line.trim();
        String[] words = trimmed.split("\\s+");
        String rest = trimmed.substring(words[0].length()).trim();
        try {
            if (words[0].startsWith("/")) {
                dispatchCommand(console, trimmed.substring(1));
            } else if (words[0].equals("wait")) {
                for (long end = tick + Math.round(20 * Double.parseDouble(rest)); tick < end; ) {
                    tick++;
                    for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
                        if (task.getKey() <= tick && tasks.remove(task)) {
                            task.getValue().run();
                        }
                    }
                }
            } else if (rest.startsWith("/")) {
                dispatchCommand(Objects.requireNonNull(getPlayer(words[0]), words[0] + " is not online"), rest.substring(1));
            } else if (!rest.isEmpty()) {
                act(words[0], words);
            }
        } catch (Exception e) {
            out.println("Error in '" + line + "': " + (e.getCause() != null ? e.getCause() : e));
        }
    }

    private void act(String name, String[] words) throws Exception {
        if (words[1].equals("join")) {
            Player player = players.computeIfAbsent(name, Player::new);
            player.location = world.getSpawnLocation();
            player.online = true;
            out.println(name + " joined the game");
            fire(new PlayerJoinEvent(player));
            player.played = true;
            return;
        }
        Player player = Objects.requireNonNull(getPlayer(name), name + " is not online");
        switch (words[1]) {
            case "quit":
                player.online = false;
                out.println(name + " left the game");
                break;
            case "op":
                player.op = true;
                break;
            case "move":
                float yaw = words.length > 6 ? Float.parseFloat(words[5]) : 0;
                float pitch = words.length > 6 ? Float.parseFloat(words[6]) : 0;
                player.location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), yaw, pitch);
                break;
            case "ride":
                Entity mount = words[2].equals("boat") ? new Boat(player.location)
                        : words[2].equals("minecart") ? new Minecart(player.location) : new Entity(words[2], player.location);
                mount.addPassenger(player);
                break;
            case "die":
                PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, world.getSpawnLocation());
                fire(respawn);
                player.location = respawn.respawnLocation;
                out.println(name + " respawned at " + player.location);
                break;
            case "void":
                EntityDamageEvent damage = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.VOID);
                fire(damage);
                out.println(damage.cancelled ? name + "'s void damage was cancelled" : name + " took void damage");
                break;
            case "click":
                fire(new InventoryClickEvent(player, player.open, player.open.getItem(Integer.parseInt(words[2]))));
                break;
            default:
                out.println("Unknown line: " + String.join(" ", words));
        }
    }
}
