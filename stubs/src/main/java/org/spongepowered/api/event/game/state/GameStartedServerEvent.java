/* Stand-in for the Sponge API's GameStartedServerEvent. */
package org.spongepowered.api.event.game.state;

public class GameStartedServerEvent {
}
