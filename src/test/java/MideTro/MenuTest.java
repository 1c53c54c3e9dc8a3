/*
 * Checks what enabling the plugin and pressing U give: the portals table exists before any player
 * connects, and the menu's Cancel entry closes everything.
 */
package MideTro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class MenuTest extends HostSession {

    @Test
    void enablingCreatesThePortalsTable() throws Exception {
        assertEquals(List.of("portals"), rows("SELECT name FROM sqlite_master WHERE type = ? AND name = ?", "table", "portals"));
    }

    @Test
    void pressingUShowsTheMenuAndCancelSaysSo() {
        String menu = run("connect 76561190000000001", "key U");
        assertTrue(menu.contains("menu: Place portal | My Portals | Public Portals | Edit Portal | Cancel"), menu);
        String cancel = run("menu Cancel");
        // Status text is printed with its colour tags, as the plugin passes it.
        assertTrue(cancel.contains("status: <color=red>Portal Placement Cancled</color>"), cancel);
        assertTrue(cancel.contains("ui: nothing shown"), cancel);
    }
}
