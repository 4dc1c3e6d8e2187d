/*
 * Shows a training-station window for the player's home station, where training time is bought
 * with gold or gems. show2 builds it once: it fetches the player and then calls buildWindow, which
 * closes the window at once when the player has no home. Each of the two buy buttons opens a
 * details dialog whose slider is bounded by maxHours and writes the chosen count into the shared
 * hours field. Buy passes that count, the station's item kind and the currency flag to
 * GameApi.actions.buyTrainingTime. update redraws the gem, gold and time labels only when the
 * player reports a change, and dispose clears the player's home.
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

public class TrainingStationWindow extends BaseDialog {
    private Player player;
    private Npc station;
    private Label timeLabel;
    private Label goldLabel;
    private Label gemsLabel;
    /**
     * Hour count chosen on the most recent slider; it is reset to 0 each time a details dialog is
     * built and is read by that dialog's Buy button.
     */
    private int hours;
    /**
     * Refers only to the slider of the latest details dialog.
     */
    private Slider hoursSlider;

    public TrainingStationWindow(Batch game) {
        this.batch = game;
    }

    // Affordable hours, capped at 24 and at what is left of the 24-hour limit
    private int maxHours(boolean gold) {
        // Gold prices an hour at 100,000 and gems at 5; the same constants appear again in the
        // slider listener and the hour-price label.
        long balance = gold ? this.player.getBackpack().getGold() : this.player.getBackpack().getGems();
        long price = gold ? 100_000 : 5;
        // The long division truncates before the float cast, so floor changes nothing: 350,000
        // gold / 100,000 gives 3 hours.
        int maxAffordable = (int) Math.min(24.0, Math.floor((float) (balance / price)));
        // Partial hours already held count as full ones: 90 minutes gives ceil(1.5) = 2.
        double availableByMinutes = Math.ceil(player.getTrainingMinutes() / 60.0);
        // With the numbers above, min(3, 24 - 2) = 3; the result never drops below 0, so a slider
        // range of 0..0 can occur.
        return (int) Math.max(0.0, Math.min(maxAffordable, 24.0 - availableByMinutes));
    }
/**
 * Opens a purchase dialog for one currency; gold is true for gold and false for gems, and both
 * listeners below capture it.
 */
