/* Stand-in for the Bukkit API's Player: the members the plug-ins call. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	String getName();

	String getDisplayName();

	String getPlayerListName();

	void setPlayerListName(String name);

	boolean hasPermission(String permission);

	Location getLocation();
}
