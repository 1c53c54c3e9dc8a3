/*
 * Converts a Vector3f into an int array {x, y, z}; each cast truncates toward zero, so -2.7
 * becomes -2.
 */
package MideTro;

import net.risingworld.api.Plugin;
import net.risingworld.api.utils.Vector3f;

public class PortalUtils {

    private Plugin plugin;


    public PortalUtils(Plugin plugin) {
        this.plugin = plugin;
    }

    public int[] convertVectorToInt(Vector3f vector3f){
        int x = (int) vector3f.x;
        int y = (int) vector3f.y;
        int z = (int) vector3f.z;
        return new int[]{x,y,z};
    }
}
