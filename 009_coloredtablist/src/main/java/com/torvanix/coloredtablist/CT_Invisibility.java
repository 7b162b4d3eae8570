/*
 * Hides each entry in the plugin's hidden-player list from every online player's tab list by
 * sending each viewer one removal packet per entry.
 */
package com.torvanix.coloredtablist;

import net.minecraft.server.v1_7_R3.PacketPlayOutPlayerInfo;

import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class CT_Invisibility {
	public static void invisiblePlayer(CT_Main plugin) {
		for (Player player : plugin.getServer().getOnlinePlayers())
		{
		
			// The cast reaches the server-side handle, whose connection can send raw packets.
			CraftPlayer cplayer = (CraftPlayer)player;
							for (int index = 0; index < plugin.hiddenplayers.size(); index++) {
								// online = false removes this entry from the viewer's tab list
								PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(plugin.hiddenplayers.get(index), false, 9999);
								
								cplayer.getHandle().playerConnection.sendPacket(packet);
							}
		}
	}
}
