/* Stand-in for the Sponge API's CommandContext: the parsed arguments by key. */
package org.spongepowered.api.command.args;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.text.Text;

public class CommandContext {
	private final Map<String, List<Object>> args = new LinkedHashMap<>();

	/**
	 * This is package-private here, so only this package's argument elements add values; Sponge's
	 * putArg is public.
	 */
	void putArg(String key, Object value) {
		args.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
	}

	@SuppressWarnings("unchecked")
	public <T> Collection<T> getAll(String key) {
		return (Collection<T>) new ArrayList<>(args.getOrDefault(key, List.of()));
	}

	@SuppressWarnings("unchecked")
	public <T> Optional<T> getOne(String key) {
		List<Object> values = args.getOrDefault(key, List.of());
		return values.size() == 1 ? Optional.of((T) values.get(0)) : Optional.empty();
	}

	public void checkPermission(CommandSource source, String permission) throws CommandException {
		if (!source.hasPermission(permission)) {
			throw new CommandException(Text.of("You do not have permission to use this command!"));
		}
	}
}
