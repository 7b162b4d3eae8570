/*
 * Handles the coloredtablist command (label coloredtablist or ctl) for players, and rebuilds the
 * tab-list names of everyone online. onCommand dispatches on the first argument: set writes a
 * value into the plugin configuration and saves it, help and colors print reference text, and
 * reload reloads the configuration. After a reload it recolors every online player through one of
 * two private routines, chosen by the UsePermissions flag. UsePermissions builds each name from
 * permission nodes for single codes, configured code lists and configured prefixes, while
 * UseGroups builds it from the Groups section and the plugin's group lookup. Values written by set
 * reach the tab list only when a later reload runs one of these routines, and both routines keep
 * each list name at 16 characters or fewer.
 */
package com.torvanix.coloredtablist;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * The scratch lists declared below are instance fields, so they persist between invocations on
 * this executor, and each set branch that uses one expects it to start empty.
 */
public class CT_Commands implements CommandExecutor {
	/**
	 * Gives access to the configuration, the server, the logger and the permission field that
	 * UseGroups queries.
	 */
	private final CT_Main plugin;


	public CT_Commands(CT_Main instance) {
		plugin = instance;
	}

	/**
	 * These are scratch buffers for set multi1 through multi6 and set groups. Each collects the
	 * code arguments of one command, is copied into the configuration, and is cleared at the end
	 * of that branch.
	 */
	@SuppressWarnings("all")
	private final ArrayList<String> multi1 = new ArrayList<String>();
	@SuppressWarnings("all")
	private final ArrayList<String> multi2 = new ArrayList<String>();
	@SuppressWarnings("all")
	private final ArrayList<String> multi3 = new ArrayList<String>();
	@SuppressWarnings("all")
	private final ArrayList<String> multi4 = new ArrayList<String>();
	@SuppressWarnings("all")
	private final ArrayList<String> multi5 = new ArrayList<String>();
	@SuppressWarnings("all")
	private final ArrayList<String> multi6 = new ArrayList<String>();
	@SuppressWarnings("all")
	private final ArrayList<String> gcolors = new ArrayList<String>();
	/**
	 * Gold tag followed by a red code, so any reply text appended after it renders red.
	 */
	private final String premsg = ChatColor.GOLD + "[ColoredTablist] " + ChatColor.RED;
	
