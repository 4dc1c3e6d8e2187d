/*
 * Builds a merchant trading dialog with three tabs: buy, sell from loot and sell from backpack.
 * show2 fetches the player once and calls build. build reads the merchant from the player's home
 * and disposes the window when there is none or its shop is closed. Otherwise it lays out the
 * tabs, item grid, paging row and gold label, then starts in buy mode. Each tab switch swaps
 * entries, resets the page and calls refreshItems, which fills a grid of four rows of itemsPerRow
 * slots. Clicking a slot opens a details dialog with an amount slider and buy or sell actions.
 * update redraws when the player reports it needs a refresh.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.custom.ButtonProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.custom.TabMenu;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TradeWindow extends BaseDialog {

    private Table itemsTable;
    private Table pageTable;
    /**
     * Zero-based current page; refreshItems clamps it to pageCount.
     */
    private int page = 0;
    /**
     * Index of the last page, not the number of pages, so 0 means a single page.
     */
    private int pageCount;
    /**
     * Quantity chosen in the details dialog. showDetails resets it to 1, the slider listener
     * changes it, and the buy and sell callbacks read it when they fire.
     */
    private int amount;
    private TextButton nextButton;
    private TextButton prevButton;
    /**
     * Grid width; a page holds four rows of it, so 32 slots at the default of 8.
     */
    int itemsPerRow = 8;
    private Slider amountSlider;
    private TextButton buyButton;
    private TextButton sellBackpackButton;
    private boolean buyMode=true;
    /**
     * Set by the slider's change listener. While it is false, updateAmountSlider moves the slider
     * value to its maximum.
     */
    private boolean sliderDragging=false;
    /**
     * Only setSellMode changes this, so buy mode keeps whatever value the last sell tab left. It
     * starts true.
     */
    private boolean lootMode=true;
    private Label goldLabel;
    private TextButton sellLootButton;
    /**
     * Tab key that updateTabSelection maps to one of the three tab buttons.
     */
    private String selectedTable="tableBuy";
    /**
     * Set together with selectedEntry by a grid click. updateAmountSlider resizes the slider only
     * when both are set.
     */
    private CountBadge selectedItem;
    private TimedTarget selectedEntry;


    /**
     * Current shop list, either the shop's buyEntries or its sellEntries. After a mode switch it
     * is an empty list rather than null.
     */
    private List<TimedTarget> entries;
    private Player player;
    private TextButton sellAllButton;
    private Npc merchant;
    private TabMenu tabMenu;

    /**
     * Stores only the batch; the player and the layout are set up later by show2 and build.
     */
    public TradeWindow(Batch game) {
        this.batch=game;
    }

    /**
     * A null key counts as the buy tab. An unknown key leaves the tab menu unchanged.
     */
    private void updateTabSelection()
    {
        TextButton button;
        if(selectedTable==null || selectedTable.equals("tableBuy")){
            button=buyButton;
        }
        else if(selectedTable.equals("tableSellFromLoot")){
            button=sellLootButton;
        }
        else if(selectedTable.equals("tableSellFromBackpack")){
            button=sellBackpackButton;
        }
        else{
            return;
        }
        tabMenu.setActiveButton(button);
    }

    /**
     * Creates each arrow button only once and adds it to pageTable. refreshItems calls this on
     * every redraw, so the null checks keep duplicates out of the row.
     */
    private void addPageButtons() {
        if(prevButton==null){
            prevButton = new TextButton(" < ",skin,"regular");
            prevButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if(prevButton.isDisabled())return;
                    page = Math.max(page - 1, 0);
                    refreshItems();
                }
            });

            pageTable.add(prevButton).top().right().size(60,40).padRight(20);
        }

        if(nextButton==null){
            nextButton = new TextButton(" > ",skin,"regular");
            nextButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if(nextButton.isDisabled())return;
                    // Capped at pageCount, which is the last page index.
                    page = Math.min(page + 1,pageCount);
                    refreshItems();
                }
            });
            pageTable.add(nextButton).top().right().size(60,40);
        }
    }

    /**
     * Subtracts reserved gold from backpack gold, divides by entry.getTime(), then caps the result
     * by maxStack and floors it at 1. Example: 1000 spendable gold with a time of 300 and a
     * maxStack of 100 gives 3. With 200 gold it gives 0, which is raised to 1.
     */
    private int computeMaxAmount(CountBadge item,TimedTarget entry){
        long availableGold=player.getBackpack().getGold()-player.getReservedGold();
        int maxAmount=(int) Math.floor(availableGold / entry.getTime());
        return Math.max(1,Math.min(item.getData().maxStack,maxAmount));
    }

    /**
     * Rebuilds the grid for the current page. In the sell tabs, count covers only entries the
     * player holds. The sort below puts held entries first by descending count, so the page slice
     * computed from count lines up with them. Entries with a zero count are skipped inside the
     * loop.
     */
    private void refreshItems() {
        if(itemsTable==null)itemsTable=new Table(skin);
        itemsTable.clearChildren();
        itemsTable.defaults().height(Scrolls.buttonSize).width(Scrolls.buttonSize).grow();
        final int perPage=itemsPerRow*4;
        // The bottom Sell All Loot button appears only in the loot sell tab.
        if(!buyMode && lootMode){
            sellAllButton.setVisible(true);
        }
        else{
            sellAllButton.setVisible(false);
        }
        int count=entries.size();
        if(!buyMode){
            count=0;
            for(TimedTarget entry : entries){
                CountBadge item=new CountBadge(1,entry.getTarget());
                item.setCount(lootMode ? player.getBackpack().getLootCount(item.getData()):player.getBackpack().getBackpackCount(item.getData()));
                if(item.getCount()>0){
                    count++;
                }
            }
        }
        // Clamps the page to the last page before taking the slice. Example: with 70 held items
        // and 32 per page, the last index is 69/32 = 2, so page 2 covers positions 64 to 69. A
        // count of 0 gives page 0 with an empty slice.
        int startPos=Math.min(page, Math.max((count - 1) / perPage,0)) * perPage;
        int lastPos=startPos + perPage;
        if (lastPos > count) {
            lastPos = count;
        }
        // With 32 or fewer items this is 0, and the paging row is hidden below.
        pageCount=Math.max((count - 1) / perPage,0);
        page=Math.min(page, pageCount);
        if(entries!=null){
            final int size = entries.size();
            List<TimedTarget> sortedItems=new ArrayList<>(entries);
            if(!buyMode){
                // Orders by descending held count, reading loot or backpack counts to match
                // lootMode.
                Collections.sort(sortedItems,new Comparator<TimedTarget>() {
                    @Override
                    public int compare(TimedTarget o1, TimedTarget o2) {
                        int o1_count=0;
                        int o2_count=0;
                        if(lootMode){
                            o1_count=player.getBackpack().getLootCount(o1.getTarget());
                            o2_count=player.getBackpack().getLootCount(o2.getTarget());
                        }
                        else{
                            o1_count=player.getBackpack().getBackpackCount(o1.getTarget());
                            o2_count=player.getBackpack().getBackpackCount(o2.getTarget());
                        }
                        return Integer.compare(o1_count, o2_count) * -1;
                    }
                });
            }
            // Bounded both by the list size and by the end of the page.
            for (int i = startPos; i < size && i < lastPos; i++) {
                // startPos is a multiple of 32 and therefore of itemsPerRow, so each page's first
                // slot starts a new row.
                if (i % itemsPerRow == 0) {
                    itemsTable.row();
                }
                final ImageTextButton itemBtn = Scrolls.createSlotTextButton();
                final TimedTarget entry = sortedItems.get(i);
                final CountBadge item=new CountBadge(1,entry.getTarget());
                // In the sell tabs, slots are drawn only for items the player holds, using loot or
                // backpack counts.
                if(!buyMode) {
                    item.setCount(lootMode ? player.getBackpack().getLootCount(item.getData()):player.getBackpack().getBackpackCount(item.getData()));
                    if(item.getCount()<=0){
                        continue;
                    }
                }
                // Tints loot slots white and backpack slots gray so the two sell tabs look
                // different.
                if(!buyMode){
                    itemBtn.setColor(lootMode?Color.WHITE:Color.GRAY);
                }

                // A number is shown only for counts above 1; a zero count also darkens the slot.
                if(item.getCount()>1) itemBtn.getLabel().setText(String.valueOf(item.getCount()));
                else if(item.getCount()==1) itemBtn.getLabel().setText("");
                else if(item.getCount()==0) {
                    itemBtn.setColor(Color.DARK_GRAY);
                    itemBtn.getLabel().setText("");
                }
                itemBtn.getStyle().imageUp = item.createAction();
                itemBtn.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
                itemBtn.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
                // Stores the clicked entry and item so updateAmountSlider can size the slider
                // while the details dialog is open.
                itemBtn.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent inputEvent, float v, float v1) {
                        selectedEntry=entry;
                        selectedItem=item;
                        showDetails(item,entry);
                    }
                });
                itemsTable.add(itemBtn);
            }
        }
        addPageButtons();
        // The paging row shows only when there is more than one page, and only then are the arrow
        // states updated.
        if (pageCount > 0) {
            pageTable.setVisible(true);
            updatePageButtons();
        } else {
            pageTable.setVisible(false);
        }
    }

    /**
     * Switches to a sell tab, loot when isLoot and backpack otherwise. It uses the shop's
     * sellEntries, or an empty list when those are null, and returns to page 0 before redrawing.
     */
    private void setSellMode(boolean isLoot){
        lootMode=isLoot;
        selectedTable=isLoot?"tableSellFromLoot":"tableSellFromBackpack";
        entries=merchant.getShop().sellEntries;
        if(entries==null){
            entries=new ArrayList<>();
        }
        buyMode=false;
        page=0;
        refreshItems();
        updateTabSelection();
    }

    /**
     * Switches to the buy tab using the shop's buyEntries, or an empty list when those are null.
     * It returns to page 0 before redrawing.
     */
    private void setBuyMode(){
        selectedTable="tableBuy";
        entries=merchant.getShop().buyEntries;
        if(entries==null){
            entries=new ArrayList<>();
        }
        buyMode=true;
        page=0;
        refreshItems();
        updateTabSelection();
    }


    /**
     * Opens a separate dialog for one item showing its icon, name, stats and price. Stackable
     * items also get an amount slider. Its buttons read amount and unitPrice when clicked, not
     * when the dialog is built.
     */
    private void showDetails(final CountBadge item,TimedTarget entry) {
        final Window alertWindow = showTopDialog("Details", 400, 450, false,true,null,false,true);
        stage.addActor(alertWindow);
        Table table =new Table(skin);
        table.add().growY();
        table.row();
        ImageButton btn=Scrolls.createSlotButton();



        btn.getStyle().up.setMinWidth(Scrolls.buttonSize*1.2f);
        btn.getStyle().up.setMinHeight(Scrolls.buttonSize*1.2f);
        btn.getStyle().imageUp=item.createAction();
        btn.getStyle().imageUp.setMinWidth(Scrolls.badgeSize*1.2f);
        btn.getStyle().imageUp.setMinHeight(Scrolls.badgeSize*1.2f);
        table.add(btn).size(Scrolls.buttonSize*1.2f).top().colspan(2).row();

        Label name=new Label(item.getData().name, skin);
        table.add(name).padBottom(20).center().colspan(2).row();
        table.row();
        Toasts.addItemStats(item, table, skin, false);
        // Reset so that a non-stackable item, which has no slider, always trades one unit.
        amount=1;
        long basePrice=0;
        if(buyMode){
            basePrice = merchant.getShop().getBuyPrice(item.getData());
        }
        else{
            basePrice = merchant.getShop().getSellPrice(item.getData());
        }
        // Selling from the backpack pays a tenth of the price
        final long unitPrice = !lootMode && !buyMode ? (int)Math.ceil(basePrice*0.1f) : basePrice;
        Label totalPrice=new Label("Total Price: "+ TimeFormat.formatNumber(unitPrice),skin);
        Cell<Label> cell;
        if(item.getData().stackable){
            Label label=new Label("Amount: "+ TimeFormat.formatNumber(amount),skin);
            // Starts with a range of 1 to 1; updateAmountSlider sets the real range and value once
            // the listener is attached.
            amountSlider = new Slider(1, 1, 1, false, skin);
            final Label amountLabel=label;
            ChangeListener listener=new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent changeEvent, Actor a_2) {
                    Slider slider=(Slider) changeEvent.getTarget();
                    // Any change event sets sliderDragging and refreshes amount and the total.
                    // Example: amount 5 at a unit price of 40 shows 200.
                    sliderDragging=true;
                    amount=(int)slider.getValue();
                    amountLabel.setText("Amount: "+ TimeFormat.formatNumber(amount));
                    totalPrice.setText("Total Price: "+TimeFormat.formatNumber(amount*unitPrice));
                }
            };
            amountSlider.addListener(listener);
            // Cleared so the updateAmountSlider call below moves the slider to its maximum.
            sliderDragging=false;
            // The click handler sets selectedItem and selectedEntry before calling showDetails,
            // and this call needs both to size the slider.
            updateAmountSlider();



            table.add(amountSlider).width(300).colspan(2).center().row();
            table.add(amountLabel).width(300).colspan(2).center().row();
            table.add("Unit Price: "+ TimeFormat.formatNumber(unitPrice)).width(300).colspan(2).center().row();
            cell=table.add(totalPrice).width(300).colspan(2).center();
        }
        else{
            // Non-stackable items show only the unit price, and amount stays 1.
            totalPrice.setText("Unit Price: "+ TimeFormat.formatNumber(unitPrice));
            cell=table.add(totalPrice).center().colspan(2).padTop(20);
        }
        cell.row();
        table.add().growY();
        table.row();
        if(buyMode){
            TextButton buyButton=new TextButton("Buy",skin);
            buyButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent inputEvent, float v, float v1) {
                    // A null merchant passes a null shop to buy.
                    ItemKind m=merchant==null?null:merchant.getShop();
                    GameApi.EnchantActions.buy(m,item.getData(),unitPrice,amount);
                }
            });
            table.add(buyButton).size(150,40).colspan(2).center().padTop(20).padBottom(10);
        }
        else{
            ButtonProgressBar sellButton = new ButtonProgressBar("Sell",skin);
            sellButton.setCallBackListener(new ButtonProgressBar.CallbackListener() {
                @Override
                public void callback() {
                    // Cleared so the next refresh moves the slider to the new maximum after items
                    // leave the inventory.
                    sliderDragging = false;
                    ItemKind itemKind = merchant == null ? null : merchant.getShop();
                    GameApi.EnchantActions.sell(itemKind, item.getData(), amount, unitPrice, false,lootMode);
                }
            });
            table.add(sellButton).size(150,40).right().padTop(20).padBottom(10).padRight(10);

            // Sell All passes true where Sell passes false, and it also closes the details dialog;
            // Sell leaves the dialog open.
            ButtonProgressBar sellAllButton = new ButtonProgressBar("Sell All",skin);
            sellAllButton.setCallBackListener(new ButtonProgressBar.CallbackListener() {
                @Override
                public void callback() {
                    sliderDragging = false;
                    ItemKind itemKind = merchant == null ? null : merchant.getShop();
                    GameApi.EnchantActions.sell(itemKind, item.getData(), amount, unitPrice, true,lootMode);
                    alertWindow.remove();
                }
            });
            // Both sell buttons receive lootMode, so holding behaves differently in the loot and
            // backpack tabs.
            sellAllButton.setBypassHolding(lootMode);
            sellButton.setBypassHolding(lootMode);
            table.add(sellAllButton).size(150,40).left().padTop(20).padBottom(10).padLeft(10);
        }

        alertWindow.add(table).grow().center().top();
    }

    /**
     * Disables next on the last page index and prev on page 0. It relies on addPageButtons having
     * created both buttons.
     */
    private void updatePageButtons() {
        nextButton.setDisabled( page==pageCount);
        prevButton.setDisabled(page == 0);
    }

    /**
     * Always refreshes the gold label with spendable gold, so goldLabel must already exist. When a
     * slider and a selection exist, buy mode uses a range of 1 to computeMaxAmount. Sell mode caps
     * the held count by maxStack. Example: 5 held with a maxStack of 100 gives 1 to 5, and 0 held
     * gives 0 to 0.
     */
    private void updateAmountSlider(){
        goldLabel.setText("Gold: "+TimeFormat.formatNumber(player.getBackpack().getGold()-player.getReservedGold()));
        if(amountSlider!=null&&selectedItem!=null&&selectedEntry!=null){
            if(buyMode){
                amountSlider.setRange(1,computeMaxAmount(selectedItem,selectedEntry));
                if(!sliderDragging){
                    amountSlider.setValue(computeMaxAmount(selectedItem,selectedEntry));
                }
            }
            else{
                int count=player.getBackpack().getLootCount(selectedItem.getData());
                if(!lootMode){
                    count=player.getBackpack().getBackpackCount(selectedItem.getData());
                }
                int maxCount=Math.min(count,selectedItem.getData().maxStack);
                amountSlider.setRange(Math.min(1,maxCount),maxCount);
                if(!sliderDragging){
                    amountSlider.setValue(maxCount);
                }
            }
        }
    }

    /**
     * Needs player to be set, which show2 does first. A missing merchant or a closed shop disposes
     * the window instead of building it.
     */
    public void build() {
        selectedEntry=null;
        page=0;
        merchant= player.getHome();
        if(merchant==null || !merchant.getShop().isOpen()){
            dispose();
            return;
        }
        final Window alertWindow = showTopDialog(merchant.getName(), 600, 500, false,false,this,true,true);
        stage.addActor(alertWindow);
        // Widgets go directly into the dialog window, which is itself a Table.
        Table table=alertWindow;
        table.row().expandX();
        tabMenu = new TabMenu();
        buyButton=new TextButton("Buy",skin,"bar-btn-submenu");
        buyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent inputEvent, float v, float v1) {
                setBuyMode();
            }
        });
        sellLootButton=new TextButton("Sell From Loot",skin,"bar-btn-submenu");
        sellLootButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent inputEvent, float v, float v1) {
                setSellMode(true);
            }
        });
        sellBackpackButton=new TextButton("Sell From BP",skin,"bar-btn-submenu");
        sellBackpackButton.getLabel().setColor(ShopStyles.highlightColor);
        sellBackpackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent inputEvent, float v, float v1) {
                setSellMode(false);
            }
        });

        tabMenu.addButton(buyButton);
        tabMenu.addButton(sellLootButton);
        tabMenu.addButton(sellBackpackButton);
        tabMenu.addTo(table);

        if(pageTable==null){
            pageTable=new Table(skin);
        }

        // Must exist before setBuyMode, because refreshItems toggles its visibility.
        sellAllButton=new TextButton("Sell All Loot",skin);
        sellAllButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent inputEvent, float v, float v1) {
                DimDialogs.showConfirmDialog(stage,"Sell All Loot","Do you really want to Sell All Loot to "+merchant.getName()+" ?",new String[]{"Yes","No"},new Integer[]{1,0},new ConfirmDialogListener<Integer>() {
                    @Override
                    public void result(Integer result) {
                        if(result==1){
                            GameApi.EnchantActions.sellAllLoot(merchant.getShop());
                        }
                    }
                });
            }
        });
        // Must come after pageTable and sellAllButton are created. refreshItems uses both and
        // creates itemsTable, which is placed in the layout below.
        setBuyMode();

        table.row();
        Table tableContent=new Table();
        // Spacer as tall as four slot rows plus 30, so the grid area keeps its height when a page
        // is short.
        tableContent.add().height(Scrolls.buttonSize*4+30).width(20);
        tableContent.add(itemsTable).left().top().padTop(10);


        table.add(tableContent).top().left().expandX().colspan(2);

        table.row();

        table.add(pageTable).expandY().colspan(2).top().right().padRight(40);

        goldLabel=new Label("",skin);
        table.row();
        Table tableBottom=new Table();
        tableBottom.add(sellAllButton).expandX().center().bottom().size(150,40);

        tableBottom.add(goldLabel).expandX().bottom().right().height(40).padRight(40);
        table.add(tableBottom).colspan(2).growX();
        // First fill of the gold label; build clears selectedEntry, so the slider branch is
        // skipped here.
        updateAmountSlider();
    }

    /**
     * Acts only when the dialog was shown. It clears the player's home before disposing the base
     * dialog.
     */
    @Override
    public void dispose() {
        if(shown){
            player.setHome(null);
            super.dispose();
        }
    }

    /**
     * Calls show2 every time, which builds only while shown is unset. It then redraws the grid and
     * slider whenever the player flags a refresh.
     */
    @Override
    public void update() {
        show2();
        if(player.needsRefresh() && entries!=null){
            refreshItems();
            updateAmountSlider();
        }
        super.update();
    }

    /**
     * Returns early once shown is set. The player must be fetched before build, which reads its
     * home.
     */
    @Override
    public void show2() {
        if(shown)return;
        player=GameApi.ClientHolder.getPlayer();
        super.show2();
        build();
    }
}
