/* Stand-in for the game server's plugin API (see README): a text on a player's screen. */
package net.risingworld.api.ui;

public class UILabel extends UIElement {

    private String text = "";
    private final boolean richTextEnabled = true;
    private float fontSize;

    public UILabel() {
    }

    public UILabel(String text) {
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isRichTextEnabled() {
        return richTextEnabled;
    }

    public void setFontSize(float size) {
        fontSize = size;
    }
}
