/* Stand-in for the Sponge API's CommandSource. */
package org.spongepowered.api.command;

import org.spongepowered.api.text.Text;

public interface CommandSource {
	String getName();

	void sendMessage(Text message);

	boolean hasPermission(String permission);
}
