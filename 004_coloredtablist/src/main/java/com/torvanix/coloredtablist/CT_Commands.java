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
	private final CT_Main plugin;

	public CT_Commands(CT_Main instance) {
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// The label check is case-insensitive, and every path returns true, so usage text is never
		// shown.
		if (commandLabel.equalsIgnoreCase("coloredtablist")) {
			Player[] onlinePlayers = plugin.getServer().getOnlinePlayers();
			// Every online player is recoloured in turn by the same checks.
			for (final Player ps : onlinePlayers) {
			// Each matching node overwrites the previous list name, so the last granted node in
			// this order wins and colours never combine with formats.
			if (ps.hasPermission("coloredtablist.aqua")) {
				ps.setPlayerListName(ChatColor.AQUA + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.black")) {
				ps.setPlayerListName(ChatColor.BLACK + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.blue")) {
				ps.setPlayerListName(ChatColor.BLUE + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.bold")) {
				ps.setPlayerListName(ChatColor.BOLD + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.dark_aqua")) {
				ps.setPlayerListName(ChatColor.DARK_AQUA + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.dark_blue")) {
				ps.setPlayerListName(ChatColor.DARK_BLUE + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.dark_gray")) {
				ps.setPlayerListName(ChatColor.DARK_GRAY + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.dark_green")) {
				ps.setPlayerListName(ChatColor.DARK_GREEN + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.dark_purple")) {
				ps.setPlayerListName(ChatColor.DARK_PURPLE + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.dark_red")) {
				ps.setPlayerListName(ChatColor.DARK_RED + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.gold")) {
				ps.setPlayerListName(ChatColor.GOLD + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.gray")) {
				ps.setPlayerListName(ChatColor.GRAY + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.green")) {
				ps.setPlayerListName(ChatColor.GREEN + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.italic")) {
				ps.setPlayerListName(ChatColor.ITALIC + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.light_purple")) {
				ps.setPlayerListName(ChatColor.LIGHT_PURPLE + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.magic")) {
				ps.setPlayerListName(ChatColor.MAGIC + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.red")) {
				ps.setPlayerListName(ChatColor.RED + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.strikethrough")) {
				ps.setPlayerListName(ChatColor.STRIKETHROUGH + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.underline")) {
				ps.setPlayerListName(ChatColor.UNDERLINE + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.white")) {
				ps.setPlayerListName(ChatColor.WHITE + ps.getName());
			}
			if (ps.hasPermission("coloredtablist.yellow")) {
				// Yellow is checked last, so it overrides every other granted node.
				ps.setPlayerListName(ChatColor.YELLOW + ps.getName());
			}
			}
			return true;
		}
		return true;

	}
}
