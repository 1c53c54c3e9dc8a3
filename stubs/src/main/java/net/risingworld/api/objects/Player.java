/* Stand-in for the game server's plugin API (see README): a connected player; what the player is shown is printed. */
package net.risingworld.api.objects;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.risingworld.api.ui.UIElement;
import net.risingworld.api.utils.Key;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.worldelements.Prefab;

public class Player {

    private final String uid;
    private final PrintStream out;
    private final Map<String, Object> attributes = new HashMap<>();
    private final Set<Key> keys = EnumSet.noneOf(Key.class);
    private final UIElement screen = new UIElement();
    private boolean listenForKeyInput;
    private boolean mouseCursorVisible;
    private Vector3f position = new Vector3f();
    private String[] menuEntries;
    private Consumer<String> menuCallback;

    public Player(String uid, PrintStream out) {
        this.uid = uid;
        this.out = out;
    }

    public String getUID() {
        return uid;
    }

    public Vector3f getPosition() {
        return position;
    }

    /** Teleports the player. */
    public void setPosition(Vector3f position) {
        this.position = position;
        out.println("teleport: " + position);
    }

    /** The host's part: the player walks there. */
    public void walkTo(Vector3f position) {
        this.position = position;
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public boolean hasAttribute(String key) {
        return attributes.containsKey(key);
    }

    public void deleteAttribute(String key) {
        attributes.remove(key);
    }

    public void addUIElement(UIElement element) {
        screen.addChild(element);
    }

    public void removeUIElement(UIElement element) {
        screen.getChilds().remove(element);
    }

    /** Holds the elements on the player's screen. */
    public UIElement getScreen() {
        return screen;
    }

    public void addGameObject(Prefab prefab) {
        out.println("object: " + prefab);
    }

    /**
     * Prints the text and ignores seconds in this stub, while the game shows the message for that
     * many seconds.
     */
    public void showStatusMessage(String text, int seconds) {
        out.println("status: " + text);
    }

    /** Shows the entries; the callback gets the label the player picks. */
    public void showContextMenu(String[] entries, Consumer<String> callback) {
        menuEntries = entries;
        menuCallback = callback;
        out.println("menu: " + String.join(" | ", entries));
    }

    /** The host's part: picks an entry of the open menu, which then closes; false if there is no such entry. */
    public boolean pickMenuEntry(String label) {
        if (menuEntries == null || !Arrays.asList(menuEntries).contains(label)) {
            return false;
        }
        Consumer<String> callback = menuCallback;
        menuEntries = null;
        menuCallback = null;
        callback.accept(label);
        return true;
    }

    public void registerKeys(Key... keys) {
        this.keys.addAll(Arrays.asList(keys));
    }

    public void setListenForKeyInput(boolean listen) {
        listenForKeyInput = listen;
    }

    /** Whether the server sends this player's presses of that key to the plugin. */
    public boolean isListeningFor(Key key) {
        return listenForKeyInput && keys.contains(key);
    }

    public void setMouseCursorVisible(boolean visible) {
        mouseCursorVisible = visible;
    }

    public boolean isMouseCursorVisible() {
        return mouseCursorVisible;
    }
}
