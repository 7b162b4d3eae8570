/* Stand-in for the Bukkit API's Configuration: the root section. */
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
}
