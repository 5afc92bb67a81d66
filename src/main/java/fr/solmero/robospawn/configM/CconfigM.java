/*
 * Keeps one YAML store, spawn.yml in the RoboSpawn plugin's data folder, in static fields shared
 * by all callers. setupSpawnDB must run first: it creates the file if absent and loads it.
 * getSpawnDB returns the in-memory config, saveSpawnDB writes it back, and reloadSpawnDB rereads
 * the file, dropping unsaved edits.
 */
package fr.solmero.robospawn.configM;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class CconfigM {

    private static File spawnDB;
    private static FileConfiguration spawnDBconfig;

    public static void setupSpawnDB() {

        spawnDB = new File(Bukkit.getServer().getPluginManager().getPlugin("RoboSpawn").getDataFolder(), "spawn.yml");

        if (!spawnDB.exists()) {
            try {
                spawnDB.createNewFile();
            } catch (IOException e) {
                // Setup does not stop here, so the load below still runs even if the file could
                // not be created.
                System.out.println("§Erreur lors de la génération du fichier: spawn.yml");
            }
        }

        spawnDBconfig = YamlConfiguration.loadConfiguration(spawnDB);

    }

    public static FileConfiguration getSpawnDB() {
        return spawnDBconfig;
    }

    public static void saveSpawnDB() {
        try {
            spawnDBconfig.save(spawnDB);
        } catch (IOException e) {
            System.out.println("§Erreur lors de la sauvegarde du fichier: spawn.yml");
        }
    }

    public static void reloadSpawnDB() {
        spawnDBconfig = YamlConfiguration.loadConfiguration(spawnDB);
    }
}
