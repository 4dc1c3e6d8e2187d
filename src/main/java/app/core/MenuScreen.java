/*
 * Builds and runs a tabbed in-game menu dialog: a two-row bar of tab buttons sits above one shared
 * content table, and each show method clears or refills that table and records its tab name in
 * currentTab. The per-frame update reads currentTab, so only the visible tab refreshes. show2
 * rebuilds the chrome on each opening and then replays the stored tab. Most panels are created
 * lazily against the stage and kept for later use. The shop tab wires in-app purchase buttons to a
 * gdx-pay purchase manager, whose PurchaseListener callbacks are posted back to the render thread
 * to update buttons and store bought transactions in preferences.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.IapButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.TabMenu;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;
import com.kotcrab.vis.ui.util.dialog.InputDialogAdapter;
import com.kotcrab.vis.ui.widget.LinkLabel;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTable;

import java.util.Date;
import java.util.List;

public class MenuScreen extends BaseDialog {

    /**
     * The sort button currently highlighted in the rank tab. It is replaced whenever a sort button
     * is clicked, so refreshRankList can pass it to setActiveButtons.
     */
    private Button sortButton;
    private Button allScopeButton;
    private Button serverScopeButton;
    /**
     * Rebuilt on every showRank call. Scope and sort button clicks call refreshRankList, which
     * expects this menu to exist already.
     */
    TabMenu tabMenu;

    private TextButton spellsButton;
    private TextButton optionsButton;
    private TextButton creditsButton;
    private TextButton serversButton;
    private TextButton statsButton;
    private TextButton tasksButton;
    private TextButton storeButton;
    private TextButton shopButton;
    private TextButton rankButton;

    /**
     * The tab button last passed to selectTab; selectTab unchecks it before checking the new one.
     */
    private TextButton selectedButton;
    private OutfitShopWindow storeTab;
    private StatsPanel infoTab;
    private BackpackMenu equipsTab;
    private OptionsPanel optionsTab;
    private MissionPanel missionsTab;
    private Table contentTable;
    private Table rankTable;
    private Player player;
    private IapButton coins100Button;
    private IapButton coins250Button;
    private IapButton coins500Button;
    private IapButton coins750Button;
    private IapButton coins1500Button;
    private TextButton validateButton;
    private TextButton supplyDescButton;
    private GuildDialog guildPanel;
    /**
     * Set only through setActive and cleared by dispose; isEnabled reports its inverse.
     */
    private boolean active = false;
    /**
     * Tab key such as "tableRank". It outlives show2, so reopening the menu returns to the last
     * tab; null means no tab has been shown yet.
     */
    private String currentTab = null;
    private String defaultTab = null;
    /**
     * These six keys hold the same literals that getSortIcon, createSortButton callers and
     * refreshRankList compare against.
     */
    private final String levelSortKey;
    private final String distanceSortKey;
    private final String meleeSortKey;
    private final String shieldSortKey;
    private final String magicSortKey;
    private final String taskSortKey;
    /**
     * Picks which ranking list and column header refreshRankList uses; showRank resets it to
     * "Level".
     */
    private String sortKey;
    /**
     * When true the rank tab reads the global rankings instead of this server's. showRank does not
     * reset it.
     */
    private boolean globalScope = false;
    private ChatPanel chatPanel;

    /**
     * Only stores collaborators and sets the default sort. The widgets are built later in show2,
     * so no show method can run before show2.
     */
    public MenuScreen(ChatPanel chatPanel, Batch batch) {
        this.levelSortKey = "Level";
        this.distanceSortKey = "Distance";
        this.meleeSortKey = "Melee";
        this.shieldSortKey = "Shield";
        this.magicSortKey = "Magic";
        this.taskSortKey = "Task";
        this.chatPanel = chatPanel;
        this.batch = batch;
        this.sortKey = "Level";

    }


    /**
     * Rebuilds the credits tab from scratch: a fixed-width column holding a contact line, link
     * labels, and a nested grid of map credit links.
     */
    private void showCreditsTab() {
        selectTab(creditsButton);
        contentTable.clear();

        Table creditsTable = new Table(skin);

        contentTable.add(creditsTable).top().expandY().width(250);

        creditsTable.add(new VisLabel("Please send your suggestions and reports to: support@game.example")).left().padTop(20).row();

        creditsTable.add(this.createLink("Privacy Policy", "https://game.example/privacy")).left().padTop(10).row();

        creditsTable.add(this.createLink("Official Site" + " https://game.example", "https://game.example")).left().padTop(10).row();
        creditsTable.add(this.createLink("Official Discord Link " + "", "https://discord.gg/example")).left().padTop(5).padBottom(20).row();

        creditsTable.add(new VisLabel("Maps (Click to see full credits list)")).left().padBottom(10).padTop(20).row();

        // The first grid row uses expandX on four cells to spread the links across the width.
        // Later rows break by hand with row() after every fourth link.
        Table tilesetsTable = new Table();
        tilesetsTable.add(this.createLink("Maps 1", "https://opengameart.org/content/lpc-submissions-merged")).left().padRight(20).expandX();
        tilesetsTable.add(this.createLink("Maps 2", "https://opengameart.org/content/lpc-mountains")).left().padRight(20).expandX();
        tilesetsTable.add(this.createLink("Maps 3", "https://opengameart.org/content/lpc-terrains")).left().padRight(20).expandX();
        tilesetsTable.add(this.createLink("Maps 4", "https://opengameart.org/content/lpc-jungle-ruins")).left().padRight(20).expandX().row();

        tilesetsTable.add(this.createLink("Maps 5,", "https://opengameart.org/content/lpc-victorian-town-decorations")).left().padRight(20);
        tilesetsTable.add(this.createLink("Maps 6,", "https://opengameart.org/content/lpc-revised-base-object-kit")).left().padRight(20);
        tilesetsTable.add(this.createLink("Maps 7,", "https://opengameart.org/content/lpc-containers")).left().padRight(20);
        tilesetsTable.add(this.createLink("Maps 8,", "https://opengameart.org/content/lpc-conifers")).left().padRight(20).row();
        tilesetsTable.add(this.createLink("Maps 9,", "https://opengameart.org/content/lpc-flowers-plants-fungi-wood")).left().padRight(20);

        tilesetsTable.add(this.createLink("Maps 10,", "https://opengameart.org/content/lpc-bricks")).left().padRight(20);


        // Ends the short last row so the spider credit sits alone, spanning the four columns.
        tilesetsTable.row();
        tilesetsTable.add(this.createLink("Giant Spiders", "https://opengameart.org/content/lpc-spider")).colspan(4).left().row();


        creditsTable.add(tilesetsTable).growX();

        currentTab = "tableCredits";
    }

    /**
     * Unlike credits and servers, this does not clear contentTable; the lazily created panel's
     * buildLayout receives the table and fills it itself.
     */
    private void showMissions() {
        selectTab(tasksButton);
        currentTab = "tableMissions";
        getMissionsPanel().buildLayout(contentTable);
    }

    private void showOptions() {
        selectTab(optionsButton);
        currentTab = "tableOptions";
        getOptionsPanel().buildMenu(contentTable);
    }

    /**
     * Rebuilds the server list. Each server becomes a 150x40 toggle button, placed into one of
     * four category tables and wrapped four per row. The player's current server button stays
     * checked and disabled, with no listener.
     */
    private void showServers() {
        selectTab(serversButton);
        contentTable.clear();

        Table savePanel = new Table(skin);

        savePanel.defaults().expandX().padBottom(5);

        Table aliveOpenTable = new Table(skin);
        Table aliveOptTable = new Table(skin);
        Table openTable = new Table(skin);

        Table alivePermList = new Table(skin);

        aliveOpenTable.defaults().pad(0, 0, 5, 5).left();
        aliveOptTable.defaults().pad(0, 0, 5, 5).left();
        openTable.defaults().pad(0, 0, 5, 5).left();

        alivePermList.defaults().pad(0, 0, 5, 5).left();

        final Label openLabel = new Label("Open PVP - New Servers (Transfer Blocked)", skin);
        openLabel.setColor(Color.GREEN);
        // Starts hidden and is shown only when the loop below places at least one global server in
        // the table under it.
        openLabel.setVisible(false);
        savePanel.add(openLabel).growX().left().padTop(10).row();
        savePanel.add(aliveOpenTable).top().left().padBottom(10).row();

        final Label aliveLabel = new Label("Global Open PVP", skin);
        aliveLabel.setColor(Color.GREEN);
        savePanel.add(aliveLabel).growX().left().row();
        savePanel.add(aliveOptTable).top().left().padBottom(10).row();

        savePanel.add(new Label("Open PVP ", skin)).left().growX().row();
        savePanel.add(openTable).top().left().padBottom(10).row();

        final Label optLabel = new Label("Optional PVP. YOU CAN'T CHANGE BACK TO OPEN PVP, \nBut you can go to Global Open PVP", skin);
        optLabel.setColor(Color.YELLOW);
        savePanel.add(optLabel).left().growX().row();
        savePanel.add(alivePermList).top().left().row();


        // Per-category counters start at 1, so "count % 4 == 0" is true just after the 4th, 8th,
        // 12th button, and that is when the row breaks. For example, five global servers give a
        // row of four and then a row of one.
        int countA = 1;
        int countB = 1;
        int countC = 1;
        int countD = 1;
        for (GameServer server : GameApi.EnchantActions.getServers()) {
            TextButton changeServer = new TextButton(server.getName(), skin, "regular");

            if (GameApi.EnchantActions.getCurrentServer().equals(server)) {
                changeServer.setChecked(true);
                changeServer.setDisabled(true);
            } else {
                // The listener captures this loop's server, so each button changes to its own
                // server.
                changeServer.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Players at level 8 or above who are not trade-locked only get a dialog
                        // pointing them to an NPC. Lower-level players get the confirmation flow,
                        // and trade-locked players go straight to changeServer without any dialog.
                        if (player.getLevel() >= 8 && !player.isTradeLocked()) {

                            DimDialogs.showOKDialog(stage, "You cant change servers here", "You need to find a NPC (near bank) to change server.");
                        } else {
                            if (!player.isTradeLocked()) {
                                DimDialogs.showConfirmDialog(stage, "Change server", "Do you really want to change server? \n\n You will need to wait 168 hours to change servers again,\nor 10 minutes to/from Global Server.", new String[]{"Yes", "No"}, new Integer[]{1, 0},
                                        new ConfirmDialogListener<Integer>() {

                                            @Override
                                            public void result(Integer result) {
                                                // 1 is the value mapped to "Yes" in the Integer
                                                // array passed to the dialog above.
                                                if (result == 1) {

                                                    // leaving open PVP for optional PVP is permanent, so ask twice
                                                    if (GameApi.EnchantActions.getCurrentServer().isOpenPvp() && !server.isOpenPvp()) {
                                                        // Players already locked to optional PVP skip the
                                                        // extra permanent-change prompts, because for them
                                                        // the move changes nothing permanent.
                                                        if (!player.isOptionalPvpLocked()) {

                                                            DimDialogs.showConfirmDialog(stage, "Change permanently to Optional PVP?", "Changing to Optional PVP is a PERMANENT action. \nYou will NEVER be able to play in Open PVP Servers. \nDo you really want to change PERMANENTLY to a Optional PVP Server?", new String[]{"Yes", "No"}, new Integer[]{1, 0},
                                                                    new ConfirmDialogListener<Integer>() {

                                                                        @Override
                                                                        public void result(Integer result) {
                                                                            if (result == 1) {
                                                                                // A third step: the change goes through only if the
                                                                                // typed text matches the player's name, ignoring
                                                                                // case.
                                                                                DimDialogs.showInputDialogTop(stage, "Please enter your name to confirm permanently changing to Optional PVP.", null, null,
                                                                                        new InputDialogAdapter() {
                                                                                            @Override
                                                                                            public void finished(String result) {
                                                                                                Gdx.input.setOnscreenKeyboardVisible(false);
                                                                                                // Null, empty or mismatched input only shows a
                                                                                                // warning toast and leaves the server unchanged. The
                                                                                                // on-screen keyboard is hidden first in every case.
                                                                                                if (result != null && !result.isEmpty() && result.equalsIgnoreCase(player.getName())) {
                                                                                                    GameApi.EnchantActions.changeServer(server, null);
                                                                                                } else {
                                                                                                    Toasts.addTipWarning("You need to enter your actual name to confirm.", ShopStyles.shadeColor);
                                                                                                }
                                                                                            }
                                                                                        });
                                                                            }
                                                                        }
                                                                    });
                                                        } else {
                                                            GameApi.EnchantActions.changeServer(server, null);
                                                        }
                                                    } else {
                                                        GameApi.EnchantActions.changeServer(server, null);
                                                    }
                                                }
                                            }
                                        });
                            } else {
                                GameApi.EnchantActions.changeServer(server, null);
                            }
                        }
                        // Runs after whichever branch was taken, so the base ClickListener still
                        // does its own click handling.
                        super.clicked(event, x, y);
                    }
                });
            }

            // The checks go in order, so a global server always lands in the first table even if
            // it is also optional PVP. Servers that are neither optional nor open PVP go under the
            // warning label, and all remaining servers go to the plain open PVP table.
            if (server.isGlobal()) {
                aliveOpenTable.add(changeServer).size(150, 40);
                openLabel.setVisible(true);
                if (countA % 4 == 0) {
                    aliveOpenTable.row();
                }
                ++countA;
            } else if (GameApi.EnchantActions.isOptionalPvp(server)) {
                aliveOptTable.add(changeServer).size(150, 40);
                if (countB % 4 == 0) {
                    aliveOptTable.row();
                }
                ++countB;
            } else if (!server.isOpenPvp()) {
                alivePermList.add(changeServer).size(150, 40);
                if (countD % 4 == 0) {
                    alivePermList.row();
                }
                ++countD;
            } else {
                openTable.add(changeServer).size(150, 40);
                if (countC % 4 == 0) {
                    openTable.row();
                }
                ++countC;
            }


        }

        // Added only after the loop, so each category table already holds its buttons.
        contentTable.add(savePanel).top().expand();
        currentTab = "tableServers";
    }

    /**
     * Sets currentTab before building, which matters when showCurrentTab calls this with a null
     * tab: its later equals checks then see "tableInfo" and do not throw.
     */
    private void showInfo() {
        selectTab(statsButton);
        currentTab = "tableInfo";
        getInfoPanel().build(contentTable);
    }

    private void showStore() {
        selectTab(storeButton);
        currentTab = "tableStore";
        getStorePanel().buildSidebar(contentTable);
    }

    /**
     * Creates a link label and attaches the platform listener. On non-Android platforms that
     * listener is null, which leaves the label's own default click handling in place.
     */
    private LinkLabel createLink(String text, String link) {

        LinkLabel.LinkLabelListener listener = getLinkListener();
        LinkLabel label = new LinkLabel(text, link);
        label.setListener(listener);
        return label;
    }

    /**
     * Maps a sort key, ignoring case, to its button icon. Level uses a named atlas region and
     * every other key uses an item drawable. Any key outside the six returns null.
     */
    private Drawable getSortIcon(String sortKey) {
        if ("Level".equalsIgnoreCase(sortKey)) {
            return new TextureRegionDrawable(Scrolls.getNamedRegion("rankExp"));
        }
        if ("Distance".equalsIgnoreCase(sortKey)) {
            return Scrolls.createCreatureDrawable(Item.SUPREMACY_CROSSBOW);
        }
        if ("Melee".equalsIgnoreCase(sortKey)) {
            return Scrolls.createCreatureDrawable(Item.SUPREMACY_SWORD);
        }
        if ("Shield".equalsIgnoreCase(sortKey)) {
            return Scrolls.createCreatureDrawable(Item.HELL_SHIELD);
        }
        if ("Task".equalsIgnoreCase(sortKey)) {
            return Scrolls.createCreatureDrawable(Item.DWARVIN_SKULL);
        }
        if ("Magic".equalsIgnoreCase(sortKey)) {
            return Scrolls.createCreatureDrawable(Item.SUPREMACY_SPELLBOOK);
        }
        return null;
    }

    /**
     * Builds the "All" or "This" scope button. Each sets globalScope and rebuilds the ranking list
     * right away, so the scope switch is visible on the same click.
     */
    private ImageTextButton createScopeButton(boolean global) {
        ImageTextButton button = Scrolls.createSubmenuButton();

        ClickListener listener;
        if (global) {
            button.setText("All");
            button.getStyle().imageUp = new TextureRegionDrawable(Scrolls.getNamedRegion("rankGlobal"));
            listener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    globalScope = true;
                    refreshRankList();
                }

            };
        } else {
            button.setText("This");
            button.getStyle().imageUp = new TextureRegionDrawable(Scrolls.getNamedRegion("rankServer"));
            listener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    globalScope = false;
                    refreshRankList();
                }

            };
        }
        button.addListener(listener);
        // The icon's minimum size is set after the image is assigned, so it applies to the
        // drawable just created for this button.
        button.getStyle().imageUp.setMinWidth(30f);
        button.getStyle().imageUp.setMinHeight(30f);
        return button;
    }

    /**
     * On Android, link clicks go through the game's linkOpener; elsewhere null is returned.
     */
    private LinkLabel.LinkLabelListener getLinkListener() {
        if (Gdx.app.getType().equals(Application.ApplicationType.Android)) return new LinkLabel.LinkLabelListener() {
            @Override
            public void clicked(String url) {
                MainGame.getInstance().linkOpener.open(url);
            }
        };
        else return null;
    }

    /**
     * The panel getters below all work the same way: build the panel on first use with the current
     * stage, then return the same instance, so panel state survives tab switches.
     */
    private MissionPanel getMissionsPanel() {
        if (missionsTab == null) {
            missionsTab = new MissionPanel(stage);
        }
        return missionsTab;
    }

    private OptionsPanel getOptionsPanel() {
        if (optionsTab == null) {
            optionsTab = new OptionsPanel(stage, this);
        }
        return optionsTab;
    }

    private BackpackMenu getEquipsPanel() {
        if (equipsTab == null) {
            this.equipsTab = new BackpackMenu(stage);
        }
        return equipsTab;
    }

    private OutfitShopWindow getStorePanel() {
        if (storeTab == null) {
            this.storeTab = new OutfitShopWindow(stage);
        }
        return storeTab;
    }

    private StatsPanel getInfoPanel() {
        if (infoTab == null) {
            this.infoTab = new StatsPanel(stage);
        }
        return infoTab;
    }

    /**
     * Creates a sort button for one key. The key is captured by the listener, so clicking sets
     * sortKey to this key and makes this button the highlighted sortButton before the list is
     * rebuilt.
     */
    private ImageTextButton createSortButton(String key) {
        ImageTextButton button = Scrolls.createSubmenuButton();
        button.setText(key);
        button.getStyle().imageUp = getSortIcon(key);
        button.getStyle().imageUp.setMinWidth(20f);
        button.getStyle().imageUp.setMinHeight(20f);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The listener actor is the button this listener was added to, so it is the button
                // that was clicked.
                ImageTextButton clickedButton = (ImageTextButton) event.getListenerActor();
                sortButton = clickedButton;
                sortKey = key;
                refreshRankList();
            }
        });
        return button;
    }

    /**
     * Registers the five consumable coin offers, whose identifiers match the IapButton ids used in
     * showShop, and installs the purchase manager with PurchaseListener as observer. The final
     * true asks gdx-pay to fetch offer information during install. This runs on every showShop.
     */
    private void initPurchaseManager() {
        PurchaseManagerConfig config = new PurchaseManagerConfig();
        Offer offer = new Offer();
        OfferType type = OfferType.CONSUMABLE;
        config.addOffer(offer.setType(type).setIdentifier("coins_100"));
        config.addOffer(new Offer().setType(type).setIdentifier("coins_250"));
        config.addOffer(new Offer().setType(type).setIdentifier("coins_500"));
        config.addOffer(new Offer().setType(type).setIdentifier("coins_750"));
        config.addOffer(new Offer().setType(type).setIdentifier("coins_1500"));
        MainGame.getInstance().purchaseManager.install(new PurchaseListener(), config, true);
    }

    /**
     * The refresh methods below are called from update every frame. Each does work only when its
     * own tab is the current one, and they compare against currentTab directly.
     */
    private void refreshOptions() {
        if (currentTab.equals("tableOptions")) {
            getOptionsPanel().updateControllerBindingLabels();
            getOptionsPanel().updateKeyBindingLabel();
        }
    }

    private void refreshEquips() {
        if (currentTab.equals("tableEquips")) {
            getEquipsPanel().refreshIfReady();
        }
    }

    private void refreshMissions() {
        if (currentTab.equals("tableMissions")) {
            getMissionsPanel().refreshCurrentTab();
        }
    }

    /**
     * Rebuilds the rank list each frame while the rank tab is shown, the player is active for
     * ranking and rankings have loaded. Until rankings load, the list built by showRank keeps
     * showing "Loading..".
     */
    private void refreshRank() {
        if (currentTab.equals("tableRank") && player.isActiveForRank()) {
            if (GameApi.ClientHolder.getRankings() != null)
                refreshRankList();
        }
    }

    private void refreshInfo() {
        if (currentTab.equals("tableInfo")) {
            getInfoPanel().updateValues();
        }
    }

    private void refreshStore() {
        if (currentTab.equals("tableStore")) {
            getStorePanel().onShow();
        }
    }

    /**
     * Fully rebuilds rankTable from the cached rankings for the chosen scope and sort key. With no
     * cached rankings, it asks for a server refresh and shows a loading row. A missing list for
     * the chosen scope leaves rankList null, which gives the same loading row.
     */
    private void refreshRankList() {
        Rankings lists = GameApi.ClientHolder.getRankings();
        int index = 0;

        List<Record> rankList = null;
        if (lists != null) {

            LayerLists serverLists = lists.getServerRankings();
            // The server list is read first and swapped for the global one only when globalScope
            // is set. The matching scope button and the current sort button are highlighted
            // together.
            if (globalScope) {
                serverLists = lists.getGlobalRankings();
                tabMenu.setActiveButtons(allScopeButton, sortButton);
            } else {
                tabMenu.setActiveButtons(serverScopeButton, sortButton);
            }

            if (serverLists != null) {

                // Each sort key selects one of the six lists: Level to front, Distance to middle,
                // Melee to back, Shield to top, Magic to bottom and Task to all. An unmatched key
                // leaves rankList null.
                if ("Level".equals(sortKey)) {
                    rankList = serverLists.getFront();
                }
                if ("Distance".equals(sortKey)) {
                    rankList = serverLists.getMiddle();
                }
                if ("Melee".equals(sortKey)) {
                    rankList = serverLists.getBack();
                }
                if ("Shield".equals(sortKey)) {
                    rankList = serverLists.getTop();
                }

                if ("Magic".equals(sortKey)) {
                    rankList = serverLists.getBottom();
                }
                if ("Task".equals(sortKey)) {
                    rankList = serverLists.getAll();
                }
            }
        } else {
            // refresh data
            GameApi.EnchantActions.refreshServers();
        }

        // clearChildren removes the old rows, and defaults are reapplied before the header cells
        // are added.
        rankTable.clearChildren();
        rankTable.defaults().left().top();


        // The last header reuses sortKey as its title, so the value column is labelled with the
        // current ranking.
        rankTable.add(new VisLabel("#")).width(50).padLeft(20);
        rankTable.add(new VisLabel("Name")).width(400);
        rankTable.add(new VisLabel("Class")).width(150);
        rankTable.add(new VisLabel(sortKey)).expandX().padRight(30).row();

        // Each record gives one row: its 1-based position, display name, class name from getCount,
        // and the ranked value from getTimestamp.
        if (rankList != null) {
            for (Record record : rankList) {
                // The check runs before index is incremented, so a separator goes in before the
                // 11th, 21st and later rows. For example, with index 10 the separator is added and
                // then the row shows "11".
                if (index > 0 && index % 10 == 0) {
                    Scrolls.addSeparatorLayout(rankTable, true, 4);
                }

                index++;
                rankTable.add(new VisLabel("" + index)).padLeft(20);
                // The record value holds the player name. Name, friend and self checks all skip
                // records whose value is null or empty.
                final Label name = new VisLabel(GameApi.ClientHolder.getDisplayName(record.getValue()));
                if (record.getValue() != null && !record.getValue().isEmpty() && GameApi.ClientHolder.findOnlinePlayer(record.getKey()) != null) {
                    name.setColor(Color.YELLOW);
                }
                if (record.getValue() != null && !record.getValue().isEmpty() && GameApi.ClientHolder.findFriend(record.getValue()) != null) {
                    name.setColor(Color.YELLOW);
                }
                // This check comes last, so the player's own row is orange even when the earlier
                // online or friend checks already set yellow.
                if (record.getValue() != null && !record.getValue().isEmpty() && GameApi.ClientHolder.getPlayer().getName() != null && GameApi.ClientHolder.getPlayer().getName().equalsIgnoreCase(record.getValue())) {
                    name.setColor(Color.ORANGE);
                }
                rankTable.add(name);
                // The count field of the record is turned into a class name through
                // CharacterClass.nameForCode.
                rankTable.add(new VisLabel(CharacterClass.nameForCode(record.getCount())));
                rankTable.add(new VisLabel("" + record.getTimestamp())).padRight(30).row();

            }
        } else {
            // An empty cell first puts "Loading.." in the Name column.
            rankTable.add(new VisLabel(""));
            rankTable.add(new VisLabel("Loading..")).row();
        }
        // An empty expanding cell at the end takes up the spare height, which keeps the rows
        // packed at the top of the scroll pane.
        rankTable.add().expandY().row();

    }

    /**
     * Rebuilds whichever tab currentTab names, after show2 has made a new contentTable. A null tab
     * falls back to the stats tab.
     */
    private void showCurrentTab() {
        String tab = currentTab;
        // The tab is read into a local first. showInfo then sets currentTab, so the equals checks
        // below never see null.
        if (tab == null || tab.equals("tableInfo")) {
            showInfo();
        }

        // Each show method sets currentTab to its own key, so only the matching branch runs, and
        // no branch after it matches.
        if (currentTab.equals("tableServers")) {
            showServers();
        }

        if (currentTab.equals("tableOptions")) {
            showOptions();
        }

        if (currentTab.equals("tableStore")) {
            showStore();
        }

        if (currentTab.equals("tableEquips")) {
            showEquips();
        }

        if (currentTab.equals("tableShop")) {
            showShop();
        }

        if (currentTab.equals("tableRank")) {
            showRank();
        }

        if (currentTab.equals("tableMissions")) {
            showMissions();
        }
        if (currentTab.equals("tableCredits")) {
            showCreditsTab();
        }
    }

    /**
     * Called on the render thread after the purchase manager installs or fails to install. It lets
     * each coin button that exists read its state from the manager, then wires and enables the
     * validate button.
     */
    private void refreshIapButtons() {
        try {
            if (coins100Button != null) {
                coins100Button.updateFromManager();
            }
            if (coins250Button != null) {
                coins250Button.updateFromManager();
            }
            if (coins500Button != null) {
                coins500Button.updateFromManager();
            }
            if (coins750Button != null) {
                coins750Button.updateFromManager();
            }
            if (coins1500Button != null) {
                coins1500Button.updateFromManager();
            }
            // Each call adds another listener to the same button. A click starts a restore only
            // when the button is enabled and no validation is already running. The button is then
            // disabled so further clicks do nothing until a new shop build.
            validateButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The validating flag is set before purchaseRestore, so restore callbacks that
                    // arrive later see validation in progress.
                    if (!validateButton.isDisabled() && !GameApi.ClientHolder.isValidatingPurchases()) {
                        GameApi.ClientHolder.setValidatingPurchases(true);
                        MainGame.getInstance().purchaseManager.purchaseRestore();
                        validateButton.setDisabled(true);
                        DimDialogs.showOKDialog(stage, "Processing", "Your last purchases are being validated. Please stay online for some minutes, this may take a while.");
                    } else {
                        validateButton.setDisabled(true);
                    }
                }
            });
            // Created disabled in showShop, the button becomes clickable only here, that is after
            // the manager reports install or install error.
            validateButton.setDisabled(false);
        } catch (Exception ex) {
            // the shop buttons may not exist on the current screen
        }
    }

    /**
     * Creates the guild dialog only if none exists. The instance is kept for update and resize
     * until disposeGuild drops it.
     */
    public void openGuild() {
        if (guildPanel == null)
            guildPanel = new GuildDialog(this, chatPanel, batch);
    }

    /**
     * Shows the tab the menu opens on when none was chosen (see showCurrentTab).
     */
    public void openDefaultTab() {
        showInfo();
    }

    /**
     * Marks the Inventory button selected, because the equips tab uses the button held in
     * spellsButton.
     */
    public void showEquips() {
        selectTab(spellsButton);
        currentTab = "tableEquips";
        getEquipsPanel().build(contentTable);
    }

    /**
     * Rebuilds the rank tab: a TabMenu with two scope buttons, a spacer and six sort buttons, then
     * a scrolling rankTable below it, filled right away by refreshRankList.
     */
    public void showRank() {
        selectTab(rankButton);
        contentTable.clear();
        // Resets the sort so it matches the Level button that becomes sortButton below.
        // globalScope keeps its old value.
        sortKey = "Level";

        tabMenu = new TabMenu(true);
        Table rankTab = new Table();

        allScopeButton = createScopeButton(true);
        serverScopeButton = createScopeButton(false);

        // Only the Level button is kept in a field, because it is the one first highlighted. The
        // other sort buttons are stored in sortButton only when clicked.
        sortButton = createSortButton("Level");

        tabMenu.addButton(allScopeButton, 100);
        tabMenu.addButton(serverScopeButton, 100);
        tabMenu.add().width(50);

        tabMenu.addButton(sortButton, 100);
        tabMenu.addButton(createSortButton("Distance"), 100);
        tabMenu.addButton(createSortButton("Melee"), 100);
        tabMenu.addButton(createSortButton("Shield"), 100);
        tabMenu.addButton(createSortButton("Magic"), 100);
        tabMenu.addButton(createSortButton("Task"), 100);

        tabMenu.addTo(contentTable);
        // Starts with the All scope button highlighted, whatever globalScope currently holds.
        tabMenu.setActiveButtons(allScopeButton, sortButton);

        // The rank table must exist before refreshRankList runs at the end. The scroll pane allows
        // scrolling on both axes, with flick scrolling and scroll bars that stay visible.
        rankTable = new VisTable();
        rankTable.defaults().padBottom(10);
        ScrollPane scroll = new ScrollPane(rankTable, skin, "list");
        scroll.setFlickScroll(true);
        scroll.setFadeScrollBars(false);
        scroll.setScrollingDisabled(false, false);
        rankTab.add(scroll).width(830).height(310).center().padTop(10).row();

        contentTable.add(rankTab);

        currentTab = "tableRank";
        refreshRankList();
    }

    /**
     * Builds the shop tab. Eligibility decides whether coin buttons, a message, and the validate
     * controls appear, and the player's level sets how many coin packs are offered. The purchase
     * manager is installed at the end.
     */
    public void showShop() {
        selectTab(shopButton);
        // Accounts must have been created before this cutoff, which is one day before now, to use
        // the shop.
        Date minCreationDate = DateUtils.subtractDays(new Date(), 1);
        String message;
        boolean canBuy;
        boolean showValidate;
        // All three must hold: level 30 or more, a known creation date, and a creation time
        // strictly before the cutoff. A missing creation date counts as not eligible.
        if (player.getLevel() >= 30 && player.getCreationDate() != null && player.getCreationDate().getTime() < minCreationDate.getTime()) {
            if (!player.isPurchaseAllowed()) {
                message = "There is a 24h interval between purchases. Please wait, You will be able to purchase soon.";
                canBuy = false;
            } else {
                message = null;
                canBuy = true;
            }
            showValidate = true;
        } else {
            message = "You need level 30 and at least 24 hours old account to enable shop.";
            canBuy = false;
            showValidate = false;
        }
        // bigger packs unlock at higher levels
        boolean mediumPacks = canBuy && player.getLevel() >= 70;
        // For example, an eligible level 85 player gets the 100, 250 and 500 packs, while a level
        // 120 player gets all five. An ineligible player gets none, since both flags depend on
        // canBuy.
        boolean largePacks = canBuy && player.getLevel() >= 100;
        contentTable.clear();
        contentTable.add().padTop(20).row();
        Table shopTable = new Table(skin);
        Label infoLabel = new Label("", skin);
        infoLabel.setWrap(true);
        Color textColor = Color.YELLOW;
        infoLabel.setColor(textColor);
        infoLabel.setText("Here you can purchase gems. Notice that during this test state, you can only sell the gems that you have purchased via this screen. Gems can be used to purchase offline training time, outfits and addons, name change, creating guilds and some other usages.\nTo check our refund policy, read carefully our terms and rules.");
        shopTable.add(infoLabel).left().fillX().padBottom(20).colspan(2).row();
        TextButton termsButton = new TextButton("Terms and Rules", skin);
        termsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showTermsDialog();
            }
        });
        termsButton.setColor(textColor);
        shopTable.add(termsButton).size(400, 40).padBottom(10).center();
        TextButton supporterButton = new TextButton("How to become a supporter?", skin);
        supporterButton.setColor(textColor);
        shopTable.add(supporterButton).size(400, 40).padBottom(10).center().row();
        supporterButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                DimDialogs.showOKDialog(stage, "Supporter", "\nA player is considered supporter for 30 days after making any valid Shop Purchases\n\nBeing a supporter may enable additional experimental features, such as:\n - Attack next target by casting attack spells. \n - Experience bonus when your energy points is full. This bonus is also combined with Party bonus.\n - Access to daily bosses.\n - Simple Auto Loot while walking (Gold, Stackables and Pots).\n - Having up to 5 tasks active simultaneously.\n - Repeat tasks up to 3 times without interacting to the NPC.\n - Use Flying Carpet. \n - Controller Integration (Under testing, available only for Android Devices).\n - Enable Charging level Extreme. \n - Simple Session Loot and Supply Analyser \n - Simple Session Damage Input/Output Analyser \n - Faster passive life and mana regeneration.\n - Faster progress at Ancient Training Station.\n - Loose less exp when you die.\n - More space in your Friends and Muted lists.\n");
            }
        });
        // These defaults apply only to cells added after this line, which gives the purchase
        // buttons below uniform sizes and padding.
        shopTable.defaults().uniform().expandX().pad(5, 10, 5, 10);
        supplyDescButton = new TextButton("Process Purchases", skin);
        supplyDescButton.setColor(textColor);
        supplyDescButton.setDisabled(false);
        supplyDescButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameApi.EnchantActions.processPurchases();
                DimDialogs.showOKDialog(stage, "Processing", "Your last purchases are being processed. Please stay online for some minutes, this may take a while.");
            }
        });
        // The coin buttons are used only when IAP support is available and not switched off.
        // Otherwise the app's own store buttons take their place.
        if (IapSupport.isAvailable() && !IapSupport.disabled) {
            if (canBuy) {
                // Every coin button starts disabled. refreshIapButtons later lets each one update
                // from the manager once install finishes.
                shopTable.add(coins100Button = new IapButton(skin, "coins_100")).size(400, 40);
                coins100Button.setDisabled(true);
                shopTable.add(coins250Button = new IapButton(skin, "coins_250")).size(400, 40).row();
                coins250Button.setDisabled(true);
                if (mediumPacks) {
                    shopTable.add(coins500Button = new IapButton(skin, "coins_500")).size(400, 40);
                    coins500Button.setDisabled(true);
                } else {
                    // Packs that are not offered are set to null rather than left from an earlier
                    // build, so refreshIapButtons skips them.
                    coins500Button = null;
                }
                if (largePacks) {
                    shopTable.add(coins750Button = new IapButton(skin, "coins_750")).size(400, 40).row();
                    coins750Button.setDisabled(true);
                    shopTable.add(coins1500Button = new IapButton(skin, "coins_1500")).size(400, 40);
                    coins1500Button.setDisabled(true);
                } else {
                    coins750Button = null;
                    coins1500Button = null;
                }
            } else {
                // An ineligible player gets no coin buttons, and all five fields are cleared so
                // stale buttons from an earlier build are not refreshed.
                coins100Button = null;
                coins250Button = null;
                coins500Button = null;
                coins750Button = null;
                coins1500Button = null;
                Label messageLabel = new Label(message, skin);
                messageLabel.setColor(textColor);
                shopTable.add(messageLabel).colspan(2).row();
            }
            // Process Purchases is shown whether or not the player can buy.
            shopTable.add(supplyDescButton).size(400, 40);
            if (showValidate) {
                shopTable.row();
                Label validateHint = new Label("You can use the Validate Purchases button to check your last purchases.", skin);
                validateHint.setColor(Color.SKY);
                validateHint.setWrap(true);
                validateHint.setAlignment(1);
                shopTable.add(validateHint).center().colspan(2).fillX().row();
                // validateButton is created only for eligible accounts. When it is not created,
                // refreshIapButtons still reaches for it.
                validateButton = new TextButton("Validate Purchases", skin);
                validateButton.setColor(textColor);
                validateButton.setDisabled(true);
                shopTable.add(validateButton).size(400, 40);
            }
        } else {
            // Without IAP support, the shop shows two store buttons from the game instance plus
            // the process button and an empty padding cell.
            TextButton primaryStoreButton = MainGame.getInstance().storeButtons.createPrimaryButton(skin);
            TextButton secondaryStoreButton = MainGame.getInstance().storeButtons.createSecondaryButton(skin);
            shopTable.add(primaryStoreButton).size(400, 40);
            shopTable.add(secondaryStoreButton).size(400, 40).row();
            shopTable.add(supplyDescButton).size(400, 40);
            shopTable.add().size(400, 40);
        }
        contentTable.add(shopTable).top().expand();
        // Installing after the layout is built means the install callbacks find the coin buttons
        // already in place.
        initPurchaseManager();
        currentTab = "tableShop";
    }

    /**
     * Drops the guild dialog reference, so update and resize stop forwarding to it and the next
     * openGuild builds a new one.
     */
    public void disposeGuild() {
        try {
            if (guildPanel != null) {
                guildPanel = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        guildPanel = null;
    }

    /**
     * Drops the terms dialog reference, so the next showTermsDialog builds a new one.
     */
    public void disposeTerms() {
        try {
            if (termsScreen != null) {
                termsScreen = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        termsScreen = null;
    }

    /**
     * Reports enabled exactly while the menu is not marked active.
     */
    @Override
    public boolean isEnabled() {
        return !active;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Clears the active flag after the base dispose runs.
     */
    @Override
    public void dispose() {
        super.dispose();
        active = false;
    }

    /**
     * Per-frame refresh: runs the base update, refreshes only the current tab's content, then
     * updates any open child dialogs.
     */
    @Override
    public void update() {
        super.update();

        refreshInfo();
        refreshMissions();
        refreshEquips();
        refreshRank();
        refreshStore();
        refreshOptions();


        if (guildPanel != null) {
            guildPanel.update();
        }

        if (termsScreen != null) {
            termsScreen.update();
        }
    }


    /**
     * Opens the menu. It needs a logged-in player; with none it returns before the base show2 and
     * builds nothing. Otherwise it creates the 960x576 dialog, the tab bar and a fresh content
     * table, then restores the last tab.
     */
    @Override
    public void show2() {
        player = GameApi.ClientHolder.getPlayer();
        // The player is cached here for the shop and server checks, and it is refreshed on every
        // show.
        if (player == null) {
            return;
        }
        super.show2();

        Table topTable = showTopDialog("Menu", 960, 576, false, false, this, false, true);
        stage.addActor(topTable);


        spellsButton = new TextButton("Inventory", skin, "bar-btn-menu");
        spellsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showEquips();
            }
        });

        optionsButton = new TextButton("Options", skin, "bar-btn-menu");
        optionsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showOptions();
            }
        });

        creditsButton = new TextButton("Credits", skin, "bar-btn-menu");
        creditsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showCreditsTab();
            }
        });

        serversButton = new TextButton("Servers", skin, "bar-btn-menu");
        serversButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showServers();
            }
        });

        statsButton = new TextButton("Stats", skin, "bar-btn-menu");
        statsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showInfo();
            }
        });

        tasksButton = new TextButton("Tasks", skin, "bar-btn-menu");
        tasksButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showMissions();
            }
        });

        storeButton = new TextButton("Store", skin, "bar-btn-menu");
        storeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showStore();
            }
        });

        shopButton = new TextButton("Shop", skin, "bar-btn-menu");
        shopButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showShop();
            }
        });


        // Guild has no tab content and no field. It opens a separate dialog and does not go
        // through selectTab.
        TextButton guildButton = new TextButton("Guild", skin, "bar-btn-menu");
        guildButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                openGuild();
                // Unchecks itself after the click, so the toggle-style button never stays
                // highlighted like a tab.
                guildButton.setChecked(false);
            }
        });

        rankButton = new TextButton("Rank", skin, "bar-btn-menu");
        rankButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showRank();
            }
        });

        // Five tab buttons per row in two rows. Growing cells with negative side padding make the
        // buttons overlap slightly and fill the bar.
        Table menu = new Table(skin);
        menu.setBackground("bar-menu-10p");
        menu.defaults().growX().height(50).space(0);
        menu.add(statsButton).top().center().pad(0, -10, 0, -10);
        menu.add(spellsButton).top().center().pad(0, -10, 0, -10);
        menu.add(tasksButton).top().center().pad(0, -10, 0, -10);
        menu.add(storeButton).top().center().pad(0, -10, 0, -10);
        menu.add(shopButton).top().center().pad(0, -10, 0, -10);
        menu.row();
        menu.add(optionsButton).top().center().pad(0, -10, 0, -10);
        menu.add(rankButton).top().center().pad(0, -10, 0, -10);
        menu.add(serversButton).top().center().pad(0, -10, 0, -10);
        menu.add(guildButton).top().center().pad(0, -10, 0, -10);
        menu.add(creditsButton).top().center().pad(0, -10, 0, -10);

        topTable.add(menu).top().growX().height(100);
        topTable.row();

        // A new content table is made on every show, so tab builders always fill the table that is
        // currently attached.
        contentTable = new Table();
        topTable.add(contentTable).top().expand().growX();
        // Must run after contentTable and all tab buttons exist, because every show method selects
        // a button and fills contentTable.
        showCurrentTab();


    }

    /**
     * Keeps one tab button checked at a time: the previous selection is unchecked before the new
     * one is stored and checked.
     */
    public void selectTab(TextButton button) {
        if (selectedButton != null) {
            selectedButton.setChecked(false);
        }
        selectedButton = button;
        button.setChecked(true);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The terms dialog, created on demand by showTermsDialog and forwarded update and resize calls
     * while set.
     */
    private AgreementDialog termsScreen;

    /**
     * Builds the terms dialog only if none is open; further calls do nothing until disposeTerms
     * clears it.
     */
    public void showTermsDialog() {
        if (termsScreen == null) {
            termsScreen = new AgreementDialog(this, true, batch);
        }
    }

    /**
     * Forwards the new size to child dialogs that exist, after the base dialog resizes.
     */
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        if (guildPanel != null) {
            guildPanel.resize(width, height);
        }
        if (termsScreen != null) {
            termsScreen.resize(width, height);
        }
    }

    /**
     * Observer registered by initPurchaseManager. Callbacks that touch widgets or preferences are
     * posted to the render thread with Gdx.app.postRunnable, because scene2d widgets should only
     * change there.
     */
    public class PurchaseListener implements PurchaseObserver {

        /**
         * Private constructor: only this menu creates instances, inside initPurchaseManager.
         */
        private PurchaseListener() {
        }

        /**
         * A successful install refreshes the coin buttons so they can reflect the manager's state.
         */
        @Override
        public void handleInstall() {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    refreshIapButtons();
                }
            });
        }

        @Override
        public void handleRestoreError(Throwable e) {
        }

        @Override
        public void handlePurchaseCanceled() {
        }

        /**
         * A failed install triggers the same refresh, which still enables the validate button.
         */
        @Override
        public void handleInstallError(Throwable e) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    refreshIapButtons();
                }
            });
        }

        @Override
        public void handlePurchaseError(Throwable e) {
        }

        /**
         * A completed purchase is stored the same way as a restored one.
         */
        @Override
        public void handlePurchase(final Transaction record) {
            recordPurchase(record, false);
        }

        /**
         * Each restored transaction is recorded. A null or empty restore result instead resets the
         * client's purchase state.
         */
        @Override
        public void handleRestore(Transaction[] records) {
            if (records != null && records.length > 0) {
                for (Transaction record : records) {
                    recordPurchase(record, true);
                }
            } else {
                GameApi.ClientHolder.resetPurchases();
            }
        }

        /**
         * Stores a purchased transaction's data in the "purchasesPreferences" store, keyed by its
         * offer identifier, and flushes it to disk. Transactions not marked purchased are ignored.
         */
        public void recordPurchase(final Transaction record, boolean restored) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (record.isPurchased()) {
                        String sku = record.getIdentifier();
                        Preferences pref = Gdx.app.getPreferences("purchasesPreferences");
                        // A key whose boolean read is already true is left untouched, so only keys
                        // that read false get the transaction data written.
                        if (pref != null && !pref.getBoolean(sku)) {
                            pref.putString(sku, record.getTransactionData());
                            pref.flush();
                        }
                    }
                }
            });
        }
    }
}
