/*
 * Builds and runs a per-player panel for the portal at the cell the player stands in, where the
 * owner can rename it, switch its hidden, public and assist flags, and save or delete it. State
 * between clicks lives in player attributes: baseUi stores the panel, the three toggle labels, the
 * name field and the current flag values. The click callbacks read and change those attributes,
 * and acceptButton passes them to DbHandler.saveUpdateToDb. cleanup ends each session by hiding
 * the panel, releasing the cursor and deleting every attribute baseUi set.
 */
package MideTro;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.risingworld.api.Plugin;
import net.risingworld.api.World;
import net.risingworld.api.assets.TextureAsset;
import net.risingworld.api.database.Database;
import net.risingworld.api.events.player.ui.PlayerUIElementClickEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.UITextField;
import net.risingworld.api.ui.style.Pivot;
import net.risingworld.api.utils.Vector3f;

public class EditPortalGui extends UIElement {

    private Plugin plugin;

    public EditPortalGui(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Reads the player's own row at their current cell and builds the panel from it, seeding each
     * toggle's label and attribute from the stored flag. result.next() is not checked, so a row
     * owned by this player must exist at this cell. That is the condition
     * DbHandler.EditMyPortalsFromDb tests.
     */
    public void baseUi(Player player) throws SQLException {
        // Read on each call here, whereas DbHandler fixes the world name when it is constructed.
        String WorldName = World.getName();
        long playerid = Long.parseLong(player.getUID());
        Database portals = plugin.getSQLiteConnection(plugin.getPath() + "/" + WorldName + "/portals.db");
        Vector3f position = player.getPosition();
        PortalUtils convertToSave = new PortalUtils(plugin);
        int[] portalarray = convertToSave.convertVectorToInt(position);
        int px = portalarray[0];
        int py = portalarray[1];
        int pz = portalarray[2];
        try (ResultSet result = portals.executeQuery("SELECT * FROM `portals` where `playerid` = '" + playerid + "'and `px`= '" + px + "'and `py`= '" + py + "'and `pz`='" + pz + "'")) {
            result.next();
            String name = result.getString("name");
            int ispublict = result.getInt("ispublic");
            int ishiddent = result.getInt("ishidden");
            int assistt = result.getInt("portassist");
//////////////////////////////////CREATES THE BACKGROUND///////////////////////////////////////////////

            TextureAsset background = TextureAsset.loadFromFile(plugin.getPath() + "/assets/images/parchment.jpg");
            // The panel stays hidden while children and attributes are added and is shown only
            // after it is stored under Edit_Panel.
            UIElement EditPanel = new UIElement();
            EditPanel.setPosition(50, 50, true);
            EditPanel.setPivot(Pivot.MiddleCenter);
            EditPanel.setSize(300, 300, false);
            EditPanel.setBackgroundColor(0, 0, 0, 1);
            EditPanel.style.backgroundImage.set(background);
            EditPanel.setVisible(false);
            EditPanel.setClickable(false);
            EditPanel.setBorder(1);
            EditPanel.setBorderColor(999);
            player.addUIElement(EditPanel);

//////////////////////////////////Header of the UI/////////////////////////////////
            UILabel header = new UILabel();
            header.isRichTextEnabled();
            header.setText("<color=black><b>Edit Portal</b></color>");
            header.setPosition(50, 7, true);
            header.setPivot(Pivot.MiddleCenter);
            header.setFontSize(20);
            header.setClickable(false);
            header.setBorder(1);
            header.setBorderColor(999);
            EditPanel.addChild(header);
///////////////////////////////////Update Name///////////////////////////////////////
            UILabel Name = new UILabel();
            Name.isRichTextEnabled();
            Name.setText("<color=black><b>Name : </b></color>");
            Name.setPosition(15, 19, true);
            Name.setPivot(Pivot.MiddleCenter);
            Name.setFontSize(15);
            Name.setClickable(false);
            EditPanel.addChild(Name);

            // Pressing Update copies the field's current text into the pname attribute through
            // updatetext. Typing alone leaves pname unchanged.
            UILabel updatename = new UILabel() {
                @Override
                public void onClick(PlayerUIElementClickEvent event) {
                    updatetext(player);

                }

            };

            updatename.isRichTextEnabled();
            updatename.setText("<color=black><b>Update</b></color>");
            updatename.setPosition(87, 19, true);
            updatename.setPivot(Pivot.MiddleCenter);
            updatename.setFontSize(13);
            updatename.setClickable(true);
            updatename.setBorder(1);
            updatename.setBorderColor(999);
            EditPanel.addChild(updatename);
/////////////////////////////////OPTIONS FOR THE PLAYER///////////////////////////////////////////////////
            UITextField entername = new UITextField();
            entername.setText(name);
            entername.setMaxCharacters(20);
            entername.setBackgroundColor(1, 1, 1, 0.5f);
            entername.setFontSize(13);
            entername.setBorder(1);
            entername.setBorderColor(999);
            entername.setSize(50, 7, true);
            entername.setPosition(50, 19, true);
            entername.setPivot(Pivot.MiddleCenter);
            entername.setVisible(true);
            entername.setClickable(true);
            player.setAttribute("entername", entername);
            EditPanel.addChild(entername);
            // Seeds pname with the field's text when the panel opens, so ACCEPT without pressing
            // Update saves the stored name unchanged. The value arrives through the callback, so
            // pname stays unset until that callback runs.
            entername.getCurrentText(player, text -> player.setAttribute("pname", text));

/////////////////////////////////HIDDEN BUTTON////////////////////////////////////////////////////
            UILabel ishidden = new UILabel();
            ishidden.isRichTextEnabled();
            ishidden.setText("<color=black><b>Set Hidden</b></color>");
            ishidden.setPosition(30, 30, true);
            ishidden.setPivot(Pivot.MiddleCenter);
            ishidden.setFontSize(15);
            ishidden.setClickable(false);
            EditPanel.addChild(ishidden);

            UILabel hiddenbutton = new UILabel() {
                @Override
                public void onClick(PlayerUIElementClickEvent event) {
                    buttontcontroller(player, "hiddenbutton");

                }

            };

            hiddenbutton.isRichTextEnabled();

            // The label text is the toggle's state. buttontcontroller compares it with its
            // Disabled string, so these texts must match its Enable and Disable strings apart from
            // letter case.
            if (ishiddent == 0) {
                hiddenbutton.setText("<color=black><b>Disabled</b></color>");

            } else {
                hiddenbutton.setText("<color=black><b>Enabled</b></color>");

            }
            hiddenbutton.setPosition(30, 40, true);
            hiddenbutton.setPivot(Pivot.MiddleCenter);
            hiddenbutton.setFontSize(15);
            hiddenbutton.setClickable(true);
            hiddenbutton.setBorder(1);
            hiddenbutton.setBorderColor(999);
            // Stored so buttontcontroller can relabel it. The flag stored beside it is an int that
            // acceptButton unboxes with an (int) cast.
            player.setAttribute("hiddenbutton", hiddenbutton);
            player.setAttribute("ishidden", ishiddent);

            EditPanel.addChild(hiddenbutton);
////////////////////////////////////PUBLIC BUTTON///////////////////////////////////////////////////////
            UILabel ispublic = new UILabel();
            ispublic.isRichTextEnabled();
            ispublic.setText("<color=black><b>Set Public</b></color>");
            ispublic.setPosition(70, 30, true);
            ispublic.setPivot(Pivot.MiddleCenter);
            ispublic.setFontSize(15);
            ispublic.setClickable(false);
            EditPanel.addChild(ispublic);

            UILabel publicbutton = new UILabel() {
                @Override
                public void onClick(PlayerUIElementClickEvent event) {
                    buttontcontroller(player, "publicbutton");
                }

            };
            publicbutton.isRichTextEnabled();
            if (ispublict == 0) {
                publicbutton.setText("<color=black><b>Disabled</b></color>");

            } else {
                publicbutton.setText("<color=black><b>Enabled</b></color>");

            }
            publicbutton.setPosition(70, 40, true);
            publicbutton.setPivot(Pivot.MiddleCenter);
            publicbutton.setFontSize(15);
            publicbutton.setClickable(true);
            publicbutton.setBorder(1);
            publicbutton.setBorderColor(999);
            player.setAttribute("publicbutton", publicbutton);
            player.setAttribute("ispublic", ispublict);

            EditPanel.addChild(publicbutton);
////////////////////////////////////////PORTAL ASSIST BUTTON//////////////////////////////////////////
            UILabel portalassist = new UILabel();
            portalassist.isRichTextEnabled();
            portalassist.setText("<color=black><b>Portal Assist</b></color>");
            portalassist.setPosition(30, 50, true);
            portalassist.setPivot(Pivot.MiddleCenter);
            portalassist.setFontSize(15);
            portalassist.setClickable(false);
            EditPanel.addChild(portalassist);

            UILabel assistbutton = new UILabel() {
                @Override
                public void onClick(PlayerUIElementClickEvent event) {
                    buttontcontroller(player, "assistbutton");
                }

            };
            assistbutton.isRichTextEnabled();
            if (assistt == 0) {
                assistbutton.setText("<color=black><b>Disabled</b></color>");

            } else {
                assistbutton.setText("<color=black><b>Enabled</b></color>");

            }
            assistbutton.setPosition(30, 60, true);
            assistbutton.setPivot(Pivot.MiddleCenter);
            assistbutton.setFontSize(15);
            assistbutton.setClickable(true);
            assistbutton.setBorder(1);
            assistbutton.setBorderColor(999);
            player.setAttribute("assistbutton", assistbutton);
            player.setAttribute("assist", assistt);
            EditPanel.addChild(assistbutton);

//////////////////SHOWS THE PLAYER POSITION///////////////////////////////////////////////////////
            UILabel posistion = new UILabel();
            // Shows the position when the panel opens. acceptButton reads the position again at
            // click time and updates the row at that cell, so the player must stay in the same
            // cell until ACCEPT.
            String positiontext = String.valueOf(player.getPosition());
            posistion.isRichTextEnabled();
            posistion.setText("<color=white><b>" + positiontext + "</b></color>");
            posistion.setPosition(50, 85, true);
            posistion.setPivot(Pivot.MiddleCenter);
            posistion.setFontSize(9);
            posistion.setClickable(false);
            EditPanel.addChild(posistion);
///////////////////////////////CANCEL BUTTON//////////////////////////////////////////////////
            UILabel PlaceCancel = new UILabel() {
                @Override
                public void onClick(PlayerUIElementClickEvent event) {
                    cleanup(player);

                }
            };

            PlaceCancel.isRichTextEnabled();
            PlaceCancel.setText("<color=red><b>CANCEL</b></color>");
            PlaceCancel.setPosition(70, 92, true);
            PlaceCancel.setPivot(Pivot.MiddleLeft);
            PlaceCancel.setFontSize(15);
            PlaceCancel.setClickable(true);
            PlaceCancel.setBorder(1);
            PlaceCancel.setBorderColor(999);
            EditPanel.addChild(PlaceCancel);
/////////////////////ACCEPT BUTTON/////////////////////////////////////////////////
            UILabel PlaceAccept = new UILabel() {
                @Override
                public void onClick(PlayerUIElementClickEvent event) {
                    acceptButton(player);

                }
            };
            PlaceAccept.isRichTextEnabled();
            PlaceAccept.setText("<color=green><b>ACCEPT</b></color>");
            PlaceAccept.setPosition(30, 92, true);
            PlaceAccept.setPivot(Pivot.MiddleRight);
            PlaceAccept.setFontSize(15);
            PlaceAccept.setClickable(true);
            PlaceAccept.setBorder(1);
            PlaceAccept.setBorderColor(999);
            EditPanel.addChild(PlaceAccept);
////////////////////STORE AND SHOW THE PANEL////////////////////////////////////////
            player.setAttribute("Edit_Panel", EditPanel);
            EditPanel.setVisible(true);
            player.setMouseCursorVisible(true);

            // Deletes the portal at the player's current cell, then closes the panel. If
            // removeFromDb throws, the error is logged and cleanup is skipped, so the panel stays
            // open.
            UILabel deleteportal = new UILabel() {
                @Override
                public void onClick(PlayerUIElementClickEvent event) {
                    DbHandler delete = new DbHandler(plugin);
                    try {
                        delete.removeFromDb(player);
                        cleanup(player);
                    } catch (SQLException ex) {
                        Logger.getLogger(EditPortalGui.class
                                .getName()).log(Level.SEVERE, null, ex);
                    }

                }
            };
            deleteportal.isRichTextEnabled();
            deleteportal.setText("<color=black><b>Delete</b></color>");
            deleteportal.setPosition(50, 92, true);
            deleteportal.setPivot(Pivot.MiddleCenter);
            deleteportal.setFontSize(13);
            deleteportal.setClickable(true);
            deleteportal.setBorder(1);
            deleteportal.setBorderColor(999);
            EditPanel.addChild(deleteportal);
            
        }
    }

    /**
     * Switches one flag, chosen by button name, and keeps its label text and attribute in step.
     * Hidden and public exclude each other only when one is switched on. For example, with hidden
     * Disabled and public Enabled, clicking hidden gives hidden Enabled, public Disabled, ishidden
     * 1 and ispublic 0. Clicking hidden again sets only ishidden 0, and public stays off. Assist
     * is independent, and an unknown name changes nothing.
     */
    public void buttontcontroller(Player player, String button) {
        String Enable = "<color=black><b>Enabled</b></color>";
        String Disable = "<color=black><b>Disabled</b></color>";
        UILabel HiddenButton = (UILabel) player.getAttribute("hiddenbutton");
        UILabel PublicButton = (UILabel) player.getAttribute("publicbutton");
        UILabel AssistButton = (UILabel) player.getAttribute("assistbutton");
////////BUTTONS////////
        String hiddenbutton = "hiddenbutton";
        String publicbutton = "publicbutton";
        String assistbutton = "assistbutton";

        if (button.equalsIgnoreCase(hiddenbutton)) {
            // State is read from the label rather than the attribute. Every branch sets both
            // together, and baseUi seeded both from the same stored value, so they agree.
            if (HiddenButton.getText().equalsIgnoreCase(Disable)) {
                HiddenButton.setText(Enable);
                PublicButton.setText(Disable);
                player.setAttribute("ishidden", 1);
                player.setAttribute("ispublic", 0);
            } else {
                HiddenButton.setText(Disable);
                player.setAttribute("ishidden", 0);
            }
        }

        if (button.equalsIgnoreCase(publicbutton)) {
            if (PublicButton.getText().equalsIgnoreCase(Disable)) {
                PublicButton.setText(Enable);
                player.setAttribute("ispublic", 1);

                HiddenButton.setText(Disable);
                player.setAttribute("ishidden", 0);

            } else {
                PublicButton.setText(Disable);
                player.setAttribute("ispublic", 0);

            }
        }

        if (button.equalsIgnoreCase(assistbutton)) {
            if (AssistButton.getText().equalsIgnoreCase(Disable)) {
                AssistButton.setText(Enable);
                player.setAttribute("assist", 1);
            } else {
                AssistButton.setText(Disable);
                player.setAttribute("assist", 0);
            }
        }
    }

    /**
     * Saves the edited values for the row owned by this player at their current cell, then closes
     * the panel. The (int) casts unbox the Integer attributes baseUi stored. pname holds whatever
     * the opening callback or updatetext last wrote.
     */
    public void acceptButton(Player player) {
        long playerid = Long.parseLong(player.getUID());
        int ishidden = (int) player.getAttribute("ishidden");
        int ispublic = (int) player.getAttribute("ispublic");
        int assist = (int) player.getAttribute("assist");
        String pname = (String) player.getAttribute("pname");
        Vector3f position = player.getPosition();
        DbHandler save = new DbHandler(plugin);
        save.saveUpdateToDb(playerid, position, ispublic, pname, ishidden, assist);
        cleanup(player);
    }

    /**
     * Hides the panel, hands the cursor back, and drops its children and every attribute baseUi
     * stored, so the next baseUi call starts fresh. Edit_Panel must be present, because the panel
     * is used without a null check.
     */
    public void cleanup(Player player) {
        UIElement EditPanel = (UIElement) player.getAttribute("Edit_Panel");
        EditPanel.setVisible(false);
        player.setMouseCursorVisible(false);
        EditPanel.removeAllChilds();
        player.deleteAttribute("Edit_Panel");
        player.deleteAttribute("hiddenbutton");
        player.deleteAttribute("publicbutton");
        player.deleteAttribute("assistbutton");
        player.deleteAttribute("entername");
        player.deleteAttribute("pname");
        player.deleteAttribute("ishidden");
        player.deleteAttribute("ispublic");
        player.deleteAttribute("assist");

    }

    /**
     * Asks the field stored under entername for its current text and writes it to pname through
     * the callback. This replaces the value seeded when the panel opened.
     */
    public void updatetext(Player player) {

        UITextField name = (UITextField) player.getAttribute("entername");
        name.getCurrentText(player, text -> player.setAttribute("pname", text));
    }
}
