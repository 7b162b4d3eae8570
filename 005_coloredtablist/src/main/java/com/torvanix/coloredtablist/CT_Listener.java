/*
 * Sets a joining player's tab-list name to their name, prefixed with one chat colour or format
 * code chosen by permission nodes. CT_Main registers this listener, after which Bukkit calls
 * PlayerJoin on each join. The checks run in a fixed sequence from aqua to yellow. Every match
 * calls setPlayerListName with a fresh string built from getName, so the codes set here never
 * stack. A player holding none of the nodes keeps the list name they already had.
 */
package com.torvanix.coloredtablist;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class CT_Listener
  implements Listener
{
  private final CT_Main plugin;
  
  public CT_Listener(CT_Main instance)
  {
    this.plugin = instance;
  }
  
  // Each matching permission overwrites the list name, so the last match wins.
  @EventHandler(priority=EventPriority.NORMAL)
  public void PlayerJoin(PlayerJoinEvent event)
  {
    Player player = event.getPlayer();
    if (player.hasPermission("coloredtablist.aqua")) {
      // The code's string form is concatenated directly before the plain name, so an aqua player's
      // entry is the aqua code followed by their name.
      player.setPlayerListName(ChatColor.AQUA + player.getName());
    }
    if (player.hasPermission("coloredtablist.black")) {
      player.setPlayerListName(ChatColor.BLACK + player.getName());
    }
    if (player.hasPermission("coloredtablist.blue")) {
      player.setPlayerListName(ChatColor.BLUE + player.getName());
    }
    if (player.hasPermission("coloredtablist.bold")) {
      // Bold and the other format codes (italic, magic, strikethrough, underline) replace any
      // earlier colour instead of adding to it, because the name is rebuilt from scratch; aqua
      // plus bold yields bold text in the default colour.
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
    // Red is checked after italic and magic, so a player holding red and italic shows plain red.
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
    // Yellow is checked last, so holding it overrides every other node.
    if (player.hasPermission("coloredtablist.yellow")) {
      player.setPlayerListName(ChatColor.YELLOW + player.getName());
    }
  }
}
