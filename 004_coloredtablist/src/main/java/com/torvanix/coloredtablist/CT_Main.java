/*
 * Plugin entry point that, on enable, registers the listener built at construction for events and
 * wires a new CT_Commands as the executor of the coloredtablist command.
 */
package com.torvanix.coloredtablist;

import org.bukkit.Server;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CT_Main extends JavaPlugin {
	
	private final CT_Listener ct_l = new CT_Listener(this);
	private CT_Commands CT_C;
	
	@Override
	public void onEnable() {
		
		//Register Events
		final Server server = this.getServer();
		final PluginManager pm = server.getPluginManager();
		pm.registerEvents(this.ct_l, this);
		
		//Register Commands
		this.CT_C = new CT_Commands(this);
		this.getCommand("coloredtablist").setExecutor(this.CT_C);
		
	}

	@Override
	public void onDisable() {
		
	}

}
