/*
 * Builds and shows a window where the player trades items with a home NPC for costume outfits and
 * addons. update calls show2, which runs only while the dialog is not shown: it reads the session,
 * runs the base show2 and then buildDialog. buildDialog reads the session's home NPC, disposes
 * when it is missing or inactive, and otherwise fills the stage with a text panel and six buttons.
 * Each button opens a confirm dialog, and a Yes sends that button's flag set with the NPC id.
 * dispose clears the session's home.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * Displays an Outfit Upgrade Dialog
 * 
 */
public class OutfitDialog extends BaseDialog
{

    /**
     * Set in show2 from GameApi.world; buildDialog does nothing while it is null.
     */
    private Player session;
    /**
     * The session's home NPC, read in buildDialog; the confirm listener reads it through getPlayer
     * to get the id it sends.
     */
    private Npc player;

    public OutfitDialog(Batch batch)
    {
        this.batch = batch;
    }

    /**
     * Static accessors give the click and confirm listeners this dialog's player and stage.
     */
    public static Npc getPlayer(OutfitDialog dialog)
    {
        return dialog.player;
    }

    public static Stage getStage(OutfitDialog dialog)
    {
        return dialog.stage;
    }

    @Override
    public void dispose()
    {
        // The home is cleared and the base dispose runs only once shown is set, so dispose on a
        // dialog that was never shown does nothing.
        if(shown)
        {
            session.setHome(null);
            super.dispose();
        }
    }

    @Override
    public void update()
    {
        // show2 runs before every base update; once shown is set it returns at once, so the window
        // is not rebuilt.
        show2();
        super.update();
    }

    @Override
    public void show2()
    {
        if(shown)
        {
            return;
        }

        // session must be set before buildDialog, which returns early when it is null.
        session = GameApi.world.getSession();
        super.show2();

        buildDialog();

    }

    public void buildDialog()
    {
        if(session == null)
        {
            return;
        }

        player = session.getHome();

        // A missing or inactive home NPC closes the dialog instead of building it.
        if( player == null || !player.getInfo().isActive())
        {
            dispose();
            return;
        }

        Table ui = showTopDialog(player.getTitle(), 600, 500, false, false, this, true, true);

        // Clearing the stage first leaves only the new window on it.
        stage.clear();
        stage.addActor(ui);

        ui.row().expandX();

        Table mainTable = new Table();
        Table npcPanel = new Table(skin);
        npcPanel.defaults().expandX().pad(10);
        final Label npcLabel = new Label("There is a Monster haunting people.\n"
                                                 + "He is killing everything in sight, be careful. Only a group of mighty adventures can save us from this beast!\n"
                                                 + "I can give you a great reward if you bring me some items from him.\n\n"
                                                 + "Have a great Halloween!", skin);

        npcLabel.setWrap(true);
        npcPanel.add(npcLabel).padBottom(10).left().width(500).grow().row();

        // Two columns with a 20-wide spacer: vampire and male buttons on the left, witch and
        // female on the right, and each pair ends its row with row().
        Table listPanel = new Table(skin);
        listPanel.defaults().pad(2);
        listPanel.add("Vampire Costume Outfit");
        listPanel.add().width(20);
        listPanel.add("Witch Costume Outfit").row();

        //Male Outfit
        TextButton button = new TextButton("Outfit", skin);
        IndexedValue specialGarlic = ShopStyles.specialGarlic;
        // Across the six buttons the first flag is true only for the two base outfits, the second
        // only for the male column, the third for Addon 1 and the fourth for Addon 2; for example
        // Male Addon 1 sends false, true, true, false.
        addConfirmListener(button, "Male Outfit", "Do you want to change " + specialGarlic.getIndex() +" " + specialGarlic.getValue().name + " for a Vampire Costume Outfit?", true, true, false, false);
        listPanel.add(button).size(180, 40);
        listPanel.add();

        //Female Outfit
        TextButton button2 = new TextButton("Outfit", skin);
        IndexedValue witchBroom = ShopStyles.witchBroom;
        addConfirmListener(button2, "Female Outfit", "Do you want to change " +  witchBroom.getIndex() +" " + witchBroom.getValue().name + " for a Witch Costume Outfit?", true, false, false, false);
        listPanel.add(button2).size(180, 40).row();

        //Male Addon 1
        TextButton button3 = new TextButton("Addon 1", skin);
        IndexedValue vampireCoffin = ShopStyles.vampireCoffin;
        addConfirmListener(button3, "Male Outfit", "Do you want to change " + vampireCoffin.getIndex() + " " + vampireCoffin.getValue().name + " for a Male Outfit Addon 1?", false, true, true, false);
        listPanel.add(button3).size(180, 40);
        listPanel.add();

        //Female Addon 1
        TextButton button4 = new TextButton("Addon 1", skin);
        IndexedValue witchHat = ShopStyles.witchHat;
        addConfirmListener(button4, "Female Outfit", "Do you want to change " + witchHat.getIndex() + " " + witchHat.getValue().name + " for a Female Outfit Addon 1?", false, false, true, false);
        listPanel.add(button4).size(180, 40).row();

        //Male Addon 2
        TextButton button5 = new TextButton("Addon 2", skin);
        IndexedValue smallPumpkin = ShopStyles.smallPumpkin;
        addConfirmListener(button5, "Male Outfit", "Do you want to change " + smallPumpkin.getIndex() + " " + smallPumpkin.getValue().name + " for a Male Outfit Addon 2?", false, true, false, true);
        listPanel.add(button5).size(180, 40);
        listPanel.add();

        //Female Addon 2
        TextButton button6 = new TextButton("Addon 2", skin);
        // Female Addon 2 builds its message from smallPumpkin, as Male Addon 2 does.
        addConfirmListener(button6, "Female Outfit", "Do you want to change " + smallPumpkin.getIndex() + " " + smallPumpkin.getValue().name + " for a Female Outfit Addon 2?", false, false, false, true);
        listPanel.add(button6).size(180, 40).row();

        npcPanel.add(listPanel).row();
        mainTable.add(npcPanel).top().expand().grow();
        mainTable.add().expand();
        ui.add(mainTable).colspan(2).expandX().row();
        ui.add().expandY().row();

    }

    /**
     * Each button gets its own OutfitClickListener holding this dialog, the texts and the flags;
     * nothing is sent until the player answers Yes.
     */
    private void addConfirmListener(TextButton button, String title, String message, final boolean one, final boolean two, final boolean three, final boolean four)
    {
        button.addListener(new OutfitClickListener(this, title, message, one, two, three, four));
    }
}