private void buildDetailsDialog(boolean gold) {
    Window detailsDialog = showTopDialog("Details", 400.0f, 400.0f, false, true, null, false, true);
    stage.addActor(detailsDialog);

    Table detailsTable = new Table(skin);
    // This empty growing cell and the one after the price label push the content to the vertical
    // middle.
    detailsTable.add().growY();
    detailsTable.row();

    // Inicializa o valor das horas
    hours = 0;

    // Cria os labels com valores iniciais
    Label hoursLabel = new Label("Amount: " + TimeFormat.formatNumber(hours) + "h", skin);
    // With hours at 0, the price starts at 0 in either currency.
    Label priceLabel = new Label("Price: " + TimeFormat.formatNumber(hours), skin);

    // Slider de horas
    this.hoursSlider = new Slider(0, maxHours(gold), 1, false, skin);
    this.hoursSlider.addListener(new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            // The slider steps by 1, so the float value is a whole number and the cast loses
            // nothing.
            hours = (int) ((Slider) event.getTarget()).getValue();
            hoursLabel.setText("Amount: " + TimeFormat.formatNumber(hours) + "h");
            // The product is taken in long: 3 gold hours show 300,000.
            priceLabel.setText("Price: " + TimeFormat.formatNumber((long) hours * (gold ? 100_000 : 5)));
        }
    });

    // Reads maxHours again for the range and puts the value back at 0, matching the hours field
    // set above.
    resetHoursSlider(gold);

    // HourPrice label fixo
    Actor hourPriceLabel = gold
        ? new Label("Hour Price: " + TimeFormat.formatNumber(100_000) + " Gold.", skin)
        : new Label("Hour Price: " + TimeFormat.formatNumber(5) + " Gems.", skin);
    hourPriceLabel.setColor(Color.YELLOW);

    // Montagem da tabela
    detailsTable.add(hourPriceLabel).width(300).colspan(2).center().row();
    detailsTable.add(hoursSlider).width(300).padTop(20).colspan(2).center().row();
    detailsTable.add(hoursLabel).width(300).colspan(2).center().row();
    detailsTable.add(priceLabel).width(300).colspan(2).center().row();
    detailsTable.add().growY();
    detailsTable.row();

    // Botão de compra
    Actor buyButton = new TextButton("Buy", skin);
    buyButton.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // A null station sends a null item kind instead of failing here.
            ItemKind stationType = station == null ? null : station.getItemKind();
            GameApi.actions.buyTrainingTime(stationType, hours, gold);
            super.clicked(event, x, y);
            // Only the details dialog closes; the main window stays, and its labels update when
            // the player next reports a change.
            detailsDialog.remove();
        }
    });

    detailsTable.add(buyButton)
        .colspan(2)
        .center()
        .padTop(20)
        .padBottom(10)
        .size(150, 40);

    detailsDialog.add(detailsTable).grow().center().top();
}


    /**
     * Does nothing until a details dialog has created a slider.
     */
    private void resetHoursSlider(boolean gold) {
        if (this.hoursSlider != null) {
            this.hoursSlider.setRange(0, maxHours(gold));
            this.hoursSlider.setValue(0);
        }
    }

    private void refreshLabels() {
        // The labels are missing when buildWindow closed the window for lack of a station.
        if (this.timeLabel == null) {
            return;
        }
        // formatHoursMinutes receives getTrainingMinutes times 60, truncated to long.
        this.timeLabel.setText(TimeFormat.formatHoursMinutes((long) (this.player.getTrainingMinutes() * 60.0)));
        this.gemsLabel.setText(TimeFormat.formatNumber(this.player.getBackpack().getGems()));
        this.goldLabel.setText(TimeFormat.formatNumber(this.player.getBackpack().getGold()));
    }

    @Override
    public void dispose() {
        // Does nothing unless the window has been shown; otherwise it clears the player's home,
        // which buildWindow reads to pick the station, before the base disposal.
        if (shown) {
            this.player.setHome(null);
            super.dispose();
        }
    }

    @Override
    public void update() {
        // Runs on every update, but show2 returns at once after the first build, so the window is
        // built only once while shown.
        show2();
        // Labels are redrawn only on a reported change, not every frame.
        if (this.player.hasChanged()) {
            refreshLabels();
        }
        super.update();
    }

    @Override
    public void show2() {
        if (shown) {
            return;
        }

        // The player must be set before buildWindow and refreshLabels, which both read it.
        this.player = GameApi.world.getPlayer();
        super.show2();
        buildWindow();
    }

    public void buildWindow() {
        this.station = this.player.getHome();
        // Without a home there is no station to train at, so the window closes and the labels stay
        // null.
        if (this.station == null) {
            dispose();
            return;
        }

        Table root = showTopDialog(this.station.getName(), 605.0f, 450.0f, false, false, this, false, true);
        stage.addActor(root);
        root.row().expandX();

        Table centerTable = new Table();

        Label infoLabel = new Label(
            "Welcome to the Regular Training Station." +
                "\n\nHow it works?" +
                "\n - Buy Regular Training Time with Gold or Gems" +
                "\n - Supporters will advance in a higher rate." +
                "\n - Choose one skill to train, by entering the respective room." +
                "\n - You will train both your main skill and your defense, as if you were training with TWO monster" +
                "\n  - You can't drink potions or cast spells while training." +
                "\n\nEvery skill will advance BASED IN YOUR VOCATION. So make sure you choose the correct room." +
                "\n\n - Mages and healers advances magic level faster." +
                "\n - Knights advances Defense and Melee skills faster. " +
                "\n - Paladins advances Distance skill faster.",
            this.skin
        );
        // Wrapping relies on the width that the grow cell below gives the label.
        infoLabel.setWrap(true);

        Table infoContent = new Table();
        ScrollPane infoScroll = new ScrollPane(infoContent, this.skin, "list");
        // Only vertical scrolling is allowed, so the wrapped text keeps the pane's width.
        infoScroll.setScrollingDisabled(true, false);
        infoScroll.setupFadeScrollBars(0.02f, 0.0f);
        infoScroll.setFlingTime(0.2f);
        infoScroll.setOverscroll(false, false);
        infoContent.add(infoLabel).padLeft(5).padTop(5).top().left().grow();

        centerTable.add(infoScroll).grow().padBottom(10).padTop(10).padLeft(10).padRight(10).row();

        Table buttonsTable = new Table();

        Actor buyGemsButton = new TextButton("Buy with Gems", this.skin, "regular");
        buyGemsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // false makes the details dialog use gem prices and the gem balance.
                buildDetailsDialog(false);
            }
        });
        buttonsTable.add(buyGemsButton).left().size(170, 38).padRight(20);

        Actor buyGoldButton = new TextButton("Buy With Gold", this.skin, "regular");
        buyGoldButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // true makes the details dialog use gold prices and the gold balance.
                buildDetailsDialog(true);
            }
        });
        buttonsTable.add(buyGoldButton).left().size(170, 38).padRight(20).row();

        this.goldLabel = new Label("", this.skin);
        this.timeLabel = new Label("", this.skin);
        this.gemsLabel = new Label("", this.skin);

        // Three header cells of equal width form a row above the gem, gold and time values.
        buttonsTable.add(new Label("Gems", this.skin)).bottom().left().height(30).width(181.66667f);
        buttonsTable.add(new Label("Gold", this.skin)).bottom().left().height(30).width(181.66667f);
        buttonsTable.add(new Label("Training Time", this.skin)).bottom().left().height(30).width(181.66667f).row();

        buttonsTable.add(this.gemsLabel).bottom().left().height(30);
        buttonsTable.add(this.goldLabel).bottom().left().height(30);
        buttonsTable.add(this.timeLabel).bottom().left().height(30);

        centerTable.add(buttonsTable).padLeft(10).center().growX();

        root.add(centerTable).colspan(2).expandX().row();
        root.add().expandY().row();

        // Fills the labels once now, since update refreshes them only after the player changes.
        refreshLabels();
    }

}
