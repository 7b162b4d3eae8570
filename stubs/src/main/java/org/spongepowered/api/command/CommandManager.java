/* Stand-in for the Sponge API's CommandManager: commands by alias. */
package org.spongepowered.api.command;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.spongepowered.api.command.spec.CommandSpec;

public class CommandManager {
	private final Map<String, CommandSpec> commands = new LinkedHashMap<>();

	/**
	 * Nothing is returned here, where Sponge returns the mapping as an Optional.
	 */
	public void register(Object plugin, CommandSpec spec, List<String> aliases) {
		for (String alias : aliases) {
			commands.putIfAbsent(alias.toLowerCase(), spec);
		}
	}

	public CommandSpec get(String alias) {
		return commands.get(alias.toLowerCase());
	}
}
