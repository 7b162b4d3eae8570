/* Stand-in for the Bukkit API's EventPriority. */
package org.bukkit.event;

public enum EventPriority {
	/**
	 * Bukkit also has LOWEST, LOW, HIGH, HIGHEST and MONITOR.
	 */
	NORMAL
}
