/*
 * Builds a tabbed settings panel whose six tab builders each clear and refill one shared content
 * table. buildMenu creates tabMenu and the tab buttons, then buildTab restores the tab named by
 * currentTab. buildMenu must run before any builder, because every builder calls
 * highlightActiveTab. Most controls read a PreferenceOption from Toasts.getSettings() when built
 * and write it back from a change listener; others go through Toasts, the player or
 * GameApi.EnchantActions. The controller and key binding dialogs keep the pending choice in
 * Toasts, show it through updateControllerBindingLabels or updateKeyBindingLabel, and refresh the
 * per-action label maps after Apply.
 */
package app.core;

import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.TabMenu;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.VisWindowCenter;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;
import com.kotcrab.vis.ui.util.dialog.InputDialogAdapter;
import com.solnovex.client.utils.ControllerButtonCombo;

/**
 * An action that needs a yes/no answer is wrapped in a Callback and runs only when the confirm
 * dialog returns 1, the value mapped to the first button.
 */
public class OptionsPanel extends BaseDialog {


	/**
	 * Name of the last built tab. buildTab and highlightActiveTab compare it with the exact
	 * strings the builders assign. It is null until some tab has been built, and then buildTab
	 * falls back to General.
	 */
	private String currentTab = null;
	/**
	 * Assigned on every buildMenu call; highlightActiveTab hands them to tabMenu.
	 */
	private TextButton generalButton;
	private TextButton gameplayButton;
	private TextButton hudButton;
	private TextButton interfaceButton;
	private TextButton controllerButton;
	private TextButton touchPadButton;
	private TextButton accountButton;

	private TextButton classicEffectsButton;
	private TextButton advancedEffectsButton;

	/**
	 * Labels of the open controller binding dialog. They are null while no such dialog is open,
	 * and updateControllerBindingLabels checks for that before writing.
	 */
	private Label buttonLabel;
	private Label modifierLabel;

	/**
	 * Label of the open key binding dialog, or null; openKeyBinding's remove override clears it.
	 */
	private Label keyLabel;
	/**
	 * Used here only to open the terms dialog from the General tab.
	 */
	private MenuScreen termsDialog;

