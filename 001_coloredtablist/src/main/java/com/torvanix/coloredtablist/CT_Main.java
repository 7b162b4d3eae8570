/*
 * Bukkit plugin entry point. On enable it registers the event listener, binds the coloredtablist
 * command to its executor, looks up a Vault Permission provider and refreshes config defaults. The
 * permission field and the two collections are public state held for the plugin's other classes.
 */
package com.torvanix.coloredtablist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Server;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class CT_Main extends JavaPlugin {
	
	/**
	 * Stays null when no Vault permission provider is registered, so readers must check it before
	 * use.
	 */
	public Permission permission= null;
	/** Each player's list name as last set by CT_ColorPermissions or CT_ColorGroups. */
	public final HashMap<Player, String> listnames = new HashMap<Player, String>();
	/** The tab-list names that CT_Invisibility removes from every online player's list. */
	public final ArrayList<String> hiddenplayers = new ArrayList<String>();
	/**
	 * Built with this plugin at construction, but only receives events once onEnable registers it.
	 */
	private final CT_Listener ct_l = new CT_Listener(this);
    private CT_Commands CT_C;

    
	@Override
	public void onEnable() {
		Server server = getServer();
		
		PluginManager pm = server.getPluginManager();
		pm.registerEvents(ct_l, this);
		
		CT_C= new CT_Commands(this);
		getCommand("coloredtablist").setExecutor(CT_C);
		
		setupPermissions();
		
		this.createConfig();
	}

	@Override
	public void onDisable() {
		
	}
	
	private boolean setupPermissions() {
		RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
		if (permissionProvider != null) {
			permission = permissionProvider.getProvider();
		}
		return (permission != null);
	}
	
	private void createConfig() {
		Logger logger = this.getLogger();
		Configuration config = this.getConfig();
		
		
		String version = this.getDescription().getVersion();
		// A config without ConfigVersion returns this placeholder, which normally differs from the
		// plugin version, so a fresh config gets its defaults written.
		String configversion ="bla";
		configversion = config.getString("ConfigVersion",configversion);
		// Rewrite the defaults whenever the stored version differs from the plugin version
		if(!configversion.equals(version)) {	
			config.set("ConfigVersion", this.getDescription().getVersion());
			// Guarded keys keep existing values, so user settings for UsePermissions and the multi
			// lists survive a version change.
			if(!config.contains("UsePermissions"))
				config.set("UsePermissions",true);

			// The group lists are not guarded: on every version change, edits to Groups.Admin, for
			// example, are replaced by 4 and l.
			config.set("Groups.Member", Arrays.asList("a","o"));
			config.set("Groups.Admin", Arrays.asList("4","l"));		
			if(!config.contains("multi1"))
				config.set("multi1", Arrays.asList("2","o"));		
			if(!config.contains("multi2"))
				config.set("multi2", Arrays.asList("e","l"));			
			if(!config.contains("multi3"))
				config.set("multi3", Arrays.asList("a","o"));
			// Saving only inside this branch leaves the file untouched when the versions match.
			this.saveConfig();
			logger.log(Level.INFO, "Config Updated to Version " + version);
		}	
	
		logger.log(Level.INFO, "Config loaded");
	}
}
