/*
 * Recolours one player's list name when they join the server and again each time they chat, using
 * the configuration already held in memory. The UsePermissions flag picks between permission nodes
 * and group colour lists, with the same name-building and 16-character rules as CT_Commands.
 * Because chat reapplies the colours, a changed permission or group shows up at that player's next
 * message. Neither handler cancels or changes its event.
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
	 * Plugin instance giving access to the config and the permission field.
	 */
	private final CT_Main plugin;

	public CT_Listener(CT_Main instance) {
		this.plugin = instance;
	}

	/**
	 * Runs at login with the config as last loaded or reloaded. It calls getConfig again for the
	 * flag, which reads the same in-memory settings as the config variable.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void PlayerJoin(final PlayerJoinEvent event) {

		Player player = event.getPlayer();

		Configuration config = plugin.getConfig();
		if(plugin.getConfig().getBoolean("UsePermissions", true)){
			UsePermissions(player);
		}else{
			UseGroups(player, config);
		}
	}
	/**
	 * Runs on every chat message, which costs up to 24 permission checks or one group check per
	 * configured group each time.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void PlayerChat(final PlayerChatEvent event) {

		Player player = event.getPlayer();

		Configuration config = plugin.getConfig();
		if(config.getBoolean("UsePermissions", true)){
			UsePermissions(player);
		}else{
			UseGroups(player, config);
		}
	}

	/**
	 * Works on a single player with the same 24 nodes in the same order. Each granted node
	 * overwrites the list name, so the last one granted decides the result, and with none granted
	 * the name is left alone.
	 */
	@SuppressWarnings("deprecation")
	private void UsePermissions(Player player) {
		if(player.hasPermission("coloredtablist.aqua")){
			String playername = ChatColor.AQUA + player.getName();
			// Worked example: a 10-letter name becomes 12 characters, which passes the test, so a
			// reset is added for 14 characters. An 11-letter name becomes 13 characters, is kept
			// whole and gets no reset.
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

		// This format code replaces any colour set by an earlier node rather than adding to it.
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

		// Last single-code node. A multi node granted alongside it still overrides it.
		if(player.hasPermission("coloredtablist.yellow")){
			String playername = ChatColor.YELLOW + player.getName();
			if(playername.length()>12){ player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16))); }else{ player.setPlayerListName(playername + ChatColor.RESET); }
		}

		// The multi1 list is read from the in-memory config on every check. An empty or missing
		// list leaves only the bare name, which is cut at 16 characters only if it is longer than
		// 12.
		if(player.hasPermission("coloredtablist.multi1")){
			StringBuilder sb = new StringBuilder();
			for(String color : plugin.getConfig().getStringList("multi1")){
				sb.append(ChatColor.getByChar(color));
			}
			sb.append(player.getName());
			String colorfullName = sb.toString();
			String playername = colorfullName;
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

		// Final check, so the multi3 list wins over every other granted node.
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
	/**
	 * Each top-level key under Groups that the permission field reports the player as a member of
	 * rewrites the name, so the last matching key wins. Without a Groups section the name stays
	 * unchanged.
	 */
	private void UseGroups(Player player, Configuration config) {
		ConfigurationSection section = config.getConfigurationSection("Groups");
		if(section == null){ return; }

		for(String group : section.getKeys(false)){
			if(plugin.permission.playerInGroup(player, group)){
				StringBuilder sb = new StringBuilder();
				for(String color : plugin.getConfig().getStringList("Groups."+ group)){
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				// Worked example with three codes in the group list, a 6-character prefix: "Alex"
				// becomes 10 characters and gets a reset added for 12. An 8-letter name becomes 14
				// characters and is kept whole without a reset. An 11-letter name becomes 17
				// characters and is cut to 16.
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
