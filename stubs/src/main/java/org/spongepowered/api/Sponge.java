/* Stand-in for the Sponge API's Sponge: the command manager of the stand-in server. */
package org.spongepowered.api;

import org.spongepowered.api.command.CommandManager;

public final class Sponge {
	private static final CommandManager COMMAND_MANAGER = new CommandManager();

	private Sponge() {
	}

	public static CommandManager getCommandManager() {
		return COMMAND_MANAGER;
	}
}