	/**
	 * Returns false only when no argument is given, or when set lacks its key (or, for prefix1 to
	 * prefix6, its value), which lets Bukkit print the usage. Every other path returns true,
	 * including unknown subcommands and non-player senders, and those get no reply.
	 */
	@SuppressWarnings("all")
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		// The label is compared, not the command name, so either spelling passes; any other label
		// falls straight through to return true.
		if (commandLabel.equalsIgnoreCase("coloredtablist") || commandLabel.equalsIgnoreCase("ctl")) {//COLOREDTABLIST
			// Only players are served; the console and other senders get no output at all.
			if (!(sender instanceof Player)) { 
				return true; 
			} else {
				// This snapshot of online players is taken before any reload and is the list that
				// reload hands to the recoloring routines.
				Player[] players = plugin.getServer().getOnlinePlayers();
				
				//What to do when a Command is entered
				
				/*
				 * args[0] is the main command (1 argument)
				 * args[1] is the subcommand (2 arguments)
				 * args[2] 1st subcommand (3 arguments)
				 */
				
				Configuration config = plugin.getConfig();	// Gets Config
				// Every later args[0] read depends on this guard; with no subcommand, false makes
				// Bukkit show the usage text.
				if (args.length < 1) {
					return false;
				}
				//Reload
				if(args[0].equalsIgnoreCase("reload")){
					// The configuration is fetched again after reloadConfig, so that the routing
					// flag and the recoloring read the reloaded values rather than the reference
					// obtained above.
					plugin.reloadConfig();
					config = plugin.getConfig();
					// The default is true, so a configuration with no UsePermissions key uses
					// permission nodes.
					if(config.getBoolean("UsePermissions", true)){
						UsePermissions(players, config);
					}else{
						UseGroups(players, config);
					}
					sender.sendMessage(premsg + "Reloaded!");
				}	
				//HELP
				if (args[0].equalsIgnoreCase("help")){
					// Help lists only multi1 and prefix1, but the set branch accepts suffixes 1 to
					// 6 for both.
					sender.sendMessage("/ctl help " + ChatColor.GOLD + "= " + ChatColor.YELLOW + "Shows this.");
					sender.sendMessage("/ctl colors " + ChatColor.GOLD + "= " + ChatColor.YELLOW + "Shows available Color-Codes.");					
					sender.sendMessage("/ctl set usepermissions <true/false> " + ChatColor.GOLD +"= " + ChatColor.YELLOW +"If Permissions should be used.");
					sender.sendMessage("/ctl set usenicknames <true/false>" + ChatColor.GOLD +"= " + ChatColor.YELLOW +"If Nicknames should be used." );
					sender.sendMessage("/ctl set multi1 <colors>" + ChatColor.GOLD + "= " + ChatColor.YELLOW + "Sets the Colors for multi<1>.");
					sender.sendMessage("/ctl set prefix1 <prefix>" + ChatColor.GOLD + "= " + ChatColor.YELLOW + "Sets the prefix for prefix<1>.");
					sender.sendMessage("/ctl set groups <group> <colors>" + ChatColor.GOLD + "= " + ChatColor.YELLOW + "Sets the colors for <group>.");
				}
				//SET
				if (args[0].equalsIgnoreCase("set")){
					// matches requires the whole argument to fit the pattern, so prefix1 to
					// prefix6 in any letter case need a third argument. For example, /ctl set
					// prefix3 has two arguments and returns false here, before any args[2] read.
					if (args.length < 2 || (args[1].matches("(?i)prefix[1-6]") && args.length < 3)) {
						return false;
					}
					//UsePermissions
					if (args[1].equalsIgnoreCase("usepermissions")) 
					{
						// A missing value makes args[2] throw IndexOutOfBoundsException, which is
						// caught below to print a usage line. A value other than true or false (in
						// any case) changes nothing and prints nothing.
						try{
							if (args[2].equalsIgnoreCase("true")) {
								config.set("UsePermissions", true);
								// saveConfig writes the change to disk; the tab list itself is
								// rebuilt only by reload.
								plugin.saveConfig();
								sender.sendMessage(premsg + "UsePermissions set to "+ ChatColor.AQUA + "true");	
							}
							if (args[2].equalsIgnoreCase("false")) {
								config.set("UsePermissions", false);
								plugin.saveConfig();
								sender.sendMessage(premsg + "UsePermissions set to "+ ChatColor.AQUA + "false"); 
							}
						}catch(IndexOutOfBoundsException e){
							sender.sendMessage("/coloredtablist config set usepermissions <true/false>");
						}
						
					}
					//UseNicknames
					if(args[1].equalsIgnoreCase("usenicknames"))
					{	 	
						// Same rules as usepermissions: a missing value gives the usage line, and
						// anything other than true or false is ignored.
						try{
							if(args[2].equalsIgnoreCase("true")){
								config.set("UseNicknames", true);
								plugin.saveConfig();
								sender.sendMessage(premsg + "UseNicknames set to "+ ChatColor.AQUA +"true");
							}
							if(args[2].equalsIgnoreCase("false")){
								config.set("UseNicknames", false);
								plugin.saveConfig();
								sender.sendMessage(premsg + "UseNicknames set to "+ ChatColor.AQUA +"false");
							}
						}catch(IndexOutOfBoundsException e){
							sender.sendMessage("/coloredtablist config set usenicknames <true/false>");
						}
					}
					//MULTI
					if (args[1].equalsIgnoreCase("multi1")) {
						// Every argument after the key becomes one code, kept in order; with none,
						// an empty list is stored. Example: /ctl set multi1 a l stores [a, l] and
						// replies with [a, l].
						for (int i = 2; i < args.length; i++) {
							multi1.add(args[i]);
						}
						
						// A copy goes into the configuration, so the clear below does not empty
						// the stored value.
						config.set("multi1", new ArrayList<String>(multi1));
						plugin.saveConfig();
						String colors = ""+multi1.toString();
						sender.sendMessage(premsg + "multi1 Colors set to " + colors); 
						// Clearing leaves the buffer empty for the next set multi1, which appends
						// to whatever it holds.
						multi1.clear();
					}
					// The same flow as multi1, using its own buffer and configuration key; multi3
					// to multi6 repeat it.
					if (args[1].equalsIgnoreCase("multi2")) {
						for (int i = 2; i < args.length; i++) {
							multi2.add(args[i]);
						}
						config.set("multi2", new ArrayList<String>(multi2)); 
						plugin.saveConfig();
						String colors = ""+multi2.toString();
						sender.sendMessage(premsg + "multi2 Colors set to " + colors); 
						multi2.clear();
					}
					if (args[1].equalsIgnoreCase("multi3")) {
						for (int i = 2; i < args.length; i++) {
							multi3.add(args[i]);
						}
						config.set("multi3", new ArrayList<String>(multi3));
						plugin.saveConfig();
						String colors = ""+multi3.toString();
						sender.sendMessage(premsg + "multi3 Colors set to " + colors);
						multi3.clear();
					}
					if (args[1].equalsIgnoreCase("multi4")) {
						for (int i = 2; i < args.length; i++) {
							multi4.add(args[i]);
						}
						config.set("multi4", new ArrayList<String>(multi4));
						plugin.saveConfig();
						String colors = ""+multi4.toString();
						sender.sendMessage(premsg + "multi4 Colors set to " + colors);
						multi4.clear();
					}
					if (args[1].equalsIgnoreCase("multi5")) {
						for (int i = 2; i < args.length; i++) {
							multi5.add(args[i]);
						}
						config.set("multi5", new ArrayList<String>(multi5));
						plugin.saveConfig();
						String colors = ""+multi5.toString();
						sender.sendMessage(premsg + "multi5 Colors set to " + colors); 
						multi5.clear();
					}
					if (args[1].equalsIgnoreCase("multi6")) {
						for (int i = 2; i < args.length; i++) {
							multi6.add(args[i]);
						}
						config.set("multi6", new ArrayList<String>(multi6));
						plugin.saveConfig();
						String colors = ""+multi6.toString();
						sender.sendMessage(premsg + "multi6 Colors set to " + colors); 
						multi6.clear();
					}
					//PREFIXES
					if (args[1].equalsIgnoreCase("prefix1"))
					{
						// Only args[2] is stored, so a prefix typed with spaces keeps just its
						// first word. The & codes in it are converted when names are built, not
						// here.
						config.set("prefix1", args[2]);
						plugin.saveConfig();
						// RESET ends the red from premsg, so the reply shows the prefix text in
						// its own colors.
						sender.sendMessage(premsg + "prefix1 set to " + ChatColor.RESET + args[2]);
					}			
					if (args[1].equalsIgnoreCase("prefix2"))
					{
						config.set("prefix2", args[2]);
						plugin.saveConfig();
						sender.sendMessage(premsg + "prefix2 set to " + ChatColor.RESET + args[2]);
					}
					if (args[1].equalsIgnoreCase("prefix3"))
					{
						config.set("prefix3", args[2]);
						plugin.saveConfig();
						sender.sendMessage(premsg + "prefix3 set to " + ChatColor.RESET + args[2]);
					}
					if (args[1].equalsIgnoreCase("prefix4"))
					{
						config.set("prefix4", args[2]);
						plugin.saveConfig();
						sender.sendMessage(premsg + "prefix4 set to " + ChatColor.RESET + args[2]);
					}
					if (args[1].equalsIgnoreCase("prefix5"))
					{
						config.set("prefix5", args[2]);
						plugin.saveConfig();
						sender.sendMessage(premsg + "prefix5 set to " + ChatColor.RESET + args[2]);
					}
					if (args[1].equalsIgnoreCase("prefix6"))
					{
						config.set("prefix6", args[2]);
						plugin.saveConfig();
						sender.sendMessage(premsg + "prefix6 set to " + ChatColor.RESET + args[2]);
					}
					//GROUPS
					if (args[1].equalsIgnoreCase("Groups")){
						try{
							// Codes start at args[3] because args[2] is the group name. With no
							// group name this loop does nothing, and building the key below reads
							// args[2] and throws the exception handled here. Example: /ctl set
							// groups admin c l sets Groups.admin.Colors to [c, l].
							for (int i = 3; i < args.length; i++){
								gcolors.add(args[i]);
							}
							config.set("Groups." + args[2] + ".Colors", new ArrayList<String>(gcolors));
							plugin.saveConfig();
							String colors = ""+gcolors.toString();
							sender.sendMessage(premsg + "Group " + ChatColor.AQUA + args[2] + ChatColor.RED + " Colors set to " + colors); 
							// On the throwing path nothing was added, so the buffer is empty
							// either way.
							gcolors.clear();
						}catch(IndexOutOfBoundsException e){
							sender.sendMessage("/coloredtablist config set groups <group> <colors>");
						}
					}
				}
				//COLORS
				if(args[0].equalsIgnoreCase("colors") || args[0].equalsIgnoreCase("color") || args[0].equalsIgnoreCase("colours") || args[0].equalsIgnoreCase("colour")){
					// Each line pairs a letter code with a digit code. ChatColor.getByChar gives
					// the formatting value, so the word Result after it shows that effect, and
					// RESET ends it before the second column.
					sender.sendMessage("a = " + ChatColor.getByChar("a") + "Result" + ChatColor.RESET + "   |  "
							+ "0 = " + ChatColor.getByChar("0") + "Result");
					sender.sendMessage("b = " + ChatColor.getByChar("b") + "Result" + ChatColor.RESET + "   |  "
							+ "1 = " + ChatColor.getByChar("1") + "Result");
					sender.sendMessage("c = " + ChatColor.getByChar("c") + "Result" + ChatColor.RESET + "   |  "
							+ "2 = " + ChatColor.getByChar("2") + "Result");
					sender.sendMessage("d = " + ChatColor.getByChar("d") + "Result" + ChatColor.RESET + "   |  "
							+ "3 = " + ChatColor.getByChar("3") + "Result");
					sender.sendMessage("e = " + ChatColor.getByChar("e") + "Result" + ChatColor.RESET + "   |  "
							+ "4 = " + ChatColor.getByChar("4") + "Result");
					sender.sendMessage("f = " + ChatColor.getByChar("f") + "Result" + ChatColor.RESET + "   |  "
							+ "5 = " + ChatColor.getByChar("5") + "Result");
					sender.sendMessage("k = " + ChatColor.getByChar("k") + "Result" + ChatColor.RESET + "   |  "
							+ "6 = " + ChatColor.getByChar("6") + "Result");
					sender.sendMessage("l = " + ChatColor.getByChar("l") + "Result" + ChatColor.RESET + "  |  "
							+ "7 = " + ChatColor.getByChar("7") + "Result");
					sender.sendMessage("m = " + ChatColor.getByChar("m") + "Result" + ChatColor.RESET + "   |  "
							+ "8 = " + ChatColor.getByChar("8") + "Result");
					sender.sendMessage("n = " + ChatColor.getByChar("n") + "Result" + ChatColor.RESET + "   |  "
							+ "9 = " + ChatColor.getByChar("9") + "Result");
					// o has no digit partner, so it gets a line of its own.
					sender.sendMessage("o = " + ChatColor.getByChar("o") + "Result");
				}
			}
		}		
		// Reached by every path that did not return false.
		return true;
	}
	/**
	 * For each player, resets the list name to the plain name and then checks nodes in a fixed
	 * order: single colors and styles, then multi1 to multi6, then prefix1 to prefix6. Each color
	 * or multi match rebuilds the name from the plain name, so the last one granted wins. Prefixes
	 * instead prepend to the name already set, so they stack.
	 */
	private void UsePermissions(Player[] players, Configuration config){

		for (Player player : players) {//Loop through all players
			// Resetting first means a player who lost every node gets the plain name back instead
			// of keeping a stale colored one.
			player.setPlayerListName(player.getName());
			// Every branch shares this length rule, and the two-character code counts toward the
			// length. Above 15 the name is cut to 16 characters, from 13 to 15 it is kept as it
			// is, and at 12 or less RESET is appended, giving at most 14. Example: AQUA plus Steve
			// is 7 characters and becomes §bSteve§r at 9. A 15-letter name gives 17 characters and
			// loses its last letter.
			if (player.hasPermission("coloredtablist.aqua")) { // ColoredTablist AQUA
				String colorname = ChatColor.AQUA + player.getName(); 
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
			if (player.hasPermission("coloredtablist.black")) { // ColoredTablist BLACK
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
			if (player.hasPermission("coloredtablist.blue")) { // ColoredTablist BLUE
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
			// A style such as BOLD is built from the plain name like the colors, so a later color
			// match such as DARK_AQUA replaces the style rather than combining with it.
			if (player.hasPermission("coloredtablist.bold")) { // ColoredTablist BOLD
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
			if (player.hasPermission("coloredtablist.dark_aqua")) { // ColoredTablist DARK_AQUA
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
			if (player.hasPermission("coloredtablist.dark_blue")) { // ColoredTablist DARK_BLUE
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
			if (player.hasPermission("coloredtablist.dark_gray")) { // ColoredTablist DARK_GRAY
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
			if (player.hasPermission("coloredtablist.dark_green")) { // ColoredTablist DARK_GREEN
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
			if (player.hasPermission("coloredtablist.dark_purple")) { // ColoredTablist DARK_PURPLE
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
			if (player.hasPermission("coloredtablist.dark_red")) { // ColoredTablist DARK_RED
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
			if (player.hasPermission("coloredtablist.gold")) { // ColoredTablist GOLD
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
			if (player.hasPermission("coloredtablist.gray")) { // ColoredTablist GRAY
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
			if (player.hasPermission("coloredtablist.green")) { // ColoredTablist GREEN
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
			if (player.hasPermission("coloredtablist.italic")) { // ColoredTablist ITALIC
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
			if (player.hasPermission("coloredtablist.light_purple")) { // ColoredTablist LIGHT_PURPLE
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
			if (player.hasPermission("coloredtablist.magic")) { // ColoredTablist MAGIC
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
			if (player.hasPermission("coloredtablist.red")) { // ColoredTablist RED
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
			if (player.hasPermission("coloredtablist.strikethrough")) { // ColoredTablist STRIKETHROUGH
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
			if (player.hasPermission("coloredtablist.underline")) { // ColoredTablist UNDERLINE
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
			if (player.hasPermission("coloredtablist.white")) { // ColoredTablist WHITE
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
			// YELLOW is the last single-code check, so among these nodes it wins whenever it is
			// granted.
			if (player.hasPermission("coloredtablist.yellow")) { // ColoredTablist YELLOW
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
			//Multi
			if(player.hasPermission("coloredtablist.multi1")){ // ColoredTablist MULTI1
				StringBuilder sb = new StringBuilder();	
				for (String color : plugin.getConfig().getStringList("multi1")){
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
			if(player.hasPermission("coloredtablist.multi2")){ // ColoredTablist MULTI2
				StringBuilder sb = new StringBuilder();
				for (String color : plugin.getConfig().getStringList("multi2")){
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
			if(player.hasPermission("coloredtablist.multi3")){ // ColoredTablist MULTI3
				StringBuilder sb = new StringBuilder();					
				for (String color : plugin.getConfig().getStringList("multi3")){
					sb.append(ChatColor.getByChar(color));
				}
				sb.append(player.getName());
				String colorfullName = sb.toString();
				String playername = colorfullName;
				//Kürzenmachen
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
			if(player.hasPermission("coloredtablist.multi4")){ // ColoredTablist MULTI4 
				StringBuilder sb = new StringBuilder();					
				for (String color : plugin.getConfig().getStringList("multi4")){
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
			if(player.hasPermission("coloredtablist.multi5")){ // ColoredTablist MUTLI5
				StringBuilder sb = new StringBuilder();					
				for (String color : plugin.getConfig().getStringList("multi5")){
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
			if(player.hasPermission("coloredtablist.multi6")){ // ColoredTablist MULTI6
				StringBuilder sb = new StringBuilder();					
				for (String color : plugin.getConfig().getStringList("multi6")){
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
			//PREFIXES
			if (player.hasPermission("coloredtablist.prefix1")) { //PREFIX1
				// Reads the current list name, not the plain name, so the prefix lands in front of
				// any color or earlier prefix already set. The regex turns & plus a-f or 0-9 into
				// a section-sign code. Example: &4[A] becomes §4[A], which is 5 characters; with
				// §bSteve§r (9) the total is 14, so it is kept unchanged. Letters k to o stay as
				// literal &k and so on.
				String full = plugin.getConfig().getString("prefix1").replaceAll("(&([a-f0-9]))", "\u00A7$2") + player.getPlayerListName();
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
			// Each higher prefix is prepended after the lower ones, so several granted prefixes
			// stack with the highest number first, before the 16-character cut trims the end.
			if (player.hasPermission("coloredtablist.prefix2")) { //PREFIX2
				String full = plugin.getConfig().getString("prefix2").replaceAll("(&([a-f0-9]))", "\u00A7$2") + player.getPlayerListName();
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
			if (player.hasPermission("coloredtablist.prefix3")) { //PREFIX3
				String full = plugin.getConfig().getString("prefix3").replaceAll("(&([a-f0-9]))", "\u00A7$2") + player.getPlayerListName();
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
			if (player.hasPermission("coloredtablist.prefix4")) { //PREFIX4
				String full = plugin.getConfig().getString("prefix4").replaceAll("(&([a-f0-9]))", "\u00A7$2") + player.getPlayerListName();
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
			if (player.hasPermission("coloredtablist.prefix5")){ //PREFIX5
				String full = plugin.getConfig().getString("prefix5").replaceAll("(&([a-f0-9]))", "\u00A7$2") + player.getPlayerListName();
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
			if (player.hasPermission("coloredtablist.prefix6")) { //PREFIX6
				String full = plugin.getConfig().getString("prefix6").replaceAll("(&([a-f0-9]))", "\u00A7$2") + player.getPlayerListName();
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
	/**
	 * Recolors players from the Groups section. Each top-level group key is checked for each
	 * player through the plugin's permission field, and each matching group rebuilds the name from
	 * that group's Colors list and Prefix. With several matches, the last key in iteration order
	 * wins. Unlike UsePermissions, the name is not reset first, so a player in no listed group
	 * keeps the current list name.
	 */
	private void UseGroups(Player[] players, Configuration config){
		ConfigurationSection groupcfg = config.getConfigurationSection("Groups");
		// With no Groups section there is nothing to recolor, and names stay as they are.
		if (groupcfg == null) { return; }
		// Fetched once, for the missing-prefix warnings below.
		Logger logger = plugin.getLogger();
		for(Player player : players){
			// getKeys(false) yields only direct children, which are the group names, not their
			// Colors or Prefix entries.
			for(String group : groupcfg.getKeys(false)){
				if(plugin.permission.playerInGroup(player, group)){
					StringBuilder sb = new StringBuilder();	
					// A group with no Colors gives an empty list, leaving the plain name.
					for (String color : config.getStringList("Groups."+group+".Colors")){
						sb.append(ChatColor.getByChar(color));
					}
					sb.append(player.getName());
					String colorfullName = sb.toString();	
					try{
						// This regex accepts a-z, so formatting codes such as &l are converted
						// here too. A missing Prefix makes getString return null, and the
						// resulting NullPointerException from replaceAll is caught below.
						String prefix = config.getString("Groups."+group+".Prefix").replaceAll("(&([a-z0-9]))", "\u00A7$2");
						// An empty prefix falls back to the colored name alone; both paths use the
						// same 12, 15 and 16 character rule as UsePermissions.
						if(!(prefix.isEmpty())){
							String prefColName = prefix+colorfullName;
							if (prefColName.length() > 12) {
								if (prefColName.length() > 15) {
									String newplayer = prefColName.substring(0, 16);
									player.setPlayerListName(newplayer);
								} else {
									player.setPlayerListName(prefColName);
								}
							} else {
								player.setPlayerListName(prefColName + ChatColor.RESET);
							}
						}else{
							if (colorfullName.length() > 12) {
								if (colorfullName.length() > 15) {
									String newplayer = colorfullName.substring(0, 16);
									player.setPlayerListName(newplayer);
								} else {
									player.setPlayerListName(colorfullName);
								}
							} else {
								player.setPlayerListName(colorfullName + ChatColor.RESET);
							}
						}
					}catch(NullPointerException e){
						// With no prefix, the colored name is cut to at most 16 characters through
						// Math.min, so shorter names stay whole but get no RESET. The warning is
						// logged for each matching player on each reload.
						player.setPlayerListName(colorfullName.substring(0, Math.min(colorfullName.length(), 16)));
						logger.log(Level.WARNING, "Please Check Group: " + group + " in Config. Missing Prefix!");
					}
				}
			}
		}
	}
}
