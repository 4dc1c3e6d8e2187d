/*
 * Builds a backpack and equipment panel. A left grid of equipment slots has the loot-backpack slot
 * stacked over the backpack slot. A tab bar switches between three item lists, and a paged grid
 * with 8 columns shows the current list. Clicking an item opens a details dialog whose Equip, Swap
 * and Drop buttons call GameApi.EnchantActions. build() must run first: it creates the slots
 * (buildSlots), then the item and pager tables (initTables), then draws the first tab. Afterwards
 * refreshIfReady rebinds the slots and redraws the grid only when the player reports an inventory
 * change. The fields page, maxPage, currentTab and selectedQuantity are shared between the grid,
 * the pager and the dialog.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.custom.ButtonProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.custom.TabMenu;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

import java.util.List;

public class BackpackMenu extends BaseDialog {

    private TextButton nextButton;
    private TextButton prevButton;
    /**
     * Last valid zero-based page index for the current tab. showTab recomputes it, and the pager
     * buttons and updatePagerButtons read it.
     */
    private int maxPage;

    private TextButton storeInboxButton;
    private TextButton backpackButton;
    private TextButton lootBackpackButton;

    /**
     * Tab bar whose active button showTab updates, so the highlighted tab always follows
     * currentTab even when paging redraws the grid.
     */
    TabMenu tabMenu;

    // slot items images
    private ImageButton neckSlot;
    private ImageButton helmetSlot;
    private ImageButton backpackSlot;
    private ImageButton lootBackpackSlot;
    private ImageButton bodySlot;
    private ImageButton legsSlot;
    private ImageButton bootsSlot;
    private ImageButton capeSlot;
    private ImageButton glovesSlot;
    private ImageButton ringSlot;
    private ImageButton ammoSlot;
    private ImageButton amuletSlot;
    private ImageButton shieldSlot;

    private Slider quantitySlider;
    /**
     * Quantity that the details dialog's Swap and Drop actions send. It is reset to 1 for every
     * dialog and only moves when the item has more than one unit and a slider is shown.
     */
    private int selectedQuantity = 1;
    /**
     * Zero-based page of the item grid. Tab buttons reset it to 0, the pager moves it, and showTab
     * clamps it to maxPage.
     */
    private int page = 0;
    private InventoryType currentTab = InventoryType.BACKPACK;
    /**
     * Read once when the menu is constructed; every later method uses this same reference.
     */
    private Player player = GameApi.ClientHolder.getPlayer();

    public BackpackMenu(Stage stage) {
        this.stage = stage;
    }

    // Shows the items of the given tab, one page at a time
    private void showTab(InventoryType tab) {
        // Recorded first so the pager buttons, which call showTab(currentTab), redraw the same
        // tab.
        currentTab = tab;

        // 32 items per page fill 4 rows of 8 columns.
        int pageSize = 32;
        List<CountBadge> displayItems = player.getBackpack().getBackpackItems();
        // Store inbox keeps this fixed limit of 20; the two backpack tabs use their equipped
        // container's capacity instead.
        int maxItems = 20;
        if (tab.equals(InventoryType.BACKPACK)) {
            maxItems = player.getBackpack().getBackpackItem().getData().capacity;
            tabMenu.setActiveButton(backpackButton);
        } else if (tab.equals(InventoryType.LOOT_BACKPACK)) {
            maxItems = player.getBackpack().getLootBackpackItem().getData().capacity;
            displayItems = player.getBackpack().getLootBackpackItems();
            tabMenu.setActiveButton(lootBackpackButton);
        } else {
            displayItems = player.getBackpack().getStoreInboxItems();
            tabMenu.setActiveButton(storeInboxButton);
        }

        itemsTable.clearChildren();
        itemsTable.defaults().height(Scrolls.buttonSize).width(Scrolls.buttonSize).grow();


        // set max page based on max items / page size.
        maxPage = Math.max((maxItems - 1) / pageSize, 0); // if there are no items, there should still be 1 page.
        // The clamp keeps a stale page in range after capacity shrinks. With capacity 0, (0 - 1) /
        // 32 truncates to 0 in Java, so maxPage is 0 and one empty page is shown.
        page = Math.min(page, maxPage);


        // Example: with capacity 70, maxPage is 69 / 32 = 2. On page 2, startIndex is 64 and
        // endIndex 96 is clamped to 70, giving 6 slots.
        int startIndex = page * pageSize;
        int endIndex = startIndex + pageSize;
        endIndex = (endIndex > maxItems) ? maxItems : endIndex; // clamp end to maxbackpack

        // Place items for the current page

        int itemsCounter = 0;
        if (displayItems != null) {
            // Stops at whichever comes first, the end of the list or the end of the page, so items
            // past maxItems are not listed.
            for (int i = startIndex; i < displayItems.size() && i < endIndex; i++) {
                // Rows break on the absolute index. Because startIndex is always a multiple of 32,
                // every page starts on a fresh row.
                if (i % 8 == 0) itemsTable.row();

                ImageTextButton slot = Scrolls.createSlotTextButton();
                CountBadge item = displayItems.get(i);
                // A count label is only shown for stacks; a single item shows a blank label.
                if (item.getCount() > 1) {
                    slot.getLabel().setText(String.valueOf(item.getCount()));
                } else {
                    slot.getLabel().setText("");
                }
                slot.getStyle().imageUp = item.createAction();
                slot.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
                slot.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);

                // The grid index is copied into a final local so the listener can pass it on as
                // the fragment index used by drop.
                final int finalI = i;
                slot.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Show details window on click
                        boolean canUse = InventoryType.BACKPACK.equals(tab) || ItemCategory.AMMUNITION.equals(item.getData().category);
                        // Flags are computed at click time from the tab captured when the grid was
                        // built. Use is offered on the backpack tab or for ammunition in any tab,
                        // drop on the backpack and loot tabs, and swap only on the loot tab.
                        boolean canDrop = InventoryType.BACKPACK.equals(tab) || InventoryType.LOOT_BACKPACK.equals(tab);
                        boolean canSwap = InventoryType.LOOT_BACKPACK.equals(tab);
                        showItemDetails(item, null, finalI, canUse, canDrop, canSwap);
                    }
                });

                itemsTable.add(slot).left();
                itemsCounter++;
            }
        }

        // if page is not full. must fill in placeholders.
        for (int i = startIndex + itemsCounter; i < endIndex; i++) {
            if (i % 8 == 0) itemsTable.row();
            // Placeholders cover capacity not filled by real items. For example, 3 items on a
            // 6-slot page add 3 empty slot buttons.
            ImageButton emptySlotButton = Scrolls.createSlotButton();
            itemsTable.add(emptySlotButton).left();
            itemsCounter++;
        }
        // Pads the last row with blank cells so every row keeps 8 columns. The 6-slot page above
        // gives 6 % 8 = 6, so 2 blank cells are added; a full page of 32 adds none.
        if (itemsCounter % 8 > 0) {
            for (int i = (itemsCounter % 8); i < 8; i++) {
                itemsTable.add().left();
            }
        }

        // pagers
        if (maxPage > 0) {
            // The pager is only shown when there is more than one page.
            pagerTable.setVisible(true);
            updatePagerButtons();
        } else {
            pagerTable.setVisible(false);
        }
    }

    /**
     * Tints the legs slot and its image gray when a non-null player reports isLoaded, and resets
     * both to white otherwise, so repeated calls track the current state.
     */
    private void updateSlotColors() {
        boolean canEquipLegs = player != null && player.isLoaded();
        this.legsSlot.setColor(canEquipLegs ? Color.GRAY : Color.WHITE);
        this.legsSlot.getImage().setColor(canEquipLegs ? Color.DARK_GRAY : Color.WHITE);
    }

    /**
     * Replaces every listener on the button with one that opens the two-item comparison dialog.
     * Clearing first stops refreshSlots, which runs repeatedly, from stacking listeners that would
     * open several dialogs per click. If item is null the click does nothing, even when other is
     * set.
     */
    private void bindSwapClick(final CountBadge item, final CountBadge other, ImageButton button) {
        button.clearListeners();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (item != null) showItemDetails(item, other, -1, false, false, false);
            }
        });
    }

    /**
     * Same clearing rule as bindSwapClick, but opens a single-item dialog with every action flag
     * off. Clicks on empty slots (null item) are ignored.
     */
    private void bindDetailsClick(final CountBadge item, ImageButton button) {
        button.clearListeners();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (item != null) showItemDetails(item, null, -1, false, false, false);
            }
        });
    }


    /**
     * otherItem switches the dialog into a side-by-side comparison. fragmentIndex is the grid
     * index, or -1 for equipment slots, which always pass canDrop false, so drop stays disabled
     * there. Returns early on a null item, so no dialog is created.
     */
    private void showItemDetails(final CountBadge item, CountBadge otherItem, final int fragmentIndex, boolean showEquip, boolean canDrop, boolean canSwap) {
        if (item == null) return;
        // The dialog is 600 wide when a second item is compared and 500 otherwise.
        final Window d = showTopDialog("Details", otherItem != null ? 600 : 500, 400, false, true, null, false, true);
        stage.addActor(d);

        Table t = new Table(skin);

        // Empty growing cells above and below the content keep it vertically centred in the
        // dialog.
        t.add().growY();
        t.row();

        Table itemsWrapper = new Table(skin);
        Table detailsLeft = new Table(skin);
        ImageButton btnItem = Scrolls.createSlotButton();
        btnItem.getStyle().up.setMinHeight(Scrolls.buttonSize * 1.2f);
        btnItem.getStyle().up.setMinWidth(Scrolls.buttonSize * 1.2f);

        btnItem.getStyle().imageUp = item.createAction();
        btnItem.getStyle().imageUp.setMinWidth(Scrolls.badgeSize * 1.2f);
        btnItem.getStyle().imageUp.setMinHeight(Scrolls.badgeSize * 1.2f);

        // The "Backpack" heading only appears in comparison mode to label the left column.
        if (otherItem != null) detailsLeft.add("Backpack").center().colspan(2).row();
        detailsLeft.add(btnItem).center().colspan(2).row();
        detailsLeft.add(new Label(item.getData().displayName, skin)).padBottom(20f).center().colspan(2).row();
        // The last argument is true only while the backpack tab is current, for both the left and
        // the right item.
        Toasts.addItemStats(item, detailsLeft, skin, InventoryType.BACKPACK.equals(currentTab));

        itemsWrapper.add(detailsLeft);

        if (otherItem != null) {
            Table detailsRight = new Table(skin);

            // Separator between the two columns, added only when there is a right column.
            Scrolls.addSeparator(itemsWrapper, false);

            ImageButton btnItem2 = Scrolls.createSlotButton();
            btnItem2.getStyle().up.setMinHeight(Scrolls.buttonSize * 1.2f);
            btnItem2.getStyle().up.setMinWidth(Scrolls.buttonSize * 1.2f);

            btnItem2.getStyle().imageUp = otherItem.createAction();

            btnItem2.getStyle().imageUp.setMinWidth(Scrolls.badgeSize * 1.2f);
            btnItem2.getStyle().imageUp.setMinHeight(Scrolls.badgeSize * 1.2f);

            detailsRight.add("Loot Backpack").center().colspan(2).row();
            detailsRight.add(btnItem2).center().colspan(2).row();
            detailsRight.add(new Label(otherItem.getData().displayName, skin)).padBottom(20f).center().colspan(2).row();
            itemsWrapper.add(detailsRight);
            Toasts.addItemStats(otherItem, detailsRight, skin, InventoryType.BACKPACK.equals(currentTab));
        }

        t.add(itemsWrapper).colspan(2).row();
        t.row();

        // Reset for each dialog so a quantity chosen for a previous item is never reused.
        selectedQuantity = 1;
        if (item.getCount() > 1) {
            final Label quantityLabel = new Label(String.valueOf(selectedQuantity), skin);
            // Slider range is 1 to the stack count in steps of 1; it is stored in the field,
            // overwriting any earlier dialog's slider.
            quantitySlider = new Slider(1, item.getCount(), 1, false, skin);
            quantitySlider.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    Slider slider = (Slider) event.getTarget();
                    selectedQuantity = (int) slider.getValue();
                    quantityLabel.setText(String.valueOf(selectedQuantity));
                }
            });
            // setValue fires the ChangeListener added above, so selectedQuantity and the label
            // start at the full count. For example, a stack of 5 starts at 5, not 1.
            quantitySlider.setValue(item.getCount());
            t.add(quantitySlider).width(300).colspan(2).center().row();
            t.add(quantityLabel).width(300).colspan(2).center().row();
        }
        t.add().growY();
        t.row();

        Table buttonTable = new Table(skin);

        TextButton sendToInventoryButton = new TextButton("Equip", skin);

        // Backpack items get a chooser instead of a direct equip. The button is enabled if either
        // placement is allowed, even if only one of them is.
        if (item.getData().category.equals(ItemCategory.BACKPACK) && showEquip) {
            // allow equipping as backpack or as loot backpack
            if (player.canEquipBackpack(item, true, false) || player.canEquipBackpack(item, false, true)) {
                sendToInventoryButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        DimDialogs.showConfirmDialog(stage,
                                "Equip Backpack",
                                "Do you want to equip as Backpack or as Loot Backpack?",
                                new String[]{"Backpack", "Loot Backpack", "Cancel"},
                                new Integer[] { 2, 1, 0 },
                                new ConfirmDialogListener<Integer>() {
                                    @Override
                                    public void result(Integer result) {
                                        // The integer array maps the buttons to results:
                                        // "Backpack" → 2, "Loot Backpack" → 1, "Cancel" → 0.
                                        if (result == 2) {
                                            GameApi.EnchantActions.equipItem(item.getData().id, true, false);
                                        } else if (result == 1) {
                                            GameApi.EnchantActions.equipItem(item.getData().id, false, true);
                                        }
                                        // The details dialog closes on every result, including
                                        // Cancel.
                                        d.remove();
                                    }
                                });
                    }
                });
            } else {
                sendToInventoryButton.getStyle().disabledFontColor = Color.GRAY;
                sendToInventoryButton.setDisabled(true);
            }
        } else if (!showEquip){
            // Hidden when equipping is not offered. The button is also left out of buttonTable in
            // that case.
            sendToInventoryButton.setVisible(false);
        } else if (!player.canUseItem(item)) {
            // Shown but disabled and grayed when the player cannot use this item.
            sendToInventoryButton.getStyle().disabledFontColor = Color.GRAY;
            sendToInventoryButton.setDisabled(true);
        } else {
            sendToInventoryButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Ordinary items equip with both backpack flags false.
                    GameApi.EnchantActions.equipItem(item.getData().id, false, false);
                    d.remove();
                }
            });
        }

        if (showEquip) buttonTable.add(sendToInventoryButton).right().padRight(20f).height(40f).width(150f);

        if (canSwap) {
            TextButton swapToBackpackButton = new TextButton("Swap", skin);
            swapToBackpackButton.setColor(ShopStyles.fadeColor);
            swapToBackpackButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The warning is shown only while the saved setting is on. Choosing "Yes and
                    // don't show again" turns it off, so later swaps go straight through.
                    if (Toasts.getSettings().showSwapItemWarning.get()) {

                        DimDialogs.showConfirmDialog(stage,
                                "Swap Item to Backpack",
                                "Warning: Sending item to your Backpack will REDUCE the value at NPCS by 90%. \n" +
                                        "Still want to swap? ",
                                new String[]{"Yes and don't show again", "Yes", "No"},
                                new Integer[] { 2, 1, 0 },
                                new ConfirmDialogListener<Integer>() {
                                    @Override
                                    public void result(Integer result) {
                                        if (result == 2) Toasts.getSettings().showSwapItemWarning.set(false);

                                        // Result 0 ("No") sends nothing and leaves the details
                                        // dialog open.
                                        if (result == 1 || result == 2) {
                                            // Sends the quantity selected when the warning is
                                            // answered, not when the dialog opened.
                                            GameApi.EnchantActions.sendSwapItem(item.getData(), selectedQuantity);
                                            d.remove();
                                        }
                                    }
                                });
                    } else {
                        GameApi.EnchantActions.sendSwapItem(item.getData(), selectedQuantity);
                        d.remove();
                    }
                }
            });
            buttonTable.add(swapToBackpackButton).left().padRight(20f).height(40f).width(150f);
        }

        ButtonProgressBar buttonProgressBar = new ButtonProgressBar("Drop", skin);
        buttonProgressBar.setColor(ShopStyles.baseLight);

        // Drop needs both the tab permission and player level 6 or higher. Otherwise the bar is
        // grayed and gets no callback.
        if (!canDrop || player.getLevel() < 6) {
            buttonProgressBar.getStyle().disabledFontColor = Color.GRAY;
            buttonProgressBar.setDisabled(true);
        } else {
            buttonProgressBar.setCallBackListener(new ButtonProgressBar.CallbackListener() {
                @Override
                public void callback() {
                    // Tab flags are read from currentTab when the progress completes, not from the
                    // tab the dialog was opened from.
                    GameApi.EnchantActions.dropItem(item, fragmentIndex, selectedQuantity, currentTab.equals(InventoryType.BACKPACK), currentTab.equals(InventoryType.LOOT_BACKPACK));
                    d.remove();
                }
            });
        }
        buttonTable.add(buttonProgressBar).left().height(40f).width(150f);
        t.add(buttonTable).padTop(20f).colspan(2).growX();

        // Packing before adding the table to the dialog fixes its preferred size from the content
        // built above.
        t.pack();
        d.add(t).padBottom(10f).grow().center();
        d.add().growY();
    }


    /**
     * A null item clears the slot image (loadItemImage returns null) and gets a click that does
     * nothing.
     */
    private void bindSlot(CountBadge item, ImageButton slot) {
        slot.getStyle().imageUp = loadItemImage(item);
        bindDetailsClick(item, slot);
    }

    // Refresh all slots from game state
    private void refreshSlots() {
        // Rebinds every equipment slot from the player's current backpack state. This is called on
        // each refreshIfReady, so each binding replaces the previous listeners and image instead
        // of adding to them.
        bindSlot(player.getBackpack().getHelmet(), helmetSlot);
        bindSlot(player.getBackpack().getNeck(), neckSlot);
        bindSlot(player.getBackpack().getBackpackItem(), backpackSlot);
        bindSlot(player.getBackpack().getLootBackpackItem(), lootBackpackSlot);

        // loot backpack is drawn smaller, on top of the backpack slot
        bindSwapClick(player.getBackpack().getBackpackItem(), player.getBackpack().getLootBackpackItem(), backpackSlot);
        bindSwapClick(player.getBackpack().getBackpackItem(), player.getBackpack().getLootBackpackItem(), lootBackpackSlot);
        // Removing the frame and halving the image size lets the loot badge sit inside the
        // backpack slot. This only affects this slot because each slot has its own style copy.
        lootBackpackSlot.getStyle().up = null;
        if (lootBackpackSlot.getStyle().imageUp != null) {
            lootBackpackSlot.getStyle().imageUp.setMinWidth(Scrolls.badgeSize * .5f);
            lootBackpackSlot.getStyle().imageUp.setMinHeight(Scrolls.badgeSize * .5f);
        }

        bindSlot(player.getBackpack().getCape(), capeSlot);
        bindSlot(player.getBackpack().getBody(), bodySlot);
        bindSlot(player.getBackpack().getLegs(), legsSlot);
        bindSlot(player.getBackpack().getGloves(), glovesSlot);
        bindSlot(player.getBackpack().getBoots(), bootsSlot);
        bindSlot(player.getBackpack().getRing(), ringSlot);
        bindSlot(player.getBackpack().getAmmo(), ammoSlot);
        bindSlot(player.getBackpack().getAmulet(), amuletSlot);
        bindSlot(player.getBackpack().getShield(), shieldSlot);
    }

    /**
     * Example: with maxPage 2, page 2 disables next and page 0 disables previous. With one page
     * both are disabled, but showTab hides the pager then.
     */
    private void updatePagerButtons() {
        nextButton.setDisabled(page == maxPage);
        prevButton.setDisabled(page == 0);
    }

    /**
     * Buttons are created and added to pagerTable only once, so calling build again does not add
     * duplicate pager buttons.
     */
    private void createPagerButtons() {
        if (prevButton == null) {
            prevButton = new TextButton(" < ", skin, "regular");
            prevButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // In scene2d a disabled button still delivers clicks to added listeners, so
                    // this check keeps the page from moving while disabled.
                    if (prevButton.isDisabled()) return;

                    page = Math.max(page - 1, 0);
                    // Redraws the same tab; showTab also refreshes the enabled state of both pager
                    // buttons.
                    showTab(currentTab);
                }
            });
            pagerTable.add(prevButton).fillX().bottom().center().size(60f, 40).padRight(20f).padTop(10f);
        }

        if (nextButton == null) {
            nextButton = new TextButton(" > ", skin, "regular");
            nextButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (nextButton.isDisabled()) return;

                    page = Math.min(page + 1, maxPage);
                    showTab(currentTab);
                }
            });
            pagerTable.add(nextButton).fillX().bottom().center().size(60f, 40f).padTop(10f);
            // The new row is started once, after both buttons, so the two buttons share one row.
            pagerTable.row().bottom();
        }
    }


    /**
     * Creates an equipment slot from the VisUI "slot" style with a details click for item. The
     * image itself is set later by bindSlot.
     */
    private ImageButton createSlotButton(CountBadge item) {

        ImageButton slot = new ImageButton(VisUI.getSkin(), "slot");
        // own style copy so each slot can show its own image
        slot.setStyle(new ImageButton.ImageButtonStyle(slot.getStyle()));

        bindDetailsClick(item, slot);
        return slot;
    }

    /**
     * Tables are only created when missing, so a rebuild reuses them; showTab clears itemsTable
     * before refilling it.
     */
    private void initTables() {
        // itemsTable data
        if (itemsTable == null) {
            itemsTable = new Table(skin);
            itemsTable.defaults().height(Scrolls.buttonSize).width(Scrolls.buttonSize);
        }

        if (pagerTable == null) {
            pagerTable = new Table(skin);
            pagerTable.defaults().height(Scrolls.buttonSize).width(Scrolls.buttonSize * 2).grow();
        }

        createPagerButtons();

        // Marks the inventory as open on the player before the first draw of the grid.
        player.setInventoryOpen(true);

        showTab(currentTab);
    }

    private Table pagerTable;
    private Table leftTable;
    private Table itemsTable;

    /**
     * Builds the equipment grid in 4 rows of 3: neck, helmet, backpack stack / cape, body, legs /
     * gloves, boots, ring / ammo, amulet, shield.
     */
    private void buildSlots() {

        leftTable = new Table(skin);
        leftTable.defaults().height(Scrolls.buttonSize).width(Scrolls.buttonSize);


        helmetSlot = createSlotButton(player.getBackpack().getHelmet());
        neckSlot = createSlotButton(player.getBackpack().getNeck());
        backpackSlot = createSlotButton(player.getBackpack().getBackpackItem());
        lootBackpackSlot = createSlotButton(player.getBackpack().getLootBackpackItem());


        lootBackpackSlot.align(20).pad(10f); // bottom right

        // The Stack draws the loot-backpack slot over the backpack slot in the same cell.
        Stack backpackSpoof = new Stack(backpackSlot, lootBackpackSlot);

        capeSlot = createSlotButton(player.getBackpack().getCape());
        bodySlot = createSlotButton(player.getBackpack().getBody());
        legsSlot = createSlotButton(player.getBackpack().getLegs());

        // Must run after legsSlot is assigned, because updateSlotColors dereferences it.
        updateSlotColors();

        glovesSlot = createSlotButton(player.getBackpack().getGloves());
        bootsSlot = createSlotButton(player.getBackpack().getBoots());
        ringSlot = createSlotButton(player.getBackpack().getRing());
        ammoSlot = createSlotButton(player.getBackpack().getAmmo());
        amuletSlot = createSlotButton(player.getBackpack().getAmulet());
        shieldSlot = createSlotButton(player.getBackpack().getShield());

        leftTable.add(neckSlot);
        leftTable.add(helmetSlot);

        leftTable.add(backpackSpoof);

        leftTable.row();

        leftTable.add(capeSlot);
        leftTable.add(bodySlot);
        leftTable.add(legsSlot);

        leftTable.row();

        leftTable.add(glovesSlot);
        leftTable.add(bootsSlot);
        leftTable.add(ringSlot);
        leftTable.row();

        leftTable.add(ammoSlot);
        leftTable.add(amuletSlot);
        leftTable.add(shieldSlot);

        // Binds the slot images and the current state right after creation when the player is
        // logged in.
        refreshIfReady();
    }


    /**
     * Builds the slot image from the item at the standard badge size; returns null for an empty
     * slot, so no image is drawn.
     */
    public Drawable loadItemImage(CountBadge item) {
        if (item != null) {
            Drawable image = item.createAction();
            image.setMinWidth(Scrolls.badgeSize);
            image.setMinHeight(Scrolls.badgeSize);
            return image;
        }
        return null;
    }

    /**
     * Safe to call often: slots and colors are rebound on every call, but the grid is redrawn only
     * on an inventory change. Any exception is swallowed, leaving the UI as it was.
     */
    public void refreshIfReady() {
        try {
            if (player != null && player.isLoggedIn()) {
                refreshSlots();
                updateSlotColors();
                // Rebuilt only on change: rebuilt every frame, the grid lost clicks (items could not be picked).
                if (player.isInventoryChanged()) showTab(currentTab);
            }
        } catch (Exception e) {
            // quiet catch
        }
    }

    /**
     * Clears parent and lays out the whole menu. Slots are built before the tables because the
     * upper table adds leftTable, and initTables must run before itemsTable and pagerTable are
     * added.
     */
    public void build(Table parent) {
        parent.clear();
        Table upperTable = new Table(skin);

        buildSlots();

        skin = VisUI.getSkin();

        tabMenu = new TabMenu(true);

        backpackButton = new TextButton("Backpack", skin, "bar-btn-submenu");
        backpackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Each tab switch starts at the first page. The same reset applies to the other
                // two tabs.
                page = 0;
                showTab(InventoryType.BACKPACK);
            }
        });

        lootBackpackButton = new TextButton("Loot Backpack", skin, "bar-btn-submenu");
        lootBackpackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                page = 0;
                showTab(InventoryType.LOOT_BACKPACK);
            }
        });

        storeInboxButton = new TextButton("Store Inbox", skin, "bar-btn-submenu");
        storeInboxButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                page = 0;
                showTab(InventoryType.STORE_INBOX);
            }
        });

        tabMenu.add().padRight(120f);
        tabMenu.addButton(backpackButton);
        tabMenu.addButton(lootBackpackButton);

        tabMenu.addButton(storeInboxButton);
        tabMenu.addTo(parent, 2);

        upperTable.add(leftTable).padRight(10f).top().expandY();

        // A fresh build always opens on the first page of the remembered tab.
        page = 0;

        initTables();

        Scrolls.addSeparator(upperTable, false);
        upperTable.add(itemsTable).padLeft(10f).top().left().expandY();

        upperTable.row();
        // Two empty cells in the second row put the pager under the items column.
        upperTable.add();
        upperTable.add();
        upperTable.add(pagerTable).right().bottom();

        // A second refresh binds slot state now that itemsTable and the pager exist.
        refreshIfReady();

        parent.add(upperTable).padRight(40f).padLeft(40f).center().expand().grow();
    }
}
