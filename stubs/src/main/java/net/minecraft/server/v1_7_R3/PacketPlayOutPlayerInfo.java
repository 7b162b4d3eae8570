/* Stand-in for the Minecraft 1.7 server's player-info packet: adds or removes a tab-list entry. */
package net.minecraft.server.v1_7_R3;

public class PacketPlayOutPlayerInfo {
	final String name;
	final boolean online;

	/**
	 * The ping is dropped, while the 1.7 packet carries it to the client.
	 */
	public PacketPlayOutPlayerInfo(String name, boolean online, int ping) {
		this.name = name;
		this.online = online;
	}
}
