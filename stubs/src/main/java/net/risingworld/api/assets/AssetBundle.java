/* Stand-in for the game server's plugin API (see README): a file of prefabs. */
package net.risingworld.api.assets;

import java.nio.file.Files;
import java.nio.file.Paths;

public class AssetBundle {

    private final String path;

    private AssetBundle(String path) {
        this.path = path;
    }

    public static AssetBundle loadFromFile(String path) {
        if (!Files.isRegularFile(Paths.get(path))) {
            throw new IllegalArgumentException("asset bundle not found: " + path);
        }
        return new AssetBundle(path);
    }
}
