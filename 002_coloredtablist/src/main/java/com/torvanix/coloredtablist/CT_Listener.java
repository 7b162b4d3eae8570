/*
 * Recolors a player's tab-list name each time they join or send a chat message, taking colors,
 * formats and prefixes from the plugin configuration. Both handlers read the UsePermissions flag
 * and pass control either to the permission-node path or to the group path. Each path then reads
 * UseNicknames to choose between the display name and the account name. Every matching rule calls
 * setPlayerListName in turn, so later rules overwrite earlier ones, while the prefix rules prepend
 * to whatever the earlier rules left. Each colored name goes through the same length check, which
 * keeps it at 16 characters or fewer.
 */
package com.torvanix.coloredtablist;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

//The Listener Class that implements the Bukkit Events

public class CT_Listener implements Listener {

	/**
	 * Main plugin instance given at construction. The handlers look up its configuration on every
	 * event instead of caching values here, and UseGroups also uses its logger and its permission
	 * field.
	 */
	private final CT_Main plugin;

	/**
	 * Keeps the plugin reference for the handlers. The listener's methods only run once it is
	 * registered with the server's plugin manager.
	 */
	public CT_Listener(CT_Main instance) {
		plugin = instance;
	}

	/* PLAYER JOIN EVENT */
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.NORMAL)
	public void PlayerJoin(PlayerJoinEvent event) {
		// Join path: the list name is built as soon as the player arrives, using the same config
		// flags that the chat handler uses.
		final Player player = event.getPlayer();

		final Configuration config = plugin.getConfig();
		// UsePermissions defaults to true, so a config without the key uses the coloredtablist
		// permission nodes rather than the Groups section.
		if (plugin.getConfig().getBoolean("UsePermissions", true)) {
			this.UsePermissions(player, config);
		} else {
			// When UsePermissions is false, the configured Groups decide the name instead of the
			// coloredtablist nodes.
			this.UseGroups(player, config);
		}

	}

	/* PLAYER CHAT EVENT */
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.NORMAL)
	public void PlayerChat(PlayerChatEvent event) {
		// Runs the same selection on every chat message, so a changed display name or a newly
		// granted node shows in the tab list after the player next chats, not only at join.
		final Player player = event.getPlayer();

		final Configuration config = plugin.getConfig();
		// Same default as at join, so both events always take the same branch for a given config.
		if (config.getBoolean("UsePermissions", true)) {
			this.UsePermissions(player, config);
		} else {
			this.UseGroups(player, config);
		}
	}

	// UsePermissions - Uses Bukkit Permissions to determine name color and
	// format.
	private void UsePermissions(Player player, Configuration config) {
		// Starts from the plain account name so that, when no node below matches, a color set on
		// an earlier event is cleared. Each matching color or multi node then replaces this name,
		// and the last match in the order below wins; a player holding both aqua and red ends up
		// red.
		player.setPlayerListName(player.getName());
		// UseNicknames defaults to false. When it is true, the display name is used instead of the
		// account name, only multi1 to multi3 are checked, and no prefix nodes are read in this
		// branch.
		if (config.getBoolean("UseNicknames", false)) {
			// UsePermissions + UseNicknames
			if (player.hasPermission("coloredtablist.aqua")) {
				// A ChatColor turns into a two-character code, so a name of length n gives n + 2
				// characters. For example, 'Steve' gives 7, which takes the last branch and gains
				// a two-character reset, for 9 in all.
				String colorname = ChatColor.AQUA + player.getDisplayName();
				// Length rule shared by every block: more than 15 characters is cut to the first
				// 16, 13 to 15 is left alone, and 12 or fewer gets a reset appended, so the result
				// never exceeds 16. A 14-character name becomes exactly 16 and is kept whole; a
				// 15-character name becomes 17 and loses its last character.
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						// Names of 13 to 15 characters are set as they are, without a reset.
						player.setPlayerListName(colorname);
					}
				} else {
					// The reset ends the color code after the name. With at most 12 characters
					// before it, the result is at most 14.
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			// Black is checked after aqua, so a player holding both nodes ends up with the black
			// name. The order of these blocks is the priority order.
			if (player.hasPermission("coloredtablist.black")) {
				String colorname = ChatColor.BLACK + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.blue")) {
				String colorname = ChatColor.BLUE + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			// BOLD is a format code rather than a color, but it is also two characters, so the
			// same length rule applies. Each block rebuilds the name from scratch, so bold
			// replaces any color set above instead of adding to it; combining the two needs a
			// multi list.
			if (player.hasPermission("coloredtablist.bold")) {
				String colorname = ChatColor.BOLD + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.dark_aqua")) {
				String colorname = ChatColor.DARK_AQUA + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.dark_blue")) {
				String colorname = ChatColor.DARK_BLUE + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.dark_gray")) {
				String colorname = ChatColor.DARK_GRAY + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.dark_green")) {
				String colorname = ChatColor.DARK_GREEN + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.dark_purple")) {
				String colorname = ChatColor.DARK_PURPLE + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.dark_red")) {
				String colorname = ChatColor.DARK_RED + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.gold")) {
				String colorname = ChatColor.GOLD + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.gray")) {
				String colorname = ChatColor.GRAY + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.green")) {
				String colorname = ChatColor.GREEN + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			// Like bold, italic wipes out a color from an earlier block. Only the multi lists can
			// stack several codes on one name.
			if (player.hasPermission("coloredtablist.italic")) {
				String colorname = ChatColor.ITALIC + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.light_purple")) {
				String colorname = ChatColor.LIGHT_PURPLE + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.magic")) {
				String colorname = ChatColor.MAGIC + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.red")) {
				String colorname = ChatColor.RED + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.strikethrough")) {
				String colorname = ChatColor.STRIKETHROUGH + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.underline")) {
				String colorname = ChatColor.UNDERLINE + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.white")) {
				String colorname = ChatColor.WHITE + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			// Yellow is the last single-code node, so it overrides every color and format node
			// above it. Any multi node that matches below overrides yellow in turn.
			if (player.hasPermission("coloredtablist.yellow")) {
				String colorname = ChatColor.YELLOW + player.getDisplayName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			// Builds a code sequence from the multi1 config list, one ChatColor per entry, looked
			// up by its code character and kept in list order, and then adds the name. Each code
			// adds two characters: a color plus bold on 'Steve' gives 9 characters and gets the
			// reset, while three codes on a 10-character name give 16, which is kept whole.
			if (player.hasPermission("coloredtablist.multi1")) {
				StringBuilder sb = new StringBuilder();
				// getStringList returns an empty list when the key is absent, so with no multi1
				// entry only the bare name is set.
				for (String color : plugin.getConfig().getStringList("multi1")) {
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getDisplayName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if (playername.length() > 12) {
					if (playername.length() > 15) {
						player.setPlayerListName(playername.substring(0, 16));
					} else {
						player.setPlayerListName(playername);
					}
				} else {
					player.setPlayerListName(playername + ChatColor.RESET);
				}
			}
			// multi2 repeats multi1 with its own config list. Because it comes later, it overrides
			// multi1 when a player holds both.
			if (player.hasPermission("coloredtablist.multi2")) {
				StringBuilder sb = new StringBuilder();
				for (String color : plugin.getConfig().getStringList("multi2")) {
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getDisplayName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if (playername.length() > 12) {
					if (playername.length() > 15) {
						player.setPlayerListName(playername.substring(0, 16));
					} else {
						player.setPlayerListName(playername);
					}
				} else {
					player.setPlayerListName(playername + ChatColor.RESET);
				}
			}
			// multi3 is the last rule in the nickname branch, so it wins over every other node the
			// player holds here.
			if (player.hasPermission("coloredtablist.multi3")) {
				StringBuilder sb = new StringBuilder();
				for (String color : plugin.getConfig().getStringList("multi3")) {
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getDisplayName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if (playername.length() > 12) {
					if (playername.length() > 15) {
						player.setPlayerListName(playername.substring(0, 16));
					} else {
						player.setPlayerListName(playername);
					}
				} else {
					player.setPlayerListName(playername + ChatColor.RESET);
				}
			}

		} else {
			// UsePermissions ONLY
			if (player.hasPermission("coloredtablist.aqua")) {
				// Same node order as the nickname branch, but built from the account name instead
				// of the display name.
				String colorname = ChatColor.AQUA + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						// A 12-character account name becomes 14 with its color and goes to the
						// reset branch. Only 11 characters give exactly 13 and reach this line.
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.black")) {
				String colorname = ChatColor.BLACK + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.blue")) {
				String colorname = ChatColor.BLUE + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			// Bold replaces rather than adds to the color chosen above, just as in the nickname
			// branch.
			if (player.hasPermission("coloredtablist.bold")) {
				String colorname = ChatColor.BOLD + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.dark_aqua")) {
				String colorname = ChatColor.DARK_AQUA + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.dark_blue")) {
				String colorname = ChatColor.DARK_BLUE + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.dark_gray")) {
				String colorname = ChatColor.DARK_GRAY + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.dark_green")) {
				String colorname = ChatColor.DARK_GREEN + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.dark_purple")) {
				String colorname = ChatColor.DARK_PURPLE + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.dark_red")) {
				String colorname = ChatColor.DARK_RED + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.gold")) {
				String colorname = ChatColor.GOLD + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.gray")) {
				String colorname = ChatColor.GRAY + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.green")) {
				String colorname = ChatColor.GREEN + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.italic")) {
				String colorname = ChatColor.ITALIC + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.light_purple")) {
				String colorname = ChatColor.LIGHT_PURPLE + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.magic")) {
				String colorname = ChatColor.MAGIC + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.red")) {
				String colorname = ChatColor.RED + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.strikethrough")) {
				String colorname = ChatColor.STRIKETHROUGH + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.underline")) {
				String colorname = ChatColor.UNDERLINE + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.white")) {
				String colorname = ChatColor.WHITE + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			// Last single-code node before the multi lists. In this branch the multi lists are
			// followed by the prefix nodes, which build on the result instead of replacing it.
			if (player.hasPermission("coloredtablist.yellow")) {
				String colorname = ChatColor.YELLOW + player.getName();
				if (colorname.length() > 12) {
					if (colorname.length() > 15) {
						player.setPlayerListName(colorname.substring(0, 16));
					} else {
						player.setPlayerListName(colorname);
					}
				} else {
					player.setPlayerListName(colorname + ChatColor.RESET);
				}
			}
			// This branch checks six multi lists, multi1 to multi6, where the nickname branch
			// checks only three.
			if (player.hasPermission("coloredtablist.multi1")) {
				StringBuilder sb = new StringBuilder();
				for (String color : plugin.getConfig().getStringList("multi1")) {
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if (playername.length() > 12) {
					if (playername.length() > 15) {
						player.setPlayerListName(playername.substring(0, 16));
					} else {
						player.setPlayerListName(playername);
					}
				} else {
					player.setPlayerListName(playername + ChatColor.RESET);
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
				if (playername.length() > 12) {
					if (playername.length() > 15) {
						player.setPlayerListName(playername.substring(0, 16));
					} else {
						player.setPlayerListName(playername);
					}
				} else {
					player.setPlayerListName(playername + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.multi3")) {
				StringBuilder sb = new StringBuilder();
				for (String color : plugin.getConfig().getStringList("multi3")) {
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if (playername.length() > 12) {
					if (playername.length() > 15) {
						player.setPlayerListName(playername.substring(0, 16));
					} else {
						player.setPlayerListName(playername);
					}
				} else {
					player.setPlayerListName(playername + ChatColor.RESET);
				}
			}
			// multi4 to multi6 follow the same steps as multi1, each reading the config list of
			// the same name and overriding the lists before it.
			if (player.hasPermission("coloredtablist.multi4")) {
				StringBuilder sb = new StringBuilder();
				for (String color : plugin.getConfig().getStringList("multi4")) {
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if (playername.length() > 12) {
					if (playername.length() > 15) {
						player.setPlayerListName(playername.substring(0, 16));
					} else {
						player.setPlayerListName(playername);
					}
				} else {
					player.setPlayerListName(playername + ChatColor.RESET);
				}
			}
			if (player.hasPermission("coloredtablist.multi5")) {
				StringBuilder sb = new StringBuilder();
				for (String color : plugin.getConfig().getStringList("multi5")) {
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if (playername.length() > 12) {
					if (playername.length() > 15) {
						player.setPlayerListName(playername.substring(0, 16));
					} else {
						player.setPlayerListName(playername);
					}
				} else {
					player.setPlayerListName(playername + ChatColor.RESET);
				}
			}
			// multi6 is the last replacing rule. Everything after this prepends to the name it
			// leaves.
			if (player.hasPermission("coloredtablist.multi6")) {
				StringBuilder sb = new StringBuilder();
				for (String color : plugin.getConfig().getStringList("multi6")) {
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				if (playername.length() > 12) {
					if (playername.length() > 15) {
						player.setPlayerListName(playername.substring(0, 16));
					} else {
						player.setPlayerListName(playername);
					}
				} else {
					player.setPlayerListName(playername + ChatColor.RESET);
				}
			}
			// Prefix rules prepend to the list name already set above rather than to the raw name,
			// so earlier color, multi or reset codes stay after the prefix. Ampersand codes
			// followed by a-f or a digit become section-sign codes; '&c[A]' becomes 5 characters,
			// and before 'Steve' with aqua and reset (9) it makes 14, which is set as is.
			if (player.hasPermission("coloredtablist.prefix1")) {
				final String full = plugin.getConfig().getString("prefix1")
								.replaceAll("(&([a-f0-9]))", "\u00A7$2")
								+ player.getPlayerListName();
						// The same length rule cuts from the end, so the prefix survives and the
						// name loses its tail. A 5-character prefix before a 16-character list
						// name gives 21, which is cut to the prefix plus the first 11 characters
						// of the name.
						if (full.length() > 12) {
							if (full.length() > 15) {
								player.setPlayerListName(full.substring(0, 16));
							} else {
								player.setPlayerListName(full);
							}
						} else {
							player.setPlayerListName(full + ChatColor.RESET);
						}
			}
			// prefix2 prepends to the result of prefix1 when both are held, so prefixes stack with
			// the later one at the front. Each step can cut more off the end of the name.
			if (player.hasPermission("coloredtablist.prefix2")) {
				final String full = plugin.getConfig().getString("prefix2")
				.replaceAll("(&([a-f0-9]))", "\u00A7$2")
				+ player.getPlayerListName();
		if (full.length() > 12) {
			if (full.length() > 15) {
				player.setPlayerListName(full.substring(0, 16));
			} else {
				player.setPlayerListName(full);
			}
		} else {
			player.setPlayerListName(full + ChatColor.RESET);
		}
			}
			// Like prefix2, this wraps whatever the earlier prefix and color rules produced. The
			// conversion handles only lowercase a-f and digits, so codes such as '&l' or '&C' stay
			// as typed.
			if (player.hasPermission("coloredtablist.prefix3")) {
				final String full = plugin.getConfig().getString("prefix3")
				.replaceAll("(&([a-f0-9]))", "\u00A7$2")
				+ player.getPlayerListName();
		if (full.length() > 12) {
			if (full.length() > 15) {
				player.setPlayerListName(full.substring(0, 16));
			} else {
				player.setPlayerListName(full);
			}
		} else {
			player.setPlayerListName(full + ChatColor.RESET);
		}
			}
			
			if (player.hasPermission("coloredtablist.prefix4")) {
				final String full = plugin.getConfig().getString("prefix4")
				.replaceAll("(&([a-f0-9]))", "\u00A7$2")
				+ player.getPlayerListName();
		if (full.length() > 12) {
			if (full.length() > 15) {
				player.setPlayerListName(full.substring(0, 16));
			} else {
				player.setPlayerListName(full);
			}
		} else {
			player.setPlayerListName(full + ChatColor.RESET);
		}
			}
			
			if (player.hasPermission("coloredtablist.prefix5")) {
				final String full = plugin.getConfig().getString("prefix5")
				.replaceAll("(&([a-f0-9]))", "\u00A7$2")
				+ player.getPlayerListName();
		if (full.length() > 12) {
			if (full.length() > 15) {
				player.setPlayerListName(full.substring(0, 16));
			} else {
				player.setPlayerListName(full);
			}
		} else {
			player.setPlayerListName(full + ChatColor.RESET);
		}
			}
			
			// Last rule in the chain, so its converted text ends up at the very front of the list
			// name.
			if (player.hasPermission("coloredtablist.prefix6")) {
				final String full = plugin.getConfig().getString("prefix6")
				.replaceAll("(&([a-f0-9]))", "\u00A7$2")
				+ player.getPlayerListName();
		if (full.length() > 12) {
			if (full.length() > 15) {
				player.setPlayerListName(full.substring(0, 16));
			} else {
				player.setPlayerListName(full);
			}
		} else {
			player.setPlayerListName(full + ChatColor.RESET);
		}
			}
		}
	}

	// UseGroups - Uses permission groups and Config.yml additions to determine
	// name color and format.
	private void UseGroups(Player player, Configuration config) {
		// Setup the logger so we can output to console.
		final Logger logger = plugin.getLogger();

		// UseNicknames chooses display name or account name here too. The two branches differ only
		// in that choice and in the letters the prefix conversion accepts.
		if (config.getBoolean("UseNicknames", false)) {
			// UseGroups + UseNicknames
			final ConfigurationSection section = config
					.getConfigurationSection("Groups");
			// Without a Groups section there is nothing to match and the current list name is left
			// as it was. Unlike the permission path, this method never resets the name first.
			if (section == null) { return; }
			// getKeys(false) gives only the direct children of Groups, and each one is taken as a
			// group name. Every group the player belongs to rewrites the list name, so the last
			// matching group in the section's key order wins.
			for (String group : section.getKeys(false)) {
				// Membership is checked through the plugin's permission field, once per configured
				// group on every event.
				if (plugin.permission.playerInGroup(player, group)) {
					StringBuilder sb = new StringBuilder();
					// Colors under Groups.<group>.Colors become codes one entry at a time, as with
					// the multi lists. An empty or missing list leaves just the name.
					for (String color : plugin
							.getConfig()
							.getStringList("Groups." + group + ".Colors")) {
						sb.append(ChatColor.getByChar(color));
					}
					sb.append(player.getDisplayName());
					String colorfullName = sb.toString();

					// The try covers the Prefix lookup: getString yields null for a missing
					// Prefix, and calling replaceAll on that throws the NullPointerException
					// handled below.
					try {
						final String prefix = config
								.getString("Groups." + group + ".Prefix")
								.replaceAll("(&([a-f0-9]))", "\u00A7$2");
						// An empty Prefix string counts as no prefix. For example, Prefix
						// '&a[VIP]' becomes 7 characters; with no Colors and the name 'Steve' that
						// makes 12, which gets the reset for 14.
						if (!prefix.isEmpty()) {
							final String prefColName = prefix + colorfullName;
							if (prefColName.length() > 12) {
								if (prefColName.length() > 15) {
									// A long prefix eats into the name: a 7-character prefix plus
									// a 12-character name gives 19, cut to 16, which drops the
									// last three characters of the name.
									final String newplayer = prefColName
											.substring(0, 16);
									player.setPlayerListName(newplayer);
								} else {
									player.setPlayerListName(prefColName);
								}
							} else {
								player.setPlayerListName(prefColName
										+ ChatColor.RESET);
							}
						} else {
							// Without a prefix, the colored name alone goes through the usual
							// three-way length rule.
							if (colorfullName.length() > 12) {
								if (colorfullName.length() > 15) {
									final String newplayer = colorfullName
											.substring(0, 16);
									player.setPlayerListName(newplayer);
								} else {
									player.setPlayerListName(colorfullName);
								}
							} else {
								player.setPlayerListName(colorfullName
										+ ChatColor.RESET);
							}
						}
					} catch (NullPointerException e) {
						// Fallback when Prefix is missing: the colored name alone, cut only if it
						// exceeds 16. Unlike the main path, it never appends a reset.
						player.setPlayerListName(colorfullName.substring(0, Math.min(colorfullName.length(), 16)));
						// Logged on each join and chat by a member of that group, so the warning
						// repeats in the console until a Prefix is added.
						logger.log(Level.WARNING, "Please Check Group: " + group
								+ " in Config. Missing Prefix!");
					}
				}
			}
		} else {
			// UseGroups ONLY
			final ConfigurationSection section = config
					.getConfigurationSection("Groups");
			// Same early exit as the nickname branch: with no Groups section the list name is left
			// untouched.
			if (section == null) { return; }
			for (String group : section.getKeys(false)) {
				if (plugin.permission.playerInGroup(player, group)) {
					StringBuilder sb = new StringBuilder();
					for (String color : plugin
							.getConfig()
							.getStringList("Groups." + group + ".Colors")) {
						sb.append(ChatColor.getByChar(color));
					}
					// The account name replaces the display name; the rest is the same build as
					// the nickname branch.
					sb.append(player.getName());
					String colorfullName = sb.toString();

					try {
						// Here the pattern accepts any lowercase letter after '&', so format codes
						// such as '&l' and '&o' are converted too. The nickname branch converts
						// only a-f and digits.
						final String prefix = config.getString(
								"Groups." + group + ".Prefix").replaceAll(
								"(&([a-z0-9]))", "\u00A7$2");
						// For example, Prefix '&l&c' becomes two codes, 4 characters, before the
						// colored name, and that total decides which length branch is taken below.
						if (!prefix.isEmpty()) {
							final String prefColName = prefix + colorfullName;
							if (prefColName.length() > 12) {
								if (prefColName.length() > 15) {
									final String newplayer = prefColName
											.substring(0, 16);
									player.setPlayerListName(newplayer);
								} else {
									player.setPlayerListName(prefColName);
								}
							} else {
								player.setPlayerListName(prefColName
										+ ChatColor.RESET);
							}
						} else {
							if (colorfullName.length() > 12) {
								if (colorfullName.length() > 15) {
									final String newplayer = colorfullName
											.substring(0, 16);
									player.setPlayerListName(newplayer);
								} else {
									player.setPlayerListName(colorfullName);
								}
							} else {
								player.setPlayerListName(colorfullName
										+ ChatColor.RESET);
							}
						}
					} catch (NullPointerException e) {
						// Same fallback as the nickname branch: the colored account name, cut to
						// at most 16 characters, with no reset.
						player.setPlayerListName(colorfullName.substring(0, Math.min(colorfullName.length(), 16)));
						logger.log(Level.WARNING, "Please Check Group: " + group
								+ " in Config. Missing Prefix!");
					}
				}
			}
		}
	}

}
