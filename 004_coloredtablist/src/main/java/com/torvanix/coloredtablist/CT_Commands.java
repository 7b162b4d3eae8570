/*
 * Handles the coloredtablist command by rewriting the tab-list name of every online player,
 * prefixing the bare name with one chat colour or format code chosen from the player's
 * coloredtablist.* permissions. The plugin's main class creates one instance with itself and
 * registers it as the command's executor, and onCommand reaches the server through that stored
 * reference. The permission checks run in a fixed sequence and each match overwrites the previous
 * name, so the order of the checks decides the result.
 */
package com.torvanix.coloredtablist;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for the coloredtablist command; it sets the sender-independent tab-list name of every
 * online player from that player's permission nodes.
 */
public class CT_Commands implements CommandExecutor {
	/**
	 * Plugin instance kept only to reach the server's list of online players.
	 */
	private final CT_Main plugin;

	public CT_Commands(CT_Main instance) {
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Only this label triggers the recolouring; any other label falls through to the final
		// return without changing any name.
		if (commandLabel.equalsIgnoreCase("coloredtablist")) {
			Player[] onlinePlayers = plugin.getServer().getOnlinePlayers();
			// Every online player is recoloured in turn by the same checks.
			for (final Player player : onlinePlayers) {
			// Each match replaces the whole list name with one code plus the bare name, so codes
			// never combine: a player holding both aqua and yellow ends as yellow, and one holding
			// bold and red ends as red without bold. A player with none of these permissions keeps
			// whatever list name they already had.
			if (player.hasPermission("coloredtablist.aqua")) {
				player.setPlayerListName(ChatColor.AQUA + player.getName());
			}
			if (player.hasPermission("coloredtablist.black")) {
				player.setPlayerListName(ChatColor.BLACK + player.getName());
			}
			if (player.hasPermission("coloredtablist.blue")) {
				player.setPlayerListName(ChatColor.BLUE + player.getName());
			}
			if (player.hasPermission("coloredtablist.bold")) {
				player.setPlayerListName(ChatColor.BOLD + player.getName());
			}
			if (player.hasPermission("coloredtablist.dark_aqua")) {
				player.setPlayerListName(ChatColor.DARK_AQUA + player.getName());
			}
			if (player.hasPermission("coloredtablist.dark_blue")) {
				player.setPlayerListName(ChatColor.DARK_BLUE + player.getName());
			}
			if (player.hasPermission("coloredtablist.dark_gray")) {
				player.setPlayerListName(ChatColor.DARK_GRAY + player.getName());
			}
			if (player.hasPermission("coloredtablist.dark_green")) {
				player.setPlayerListName(ChatColor.DARK_GREEN + player.getName());
			}
			if (player.hasPermission("coloredtablist.dark_purple")) {
				player.setPlayerListName(ChatColor.DARK_PURPLE + player.getName());
			}
			if (player.hasPermission("coloredtablist.dark_red")) {
				player.setPlayerListName(ChatColor.DARK_RED + player.getName());
			}
			if (player.hasPermission("coloredtablist.gold")) {
				player.setPlayerListName(ChatColor.GOLD + player.getName());
			}
			if (player.hasPermission("coloredtablist.gray")) {
				player.setPlayerListName(ChatColor.GRAY + player.getName());
			}
			if (player.hasPermission("coloredtablist.green")) {
				player.setPlayerListName(ChatColor.GREEN + player.getName());
			}
			if (player.hasPermission("coloredtablist.italic")) {
				player.setPlayerListName(ChatColor.ITALIC + player.getName());
			}
			if (player.hasPermission("coloredtablist.light_purple")) {
				player.setPlayerListName(ChatColor.LIGHT_PURPLE + player.getName());
			}
			if (player.hasPermission("coloredtablist.magic")) {
				player.setPlayerListName(ChatColor.MAGIC + player.getName());
			}
			if (player.hasPermission("coloredtablist.red")) {
				player.setPlayerListName(ChatColor.RED + player.getName());
			}
			if (player.hasPermission("coloredtablist.strikethrough")) {
				player.setPlayerListName(ChatColor.STRIKETHROUGH + player.getName());
			}
			if (player.hasPermission("coloredtablist.underline")) {
				player.setPlayerListName(ChatColor.UNDERLINE + player.getName());
			}
			if (player.hasPermission("coloredtablist.white")) {
				player.setPlayerListName(ChatColor.WHITE + player.getName());
			}
			if (player.hasPermission("coloredtablist.yellow")) {
				player.setPlayerListName(ChatColor.YELLOW + player.getName());
			}
			}
			return true;
		}
		// Returning true on both paths means Bukkit never sends the command's usage message back
		// to the sender.
		return true;

	}
}
