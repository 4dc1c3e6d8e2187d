/*
 * Builds and runs a two-sided trade dialog between the local player and a target player. show2
 * fetches the local player, makes sure a MatchRule exists and lays out the window. update then
 * runs each frame: it closes the dialog when the partner is out of range or the rule is gone, and
 * refreshes the labels when the trade changes. Pending gold, gems and items stay in fields until
 * Finish copies them into the rule's first SessionInfo and sends an update, and Accept marks that
 * session active. refreshTradeButtons sets button states, status labels and the editable flag from
 * the visible and active flags of the two sessions.
 */
package app.core;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.kotcrab.vis.ui.util.Validators;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;
import com.kotcrab.vis.ui.util.dialog.InputDialogAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Extends BaseDialog, which supplies the stage, skin, batch, shown flag and showCenteredDialog
 * used throughout.
 */
public class PopupMenu extends BaseDialog {

    private TextButton itemsButton, gemsButton, goldButton, cancelButton, acceptButton, finishButton;

    private Label myGoldLabel, theirGoldLabel, myGemsLabel,
            theirGemsLabel, myStatusLabel, theirStatusLabel;
    private Label availableGoldLabel, availableGemsLabel;

    private Table pageBar, myOffersPanel;
    private Table myOffersGrid, theirOffersPanel, theirOffersGrid, itemGrid;

    /**
     * Quantity chosen in the details window. It is reset to 1 each time details open, changed by
     * the slider, and passed to offerItem by Add.
     */
    private int amount = 0;
    /**
     * Zero-based index of the shown item page. The page buttons and rebuildItemGrid keep it within
     * 0..pageCount.
     */
    private int page;
    private Slider amountSlider;

    /**
     * Status label colours. In refreshTradeButtons, accepted is written after finished, which is
     * written after waiting or pending, so the later state wins.
     */
    private Color
            acceptedColor = Color.LIME,
            finishedColor = Color.YELLOW,
            waitingColor = Color.GRAY,
            pendingColor = Color.WHITE;
    /**
     * Pending amounts set from the input dialogs. They are 0 when unset or unaffordable, and only
     * submitOffer copies them into the first session.
     */
    private int myGems, myGold;

    private TextButton prevButton, nextButton;
    /**
     * Becomes false once my offer is finished or accepted. refreshTradeButtons recomputes it, and
     * it is checked before an offered item is removed.
     */
    private boolean editable;
    /**
     * Local list of offered stacks, created empty in show2. offerItem caps it at 8 entries to
     * match the 8 offer slots.
     */
    private List<CountBadge> offeredItems;
    private final PlayerDialog callback;
    private Player player;
    private Player tradeTarget;
    /**
     * Item last clicked in either grid. The Add button and updateAmountSlider read it.
     */
    private CountBadge selectedItem;
    /**
     * Index of the last page, not the number of pages, so 0 means there is a single page.
     */
    private int pageCount;


    /**
     * The parameter named player is the trade partner and is stored as tradeTarget. The local
     * player is fetched later, in show2.
     */
    public PopupMenu(Player player, PlayerDialog callBack, Batch game) {
        page = 0;
        this.tradeTarget = player;
        callback = callBack;
        this.batch = game;
    }

    /**
     * Adds a new stack of amount copies of item's data to the offer. It then redraws my offer grid
     * and the chooser grid, so the offered amount disappears from the available list. Zero or
     * negative amounts do nothing, and the count check compares against the full backpack count
     * for that data.
     */
    private void offerItem(CountBadge item, int amount) {
        if (amount > 0) {
            if (amount > player.getBackpack().getItemCount(item.getData())) {
                Toasts.addTipWarning(MessageKey.YOU_DONT_HAVE_REQUIRED_ITEM.text, ShopStyles.shadeColor);
                return;
            }
            // Capped at 8 because fillOfferGrid draws only 8 slots.
            if(offeredItems.size() >= 8) {
                Toasts.addTipWarning(MessageKey.TRADE_ITEM_LIMIT_EXCEEDED_SCREEN.text, ShopStyles.shadeColor);
            }
            else {
                offeredItems.add(new CountBadge(amount, item.getData()));
                fillOfferGrid(myOffersGrid, offeredItems, true);
                rebuildItemGrid();
            }
        }
    }

