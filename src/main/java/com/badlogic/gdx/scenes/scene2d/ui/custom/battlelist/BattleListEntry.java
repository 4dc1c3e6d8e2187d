/*
 * A pooled battle-list row that shows one Character's name above a 0–100 health bar inside a
 * clickable Button. The constructor builds the widgets once, and set() binds a character to them
 * each time the entry is reused. Clicking chooses or clears the targeting target. Hovering reports
 * the unit to Toasts. Holding the left or right mouse button pauses BattleListOverlay until it is
 * released.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom.battlelist;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.BattleListOverlay;
import app.core.Character;
import app.core.EntityHelper;
import app.core.GameApi;
import app.core.Toasts;
import com.badlogic.gdx.utils.Pool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.kotcrab.vis.ui.VisUI;

public class BattleListEntry implements Pool.Poolable {

    public ProgressBar hpBar;
    public Button button;
    /**
     * Null while the entry sits in the pool; every listener callback reads this field at event
     * time, so one listener serves whatever character is currently bound.
     */
    public Character lifeForm;
    public Label lifeFormNameLabel = new Label(null, VisUI.getSkin());

    public BattleListEntry() {
        // Range 0–100 with step 1, so set() expects a percentage; libGDX rounds to the step and
        // clamps, e.g. 37.6 shows as 38 and 120 as 100.
        hpBar = new ProgressBar(0, 100, 1, false, VisUI.getSkin(), "default");
        button = new Button(new Button.ButtonStyle());

        button.add(lifeFormNameLabel).growX().row();
        button.add(hpBar).growX().row();
        ClickListener listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Guards against clicks on an entry that was reset but is still on stage.
                if (lifeForm != null) {
                    // Clicking an entry selects it as target, or clears the target if already set
                    if (!EntityHelper.isSameWeapon(lifeForm)) {
                        GameApi.targeting.setTarget(lifeForm);
                    } else if (EntityHelper.isSameWeapon(BattleListEntry.this.lifeForm)) {
                        GameApi.targeting.setTarget(null);
                    }
                }
            }
            // Passes the field rather than a captured value, so hover always reports the current
            // binding, which may be null.
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                Toasts.setHoveredUnit(BattleListEntry.this.lifeForm);
                super.enter(event, x, y, pointer, fromActor);
            }

            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                Toasts.setHoveredUnit(null);
                super.exit(event, x, y, pointer, toActor);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // left or right mouse button
                if (button == 0 || button == 1)
                    BattleListOverlay.setPaused(true);
                // The super calls keep ClickListener's pressed and over tracking, which clicked()
                // depends on to fire.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // left or right mouse button
                if (button == 0 || button == 1)
                    BattleListOverlay.setPaused(false);
                super.touchUp(event, x, y, pointer, button);
            }
        };

        button.addListener(listener);
    }

    public void set(Character lifeForm) {
        this.lifeForm = lifeForm;
        hpBar.setValue(lifeForm.getHpPercent());
        // Players get the world's display name; any other character uses its own name.
        if(lifeForm.isPlayer()) lifeFormNameLabel.setText(GameApi.world.getDisplayName(lifeForm.asPlayer()));
        else lifeFormNameLabel.setText(lifeForm.getName());
    }

    @Override
    public void reset() {
        // Only the binding is cleared; label text, bar value and colour keep their last values
        // until the next set() or setColor().
        lifeForm = null;
    }

    /**
     * Tints the bar and the name, not the button background.
     */
    public void setColor(Color color) {
        hpBar.setColor(color);
        lifeFormNameLabel.setColor(color);
    }

}
