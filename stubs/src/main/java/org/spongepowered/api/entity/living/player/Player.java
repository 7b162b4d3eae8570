/* Stand-in for the Sponge API's Player: a command source with a tab list. */
package org.spongepowered.api.entity.living.player;

import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.entity.living.player.tab.TabList;

public interface Player extends CommandSource {
	TabList getTabList();
}
