/* Stand-in for the game server's plugin API (see README): a prefab placed in a player's world. */
package net.risingworld.api.worldelements;

import net.risingworld.api.assets.PrefabAsset;
import net.risingworld.api.collider.BoxCollider;
import net.risingworld.api.utils.Vector3f;

public class Prefab {

    private final PrefabAsset asset;
    private int layer;
    private float[] scale;
    private Vector3f position;
    private BoxCollider collider;
    private boolean colliderVisible;

    public Prefab(PrefabAsset asset) {
        this.asset = asset;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setLocalScale(float x, float y, float z) {
        scale = new float[] {x, y, z};
    }

    public void setLocalPosition(Vector3f position) {
        this.position = position;
    }

    public void setCollider(BoxCollider collider) {
        this.collider = collider;
    }

    public void setColliderVisible(boolean visible) {
        colliderVisible = visible;
    }

    @Override
    public String toString() {
        return asset + " at " + position + ", collider " + (collider == null ? "none" : collider + (colliderVisible ? " (visible)" : " (hidden)"));
    }
}
