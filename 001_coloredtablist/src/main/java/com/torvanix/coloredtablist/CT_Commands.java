/*
 * Reloads the plugin configuration from disk and recolours the player-list name of every online
 * player when a player runs the coloredtablist command. The UsePermissions flag, true when absent,
 * chooses between fixed permission nodes and per-group colour lists read from the Groups section.
 * Both paths put ChatColor codes in front of the player name and keep the result within 16
 * characters. Every later match overwrites an earlier one, so the order of the checks decides the
 * final name. CT_Main supplies the server, the config and the permission field, and CT_Listener
 * applies the same rules to one player at a time.
 */
package com.torvanix.coloredtablist;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class CT_Commands implements CommandExecutor {

	/**
	 * Plugin instance whose server, config and permission field every reload reads; set once in
	 * the constructor.
	 */
	private final CT_Main plugin;

	public CT_Commands(CT_Main instance) {
		this.plugin = instance;
	}

	/**
	 * Always returns true, so Bukkit never prints the command's usage text, even when nothing was
	 * done. The match is on the label the sender typed, not on cmd.getName(), so any other alias
	 * runs no reload.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (commandLabel.equalsIgnoreCase("coloredtablist")) {
			// Console and other non-player senders get no reply, and the config is not reloaded
			// for them.
			if(!(sender instanceof Player)){
				return true;
			}
			Player[] onlinePlayers = plugin.getServer().getOnlinePlayers();
			// Reloading before getConfig makes file edits take effect. CT_Listener only reads the
			// in-memory copy, so join and chat recolouring see edits only after this command has
			// run.
			plugin.reloadConfig();
			Configuration config = plugin.getConfig();

			if(config.getBoolean("UsePermissions", true)){
				// Players granted none of the nodes keep whatever list name they already had,
				// including a colour from before the reload.
				UsePermissions(onlinePlayers, config);
			}else{
				UseGroups(onlinePlayers, config);
			}
			sender.sendMessage(ChatColor.GOLD + "[ColoredTablist] " + ChatColor.RED + "Reloaded!");
		}
		return true;
	}

	/**
	 * Checks 24 nodes in a fixed order for each player. Every granted node rewrites the list name,
	 * so the last granted one wins: a player with both coloredtablist.red and
	 * coloredtablist.multi1 ends up with the multi1 result.
	 */
	private void UsePermissions(Player[] onlinePlayers, Configuration config) {
		for (Player player : onlinePlayers) {
			if(player.hasPermission("coloredtablist.aqua")){
				// A ChatColor turns into two characters, the section sign and its code, so this
				// string is the name length plus 2.
				String playername = ChatColor.AQUA + player.getName();
				// Worked example: "Steve" becomes a 7-character string, which is at most 12, so a
				// reset code is added for 9 characters. A 15-letter name becomes 17 characters and
				// is cut to 16, which drops its last letter and adds no reset. Math.min keeps
				// substring in range when the string is 13 to 15 characters long.
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.black")){
				String playername = ChatColor.BLACK + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.blue")){
				String playername = ChatColor.BLUE + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			// BOLD, ITALIC, MAGIC, STRIKETHROUGH and UNDERLINE are formats, not colours. Because
			// each check replaces the name, a format node never combines with a colour node; a
			// combination needs one of the multi lists.
			if(player.hasPermission("coloredtablist.bold")){
				String playername = ChatColor.BOLD + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.dark_aqua")){
				String playername = ChatColor.DARK_AQUA + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.dark_blue")){
				String playername = ChatColor.DARK_BLUE + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.dark_gray")){
				String playername = ChatColor.DARK_GRAY + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.dark_green")){
				String playername = ChatColor.DARK_GREEN + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.dark_purple")){
				String playername = ChatColor.DARK_PURPLE + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.dark_red")){
				String playername = ChatColor.DARK_RED + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.gold")){
				String playername = ChatColor.GOLD + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.gray")){
				String playername = ChatColor.GRAY + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.green")){
				String playername = ChatColor.GREEN + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.italic")){
				String playername = ChatColor.ITALIC + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.light_purple")){
				String playername = ChatColor.LIGHT_PURPLE + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.magic")){
				String playername = ChatColor.MAGIC + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.red")){
				String playername = ChatColor.RED + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.strikethrough")){
				String playername = ChatColor.STRIKETHROUGH + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.underline")){
				String playername = ChatColor.UNDERLINE + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.white")){
				String playername = ChatColor.WHITE + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.yellow")){
				String playername = ChatColor.YELLOW + player.getName();
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			// Each entry of the multi1 config list is looked up as a ChatColor code character and
			// added in list order. For example, ["c","l"] gives a 4-character prefix.
			if(player.hasPermission("coloredtablist.multi1")){
				StringBuilder sb = new StringBuilder();
				// Same object as the freshly reloaded config parameter. A missing key yields an
				// empty list, which leaves the name uncoloured.
				for(String color : plugin.getConfig().getStringList("multi1")){
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				// Each code adds two characters. With two codes, "Alex" becomes 8 characters and
				// gets a reset added for 10, while any name longer than 8 letters goes past 12 and
				// loses the reset.
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			if(player.hasPermission("coloredtablist.multi2")){
				StringBuilder sb = new StringBuilder();
				for(String color : plugin.getConfig().getStringList("multi2")){
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}

			// multi3 is checked last, so it overrides every other node granted to the same player.
			if(player.hasPermission("coloredtablist.multi3")){
				StringBuilder sb = new StringBuilder();
				for(String color : plugin.getConfig().getStringList("multi3")){
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
			}
		}
	}
	/**
	 * Each direct key under Groups is a group name, and its value is a list of code characters. If
	 * the section is missing, no player's name changes.
	 */
	private void UseGroups(Player[] onlinePlayers, Configuration config) {
		ConfigurationSection section = config.getConfigurationSection("Groups");
		if(section == null){ return; }

		for(Player player : onlinePlayers){
			// Only top-level keys are read. A player in several listed groups gets the colours of
			// the last matching key in the section's key order.
			for(String group : section.getKeys(false)){
				// Membership is asked of the plugin's permission field once per player per group,
				// so the call count is players times groups.
				if(plugin.permission.playerInGroup(player, group)){
					StringBuilder sb = new StringBuilder();
					for(String color : plugin.getConfig().getStringList("Groups." + group)){
						sb.append(ChatColor.getByChar(color));
					}
					sb.append(player.getName());
					String colorfullName = sb.toString();
					// Same 12 and 16 character rule as the permission path; a 4-letter name with
					// three codes becomes 10 characters and gets a reset added for 12.
					if(colorfullName.length()>12){
						String newplayer = colorfullName.substring(0, Math.min(colorfullName.length(), 16));
						player.setPlayerListName(newplayer);
					}else{
						player.setPlayerListName(colorfullName + ChatColor.RESET);
					}
				}
			}
		}
	}
}
