/*
 * Handles the coloredtablist command by reloading the plugin's config from disk and then
 * recolouring the tab-list name of every online player. The UsePermissions flag (true when absent)
 * picks one of two passes. UsePermissions checks a fixed set of coloredtablist.* permissions plus
 * three config-driven multi lists. UseGroups matches each player against the keys of the Groups
 * section through plugin.permission. Both passes build a name prefixed with colour codes, cut it
 * to 16 characters and pass it to setPlayerListName, and within a pass each later match overwrites
 * the name set by an earlier one.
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
	 * Owning plugin, used for the server's player list, the config and the group membership check
	 * in UseGroups.
	 */
	private final CT_Main plugin;

	public CT_Commands(CT_Main instance) {
		this.plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		// Only this label is acted on; any other label reaching this executor falls through to
		// return true with no effect.
		if (commandLabel.equalsIgnoreCase("coloredtablist")) {
			// Console and other non-player senders get no reply, and nothing is reloaded or
			// recoloured.
			if (!(sender instanceof Player)) {
				return true;
			}
			// The array is taken once and reused for the whole pass, so only players online at
			// this moment are recoloured.
			Player[] onlinePlayers = plugin.getServer().getOnlinePlayers();
			// The reload must come before getConfig so that edits on disk, including the
			// UsePermissions flag and all colour lists, apply to this pass.
			plugin.reloadConfig();
			Configuration config = plugin.getConfig();
			// A missing UsePermissions key counts as true, so the permission-based pass is the
			// default.
			if (config.getBoolean("UsePermissions", true)) {
				UsePermissions(onlinePlayers, config);
			} else {
				UseGroups(onlinePlayers, config);
			}
			// The confirmation is sent even when no player's name changed.
			sender.sendMessage(ChatColor.GOLD + "[ColoredTablist] "
					+ ChatColor.RED + "Reloaded!");
		}
		// Always true, so Bukkit never prints the command's usage text, even for the ignored cases
		// above.
		return true;
	}

	/**
	 * Runs every check for each player in a fixed order, and each match calls setPlayerListName
	 * again, so the last matching check wins. For example, a player holding both
	 * coloredtablist.aqua and coloredtablist.red ends with a red name. A player holding none of
	 * these permissions keeps the current list name.
	 */
	private void UsePermissions(Player[] onlinePlayers, Configuration config) {
		for (Player player : onlinePlayers) {
			if (player.hasPermission("coloredtablist.aqua")) {
				String playername = ChatColor.AQUA + player.getName();
				// A ChatColor prefix adds two characters (the section sign and the code letter),
				// so a name of 15 or more characters goes over 16 and is cut. For example, a
				// 15-letter name becomes 17 characters and loses its last letter.
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.black")) {
				String playername = ChatColor.BLACK + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.blue")) {
				String playername = ChatColor.BLUE + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.bold")) {
				// Format codes such as BOLD are applied exactly like colours, so they replace any
				// colour set above rather than combining with it.
				String playername = ChatColor.BOLD + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.dark_aqua")) {
				String playername = ChatColor.DARK_AQUA + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.dark_blue")) {
				String playername = ChatColor.DARK_BLUE + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.dark_gray")) {
				String playername = ChatColor.DARK_GRAY + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.dark_green")) {
				String playername = ChatColor.DARK_GREEN + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.dark_purple")) {
				String playername = ChatColor.DARK_PURPLE + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.dark_red")) {
				String playername = ChatColor.DARK_RED + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.gold")) {
				String playername = ChatColor.GOLD + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.gray")) {
				String playername = ChatColor.GRAY + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.green")) {
				String playername = ChatColor.GREEN + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.italic")) {
				String playername = ChatColor.ITALIC + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.light_purple")) {
				String playername = ChatColor.LIGHT_PURPLE + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.magic")) {
				String playername = ChatColor.MAGIC + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.red")) {
				String playername = ChatColor.RED + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.strikethrough")) {
				String playername = ChatColor.STRIKETHROUGH + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.underline")) {
				String playername = ChatColor.UNDERLINE + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.white")) {
				String playername = ChatColor.WHITE + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			if (player.hasPermission("coloredtablist.yellow")) {
				String playername = ChatColor.YELLOW + player.getName();
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			// Combines several codes: each string in the multi1 config list is looked up with
			// ChatColor.getByChar and appended in list order before the name. For example, a
			// two-entry list gives a four-character prefix, so names longer than 12 characters are
			// cut.
			if (player.hasPermission("coloredtablist.multi1")) {
				StringBuilder sb = new StringBuilder();
				// Reads plugin.getConfig() rather than the config parameter; after the reload in
				// onCommand both hold the same freshly loaded values.
				for (String color : plugin.getConfig().getStringList("multi1")) {
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				// The cap counts the prefix codes too. For example, eight codes fill all 16
				// characters and leave none of the name.
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			// Same as multi1 but reading the multi2 list; it runs later, so it wins over multi1.
			if (player.hasPermission("coloredtablist.multi2")) {
				StringBuilder sb = new StringBuilder();
				for (String color : plugin.getConfig().getStringList("multi2")) {
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
			// This is the last check in the pass, so a player holding coloredtablist.multi3 always
			// ends with this list's prefix.
			if (player.hasPermission("coloredtablist.multi3")) {
				StringBuilder sb = new StringBuilder();
				for (String color : plugin.getConfig().getStringList("multi3")) {
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if (playername.length() > 16) {
					player.setPlayerListName(playername.substring(0, 16));
				} else {
					player.setPlayerListName(playername);
				}
			}
		}
	}

	/**
	 * Without a "Groups" section in the config nothing is set. Its direct keys are group names,
	 * and each maps to a list of colour codes.
	 */
	private void UseGroups(Player[] onlinePlayers, Configuration config) {
		// The section comes from the config passed in, while the colour lists below are read
		// through plugin.getConfig(); after the reload both hold the same values.
		ConfigurationSection section = config
				.getConfigurationSection("Groups");
		if (section == null) { return; }

		// Players form the outer loop and groups the inner loop, so for one player every matching
		// group rewrites the name and the last matching key in the section's order wins.
		for (Player player : onlinePlayers) {
			for (String group : section.getKeys(false)) {
				// A player in none of the listed groups keeps the current list name.
				if (plugin.permission.playerInGroup(player, group)) {
					StringBuilder sb = new StringBuilder();
					// The path is built as Groups.<group>. A missing or non-list value gives an
					// empty list, so the name is set with no codes.
					for (String color : plugin.getConfig().getStringList(
							"Groups." + group)) {
						sb.append(ChatColor.getByChar(color));
					}
					sb.append(player.getName());
					String colorfullName = sb.toString();
					// Same 16-character cap as the permission pass, counting two characters for
					// every code in the prefix.
					if (colorfullName.length() > 16) {
						String newplayer = colorfullName.substring(0, 16);
						player.setPlayerListName(newplayer);
					} else {
						player.setPlayerListName(colorfullName);
					}
				}
			}
		}
	}

}
