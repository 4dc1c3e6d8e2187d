/*
 * Handles taps and presses on an equipment button. A press either casts straight away or opens a
 * targeting mode through a PendingCast. Taps arrive through clicked, while touchDown starts an
 * ItemHoldTask so that holding the button past the hold threshold also opens targeting. All press
 * state (touch time, long-press flag, the open PendingCast and the in-progress flag) lives in
 * static fields of SpellButtonInput, so only one press or cast is tracked at a time across every
 * button.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import java.util.Date;

import static app.core.SpellButtonInput.*;

class ItemClickHandler extends ClickListener {
    ItemClickHandler(Equipment equipment, Button button, OrthographicCamera spell, Player player) {
        this.equipment = equipment;
        this.button = button;
        this.spell = spell;
        this.player = player;
    }

    final Equipment equipment; final Button button; final OrthographicCamera spell; final Player player;

    public void clicked(InputEvent event, float x, float y) {
        // Clearing the touch time on release makes any ItemHoldTask still waiting do nothing, so a
        // short tap never turns into a hold.
        setTouchTime(null);
        if (equipment.targeted) {
            if (!button.isChecked()) {
                button.setChecked(false);
                Character target = player != null ? player.getTarget() : null;
                if (equipment.autoTargets()) {
                    // Auto-targeting runs only when nothing is targeted yet, and the target is
                    // read again afterwards so a target picked by autoTarget is used below.
                    if (Toasts.isShowingSpell() && player != null && player.canAutoTarget() && player.getTarget() == null) {
                        GameApi.actions.autoTarget();
                        target = player.getTarget();
                    }
                }
                // With a needed target in hand, the ability is cast at the target's path point at
                // once instead of opening targeting mode.
                if (!equipment.canCastWithoutTarget(Toasts.isTutorialOn()) && player != null && target != null) {
                    if (SpellButtonInput.guardAgainstRepeat(button, equipment, null)) return;
                    GameApi.EnchantActions.castAbility(equipment, null, target.getPathPoint(), true);
                } else {
                    // A required but missing target only shows a tip, except in compact mode,
                    // where targeting mode opens instead.
                    if (!equipment.canCastWithoutTarget(Toasts.isTutorialOn()) && !Toasts.isCompact()) {
                        Toasts.addTipPlain(MessageKey.TARGET_REQUIRED.text);
                    } else {
                        if (SpellButtonInput.castInProgress) return;
                        setTouchTime(null);
                        castInProgress = true;
                        button.setChecked(true);
                        // The PendingCast goes in at index 0 of the multiplexer so it sees input
                        // before the other processors; this requires the current input processor
                        // to be an InputMultiplexer.
                        setPendingCast(new PendingCast(spell, equipment, null, button));
                        ((InputMultiplexer) Gdx.input.getInputProcessor()).addProcessor(0, getPendingCast());
                    }
                }
            } else {
                // A checked button means targeting is open. The release that ends a long press
                // only clears the flag so targeting stays open, while any later tap cancels it.
                if (isLongPressed()) {
                    setLongPressed(false);
                } else {
                    cancelCast(button);
                }
            }
        } else {
            // Non-targeted equipment casts at once with no target point, after the repeat lock.
            if (SpellButtonInput.guardAgainstRepeat(button, equipment, null)) return;
            if (equipment.autoTargets()) {
                if (Toasts.isShowingSpell()) {
                    if (player.canAutoTarget() && player.getTarget() == null) {
                        GameApi.actions.autoTarget();
                    }
                }
            }
            GameApi.EnchantActions.castAbility(equipment, null, null, true);
        }
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        setTouchTime(new Date());
        // Only targeted equipment that needs a target starts the hold timer, and not in compact
        // mode; the task runs after the threshold, 0.6 seconds.
        if (!equipment.canCastWithoutTarget(Toasts.isTutorialOn()) && equipment.targeted && !Toasts.isCompact()) {
            Timer.schedule(new ItemHoldTask(this), getHoldThreshold());
        }
        return super.touchDown(event, x, y, pointer, button);
    }

    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        // Sliding off the button abandons the press and this button's open cast.
        if (!isOver()) {
            setTouchTime(null);
            if (button.isChecked()) {
                cancelCast(button);
            }
        }
        super.touchDragged(event, x, y, pointer);
    }

};
