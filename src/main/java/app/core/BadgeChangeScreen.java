/*
 * A guild badge picker. On its first show2 it builds the dialog, clears the world's text list and
 * ready flag, shows an empty grid and asks the server for badges. Each update then calls show2
 * again, which returns at once after the first call. When the world reports ready, update clears
 * the flag and rebuilds the grid from the texts. Clicking a button sends that badge and disposes
 * the window.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * The guild's badge choice, opened from the guild window once the leader confirmed the price:
 * the badges the server offers (asked for on opening), one button each; a click sends the change
 * and closes the window.
 */
public class BadgeChangeScreen extends BaseDialog {

    private final Player player;
    private GuildDialog guildDialog;
    private Table badgesTable;

    public BadgeChangeScreen(Player player, GuildDialog guildDialog, Batch batch) {
        this.player = player;
        this.guildDialog = guildDialog;
        this.batch = batch;
    }

    /**
     * Clears the table first, so repeated calls don't duplicate buttons; a row break follows every
     * sixth button, so 13 badges give rows of 6, 6 and 1.
     */
    private void populateBadges() {
        badgesTable.clearChildren();
        int count = 0;
        for (final String badge : GameApi.world.getTexts()) {
            ImageButton button = new ImageButton(new TextureRegionDrawable(Scrolls.getBadgeRegion(badge)));
            button.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
            button.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    GameApi.EnchantActions.changeBadge(badge);
                    dispose();
                }
            });
            badgesTable.add(button).size(Scrolls.badgeSize + 10).pad(5);
            if (++count % 6 == 0) badgesTable.row();
        }
        // This empty expanding cell on its own row takes the spare height, which keeps the buttons
        // at the top of the pane.
        badgesTable.row();
        badgesTable.add().expandY();
    }

    @Override
    public void dispose() {
        // The shown guard makes a dispose before show2 do nothing; nulling guildDialog means the
        // guild dialog is told at most once.
        if (shown) {
            super.dispose();
            if (guildDialog != null) guildDialog.disposeSubDialog();
            guildDialog = null;
        }
    }

    @Override
    public void update() {
        show2();
        // The badge list has arrived (SMH's ListUpdate fills the world's texts).
        if (GameApi.world.isReady()) {
            GameApi.world.setTextsReady(false);
            populateBadges();
        }
        super.update();
    }

    @Override
    public void show2() {
        if (shown) return;
        super.show2();
        Table root = showTopDialog("Guild Badge", 600, 400, false, false, this, false, true);
        stage.addActor(root);
        root.row().expandX();
        root.add(new Label("Choose the new badge of your guild.", skin)).colspan(2).padTop(10).row();
        badgesTable = new Table(skin);
        ScrollPane pane = new ScrollPane(badgesTable, skin, "list");
        pane.setScrollingDisabled(true, false);
        pane.setOverscroll(false, false);
        root.add(pane).colspan(2).grow().pad(10);
        // The list is emptied before the request, so the grid stays empty until the reply marks it
        // ready.
        GameApi.world.setTextsReady(false);
        GameApi.world.getTexts().clear();
        populateBadges();
        GameApi.EnchantActions.requestBadges();
    }
}
