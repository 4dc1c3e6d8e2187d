/*
 * Builds a scene2d settings panel for automatic actions, with a tab bar for General, Healing and
 * Auto Loot above one shared content table that each tab clears and refills. Every control writes
 * straight into an AutoConfig made from the player's settings on each build(). Save passes that
 * config to saveConfig and then disposes the summary window's resources. Cancel only disposes
 * them, so its edits are dropped. The Healing tab has four sections, each with an enable checkbox,
 * a threshold slider and a row of potion or spell choices that are limited by class and level. The
 * Auto Loot tab shows a grid of items: a text filter, an inventory scope and a loot action narrow
 * it, and it is sorted by count. Clicking an item cycles its loot action.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.SliderForScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.custom.TabMenu;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.VisTextField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds the widgets and view state of one settings window. The filter and sort fields are not
 * reset by build(), so they stay the same when the same instance is rebuilt.
 */
public class AutoActionWindow {
    /**
     * Static, so every window instance shares it and it outlives rebuilds. Its value is
     * "HAGeneral", "HAHealing" or "HALoot". Null opens the Healing tab.
     */
    private static String selectedTab;

    /**
     * Replaced on every build(). Listeners created by an earlier build still point to the config
     * they captured.
     */
    private AutoConfig config;
    /**
     * Each of these four fields holds the button shown in yellow in its selector row. A click sets
     * the previous one back to white before it takes its place. A field stays null until a
     * matching button is built or clicked.
     */
    private ImageTextButton healthPotionButton;
    private ImageTextButton manaPotionButton;
    private ImageTextButton healSpellButton;
    private ImageTextButton healOthersButton;
    private Table tabContent;
    private TextButton generalTab;
    private TextButton healingTab;
    private TextButton lootTab;
    /**
     * Stays null until the General tab has been built, which is why updateStatusLabel checks it.
     */
    private Label statusLabel;
    /**
     * Created anew by buildGeneralTab. The build*Options methods need it to exist before they are
     * called.
     */
    TabMenu tabMenu;
    private float iconSize = Scrolls.badgeSize, panelWidth = 200, labelWidth = 80, checkBoxWidth = 120;
    private Color unavailableColor = Color.GRAY;
    private Skin skin = VisUI.getSkin();
    /**
     * Lower-cased text from the loot filter field. Null means no text filter, and an empty field
     * also gives null.
     */
    private String nameFilter = null;
    /**
     * True sorts the loot grid by count from high to low. The arrow button flips it.
     */
    private boolean sortDescending = true;
    /**
     * Picks which inventory counts getItemCount returns. The scope button cycles it ALL →
     * LOOT_BACKPACK → BACKPACK → ALL.
     */
    private InventoryScope lootFilter = InventoryScope.ALL;
    /**
     * Null shows items with any loot action. Otherwise it keeps or ranks first only the items
     * whose action matches.
     */
    private LootAction lootAction = null;
    private final SummaryWindow resources;
    private com.badlogic.gdx.scenes.scene2d.Stage stage;
    private Player player;

    /**
     * Only stores references. No widgets exist until build() is called.
     */
    public AutoActionWindow(SummaryWindow resources, com.badlogic.gdx.scenes.scene2d.Stage stage, Player player) {
        this.resources = resources;
        this.stage = stage;
        this.player = player;
    }

