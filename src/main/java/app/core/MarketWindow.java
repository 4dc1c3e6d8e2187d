/*
 * Builds and runs a market dialog where the local player browses tradeable items by category or by
 * a text filter, looks at one item, accepts listed buy or sell offers, and creates new offers.
 * show2 takes the local player and its home character, then buildLayout builds the top bar, the
 * left category and item lists, the two offer panels and the details and order panel. After that,
 * click and change listeners update the selection fields and redraw the affected tables. update
 * runs every frame: it disposes the window when the character is gone, in another arena or farther
 * than 9 away, reacts to the session refresh flags, and sends a delayed offer request after an
 * item click. The three sliders stay bounded by updateSliderRangesState, which is re-run whenever
 * the item, offer, side, price or balance changes.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.kotcrab.vis.ui.util.Validators;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;
import com.kotcrab.vis.ui.util.dialog.InputDialogAdapter;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uses batch, skin, stage, shown and showTopDialog without declaring them, so they come from the
 * base dialog hierarchy.
 */
public class MarketWindow extends BaseDialog {
    private VisTextField filterField;
    /**
     * Unit price for a new offer, where 0 means no price has been chosen yet. The Select Price
     * dialog sets it, and it returns to 0 after an offer is created or the window is disposed.
     */
    private int unitPrice;
    /**
     * Reference value from ValueCalculator for one unit of the selected item;
     * updateAveragePriceLabel compares unitPrice against it to choose a warning.
     */
    private long avgPrice;
    /**
     * Quantity slider for a new offer; updateSliderRangesState keeps its range at 0 to
     * computeMaxAmount.
     */
    private Slider amountSlider;
    /**
     * Amount to sell into the selected buy offer; its upper bound comes from
     * computeMaxBuyOfferAmount.
     */
    private Slider buyOffersSlider;
    /**
     * Amount to buy from the selected sell offer; its upper bound comes from computeMaxSellAmount.
     */
    private Slider sellOffersSlider;
    /**
     * The session's home character when the window opened. Offers are requested and orders placed
     * against its info, and the window closes when it is null or out of reach.
     */
    private Npc character;
    private Label balanceLabel;
    private Label selectedCategoryLabel;
    private Label selectedItemLabel;
    private Label selectedSellLabel;
    private Label selectedBuyLabel;
    private Label itemNameLabel;
    private Label itemLevelLabel;
    private Label itemDescriptionLabel;
    private Label priceLabel;
    private Label totalLabel;
    private Label warningLabel;
    private Label avgPriceLabel;
    private ImageButton itemImageButton;
    private TextButton createOfferButton;
    private TextButton selectPriceButton;
    private TextButton amountButton;
    private ScrollPane itemListPane;
    private ScrollPane buyOffersPane;
    private ScrollPane sellOffersPane;
    private MyOffersScreen myOffersWindow;
    private OffersScreen historyWindow;
    /**
     * Local player taken in show2; its backpack supplies coins, bank gold and item counts for
     * every limit computed here.
     */
    private Player session;
    /**
     * Offer row the user clicked in the sell list. Every list rebuild resets it to null, so
     * Confirm flashes the pane until a row is picked again.
     */
    private PlayerRecord selectedSellOffer;
    private PlayerRecord selectedBuyOffer;
    /**
     * Item whose offers and details are shown, or null. Changing the category, the Charging view
     * or the filter resets it.
     */
    private Item selectedItem;
    /**
     * Together with showAllItems this selects the list mode: a category (non-null), the Charging
     * view (null with showAllItems true), or neither.
     */
    private ItemCategory selectedCategory;
    private boolean showAllItems;
    private Table leftPanel;
    private Table categoryTable;
    private Table itemListTable;
    private Table rightPanel;
    private Table sellOffersTable;
    private Table buyOffersTable;
    private Table buyOffersListTable;
    private Table sellOffersListTable;
    private Table detailsTable;
    /**
     * Written by both offer sliders' change listeners. The Confirm buttons read the slider values
     * directly instead of this field.
     */
    private int selectedOfferAmount;
    /**
     * Quantity for a new offer, mirrored from amountSlider; Create Offer needs it above 0.
     */
    private int quantity;
    /**
     * Side of the new offer; false means Sell. The Sell and Buy buttons set it, and
     * buildDetailsPanel starts it at false.
     */
    private boolean isBuying = false;
    /**
     * Lower-cased filter text, or null when the field is empty, so "no filter" is always tested as
     * null and never as an empty string.
     */
    private String searchText = null;
    /**
     * Gray used for unselected labels; white marks the selected one in each list.
     */
    private Color normalColor = Color.GRAY;
    private int buttonHeight = 30;
    /**
     * Seconds since the last item click, advanced in update and compared with 1.5 to delay the
     * offer request.
     */
    private float timer = 0.0f;
    /**
     * Set by an item click and cleared when update calls refreshAfterChange. Clicking through
     * several items quickly therefore sends only one request, for the last one.
     */
    private boolean pendingRefresh = false;
    /**
     * Category entries listed in this order; rebuildCategoryList filters them by their label.
     */
    private List<ItemCategory> categories = Arrays.asList(
            ItemCategory.REGULAR,
            ItemCategory.CREATURE_PRODUCT,
            ItemCategory.BACKPACK,
            ItemCategory.NECKLACE,
            ItemCategory.HELMET,
            ItemCategory.ARMOR,
            ItemCategory.SHIELD,
            ItemCategory.LEGS,
            ItemCategory.BOOTS,
            ItemCategory.RING,
            ItemCategory.DISTANCE,
            ItemCategory.MELEE,
            ItemCategory.MAGIC,
            ItemCategory.AMMUNITION,
            ItemCategory.MANA,
            ItemCategory.HEALTH,
            ItemCategory.BLENDED,
            ItemCategory.RUNE
    );
    /**
     * Sources scanned for the Charging view in refreshItemListView; one whose info is not
     * ItemInfo.EXTREME is skipped there.
     */
    private List<AnimationSource> extremeAnimations = Arrays.asList(
            AnimationSource.MANA_DRAIN_EXTREME,
            AnimationSource.LIFE_DRAIN_EXTREME,
            AnimationSource.CRITICAL_EXTREME,
            AnimationSource.SKILL_MAGIC_EXTREME,
            AnimationSource.SKILL_MELEE_EXTREME,
            AnimationSource.SKILL_DISTANCE_EXTREME,
            AnimationSource.SKILL_DEFENSE_EXTREME,
            AnimationSource.PROTECTION_DEATH_EXTREME,
            AnimationSource.PROTECTION_ENERGY_EXTREME,
            AnimationSource.PROTECTION_EARTH_EXTREME,
            AnimationSource.PROTECTION_ICE_EXTREME,
            AnimationSource.PROTECTION_FIRE_EXTREME,
            AnimationSource.SPEED_EXTREME
    );

    /**
     * Only stores the batch; the layout is built later by show2 and buildLayout.
     */
    public MarketWindow(Batch b) {
        this.batch = b;
    }

