/*
 * Moves players to the stored spawn on join, on respawn without a bed, and on void damage, each
 * gated by an "Options" switch in the plugin config and by commandSpawn.isSpawnSet(). It also
 * locks the setspawn menu built by commandSetSpawn and turns clicks on its two buttons into
 * /setspawn commands. The plugin instance is held so each handler reads the live config after a
 * reload.
 */
package fr.solmero.robospawn;

import fr.solmero.robospawn.commands.commandSpawn;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class Listeners implements Listener {

    private spawn main;

    public Listeners(spawn spawn) {
        this.main = spawn;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {

        Player p = event.getPlayer();

        // spawnOnJoin takes precedence: when true, every join teleports, and spawnOnFirstJoin is
        // only consulted when it is false and the player has never played before.
        if(main.getConfig().getBoolean("Options.spawnOnJoin")) {
            if(commandSpawn.isSpawnSet()) {
                p.teleport(commandSpawn.getSpawn(p));
            }
        } else if (!p.hasPlayedBefore()) {
            if(main.getConfig().getBoolean("Options.spawnOnFirstJoin")) {
                if(commandSpawn.isSpawnSet()) {
                    p.teleport(commandSpawn.getSpawn(p));
                }
            }
        }

    }

    @EventHandler
    public boolean respawn(PlayerRespawnEvent event){
        Player player = event.getPlayer();

        // Bed respawns keep the bed; otherwise the respawn point itself is replaced.
        if (!event.isBedSpawn() && commandSpawn.isSpawnSet() && main.getConfig().getBoolean("Options.spawnOnRespawnAndNoBed")) {
            event.setRespawnLocation(commandSpawn.getSpawn(player));
            return true;
        }

        return false;
    }

    @EventHandler
    public boolean onDamage(EntityDamageEvent event){
        if(event.getCause().toString() == "VOID" && event.getEntity() instanceof Player) {
            if(main.getConfig().getBoolean("Options.teleportToSpawnOnVoid")) {
                if(commandSpawn.isSpawnSet()) {
                    Player player = (Player) event.getEntity();
                    // Cancelling stops the void damage from killing the player.
                    event.setCancelled(true);
                    player.teleport(commandSpawn.getSpawn(player));

                }
            }
        }

        return true;
    }


    @EventHandler
    public void onClick(InventoryClickEvent event){

        Player player = (Player) event.getWhoClicked();
        String invName = event.getView().getTitle();
        ItemStack it = event.getCurrentItem();

        if(it == null) return;

        // The title must equal the one built in commandSetSpawn.invCreateSetSpawn. Cancelling
        // keeps items in the menu, and the dispatched command still passes through
        // commandSetSpawn's permission check.
        if("§8» §7RoboSpawn".equals(invName)) {
            event.setCancelled(true);
            if(it.getType() == Material.EMERALD) {
                player.closeInventory();
                Bukkit.dispatchCommand(player, "setspawn");
            }
            if(it.getType() == Material.BOOK) {
                player.closeInventory();
                Bukkit.dispatchCommand(player, "setspawn 0P");
            }
        }

    }

}
