/*
 * Shows a home depot dialog where the player browses depot or backpack items. The player can
 * narrow them by category, charging type, item type or a name filter, then withdraw or deposit a
 * chosen amount. update calls show2 on each tick, and the first call fetches the client and runs
 * build, which lays out the header, sidebar lists, paged grid and page bar, then selects the depot
 * view. The selection fields (filterText, selectedCategory, chargingSelected, selectedItemType,
 * page) are shared by every click handler, which changes them and then rebuilds the sidebar list
 * and the grid. Clicking a grid slot opens a details dialog whose buttons call
 * GameApi.EnchantActions.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.custom.TabMenu;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DepotWindow extends BaseDialog {
    /**
     * Set from GameApi.ClientHolder on the first show2; build, loadItems and addItemLabels read
     * its home and backpack, so none of them may run before it is set.
     */
    private Player client;
    /**
     * Item type picked in the sidebar list. When set it outranks category and filter in
     * getFilteredItems, so the grid shows only badges of that type; null means no type is picked.
     */
    private Item selectedItemType;
    /**
     * True while the Charging label is active; rebuildItemList then lists charging sections
     * instead of a category, and every other selection change clears it.
     */
    private boolean chargingSelected;
    /**
     * Badges of the current source, replaced by loadItems from the depot or the backpack according
     * to depotMode; getFilteredItems returns this same list when nothing narrows it.
     */
    private List<CountBadge> items;
    /**
     * Slot whose image is replaced with the picked item type's badge when an item label is
     * clicked; build creates it before resetSelection so it exists before any label can be
     * clicked.
     */
    ImageButton previewButton;
    /**
     * Home NPC from client.getHome(). Its item kind id selects which depot items are loaded and
     * counted, and update only refreshes the grid once it is set.
     */
    private Npc taskManager;
    ScrollPane itemScrollPane;
    /**
     * Slider of the most recent details dialog; stays null until a stackable item's details are
     * first shown.
     */
    private Slider amountSlider;
    /**
     * Badge last clicked in the grid, read by updateAmountSlider for the slider range and start
     * value.
     */
    private CountBadge selectedItem;
    // toggle between depot and backpack
    private boolean depotMode = true;
    // for coloring elements
    private Color normalColor = Color.GRAY;
    /**
     * Category labels follow this order after All and Charging in the sidebar; a category not in
     * this list gets no label.
     */
    private List<ItemCategory> categories = Arrays.asList(
        ItemCategory.REGULAR, ItemCategory.CREATURE_PRODUCT,
        ItemCategory.BACKPACK, ItemCategory.NECKLACE, ItemCategory.HELMET,
        ItemCategory.ARMOR, ItemCategory.SHIELD, ItemCategory.LEGS,
        ItemCategory.BOOTS, ItemCategory.RING, ItemCategory.DISTANCE,
        ItemCategory.MELEE, ItemCategory.MAGIC,  ItemCategory.AMMUNITION,
        ItemCategory.MANA, ItemCategory.HEALTH, ItemCategory.BLENDED,ItemCategory.RUNE);

    /**
     * Sources listed in this order when Charging is picked or a filter is active; rebuildItemList
     * still skips any whose rarity is not ItemInfo.EXTREME.
     */
    private List<AnimationSource> chargingTypes = Arrays.asList(
        AnimationSource.MANA_DRAIN_EXTREME, AnimationSource.LIFE_DRAIN_EXTREME, AnimationSource.CRITICAL_EXTREME,
        AnimationSource.SKILL_MAGIC_EXTREME, AnimationSource.SKILL_MELEE_EXTREME, AnimationSource.SKILL_DISTANCE_EXTREME,
        AnimationSource.SKILL_DEFENSE_EXTREME, AnimationSource.PROTECTION_DEATH_EXTREME, AnimationSource.PROTECTION_ENERGY_EXTREME,
        AnimationSource.PROTECTION_EARTH_EXTREME, AnimationSource.PROTECTION_ICE_EXTREME, AnimationSource.PROTECTION_FIRE_EXTREME, AnimationSource.SPEED_EXTREME);
    /**
     * Amount passed to withdraw or deposit. It is reset to 1 for each details dialog and is
     * changed only by the slider of stackable items.
     */
    private int selectedAmount;
    private int page = 0;
    /**
     * Zero-based index of the last page, not a count of pages: 85 visible badges give (85-1)/40 =
     * 2, meaning pages 0, 1 and 2.
     */
    private int pageCount = 0;
    /**
     * Lowercased filter text, or null when the field is empty; an empty string is never stored, so
     * a null check alone means no filter.
     */
    private String filterText = null;
    /**
     * Category label painted white; the next category click paints it back to normalColor.
     */
    private Label selectedCategoryLabel;
    /**
     * Null means All, or Charging when chargingSelected is set.
     */
    private ItemCategory selectedCategory;
    private TextButton nextPageButton;
    private TextButton prevPageButton;
    /**
     * Created once and kept across builds; page buttons are added to it only when they are first
     * created.
     */
    private Table pageBar;
    private TextButton depotButton;
    private TextButton backpackButton;
    private VisTextField filterField;
    /**
     * Grid of slot buttons, eight per row and forty per page, refilled by rebuildGrid.
     */
    private Table itemGrid;
    /**
     * Label of the picked item type; addItemLabels rebinds it on each rebuild because the labels
     * are recreated.
     */
    private Label selectedItemLabel;
    private Table categoryList;
    /**
     * Sidebar item list, replaced by buildLists and refilled by rebuildItemList.
     */
    private Table itemTable;
    private Table sidebarTable;
    private Table gridHolder;

    /**
     * Only stores the batch; layout waits for show2 so the client is known first.
     */
    public DepotWindow(Batch c) {
        this.batch = c;
    }

    /**
     * Makes a clickable label for one category, or for All when the category is null. A click
     * moves the white highlight to this label and makes the category the only active selection by
     * clearing the charging flag and the item type, then rebuilds the list and the grid.
     */
    private Label createCategoryLabel(ItemCategory category) {
        Label categoryLabel = new Label(category == null ? "All" : category.displayName, skin);
        categoryLabel.setColor(new Color(normalColor));
        categoryLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (selectedCategoryLabel != null) {
                    selectedCategoryLabel.setColor(new Color(normalColor));
                }
                categoryLabel.setColor(new Color(Color.WHITE));
                selectedCategoryLabel = categoryLabel;
                selectedCategory = category;
                chargingSelected = false;
                selectedItemType = null;
                rebuildItemList();
                rebuildGrid();}
        });

        return categoryLabel;
    }
    /**
     * Creates the previous and next buttons lazily and adds them to pageBar only on creation, so
     * later calls from repeated rebuildGrid runs add no extra buttons.
     */
    private void addPageButtons(){
        if (prevPageButton == null){
            prevPageButton  = new TextButton(" < " ,skin,"regular");
            // go to the previous page if any
            prevPageButton.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Returns early once updatePageButtons has disabled the button, as on page 0.
                    if (prevPageButton.isDisabled()) return;

                    page = Math.max(page-1, 0);
                    rebuildGrid();
                }
            });
            pageBar.add(prevPageButton).top().right().size(60, 40).padRight(20);
        }
        if (nextPageButton == null){
            nextPageButton  = new TextButton(" > " ,skin,"regular");
            // go to the next page if any
            nextPageButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (nextPageButton.isDisabled()) return;

                    // Clamped to pageCount, which is the last page index rather than a count.
                    page = Math.min(page+1, pageCount);
                    rebuildGrid();
                }
            });
            pageBar.add(nextPageButton).top().right().size(60, 40);

        }
    }

    /**
     * Appends one clickable label per item to the sidebar list, with the owned count from the
     * backpack for the home's item kind. Child items are indented and listed only while their
     * parent or a sibling is the picked type. Derived items get a " - " prefix when expanded and "
     * + " otherwise. When separator is true, a "----" row follows the item whose one-based
     * position equals separatorId.
     */
    private void addItemLabels(List<Item> itemsList, boolean separator, int separatorId) {
        int index = 0;
        for (final Item item : itemsList) {
            // index is counted before the coin skip, so separatorId positions include coins.
            index++;
            long amount = client.getBackpack().getItemCount(item, taskManager.getItemKind().id);
            if (item.equals(Item.COIN)) continue;
            String labelText = item.name + (amount > 0 ? " (" + amount + ")" : "");
            // Example: with a child of this item picked, selectedItemType.parent equals this item,
            // so the label reads " - Name (3)" instead of " + Name (3)".
            if (item.isDerived()) labelText = (item.equals(selectedItemType) || (selectedItemType != null && selectedItemType.parent != null && item.equals(selectedItemType.parent)) ? " - " : " + ") + labelText;
            if (item.parent != null) labelText = "    " + labelText;
            final Label label = new Label(labelText, skin);
            label.setColor(new Color(normalColor));

            if (item.equals(selectedItemType)) {
                label.setColor(new Color(Color.WHITE));
                selectedItemLabel = label;
            }
            // child items are only listed while their parent or a sibling is selected
            if (item.parent != null && (item.parent.equals(selectedItemType) || (selectedItemType != null && selectedItemType.parent != null && item.parent.equals(selectedItemType.parent)))) {
                label.setVisible(true);
            } else if (item.parent != null) {
                // Hidden children are skipped before any listener or row is added, so a hidden
                // child sitting at separatorId also drops the separator.
                continue;
            }
            label.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Clicking the picked type again does nothing; a type can only be switched
                    // here, never unpicked.
                    if (item.equals(selectedItemType)) return;

                    if (selectedItemLabel != null) {
                        selectedItemLabel.setColor(new Color(normalColor));
                    }
                        label.setColor(new Color(Color.WHITE));
                        selectedItemLabel = label;
                        selectedItemType = item;
                        previewButton.getStyle().imageUp = new CountBadge(1, selectedItemType).createAction();
                        previewButton.getStyle().imageUp.setMinWidth(Scrolls.badgeSize / 1.5f);
                        previewButton.getStyle().imageUp.setMinHeight(Scrolls.badgeSize / 1.5f);
                        // rebuildGrid first calls rebuildItemList, so the list is rebuilt with
                        // this item's children shown and this label replaced; without a filter it
                        // is rebuilt once more.
                        rebuildGrid();
                    if (filterText == null) rebuildItemList();

                }
            });
            itemTable.add(label).left().top().expandX().fillX().row();
            if (separator && separatorId != -1 && separatorId == index) itemTable.add(new Label("----", skin)).left().top().expandX().fillX().row();
        }
    }

    /**
     * Reloads the source list, then picks the grid's badges by the first rule that applies: picked
     * item type, then category, then filter text matched against depotable item names, else every
     * badge. chargingSelected is not checked, so Charging with no type picked shows every badge.
     */
    private List<CountBadge> getFilteredItems() {
        loadItems();
        List<CountBadge> filteredItems = new ArrayList<>();
        if (selectedItemType != null) {
            for (CountBadge item : items) {
                if (item.getData().equals(selectedItemType)) {
                    filteredItems.add(item);
                }
            }
        }
        else if (selectedCategory != null) {
            for (CountBadge item : items) {
                if (item.getData().category.equals(selectedCategory)) {
                    filteredItems.add(item);
                }
            }
        }
        else if (filterText != null) {
            for (CountBadge item : items) {
                if (item.getData().depotable && (item.getData().name.toLowerCase().contains(filterText))) {
                    filteredItems.add(item);
                }
            }
        }else {
            // The loaded list itself is returned, not a copy.
            filteredItems = items;
        }
        return filteredItems;
    }

    /**
     * Refills the category list. All comes first and is highlighted. Charging is added only when
     * there is no filter or the filter is a substring of "charging", so "char" keeps it and
     * "chargex" drops it. Then each category follows whose lowercased display name contains the
     * filter.
     */
    private void fillCategories(){
        categoryList.clearChildren();
            // create "All" category label
        Label allLabel = createCategoryLabel(null);
        categoryList.add(allLabel).left().top().expandX().fillX().row();
        // All is highlighted on each refill, matching the cleared selection that resetSelection
        // and the filter listener set before calling this.
        allLabel.setColor(new Color(Color.WHITE));
            selectedCategoryLabel = allLabel;
        // A Charging click sets chargingSelected and clears category and item type, so
        // rebuildItemList takes its charging branch.
        if (filterText == null || "charging".contains(filterText)){
            Label chargingLabel = new Label("Charging", skin);
            chargingLabel.setColor(new Color(normalColor));
            chargingLabel.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (selectedCategoryLabel != null) {
                        selectedCategoryLabel.setColor(new Color(normalColor));
                    }
                    chargingLabel.setColor(new Color(Color.WHITE));
                    selectedCategoryLabel = chargingLabel;
                    selectedCategory = null;
                    selectedItemType = null;
                    chargingSelected = true;
                    rebuildItemList();
                    rebuildGrid();
                }
            });
            categoryList.add(chargingLabel).left().top().expandX().fillX().row();

        }
            for (ItemCategory category : categories) {
                if (filterText != null && !category.displayName.toLowerCase().contains(filterText)) continue;
                Label categoryLabel = createCategoryLabel(category);
            categoryList.add(categoryLabel).left().top().expandX().fillX().row();
        }
        categoryList.add().expandY().row(); // Empty cell that takes the remaining height
    }

    /**
     * Rebuilds the sidebar list, then fills one page of the grid from getFilteredItems, forty
     * slots per page with a new row every eight. A slot shows its badge count above 1, no text at
     * 1, and is dimmed at 0; clicking it records the badge and opens its details. The page bar
     * shows only when there is more than one page.
     */
    private void rebuildGrid(){
        // rebuild the item list, then the grid
        rebuildItemList();
        List<CountBadge> visibleItems = getFilteredItems();
        final int totalSize = visibleItems.size();
        itemGrid.clearChildren();
        itemGrid.defaults().height(Scrolls.buttonSize).width(Scrolls.buttonSize).grow();
        // Example: 85 badges give (85-1)/40 = 2, so page 2 holds badges 80 to 84. With no badges,
        // (0-1)/40 is 0 under Java's truncating division, so page stays 0 and the grid is empty.
        int amount = ((totalSize - 1) / 40);
        pageCount = Math.max((totalSize - 1) / 40, 0);
        // fix current page
        page = Math.min(page, amount);
        int firstItemNum = page*40;
        int lastItemNum = firstItemNum + 40;
        if (lastItemNum > totalSize){
            lastItemNum = totalSize;
        }
        for (int i = firstItemNum;i < visibleItems.size() && i < lastItemNum;i++){
            // firstItemNum is a multiple of 40, so rows break before slots 0, 8, 16 and so on of
            // each page.
            if (i%8==0) itemGrid.row();
                ImageTextButton button = Scrolls.createSlotTextButton();
                // extract current item count and set its label text
                final CountBadge badge = visibleItems.get(i);
                if (badge.getCount() > 1){
                    button.getLabel().setText(String.valueOf(badge.getCount()));
                } else if (badge.getCount() == 1){
                    button.getLabel().setText("");
                }else if (badge.getCount() == 0){
                    button.setColor(Color.DARK_GRAY);
                    button.getLabel().setText("");
                }
                // create item action icon and assign the style
                button.getStyle().imageUp = badge.createAction();
                button.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
                button.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
                button.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // selectedItem is set before showItemDetails because updateAmountSlider
                        // reads it there.
                        selectedItem = badge;
                        showItemDetails( badge);
                    }
                });
            itemGrid.add(button);
        }
        addPageButtons();
        // pageCount above 0 means at least 41 badges.
        if (pageCount > 0) {
            pageBar.setVisible(true);
            updatePageButtons();
        } else {
            pageBar.setVisible(false);
        }
    }
    /**
     * Called only when there are several pages; disables next on the last page index and previous
     * on page 0.
     */
    private void updatePageButtons(){
        nextPageButton.setDisabled(page==pageCount);
        prevPageButton.setDisabled(page==0);
    }
    /**
     * Switches the source to the backpack and returns to page 0; the filter and selections stay.
     */
    private void showBackpack(){
            depotMode = false;
            loadItems();
            page = 0;
            rebuildGrid();
    }

    /**
     * Clears each selection and rebuilds the sidebar from scratch. sidebarTable must already
     * exist, and the caller rebuilds the grid.
     */
    private void resetSelection(){
        selectedCategory = null;
        selectedItemType = null;
        chargingSelected = false;
        sidebarTable.clearChildren();
        buildLists();
        rebuildItemList();
    }

    /**
     * Switches the source to the depot and returns to page 0; the filter and selections stay.
     */
    private void showDepot(){
            depotMode = true;
            loadItems();
            page = 0;
            rebuildGrid();
        }

    /**
     * Creates fresh category and item tables inside scroll panes and adds them to the sidebar,
     * categories above items. fillCategories runs here, so All starts highlighted, and
     * rebuildItemList depends on the itemTable created here.
     */
    private void buildLists() {
        categoryList = new VisTable();
        categoryList.clearChildren();
        ScrollPane categoryListPane = new ScrollPane(categoryList, skin, "list");
        categoryListPane.setFlickScroll(true); // Enable flick scroll
        categoryListPane.setFadeScrollBars(false); // Disable fading scroll bars
        categoryListPane.setScrollingDisabled(false, false); // Enable scrolling for both x and y directions
        fillCategories();
        sidebarTable.add(categoryListPane).height(170).width(200).padTop(10).row();


        itemTable = new VisTable();
        this.itemScrollPane = new ScrollPane(itemTable, skin,"list");
        itemScrollPane.setFlickScroll(true); // Enable flick scroll
        itemScrollPane.setFadeScrollBars(false); // Disable fading scroll bars
        itemScrollPane.setScrollingDisabled(false, false); // Enable scrolling for both x and y directions

        sidebarTable.add(itemScrollPane).height(150).width(200).padTop(10).row(); // Then the window with the item list below it

    }



    /**
     * Refills the sidebar item list. With a filter, matching depotable items come first, followed
     * by a separator. A picked category then adds its depotable items. Otherwise, when Charging is
     * picked or a filter is set, matching clovers and a section per surviving extreme charging
     * source follow. Without a filter, Charging stops after its sections; with no category, filter
     * or Charging, the list holds only the spacer.
     */
    private void rebuildItemList() {
        itemTable.clearChildren();
        List<Item> currentItems = new ArrayList<>();
        // check if filtering items
        boolean filtered = false;
        int filteredIndex = -1;
        if (filterText != null){
            for (final Item item : Item.values()) {
                if (item.depotable && (item.name.toLowerCase().contains(filterText))) {
                    filtered = true;
                    currentItems.add(item);
                }
            }
        }
        if (filtered){
            // Example: three name matches give filteredIndex 3, so "----" follows the third label.
            filteredIndex = currentItems.size();
        }
        if (selectedCategory != null) {
            for (int i =0; i < Item.values().length;i++) {
                Item item = Item.values()[i];
                // only depotable items of the selected category are listed
                if (item.category.equals(selectedCategory) && item.depotable) {
                    currentItems.add(item);
                }
            }
        }
        else if (chargingSelected || filterText != null) {
            if (filterText != null) {
                if (Item.CLOVER.name.toLowerCase().contains(filterText)) currentItems.add(Item.CLOVER);
                if (Item.FOUR_LEAF_CLOVER.name.toLowerCase().contains(filterText)) currentItems.add(Item.FOUR_LEAF_CLOVER);
                // Filter matches and matching clovers are emitted before any section title.
                // Setting filteredIndex to 0 afterwards stops further separators, since label
                // positions start at 1.
                if (!currentItems.isEmpty()) {
                    addItemLabels(currentItems, filtered, filteredIndex);
                    currentItems.clear();
                    filtered = false;
                    filteredIndex = 0;
                }
            }
            boolean addTitle = true;
            for (AnimationSource source : chargingTypes) {
                // skip non-extreme types
                if (!source.rarity.equals(ItemInfo.EXTREME)) continue;
                if (filterText != null) {
                    // A source survives the filter when "<display name> charging" or the name of
                    // any non-clover entry contains the filter text; for example, the filter
                    // "charging" keeps every source.
                    boolean onlyClovers = true;
                    if (!(source.getDisplayName().toLowerCase() + " charging").contains(filterText)) {
                        for (IndexedValue e : source.entries) {
                            Item item = e.getValue();
                            // clovers are listed separately
                            if (item.equals(Item.CLOVER) || item.equals(Item.FOUR_LEAF_CLOVER)) continue;
                            if (onlyClovers && item.name.toLowerCase().contains(filterText)) {
                                onlyClovers = false;
                            }
                        }
                        if (onlyClovers) {
                            continue;
                        }
                    }
                }
                // The All Charging title and both clovers appear once, before the first source
                // that survives, and not at all if none does.
                if (addTitle) {
                    itemTable.add(" - All Charging").left().top().expandX().fillX().row();
                    currentItems.add(Item.CLOVER);
                    currentItems.add(Item.FOUR_LEAF_CLOVER);
                    addItemLabels(currentItems, filtered, filteredIndex);
                    currentItems.clear();
                    addTitle = false;
                }
                itemTable.add(" - " + source.getDisplayName() + " Charging").left().top().expandX().fillX().row();
                // list every depotable item of this charging type
                for (IndexedValue e : source.entries) {
                    Item item = e.getValue();
                    // clovers are listed separately
                    if (item.equals(Item.CLOVER) || item.equals(Item.FOUR_LEAF_CLOVER)) continue;
                        // Repeated entries within one source are listed once; currentItems is
                        // cleared after each source, so an item can still appear under several
                        // sources.
                        if (item.depotable && !currentItems.contains(item)) {
                            currentItems.add(item);
                        }
                    }
                    addItemLabels(currentItems, filtered, filteredIndex);
                    itemTable.add().expandY().row(); // Empty cell that takes the remaining height
                    currentItems.clear();
                    filtered = false;
                    filteredIndex = 0;
            }
            if (filterText == null) { // only the charging list is shown
                return;
            }
        }
        // add all regular items otherwise
        addItemLabels(currentItems, filtered, filteredIndex);
        itemTable.add().expandY().row(); // Empty cell that takes the remaining height
    }

    /**
     * Replaces items with the depot badges for the home's item kind, or with the backpack badges,
     * and checks the tab for the current mode; client, taskManager and both tab buttons must be
     * set.
     */
    private void loadItems() {
        items = depotMode ?
            client.getBackpack().getDepotItems(taskManager.getItemKind().id) :
            client.getBackpack().getBackpackItems();
        this.backpackButton.setChecked(!depotMode);
        this.depotButton.setChecked(depotMode);
    }

    /**
     * Opens a Details dialog for one badge with an enlarged slot, the name, stats, an amount
     * slider for stackable items and two buttons. In depot mode the buttons withdraw and in
     * backpack mode they deposit; each passes the item, selectedAmount and false or true as the
     * last argument, then closes the dialog.
     */
    private void showItemDetails(final CountBadge badge) {
        final Window window = showTopDialog("Details", 400, 400, false, true, null, false, true);
        stage.addActor(window);
        // This local shadows the sidebar itemTable field; everything below goes into the dialog.
        Table itemTable = new Table(skin);
        itemTable.add().growY();
        itemTable.row();
        ImageButton imageButton = Scrolls.createSlotButton();
        imageButton.getStyle().up.setMinHeight(Scrolls.buttonSize * 1.2f);
        imageButton.getStyle().up.setMinWidth(Scrolls.buttonSize * 1.2f);
        imageButton.getStyle().imageUp = badge.createAction();
        imageButton.getStyle().imageUp.setMinWidth(Scrolls.badgeSize * 1.2f);
        imageButton.getStyle().imageUp.setMinHeight(Scrolls.badgeSize * 1.2f);
        itemTable.add(imageButton).top().colspan(2).row();
        itemTable.add(new Label(badge.getData().name, skin)).padBottom(20).center().colspan(2).row();
        itemTable.row();
        Toasts.addItemStats(badge, itemTable,skin, false);
        // Non-stackable items keep amount 1.
        selectedAmount = 1;
        if (badge.getData().stackable) {
            final Label amountLabel = new Label("Amount: " + TimeFormat.formatNumber(selectedAmount), skin);
            // The range is 1 to the badge's count (at least 1) at the moment the dialog opens.
            amountSlider = new Slider(1, Math.max(1, badge.getCount()), 1, false, skin);
            amountSlider.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    Slider slider = (Slider) event.getTarget();
                    selectedAmount = (int)slider.getValue();
                    amountLabel.setText("Amount: " + TimeFormat.formatNumber(selectedAmount));
                }
            });
            // The change listener is already attached, so the setValue here fires it, and
            // selectedAmount and the label start at the badge's full count. With a count of 1 the
            // value does not change and stays 1.
            updateAmountSlider();
            itemTable.add(amountSlider).width(300).colspan(2).center().row();
            itemTable.add(amountLabel).width(300).colspan(2).center().row();
        }
        itemTable.add().growY();
        itemTable.row();
        Table buttonTable = new Table();
        Actor option2Item;
        ClickListener option2Listener;
        if(depotMode) {
            // Create a button to withdraw item
            TextButton button1 = new TextButton("Get", skin);
            button1.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // A null home passes a null item kind.
                    ItemKind itemKind = taskManager == null ? null : taskManager.getItemKind();
                    GameApi.EnchantActions.withdrawItem(itemKind, badge.getData(), selectedAmount, false);
                    super.clicked(event, x, y);
                    window.remove();
                }
            });
            itemTable.add(button1).size(150, 40).right().padRight(10).padTop(20).padBottom(10);
            // Create a button to withdraw all of the item
            option2Item = new TextButton("Get All", skin);
            option2Listener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    ItemKind itemKind = taskManager == null ? null : taskManager.getItemKind();
                    GameApi.EnchantActions.withdrawItem(itemKind, badge.getData(), selectedAmount, true);
                    super.clicked(event, x, y);
                    window.remove();
                }
            };
        } else {
            // Create a button to deposit item
            TextButton button1 = new TextButton("Add", skin);
            button1.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    ItemKind itemKind = taskManager == null ? null : taskManager.getItemKind();
                    GameApi.EnchantActions.depositItem(itemKind, badge.getData(), selectedAmount,false);
                    super.clicked(event, x, y);
                    window.remove();
                }
            });
            itemTable.add(button1).size(150, 40).right().padRight(10).padTop(20).padBottom(10);
            option2Item = new TextButton("Add All", skin);
            option2Listener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    ItemKind itemKind = taskManager == null ? null: taskManager.getItemKind();
                    GameApi.EnchantActions.depositItem(itemKind, badge.getData(), selectedAmount, true);
                    super.clicked(event, x, y);
                    window.remove();
                }
            };
        }
        // Both modes share this hookup and placement for the second button.
        option2Item.addListener(option2Listener);
        itemTable.add(option2Item).size(150, 40).left().padLeft(10).padTop(20).padBottom(10);
        window.add(itemTable).grow().center().top();
    }

    /**
     * Resizes the slider to 1 through the selected badge's count, at least 1, and moves it to that
     * count. Nothing happens before a slider and a grid selection exist. Example: count 0 gives
     * range 1..1 and value 0, which the slider clamps to 1.
     */
    private void updateAmountSlider() {
        if (amountSlider != null && selectedItem != null) {
            amountSlider.setRange(1, Math.max(1, selectedItem.getCount()) );
            amountSlider.setValue(selectedItem.getCount() );
        }

    }

    /**
     * Lays out the main dialog and selects the depot view, or disposes when the client has no
     * home. The order matters: the tab buttons must exist before showDepot calls loadItems,
     * sidebarTable before resetSelection, and itemGrid and pageBar before rebuildGrid.
     */
    public void build() {
        page = 0;
        taskManager = client.getHome();
        // close when there is no home
        if (taskManager == null) {
            dispose();
            return;
        }
        Table mainTable = showTopDialog(taskManager.getTitle(), 800, 500, false, false, this, false, true);
        stage.addActor(mainTable);
        mainTable.row().expandX();
        // create a header for depot | backpack choice
        Table headerTable = new Table(skin);
        headerTable.setBackground("bar-10p");
        filterField = new VisTextField();
        filterField.setMessageText("Filter item name");
        // Any edit clears category, charging and item type, so filtering always starts from the
        // All view. The text is lowercased to match the lowercased names it is compared with.
        filterField.addListener(new ChangeListener() {
            @Override
        public void changed(ChangeEvent event, Actor actor) {
            String text = filterField.getText();
                selectedItemType = null;
                selectedCategory = null;
                chargingSelected = false;
            if (text != null && !text.isEmpty()){
                filterText = text.toLowerCase();
            } else {
                filterText = null;
            }
                // fillCategories highlights All again, matching the cleared selection.
                fillCategories();
                rebuildItemList();
                rebuildGrid();
            }
        });
        // on mobile, Enter, Back or Escape hides the onscreen keyboard
        filterField.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int button) {
                if (MobileDeviceCheck.isMobile() && (button == Input.Keys.ENTER || button == Input.Keys.BACK || button == Input.Keys.ESCAPE) ) {
                    stage.unfocusAll();
                    filterField.getOnscreenKeyboard().show(false); // Hides the keyboard

                }
                return super.keyDown(event, button);
            }

            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                // keyUp is reported as not handled.
                return false;
            }
        });
        headerTable.add(filterField).padLeft(10).left().size(200,30).padRight(20);
        depotButton = new TextButton("Depot",skin,"bar-btn");
        depotButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showDepot();
            }
        });
        backpackButton = new TextButton("Backpack", skin,"bar-btn");
        backpackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showBackpack();
            }
        });
            TabMenu tabMenu = new TabMenu(null);
        tabMenu.addButton(depotButton,200);
        tabMenu.addButton(backpackButton,200);
        // Add the tab menu to the header table
        headerTable.add(tabMenu).growY().growX();
        mainTable.add(headerTable).height(60).growX().top();
        mainTable.row();
        sidebarTable = new Table();

        gridHolder = new Table();

        Table tableContainer = new Table();

        // Add both tables to the tableContainer
        tableContainer.add(sidebarTable).left().top().padLeft(10);
        tableContainer.add(gridHolder).right().top().expand().padLeft(10);

        itemGrid = new Table(skin);
        gridHolder.add(itemGrid).padTop(10);
        mainTable.add(tableContainer).top().left().expandX().colspan(2);
        // pageBar survives a second build, together with the page buttons already in it.
        if (pageBar == null)
            pageBar = new Table(skin);
        mainTable.row();
        mainTable.add(pageBar).expandY().colspan(2).top().right().padRight(45).padTop(10);

        // Created before resetSelection so that item label clicks can set its image.
        previewButton = Scrolls.createSlotButton();
        resetSelection();
        showDepot();

    }

    /**
     * Acts only once shown: clears the client's home, removes focus and hides the keyboard on
     * mobile, then disposes the dialog; build also calls it when there is no home.
     */
    @Override
    public void dispose(){
        if (shown){
            client.setHome(null);
            if (MobileDeviceCheck.isMobile()) {
                if (stage != null)
                    stage.unfocusAll();
                if (filterField != null)
                    filterField.getOnscreenKeyboard().show(false);
            }
            super.dispose();
        }
    }

    /**
     * Calls show2 on each tick, which builds only the first time. After that the grid is rebuilt
     * whenever the client reports a refresh, keeping the current filter, selection and page.
     */
    @Override
    public void update(){
        show2();
        if (taskManager != null && client.needsRefresh()) {
            rebuildGrid();
        }
        super.update();
    }

    /**
     * Runs only while shown is false: clears the filter, fetches the client, shows the base
     * dialog, then builds, which needs the client set first.
     */
    @Override
    public void show2() {
        if (shown) {
            return;
        }
        filterText = null;
        client = GameApi.ClientHolder.getClient();
        super.show2();
        build();
    }
}
