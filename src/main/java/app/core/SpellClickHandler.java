/*
 * Handles taps and presses on an item button, following the same flow as ItemClickHandler but for
 * an Item counted in the player's backpack. Targeted items fire at the current or auto-picked
 * target, show a target-required tip, or open targeting mode through a PendingCast. Non-targeted
 * items fire at once. Every direct use first checks the backpack count, so an item the player
 * holds none of does nothing beyond the repeat lock. touchDown starts a SpellHoldTask so that a
 * long hold opens targeting, and all press state is the shared static state of SpellButtonInput.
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

    class SpellClickHandler extends ClickListener {
        SpellClickHandler(Item item, Button button, OrthographicCamera spell, Player player) {
            this.item = item;
            this.button = button;
            this.spell = spell;
            this.player = player;
        }

        final Item item; final Button button; final OrthographicCamera spell; final Player player;

        public void clicked(InputEvent event, float x, float y) {
            // Release clears the touch time so any SpellHoldTask still waiting stays idle.
            setTouchTime(null);
            if (item.isTargeted()) {
                if (!button.isChecked()) {
                    button.setChecked(false);
                    Character target = player != null ? player.getTarget() : null;
                    // Auto-targeting is skipped for items in NO_AUTO_TARGET and when a target
                    // already exists; the target is read again after autoTarget.
                    if (player != null && Toasts.isShowingSpell() && player.canAutoTarget()
                            && target == null
                            && !Item.NO_AUTO_TARGET.contains(item)
                    ) {
                        GameApi.actions.autoTarget();
                        target = player.getTarget();
                    }
                    if (!item.canCastWithoutTarget(Toasts.isTutorialOn()) && player != null && target != null) {
                        // The repeat lock is taken before the count check, so the button is locked
                        // even when the count is zero.
                        if (SpellButtonInput.guardAgainstRepeat(button, null, item)) return;
                        int itemCount = player.getBackpack().count(item);
                        if (itemCount > 0) {
                            if (Toasts.isTrailOn()) {
                                Toasts.setHighlightText("Using one of " + itemCount + " " + item.name + "...");
                            }
                            // Casts at the target's path point. Example: with 2 held and trail on,
                            // "Using one of 2 " and the item name is shown first.
                            GameApi.EnchantActions.castAbility(null, item, target.getPathPoint(), true);
                        }
                    } else {
                        // In compact mode a missing target does not block; targeting mode opens
                        // instead of the tip.
                        if (!item.canCastWithoutTarget(Toasts.isTutorialOn()) && !Toasts.isCompact()) {
                            Toasts.addTipPlain(MessageKey.TARGET_REQUIRED.text);
                        } else {
                            // Only one targeting mode may be open, so a second open is ignored
                            // while a cast is in progress.
                            if (SpellButtonInput.castInProgress) return;
                            castInProgress = true;
                            button.setChecked(true);
                            // Added at index 0 of the multiplexer so the PendingCast sees input
                            // first.
                            setPendingCast(new PendingCast(spell, null, item, button));
                            ((InputMultiplexer) Gdx.input.getInputProcessor()).addProcessor(0, getPendingCast());
                        }
                    }
                } else {
                    // After a long press the release only clears the flag and leaves targeting
                    // open; otherwise a tap on a checked button cancels it.
                    if (isLongPressed()) {
                        setLongPressed(false);
                    } else {
                        cancelCast(button);
                    }
                }
            } else {
                // Non-targeted items cast at once with no target point, and only when at least one
                // is held.
                if (SpellButtonInput.guardAgainstRepeat(button, null, item)) return;

                int itemCount = player.getBackpack().count(item);
                if (itemCount > 0) {
                    if (Toasts.isTrailOn()) {
                        Toasts.setHighlightText("Using one of " + itemCount + " " + item.name + "...");
                    }
                    GameApi.EnchantActions.castAbility(null, item, null, true);
                }
            }
        }

        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            setTouchTime(new Date());
            // The hold timer starts only for targeted items that need a target, outside compact
            // mode.
            if (!item.canCastWithoutTarget(Toasts.isTutorialOn()) && item.isTargeted() && !Toasts.isCompact()) {
                Timer.schedule(new SpellHoldTask(this), getHoldThreshold());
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
