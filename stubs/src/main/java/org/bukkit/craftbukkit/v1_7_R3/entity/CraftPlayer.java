/*
 * Stand-in for CraftBukkit 1.7's CraftPlayer: the stand-in server's players. Each keeps the tab
 * list it sees; a list-name change replaces the old entry in every player's list, as the 1.7
 * server's player-info packets do.
 */
package org.bukkit.craftbukkit.v1_7_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import net.minecraft.server.v1_7_R3.EntityPlayer;
import net.minecraft.server.v1_7_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_7_R3.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	private final String name;
	public final Set<String> permissions;
	private final Collection<CraftPlayer> online;
	private final World world;
	public final List<String> tabList = new ArrayList<>();
	private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(tabList));
	private String displayName;
	private String listName;

	public CraftPlayer(String name, Set<String> permissions, Collection<CraftPlayer> online, World world) {
		this.name = name;
		this.permissions = permissions;
		this.online = online;
		this.world = world;
		this.displayName = name;
		this.listName = name;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("to " + name + ": " + message);
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public String getPlayerListName() {
		return listName;
	}

	/**
	 * A null name throws here, where CraftBukkit uses the player's name instead, and a name
	 * another player already has is not rejected as CraftBukkit does.
	 */
	@Override
	public void setPlayerListName(String name) {
		if (name.equals(listName)) {
			return;
		}
		if (name.length() > 16) {
			throw new IllegalArgumentException("Player list names can only be a maximum of 16 characters long");
		}
		for (CraftPlayer viewer : online) {
			viewer.handle.playerConnection.sendPacket(new PacketPlayOutPlayerInfo(listName, false, 0));
			viewer.handle.playerConnection.sendPacket(new PacketPlayOutPlayerInfo(name, true, 0));
		}
		listName = name;
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public Location getLocation() {
		return new Location(world);
	}
}
