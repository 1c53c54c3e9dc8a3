/*
 * Implements a Rising World plugin that manages player portals through a U-key context menu. On
 * enable it registers itself for events and has DbHandler create the database; on connect each
 * player gets the U key registered and their portals loaded. Pressing U shows a five-entry menu,
 * and the chosen label routes to the placement, private list, public list or edit GUI, or to a
 * cancel message. Each route builds a fresh DbHandler and GUI, and SQL failures are logged at
 * SEVERE.
 */
package MideTro;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.risingworld.api.Plugin;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerKeyEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Key;

public class midetro extends Plugin implements Listener{
    
    /**
     * keyPress routes by index 0 to 4, so reordering these labels changes which action each menu
     * item runs.
     */
    String[] entries = { 
            "Place portal", 
            "My Portals", 
            "Public Portals",
            "Edit Portal",
            "Cancel",
            
    };
    
    @Override
    public void onEnable() {
        // Without this registration the @EventMethod handlers below would receive no events.
        registerEventListener(this);
        DbHandler loadDb = new DbHandler(this);
        loadDb.creatDb();
             
    }
    
    @Override
    public void onDisable() {
        
    }
    
    
       //loads the nex set of control gui's based on your context menu selection 
    @EventMethod
    public void keyPress(PlayerKeyEvent evt) {
        
        Player player = evt.getPlayer();
        Long.parseLong(player.getUID());

        
        // Only the press event opens the menu, so one keystroke shows it once.
        if(evt.isPressed() && evt.getKey().equals(Key.U)) {          
        // The callback gets the selected label, which is matched by equals against each entry in
        // turn.
        player.showContextMenu( entries, selected -> {
            String entry = selected;
            if (entry.equals(entries[0])) {
                try {
                    placePortalContextController(player);
                } catch (SQLException ex) {
                    Logger.getLogger(midetro.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (entry.equals(entries[1])) {
                try {
                    openPortalPrivateGuiContextController(player);
                } catch (SQLException ex) {
                    Logger.getLogger(midetro.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (entry.equals(entries[2])) {
                try {
                    openPortalPublicGuiContextController(player);
                } catch (SQLException ex) {
                    Logger.getLogger(midetro.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (entry.equals(entries[3])) {
                try {
                    editPortal(player);
                } catch (SQLException ex) {
                    Logger.getLogger(midetro.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (entry.equals(entries[4])) {
                // Cancel only shows this red status message, with 5 as its duration argument;
                // nothing is changed.
                player.showStatusMessage("<color=red>Portal Placement Cancled</color>", 5);
            } 
        });
        }      
    }
     
    
    
    //registers the U key so you can open the portal context menu, and loads the player's portals from the db
     @EventMethod
    public void playerconnect(PlayerConnectEvent evt) {
        Player player = evt.getPlayer();       
        // keyPress depends on both of these calls: U is registered and key listening is turned on
        // for this player.
        player.registerKeys(Key.U);
        player.setListenForKeyInput(true);
        DbHandler placeportals = new DbHandler(this); 
        // parseLong throws NumberFormatException if the UID is not a decimal number.
        long playerid = Long.parseLong(player.getUID());
        placeportals.loadFromDb(player, playerid);
    }
     
     
     
   //opens the portal placement gui
    public void placePortalContextController(Player player) throws SQLException{

        PlacePortalGui place = new PlacePortalGui(this);
        place.baseUi(player);
        
    }
    
      public void openPortalPrivateGuiContextController(Player player) throws SQLException {
        DbHandler CheckForPortal = new DbHandler(this);
        // The private portal GUI opens only when this check returns true; otherwise nothing is
        // shown.
        boolean isportal = CheckForPortal.getMyPortalsFromDb(player);
        if (isportal == true) {
            UsePortalGui portal = new UsePortalGui(this);
            portal.baseUi(player);
        }
       
    }

    
    
    
    public void editPortal(Player player) throws SQLException {
        DbHandler CheckForPortal = new DbHandler(this);
        // The edit GUI is gated by EditMyPortalsFromDb rather than the lookup the list views use.
        boolean isportal = CheckForPortal.EditMyPortalsFromDb(player);
        if (isportal == true) {
            EditPortalGui portal = new EditPortalGui(this);
            portal.baseUi(player);
        }
    }


public  void openPortalPublicGuiContextController(Player player) throws SQLException{
        
        DbHandler CheckForPortal = new DbHandler(this);
        // The public GUI is gated by the same getMyPortalsFromDb check as the private list.
        boolean isportal = CheckForPortal.getMyPortalsFromDb(player);
        if(isportal == true){
            publicPortal portal = new publicPortal(this);
            portal.baseUi(player);
        }
    }
}
