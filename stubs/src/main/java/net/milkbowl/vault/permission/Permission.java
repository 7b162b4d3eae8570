/* Stand-in for Vault's Permission API (no registry serves it); the stand-in server provides it. */
package net.milkbowl.vault.permission;

import org.bukkit.World;
import org.bukkit.entity.Player;

public abstract class Permission {
	public abstract boolean playerInGroup(Player player, String group);

	public abstract String getPrimaryGroup(Player player);

	public abstract boolean has(World world, String player, String permission);
}
