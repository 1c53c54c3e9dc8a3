/* Stand-in for the game server's plugin API (see README): an image file. */
package net.risingworld.api.assets;

import java.nio.file.Files;
import java.nio.file.Paths;

public class TextureAsset {

    private final String path;

    private TextureAsset(String path) {
        this.path = path;
    }

    public static TextureAsset loadFromFile(String path) {
        if (!Files.isRegularFile(Paths.get(path))) {
            throw new IllegalArgumentException("texture not found: " + path);
        }
        return new TextureAsset(path);
    }
}
