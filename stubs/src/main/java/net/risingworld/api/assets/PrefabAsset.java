/* Stand-in for the game server's plugin API (see README): a prefab of an asset bundle. */
package net.risingworld.api.assets;

public class PrefabAsset {

    private final AssetBundle bundle;
    private final String name;

    private PrefabAsset(AssetBundle bundle, String name) {
        this.bundle = bundle;
        this.name = name;
    }

    public static PrefabAsset loadFromAssetBundle(AssetBundle bundle, String name) {
        return new PrefabAsset(bundle, name);
    }

    @Override
    public String toString() {
        return name;
    }
}
