/*
 * Builds four portals for two players, then checks which portals a player's connection loads, what
 * the My Portals and Public Portals lists offer, that picking one teleports there, where those
 * lists may open, and how they split into pages.
 */
package MideTro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PortalListTest extends HostSession {

    static final String OWNER = "76561190000000001";
    static final String OTHER = "76561190000000002";

    /** The owner: Home (private) and Lake (public); the other player: Beta (public) and Attic (private). */
    @BeforeEach
    void twoPlayersPlacePortals() {
        run("connect " + OWNER, "move 1.5 2 3.5");
        place("Home");
        run("move 20.5 4 -8.5");
        place("Lake", "Set Public");
        run("connect " + OTHER, "move -40.2 5 7");
        place("Beta", "Set Public");
        run("move 50 1 1");
        place("Attic");
    }

    @Test
    void connectingLoadsOwnAndPublicPortals() {
        // Connecting the owner again replaces the other player; the owner is shown their own
        // portals and the other player's public Beta, but not the private Attic, each without a
        // collider.
        String connected = run("connect " + OWNER);
        // Lake is both the owner's and public, yet it appears once.
        assertEquals(List.of("object: portal.prefab at (1.5, 2.0, 3.5), collider none",
                "object: portal.prefab at (20.5, 4.0, -8.5), collider none",
                "object: portal.prefab at (-40.2, 5.0, 7.0), collider none"),
                Arrays.stream(connected.split("\n")).filter(line -> line.startsWith("object:")).collect(Collectors.toList()));
    }

    @Test
    void myPortalsListsOwnPortalsAndTeleports() {
        String list = run("connect " + OWNER, "move 1.5 2 3.5", "key U", "menu My Portals");
        assertTrue(list.contains("] Home (clickable)") && list.contains("] Lake (clickable)"), list);
        assertFalse(list.contains("Beta") || list.contains("Attic"), list);
        // The expected target keeps the decimals of the placing point.
        String used = click("Lake");
        assertTrue(used.contains("teleport: (20.5, 4.0, -8.5)"), used);
        assertTrue(used.endsWith("ui: nothing shown\n"), used);
    }

    @Test
    void publicPortalsListsEveryPublicPortalAndTeleports() {
        String list = run("connect " + OWNER, "move 1.5 2 3.5", "key U", "menu Public Portals");
        assertTrue(list.contains("] Lake (clickable)") && list.contains("] Beta (clickable)"), list);
        // Home is the owner's but private, so it is left out of the public list.
        assertFalse(list.contains("Home") || list.contains("Attic"), list);
        String used = click("Beta");
        assertTrue(used.contains("teleport: (-40.2, 5.0, 7.0)"), used);
        assertTrue(used.endsWith("ui: nothing shown\n"), used);
    }

    @Test
    void myPortalsOpensOnlyInAPortalThePlayerMayUse() {
        String nowhere = run("connect " + OWNER, "move 0 0 0", "key U", "menu My Portals");
        assertTrue(nowhere.contains("status: Please Step Into A Portal"), nowhere);
        assertTrue(nowhere.endsWith("ui: nothing shown\n"), nowhere);
        // The point 50.5, 1.5, 1.5 lies inside Attic, which the other player placed at 50, 1, 1
        // and left private, so the owner may not open My Portals there.
        String attic = run("move 50.5 1.5 1.5", "key U", "menu My Portals");
        assertTrue(attic.contains("status: This Is Not A Public Portal"), attic);
        assertTrue(attic.endsWith("ui: nothing shown\n"), attic);
    }

    @Test
    void sixteenPortalsFillOnePageAndSeventeenMakeTwo() {
        run("connect " + OWNER);
        // With Home and Lake this gives the owner sixteen portals, which still fit on one page.
        for (int portal = 1; portal <= 14; portal++) {
            run("move " + portal + " 100 0");
            place("P" + portal);
        }
        String sixteen = run("key U", "menu My Portals");
        assertTrue(sixteen.contains("] P14 (clickable)"), sixteen);
        assertFalse(sixteen.contains("Next>>") || sixteen.contains("/2"), sixteen);
        click("CLOSE");
        run("move 15 100 0");
        place("P15");
        String first = run("key U", "menu My Portals");
        // The bracket before and the line end after pin each label to exactly 1 or /2, so names
        // such as P1 or P14 don't match; P15, the newest, falls on page 2.
        assertTrue(first.contains("] Home (clickable)") && first.contains("] 1\n") && first.contains("] /2\n"), first);
        assertFalse(first.contains("P15"), first);
        String second = click("Next>>");
        assertTrue(second.contains("] P15 (clickable)") && second.contains("] 2\n"), second);
        assertFalse(second.contains("Home") || second.contains("] 1\n"), second);
        // Paging past either end shows a status instead.
        assertTrue(click("Next>>").contains("status: you have reached the last page"));
        String back = click("<<Prev");
        assertTrue(back.contains("] Home (clickable)") && back.contains("] 1\n"), back);
        assertFalse(back.contains("P15") || back.contains("] 2\n"), back);
        assertTrue(click("<<Prev").contains("status: you have reached the first page"));
    }
}
