package com.torvanix.coloredtablist;

import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Sets a player's list name on join and on every chat through CT_ColorPermissions or
 * CT_ColorGroups, and after each of these hides again a player who holds coloredtablist.invisible.
 */
public class CT_Listener implements Listener {

	private final CT_Main plugin;

	/** One instance, so each player is told about coloredtablist.dontuse.pex once. */
	private final CT_ColorPermissions colorPermissions = new CT_ColorPermissions();

	private final CT_ColorGroups colorGroups = new CT_ColorGroups();

	public CT_Listener(CT_Main instance) {
		this.plugin = instance;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void PlayerJoin(PlayerJoinEvent event) {
		setListName(event.getPlayer());
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void PlayerChat(PlayerChatEvent event) {
		setListName(event.getPlayer());
	}

	private void setListName(Player player) {
		Configuration config = plugin.getConfig();
		// A missing UsePermissions key counts as true, so only an explicit false switches to the
		// group colours.
		if (config.getBoolean("UsePermissions", true)) {
			colorPermissions.init(player, config, plugin);
		} else {
			// UseNicknames, false when missing, picks the display name over the account name as
			// the name passed on.
			colorGroups.init(player, plugin, config, config.getConfigurationSection("Groups"), plugin.getLogger(),
					config.getBoolean("UseNicknames", false) ? player.getDisplayName() : player.getName());
		}
		// Each list-name change shows the entry to every player again.
		if (player.hasPermission("coloredtablist.invisible")) {
			// This is the list name just set, and the check keeps one entry per name.
			if (!plugin.hiddenplayers.contains(player.getPlayerListName())) {
				plugin.hiddenplayers.add(player.getPlayerListName());
			}
			CT_Invisibility.invisiblePlayer(plugin);
		}
	}
}
