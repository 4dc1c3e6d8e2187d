/*
 * Builds the blessing NPC's window when InfoPanel asks for its content: it gets the player and the
 * NPC they are talking to, prices the blessing from the player's level, and shows the NPC's text,
 * the price and a buy button. Buying goes through a Yes/No confirm. Unlike the class-change
 * window, this one stays open after a purchase.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

/**
 * The blessing NPC's window: its text and the blessing at the player's level price (gems), bought
 * like the store's blessing voucher.
 */
public class NpcOfferDialog extends InfoPanel {

    public NpcOfferDialog(Batch batch) {
        super(batch);
    }

    /** The content of this NPC's window, built once on opening (InfoPanel's frame). */
    @Override
    public void buildInfo() {
        final Player player = GameApi.world.getPlayer();
        final Npc npc = player.getInteractingNpc();
        Table dialog = openNpcWindow(npc);
        if (dialog == null) {
            return;
        }

        // The price is worked out once, when the window is built. If the level changes while the
        // window is open, the label and the sent price both keep the old value.
        final int price = LevelTiers.blessingPrice(player.getLevel());
        Table content = new Table(skin);
        // An NPC with no text of its own shows a default question instead.
        String text = npc.getNpcType().text != null ? npc.getNpcType().text : "Do you want to receive a blessing?";
        Label info = new Label(text, skin);
        info.setWrap(true);
        content.add(info).width(500).padBottom(20).row();
        content.add(new Label("Price: " + TimeFormat.formatNumber(price) + " Gems", skin)).padBottom(10).row();

        TextButton buy = new TextButton("Buy Blessing", skin, "regular");
        buy.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                DimDialogs.showConfirmDialog(stage, "Blessing", "Buy a blessing for " + TimeFormat.formatNumber(price) + " gems?",
                        new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                            @Override
                            public void result(Integer result) {
                                // The sent price is the one captured at build time, the same
                                // number the player confirmed. The two false flags are passed as
                                // they are.
                                if (result == 1) GameApi.EnchantActions.buyOffer(BoostOffer.OFFER_BLESSING, price, false, false);
                            }
                        });
            }
        });
        content.add(buy).size(180, 40).row();
        dialog.add(content).colspan(2).expandX().row();
        // The empty cell takes the spare height so the content stays at the top.
        dialog.add().expandY().row();
    }
}
