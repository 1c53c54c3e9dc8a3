/*
 * Stand-in for the game server that hosts the plugin (see README). It starts the class plugin.yml
 * names, then plays one player's actions, a line each, and prints what that player is shown.
 * Usage: Host <plugin folder> <world name>, actions on standard input.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import net.risingworld.api.Plugin;
import net.risingworld.api.World;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerKeyEvent;
import net.risingworld.api.events.player.ui.PlayerUIElementClickEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.UITextField;
import net.risingworld.api.utils.Key;
import net.risingworld.api.utils.Vector3f;

public class Host {

    private final Plugin plugin;
    private final PrintStream out;
    private Player player;

    /** Starts the plugin that plugin.yml names, in that folder and world. */
    public Host(String folder, String world, PrintStream out) throws IOException, ReflectiveOperationException {
        this.out = out;
        String main = null;
        try (BufferedReader yml = new BufferedReader(new InputStreamReader(
                Host.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8))) {
            for (String line; (line = yml.readLine()) != null; ) {
                if (line.startsWith("main:")) {
                    main = line.substring(5).trim();
                }
            }
        }
        plugin = (Plugin) Class.forName(main).getDeclaredConstructor().newInstance();
        plugin.setPath(folder);
        World.setName(world);
        plugin.onEnable();
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Host host = new Host(args[0], args[1], System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                host.act(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        host.plugin.onDisable();
    }

    /** Plays one action, then prints what the acting player sees. */
    public void act(String line) {
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (words[0].isEmpty()) {
            return;
        }
        out.println("> " + line.trim());
        if (player == null && !words[0].equals("connect")) {
            out.println("connect a player first");
            return;
        }
        switch (words[0]) {
            case "connect":
                player = new Player(rest, out);
                fire(new PlayerConnectEvent(player));
                break;
            case "move":
                String[] xyz = rest.split(" ");
                player.walkTo(new Vector3f(Float.parseFloat(xyz[0]), Float.parseFloat(xyz[1]), Float.parseFloat(xyz[2])));
                break;
            case "key":
                Key key = Key.valueOf(rest);
                if (player.isListeningFor(key)) {
                    fire(new PlayerKeyEvent(player, key, true));
                    fire(new PlayerKeyEvent(player, key, false));
                }
                break;
            case "menu":
                if (!player.pickMenuEntry(rest)) {
                    out.println("no menu entry: " + rest);
                }
                break;
            case "type":
                String[] idText = rest.split(" ", 2);
                UIElement field = shown(player.getScreen(), Integer.parseInt(idText[0]));
                if (field instanceof UITextField) {
                    ((UITextField) field).type(idText.length > 1 ? idText[1] : "");
                } else {
                    out.println("no text field shown with id " + idText[0]);
                }
                break;
            case "click":
                UIElement element = shown(player.getScreen(), Integer.parseInt(rest));
                if (element != null && element.isClickable()) {
                    PlayerUIElementClickEvent click = new PlayerUIElementClickEvent(player, element);
                    element.onClick(click);
                    fire(click);
                } else {
                    out.println("nothing clickable shown with id " + rest);
                }
                break;
            default:
                out.println("unknown action: " + words[0]);
        }
        out.println(player.getScreen().getChilds().stream().anyMatch(UIElement::isVisible)
                ? "ui" + (player.isMouseCursorVisible() ? " (mouse cursor shown)" : "") + ":" : "ui: nothing shown");
        print(player.getScreen(), "  ");
    }

    /** Hands the event to each registered listener's @EventMethod methods that take its type. */
    private void fire(Object event) {
        for (Listener listener : plugin.getEventListeners()) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventMethod.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException
                                ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                    }
                }
            }
        }
    }

    /** The visible element with that id below parent, or null. */
    private static UIElement shown(UIElement parent, int id) {
        for (UIElement child : parent.getChilds()) {
            if (child.isVisible()) {
                UIElement found = child.getID() == id ? child : shown(child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print(UIElement parent, String indent) {
        for (UIElement child : parent.getChilds()) {
            if (child.isVisible()) {
                String text = child instanceof UILabel ? ((UILabel) child).getText()
                        : child instanceof UITextField ? "text field: " + ((UITextField) child).getShownText() : "";
                out.println(indent + "[" + child.getID() + "] " + text.replaceAll("</?[a-z]+(=[^>]*)?>", "")
                        + (child.isClickable() ? " (clickable)" : ""));
                print(child, indent + "  ");
            }
        }
    }
}
