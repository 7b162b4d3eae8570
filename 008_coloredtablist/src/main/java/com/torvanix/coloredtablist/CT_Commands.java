/*
 * Handles the coloredtablist command (alias ctl) for players. It offers three kinds of action:
 * "reload" rereads the config and recolors every online player's tab-list name, "help" prints
 * usage lines, and "config set" writes single keys back to the plugin config and saves them.
 * Recoloring follows one of two paths, chosen by the UsePermissions flag (default true):
 * per-permission colors, multi-color lists and prefixes, or per-group colors and prefixes looked
 * up through plugin.permission. Every path joins color codes and the player's name, then applies
 * one length rule. Results longer than 16 characters are cut to 16, those of 13 to 16 are kept,
 * and those of 12 or fewer get a trailing RESET. Config writes do not recolor anyone; only reload
 * does.
 */
package com.torvanix.coloredtablist;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Each instance keeps scratch lists in its fields, so the same instance is reused across command
 * calls.
 */
public class CT_Commands implements CommandExecutor {

	/**
	 * Supplies the server, the config, the logger and the permission hook used for group lookups.
	 */
	private final CT_Main plugin;

	public CT_Commands(CT_Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Each multi list is a scratch buffer for one "config set multiN" call. It is filled from the
	 * arguments, copied into the config and cleared, so it is empty between calls.
	 */
	private final ArrayList<String> multi1 = new ArrayList<>();
	private final ArrayList<String> multi2 = new ArrayList<>();
	private final ArrayList<String> multi3 = new ArrayList<>();
	private final ArrayList<String> multi4 = new ArrayList<>();
	private final ArrayList<String> multi5 = new ArrayList<>();
	private final ArrayList<String> multi6 = new ArrayList<>();
	/**
	 * The same kind of scratch buffer, used for the color arguments of "config set groups".
	 */
	private final ArrayList<String> gcolors = new ArrayList<>();

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		// Only these two labels are handled; any other label falls through to return true with no
		// action.
		if(commandLabel.equalsIgnoreCase("coloredtablist") || commandLabel.equalsIgnoreCase("ctl")){
			// Senders that are not players, such as the console, get no reply at all.
			if(!(sender instanceof Player)){
				return true;
			}
			// The player array is taken before any reload, so the recolor covers the players
			// online when the command arrived.
			Player players[] = plugin.getServer().getOnlinePlayers();
			Configuration config = plugin.getConfig();
			// Returning false lets Bukkit print the command's usage text.
			if(args.length < 1){
				return false;
			}
			// Implement Config edit with commands
			if(args[0].equalsIgnoreCase("reload")){
				// After reloadConfig the config is fetched again, so the recolor reads the freshly
				// loaded values instead of the reference taken above.
				plugin.reloadConfig();
				config = plugin.getConfig();
				// A config without the UsePermissions key is treated as true, so the permission
				// path is the default.
				if(config.getBoolean("UsePermissions", true)){
					UsePermissions(players, config);				
				} else {
					UseGroups(players, config);
				}
				sender.sendMessage(ChatColor.GOLD+"[ColoredTablist] "+ChatColor.RED+"Reloaded!");
			}

			// Help only prints lines; the method then falls through to the final return true.
			if(args[0].equalsIgnoreCase("help")){
				sender.sendMessage("/ctl help "+ChatColor.GOLD+"= "+ChatColor.YELLOW+"Shows this.");
				sender.sendMessage("/ctl config set usepermissions <true/false> "+ChatColor.GOLD+"= "+ChatColor.YELLOW+"If Permissions should be used.");
				sender.sendMessage("/ctl config set usenicknames <true/false>"+ChatColor.GOLD+"= "+ChatColor.YELLOW+"If Nicknames should be used.");
				sender.sendMessage("/ctl config set multi1 <colors>"+ChatColor.GOLD+"= "+ChatColor.YELLOW+"Sets the Colors for multi<1>.");
				sender.sendMessage("/ctl config set prefix1 <prefix>"+ChatColor.GOLD+"= "+ChatColor.YELLOW+"Sets the prefix for prefix<1>.");
				sender.sendMessage("/ctl config set groups <group> <colors>"+ChatColor.GOLD+"= "+ChatColor.YELLOW+"Sets the colors for <group>.");
			}

			// A config command needs at least three arguments. A prefix key also needs a fourth
			// argument holding the value. For example, "/ctl config set prefix2" has three
			// arguments and matches prefix2, so false is returned and usage is shown. "/ctl config
			// set multi1" passes and stores an empty list.
			if(args[0].equalsIgnoreCase("config") && (args.length < 3 || (args[2].matches("(?i)prefix[1-6]") && args.length < 4))){
				return false;
			}
			// Only "set" as the second word does anything; any other word ends at the final return
			// true.
			if(args[0].equalsIgnoreCase("config") && args[1].equalsIgnoreCase("set")){
				// Only the literal words true and false (any case) change the flag; other values
				// are ignored silently. A missing fourth argument throws
				// ArrayIndexOutOfBoundsException, which is caught here as
				// IndexOutOfBoundsException and answered with a usage line.
				if(args[2].equalsIgnoreCase("usepermissions")){
					try {
						if(args[3].equalsIgnoreCase("true")){
							config.set("UsePermissions", true);
							plugin.saveConfig();
						}
						if(args[3].equalsIgnoreCase("false")){
							config.set("UsePermissions", false);
							plugin.saveConfig();
						}
					} catch(IndexOutOfBoundsException e){
						sender.sendMessage("/coloredtablist config set usepermissions <true/false>");
					}
				}

				// Same true/false handling as usepermissions, stored under UseNicknames.
				if(args[2].equalsIgnoreCase("usenicknames")){
					try {
						if(args[3].equalsIgnoreCase("true")){
							config.set("UseNicknames", true);
							plugin.saveConfig();
						}
						if(args[3].equalsIgnoreCase("false")){
							config.set("UseNicknames", false);
							plugin.saveConfig();
						}
					} catch(IndexOutOfBoundsException e){
						sender.sendMessage("/coloredtablist config set usenicknames <true/false>");
					}
				}

				// Every argument after the key becomes one list entry. For example, "/ctl config
				// set multi1 1 f a" stores [1, f, a].
				if(args[2].equalsIgnoreCase("multi1")){
					for(int i = 3; i < args.length; i++){
						multi1.add(args[i]);
					}
					// A copy is stored, so clearing the buffer on the next lines does not empty
					// the value the config holds.
					config.set("multi1", new ArrayList<>(multi1));
					plugin.saveConfig();
					multi1.clear();
				}

				// Same pattern as multi1, stored under multi2.
				if(args[2].equalsIgnoreCase("multi2")){
					for(int i = 3; i < args.length; i++){
						multi2.add(args[i]);
					}
					config.set("multi2", new ArrayList<>(multi2));
					plugin.saveConfig();
					multi2.clear();
				}

				// Same pattern as multi1, stored under multi3.
				if(args[2].equalsIgnoreCase("multi3")){
					for(int i = 3; i < args.length; i++){
						multi3.add(args[i]);
					}
					config.set("multi3", new ArrayList<>(multi3));
					plugin.saveConfig();
					multi3.clear();
				}

				// Same pattern as multi1, stored under multi4.
				if(args[2].equalsIgnoreCase("multi4")){
					for(int i = 3; i < args.length; i++){
						multi4.add(args[i]);
					}
					config.set("multi4", new ArrayList<>(multi4));
					plugin.saveConfig();
					multi4.clear();
				}

				// Same pattern as multi1, stored under multi5.
				if(args[2].equalsIgnoreCase("multi5")){
					for(int i = 3; i < args.length; i++){
						multi5.add(args[i]);
					}
					config.set("multi5", new ArrayList<>(multi5));
					plugin.saveConfig();
					multi5.clear();
				}

				// Same pattern as multi1, stored under multi6.
				if(args[2].equalsIgnoreCase("multi6")){
					for(int i = 3; i < args.length; i++){
						multi6.add(args[i]);
					}
					config.set("multi6", new ArrayList<>(multi6));
					plugin.saveConfig();
					multi6.clear();
				}

				// The guard above ensures args[3] exists here. Only that one word is stored, so
				// words after it are dropped and a prefix set this way cannot contain spaces.
				if(args[2].equalsIgnoreCase("prefix1")){
					config.set("prefix1", args[3]);
					plugin.saveConfig();
				}

				// Same as prefix1, stored under prefix2.
				if(args[2].equalsIgnoreCase("prefix2")){
					config.set("prefix2", args[3]);
					plugin.saveConfig();
				}

				// Same as prefix1, stored under prefix3.
				if(args[2].equalsIgnoreCase("prefix3")){
					config.set("prefix3", args[3]);
					plugin.saveConfig();
				}

				// Same as prefix1, stored under prefix4.
				if(args[2].equalsIgnoreCase("prefix4")){
					config.set("prefix4", args[3]);
					plugin.saveConfig();
				}

				// Same as prefix1, stored under prefix5.
				if(args[2].equalsIgnoreCase("prefix5")){
					config.set("prefix5", args[3]);
					plugin.saveConfig();
				}

				// Same as prefix1, stored under prefix6.
				if(args[2].equalsIgnoreCase("prefix6")){
					config.set("prefix6", args[3]);
					plugin.saveConfig();
				}

				// Here args[3] is the group name and args[4] onward are its colors. For example,
				// "/ctl config set groups vip c l" stores [c, l] under Groups.vip.Colors. If the
				// group name is missing, reading args[3] throws and the usage line is sent.
				if(args[2].equalsIgnoreCase("Groups")){
					try {
						for(int i = 4; i < args.length; i++){
							gcolors.add(args[i]);
						}
						config.set("Groups."+args[3]+".Colors", new ArrayList<>(gcolors));
						plugin.saveConfig();
						gcolors.clear();
						// Returns early once the group is saved; the result is the same true as
						// the final return.
						return true;
					} catch(IndexOutOfBoundsException e){
						sender.sendMessage("/coloredtablist config set groups <group> <colors>");
					}
				}
			}
		}
		return true;
	}


