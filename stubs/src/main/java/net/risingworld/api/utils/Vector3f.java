/* Stand-in for the game server's plugin API (see README): a position; toString and fromString read each other back. */
package net.risingworld.api.utils;

public class Vector3f {

    public float x;
    public float y;
    public float z;

    public Vector3f() {
    }

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Reads a value written by toString into this vector. */
    public Vector3f fromString(String text) {
        String[] parts = text.replaceAll("[()\\s]", "").split(",");
        x = Float.parseFloat(parts[0]);
        y = Float.parseFloat(parts[1]);
        z = Float.parseFloat(parts[2]);
        return this;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
