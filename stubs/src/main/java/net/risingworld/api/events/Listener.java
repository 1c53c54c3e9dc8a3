/* Stand-in for the game server's plugin API (see README): an object whose @EventMethod methods get events. */
package net.risingworld.api.events;

public interface Listener {
}
