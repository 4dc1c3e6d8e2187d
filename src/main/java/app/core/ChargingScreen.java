/*
 * Lets the player pick a bonus class and a tier, shows the required creature items, gold price and
 * description for that pair, and confirms a purchase. update calls show2 every time, but show2
 * acts only while the screen is not yet shown: it loads the player and calls buildLayout. Clicking
 * the class slot opens a picker window whose buttons call onClassSelected, and the tier buttons
 * call onTierSelected. Both handlers end in refreshRequirements, which looks up the
 * AnimationSource for the pair and redraws the requirements, price colour and description.
 * Answering "Yes" in the confirm dialog sends the purchase request and then clears both selections
 * through those same handlers.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;
import com.kotcrab.vis.ui.widget.VisTable;

public class ChargingScreen extends BaseDialog {

    /**
     * selectedButton holds the tier button that is currently tinted yellow, so onTierSelected can
     * reset it to white. placeholderButton fills itemsTable while no class and tier pair is
     * complete.
     */
    private ImageTextButton classButton, basicTierButton, intermediateTierButton, extremeTierButton, selectedButton, placeholderButton, iconButton;
    private Table miscTable, itemsTable;
    private Label goldLabel, moneyLabel, descriptionLabel, priceLabel;
    private Window window;
    /**
     * The player's home Npc, read in buildLayout. Its owner id is sent with each purchase, and
     * update refreshes the gold labels only while it is non-null.
     */
    private Npc charging;
    /**
     * The AnimationSource found for the current class and tier. It is null after a reset or when
     * the lookup finds nothing, and the Charge button does nothing while it is null.
     */
    private AnimationSource selectedItem;
    private CharacterBonus selectedClass;
    private ItemInfo selectedTier;
    private Player player;
    /**
     * Shared by the price label's empty state and its filled state, so both start with the same
     * text.
     */
    String pricePrefix = "Price in Gold: ";


    /**
     * Only stores the batch. The widgets are built later in buildLayout, after show2 has loaded
     * the player.
     */
    public ChargingScreen(Batch game) {
        batch = game;
    }

    /**
     * Replaces the button's style image with the tier badge, labels the button with the tier name
     * and sends clicks to onTierSelected with this tier and button.
     */
    private void addTierButton(Table parent, ImageTextButton button, ItemInfo tier) {

        // resize badge for tier button
        button.getStyle().imageUp = Scrolls.createTierDrawable(tier);
        // Half of badgeSize, so tier badges are drawn smaller than the class badges, which use the
        // full badgeSize.
        button.getStyle().imageUp.setMinWidth(Scrolls.badgeSize / 2f);
        button.getStyle().imageUp.setMinHeight(Scrolls.badgeSize / 2f);
        button.setText(tier.displayName);

        // show to interface
        parent.add(button).center().pad(10f);

        // click listener
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onTierSelected(tier, button);
            }
        });
    }

    /**
     * Each click on the class slot creates a new picker window and rebuilds miscTable. The window
     * field is what a category button removes after a pick.
     */
    private void showChargingTypeWindow() {

        window = showTopDialog("Choose Charging Type", 500, 400, false, true, null, true, true);
        stage.addActor(window);
        window.row().expandX();

        // Misc Table
        miscTable = new Table(skin);
        window.add(miscTable).colspan(2).top().center().expand().padTop(10).padLeft(10).row();

        populateCategories();
    }

    /**
     * Opens a window for one requirement: a slot at 1.2 times the normal button and badge size
     * showing the badge image and its count, the item's name, and the stats added by
     * Toasts.addItemStats. The empty growY rows before and after the content centre it vertically.
     */
    private void showDetails(CountBadge badge) {
        Table table = showTopDialog("Details", 400, 400, false, true, null, true, true);
        stage.addActor(table);

        // Create main table to store the stats.
        Table details = new Table(skin);

        // top spacer
        details.add().growY().row();

        // show count for badge
        ImageTextButton createdItemSlot = Scrolls.createSlotTextButton();
        createdItemSlot.getStyle().up.setMinHeight(Scrolls.buttonSize * 1.2f);
        createdItemSlot.getStyle().up.setMinWidth(Scrolls.buttonSize * 1.2f);

        createdItemSlot.getStyle().imageUp = badge.createAction();
        createdItemSlot.getStyle().imageUp.setMinWidth(Scrolls.badgeSize * 1.2f);
        createdItemSlot.getStyle().imageUp.setMinHeight(Scrolls.badgeSize * 1.2f);
        // Concatenating with an empty string turns the int count into the slot's text.
        createdItemSlot.setText(badge.getCount() + "");

        details.add(createdItemSlot).top().colspan(2).row();

        // show the item name
        details.add(new Label(badge.getData().displayName, skin)).padBottom(20f).center().colspan(2).row();
        details.row();

        // show item stats
        Toasts.addItemStats(badge, details, skin, false);

        details.add().growY().row();
        table.add(details).grow().center().top();
    }

    private void updateGoldLabels() {
        // Shows backpack gold minus pending gold. For example, 1000 held with 200 pending passes
        // 800 to formatNumber.
        goldLabel.setText(TimeFormat.formatNumber(player.getBackpack().getGold() - player.getPendingGold()));
        moneyLabel.setText(TimeFormat.formatNumber(player.getBackpack().getMoney()));
    }

    /**
     * Checks every CharacterBonus and adds a slot button only for those of the given type, so
     * several calls fill one table in call order.
     */
    private void addCategoryButtons(BonusType bonusType, Table table) {

        for (CharacterBonus bonus : CharacterBonus.values()) {
            if (bonus.type.equals(bonusType)) {
                // set the selection color
                Color color = Color.WHITE;
                // Bonuses whose timer is active are tinted yellow and all others white, so the
                // picker shows which ones are already running.
                if (player.getTimers().isActive(bonus)) {
                    color = Color.YELLOW;
                }
                // create the button and set some properties
                ImageTextButton button = Scrolls.createSlotTextButton();
                button.setColor(color);
                button.getLabel().setText(bonus.getShortName());
                button.getStyle().imageUp = Scrolls.createBonusDrawable(bonus);
                button.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
                button.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
                // button events
                button.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The selection is applied before the picker is removed, so the main
                        // screen updates as the window closes.
                        onClassSelected(bonus);
                        window.remove();
                    }
                });
                // add to interface
                table.add(button).center().pad(5).height(Scrolls.buttonSize).width(Scrolls.buttonSize).grow();
            }
        }
    }

    /**
     * Must run after either selection changes. With both set it rebuilds the requirement slots and
     * the price; otherwise it restores the placeholder and the bare price prefix.
     */
    private void refreshRequirements() {

        // Update the details based on selected class and tier.
        if (selectedTier != null && selectedClass != null) {

            // Look up the charging for the selected class and tier.
            selectedItem = AnimationSource.find(selectedClass, selectedTier);

            if (selectedItem != null) {
                // remove entities from table view
                itemsTable.clearChildren();

                // add the required items in the ui
                for (IndexedValue requirement : selectedItem.requirements) {
                    // create slot
                    ImageTextButton itemSlot = Scrolls.createSlotTextButton();

                    // check if player has the required items in their backpack.
                    itemSlot.setColor((player.getBackpack().countItem(requirement.getValue()) >= requirement.getIndex()) ? Color.YELLOW : Color.RED);

                    // add click listeners like detailed window for items
                    itemSlot.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {

                            // show item details window
                            showDetails(new CountBadge(requirement.getIndex(), requirement.getValue()));

                            super.clicked(event, x, y);
                        }
                    });

                    // add image and text to UI
                    itemSlot.getLabel().setText(selectedClass.getShortName());
                    itemSlot.getStyle().imageUp = Scrolls.createCreatureDrawable(requirement.getValue());
                    itemSlot.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
                    itemSlot.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
                    // The slot's text ends up as the required count.
                    itemSlot.setText(requirement.getIndex() + "");

                    // add required ui info to main table
                    itemsTable.add(itemSlot).pad(10).center();
                }

                // check if player has enough golds
                priceLabel.setColor((player.getBackpack().hasGold(selectedTier.price)) ? Color.YELLOW : Color.RED);
                priceLabel.setText(pricePrefix + TimeFormat.formatNumber(selectedTier.price));
            }
        }

        // Reset the items if user deselects one of the class or tier.
        else {
            // Reached when the class or the tier is null. This covers the first open and the reset
            // after a purchase.
            iconButton.getStyle().imageUp = null;
            itemsTable.clearChildren();
            itemsTable.add(placeholderButton).pad(10).row();
            priceLabel.setColor(Color.WHITE);
            priceLabel.setText(pricePrefix);
        }

        // Runs on both branches. describeItem returns an empty string for null, which clears the
        // description.
        descriptionLabel.setText(describeItem(selectedItem));
    }

    /**
     * Builds three labelled sections. Misc puts speed, life drain, mana drain and critical bonuses
     * into one shared table; Skills and Protection each get their own table.
     */
    private void populateCategories() {
        // Clear the table before updating its content.
        miscTable.clearChildren();

        // Misc Section
        miscTable.add(new Label("Misc", skin)).center().row();

        Table miscSection = new Table();
        // All four Misc types go into miscSection, so their buttons sit side by side in one row.
        addCategoryButtons(BonusType.SPEED, miscSection);
        addCategoryButtons(BonusType.LIFE_DRAIN, miscSection);
        addCategoryButtons(BonusType.MANA_DRAIN, miscSection);
        addCategoryButtons(BonusType.CRITICAL, miscSection);
        miscTable.add(miscSection).center().row();

        // spacer
        miscTable.row();
        miscTable.add().padTop(10).row();
        miscTable.add(new Label("Skills", skin)).colspan(5).center().row();

        // Skills Section
        Table skillsSection = new Table();
        addCategoryButtons(BonusType.SKILL, skillsSection);
        miscTable.add(skillsSection).center().row();

        // spacer
        miscTable.row();
        miscTable.add().padTop(10).row();
        miscTable.add(new Label("Protection", skin)).colspan(5).center().row();

        // Protection Section
        Table protSection = new Table();
        addCategoryButtons(BonusType.PROTECTION, protSection);
        miscTable.add(protSection).center().row();
    }

    /**
     * A null tier and null button form the reset path used after a purchase: the old highlight
     * turns white and nothing is highlighted in its place.
     */
    private void onTierSelected(ItemInfo tier, ImageTextButton button) {
        selectedTier = tier;

        if (selectedButton != null)
            selectedButton.setColor(Color.WHITE);
        if (button != null) {
            selectedButton = button;
            selectedButton.setColor(Color.YELLOW);
        }
        refreshRequirements();
    }

    /**
     * A null bonus clears the class slot's image, colour and text before the requirements are
     * refreshed.
     */
    private void onClassSelected(CharacterBonus bonus) {
        selectedClass = bonus;
        if (selectedClass != null) {
            classButton.getStyle().imageUp = Scrolls.createBonusDrawable(selectedClass);
            classButton.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
            classButton.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
            classButton.setColor(Color.YELLOW);
            classButton.setText(selectedClass.getShortName());
        } else {
            classButton.getStyle().imageUp = null;
            classButton.setColor(Color.WHITE);
            classButton.setText("");
        }
        refreshRequirements();
    }

    public void buildLayout() {

        // Removes all actors from any earlier build, so rebuilding starts on an empty stage.
        stage.clear();

        // set the charging
        charging = player.getHome();
        // With no home Npc the screen is disposed and nothing is built, so the widget fields stay
        // unset.
        if (charging == null) {
            dispose();
            return;
        }

        // show top dialog, setup window layout
        Table main = showTopDialog(charging.getName(), 850, 450, false, false, this, false, true);
        stage.addActor(main);

        // create main container
        Table container = new Table(skin);
        // The background is looked up by name in the skin.
        container.setBackground("fw_window-1-result-10p");

        // Left side for classes
        Table chargingClass = new Table();
        classButton = Scrolls.createSlotTextButton();

        classButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showChargingTypeWindow();
                super.clicked(event, x, y);
            }
        });

        chargingClass.add(new Label("Select Charging Class", skin)).row();
        chargingClass.add(classButton).pad(10).top();

        // Right side for tiers
        Table chargingTier = new Table();
        basicTierButton = Scrolls.createSlotTextButton();
        intermediateTierButton = Scrolls.createSlotTextButton();
        extremeTierButton = Scrolls.createSlotTextButton();

        chargingTier.add(new Label("Select Charging Tier", skin)).colspan(3).row();
        addTierButton(chargingTier, basicTierButton, ItemInfo.BASIC);
        addTierButton(chargingTier, intermediateTierButton, ItemInfo.INTERMEDIATE);
        addTierButton(chargingTier, extremeTierButton, ItemInfo.EXTREME);

        // add the split of left and right panel to main container
        container.add(chargingClass).width(300).top().grow();
        container.add(chargingTier).width(400).top().grow().row();

        container.add().padTop(20).row();

        /* Bottom Panel: Item Requirements */

        moneyLabel = new Label("", skin);
        goldLabel = new Label("", skin);

        itemsTable = new Table();
        iconButton = Scrolls.createSlotTextButton();
        placeholderButton = Scrolls.createSlotTextButton();
        priceLabel = new Label(pricePrefix, skin);
        priceLabel.setAlignment(Align.center);

        // add placeholder icon
        itemsTable.add(placeholderButton).pad(10).row();

        // Information Tab
        Table descriptionTab = new Table(skin);
        Label descriptionTabTitle = new Label("Description", skin);
        descriptionTabTitle.setAlignment(Align.center);
        descriptionTab.add(descriptionTabTitle).row();

        // The description label sits in a VisTable inside a ScrollPane. Wrapping makes long text
        // grow downward.
        Table descriptionHolder = new VisTable();
        descriptionHolder.defaults().pad(2);
        ScrollPane scrollPane = new ScrollPane(descriptionHolder, skin, "list");
        scrollPane.setFlickScroll(true);
        scrollPane.setFadeScrollBars(false);
        // Horizontal scrolling is turned off and vertical scrolling stays on, which suits the
        // wrapped label.
        scrollPane.setScrollingDisabled(true, false);

        descriptionLabel = new Label("", skin);
        descriptionLabel.setAlignment(Align.topLeft);
        descriptionLabel.setWrap(true);
        descriptionHolder.add(descriptionLabel).left().grow().top().padLeft(5);
        descriptionTab.add(scrollPane).height(120).pad(10).grow().top();

        // Requirement Tab
        Table reqTable = new Table();
        Label requirementTabTitle = new Label("Requirements", skin);
        requirementTabTitle.setAlignment(Align.center);
        reqTable.add(requirementTabTitle).width(300).center().growX().bottom().row();
        reqTable.add(itemsTable).pad(10).width(300).top().row();
        reqTable.add(priceLabel).center().width(300).growY().bottom().row();

        container.add(descriptionTab).top().grow();
        container.add(reqTable).top().row();

        // Bottom panel
        TextButton charge = new TextButton("Charge", skin);
        charge.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // With no item selected, a click only runs the default ClickListener handling.
                if (selectedItem != null) {
                    // show confirm dialog and let player confirm before doing any stuff
                    DimDialogs.showConfirmDialog(stage, "Charging",
                            "Are You sure You want to purchase this Charging for "+ TimeFormat.formatNumber(20L) +" hours?" +
                            "\n Charging Type: " + selectedItem.getTypeName() +
                            "\n Charging Tier: " + selectedItem.item.tierName +
                            "\n Price: " + TimeFormat.formatNumber(selectedItem.item.price),
                            new String[] { "Yes", "No" }, new Integer[] { 1, 0 },
                            new ConfirmDialogListener<Integer>() {
                                @Override
                                public void result(Integer result) {
                                    // The dialog returns 1 for "Yes" and 0 for "No", so only "Yes"
                                    // goes ahead with the purchase.
                                    if(result == 1) {
                                        // purchase the selected charging
                                        GameApi.Requests.buyCharging(selectedItem, charging.getOwner().id);
                                        // All three selections are cleared before the handlers
                                        // run, so refreshRequirements takes its reset branch and
                                        // the tier highlight and class slot are cleared.
                                        selectedItem = null;
                                        selectedClass = null;
                                        selectedTier = null;
                                        onTierSelected(null, null);
                                        onClassSelected(null);
                                    }
                                }
                            });
                }

                super.clicked(event, x, y);
            }
        });

        main.add(container).pad(20).center().growX().row();
        main.add(charge).center().size(150, 40).row();
        // Sizes the main table to fit the container and the Charge button.
        main.pack();

        // Fills the gold and money labels once. After that, update refreshes them only when the
        // player reports a gold change.
        updateGoldLabels();
    }

    @Override
    public void dispose() {
        // Does nothing unless the screen is shown. Otherwise it clears the player's home reference
        // before the base class disposes the screen.
        if (shown) {
            player.setHome(null);
            super.dispose();
        }
    }

    @Override
    public void update() {
        // Called every update, but show2 returns at once while shown is true, so the layout is
        // built only once per showing.
        show2();

        // Gold labels are refreshed only when a home Npc was found and the player reports a gold
        // change.
        if (charging != null && player.isGoldChanged()) {
            updateGoldLabels();
        }

        super.update();
    }

    @Override
    public void show2() {
        if (shown) return;
        // The player must be loaded before buildLayout, which reads player.getHome and the
        // player's backpack.
        player = GameApi.ClientHolder.getPlayer();
        super.show2();
        buildLayout();

        // reset selections
        selectedItem = null;
        selectedClass = null;
        selectedTier = null;
    }

    /**
     * Starts with "Provides +" and the bonus value, then adds one phrase for each bonus flag that
     * is true. The value and chance are cast to long before formatting, so 15.7 becomes 15. For
     * example, a critical bonus of 15 with a chance of 10 reads "Provides +" followed by the
     * formatted 15, then "% Critical Damage with", the formatted 10 and "% of Chance". A null
     * source returns an empty string.
     */
    public String describeItem(AnimationSource source) {
        String itemDescription = "";

        if (source != null) {
            itemDescription =
                    "Provides +" + TimeFormat.formatNumber((long) source.bonusValue);

            if(source.bonus.isSkill()) {
                itemDescription += " "+source.bonus.skill.name()+" Skill ";
            }
            if(source.bonus.isProtection()) {
                itemDescription += "% Resistance to "+source.bonus.protection.label+" Damage";
            }
            if(source.bonus.isCritical()) {
                itemDescription += "% Critical Damage with "+TimeFormat.formatNumber((long) source.chance)+"% of Chance";
            }
            if(source.bonus.isManaDrain()) {
                itemDescription += "% Mana Drain with "+TimeFormat.formatNumber((long) source.chance)+"% of Chance";
            }
            if(source.bonus.isLifeDrain()) {
                itemDescription += "% Life Drain With "+TimeFormat.formatNumber((long) source.chance)+"% of Chance";
            }
            if(source.bonus.isSpeed()) {
                itemDescription += " Speed";
            }
            // The duration is a fixed 20 hours here and in the confirm dialog text. The level
            // requirement and the supporter flag come from the tier item.
            itemDescription += "\nDuration: " +
                    TimeFormat.formatNumber(20L)+"h" +
                    "\nActivation Type: While in Combat" +
                    "\nLevel Required: "+ source.item.levelRequired +
                    "\nSupporter only: " + ((source.item.supporterOnly) ? "Yes" : "No");
        }

        return itemDescription;
    }

}
