/*
 * Sets each player's entry in the player (tab) list to their name prefixed with chat colour or
 * format codes, and recomputes it whenever the player joins or sends a chat message. Both event
 * handlers read the plugin configuration and pick one of two strategies: permission nodes of the
 * form coloredtablist.<style>, or membership in groups listed under the "Groups" section. Both
 * strategies use the display name when "UseNicknames" is true and the account name otherwise. Both
 * apply the same length rule: a 12-character threshold and a 16-character cap. Every matching
 * permission or group sets the list name again, so the last match in checking order decides it.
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

/**
 * Holds no state beyond the plugin reference, and nothing is cached between events, so each event
 * reads the configuration afresh.
 */
public class CT_Listener
  implements Listener
{
  /**
   * Plugin instance that supplies the configuration and, in the group strategy, the permission
   * field used for group lookups.
   */
  private final CT_Main plugin;

  /**
   * The annotated handlers run only once this listener is registered with the server's plugin
   * manager; the constructor itself only stores the instance.
   */
  public CT_Listener(CT_Main instance)
  {
    this.plugin = instance;
  }

  /**
   * Runs on each join so the player has a styled list name from the start of the session.
   */
  @EventHandler(priority=EventPriority.NORMAL)
  public void PlayerJoin(PlayerJoinEvent event)
  {
    Player player = event.getPlayer();
    Configuration config = this.plugin.getConfig();
    // A missing key defaults to true, so without any configuration the permission-node strategy is
    // used.
    if (this.plugin.getConfig().getBoolean("UsePermissions", true))
    {
      UsePermissions(player, config);
    }
    else
    {
      // The group strategy depends on the plugin's permission field and on the Groups section; see
      // UseGroups.
      UseGroups(player, config);
    }
  }

  /**
   * Repeats the join logic on every chat message, so a permission, group or config change reaches
   * the list name the next time the player chats, without rejoining.
   */
  @EventHandler(priority=EventPriority.NORMAL)
  public void PlayerChat(PlayerChatEvent event)
  {
    Player player = event.getPlayer();

    Configuration config = this.plugin.getConfig();
    if (config.getBoolean("UsePermissions", true))
    {
      UsePermissions(player, config);
    }
    else
    {
      UseGroups(player, config);
    }
  }
  /**
   * Tests 24 permission nodes in a fixed order: 21 single styles, then multi1, multi2 and multi3.
   * The nodes are not exclusive, and every granted node sets the list name again. A player holding
   * both aqua and red ends up red, and one holding any multi node ends up with the last granted
   * multi style. A player holding none keeps whatever list name was set before.
   */
  private void UsePermissions(Player player, Configuration config) {
    // Defaults to false, so the account name is used unless nicknames are explicitly enabled in
    // the configuration.
    if (config.getBoolean("UseNicknames", false))
    {
      if (player.hasPermission("coloredtablist.aqua"))
      {
        // ChatColor's string form is the section sign plus one code character, so the prefix adds
        // 2 characters to the name.
        String playername = ChatColor.AQUA + player.getDisplayName();
        // Worked example: "Steve" becomes 7 characters, not over 12, so the else branch appends a
        // reset code for 9 characters in total. A 15-character name becomes 17, over 12, and is
        // cut to its first 16 characters, dropping the name's last character. An 11-character name
        // becomes 13, over 12 but within 16, so it is kept whole but gets no reset.
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          // The reset is only appended when the string is 12 characters or fewer before it, so the
          // final value stays within 14 characters.
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.black"))
      {
        String playername = ChatColor.BLACK + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.blue"))
      {
        String playername = ChatColor.BLUE + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      // Bold is a format code, not a colour. Because each match overwrites the name, a player
      // granted bold and a colour gets only whichever is checked later, not both.
      if (player.hasPermission("coloredtablist.bold"))
      {
        String playername = ChatColor.BOLD + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.dark_aqua"))
      {
        String playername = ChatColor.DARK_AQUA + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.dark_blue"))
      {
        String playername = ChatColor.DARK_BLUE + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.dark_gray"))
      {
        String playername = ChatColor.DARK_GRAY + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.dark_green"))
      {
        String playername = ChatColor.DARK_GREEN + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.dark_purple"))
      {
        String playername = ChatColor.DARK_PURPLE + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.dark_red"))
      {
        String playername = ChatColor.DARK_RED + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.gold"))
      {
        String playername = ChatColor.GOLD + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.gray"))
      {
        String playername = ChatColor.GRAY + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.green"))
      {
        String playername = ChatColor.GREEN + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.italic"))
      {
        String playername = ChatColor.ITALIC + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.light_purple"))
      {
        String playername = ChatColor.LIGHT_PURPLE + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      // Magic makes the client draw the name as scrambled, constantly changing characters.
      if (player.hasPermission("coloredtablist.magic"))
      {
        String playername = ChatColor.MAGIC + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.red"))
      {
        String playername = ChatColor.RED + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.strikethrough"))
      {
        String playername = ChatColor.STRIKETHROUGH + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.underline"))
      {
        String playername = ChatColor.UNDERLINE + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.white"))
      {
        String playername = ChatColor.WHITE + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      // Yellow is the last single style checked, so it overrides every other single style the
      // player holds; only the multi nodes below can override it.
      if (player.hasPermission("coloredtablist.yellow"))
      {
        String playername = ChatColor.YELLOW + player.getDisplayName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      // Multi nodes build the prefix from a configured string list instead of one fixed ChatColor,
      // which is the only way in this strategy to combine a colour with a format.
      if (player.hasPermission("coloredtablist.multi1"))
      {
        StringBuilder sb = new StringBuilder();

        // Each entry of the "multi1" list is looked up by its code character. A missing key yields
        // an empty list, which gives no prefix and leaves the bare name.
        for (String color : this.plugin.getConfig().getStringList("multi1"))
        {
          sb.append(ChatColor.getByChar(color));
        }
        // The name is appended after all the codes so that every code applies to the whole name.
        sb.append(player.getDisplayName());

        // Worked example: multi1 set to ["a", "l"] gives a 4-character prefix; with "Steve" that
        // makes 9 characters, so a reset is added. Each code adds 2 characters, so longer lists
        // push more names past the 12 and 16 limits.
        String colorfullName = sb.toString();
        String playername = colorfullName;
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else
          player.setPlayerListName(playername + ChatColor.RESET);
      }
      // multi2 is checked after multi1 and overrides it when both are granted.
      if (player.hasPermission("coloredtablist.multi2"))
      {
        StringBuilder sb = new StringBuilder();

        for (String color : this.plugin.getConfig().getStringList("multi2"))
        {
          sb.append(ChatColor.getByChar(color));
        }
        // Entries of the multi2 list map to ChatColor by code character, the same way as for
        // multi1.
        sb.append(player.getDisplayName());

        String colorfullName = sb.toString();
        String playername = colorfullName;
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else
          player.setPlayerListName(playername + ChatColor.RESET);
      }
      // Returning here ends the method, because the multi3 block is the last step of the nickname
      // branch and the else branch is not reached from here.
      if (!player.hasPermission("coloredtablist.multi3")) return;
      StringBuilder sb = new StringBuilder();

      for (String color : this.plugin.getConfig().getStringList("multi3"))
      {
        sb.append(ChatColor.getByChar(color));
      }
      sb.append(player.getDisplayName());

      String colorfullName = sb.toString();
      String playername = colorfullName;
      if (playername.length() > 12)
        player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
      else {
        player.setPlayerListName(playername + ChatColor.RESET);
      }
    }
    else
    {
      // Account-name branch: same node order and same length rule as above, but with getName
      // instead of the display name.
      if (player.hasPermission("coloredtablist.aqua"))
      {
        String playername = ChatColor.AQUA + player.getName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.black"))
      {
        String playername = ChatColor.BLACK + player.getName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.blue"))
      {
        String playername = ChatColor.BLUE + player.getName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.bold"))
      {
        String playername = ChatColor.BOLD + player.getName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.dark_aqua"))
      {
        String playername = ChatColor.DARK_AQUA + player.getName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.dark_blue"))
      {
        String playername = ChatColor.DARK_BLUE + player.getName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.dark_gray"))
      {
        String playername = ChatColor.DARK_GRAY + player.getName();
        if (playername.length() >12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.dark_green"))
      {
        String playername = ChatColor.DARK_GREEN + player.getName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.dark_purple"))
      {
        String playername = ChatColor.DARK_PURPLE + player.getName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.dark_red"))
      {
        String playername = ChatColor.DARK_RED + player.getName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.gold"))
      {
        String playername = ChatColor.GOLD + player.getName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.gray"))
      {
        String playername = ChatColor.GRAY + player.getName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.green"))
      {
        String playername = ChatColor.GREEN + player.getName();
        if (playername.length()> 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.italic"))
      {
        String playername = ChatColor.ITALIC + player.getName();
        if (playername.length() >12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.light_purple"))
      {
        String playername = ChatColor.LIGHT_PURPLE + player.getName();
        if (playername.length() >12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      // Magic makes the client draw the account name as scrambled, changing characters.
      if (player.hasPermission("coloredtablist.magic"))
      {
        String playername = ChatColor.MAGIC + player.getName();
        if (playername.length() >12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.red"))
      {
        String playername = ChatColor.RED + player.getName();
        if (playername.length() >12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.strikethrough"))
      {
        String playername = ChatColor.STRIKETHROUGH + player.getName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.underline"))
      {
        String playername = ChatColor.UNDERLINE + player.getName();
        if (playername.length() > 12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.white"))
      {
        String playername = ChatColor.WHITE + player.getName();
        if (playername.length() >12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.yellow"))
      {
        String playername = ChatColor.YELLOW + player.getName();
        if (playername.length() >12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      // Reads the same multi1 list as the nickname branch, so both branches share the configured
      // codes.
      if (player.hasPermission("coloredtablist.multi1"))
      {
        StringBuilder sb = new StringBuilder();

        for (String color : this.plugin.getConfig().getStringList("multi1"))
        {
          sb.append(ChatColor.getByChar(color));
        }
        // Codes come first and the account name after, so the codes style the whole name.
        sb.append(player.getName());

        String colorfullName = sb.toString();
        String playername = colorfullName;
        if (playername.length() >12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }

      }

      if (player.hasPermission("coloredtablist.multi2"))
      {
        StringBuilder sb = new StringBuilder();

        for (String color : this.plugin.getConfig().getStringList("multi2"))
        {
          sb.append(ChatColor.getByChar(color));
        }
        sb.append(player.getName());

        String colorfullName = sb.toString();
        String playername = colorfullName;
        if (playername.length() >12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else {
          player.setPlayerListName(playername + ChatColor.RESET);
        }
      }
      // multi3 is the last node checked in this branch, so it overrides every other granted style.
      if (player.hasPermission("coloredtablist.multi3"))
      {
        StringBuilder sb = new StringBuilder();

        for (String color : this.plugin.getConfig().getStringList("multi3"))
        {
          sb.append(ChatColor.getByChar(color));
        }
        sb.append(player.getName());

        String colorfullName = sb.toString();
        String playername = colorfullName;
        // Worked example: a 3-code prefix (6 characters) plus a 7-character name gives 13, which
        // is over 12 but within 16, so it is kept whole without a reset.
        if (playername.length() >12)
          player.setPlayerListName(playername.substring(0, Math.min(playername.length(), 16)));
        else
          player.setPlayerListName(playername + ChatColor.RESET);
      }
    }
  }

  /**
   * Colours come from the "Groups" section. Each key is a group name that maps to a list of colour
   * codes. Without the section no name is set.
   */
  private void UseGroups(Player player, Configuration config)
  {
    // The nickname and account-name variants differ only in which name is appended after the
    // group's codes.
    if (config.getBoolean("UseNicknames", false))
    {
      ConfigurationSection section = config.getConfigurationSection("Groups");
      if (section == null)
        return;

      // getKeys(false) yields only the direct children of Groups, so each key is one group name;
      // nested keys are not walked.
      for (String group : section.getKeys(false))
      {
        // Membership is checked through the plugin's permission field for each configured group. A
        // player in several groups gets the style of the last matching group, in the order getKeys
        // returns them.
        if (this.plugin.permission.playerInGroup(player, group))
        {
          StringBuilder sb = new StringBuilder();

          // The colour list path is "Groups." plus the group name; for example, a key named admin
          // reads Groups.admin.
          for (String color : this.plugin.getConfig().getStringList("Groups." + group))
          {
            sb.append(ChatColor.getByChar(color));
          }
          sb.append(player.getDisplayName());

          String colorfullName = sb.toString();

          // Same threshold and cap as the permission strategy: a string over 12 characters is cut
          // to at most 16 with no reset, otherwise a reset is appended.
          if (colorfullName.length() > 12)
          {
            String newplayer = colorfullName.substring(0, Math.min(colorfullName.length(), 16));
            player.setPlayerListName(newplayer);
          }
          else {
            player.setPlayerListName(colorfullName + ChatColor.RESET);
          }
        }
      }

      // This return stops the account-name loop below from running and overwriting the nickname
      // result.
      return;
    }

    // The account-name path looks up the same Groups section and also stops when it is absent.
    ConfigurationSection section = config.getConfigurationSection("Groups");
    if (section == null)
      return;

    for (String group : section.getKeys(false))
    {
      if (this.plugin.permission.playerInGroup(player, group))
      {
        StringBuilder sb = new StringBuilder();

        for (String color : this.plugin.getConfig().getStringList("Groups." + group))
        {
          sb.append(ChatColor.getByChar(color));
        }
        // The only difference from the nickname loop: the account name is used, so nicknames never
        // reach the list in this mode.
        sb.append(player.getName());

        String colorfullName = sb.toString();

        if (colorfullName.length() > 12)
        {
          String newplayer = colorfullName.substring(0, Math.min(colorfullName.length(), 16));
          player.setPlayerListName(newplayer);
        }
        else {
          player.setPlayerListName(colorfullName + ChatColor.RESET);
        }
      }
    }
  }
}
