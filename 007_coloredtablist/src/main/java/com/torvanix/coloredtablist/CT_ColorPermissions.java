/*
 * Sets a player's tab-list name from permission nodes when permission mode is used. The init
 * method first warns about a catch-all node and resets the list name to the plain name. It then
 * checks the colour nodes, the multi-colour lists and the prefix nodes in a fixed order. Each
 * granted node overwrites the list name and the listnames entry, so the last granted node in that
 * order decides the colour. Prefix steps build on the name that earlier steps left. The gotmessage
 * list is kept on this object across calls so that each player is told about the catch-all node
 * only once.
 */
package com.torvanix.coloredtablist;

import java.util.ArrayList;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CT_ColorPermissions {

	/**
	 * Chat tag sent in front of player messages: the tag is in gold and the text after it is red.
	 */
	private final String premsg = ChatColor.GOLD + "[ColoredTablist] "
			+ ChatColor.RED;

	/**
	 * Names of players who have already had the warning message. Entries are only ever added, so
	 * each name is messaged at most once for this object.
	 */
	private final ArrayList<String> gotmessage = new ArrayList<String>();

	/* checks if the Player has the Permission and sets the according Color */
	private boolean setColorsPermission(Player player, String colorname,
			String permission, CT_Main plugin) {

		// The permission is checked in the world the player is standing in. When it is not
		// granted, nothing is changed and false is returned.
		if (plugin.permission.has(player.getLocation().getWorld(),
				player.getName(), permission)) {

			// Over 16 characters the name is cut to 16. If the cut leaves a trailing "§", that
			// character is dropped too, so no half colour code remains and the result is 15
			// characters long. A name of 15 or 16 characters is set as is. At 14 or fewer, RESET
			// is shown after the name but is not stored.
			if (colorname.length() > 14) {

				if (colorname.length() > 16) {

					String shortenedcolorname = colorname.substring(0, 16);

					if (shortenedcolorname.endsWith("§")) {

						shortenedcolorname = shortenedcolorname.substring(0,
								15);
					}

					player.setPlayerListName(shortenedcolorname);
					plugin.listnames.put(player, shortenedcolorname);
				} else
				{
					player.setPlayerListName(colorname);
					plugin.listnames.put(player, colorname);
				}

			} else {

				player.setPlayerListName(colorname + ChatColor.RESET);
				plugin.listnames.put(player, colorname);

			}

			return true;
		}

		return false;
	}

	/* The Method that sets the Color/Multicolor when UsePermissions is activated */

	protected void init(Player player, Configuration config, CT_Main plugin) {

		String playerName;

		checkEveryPermission(player, plugin);
		// The list name is reset before any node is checked, because the prefix steps below read
		// getPlayerListName and would otherwise stack onto the name from an earlier run.
		player.setPlayerListName(player.getName());

		// Nicknames are used only when UseNicknames is set; the default is false.
		if (config.getBoolean("UseNicknames", false)) {

			playerName = player.getDisplayName();

		} else {
			playerName = player.getName();
		}

		// The invisible node sets the name with no colour code. When it is granted, the single
		// colours are skipped, but the multi-colour and prefix steps still run.
		if (!setColorsPermission(player, playerName,
				"coloredtablist.invisible", plugin)) {

			// The calls do not stop at the first granted node. A player granted both red and
			// yellow ends up yellow, because yellow is checked later.
			setColorsPermission(player, ChatColor.AQUA + playerName,
					"coloredtablist.aqua", plugin);
			setColorsPermission(player, ChatColor.BLACK + playerName,
					"coloredtablist.black", plugin);
			setColorsPermission(player, ChatColor.BLUE + playerName,
					"coloredtablist.blue", plugin);
			setColorsPermission(player, ChatColor.BOLD + playerName,
					"coloredtablist.bold", plugin);
			setColorsPermission(player, ChatColor.DARK_AQUA + playerName,
					"coloredtablist.dark_aqua", plugin);
			setColorsPermission(player, ChatColor.DARK_BLUE + playerName,
					"coloredtablist.dark_blue", plugin);
			setColorsPermission(player, ChatColor.DARK_GRAY + playerName,
					"coloredtablist.dark_gray", plugin);
			setColorsPermission(player, ChatColor.DARK_GREEN + playerName,
					"coloredtablist.dark_green", plugin);
			setColorsPermission(player, ChatColor.DARK_PURPLE + playerName,
					"coloredtablist.dark_purple", plugin);
			setColorsPermission(player, ChatColor.DARK_RED + playerName,
					"coloredtablist.dark_red", plugin);
			setColorsPermission(player, ChatColor.GOLD + playerName,
					"coloredtablist.gold", plugin);
			setColorsPermission(player, ChatColor.GRAY + playerName,
					"coloredtablist.gray", plugin);
			setColorsPermission(player, ChatColor.GREEN + playerName,
					"coloredtablist.green", plugin);
			setColorsPermission(player, ChatColor.ITALIC + playerName,
					"coloredtablist.italic", plugin);
			setColorsPermission(player, ChatColor.LIGHT_PURPLE + playerName,
					"coloredtablist.light_purple", plugin);
			setColorsPermission(player, ChatColor.MAGIC + playerName,
					"coloredtablist.magic", plugin);
			setColorsPermission(player, ChatColor.RED + playerName,
					"coloredtablist.red", plugin);
			setColorsPermission(player, ChatColor.STRIKETHROUGH + playerName,
					"coloredtablist.strikethrough", plugin);
			setColorsPermission(player, ChatColor.UNDERLINE + playerName,
					"coloredtablist.underline", plugin);
			setColorsPermission(player, ChatColor.WHITE + playerName,
					"coloredtablist.white", plugin);
			setColorsPermission(player, ChatColor.YELLOW + playerName,
					"coloredtablist.yellow", plugin);
		}

		StringBuilder sb = new StringBuilder();
		// With an empty or absent "multi1" list the builder stays empty, so a granted node sets
		// the uncoloured name.
		for (String color : plugin.getConfig().getStringList("multi1")) {
			sb.append(ChatColor.getByChar(color));
		}
		setColorsPermission(player, sb.toString() + playerName, "coloredtablist.multi1", plugin);

		sb = new StringBuilder();
		for (String color : plugin.getConfig().getStringList("multi2")) {
			sb.append(ChatColor.getByChar(color));
		}
		setColorsPermission(player, sb.toString() + playerName, "coloredtablist.multi2", plugin);

		sb = new StringBuilder();
		for (String color : plugin.getConfig().getStringList("multi3")) {
			sb.append(ChatColor.getByChar(color));
		}

		setColorsPermission(player, sb.toString() + playerName, "coloredtablist.multi3", plugin);

		sb = new StringBuilder();
		for (String color : plugin.getConfig().getStringList("multi4")) {
			sb.append(ChatColor.getByChar(color));
		}

		setColorsPermission(player, sb.toString() + playerName, "coloredtablist.multi4", plugin);

		sb = new StringBuilder();
		for (String color : plugin.getConfig().getStringList("multi5")) {
			sb.append(ChatColor.getByChar(color));
		}

		setColorsPermission(player, sb.toString() + playerName, "coloredtablist.multi5", plugin);

		sb = new StringBuilder();
		for (String color : plugin.getConfig().getStringList("multi6")) {
			sb.append(ChatColor.getByChar(color));
		}

		setColorsPermission(player, sb.toString() + playerName, "coloredtablist.multi6", plugin);

		// Each prefix is placed in front of the current list name, so several granted prefixes
		// stack: with prefix1 and prefix2, the name shows prefix2, then prefix1, then the name.
		// The 16-character cut is applied again after each one.
		setColorsPermission(
				player,
				plugin.getConfig()
						.getString("prefix1")
						.replaceAll("(&([a-z0-9]))", "\u00A7$2")
						+ player.getPlayerListName(),
				"coloredtablist.prefix1", plugin);

		setColorsPermission(
				player,
				plugin.getConfig()
						.getString("prefix2")
						.replaceAll("(&([a-z0-9]))", "\u00A7$2")
						+ player.getPlayerListName(),
				"coloredtablist.prefix2", plugin);

		setColorsPermission(
				player,
				plugin.getConfig()
						.getString("prefix3")
						.replaceAll("(&([a-z0-9]))", "\u00A7$2")
						+ player.getPlayerListName(),
				"coloredtablist.prefix3", plugin);

		setColorsPermission(
				player,
				plugin.getConfig()
						.getString("prefix4")
						.replaceAll("(&([a-z0-9]))", "\u00A7$2")
						+ player.getPlayerListName(),
				"coloredtablist.prefix4", plugin);

		setColorsPermission(
				player,
				plugin.getConfig()
						.getString("prefix5")
						.replaceAll("(&([a-z0-9]))", "\u00A7$2")
						+ player.getPlayerListName(),
				"coloredtablist.prefix5", plugin);

		setColorsPermission(
				player,
				plugin.getConfig()
						.getString("prefix6")
						.replaceAll("(&([a-z0-9]))", "\u00A7$2")
						+ player.getPlayerListName(),
				"coloredtablist.prefix6", plugin);

	}

	/**
	 * A player who holds this node is logged as having every permission each time init runs.
	 */
	private void checkEveryPermission(Player player, Plugin plugin) {

		if (player.hasPermission("coloredtablist.dontuse.pex")) {

			plugin.getLogger()
					.log(Level.WARNING,
							player.getName()
									+ " has every Permission. Set UsePermissions to false and add your Groups, instead of using Permission-Nodes!");

			// The chat message goes only to players who have not been messaged yet, while the log
			// warning repeats on every call.
			if (!gotmessage.contains(player.getName())) {

				player.sendMessage(premsg
						+ "Your name in the Tablist is shown incorrectly, contact an admin and tell him to look into the FAQ of ColoredTablist to fix the Problem!");

				gotmessage.add(player.getName());

			}
		}
	}
}
