/* Stand-in for the Minecraft 1.7 server's PlayerConnection: packets change what this player sees. */
package net.minecraft.server.v1_7_R3;

import java.util.List;

public class PlayerConnection {
	private final List<String> tabList;

	public PlayerConnection(List<String> tabList) {
		this.tabList = tabList;
	}

	public void sendPacket(PacketPlayOutPlayerInfo packet) {
		tabList.remove(packet.name);
		if (packet.online) {
			tabList.add(packet.name);
		}
	}
}
