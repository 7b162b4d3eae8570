/*
 * Handles the coloredtablist command by re-reading the plugin's configuration and recoloring the
 * tab-list name of every online player. The boolean UsePermissions, true when absent, picks the
 * scheme: UsePermissions checks a fixed list of coloredtablist.* permission nodes, while UseGroups
 * maps group names under the Groups section to color code characters. Both schemes cut names
 * longer than 13 characters to 14 and set the list name again on each match, so the last match
 * wins. A player who matches nothing keeps whatever list name they already had.
 */
package com.torvanix.coloredtablist;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class CT_Commands implements CommandExecutor
{
	/**
	 * Owning plugin, used for the server handle, the configuration and the permission field that
	 * UseGroups asks about group membership.
	 */
	private final CT_Main plugin;
	public CT_Commands(CT_Main instance)
	{
		plugin = instance;
	}

	//====================================================================================================\\
	//----------------------------------------------Command Handler---------------------------------------\\
	//====================================================================================================\\	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		// Matches the alias the sender typed, ignoring case, rather than cmd's registered name;
		// every path returns true, so the server never answers with the command's usage text.
		if (commandLabel.equalsIgnoreCase("coloredtablist"))
		{
			// Only a player sender triggers the reload; from the console this branch is skipped,
			// nothing is reloaded and no reply is sent.
			if (sender instanceof Player) 
			{
				Player[] onlinePlayers = plugin.getServer().getOnlinePlayers();
				// Re-reads the config file so edits made since the last load apply to the loop
				// below; without it getConfig would keep returning the copy already held in
				// memory.
				plugin.reloadConfig();
				Configuration config = plugin.getConfig();
				// The flag is read once per player, but the config does not change inside the
				// loop, so every player gets the same scheme.
				for(Player player : onlinePlayers)
				{
					//	Use config.getBoolean("<variable>", <default>) to pull booleans from the configuration file.
					if(config.getBoolean("UsePermissions", true))
					{
						UsePermissions(player);
					}
					else
					{
						UseGroups(player, config);
					}
				}

				// Sent only after every online player has been processed.
				sender.sendMessage(ChatColor.GOLD + "[ColoredTablist] " + ChatColor.RED + "Reloaded!");
				return true;
			}
			return true;
		}
		return true;
	}

	//====================================================================================================\\
	//--------------------------------------------------Methods-------------------------------------------\\
	//====================================================================================================\\
	private void UsePermissions(Player player)
	{
		// Example: a 16-character name is over 13, so substring(0,14) keeps its first 14
		// characters, and the two-character color code brings the list name to 16. A name of
		// exactly 14 also takes this branch and comes out whole.
		if(player.getName().length() > 13)
		{
			String newplayer = player.getName().substring(0,14);
			// Each check is independent and each match replaces the whole list name, so only one
			// code ever shows: with both aqua and red granted, red is checked later and wins.
			// Format nodes such as bold or italic replace a color rather than combine with it.
			if (player.hasPermission("coloredtablist.aqua"))
			{
				player.setPlayerListName(ChatColor.AQUA + newplayer);
			}
			if (player.hasPermission("coloredtablist.black"))
			{
				player.setPlayerListName(ChatColor.BLACK + newplayer);
			}
			if (player.hasPermission("coloredtablist.blue"))
			{
				player.setPlayerListName(ChatColor.BLUE + newplayer);
			}
			if (player.hasPermission("coloredtablist.bold"))
			{
				player.setPlayerListName(ChatColor.BOLD + newplayer);
			}
			if (player.hasPermission("coloredtablist.dark_aqua"))
			{
				player.setPlayerListName(ChatColor.DARK_AQUA + newplayer);
			}
			if (player.hasPermission("coloredtablist.dark_blue"))
			{
				player.setPlayerListName(ChatColor.DARK_BLUE + newplayer);
			}
			if (player.hasPermission("coloredtablist.dark_gray"))
			{
				player.setPlayerListName(ChatColor.DARK_GRAY + newplayer);
			}
			if (player.hasPermission("coloredtablist.dark_green"))
			{
				player.setPlayerListName(ChatColor.DARK_GREEN + newplayer);
			}
			if (player.hasPermission("coloredtablist.dark_purple"))
			{
				player.setPlayerListName(ChatColor.DARK_PURPLE + newplayer);
			}
			if (player.hasPermission("coloredtablist.dark_red"))
			{
				player.setPlayerListName(ChatColor.DARK_RED + newplayer);
			}
			if (player.hasPermission("coloredtablist.gold"))
			{
				player.setPlayerListName(ChatColor.GOLD + newplayer);
			}
			if (player.hasPermission("coloredtablist.gray"))
			{
				player.setPlayerListName(ChatColor.GRAY + newplayer);
			}
			if (player.hasPermission("coloredtablist.green"))
			{
				player.setPlayerListName(ChatColor.GREEN + newplayer);
			}
			if (player.hasPermission("coloredtablist.italic"))
			{
				player.setPlayerListName(ChatColor.ITALIC + newplayer);
			}
			if (player.hasPermission("coloredtablist.light_purple"))
			{
				player.setPlayerListName(ChatColor.LIGHT_PURPLE + newplayer);
			}
			if (player.hasPermission("coloredtablist.magic"))
			{
				player.setPlayerListName(ChatColor.MAGIC + newplayer);
			}
			if (player.hasPermission("coloredtablist.red"))
			{
				player.setPlayerListName(ChatColor.RED + newplayer);
			}
			if (player.hasPermission("coloredtablist.strikethrough"))
			{
				player.setPlayerListName(ChatColor.STRIKETHROUGH + newplayer);
			}
			if (player.hasPermission("coloredtablist.underline"))
			{
				player.setPlayerListName(ChatColor.UNDERLINE + newplayer);
			}
			if (player.hasPermission("coloredtablist.white"))
			{
				player.setPlayerListName(ChatColor.WHITE + newplayer);
			}
			if (player.hasPermission("coloredtablist.yellow"))
			{
				player.setPlayerListName(ChatColor.YELLOW + newplayer);
			}
		}
		else
		{
			// Same node order as above but with the untrimmed name, which is at most 13 characters
			// here; if no node matches, setPlayerListName is never called and the old list name
			// stays.
			if (player.hasPermission("coloredtablist.aqua"))
			{
				player.setPlayerListName(ChatColor.AQUA + player.getName());
			}
			if (player.hasPermission("coloredtablist.black"))
			{
				player.setPlayerListName(ChatColor.BLACK + player.getName());
			}
			if (player.hasPermission("coloredtablist.blue"))
			{
				player.setPlayerListName(ChatColor.BLUE + player.getName());
			}
			if (player.hasPermission("coloredtablist.bold"))
			{
				player.setPlayerListName(ChatColor.BOLD + player.getName());
			}
			if (player.hasPermission("coloredtablist.dark_aqua"))
			{
				player.setPlayerListName(ChatColor.DARK_AQUA + player.getName());
			}
			if (player.hasPermission("coloredtablist.dark_blue"))
			{
				player.setPlayerListName(ChatColor.DARK_BLUE + player.getName());
			}
			if (player.hasPermission("coloredtablist.dark_gray"))
			{
				player.setPlayerListName(ChatColor.DARK_GRAY + player.getName());
			}
			if (player.hasPermission("coloredtablist.dark_green"))
			{
				player.setPlayerListName(ChatColor.DARK_GREEN + player.getName());
			}
			if (player.hasPermission("coloredtablist.dark_purple"))
			{
				player.setPlayerListName(ChatColor.DARK_PURPLE + player.getName());
			}
			if (player.hasPermission("coloredtablist.dark_red"))
			{
				player.setPlayerListName(ChatColor.DARK_RED + player.getName());
			}
			if (player.hasPermission("coloredtablist.gold"))
			{
				player.setPlayerListName(ChatColor.GOLD + player.getName());
			}
			if (player.hasPermission("coloredtablist.gray"))
			{
				player.setPlayerListName(ChatColor.GRAY + player.getName());
			}
			if (player.hasPermission("coloredtablist.green"))
			{
				player.setPlayerListName(ChatColor.GREEN + player.getName());
			}
			if (player.hasPermission("coloredtablist.italic"))
			{
				player.setPlayerListName(ChatColor.ITALIC + player.getName());
			}
			if (player.hasPermission("coloredtablist.light_purple"))
			{
				player.setPlayerListName(ChatColor.LIGHT_PURPLE + player.getName());
			}
			if (player.hasPermission("coloredtablist.magic"))
			{
				player.setPlayerListName(ChatColor.MAGIC + player.getName());
			}
			if (player.hasPermission("coloredtablist.red"))
			{
				player.setPlayerListName(ChatColor.RED + player.getName());
			}
			if (player.hasPermission("coloredtablist.strikethrough"))
			{
				player.setPlayerListName(ChatColor.STRIKETHROUGH + player.getName());
			}
			if (player.hasPermission("coloredtablist.underline"))
			{
				player.setPlayerListName(ChatColor.UNDERLINE + player.getName());
			}
			if (player.hasPermission("coloredtablist.white"))
			{
				player.setPlayerListName(ChatColor.WHITE + player.getName());
			}
			if (player.hasPermission("coloredtablist.yellow"))
			{
				player.setPlayerListName(ChatColor.YELLOW + player.getName());
			}
		}
	}
	
	/**
	 * Colors the name from the Groups section, where each key is a group name and its value a
	 * string whose first character ChatColor.getByChar reads as a color code.
	 */
	@SuppressWarnings("deprecation")
	private void UseGroups(Player player, Configuration config)
	{
		// If the config has no "Groups" section this is null, and no name is set.
		ConfigurationSection section = config.getConfigurationSection("Groups");
		if(section == null) return;
		// Maps group to code; each value is read back right after it is put, so the lookup gives
		// the same string as section.getString(group).
		java.util.HashMap<String, String> list = new java.util.HashMap<String, String>();
		// getKeys(false) lists only direct children of Groups, so nested keys are not treated as
		// groups. Every group the player belongs to sets the name again, so with several matches
		// the last key in iteration order wins.
		for(String group : section.getKeys(false))
		{
			// Membership is asked of the plugin's permission field using the key exactly as it is
			// spelled in the config.
			if(plugin.permission.playerInGroup(player, group))
			{
				list.put(group, section.getString(group));
				// Same trim as in UsePermissions: over 13 characters keeps the first 14, leaving
				// room for the code prefix within 16.
				if(player.getName().length() > 13)
				{
					String newplayer = player.getName().substring(0,14);
					player.setPlayerListName(ChatColor.getByChar(list.get(group)) + newplayer);
				}
				else
				{
					player.setPlayerListName(ChatColor.getByChar(list.get(group)) + player.getName());
				}
			}
		}
	}
}
