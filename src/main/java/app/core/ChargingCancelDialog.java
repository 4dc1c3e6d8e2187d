/*
 * Lets the player pick a running charging on the current home Npc and cancel it after a
 * confirmation. show2 runs once per showing: it takes the player from GameApi.world and calls
 * build. build reads the home Npc, disposes the dialog if there is none, and otherwise creates the
 * list, the selected button and the cancel button. Clicking a list button stores the choice
 * through showSelectedItem or showSelectedType and opens a second window with the cancel button.
 * update rebuilds the list and labels on each call once the player is ready, so highlights and
 * remaining times follow the timers.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

public class ChargingCancelDialog extends BaseDialog {
    /**
     * Player read in show2; build, the list and the labels all read it, so it must be set first.
     */
    private Player session;
    /**
     * Home Npc read in build; its owner's id goes with the cancel request, and null skips the
     * refresh in update.
     */
    private Npc activeCharge;
    /**
     * Running charging chosen from the list; the confirm dialog opens only while this is non-null.
     */
    private AnimationSource selectedItem;
    /**
     * Bonus type chosen for a slot with no running charging; choosing it clears selectedItem and
     * disables the cancel button.
     */
    private CharacterBonus selectedType;
    String priceText = "Price in Gold: ";
    private Table listTable;
    private ImageTextButton selectedButton;
    private TextButton cancelButton;
    private Label timeLabel;
    private Label goldLabel;
    private Label priceLabel;

    public ChargingCancelDialog(Batch batch) {
        super();
        this.batch = batch;
    }

    /**
     * Adds one button to sub for each CharacterBonus whose type equals bType. A bonus with a
     * ChargingSlot in the player's timers shows yellow with an animated image of its item, and
     * clicking it selects that item. Other bonuses show white with the bonus image, and clicking
     * them selects only the type.
     */
    private void addTypeButtons(BonusType bType, Table sub) {
        for (CharacterBonus type : CharacterBonus.values()) {
            if (type.type.equals(bType)) {
                // bonuses with an active charging are highlighted
                Color col = Color.WHITE;
                ChargingSlot p = session.getTimers().getSlot(type);
                if (p != null) col = Color.YELLOW;
                ImageTextButton b = Scrolls.createSlotTextButton();
                b.setColor(col);
                b.getLabel().setText(type.getShortName());
                b.getStyle().imageUp = Scrolls.createBonusDrawable(type);
                b.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
                b.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
                // The cast binds to duration before the multiply, so fractions are dropped: 2.7
                // becomes 2, then 2 * 60 = 120 is passed to formatHoursMinutes.
                double duration = session.getTimers().getRemainingTime(type);
                if (duration > 0) {
                    b.getLabel().setText(
                            TimeFormat.formatHoursMinutes((long) (duration) * 60L) + "\n" + type.getShortName()
                    );
                } else
                    b.getLabel().setText(type.getShortName());
                if (p != null) {
                    b.getStyle().imageUp = Scrolls.createAnimatedDrawable(p.getItem());
                    b.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x,
                                            float y) {
                            // p is captured when the button is built, so the click selects the
                            // item seen at that rebuild.
                            showSelectedItem(p.getItem());
                            buildCancelWindow();
                        }
                    });

                } else {
                    b.getStyle().imageUp = Scrolls.createBonusDrawable(type);
                    b.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x,
                                            float y) {
                            showSelectedType(type);
                            buildCancelWindow();
                        }
                    });
                }
                sub.add(b).center().pad(5).height(Scrolls.buttonSize).width(Scrolls.buttonSize).grow();
            }
        }
    }

    /**
     * Rebuilds the list from scratch on each call. It clears listTable, then adds a Misc section
     * (speed, life drain, mana drain, critical), a Skills section and a Protection section, each a
     * sub-table of bonus buttons created anew.
     */
    private void rebuildList() {
        listTable.clearChildren();
        Label train = new Label(
                "Choose the Charging to Cancel.", skin);
        train.setColor(Color.YELLOW);
        listTable.add(train).padBottom(30).center().row();
        listTable.add(new Label("Misc", skin)).center().row();
        Table sub = new Table();
        addTypeButtons(BonusType.SPEED, sub);
        addTypeButtons(BonusType.LIFE_DRAIN, sub);
        addTypeButtons(BonusType.MANA_DRAIN, sub);
        addTypeButtons(BonusType.CRITICAL, sub);
        listTable.add(sub).center().row();
        listTable.row();
        listTable.add().padTop(10).row();
        listTable.add(new Label("Skills", skin)).colspan(5)
                .center().row();
        sub = new Table();
        addTypeButtons(BonusType.SKILL, sub);
        listTable.add(sub).center().row();
        listTable.row();
        listTable.add().padTop(10).row();
        listTable.add(new Label("Protection", skin)).colspan(5)
                .center().row();
        sub = new Table();
        addTypeButtons(BonusType.PROTECTION, sub);
        listTable.add(sub).center().row();
    }

    /**
     * Choosing a type clears any chosen item, so the cancel button has nothing to send. Null
     * blanks the selected button but leaves the cancel button's state alone.
     */
    private void showSelectedType(CharacterBonus type) {
        selectedType = type;
        selectedItem = null;
        if (selectedType != null) {
            selectedButton.getStyle().imageUp = Scrolls.createBonusDrawable(selectedType);
            selectedButton.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
            selectedButton.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
            selectedButton.setText(selectedType.getShortName());
            selectedButton.setColor(Color.WHITE);
            cancelButton.setDisabled(true);
        } else {
            selectedButton.getStyle().imageUp = null;
            selectedButton.setColor(Color.WHITE);
            selectedButton.setText("");
        }
    }

    /**
     * Leaves selectedType untouched; null blanks the selected button but keeps the cancel button's
     * disabled state as it was.
     */
    private void showSelectedItem(AnimationSource item) {
        selectedItem = item;
        if (selectedItem != null) {
            selectedButton.getStyle().imageUp = Scrolls.createBonusDrawable(selectedItem.bonus);
            selectedButton.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
            selectedButton.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
            selectedButton.setText(selectedItem.bonus.getShortName());
            selectedButton.setColor(Color.YELLOW);
            cancelButton.setDisabled(false);
        } else {
            selectedButton.getStyle().imageUp = null;
            selectedButton.setColor(Color.WHITE);
            selectedButton.setText("");
        }
    }

    /**
     * Opens a second window holding the shared selectedButton and cancelButton; the same two
     * buttons are added to a new table on each opening.
     */
    private void buildCancelWindow() {
        Window wnd = showTopDialog(
                "Cancel Charging", 400, 300, false, true, null, true, true);
        stage.addActor(wnd);
        Table tab = new Table(skin);
        tab.add().growY();
        tab.row();
        tab.add(new Label("Selected Charging", skin)).colspan(2).row();
        tab.add(selectedButton).pad(10).colspan(2).top();
        tab.add().growY();
        tab.row();
        // Clearing first keeps repeated openings from stacking several confirm handlers on one
        // button.
        cancelButton.clearListeners();
        cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (selectedItem != null)
                    DimDialogs.showConfirmDialog(stage, "Charging", "Are You sure You want to cancel this Charging?\n Charging Type: " + selectedItem.getName() + "\n Price: " + TimeFormat.formatNumber(10000), new String[]{"Yes", "No"}, new Integer[]{1, 0},
                            new ConfirmDialogListener<Integer>() {
                                @Override
                                public void result(Integer obj) {
                                    // The button values map Yes to 1 and No to 0, so only Yes
                                    // sends the cancel request.
                                    if (obj == 1) {
                                        // Sends the chosen item with the home Npc owner's id, then
                                        // clears both choices, blanks the selected button and
                                        // closes this window.
                                        GameApi.actions.cancelCharging(selectedItem, activeCharge.getOwner().id);
                                        selectedItem = null;
                                        selectedType = null;
                                        showSelectedType(null);
                                        showSelectedItem(null);
                                        wnd.remove();
                                    }
                                }
                            });
                super.clicked(event, x, y);
            }
        });
        tab.add(cancelButton).padBottom(20)
                .colspan(2).size(150, 40).padTop(20).row();
        wnd.add(tab).grow().center().top();
    }


    private void updateLabels() {
        timeLabel.setText(TimeFormat.formatNumber(session.getBackpack().getTotal() - session.getReserved()));
        goldLabel.setText(TimeFormat.formatNumber(session.getBackpack().getGold()));
    }

    @Override
    public void dispose() {
        // Only a shown dialog clears the player's home and disposes; otherwise the call does
        // nothing.
        if (shown) {
            session.setHome(null);
            super.dispose();
        }
    }

    @Override
    public void update() {
        // show2 returns at once once the dialog is shown, so calling it from each update builds
        // only the first time.
        show2();
        // The labels and list are refreshed only once the session is ready and the dialog was built.
        if (session.isReady() && activeCharge != null) {
            updateLabels();
            rebuildList();
        }
        super.update();
    }

    @Override
    public void show2() {
        if (shown) {
            return;
        }
        // The player must be set before super.show2 and build, since build reads its home.
        session = GameApi.world.getPlayer();
        super.show2();
        build();
        // Both choices are reset after building, so a reopened dialog starts with nothing
        // selected.
        selectedItem = null;
        selectedType = null;
    }

    public void build() {
        // Clears the whole stage, dropping any earlier window of this dialog.
        stage.clear();
        activeCharge = session.getHome();
        // Without a home Npc there is nothing to cancel, so build asks for disposal and stops.
        // activeCharge stays null, so update skips the refresh.
        if (activeCharge == null) {
            dispose();
            return;
        }
        Table dialog = showTopDialog(activeCharge.getTitle(), 500, 450,
                false, false, this, false, true);
        stage.addActor(dialog);
        dialog.row().expandX();
        Table content = new Table();
        listTable = new Table(skin);
        content.add(listTable).row();
        selectedButton = Scrolls.createSlotTextButton();
        // Clicking the selected button rebuilds the list, refreshing highlights and times.
        selectedButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x,
                                float y) {
                rebuildList();
                super.clicked(event, x, y);
            }
        });
        cancelButton = new TextButton("Cancel", skin);
        cancelButton.setColor(ShopStyles.baseLight);
        // Must run after listTable is created above, since rebuildList clears and fills it.
        rebuildList();
        goldLabel = new Label("", skin);
        timeLabel = new Label("", skin);
        priceLabel = new Label(priceText, skin);
        priceLabel.setAlignment(Align.center);
        dialog.row();
        content.add().expand();
        dialog.add().expandY().row();
        dialog.add(content).center().colspan(3).grow().row();
        dialog.add().expandY().row();
        // Runs last because it writes to timeLabel and goldLabel, created just above.
        updateLabels();
    }
}
