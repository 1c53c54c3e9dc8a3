/*
 * Stores and queries portal records in a per-world SQLite file, portals.db under the plugin path
 * and the world name, and turns stored rows back into in-world portal prefabs for a player. Each
 * method opens a connection to that same path on its own, and creatDb creates the table that the
 * other queries need. Rows are keyed by the integer triple from PortalUtils.convertVectorToInt,
 * held in px, py and pz, so lookup, update and delete all match on the cell the player stands in.
 * The full vector is kept as text so the prefab can be rebuilt at its exact spot.
 */
package MideTro;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.risingworld.api.Plugin;
import net.risingworld.api.World;
import net.risingworld.api.database.Database;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.worldelements.Prefab;

public class DbHandler extends UIElement {

    private Plugin plugin;

    public DbHandler(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Read once when the handler is built, so every path this instance forms uses the world name
     * current at that moment.
     */
    String WorldName = World.getName();

    /**
     * Creates the portals table if it is absent, and try-with-resources closes this connection
     * afterwards. The flags ispublic, ishidden and portassist are integers that the rest of the
     * code reads as 1 for on and 0 for off.
     */
    public void creatDb() {
/////////////////////////////////CREATE THE PORTALS DATABASE////////////////////////////////////////////////////////
        try (Database portals = plugin.getSQLiteConnection(plugin.getPath() + "/" + WorldName + "/portals.db")) {
///////////////////////////////////IF THE TABLE DOES NOT EXIST CREATE A NEW TABLE//////////////////////////////////
            portals.execute("CREATE TABLE IF NOT EXISTS `portals` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playerid` BIGINT, `position` VARCHAR(255), `ispublic` INTEGER, `px` INTEGER, `py` INTEGER, `pz` INTEGER, `name` VARCHAR(255), `about` VARCHAR(255),`variation` INTEGER, `ishidden` INTEGER, `portassist` INTEGER)");
            System.out.println("portals.db loaded");
        }
    }

    /**
     * Sends the player one prefab for each row they own plus each row with ispublic 1, so other
     * players' public portals are shown too. The position text is parsed with Vector3f.fromString,
     * which reverses the toString written by saveToDb. The hidden, public and assist flags go to
     * createPortal to build the prefab. An SQLException is logged, and prefabs already added stay
     * with the player.
     */
    public void loadFromDb(Player player, Long playerid) {
/////////////////////////////////LOAD FROM THE PORTALS DATABASE/////////////////////////////////////////////////////
        Database portals = plugin.getSQLiteConnection(plugin.getPath() + "/" + WorldName + "/portals.db");
        try (ResultSet result = portals.executeQuery("SELECT * FROM `portals` WHERE `playerid` = '" + playerid + "'or `ispublic` = '1'")) {
            while (result.next()) {
                String sposition = result.getString("position");
                Vector3f position = new Vector3f().fromString(sposition);
                int ispublic = result.getInt("ispublic");
                createPortal portal = new createPortal(plugin);
                int ishidden = result.getInt("ishidden");
                int assist = result.getInt("portassist");
                Prefab port = portal.createPortal(position, ishidden, ispublic, assist);
                player.addGameObject(port);
            }
        } catch (SQLException ex) {
            Logger.getLogger(DbHandler.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Inserts a new row with px, py and pz from PortalUtils and the full position as its toString
     * text, which loadFromDb later parses. The about and variation columns are not set here, so
     * they stay NULL.
     */
    public void saveToDb(Long playerid, Vector3f position, Integer ispublic, String name, Integer ishidden, Integer portassist) {
        PortalUtils convertToSave = new PortalUtils(plugin);
        int[] portalarray = convertToSave.convertVectorToInt(position);
        int px = portalarray[0];
        int py = portalarray[1];
        int pz = portalarray[2];
        String fposition = position.toString();
        // quotes in the user-entered name are doubled so they stay inside the SQL string literal
        String safeName = name == null ? null : name.replace("'", "''");
        Database portals = plugin.getSQLiteConnection(plugin.getPath() + "/" + WorldName + "/portals.db");
///////////////////////////////////SAVE THE DATA TO THE PORTALS DATABASE//////////////////////////////////////////////
        portals.execute("INSERT INTO `portals`(playerid, position, ispublic, px, py, pz, name, ishidden, portassist) Values ('" + playerid + "', '" + fposition + "', '" + ispublic + "','" + px + "', '" + py + "', '" + pz + "', '" + safeName + "','" + ishidden + "', '" + portassist + "')");

    }

    /**
     * Rewrites the public flag, name and assist flag of the row that belongs to playerid at the
     * cell computed from position. If no row matches, nothing changes.
     */
    public void saveUpdateToDb(Long playerid, Vector3f position, Integer ispublic, String name, Integer ishidden, Integer portassist) {
        PortalUtils convertToSave = new PortalUtils(plugin);
        int[] portalarray = convertToSave.convertVectorToInt(position);
        int px = portalarray[0];
        int py = portalarray[1];
        int pz = portalarray[2];
        // quotes in the user-entered name are doubled so they stay inside the SQL string literal
        String safeName = name == null ? null : name.replace("'", "''");
        Database portals = plugin.getSQLiteConnection(plugin.getPath() + "/" + WorldName + "/portals.db");
///////////////////////////////////SAVE THE DATA TO THE PORTALS DATABASE//////////////////////////////////////////////
        portals.executeUpdate("UPDATE portals SET ispublic = '" + ispublic + "', name = '" + safeName + "', portassist = '" + portassist + "'Where  playerid = '" + playerid + "'and px= '" + px + "'and py= '" + py + "'and pz='" + pz + "'");
    }

    /**
     * Decides whether the player may use the portal at their current cell. It returns true if the
     * first row there belongs to them or has ispublic 1. Otherwise it returns false and shows a
     * status message. Only the first row at the cell is examined. A UID that is not numeric makes
     * Long.parseLong throw NumberFormatException, and an SQLException is logged and gives false.
     */
    public boolean getMyPortalsFromDb(Player player) {
        boolean isportal = false;
        long playerid = Long.parseLong(player.getUID());
        Vector3f playerposition = player.getPosition();
        PortalUtils checkp = new PortalUtils(plugin);
        int[] positionarray = checkp.convertVectorToInt(playerposition);
        Database portals = plugin.getSQLiteConnection(plugin.getPath() + "/" + WorldName + "/portals.db");
////////THIS CHECKS IF YOU'RE STANDING IN A PORTAL///////////////
        try (ResultSet result = portals.executeQuery("SELECT * FROM `portals` WHERE  `px` = '" + positionarray[0] + "'and `py` = '" + positionarray[1] + "' and `pz` = '" + positionarray[2] + "'")) {
            if (result.next()) {
                int ispublic = result.getInt("ispublic");
                long ownerid = result.getLong("playerid");
                if (ownerid == playerid) {
                    isportal = true;
                } else if (ispublic == 1) {
                    isportal = true;

                } else {
                    isportal = false;
                    player.showStatusMessage("This Is Not A Public Portal", 5);

                }
            } else {
                isportal = false;
                player.showStatusMessage("Please Step Into A Portal", 5);
            }
        } catch (SQLException ex) {
            Logger.getLogger(DbHandler.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
        return isportal;
    }

    /**
     * Uses the same cell lookup as getMyPortalsFromDb, but only the owner gets true, so the public
     * flag plays no part here.
     */
    public boolean EditMyPortalsFromDb(Player player) {
        boolean isportal = false;
        long playerid = Long.parseLong(player.getUID());
        Vector3f playerposition = player.getPosition();
        PortalUtils checkp = new PortalUtils(plugin);
        int[] positionarray = checkp.convertVectorToInt(playerposition);
        Database portals = plugin.getSQLiteConnection(plugin.getPath() + "/" + WorldName + "/portals.db");
////////THIS CHECKS IF YOU'RE STANDING IN YOUR OWN PORTAL///////////////
        try (ResultSet result = portals.executeQuery("SELECT * FROM `portals` WHERE  `px` = '" + positionarray[0] + "'and `py` = '" + positionarray[1] + "' and `pz` = '" + positionarray[2] + "'")) {
            if (result.next()) {
                long ownerid = result.getLong("playerid");
                if (ownerid == playerid) {
                    isportal = true;

                } else {
                    isportal = false;
                    player.showStatusMessage("This Is Not Your Portal", 5);
                }
            } else {
                isportal = false;
                player.showStatusMessage("Please Step Into A Portal", 5);
            }
        } catch (SQLException ex) {
            Logger.getLogger(DbHandler.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
        return isportal;
    }

    /**
     * Deletes every row at the player's current cell, matching on px, py and pz alone, then shows
     * the message even if nothing matched. The declared SQLException must be handled by callers
     * such as the Delete button in EditPortalGui.
     */
    public void removeFromDb(Player player) throws SQLException {
        Vector3f playerposition = player.getPosition();
        PortalUtils checkp = new PortalUtils(plugin);
        int[] positionarray = checkp.convertVectorToInt(playerposition);
        Database portals = plugin.getSQLiteConnection(plugin.getPath() + "/" + WorldName + "/portals.db");

//////////////////////////////DELETE THE DATA FROM THE DATABASE//////////////////////////////////////////////////////////////////////

        portals.executeUpdate("DELETE FROM `portals` WHERE  `px` = '" + positionarray[0] + "'and `py` = '" + positionarray[1] + "' and `pz` = '" + positionarray[2] + "'");
        player.showStatusMessage("Deleted Portal", 5);

    }
}
