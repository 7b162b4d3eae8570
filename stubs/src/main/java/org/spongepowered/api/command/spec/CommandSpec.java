/* Stand-in for the Sponge API's CommandSpec: permission, arguments and executor of a command. */
package org.spongepowered.api.command.spec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.args.CommandContext;
import org.spongepowered.api.command.args.CommandElement;
import org.spongepowered.api.text.Text;

public class CommandSpec {
	private final Builder spec;

	private CommandSpec(Builder spec) {
		this.spec = spec;
	}

	public static Builder builder() {
		return new Builder();
	}

	/** Checks the permission, parses the words and runs the executor. */
	public CommandResult process(CommandSource source, List<String> words) throws CommandException {
		if (spec.permission != null && !source.hasPermission(spec.permission)) {
			throw new CommandException(Text.of("You do not have permission to use this command!"));
		}
		List<String> rest = new ArrayList<>(words);
		CommandContext context = new CommandContext();
		for (CommandElement element : spec.arguments) {
			element.parse(rest, context);
		}
		if (!rest.isEmpty()) {
			throw new CommandException(Text.of("Too many arguments!"));
		}
		return spec.executor.execute(source, context);
	}

	public static class Builder {
		private String permission;
		private List<CommandElement> arguments = List.of();
		private CommandExecutor executor;

		public Builder permission(String permission) {
			this.permission = permission;
			return this;
		}

		/**
		 * The description is dropped here, where Sponge keeps it for help.
		 */
		public Builder description(Text description) {
			return this;
		}

		public Builder arguments(CommandElement... arguments) {
			this.arguments = Arrays.asList(arguments);
			return this;
		}

		public Builder executor(CommandExecutor executor) {
			this.executor = executor;
			return this;
		}

		/**
		 * No executor is required here, while Sponge's build throws without one.
		 */
		public CommandSpec build() {
			return new CommandSpec(this);
		}
	}
}