	/**
	 * Adds one row: a button that opens the controller binding dialog for this action, and a
	 * yellow label stored in controllerLabels under button.code for refreshControllerLabels to
	 * fill. controllerLabels must already exist. A second call with the same code replaces the
	 * earlier label in the map.
	 */
	private void addControllerBinding (String text, final ButtonCode button, Table table) {

		TextButton tb = new TextButton(text, skin, "regular");
		tb.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				openControllerBinding(button);

			}
		});
		table.add(tb).size(150, 40).pad(5);

		final Label lb = new Label("", skin);
		lb.setColor(Color.YELLOW);
		controllerLabels.put(button.code, lb);
		table.add(lb).size(50, 40).pad(5).row();
	}

	/**
	 * Keyboard twin of addControllerBinding. The label goes into keyLabels, which
	 * openKeyMappingWindow creates before its first call.
	 */
	private void addKeyBinding (String text, final ButtonCode button, Table table) {

		TextButton tb = new TextButton(text, skin, "regular");
		tb.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				openKeyBinding(button);
			}
		});
		table.add(tb).size(150, 40).pad(5);

		final Label lb = new Label("", skin);
		lb.setColor(Color.YELLOW);
		keyLabels.put(button.code, lb);
		table.add(lb).size(50, 40).pad(5).row();
	}

	/**
	 * The box starts from option.get(). setChecked runs before the listener is attached, so
	 * building the row fires nothing. On a change, a non-null bindCallback replaces the default
	 * handling entirely: the option is not written and afterBindCallback does not run. Otherwise
	 * the new checked state is stored first, and then afterBindCallback runs if given.
	 */
	private void addCheckBoxWithCallback(Table table, String text, final PreferenceOption<Boolean> option, final Callback afterBindCallback,
										   final Callback bindCallback) {
		CheckBox checkBox = new CheckBox(text, skin);

		checkBox.setChecked(option.get());
		checkBox.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (bindCallback != null) {
					bindCallback.callback();
				} else {
					option.set(checkBox.isChecked());
					if (afterBindCallback != null) {
						afterBindCallback.callback();
					}
				}
			}
		});
		// 8 is libGDX Align.left.
		checkBox.align(8);
		// table.add runs before the padTop argument is evaluated, so the child count already
		// includes this box. Only the table's first child gets no top padding. For example, a box
		// added as the second child sees size 2 and gets checkPadding, which is 8.
		table.add(checkBox)
				 .padTop(table.getChildren().size > 1 ? checkPadding : 0)
				 .left()
				 .row();
	}

	/**
	 * Plain form: it stores the checked state and runs no callback.
	 */
	private void addCheckBox(Table table, String text, final PreferenceOption<Boolean> option) {
		addCheckBoxWithCallback(table, text, option, null, null);
	}

	/**
	 * Puts a 190-wide label and a 200-wide horizontal slider in a nested table, then adds that
	 * table as one padded, full-width row. The callback rules are the same as in
	 * addCheckBoxWithCallback: a non-null bindCallback replaces writing the option.
	 */
	private void addFloatSliderWithCallback(Table table, String label, final PreferenceOption<Float> option,
											  float min, float max, float step, final Callback afterBindCallback,
											  final Callback bindCallback) {

		Table slider = new Table(skin);

		Label sliderLabel = new Label(label, skin);
		// 16 is libGDX Align.right.
		sliderLabel.setAlignment(16);
		slider.add(sliderLabel).left().width(190).padRight(10);

		Slider soundSlider = new Slider(min, max, step, false, skin);
		soundSlider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (bindCallback != null) {
					bindCallback.callback();
				} else {
					// The target is the slider, because this listener is attached only to it.
					Slider s = (Slider)event.getTarget();
					option.set(s.getValue());

					if (afterBindCallback != null) {
						afterBindCallback.callback();
					}
				}
			}
		});
		// The listener is already attached, and libGDX's Slider.setValue fires a ChangeEvent when
		// the clamped, step-rounded value differs from the current one, which starts at min. So a
		// stored value other than min is written back through the listener during the build, and
		// afterBindCallback runs. For example, with min 0.2 and a stored 0.5 it fires once; with a
		// stored 0.2 it does not fire.
		soundSlider.setValue(option.get());
		slider.add(soundSlider).width(200).row();

		table.add(slider)
				 .padBottom(rowPaddingBottom)
				 .padTop(rowPaddingTop)
				 .growX().row();

	}

	private void addFloatSlider(Table table, String label, final PreferenceOption<Float> option,
								  float min, float max, float step) {
		addFloatSliderWithCallback(table, label, option, min, max, step, null, null);
	}

	/**
	 * Same layout as the float version, but with no callbacks. The slider's float is cast to int,
	 * which drops any fraction, so with step 1 the stored number is the slider position (37.0
	 * becomes 37).
	 */
	private void addIntSlider(Table table, String label, final PreferenceOption<Integer> option,
								float min, float max, float step) {

		Table slider = new Table(skin);

		Label sliderLabel = new Label(label, skin);
		sliderLabel.setAlignment(16);
		slider.add(sliderLabel).left().width(190).padRight(10);

		Slider soundSlider = new Slider(min, max, step, false, skin);
		soundSlider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Slider s = (Slider)event.getTarget();
				option.set((int)s.getValue());
			}
		});
		// The listener comes first here too, so a stored value other than min is written back once
		// during the build. The Integer is widened to float for the slider.
		soundSlider.setValue(option.get());
		slider.add(soundSlider).width(200).row();

		table.add(slider)
				 .padBottom(rowPaddingBottom)
				 .padTop(rowPaddingTop)
				 .growX().row();

	}

	/**
	 * Pixel spacing shared by the row helpers.
	 */
	int rowPaddingBottom = 15, rowPaddingTop = 8, checkPadding = 8;
	/**
	 * Created by buildMenu and needed by highlightActiveTab, so no tab builder may run before
	 * buildMenu.
	 */
	TabMenu tabMenu;
	private Player player;

	/**
	 * Decides whether the key picked in the key binding dialog may be saved. Codes in the two
	 * fixed reserved sets are rejected before the map is consulted. For a positive code with a
	 * bound action, the key is also rejected when another action's keyboard combo uses it as its
	 * main button; modifiers are not compared. A cleared key (-1) or 0 is never reported as a
	 * duplicate.
	 */
	private boolean hasDuplicateKey () {
		ButtonCode currentButton = Toasts.getBoundControl();
		int selectedCharacteristic = Toasts.getSelectedButton();

		// keys reserved by default (see "Show Default Keys")
		if(selectedCharacteristic >= 131 && selectedCharacteristic <= 138){
			return true;
		}
		// A second fixed set, rejected no matter which action is being bound.
		if(selectedCharacteristic == 19 ||
			selectedCharacteristic == 20 ||
			selectedCharacteristic == 22 ||
			selectedCharacteristic == 21 ||
			selectedCharacteristic == 2000 ||
			selectedCharacteristic == 2001){
			return true;
		}


		// Example: binding LEFT_HUD_BUTTON_1 to a code already stored as the button of
		// RIGHT_HUD_BUTTON_2 returns true. Re-picking the key LEFT_HUD_BUTTON_1 already has
		// returns false, because its own entry is skipped.
		if((currentButton != null) && (selectedCharacteristic > 0) ) {
			for(com.badlogic.gdx.utils.IntMap.Entry<ControllerButtonCombo> map : Toasts.getKeyMapKeyboard()) {
					if(map.key == currentButton.code){
						// skip the action being bound
						continue;
					}
					ControllerButtonCombo combo = map.value;
					// Actions mapped to a null combo cannot clash and are passed over.
					if(combo != null) {
						if (combo.button == selectedCharacteristic) {
							return true;
						}
					}
			}
		}
		return false;
	}


	/**
	 * Rewrites each registered label from Toasts.getKeyMap(). It shows "<modifier> + <button>"
	 * when the combo has a modifier, the button name alone when the button is not -1, and empty
	 * text otherwise. A label whose action has no map entry keeps its current text. Nothing
	 * happens while controllerLabels is still null.
	 */
	private void refreshControllerLabels(){
		if(controllerLabels != null) {
			for (com.badlogic.gdx.utils.IntMap.Entry<Label> b : controllerLabels) {
				ControllerButtonCombo combo = Toasts.getKeyMap().get(b.key);
				if (combo != null) {
					if (combo.hasModifier()) {
						b.value.setText(Toasts.getButtonName(combo.buttonModifier) + " + " + Toasts.getButtonName(combo.button));
					} else if (combo.button != -1) {
						b.value.setText("" + Toasts.getButtonName(combo.button));
					} else {
						b.value.setText("");
					}
				}
			}
		}
	}

	/**
	 * Keyboard version, using getKeyMapKeyboard and getKeyName. Unlike the controller version, it
	 * also blanks the label when the action has no entry at all.
	 */
	private void refreshKeyLabels(){
		if(keyLabels != null) {
			for (com.badlogic.gdx.utils.IntMap.Entry<Label> b : keyLabels) {
				ControllerButtonCombo combo = Toasts.getKeyMapKeyboard().get(b.key);
				if (combo != null) {
					if (combo.hasModifier()) {
						b.value.setText(Toasts.getKeyName(combo.buttonModifier) + " + " + Toasts.getKeyName(combo.button));
					} else if (combo.button != -1) {
						b.value.setText("" + Toasts.getKeyName(combo.button));
					} else {
						b.value.setText("");
					}
				} else {
					b.value.setText("");
				}
			}
		}
	}

	/**
	 * currentTab is set first, so a later buildTab reopens this tab even when one of the early
	 * returns below is taken. The content table is cleared and rebuilt on every call.
	 */
	private void buildControllerTab(Table table) {

		currentTab = "Controller";
		highlightActiveTab();

		table.clear();

		Table scrollTable = new Table(skin);

		ScrollPane scroll = new ScrollPane(scrollTable, skin, "list");
		// The pane scrolls vertically only, with its scroll bars always shown and no overscroll.
		scroll.setScrollingDisabled(true, false);
		scroll.setFadeScrollBars(false);
		scroll.setScrollbarsVisible(true);
		scroll.setFlingTime(0.2f);
		scroll.setOverscroll(false, false);

		Label warningLabel = new Label("Warning: This feature is experimental and may not be compatible with your controller.", skin);
		warningLabel.setAlignment(1);

		// The warning and the scroll pane are added before the checks below, so they appear in
		// every outcome.
		table.add(warningLabel).padBottom(10).width(800).center().row();
		table.add(scroll).grow().expand();

		// controller support is for supporters only
		if (!player.isSupporter()) {
			scrollTable.add(new Label("This feature is only available for supporters.", skin));
			return;
		}

		// no controller detected
		if (Controllers.getControllers().size <= 0) {
			scrollTable.add(new Label("No controller has been detected.", skin));
			return;
		}

		// Three columns (left HUD, specials, right HUD) with vertical separators between them.
		Table content = new Table();

		Table specialsTable = new Table();
		Table leftHudTable = new Table();
		Table rightHudTable = new Table();

		content.add(leftHudTable).expandX().top();
		Scrolls.addSeparator(content, false);
		content.add(specialsTable).expandX().top();
		Scrolls.addSeparator(content, false);
		content.add(rightHudTable).expandX().top();

		specialsTable.add(new Label("Specials", skin)).row();
		leftHudTable.add(new Label("Left HUD", skin)).row();
		rightHudTable.add(new Label("Right HUD", skin)).row();

		// The map is replaced only after both checks pass. The early returns above leave the
		// previous map, or null, in place.
		controllerLabels = new com.badlogic.gdx.utils.IntMap<>();

		// Each call registers its label in the fresh map; refreshControllerLabels at the end fills
		// them all.
		addControllerBinding("Atk Next Target", ButtonCode.BUTTON_NEXT_TARGET, specialsTable);

		addControllerBinding("Mini Map", ButtonCode.TOP_HUD_MINI_MAP, specialsTable);
		addControllerBinding("Full Map", ButtonCode.TOP_HUD_FULL_MAP, specialsTable);
		addControllerBinding("Battle List", ButtonCode.TOP_HUD_BATTLE_LIST, specialsTable);

		Scrolls.addSeparatorLayout(specialsTable, true, 2);



		addControllerBinding("Atk Last Target", ButtonCode.BUTTON_LAST_TARGET, specialsTable);
		addControllerBinding("Next HL Target", ButtonCode.BUTTON_NEXT_HIGHLIGHTED_TARGET, specialsTable);
		addControllerBinding("Atk HL Target", ButtonCode.BUTTON_HIGHLIGHTED_TARGET, specialsTable);

		Scrolls.addSeparatorLayout(specialsTable, true, 2);

		addControllerBinding("Attack Mode", ButtonCode.TOP_HUD_ATTACK_MODE, specialsTable);
		addControllerBinding("Chase Mode", ButtonCode.TOP_HUD_CHASE_MODE, specialsTable);


		addControllerBinding("Button 1", ButtonCode.LEFT_HUD_BUTTON_1, leftHudTable);
		addControllerBinding("Button 2", ButtonCode.LEFT_HUD_BUTTON_2, leftHudTable);
		addControllerBinding("Button 3", ButtonCode.LEFT_HUD_BUTTON_3, leftHudTable);
		addControllerBinding("Button 4", ButtonCode.LEFT_HUD_BUTTON_4, leftHudTable);
		addControllerBinding("Button 5", ButtonCode.LEFT_HUD_BUTTON_5, leftHudTable);



		addControllerBinding("Button Weapon", ButtonCode.RIGHT_HUD_BUTTON_VOCATION, rightHudTable);
		addControllerBinding("Button Loot", ButtonCode.RIGHT_HUD_BUTTON_GET, rightHudTable);
		addControllerBinding("Button 1", ButtonCode.RIGHT_HUD_BUTTON_1, rightHudTable);
		addControllerBinding("Button 2", ButtonCode.RIGHT_HUD_BUTTON_2, rightHudTable);
		addControllerBinding("Button 3", ButtonCode.RIGHT_HUD_BUTTON_3, rightHudTable);

		scrollTable.add(content).grow().row();

		Scrolls.addSeparator(scrollTable, true);

		Table botTable = new Table();
		TextButton resetMapButton = new TextButton("Use default mapping", skin, "regular");
		resetMapButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The reset runs only after the dialog returns 1 ("Yes"). The labels are refreshed
				// right after it, so they show the restored mapping.
				Callback callback = new Callback() {
					@Override
					public void callback() {
						Toasts.resetKeyMapToDefault();
						refreshControllerLabels();
					}
				};

				DimDialogs.showConfirmDialog(
						stage, "Reset Controller Mapping", "Do you want to reset the controller mapping default values?",
						new String[] {"Yes", "No"},
						new Integer[] {1, 0},
						new ConfirmDialogListener<Integer>() {
							public void result (Integer result) {
								if(result == 1) {
									callback.callback();
								}
							}
						});
			}
		});
		botTable.add(resetMapButton).size(200, 40);

		// botTable already holds the reset button, so this box becomes its second child and gets
		// checkPadding on top.
		addCheckBox(botTable, "Use Generic Sticks", Toasts.getSettings().useGenericSticks);

		scrollTable.add(botTable);

		// This runs after every addControllerBinding call, so each registered action shows its
		// current mapping.
		refreshControllerLabels();
	}

	/**
	 * Builds two 400-wide columns of 25-high rows with a vertical separator. The left column holds
	 * the effect toggles; the right holds spell size, antialiasing, walk style and the two effect
	 * presets.
	 */
	private void buildGamePlayTab(Table table) {
		currentTab = "GamePlay";
		highlightActiveTab();

		table.clear();

		Table scrollTable = new Table(skin);
		scrollTable.defaults().height(25).width(400);

		Table scrollTable2 = new Table(skin);
		scrollTable2.defaults().height(25).width(400);

		table.add(scrollTable).padRight(10).top();
		Scrolls.addSeparator(table, false);
		table.add(scrollTable2).padLeft(10).top();

		addCheckBox(scrollTable, "Show Dynamic Damage Effects", Toasts.getSettings().useDynamicDamageAnimation);
		addCheckBox(scrollTable, "Show Camera Damage Effects", Toasts.getSettings().useCameraDamageEffects);
		addCheckBox(scrollTable, "Show Exp Effects", Toasts.getSettings().showExpEffects);

		addCheckBox(scrollTable, "Show Light Effects", Toasts.getSettings().showLightEffects);

		addCheckBox(scrollTable, "Show Damage and Death Explosion Effects", Toasts.getSettings().showDamageEffects);
		addCheckBox(scrollTable, "Show Destination Cell Effects", Toasts.getSettings().markDestCell);

		addCheckBox(scrollTable, "Show Items on The Floor Effects", Toasts.getSettings().animateItemsOnTheFloor);
		addCheckBox(scrollTable, "Show Items Gotten Effects", Toasts.getSettings().animateItemsGotten);
		addCheckBox(scrollTable, "Show Loot Gotten Text", Toasts.getSettings().showLootGottenText);

		addCheckBox(scrollTable2, "Show Increase Spell Effects Size", Toasts.getSettings().increaseSpellEffectsSize);

		// bindCallback is null, so the option is stored first and then Toasts.setSfxEnabled(true)
		// runs.
		addCheckBoxWithCallback(scrollTable2, "Map Antialiasing", Toasts.getSettings().mapAntialiasing, new Callback() {
			@Override
			public void callback() {
				Toasts.setSfxEnabled(true);
			}
		}, null);


		Scrolls.addSeparator(scrollTable2, true);

		final CheckBox classicWalkStyle = new CheckBox("Classic", skin);
		final CheckBox dynamicWalkStyle = new CheckBox("Dynamic", skin);
		final CheckBox constantWalkStyle = new CheckBox("Constant", skin);
		// The boxes are grouped before they are checked, so the one-box rule applies from the
		// start.
		final ButtonGroup<CheckBox> buttonGroup = new ButtonGroup<>(classicWalkStyle, dynamicWalkStyle, constantWalkStyle);

		// These listeners ignore the checked state. When the user picks another box, ButtonGroup
		// first unchecks the old one, firing its listener with its own level, and then checks the
		// new one. The new box's level is applied last and wins.
		classicWalkStyle.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Toasts.setRenderLevel(1);
			}
		});
		classicWalkStyle.align(8);
		dynamicWalkStyle.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Toasts.setRenderLevel(2);
			}
		});
		dynamicWalkStyle.align(8);
		constantWalkStyle.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Toasts.setRenderLevel(3);
			}
		});
		constantWalkStyle.align(8);

		// The listeners are already attached, so the box matching Toasts.getGridSize() fires once
		// during the build and calls setRenderLevel with that same value. When the value is none
		// of 1, 2 or 3, no box is checked.
		classicWalkStyle.setChecked(Toasts.getGridSize() == 1);
		dynamicWalkStyle.setChecked(Toasts.getGridSize() == 2);
		constantWalkStyle.setChecked(Toasts.getGridSize() == 3);

		Table classicDynamicConstantTable = new Table(skin);
		classicDynamicConstantTable.add("Walk Style").colspan(3).row();
		classicDynamicConstantTable.add(classicWalkStyle).padRight(50);
		classicDynamicConstantTable.add(dynamicWalkStyle).padRight(50);
		classicDynamicConstantTable.add(constantWalkStyle);

		scrollTable2.add(classicDynamicConstantTable).padTop(10).padBottom(10).row();

		// At most one and at least one checked box, so clicking the checked box does not clear it.
		buttonGroup.setMaxCheckCount(1);
		buttonGroup.setMinCheckCount(1);

		Scrolls.addSeparator(scrollTable2, true);

		// Both preset buttons get the content table. After the confirm dialog applies a preset,
		// this tab is rebuilt in place, and its controls reread the settings as they then stand.
		classicEffectsButton = new TextButton("Use Classic Effects", skin, "regular");

		classicEffectsButton.addListener(new ClassicEffectsListener(this, table));

		scrollTable2.add(classicEffectsButton).padTop(10).height(40).row();

		final String advancedText = "Use Advanced Effects (Recommended)";
		advancedEffectsButton = new TextButton(advancedText, skin, "regular");

		advancedEffectsButton.addListener(new AdvancedEffectsListener(this, table));

		scrollTable2.add(advancedEffectsButton).padTop(10).height(40).row();

	}
	// GENERAL
	private void buildGeneralTab (Table table) {
		// Left column: preference check boxes for targeting, aiming, the store and item dropping.
		// Right column, with 40-high rows: key mapping, war mode, terms, account, and an
		// immersive-mode check box after a separator.
		currentTab = "General";
		highlightActiveTab();

		table.clear();

		Table scrollTable = new Table(skin);
		scrollTable.defaults().height(25).width(400);

		Table scrollTable2 = new Table(skin);
		scrollTable2.defaults().height(40).width(400);


		table.add(scrollTable).padRight(10).top();

		Scrolls.addSeparator(table, false);

		table.add(scrollTable2).padLeft(10).top();


		addCheckBox (scrollTable, "Change Direction With Weapon Button", Toasts.getSettings().changeDirection);
		addCheckBox (scrollTable, "Attack With Weapon Button", Toasts.getSettings().attackNext);
		addCheckBox (scrollTable, "Next Target when casting spells (Supporter)", Toasts.getSettings().attackNextWhenCastingSpells);
		addCheckBox (scrollTable, "Highlight Target Controls", Toasts.getSettings().handleHighlightTarget);
		addCheckBox (scrollTable, "Last Target Controls", Toasts.getSettings().handleLastTarget);
		addCheckBox (scrollTable, "Use Aim on Spells When Not Targeted", Toasts.getSettings().useAim);
		addCheckBox (scrollTable, "Force Aim on Area Spells", Toasts.getSettings().forceAimOnAreaSpells);
		addCheckBox (scrollTable, "Show Confirm in Store Supply Purchase", Toasts.getSettings().showConfirmBuyStoreSupply);
		addCheckBox (scrollTable, "Close Window after Store Supply Purchase", Toasts.getSettings().closeWindowAfterStoreSupply);
		addCheckBox (scrollTable, "Hold button to confirm Item Drop", Toasts.getSettings().holdToDropItems);


		TextButton keyMappingButton = new TextButton("Key Mapping", skin, "regular");
		keyMappingButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				openKeyMappingWindow();
			}
		});
		scrollTable2.row();
		scrollTable2.add(keyMappingButton).padTop(10);

		// Declared final so the nested listeners can test it and disable it.
		final TextButton warButton = new TextButton("Activate War Mode", skin, "regular");
		warButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Two steps: the confirm dialog below, and on "Yes" this callback opens a name
				// prompt. War mode is activated only when the typed name equals the player's name,
				// ignoring case.
				Callback callback = new Callback() {
					@Override
					public void callback() {
						DimDialogs.showInputDialogTop(stage, "Please enter your name to confirm", null, null, new InputDialogAdapter() {
							@Override
							public void finished(String input) {
								// Hides the on-screen keyboard before the input is checked,
								// whatever the outcome.
								Gdx.input.setOnscreenKeyboardVisible(false);
								// Null, empty or mismatched input shows a warning tip and leaves
								// the button enabled, so the user can try again.
								if(input == null || input.isEmpty() || !input.equalsIgnoreCase(player.getName())){
									Toasts.addTipWarning("You need to enter your actual name to confirm.", ShopStyles.shadeColor);
								} else {
									GameApi.EnchantActions.activateWarMode();
									warButton.setDisabled(true);
								}
							}
						});
					}
				};

				// Once the button is disabled, clicks open nothing. The flag lives on this button
				// instance, so rebuilding the tab creates a new, enabled button.
				if(!warButton.isDisabled()) {
					DimDialogs.showConfirmDialog(stage, "Activate War Mode", "Do you really want to activate War Mode? It will last for 7 days.\n \n" +
									"When you have war mode enabled:\n" +
									" - You wont receive a skull mark for attacking other players that also have War Mode on.\n" +
									" - You wont receive frag for killing other player that also have War Wode on.\n" +
									" - Your opponent will receive 25% increase in death penalty.\n" +
									" - If your opponent is also in war mode, penalty will be increased by approximately 50%. ",
							new String[]{"Yes", "No"},
							new Integer[]{1, 0},
							new ConfirmDialogListener<Integer>() {
								public void result(Integer result) {
									if (result == 1) {
										callback.callback();
									}
								}
							});
				}
			}
		});
		scrollTable2.row();
		scrollTable2.add(warButton).padTop(10);

		TextButton termsButton = new TextButton("Terms and Rules", skin, "regular");
		termsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				termsDialog.showTermsDialog();

			}
		});
		scrollTable2.row();
		scrollTable2.add(termsButton).padTop(10);


		// The account switch runs only after "Continue", which is mapped to 1.
		accountButton = new TextButton("Account", skin, "regular");
		accountButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Callback callback = new Callback() {
					@Override
					public void callback() {
						GameApi.EnchantActions.switchAccount();
					}
				};

				DimDialogs.showConfirmDialog(	stage, "Account", "Click continue to login to another account.\nWarning: You will lose more energy points if you are in combat!", new String[] {"Continue", "Cancel"}, new Integer[] {1, 0}, new ConfirmDialogListener<Integer>() {
						public void result (Integer result) {
							if(result == 1){
								callback.callback();
							}

						}
				});

			}
		});
		scrollTable2.row();
		scrollTable2.add(accountButton).padTop(10).row();
		Scrolls.addSeparator(scrollTable2, true);

		addCheckBox(scrollTable2, "Use Immersive Mode (Requires App Restart)", Toasts.getSettings().useImmersive);
	}

	/**
	 * Left column: HUD display toggles and the death-message box. Right column: mana bar and
	 * status arcs with their sliders, then the exp bar toggle and its position reset.
	 */
	private void buildHudTab (Table table) {

		currentTab = "HUD";
		highlightActiveTab();

		table.clear();

		Table scrollTable = new Table(skin);
		scrollTable.defaults().height(25).width(400);

		Table scrollTable2 = new Table(skin);
		scrollTable2.defaults().height(25).width(400);

		table.add(scrollTable).padRight(10).top();
		Scrolls.addSeparator(table, false);
		table.add(scrollTable2).padLeft(10).top();

		addCheckBox(scrollTable, "Show Active Charging on HUD", Toasts.getSettings().showCharging);
		addCheckBox(scrollTable, "Show Cooldown on HUD", Toasts.getSettings().showCooldown);
		// bindCallback is null, so the option is stored first and then the player's task-HUD flag
		// is set; the mission box below works the same way.
		addCheckBoxWithCallback(scrollTable, "Show Task on Hud", Toasts.getSettings().showTaskOnHud, new Callback() {
			@Override
			public void callback() {
				player.setTaskHudChanged(true);
			}
		}, null);
		addCheckBoxWithCallback(scrollTable, "Show Mission on Hud", Toasts.getSettings().showMissionOnHud, new Callback() {
			@Override
			public void callback() {
				player.setMissionHudChanged(true);
			}
		}, null);
		addCheckBox(scrollTable, "Show Using Item Info", Toasts.getSettings().showUsingItemInfo);
		addCheckBox(scrollTable, "Show Center Chat Messages", Toasts.getSettings().showChatMessages);
		addCheckBox(scrollTable, "Mark New Chat Messages", Toasts.getSettings().markNewChatMessages);
		// Not backed by a PreferenceOption. The state is read from the player and changes go
		// through GameApi.EnchantActions, so addCheckBox cannot be used here.
		final CheckBox deathMessagesCheckbox = new CheckBox("Receive Death Messages", skin);
		deathMessagesCheckbox.setChecked(player.isReceivingDeathMessages());
		deathMessagesCheckbox.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				GameApi.EnchantActions.setReceiveDeathMessages(deathMessagesCheckbox.isChecked());
			}
		});
		deathMessagesCheckbox.align(8);
		scrollTable.add(deathMessagesCheckbox).height(25).padTop(checkPadding).row();

		// The right column is empty at this point, so this first box gets no top padding and the
		// next one does.
		addCheckBox(scrollTable2, "Show Mana Bar", Toasts.getSettings().showManaBar);
		addCheckBox(scrollTable2, "Show HP And Mana Arcs", Toasts.getSettings().showStatusArc);

		// The ranges come from ShopStyles. Arc size moves in steps of 0.05 and arc distance in
		// steps of 1.
		addFloatSlider(scrollTable2, "Arc Size", Toasts.getSettings().statusArcSize,
				ShopStyles.arcSizeMin,
				ShopStyles.arcSizeMax, 0.05f);
		addFloatSlider(scrollTable2, "Arc Distance", Toasts.getSettings().statusArcDistance,
				ShopStyles.arcDistanceMin,
				ShopStyles.arcDistanceMax, 1f);

		Scrolls.addSeparator(scrollTable2, true);

		addCheckBox(scrollTable2, "Show Exp Bar Hud", Toasts.getSettings().showExpBarHud);

		TextButton restoreButton = new TextButton("Reset Exp Bar Position", skin, "regular");
		restoreButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// On "Yes", the four exp bar preferences are reset, and then the player's HUD
				// layout flag is set.
				Callback callback = new Callback() {
					@Override
					public void callback() {
						Toasts.getSettings().expBarHudX.reset();
						Toasts.getSettings().expBarHudY.reset();
						Toasts.getSettings().expBarHudWidth.reset();
						Toasts.getSettings().expBarHudHeight.reset();
						player.setHudLayoutChanged(true);
					}
				};

				DimDialogs.showConfirmDialog(stage, "Reset Exp Bar Position", "Do you want to reset the Exp Bar position to the default location?",
						new String[] {"Yes", "No"},
						new Integer[] {1, 0},
						new ConfirmDialogListener<Integer>() {
							public void result (Integer result) {
								if(result == 1) {
									callback.callback();
								}
							}
						});
			}
		});
		scrollTable2.add(restoreButton).size(195, 38).padTop(10).padRight(5).left().row();
	}

	// INTERFACE
	private void buildInterfaceTab(Table table) {

		// Left column: HUD size, transparency, camera distance and three 0 to 100 volume sliders.
		// Right column: scaling and transparency sliders, four map and list check boxes, and two
		// map position resets.
		currentTab = "Interface";
		highlightActiveTab();

		table.clear();

		Table scrollTable = new Table(skin);
		scrollTable.defaults().height(25).width(400);

		Table scrollTable2 = new Table(skin);
		// Rows here span two cells by default. The paired check boxes and reset buttons override
		// this with colspan(1), and row() after every second one places two side by side.
		scrollTable2.defaults().height(25).width(400).colspan(2);


		table.add(scrollTable).padRight(10).top();

		Scrolls.addSeparator(table, false);

		table.add(scrollTable2).padLeft(10).top();

		addIntSlider(scrollTable, "HUD Size", Toasts.getSettings().hudSize,
				Scrolls.panelHeight,
				Scrolls.tooltipWidth, 1f);
		addFloatSlider(scrollTable, "HUD Transparency", Toasts.getSettings().hudTransparency,
				ShopStyles.transparencyMin,
				ShopStyles.transparencyMax, 0.05f);
		addFloatSlider(scrollTable, "HUD Status Transparency", Toasts.getSettings().hudStatusTransparency,
				ShopStyles.transparencyMin,
				ShopStyles.transparencyMax, 0.05f);
		addFloatSlider(scrollTable, "Camera Distance", Toasts.getSettings().cameraZoom,
				ShopStyles.cameraDistanceMin,
				ShopStyles.cameraDistanceMax, 0.01f);
		// The volume sliders step by 1 from 0 to 100 and store integers.
		addIntSlider(scrollTable, "Volume", Toasts.getSettings().volume,
				0.0f,
				100.0f, 1.0f);
		addIntSlider(scrollTable, "HUD Click Volume", Toasts.getSettings().hudClickVolume,
				0.0f,
				100.0f, 1.0f);

		addIntSlider(scrollTable, "Footsteps Volume", Toasts.getSettings().footstepsVolume,
				0.0f,
				100.0f, 1.0f);

		// These two take their bounds from the option's own min and max fields rather than from
		// ShopStyles.
		addFloatSlider(scrollTable2, "Interface Scaling", Toasts.getSettings().interfaceScaling,
				Toasts.getSettings().interfaceScaling.min,
				Toasts.getSettings().interfaceScaling.max, 0.1f);

		addFloatSlider(scrollTable2, "Spells of Others Transp.", Toasts.getSettings().spellOfOthersTransparency,
				Toasts.getSettings().spellOfOthersTransparency.min,
				Toasts.getSettings().spellOfOthersTransparency.max, 0.05f);

		addFloatSlider(scrollTable2, "Loot HUD Transparency", Toasts.getSettings().lootHudTransparency,
				ShopStyles.transparencyMin,
				ShopStyles.transparencyMax, 0.05f);

		// After the value is stored, both the HUD layout and battle list flags are set. The full
		// map slider below sets only the layout flag.
		addFloatSliderWithCallback(scrollTable2, "Mini Map Transparency", Toasts.getSettings().miniMapTransparency,
				0.2f,
				1.0f, 0.05f, new Callback() {
					@Override
					public void callback() {
						player.setHudLayoutChanged(true);
						player.setBattleListChanged(true);
					}
				}, null);
		addFloatSliderWithCallback(scrollTable2, "Full Map Transparency", Toasts.getSettings().fullMapTransparency,
				0.2f,
				1.0f, 0.05f, new Callback() {
					@Override
					public void callback() {
						player.setHudLayoutChanged(true);
					}
				}, null);

		final CheckBox disableBattleList = new CheckBox("Disable Battle List", skin);
		// The checked state is set before the listener is attached, so building does not toggle
		// the setting. The listener flips the stored value rather than copying isChecked,
		// inverting it once per change event, and then sets the battle list flag.
		disableBattleList.setChecked(Toasts.getSettings().disableBattleList.get());
		disableBattleList.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Toasts.getSettings().disableBattleList.set(!Toasts.getSettings().disableBattleList.get());
				player.setBattleListChanged(true);
			}
		});
		disableBattleList.align(8);
		scrollTable2.add(disableBattleList).padTop(checkPadding).padBottom(checkPadding).colspan(1).width(200);


		final CheckBox disableLootHud = new CheckBox("Disable Loot HUD", skin);
		disableLootHud.setChecked(Toasts.getSettings().disableLootHud.get());
		disableLootHud.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Same flip pattern, with no player flag afterwards.
				Toasts.getSettings().disableLootHud.set(!Toasts.getSettings().disableLootHud.get());
			}
		});
		disableLootHud.align(8);
		scrollTable2.add(disableLootHud).padTop(checkPadding).padBottom(checkPadding).colspan(1).width(200).row();




		final CheckBox isMiniMapEmphasis = new CheckBox("Disable Mini Map", skin);
		isMiniMapEmphasis.setChecked(Toasts.isEmphasis());
		isMiniMapEmphasis.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Both the initial state and the toggle go through Toasts rather than the box's
				// own checked flag.
				Toasts.setShowHealth(!Toasts.isEmphasis());
				player.setHudLayoutChanged(true);
			}
		});
		isMiniMapEmphasis.align(8);
		scrollTable2.add(isMiniMapEmphasis).padTop(checkPadding).padBottom(checkPadding).colspan(1).width(200);

		final CheckBox isFullMapEmphasis = new CheckBox("Disable Full Map", skin);
		// Same pattern as the mini map box: the state is read from Toasts.isAltText, inverted
		// through Toasts.setShowNames, and then the HUD layout flag is set.
		isFullMapEmphasis.setChecked(Toasts.isAltText());
		isFullMapEmphasis.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Toasts.setShowNames(!Toasts.isAltText());
				player.setHudLayoutChanged(true);
			}
		});
		isFullMapEmphasis.align(8);
		scrollTable2.add(isFullMapEmphasis).padTop(checkPadding).padBottom(checkPadding).colspan(1).width(200).row();


		TextButton restoreButton = new TextButton("Reset Mini Map Position", skin, "regular");
		restoreButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Callback callback = new Callback() {
					@Override
					public void callback() {
						// On "Yes", the position is set from ShopStyles.sizeLarge's x and y before
						// the layout flag is raised.
						Toasts.setTrailPos(ShopStyles.sizeLarge.x, ShopStyles.sizeLarge.y);
						player.setHudLayoutChanged(true);
					}
				};

				DimDialogs.showConfirmDialog(stage, "Reset Mini Map Position", "Do you want to reset the Mini Map position to the default location?",
						new String[] {"Yes", "No"},
						new Integer[] {1, 0},
						new ConfirmDialogListener<Integer>() {
							public void result (Integer result) {
								if(result == 1) {
									callback.callback();
								}
							}
						});
			}
		});
		scrollTable2.add(restoreButton).size(195, 38).padRight(5).colspan(1);


		TextButton restoreFullMapButton = new TextButton("Reset Full Map Position", skin, "regular");
		restoreFullMapButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Callback callback = new Callback() {
					@Override
					public void callback() {
						// On "Yes", -1, -1 is passed to Toasts.setMouseTarget before the layout
						// flag is raised.
						Toasts.setMouseTarget(-1, -1);
						player.setHudLayoutChanged(true);
					}
				};

				DimDialogs.showConfirmDialog(stage, "Reset Full Map Position", "Do you want to reset the Full Map position to the default location?",
						new String[] {"Yes", "No"},
						new Integer[] {1, 0},
						new ConfirmDialogListener<Integer>() {
							public void result (Integer result) {
								if(result == 1) {
									callback.callback();
								}
							}
						});
			}
		});
		scrollTable2.add(restoreFullMapButton).size(195, 38).padLeft(5).colspan(1).row();

	}


	private void buildTouchPadTab (Table table) {

		// Left column: touch pad transparency, diagonal tolerance and size sliders. Right column:
		// movement check boxes and the three-way pad style group.
		currentTab = "Touch Pad";
		highlightActiveTab();

		table.clear();

		Table scrollTable = new Table(skin);
		scrollTable.defaults().height(25).width(400);

		Table scrollTable2 = new Table(skin);
		scrollTable2.defaults().height(25).width(400);

		table.add(scrollTable).padRight(10).top();
		Scrolls.addSeparator(table, false);
		table.add(scrollTable2).padLeft(10).top();

		addIntSlider(scrollTable, "Pointing Arrow Transparency", Toasts.getSettings().pointingArrowTransparency, 0, 100, 1f);
		addIntSlider(scrollTable, "Pad Transparency", Toasts.getSettings().touchpad, 0, 100, 1f);
		addFloatSlider(scrollTable, "Pad Diagonal Tolerance", Toasts.getSettings().touchpadDiagonalThreshold, 0.15f, 0.45f, 0.01f);
		// Pad Size runs from 1.0 to 3.0 in steps of 0.20, which gives 11 positions.
		addFloatSlider(scrollTable, "Pad Size", Toasts.getSettings().touchpadSize, 1.0f, 3.0f, 0.20f);

		final CheckBox disableDiagonalMove = new CheckBox("Force Diagonal Movement", skin);
		// The value is read from the player and written through GameApi.EnchantActions. It is
		// checked before the listener exists, so building fires nothing.
		disableDiagonalMove.setChecked(player.isForceDiagonalMovement());
		disableDiagonalMove.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				GameApi.EnchantActions.setForceDiagonalMovement(disableDiagonalMove.isChecked());
			}
		});
		disableDiagonalMove.align(8);
		scrollTable2.add(disableDiagonalMove).row();

		addCheckBox(scrollTable2, "Use Faster and Less Precise Movement", Toasts.getSettings().useFasterMovement);
		addCheckBox(scrollTable2, "Disable Walk by Dragging Screen", Toasts.getSettings().disableTouchpad);
		final Label touchPadStyle = new Label("Touch Pad Style", skin);

		final CheckBox floatCheck = new CheckBox("Float", skin);
		final CheckBox rightFixedCheck = new CheckBox("Fixed Right", skin);
		final CheckBox leftFixedCheck = new CheckBox("Fixed Left", skin);

		// Checked states are set before both the grouping and the listeners, so building sends
		// nothing to Toasts.setQuality. The box whose HudScaleMode code equals
		// Toasts.getHudScaleMode() starts checked; if none matches, none does.
		floatCheck.setChecked(Toasts.getHudScaleMode() == HudScaleMode.FIXED_FLOAT.code);
		rightFixedCheck.setChecked(Toasts.getHudScaleMode() == HudScaleMode.RIGHT.code);
		leftFixedCheck.setChecked(Toasts.getHudScaleMode() == HudScaleMode.LEFT.code);

		final ButtonGroup<CheckBox> buttonGroup = new ButtonGroup<CheckBox>(floatCheck, leftFixedCheck, rightFixedCheck);
		scrollTable2.add(touchPadStyle).padTop(checkPadding).row();


		// As with walk style, picking a new box first unchecks the old one, whose listener sends
		// its own code, and then the new box sends its code last.
		floatCheck.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Toasts.setQuality(HudScaleMode.FIXED_FLOAT.code);
			}
		});
		floatCheck.align(8);
		rightFixedCheck.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Toasts.setQuality(HudScaleMode.RIGHT.code);
			}
		});
		rightFixedCheck.align(8);
		leftFixedCheck.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Toasts.setQuality(HudScaleMode.LEFT.code);
			}
		});
		leftFixedCheck.align(8);

		Table sliderPos = new Table();

		// Float sits alone on the first row; Fixed Left and Fixed Right share the second.
		sliderPos.add(floatCheck).growX().left().row();
		sliderPos.add(leftFixedCheck).growX().padTop(checkPadding).left();
		sliderPos.add(rightFixedCheck).growX().padTop(checkPadding).left();

		scrollTable2.add(sliderPos)
         .growX()
				 .expandX()
				 .padTop(20)
				 .row();

		// Once a box is checked it cannot be unchecked directly, only replaced by another.
		buttonGroup.setMaxCheckCount(1);
		buttonGroup.setMinCheckCount(1);


	}

	/**
	 * Rebuilds whichever tab currentTab names, so buildMenu reopens the last visited tab; before
	 * any tab has been built it opens General. Each builder sets currentTab to the name it was
	 * matched on, so at most one branch builds. A name that matches no branch builds nothing.
	 */
	private void buildTab(Table table) {
		if (currentTab != null) {

			if (currentTab.equals("General")) {
				buildGeneralTab(table);
			}

			if (currentTab.equals("GamePlay")) {
				buildGamePlayTab(table);
			}

			if (currentTab.equals("HUD")) {
				buildHudTab(table);
			}

			if (currentTab.equals("Controller")) {
				buildControllerTab(table);
			}
			if (currentTab.equals("Touch Pad")) {
				buildTouchPadTab(table);
			}
			if (currentTab.equals("Interface")) {
				buildInterfaceTab(table);
			}
		} else {
			buildGeneralTab(table);
		}
	}

	/**
	 * Maps action code to label for the controller tab. It is replaced on each full controller tab
	 * build and is null until the first.
	 */
	private com.badlogic.gdx.utils.IntMap<Label> controllerLabels;

	/**
	 * The skin is taken from VisUI and the player from GameApi.ClientHolder once, here; the player
	 * field is not reassigned later.
	 */
	public OptionsPanel(com.badlogic.gdx.scenes.scene2d.Stage stage, MenuScreen termsDialog) {
		skin = VisUI.getSkin();
		this.player = GameApi.ClientHolder.getPlayer();
		this.termsDialog = termsDialog;
		this.stage = stage;
	}

	/**
	 * Called from the controller dialog's remove override, so pending controller input in Toasts
	 * is reset on every path that calls remove.
	 */
	private void stopControllerBinding () {
		Toasts.resetBindings();
	}


	/**
	 * Called from the key dialog's remove override, for the same reason as stopControllerBinding.
	 */
	private void stopKeyBinding () {
		Toasts.clearBinding();
	}

	/**
	 * Maps action code to label for the key mapping window. It is recreated each time the window
	 * opens.
	 */
	private com.badlogic.gdx.utils.IntMap<Label> keyLabels;

	/**
	 * Opens a modal dialog that edits one action's controller combo. The pending modifier and
	 * button live in Toasts, updateControllerBindingLabels shows them while this dialog's labels
	 * exist, and Apply saves them through Toasts.bindKeyAndSave.
	 */
	private void openControllerBinding (final ButtonCode button) {
		final VisWindowCenter dialog = new VisWindowCenter("Type the key", "dialog") {
			@Override
			public boolean remove() {
				stopControllerBinding();
				buttonLabel = null;
				modifierLabel = null;
				return super.remove();
			}
		};

		// Constructed only for its effect on the dialog; the instance is not kept.
		new EscapeCloseListener(dialog, null);

		// Earlier pending input is cleared before this action is selected.
		Toasts.resetBindings();
		Toasts.setSelectedControl(button);

		ControllerButtonCombo currentButton = Toasts.getKeyMap().get(button.code);
		// Preloads the current combo, so pressing Apply without any input saves the same mapping.
		if(currentButton != null) {
			Toasts.setBindModifier(currentButton.buttonModifier);
			Toasts.setBindButton(currentButton.button);
		}

		dialog.setWidth(500);
		dialog.setHeight(250);
		dialog.setPosition(230, 163);

		dialog.getTitleLabel().setAlignment(1);
		dialog.setModal(true);
		dialog.setResizable(false);
		dialog.setMovable(false);
		dialog.center();


		final Table content = new Table();
		Label label = new Label("Click the button on the controller to bind this action. You can hold an Modifier Button to combine two buttons for the same action. (Ex: R1 + X).", skin);
		label.setWrap(true);

		content.add(label).width(450).colspan(2).row();

		// remove nulls both labels, so a new dialog normally builds fresh ones. Their placeholder
		// text shows until updateControllerBindingLabels overwrites it.
		if (buttonLabel == null || modifierLabel == null) {
			modifierLabel = new Label("Modifier: R1", skin);
			buttonLabel = new Label("Button: X", skin);
		}

		content.add().growY().row();
		content.add(modifierLabel).colspan(2).row();
		content.add(buttonLabel).colspan(2).row();

		// The extra yellow note appears only for BUTTON_NEXT_TARGET.
		if (button == ButtonCode.BUTTON_NEXT_TARGET) {
			Label label2 = new Label("In some controllers this action is already covered by buttons R2 or L2. But you can add other combination if you want.", skin);
			label2.setWrap(true);
			label2.setColor(Color.YELLOW);
			content.add(label2).padTop(10).width(450).colspan(2).row();
		}

		content.add().growY().row();

		dialog.add(content).grow().row();

		Table bottom = new Table();
		TextButton applyButton = new TextButton("Apply", skin);
		TextButton clearButton = new TextButton("Clear Keys", skin);
		TextButton cancelButton = new TextButton("Cancel", skin);

		clearButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// -1 is the unset value that updateControllerBindingLabels and
				// refreshControllerLabels test for.
				Toasts.setBindButton(-1);
				Toasts.setBindModifier(-1);
			}
		});

		applyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Saves only while an action is still selected. The dialog closes either way, and
				// its remove resets the state.
				if (Toasts.getSelectedControl() != null) {
					Toasts.bindKeyAndSave();
					refreshControllerLabels();
				}
				dialog.remove();
			}
		});

		cancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				dialog.remove();

			}
		});

		bottom.add(applyButton).size(150, 40).padRight(20).bottom();
		bottom.add(clearButton).size(150, 40).padRight(20).bottom();
		bottom.add(cancelButton).size(150, 40).bottom();
		dialog.add(bottom);

		stage.addActor(dialog);

	}

	/**
	 * Keyboard counterpart of openControllerBinding. An InputFilter is placed first in the
	 * application's InputMultiplexer while the dialog is open and taken out again in remove. The
	 * current input processor must therefore be an InputMultiplexer.
	 */
	private void openKeyBinding (final ButtonCode button) {

		final InputFilter inputFilter = new InputFilter();

		final VisWindowCenter dialog = new VisWindowCenter("Type the key", "dialog") {
			@Override
			public boolean remove() {
				// Whichever button closes the dialog, this resets the pending key, detaches the
				// label from updateKeyBindingLabel and removes the filter.
				stopKeyBinding();
				keyLabel = null;
				((InputMultiplexer)Gdx.input.getInputProcessor()).removeProcessor(inputFilter);

				return super.remove();
			}
	};
		new EscapeCloseListener(dialog, null);

		((InputMultiplexer)Gdx.input.getInputProcessor()).addProcessor(0, inputFilter);

		dialog.setWidth(500);
		dialog.setHeight(250);
		dialog.setPosition(230, 163);

		dialog.getTitleLabel().setAlignment(1);
		dialog.setModal(true);
		dialog.setResizable(false);
		dialog.setMovable(false);
		dialog.center();


		// Clears first and then marks the action. The existing key is preloaded, so Apply without
		// typing keeps it.
		Toasts.clearBinding();
		Toasts.setBoundControl(button);

		ControllerButtonCombo currentButton = Toasts.getKeyMapKeyboard().get(button.code);
		if(currentButton != null) {
			Toasts.setSelectedButton(currentButton.button);
		}

		final Table content = new Table();
		Label label = new Label("Type a key to bind this action.", skin);
		label.setWrap(true);
		content.add(label).width(450).colspan(2).row();

		// remove nulls keyLabel, so each dialog normally gets a fresh, empty label for
		// updateKeyBindingLabel to fill.
		if (keyLabel == null) {
			keyLabel = new Label("", skin);
		}
		content.add().growY().row();
		content.add(keyLabel).colspan(2).row();
		content.add().growY().row();

		dialog.add(content).grow().row();

		Table bottom = new Table();
		TextButton applyButton = new TextButton("Apply", skin);
		TextButton clearButton = new TextButton("Clear Keys", skin);
		TextButton cancelButton = new TextButton("Cancel", skin);

		clearButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// -1 clears the key. hasDuplicateKey lets -1 through, so Apply then goes on to
				// Toasts.unbindAndSave.
				Toasts.setSelectedButton(-1);
			}
		});

		applyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (Toasts.getBoundControl() != null) {
					// A duplicate shows a message and returns without closing the dialog, keeping
					// it open so another key can be typed.
					if(hasDuplicateKey()){
						DimDialogs.showOKDialog(stage, "Duplicated Key", "This key is already in use.");
						return;
					} else {
						Toasts.unbindAndSave();
						refreshKeyLabels();
					}
				}
				dialog.remove();
			}
		});

		cancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				dialog.remove();

			}
		});

		bottom.add(applyButton).size(150, 40).padRight(20).bottom();
		bottom.add(clearButton).size(150, 40).padRight(20).bottom();
		bottom.add(cancelButton).size(150, 40).bottom();
		dialog.add(bottom);

		stage.addActor(dialog);

	}

	/**
	 * Opens the modal key mapping window: three columns of per-action key buttons, then
	 * default-key information, two preset mappings and a num-pad check box. keyLabels is rebuilt
	 * each time, so only this window's labels get refreshed.
	 */
	private void openKeyMappingWindow () {

		final VisWindowCenter dialog = new VisWindowCenter("Key Mapping", "dialog") {
			@Override
			public boolean remove() {
				// Only delegates, so closing this window resets no binding state.
				return super.remove();
			}
		};

		new EscapeCloseListener(dialog, null);

		dialog.setWidth(960);
		dialog.setHeight(576);
		dialog.setPosition(0, 0);

		dialog.getTitleLabel().setAlignment(1);
		dialog.setModal(true);
		dialog.setResizable(false);
		dialog.setMovable(false);
		dialog.center();
		dialog.addCloseButton();

		Table scrollTable = new Table(skin);
		ScrollPane scroll = new ScrollPane(scrollTable, skin, "list");
		scroll.setScrollingDisabled(true, false);
		scroll.setFadeScrollBars(false);
		scroll.setScrollbarsVisible(true);
		scroll.setFlingTime(0.2f);
		scroll.setOverscroll(false, false);

		dialog.add(scroll).top().expand().growX().padRight(5).padTop(10);
		dialog.row();
		Table content = new Table();

		Table specialsTable = new Table();
		Table leftHudTable = new Table();
		Table rightHudTable = new Table();

		content.add(leftHudTable).expand().top();
		Scrolls.addSeparator(content, false);
		content.add(specialsTable).expand().top();
		Scrolls.addSeparator(content, false);
		content.add(rightHudTable).expand().top();

		specialsTable.add(new Label("Specials", skin)).row();
		leftHudTable.add(new Label("Left HUD", skin)).row();
		rightHudTable.add(new Label("Right HUD", skin)).row();

		// This must exist before the addKeyBinding calls below, which register their labels in it.
		keyLabels = new com.badlogic.gdx.utils.IntMap<>();
		addKeyBinding("UP", ButtonCode.BUTTON_UP, specialsTable);
		addKeyBinding("LEFT", ButtonCode.BUTTON_LEFT, specialsTable);
		addKeyBinding("DOWN", ButtonCode.BUTTON_DOWN, specialsTable);
		addKeyBinding("RIGHT", ButtonCode.BUTTON_RIGHT, specialsTable);

		Scrolls.addSeparatorLayout(specialsTable, true, 2);

		addKeyBinding("Atk Next Target", ButtonCode.BUTTON_NEXT_TARGET, specialsTable);

		addKeyBinding("Mini Map", ButtonCode.TOP_HUD_MINI_MAP, specialsTable);
		addKeyBinding("Full Map", ButtonCode.TOP_HUD_FULL_MAP, specialsTable);
		addKeyBinding("Battle List", ButtonCode.TOP_HUD_BATTLE_LIST, specialsTable);

		Scrolls.addSeparatorLayout(specialsTable, true, 2);



		addKeyBinding("Atk Last Target", ButtonCode.BUTTON_LAST_TARGET, specialsTable);
		addKeyBinding("Next HL Target", ButtonCode.BUTTON_NEXT_HIGHLIGHTED_TARGET, specialsTable);
		addKeyBinding("Atk HL Target", ButtonCode.BUTTON_HIGHLIGHTED_TARGET, specialsTable);

		Scrolls.addSeparatorLayout(specialsTable, true, 2);

		addKeyBinding("Attack Mode", ButtonCode.TOP_HUD_ATTACK_MODE, specialsTable);
		addKeyBinding("Chase Mode", ButtonCode.TOP_HUD_CHASE_MODE, specialsTable);


		addKeyBinding("Button 1", ButtonCode.LEFT_HUD_BUTTON_1, leftHudTable);
		addKeyBinding("Button 2", ButtonCode.LEFT_HUD_BUTTON_2, leftHudTable);
		addKeyBinding("Button 3", ButtonCode.LEFT_HUD_BUTTON_3, leftHudTable);
		addKeyBinding("Button 4", ButtonCode.LEFT_HUD_BUTTON_4, leftHudTable);
		addKeyBinding("Button 5", ButtonCode.LEFT_HUD_BUTTON_5, leftHudTable);



		addKeyBinding("Button Weapon", ButtonCode.RIGHT_HUD_BUTTON_VOCATION, rightHudTable);
		addKeyBinding("Button Loot", ButtonCode.RIGHT_HUD_BUTTON_GET, rightHudTable);
		addKeyBinding("Button 1", ButtonCode.RIGHT_HUD_BUTTON_1, rightHudTable);
		addKeyBinding("Button 2", ButtonCode.RIGHT_HUD_BUTTON_2, rightHudTable);
		addKeyBinding("Button 3", ButtonCode.RIGHT_HUD_BUTTON_3, rightHudTable);

		scrollTable.add(content).grow().row();

		Scrolls.addSeparator(scrollTable, true);

		Table botTable = new Table();
		TextButton defaultKeysButton = new TextButton("Show Default Keys", skin, "regular");
		// Information only; this button changes no setting.
		defaultKeysButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				String title = "Default Keys";
				String message = "This keys are enabled by default and will always work, even with chat on: \n\n" +
						"Movement: \n" +
						"    UP, DOWN, LEFT, RIGHT\n \n" +
						"HUD Actions:\n" +
						"    F1, F2, F3, F4, F5, F6, F7, F8\n \n" +
						"Show hide chat:\n" +
						"    ESC\n \n" +
						"Change Direction:\n" +
						"    CTRL, SHIFT\n \n" +
						"Toggle Fullscreen:\n" +
						"    ALT+ENTER\n" +
						"";
				DimDialogs.showOKDialog(stage, title, message);
			}
		});
		botTable.add(defaultKeysButton).pad(10).size(200, 40);

		TextButton resetMapButton = new TextButton("Apply Default Mapping", skin, "regular");
		resetMapButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Keyboard presets: this button calls resetKeyboardMapToDefault and the WASD
				// button below calls resetKeyboardMap. Both refresh the labels after "Yes".
				Callback callback = new Callback() {
					@Override
					public void callback() {
						Toasts.resetKeyboardMapToDefault();
						refreshKeyLabels();
					}
				};

				DimDialogs.showConfirmDialog(stage, "Reset Controller Mapping", "Do you want to reset the controller mapping default values?",
						new String[] {"Yes", "No"},
						new Integer[] {1, 0},
						new ConfirmDialogListener<Integer>() {
							public void result (Integer result) {
								if(result == 1) {
									callback.callback();
								}
							}
						});
			}
		});
		botTable.add(resetMapButton).pad(10).size(200, 40);
		TextButton wasdMapButton = new TextButton("Apply WASD Mapping", skin, "regular");
		wasdMapButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Callback callback = new Callback() {
					@Override
					public void callback() {
						Toasts.resetKeyboardMap();
						refreshKeyLabels();
					}
				};

				DimDialogs.showConfirmDialog(stage, "Reset Controller Mapping",
						"Do you want to reset the controller mapping default values?",
						new String[] {"Yes", "No"},
						new Integer[] {1, 0},
						new ConfirmDialogListener<Integer>() {
							public void result (Integer result) {
								if(result == 1) {
									callback.callback();
								}
							}
						});
			}
		});
		botTable.add(wasdMapButton).pad(10).size(200, 40);

		// botTable already holds three buttons, so this box is not its first child and gets
		// checkPadding on top.
		addCheckBox(botTable, "Walk with Num Pad", Toasts.getSettings().walkWithNumPad);

		scrollTable.add(botTable);

		stage.addActor(dialog);

		// Runs after every label has been registered, so all actions show their current keys.
		refreshKeyLabels();
	}


	// used by the effect confirm listeners, which live outside this class
	public static void showGamePlayTab(OptionsPanel panel, Table table) {
		// buildGamePlayTab clears the given table first, so callers pass the tab content table
		// they received.
		panel.buildGamePlayTab(table);
	}

	/**
	 * Clears the given table and lays out a tab bar above a content table. Each tab button
	 * rebuilds its tab into tabContent, and tabMenu and the buttons are reassigned on each call.
	 * buildTab then restores the last visited tab, or General the first time.
	 */
	public void buildMenu(Table table) {
		table.clear();
		Table targetTable = new Table(skin);
		targetTable.setFillParent(true);

		tabMenu = new TabMenu(true);

		final Table tabContent = new Table();

		generalButton = new TextButton("General", skin, "bar-btn-submenu");
		// The "Appearance" button opens the tab stored under the name "GamePlay".
		gameplayButton = new TextButton("Appearance", skin, "bar-btn-submenu");
		hudButton = new TextButton("HUD", skin, "bar-btn-submenu");
		interfaceButton = new TextButton("Interface", skin, "bar-btn-submenu");
		controllerButton = new TextButton("Controller", skin, "bar-btn-submenu");
		touchPadButton = new TextButton("Touch Pad", skin, "bar-btn-submenu");

		generalButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				buildGeneralTab(tabContent);
			}
		});

		gameplayButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				buildGamePlayTab(tabContent);
			}
		});

		hudButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				buildHudTab(tabContent);
			}
		});

		interfaceButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				buildInterfaceTab(tabContent);
			}
		});

		controllerButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				buildControllerTab(tabContent);
			}
		});

		touchPadButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				buildTouchPadTab(tabContent);
			}
		});

		tabMenu.addButton(generalButton);
		tabMenu.addButton(gameplayButton);
		tabMenu.addButton(hudButton);
		tabMenu.addButton(interfaceButton);
		tabMenu.addButton(touchPadButton);
		tabMenu.addButton(controllerButton);

		// Runs after all buttons have been added to tabMenu, so highlightActiveTab can mark the
		// restored tab.
		buildTab(tabContent);

		tabMenu.addTo(targetTable);
		targetTable.add(tabContent).padTop(10).grow();

		table.add(targetTable).top().center().growX();
	}


	/**
	 * Marks the tab button matching currentTab; each builder calls this right after setting
	 * currentTab. Nothing is marked for a null or unknown name.
	 */
	private void highlightActiveTab() {
		if (currentTab != null) {
			if (currentTab.equals("General")) {
				tabMenu.setActiveButton(generalButton);
			}

			if (currentTab.equals("HUD")) {
				tabMenu.setActiveButton(hudButton);
			}
			if (currentTab.equals("GamePlay")) {
				tabMenu.setActiveButton(gameplayButton);
			}
			if (currentTab.equals("Controller")) {
				tabMenu.setActiveButton(controllerButton);
			}

			if (currentTab.equals("Touch Pad")) {
				tabMenu.setActiveButton(touchPadButton);
			}
			if (currentTab.equals("Interface")) {
				tabMenu.setActiveButton(interfaceButton);
			}
		}
	}

	/**
	 * Shows the pending binding in the open controller dialog. It does nothing unless an action is
	 * selected, and skips each label that remove has nulled. The button line prefers a button
	 * (yellow) over an axis index (cyan) and otherwise shows a white prompt. The modifier line
	 * shows the modifier in yellow or a white prompt. Any value of -1 or below counts as unset.
	 */
	public void updateControllerBindingLabels() {

		boolean canSet = Toasts.getSelectedControl() != null;

		if (canSet) {
			if (buttonLabel != null )	{
				if(Toasts.getBindButton() > -1) {
					buttonLabel.setText("Button: " + Toasts.getButtonName(Toasts.getBindButton()));
					buttonLabel.setColor(Color.YELLOW);
				} else if(Toasts.getBindIndex() > -1) {
					buttonLabel.setText("Axis: " + Toasts.getAxisName(Toasts.getBindIndex()));
					buttonLabel.setColor(Color.CYAN);
				} else {
					buttonLabel.setText("Press a button");
					buttonLabel.setColor(Color.WHITE);
				}
			}

			if(modifierLabel != null) {
				if(Toasts.getBindModifier() > -1){
					modifierLabel.setText("Modifier: " + Toasts.getButtonName(Toasts.getBindModifier()));
					modifierLabel.setColor(Color.YELLOW);
				} else {
					modifierLabel.setText("Hold a button for modifier");
					modifierLabel.setColor(Color.WHITE);
				}
			}
		}
	}

	/**
	 * Key dialog version: while an action is bound and the label exists, it shows the pending key
	 * in yellow, or a white prompt when the key is -1 or below.
	 */
	public void updateKeyBindingLabel() {

		boolean canSet = Toasts.getBoundControl() != null;

		if (canSet) {
			if (keyLabel != null) {
				if(Toasts.getSelectedButton() > -1) {
					keyLabel.setText("Button: " + Toasts.getKeyName(Toasts.getSelectedButton()));
					keyLabel.setColor(Color.YELLOW);
				} else {
					keyLabel.setText("Press a button");
					keyLabel.setColor(Color.WHITE);
				}
			}
		}
	}
	/**
	 * A deferred action: run after a confirm dialog returns 1, or used as the after-store or
	 * replacement hook in the row helpers.
	 */
	public interface Callback {
		void callback();
	}
}
