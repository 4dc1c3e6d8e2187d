/*
 * Shows a popup wheel of the player's usable items and, when allowed, ammunition while a drag is
 * under way. It acts on the button under the pointer when the drag ends. dragStart builds fresh
 * tables and adds them to the stage. Each button's enter and exit listeners record the hovered
 * item in hoverState or set chargePending for the charging toggle. dragStop either toggles
 * charging or selects the hovered item, and removes the tables in both cases; a click does the
 * same at once. While disabled is set, both drag callbacks return without effect.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WeaponWheel extends DragListener {

	public WeaponWheel(Stage stage) {
		this.stage = stage;
		// DragListener fires dragStart only after the pointer leaves this square, here half of one
		// minimum unit.
		this.setTapSquareSize(Toasts.getMinUnits()/2.0F);
	}

	private void removeWheel() {
		// Only a non-empty hover selects an item; releasing over nothing just closes the wheel.
		if (hoverState != null && !hoverState.isEmpty()) {
			GameApi.actions.selectItem(hoverState.getItem(), false, false);
		}
		rootTable.remove();
		if (popupTable != null) {
			popupTable.remove();
		}
	}

	private void applyCharge() {
        // The flag is cleared before toggling, so a click followed by dragStop flips charging only
        // once.
        if (chargePending) {
            chargePending = false;
             GameApi.actions.setCharging(!GameApi.game.getPlayer().getTimers().isChargingEnabled());
        }
        rootTable.remove();
        if (popupTable != null) {
            popupTable.remove();
        }
    }

	private void buildWheel(Player av) {
		if (av == null) {
			return;
		}
		rootTable = new Table();
		rootTable.defaults().width(Toasts.getMinUnits()).height(Toasts.getMinUnits());
		rootTable.setFillParent(true);
		// bottom | right
		rootTable.align(20);
		rootTable.padLeft(Toasts.getLevel()).padRight(Toasts.getLevel()).padBottom(Toasts.getMinUnits()*3);

		popupTable = new Table();
		popupTable.defaults().width(Toasts.getMinUnits()).height(Toasts.getMinUnits());
		// top | right
		popupTable.align(18);
		rootTable.add(popupTable).bottom();

		Inventory inventory = av.getBackpack();
		// The HashSet merges items that appear in both usable and ammunition types, by Item
		// equality.
		Set<Item> types = new HashSet<>(inventory.getUsableTypes());
		if (av.canUseAmmunition()) {
			types.addAll(inventory.getAllAmmunitionTypes());
		}
		List<Item> list = new ArrayList<>(types);
		// The HashSet has no fixed order, so the list is sorted by sortOrder, then category id,
		// then itemId. This keeps buttons in the same places on every drag.
		Collections.sort(list, new Comparator<Item>() {
			@Override
			public int compare(Item o1, Item o2) {
				int c = Integer.compare(o1.sortOrder, o2.sortOrder);
				if (c != 0) {
					return c;
				}
				c = Integer.compare(o1.category.id, o2.category.id);
				if (c != 0) {
					return c;
				}
				return Integer.compare(o1.itemId, o2.itemId);
			}
		});

		// i starts at 1 and a row ends after every seventh button. For example, buttons 7 and 14
		// end rows one and two.
		int i = 1;
		for (Item item : list) {
			ImageTextButton b = Scrolls.createSlotTextButton();
			b.getStyle().imageUp = Scrolls.createCreatureDrawable(item);
			b.getColor().a = Scrolls.uiScale;
            ItemSlot2 select = new ItemSlot2(item);
            b.addListener(weaponListener(hoverState, select));
            popupTable.add(b).top().right();
            if (i % 7 == 0) {
                popupTable.row();
            }
            i++;
        }

        ImageTextButton b = Scrolls.createSlotTextButton();
        b.getLabel().setFontScale(0.5f);
        b.getStyle().imageUp = Scrolls.createBonusDrawable(CharacterBonus.CRITICAL);
        // The label reflects the charging state when the wheel is built; it is rebuilt on each
        // drag.
        b.setText(GameApi.game.getPlayer().getTimers().isChargingEnabled() ? "Disable Charging" : "Enable Charging");
        b.getColor().a = Scrolls.uiScale;
        b.addListener(chargeListener());
        popupTable.add(b).top().right();

    }

    private ClickListener chargeListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                highlightButton(event, true);
                // A click sets the flag and applies it at once, instead of waiting for dragStop.
                chargePending = true;
                applyCharge();
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                highlightButton(event, true);
                chargePending = true;
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                highlightButton(event, false);
                // Leaving the button cancels the pending toggle, so releasing elsewhere does not
                // change charging.
                chargePending = false;
            }
        };
    }

    private ClickListener weaponListener(ItemSlot2 hoverState, ItemSlot2 select) {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                highlightButton(event, true);
                // hoverState is the same object removeWheel reads, so copying into it, rather than
                // reassigning, is what passes the choice along.
                hoverState.copyFrom(select);
                removeWheel();
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                highlightButton(event, true);
                hoverState.copyFrom(select);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                highlightButton(event, false);
                // Leaving a button resets hoverState to an empty slot, so a release outside any
                // button selects nothing.
                hoverState.copyFrom(new ItemSlot2());
            }

        };
    }

	private void highlightButton(InputEvent event, boolean state) {
		try {
			if (state) {
				event.getListenerActor().setColor(Color.BLUE);
			} else {
				event.getListenerActor().setColor(Color.WHITE);
				event.getListenerActor().getColor().a = Scrolls.uiScale;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dragStart(InputEvent event, float x, float y, int pointer) {
		try {
			if (disabled) {
				return;
			}
			// The listener actor here is the actor this drag listener is attached to, not a wheel
			// button.
			highlightButton(event, true);			
            buildWheel(GameApi.game.getPlayer());
			stage.addActor(rootTable);
		} catch (Exception e) {
            GameApi.game.logError("ChangeWeapon dragstart", "Error " + e.getMessage());
		}
	}

	@Override
	public void dragStop(InputEvent event, float x, float y, int pointer) {
        try {
            if (disabled) {
                return;
            }
            highlightButton(event, false);
            // A pending charge toggle takes priority over any hovered item.
            if (chargePending) {
                applyCharge();
            } else {
                removeWheel();
            }
        } catch (Exception e) {
            GameApi.game.logError("ChangeWeapon dragStop", "Error " + e.getMessage());
        }
    }

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	/**
	 * One instance shared by every weapon button listener and read by removeWheel.
	 */
	private ItemSlot2 hoverState = new ItemSlot2();
	private Table rootTable;
	private Table popupTable;

	public boolean disabled;

	private boolean chargePending = false;

	private Stage stage;
}
