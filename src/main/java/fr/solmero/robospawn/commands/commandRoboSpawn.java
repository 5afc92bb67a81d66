/*
 * Handles /robospawn. With no argument or "info" it prints the help text to any sender, and with
 * "reload" plus permission it rereads both the main config and the spawn file.
 */
package fr.solmero.robospawn.commands;

import fr.solmero.robospawn.configM.CconfigM;
import fr.solmero.robospawn.spawn;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class commandRoboSpawn implements CommandExecutor {

    private spawn main;

    public commandRoboSpawn(spawn spawn) {
        this.main = spawn;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(args.length == 0 || args[0].equalsIgnoreCase("info")) {
            sender.sendMessage("§e§m+-----------------------------------------------+");
            sender.sendMessage("§e/spawn §8| §7to teleport to the spawn");
            sender.sendMessage("§e/spawn <player> / all §8| §7To teleport other player to spawn");
            sender.sendMessage("§e/setspawn §8| §7To set the spawn at your location");
            sender.sendMessage("§e/setspawn gui §8| §7Open the setspawn gui");
            sender.sendMessage("§e/setspawn 0P §8| §7To set the spawn at your location with a pitch of 0");
            sender.sendMessage("§e/robospawn reload §8| §7Reload the plugin");
            sender.sendMessage("§e§m+-----------------------------------------------+");
            return true;
        } else if (args[0].equalsIgnoreCase("reload") && (sender.hasPermission("robospawn.reload") || sender.hasPermission("robospawn.*"))){
                // Both reloads are needed: the main config holds messages and options, while the
                // spawn coordinates live in the separate file managed by CconfigM.
                main.reloadConfig();
                CconfigM.reloadSpawnDB();
                sender.sendMessage(main.getConfig().getString("messages.prefix").replace('&', '§') + ChatColor.GREEN + "The plugin has been reloaded");
                return true;
        }
        // An unknown argument or a reload without permission ends here, and returning false makes
        // Bukkit show the command's usage.
        return false;
    }

}
