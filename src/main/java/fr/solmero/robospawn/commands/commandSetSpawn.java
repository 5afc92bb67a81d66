/*
 * Handles /setspawn for holders of robospawn.setspawn or robospawn.*. With no argument it stores
 * the player's full position, with "0P" the same position with pitch 0, and with "gui" it opens a
 * 27-slot menu. The menu's emerald and book are answered by Listeners.onClick, which dispatches
 * "setspawn" or "setspawn 0P" back here. setSpawn writes the Spawn.* keys that
 * commandSpawn.isSpawnSet and getSpawn read.
 */
package fr.solmero.robospawn.commands;

import fr.solmero.robospawn.configM.CconfigM;
import fr.solmero.robospawn.spawn;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class commandSetSpawn implements CommandExecutor {

    private spawn main;

    public commandSetSpawn(spawn spawn) {
        this.main = spawn;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Console senders have no location, so they get false and the usage message.
        if (!(sender instanceof Player)) return false;

        Player player = (Player) sender;

        if(player.hasPermission("robospawn.setspawn") || player.hasPermission("robospawn.*")) {

            if(args.length == 0) {
                setSpawn(player.getWorld().getName(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player, player.getLocation().getYaw(), player.getLocation().getPitch());
                return true;
            } else if(args[0].equalsIgnoreCase("0P")) {
                // Yaw is kept so arrivals face the same way, while a pitch of 0 makes them look
                // level.
                setSpawn(player.getWorld().getName(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player, player.getLocation().getYaw(), 0);
                return true;
            } else if(args[0].equalsIgnoreCase("gui")) {
                invCreateSetSpawn(player);
                return true;
            }

        } else {
            player.sendMessage(main.getConfig().getString("messages.prefix").replace('&', '§') + main.getConfig().getString("messages.noPermission").replace('&', '§'));
        }

        return false;
    }

    public void setSpawn(String world, double x, double y, double z, Player player, float yaw, float pitch) {
        CconfigM.getSpawnDB().set("Spawn.world", world);
        CconfigM.getSpawnDB().set("Spawn.x", x);
        CconfigM.getSpawnDB().set("Spawn.y", y);
        CconfigM.getSpawnDB().set("Spawn.z", z);
        CconfigM.getSpawnDB().set("Spawn.yaw", yaw);
        CconfigM.getSpawnDB().set("Spawn.pitch", pitch);
        // Saving at once puts the new spawn on disk, so it survives a restart or a /robospawn
        // reload, which rereads the file.
        CconfigM.saveSpawnDB();
        player.sendMessage(main.getConfig().getString("messages.prefix").replace('&', '§') + "You have correctly defined the spawn at your location");
    }

    public void invCreateSetSpawn(Player player){
        Inventory inv = Bukkit.createInventory(null, 27, "§8» §7RoboSpawn");

        // The material name comes from the GUI key that spawn.guiVersionChange sets on each
        // enable; Material.valueOf throws if the name is no known constant.
        ItemStack deco = new ItemStack(Material.valueOf(CconfigM.getSpawnDB().getString("GUI").toUpperCase()));
        ItemMeta decoMeta = deco.getItemMeta();
        decoMeta.setDisplayName("§f");
        deco.setItemMeta(decoMeta);

        ItemStack setspawn = new ItemStack(Material.EMERALD);
        ItemMeta setspawnMeta = setspawn.getItemMeta();
        setspawnMeta.setDisplayName("§8» §eSetspawn here");
        setspawnMeta.setLore(Arrays.asList("§6* §7Click here to set the spawn at your location"));
        setspawn.setItemMeta(setspawnMeta);

        ItemStack setspawn0P = new ItemStack(Material.BOOK);
        ItemMeta setspawnMeta0P = setspawn0P.getItemMeta();
        setspawnMeta0P.setDisplayName("§8» §esetspawn 0P");
        setspawnMeta0P.setLore(Arrays.asList("§6* §7Click here to set the spawn at", "§7your location with a pitch of 0"));
        setspawn0P.setItemMeta(setspawnMeta0P);

        // Slots 0 to 26 fill all three rows of nine. The buttons then overwrite slots 12 and 14,
        // either side of the middle slot 13.
        for(int i = 0; i <= 26; i++) {
            inv.setItem(i, deco);
        }

        inv.setItem(12, setspawn);
        inv.setItem(14, setspawn0P);

        player.openInventory(inv);
    }


}
