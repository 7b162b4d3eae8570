/* Stand-in for the Sponge API's CommandElement: takes its words from the front of the list. */
package org.spongepowered.api.command.args;

import java.util.List;

import org.spongepowered.api.command.CommandException;

public interface CommandElement {
	void parse(List<String> words, CommandContext context) throws CommandException;
}
