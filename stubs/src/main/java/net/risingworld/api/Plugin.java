/* Stand-in for the game server's plugin API (see README): the base class the server starts a plugin through. */
package net.risingworld.api;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.risingworld.api.database.Database;
import net.risingworld.api.events.Listener;

public abstract class Plugin {

    private final List<Listener> listeners = new ArrayList<>();
    private String path;

    public abstract void onEnable();

    public abstract void onDisable();

    public void registerEventListener(Listener listener) {
        listeners.add(listener);
    }

    /** The listeners the host hands events to. */
    public List<Listener> getEventListeners() {
        return listeners;
    }

    /** The plugin's folder. */
    public String getPath() {
        return path;
    }

    /** Set by the host before onEnable. */
    public void setPath(String path) {
        this.path = path;
    }

    /** Opens the SQLite file at that path, creating it and its missing folders. */
    public Database getSQLiteConnection(String path) {
        Path file = Paths.get(path);
        try {
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
            return new Database(DriverManager.getConnection("jdbc:sqlite:" + file));
        } catch (IOException | SQLException e) {
            throw new IllegalStateException("cannot open " + path, e);
        }
    }
}
