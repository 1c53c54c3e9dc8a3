/* Stand-in for the game server's plugin API (see README): a field the player types into. */
package net.risingworld.api.ui;

import java.util.function.Consumer;

import net.risingworld.api.objects.Player;

public class UITextField extends UIElement {

    private String typed = "";
    private int maxCharacters = Integer.MAX_VALUE;
    private float fontSize;

    /** Sets the text, which the player sees and may then type over; null leaves the field empty. */
    public void setText(String text) {
        typed = text == null ? "" : text;
    }

    public void setMaxCharacters(int max) {
        maxCharacters = max;
    }

    public void setFontSize(float size) {
        fontSize = size;
    }

    /** The host's part: the player types this into the field. */
    public void type(String text) {
        typed = text;
    }

    /** Hands what the player sees in the field, cut at the maximum, to the callback. */
    public void getCurrentText(Player player, Consumer<String> callback) {
        callback.accept(getShownText());
    }

    public String getShownText() {
        return typed.length() > maxCharacters ? typed.substring(0, maxCharacters) : typed;
    }
}
