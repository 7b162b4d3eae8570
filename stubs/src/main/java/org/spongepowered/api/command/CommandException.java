/* Stand-in for the Sponge API's CommandException: its Text is told to the source. */
package org.spongepowered.api.command;

import org.spongepowered.api.text.Text;

public class CommandException extends Exception {
	private static final long serialVersionUID = 1L;
	private final Text text;

	public CommandException(Text text) {
		super(text.toPlain());
		this.text = text;
	}

	public Text getText() {
		return text;
	}
}