    /**
     * Adds one mana potion slot to the selector row. The slot is yellow if it is the action's
     * current item and dark gray if the player's class or level rules it out. A gray slot gets no
     * click listener, so it can't be chosen.
     */
    private void addManaPotionButton(Table table, AutoConfig.AutoAction action, Item potion) {
        boolean disabled = false;
        ImageTextButton potionButton = Scrolls.createSlotTextButton();

        // The current choice is marked before the requirement checks, so a choice that has become
        // unusable ends up gray, not yellow, but it is still stored in manaPotionButton.
        if (potion.equals(action.getItem())) {
            potionButton.setColor(Color.YELLOW);
            manaPotionButton = potionButton;
        }

        // A null class list means any class may use the potion.
        List<CharacterClass> reqClass = potion.requiredClasses;
        if (reqClass != null && !reqClass.contains(player.getCharacterClass())) {
            potionButton.setColor(Color.DARK_GRAY);
            disabled = true;
        }

        // A levelReq of 0 or less means no level limit. For example, levelReq 20 with a player at
        // level 15 gives a gray slot.
        int levelReq = potion.levelReq;
        if (levelReq > 0 && player.getLevel() < levelReq) {
            potionButton.setColor(Color.DARK_GRAY);
            disabled = true;
        }

        // The icon comes from a count-1 badge for the potion and is sized to the badge size. The
        // text shows how many the backpack holds in total.
        potionButton.getStyle().imageUp = new CountBadge(1, potion).createAction();
        potionButton.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
        potionButton.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
        potionButton.setText(player.getBackpack().getTotalCount(potion) + "");

        if (!disabled) {
            potionButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Sets the previous choice back to white, then stores the potion in the action
                    // and marks this slot. This keeps exactly one yellow slot in the row.
                    if (manaPotionButton != null) {
                        manaPotionButton.setColor(Color.WHITE);
                    }
                    action.setItem(potion);
                    potionButton.setColor(Color.YELLOW);
                    manaPotionButton = potionButton;
                }
            });
        }

        table.add(potionButton);
    }

    /**
     * Does the same as addManaPotionButton, but for heal spells. It reads the class list from
     * spell.classes, stores the choice with setEquipment, shows the given short name instead of a
     * count, and tracks the selection in healSpellButton.
     */
    private void addHealSpellButton(Table table, AutoConfig.AutoAction action, Equipment spell, String name) {
        boolean disabled = false;
        ImageTextButton spellButton = Scrolls.createSlotTextButton();
        if (spell.equals(action.getEquipment())) {
            spellButton.setColor(Color.YELLOW);
            healSpellButton = spellButton;
        }

        List<CharacterClass> reqClass = spell.classes;
        if (reqClass != null && !reqClass.contains(player.getCharacterClass())) {
            spellButton.setColor(Color.DARK_GRAY);
            disabled = true;
        }

        int levelReq = spell.levelReq;
        if (levelReq > 0 && player.getLevel() < levelReq) {
            spellButton.setColor(Color.DARK_GRAY);
            disabled = true;
        }

        spellButton.getStyle().imageUp = Scrolls.createIconDrawable(spell);
        spellButton.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
        spellButton.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
        spellButton.setText(name);

        if (!disabled) {
            spellButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (healSpellButton != null) {
                        healSpellButton.setColor(Color.WHITE);
                    }
                    action.setEquipment(spell);
                    spellButton.setColor(Color.YELLOW);
                    healSpellButton = spellButton;
                }
            });
        }

        table.add(spellButton);
    }

    /**
     * Mirrors addHealSpellButton for the heal-others row. It tracks its selection in
     * healOthersButton, so the two spell rows keep separate highlights even though both call
     * setEquipment on their own action.
     */
    private void addHealOthersButton(Table table, AutoConfig.AutoAction action, Equipment spell, String name) {
        boolean disabled = false;
        ImageTextButton spellButton = Scrolls.createSlotTextButton();
        if (spell.equals(action.getEquipment())) {
            spellButton.setColor(Color.YELLOW);
            healOthersButton = spellButton;
        }

        List<CharacterClass> reqClass = spell.classes;
        if (reqClass != null && !reqClass.contains(player.getCharacterClass())) {
            spellButton.setColor(Color.DARK_GRAY);
            disabled = true;
        }

        int levelReq = spell.levelReq;
        if (levelReq > 0 && player.getLevel() < levelReq) {
            spellButton.setColor(Color.DARK_GRAY);
            disabled = true;
        }

        spellButton.getStyle().imageUp = Scrolls.createIconDrawable(spell);
        spellButton.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
        spellButton.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
        spellButton.setText(name);

        if (!disabled) {
            spellButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (healOthersButton != null) {
                        healOthersButton.setColor(Color.WHITE);
                    }
                    action.setEquipment(spell);
                    spellButton.setColor(Color.YELLOW);
                    healOthersButton = spellButton;
                }
            });
        }

        table.add(spellButton);
    }

    /**
     * Colors only the label text of the three Send To buttons. The label that matches lootAction
     * turns yellow and the other two dark gray. A null lootAction makes all three gray. The
     * buttons' own tints, set in buildLootTab, are not touched.
     */
    private void colorLootButtons(TextButton ignore, TextButton loot, TextButton backpack) {
        Color ignoreColor = Color.DARK_GRAY;
        Color lootColor = Color.DARK_GRAY;
        Color backpackColor = Color.DARK_GRAY;
        if (lootAction == null) {
            ignore.getLabel().setColor(ignoreColor);
            loot.getLabel().setColor(lootColor);
            backpack.getLabel().setColor(backpackColor);
        } else {
            switch (lootAction) {
                case SKIP_LOOT:
                    ignoreColor = Color.YELLOW;
                    ignore.getLabel().setColor(ignoreColor);
                    loot.getLabel().setColor(lootColor);
                    backpack.getLabel().setColor(backpackColor);
                    break;
                case SEND_TO_LOOT_BACKPACK:
                    lootColor = Color.YELLOW;
                    loot.getLabel().setColor(lootColor);
                    ignore.getLabel().setColor(ignoreColor);
                    backpack.getLabel().setColor(backpackColor);
                    break;
                case SEND_TO_BACKPACK:
                    backpackColor = Color.YELLOW;
                    backpack.getLabel().setColor(backpackColor);
                    loot.getLabel().setColor(lootColor);
                    ignore.getLabel().setColor(ignoreColor);
                    break;
            }
        }
    }

    /**
     * Shows a checked box as an opaque white panel and an unchecked one as red at 25% alpha.
     */
    private void updateCheckedState(final CheckBox checkBox, Table panel) {
        panel.setColor(checkBox.isChecked() ? Color.WHITE : Color.RED);
        // This must come after setColor, because setColor replaces all four channels, alpha
        // included, and would undo it.
        panel.getColor().a = checkBox.isChecked() ? 1.0f : 0.25f;
    }

    private void refreshHook() {

    }

    /**
     * Builds the health potion panel. If the config has no health action yet, a disabled default
     * is made with a 50% threshold and the small health potion, and it is registered with
     * setPotionAction so that Save persists it.
     */
    private void addHealthSection(AutoConfig config, Table table) {
        final Table panel = new Table(skin);
        panel.setBackground("fw_window-1-result-10p");
        AutoConfig.AutoAction action = config.getHealthAction();
        if (action == null) {
            action = new AutoConfig.AutoAction(false, PotionCategory.HEALTH.code, 50,
                    PotionCategory.HEALTH, Item.HEALTH_POTION_SMALL);
            config.setPotionAction(action);
        }

        Table headerTable = new Table(skin);
        final CheckBox healthEnabled = new CheckBox("Health ", skin);
        healthEnabled.setChecked(action.isEnabled());

        updateCheckedState(healthEnabled, panel);

        // The anonymous listeners need an effectively final variable, and action may be reassigned
        // above, hence this copy.
        final AutoConfig.AutoAction actionRef = action;
        healthEnabled.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                actionRef.setEnabled(healthEnabled.isChecked());
                updateCheckedState(healthEnabled, panel);
            }
        });
        healthEnabled.align(8);
        headerTable.add(healthEnabled).width(checkBoxWidth).padRight(10).left();

        final Label thresholdLabel = new Label(action.getThreshold() + "% HP", skin);
        thresholdLabel.setAlignment(16);
        // The threshold runs from 10 to 90 in steps of 1. The listener casts the value to int, so
        // the stored threshold is always a whole percent.
        final SliderForScrollPane slider = new SliderForScrollPane(10.0f, 90.0f, 1.0f, false, skin);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                Slider src = (Slider) event.getTarget();
                actionRef.setThreshold((int) src.getValue());
                thresholdLabel.setText(actionRef.getThreshold() + "% HP");
            }
        });
        // The listener is attached before this call, so any change event raised by setValue also
        // updates the action and the label.
        slider.setValue(action.getThreshold());
        headerTable.add(slider).growX().right();
        headerTable.add(thresholdLabel).width(labelWidth).right().row();
        Table potionSelector = new Table();
        // The cell defaults are set before the buttons are added, so every slot gets the same
        // square size.
        potionSelector.defaults().height(Scrolls.buttonSize).width(Scrolls.buttonSize).grow();
        headerTable.add(potionSelector).colspan(3).center().row();

        // The slots appear left to right in this order, seven in all, including two blended
        // potions.
        addHealthPotionButton(potionSelector, action, Item.HEALTH_POTION_SMALL);
        addHealthPotionButton(potionSelector, action, Item.HEALTH_POTION_MEDIUM);
        addHealthPotionButton(potionSelector, action, Item.HEALTH_POTION_LARGE);
        addHealthPotionButton(potionSelector, action, Item.HEALTH_POTION_ULTRA);
        addHealthPotionButton(potionSelector, action, Item.HEALTH_POTION_EXTREME);
        addHealthPotionButton(potionSelector, action, Item.BLENDED_POTION_LARGE);
        addHealthPotionButton(potionSelector, action, Item.BLENDED_POTION_ULTRA);
        panel.add(headerTable).growX().row();
        // The right padding keeps this panel apart from the mana panel that shares its row.
        table.add(panel).growX().padRight(5).padBottom(5);
    }

    /**
     * Builds the mana potion panel in the same way as the health one. Its default action is
     * disabled, has an 80% threshold and uses the small mana potion. It offers five mana potions.
     */
    private void addManaSection(AutoConfig config, Table table) {
        final Table panel = new Table(skin);
        panel.setBackground("fw_window-1-result-10p");
        AutoConfig.AutoAction action = config.getManaAction();

        if (action == null) {
            action = new AutoConfig.AutoAction(false, PotionCategory.MANA.code, 80,
                    PotionCategory.MANA, Item.MANA_POTION_SMALL);
            config.setPotionAction(action);
        }

        Table table2 = new Table(skin);
        final CheckBox manaEnabled = new CheckBox("Mana", skin);
        manaEnabled.setChecked(action.isEnabled());

        updateCheckedState(manaEnabled, panel);

        final AutoConfig.AutoAction actionRef = action;
        manaEnabled.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                actionRef.setEnabled(manaEnabled.isChecked());
                updateCheckedState(manaEnabled, panel);
            }
        });
        manaEnabled.align(8);
        table2.add(manaEnabled).width(checkBoxWidth).padRight(10).left();

        final Label thresholdLabel = new Label(action.getThreshold() + "% MP", skin);
        thresholdLabel.setAlignment(16);
        final SliderForScrollPane slider = new SliderForScrollPane(10.0f, 90.0f, 1.0f, false, skin);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                Slider src = (Slider) event.getTarget();
                actionRef.setThreshold((int) src.getValue());
                thresholdLabel.setText(actionRef.getThreshold() + "% MP");
            }
        });
        slider.setValue(action.getThreshold());
        table2.add(slider).growX().right();
        table2.add(thresholdLabel).width(labelWidth).right().row();
        Table potionSelector = new Table(skin);
        table2.add(potionSelector).colspan(3).center().row();

        potionSelector.clearChildren();
        potionSelector.defaults().height(Scrolls.buttonSize).width(Scrolls.buttonSize).left().grow();
        addManaPotionButton(potionSelector, action, Item.MANA_POTION_SMALL);
        addManaPotionButton(potionSelector, action, Item.MANA_POTION_MEDIUM);
        addManaPotionButton(potionSelector, action, Item.MANA_POTION_LARGE);
        addManaPotionButton(potionSelector, action, Item.MANA_POTION_ULTRA);
        addManaPotionButton(potionSelector, action, Item.MANA_POTION_ADVANCED);
        panel.add(table2).growX().row();
        table.add(panel).growX().padBottom(5);
    }

    /**
     * Builds the tab bar into mainTable and fills container with the tab in selectedTab. The
     * global Enabled checkbox tints panel, the whole window, instead of a single section.
     */
    private void buildGeneralTab(AutoConfig config, Table mainTable, Table container, Table panel) {
        tabMenu = new TabMenu();
        tabMenu.addTo(mainTable);

        final CheckBox globalEnabled = new CheckBox("Enabled", skin);
        CheckBox.CheckBoxStyle checkBoxStyle = new CheckBox.CheckBoxStyle(globalEnabled.getStyle());
        checkBoxStyle.checkedFontColor = Color.YELLOW;
        globalEnabled.setChecked(config.isEnabled());
        updateCheckedState(globalEnabled, panel);
        globalEnabled.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                config.setEnabled(globalEnabled.isChecked());
                updateCheckedState(globalEnabled, panel);
            }
        });
        globalEnabled.align(8);

        // The three tab buttons must exist before the restore step below, because each
        // build*Options method passes its button to tabMenu.
        generalTab = new TextButton("General", skin, "bar-btn-submenu");
        healingTab = new TextButton("Healing", skin, "bar-btn-submenu");
        lootTab = new TextButton("Auto Loot", skin, "bar-btn-submenu");

        // Each tab click rebuilds the shared container from scratch and remembers the tab for
        // later builds.
        generalTab.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buildGeneralOptions(config, container);
                selectedTab = "HAGeneral";
            }
        });

        healingTab.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buildHealingOptions(config, container);
                selectedTab = "HAHealing";
            }
        });

        lootTab.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buildLootOptions(config, container);
                selectedTab = "HALoot";
            }
        });

        // A null or unknown-free default of Healing is used. An unrecognized string builds
        // nothing.
        if (selectedTab == null || selectedTab.equals("HAHealing")) {
            buildHealingOptions(config, container);
        } else if (selectedTab.equals("HAGeneral")) {
            buildGeneralOptions(config, container);
        } else if (selectedTab.equals("HALoot")) {
            buildLootOptions(config, container);
        }

        // The row holds the global checkbox, the three tab buttons and an empty cell, all of the
        // same width.
        tabMenu.add(globalEnabled).left().width(SummaryWindow.TAB_BUTTON_WIDTH);
        tabMenu.addButton(generalTab, SummaryWindow.TAB_BUTTON_WIDTH);
        tabMenu.addButton(healingTab, SummaryWindow.TAB_BUTTON_WIDTH);
        tabMenu.addButton(lootTab, SummaryWindow.TAB_BUTTON_WIDTH);
        tabMenu.add().width(SummaryWindow.TAB_BUTTON_WIDTH);
    }

    /**
     * Builds the heal-others panel. Its default action is disabled, has an 80% threshold and uses
     * the first heal-target spell, and it is registered with setSpellAction.
     */
    private void addHealOthersSection(AutoConfig config, Table table) {
        final Table panel = new Table(skin);
        panel.setBackground("fw_window-1-result-10p");
        AutoConfig.AutoAction action = config.getHealOthersAction();

        if (action == null) {
            action = new AutoConfig.AutoAction(false, PotionCategory.HEAL_OTHERS.code, 80,
                    PotionCategory.HEAL_OTHERS, Equipment.HEAL_TARGET);
            config.setSpellAction(action);
        }

        Table table2 = new Table(skin);
        final CheckBox healOthersEnabled = new CheckBox("Heal Others", skin);

        // If the player can't heal, the box shows unchecked even when the stored action is
        // enabled. The stored flag is only changed once the box is toggled.
        boolean canHeal = player.canHeal();
        boolean actionEnabled = (canHeal ? action.isEnabled() : false);
        healOthersEnabled.setChecked(actionEnabled);

        updateCheckedState(healOthersEnabled, panel);

        final AutoConfig.AutoAction actionRef = action;
        healOthersEnabled.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // If the player can't heal, any toggle is undone and the action is disabled.
                // setChecked(false) may raise another change event, but on that pass wasChecked is
                // false, so the tip only shows for the user's own attempt to check the box.
                if(!player.canHeal()) {
                    boolean wasChecked = healOthersEnabled.isChecked();
                    actionRef.setEnabled(false);
                    healOthersEnabled.setChecked(false);
                    updateCheckedState(healOthersEnabled, panel);
                    if (wasChecked) {
                        Toasts.addTipEx("Only for Healer Class", ShopStyles.shadeColor, 8);
                    }
                } else {
                    actionRef.setEnabled(healOthersEnabled.isChecked());
                    updateCheckedState(healOthersEnabled, panel);
                }
            }
        });
        healOthersEnabled.align(8);
        table2.add(healOthersEnabled).width(checkBoxWidth).padRight(10).left();

        final Label thresholdLabel = new Label(action.getThreshold() + "% HP", skin);
        thresholdLabel.setAlignment(16);
        final SliderForScrollPane slider = new SliderForScrollPane(10.0f, 90.0f, 1.0f, false, skin);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                Slider src = (Slider) event.getTarget();
                actionRef.setThreshold((int) src.getValue());
                thresholdLabel.setText(actionRef.getThreshold() + "% HP");
            }
        });
        slider.setValue(action.getThreshold());
        table2.add(slider).growX().right();
        table2.add(thresholdLabel).width(labelWidth).right().row();
        Table healTargetSelector = new Table(skin);
        table2.add(healTargetSelector).colspan(3).center().row();

        healTargetSelector.clearChildren();
        healTargetSelector.defaults().height(Scrolls.buttonSize).width(Scrolls.buttonSize).left().grow();
        // There are four heal-target spells, with short labels because the slots are square.
        addHealOthersButton(healTargetSelector, action, Equipment.HEAL_TARGET, "HT 1");
        addHealOthersButton(healTargetSelector, action, Equipment.HEAL_TARGET_2, "HT 2");
        addHealOthersButton(healTargetSelector, action, Equipment.HEAL_TARGET_3, "HT 3");
        addHealOthersButton(healTargetSelector, action, Equipment.STRONG_HEAL_TARGET, "Str HT");
        panel.add(table2).growX().row();
        table.add(panel).growX();
    }

    /**
     * Builds the heal spell panel. Its default action is disabled, has an 80% threshold and uses
     * the basic heal spell. It offers four spells labeled by a short name.
     */
    private void addHealSpellSection(AutoConfig config, Table table) {
        final Table panel = new Table(skin);
        panel.setBackground("fw_window-1-result-10p");
        AutoConfig.AutoAction action = config.getHealAction();

        if (action == null) {
            action = new AutoConfig.AutoAction(false, PotionCategory.HEAL.code, 80,
                    PotionCategory.HEAL, Equipment.HEAL);
            config.setSpellAction(action);
        }

        Table table2 = new Table(skin);
        final CheckBox healSpellEnabled = new CheckBox("Heal Spell", skin);
        healSpellEnabled.setChecked(action.isEnabled());

        updateCheckedState(healSpellEnabled, panel);

        final AutoConfig.AutoAction actionRef = action;
        healSpellEnabled.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // Here the tint is updated before the flag is stored. The two steps don't depend
                // on each other.
                updateCheckedState(healSpellEnabled, panel);
                actionRef.setEnabled(healSpellEnabled.isChecked());
            }
        });
        healSpellEnabled.align(8);
        table2.add(healSpellEnabled).width(checkBoxWidth).padRight(10).left();

        final Label thresholdLabel = new Label(action.getThreshold() + "% HP", skin);
        thresholdLabel.setAlignment(16);
        final SliderForScrollPane slider = new SliderForScrollPane(10.0f, 90.0f, 1.0f, false, skin);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                Slider src = (Slider) event.getTarget();
                actionRef.setThreshold((int) src.getValue());
                thresholdLabel.setText(actionRef.getThreshold() + "% HP");
            }
        });
        slider.setValue(action.getThreshold());
        table2.add(slider).growX().right();
        table2.add(thresholdLabel).width(labelWidth).right().row();
        Table spellSelector = new Table(skin);
        table2.add(spellSelector).colspan(3).center().row();

        spellSelector.clearChildren();
        spellSelector.defaults().height(Scrolls.buttonSize).width(Scrolls.buttonSize).left().grow();
        addHealSpellButton(spellSelector, action, Equipment.MINOR_HEAL, "Minor");
        addHealSpellButton(spellSelector, action, Equipment.HEAL, "Heal");
        addHealSpellButton(spellSelector, action, Equipment.STRONG_HEAL, "Strong");
        addHealSpellButton(spellSelector, action, Equipment.HEAL_STORM, "Storm");
        panel.add(table2).growX().row();
        table.add(panel).growX().padRight(5);
    }

    /**
     * Builds the Auto Loot tab. A control row holds the enable box, the text filter, the scope and
     * sort buttons and three Send To toggles. Below it, a scroll pane holds the item grid. Every
     * control that changes a filter field calls populateLootGrid on the same content table.
     */
    private void buildLootTab(Table mainContent) {
        final Table container = new Table(skin);
        final Table content = new Table(skin);
        ScrollPane scroll = Scrolls.createNamedScrollPane(content, "list");
        scroll.setScrollbarsVisible(true);
        scroll.setFadeScrollBars(false);
        content.align(8);
        final Table grid = new Table(skin);
        final VisTextField filterField = new VisTextField();
        // The hint shows the category syntax. Text that starts with "c " or "class " filters by
        // category, and other text matches a part of the item name.
        filterField.setMessageText("c legs to filter only legs");
        filterField.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // Each keystroke fires a change, so the grid is rebuilt on every edit. Clearing
                // the field brings back the unfiltered view.
                String filter = filterField.getText();
                if (filter == null || filter.isEmpty()) {
                    nameFilter = null;
                } else {
                    nameFilter = filter.toLowerCase();
                }

                populateLootGrid(content);
            }
        });
        filterField.addListener(new com.badlogic.gdx.scenes.scene2d.InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // On mobile, confirm/back keys dismiss focus and the on-screen keyboard
                if (MobileDeviceCheck.isMobile()) {
                    if (keycode == 66 || keycode == 4 || keycode == 111) {
                        stage.unfocusAll();
                        filterField.getOnscreenKeyboard().show(false);
                    }
                }
                return super.keyDown(event, keycode);
            }

            // Returning false leaves key-up events unhandled, so other listeners still get them.
            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                return false;
            }
        });

        // A ClickListener is used here instead of a ChangeListener, so the setChecked call below
        // doesn't write to the config. The checkbox's own click handling, added in its
        // constructor, runs first, so isChecked already holds the new state.
        CheckBox enabled = new CheckBox("Enable Loot", skin);
        enabled.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                updateCheckedState(enabled, container);
                config.setLootEnabled(enabled.isChecked());
            }
        });

        enabled.align(12);
        enabled.setChecked(config.isLootEnabled());
        // The container is tinted here instead of a single panel, so the whole loot tab dims when
        // looting is off.
        updateCheckedState(enabled, container);
        grid.add(enabled).left().growX();

        grid.add(filterField).center().left().size(200, 40).padRight(20);
        final ImageTextButton quantityFilter = Scrolls.createSlotTextButton();
        quantityFilter.setText("All");

        // Cycles the inventory scope and shows it in the button. Loot and BP take the matching
        // loot-action color, and All goes back to white. Each step changes which counts the grid
        // shows and which items it keeps.
        quantityFilter.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                switch (lootFilter) {
                    case ALL:
                        lootFilter = InventoryScope.LOOT_BACKPACK;
                        quantityFilter.setText("Loot");
                        quantityFilter.setColor(Scrolls.getLootColor(LootAction.SEND_TO_LOOT_BACKPACK));
                        break;
                    case LOOT_BACKPACK:
                        lootFilter = InventoryScope.BACKPACK;
                        quantityFilter.setText("BP");
                        quantityFilter.setColor(Scrolls.getLootColor(LootAction.SEND_TO_BACKPACK));

                        break;
                    case BACKPACK:
                        lootFilter = InventoryScope.ALL;
                        quantityFilter.setText("All");
                        quantityFilter.setColor(Color.WHITE);
                        break;
                }

                super.clicked(event, x, y);
                populateLootGrid(content);
            }
        });

        final ImageTextButton orderDirection = Scrolls.createSlotTextButton();
        orderDirection.setText("\\/");
        // The text is set before the flag flips, so the arrow always shows the new direction. "\/"
        // means high to low and "/\" means low to high.
        orderDirection.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                orderDirection.setText(sortDescending ? "/\\" : "\\/");
                sortDescending = !sortDescending;
                super.clicked(event, x, y);
                populateLootGrid(content);
            }
        });

        grid.add("Filter:").right().padRight(5);
        grid.add(quantityFilter).center().left().size(50, 40);
        grid.add(orderDirection).center().left().size(40).padRight(20);
        final TextButton ignoreButton = new TextButton("Ignore", skin, "regular");
        final TextButton lootButton = new TextButton("Loot", skin, "regular");
        final TextButton backpackButton = new TextButton("Backpack", skin, "regular");
        ignoreButton.setColor(Scrolls.getLootColor(LootAction.SKIP_LOOT));
        lootButton.setColor(Scrolls.getLootColor(LootAction.SEND_TO_LOOT_BACKPACK));
        backpackButton.setColor(Scrolls.getLootColor(LootAction.SEND_TO_BACKPACK));
        // The three Send To buttons toggle lootAction. Clicking the active one sets it back to
        // null. For example, Ignore then Ignore gives null, and Ignore then Loot gives
        // SEND_TO_LOOT_BACKPACK. After each click the grid is refiltered and the labels are
        // recolored.
        ignoreButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LootAction newAction = LootAction.SKIP_LOOT;
                lootAction = newAction.equals(lootAction) ? null : newAction;
                populateLootGrid(content);
                colorLootButtons(ignoreButton, lootButton, backpackButton);
            }
        });

        lootButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LootAction newAction = LootAction.SEND_TO_LOOT_BACKPACK;
                lootAction = newAction.equals(lootAction) ? null : newAction;
                populateLootGrid(content);
                colorLootButtons(ignoreButton, lootButton, backpackButton);
            }
        });

        backpackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LootAction newAction = LootAction.SEND_TO_BACKPACK;
                lootAction = newAction.equals(lootAction) ? null : newAction;
                populateLootGrid(content);
                colorLootButtons(ignoreButton, lootButton, backpackButton);
            }
        });
        // This applies the lootAction kept from earlier use of this instance, so the labels match
        // the state when the tab is rebuilt.
        colorLootButtons(ignoreButton, lootButton, backpackButton);
        grid.add("Send To:").right().padRight(5);
        grid.add(ignoreButton).right().padRight(10).size(70, 40);
        grid.add(lootButton).right().padRight(10).size(60, 40);
        grid.add(backpackButton).right().size(100, 40);
        container.add(grid).left().growX().row();
        // The scroll pane has a fixed height of 200, and the empty row below it takes up any extra
        // vertical space.
        container.add(scroll).growX().height(200).left().top().padTop(5).row();
        container.add().growY().row();
        mainContent.add(container).left().top().grow();
        populateLootGrid(content);
    }

    /**
     * Shows the time left on an active boost in yellow, or "Not active" in red. It only runs when
     * the General tab is built, so the text doesn't update while the tab stays open.
     */
    private void updateStatusLabel() {
        if (statusLabel != null) {
            if (player.isBoostActive()) {
                String timeLeft = TimeFormat.formatDays(player.getBoostTimeRemaining() / 1000);
                statusLabel.setText("Active: " + timeLeft + " left");
                statusLabel.setColor(Color.YELLOW);
            } else {
                statusLabel.setColor(Color.RED);
                statusLabel.setText("Not active");
            }
        }
    }

    /**
     * Orders the grid. When lootAction is set, items that match it come first. Then items with a
     * count above 0 come before items with 0 in both directions. Among the rest, the order follows
     * sortDescending. For example, counts 5, 0, 2 sort to 5, 2, 0 from high to low and to 2, 5, 0
     * from low to high.
     */
    private Comparator<CountBadge> createItemOrder() {
        return new Comparator<CountBadge>() {
            @Override
            public int compare(CountBadge r1, CountBadge r2) {
                if (lootAction != null) {
                    boolean inFilter1 = config.matchesLootAction(r1.getData(), lootAction);
                    boolean inFilter2 = config.matchesLootAction(r2.getData(), lootAction);
                    // The arguments are swapped, so true sorts before false. This matters only for
                    // the text-filtered list, because the unfiltered branch already drops items
                    // that don't match.
                    int filterCompare = Boolean.compare(inFilter2, inFilter1);
                    if (filterCompare != 0) {
                        return filterCompare;
                    }
                }

                if (sortDescending) {
                    if (r2.getCount() == 0 && r1.getCount() > 0) return -1;
                    if (r1.getCount() == 0 && r2.getCount() > 0) return 1;
                    return Integer.compare(r2.getCount(), r1.getCount());
                } else {
                    if (r2.getCount() == 0 && r1.getCount() > 0) return -1;
                    if (r1.getCount() == 0 && r2.getCount() > 0) return 1;
                    return Integer.compare(r1.getCount(), r2.getCount());
                }
            }
        };
    }

    /**
     * Returns the item's count in the current scope. ALL adds the loot bag and backpack counts, so
     * 3 in loot and 4 in the backpack shows 7.
     */
    private int getItemCount(Item item) {
        switch (lootFilter) {
            case ALL:
                return player.getBackpack().getLootCount(item) + player.getBackpack().getBackpackCount(item);
            case LOOT_BACKPACK:
                return player.getBackpack().getLootCount(item);
            case BACKPACK:
                return player.getBackpack().getBackpackCount(item);
            default:
                return 0;
        }
    }

    /**
     * Rebuilds the item grid from scratch. It chooses items by text filter or by scope and action,
     * sorts them, and then lays them out as 14 slots per row. Each slot's tint shows its loot
     * action, and clicking a slot cycles that action.
     */
    private void populateLootGrid(Table content) {
        refreshHook();
        content.clearChildren();

        List<CountBadge> items = new ArrayList<>();

        // With a text filter, lootAction only affects the sort order, and items with a count of 0
        // are kept regardless of scope.
        if (nameFilter != null) {
            String categoryName = null;
            if (nameFilter.startsWith("class ")) {
                categoryName = nameFilter.replace("class ", "");
            } else if (nameFilter.startsWith("c ")) {
                categoryName = nameFilter.replace("c ", "");
            }
            ItemCategory category = null;
            // If "c legs" resolves to a category, only listed items of that category are kept.
            // Input such as "c " leaves an empty name, so category stays null and the text "c " is
            // matched against item names instead.
            if (categoryName != null && !categoryName.isEmpty()) {
                category = ItemCategory.fromName(categoryName);
            }
            for (Item item : Item.values()) {
                // Coins never appear in the grid.
                if (!item.equals(Item.COIN)) {
                    if (category != null) {
                        if (!item.category.equals(category)) continue;
                        if (!item.listed) continue;
                        int count = getItemCount(item);
                        items.add(new CountBadge(count, item));
                        continue;
                    }
                    String nameLower = item.name.toLowerCase();
                    if (!nameLower.contains(nameFilter)) continue;
                    if (!item.listed) continue;
                    {
                        int count = getItemCount(item);
                        items.add(new CountBadge(count, item));
                    }
                }
            }
        } else {
            for (Item item : Item.values()) {
                if (!item.equals(Item.COIN)) {
                    if (!item.listed) continue;
                    if (lootAction != null) {
                        if (!config.matchesLootAction(item, lootAction)) continue;
                    }
                    int count = getItemCount(item);

                    // && binds tighter than ||. So an item is kept if its count is above 0, or if
                    // the scope is ALL and its action is not SEND_TO_LOOT_BACKPACK. With scope
                    // BACKPACK, a count of 0 always hides the item.
                    if (count > 0 || lootFilter.equals(InventoryScope.ALL)
                            && !config.getItemAction(item).equals(LootAction.SEND_TO_LOOT_BACKPACK)) {
                        items.add(new CountBadge(count, item));
                    }
                }
            }
        }

        // Create a copy of the list for sorting
        List<CountBadge> sorted = new ArrayList<>(items);
        // Collections.sort is stable, so items with equal keys keep their Item.values() order.
        Collections.sort(sorted, createItemOrder());

        int count = 0;
        for (CountBadge entry : sorted) {
            // A new row starts before items 0, 14, 28 and so on. For example, 30 items give rows
            // of 14, 14 and 2.
            if ((count % 14) == 0) {
                content.row();
            }
            count++;
            final ImageTextButton slotButton = Scrolls.createSlotTextButton();
            slotButton.setColor(Scrolls.getLootColor(config.getItemAction(entry.getData())));
            // A count of 0 leaves the label empty, so only the icon shows.
            if (entry.getCount() >= 1) {
                slotButton.getLabel().setText(TimeFormat.formatNumber(entry.getCount()));
            } else if (entry.getCount() == 0) {
                slotButton.getLabel().setText("");
            }

            slotButton.getStyle().imageUp = entry.createAction();
            slotButton.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
            slotButton.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
            // Each click moves the item's action one step: SKIP_LOOT → SEND_TO_LOOT_BACKPACK →
            // SEND_TO_BACKPACK → SKIP_LOOT. It then recolors this slot and shows a tip.
            slotButton.addListener(new ClickListener() { // --- LOOT
                LootAction nextAction;

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    nextAction = config.getItemAction(entry.getData());
                    switch (nextAction) {
                        case SKIP_LOOT:
                            nextAction = LootAction.SEND_TO_LOOT_BACKPACK;
                            break;
                        case SEND_TO_LOOT_BACKPACK:
                            nextAction = LootAction.SEND_TO_BACKPACK;
                            break;
                        case SEND_TO_BACKPACK:
                            nextAction = LootAction.SKIP_LOOT;
                            break;

                    }
                    config.setItemAction(entry.getData(), nextAction);
                    // Only this slot is recolored. The grid is not refiltered or re-sorted until
                    // the next populateLootGrid, so an item can stay visible under a lootAction it
                    // no longer matches.
                    slotButton.setColor(Scrolls.getLootColor(config.getItemAction(entry.getData())));
                    Toasts.addTipPlain("Item " + entry.getData().name + " marked as " +
                            (nextAction.equals(LootAction.SKIP_LOOT) ? "Ignore" :
                                    nextAction.equals(LootAction.SEND_TO_LOOT_BACKPACK) ? "Loot" : "Backpack"));
                }
            });
            content.add(slotButton).size(62).left().top();
        }
        // The trailing row with expandY pushes the slots to the top of the scroll pane.
        content.row();
        content.add().expandY().row();
    }

    /**
     * Fills the General tab with three checkboxes that write straight to the config, then a
     * separator, an empty growing row and the boost status label at the bottom.
     */
    private void buildGeneralOptions(AutoConfig config, Table container) {
        tabMenu.setActiveButton(generalTab);
        container.clearChildren();

        CheckBox hurryCheck = new CheckBox("Hurry", skin);
        hurryCheck.setChecked(config.isHurry());
        hurryCheck.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                config.setHurry(hurryCheck.isChecked());
            }
        });
        hurryCheck.align(8);
        container.add(hurryCheck).left().top().width(200).row();

        CheckBox regenerationCheck = new CheckBox("Regeneration", skin);
        regenerationCheck.setChecked(config.isRegeneration());
        regenerationCheck.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                config.setRegeneration(regenerationCheck.isChecked());
            }
        });

        regenerationCheck.align(8);
        container.add(regenerationCheck).left().top().width(200).padTop(10).row();

        // The box still shows the stored value when it is disabled. Disabling only stops the user
        // from changing it.
        if (player.canRegenerate()) {
            regenerationCheck.setDisabled(false);
        } else {
            regenerationCheck.setDisabled(true);
        }

        CheckBox repeatCheck = new CheckBox("Repeat Last Attack", skin);
        repeatCheck.setChecked(config.isRepeatLastAttack());
        repeatCheck.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                config.setRepeatLastAttack(repeatCheck.isChecked());
            }
        });
        repeatCheck.align(8);
        container.add(repeatCheck).left().top().width(200).padTop(10).row();
        Scrolls.addSeparatorLayout(container, true, 1);
        container.add().growY().row();
        // A new label replaces any earlier one, so updateStatusLabel always writes to the label
        // currently on screen.
        statusLabel = new Label("", skin);
        container.add(statusLabel).left().row();

        updateStatusLabel();
    }

    /**
     * Marks the loot tab and rebuilds its content. The loot filter state comes from the fields, so
     * it survives the rebuild.
     */
    private void buildLootOptions(AutoConfig config, Table container) {
        tabMenu.setActiveButtons(lootTab);
        container.clearChildren();
        buildLootTab(container);
    }

    /**
     * Lays the sections out in two rows: health and mana, then heal spell and heal others. The
     * last empty row takes the spare height.
     */
    private void buildHealingOptions(AutoConfig config, Table container) {
        tabMenu.setActiveButton(healingTab);
        container.clearChildren();
        addHealthSection(config, container);
        addManaSection(config, container);
        container.row();
        addHealSpellSection(config, container);
        addHealOthersSection(config, container);
        container.add().growY().row();
    }

    /**
     * Adds one health potion slot. It follows the same yellow, gray and click-to-select rules as
     * addManaPotionButton and tracks the selection in healthPotionButton. The icon uses iconSize,
     * which starts at the badge size.
     */
    private void addHealthPotionButton(Table table, AutoConfig.AutoAction action, Item potion) {
        ImageTextButton potionButton = Scrolls.createSlotTextButton();

        if (potion.equals(action.getItem())) {
            potionButton.setColor(Color.YELLOW);
            healthPotionButton = potionButton;
        }

        List<CharacterClass> reqClass = potion.requiredClasses;
        if (reqClass != null && !reqClass.contains(player.getCharacterClass())) {
            potionButton.setColor(Color.DARK_GRAY);
            return;
        }

        boolean disabled = false;
        int levelReq = potion.levelReq;
        if (levelReq > 0 && player.getLevel() < levelReq) {
            potionButton.setColor(Color.DARK_GRAY);
            disabled = true;
        }

        potionButton.setText(player.getBackpack().getTotalCount(potion) + "");
        potionButton.getStyle().imageUp = new CountBadge(1, potion).createAction();
        potionButton.getStyle().imageUp.setMinHeight(iconSize);
        potionButton.getStyle().imageUp.setMinWidth(iconSize);

        if (!disabled) {
            potionButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (healthPotionButton != null) {
                        healthPotionButton.setColor(Color.WHITE);
                    }
                    action.setItem(potion);
                    potionButton.setColor(Color.YELLOW);
                    healthPotionButton = potionButton;
                }
            });
        }
        table.add(potionButton);
    }

    /**
     * Called by both Save and Cancel. It releases the resources of the SummaryWindow passed to the
     * constructor.
     */
    public void close() {
        resources.dispose();
    }

    /**
     * Clears the container and builds the whole window from a new config. The tab bar goes into
     * container first and the bordered window below it. Any unsaved changes from a previous build
     * are lost.
     */
    public void build(Table container) {
        container.clear();

        config = new AutoConfig(player.getSettings());
        final Table window = new Table(skin);
        window.setBackground("fw_window-1-result-10p");
        // tabContent must exist before buildGeneralTab, because that method fills it with the tab
        // restored from selectedTab.
        tabContent = new Table(skin);

        buildGeneralTab(config, container, tabContent, window);
        window.add(tabContent).grow().row();

        Table buttonRow = new Table(skin);
        final com.badlogic.gdx.scenes.scene2d.Actor okButton = new TextButton("Save", skin);
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Changes live only in config until this call, and the close that follows runs
                // only after the save.
                GameApi.EnchantActions.saveConfig(config);
                close();
            }
        });
        // The Save button pulses for good: 0.2 s to yellow, 0.2 s back to white, then a 0.5 s
        // pause, a 0.9 s cycle.
        okButton.addAction(Actions.forever(Actions.sequence(Actions.color(Color.YELLOW, 0.2f), Actions.color(Color.WHITE, 0.2f), Actions.delay(0.5f))));
        final com.badlogic.gdx.scenes.scene2d.Actor cancelButton = new TextButton("Cancel", skin);
        cancelButton.setColor(Color.RED);
        cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                close();
            }
        });
        buttonRow.add(okButton).size(150, 40).padRight(10);
        buttonRow.add(cancelButton).size(150, 40).padLeft(10);
        // The colspan of 3 lets the button row stretch across the window's row layout.
        window.add(buttonRow).padTop(20).colspan(3).center();
        container.add(window).padRight(10).padLeft(10).grow().row();
    }
}
