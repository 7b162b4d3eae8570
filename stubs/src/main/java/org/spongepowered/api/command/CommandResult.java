/* Stand-in for the Sponge API's CommandResult. */
package org.spongepowered.api.command;

public class CommandResult {
	private final int affectedEntities;

	private CommandResult(int affectedEntities) {
		this.affectedEntities = affectedEntities;
	}

	public static CommandResult empty() {
		return new CommandResult(0);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Only affected entities are kept; Sponge's builder also has success and other counts.
	 */
	public static class Builder {
		private int affectedEntities;

		public Builder affectedEntities(int count) {
			affectedEntities = count;
			return this;
		}

		public CommandResult build() {
			return new CommandResult(affectedEntities);
		}
	}
}
