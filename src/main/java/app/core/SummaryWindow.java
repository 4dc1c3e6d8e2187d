/*
 * Builds and refreshes a summary dialog with five top-level tabs (Session, Party, Inventory, Hunt
 * Assist., Notifications), each drawn into the shared contentTable by its own build method. show2
 * fetches the active player once per showing and calls buildSummaryWindow, which reopens the tab
 * remembered in the static currentPage. On each update the window polls the player's dirty flags
 * and rebuilds or relabels only the visible tab. The party and session tabs merge per-element
 * damage and per-item loot and supply counts, value the items, and derive totals, shares, balances
 * and per-second or per-hour rates. Party and session details are limited to supporters, and the
 * inventory tab pages a count-sorted item grid.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.TabMenu;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.badlogic.gdx.utils.Array;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SummaryWindow extends BaseDialog {
    /**
     * Static, so the Detailed checkbox state survives closing and reopening the window. When true,
     * the party Loot and Damage views list each member under their own name instead of one merged
     * list.
     */
    private static boolean detailedMode;
    /**
     * Static key of the last party subtab drawn, read by refreshPartyTab. Any value other than the
     * info and loot keys, null included, falls back to the overview.
     */
    private static String activeTab;
    /**
     * Static key of the last session subtab. buildSessionTab shows the damage view only for
     * "tableSessionInfo" and the loot view otherwise, including when this is null.
     */
    private static String sessionActiveTab;
    /**
     * Static key of the visible top-level tab. update uses it to decide which dirty flags to act
     * on, and buildSummaryWindow uses it to reopen on the same tab.
     */
    private static String currentPage;
    private TextButton partyButton;
    private TextButton lootButton;
    private TextButton damageButton;
    /**
     * Created once by buildSessionTab and reused; each session subtab clears it and fills it
     * again.
     */
    private Table sessionContent;
    /**
     * Created once by buildPartySummaryTab and reused; each party subtab clears it before
     * addSupporterNotice appends the header.
     */
    private Table partyContent;
    private final GameHud owner;
    /**
     * Active player fetched in show2. Every tab reads its stats, inventory and notifications from
     * here, so it must be set before any build method runs.
     */
    private Player dataSource;
    /**
     * Holds whichever top-level tab is built. The inventory, notification, party and session
     * builders clear it first, and the hunt assistant builds into it.
     */
    private Table contentTable;

    public SummaryWindow(GameHud gameHud, Batch renderBatch) {
        this.owner = gameHud;
        this.batch = renderBatch;
    }

    /**
     * Draws the party damage view into partyContent: per-element dealt and received damage, their
     * totals, and per-second rates over the longest member duration. In aggregated mode all
     * members are merged into two maps and listed once. In detailed mode each member gets a yellow
     * name header followed by their own rows.
     */
    private void showSessionInfoTab() {
        partyMenu.setActiveButton(damageButton);
        Table leftCol = new Table();
        Table rightCol = new Table();
        // partyContent must be cleared before addSupporterNotice appends the header row. That
        // method returns true for non-supporters, and nothing else is drawn for them.
        partyContent.clear();
        if (this.addSupporterNotice()) {
            return;
        }
        Table dealtDamageSubtable = new Table();
        ScrollPane scrollPaneDealtDamage = new ScrollPane(dealtDamageSubtable, skin, "list");
        leftCol.add(new Label("Dealt Damage", this.skin)).top().left().padLeft(10f).expandX().row();
        scrollPaneDealtDamage.setFlickScroll(true);
        scrollPaneDealtDamage.setFadeScrollBars(false);
        scrollPaneDealtDamage.setScrollingDisabled(false, false);
        leftCol.add(scrollPaneDealtDamage).center().top().colspan(5).width(400).height(190).pad(10).row();
        rightCol.add(new Label("Received Damage", this.skin)).top().left().padLeft(10f).expandX().row();
        Table receivedDamageSubtable = new Table();
        ScrollPane scrollPaneReceivedDamage = new ScrollPane(receivedDamageSubtable, this.skin, "list");
        scrollPaneReceivedDamage.setFlickScroll(true);
        scrollPaneReceivedDamage.setFadeScrollBars(false);
        scrollPaneReceivedDamage.setScrollingDisabled(false, false);
        rightCol.add(scrollPaneReceivedDamage).center().top().colspan(5).width(400).height(190).pad(10).row();
        long maxDuration = 0;
        long totalDamageDealt = 0;
        long totalDamageReceived = 0;
        List<SessionEntry> sessionEntries = this.dataSource.getSessionEntries();
        if (sessionEntries != null) {
            Map<Element, Integer> totalDealtDamage = new HashMap<>();
            Map<Element, Integer> totalReceivedDamage = new HashMap<>();
            for (SessionEntry entry : sessionEntries) {
                mergeDamage(totalDealtDamage, entry.getDamageDealt());
                mergeDamage(totalReceivedDamage, entry.getDamageReceived());
                // In detailed mode the maps hold only this entry's damage, because they are
                // emptied at the end of each iteration. Collecting them here therefore yields one
                // member's list, and that member's totals are added to the running sums.
                if (detailedMode) {
                    Array<DamageEntry> dealtItems = new Array<>();
                    Array<DamageEntry> receivedItems = new Array<>();
                    long entryReceivedTotal = collectDamageEntries(totalReceivedDamage, receivedItems);
                    long entryDealtTotal = collectDamageEntries(totalDealtDamage, dealtItems);
                    totalDamageReceived += entryReceivedTotal;
                    totalDamageDealt += entryDealtTotal;
                    if (!dealtItems.isEmpty()) {
                        Label nameLabelDealt = new Label(GameApi.ClientHolder.getDisplayName(entry.getName()), skin);
                        nameLabelDealt.setColor(Color.YELLOW);
                        dealtDamageSubtable.add(nameLabelDealt).top().left().expandX().width(200).row();
                        fillDamageRows(dealtDamageSubtable, entryDealtTotal, entry.getDuration(), dealtItems);
                        Scrolls.addSeparatorLayout(dealtDamageSubtable, true, 4);
                    }
                    if (!receivedItems.isEmpty()) {
                        Label nameLabelReceived = new Label(GameApi.ClientHolder.getDisplayName(entry.getName()), skin);
                        nameLabelReceived.setColor(Color.YELLOW);
                        receivedDamageSubtable.add(nameLabelReceived).top().left().expandX().width(200).row();
                        fillDamageRows(receivedDamageSubtable, entryReceivedTotal, entry.getDuration(), receivedItems);
                        Scrolls.addSeparatorLayout(receivedDamageSubtable, true, 4);
                    }
                    // Emptying the maps keeps the next member's list from including this one's
                    // damage. In aggregated mode the maps are left to accumulate across all
                    // entries.
                    totalDealtDamage.clear();
                    totalReceivedDamage.clear();
                }
                // The longest member duration serves as the party duration for the aggregated rows
                // and for both overall rates.
                if (maxDuration < entry.getDuration()) {
                    maxDuration = entry.getDuration();
                }
            }
            // Aggregated mode collects the merged maps once, and those totals replace the zero
            // starting values. Both tables use maxDuration for their per-second column.
            if (!detailedMode) {
                Array<DamageEntry> dealtItems = new Array<>();
                Array<DamageEntry> receivedItems = new Array<>();
                totalDamageReceived = collectDamageEntries(totalReceivedDamage, receivedItems);
                totalDamageDealt = collectDamageEntries(totalDealtDamage, dealtItems);
                fillDamageRows(dealtDamageSubtable, totalDamageDealt, maxDuration, dealtItems);
                fillDamageRows(receivedDamageSubtable, totalDamageReceived, maxDuration, receivedItems);
            }
        }
        // A trailing growY cell pushes the rows to the top of each scroll pane.
        dealtDamageSubtable.add().growY().row();
        receivedDamageSubtable.add().growY().row();
        leftCol.row();
        leftCol.add(new Label("Total Dealt Damage: " + TimeFormat.formatNumber(totalDamageDealt), this.skin)).top().right().padRight(10f).expandX().row();
        rightCol.row();
        rightCol.add(new Label("Total Received Damage: " + TimeFormat.formatNumber(totalDamageReceived), this.skin)).right().padRight(10f).expandX().row();
        String dealtDamagePerSec;
        String receivedDamagePerSec;
        // Rates divide by the longest member duration; for example, 9,000 dealt over 300 seconds
        // shows 30/s. A zero duration, which includes having no entries, shows 0/s instead of
        // dividing.
        float effectiveDuration = maxDuration;
        if (effectiveDuration > 0) {
            dealtDamagePerSec = TimeFormat.formatNumber((int) (totalDamageDealt / effectiveDuration)) + "/s";
            receivedDamagePerSec = TimeFormat.formatNumber((int) (totalDamageReceived / effectiveDuration)) + "/s";
        } else {
            dealtDamagePerSec = "0/s";
            receivedDamagePerSec = "0/s";
        }
        leftCol.add(new Label("Dealt Damage Rate: " + dealtDamagePerSec, this.skin)).padRight(10f).padTop(10f).right().expandX().row();
        rightCol.add(new Label("Received Damage Rate: " + receivedDamagePerSec, this.skin)).padRight(10f).padTop(10f).right().expandX().row();
        // Final layout row: the dealt column, a vertical separator, then the received column, all
        // below the header added by addSupporterNotice.
        this.partyContent.add(leftCol).top().left().padRight(20f).width(400);
        Scrolls.addSeparator(this.partyContent, false);
        this.partyContent.add(rightCol).top().left().padLeft(20f).width(400).row();
        // Recorded so that refreshPartyTab and later rebuilds return to this subtab.
        activeTab = "tableSessionInfo";
    }

    /**
     * Draws the party loot view: supply and loot item lists with gold values, their totals, the
     * balance of loot minus supply, and a gold-per-hour rate over the longest member duration.
     * Detailed and aggregated modes behave as in the damage view, with maps emptied after each
     * member in detailed mode.
     */
    private void showSessionLootTab() {
        partyMenu.setActiveButton(lootButton);
        long totalLootValue = 0;
        long totalSupplyValue = 0;
        long maxDuration = 0;
        this.partyContent.clear();
        Table supplyCol = new Table();
        Table lootCol = new Table();
        if (this.addSupporterNotice()) {
            return;
        }
        Table supplySubtable = new Table();
        ScrollPane supplyScrollPane = new ScrollPane(supplySubtable, this.skin, "list");
        supplyScrollPane.setFlickScroll(true);
        supplyScrollPane.setFadeScrollBars(false);
        supplyScrollPane.setScrollingDisabled(false, false);
        supplyCol.add(new Label("Supply", this.skin)).top().left().padLeft(10f).expandX().row();
        supplyCol.add(supplyScrollPane).center().top().colspan(5).width(400).height(190).pad(10).row();
        Table lootSubtable = new Table();
        ScrollPane lootScrollPane = new ScrollPane(lootSubtable, this.skin, "list");
        lootScrollPane.setFlickScroll(true);
        lootScrollPane.setFadeScrollBars(false);
        lootScrollPane.setScrollingDisabled(false, false);
        lootCol.add(new Label("Loots", this.skin)).top().left().padLeft(10f).expandX().row();
        lootCol.add(lootScrollPane).center().top().colspan(5).width(400).height(190).pad(10).row();
        List<SessionEntry> sessionEntries = this.dataSource.getSessionEntries();
        if (sessionEntries != null) {
            Map<Item, Integer> totalLootItems = new HashMap<>();
            Map<Item, Integer> totalSupplyItems = new HashMap<>();
            for (SessionEntry entry : sessionEntries) {
                mergeLoot(totalLootItems, entry.getLootItems());
                mergeLoot(totalSupplyItems, entry.getSupplyItems());
                // Loot is valued through the estimate-capable path (flag true) and supply through
                // stored values only (flag false); see collectLootEntries.
                if (detailedMode) {
                    Array<LootEntry> lootEntries = new Array<>();
                    Array<LootEntry> supplyEntries = new Array<>();
                    long sessionTotal = collectLootEntries(totalLootItems, lootEntries, true);
                    long sessionSupplyTotal = collectLootEntries(totalSupplyItems, supplyEntries, false);
                    totalLootValue += sessionTotal;
                    totalSupplyValue += sessionSupplyTotal;
                    if (!supplyEntries.isEmpty()) {
                        Label supplyLabel = new Label(GameApi.ClientHolder.getDisplayName(entry.getName()), skin);
                        supplyLabel.setColor(Color.YELLOW);
                        supplySubtable.add(supplyLabel).top().left().expandX().width(200).row();
                        fillLootRows(supplySubtable, sessionSupplyTotal, supplyEntries);
                        Scrolls.addSeparatorLayout(supplySubtable, true, 4);
                    }
                    if (!lootEntries.isEmpty()) {
                        Label lootLabel = new Label(GameApi.ClientHolder.getDisplayName(entry.getName()), skin);
                        lootLabel.setColor(Color.YELLOW);
                        lootSubtable.add(lootLabel).top().left().expandX().width(200).row();
                        fillLootRows(lootSubtable, sessionTotal, lootEntries);
                        Scrolls.addSeparatorLayout(lootSubtable, true, 4);
                    }
                    totalLootItems.clear();
                    totalSupplyItems.clear();
                }
                if (maxDuration < entry.getDuration()) {
                    maxDuration = entry.getDuration();
                }
            }
            // Aggregated mode adds its single collection to totals that are still zero, because
            // the detailed branch never ran.
            if (!detailedMode) {
                Array<LootEntry> lootEntries = new Array<>();
                Array<LootEntry> supplyEntries = new Array<>();
                totalLootValue += collectLootEntries(totalLootItems, lootEntries, true);
                totalSupplyValue += collectLootEntries(totalSupplyItems, supplyEntries, false);
                fillLootRows(supplySubtable, totalSupplyValue, supplyEntries);
                fillLootRows(lootSubtable, totalLootValue, lootEntries);
            }
        }
        supplyCol.add(new Label("Total Supply: " + TimeFormat.formatNumber(totalSupplyValue) + " Gold", this.skin)).padRight(10f).right().expandX().row();
        lootCol.add(new Label("Total Loot: " + TimeFormat.formatNumber(totalLootValue) + " Gold", this.skin)).padRight(10f).right().expandX().row();
        // The balance turns scarlet when supply outweighs loot, and the same colour is reused for
        // the rate label below.
        long balance = totalLootValue - totalSupplyValue;
        Label balanceLabel = new Label("Balance: " + TimeFormat.formatNumber(balance) + " Gold", this.skin);
        Color color = Color.GREEN;
        if (balance < 0) {
            color = Color.SCARLET;
        }

        balanceLabel.setColor(color);
        supplyCol.add(balanceLabel).padRight(10f).padTop(10f).right().expandX().row();
        // Seconds are converted to hours. For example, a balance of 5,000 with a longest duration
        // of 1,800 s is 0.5 h and shows 10,000 Gold/h. A zero duration keeps the 0 Gold/h default.
        float maxDurationHours = maxDuration / 60.0F / 60.0F;
        String balanceRate = "0 Gold/h";
        if (maxDurationHours > 0) {
            balanceRate = TimeFormat.formatNumber((int) (balance / maxDurationHours)) + " Gold/h";
        }

        Label balanceRateLabel = new Label("Balance Rate: " + balanceRate, this.skin);
        balanceRateLabel.setColor(color);
        lootCol.add(balanceRateLabel).padRight(10f).padTop(10f).right().expandX().row();
        supplySubtable.add().growY().row();
        lootSubtable.add().growY().row();
        this.partyContent.add(supplyCol).top().left().padRight(20f).width(400);
        Scrolls.addSeparator(this.partyContent, false);
        this.partyContent.add(lootCol).top().left().padLeft(20f).width(400).row();
        activeTab = "tableSessionLoot";
    }

    /**
     * Draws the party overview. For each member it builds one CounterSet holding loot value
     * (addUpdateTime), supply value (addFrameTime), dealt damage (addGcTime), loot minus supply
     * (setPeak) and duration (setTotal). It then fills the member table and adds party-wide totals
     * below it.
     */
    private void showPartyOverviewTab() {
        partyMenu.setActiveButton(overviewButton);
        partyContent.clear();
        Table overviewPanel = new Table();
        Table lootPanel = new Table();
        Table supplyPanel = new Table();
        if (addSupporterNotice()) {
            return;
        }
        Table membersTable = new Table(skin);
        ScrollPane membersScrollPane = new ScrollPane(membersTable, skin, "list");
        membersScrollPane.setFlickScroll(true);
        membersScrollPane.setFadeScrollBars(false);
        membersScrollPane.setScrollingDisabled(false, false);
        overviewPanel.add(new Label("Overview", skin)).top().left().growX().row();
        overviewPanel.add(membersScrollPane).center().top().growX().height(190).padBottom(10).padTop(10).row();
        long maxDuration = 0;
        long totalLootValue = 0;
        long totalSupplyValue = 0;
        long totalDamageValue = 0;
        long averageProfit = 0;
        List<SessionEntry> sessionEntries = dataSource.getSessionEntries();
        if (sessionEntries != null) {
            Array<CounterSet> memberStats = new Array<>();
            for (SessionEntry entry : sessionEntries) {
                CounterSet statSet = new CounterSet();
                statSet.setName(entry.getName());
                // Loot follows the NPC-price setting, while supply uses stored values, matching
                // how the loot and supply views value items.
                for (Map.Entry<Item, Integer> lootEntry : entry.getLootItems().entrySet()) {
                    long itemValue = ValueCalculator.computeValue(lootEntry.getKey(),
                            lootEntry.getValue(),
                            Toasts.getSettings().showNPCValuesAtSummary.get());
                    statSet.addUpdateTime(itemValue);
                }
                for (Map.Entry<Item, Integer> lootEntry : entry.getSupplyItems().entrySet()) {
                    long itemValue = ValueCalculator.computeStoredValue(lootEntry.getKey(), lootEntry.getValue());
                    statSet.addFrameTime(itemValue);
                }
                for (Map.Entry<Element, Integer> damageEntry : entry.getDamageDealt().entrySet()) {
                    statSet.addGcTime(damageEntry.getValue());
                }
                // Peak holds the member's own balance; fillMemberRows compares it against the even
                // share.
                statSet.setPeak(statSet.getUpdateTime() - statSet.getFrameTime());
                statSet.setTotal(entry.getDuration());
                memberStats.add(statSet);
                totalLootValue += statSet.getUpdateTime();
                totalSupplyValue += statSet.getFrameTime();
                totalDamageValue += statSet.getGcTime();
                if (maxDuration < entry.getDuration()) {
                    maxDuration = entry.getDuration();
                }
            }
            if (!memberStats.isEmpty()) {
                // Average profit is the party balance divided by the member count using long
                // division; for example, a balance of 301 over 2 members gives 150.
                averageProfit = !memberStats.isEmpty() ? (totalLootValue - totalSupplyValue) / memberStats.size : 0L;
                fillMemberRows(membersTable, memberStats, totalLootValue, totalSupplyValue, totalDamageValue);
            }
        }
        // lootPanel, the left column, receives the supply total and the balance. supplyPanel, the
        // right column, receives the loot total and the per-member figure.
        lootPanel.add(new Label("Total Supply: " + TimeFormat.formatNumber(totalSupplyValue) + " Gold", skin))
                .right().expandX().row();
        supplyPanel.add(new Label("Total Loot: " + TimeFormat.formatNumber(totalLootValue) + " Gold", skin))
                .right().expandX().row();
        long balanceValue = totalLootValue - totalSupplyValue;
        Label balanceLabel = new Label("Balance: " + TimeFormat.formatNumber(balanceValue) + " Gold", skin);
        Color balanceColor = Color.GREEN;
        if (balanceValue < 0) {
            balanceColor = Color.SCARLET;
        }
        balanceLabel.setColor(balanceColor);
        lootPanel.add(balanceLabel).padTop(10).right().expandX().row();
        float maxDurationHours = maxDuration / 60.0F / 60.0F;
        if (maxDurationHours > 0) {
            TimeFormat.formatNumber((int) (balanceValue / maxDurationHours));
        }
        // Although labelled Balance, this shows averageProfit, which is the same even share the
        // member table uses.
        Label balanceRateLabel = new Label("Balance: " + TimeFormat.formatNumber(averageProfit) + "/member", skin);
        balanceRateLabel.setColor(balanceColor);
        supplyPanel.add(balanceRateLabel).padTop(10).right().expandX().row();
        membersTable.add().growY().row();
        // The overview spans all three cells (left panel, separator, right panel) of the row
        // beneath it.
        partyContent.add(overviewPanel).top().left().growX().colspan(3).row();
        partyContent.add(lootPanel).top().left().padRight(20).width(400);
        Scrolls.addSeparator(partyContent, false);
        partyContent.add(supplyPanel).top().left().padLeft(20).width(400).row();
        activeTab = "tableSessionOverview";
    }

    /**
     * Draws the personal session damage view from the player's session stats. It adds a header
     * with duration, exp and exp rate, then dealt and received per-element lists with per-second
     * and percentage columns. Rows are filled inline here rather than through fillDamageRows.
     */
    private void showSessionInfoContent() {
        sessionMenu.setActiveButton(sessionDamageButton);
        Table leftCol = new Table();
        Table rightCol = new Table();
        this.sessionContent.clear();
        Table headerTable = new Table();
        // 8 = left alignment
        sessionDurationLabel.setAlignment(8);
        sessionExpLabel.setAlignment(8);
        sessionExpRateLabel.setAlignment(8);
        // An empty first cell shifts the three labels right by one 200-wide column.
        headerTable.add().center().width(200);
        headerTable.add(sessionDurationLabel).center().width(200);
        headerTable.add(sessionExpLabel).center().width(200);
        headerTable.add(sessionExpRateLabel).center().width(200);
        this.sessionContent.add(headerTable).colspan(3).center().row();
        Scrolls.addSeparatorLayout(sessionContent, true, 3);
        this.sessionContent.add().colspan(3).padTop(10).row();
        // Non-supporters get only the header and a notice.
        if (!this.dataSource.isSupporter()) {
            this.sessionContent.add(new Label("This feature is only available for supporters.", this.skin)).colspan(3).center();
            return;
        }
        Table diff = new Table();
        ScrollPane scrollPane = new ScrollPane(diff, this.skin, "list");
        leftCol.add(new Label("Dealt Damage", this.skin)).top().left().padLeft(10f).expandX().row();
        scrollPane.setFlickScroll(true);
        scrollPane.setFadeScrollBars(false);
        scrollPane.setScrollingDisabled(false, false);
        leftCol.add(scrollPane).center().top().colspan(5).width(400).height(190).pad(10).row();
        long totalDamageDealt = 0;
        Array<DamageEntry> dealtItems = new Array<>();
        for (Map.Entry<Element, Integer> entry : this.dataSource.getSessionStats().getDamageDealt().entrySet()) {
            Integer dmgVal = entry.getValue();
            // Null amounts count as zero. Zero entries still get a row here, unlike in
            // collectDamageEntries, which drops them.
            if (dmgVal == null) {
                dmgVal = 0;
            }
            dealtItems.add(new DamageEntry(entry.getKey(), dmgVal));
            totalDamageDealt += dmgVal;
        }
        // Sorted by DamageEntry's own ordering; the received list below is sorted the same way.
        dealtItems.sort();
        long totalDamageReceived = 0;
        Array<DamageEntry> receivedItems = new Array<>();
        for (Map.Entry<Element, Integer> entry : this.dataSource.getSessionStats().getDamageReceived().entrySet()) {
            Integer dmgVal = entry.getValue();
            if (dmgVal == null) {
                dmgVal = 0;
            }
            receivedItems.add(new DamageEntry(entry.getKey(), dmgVal));
            totalDamageReceived += dmgVal;
        }
        receivedItems.sort();

        for (DamageEntry ent : dealtItems) {
            diff.add(new Label(ent.getElement().name, this.skin)).top().left().expandX().width(200);
            diff.add(new Label(TimeFormat.formatNumber(ent.getAmount()), this.skin)).top().right().expandX();
            // Per-second uses whole-number division, so 1,000 damage over 30 s shows 33/s. A zero
            // duration shows 0/s.
            if (this.dataSource.getSessionStats().getDuration() > 0) {
                diff.add(new Label(TimeFormat.formatNumber(ent.getAmount() / this.dataSource.getSessionStats().getDuration()) + "/s", this.skin)).top().right().expandX();
            } else {
                diff.add(new Label("0/s", this.skin)).top().right().expandX();
            }
            if (totalDamageDealt > 0) {
                // Share of the total, truncated: 250 of 1,000 shows 25%. A zero total shows 0%.
                diff.add(new Label(TimeFormat.formatNumber((int) ((float) ent.getAmount() / totalDamageDealt * 100f)) + "%", this.skin)).top().right().expandX();
            } else {
                diff.add(new Label("0%", this.skin)).top().right().expandX();
            }
            diff.row();
        }
        rightCol.add(new Label("Received Damage", this.skin)).top().left().padLeft(10f).expandX().row();
        Table cost = new Table();
        ScrollPane scrollPane2 = new ScrollPane(cost, this.skin, "list");
        scrollPane2.setFlickScroll(true);
        scrollPane2.setFadeScrollBars(false);
        scrollPane2.setScrollingDisabled(false, false);
        rightCol.add(scrollPane2).center().top().colspan(5).width(400).height(190).pad(10).row();

        for (DamageEntry ent : receivedItems) {
            cost.add(new Label(ent.getElement().name, this.skin)).top().left().expandX().width(200);
            cost.add(new Label(TimeFormat.formatNumber(ent.getAmount()), this.skin)).top().right().expandX();
            if (this.dataSource.getSessionStats().getDuration() > 0) {
                cost.add(new Label(TimeFormat.formatNumber(ent.getAmount() / this.dataSource.getSessionStats().getDuration()) + "/s", this.skin)).top().right().expandX();
            } else {
                cost.add(new Label("0/s", this.skin)).top().right().expandX();
            }
            if (totalDamageReceived > 0) {
                cost.add(new Label(TimeFormat.formatNumber((int) ((float) ent.getAmount() / totalDamageReceived * 100f)) + "%", this.skin)).top().right().expandX();
            } else {
                cost.add(new Label("0%", this.skin)).top().right().expandX();
            }
            cost.row();
        }

        diff.add().growY().row();
        cost.add().growY().row();
        leftCol.row();
        leftCol.add(new Label("Total Dealt Damage: " + TimeFormat.formatNumber(totalDamageDealt), this.skin)).top().right().padRight(10f).expandX().row();
        rightCol.row();
        rightCol.add(new Label("Total Received Damage: " + TimeFormat.formatNumber(totalDamageReceived), this.skin)).right().padRight(10f).expandX().row();

        String dealtDamagePerSec;
        String receivedDamagePerSec;
        // The player's own session duration, not a party duration, drives both rates.
        float dealtDamageRate = (float) this.dataSource.getSessionStats().getDuration();
        if (dealtDamageRate > 0) {
            dealtDamagePerSec = TimeFormat.formatNumber((int) (totalDamageDealt / dealtDamageRate)) + "/s";
            receivedDamagePerSec = TimeFormat.formatNumber((int) (totalDamageReceived / dealtDamageRate)) + "/s";
        } else {
            dealtDamagePerSec = "0/s";
            receivedDamagePerSec = "0/s";
        }
        leftCol.add(new Label("Dealt Damage Rate: " + dealtDamagePerSec, this.skin)).padRight(10f).padTop(10f).right().expandX().row();
        rightCol.add(new Label("Received Damage Rate: " + receivedDamagePerSec, this.skin)).padRight(10f).padTop(10f).right().expandX().row();
        this.sessionContent.add(leftCol).top().left().padRight(20f).width(400);
        Scrolls.addSeparator(this.sessionContent, false);
        this.sessionContent.add(rightCol).top().left().padLeft(20f).width(400).row();
        // Recorded so that buildSessionTab reopens this subtab.
        sessionActiveTab = "tableSessionInfo";
    }

    /**
     * Draws the personal session loot view. It lists supply and loot items with unit value, count
     * and share of their total, then adds the totals, the loot-minus-supply balance and a
     * gold-per-hour rate over the session duration.
     */
    private void showSessionLootContent() {
        sessionMenu.setActiveButton(sessionLootButton);
        this.sessionContent.clear();
        Table supplyCol = new Table();
        Table lootCol = new Table();
        Table headerTable = new Table();
        // 8 = left alignment
        sessionDurationLabel.setAlignment(8);
        sessionExpLabel.setAlignment(8);
        sessionExpRateLabel.setAlignment(8);
        headerTable.add().center().width(200);
        headerTable.add(sessionDurationLabel).center().width(200);
        headerTable.add(sessionExpLabel).center().width(200);
        headerTable.add(sessionExpRateLabel).center().width(200);
        this.sessionContent.add(headerTable).growX().colspan(3).center().row();
        Scrolls.addSeparatorLayout(sessionContent, true, 3);
        this.sessionContent.add().colspan(3).padTop(10).row();
        if (!this.dataSource.isSupporter()) {
            this.sessionContent.add(new Label("This feature is only available for supporters.", this.skin)).colspan(3).center();
            return;
        }
        Table diff = new Table();
        ScrollPane scrollPane = new ScrollPane(diff, this.skin, "list");
        scrollPane.setFlickScroll(true);
        scrollPane.setFadeScrollBars(false);
        scrollPane.setScrollingDisabled(false, false);
        supplyCol.add(new Label("Supply", this.skin)).top().left().padLeft(10f).expandX().row();
        supplyCol.add(scrollPane).center().top().colspan(5).width(400).height(190).pad(10).row();
        Table cost = new Table();
        ScrollPane scrollPane2 = new ScrollPane(cost, this.skin, "list");
        scrollPane2.setFlickScroll(true);
        scrollPane2.setFadeScrollBars(false);
        scrollPane2.setScrollingDisabled(false, false);
        lootCol.add(new Label("Loots", this.skin)).top().left().padLeft(10f).expandX().row();
        lootCol.add(scrollPane2).center().top().colspan(5).width(400).height(190).pad(10).row();
        long totalSupplyValue = 0;
        Array<LootEntry> supplyItems = new Array<>();
        for (Map.Entry<Item, Integer> entry : this.dataSource.getSessionStats().getSupplyItems().entrySet()) {
            Integer itemCount = entry.getValue();
            // Supply rows need a positive count; null and zero counts are skipped, and their value
            // is never added.
            if (itemCount != null && itemCount > 0) {
                Long itemValue = ValueCalculator.computeStoredValue(entry.getKey(), itemCount);
                supplyItems.add(new LootEntry(entry.getKey(), entry.getValue(), itemValue, false));
                totalSupplyValue += itemValue;
            }
        }
        supplyItems.sort();

        for (LootEntry ent : supplyItems) {
            diff.add(new Label(ent.getItem().name, this.skin)).top().left().width(200).padRight(5f);
            diff.add(new Label("" + TimeFormat.formatNumber(ent.getValue()), this.skin)).top().right().expandX().padRight(5f);
            diff.add(new Label("" + ent.getCount(), this.skin)).top().right().expandX().padRight(5f);
            if (totalSupplyValue > 0) {
                diff.add(new Label(TimeFormat.formatNumber((int) ((float) ent.getTotalValue() / totalSupplyValue * 100f)) + "%", this.skin)).top().right().expandX();
            } else {
                diff.add(new Label("0%", this.skin)).top().right().expandX();
            }
            diff.row();
        }

        // Read once so every loot row is valued with the same setting.
        boolean useNpcPrice = Toasts.getSettings().showNPCValuesAtSummary.get();
        long totalLootValue = 0;
        Array<LootEntry> lootItems = new Array<>();
        for (Map.Entry<Item, Integer> entry : this.dataSource.getSessionStats().getLootItems().entrySet()) {
            Integer itemCount = entry.getValue();
            if (itemCount == null || itemCount <= 0) {
                continue;
            }
            long itemValue = ValueCalculator.computeValue(entry.getKey(), itemCount, useNpcPrice);
            // A row is marked estimated only when NPC prices are off and ValueCalculator has a
            // cached value for the item. Such rows show a yellow '*' before the count.
            LootEntry lootEntry = new LootEntry(entry.getKey(), entry.getValue(), itemValue,
                    !useNpcPrice && ValueCalculator.hasCachedValue(entry.getKey()));
            lootItems.add(lootEntry);
            totalLootValue += itemValue;
        }
        lootItems.sort();
        for (LootEntry lootEntry : lootItems) {
            cost.add(new Label(lootEntry.getItem().name, skin)).top().left().width(200).padRight(5);
            cost.add(new Label("" + TimeFormat.formatNumber(lootEntry.getValue()), skin)).top().right().expandX().padRight(5);
            Label countLabel = new Label((lootEntry.isEstimated() ? "*" : "") + lootEntry.getCount(), skin);
            countLabel.setColor(lootEntry.isEstimated() ? Color.YELLOW : Color.WHITE);
            cost.add(countLabel).top().right().expandX().padRight(5);
            if (totalLootValue > 0) {
                cost.add(new Label(TimeFormat.formatNumber((int) ((float) lootEntry.getTotalValue() / totalLootValue * 100)) + "%", skin)).top().right().expandX();
            } else {
                cost.add(new Label("0%", skin)).top().right().expandX();
            }
            cost.row();
        }

        supplyCol.add(new Label("Total Supply: " + TimeFormat.formatNumber(totalSupplyValue) + " Gold", this.skin)).padRight(10f).right().expandX().row();
        lootCol.add(new Label("Total Loot: " + TimeFormat.formatNumber(totalLootValue) + " Gold", this.skin)).padRight(10f).right().expandX().row();
        long balance = totalLootValue - totalSupplyValue;
        Label balanceLabel = new Label("Balance: " + TimeFormat.formatNumber(balance) + " Gold", this.skin);
        Color balanceColor = Color.GREEN;
        if (balance < 0) {
            balanceColor = Color.SCARLET;
        }

        balanceLabel.setColor(balanceColor);
        supplyCol.add(balanceLabel).padRight(10f).padTop(10f).right().expandX().row();
        // Gold/h divides the balance by the session duration in hours. A zero duration keeps the 0
        // Gold/h default.
        float sessionDuration = (float) this.dataSource.getSessionStats().getDuration();
        String balancePerHour = "0 Gold/h";
        float sessionDurationHours = sessionDuration / 60.0F / 60.0F;
        if (sessionDurationHours > 0) {
            balancePerHour = TimeFormat.formatNumber((int) (balance / sessionDurationHours)) + " Gold/h";
        }

        Label balancePerHourLabel = new Label("Balance Rate: " + balancePerHour, this.skin);
        balancePerHourLabel.setColor(balanceColor);
        lootCol.add(balancePerHourLabel).padRight(10f).padTop(10f).right().expandX().row();
        diff.add().growY().row();
        cost.add().growY().row();
        this.sessionContent.add(supplyCol).top().left().padRight(20f).width(400);
        Scrolls.addSeparator(this.sessionContent, false);
        this.sessionContent.add(lootCol).top().left().padLeft(20f).width(400).row();
        sessionActiveTab = "tableSessionLoot";
    }

    /**
     * Width of each party and session submenu button and spacer. The top tab row passes 180
     * directly.
     */
    public static int TAB_BUTTON_WIDTH = 180;

    private TextButton inventoryButton;
    private TextButton huntButton;
    private TextButton notificationsButton;
    private Label durationLabel;
    private Label totalExpLabel;
    private Label expRateLabel;
    private Label updatedLabel;
    private TextButton overviewButton;
    private TextButton clearButton;
    private TextButton sessionButton;
    private TextButton sessionLootButton;
    private TextButton sessionDamageButton;
    private CheckBox npcPriceCheckBox;
    private Label sessionDurationLabel;
    private Label sessionExpLabel;
    private Label sessionExpRateLabel;
    private CheckBox detailedCheckBox;
    private ScrollPane notificationsScrollPane;
    private AutoActionWindow huntAssistant;
    /**
     * Holds the page buttons. It must exist before refreshItemPage runs, because that method
     * toggles its visibility.
     */
    private Table pageNavTable;
    TabMenu sessionMenu;
    TabMenu partyMenu;
    TabMenu inventoryMenu;
    private TextButton backpackButton;
    private TextButton lootBackpackButton;
    /**
     * When true the grid shows getBackpackItems, and when false getLootBackpackItems. Its default
     * of false means the first inventory build shows the loot backpack.
     */
    private boolean lootBackpack;
    /**
     * Items of the backpack currently shown. Paging indexes into a copy of this list sorted by
     * count.
     */
    private List<CountBadge> items;
    private Table itemGrid;
    private Label goldLabel;
    /**
     * Zero-based page shown in the item grid; the page buttons keep it between 0 and maxPage.
     */
    private int pageIndex;
    /**
     * Last valid page index, recomputed by refreshItemPage at 52 items per page.
     */
    private int maxPage;
    private TextButton nextPageButton;
    private TextButton prevPageButton;

    /**
     * Opens a separate Details dialog on the stage showing an enlarged slot icon, the item name,
     * its stats from Toasts.addItemStats, and its amount. It also refreshes the gold label.
     * goldLabel already exists at that point, because the grid that calls this is only reachable
     * after buildInventoryTab has created it.
     */
    private void showItemDetails(CountBadge intent) {
        Table container = showTopDialog("Details", 400, 450, false, true, null, false, true);
        stage.addActor(container);
        Table layout = new Table(skin);
        layout.add().growY();
        layout.row();
        ImageButton button = Scrolls.createSlotButton();
        // Slot and icon are drawn at 1.2 times their usual grid size.
        button.getStyle().up.setMinHeight(Scrolls.buttonSize * 1.2f);
        button.getStyle().up.setMinWidth(Scrolls.buttonSize * 1.2f);
        button.getStyle().imageUp = intent.createAction();
        button.getStyle().imageUp.setMinWidth(Scrolls.badgeSize * 1.2f);
        button.getStyle().imageUp.setMinHeight(Scrolls.badgeSize * 1.2f);
        layout.add(button).top().colspan(2).row();
        layout.add(new Label(intent.getData().name, skin)).padBottom(20).center().colspan(2).row();
        layout.row();
        Toasts.addItemStats(intent, layout, skin, false);
        Label countText = new Label("Amount: " + TimeFormat.formatNumber(intent.getCount()), skin);
        countText.setText("Amount: " + TimeFormat.formatNumber(intent.getCount()));
        layout.add(countText)
                .center().colspan(2)
                .padTop(20).row();
        updateGoldLabel();
        layout.add().growY();
        layout.row();
        layout.add(new Table()).colspan(2)
                .center().padTop(20).
                padBottom(10);
        container.add(layout).grow().center().top();
    }

    /**
     * Sorts a copy of items by count, highest first, and adds one slot button per item from
     * startIndex up to the smaller of endIndex and rows. A new grid row starts every cols items.
     * refreshItemPage passes the item count as endIndex and the page end as rows. For example, 60
     * items on page 1 fill indexes 52 to 59, with a row break at 52.
     */
    private void fillItemGrid(int startIndex, int endIndex, int rows, int cols) {
        List<CountBadge> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new Comparator<CountBadge>() {
            @Override
            public int compare(CountBadge a, CountBadge b) {
                // Negating the comparison gives descending order. items itself keeps its order
                // because only the copy is sorted.
                return Integer.compare(a.getCount(), b.getCount()) * -1;
            }
        });
        int Size = endIndex;
        for (int i = startIndex; i < Size && i < rows; i++) {
            // The break is based on the absolute index. Because 52 is a multiple of 13, each page
            // still starts on a fresh row.
            if (i % cols == 0) {
                itemGrid.row();
            }
            ImageTextButton imageTextButton = Scrolls.createSlotTextButton();
            final CountBadge item = sorted.get(i);
            // Counts above 1 are printed. Exactly 1 shows no text, and 0 shows no text on a dark
            // grey slot. Negative counts get none of these changes.
            if (item.getCount() > 1) {
                imageTextButton.getLabel().setText(TimeFormat.formatNumber(item.getCount()));
            } else if (item.getCount() == 1) {
                imageTextButton.getLabel().setText("");
            } else if (item.getCount() == 0) {
                imageTextButton.setColor(Color.DARK_GRAY);
                imageTextButton.getLabel().setText("");
            }

            imageTextButton.getStyle().imageUp = item.createAction();
            imageTextButton.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
            imageTextButton.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
            // item is a final local, so each listener opens the details for its own slot.
            imageTextButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float xx, float yy) {
                    showItemDetails(item);
                }
            });
            itemGrid.add(imageTextButton);
        }
    }

    /**
     * Creates the previous and next buttons once and appends them to pageNavTable; later calls add
     * nothing, and nothing happens before pageNavTable exists. Their listeners clamp pageIndex to
     * 0..maxPage and redraw the page. They ignore clicks while disabled, which
     * updatePageNavButtons arranges at either end.
     */
    private void updatePageButtons() {
        if (pageNavTable == null) {
            return;
        }
        if (prevPageButton == null) {
            prevPageButton = new TextButton(" < ", skin, "regular");
            prevPageButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float xx, float yy) {
                    if (prevPageButton.isDisabled()) {
                        return;
                    }
                    pageIndex = Math.max(pageIndex - 1, 0);
                    refreshItemPage();
                }
            });
            pageNavTable.add(prevPageButton).top().right().size(60, 40).padRight(20);
        }
        if (nextPageButton == null) {
            nextPageButton = new TextButton(" > ", skin, "regular");
            nextPageButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float xx, float yy) {
                    if (nextPageButton.isDisabled()) {
                        return;
                    }
                    pageIndex = Math.min(pageIndex + 1, maxPage);
                    refreshItemPage();
                }
            });
            pageNavTable.add(nextPageButton).top().right().size(60, 40);
        }
    }

    /**
     * Adds each source amount into target by element, inserting keys that are absent. For example,
     * target {A: 10} plus source {A: 5, B: 3} becomes {A: 15, B: 3}. The sums are int and wrap
     * past Integer.MAX_VALUE.
     */
    private void mergeDamage(Map<Element, Integer> target, ConcurrentHashMap<Element, Integer> source) {
        for (Map.Entry<Element, Integer> entry : source.entrySet()) {
            Integer existing = target.get(entry.getKey());
            Integer merged = existing == null ? entry.getValue() : existing + entry.getValue();
            target.put(entry.getKey(), merged);
        }
    }

    /**
     * The same per-key summing applied to item counts; the party loot view uses it for both loot
     * and supply maps.
     */
    private void mergeLoot(Map<Item, Integer> target, ConcurrentHashMap<Item, Integer> source) {
        for (Map.Entry<Item, Integer> entry : source.entrySet()) {
            Integer existing = target.get(entry.getKey());
            Integer merged = existing == null ? entry.getValue() : existing + entry.getValue();
            target.put(entry.getKey(), merged);
        }
    }

    /**
     * Returns part as a truncated whole percentage of total; for example, 1 of 3 gives 33%. A zero
     * or negative total gives 0%.
     */
    private String percentText(long part, long total) {
        if (total > 0L) {
            return TimeFormat.formatNumber((int) (((float) part / (float) total) * 100f)) + "%";
        }
        return "0%";
    }

    /**
     * Turns an element-to-amount map into sorted DamageEntry rows and returns the summed amount.
     * Null amounts count as zero. Only positive amounts get a row, but every amount, negatives
     * included, goes into the returned total.
     */
    private long collectDamageEntries(Map<Element, Integer> source, Array<DamageEntry> target) {
        long total = 0;
        Iterator<Map.Entry<Element, Integer>> iterator = source.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Element, Integer> entry = iterator.next();
            Integer amount = entry.getValue();
            if (amount == null) {
                amount = 0;
            }
            if (amount > 0) {
                target.add(new DamageEntry(entry.getKey(), amount));
            }
            total += amount.longValue();
        }
        target.sort();
        return total;
    }

    /**
     * Values each item and appends one LootEntry per item whose count is zero or more, returning
     * the summed value; null or negative counts are skipped. With the flag true, the value follows
     * the NPC-price setting and the row may be marked estimated. With it false, the stored value
     * is used and the row is never marked. Callers pass true for loot and false for supply.
     */
    private long collectLootEntries(Map<Item, Integer> source, Array<LootEntry> target, boolean includeEstimatedWhenMissing) {
        boolean useNpc = Toasts.getSettings().showNPCValuesAtSummary.get();
        long total = 0;
        Iterator<Map.Entry<Item, Integer>> iterator = source.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Item, Integer> entry = iterator.next();
            Integer count = entry.getValue();
            if (count == null || count < 0) {
                continue;
            }
            long value;
            LootEntry lootEntry;
            if (includeEstimatedWhenMissing) {
                value = ValueCalculator.computeValue(entry.getKey(), count, useNpc);
                lootEntry = new LootEntry(entry.getKey(), entry.getValue(), value,
                        !useNpc && ValueCalculator.hasCachedValue(entry.getKey()));
            } else {
                value = ValueCalculator.computeStoredValue(entry.getKey(), count);
                lootEntry = new LootEntry(entry.getKey(), entry.getValue(), value, false);
            }
            target.add(lootEntry);
            total += value;
        }
        target.sort();
        return total;
    }

    /**
     * Adds one four-cell row per entry: element name, amount, amount per second, and share of
     * totalAmount. The per-second cell uses whole-number division, so 1,000 over a duration of 30
     * shows 33/s. A zero duration shows 0/s and a zero total shows 0%.
     */
    private void fillDamageRows(Table table, long totalAmount, long duration, Array<DamageEntry> items) {
        Iterator<DamageEntry> iterator = items.iterator();
        while (iterator.hasNext()) {
            DamageEntry entry = iterator.next();
            table.add(new Label(entry.getElement().name, this.skin)).top().left().expandX().width(200);
            table.add(new Label(TimeFormat.formatNumber(entry.getAmount()), this.skin)).top().right().padRight(5f).expandX();
            if (duration > 0L) {
                table.add(new Label(TimeFormat.formatNumber(entry.getAmount() / duration) + "/s", this.skin)).top().right().padRight(5f).expandX();
            } else {
                table.add(new Label("0/s", this.skin)).top().right().padRight(5f).expandX();
            }
            if (totalAmount > 0L) {
                table.add(new Label(TimeFormat.formatNumber((int) ((float) entry.getAmount() / totalAmount * 100f)) + "%", this.skin)).top().right().expandX();
            } else {
                table.add(new Label("0%", this.skin)).top().right().expandX();
            }
            table.row();
        }
    }

    /**
     * Adds one row per entry: item name, getValue, count, and the share that getTotalValue takes
     * of totalValue. Estimated entries show their count in yellow with a '*' prefix.
     */
    private void fillLootRows(Table table, long totalValue, Array<LootEntry> items) {
        Iterator<LootEntry> iterator = items.iterator();
        while (iterator.hasNext()) {
            LootEntry entry = iterator.next();
            table.add(new Label(entry.getItem().name, this.skin)).top().left().width(200).padRight(5f);
            table.add(new Label(TimeFormat.formatNumber(entry.getValue()), this.skin)).top().right().expandX().padRight(5f);
            Label countLabel = new Label((entry.isEstimated() ? "*" : "") + entry.getCount(), this.skin);
            countLabel.setColor(entry.isEstimated() ? Color.YELLOW : Color.WHITE);
            table.add(countLabel).top().right().expandX().padRight(5f);
            if (totalValue > 0L) {
                table.add(new Label(TimeFormat.formatNumber((int) ((float) entry.getTotalValue() / totalValue * 100f)) + "%", this.skin)).top().right().expandX();
            } else {
                table.add(new Label("0%", this.skin)).top().right().expandX();
            }
            table.row();
        }
    }

    /**
     * Writes a seven-column header, then one row per member. The rows show duration, the member's
     * percentage of total damage, loot and supply, their own balance, and the difference between
     * the even profit share and that balance.
     */
    private void fillMemberRows(Table table, Array<CounterSet> members, long totalLoot, long totalSupply, long totalDamage) {
        table.add(new Label("Member", this.skin)).top().left().width(200).padRight(5f);
        table.add(new Label("Duration", this.skin)).top().right().expandX().padRight(5f);
        table.add(new Label("Damage", this.skin)).top().right().expandX().padRight(5f);
        table.add(new Label("Loot", this.skin)).top().right().expandX().padRight(5f);
        table.add(new Label("Supply", this.skin)).top().right().expandX().padRight(5f);
        table.add(new Label("Balance", this.skin)).top().right().expandX().padRight(5f);
        table.add(new Label("Profit Share", this.skin)).top().right().expandX().padRight(5f).row();
        long profitShare = 0;
        if (!members.isEmpty()) {
            // The even share of the party balance, computed with long division; with no members it
            // stays 0.
            profitShare = (long) ((totalLoot - totalSupply) / members.size);
        }

        Iterator<CounterSet> iterator = members.iterator();
        while (iterator.hasNext()) {
            CounterSet entry = iterator.next();
            table.add(entry.getName()).top().left().padRight(5f);
            table.add(TimeFormat.formatTimestamp(entry.getTotal())).top().right().padRight(5f);
            table.add(percentText(entry.getGcTime(), totalDamage)).top().right().padRight(5f);
            table.add(percentText(entry.getUpdateTime(), totalLoot)).top().right().padRight(5f);
            table.add(percentText(entry.getFrameTime(), totalSupply)).top().right().padRight(5f);
            table.add(TimeFormat.formatNumber((int) entry.getPeak())).top().right().padRight(5f);
            // The last column is profitShare minus the member's own balance. Example: member A has
            // loot 1,000 and supply 200 (balance 800), and member B has loot 0 and supply 100
            // (balance -100). The share is 700 / 2 = 350, so A shows -450 and B shows 450, and the
            // column sums to zero apart from rounding.
            table.add(TimeFormat.formatNumber((int) -(entry.getPeak() - profitShare))).top().right().padRight(5f);
            table.row();
        }
    }

    /**
     * Redraws the party subtab that was last shown. It falls back to the overview when activeTab
     * is null or holds any other key.
     */
    private void refreshPartyTab() {
        if (this.activeTab != null && this.activeTab.equals("tableSessionInfo")) {
            showSessionInfoTab();
        } else if (this.activeTab != null && this.activeTab.equals("tableSessionLoot")) {
            showSessionLootTab();
        } else {
            showPartyOverviewTab();
        }
    }

    /**
     * Fills the four party header labels: longest member duration, summed exp, exp per hour since
     * the earliest member start date, and time since the last update. It returns early for
     * non-supporters, who only ever see the notice.
     */
    private void updatePartySummaryLabels(List<SessionEntry> sessionEntries) {
        if (!this.dataSource.isSupporter()) {
            return;
        }
        float maxDuration = 0f;
        float totalExp = 0f;
        Date startDate = null;
        if (sessionEntries != null) {
            for (SessionEntry entry : sessionEntries) {
                if (maxDuration < entry.getDuration()) {
                    maxDuration = entry.getDuration();
                }
                totalExp += entry.getExp();
                // Entries without a start date are ignored, so the rate uses the earliest known
                // start.
                if (entry.getStartDate() != null && (startDate == null || entry.getStartDate().before(startDate))) {
                    startDate = entry.getStartDate();
                }
            }
        }

        this.durationLabel.setText("Duration: " + TimeFormat.formatTimestamp((long) maxDuration));
        this.totalExpLabel.setText("Total Exp: " + TimeFormat.formatNumber((long) totalExp));
        float expRate = 0f;
        if (startDate != null) {
            // Hours since the earliest start. For example, 36,000 exp with a start two hours ago
            // shows 18,000/h. No start date, or no elapsed time, shows 0/h.
            expRate = (float) DateUtils.secondsSince(startDate) / 60.0F / 60.0F;
        }

        if (expRate > 0f) {
            this.expRateLabel.setText("Exp Rate: " + TimeFormat.formatNumber((int) (totalExp / expRate)) + "/h");
        } else {
            this.expRateLabel.setText("Exp Rate: 0/h");
        }

        // A missing last-update date shows a zero elapsed time instead.
        Date lastUpdated = this.dataSource.getLastUpdated();
        if (lastUpdated != null) {
            this.updatedLabel.setText("Updated: " + TimeFormat.formatTimestamp(DateUtils.secondsSince(lastUpdated)));
        } else {
            this.updatedLabel.setText("Updated: " + TimeFormat.formatTimestamp(0L));
        }

    }

    /**
     * Refreshes the session header labels only while the session tab is current. currentPage must
     * be non-null here: buildSessionTab sets it just before the call, and update checks it first.
     */
    private void updateSessionLabels() {
        if (currentPage.equals("tableSession")) {
            this.sessionDurationLabel.setText("Duration: " + TimeFormat.formatTimestamp(this.dataSource.getSessionStats().getDuration()));
            this.sessionExpLabel.setText("Total Exp: " + TimeFormat.formatNumber(this.dataSource.getSessionStats().getExp()));
            // The exp rate is measured per hour since the session start date, not over
            // getDuration.
            float expRate = (float) DateUtils.secondsSince(this.dataSource.getSessionStats().getStartDate()) / 60.0F / 60.0F;
            if (expRate > 0f) {
                this.sessionExpRateLabel.setText("Exp Rate: " + TimeFormat.formatNumber((int) ((float) this.dataSource.getSessionStats().getExp() / expRate)) + "/h");
            } else {
                this.sessionExpRateLabel.setText("Exp Rate: 0/h");
            }
        }
    }

    /**
     * Recomputes paging for the current items and redraws the grid at 52 items per page in 13
     * columns. maxPage is (count - 1) / 52, so 52 items give one page and 53 give two. An empty
     * list also gives 0, because Java division truncates toward zero. pageIndex is clamped in case
     * the list has shrunk.
     */
    private void refreshItemPage() {
        if (itemGrid == null) {
            itemGrid = new Table(skin);
        }
        int itemCount = items.size();
        maxPage = Math.max((itemCount - 1) / 52, 0);
        pageIndex = Math.min(pageIndex, maxPage);
        int start = pageIndex * 52;
        int end = start + 52;
        if (end > itemCount) {
            end = itemCount;
        }

        // Removes the previous page's slots. The defaults then size every new cell to buttonSize.
        itemGrid.clearChildren();
        itemGrid.defaults().height(Scrolls.buttonSize)
                .width(Scrolls.buttonSize).grow();
        if (items != null) {
            fillItemGrid(start, items.size(), end, 13);
        }

        // Buttons are created on first need. The navigation row appears only when there is more
        // than one page, and its end buttons are disabled there.
        updatePageButtons();
        if (maxPage > 0) {
            pageNavTable.setVisible(true);
            updatePageNavButtons();
        } else {
            pageNavTable.setVisible(false);
        }
    }

    /**
     * Appends the shared party header (updated, duration, total exp, exp rate), a separator and a
     * spacer row to partyContent, then adds a notice for non-supporters. In that case it returns
     * true so the calling subtab stops drawing. Callers clear partyContent first, because the same
     * label objects are re-added each time.
     */
    private boolean addSupporterNotice() {
        Table headerLabels = new Table();
        // 8 = left alignment
        durationLabel.setAlignment(8);
        totalExpLabel.setAlignment(8);
        expRateLabel.setAlignment(8);
        updatedLabel.setAlignment(8);
        headerLabels.add(updatedLabel).center().width(200);
        headerLabels.add(durationLabel).center().width(200);
        headerLabels.add(totalExpLabel).center().width(200);
        headerLabels.add(expRateLabel).center().width(200);
        this.partyContent.add(headerLabels).growX().colspan(3).center().row();
        Scrolls.addSeparatorLayout(partyContent, true, 3);
        this.partyContent.add().colspan(3).padTop(10).row();
        if (!this.dataSource.isSupporter()) {
            this.partyContent.add(new Label("This feature is only available for supporters.", this.skin)).colspan(3).center();
            return true;
        }
        return false;
    }

    /**
     * Top-row button that is currently checked; selectTabButton unchecks it before checking the
     * next one.
     */
    private TextButton selectedTabButton;

    /**
     * Switches the grid to one of the two backpacks, resets to the first page and redraws. The
     * Backpack button passes true and the Loot Backpack button passes false; the choice is kept in
     * lootBackpack for the next inventory build.
     */
    private void showBackpackItems(boolean lootBackpackIn) {
        lootBackpack = lootBackpackIn;
        List<CountBadge> itemsIn;
        if (lootBackpack) {
            inventoryMenu.setActiveButton(backpackButton);
            itemsIn = dataSource.getInventory().getBackpackItems();
        } else {
            inventoryMenu.setActiveButton(lootBackpackButton);
            itemsIn = dataSource.getInventory().getLootBackpackItems();
        }

        items = itemsIn;
        pageIndex = 0;
        refreshItemPage();
    }

    /**
     * Creates the AutoActionWindow once and reuses it, letting it build into contentTable on each
     * call. update calls this again while the hunt-assistant dirty flag is set.
     */
    private void showHuntAssistant() {
        if (huntAssistant == null) {
            huntAssistant = new AutoActionWindow(this, stage, dataSource);
        }

        huntAssistant.build(contentTable);
        currentPage = "tableHuntingAssistant";
        selectTabButton(huntButton);
    }

    /**
     * Rebuilds the inventory tab: a backpack submenu, the item grid, page navigation and the gold
     * label, all into the given table.
     */
    private void buildInventoryTab(Table p_contentTable) {
        p_contentTable.clear();
        this.inventoryMenu = new TabMenu();
        this.inventoryMenu.addTo(p_contentTable);
        if (this.pageNavTable == null) {
            this.pageNavTable = new Table(skin);
        }
        this.backpackButton = new TextButton("Backpack", this.skin, "bar-btn-submenu");
        this.backpackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float xx, float yy) {
                showBackpackItems(true);
            }
        });
        this.lootBackpackButton = new TextButton("Loot Backpack", this.skin, "bar-btn-submenu");
        this.lootBackpackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float xx, float yy) {
                showBackpackItems(false);
            }
        });
        // Must come before itemGrid is added below, because refreshItemPage creates the grid on
        // first use. pageNavTable is created above for the same reason.
        showBackpackItems(lootBackpack);
        this.inventoryMenu.addButton(this.backpackButton, 200);
        this.inventoryMenu.addButton(this.lootBackpackButton, 200);
        p_contentTable.row();
        Table top = new Table();
        top.add(this.itemGrid).left().top().padLeft(20);
        p_contentTable.add(top).top().left().expandX().colspan(2);
        p_contentTable.row();
        p_contentTable.add(this.pageNavTable).expandY().colspan(2).bottom().right().padRight(50);
        this.goldLabel = new Label("", skin);
        p_contentTable.row();
        p_contentTable.add(this.goldLabel).colspan(2).bottom().right().padRight(40).padBottom(15f);
        // goldLabel must be created before this call, which sets its text.
        updateGoldLabel();
        currentPage = "tableInventory";
        selectTabButton(inventoryButton);
    }

    /**
     * Lists every notification in a scroll pane with its date, its wrapped message (yellow while
     * unread) and a Read button. Read items get a disabled button, and unread ones call markRead.
     * update rebuilds this list while this tab is current and new notifications are flagged.
     */
    private void buildNotificationsTab(Table p_contentTable) {
        p_contentTable.clear();
        Table picker = new Table();
        this.notificationsScrollPane = new ScrollPane(picker, skin, "list");
        notificationsScrollPane.setFlickScroll(true);
        notificationsScrollPane.setFadeScrollBars(false);
        notificationsScrollPane.setScrollingDisabled(false, false);

        for (BuffEntry notification : dataSource.getNotifications()) {
            Table notificationTable = new Table(skin);
            notificationTable.setBackground("fw_window-1-result-10p");
            Label message = new Label(notification.getMessage(), skin);
            if (!notification.isRead()) {
                message.setColor(Color.YELLOW);
            }
            message.setWrap(true);
            notificationTable.add(new Label(DateUtils.formatShortDate(notification.getDate()) + " - ", skin)).left().width(90).top();
            notificationTable.add(message).growX().left().top();
            TextButton btnRead = new TextButton("Read", skin, "regular");
            if (notification.isRead()) {
                btnRead.setDisabled(true);
            } else {
                btnRead.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float xx, float yy) {
                        // Ignores clicks made after the notification became read but before the
                        // list was rebuilt.
                        if (notification.isRead()) return;
                        GameApi.EnchantActions.markRead(notification);
                    }
                });
            }
            notificationTable.add(btnRead).width(60).height(40).right().top();
            picker.add(notificationTable).minHeight(55).padBottom(5).growX().left().row();
        }

        picker.add().growY().row();
        p_contentTable.add(this.notificationsScrollPane).center().top().colspan(5).width(850).growY().pad(10).row();
        currentPage = "tableNotifications";
        p_contentTable.add().expandY().row();
        selectTabButton(this.notificationsButton);
    }

    /**
     * Rebuilds the party tab. It adds a submenu with Overview, Loot and Damage, a Clear button
     * behind a confirmation, and a Detailed checkbox, then fills the header labels and redraws the
     * last party subtab.
     */
    private void buildPartySummaryTab(Table table) {
        table.clear();
        partyMenu = new TabMenu();
        partyMenu.addTo(table);
        overviewButton = new TextButton("Overview", skin, "bar-btn-submenu");
        overviewButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float xx, float yy) {
                showPartyOverviewTab();
            }
        });
        lootButton = new TextButton("Loot", skin, "bar-btn-submenu");
        lootButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float xx, float yy) {
                showSessionLootTab();
            }
        });
        damageButton = new TextButton("Damage", skin, "bar-btn-submenu");
        damageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float xx, float yy) {
                showSessionInfoTab();
            }
        });
        clearButton = new TextButton("Clear", skin);
        clearButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float xx, float yy) {
                if (clearButton.isDisabled()) {
                    return;
                }
                DimDialogs.showConfirmDialog(stage, "Clear Party Summary", "Do you really want to clear your Party Summary?", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                    @Override
                    public void result(Integer confirm) {
                        // Only 1, mapped to Yes, clears the party summary; the dialog's No value
                        // is 0.
                        if (confirm == 1) {
                            GameApi.EnchantActions.clearPartySummary();
                        }
                    }
                });
            }
        });
        // Clear is disabled while the player has no session data, and its listener also ignores
        // clicks while disabled.
        clearButton.setDisabled(!this.dataSource.hasSessionData());

        detailedCheckBox = new CheckBox("Detailed", this.skin);
        detailedCheckBox.setChecked(detailedMode);
        detailedCheckBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
                // The new mode is stored statically, and the current party subtab is redrawn in
                // it.
                detailedMode = detailedCheckBox.isChecked();
                refreshPartyTab();
            }
        });

        partyMenu.addButton(overviewButton, TAB_BUTTON_WIDTH);
        partyMenu.addButton(lootButton, TAB_BUTTON_WIDTH);
        partyMenu.addButton(damageButton, TAB_BUTTON_WIDTH);
        partyMenu.addButton(clearButton).size(150, 40).padRight(40f).padLeft(40f);
        partyMenu.add(detailedCheckBox).size(150, 40);

        // partyContent and its header labels are created once and reused, so their text survives
        // tab switches.
        if (this.partyContent == null) {
            this.partyContent = new Table();
            this.durationLabel = new Label("", this.skin);
            this.totalExpLabel = new Label("", this.skin);
            this.expRateLabel = new Label("", this.skin);
            this.updatedLabel = new Label("", this.skin);
        }

        table.add(this.partyContent).row();
        currentPage = "tablePartySummary";
        // Labels are filled before refreshPartyTab so that addSupporterNotice places text that is
        // already current.
        updatePartySummaryLabels(this.dataSource.getSessionEntries());
        refreshPartyTab();
        table.add().expandY().row();
        selectTabButton(partyButton);
    }

    /**
     * Rebuilds the session tab. It adds a submenu with Loot and Damage, a Clear button handled by
     * ClearSessionListener, and an NPC Price checkbox, then refreshes the header labels and
     * redraws the last session subtab.
     */
    private void buildSessionTab(Table table) {
        table.clear();
        sessionMenu = new TabMenu();
        sessionMenu.addTo(table);

        TextButton clearSessionButton = new TextButton("Clear", this.skin);
        // ClearSessionListener keeps this table so the confirm handler can rebuild the tab into it
        // after resetting the stats.
        clearSessionButton.addListener(new ClearSessionListener(this, table));
        this.sessionLootButton = new TextButton("Loot", this.skin, "bar-btn-submenu");
        this.sessionLootButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float xx, float yy) {
                showSessionLootContent();
            }
        });
        this.sessionDamageButton = new TextButton("Damage", this.skin, "bar-btn-submenu");
        this.sessionDamageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float xx, float yy) {
                showSessionInfoContent();
            }
        });
        npcPriceCheckBox = new CheckBox("NPC Price", this.skin);
        npcPriceCheckBox.setChecked(Toasts.getSettings().showNPCValuesAtSummary.get());
        npcPriceCheckBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
                // Item values depend on this setting, so the whole tab is rebuilt into the same
                // table.
                Toasts.getSettings().showNPCValuesAtSummary.set(npcPriceCheckBox.isChecked());
                buildSessionTab(table);
            }

        });

        // Empty leading cell, one submenu button wide.
        this.sessionMenu.add().width(TAB_BUTTON_WIDTH);
        this.sessionMenu.addButton(this.sessionLootButton, TAB_BUTTON_WIDTH);
        this.sessionMenu.addButton(this.sessionDamageButton, TAB_BUTTON_WIDTH);
        this.sessionMenu.addButton(clearSessionButton).size(150, 40).padRight(40f).padLeft(40f);
        this.sessionMenu.add(npcPriceCheckBox).width(150);
        if (this.sessionContent == null) {
            this.sessionContent = new Table();
            this.sessionDurationLabel = new Label("", this.skin);
            this.sessionExpLabel = new Label("", this.skin);
            this.sessionExpRateLabel = new Label("", this.skin);
        }

        table.add(this.sessionContent).row();
        currentPage = "tableSession";
        // Labels are refreshed before the subtab adds them to sessionContent.
        updateSessionLabels();
        if (sessionActiveTab != null && sessionActiveTab.equals("tableSessionInfo")) {
            showSessionInfoContent();
        } else {
            showSessionLootContent();
        }

        table.add().expandY().row();
        selectTabButton(sessionButton);
    }

    /**
     * Disables next on the last page and previous on the first. It is called only when there is
     * more than one page.
     */
    private void updatePageNavButtons() {
        nextPageButton.setDisabled(pageIndex == maxPage);
        prevPageButton.setDisabled(pageIndex == 0);
    }

    /**
     * Shows inventory gold minus banked gold; for example, 12,000 held with 2,000 banked shows
     * 10,000.
     */
    private void updateGoldLabel() {
        goldLabel.setText("Gold: " + TimeFormat.formatNumber(dataSource.getInventory().getGold() - dataSource.getBankedGold()));
    }

    /**
     * Static accessor that lets ClearSessionConfirmListener reach the private active player.
     */
    public static Player getDataSource(SummaryWindow summaryWindow) {
        return summaryWindow.dataSource;
    }

    /**
     * Static entry point that lets ClearSessionConfirmListener rebuild the session tab into its
     * stored table.
     */
    public static void rebuildSessionTab(SummaryWindow summaryWindow, Table table) {
        summaryWindow.buildSessionTab(table);
    }

    /**
     * Keeps a single top-row button checked by unchecking the previous one before checking the new
     * one.
     */
    public void selectTabButton(TextButton button) {
        if (selectedTabButton != null) {
            selectedTabButton.setChecked(false);
        }
        selectedTabButton = button;
        button.setChecked(true);
    }

    @Override
    public void dispose() {
        // Acts only while shown: it disposes the dialog and then tells the owning GameHud through
        // clearMarketWindow.
        if (shown) {
            super.dispose();
            if (this.owner != null) {
                this.owner.clearMarketWindow();
            }
        }
    }

    @Override
    public void update() {
        // Builds the window on the first update after showing; later calls return at once inside
        // show2.
        show2();
        // The pending flag is cleared only after the rebuild, and only while this tab is visible,
        // so news that arrives on another tab is still shown on return.
        if (this.dataSource.hasNewNotifications() && "tableNotifications".equals(currentPage)) {
            buildNotificationsTab(contentTable);
            this.dataSource.setNotificationsPending(false);
        }
        if (this.dataSource.isInventoryDirty() && "tableInventory".equals(currentPage)) {
            buildInventoryTab(contentTable);
            updateGoldLabel();
        }
        // Party header labels refresh on every update. The subtab is redrawn only when the party
        // data is dirty, and the flag is cleared afterwards.
        if ("tablePartySummary".equals(currentPage)) {
            updatePartySummaryLabels(this.dataSource.getSessionEntries());
            if (this.dataSource.isPartyDirty()) {
                refreshPartyTab();
                this.dataSource.setPartyDirty(false);
            }
        }
        if ("tableHuntingAssistant".equals(currentPage) && this.dataSource.isHuntAssistantDirty()) {
            showHuntAssistant();
        }
        if ("tableSession".equals(currentPage)) {
            updateSessionLabels();
        }
        super.update();
    }

    @Override
    public void show2() {
        // Runs once per showing. It fetches the active player before super.show2 and the build, so
        // every builder sees the current player.
        if (shown) return;
        this.dataSource = GameApi.ClientHolder.getActivePlayer();
        super.show2();
        buildSummaryWindow();
    }

    /**
     * Creates the dialog frame, the five top tab buttons with their listeners, and contentTable,
     * then opens the remembered tab.
     */
    public void buildSummaryWindow() {
        this.pageIndex = 0;
        // Without an active player the window closes itself instead of building.
        if (this.dataSource == null) {
            dispose();
            return;
        }

        Table rootTable = showTopDialog("Summary", 960, 500, false, false, this, false, true);
        stage.addActor(rootTable);
        this.contentTable = new Table(skin);
        TabMenu tabRow = new TabMenu();
        tabRow.setBackground("bar-menu-10p");
        tabRow.addTo(rootTable);
        rootTable.add(this.contentTable).top().grow();
        this.huntButton = new TextButton("Hunt Assist.", this.skin, "bar-btn-menu");
        this.inventoryButton = new TextButton("Inventory", this.skin, "bar-btn-menu");
        this.partyButton = new TextButton("Party", this.skin, "bar-btn-menu");
        this.sessionButton = new TextButton("Session", this.skin, "bar-btn-menu");
        this.notificationsButton = new TextButton("Notifications", this.skin, "bar-btn-menu");
        this.huntButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float xx, float yy) {
                showHuntAssistant();
            }
        });
        this.inventoryButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float xx, float yy) {
                buildInventoryTab(contentTable);
            }
        });
        this.partyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float xx, float yy) {
                buildPartySummaryTab(contentTable);
            }
        });
        this.notificationsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float xx, float yy) {
                buildNotificationsTab(contentTable);
            }
        });
        this.sessionButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float xx, float yy) {
                buildSessionTab(contentTable);
            }
        });
        tabRow.addButton(this.sessionButton, 180);
        tabRow.addButton(this.partyButton, 180);
        tabRow.addButton(this.inventoryButton, 180);
        tabRow.addButton(this.huntButton, 180);
        tabRow.addButton(this.notificationsButton, 180);
        // Reopens on the remembered tab. Party is restored only for supporters; a non-supporter
        // whose last tab was Party falls to the innermost else and gets the inventory. A null or
        // inventory currentPage also gets the inventory.
        if (this.dataSource.isSupporter() && currentPage != null && currentPage.equals("tablePartySummary")) {
            buildPartySummaryTab(contentTable);
        } else if (currentPage != null && !currentPage.equals("tableInventory")) {
            if (currentPage.equals("tableHuntingAssistant")) {
                showHuntAssistant();
            } else if (currentPage.equals("tableSession")) {
                buildSessionTab(contentTable);
            } else if (currentPage.equals("tableNotifications")) {
                buildNotificationsTab(contentTable);
            } else {
                buildInventoryTab(contentTable);
            }
        } else {
            buildInventoryTab(contentTable);
        }
    }
}
