/*
 * Plugin entry point. On enable it prepares the main config and the spawn file, records the server
 * version, and picks the menu's filler material from it. It then registers the three command
 * executors and the listener, each given this instance.
 */
package fr.solmero.robospawn;

import fr.solmero.robospawn.commands.commandRoboSpawn;
import fr.solmero.robospawn.commands.commandSetSpawn;
import fr.solmero.robospawn.commands.commandSpawn;
import fr.solmero.robospawn.configM.CconfigM;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class spawn extends JavaPlugin {

    public String version = Bukkit.getServer().getVersion();

    @Override
    public void onEnable() {

        saveDefaultConfig();

        // setupSpawnDB must come before any getSpawnDB call. The zero coordinates are what
        // isSpawnSet treats as no spawn, and copyDefaults adds only missing keys.
        CconfigM.setupSpawnDB();
        CconfigM.getSpawnDB().addDefault("Spawn.x", 0);
        CconfigM.getSpawnDB().addDefault("Spawn.y", 0);
        CconfigM.getSpawnDB().addDefault("Spawn.z", 0);
        CconfigM.getSpawnDB().addDefault("Spawn.yaw", 0);
        CconfigM.getSpawnDB().addDefault("Spawn.pitch", 0);
        CconfigM.getSpawnDB().addDefault("Spawn.world", "world");
        CconfigM.getSpawnDB().addDefault("Version", version);
        CconfigM.getSpawnDB().addDefault("GUI", 0);
        CconfigM.getSpawnDB().options().copyDefaults(true);
        CconfigM.saveSpawnDB();

        // Version and GUI are rewritten on each start and saved below, so they follow the running
        // server.
        if(!version.equalsIgnoreCase(CconfigM.getSpawnDB().getString("Version"))){
            CconfigM.getSpawnDB().set("Version", version);
        }

        guiVersionChange();

        CconfigM.saveSpawnDB();

        getCommand("spawn").setExecutor(new commandSpawn(this));
        getCommand("setspawn").setExecutor(new commandSetSpawn(this));
        getCommand("robospawn").setExecutor(new commandRoboSpawn(this));
        getServer().getPluginManager().registerEvents(new Listeners(this), this);
    }

    @Override
    public void onDisable() {

    }


    public void guiVersionChange() {
        // Matching by substring: 1.13 to 1.16 get the colour-specific pane name, and any other
        // version gets the base name.
        if(version.contains("1.13") || version.contains("1.14") || version.contains("1.15") || version.contains("1.16")){
            CconfigM.getSpawnDB().set("GUI", "BLACK_STAINED_GLASS_PANE");
        } else {
            CconfigM.getSpawnDB().set("GUI", "STAINED_GLASS_PANE");
        }
    }


}
