/*
 * A dialog that lists the offers the hero created and the offers the hero accepted, read from
 * Toasts.getHero(), for the player's home target. Each update first calls show2, which on its
 * first run captures the player and target, builds the layout, and, if the cached data is missing
 * or older than two minutes, shows placeholders and arms a delayed refresh. After that, update
 * closes the dialog once the target is gone or out of range. It rebuilds the rows when the
 * player's history changes, and it sends the history request once more than three seconds have
 * passed. dispose notifies the listener unless detach has dropped it.
 */
package app.core;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.kotcrab.vis.ui.widget.VisTable;

public class OffersScreen extends BaseDialog {

    /**
     * Told to clear its history window on dispose; detach sets it to null so that no notice is
     * sent.
     */
    private MarketWindow listener;
    private Npc offerList;
    /**
     * Seconds summed over update calls and never reset, so the three-second delay is counted from
     * the first update, not from when awaitingRefresh was set.
     */
    private float elapsed = 0;
    /**
     * Set by show2 when the cached history is stale, and cleared as soon as markRefreshed sends
     * the request, so the request goes out only once.
     */
    private boolean awaitingRefresh = false;
    private com.badlogic.gdx.scenes.scene2d.ui.Table listsTable;
    private com.badlogic.gdx.scenes.scene2d.ui.Table createdTable;
    private com.badlogic.gdx.scenes.scene2d.ui.Table acceptedTable;
    private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane createdPane;
    private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane acceptedPane;
    private Player player;

    public OffersScreen(MarketWindow listener, Batch batch) {
        this.listener = listener;
        this.batch = batch;
    }

    /**
     * Wraps the accepted-offers table in a "list" scroll pane that scrolls on both axes and keeps
     * its scroll bars visible; it reads skin, so it must run after super.show2.
     */
    private void buildAcceptedList() {
        acceptedTable = new VisTable();
        acceptedTable.defaults().padBottom(5);
        acceptedPane = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(acceptedTable, skin, "list");
        acceptedPane.setFlickScroll(true);
        acceptedPane.setFadeScrollBars(false);
        acceptedPane.setScrollingDisabled(false, false);
    }

    private void buildCreatedList() {
        createdTable = new VisTable();
        createdTable.defaults().padBottom(5);
        createdPane = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(createdTable, skin, "list");
        createdPane.setFlickScroll(true);
        createdPane.setFadeScrollBars(false);
        createdPane.setScrollingDisabled(false, false);
    }

    /**
     * Stamps the session date with the current time, so that show2's staleness check passes for
     * the next two minutes, then asks the client for the history of the current target's id.
     */
    private void markRefreshed() {
        Toasts.setSessionDate(new java.util.Date());
        GameApi.client.requestHistory(offerList.getId());
    }

    // True when there is no target, the player changed map or walked too far away from it
    private boolean needsReload() {
        // The range limit is a strict distance greater than 9: at distance 9 the dialog stays
        // open, and at 10 it closes.
        return offerList == null || GameApi.world.getPlayer().getMapId() !=
            offerList.getMapId() || GameApi.world.getDistance(GameApi.world.getPlayer(), offerList) > 9;
    }

    /**
     * Both tables are null-checked because buildLayout disposes without building them when there
     * is no target.
     */
    private void showLoading() {
        if (createdTable != null) {
            createdTable.clearChildren();
            createdTable.add(new com.badlogic.gdx.scenes.scene2d.ui.Label("Loading...", skin)).left().top().expandX().row();
            createdTable.add().expandY().row();
        }
        if (acceptedTable != null) {
            acceptedTable.clearChildren();
            acceptedTable.add(new com.badlogic.gdx.scenes.scene2d.ui.Label("Loading...", skin)).left().top().expandX().row();
            acceptedTable.add().expandY().row();
        }
    }

    /**
     * Without a target it disposes instead of building; otherwise it places two 740x190 lists with
     * 10 padding inside an 800x500 dialog and fills them right away from the cached data.
     */
    private void buildLayout() {
        if (offerList == null) {
            dispose();
            return;
        }

        com.badlogic.gdx.scenes.scene2d.ui.Table root = showTopDialog(offerList.getTitle(), 800.0F, 500.0F, false, false, this, false, true);
        stage.addActor(root);
        root.row().expandX().expandY();

        listsTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        root.add(listsTable).center().expandX().colspan(2);

        buildCreatedList();
        listsTable.add(createdPane).width(740.0F).height(190.0F).center().pad(10.0F).row();

        buildAcceptedList();
        listsTable.add(acceptedPane).width(740.0F).height(190.0F).center().pad(10.0F).row();

        populateOffers();
        root.row();
    }

