/*
 * Places portals through the placement panel and checks the stored row, the object shown to the
 * placer and how the option toggles interact.
 */
package MideTro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlacePortalTest extends HostSession {

    static final String PLAYER = "76561190000000001";

    @BeforeEach
    void connect() {
        run("connect " + PLAYER);
    }

    @Test
    void acceptPlacesAndStoresThePortalWhereThePlayerStands() throws Exception {
        run("move 10.7 20.2 -3.6");
        String placed = place("Gate", "Set Public", "Portal Assist");
        assertTrue(placed.contains("object: portal.prefab at (10.7, 20.2, -3.6), collider box 0.05 x 4.0 x 0.05 (visible)"), placed);
        assertTrue(placed.endsWith("ui: nothing shown\n"), placed);
        // The player stood at 10.7, 20.2, -3.6 and the row holds 10, 20, -3, so the stored
        // coordinates are whole numbers, with -3.6 going toward zero.
        assertEquals(List.of("Gate|1|1|10|20|-3"),
                rows("SELECT name, ispublic, portassist, px, py, pz FROM portals WHERE playerid = ?", PLAYER));
    }

    @Test
    void cancelClosesThePanelAndSavesNothing() throws Exception {
        run("key U", "menu Place portal");
        String closed = click("CANCEL");
        assertTrue(closed.endsWith("ui: nothing shown\n"), closed);
        assertEquals(List.of(), rows("SELECT name FROM portals"));
    }

    @Test
    void hiddenAndPublicExcludeEachOtherButNotAssist() throws Exception {
        run("move 1 1 1");
        // The later toggle of Hidden or Public clears the other: Shown ends public, Secret ends
        // hidden, and Portal Assist stays on in both rows.
        place("Shown", "Set Hidden", "Portal Assist", "Set Public");
        run("move 2 2 2");
        place("Secret", "Set Public", "Portal Assist", "Set Hidden");
        assertEquals(List.of("Shown|0|1|1", "Secret|1|0|1"),
                rows("SELECT name, ishidden, ispublic, portassist FROM portals ORDER BY ID"));
    }
}