    /**
     * Creates the prev and next buttons once and appends them to pageBar; later calls do nothing.
     * pageBar must already exist, which buildWindow ensures.
     */
    private void addPageButtons() {
        if(prevButton == null) {
            prevButton = new TextButton(" < ", skin, "regular");
            prevButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // A disabled scene2d button still passes clicks to added listeners, so the
                    // handler checks the flag itself.
                    if (prevButton.isDisabled()) return;
                    page = Math.max(page - 1, 0);
                    rebuildItemGrid();
                }
            });
            pageBar.add(prevButton).top().right().size(60, 40).padRight(20);
        }
        if(nextButton == null) {
            nextButton = new TextButton(" > ", skin, "regular");
            nextButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (nextButton.isDisabled()) return;
                    // Clamped to pageCount, the last page index. rebuildItemGrid clamps again in
                    // case the list shrank.
                    page = Math.min(page + 1, pageCount);
                    rebuildItemGrid();
                }
            });
            pageBar.add(nextButton).top().right().size(60, 40);
        }
    }


    // Backpack items minus the amounts already put into the offer
    private List<CountBadge> getAvailableItems() {
        List<CountBadge> available = player.getBackpack().getItems();

        // For each offered stack, matching backpack stacks are drained in list order until its
        // count is used up. A larger stack is reduced, a smaller one is removed and the rest
        // carried on, and an equal one is removed. Example: offering 5 of X against stacks X:3
        // then X:4 removes the first (2 left to remove) and leaves the second at 2.
        for (CountBadge offered : offeredItems) {
            int toRemove = offered.getCount();
            Iterator<CountBadge> it = available.iterator();
            while (it.hasNext()) {
                CountBadge boardItem = it.next();
                // Stops scanning once this offered stack is fully accounted for.
                if (toRemove == 0)
                    break;
                if (boardItem.getData().equals(offered.getData())) {
                    if (boardItem.getCount() > toRemove)
                        boardItem.setCount(boardItem.getCount() - toRemove);
                    else if (boardItem.getCount() != toRemove) {
                        toRemove -= boardItem.getCount();
                        it.remove();
                        // continue keeps toRemove nonzero, so the next matching stack is drained
                        // too.
                        continue;
                    } else
                        it.remove();
                    toRemove = 0;
                }
            }
        }
        return available;
    }

    /**
     * Runs when the Accept confirmation returns Yes. It flags my session active, sends the trade
     * update, then refreshes the buttons, which disables Accept and editing.
     */
    private void markFinished() {
        MatchRule match = player.getMatchRule();
        if (match != null) {
            match.getFirst().setActive(true);
            GameApi.EnchantActions.sendTradeUpdate(player);
        }
        refreshTradeButtons();
    }

    /**
     * Tells the partner the trade is cancelled and clears the local rule. dispose calls it after
     * its shown check.
     */
    private void cancelTrade() {
        GameApi.EnchantActions.sendTradeCancel(tradeTarget);
        player.setMatchRule(null);
    }

    /**
     * Finish handler. It copies pending gold into the first session's count and gems into its
     * level, and rejects an offer with no gold, no gems and no items. Otherwise it marks the
     * session visible (finished), attaches the offered list and sends the update. It skips all
     * this when there is no rule or the offer is already finished, but the buttons refresh either
     * way.
     */
    private void submitOffer() {
        MatchRule match = player.getMatchRule();
        if (match != null && !match.getFirst().isVisible()) {
            SessionInfo first = match.getFirst();

            first.setCount(myGold);
            first.setLevel(myGems);


            // Example: gold 0, gems 0 and an empty list show a warning and return before visible
            // is set, so Finish stays enabled.
            if (first.getCount() == 0 && first.getLevel() == 0 && (offeredItems == null || offeredItems.isEmpty())) {
                Toasts.addTipWarning(MessageKey.TRADE_NOTHING_TO_TRADE.text, ShopStyles.shadeColor);
                return;
            }
            first.setVisible(true);
            first.setTags(offeredItems);
            GameApi.EnchantActions.sendTradeUpdate(player);
        }
        refreshTradeButtons();
    }



    /**
     * True when the client cannot find the partner, when the partner is on a different map from
     * the local player, or when the distance between them is more than 4. update closes the dialog
     * in that case.
     */
    private boolean isTooFar() {
        if (GameApi.ClientHolder.findPlayer(tradeTarget.getName2()) == null || GameApi.ClientHolder.getLocalPlayer().getMapId() != tradeTarget.getMapId())
            return true;
        return GameApi.ClientHolder.getDistance(GameApi.ClientHolder.getLocalPlayer(), tradeTarget) > 4;
    }


    /**
     * Rebuilds the chooser grid from getAvailableItems with 8 slots per row and 32 per page, which
     * is 4 rows and matches the chooser's height. The page bar is shown only when there is more
     * than one page.
     */
    private void rebuildItemGrid() {
        if (itemGrid == null)
            itemGrid = new Table(skin);

        List<CountBadge> items = getAvailableItems();

        int size = items.size();
        // Example: 70 items give 69/32 = 2, so pages 0 to 2, with the last showing indices 64 to
        // 69. 0 items give -1/32 = 0 because integer division rounds toward zero, so there is one
        // empty page.
        pageCount = Math.max((size - 1) / 32, 0);
        // Clamps page again when the available list has shrunk, for example after items on the
        // last page were offered.
        page = Math.min(page, pageCount);
        int startIndex = page * 32;
        int endIndex = startIndex + 32;
        if (endIndex > size)
            endIndex = size;

        // clearChildren drops the old slots and their listeners before refilling.
        itemGrid.clearChildren();
        itemGrid.defaults().height(Scrolls.buttonSize).width(Scrolls.buttonSize).top().left();
        for (; startIndex < size && startIndex < endIndex; startIndex++) {

            // Page starts are multiples of 32, so each row begins at a slot index divisible by 8.
            if (startIndex % 8 == 0)
                itemGrid.row();
            ImageTextButton imb = Scrolls.createSlotTextButton();
            CountBadge item = items.get(startIndex);

            // Count label: above 1 shows the formatted count, exactly 1 shows nothing, and 0 greys
            // the slot. A negative count leaves the label as created.
            if (item.getCount() > 1)
                imb.getLabel().setText(TimeFormat.formatNumber(item.getCount()));
            else if (item.getCount() == 1)
                imb.getLabel().setText("");
            else if (item.getCount() == 0) {
                imb.setColor(Color.DARK_GRAY);
                imb.getLabel().setText("");
            }

            // The drawable returned by createAction becomes the slot icon, forced to badgeSize in
            // both directions.
            imb.getStyle().imageUp = item.createAction();
            imb.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
            imb.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);

            imb.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // selectedItem is set before showItemDetails so that updateAmountSlider reads
                    // this item.
                    PopupMenu.this.selectedItem = item;

                    showItemDetails(item, true, false);
                }
            });
            itemGrid.add(imb);
        }

        // The trailing empty cell expands vertically, which pushes the slots to the top when a
        // page has fewer than 4 rows.
        itemGrid.row();
        itemGrid.add().height(0).expandY();


        // Creates the page buttons on the first rebuild. updatePageButtons is only needed while
        // the bar is visible.
        addPageButtons();
        if (pageCount > 0) {
            pageBar.setVisible(true);
            updatePageButtons();
        } else {
            pageBar.setVisible(false);
        }
    }

    /**
     * Redraws an offer grid as exactly 8 slots in two rows of 4. The first slots are filled from
     * tags and the rest stay empty, so a null or short list gives empty slots. ownGrid is passed
     * to the details window so that only my own offered items can get a Remove button.
     */
    private void fillOfferGrid(Table grid, List<CountBadge> tags, boolean ownGrid) {
        grid.clearChildren();
        ImageTextButton imb;
        CountBadge item;
        for (int i = 0; i < 8; i++) {
            imb = Scrolls.createSlotTextButton();
            if (i % 4 == 0 && i > 0)
                grid.row();
            if (tags != null && tags.size() > i)
                item = tags.get(i);
            else
                item = null;
            if (item != null) {
                if (item.getCount() > 1)
                    imb.getLabel().setText(TimeFormat.formatNumber(item.getCount()));
                else if (item.getCount() == 1)
                    imb.getLabel().setText("");
                else if (item.getCount() == 0) {
                    imb.setColor(Color.DARK_GRAY);
                    imb.getLabel().setText("");
                }

                imb.getStyle().imageUp = item.createAction();
                imb.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
                imb.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);

                // Copies the loop variable into a final local so each listener keeps its own item.
                final CountBadge detailsItem = item;
                imb.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        PopupMenu.this.selectedItem = detailsItem;
                        showItemDetails(detailsItem, false, ownGrid);
                    }
                });
            } else imb.getLabel().setText("");
            grid.add(imb);
        }
    }

    /**
     * Removes the first stack equal to item from the offer and redraws my grid. The chooser
     * reflects the change the next time it opens, because showItemChooser calls rebuildItemGrid.
     */
    private void removeOfferItem(CountBadge item) {
        if (offeredItems != null) {
            offeredItems.remove(item);
            fillOfferGrid(myOffersGrid, offeredItems, true);
        }
    }


    /**
     * Creates a new rule unless one already exists between these two players, with this player as
     * the first session and the partner as the second. Level starts null, which keeps Finish
     * disabled and the partner status at Waiting.
     */
    private void startTrade() {
        if (player.getMatchRule() == null || !player.getMatchRule().isBetween(player, tradeTarget)) {
            MatchRule m = new MatchRule();
            m.setLevel(null);
            m.setFirst(new SessionInfo(player));
            m.setSecond(new SessionInfo(tradeTarget));
            player.setMatchRule(m);
        }
    }

    /**
     * Opens a 600x450 chooser containing the item grid and the page bar; Ok only closes it. The
     * grid is rebuilt first so it reflects the current offer. itemGrid and pageBar are the same
     * tables each time, added into each newly opened window.
     */
    private void showItemChooser() {
        final Window enchantWindow = showCenteredDialog("Choose Item", 600, 450, false, true, null, true, true);
        stage.addActor(enchantWindow);

        enchantWindow.row().expandX();


        rebuildItemGrid();
        enchantWindow.add(itemGrid).height(Scrolls.buttonSize * 4).colspan(2).top().left().expand().padTop(10).padLeft(10).row();


        enchantWindow.add(pageBar).expandY().colspan(2).top().right().padRight(15).row();
        TextButton enchantButton = new TextButton("Ok", skin);

        enchantButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                enchantWindow.remove();
            }
        });
        enchantWindow.add(enchantButton).colspan(2).center().size(150, 40);

    }

    /**
     * Opens a details window showing the item's icon, name and stats. When canAdd is true (opened
     * from the chooser), stackable items get an amount slider and an Add button. removeOffer is
     * true when opened from my offer grid and gives a Remove button, but only while editable.
     * Otherwise an empty cell of the same size keeps the layout.
     */
    private void showItemDetails(final CountBadge item, boolean canAdd, boolean removeOffer) {

        final Window infoWindow = showCenteredDialog("Details", 400, 450, false, true, null, false, true);
        stage.addActor(infoWindow);

        Table infoTable = new Table(skin);
        infoTable.add().growY();

        infoTable.row();
        ImageButton img = Scrolls.createSlotButton();
        img.getStyle().up.setMinHeight(Scrolls.buttonSize * 1.2f);
        img.getStyle().up.setMinWidth(Scrolls.buttonSize * 1.2f);
        img.getStyle().imageUp = item.createAction();
        img.getStyle().imageUp.setMinWidth(Scrolls.badgeSize * 1.2f);
        img.getStyle().imageUp.setMinHeight(Scrolls.badgeSize * 1.2f);

        infoTable.add(img).top().colspan(2).row();
        infoTable.add(new Label(item.getData().name, skin)).padBottom(20).center().colspan(2).row();

        infoTable.row();
        Toasts.addItemStats(item, infoTable, skin, false);
        // Non-stackable items, and any item shown without a slider, are added one at a time.
        amount = 1;
        if (canAdd && item.getData().stackable) {
            final Label amountLabel = new Label("Amount: " + TimeFormat.formatNumber(amount), skin);
            amountLabel.setColor(Color.YELLOW);

            // Created with range 1..1; updateAmountSlider widens the range for selectedItem.
            amountSlider = new Slider(1, 1, 1, false, skin);
            amountSlider.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent changeEvent, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                    ProgressBar bar = (Slider) changeEvent.getTarget();
                    amount = (int) bar.getValue();
                    amountLabel.setText("Amount: " + String.valueOf(amount));
                }
            });
            // setValue inside updateAmountSlider fires the change listener added above, so amount
            // and the label take the slider's clamped value.
            updateAmountSlider();

            infoTable.add(amountSlider).width(300).padTop(10).colspan(2).center().row();
            infoTable.add(amountLabel).width(300).padTop(10).colspan(2).center().row();
        }
        infoTable.add().growY();

        infoTable.row();
        Table enchantButtons = new Table();
        infoTable.add(enchantButtons).colspan(2).center().padTop(20).padBottom(10);
        Cell buttonCell;
        if (canAdd) {
            TextButton button = new TextButton("Add", skin);
            button.addListener(
                    new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            // Adds selectedItem, which the grid click set to this window's item
                            // before opening it.
                            offerItem(selectedItem, amount);
                            super.clicked(event, x, y);
                            infoWindow.remove();
                        }
                    }
            );
            buttonCell = enchantButtons.add(button);
        } else if (removeOffer && editable) {
            TextButton button = new TextButton("Remove", skin);
            button.addListener(
                    new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            // editable is checked again at click time because the offer may have
                            // been finished while this window was open.
                            if (editable)
                                removeOfferItem(item);
                            super.clicked(event, x, y);
                            infoWindow.remove();
                        }
                    }
            );
            buttonCell = enchantButtons.add(button);
        } else {
            buttonCell = enchantButtons.add();
        }
        buttonCell.size(150, 40).center();
        infoWindow.add(infoTable).grow().center().top();


    }

    /**
     * Sets the slider range to 1..min(maxStack, count) and starts the slider at count, which it
     * clamps into range. Example: maxStack 50 and count 120 give range 1..50 and value 50, while
     * count 1 gives 1..1.
     */
    private void updateAmountSlider() {
        if (amountSlider != null && selectedItem != null) {
            amountSlider.setRange(1, Math.min(selectedItem.getData().maxStack, selectedItem.getCount()));
            amountSlider.setValue(selectedItem.getCount());
        }
    }

    /**
     * Resets to the editable state, then narrows it from the rule. A finished session of mine
     * disables Finish, Gold, Gems, Items and editing, and an accepted one disables Accept and
     * editing. Finish also stays disabled while the rule's level is null. Accept is enabled only
     * when both sessions are finished and mine is not yet accepted.
     */
    private void refreshTradeButtons() {
        finishButton.setDisabled(false);
        acceptButton.setDisabled(true);
        cancelButton.setDisabled(false);
        editable = true;

        MatchRule match = player.getMatchRule();
        if (match != null) {
            SessionInfo myInfo = match.getFirst();
            SessionInfo theirInfo = match.getSecond();
            if (myInfo != null) {
                finishButton.setDisabled(myInfo.isVisible() || match.getLevel() == null);
                if (myInfo.isVisible()) {
                    goldButton.setDisabled(true);
                    gemsButton.setDisabled(true);
                    itemsButton.setDisabled(true);
                    editable = false;
                }

                if (myInfo.isActive()) {
                    acceptButton.setDisabled(true);
                    editable = false;
                }

                if (myInfo.isVisible()) {
                    myStatusLabel.setText("Finished");
                    myStatusLabel.setColor(finishedColor);
                }
                if (myInfo.isActive()) {
                    myStatusLabel.setText("Accepted");
                    myStatusLabel.setColor(acceptedColor);
                }
            }

            // The partner status starts as Waiting or Pending from the rule's level, and their own
            // flags below override it.
            if (match.getLevel() == null) {
                theirStatusLabel.setText("Waiting");
                theirStatusLabel.setColor(waitingColor);
            } else {
                theirStatusLabel.setText("Pending");
                theirStatusLabel.setColor(pendingColor);
            }

            if (theirInfo != null) {
                if (theirInfo.isVisible()) {
                    theirStatusLabel.setText("Finished");
                    theirStatusLabel.setColor(finishedColor);
                }
                if (theirInfo.isActive()) {
                    theirStatusLabel.setText("Accepted");
                    theirStatusLabel.setColor(acceptedColor);
                }
            }

            if (theirInfo != null && myInfo != null && myInfo.isVisible() && theirInfo.isVisible()) {
                if (!myInfo.isActive()) {
                    acceptButton.setDisabled(false);
                }
            }
        }
    }

    /**
     * page == pageCount means the last page, so Next is disabled there; on a single page both
     * buttons are disabled.
     */
    private void updatePageButtons() {
        nextButton.setDisabled(page == pageCount);
        prevButton.setDisabled(page == 0);
    }

    /**
     * Shows my amounts from the submitted session once it is finished, and the pending fields
     * before that. Partner amounts and their item grid come from the second session, and are 0
     * when there is no rule. Nonzero amounts are coloured and zero ones white, and the method ends
     * with refreshTradeButtons.
     */
    private void refreshLabels() {

        int myGemsFinal, myGoldFinal;
        int theirGoldFinal = 0, theirGemsFinal = 0;

        MatchRule match = player.getMatchRule();

        if (match == null) {
            myGemsFinal = myGems;
            myGoldFinal = myGold;
        } else {
            SessionInfo first = match.getFirst();
            if (first.isVisible()) {
                myGoldFinal = first.getCount();
                myGemsFinal = first.getLevel();
            } else {
                myGoldFinal = myGold;
                myGemsFinal = myGems;
            }
            SessionInfo sec = match.getSecond();
            theirGemsFinal = sec.getLevel();
            theirGoldFinal = sec.getCount();
            fillOfferGrid(theirOffersGrid, sec.getTags(), false);
        }
        availableGoldLabel.setText("Available Gold: " + TimeFormat.formatNumber(player.getBackpack().getGold()));
        availableGemsLabel.setText("Available Gems: " + TimeFormat.formatNumber(player.getBackpack().getGems()));
        myGoldLabel.setText("Gold: " + TimeFormat.formatNumber(myGoldFinal));
        theirGoldLabel.setText("Gold: " + TimeFormat.formatNumber(theirGoldFinal));
        myGoldLabel.setColor(myGoldFinal > 0 ? Color.YELLOW : Color.WHITE);
        theirGoldLabel.setColor(theirGoldFinal > 0 ? Color.YELLOW : Color.WHITE);
        myGemsLabel.setText("Gems: " + TimeFormat.formatNumber(myGemsFinal));
        theirGemsLabel.setText("Gems: " + TimeFormat.formatNumber(theirGemsFinal));
        myGemsLabel.setColor(myGemsFinal > 0 ? Toasts.mixColor(Color.CYAN) : Color.WHITE);
        theirGemsLabel.setColor(theirGemsFinal > 0 ? Toasts.mixColor(Color.CYAN) : Color.WHITE);
        refreshTradeButtons();

    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Returns at once unless the dialog was shown. Otherwise it closes the dialog, notifies the
     * callback, and cancels the trade, which clears the local rule.
     */
    @Override
    public void dispose() {
        if (!shown)
            return;

        super.dispose();
        if (callback != null)
            callback.closePopup();
        cancelTrade();

    }

    /**
     * Lays out the 750x440 trade window. It holds my panel (offer grid, amounts, status, Gems,
     * Gold and Items buttons, available balances), the partner panel, a warning message and the
     * Finish, Accept and Cancel buttons. A null partner disposes the dialog instead.
     */
    public void buildWindow() {
        page = 0;
        final Player tradePlayer = tradeTarget;
        if (tradeTarget == null) {
            dispose();
            return;
        }
        Table popup = showCenteredDialog(GameApi.ClientHolder.getDisplayName(tradePlayer.getName()), 750, 440, false, false, this, false, true);
        stage.addActor(popup);
        popup.row().expandX();
        // pageBar must exist before rebuildItemGrid runs, because that method adds the page
        // buttons to it.
        pageBar = new Table(skin);
        Table dialogContents = new Table(skin);
        dialogContents.defaults().top();

        myOffersPanel = new Table(skin);
        myOffersPanel.setBackground("fw_window-1-result-10p");
        myOffersPanel.defaults().padRight(10).padLeft(10);

        myOffersPanel.add("My Offers").expandX().row();
        myOffersGrid = new Table();
        myOffersGrid.defaults().height(Scrolls.buttonSize).width(Scrolls.buttonSize).grow();

        myOffersPanel.add(myOffersGrid).row();


        Table goldGems = new Table(skin);
        myGemsLabel = new Label("", skin);
        myGemsLabel.setColor(Color.YELLOW);
        goldGems.add(myGemsLabel).right();
        goldGems.add().growX();
        myGoldLabel = new Label("", skin);
        myGoldLabel.setColor(Color.YELLOW);
        goldGems.add(myGoldLabel).right();

        myOffersPanel.add(goldGems).grow().row();

        myStatusLabel = new Label("Pending", skin);
        myStatusLabel.setColor(Color.WHITE);
        myOffersPanel.add(myStatusLabel).right().row();

        Table commands = new Table();
        goldButton = new TextButton("Gold", skin);
        goldButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (goldButton.isDisabled()) return;
                DimDialogs.showInputDialogTop(stage,
                        "How much gold do you want to add to this trade?", null,
                        new Validators.IntegerValidator(), new InputDialogAdapter() {
                            @Override
                            public void finished(String input) {
                                Gdx.input.setOnscreenKeyboardVisible(false);
                                int gold;
                                gold = Integer.parseInt(input);
                                // Negative input is clamped to 0. Example: -5 becomes 0, and 300
                                // with only 200 gold shows a warning and resets to 0.
                                gold = gold <= 0 ? 0 : gold;
                                myGold = gold;

                                // Affordability is checked against the backpack here, when the
                                // amount is entered.
                                if (!player.getBackpack().hasGold(myGold)) {
                                    Toasts.addTipWarning(MessageKey.YOU_CANT_AFFORD.text, ShopStyles.shadeColor);
                                    myGold = 0;
                                }
                                refreshLabels();
                            }
                        }

                );
            }
        });

        gemsButton = new TextButton("Gems", skin);
        gemsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (gemsButton.isDisabled()) return;
                DimDialogs.showInputDialogTop(stage,
                        "How many Gems do you want to add to this trade?", null,
                        new Validators.IntegerValidator(), new InputDialogAdapter() {
                            @Override
                            public void finished(String input) {
                                Gdx.input.setOnscreenKeyboardVisible(false);
                                int gems;
                                gems = Integer.parseInt(input);
                                // Same handling as gold: negative input becomes 0, and an
                                // unaffordable amount is reset to 0 with a warning.
                                gems = gems <= 0 ? 0 : gems;
                                myGems = gems;

                                if (!player.getBackpack().hasGems(myGems)) {
                                    Toasts.addTipWarning(MessageKey.YOU_CANT_AFFORD_COINS.text, ShopStyles.shadeColor);
                                    myGems = 0;
                                }
                                refreshLabels();
                            }
                        }
                );
            }
        });

        itemsButton = new TextButton("Items", skin);
        itemsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (itemsButton.isDisabled()) return;

                showItemChooser();
            }
        });
        commands.add(gemsButton).padRight(10).size(90, 40);
        commands.add(goldButton).padRight(10).size(90, 40);
        commands.add(itemsButton).size(90, 40);
        myOffersPanel.add(commands).padTop(10).row();

        availableGoldLabel = new Label("", skin);
        availableGoldLabel.setColor(Color.YELLOW);
        myOffersPanel.add(availableGoldLabel).padTop(10).right().row();
        availableGemsLabel = new Label("", skin);
        availableGemsLabel.setColor(Toasts.mixColor(Color.CYAN));
        myOffersPanel.add(availableGemsLabel).right().row();



        dialogContents.add(myOffersPanel).width(330).padTop(10).padRight(10);

        theirOffersPanel = new Table(skin);
        theirOffersPanel.setBackground("fw_window-1-result-10p");
        theirOffersPanel.defaults().padRight(10).padLeft(10);

        theirOffersPanel.add("Their Offers").expandX().row();
        theirOffersGrid = new Table();
        theirOffersGrid.defaults().height(Scrolls.buttonSize).width(Scrolls.buttonSize).grow();

        theirOffersPanel.add(theirOffersGrid).row();

        Table cashLabels = new Table(skin);

        theirGoldLabel = new Label("", skin);
        theirGoldLabel.setColor(Color.YELLOW);
        cashLabels.add(theirGoldLabel).right();
        cashLabels.add().growX();
        theirGemsLabel = new Label("", skin);
        theirGemsLabel.setColor(Color.CYAN);
        cashLabels.add(theirGemsLabel).right();

        theirOffersPanel.add(cashLabels).grow().row();
        theirStatusLabel = new Label("Waiting", skin);
        theirStatusLabel.setColor(waitingColor);
        theirOffersPanel.add(theirStatusLabel).right().row();

        // When a rule exists, both grids start from its sessions' tags; without one they show 8
        // empty slots.
        MatchRule match = getPlayer().getMatchRule();
        List<CountBadge> myItems = null;
        List<CountBadge> theirItems = null;
        if (match != null) {
            myItems = match.getFirst().getTags();
            theirItems = match.getSecond().getTags();

        }
        fillOfferGrid(myOffersGrid, myItems, true);
        fillOfferGrid(theirOffersGrid, theirItems, false);
        dialogContents.add(theirOffersPanel).width(330).padTop(10);
        dialogContents.row();
        Table tradeCommands = new Table();

        finishButton = new TextButton("Finish", skin);
        acceptButton = new TextButton("Accept", skin);
        cancelButton = new TextButton("Cancel", skin);

        finishButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (finishButton.isDisabled()) return;
                submitOffer();
            }
        });
        acceptButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (acceptButton.isDisabled()) return;
                // The options map Yes to 1 and No to 0, and only 1 runs markFinished.
                DimDialogs.showConfirmDialog(stage, "Accept Trade", "Do you want to accept this trade?", new String[]{"Yes", "No"}, new Integer[]{1, 0},
                        new ConfirmDialogListener<Integer>() {
                            @Override
                            public void result(Integer obj) {
                                if (obj == 1)
                                    markFinished();
                            }
                        });
            }
        });
        cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (cancelButton.isDisabled()) return;
                DimDialogs.showConfirmDialog(stage, "Cancel", "Do you want to cancel this trade?", new String[]{"Yes", "No"}, new Integer[]{1, 0},
                        new ConfirmDialogListener<Integer>() {
                            @Override
                            public void result(Integer obj) {
                                // Yes disposes the dialog, and dispose also cancels the trade.
                                if (obj == 1)
                                    dispose();
                            }
                        });
            }
        });
        // Must run after the three trade buttons exist, since it dereferences them; the status
        // labels it writes are created above.
        refreshTradeButtons();
        tradeCommands.add(finishButton).padRight(10).size(150, 40);
        tradeCommands.add(acceptButton).padRight(10).padLeft(10).size(150, 40);
        tradeCommands.add(cancelButton).padLeft(10).size(150, 40);

        Label message = new Label(MessageKey.SELLABLE_GEMS_WARNING.text, skin);
        message.setColor(Color.YELLOW);

        dialogContents.add(message).pad(10).colspan(2).expandY().row();
        dialogContents.add(tradeCommands).center().colspan(2).row();

        popup.add(dialogContents).center().colspan(3).grow().row();
        // First fill of every amount label and of the partner grid, so it needs all the labels
        // created above.
        refreshLabels();
    }

    /**
     * Per-frame step. show2 builds the window only on the first call. After that, the range check
     * closes the dialog when the partner is too far away, and a trade change either closes it
     * (rule cleared) or refreshes the labels. Return paths skip super.update after dispose.
     */
    @Override
    public void update() {
        show2();
        final Player tradePlayer = tradeTarget;
        // The range check is skipped when the partner is the local player.
        if (tradePlayer != null && !tradePlayer.equals(GameApi.ClientHolder.getLocalPlayer())) {
            if (isTooFar()) {
                Toasts.addTipPlain("You are too far away.");
                dispose();
                return;
            }
        }

        if (player.hasTradeChanged()) {
            if (player.getMatchRule() == null) {
                dispose();
                return;
            }

            refreshLabels();
        }
        super.update();
    }

    /**
     * Runs only until shown is set. It fetches the local player and creates an empty offer list
     * before super.show2, then calls startTrade and buildWindow, which both use player.
     */
    @Override
    public void show2() {
        if (shown)
            return;
        player = GameApi.ClientHolder.getLocalPlayer();


        offeredItems = new ArrayList<>();
        super.show2();
        startTrade();
        buildWindow();
    }
}