	// Colors each player's list name according to the coloredtablist.* permissions they hold
	private void UsePermissions(Player players[], Configuration config){
		// Each player's list name is first reset to the plain name, so colors from an earlier
		// reload vanish when a permission is removed. The checks below run in a fixed order and
		// each match overwrites the last. So the last matching single color wins, any multi
		// permission then replaces it, and prefixes are prepended to whatever name is left.
		for(Player player : players){
			player.setPlayerListName(player.getName());
			// A ChatColor renders as two characters, the section sign and a code. For "Steve",
			// "§bSteve" is 7 long, so RESET is added, giving 9. A 14-letter name gives 16, which
			// is kept as is. A 16-letter name gives 18, which is cut to 16 and loses its last two
			// letters.
			if(player.hasPermission("coloredtablist.aqua")){
				String colorname = ChatColor.AQUA + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.black")){
				String colorname = ChatColor.BLACK + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.blue")){
				String colorname = ChatColor.BLUE + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			// Formatting codes such as bold go through the same path as colors, but an earlier
			// color match is replaced rather than combined with them.
			if(player.hasPermission("coloredtablist.bold")){
				String colorname = ChatColor.BOLD + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.dark_aqua")){
				String colorname = ChatColor.DARK_AQUA + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.dark_blue")){
				String colorname = ChatColor.DARK_BLUE + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.dark_gray")){
				String colorname = ChatColor.DARK_GRAY + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.dark_green")){
				String colorname = ChatColor.DARK_GREEN + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.dark_purple")){
				String colorname = ChatColor.DARK_PURPLE + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.dark_red")){
				String colorname = ChatColor.DARK_RED + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.gold")){
				String colorname = ChatColor.GOLD + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.gray")){
				String colorname = ChatColor.GRAY + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.green")){
				String colorname = ChatColor.GREEN + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.italic")){
				String colorname = ChatColor.ITALIC + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.light_purple")){
				String colorname = ChatColor.LIGHT_PURPLE + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			// The magic format code is applied alone, like every other single permission; it
			// replaces any color chosen above.
			if(player.hasPermission("coloredtablist.magic")){
				String colorname = ChatColor.MAGIC + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.red")){
				String colorname = ChatColor.RED + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.strikethrough")){
				String colorname = ChatColor.STRIKETHROUGH + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.underline")){
				String colorname = ChatColor.UNDERLINE + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.white")){
				String colorname = ChatColor.WHITE + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}
			if(player.hasPermission("coloredtablist.yellow")){
				String colorname = ChatColor.YELLOW + player.getName();
				if(colorname.length() > 12){
					if(colorname.length() > 15){
						String newplayer = colorname.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname+ChatColor.RESET);
				}
			}

			// Add capabilities to read config values for coloring multiple times.
			// Permission: coloredtablist.multi<n> Reading from config: multi<n>
			// <n> is just a number from 1 to 6. Not able to be set > 6!
			/**
			 * Configuration Entries multi<1..>
			 * Sample: multi1:
			 * - 1
			 * - f
			 * - a
			 * ==> CT will color the Playerlistname in dark_blue, white and green.
			 */


			if(player.hasPermission("coloredtablist.multi1")){
				// Each configured code adds two characters before the name. With [1, f, a] and
				// "Steve", the result is "§1§f§aSteve", 11 long, so RESET is added, giving 13.
				// Three codes use 6 of the 16 characters.
				StringBuilder sb = new StringBuilder();
				// The list is read again for each player. If the key is absent, getStringList
				// returns an empty list and only the plain name is used.
				for(String color : plugin.getConfig().getStringList("multi1")){
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if(playername.length() > 12){
					if(playername.length() > 15){
						String newplayer = playername.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(playername);
					}
				} else {
					player.setPlayerListName(playername+ChatColor.RESET);
				}
			}

			// Same as multi1 but reads multi2; it runs later, so it replaces a multi1 result.
			if(player.hasPermission("coloredtablist.multi2")){
				StringBuilder sb = new StringBuilder();
				for(String color : plugin.getConfig().getStringList("multi2")){
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if(playername.length() > 12){
					if(playername.length() > 15){
						String newplayer = playername.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(playername);
					}
				} else {
					player.setPlayerListName(playername+ChatColor.RESET);
				}
			}

			// Same as multi1 but reads multi3.
			if(player.hasPermission("coloredtablist.multi3")){
				StringBuilder sb = new StringBuilder();
				for(String color : plugin.getConfig().getStringList("multi3")){
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if(playername.length() > 12){
					if(playername.length() > 15){
						String newplayer = playername.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(playername);
					}
				} else {
					player.setPlayerListName(playername+ChatColor.RESET);
				}
			}

			// Same as multi1 but reads multi4.
			if(player.hasPermission("coloredtablist.multi4")){
				StringBuilder sb = new StringBuilder();
				for(String color : plugin.getConfig().getStringList("multi4")){
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if(playername.length() > 12){
					if(playername.length() > 15){
						String newplayer = playername.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(playername);
					}
				} else {
					player.setPlayerListName(playername+ChatColor.RESET);
				}
			}

			// Same as multi1 but reads multi5.
			if(player.hasPermission("coloredtablist.multi5")){
				StringBuilder sb = new StringBuilder();
				for(String color : plugin.getConfig().getStringList("multi5")){
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if(playername.length() > 12){
					if(playername.length() > 15){
						String newplayer = playername.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(playername);
					}
				} else {
					player.setPlayerListName(playername+ChatColor.RESET);
				}
			}

			// Same as multi1 but reads multi6, the last multi check, so it takes precedence over
			// the others.
			if(player.hasPermission("coloredtablist.multi6")){
				StringBuilder sb = new StringBuilder();
				for(String color : plugin.getConfig().getStringList("multi6")){
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if(playername.length() > 12){
					if(playername.length() > 15){
						String newplayer = playername.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(playername);
					}
				} else {
					player.setPlayerListName(playername+ChatColor.RESET);
				}
			}

			// The prefix is joined to the current list name, so the codes already in it count
			// toward the length. For example, "§bSteve§r" is 9 long and a prefix "§4[A]" is 5
			// long, giving 14; that is kept and gets no further RESET.
			if(player.hasPermission("coloredtablist.prefix1")){
				String prefix = plugin.getConfig().getString("prefix1");
				// Only &0–&9 and lowercase &a–&f become section-sign codes. Formatting letters and
				// uppercase letters stay as literal text; for example, "&4[A]&l" becomes
				// "§4[A]&l".
				prefix = prefix.replaceAll("(&([a-f0-9]))", "\u00A7$2");
				String full = prefix+player.getPlayerListName();
				if(full.length() > 12){
					if(full.length() > 15){
						String newplayer = full.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else{
						player.setPlayerListName(full);
					}
				} else {
					player.setPlayerListName(full+ChatColor.RESET);
				}
			}
			// Prefixes stack, because each one prepends to the name left by the one before.
			if(player.hasPermission("coloredtablist.prefix2")){
				String prefix = plugin.getConfig().getString("prefix2");
				prefix = prefix.replaceAll("(&([a-f0-9]))", "\u00A7$2");
				String full = prefix+player.getPlayerListName();
				if(full.length() > 12){
					if(full.length() > 15){
						String newplayer = full.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else{
						player.setPlayerListName(full);
					}
				} else {
					player.setPlayerListName(full+ChatColor.RESET);
				}
			}
			// Same as prefix1 but reads prefix3, prepended outside any earlier prefixes.
			if(player.hasPermission("coloredtablist.prefix3")){
				String prefix = plugin.getConfig().getString("prefix3");
				prefix = prefix.replaceAll("(&([a-f0-9]))", "\u00A7$2");
				String full = prefix+player.getPlayerListName();
				if(full.length() > 12){
					if(full.length() > 15){
						String newplayer = full.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else{
						player.setPlayerListName(full);
					}
				} else {
					player.setPlayerListName(full+ChatColor.RESET);
				}
			}
			// Same as prefix1 but reads prefix4.
			if(player.hasPermission("coloredtablist.prefix4")){
				String prefix = plugin.getConfig().getString("prefix4");
				prefix = prefix.replaceAll("(&([a-f0-9]))", "\u00A7$2");
				String full = prefix+player.getPlayerListName();
				if(full.length() > 12){
					if(full.length() > 15){
						String newplayer = full.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else{
						player.setPlayerListName(full);
					}
				} else {
					player.setPlayerListName(full+ChatColor.RESET);
				}
			}
			// Same as prefix1 but reads prefix5.
			if(player.hasPermission("coloredtablist.prefix5")){
				String prefix = plugin.getConfig().getString("prefix5");
				prefix = prefix.replaceAll("(&([a-f0-9]))", "\u00A7$2");
				String full = prefix+player.getPlayerListName();
				if(full.length() > 12){
					if(full.length() > 15){
						String newplayer = full.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else{
						player.setPlayerListName(full);
					}
				} else {
					player.setPlayerListName(full+ChatColor.RESET);
				}
			}
			// Same as prefix1 but reads prefix6. It runs last, so it is the leftmost prefix.
			if(player.hasPermission("coloredtablist.prefix6")){
				String prefix = plugin.getConfig().getString("prefix6");
				prefix = prefix.replaceAll("(&([a-f0-9]))", "\u00A7$2");
				String full = prefix+player.getPlayerListName();
				if(full.length() > 12){
					if(full.length() > 15){
						String newplayer = full.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else{
						player.setPlayerListName(full);
					}
				} else {
					player.setPlayerListName(full+ChatColor.RESET);
				}
			}
		}
	}
	/**
	 * Colors names by group membership, checked through plugin.permission. Unlike the permission
	 * path, the name is not reset first, so a player in no listed group keeps their current list
	 * name. Each matching group overwrites the previous result, so the last matching group in
	 * config key order wins.
	 */
	private void UseGroups(Player players[], Configuration config){
		final ConfigurationSection section = config.getConfigurationSection("Groups");
		// Without a Groups section, no player's name is changed.
		if(section == null){ return; }
		final Logger logger = plugin.getLogger();
		for(Player player : players){
			// getKeys(false) returns only the direct children of Groups, which are the group
			// names, not their Colors or Prefix entries.
			for(String group : section.getKeys(false)){
				if(plugin.permission.playerInGroup(player, group)){
					final StringBuilder sb = new StringBuilder();
					// An absent Colors list yields an empty list, leaving just the plain name.
					for(String color : config.getStringList("Groups."+group+".Colors")){
						sb.append(ChatColor.getByChar(color));
					}
					sb.append(player.getName());
					final String colorfullName = sb.toString();
					try {
						// If a group has no Prefix key, getString returns null and the replaceAll
						// call throws; the catch below handles that case. The same & conversion as
						// in the permission path is applied.
						String prefix = config.getString("Groups."+group+".Prefix").replaceAll("(&([a-f0-9]))", "\u00A7$2");
						// An empty Prefix falls back to the colored name alone, with the usual
						// length rule.
						if(!prefix.isEmpty()){
							// The prefix is joined to a freshly built name rather than to the
							// current list name, so prefixes from several groups do not stack.
							String prefColName = prefix+colorfullName;
							if(prefColName.length() > 12){
								if(prefColName.length() > 15){
									String newplayer = prefColName.substring(0, 16);
									player.setPlayerListName(newplayer);
								} else{
									player.setPlayerListName(prefColName);
								}
							} else {
								player.setPlayerListName(prefColName+ChatColor.RESET);
							}
						} else {
							if(colorfullName.length() > 12){
								if(colorfullName.length() > 15){
									String newplayer = colorfullName.substring(0, 16);
									player.setPlayerListName(newplayer);
								} else{
									player.setPlayerListName(colorfullName);
								}
							} else {
								player.setPlayerListName(colorfullName+ChatColor.RESET);
							}
						}
					} catch (NullPointerException e){
						// Without a prefix, the name is only capped at 16 characters and no RESET
						// is added. For example, a 10-character colored name is kept whole here,
						// where the other branches would add RESET. The warning is logged once for
						// every matching player on each reload.
						player.setPlayerListName(colorfullName.substring(0, Math.min(colorfullName.length(), 16)));
						logger.log(Level.WARNING, "Please Check Group: "+group+" in Config. Missing Prefix!");
					}
				}
			}
		}
	}
}
