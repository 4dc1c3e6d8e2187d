/*
 * Enchanting dialog in which the player picks an item from the backpack and one of five elements,
 * previews the required scroll item and the result, and confirms to send an enchant request. show2
 * takes the player and builds the window once per showing, and update drives it every frame. The
 * selected item and element are shared state, and the preview is redrawn each time either one
 * changes. The item picker is a separate window that shows 40 items per page in rows of 8.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

import java.util.ArrayList;
import java.util.List;

public class EnchantWindow extends BaseDialog {
    /**
     * Set in show2 before buildWindow runs. Nearly every method dereferences it.
     */
    private Player session;
    /**
     * The player's home NPC. When it is null the window disposes itself. Its entity id is sent
     * with the enchant request.
     */
    private Npc target;
    private List<Item> allItems;
    private Window window;
    private Table itemTable;


    private ImageButton fireButton;
    private ImageButton iceButton;
    private ImageButton deathButton;
    private ImageButton energyButton;
    private ImageButton earthButton;
    /**
     * The element button currently tinted yellow. It is tinted back to white when another element
     * is chosen.
     */
    private ImageButton selectedElementButton;
    private Label tokenLabel;
    private Label goldLabel;
    private ImageTextButton requiredItemButton;

    private ImageButton itemSlot;
    private ImageButton resultSlot;

    private Table navTable;
    private TextButton prevButton;
    private TextButton nextButton;
    /**
     * Holds the highest zero-based page index, not the number of pages. For example, 85 items
     * gives (85 - 1) / 40 = 2, which means pages 0, 1 and 2.
     */
    private int pageCount = 0;
    private Item selectedItem;
    private Element selectedElement;


    private int currentPage = 0;


    /**
     * Reads the backpack again on each call, so a rebuilt grid reflects the current inventory.
     */
    private List<Item> getEnchantableItems() {
        allItems = session.getBackpack().getInventoryTypes();
        List<Item> result = new ArrayList<>();
        for (Item item : allItems) {
            if (item.isEnchantable())
                result.add(item);
        }
        return result;

    }

    public EnchantWindow(Batch batch) {
        this.batch = batch;
    }

    /**
     * Builds the required-item badge from the selected element and the item's enchant price, then
     * sets the result preview. For example, an item with enchantPrice 3 and FIRE selected shows
     * FIRE_ENCHANT_ITEM with count 3. When no element is selected, the required slot's text and
     * image are both cleared.
     */
    private void refreshSelectionPreview(){
        CountBadge requiredBadge = null;
        // Falls back to 1 so that a badge can still be built before an item is chosen.
        int price = selectedItem != null ? selectedItem.enchantPrice : 1;
        if (selectedElement != null) {
            switch (selectedElement) {
                case FIRE:
                    requiredBadge = new CountBadge(price, Item.FIRE_ENCHANT_ITEM);
                    break;
                case ICE:
                    requiredBadge = new CountBadge(price, Item.ICE_ENCHANT_ITEM);

                    break;
                case EARTH:
                    requiredBadge = new CountBadge(price, Item.EARTH_ENCHANT_ITEM);

                    break;
                case ENERGY:
                    requiredBadge = new CountBadge(price, Item.ENERGY_ENCHANT_ITEM);

                    break;
                case DEATH:
                    requiredBadge = new CountBadge(price, Item.DEATH_ENCHANT_ITEM);

                    break;
                default:
                    break;
            }
        }
        if (requiredBadge != null) {

            requiredItemButton.getStyle().imageUp = Scrolls.createCreatureDrawable(requiredBadge.getData());
            // Without a selected item, "?" is shown instead of a number.
            requiredItemButton.setText(selectedItem != null ? String.valueOf(requiredBadge.getCount()) : "?");
        } else {
            requiredItemButton.setText("");
            requiredItemButton.getStyle().imageUp = null;

        }
        // The result image comes from Item.getEnchanted and is cleared whenever that returns null
        // or no item is selected.
        if(selectedItem != null){
            Item item = Item.getEnchanted(selectedItem, selectedElement);
            if(item != null)
                 resultSlot.getStyle().imageUp = Scrolls.createCreatureDrawable(item);
            else
                resultSlot.getStyle().imageUp = null;
        }else
            resultSlot.getStyle().imageUp = null;

    }

    /**
     * Clears the picker grid and refills it with one page of enchantable items. The page index is
     * clamped first, because the item list can shrink between rebuilds.
     */
    private void rebuildItemGrid() {
        List<Item> items = getEnchantableItems();
        int maxItems = items.size();
        itemTable.clearChildren();
        itemTable.defaults().height(Scrolls.buttonSize).width(Scrolls.buttonSize).grow();
        // With 0 items, (0 - 1) / 40 truncates toward zero to 0, so an empty backpack still gives
        // a single page 0.
        pageCount = Math.max((maxItems - 1) / 40, 0);
        currentPage = Math.min(currentPage, pageCount);
        int index = currentPage * 40;
        int endIndex = index + 40;
        // For the last page the end is never raised past the list. For example, with 85 items on
        // page 2, index runs from 80 to 84 and five buttons are added.
        if (endIndex <= maxItems) {
            maxItems = endIndex;
        }
        for (; index < items.size() && index < maxItems; index++) {
            // Each page starts at a multiple of 40, which is also a multiple of 8, so the first
            // button of a page always starts a new row.
            if (index % 8 == 0)
                itemTable.row();
            ImageTextButton button = Scrolls.createSlotTextButton();
            Item item = items.get(index);
            button.getStyle().imageUp = Scrolls.createCreatureDrawable(item);
            button.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
            button.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    selectItem(item);
                    // Picking an item also closes the picker window.
                    window.remove();
                }
            });
            itemTable.add(button);

        }
        // Creates the arrow buttons only once and reuses them on later rebuilds.
        createPageButtons();
        // The arrows are shown only when there are more than 40 items.
        if (pageCount > 0) {
            navTable.setVisible(true);
            updatePageButtons();


        } else
            navTable.setVisible(false);
    }

    /**
     * A null button clears the previous highlight without setting a new one. The enchant
     * confirmation uses this to reset the selection.
     */
    private void selectElement(Element element, ImageButton button) {
        selectedElement = element;
        if (selectedElementButton != null)
            selectedElementButton.setColor(Color.WHITE);
        if (button != null) {
            selectedElementButton = button;
            selectedElementButton.setColor(Color.YELLOW);
        }
        refreshSelectionPreview();

    }

    private void selectItem(Item item) {
        selectedItem = item;
        if(selectedItem != null) {
            itemSlot.getStyle().imageUp = Scrolls.createCreatureDrawable(selectedItem 
            );
            itemSlot.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
            itemSlot.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
         }else{
             itemSlot.getStyle().imageUp = null;


         }
        refreshSelectionPreview();

    }


    /**
     * Each listener captures its own element and button, so a click selects exactly that pair.
     */
    private void addElementButton(Table table, ImageButton button, Element element) {
        button.getStyle().imageUp = Scrolls.createElementDrawable(element);
        button.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
        button.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
        table.add(button).center().padRight(10).padLeft(10).padTop(10);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                selectElement(element, button);
            }
        });
    }
    /**
     * Each time the picker opens, it gets a new window and item table and starts at page 0. The
     * navigation table and its buttons are created once and reused.
     */
    private void showItemPicker() {
        window = showTopDialog("Choose Item from Backpack", 600, 500, false, true, null , true, true);
        stage.addActor(window);
        window.row().expandX();
        itemTable = new Table(skin);
        window.add(itemTable).colspan(2).top().left().expand().padTop(10).padLeft(10).row();
        currentPage = 0;
        if (navTable == null)
            navTable = new Table(skin);
        window.add(navTable).expandY().colspan(2).top().right().padRight(45).padTop(10);
        rebuildItemGrid();


    }
    /**
     * Disables the arrow at either end. The click handlers also check the disabled state, so a
     * disabled arrow does nothing.
     */
    private void updatePageButtons() {
        nextButton.setDisabled(currentPage == pageCount);
        prevButton.setDisabled(currentPage == 0);
    }
    private void updateCurrencyLabels(){
        // The gold shown is the backpack gold minus the player's reserved gold.
        goldLabel.setText(TimeFormat.formatNumber(session.getBackpack().getGold() - session.getReservedGold()));
        tokenLabel.setText(TimeFormat.formatNumber(session.getBackpack().getTokens()));
    }
    private void createPageButtons() {
        if (prevButton == null) {
            prevButton = new TextButton( " < ", skin, "regular");
            prevButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (prevButton.isDisabled())
                        return;
                    // Clamped so the page cannot go below 0.
                    currentPage = Math.max(currentPage - 1, 0);
                    rebuildItemGrid();
                }
            });
            navTable.add(prevButton).top().right().size(60, 40).padRight(20);
        }
        if (nextButton == null) {
            nextButton = new TextButton(" > ", skin, "regular");
            nextButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (nextButton.isDisabled())
                        return;
                    // Clamped so the page cannot go past the last page index.
                    currentPage = Math.min(currentPage + 1, pageCount);
                    rebuildItemGrid();
                }
            });

            navTable.add(nextButton).top().right().size(60, 40);


        }


    }

    /**
     * Stops and disposes when the player has no home NPC. Otherwise it lays out, from top to
     * bottom, the item slot, the five element buttons with a label row under them, the required
     * and result slots, and the Enchant button.
     */
    public void buildWindow() {
        target = session.getHome();
        if (target == null) {
            dispose();
            return;
        }
        Table window = showTopDialog(target.getName(), 600, 520, false, false, this , true , true);
        stage.addActor(window);
        window.row().expandX();

        //MAIN WINDOW
        Table mainTable = new Table();


        //CHOOSE ITEM SLOT
        Table itemSlotTable = new Table();
        mainTable.add(itemSlotTable).top().grow().row();

        itemSlot = Scrolls.createSlotButton();
        // Clicking the item slot opens the paged item picker.
        itemSlot.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showItemPicker();
                super.clicked(event, x, y);
            }
        });

        itemSlotTable.add(new Label("Item to Enchant", skin)).row();
        itemSlotTable.add(itemSlot).pad(10).top();

        //ELEMENT SELECTION
        Table EnchantElement = new Table();
        fireButton = Scrolls.createSlotButton();
        iceButton = Scrolls.createSlotButton();
        energyButton = Scrolls.createSlotButton();
        earthButton = Scrolls.createSlotButton();
        deathButton = Scrolls.createSlotButton();
        EnchantElement.add(new Label("Enchanting Element", skin)).colspan(5).center().row();
        addElementButton(EnchantElement, fireButton, Element.FIRE);
        addElementButton(EnchantElement, iceButton, Element.ICE);
        addElementButton(EnchantElement, energyButton, Element.ENERGY);
        addElementButton(EnchantElement, earthButton, Element.EARTH);
        addElementButton(EnchantElement, deathButton, Element.DEATH);
        EnchantElement.row();
        EnchantElement.add(new Label("Fire", skin));
        EnchantElement.add(new Label("Ice", skin));
        EnchantElement.add(new Label("Energy", skin));
        EnchantElement.add(new Label("Earth", skin));
        EnchantElement.add(new Label("Death", skin));
        mainTable.add(EnchantElement).padBottom(20).grow().row();

        tokenLabel = new Label("", skin);
        goldLabel = new Label("", skin);
        Table mergeTable = new Table();

        resultSlot = Scrolls.createSlotButton();
        requiredItemButton = Scrolls.createSlotTextButton();
        mergeTable.add(new Label("Item Required", skin));
        // The empty cells put 50 pixels of space between the required slot and the result slot in
        // both rows.
        mergeTable.add().padLeft(50);
        mergeTable.add(new Label("Result", skin)).row();
        mergeTable.add(requiredItemButton).pad(10);
        mergeTable.add().padLeft(50);
        mergeTable.add(resultSlot).pad(10).row();

        TextButton enchantButton = new TextButton("Enchant", skin);
        mergeTable.add(enchantButton).size(150, 40).colspan(3).padTop(20);
        enchantButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Without both an item and an element selected, the click opens no dialog.
                if (selectedElement != null && selectedItem != null) {
                    DimDialogs.showConfirmDialog(stage, "Enchant Item",
                             "Are You sure You want to enchant this item?\n" +
                                    " Item: " + selectedItem.name + "\n" +
                                    " Enchanting Element: " + selectedElement.displayName + "\n" +
                                    " Price: " + selectedItem.enchantPrice + " tokens." ,
                            new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                                @Override
                                public void result(Integer result) {
                                    if (result == 1){
                                        // The request reads selectedItem and selectedElement
                                        // before they are cleared below. Clearing them first would
                                        // pass nulls.
                                        GameApi.actions.enchantItem(selectedItem, selectedElement, selectedItem.enchantPrice, target.getEntity().id);
                                        selectedItem = null;
                                        selectedElement = null;
                                        // Resets the element highlight and the preview, and the
                                        // next call clears the item slot.
                                        selectElement(null, null);
                                        selectItem(null);
                                    }

                                }
                            });

                }

                super.clicked(event, x, y);
            }
        });
        mainTable.add(mergeTable).grow().bottom().row();

        window.row();
        mainTable.add().expand();
        window.add().expandY().row();
        window.add(mainTable).center().colspan(3).grow().row();
        window.add().expandY().row();


        // Filled here once, and after that only from update when the inventory changes.
        updateCurrencyLabels();

    }
    @Override
    public void dispose() {
        // Does nothing if the window was never shown. Otherwise it clears the player's home before
        // the base dispose.
        if (shown){
            session.setHome(null);

            super.dispose();
        }
    }
    @Override
    public void update() {
        // Because show2 returns early once shown, the first update call builds the window and
        // later calls only refresh and render.
        show2();
        if(target != null && session.isInventoryChanged())
            updateCurrencyLabels();

        // Advances and draws the stage on every update call.
        stage.act();
        stage.draw();

    }

    @Override
    public void show2() {
        if (shown)
            return;
        session = GameApi.world.getPlayer();
        super.show2();
        buildWindow();
        // Clears the selection after building, including when buildWindow returned early.
        selectedItem = null;
        selectedElement = null;
    }
}
