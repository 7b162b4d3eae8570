/*
 * Colours a player's tab-list entry from the primary group reported by the plugin's permission
 * service, with "default" used when that group is null. Each top-level key of the given section is
 * compared with the group. On a match, the group's colour codes and the player name are built into
 * one string, and the group's translated prefix is put in front of it. The result is cut down to
 * 16 characters, set as the player-list name and recorded in the plugin's listnames map.
 */
package com.torvanix.coloredtablist;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/* Sets the tab list color and prefix from the player's primary group */

public class CT_ColorGroups {

	protected void init(Player player, CT_Main plugin, Configuration config,
			ConfigurationSection section, Logger logger, String playername) {

		// With no section nothing is set, so the player's current list name stays as it is.
		if (section == null) {
			return;
		}
		String primarygroup = plugin.permission.getPrimaryGroup(player);

		if (primarygroup == null) {
			primarygroup = "default";
		}

		// The comparison ignores case, so keys that differ only in case all match, and each later
		// match overwrites the list name set by an earlier one.
		for (String group : section.getKeys(false)) {

			if (primarygroup.equalsIgnoreCase(group)) {

				StringBuilder sb = new StringBuilder();
				for (String color : plugin.getConfig().getStringList(
						"Groups." + group + ".Colors")) {
					// Each configured entry is looked up as a colour-code character, and the codes
					// are appended in list order in front of the name.
					sb.append(ChatColor.getByChar(color));
				}

				sb.append(playername);
				String colorfullName = sb.toString();

				try {
					// The replacement turns "&" plus a lowercase letter or digit into a
					// section-sign code, so "&4[A] " becomes "§4[A] ".
					String prefix = config
							.getString("Groups." + group + ".Prefix")
							.replaceAll("(&([a-z0-9]))", "\u00A7$2");

					if (!prefix.isEmpty()) {

						String prefColName = prefix + colorfullName;

						// Over 15 characters the text is cut to the first 16. From 13 to 15 it is
						// set unchanged. At 12 or fewer, RESET is appended. For example, "§4[A] "
						// (6 characters) plus "§cSteve" (7) makes 13, which is set as is.
						if (prefColName.length() > 12) {

							if (prefColName.length() > 15) {
								String newplayer = prefColName.substring(0, 16);
								player.setPlayerListName(newplayer);
								plugin.listnames.put(player, newplayer);
							} else {
								player.setPlayerListName(prefColName);
								plugin.listnames.put(player, prefColName);
							}

						} else {
							// RESET is appended only to the displayed name and never to the value
							// kept in listnames.
							player.setPlayerListName(prefColName + ChatColor.RESET);
						}

						plugin.listnames.put(player, prefColName);

					} else {

						if (colorfullName.length() > 12) {
							if (colorfullName.length() > 15) {
								String newplayer = colorfullName.substring(0,
										16);
								player.setPlayerListName(newplayer);
								plugin.listnames.put(player, newplayer);
							} else {
								player.setPlayerListName(colorfullName);
								plugin.listnames.put(player, colorfullName);
							}
						} else {
							player.setPlayerListName(colorfullName + ChatColor.RESET);
							plugin.listnames.put(player, colorfullName);
						}

					}

				} catch (NullPointerException e) {
					// After a missing prefix the coloured name is set without it, cut to 16.
					String newplayer = colorfullName.substring(0, Math.min(colorfullName.length(), 16));
					player.setPlayerListName(newplayer);
					plugin.listnames.put(player, newplayer);
					logger.log(
							Level.WARNING,
							"Please Check Group: " + group + " in Config. Missing Prefix!");
				}

			}

		}

	}

}
