/* Stand-in for the game server's plugin API (see README): a panel of a player's screen. An element has one parent. */
package net.risingworld.api.ui;

import java.util.ArrayList;
import java.util.List;

import net.risingworld.api.events.player.ui.PlayerUIElementClickEvent;
import net.risingworld.api.ui.style.Pivot;
import net.risingworld.api.ui.style.Style;

public class UIElement {

    private static int nextID = 1;

    public final Style style = new Style();
    private final int id = nextID++;
    private final List<UIElement> children = new ArrayList<>();
    private UIElement parent;
    private boolean visible = true;
    private boolean clickable;
    private float x, y, width, height;
    private boolean relativePosition, relativeSize;
    private Pivot pivot;
    private float[] backgroundColor;
    private float border;
    private int borderColor;

    public int getID() {
        return id;
    }

    public void setPosition(float x, float y, boolean relative) {
        this.x = x;
        this.y = y;
        this.relativePosition = relative;
    }

    public void setPivot(Pivot pivot) {
        this.pivot = pivot;
    }

    public void setSize(float width, float height, boolean relative) {
        this.width = width;
        this.height = height;
        this.relativeSize = relative;
    }

    public void setBackgroundColor(float r, float g, float b, float a) {
        backgroundColor = new float[] {r, g, b, a};
    }

    public void setBorder(float border) {
        this.border = border;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    /** Moves the child here from wherever it was. */
    public void addChild(UIElement child) {
        if (child.parent != null) {
            child.parent.children.remove(child);
        }
        children.add(child);
        child.parent = this;
    }

    /** Detaches every child. */
    public void removeAllChilds() {
        for (UIElement child : children) {
            child.parent = null;
        }
        children.clear();
    }

    public List<UIElement> getChilds() {
        return children;
    }

    /** Called when the player clicks this element. */
    public void onClick(PlayerUIElementClickEvent event) {
    }
}