    /**
     * Empties the buy and sell offer collections held by Toasts and clears the draft item, so old
     * offers never show under a newly selected item.
     */
    private void clearOffers() {
        Toasts.getOverlayTexts().clear();
        Toasts.getOverlayEffects().clear();
        Toasts.setDraftItem(null);
    }

    /**
     * Appends the buy controls row and then an 80-pixel scroll list to buyOffersTable, so
     * buildLayout must create that table first. The list table is replaced on every call.
     */
    private void buildBuyOffersList() {
        buildBuyOffersControls();

        buyOffersListTable = new VisTable();
        buyOffersPane = new ScrollPane(buyOffersListTable, skin, "list");
        buyOffersPane.setFlickScroll(true);
        buyOffersPane.setFadeScrollBars(false);
        buyOffersPane.setScrollingDisabled(false, false);
        buyOffersTable.add(buyOffersPane).height(80).growX().padTop(10f).row();
    }

    /**
     * Mirror of buildBuyOffersList for the sell side, appending to sellOffersTable.
     */
    private void buildSellOffersList() {
        buildSellOffersControls();

        sellOffersListTable = new VisTable();
        sellOffersPane = new ScrollPane(sellOffersListTable, skin, "list");
        sellOffersPane.setFlickScroll(true);
        sellOffersPane.setFadeScrollBars(false);
        sellOffersPane.setScrollingDisabled(false, false);

        sellOffersTable.add(sellOffersPane).height(80).growX().padTop(10f).row();
    }

