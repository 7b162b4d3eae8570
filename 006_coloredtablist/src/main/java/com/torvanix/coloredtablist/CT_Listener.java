/*
 * Recolours a single player's tab-list name whenever that player joins or sends a chat message,
 * using the same two modes as the reload command. The UsePermissions flag (true when absent)
 * chooses between two sources. One is the fixed coloredtablist.* permissions plus three multi
 * lists. The other is group colour lists matched through plugin.permission. Unlike the command,
 * these handlers use the config as currently loaded and never reload it from disk, so file edits
 * apply here only after a reload; each computed name is cut to 16 characters, and a later match
 * overwrites an earlier one.
 */
package com.torvanix.coloredtablist;

import org.bukkit.ChatColor;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class CT_Listener implements Listener {

	/**
	 * Owning plugin, giving access to the loaded config and the group membership check.
	 */
	private final CT_Main plugin;

	public CT_Listener(CT_Main instance) {
		this.plugin = instance;
	}

	/**
	 * Sets the colour as soon as the player joins, so the tab list shows it without waiting for
	 * the reload command.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void PlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// config is only passed to UseGroups; the flag check below calls plugin.getConfig() again
		// and sees the same loaded values.
		Configuration config = plugin.getConfig();
		if (plugin.getConfig().getBoolean("UsePermissions", true)) {
			UsePermissions(player);
		} else {
			UseGroups(player, config);
		}
	}

	/**
	 * Re-applies the colours on every chat message, so a permission or group change shows the next
	 * time the player chats.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void PlayerChat(PlayerChatEvent event) {
		Player player = event.getPlayer();
		Configuration config = plugin.getConfig();
		// A missing flag defaults to true, matching the join handler and the command.
		if (config.getBoolean("UsePermissions", true)) {
			UsePermissions(player);
		} else {
			UseGroups(player, config);
		}
	}

	/**
	 * Runs the checks in a fixed order for one player, and each match overwrites the previous list
	 * name, so the last matching permission wins, with multi3 checked last of all. If no
	 * permission matches, the name is left as it was.
	 */
	private void UsePermissions(Player player) {
		if (player.hasPermission("coloredtablist.aqua")) {
			String playername = ChatColor.AQUA + player.getName();
			// Each ChatColor prefix is two characters, so a name of 15 or more characters goes
			// over 16 and is cut. For example, a 15-letter name loses one letter.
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
		// ITALIC and the other format codes are set in place of a colour, not on top of one,
		// because each branch sets the whole name again.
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
		// Appends a code for each string in the multi1 list, in order, and then the name. For
		// example, three codes make a six-character prefix, leaving room for 10 characters of the
		// name.
		if (player.hasPermission("coloredtablist.multi1")) {
			StringBuilder sb = new StringBuilder();
			// The list is read again on every call. With no multi1 key the list is empty and the
			// name is set with no codes.
			for (String color : plugin.getConfig().getStringList("multi1")) {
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
		// This is the last branch, so its prefix replaces every other match for a player holding
		// this permission.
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

	/**
	 * The config's "Groups" section has group names as its direct keys. Each matching
	 * group replaces the name again, so the last matching key wins. With no match, the player's
	 * list name is left unchanged.
	 */
	private void UseGroups(Player player, Configuration config) {
		ConfigurationSection section = config
				.getConfigurationSection("Groups");
		if (section == null) { return; }
		// getKeys(false) skips nested paths, so only top-level names under Groups count as groups,
		// and membership is checked once per key.
		for (String group : section.getKeys(false)) {
			if (plugin.permission.playerInGroup(player, group)) {
				StringBuilder sb = new StringBuilder();
				// An empty or missing list at Groups.<group> yields the bare name.
				for (String color : plugin.getConfig().getStringList(
						"Groups." + group)) {
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				// The cap counts the prefix codes too. For example, eight codes fill all 16
				// characters and drop the name entirely.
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
