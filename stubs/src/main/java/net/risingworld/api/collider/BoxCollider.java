/* Stand-in for the game server's plugin API (see README): a box that players collide with. */
package net.risingworld.api.collider;

public class BoxCollider {

    private final float x, y, z;

    public BoxCollider(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return "box " + x + " x " + y + " x " + z;
    }
}
