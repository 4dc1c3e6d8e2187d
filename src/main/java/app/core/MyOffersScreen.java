/*
 * update runs each frame and calls show2, which returns at once when shown is already set. On its
 * first run show2 takes the own player and that player's home market, builds the layout with a
 * Loading placeholder and asks the server for the offers. Each update then disposes the window
 * once needsClose holds, and rebuilds the rows from Toasts.getOverlayIcons when the player reports
 * a full refresh. dispose tells the market window, unless close has dropped that link first.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;
import com.kotcrab.vis.ui.widget.VisTable;

/**
 * The market's "My Offers" window: the player's own open offers at the home market (the server's
 * answer, Toasts.getOverlayIcons), each with a Cancel button. Closes with the market window or
 * once the market is out of reach.
 */
public class MyOffersScreen extends BaseDialog {

    private MarketWindow listener;
    private Npc market;
    private Player player;
    private Table offersTable;

    public MyOffersScreen(MarketWindow listener, Batch batch) {
        this.listener = listener;
        this.batch = batch;
    }

    // True when there is no market, the player changed map or walked too far away from it
    private boolean needsClose() {
        // A distance of exactly 9 keeps the window open; anything beyond that closes it on the
        // next update.
        return market == null || GameApi.world.getPlayer().getMapId() != market.getMapId()
            || GameApi.world.getDistance(GameApi.world.getPlayer(), market) > 9;
    }

    private void buildLayout() {
        if (market == null) {
            // Without a home market nothing is built, and the window is disposed straight away.
            dispose();
            return;
        }
        Table root = showTopDialog("My Offers", 800.0F, 500.0F, false, false, this, false, true);
        stage.addActor(root);
        root.row().expandX().expandY();

        offersTable = new VisTable();
        offersTable.defaults().padBottom(5);
        ScrollPane pane = new ScrollPane(offersTable, skin, "list");
        pane.setFlickScroll(true);
        pane.setFadeScrollBars(false);
        root.add(pane).width(740.0F).height(400.0F).center().pad(10.0F).colspan(2).row();

        // The placeholder stays until the first full refresh replaces the rows.
        offersTable.add(new Label("Loading...", skin)).left().top().expandX().row();
        // The empty expanding row keeps the rows at the top of the scroll pane.
        offersTable.add().expandY().row();
    }

    private void populateOffers() {
        // Removes the placeholder and the old rows before the list is rebuilt.
        offersTable.clearChildren();
        for (final PlayerRecord offer : Toasts.getOverlayIcons()) {
            // The record's level holds the item id; an offer of an unknown item gets no row.
            Item item = Item.forId(offer.getLevel());
            if (item == null) continue;
            // An active record reads as a buy offer: a count of 5 at a score of 200 shows Buy 5,
            // 200 gold each and a total of 1000.
            String text = (offer.isActive() ? "Buy " : "Sell ") + TimeFormat.formatNumber(offer.getCount()) + " " + item.name
                + " for " + TimeFormat.formatNumber(offer.getScore()) + " gold each (Total "
                + TimeFormat.formatNumber(offer.getCount() * offer.getScore()) + " gold).";
            offersTable.add(new Label(text, skin)).left().expandX();
            TextButton cancel = new TextButton("Cancel", skin);
            cancel.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    DimDialogs.showConfirmDialog(stage, "Cancel offer", "Do you really want to cancel this offer?",
                        new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                            @Override
                            public void result(Integer result) {
                                // Only Yes, mapped to 1, sends the cancel, and only while a market
                                // is still known.
                                if (result == 1 && market != null) {
                                    GameApi.EnchantActions.cancelOffer(offer, market.getInfo());
                                }
                            }
                        });
                }
            });
            offersTable.add(cancel).size(100, 30).right().row();
        }
        offersTable.add().expandY().row();
    }

    @Override
    public void dispose() {
        if (listener != null) {
            // Lets the market drop this window; after close() the callback is skipped.
            listener.clearMyOffersWindow();
        }
        super.dispose();
    }

    @Override
    public void update() {
        // Builds on the first frame only; later calls return at once because shown is set.
        show2();
        if (needsClose()) {
            dispose();
            return;
        }
        // Rows are rebuilt only when the player flags a refresh, not every frame.
        if (player.needsFullRefresh()) {
            populateOffers();
        }
        super.update();
    }

    @Override
    public void show2() {
        if (shown) {
            return;
        }
        player = GameApi.world.getPlayer();
        market = player.getHome();
        super.show2();
        buildLayout();
        if (market != null) {
            GameApi.EnchantActions.requestMyOffers(market.getInfo());
        }
    }

    public void close() {
        listener = null;
    }
}
