/* Stand-in for the game server's plugin API (see README): the keys a plugin can listen for. */
package net.risingworld.api.utils;

public enum Key {
    U
}
