/*
 * Builds a hidden black portal panel with a red X close label, and hides it again when that label
 * is clicked. initGui stores the close label's ID and the panel in player attributes and returns
 * the panel for the caller to show. elementClick matches each UI click against the stored ID.
 */
package MideTro;

import net.risingworld.api.Plugin;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.player.ui.PlayerUIElementClickEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.style.Pivot;

public class PortalGui extends UIElement {

    private Plugin plugin;
    Player player;

    public PortalGui(Plugin plugin) {
        this.plugin = plugin;
    }

    public UIElement initGui(Player player) {
        UIElement panel = new UIElement();
        panel.setPosition(50, 50, true);
        panel.setPivot(Pivot.MiddleCenter);
        panel.setSize(500,300,false);
        panel.setBackgroundColor(0f, 0f, 0f, 1f);

        panel.setVisible(false);
        panel.setClickable(true);
        player.addUIElement(panel);

        UILabel close = new UILabel("<color=red>X</color>");
        close.setPosition(99,1,true);
        close.setPivot(Pivot.UpperRight);
        close.setFontSize(10);
        close.setClickable(true);
        close.setBorder(3);
        close.setBorderColor(999);
        panel.addChild(close);

        // Only the ID is kept, because elementClick compares IDs rather than element objects.
        player.setAttribute("close_button",close.getID());
        player.setAttribute("portalGui",panel);

        return panel;
    }

    @EventMethod
    public void elementClick(PlayerUIElementClickEvent evt){
        player = evt.getPlayer();
        UIElement element = evt.getUIElement();
        UIElement main = (UIElement) player.getAttribute("portalGui");
        int close = (int) player.getAttribute("close_button");
        int elementid = element.getID();
        // Clicks on any other element pass through untouched. A click on the X hides the panel,
        // but the panel stays attached to the player.
        if(elementid == close){
            player.setMouseCursorVisible(false);
            player.showStatusMessage("element clicked",5);
            main.setVisible(false);
        }
    }
}
