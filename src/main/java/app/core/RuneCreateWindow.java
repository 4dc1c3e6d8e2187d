/*
 * A dialog that lets the local player pick a rune to create. show2 captures the local player once
 * per showing and builds the grid. update reruns show2 and rebuilds the grid whenever the player
 * reports isRuneReady. The rune list depends on the player: isMagic gives mage runes, otherwise
 * isHealer gives healer runes. A player without a list or caster type gets a toast instead, and
 * the window closes. Clicking a rune starts the enchant and disposes the window, which clears the
 * player's flag.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.List;

public class RuneCreateWindow extends BaseDialog {
    private Player player;

    public RuneCreateWindow(Batch renderBatch) {
        this.batch = renderBatch;
    }

    @Override
    public void dispose() {
        // Disposing a window that is not shown does nothing, not even super.dispose.
        if (this.shown) {
            if (this.player != null) {
                this.player.setFlag(false);
            }
            super.dispose();
        }
    }

    @Override
    public void update() {
        // show2 returns at once once shown, so calling it on every update builds the dialog only
        // on the first call.
        show2();
        // While isRuneReady stays true, the grid is rebuilt on every update call.
        if (this.player != null && this.player.isRuneReady()) {
            showRuneCreationDialog();
        }
        super.update();
    }

    @Override
    public void show2() {
        if (this.shown) {
            return;
        }
        // The player is read before the dialog is built below, because the build needs it.
        this.player = GameApi.ClientHolder.getLocalPlayer();
        super.show2();
        showRuneCreationDialog();
    }

    public Player getPlayer() {
        return this.player;
    }

    public void showRuneCreationDialog() {
        Character character = this.player;
        // With no local player the window is left as it is.
        if (character == null) {
            return;
        }
        List<Item> availableRunes;
        if (character.isMagic()) {
            availableRunes = Item.MAGE_RUNES;
        } else if (getPlayer().isHealer()) {
            availableRunes = Item.HEALER_RUNES;
        } else {
            availableRunes = null;
        }
        // A list and caster type are both required; for example, a magic player who is not caster
        // type goes to the toast branch.
        if (this.player.isCasterType() && availableRunes != null) {
            Table contentTable = showTopDialog("Choose Rune to Create", 600.0f, 500.0f, false, false, this, true, true);
            // Clearing the stage first makes a rebuild replace the old grid instead of stacking on
            // it.
            this.stage.clear();
            this.stage.addActor(contentTable);
            contentTable.row().expandX();
            Table innerTable = new Table();
            Table runeGrid = new Table(this.skin);
            runeGrid.defaults().expandX().pad(10.0f);
            
            Label infoLabel = new Label("Choose the rune type you want to create.", this.skin);
            infoLabel.setWrap(true);
            runeGrid.add(infoLabel).colspan(2).padBottom(40.0f).left().width(400.0f).grow().row();
            
            int count = 0;
            for (Item rune : availableRunes) {
                new Table();
                // Two buttons per row: a new row starts when count reaches 2, 4 and so on, so five
                // runes give rows of 2, 2 and 1.
                if (count > 0 && count % 2 == 0) {
                    runeGrid.row();
                }
                count++;
                ImageTextButton runeButton = Scrolls.createSlotTextButton();
                CountBadge prismatic = new CountBadge(1, rune);
                // The currently selected rune is tinted yellow.
                if (rune.equals(this.player.getSelectedRune())) {
                    runeButton.setColor(Color.YELLOW);
                }
                runeButton.getLabel().setText(rune.name);
                runeButton.getStyle().imageUp = prismatic.createAction();
                runeButton.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
                runeButton.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
                runeButton.setText("Select");
                runeButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // A click sends the chosen rune to enchant and then closes the window.
                        GameApi.EnchantActions.enchant(rune);
                        RuneCreateWindow.this.dispose();
                    }
                });
                runeGrid.add(runeButton).size(100.0f);
            }
            
            innerTable.add(runeGrid).top().expand().grow();
            innerTable.add().expand();
            contentTable.add(innerTable).expandX().row();
            contentTable.add().expandY().row();
        } else {
            // The player is non-null here because of the earlier return; the flag is cleared
            // before dispose runs.
            Toasts.addTipPlain("Only Mages or Healers can create runes.");
            this.player.setFlag(false);
            dispose();
        }
    }
}