    /**
     * Appends one clickable label per item to itemListTable. i counts items from 1, and a "----"
     * row follows item number separatorIndex when bShowHeader is set. For example, three search
     * hits followed by category items give separatorIndex 3, so the line falls after the third
     * hit. A separatorIndex of 0 or -1 never matches, so no line is drawn.
     */
    private void addItemButtons(List<Item> itemList, boolean bShowHeader, int separatorIndex) {
        int i = 0;
        for (final Item item : itemList) {
            i++;
            // Owned count for this character's id, shown in brackets; coins use the backpack's
            // coin total instead.
            long amount = session.getBackpack().countOf(item, character.getInfo().id);

            if (item.equals(Item.COIN)) {
                amount = session.getBackpack().getCoins();
            }
            // With 5 owned this reads "Name (5)"; with 0 owned it shows the bare name.
            String name = item.name + ((amount > 0) ? " (" + amount + ")" : "");
            // Stackable items act as expandable parents. They get " - " while they or one of their
            // children is selected, and " + " otherwise.
            if (item.stackable()) {
                name = (item.equals(selectedItem) || ((selectedItem != null) && (selectedItem.parent != null) && item.equals(((selectedItem)).parent))) ? (" - " + name) : (" + " + name);
            }
            // Indentation marks a child entry under its parent.
            if (item.parent != null) name = "    " + name;
            final Label label = new Label(name, skin);
            label.setColor(new Color(normalColor));
            if (item.equals(selectedItem)) {
                label.setColor(new Color(Color.WHITE));
                selectedItemLabel = label;
            }
            if (item.parent != null) {
                // sub-items are only listed while their parent or a sibling is selected
                if (!(item.parent.equals(selectedItem) || ((selectedItem) != null && selectedItem.parent != null && item.parent.equals(((selectedItem)).parent)))) {
                    // A hidden child still emits the separator when its position matches, so the
                    // dividing line is not lost.
                    if (bShowHeader && separatorIndex != -1 && separatorIndex == i) {
                        itemListTable.add(new Label("----", skin)).left().top().expandX().fillX().row();
                    }
                    continue;
                }
                label.setVisible(true);
            }
            label.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Clicking the already selected item does nothing, which avoids a redundant
                    // redraw and offer request.
                    if (item.equals(selectedItem)) return;
                    if (item.equals(Item.COIN)) {
                        // The gem warning appears only while the setting is on, and answering
                        // "don't show again" turns it off. The dialog does not block, so the
                        // selection below runs at once whatever the answer.
                        if(Toasts.getSettings().showSellableGemWarning.get().booleanValue()) {
                            DimDialogs.showConfirmDialog(stage, "Sellable Gems", "Warning: " + MessageKey.SELLABLE_GEMS_WARNING.text,
                                    new String[]{"Ok and don't show again", "Ok"},
                                    new Integer[]{1, 0},
                                    new ConfirmDialogListener<Integer>() {
                                        @Override
                                        public void result(Integer result) {
                                            if (result == 1) {
                                                Toasts.getSettings().showSellableGemWarning.set(false);
                                            }
                                        }
                                    });
                        }
                    }
                    if (selectedItemLabel != null) {
                        selectedItemLabel.setColor(new Color(normalColor));
                    }
                    label.setColor(new Color(Color.WHITE));
                    selectedItemLabel = label;
                    selectedItem = item;
                    itemNameLabel.setText(item.name);
                    itemLevelLabel.setText((item.level > 0) ? "Level " + item.level : "");
                    itemDescriptionLabel.setText(Toasts.getClassesText(item));
                    // Shows the item's badge image at the badge size divided by 1.2 inside the
                    // details slot.
                    itemImageButton.getStyle().imageUp = new CountBadge(1, selectedItem).createAction();
                    itemImageButton.getStyle().imageUp.setMinWidth(Scrolls.badgeSize / 1.2f);
                    itemImageButton.getStyle().imageUp.setMinHeight(Scrolls.badgeSize / 1.2f);
                    // Restarts the delay: update calls refreshAfterChange once 1.5 s pass without
                    // another item click, or earlier on a press.
                    timer = 0.0f;
                    pendingRefresh = true;
                    // The list is redrawn so the new item's children expand and the highlight
                    // moves. The offer lists then show "Loading..." until fresh offers arrive, and
                    // the slider limits are recomputed for the new item.
                    refreshItemListView();
                    updateAveragePriceLabel();
                    showLoadingState();
                    updateSliderRangesState();
                }
            });
            itemListTable.add(label).left().top().expandX().fillX().row();
            if (bShowHeader && separatorIndex != -1 && separatorIndex == i) {
                itemListTable.add(new Label("----", skin)).left().top().expandX().fillX().row();
            }
        }
    }

    /**
     * Drops the cached offers and, if an item is selected, asks GameApi for that item's offers at
     * this character.
     */
    private void refreshAfterChange() {
        clearOffers();
        if (selectedItem != null) {
            GameApi.EnchantActions.refreshOffers(selectedItem, character);
        }
    }

    /**
     * Upper bound for selling into the selected buy offer: the smaller of what the offer wants and
     * what the player holds, using coins for the coin item. For example, an offer for 50 with 12
     * held gives 12. Without an item or an offer the result is 0, so the slider range is 0 to 0.
     */
    private float computeMaxBuyOfferAmount() {
        if (selectedItem != null && selectedBuyOffer != null) {
            long count = 0;
            long coins = 0;

            if (selectedItem.equals(Item.COIN)) {
                count = selectedBuyOffer.getCount();
                coins = session.getBackpack().getCoins();
            } else {
                count = selectedBuyOffer.getCount();
                coins = session.getBackpack().countOf(selectedItem, character.getInfo().id);
            }
            return Math.min(count, coins);
        }
        return 0.0f;
    }

    /**
     * Upper bound for buying from the selected sell offer: the smaller of the listed count and how
     * many units bank gold pays for. With 1000 gold at 150 each, floor(6.67) gives 6; with 20
     * listed the bound is 6. The result is 0 without an item or an offer.
     */
    private float computeMaxSellAmount() {
        float f = 0.0f;
        if (selectedItem != null && selectedSellOffer != null) {
            f = (float) Math.min(selectedSellOffer.getCount(), Math.floor((float) session.getBackpack().getBankGold() / selectedSellOffer.getScore()));
        }
        return f;
    }

    /**
     * Upper bound for a new offer. When buying, it is the units bank gold covers at unitPrice,
     * capped at 2000 for large-stack items and 100 for others; it is 0 until a price is set. When
     * selling, it is the owned count (coins for the coin item) with the same caps. For example,
     * buying at 30 with 5000 gold gives 166, which the cap cuts to 100 for an item that is not
     * large-stack.
     */
    private float computeMaxAmount() {
        float f = 0;
        if (selectedItem != null) {
            if (isBuying) {
                if (unitPrice > 0) {
                    if (selectedItem.largeStack)
                        f = (int) Math.min(2000.0, Math.floor((float) session.getBackpack().getBankGold() / unitPrice));
                    else
                        f = (int) Math.min(100.0, Math.floor((float) session.getBackpack().getBankGold() / unitPrice));
                }
            } else {
                if (selectedItem.equals(Item.COIN)) {
                    f = (float) Math.min(2000, session.getBackpack().getCoins());
                } else {
                    if (selectedItem.largeStack)
                        f = (float) Math.min(2000, session.getBackpack().countOf(selectedItem, character.getInfo().id));
                    else
                        f = (float) Math.min(100, session.getBackpack().countOf(selectedItem, character.getInfo().id));
                }
            }
        }
        return f;
    }

    /**
     * True when there is no character, it is in a different arena from the local player, or it is
     * more than 9 away by ClientHolder.getDistance.
     */
    private boolean shouldCloseWindow() {
        return character == null || GameApi.ClientHolder.getLocalPlayer().getArena() != character.getArena() || GameApi.ClientHolder.getDistance(GameApi.ClientHolder.getLocalPlayer(), character) > 9;
    }

    /**
     * Redraws the category column. The Charging entry appears when there is no filter or the
     * filter is a substring of "charging", for example "char". Categories match when their
     * lower-cased label contains the filter. The trailing empty expandY cell pushes the rows to
     * the top.
     */
    private void rebuildCategoryList() {
        categoryTable.clearChildren();

        if (searchText == null || "charging".contains(searchText)) {
            final Label chargingLabel = new Label("Charging", skin);
            chargingLabel.setColor(new Color(normalColor));
            chargingLabel.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (selectedCategoryLabel != null) {
                        selectedCategoryLabel.setColor(new Color(normalColor));
                    }
                    chargingLabel.setColor(new Color(Color.WHITE));
                    selectedCategoryLabel = chargingLabel;
                    // A null category with showAllItems true is the state refreshItemListView
                    // treats as the Charging view.
                    selectedCategory = null;
                    selectedItem = null;
                    showAllItems = true;

                    refreshItemListView();
                }
            });
            categoryTable.add(chargingLabel).left().top().expandX().fillX().row();
        }

        for (final ItemCategory cat : categories) {
            if (searchText == null || cat.label.toLowerCase().contains(searchText)) {
                final Label catLabel = new Label(cat.label, skin);
                catLabel.setColor(new Color(normalColor));
                catLabel.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (selectedCategoryLabel != null) {
                            selectedCategoryLabel.setColor(new Color(normalColor));
                        }
                        catLabel.setColor(new Color(Color.WHITE));
                        selectedCategoryLabel = catLabel;
                        // Choosing a category turns the Charging view off and clears the item, so
                        // the details and offer lists no longer refer to an item that may not be
                        // listed.
                        selectedCategory = cat;
                        selectedItem = null;
                        showAllItems = false;

                        refreshItemListView();
                    }
                });
                categoryTable.add(catLabel).left().top().expandX().fillX().row();
            }
        }
        // Filler cell that takes the spare height so the labels stay packed at the top.
        categoryTable.add().expandY().row();
    }

    /**
     * Clears only the offer rows; the null checks cover calls made before the offer panels exist.
     */
    private void clearItemLists() {
        if (sellOffersListTable != null) sellOffersListTable.clearChildren();
        if (buyOffersListTable != null) buyOffersListTable.clearChildren();
    }

    /**
     * Puts a "Loading..." placeholder in both offer lists until the next refresh rebuilds them
     * from the offer collections.
     */
    private void showLoadingState() {
        if (sellOffersListTable != null) {
            sellOffersListTable.clearChildren();
            sellOffersListTable.add(new Label("Loading...", skin)).left().top().expandX().row();
            sellOffersListTable.add().expandY().row();
        }
        if (buyOffersListTable != null) {
            buyOffersListTable.clearChildren();
            buyOffersListTable.add(new Label("Loading...", skin)).left().top().expandX().row();
            buyOffersListTable.add().expandY().row();
        }
    }

    /**
     * Refreshes the average price and the price warning, and only when an item is selected. The
     * tests run from the most extreme outward. With an average of 100, a price of 160 is too high
     * (above 150), 130 is high (above 120), 40 is too low (below 50), 70 is low (below 80), and 80
     * to 120 gives no warning. Without a cached value, the label shows no number and the warning
     * is cleared.
     */
    private void updateAveragePriceLabel() {
        if (selectedItem != null) {
            avgPrice = 0;
            String warningText = "";
            if (ValueCalculator.hasCachedValue(selectedItem)) {
                avgPrice = ValueCalculator.computeValue(selectedItem, 1, false);
                avgPriceLabel.setText("Avg price: " + TimeFormat.formatNumber(avgPrice));

                if (unitPrice != 0 && unitPrice > (avgPrice * 1.5f)) {
                    warningText = "WARNING: Price too high!";
                } else if (unitPrice != 0 && unitPrice > (avgPrice * 1.2f)) {
                    warningText = "High Price!";
                } else if (unitPrice != 0 && unitPrice < (avgPrice * 0.5f)) {
                    warningText = "WARNING: Price too low!";
                } else if (unitPrice != 0 && unitPrice < (avgPrice * 0.8f)) {
                    warningText = "Low price!";
                }
            } else {
                avgPriceLabel.setText("Avg price:");
            }
            warningLabel.setText(warningText);
        }
    }

    /**
     * Resets the list mode and rebuilds the left column and both offer panels. Because
     * buildOffersPanels appends to sellOffersTable and buyOffersTable, those tables must exist
     * before this runs.
     */
    private void buildLeftPanel() {
        this.selectedCategory = null;
        this.showAllItems = false;
        if (leftPanel == null) {
            this.leftPanel = new Table(skin);
        }
        leftPanel.clearChildren();
        buildOffersPanels();
        refreshItemListView();
    }

    /**
     * Builds the buy-offers row: a caption, a button showing the chosen amount, a slider that
     * starts with range 0 to 0 and step 1, and Confirm. Confirm sells into the selected buy offer.
     */
    private void buildBuyOffersControls() {
        Table sub = new Table(skin);
        sub.add(new Label("Buy offers:", skin)).left();


        final TextButton svB = new TextButton("0", skin, "regular");

        buyOffersSlider = new Slider(0f, 0f, 1f, false, skin);
        buyOffersSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Slider slider = (Slider) event.getTarget();
                float value = slider.getValue();

                // The slider value is truncated to an int and shown formatted on the amount
                // button.
                selectedOfferAmount = (int) value;
                svB.setText(TimeFormat.formatNumber(selectedOfferAmount));
            }
        });

        svB.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // The typed amount applies only when it is between 1 and computeMaxBuyOfferAmount;
                // otherwise the slider keeps its value. Setting the slider fires its change
                // listener, which updates the button text.
                DimDialogs.showInputDialogTop(stage, "Type the amount", null, new Validators.IntegerValidator(), new InputDialogAdapter() {
                    @Override
                    public void finished(String input) {
                        Gdx.input.setOnscreenKeyboardVisible(false);
                        int amount = Integer.parseInt(input);
                        if (amount > 0 && amount <= computeMaxBuyOfferAmount()) {
                            buyOffersSlider.setValue(amount);
                        }
                    }
                });
                super.clicked(event, x, y);
            }
        });

        sub.add(svB).right().padRight(10f).expandX().width(60).width(60).height(buttonHeight);

        sub.add(buyOffersSlider).height(15).width(300).right().padRight(10f);

        Actor acceptBtn = new TextButton("Confirm", skin, "regular");
        acceptBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // With no offer selected, the list pane flashes; with a zero amount, the slider
                // and its button flash. The item is resolved from the offer's getLevel, the same
                // field the list compares with the item id.
                if (selectedBuyOffer != null) {
                    if (buyOffersSlider.getValue() > 0) {
                        final Item item = Item.fromId(selectedBuyOffer.getLevel());
                        if (item != null) {
                            final int amount = (int) buyOffersSlider.getValue();
                            final PlayerRecord offer = selectedBuyOffer;
                            // The total is the amount times the offer's price, so 12 at 150 each
                            // shows 1800 gold. The order uses the amount and offer shown in
                            // this dialog.
                            DimDialogs.showConfirmDialog(stage, "Sell " + item.name, "Do you want to sell " + TimeFormat.formatNumber((int) buyOffersSlider.getValue()) + " " + item.name + " for " + TimeFormat.formatNumber((int) buyOffersSlider.getValue() * selectedBuyOffer.getScore()) + " gold? ",
                                    new String[]{"Yes", "No"},
                                    new Integer[]{1, 0},
                                    new ConfirmDialogListener<Integer>() {
                                        @Override
                                        public void result(Integer result) {
                                            if (result == 1) {
                                                // false marks this as the sell side: the player
                                                // fills someone else's buy offer.
                                                GameApi.EnchantActions.placeOrder(false, amount, character.getInfo(), offer);
                                            }
                                        }
                                    });
                        }
                    } else {
                        flashActors(buyOffersSlider, svB);
                    }
                } else {
                    flashActor(buyOffersPane);
                }
            }
        });
        sub.add(acceptBtn).height(buttonHeight).width(120);
        buyOffersTable.add(sub).expandX().fill().padTop(10f).row();
    }

    /**
     * Mirror of buildBuyOffersControls for sell offers. Confirm buys from the selected sell offer,
     * bounded by computeMaxSellAmount.
     */
    private void buildSellOffersControls() {
        Table sub = new Table(skin);
        sub.add(new Label("Sell offers:", skin)).left();

        final TextButton svB = new TextButton("0", skin, "regular");

        sellOffersSlider = new Slider(0, 0, 1, false, skin);
        sellOffersSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Slider slider = (Slider) event.getTarget();
                float value = slider.getValue();

                selectedOfferAmount = (int) value;
                svB.setText(TimeFormat.formatNumber(selectedOfferAmount));
            }
        });

        svB.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                DimDialogs.showInputDialogTop(stage, "Type the amount", null, new Validators.IntegerValidator(), new InputDialogAdapter() {
                    @Override
                    public void finished(String input) {
                        Gdx.input.setOnscreenKeyboardVisible(false);
                        int amount = Integer.parseInt(input);
                        if (amount > 0 && amount <= computeMaxSellAmount()) {
                            sellOffersSlider.setValue(amount);
                        }
                    }
                });
                super.clicked(event, x, y);
            }
        });

        sub.add(svB).right().padRight(10f).expandX().width(60).height(buttonHeight);
        sub.add(sellOffersSlider).height(15).width(300).right().padRight(10f);

        Actor acceptBtn = new TextButton("Confirm", skin, "regular");
        acceptBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (selectedSellOffer != null) {
                    if ((sellOffersSlider.getValue()) > 0) {
                        final Item item = Item.fromId(selectedSellOffer.getLevel());
                        if (item != null) {
                            final int amount = (int) sellOffersSlider.getValue();
                            final PlayerRecord offer = selectedSellOffer;
                            // As on the buy side, the shown total is the amount times the offer's
                            // price, so 4 at 250 each shows 1000 gold.
                            DimDialogs.showConfirmDialog(stage, "Buy " + item.name, "Do you want to buy " + TimeFormat.formatNumber((int) sellOffersSlider.getValue()) + " " + item.name + " for " + TimeFormat.formatNumber((int) sellOffersSlider.getValue() * selectedSellOffer.getScore()) + " gold? ",
                                    new String[]{"Yes", "No"},
                                    new Integer[]{1, 0},
                                    new ConfirmDialogListener<Integer>() {
                                        @Override
                                        public void result(Integer result) {
                                            if (result == 1) {
                                                // true marks this as the buy side: the player takes
                                                // items from someone else's sell offer.
                                                GameApi.EnchantActions.placeOrder(true, amount, character.getInfo(), offer);
                                            }
                                        }
                                    });
                        }
                    } else {
                        flashActors(sellOffersSlider, svB);
                    }
                } else {
                    flashActor(sellOffersPane);
                }
            }
        });
        sub.add(acceptBtn).height(buttonHeight).width(120);
        sellOffersTable.add(sub).expandX().fill().padTop(10f).row();
    }

    /**
     * Rebuilds the buy-offer rows from Toasts.getOverlayTexts, keeping only offers whose getLevel
     * equals the selected item's id, and clears the old selection because its label is discarded.
     * A row reads like "3 for 200 gold. (Total: 600 gold)".
     */
    private void refreshBuyOffersList() {
        selectedBuyOffer = null;
        buyOffersListTable.clearChildren();
        for (final PlayerRecord offer : Toasts.getOverlayTexts()) {
            if (selectedItem != null && offer.getLevel() == selectedItem.id) {
                final long amount = offer.getCount();
                final long price = offer.getScore();
                // amount times price is multiplied as longs, so large totals do not wrap around as
                // int products would.
                String text = amount + " for " + TimeFormat.formatNumber(price) + " gold. (Total: " + TimeFormat.formatNumber(amount * price) + " gold)";
                final Label label = new Label(text, skin);
                label.setColor(new Color(normalColor));
                label.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (selectedBuyLabel != null) {
                            selectedBuyLabel.setColor(new Color(normalColor));
                        }
                        selectedBuyLabel = label;
                        label.setColor(new Color(Color.WHITE));
                        // Selecting a row changes the bound for this side's slider, so the ranges
                        // are recomputed at once.
                        selectedBuyOffer = offer;
                        updateSliderRangesState();
                    }
                });
                buyOffersListTable.add(label).left().top().expandX().row();
            }
        }
        buyOffersListTable.add().expandY().row();
    }

    /**
     * Same as refreshBuyOffersList, but reading Toasts.getOverlayEffects.
     */
    private void refreshSellOffersList() {
        selectedSellOffer = null;
        sellOffersListTable.clearChildren();
        for (final PlayerRecord offer : Toasts.getOverlayEffects()) {
            if (selectedItem != null && offer.getLevel() == selectedItem.id) {
                final long amount = offer.getCount();
                final long price = offer.getScore();
                String text = amount + " for " + TimeFormat.formatNumber(price) + " gold. (Total: " + TimeFormat.formatNumber(amount * price) + " gold)";
                final Label label = new Label(text, skin);
                label.setColor(new Color(normalColor));
                label.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (selectedSellLabel != null) {
                            selectedSellLabel.setColor(new Color(normalColor));
                        }
                        selectedSellLabel = label;
                        label.setColor(new Color(Color.WHITE));
                        // The chosen sell offer feeds computeMaxSellAmount through
                        // updateSliderRangesState.
                        selectedSellOffer = offer;
                        updateSliderRangesState();
                    }
                });
                sellOffersListTable.add(label).left().top().expandX().row();
            }
        }
        sellOffersListTable.add().expandY().row();
    }

    /**
     * Builds the left column (category pane, then item pane) and the two offer panels. The first
     * offer refresh normally lists nothing because no item is selected yet, leaving only the
     * filler row.
     */
    private void buildOffersPanels() {

        // categoryTable panel

        categoryTable = new VisTable();
        categoryTable.clearChildren();
        ScrollPane categoryPane = new ScrollPane(categoryTable, skin, "list");
        categoryPane.setFlickScroll(true);
        categoryPane.setFadeScrollBars(false);
        categoryPane.setScrollingDisabled(false, false);
        // The category table has to be filled before its pane is placed, so the pane's layout
        // starts with the rows present.
        rebuildCategoryList();
        leftPanel.add(categoryPane).height(150).width(200).padBottom(10f).row();

        // items list panel

        itemListTable = new VisTable();
        itemListPane = new ScrollPane(itemListTable, skin, "list");
        itemListPane.setFlickScroll(true);
        itemListPane.setFadeScrollBars(false);
        itemListPane.setScrollingDisabled(false, false);
        leftPanel.add(itemListPane).height(150).width(200).padBottom(10f).row();


        // sell offers panel
        buildSellOffersList();
        refreshSellOffersList();

        // buy offers panel
        buildBuyOffersList();
        refreshBuyOffersList();


    }

    /**
     * Redraws the item list and clears both offer selections. Search hits across all tradeable
     * items come first. Then come the selected category's items, or in the Charging view or during
     * a search the clover group and the charging groups. Otherwise only the search hits are shown.
     */
    private void refreshItemListView() {
        clearItemLists();
        selectedBuyOffer = null;
        selectedSellOffer = null;

        itemListTable.clearChildren();
        List<Item> itemList = new ArrayList<>();

        int separatorIndex = -1;
        boolean bSearch = false;
        if (searchText != null) {
            for (Item item : Item.values()) {
                if (item.tradeable && item.name.toLowerCase().contains(searchText)) {
                    itemList.add(item);
                    bSearch = true;
                }
            }
            // The separator goes right after the last search hit, for example after hit 4 when
            // four items matched.
            if (bSearch) separatorIndex = itemList.size();
        }

        // Category items are appended after any search hits, so the "----" line separates the two.
        if (selectedCategory != null) {
            for (int index = 0; index < Item.values().length; index++) {
                Item it = Item.values()[index];
                if (it.category.equals(selectedCategory) && it.tradeable) {
                    itemList.add(it);
                }
            }
        } else if (showAllItems || (searchText != null)) {
            // Matching clovers are drawn together with the search hits. The list is then reset,
            // and separatorIndex 0 turns off later separators because the counter starts at 1.
            if (searchText != null) {
                if (Item.CLOVER.name.toLowerCase().contains(searchText))
                    itemList.add(Item.CLOVER);
                if (Item.FOUR_LEAF_CLOVER.name.toLowerCase().contains(searchText))
                    itemList.add(Item.FOUR_LEAF_CLOVER);

                if (!itemList.isEmpty()) {
                    addItemButtons(itemList, bSearch, separatorIndex);
                    itemList.clear();
                    bSearch = false;
                    separatorIndex = 0;
                }
            }
            boolean searched = false;
            // With a filter, a source is kept only when "<name> charging" contains the filter, or
            // when one of its items other than the clovers has a name containing it. A filter such
            // as "charg" therefore keeps every extreme source.
            for (AnimationSource src : extremeAnimations) {
                if (!src.info.equals(ItemInfo.EXTREME)) {
                    continue;
                }
                if (searchText != null && !(src.getName().toLowerCase() + " charging").contains(searchText)) {
                    boolean nextCharging = true;
                    for (IndexedValue<Item> entry : src.entries) {
                        Item crystal = entry.getValue();
                        if (!crystal.equals(Item.CLOVER) && !crystal.equals(Item.FOUR_LEAF_CLOVER))
                            if (nextCharging && crystal.name.toLowerCase().contains(searchText))
                                nextCharging = false;
                    }
                    if (nextCharging) {
                        continue;
                    }
                }
                // The first kept source adds a single " - All Charging" group with both clovers
                // ahead of all the per-source groups.
                if (!searched) {
                    searched = true;
                    itemListTable.add(" - All Charging").left().top().expandX().fillX().row();
                    itemList.add(Item.CLOVER);
                    itemList.add(Item.FOUR_LEAF_CLOVER);
                    addItemButtons(itemList, bSearch, separatorIndex);
                    itemList.clear();
                    bSearch = false;
                    separatorIndex = 0;
                }

                // Each kept source gets a header and its tradeable crystals other than the
                // clovers, with duplicates within the group dropped.
                itemListTable.add(" - " + src.getName() + " Charging").left().top().expandX().fillX().row();
                for (IndexedValue<Item> entry : src.entries) {
                    Item crystal = entry.getValue();
                    if (!crystal.equals(Item.CLOVER) && !crystal.equals(Item.FOUR_LEAF_CLOVER))
                        if (crystal.tradeable && !itemList.contains(crystal)) {
                            itemList.add(crystal);
                        }
                }
                addItemButtons(itemList, false, 0);
                itemListTable.add().expandY().row();

                itemList.clear();
                bSearch = false;
                separatorIndex = 0;
            }
            // The Charging view without a filter ends here, because each group already added its
            // own filler. With a filter it falls through, and the list is empty by then, so only
            // the filler row is added.
            if (searchText == null)
                return;
        }
        // In category mode this draws the search hits and the category items with the separator
        // between them. With no mode and no filter the list is empty.
        addItemButtons(itemList, bSearch, separatorIndex);
        itemListTable.add().expandY().row();
    }

    /**
     * Builds the details column (image, level, description, name, average price) and the order
     * table (side buttons, amount, price, Create Offer, warning, balance). It resets the side to
     * Sell and ends by syncing the sliders and labels.
     */
    private void buildDetailsPanel() {
        detailsTable = new Table(skin);

        itemNameLabel = new Label("", skin);
        itemLevelLabel = new Label("", skin);
        itemDescriptionLabel = new Label("", skin);

        itemNameLabel.setWrap(true);
        itemNameLabel.setColor(Color.WHITE);
        itemLevelLabel.setWrap(true);
        itemLevelLabel.setColor(Color.SKY);
        itemDescriptionLabel.setWrap(true);
        itemDescriptionLabel.setColor(Color.SKY);

        Table layout = new Table(skin);
        // 2 = top alignment
        layout.defaults().padTop(0f).align(2);
        layout.setBackground("fw_window-1-result-10p");
        detailsTable.add(layout).left().top().width(200).padRight(10f).growY();


        // Clicking the image opens a larger detail dialog for the selected item, and does nothing
        // without one.
        itemImageButton = Scrolls.createSlotButton();
        itemImageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (selectedItem != null) {
                    showItemDetail(new CountBadge(1, selectedItem));
                }
                super.clicked(event, x, y);
            }
        });
        layout.add(itemImageButton).size(Scrolls.buttonSize / 1.2f).left().padRight(10f);

        Table tb1 = new Table();
        layout.add(tb1).growX().row();


        tb1.add(itemLevelLabel).left().growX().row();
        tb1.add(itemDescriptionLabel).left().growX().row();


        layout.add(itemNameLabel).colspan(2).left().growX().row();
        layout.add().growY().row();

        avgPriceLabel = new Label("", skin);
        avgPriceLabel.setWrap(true);
        avgPriceLabel.setColor(Color.YELLOW);
        layout.add(avgPriceLabel).colspan(2).left().growX();

        // order panel
        Table orderTable = new Table(skin);

        orderTable.defaults().padRight(5f).padLeft(5f);
        orderTable.setBackground("fw_window-1-result-10p");
        detailsTable.add(orderTable).left().pad(0).top().grow();
        orderTable.add(new Label("Create", skin)).left().padRight(10f);

        final TextButton sellButton = new TextButton("Sell", skin, "regular");
        final TextButton buyButton = new TextButton("Buy", skin, "regular");
        // Sell starts active, matching the blue highlight set on the Sell button below.
        isBuying = false;

        sellButton.setColor(new Color(Color.BLUE));
        buyButton.setColor(new Color(Color.WHITE));
        sellButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sellButton.setColor(new Color(Color.BLUE));
                buyButton.setColor(new Color(Color.WHITE));
                isBuying = false;
                // The side changes computeMaxAmount's formula, from owned stock to affordable
                // units, so the ranges are recomputed.
                updateSliderRangesState();
            }
        });
        buyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buyButton.setColor(new Color(Color.BLUE));
                sellButton.setColor(new Color(Color.WHITE));
                isBuying = true;
                updateSliderRangesState();
            }
        });
        orderTable.add(sellButton).height(buttonHeight).width(60).padRight(5f);
        orderTable.add(buyButton).height(buttonHeight).width(60).padRight(5f);


        amountButton = new TextButton("0", skin, "regular");

        amountSlider = new Slider(0, 0, 1, false, skin);
        amountSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Slider slider = (Slider) event.getTarget();
                float value = slider.getValue();

                // The quantity follows the slider. The tip and the flash on Select Price remind
                // the user what is still missing before an offer can be made.
                quantity = (int) value;
                amountButton.setText(TimeFormat.formatNumber(quantity));
                updateOrderFieldsState();
                if (selectedItem == null) {
                    Toasts.addTipEx(MessageKey.PLEASE_SELECT_ITEM.text, ShopStyles.shadeColor, 6f);
                    return;
                }
                if (unitPrice <= 0) {
                    flashActor(selectPriceButton);
                }
            }
        });
        amountButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The amount dialog opens only once an item and a price are set; the quantity
                // itself is not checked here.
                if (validateOrderState(false)) {
                    DimDialogs.showInputDialogTop(stage, "Type the amount", null, new Validators.IntegerValidator(), new InputDialogAdapter() {
                        @Override
                        public void finished(String input) {
                            Gdx.input.setOnscreenKeyboardVisible(false);
                            int amount = Integer.parseInt(input);
                            // Typed amounts outside 1 to computeMaxAmount are ignored.
                            if (amount > 0 && amount <= computeMaxAmount()) {
                                amountSlider.setValue(amount);
                            }
                            updateOrderFieldsState();
                        }
                    });
                }
                super.clicked(event, x, y);
            }
        });

        orderTable.add(amountButton).right().padRight(10f).expandX().width(60).width(60).height(buttonHeight);
        orderTable.add(amountSlider).height(15).width(180).right().padRight(5f);

        selectPriceButton = new TextButton("Select Price", skin);
        selectPriceButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                DimDialogs.showInputDialogTop(stage, "Select the unit price for this item.", null, Validators.INTEGERS, new InputDialogAdapter() {
                    @Override
                    public void finished(String input) {
                        Gdx.input.setOnscreenKeyboardVisible(false);
                        // Setting the price changes the buy-side bound, the total and the price
                        // warning, which updateOrderFieldsState refreshes.
                        unitPrice = Integer.valueOf(input);
                        updateOrderFieldsState();
                    }
                });
            }
        });

        orderTable.add(selectPriceButton).center().height(40).width(130).padBottom(5f);
        orderTable.row();

        priceLabel = new Label("Price: ", skin);
        priceLabel.setColor(Color.YELLOW);
        totalLabel = new Label("Total: ", skin);

        orderTable.add(priceLabel).padRight(5f).left().colspan(3);
        orderTable.add(totalLabel).padRight(5f).left().colspan(2);

        createOfferButton = new TextButton("Create Offer", skin);
        createOfferButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Needs an item, a price and a quantity above 0; each failure shows a tip and
                // flashes the missing control.
                if (!validateOrderState(true)) return;

                String op = "Sell";
                if (isBuying) op = "Buy";

                String title = "Create " + op + " offer";

                // The tax shown in the dialog comes from ClientHolder.computeTax for this price
                // and quantity.
                long com = GameApi.ClientHolder.computeTax(unitPrice, quantity);
                // The quantity is captured now. isBuying, unitPrice and selectedItem are read when
                // Yes is pressed.
                final int amount = quantity;
                DimDialogs.showConfirmDialog(stage, title, "Do you want to create an offer to " + op + ": \n " + quantity + " " + selectedItem.name + " for " + TimeFormat.formatNumber(unitPrice) + " each? \nTax: " + TimeFormat.formatNumber(com), new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                    @Override
                    public void result(Integer result) {
                        if (result == 1) {
                            GameApi.EnchantActions.createOffer(isBuying, amount, unitPrice, selectedItem, character.getInfo());
                            // The price is cleared after the request, so the next offer needs a
                            // new price.
                            unitPrice = 0;
                        }
                    }
                });

            }
        });

        orderTable.add(createOfferButton).height(40).width(130).right().padBottom(5f);
        orderTable.row();

        warningLabel = new Label("", skin);
        warningLabel.setColor(Color.YELLOW);
        warningLabel.setWrap(true);

        orderTable.add().growY().row();
        orderTable.add(warningLabel).growX().left().colspan(4);
        // balanceLabel is created in buildLayout before this panel is built; that order keeps a
        // live label here.
        orderTable.add(balanceLabel).right().colspan(2);

        // Sets the slider limits and the price, total and warning labels for the fresh widgets.
        updateSliderRangesState();
        updateOrderFieldsState();


    }

    /**
     * Opens a separate 400 by 400 dialog with an enlarged slot image (badge size times 1.2), the
     * item's name and the stats that Toasts.addItemStats appends.
     */
    private void showItemDetail(CountBadge item) {
        Table dialogTable = showTopDialog(character.getTitle(), 400, 400, false, true, null, true, true);
        stage.addActor(dialogTable);
        Table tableBack = new Table(skin);
        tableBack.add().growY();
        tableBack.row();

        final ImageButton button = Scrolls.createSlotButton();
        button.getStyle().up.setMinHeight(Scrolls.buttonSize * 1.2f);
        button.getStyle().up.setMinWidth(Scrolls.buttonSize * 1.2f);
        button.getStyle().imageUp = item.createAction();
        button.getStyle().imageUp.setMinWidth(Scrolls.badgeSize * 1.2f);
        button.getStyle().imageUp.setMinHeight(Scrolls.badgeSize * 1.2f);
        tableBack.add(button).top().colspan(2).row();
        tableBack.add(new Label(item.getData().name, skin)).padBottom(20f).center().colspan(2).row();

        tableBack.row();

        Toasts.addItemStats(item, tableBack, skin, false);


        tableBack.add().growY();
        tableBack.row();


        dialogTable.add(tableBack).grow().center().top();
    }

    /**
     * Runs three cycles of yellow for 0.1 s, white for 0.1 s and a 0.1 s pause, about 0.9 s in
     * all. It is skipped while the actor already has actions, so repeated clicks do not stack
     * flashes.
     */
    private void flashActor(Actor actor) {
        if (actor != null && !actor.hasActions()) {
            actor.addAction(Actions.repeat(3, Actions.sequence(Actions.color(Color.YELLOW, 0.1f), Actions.color(Color.WHITE, 0.1f), Actions.delay(0.1f))));
        }
    }

    private void flashActors(Actor... actors) {
        for (Actor actor : actors) {
            flashActor(actor);
        }
    }

    /**
     * Created once and kept; later clicks do not create a second window. clearMyOffersWindow drops
     * the reference so the next click makes a new one.
     */
    private void ensureMyOffersWindow() {
        if (myOffersWindow == null) {
            myOffersWindow = new MyOffersScreen(this, batch);
        }
    }

    private void ensureHistoryWindow() {
        if (historyWindow == null) {
            historyWindow = new OffersScreen(this, batch);
        }
    }

    /**
     * Shows the bank gold, the same balance computeMaxAmount and computeMaxSellAmount divide by.
     */
    private void updateBankLabel() {
        balanceLabel.setText("Bank Gold: " + TimeFormat.formatNumber(session.getBackpack().getBankGold()));
    }

    /**
     * Create Offer is grayed until both price and quantity are nonzero. The total is computed in
     * long: 100000 times 50000 is 5,000,000,000, which an int product would overflow.
     */
    private void updateOrderFieldsState() {
        createOfferButton.setColor(Color.WHITE);
        if (unitPrice != 0) {
            priceLabel.setText("Price: " + TimeFormat.formatNumber(unitPrice));
            if (quantity != 0) {
                final long total = (long) unitPrice * quantity;
                totalLabel.setText("Total: " + TimeFormat.formatNumber(total));
            } else {
                totalLabel.setText("Total: ");

                createOfferButton.setColor(normalColor);
            }

        } else {
            priceLabel.setText("Price: ");
            totalLabel.setText("Total: ");
            createOfferButton.setColor(normalColor);
        }

        updateSliderRangesState();
        updateAveragePriceLabel();
    }

    /**
     * Each slider keeps its value, gets a new range, then has the value re-applied. libGDX clamps
     * both steps to the range, so a value of 40 with a new maximum of 6 becomes 6, while a value
     * inside the range stays the same.
     */
    private void updateSliderRangesState() {
        if (amountSlider != null) {
            float amount = amountSlider.getValue();
            amountSlider.setRange(0, computeMaxAmount());
            amountSlider.setValue(amount);
        }
        if (sellOffersSlider != null) {
            float amount = sellOffersSlider.getValue();
            sellOffersSlider.setRange(0, computeMaxSellAmount());
            sellOffersSlider.setValue(amount);
        }
        if (buyOffersSlider != null) {
            float amount = buyOffersSlider.getValue();
            buyOffersSlider.setRange(0, computeMaxBuyOfferAmount());
            buyOffersSlider.setValue(amount);
        }
    }

    /**
     * Checks item, then price, then (when asked) quantity, stopping at the first failure with a
     * tip and a flash. The amount dialog passes false because it is used to set the quantity.
     */
    private boolean validateOrderState(boolean bValidateAmount) {
        if (selectedItem == null) {
            Toasts.addTipEx(MessageKey.PLEASE_SELECT_ITEM.text, ShopStyles.shadeColor, 6f);
            flashActor(itemListPane);
            return false;
        }
        if (unitPrice <= 0) {
            Toasts.addTipEx(MessageKey.PLEASE_SELECT_PRICE.text, ShopStyles.shadeColor, 6f);
            flashActor(selectPriceButton);
            return false;
        }
        if (bValidateAmount && quantity <= 0) {
            Toasts.addTipEx(MessageKey.PLEASE_SELECT_AMOUNT.text, ShopStyles.shadeColor, 6f);
            flashActors(amountSlider, amountButton);
            return false;
        }
        return true;
    }

    /**
     * Detaches and disposes the history window if present; clearHistoryWindow drops the reference
     * afterwards.
     */
    public void disposeHistoryWindow() {
        if (historyWindow != null) {
            historyWindow.detach();
            historyWindow.dispose();
        }
    }

    /**
     * Closes and disposes the my-offers window if present; clearMyOffersWindow drops the reference
     * afterwards.
     */
    public void disposeMyOffersWindow() {
        if (myOffersWindow != null) {
            myOffersWindow.close();
            myOffersWindow.dispose();
        }
    }

    /**
     * Builds the whole 850 by 565 dialog, or disposes at once when there is no character. The
     * order matters: offer tables are created before buildLeftPanel fills them, and balanceLabel
     * exists before buildDetailsPanel places it.
     */
    public void buildLayout() {
        selectedBuyOffer = null;
        selectedSellOffer = null;
        if (character == null) {
            dispose();
            return;
        }
        Table tb = showTopDialog(character.getTitle(), 850, 565, false, false, this, false, true);
        stage.addActor(tb);
        tb.row().expandX();

        Table topTable = new Table(skin);

        topTable.setBackground("bar-10p");

        // search field
        filterField = new VisTextField();

        filterField.setMessageText("Filter item name");

        filterField.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                String text = filterField.getText();
                // Any filter change resets the selection and list mode, then redraws both lists
                // for the new filter.
                selectedItem = null;
                selectedCategory = null;
                showAllItems = false;
                if (text == null || text.isEmpty()) {
                    searchText = null;
                } else
                    searchText = text.toLowerCase();
                rebuildCategoryList();
                refreshItemListView();

            }
        });

        filterField.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // enter, back or escape closes the on-screen keyboard on mobile
                if (MobileDeviceCheck.isMobile() && (keycode == 66 || keycode == 4 || keycode == 111)) {
                    stage.unfocusAll();
                    filterField.getOnscreenKeyboard().show(false);
                }
                return super.keyDown(event, keycode);
            }

            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                // Returning false leaves key-up events unconsumed for other listeners.
                return false;
            }
        });
        topTable.add(filterField).padLeft(10f).left().size(200, 30).padRight(20f);


        balanceLabel = new Label("", skin);
        balanceLabel.setColor(Color.YELLOW);
        // 16 = right alignment
        balanceLabel.setAlignment(16);

        Actor myOffersButton = new TextButton("My Offers", skin);
        myOffersButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only makes sure the window exists; an existing one is reused.
                ensureMyOffersWindow();
            }
        });
        Actor historyButton = new TextButton("History", skin);
        historyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ensureHistoryWindow();
            }
        });
        Table buttonsTable = new Table();
        buttonsTable.add(myOffersButton).center().size(150, 40).padBottom(5f).padRight(10f);
        buttonsTable.add(historyButton).center().size(150, 40).padBottom(5f).padLeft(10f);

        topTable.add(buttonsTable).growX().center();


        tb.add(topTable).height(60).growX().top().left();
        tb.row();

        // New panels are created on every build, so stale tables from an earlier layout are not
        // reused.
        leftPanel = new Table();
        rightPanel = new Table();

        // Both offer tables must exist before buildLeftPanel, because buildOffersPanels appends
        // controls and lists to them.
        sellOffersTable = new Table(skin);
        buyOffersTable = new Table(skin);

        buyOffersTable.setBackground("fw_window-1-result-10p");
        sellOffersTable.setBackground("fw_window-1-result-10p");

        buyOffersTable.defaults().pad(5f);
        sellOffersTable.defaults().pad(5f);


        Table middleTableLayout = new Table(skin);
        middleTableLayout.add(leftPanel).left().top().padLeft(5f).padRight(5f);
        rightPanel.add(sellOffersTable).padBottom(10f).height(150).left().top().growX().row();
        rightPanel.add(buyOffersTable).padBottom(10f).height(150).left().top().growX();

        middleTableLayout.add(rightPanel).right().top().grow().padLeft(5f).padRight(5f);

        tb.add(middleTableLayout).top().left().growX().colspan(2);

        // Fills the left column and both offer panels, which are now in place inside
        // middleTableLayout.
        buildLeftPanel();

        tb.row();

        buildDetailsPanel();
        tb.add(detailsTable).left().grow().padBottom(5f).padLeft(5f).padRight(5f).colspan(2);


        tb.row();

        // The balance is filled once the label has been placed by buildDetailsPanel.
        updateBankLabel();
    }

    @Override
    public void dispose() {
        // Runs only while shown. It resets the order state, clears the session's home, and hides
        // the on-screen keyboard on mobile. After the base dispose it disposes both child windows
        // and drops their references.
        if (shown) {
            unitPrice = 0;
            quantity = 0;
            selectedItem = null;
            showAllItems = false;
            session.setHome(null);
            if (MobileDeviceCheck.isMobile()) {
                if (stage != null) stage.unfocusAll();
                if (filterField != null) filterField.getOnscreenKeyboard().show(false);
            }
            super.dispose();
            disposeMyOffersWindow();
            clearMyOffersWindow();
            disposeHistoryWindow();
            clearHistoryWindow();
        }
    }

    @Override
    public void update() {
        // show2 builds the window on the first call and does nothing later.
        show2();
        if (character == null || shouldCloseWindow()) {
            dispose();
            return;
        }
        // A full refresh redraws the items, balance, both offer lists, limits and average. A
        // bank-only refresh updates just the balance and the limits that depend on it.
        if (session.needsFullRefresh()) {
            refreshItemListView();
            updateBankLabel();
            refreshSellOffersList();
            refreshBuyOffersList();
            updateSliderRangesState();
            updateAveragePriceLabel();
        } else if (session.needsBankRefresh()) {
            updateBankLabel();
            updateSliderRangesState();
        }
        timer += Gdx.graphics.getDeltaTime();
        // Sends the delayed offer request once, 1.5 s after the last item click or as soon as the
        // pressed flag is set.
        if (pendingRefresh && (MobileDeviceCheck.pressed || (timer > 1.5f))) {
            pendingRefresh = false;
            refreshAfterChange();
        }
        // The base update runs first, then each open child window gets its own update.
        super.update();
        if (myOffersWindow != null) myOffersWindow.update();
        if (historyWindow != null) historyWindow.update();
    }

    @Override
    public void show2() {
        // Skipped while already shown, so the layout is built once per opening.
        if (shown) return;
        // Starts each opening without a filter or leftover offers, then reads the current player
        // and home before building the layout.
        searchText = null;
        clearOffers();
        session = GameApi.ClientHolder.getLocalPlayer();
        character = session.getHome();
        super.show2();
        buildLayout();
    }

    @Override
    public void resize(int width, int height) {
        // Child windows are resized along with this dialog, when they exist.
        super.resize(width, height);
        if (myOffersWindow != null)
            myOffersWindow.resize(width, height);
        if (historyWindow != null)
            historyWindow.resize(width, height);
    }

    /**
     * Drops the reference so ensureHistoryWindow creates a fresh window next time.
     */
    public void clearHistoryWindow() {
        if (historyWindow != null) {
            historyWindow = null;
        }
    }

    /**
     * Drops the reference so ensureMyOffersWindow creates a fresh window next time.
     */
    public void clearMyOffersWindow() {
        if (myOffersWindow != null) {
            myOffersWindow = null;
        }
    }
}
