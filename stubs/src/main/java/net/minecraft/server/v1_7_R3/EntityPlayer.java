/* Stand-in for the Minecraft 1.7 server's EntityPlayer: its connection. */
package net.minecraft.server.v1_7_R3;

public class EntityPlayer {
	public final PlayerConnection playerConnection;

	public EntityPlayer(PlayerConnection playerConnection) {
		this.playerConnection = playerConnection;
	}
}
