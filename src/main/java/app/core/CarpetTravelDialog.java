/*
 * Dialog where the player picks one of seven regions for a carpet ride, or buys passes, each
 * through a Yes/No confirmation. update() runs repeatedly. It calls show2(), which does work only
 * until the dialog is shown: it fetches the player and then builds the layout. update() then
 * refreshes the gold and pass labels. The layout depends on the player's home, which supplies the
 * destination, and if there is no home the dialog disposes itself instead. Disposing a shown
 * dialog clears the player's home.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

public class CarpetTravelDialog extends BaseDialog {

    /**
     * Player fetched from the client holder each time show2 goes past its shown check; used for
     * the label values and the home.
     */
    private Player player;
    /**
     * The player's home at layout time; both the travel and buy actions send its id.
     */
    private Npc destination;

    /**
     * Created by buildLayout; stays null until then, which update() checks before writing to it.
     */
    private Label passesLabel;
    private Label goldLabel;

    public CarpetTravelDialog(Batch batch) {
        this.batch = batch;
    }

    /**
     * Yes maps to 1 and No to 0, and only 1 sends the request, to the given region. destination is
     * read when the answer arrives, not when the listener is attached.
     */
    private void addTravelListener(TextButton button, Region region) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                DimDialogs.showConfirmDialog(stage, "Travel to " + region.label, "Are you sure you want to pay 1 pass to travel to " + region.label + "?", new String[] { "Yes", "No" }, new Integer[] { 1, 0 }, new ConfirmDialogListener<Integer>() {
                    @Override
                    public void result(Integer obj) {
                        if (obj == 1)
                            GameApi.EnchantActions.travelTo(destination.getId(), region);
                    }
                });
            }
        });
    }

    /**
     * Does nothing unless the dialog is shown; otherwise it clears the player's home before the
     * base dispose.
     */
    @Override
    public void dispose() {
        if(shown) {
            player.setHome(null); // clear home
            super.dispose();
        }
    }

    @Override
    public void update() {
        show2(); // attempt to show dialog

        // The null checks skip the refresh on calls before buildLayout has run or after it stopped
        // early because there was no home.
        if(player != null && passesLabel != null && goldLabel != null) {
            passesLabel.setText(String.valueOf(player.getPasses()));
            // Gold is shown through TimeFormat.formatNumber, and passes as a plain number.
            goldLabel.setText(TimeFormat.formatNumber(player.getBackpack().getGold()));
        }

        super.update();
    }

    /**
     * Guarded by shown, so the player lookup and the layout happen once per showing and not on
     * every update.
     */
    @Override
    public void show2() {
        if(shown)
            return;

        // Must be set before buildLayout, which reads the player's home.
        player = GameApi.ClientHolder.getPlayer();

        super.show2();
        buildLayout();
    }

    public void buildLayout() {
        // No home means no destination, so the dialog disposes and no widgets are built.
        destination = player.getHome();
        if(destination == null) {
            dispose();
            return;
        }

        Table dialogTable = showTopDialog(destination.getName(), 600, 500, false, false, this, true, true);
        stage.addActor(dialogTable);
        dialogTable.row().expandX();

        Table contentTable = new Table();

        // Spans both columns of the two-column grid used below.
        Label greetingsLabel = new Label("Hello, looking for a Flying Carpet ride today?\nChoose your destination bellow.", skin);
        contentTable.add(greetingsLabel).colspan(2).row();

        // This empty expanding row and the one after the buttons split the spare height, so the
        // button grid stays centered vertically.
        contentTable.add().expandY().row();

        TextButton luneraDestButton = new TextButton("Lunera", skin);
        TextButton dragonIslandButton = new TextButton("Dragon Island",skin);

        TextButton panukDestButton = new TextButton("Panuk",skin);
        TextButton umbraDestButton = new TextButton("Umbra",skin);

        TextButton yakkahDestButton = new TextButton("Yakkah",skin);
        TextButton tundraDestButton = new TextButton("Tundra",skin);

        // Seventh button, placed alone in the left column of the last row.
        TextButton hellviewDestButton = new TextButton("Hellview",skin);

        contentTable.add(luneraDestButton).size(150,40);
        contentTable.add(dragonIslandButton).size(150,40).padLeft(10).row();

        // Empty rows 10 high separate the pairs of buttons.
        contentTable.add().height(10).row();

        contentTable.add(panukDestButton).size(150,40);
        contentTable.add(umbraDestButton).size(150,40).padLeft(10).row();

        contentTable.add().height(10).row();

        contentTable.add(yakkahDestButton).size(150,40);
        contentTable.add(tundraDestButton).size(150,40).padLeft(10).row();

        contentTable.add().height(10).row();

        contentTable.add(hellviewDestButton).size(150,40).row();

        addTravelListener(luneraDestButton, Region.LUNERA); // add listeners to buttons
        addTravelListener(dragonIslandButton, Region.DRAGON_ISLAND);
        addTravelListener(panukDestButton, Region.PANUK);
        addTravelListener(umbraDestButton, Region.UMBRA);
        addTravelListener(yakkahDestButton, Region.YAKKAH);
        addTravelListener(tundraDestButton, Region.TUNDRA);
        addTravelListener(hellviewDestButton, Region.HELLVIEW);

        contentTable.add().expandY().row();

        Label goldTitleLabel = new Label("Gold: ", skin);
        Label passesTitleLabel = new Label("Passes: ", skin);
        contentTable.add(goldTitleLabel).center();
        contentTable.add(passesTitleLabel).center().row();

        // Both values start at 0 and are overwritten on the next update().
        goldLabel = new Label("0", skin);
        passesLabel = new Label("0", skin);
        contentTable.add(goldLabel).center();
        contentTable.add(passesLabel).center().row();

        TextButton buyPassesButton = new TextButton("Buy Passes", skin);
        buyPassesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // As with travel, only the answer 1 sends the purchase request for the current
                // destination.
                DimDialogs.showConfirmDialog(stage, "Buy Passes", "Do you want to buy 10 Passes for 500 gold?", new String[] { "Yes", "No" }, new Integer[] { 1, 0 }, new ConfirmDialogListener<Integer>() {
                    @Override
                    public void result(Integer obj) {
                        if (obj == 1)
                            GameApi.EnchantActions.buyPasses(destination.getId());
                    }
                });
            }
        });
        contentTable.add(buyPassesButton).padTop(20).padBottom(10).colspan(2).size(150, 40);

        // The content fills the dialog and spans its two columns.
        dialogTable.add(contentTable).colspan(2).grow().row();
    }
}
