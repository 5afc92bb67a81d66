/*
 * Teleports players to the stored spawn and runs the arrival effects the config enables. onCommand
 * handles /spawn for the sender, or with one argument for an online player name or "all". The
 * sender's own path may wait a configured delay, then uses tpWithEntity when riding something
 * other than a minecart or boat, or else teleports and calls allTpSpawn. The static getSpawn and
 * isSpawnSet read the CconfigM spawn file and are shared with Listeners.
 */
package fr.solmero.robospawn.commands;

import fr.solmero.robospawn.configM.CconfigM;
import fr.solmero.robospawn.spawn;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class commandSpawn implements CommandExecutor {

    private spawn main;

    public commandSpawn(spawn spawn) {
        this.main = spawn;
    }


    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (!(sender instanceof Player)) return false;

        Player player = (Player) sender;

        // The permission depends on the argument count: one argument moves other players and needs
        // robospawn.setspawn, while any other count needs robospawn.spawn. robospawn.* covers
        // both.
        if(player.hasPermission(args.length == 1 ? "robospawn.setspawn" : "robospawn.spawn") || player.hasPermission("robospawn.*")) {

            if(args.length == 1) {

                if(args[0].equalsIgnoreCase("all")) {
                    // No isSpawnSet check here: if the spawn is unset, getSpawn warns and returns
                    // each target's own location, so nobody moves.
                    for(Player target : Bukkit.getServer().getOnlinePlayers()){
                        target.teleport(getSpawn(target));
                        target.sendMessage(main.getConfig().getString("messages.prefix").replace('&', '§') + main.getConfig().getString("messages.teleportToSpawnByAdmin").replace('&', '§'));
                    }
                    return true;
                }

                Player p = Bukkit.getPlayer(args[0]);

                if((p == null) || (!p.isOnline())) {
                    return false;
                }

                p.teleport(getSpawn(p));
                p.sendMessage(main.getConfig().getString("messages.prefix").replace('&', '§') + main.getConfig().getString("messages.teleportToSpawnByAdmin").replace('&', '§'));
                return true;
            } else {

                if(main.getConfig().getBoolean("Delay.Delay")){
                    // %time% is filled with the raw DelayTime text before & codes become §
                    // formatting codes.
                    player.sendMessage(main.getConfig().getString("messages.prefix").replace('&', '§') + main.getConfig().getString("messages.spawnWithDelay").replace("%time%", main.getConfig().getString("Delay.DelayTime")).replace('&', '§'));
                    // DelayTime is in seconds and is multiplied by 20 ticks per second, so 3
                    // schedules this task 60 ticks later.
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            // isSpawnSet is checked when the task runs, not when the command was
                            // typed, so a spawn set during the wait is used.
                            if(isSpawnSet()){
                                if(player.isInsideVehicle() && !(player.getVehicle() instanceof Minecart) && !(player.getVehicle() instanceof Boat)){
                                    tpWithEntity(player);
                                } else {
                                    player.teleport(getSpawn(player));
                                    allTpSpawn(player);
                                }
                            } else {
                                MessageSpawnNotSet(player);
                            }
                        }
                    }.runTaskLater(main, main.getConfig().getLong("Delay.DelayTime") * 20);
                } else {
                    if(isSpawnSet()){

                        if(player.isInsideVehicle() && !(player.getVehicle() instanceof Minecart) && !(player.getVehicle() instanceof Boat)){
                            tpWithEntity(player);
                        } else {
                            player.teleport(getSpawn(player));
                            allTpSpawn(player);
                        }

                    } else {
                        MessageSpawnNotSet(player);
                    }
                }
            }
        } else {
            player.sendMessage(main.getConfig().getString("messages.prefix").replace('&', '§') + main.getConfig().getString("messages.noPermission").replace('&', '§'));
        }
        // Every player sender gets true, even after a refusal, because they already got the
        // noPermission message.
        return true;
    }


    /**
     * Yaw and pitch are read as doubles and narrowed to float. When the spawn is unset, the player
     * and every online op or setspawn holder are warned. A copy of the player's own position is
     * then returned, so callers can teleport without moving anyone.
     */
    public static Location getSpawn(Player player) throws NullPointerException {
        FileConfiguration config = CconfigM.getSpawnDB();

        float yaw = (float) config.getDouble("Spawn.yaw");
        float pitch = (float) config.getDouble("Spawn.pitch");

        if (isSpawnSet()) {
            return new Location(Bukkit.getServer().getWorld(config.getString("Spawn.world")), config.getDouble("Spawn.x"), config.getDouble("Spawn.y"), config.getDouble("Spawn.z"), yaw, pitch);
        } else {
                    player.sendMessage(ChatColor.RED + "the spawn isn't set, a message has been sent to the server admin please contact one if none is connect");
                    for(Player admin : Bukkit.getOnlinePlayers()){
                        if(admin.isOp() || admin.hasPermission("robospawn.setspawn") || admin.hasPermission("robospawn.*")){
                            admin.sendMessage(ChatColor.RED + "The spawn isn't set ! Please use command '§e/setspawn§c' at the desired location");
                        }
                    }
                    return new Location(Bukkit.getWorld(player.getWorld().getName()), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
        }
    }

    public void launchFirework(Player player) {
        if(main.getConfig().getBoolean("firework.FireworkOnTeleportToSpawn")) {
            // allTpSpawn runs after the teleport, so the firework appears at the spawn.
            Firework fw = (Firework) player.getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);
            FireworkMeta fwm = fw.getFireworkMeta();

            fwm.addEffects(FireworkEffect.builder().with(FireworkEffect.Type.BALL_LARGE).withColor(Color.PURPLE).withFade(Color.BLUE).flicker(main.getConfig().getBoolean("firework.Flicker")).trail(main.getConfig().getBoolean("firework.Trail")).build());
            fwm.setPower(main.getConfig().getInt("firework.Power"));
            fw.setFireworkMeta(fwm);
        }
    }

    public void sendMessage(Player player){
        if(main.getConfig().getBoolean("Options.messageOnTeleportToSpawn")) {
            player.sendMessage(main.getConfig().getString("messages.prefix").replace('&', '§') + main.getConfig().getString("messages.teleportToSpawn").replace('&', '§'));
        }
    }

    public void sendActionbar(Player player){
        if(main.getConfig().getBoolean("actionbar.actionbarOnTeleportToSpawn")) {
            String messageActionbar = main.getConfig().getString("actionbar.actionbarMessage").replace('&', '§');
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(messageActionbar));
        }
    }

    public void sendTitle(Player player){
        if(main.getConfig().getBoolean("title.titleOnTeleportToSpawn")) {
            String title = main.getConfig().getString("title.titleMessage").replace('&', '§');
            String subtitle = main.getConfig().getString("title.SubtitleMessage").replace('&', '§');
            // Times are configured in seconds and sent in ticks: fadeIn 1, stay 3 and fadeOut 1
            // become 20, 60 and 20.
            player.sendTitle(title, subtitle, main.getConfig().getInt("title.fadeIn") * 20, main.getConfig().getInt("title.stay") * 20, main.getConfig().getInt("title.fadeOut") * 20);
        }
    }

    public void playerCommand(Player player){
        if(main.getConfig().getBoolean("commands.playerCommandOnSpawn")) {
            for (String command : main.getConfig().getStringList("commands.player")) {
                // Player commands run with the player's own permissions and get no %player%
                // substitution.
                Bukkit.dispatchCommand(player, command);
            }
        }
    }

    public void consoleCommand(Player player){
        if(main.getConfig().getBoolean("commands.consoleCommandOnSpawn")) {
            ConsoleCommandSender console = Bukkit.getConsoleSender();
            for (String command : main.getConfig().getStringList("commands.console")) {
                // For a player named abc, "give %player% apple" runs as "give abc apple".
                command = command.replace("%player%", player.getName());
                Bukkit.dispatchCommand(console, command);
            }
        }
    }

    public static boolean isSpawnSet() {
        FileConfiguration config = CconfigM.getSpawnDB();

        // The spawn counts as set when any coordinate is non-zero. The defaults written by
        // spawn.onEnable are all 0, so a fresh file reads as unset, and so does a spawn stored at
        // exactly 0, 0, 0.
        if((config.getDouble("Spawn.x") != 0) || (config.getDouble("Spawn.y") != 0) || (config.getDouble("Spawn.z") != 0)){
            return true;
        }
        return false;
    }

    public void MessageSpawnNotSet(Player player) {
        player.sendMessage(main.getConfig().getString("messages.prefix").replace('&', '§') + ChatColor.RED + "The spawn isn't set, please contact a server admin if none is connected");
        for(Player admin : Bukkit.getOnlinePlayers()){
            if(admin.isOp() || admin.hasPermission("robospawn.setspawn") || admin.hasPermission("robospawn.*")){
                admin.sendMessage(ChatColor.RED + "The spawn isn't set ! Please use command '§e/setspawn§c' at the desired location");
            }
        }
    }

    /**
     * Each hook checks its own config switch, so with all switches off only the teleport happens.
     */
    public void allTpSpawn(Player player){
        sendMessage(player);
        launchFirework(player);
        sendActionbar(player);
        sendTitle(player);
        playerCommand(player);
        consoleCommand(player);
    }

    public void tpWithEntity(Player player){
        if(main.getConfig().getBoolean("Options.supportEntity")){
            Entity entity = player.getVehicle();
            // Ejecting first lets the vehicle and the player be teleported separately. add changes
            // the Location in place, but each getSpawn call builds a new one, so the vehicle lands
            // 2 blocks up while the player lands on the exact spawn.
            entity.eject();
            entity.teleport(getSpawn(player).add(0, 2, 0));
            player.teleport(getSpawn(player));
            allTpSpawn(player);
        } else {
            player.teleport(getSpawn(player));
            allTpSpawn(player);
        }
    }

}
