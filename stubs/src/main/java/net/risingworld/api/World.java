/* Stand-in for the game server's plugin API (see README): the world the server runs. */
package net.risingworld.api;

public final class World {

    private static String name;

    private World() {
    }

    public static String getName() {
        return name;
    }

    /** Set by the host before the plugin is enabled. */
    public static void setName(String worldName) {
        name = worldName;
    }
}
