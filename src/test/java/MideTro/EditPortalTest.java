/*
 * Each test starts with the owner having placed a public, assisted portal named Home, then drives
 * the Edit Portal menu and checks the portals table: renaming keeps the flags, deleting empties
 * it, and the editor opens only for the owner standing in the portal.
 */
package MideTro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EditPortalTest extends HostSession {

    static final String OWNER = "76561190000000001";

    @BeforeEach
    void ownerPlacesAPublicPortal() {
        run("connect " + OWNER, "move 10.5 20 -3.2");
        place("Home", "Set Public", "Portal Assist");
    }

    @Test
    void ownerRenamesAPublicPortalAndKeepsItsSettings() throws Exception {
        // The owner stands a little off the placing point yet still inside the portal, and the
        // edit panel's text field comes up holding the current name Home.
        run("move 10.2 20.9 -3.9", "key U", "menu Edit Portal");
        run("type " + id("text field: Home") + " Cabin", "click " + id("Update"));
        click("ACCEPT");
        // Both flags set at placing still read 1 after the rename.
        assertEquals(List.of("Cabin|1|1"), rows("SELECT name, ispublic, portassist FROM portals WHERE playerid = ?", OWNER));
    }

    @Test
    void ownerDeletesThePortal() throws Exception {
        run("key U", "menu Edit Portal");
        String deleted = click("Delete");
        assertTrue(deleted.contains("status: Deleted Portal"), deleted);
        assertEquals(List.of(), rows("SELECT name FROM portals"));
    }

    @Test
    void editOpensOnlyInTheEditorsOwnPortal() throws Exception {
        // Connecting replaces the acting player, so the owner's portal now belongs to someone else
        // for this check.
        String other = run("connect 76561190000000002", "move 10.5 20 -3.2", "key U", "menu Edit Portal");
        assertTrue(other.contains("status: This Is Not Your Portal"), other);
        assertTrue(other.endsWith("ui: nothing shown\n"), other);
        String nowhere = run("move 0 0 0", "key U", "menu Edit Portal");
        assertTrue(nowhere.contains("status: Please Step Into A Portal"), nowhere);
        assertTrue(nowhere.endsWith("ui: nothing shown\n"), nowhere);
        assertEquals(List.of("Home"), rows("SELECT name FROM portals"));
    }
}
