package MideTro;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/**
 * Starts the plugin on the stand-in host in a temporary plugin folder holding the shipped assets,
 * and plays actions as a player would.
 */
abstract class HostSession {

    /**
     * Each test gets a new folder, so each test starts without a portals.db.
     */
    @TempDir
    Path folder;
    Host host;
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    String[] screen = {};

    @BeforeEach
    void startHost() throws Exception {
        // Files.walk lists "assets" itself first and each folder before its entries, so every
        // folder exists before its files are copied into it.
        try (Stream<Path> assets = Files.walk(Paths.get("assets"))) {
            for (Path asset : (Iterable<Path>) assets::iterator) {
                // The resolved path keeps the "assets/" prefix, so the plugin folder holds an
                // assets subfolder.
                Files.copy(asset, folder.resolve(asset.toString()));
            }
        }
        host = new Host(folder.toString(), "World", new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    /** Plays the actions and returns what they printed. */
    String run(String... actions) {
        // Without the reset, each run would also return the output of earlier runs.
        printed.reset();
        for (String action : actions) {
            host.act(action);
        }
        String out = printed.toString(StandardCharsets.UTF_8);
        // id, click and toggle search only these lines, which are the output of the last run.
        screen = out.split("\n");
        return out;
    }

    /** The id of the element last shown with that text. */
    int id(String text) {
        return idOn(line(text));
    }

    String click(String text) {
        return run("click " + id(text));
    }

    /** Clicks the button shown below that label. */
    String toggle(String label) {
        // The button must be the next printed line after the label.
        return run("click " + idOn(line(label) + 1));
    }

    private int line(String text) {
        // Every action prints the whole screen, so searching from the bottom finds the elements
        // shown after the last action.
        for (int line = screen.length - 1; line >= 0; line--) {
            // The text is matched as a prefix after "[id] ", so "Home" also finds "Home
            // (clickable)" and "text field:" finds any text field.
            if (screen[line].matches("\\s*\\[\\d+\\] " + Pattern.quote(text) + ".*")) {
                return line;
            }
        }
        // fail always throws, so this line never returns a value.
        return fail(text + " is not shown");
    }

    private int idOn(int line) {
        Matcher element = Pattern.compile("\\s*\\[(\\d+)\\]").matcher(screen[line]);
        // Only lines that already matched the pattern in line reach here, so group 1 always
        // exists.
        element.lookingAt();
        return Integer.parseInt(element.group(1));
    }

    /** Places a portal with that name where the acting player stands, enabling the options with those labels. */
    String place(String name, String... options) {
        run("key U", "menu Place portal");
        run("type " + id("text field:") + " " + name, "click " + id("Update"));
        for (String option : options) {
            toggle(option);
        }
        return click("ACCEPT");
    }

    /** The rows of the query, a line each, with their columns joined by "|". */
    List<String> rows(String sql, Object... values) throws Exception {
        List<String> rows = new ArrayList<>();
        // "World" is the world name the host was started with in startHost, and the database sits
        // in a folder of that name.
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + folder.resolve("World/portals.db"));
                PreparedStatement query = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters count from 1.
                query.setObject(i + 1, values[i]);
            }
            try (ResultSet result = query.executeQuery()) {
                while (result.next()) {
                    StringBuilder row = new StringBuilder();
                    for (int column = 1; column <= result.getMetaData().getColumnCount(); column++) {
                        // A NULL column appears as the text "null", and a true flag appears as 1.
                        row.append(column > 1 ? "|" : "").append(result.getString(column));
                    }
                    rows.add(row.toString());
                }
            }
        }
        return rows;
    }
}
