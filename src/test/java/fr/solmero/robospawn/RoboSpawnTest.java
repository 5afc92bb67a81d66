/*
 * Runs the RoboSpawn plugin end to end: before each test a new Server with a fresh temporary root
 * loads the compiled plugin from target/classes, and the tests then play console lines and compare
 * the printed transcript. The run helper clears the shared buffer first, so each assertion sees
 * only what its own lines printed. Saved spawns are checked by reading spawn.yml back and
 * rendering it in the 'world x y z yaw pitch' shape that Location.toString prints. Config switches
 * are flipped in memory through getConfig().
 */
package fr.solmero.robospawn;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plugin loaded by the server stand-in as a server loads it, then driven by console lines. */
class RoboSpawnTest {

    /**
     * Doubles and floats print with a decimal, so the move 10.5 70 -3.5 90 30 reads back as 70.0,
     * 90.0 and 30.0.
     */
    private static final String SPAWN = "world 10.5 70.0 -3.5 90.0 30.0";
    /**
     * Player.sendMessage prints 'NAME <- message'; this adds the plugin's colour-coded chat prefix
     * after that separator.
     */
    private static final String PREFIX = " <- §7[§6RoboSpawn§7] ";

    @TempDir
    File dir;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Server server;
    private JavaPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        server = new Server(dir, new PrintStream(printed, true, "UTF-8"));
        // Needs plugin.yml and the classes already built in target/classes; load sets the data
        // folder the plugin is created with to dir/plugins/<name>.
        plugin = server.load(new File("target/classes"));
    }

    private String run(String... lines) throws Exception {
        // A line that throws prints an 'Error in' line instead of failing the test here.
        printed.reset();
        for (String line : lines) {
            server.run(line);
        }
        return printed.toString("UTF-8");
    }

    private FileConfiguration spawnFile() {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "spawn.yml"));
    }

    private String stored() {
        FileConfiguration spawn = spawnFile();
        String text = spawn.getString("Spawn.world");
        for (String key : new String[] {"x", "y", "z", "yaw", "pitch"}) {
            text += " " + spawn.getString("Spawn." + key);
        }
        return text;
    }

    /** Steve, an op, sets the spawn at SPAWN and walks away. */
    private void setSpawn() throws Exception {
        // The last move gives no yaw or pitch, so Steve faces 0 0 at 9 9 9 when later lines run.
        assertTrue(run("Steve join", "Steve op", "Steve move 10.5 70 -3.5 90 30", "Steve /setspawn", "Steve move 9 9 9")
                .contains("Steve" + PREFIX + "You have correctly defined the spawn"));
        assertEquals(SPAWN, stored());
    }

    @Test
    void enablingWritesTheConfigAndTheSpawnFile() throws Exception {
        assertArrayEquals(Files.readAllBytes(new File("src/main/resources/config.yml").toPath()),
                Files.readAllBytes(new File(plugin.getDataFolder(), "config.yml").toPath()));
        // Integer zeros read back as '0'; /spawn treats this untouched spawn as unset.
        assertEquals("world 0 0 0 0 0", stored());
        assertEquals(server.getVersion(), spawnFile().getString("Version"));
    }

    @Test
    void setSpawnStoresWhereAnOpStandsAndPitch0With0P() throws Exception {
        setSpawn();
        // 0P stores pitch 0.0 yet keeps the yaw 45 from the move.
        run("Steve move 0 64 0 45 60", "Steve /setspawn 0P");
        assertEquals("world 0.0 64.0 0.0 45.0 0.0", stored());
        assertTrue(run("Steve /spawn").startsWith("Steve teleported to world 0.0 64.0 0.0 45.0 0.0"));
    }

    @Test
    void theMenuIsCancelledAndItsItemsSetTheSpawn() throws Exception {
        run("Steve join", "Steve op");
        assertTrue(run("Steve /setspawn gui").startsWith("Steve opened §8» §7RoboSpawn: [BLACK_STAINED_GLASS_PANE §f, "));
        Player steve = server.getPlayer("Steve");
        // Fired directly so the event stays in hand and its cancelled flag can be read.
        InventoryClickEvent click = new InventoryClickEvent(steve, steve.open, steve.open.getItem(0));
        server.fire(click);
        assertTrue(click.cancelled);
        // Slot 12 keeps pitch 30; slot 14 below stores pitch 0.0, like /setspawn 0P.
        run("Steve move 10.5 70 -3.5 90 30", "Steve click 12");
        assertEquals(SPAWN, stored());
        run("Steve /setspawn gui", "Steve move 1 2 3 45 60", "Steve click 14");
        assertEquals("world 1.0 2.0 3.0 45.0 0.0", stored());
    }

    @Test
    void playersWithoutPermissionAndTheConsoleAreRefused() throws Exception {
        setSpawn();
        run("Alex join", "Alex move 1 2 3");
        String denied = "Alex" + PREFIX + "§cYou do not have permission to do that\n";
        // The two console lines add nothing, and the refused /setspawn leaves Steve's spawn in
        // place.
        assertEquals(denied + denied, run("Alex /setspawn", "Alex /spawn", "/setspawn", "/spawn"));
        assertEquals(SPAWN, stored());
    }

    @Test
    void spawnTeleportsWithEveryEffect() throws Exception {
        for (String key : new String[] {"firework.FireworkOnTeleportToSpawn", "actionbar.actionbarOnTeleportToSpawn",
                "title.titleOnTeleportToSpawn", "commands.playerCommandOnSpawn", "commands.consoleCommandOnSpawn"}) {
            plugin.getConfig().set(key, true);
        }
        setSpawn();
        // /me and /say are not registered, so dispatchCommand only prints them as issued.
        assertEquals("Steve teleported to " + SPAWN + "\nSteve" + PREFIX + "§aYou have been teleported to the spawn\n"
                + "firework launched at " + SPAWN + " power 1 [BALL_LARGE PURPLE fading to BLUE trail]\n"
                + "Steve <- ACTION_BAR: §eWelcome to the spawn\nSteve <- title: §6Spawn subtitle: §7Welcome back (ticks 20/60/20)\n"
                + "Steve issued server command: /me is at the spawn\nCONSOLE issued server command: /say Steve went to the spawn\n",
                run("Steve /spawn"));
    }

    @Test
    void spawnWaitsForTheDelay() throws Exception {
        plugin.getConfig().set("Delay.Delay", true);
        setSpawn();
        // 3 seconds is 60 ticks: 20 × 2.95 rounds to 59 ticks, so nothing runs yet, and the single
        // next tick reaches 60.
        assertEquals("Steve" + PREFIX + "§aYou will be teleported to the spawn in 3 seconds\n", run("Steve /spawn", "wait 2.95"));
        assertTrue(run("wait 0.05").startsWith("Steve teleported to " + SPAWN));
    }

    @Test
    void aMountOtherThanABoatGoesAboveTheSpawn() throws Exception {
        setSpawn();
        // The horse lands 2 above the spawn (70 becomes 72.0) before Steve moves; with a boat,
        // Steve's own teleport comes first.
        assertTrue(run("Steve ride horse", "Steve /spawn").startsWith("horse teleported to world 10.5 72.0 -3.5 90.0 30.0\nSteve teleported"));
        assertTrue(run("Steve ride boat", "Steve /spawn").startsWith("Steve teleported to " + SPAWN));
    }

    @Test
    void withoutASpawnThePlayerAndTheOpsAreTold() throws Exception {
        run("Steve join", "Steve op", "Bob join", "Bob op", "Alex join");
        String told = run("Steve /spawn");
        assertTrue(told.startsWith("Steve" + PREFIX + "§cThe spawn isn't set"));
        // Other online ops get the warning without the prefix; Alex, not an op, gets nothing.
        assertTrue(told.contains("Bob <- §cThe spawn isn't set !"));
        assertFalse(told.contains("Alex") || told.contains("teleported"));
    }

    @Test
    void spawnSendsANamedPlayerOrEveryone() throws Exception {
        setSpawn();
        run("Alex join", "Alex move 1 2 3");
        String byAdmin = PREFIX + "§aAn admin has teleported you to the spawn\n";
        // Exactly Alex's lines: the admin is sent nothing, and an unknown name below prints
        // nothing.
        assertEquals("Alex teleported to " + SPAWN + "\nAlex" + byAdmin, run("Steve /spawn Alex"));
        assertEquals("", run("Steve /spawn Nobody"));
        // 'all' includes the sender, in join order.
        assertTrue(run("Steve /spawn all").endsWith("Steve" + byAdmin + "Alex teleported to " + SPAWN + "\nAlex" + byAdmin));
        // Bob is offline and holds only robospawn.spawn, so 'all' needs another permission;
        // printed is not reset, so only its end is checked.
        server.dispatchCommand(new Player("Bob") {
            public boolean hasPermission(String name) { return name.equals("robospawn.spawn"); }
        }, "spawn all");
        assertTrue(printed.toString("UTF-8").endsWith("Bob" + PREFIX + "§cYou do not have permission to do that\n"));
    }

    @Test
    void robospawnPrintsTheHelpAndAnOpReloadsTheConfigFromDisk() throws Exception {
        assertTrue(run("/robospawn info").contains("§e/robospawn reload §8| §7Reload the plugin\n"));
        assertEquals(run("/robospawn"), run("/robospawn info"));
        setSpawn();
        File config = new File(plugin.getDataFolder(), "config.yml");
        // Changes the file only; the running plugin keeps spawnOnJoin off until an op reloads.
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), "UTF-8").replace("spawnOnJoin: false", "spawnOnJoin: true").getBytes("UTF-8"));
        run("Alex join");
        // Alex's reload is refused silently, so Steve's rejoin is not teleported.
        assertEquals("Steve left the game\nSteve joined the game\n", run("Alex /robospawn reload", "Steve quit", "Steve join"));
        assertEquals("Steve" + PREFIX + "§aThe plugin has been reloaded\n", run("Steve /robospawn reload"));
        assertTrue(run("Steve quit", "Steve join").endsWith("Steve teleported to " + SPAWN + "\n"));
    }

    @Test
    void onlyAFirstJoinEndsAtTheSpawn() throws Exception {
        setSpawn();
        // The Server marks a player as played only after the join event, so Alex's first join
        // counts as first and the rejoin below does not.
        assertTrue(run("Alex join").endsWith("Alex teleported to " + SPAWN + "\n"));
        assertEquals("Alex left the game\nAlex joined the game\n", run("Alex quit", "Alex join"));
    }

    @Test
    void respawnAndVoidEndAtTheSpawnWhenSwitchedOn() throws Exception {
        setSpawn();
        // Both switches start on: respawn ends at the saved spawn and void damage becomes a
        // teleport plus cancellation.
        assertEquals("Steve respawned at " + SPAWN + "\nSteve teleported to " + SPAWN + "\nSteve's void damage was cancelled\n",
                run("Steve die", "Steve void"));
        plugin.getConfig().set("Options.spawnOnRespawnAndNoBed", false);
        plugin.getConfig().set("Options.teleportToSpawnOnVoid", false);
        // Turned off, respawn keeps the World's default spawn and the damage goes through.
        assertEquals("Steve respawned at world 0.5 64.0 0.5 0.0 0.0\nSteve took void damage\n", run("Steve die", "Steve void"));
    }
}
