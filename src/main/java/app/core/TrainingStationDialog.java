/*
 * Shows the training station dialog for the player's current room, where training hours are bought
 * with gold or gems. Each update calls show2, which builds the content only while not yet shown,
 * and refreshes the balance and time labels when the player reports a change. Each buy button
 * opens a details window. Its slider is capped by both the balance and the hours left under the
 * training limit, and Buy sends the chosen hours and currency to GameApi.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class TrainingStationDialog extends BaseDialog {
    private Player player;
    /**
     * Room NPC read when the content was built; null means the dialog disposed itself, and update
     * then skips label refreshes.
     */
    private Npc room;
    private Label timeLabel;
    private Label goldLabel;
    private Label gemsLabel;
    /**
     * Hours picked on the latest details slider, zeroed whenever a details window is built and
     * read when Buy is clicked.
     */
    private int amount;
    private Slider amountSlider;
    private static final long PRICE_GEMS = 60l;
    private static final long PRICE_GOLD = 1_200_000l;
    /**
     * Cap in hours on training time, counting time the player already has.
     */
    private static final int MAX_TRAIN_HOURS = 6;

    public TrainingStationDialog(Batch batch) {
        this.batch = batch;
    }

    /**
     * Returns the lesser of whole hours affordable and hours left under the cap, never below 0.
     * Example: 3,000,000 gold buys 2 hours at 1,200,000; 150 minutes held round up to 3 hours,
     * leaving 3; result 2.
     */
    private int maxAmount(boolean gold) {

        long pricePerHour = gold ? PRICE_GOLD : PRICE_GEMS;
        long money = gold ? player.getBackpack().getGold() : player.getBackpack().getGems();
        // whole hours affordable, at most MAX_TRAIN_HOURS
        int moneyCanAfford = (int) Math.min(MAX_TRAIN_HOURS, Math.floor((float) (money / pricePerHour)));

        // Partial hours count as used: 61 minutes round up to 2, leaving 4.
        double maxBought = MAX_TRAIN_HOURS - Math.ceil(player.getTrainingMinutes() / 60d);
        return (int) Math.max(0, Math.min(moneyCanAfford, maxBought));
    }

    /**
     * Opens a second window for one currency; gold picks the price constant, the balance bounding
     * the slider, and the flag sent on Buy, all captured by the listeners.
     */
    private void buildDetails(final boolean gold) {
        final Window window = showTopDialog("Details", 400, 400, false, true, null, false, true);

        stage.addActor(window);

        Table table = new Table(skin);
        table.add().growY();
        table.row();

        // Zeroed before the labels are made, so both start at 0 and Buy sends 0 unless the slider
        // moves.
        amount = 0;

        final Label amountLabel = new Label("Amount: " + TimeFormat.formatNumber(amount) + "h", skin);
        final Label priceLabel = new Label("Price: " + TimeFormat.formatNumber(amount), skin);

        // Steps of 1 from 0 to maxAmount; with nothing affordable or no hours left the range is 0
        // to 0.
        amountSlider = new Slider(0, maxAmount(gold), 1, false, skin);
        amountSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor t) {
                Slider slider = (Slider) event.getTarget();
                // The float value is truncated to whole hours.
                amount = (int) slider.getValue();
                amountLabel.setText("Amount: " + TimeFormat.formatNumber(amount) + "h");
                // Price is hours times the per-hour constant, e.g. 3 hours with gems shows 180;
                // the long multiply avoids int overflow at gold prices.
                priceLabel.setText("Price: " + (gold ? TimeFormat.formatNumber(amount * PRICE_GOLD) : TimeFormat.formatNumber(amount * PRICE_GEMS)));
            }
        });
        // Recomputes the range from current balances and sets the value back to 0.
        resetSlider(gold);

        Actor prizeLabel;
        if (gold) {
            prizeLabel = new Label("Hour Price: " + TimeFormat.formatNumber(PRICE_GOLD) + " Gold.", skin);
        } else {
            prizeLabel = new Label("Hour Price: " + TimeFormat.formatNumber(PRICE_GEMS) + " Gems.", skin);
        }
        prizeLabel.setColor(Color.YELLOW);

        table.add(prizeLabel).width(300).colspan(2).center().row();
        table.add(amountSlider).width(300).colspan(2).padTop(20).center().row();
        table.add(amountLabel).width(300).colspan(2).center().row();
        table.add(priceLabel).width(300).colspan(2).center().row();
        table.add().growY();
        table.row();

        final Actor buyButton = new TextButton("Buy", skin);

        buyButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // With no room the request still goes out, with a null NPC id.
                NpcType npcId = room == null ? null : room.getNpcId();
                GameApi.EnchantActions.buyTrainingTime(npcId, amount, gold);
                super.clicked(event, x, y);
                // The window closes right after the request; the labels catch up through update
                // once the player changes.
                window.remove();
            }
        });

        table.add(buyButton).colspan(2).center().padTop(20).padBottom(10).size(150, 40);
        window.add(table).grow().center().top();
    }

    /**
     * Skips when no details window has been built yet.
     */
    private void resetSlider(boolean gold) {
        if (amountSlider != null) {
            amountSlider.setRange(0, maxAmount(gold));
            amountSlider.setValue(0);
        }
    }

    private void refreshLabels() {
        // Minutes are multiplied by 60 before formatting, so 90 minutes is passed as 5400.
        timeLabel.setText(TimeFormat.formatHoursMinutes((long) (player.getTrainingMinutes() * 60d)));
        gemsLabel.setText(TimeFormat.formatNumber(player.getBackpack().getGems()));
        goldLabel.setText(TimeFormat.formatNumber(player.getBackpack().getGold()));
    }

    @Override
    public void dispose() {
        // The home is cleared and resources released only if the dialog was shown.
        if (shown) {
            player.setHome(null);
            super.dispose();
        }
    }

    @Override
    public void update() {
        // Called on every update but returns at once once shown, so the content is built a single
        // time.
        show2();
        // Reformats the labels only when a room was found and the player reports a change.
        if (room != null && player.hasChanged())
            refreshLabels();
        super.update();
    }

    @Override
    public void show2() {
        if (shown) return;
        // Fetched before buildContent, which reads the player's room and balances.
        player = GameApi.ClientHolder.getPlayer();
        super.show2();
        buildContent();
    }

    public void buildContent() {

        room = player.getRoom();
        // With no room the dialog disposes itself instead of building, leaving the label fields
        // unset.
        if (room == null) {
            dispose();
            return;
        }

        Table table = showTopDialog(room.getName(), 605, 450, false, false, this, false, true);

        stage.addActor(table);

        table.row().expandX();
        Table centerComp = new Table();

        Label textLabel = new Label("Welcome to the Ancient Training Station.\n\n" +
                "How it works?\n" +
                " - Buy Ancient Training Time with Gold or Gems.\n" +
                " - Supporters will advance in a higher rate.\n" +
                " - Choose ONE SKILL to train, by entering the respective room.\n" +
                " - The SKILL you choose to train will have a great progress, similar for all vocations, but with a considerable price.\n" +
                " - You can't drink potions or cast spells while training.\n\n\n" +
                "Every skill will increase in a similar rate, but it is BASED IN YOUR VOCATION. So make sure you choose the correct room.\n\n" +
                " - Mages and healers advances magic level faster.\n" +
                " - Knights advances Defense and Melee skills faster. \n" +
                " - Paladins advances Distance skill faster.", skin);

        textLabel.setWrap(true);

        Table innerTable = new Table();

        ScrollPane scrollPane = new ScrollPane(innerTable, skin, "list");
        // Horizontal scrolling is off so the wrapped text scrolls only vertically.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setupFadeScrollBars(0.02f, 0.0f);
        scrollPane.setFlingTime(0.2f);
        scrollPane.setOverscroll(false, false);

        innerTable.add(textLabel).padLeft(5).padTop(5).top().left().grow();

        centerComp.add(scrollPane).grow().padBottom(10).padTop(10).padLeft(10).padRight(10).row();

        Table bottomTable = new Table();

        Actor gemsBuyButton = new TextButton("Buy with Gems", skin, "regular");
        gemsBuyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buildDetails(false);
            }
        });
        bottomTable.add(gemsBuyButton).left().size(170, 38).padRight(20);

        Actor goldBuyButton = new TextButton("Buy With Gold", skin, "regular");
        goldBuyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buildDetails(true);
            }
        });
        bottomTable.add(goldBuyButton).left().size(170, 38).padRight(20).row();


        goldLabel = new Label("", skin);
        timeLabel = new Label("", skin);
        gemsLabel = new Label("", skin);

        // Each header has a fixed width of 181.66667, giving three equal columns that the value
        // labels below share.
        bottomTable.add(new Label("Gems", skin)).bottom().left().height(30).width(181.66667f);
        bottomTable.add(new Label("Gold", skin)).bottom().left().height(30).width(181.66667f);
        bottomTable.add(new Label("Training Time", skin)).bottom().left().height(30).width(181.66667f).row();

        bottomTable.add(gemsLabel).bottom().left().height(30);
        bottomTable.add(goldLabel).bottom().left().height(30);
        bottomTable.add(timeLabel).bottom().left().height(30);

        centerComp.add(bottomTable).padLeft(10).center().growX();
        table.add(centerComp).colspan(2).expandX().row();
        table.add().expandY().row();

        // Fills the labels once now; later values come from update when the player changes.
        refreshLabels();

    }

}
