/*
 * Builds and runs a per-player portal creation dialog. baseUi assembles a parchment panel with a
 * name field, three toggle labels and Accept/Cancel, and stores each widget and flag in player
 * attributes. Click handlers route to buttontcontroller, which flips the toggles and their 0/1
 * attributes; to updatetext, which copies the name field into "pname"; to acceptButton, which
 * builds the portal prefab at the player's position and saves it through DbHandler; and to
 * cleanup. baseUi must run first, because the other methods cast attributes that it creates.
 */
package MideTro;

import java.sql.SQLException;

import net.risingworld.api.Plugin;
import net.risingworld.api.assets.TextureAsset;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.ui.PlayerUIElementClickEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.UITextField;
import net.risingworld.api.ui.style.Pivot;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.worldelements.Prefab;

/**
 * Holds no per-player fields, so one instance can serve every player; all dialog state lives in
 * that player's attributes.
 */
public class PlacePortalGui extends UIElement implements Listener {

    /**
     * Supplies the plugin folder for the background texture and is passed on to createPortal and
     * DbHandler.
     */
    private Plugin plugin;

    public PlacePortalGui(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Each call builds a fresh panel for one player, and the anonymous onClick overrides capture
     * that player, so clicks act on their attributes. Callers must catch or declare SQLException.
     */
    public void baseUi(Player player) throws SQLException {

        // The image path is built from the plugin folder, so the file must exist under
        // assets/images there.
        TextureAsset background = TextureAsset.loadFromFile(plugin.getPath()+"/assets/images/parchment.jpg");

        UIElement PlacePanel = new UIElement();
        // Centred with relative coordinates 50/50 and a middle-centre pivot at a fixed 300 by 300
        // size; the panel stays hidden until every child has been added.
        PlacePanel.setPosition(50, 50, true);
        PlacePanel.setPivot(Pivot.MiddleCenter);
        PlacePanel.setSize(300,300,false);
        PlacePanel.setBackgroundColor(0f,0f,0f,1f);
        PlacePanel.style.backgroundImage.set(background);
        PlacePanel.setVisible(false);
        PlacePanel.setClickable(false);
        PlacePanel.setBorder(1);
        PlacePanel.setBorderColor(999);
        player.addUIElement(PlacePanel);

        UILabel header = new UILabel();
        header.isRichTextEnabled();
        header.setText("<color=black><b>Create Portal</b></color>");
        header.setPosition(50,7,true);
        header.setPivot(Pivot.MiddleCenter);
        header.setFontSize(20f);
        header.setClickable(false);
        header.setBorder(1);
        header.setBorderColor(999);
        PlacePanel.addChild(header);

        UILabel Name = new UILabel();
        Name.isRichTextEnabled();
        Name.setText("<color=black><b>Name : </b></color>");
        Name.setPosition(15,19,true);
        Name.setPivot(Pivot.MiddleCenter);
        Name.setFontSize(15);
        Name.setClickable(false);
        PlacePanel.addChild(Name);

        // Clicking Update reads the text field into "pname" again through updatetext.
        UILabel updatename = new UILabel(){
           @Override
            public void onClick(PlayerUIElementClickEvent event){
               updatetext(player);
           }
        };
        updatename.isRichTextEnabled();
        updatename.setText("<color=black><b>Update</b></color>");
        updatename.setPosition(87,19,true);
        updatename.setPivot(Pivot.MiddleCenter);
        updatename.setFontSize(13);
        updatename.setClickable(true);
        updatename.setBorder(1);
        updatename.setBorderColor(999);
        PlacePanel.addChild(updatename);


        UITextField entername = new UITextField();
        entername.setText("Portal");
        entername.setMaxCharacters(20);
        entername.setBackgroundColor(1,1,1,0.5f);
        entername.setFontSize(13);
        entername.setBorder(1);
        entername.setBorderColor(999);
        entername.setSize(50,7,true);
        entername.setPosition(50,19,true);
        entername.setPivot(Pivot.MiddleCenter);
        entername.setVisible(true);
        entername.setClickable(true);
        // Stored so that updatetext can reach the field later; cleanup deletes it.
        player.setAttribute("entername",entername);
        PlacePanel.addChild(entername);
        // Seeds "pname" with the field's current text, initially "Portal". The value comes back
        // through the callback rather than as a return value, so "pname" is set only once that
        // callback runs.
        entername.getCurrentText(player, text -> {
            player.setAttribute("pname",text);
        });

        UILabel ishidden = new UILabel();
        ishidden.isRichTextEnabled();
        ishidden.setText("<color=black><b>Set Hidden</b></color>");
        ishidden.setPosition(30,30,true);
        ishidden.setPivot(Pivot.MiddleCenter);
        ishidden.setFontSize(15);
        ishidden.setClickable(false);
        PlacePanel.addChild(ishidden);


        UILabel hiddenbutton = new UILabel(){
            @Override
            public void onClick(PlayerUIElementClickEvent event){
                buttontcontroller(player,"hiddenbutton");
            }
        };
        hiddenbutton.isRichTextEnabled();
        hiddenbutton.setText("<color=black><b>Disabled</b></color>");
        hiddenbutton.setPosition(30,40,true);
        hiddenbutton.setPivot(Pivot.MiddleCenter);
        hiddenbutton.setFontSize(15);
        hiddenbutton.setClickable(true);
        hiddenbutton.setBorder(1);
        hiddenbutton.setBorderColor(999);
        player.setAttribute("hiddenbutton",hiddenbutton);
        // The flags start at 0 to match the "Disabled" text. buttontcontroller decides the state
        // from the label text, so the label and the attribute must stay in step.
        player.setAttribute("ishidden",0);
        PlacePanel.addChild(hiddenbutton);


        UILabel ispublic = new UILabel();
        ispublic.isRichTextEnabled();
        ispublic.setText("<color=black><b>Set Public</b></color>");
        ispublic.setPosition(70,30,true);
        ispublic.setPivot(Pivot.MiddleCenter);
        ispublic.setFontSize(15);
        ispublic.setClickable(false);
        PlacePanel.addChild(ispublic);


        UILabel publicbutton = new UILabel(){
            @Override
            public void onClick(PlayerUIElementClickEvent event){
                buttontcontroller(player,"publicbutton");
            }
        };
        publicbutton.isRichTextEnabled();
        publicbutton.setText("<color=black><b>Disabled</b></color>");
        publicbutton.setPosition(70,40,true);
        publicbutton.setPivot(Pivot.MiddleCenter);
        publicbutton.setFontSize(15);
        publicbutton.setClickable(true);
        publicbutton.setBorder(1);
        publicbutton.setBorderColor(999);
        player.setAttribute("publicbutton",publicbutton);
        player.setAttribute("ispublic",0);
        PlacePanel.addChild(publicbutton);

        UILabel portalassist = new UILabel();
        portalassist.isRichTextEnabled();
        portalassist.setText("<color=black><b>Portal Assist</b></color>");
        portalassist.setPosition(30,50,true);
        portalassist.setPivot(Pivot.MiddleCenter);
        portalassist.setFontSize(15);
        portalassist.setClickable(false);
        PlacePanel.addChild(portalassist);


        // Assist toggles on its own; the hidden and public buttons never change it.
        UILabel assistbutton = new UILabel(){
            @Override
            public void onClick(PlayerUIElementClickEvent event){
                buttontcontroller(player,"assistbutton");
            }
        };
        assistbutton.isRichTextEnabled();
        assistbutton.setText("<color=black><b>Disabled</b></color>");
        assistbutton.setPosition(30,60,true);
        assistbutton.setPivot(Pivot.MiddleCenter);
        assistbutton.setFontSize(15);
        assistbutton.setClickable(true);
        assistbutton.setBorder(1);
        assistbutton.setBorderColor(999);
        player.setAttribute("assistbutton",assistbutton);
        player.setAttribute("assist",0);
        PlacePanel.addChild(assistbutton);

        UILabel posistion = new UILabel();
        // Shows the position at the moment the dialog opened. acceptButton reads the position
        // again, so if the player moves before Accept, the portal goes to the new spot while this
        // label still shows the old one.
        String positiontext = String.valueOf(player.getPosition());
        posistion.isRichTextEnabled();
        posistion.setText("<color=white><b>"+ positiontext +"</b></color>");
        posistion.setPosition(50,85,true);
        posistion.setPivot(Pivot.MiddleCenter);
        posistion.setFontSize(9);
        posistion.setClickable(false);
        PlacePanel.addChild(posistion);


        // Cancel only tears the dialog down; nothing is created or saved.
        UILabel PlaceCancel = new UILabel(){
            @Override
            public void onClick(PlayerUIElementClickEvent event){
                cleanup(player);
            }
        };
        PlaceCancel.isRichTextEnabled();
        PlaceCancel.setText("<color=red><b>CANCEL</b></color>");
        PlaceCancel.setPosition(70,92,true);
        PlaceCancel.setPivot(Pivot.MiddleLeft);
        PlaceCancel.setFontSize(15);
        PlaceCancel.setClickable(true);
        PlaceCancel.setBorder(1);
        PlaceCancel.setBorderColor(999);
        PlacePanel.addChild(PlaceCancel);

        UILabel PlaceAccept = new UILabel(){
            @Override
            public void onClick(PlayerUIElementClickEvent event){
                acceptButton(player);
            }
        };
        PlaceAccept.isRichTextEnabled();
        PlaceAccept.setText("<color=green><b>ACCEPT</b></color>");
        PlaceAccept.setPosition(30,92,true);
        PlaceAccept.setPivot(Pivot.MiddleRight);
        PlaceAccept.setFontSize(15);
        PlaceAccept.setClickable(true);
        PlaceAccept.setBorder(1);
        PlaceAccept.setBorderColor(999);
        PlacePanel.addChild(PlaceAccept);



        // cleanup looks the panel up under this key.
        player.setAttribute("Place_Panel", PlacePanel);
        // Shown only after all children are attached, with the cursor made visible so the player
        // can click the labels.
        PlacePanel.setVisible(true);
        player.setMouseCursorVisible(true);

    }

    /**
     * Toggles one of three labels, chosen by name without regard to case; an unknown name changes
     * nothing. The state is read from the label's text: Disabled becomes Enabled and the reverse,
     * with the matching attribute set to 1 or 0. Hidden and public exclude each other: enabling
     * one forces the other to Disabled and 0, while disabling one leaves the other alone. Example:
     * with hidden enabled, a click on public gives ispublic 1 and ishidden 0, and both labels
     * change.
     */
    public void buttontcontroller(Player player,String button){
        // These must match the texts set in baseUi exactly, apart from case, or the Disabled check
        // never matches.
        String Enable = "<color=black><b>Enabled</b></color>";
        String Disable = "<color=black><b>Disabled</b></color>";

        UILabel HiddenButton = (UILabel) player.getAttribute("hiddenbutton");
        UILabel PublicButton = (UILabel) player.getAttribute("publicbutton");
        UILabel AssistButton = (UILabel) player.getAttribute("assistbutton");
        String hiddenbutton = "hiddenbutton";
        String publicbutton = "publicbutton";
        String assistbutton = "assistbutton";


        if (button.equalsIgnoreCase(hiddenbutton)){
            if (HiddenButton.getText().equalsIgnoreCase(Disable)) {
                HiddenButton.setText(Enable);
                PublicButton.setText(Disable);
                player.setAttribute("ishidden",1);
                player.setAttribute("ispublic",0);
            } else {
                HiddenButton.setText(Disable);
                player.setAttribute("ishidden",0);
            }
        }
        if (button.equalsIgnoreCase(publicbutton)){
            if(PublicButton.getText().equalsIgnoreCase(Disable)){
                PublicButton.setText(Enable);
                player.setAttribute("ispublic",1);
                HiddenButton.setText(Disable);
                player.setAttribute("ishidden",0);
            } else {
                PublicButton.setText(Disable);
                player.setAttribute("ispublic",0);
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
     * Reads the values the dialog collected, spawns the portal, saves it and closes the dialog.
     * cleanup runs last because it deletes the attributes read here.
     */
    public void acceptButton (Player player){
        // Long.parseLong throws NumberFormatException if the UID is not a plain decimal number.
        long playerid = Long.parseLong(player.getUID());
        // Unboxing casts that rely on baseUi or buttontcontroller having stored Integer values
        // under these keys.
        int ishidden = (int) player.getAttribute("ishidden");
        int ispublic = (int) player.getAttribute("ispublic");
        int assist = (int) player.getAttribute("assist");
        // Holds the text from the most recent getCurrentText callback, whether from baseUi or an
        // Update click, so anything typed since then is not included.
        String pname = (String) player.getAttribute("pname");

        // The player's position at the moment of accepting is used for both the prefab and the
        // saved record.
        Vector3f position = player.getPosition();
        createPortal portal = new createPortal(plugin);
        Prefab port = portal.createPortal(position,ishidden,ispublic,assist);
        // The prefab is added to this player only.
        player.addGameObject(port);
        DbHandler save = new DbHandler(plugin);
        save.saveToDb(playerid,position,ispublic,pname,ishidden,assist);
        cleanup(player);
    }

    /**
     * Hides, empties and removes the panel, then drops every attribute baseUi created, so a later
     * baseUi call starts from defaults. It requires "Place_Panel" to exist.
     */
    public void cleanup(Player player){
        UIElement PlacePanel = (UIElement) player.getAttribute("Place_Panel");
        PlacePanel.setVisible(false);
        player.setMouseCursorVisible(false);
        PlacePanel.removeAllChilds();
        player.removeUIElement(PlacePanel);
        player.deleteAttribute("Place_Panel");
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
     * Asks the client for the field's current text and stores it in "pname" when the callback
     * fires; it requires the "entername" attribute from baseUi.
     */
    public void updatetext (Player player){
        UITextField name = (UITextField) player.getAttribute("entername");
        name.getCurrentText(player, text -> {
            player.setAttribute("pname",text);
        });

    }

}