    /**
     * Clears and refills both tables from the hero's saved entries and slots. If there is no hero,
     * only the filler rows are added, and ids that Item.forId cannot resolve are skipped.
     */
    private void populateOffers() {
        createdTable.clearChildren();
        acceptedTable.clearChildren();

        if (Toasts.getHero() != null) {
            createdTable.add("Last Created Offers").left().top().expandX().fillX().row();

            for (SaveData.Entry entry : Toasts.getHero().entries) {
                Item item = Item.forId(entry.id);
                if (item != null) {
                    // The date comes from score in epoch millis, and active selects Buy or Sell;
                    // for example, level 5 at timestamp 20 gives "Buy 5 ... for 20 gold each
                    // (Total 100 gold)."
                    String text = DateUtils.formatShortDate(new java.util.Date(entry.score))
                        + " - "
                        + (entry.active ? "Buy " : "Sell ")
                        + TimeFormat.formatNumber(entry.level)
                        + " "
                        + item.name
                        + " for "
                        + TimeFormat.formatNumber(entry.timestamp)
                        + " gold each (Total "
                        + TimeFormat.formatNumber(entry.level * entry.timestamp)
                        + " gold).";
                    com.badlogic.gdx.scenes.scene2d.ui.Label row = new com.badlogic.gdx.scenes.scene2d.ui.Label(text, skin);
                    createdTable.add(row).left().top().expandX().fillX().row();
                }
            }

            acceptedTable.add("Last Accepted Offers").left().top().expandX().fillX().row();

            for (SaveData.Slot slot : Toasts.getHero().slots) {
                Item item = Item.forId(slot.index);
                if (item != null) {
                    // The date comes from duration, and enabled selects Sold or Bought; the total
                    // is count times startTime, so 3 at 40 gives a total of 120.
                    String text = DateUtils.formatShortDate(new java.util.Date(slot.duration))
                        + " - "
                        + (slot.enabled ? "Sold " : "Bought ")
                        + slot.count
                        + " "
                        + item.name
                        + " for "
                        + TimeFormat.formatNumber(slot.startTime)
                        + " gold each (Total "
                        + TimeFormat.formatNumber(slot.count * slot.startTime)
                        + " gold). ";
                    com.badlogic.gdx.scenes.scene2d.ui.Label row = new com.badlogic.gdx.scenes.scene2d.ui.Label(text, skin);
                    acceptedTable.add(row).left().top().expandX().fillX().row();
                }
            }
        }

        // The empty rows take up the spare height, which keeps the labels pinned to the top of
        // each pane.
        createdTable.add().expandY().row();
        acceptedTable.add().expandY().row();
    }

    @Override
    public void dispose() {
        if (listener != null) {
            listener.clearHistoryWindow();
        }
        super.dispose();
    }

    @Override
    public void update() {
        // show2 returns early once shown is set, so the layout is built only on the first update.
        show2();

        if (offerList == null || needsReload()) {
            dispose();
            return;
        }

        // Rebuilds the rows whenever the player reports a history change, for example after the
        // refresh request has been answered.
        if (player.isHistoryChanged()) {
            populateOffers();
        }

        elapsed += Gdx.graphics.getDeltaTime();
        if (awaitingRefresh && elapsed > 3) {
            awaitingRefresh = false;
            markRefreshed();
        }

        super.update();
    }

    @Override
    public void show2() {
        if (shown) {
            return;
        }

        player = GameApi.world.getPlayer();
        offerList = player.getHome();
        super.show2();
        buildLayout();

        // Data counts as stale when the hero or the session date is missing, or when more than two
        // minutes have passed; a date set three minutes ago gives 3 > 2, so the placeholders
        // appear and a refresh is scheduled.
        if (Toasts.getHero() == null || Toasts.getSessionDate() == null || DateUtils.minutesSince(Toasts.getSessionDate()) > 2) {
            showLoading();
            awaitingRefresh = true;
        }
    }

    public void detach() {
        if (listener != null) {
            listener = null;
        }
    }
}
