/*
 * Recolors a player's tab-list name when they join and again each time they chat, so the name
 * follows current permissions or groups without the reload command. Each handler reads the
 * UsePermissions flag, true when absent, and calls UsePermissions or UseGroups, which repeat the
 * logic of the same-named methods in CT_Commands; the classes share no code, so each copy is
 * changed on its own. The handlers use the config as last loaded and never re-read the file
 * themselves. Names over 13 characters are cut to 14, and when several nodes or groups match, the
 * last one checked sets the name.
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

public class CT_Listener implements Listener
{
	/**
	 * Owning plugin, giving access to the loaded configuration and the permission field used by
	 * UseGroups.
	 */
	private final CT_Main plugin;

	public CT_Listener(CT_Main instance)
	{
		plugin = instance;
	}

	//====================================================================================================\\
	//------------------------------------------Basic Event Handler---------------------------------------\\
	//====================================================================================================\\
	@EventHandler(priority = EventPriority.NORMAL)
	public void PlayerJoin(PlayerJoinEvent event)
	{
		// Sets the list name as soon as the player joins, before any chat or command could update
		// it.
		Player player = event.getPlayer();
		Configuration config = plugin.getConfig();
		
		//	Use config.getBoolean("<variable>", <default>) to pull booleans from the configuration file.
		if(plugin.getConfig().getBoolean("UsePermissions", true))
		{
			UsePermissions(player);
		}
		else
		{
			UseGroups(player, config);
		}
	}

	/**
	 * Runs on every chat message, so a permission or group granted after joining shows in the tab
	 * list the next time the player chats, without anyone running the reload command.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void PlayerChat(PlayerChatEvent event)
	{
		Player player = event.getPlayer();
		Configuration config = plugin.getConfig();
		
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

	//====================================================================================================\\
	//--------------------------------------------------Methods-------------------------------------------\\
	//====================================================================================================\\
	private void UsePermissions(Player player)
	{
		// Example: a 15-character name is over 13, so substring(0,14) drops its last character;
		// with the two-character color code the list name is 16 characters. A 14-character name
		// also lands here but is kept whole.
		if(player.getName().length() > 13)
		{
			String newplayer = player.getName().substring(0,14);
			// Checks run in a fixed order and each match overwrites the list name, so only the
			// last granted node counts: a player holding gold and white ends up white. Format
			// nodes such as underline or magic replace any color set before them.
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
			// Short names are used untrimmed; if the player holds none of the nodes,
			// setPlayerListName is never called and the existing list name stays.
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
	 * Colors the name by group: each key under Groups names a group, and the first character of
	 * its string value is looked up as a color code with ChatColor.getByChar.
	 */
	@SuppressWarnings("deprecation")
	private void UseGroups(Player player, Configuration config)
	{
		// A config without a "Groups" section makes this null, and no name is set.
		ConfigurationSection section = config.getConfigurationSection("Groups");
		if(section == null) return;
		// Holds group to code pairs; the value is fetched straight back after being put, giving
		// the same string as section.getString(group).
		java.util.HashMap<String, String> list = new java.util.HashMap<String, String>();
		// Only top-level keys of Groups are scanned; each group the player is in sets the name
		// again, so the last matching key in iteration order decides the color.
		for(String group : section.getKeys(false))
		{
			// The group name is passed to the plugin's permission field exactly as written in the
			// config key.
			if(plugin.permission.playerInGroup(player, group))
			{
				list.put(group, section.getString(group));
				// Same 13-character threshold and 14-character cut as UsePermissions, keeping code
				// plus name within 16 characters.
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
