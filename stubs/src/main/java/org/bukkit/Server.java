/* Stand-in for the Bukkit API's Server, with the old Player[] getOnlinePlayers(). */
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {
	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	Player[] getOnlinePlayers();

	Player getPlayer(String name);
}
