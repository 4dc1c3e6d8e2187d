/*
 * Shows an offline-training panel for the player's home NPC, where the player buys stored training
 * hours with gold (20000 per hour) or gems (1 per hour) and then starts offline training. show2
 * loads the session player and builds the panel once, and update calls it on every tick before
 * refreshing the gem, gold and time labels whenever the player is dirty. Each buy button opens a
 * details window whose hour slider is capped by maxHours. Its Buy button sends the chosen hours
 * and currency to the client and closes that window.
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

public class OfflineTrainingDialog extends BaseDialog {
    /**
     * Taken from the session in show2 before any panel is built; every funds and training-time
     * read goes through it.
     */
    private Player player;
    /**
     * The player's home NPC, read when the panel is built; its id is sent with purchases and the
     * NPC itself starts training.
     */
    private Npc hero;
    private Label timeLabel;
    private Label goldLabel;
    private Label gemsLabel;
    /**
     * Hours currently picked on the details slider; reset to 0 each time a details window opens
     * and sent as the purchase amount.
     */
    private int hours;
    private Slider hoursSlider;

    public OfflineTrainingDialog(Batch batch) {
        this.batch = batch;
    }

    // Hours that can be bought: limited by the player's funds and the 24 hour cap on stored training time.
    private int maxHours(boolean gold) {
        // Example: 65000 gold gives 3 affordable hours, and 1300 stored minutes round up to 22
        // hours, so 24 - 22 = 2 hours are offered.
        int max = 24;
        long hours = gold ? this.player.getBackpack().getGold() / 20000L : this.player.getBackpack().getGems();
        int maxByBackPack = (int) Math.min((int) max, Math.floor(hours));
        // Any partial stored hour counts as a full one, so the cap never lets stored time exceed
        // 24 hours.
        int timeShort = (int) Math.ceil((this.player.getTrainingMinutes() / 60F));
        // Clamped at 0 so a player with more than 24 stored hours gets an empty range instead of a
        // negative one.
        return (int) Math.max(0, Math.min(maxByBackPack, 24 - timeShort));
    }

    private void buildDetails(boolean gold) {
        Window window = showTopDialog("Details", 400, 400, false, true, null, false, true);
        stage.addActor(window);
        Table content = new Table(this.skin);
        content.add().growY();
        content.row();
        // Starts the selection at zero so the labels built next match the slider, which
        // updateSlider also sets to 0.
        this.hours = 0;
        Label amountLabel = new Label("Amount: " + TimeFormat.formatNumber((long) this.hours) + "h", this.skin);
        Label priceLabel2 = new Label("Price: " + TimeFormat.formatNumber((long) this.hours), this.skin);

        // A step of 1 keeps slider values on whole hours.
        this.hoursSlider = new Slider(0, maxHours(gold), 1, false, this.skin);
        Slider slider = this.hoursSlider;
        OfflineTrainingDialog offlineTrainingDialog = this;
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                Slider slider = (Slider) event.getTarget();
                // The float slider value is truncated to an int hour count.
                OfflineTrainingDialog.this.hours = (int) slider.getValue();
                amountLabel.setText("Amount: " + TimeFormat.formatNumber((long) OfflineTrainingDialog.this.hours) + "h");
                Label label = priceLabel2;
                String str = "Price: ";
                // Price for gold is hours times 20000, so 3 hours shows 60000. For gems it equals
                // the hour count.
                label.setText(str + TimeFormat.formatNumber(gold ? (offlineTrainingDialog.hours) * 20000L : (long) offlineTrainingDialog.hours));
            }
        });
        // Recomputes the range from current funds and puts the slider back at 0.
        updateSlider(gold);
        Actor hourPriceLabel = gold ? new Label("Hour Price: " + TimeFormat.formatNumber(20000L) + " Gold.", this.skin) : new Label("Hour Price: " + TimeFormat.formatNumber(1L) + " Gem.", this.skin);
        hourPriceLabel.setColor(Color.YELLOW);
        content.add(hourPriceLabel).width(300).colspan(2).center().row();
        content.add(this.hoursSlider).width(300).padTop(20).colspan(2).center().row();
        content.add(amountLabel).width(300).colspan(2).center().row();
        content.add(priceLabel2).width(300).colspan(2).center().row();
        content.add().growY();
        content.row();
        Actor buyButton = new TextButton("Buy", this.skin);
        buyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // With no home NPC, a null NPC type is sent with the purchase.
                NpcType npc = OfflineTrainingDialog.this.hero == null ? null : OfflineTrainingDialog.this.hero.getNpcId();
                GameApi.client.buyOfflineTraining(npc, OfflineTrainingDialog.this.hours, gold);
                super.clicked(event, x, y);
                // Closes only the details window; the main panel stays open and its labels update
                // once the player becomes dirty.
                window.remove();
            }
        });
        content.add(buyButton).colspan(2).center().padTop(20).padBottom(10).size(150, 40);
        window.add(content).grow().center().top();
    }

    private void updateSlider(boolean gold) {
        if (this.hoursSlider != null) {
            // The range is read again from the backpack so it reflects funds at the moment it is
            // called.
            this.hoursSlider.setRange(0.0F, maxHours(gold));
            this.hoursSlider.setValue(0.0F);
        }
    }

    private void refreshLabels() {
        // Stored minutes are multiplied by 60 before formatting, so 90 minutes become 5400.
        this.timeLabel.setText(TimeFormat.formatHoursMinutes((long) (this.player.getTrainingMinutes() * 60L)));
        this.gemsLabel.setText(TimeFormat.formatNumber(this.player.getBackpack().getGems()));
        this.goldLabel.setText(TimeFormat.formatNumber(this.player.getBackpack().getGold()));
    }

    @Override
    public void dispose() {
        // Clearing the home and disposing happen only when the dialog has been shown; otherwise
        // the call does nothing.
        if (this.shown) {
            this.player.setHome(null);
            super.dispose();
        }
    }

    @Override
    public void update() {
        show2();
        // timeLabel stays null until buildTrainingPanel has finished, so labels are never
        // refreshed before the panel exists.
        if (this.player.isDirty() && this.timeLabel != null) {
            refreshLabels();
        }
        super.update();
    }

    @Override
    public void show2() {
        // Returning early keeps repeated update calls from building a second panel.
        if (this.shown) {
            return;
        }
        // The player must be set before buildTrainingPanel, which reads its home and backpack.
        this.player = GameApi.session.getPlayer();
        super.show2();
        buildTrainingPanel();
    }

    public void buildTrainingPanel() {
        this.hero = this.player.getHome();
        // Without a home NPC the dialog is disposed and no panel or labels are created.
        if (this.hero == null) {
            dispose();
            return;
        }
        Table table = showTopDialog(this.hero.getName(), 605, 450, false, false, this, false, true);
        stage.addActor(table);
        table.row().expandX();
        Table content = new Table();
        Label descriptionLabel = new Label("Why not use your offline time to advance some skills?\n\nHow it works?\n - Buy Offline Training Time with Gold or Gems\n - Use the \"Train Offline\" button to start training, you will be disconnected.\n - You must be offline for at least 15 minutes to progress.\n\nFor Knights and Paladins:\n - Every 3 hours training offline is equivalent of training 1 hour with ONE monster.\n\nFor mages and Healers:\n - Your progress is based on how much you would progress by buying Mana Potions and drinking it\n - You can get 10% progress boost by wearing Enchanted Boots during training.", this.skin);
        descriptionLabel.setWrap(true);
        Table descriptionContent = new Table();
        ScrollPane scrollPane = new ScrollPane(descriptionContent, this.skin, "list");
        // Horizontal scrolling is off so the wrapped description scrolls only vertically.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setupFadeScrollBars(0.02F, 0.0F);
        scrollPane.setFlingTime(0.2F);
        scrollPane.setOverscroll(false, false);
        descriptionContent.add(descriptionLabel).padLeft(5).padTop(5).top().left().grow();
        content.add(scrollPane).grow().padBottom(10).padTop(10).padLeft(10).padRight(10).row();
        Table footerTable = new Table();
        Actor buyGemsButton = new TextButton("Buy with Gems", this.skin, "regular");
        buyGemsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // false selects gem pricing in the details window.
                OfflineTrainingDialog.this.buildDetails(false);
            }
        });
        footerTable.add(buyGemsButton).left().size(170.0F, 38.0F).padRight(20.0F);
        Actor buyGoldButton = new TextButton("Buy With Gold", this.skin, "regular");
        buyGoldButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // true selects gold pricing in the details window.
                OfflineTrainingDialog.this.buildDetails(true);
            }
        });
        footerTable.add(buyGoldButton).left().size(170.0F, 38.0F).padRight(20.0F);
        Actor trainOfflineButton = new TextButton("Train Offline", this.skin, "regular");
        trainOfflineButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Sends the home NPC itself, not its id as the purchase call does.
                GameApi.client.startOfflineTraining(OfflineTrainingDialog.this.hero);
            }
        });
        footerTable.add(trainOfflineButton).left().size(170.0F, 38.0F).row();
        this.goldLabel = new Label("", this.skin);
        this.timeLabel = new Label("", this.skin);
        this.gemsLabel = new Label("", this.skin);
        // Three equal header columns; the values in the next row sit under them in the same order:
        // gems, gold, training time.
        footerTable.add(new Label("Gems", this.skin)).bottom().left().height(30.0F).width(181.66667F);
        footerTable.add(new Label("Gold", this.skin)).bottom().left().height(30.0F).width(181.66667F);
        footerTable.add(new Label("Training Time", this.skin)).bottom().left().height(30.0F).width(181.66667F).row();
        footerTable.add(this.gemsLabel).bottom().left().height(30.0F);
        footerTable.add(this.goldLabel).bottom().left().height(30.0F);
        footerTable.add(this.timeLabel).bottom().left().height(30.0F).row();
        content.add(footerTable).padLeft(10).center().growX();
        table.add(content).colspan(2).expandX().row();
        table.add().expandY().row();
        // Fills the labels at once instead of waiting for the player to become dirty.
        refreshLabels();
    }
}
