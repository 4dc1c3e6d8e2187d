/*
 * Quest dialog for the player's home NPC: it shows the NPC's holiday message, buttons that trade
 * collected items for outfits and addons, and a button that delivers 100 items. Every update calls
 * show2, which does nothing while shown is true; otherwise it fetches the player, and buildUi
 * reads the NPC from the player's home and closes the dialog if there is no NPC or it has no
 * quest. Each outfit button gets a ButtonClickListener that carries four flags. The confirm chains
 * end in GameApi.EnchantActions requests that use the NPC's id.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

public class PresentQuestDialog extends BaseDialog {
    private Npc profile;
    private Player session;

    public PresentQuestDialog(Batch SpriteBatch) {
        this.batch = SpriteBatch;
    }

    /**
     * The static accessors let the listener classes reach the NPC and the stage; stageOf and
     * dialogStageOf return the same stage.
     */
    public static Npc profileOf(PresentQuestDialog y) {return y.profile;}

    public static Stage stageOf(PresentQuestDialog y) {return y.stage;}
    public static Stage dialogStageOf(PresentQuestDialog y) {return y.stage;}
    private void bindOutfitButton(TextButton be, String title, String s, boolean b, boolean isMale, boolean addon, boolean addon2) {
        be.addListener(new ButtonClickListener(this, title, s, b, isMale, addon, addon2));
    }

    @Override
    public void dispose() {if (shown){session.setHome(null); super.dispose();}}

    @Override
    public void update() {show2();super.update();}

    @Override
    public void show2() {
        if(shown) return;
        // The player has to be fetched before buildUi runs, because buildUi reads the home NPC
        // from it.
        this.session = GameApi.world.getPlayer();
        super.show2();
        buildUi();

    }

    public void buildUi() {
        // With no player there is nothing to show, so the dialog stays unbuilt.
        if(session==null){return;}
        this.profile =  session.getHome();
        // If there is no home NPC or it has no quest, the dialog closes itself through dispose
        // instead of building.
        if(profile==null||!profile.getInfo().hasQuest()){dispose(); return;}
        var root=showTopDialog(profile.getName(), 600, 500, false, false,this,true,true);
        // The stage is cleared before the root is added, so repeated builds do not stack old
        // tables.
        stage.clear();
        stage.addActor(root);
        root.row().expandX();
        var in = new Table();
        var p = new Table(skin);
        p.defaults().expandX().pad(10);
        var maleTitle = "Male Outfit";
        var femaleTitle = "Female Outfit";
        // The featured item names the currency in each message: 1000 for a base outfit, 500 for
        // addon 2, and 100 per delivery.
        var presentItem = ShopStyles.featuredItem;
        var changeMsg="Hello my dear child, our sleigh has been attacked on my way here, and my delivery has been dropped everywhere.\n" +
                "The presents have been stolen by creatures, do you wish to help me retrieving them and save Christmas?\n"
                +"You can find presents in the creatures that gives 20 experience points or more.\nI can give you great rewards if you return the "+ presentItem.name
                + " to me.\nMerry Christmas, Ho ho ho!";
        var msgWrapped = new Label(changeMsg, skin);
        msgWrapped.setWrap(true);
        p.add(msgWrapped).padBottom(10).left().width(500).grow()
                .row();
        var outfit =  new Table(skin);
        outfit.defaults().pad(2);
        outfit.add(maleTitle);
        // An empty 20-wide cell separates the male column from the female column; each later row
        // puts an empty cell in the same place.
        outfit.add().width(20);
        outfit.add(femaleTitle)
                .row();
        var demoMaleButton = new TextButton("Outfit", skin);
        // The flags follow a pattern: the first is set for base outfits, the second for male, the
        // third for addon 1 and the fourth for addon 2.
        bindOutfitButton(demoMaleButton, maleTitle, "Do you want to change 1000 "+ presentItem.name +" for a Male Outfit?",
                true, true, false, false);
        outfit.add(demoMaleButton).size(180, 40);
        outfit.add();
        var demoFemaleButton = new TextButton("Outfit", skin);
        bindOutfitButton(demoFemaleButton, femaleTitle, "Do you want to change 1000 "+ presentItem.name +" for a Female Outfit?",
                true, false, false, false);
        outfit.add(demoFemaleButton).size(180, 40)
                .row();
        var demoMaleAddon = new TextButton("Addon 1", skin);
        var hat = ShopStyles.santaHat;
        // Addon 1 takes its amount from hat.getIndex() and its item name from hat.getValue(), not
        // from the featured item.
        bindOutfitButton(demoMaleAddon, maleTitle, "Do you want to change "+hat.getIndex()+" "+ hat.getValue().name +" for a Male Outfit Addon 1?",
                false, true, true, false);
        outfit.add(demoMaleAddon).size(180, 40);
        outfit.add();
        var demoFemaleAddon = new TextButton("Addon 1", skin);
        bindOutfitButton(demoFemaleAddon, femaleTitle, "Do you want to change "+hat.getIndex()+" "+hat.getValue().name+" for a Female Outfit Addon 1?", false, false, true, false);
        outfit.add(demoFemaleAddon).size(180, 40)
                .row();var demoMaleAddon2 = new TextButton("Addon 2", skin);
        bindOutfitButton(demoMaleAddon2, maleTitle, "Do you want to change 500 "+presentItem.name+" for a Male Outfit Addon 2?",
                false, true, false, true);
        outfit.add(demoMaleAddon2).size(180, 40);
        outfit.add();
        var demoFemaleAddon2 = new TextButton("Addon 2", skin);
        bindOutfitButton(demoFemaleAddon2, femaleTitle, "Do you want to change 500 "+presentItem.name+" for a Female Outfit Addon 2?", false, false, false, true);
        outfit.add(demoFemaleAddon2).size(180, 40)
                .row();p.add(outfit)
                .row();

        var presentButton = new TextButton("Deliver 100 "+presentItem.name, skin);
        // The deliver button uses an inline listener because it needs only the NPC id and no
        // flags.
        presentButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent ie, float a, float b){
                // The featured item is read again at click time, so the texts show its value at
                // that moment.
                var w=ShopStyles.featuredItem;
                DimDialogs.showConfirmDialog(stageOf(PresentQuestDialog.this), "Deliver 100 "+w.name,
                        "Do you want to deliver 100 "+w.name+"?", new String[] { "Yes",
                                "No" }, new Integer[] { 1, 0 }, new ConfirmDialogListener<Integer>() {
                            @Override
                            public void result(Integer result) {
                                // Only Yes, value 1, sends the delivery; No, value 0, does nothing
                                // here.
                                if (result == 1) {
                                    GameApi.EnchantActions.deliverItems(profileOf(PresentQuestDialog.this).getInfo().id);
                                }
                            }
                        });

                super.clicked(ie, a, b);}});
        p.add(presentButton).size(300, 40)
                .row();
        in.add(p).top().expand()
                .grow();
        // An empty expanding cell beside the content pushes it to the left.
        in.add().expand();
        root.add(in)
                .expandX().colspan(2).row();
        // An empty row that expands vertically keeps the content at the top.
        root.add().expandY().row();
    }

}
