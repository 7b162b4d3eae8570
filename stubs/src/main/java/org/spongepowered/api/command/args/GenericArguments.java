/* Stand-in for the Sponge API's GenericArguments: one word, an online player, or optional. */
package org.spongepowered.api.command.args;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.entity.living.player.Player;
import org.spongepowered.api.text.Text;

public final class GenericArguments {
	/** The stand-in server's online players by name, set when it starts. */
	public static Function<String, Player> onlinePlayers = name -> null;

	private GenericArguments() {
	}

	private static String take(List<String> words, Text key) throws CommandException {
		if (words.isEmpty()) {
			throw new CommandException(Text.of("Not enough arguments! Usage: <", key, ">"));
		}
		return words.remove(0);
	}

	public static CommandElement string(Text key) {
		return (words, context) -> context.putArg(key.toPlain(), take(words, key));
	}

	/**
	 * Only an exact name given to onlinePlayers matches here; Sponge also matches name patterns
	 * and selectors.
	 */
	public static CommandElement player(Text key) {
		return (words, context) -> {
			String name = take(words, key);
			Player player = onlinePlayers.apply(name);
			if (player == null) {
				throw new CommandException(Text.of("No values matching pattern '", name, "' present for ", key, "!"));
			}
			context.putArg(key.toPlain(), player);
		};
	}

	public static CommandElement optional(CommandElement element) {
		return (words, context) -> {
			List<String> before = new ArrayList<>(words);
			try {
				element.parse(words, context);
			} catch (CommandException e) {
				words.clear();
				words.addAll(before);
			}
		};
	}
}
