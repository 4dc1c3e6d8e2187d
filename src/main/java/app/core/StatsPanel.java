/*
 * Builds and refreshes a three-tab player stats dialog: Stats (skills, resources, energy), Pvp
 * (frag counters against skull limits) and Charging (charging slots and per-bonus toggles). build
 * creates the tab buttons and a shared content table, and each tab builder records its name in
 * currentTab, highlights its button, clears the content table and recreates its widgets into
 * fields. updateValues then reads the player and writes into the fields of whichever tab is
 * current. build has to run before any tab builder, because the builders highlight buttons through
 * tabMenu. While currentTab is null, updateValues does nothing.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.PercentTextProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.custom.TabMenu;
import com.badlogic.gdx.scenes.scene2d.ui.custom.TextProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;
import com.kotcrab.vis.ui.widget.VisTable;

public class StatsPanel extends BaseDialog {
    /**
     * Taken from GameApi.ClientHolder once, in the constructor, and read by every builder and by
     * updateValues.
     */
    private final Player player;
    private final int maxBarValue = 100;
    /**
     * Created in build and reused by the tab button listeners. updateValues checks it for null
     * before it rebuilds the Charging tab.
     */
    private Table contentTable;
    private Label expLabel;
    private Label levelLabel;
    private Label expLeftLabel;
    private Label meleeLabel;
    private Label distanceLabel;
    private Label magicLabel;
    private Label shieldingLabel;
    private Label spiritLabel;
    private Label energyLabel;
    private Label goldLabel;
    private Label bountyGoldCaption;
    private Label bountyGoldLabel;
    private Label gemsLabel;
    private Label skullTimeLabel;
    private Label logoutLabel;
    private Label fragsTodayLabel;
    private Label fragsWeekLabel;
    private Label fragsMonthLabel;
    private Label speedLabel;
    private Label blessingLabel;
    private TextButton statsButton;
    private TextButton pvpButton;
    private TextButton chargingButton;
    /**
     * Holds "Skills", "Info" or "Charging", and the same strings are compared in
     * applyTabSelection, rebuildActiveTab and updateValues. It stays null until the first tab is
     * built.
     */
    private String currentTab = null;
    /**
     * Throttle accumulator for the Skills tab in updateValues. A value of 0.1 or more lets the
     * next call refresh at once.
     */
    private float refreshTimer = 0.1F;
    /**
     * Tints computed once per panel and reused for the labels on each rebuild of the Skills tab.
     */
    private Color manaColor = Toasts.mixColor(Color.MAGENTA);
    private Color hpColor = Toasts.mixColor(Color.RED);
    private Color goldColor = Toasts.mixColor(Color.GOLD);
    private Color bountyColor = Toasts.mixColor(Color.SCARLET);
    private Color gemsColor = Toasts.mixColor(Color.CYAN);
    private Color speedColor = Toasts.mixColor(Color.SKY);
    private TabMenu tabMenu;
    private TextProgressBar energyBar;
    private TextProgressBar spiritBar;
    private TextProgressBar levelBar;
    private TextProgressBar meleeBar;
    private TextProgressBar distanceBar;
    private TextProgressBar magicBar;
    private TextProgressBar shieldingBar;
    private TextProgressBar fragsTodayBar;
    private TextProgressBar fragsWeekBar;
    private TextProgressBar fragsMonthBar;
    private Label hpLabel;
    private Label manaLabel;

    /**
     * skin and stage are fields inherited from BaseDialog. No widgets are created here, only in
     * build and the tab builders.
     */
    public StatsPanel(Stage stage) {
        this.skin = VisUI.getSkin();
        this.player = GameApi.ClientHolder.getPlayer();
        this.stage = stage;
    }

    /**
     * Upper end of the daily frag bar. The base is 3 when neither endDate() nor linkedZone() is
     * set and 6 otherwise, and membership() doubles it. For example, endDate true and membership
     * true gives 6 * 2 = 12.
     */
    private float dayLimit(Player player) {
        float limit = !player.endDate() && !player.linkedZone() ? 3.0F : 6.0F;
        return limit * (player.membership() ? 2 : 1);
    }

    /**
     * Same scheme as dayLimit, with bases 5 and 10. For example, no flags gives 5 and membership
     * alone gives 10.
     */
    private float weekLimit(Player player) {
        float limit = !player.endDate() && !player.linkedZone() ? 5.0F : 10.0F;
        return limit * (player.membership() ? 2 : 1);
    }

    /**
     * Same scheme again, with bases 10 and 20. The largest result is 40, when a flag and
     * membership() are both set.
     */
    private float monthLimit(Player player) {
        float limit = !player.endDate() && !player.linkedZone() ? 10.0F : 20.0F;
        return limit * (player.membership() ? 2 : 1);
    }

    /**
     * Maps currentTab to its button. A null or unmatched name leaves the menu unchanged.
     * statsButton, pvpButton and chargingButton must already exist, which build ensures.
     */
    private void applyTabSelection() {
        if (currentTab != null) {
            if (currentTab.equals("Skills")) {
                tabMenu.setActiveButton(statsButton);
            }
            if (currentTab.equals("Info")) {
                tabMenu.setActiveButton(pvpButton);
            }
            if (currentTab.equals("Charging")) {
                tabMenu.setActiveButton(chargingButton);
            }
        }
    }

    /**
     * currentTab is set before applyTabSelection so that the Charging button gets highlighted.
     * Because content is cleared, calling this again from updateValues replaces the whole tab
     * rather than stacking a second copy. The left column lists the slots and the right column
     * holds the bonus buttons.
     */
    private void buildChargingTab(Table content) {
        currentTab = "Charging";
        applyTabSelection();
        content.clear();
        Table left = new Table(skin);
        Table right = new Table(skin);
        Table miscInfo = new Table(skin);
        VisTable slotList = new VisTable();
        slotList.defaults().pad(1);
        // The slot list sits in a scroll pane with the skin's "list" style, so a long slot list
        // scrolls instead of stretching the dialog.
        ScrollPane slotPane = new ScrollPane(slotList, skin, "list");
        slotPane.setFlickScroll(true);
        slotPane.setFadeScrollBars(false);
        // Horizontal scrolling is off and vertical scrolling stays on, so rows wrap to the pane
        // width.
        slotPane.setScrollingDisabled(true, false);
        slotList.add().growX().row();
        // Threaded through addChargingSlot so that a separator goes only between slots that were
        // actually drawn.
        boolean hasActiveSlot = false;
        int position = 1;

        // position counts every slot, including skipped ones, so a "Slot N" label always matches
        // the slot's index in the list, and the numbers can have gaps. Indexed, as GameHud walks
        // the timers: a slot's row asks the timers again, and libGDX's Array iterator can't nest.
        for (int i = 0; i < player.getTimers().getSlots().size; i++) {
            hasActiveSlot = addChargingSlot(hasActiveSlot, position, player.getTimers().getSlots().get(i), slotList);
            position++;
        }

        slotList.add().padTop(1).row();
        slotList.add().expandY().row();
        // These empty rows, each spanning two columns at 400 wide, give each side a minimum width
        // of 400 whatever its content.
        left.add().colspan(2).width(400.0F).row();
        right.add().colspan(2).width(400.0F).row();
        right.add(miscInfo).growX().top().row();
        right.add().growY().row();
        miscInfo.add().padTop(1).row();
        // The bonus buttons and the Activate/Deactivate All button fill the right column.
        buildMiscSection(miscInfo);
        left.add().padTop(1).row();
        left.add(new Label("Charging Slots Description", skin)).left().row();
        left.add().padTop(1).row();
        left.add(slotPane).growX().growY().top();
        left.add().growY().padBottom(20).row();
        content.add(left).padRight(20).top().grow();
        // Vertical separator placed between the two halves, the same in all three tabs.
        Scrolls.addSeparator(content, false);
        content.add(right).padLeft(20).top().grow();
    }

    /**
     * Unlike buildSkillsTab, this does not call updateValues at the end. The frag labels stay
     * empty and the bars stay at their 0..0 range until the next updateValues call fills them.
     */
    private void buildInfoTab(Table content) {
        currentTab = "Info";
        applyTabSelection();
        content.clear();
        Table left = new Table(skin);
        Table right = new Table(skin);
        Table pvpPanel = new Table(skin);
        Table miscInfo = new Table(skin);
        // Registers a 1x30 white texture in the skin under "white", at most once. The same check
        // appears in buildSkillsTab, so whichever tab opens first creates it. The Pixmap can be
        // disposed right away because the Texture has already taken its pixels, and libGDX Skin
        // disposes registered Disposable resources when it is itself disposed.
        if (!skin.has("white", Texture.class)) {
            Pixmap pixmap = new Pixmap(1, 30, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            skin.add("white", new Texture(pixmap));
            pixmap.dispose();
        }
        // The copy constructor gives these bars their own style object, so nothing done to it
        // changes the skin's shared "default-small" style.
        ProgressBar.ProgressBarStyle barStyle = new ProgressBar.ProgressBarStyle(skin.get("default-small", ProgressBar.ProgressBarStyle.class));
        Label.LabelStyle dangerStyle = new Label.LabelStyle();
        dangerStyle.fontColor = ShopStyles.dangerColor;
        dangerStyle.font = GameApi.ClientHolder.getFont();
        fragsTodayLabel = new Label("", skin);
        fragsWeekLabel = new Label("", skin);
        fragsMonthLabel = new Label("", skin);
        // These bars start with the range 0..0. updateValues later sets each range from dayLimit,
        // weekLimit and monthLimit.
        fragsTodayBar = new TextProgressBar("", 0.0F, 0.0F, 0.2F, false, barStyle, dangerStyle);
        fragsWeekBar = new TextProgressBar("", 0.0F, 0.0F, 0.2F, false, barStyle, dangerStyle);
        fragsMonthBar = new TextProgressBar("", 0.0F, 0.0F, 0.2F, false, barStyle, dangerStyle);
        fragsTodayBar.setFontScale(0.6F);
        fragsWeekBar.setFontScale(0.6F);
        fragsMonthBar.setFontScale(0.6F);
        left.add().colspan(2).width(400.0F).row();
        right.add().colspan(2).width(400.0F).row();
        right.add(miscInfo).growX().top().row();
        right.add().growY().row();
        pvpPanel.add().padTop(1).row();
        pvpPanel.add(new Label("PVP: ", skin)).left().row();
        pvpPanel.add().padTop(1).row();
        pvpPanel.add(new Label("Frags today: ", skin)).left();
        pvpPanel.add(fragsTodayLabel).right().row();
        pvpPanel.add(fragsTodayBar).left().growX().height(12).colspan(2).row();
        pvpPanel.add().padTop(1).row();
        pvpPanel.add(new Label("Frags this week: ", skin)).left();
        pvpPanel.add(fragsWeekLabel).right().row();
        pvpPanel.add(fragsWeekBar).left().growX().height(12).colspan(2).row();
        pvpPanel.add().padTop(1).row();
        pvpPanel.add(new Label("Frags this month: ", skin)).left();
        pvpPanel.add(fragsMonthLabel).right().row();
        pvpPanel.add(fragsMonthBar).left().growX().height(12).colspan(2).row();
        pvpPanel.add().padTop(11).row();
        // These limit lines are fixed text. The bar ranges themselves are computed in
        // updateValues.
        pvpPanel.add(new Label("Frags Limits: ", skin)).colspan(2).left().row();
        pvpPanel.add(new Label("Day: 3 to Red Skull, 6 to Black Skull", skin)).colspan(2).left().row();
        pvpPanel.add(new Label("Week: 5 to Red Skull, 10 to Black Skull", skin)).colspan(2).left().row();
        pvpPanel.add(new Label("Month: 10 to Red Skull, 20 to Black Skull", skin)).colspan(2).left().row();
        pvpPanel.add().padTop(11).row();
        Actor warModeNote = new Label("Having WAR MODE active will double the limit.", skin);
        warModeNote.setColor(Color.YELLOW);
        pvpPanel.add(warModeNote).colspan(2).left().row();
        left.add(pvpPanel).growX().row();
        left.add().growY().padBottom(20).row();
        content.add(left).padRight(20).top().grow();
        Scrolls.addSeparator(content, false);
        content.add(right).padLeft(20).top().grow();
    }

    /**
     * refreshTimer is set to 0.1 so that the updateValues call at the end of this method passes
     * the throttle and fills every new label on the first frame.
     */
    private void buildSkillsTab(Table content) {
        refreshTimer = 0.1F;
        currentTab = "Skills";
        applyTabSelection();
        content.clear();
        Table left = new Table(skin);
        Table right = new Table(skin);
        Table playerDetails = new Table(skin);
        Table expDetails = new Table(skin);
        if (!skin.has("white", Texture.class)) {
            Pixmap pixmap = new Pixmap(1, 30, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            skin.add("white", new Texture(pixmap));
            pixmap.dispose();
        }
        // Two separate copies are made, so the energy bar gets a style object of its own.
        ProgressBar.ProgressBarStyle barStyle = new ProgressBar.ProgressBarStyle(skin.get("default-small", ProgressBar.ProgressBarStyle.class));
        ProgressBar.ProgressBarStyle energyBarStyle = new ProgressBar.ProgressBarStyle(skin.get("default-small", ProgressBar.ProgressBarStyle.class));
        Label.LabelStyle dangerLabelStyle = new Label.LabelStyle();
        dangerLabelStyle.fontColor = ShopStyles.dangerColor;
        dangerLabelStyle.font = GameApi.ClientHolder.getFont();
        // The skill bars run from 0 to 100 in steps of 0.05, matching the percent values that
        // updateValues writes.
        levelBar = new PercentTextProgressBar("", 0.0F, 100.0F, 0.05F, false, barStyle, dangerLabelStyle);
        meleeBar = new PercentTextProgressBar("", 0.0F, 100.0F, 0.05F, false, barStyle, dangerLabelStyle);
        distanceBar = new PercentTextProgressBar("", 0.0F, 100.0F, 0.05F, false, barStyle, dangerLabelStyle);
        magicBar = new PercentTextProgressBar("", 0.0F, 100.0F, 0.05F, false, barStyle, dangerLabelStyle);
        shieldingBar = new PercentTextProgressBar("", 0.0F, 100.0F, 0.05F, false, barStyle, dangerLabelStyle);
        levelBar.setupDefaultSeparatorBars();
        meleeBar.setupDefaultSeparatorBars();
        distanceBar.setupDefaultSeparatorBars();
        magicBar.setupDefaultSeparatorBars();
        shieldingBar.setupDefaultSeparatorBars();
        levelBar.setAnimateDuration(0.4F);
        meleeBar.setAnimateDuration(0.4F);
        distanceBar.setAnimateDuration(0.4F);
        magicBar.setAnimateDuration(0.4F);
        shieldingBar.setAnimateDuration(0.4F);
        energyBar = new PercentTextProgressBar("", 0.0F, 100.0F, 0.05F, false, energyBarStyle, dangerLabelStyle);
        // The spirit bar is a plain TextProgressBar with the range 0..400, and updateValues feeds
        // it the raw spirit points.
        spiritBar = new TextProgressBar("", 0.0F, 400.0F, 0.05F, false, barStyle, dangerLabelStyle);
        levelBar.setFontScale(0.6F);
        meleeBar.setFontScale(0.6F);
        distanceBar.setFontScale(0.6F);
        magicBar.setFontScale(0.6F);
        shieldingBar.setFontScale(0.6F);
        energyBar.setFontScale(0.6F);
        spiritBar.setFontScale(0.6F);
        expLabel = new Label("", skin);
        levelLabel = new Label("", skin);
        expLeftLabel = new Label("", skin);
        meleeLabel = new Label("", skin);
        distanceLabel = new Label("", skin);
        magicLabel = new Label("", skin);
        shieldingLabel = new Label("", skin);
        blessingLabel = new Label("", skin);
        hpLabel = new Label("", skin);
        hpLabel.setColor(hpColor);
        manaLabel = new Label("", skin);
        manaLabel.setColor(manaColor);
        spiritLabel = new Label("", skin);
        energyLabel = new Label("", skin);
        gemsLabel = new Label("", skin);
        gemsLabel.setColor(gemsColor);
        goldLabel = new Label("", skin);
        goldLabel.setColor(goldColor);
        bountyGoldCaption = new Label("Bounty Gold: ", skin);
        bountyGoldLabel = new Label("", skin);
        bountyGoldLabel.setColor(bountyColor);
        // The bounty row stays hidden until updateValues sees a positive bounty gold value.
        bountyGoldCaption.setVisible(false);
        bountyGoldLabel.setVisible(false);
        skullTimeLabel = new Label("", skin);
        logoutLabel = new Label("", skin);
        speedLabel = new Label("", skin);
        speedLabel.setColor(speedColor);
        left.add().colspan(2).width(400.0F).row();
        right.add().colspan(2).width(400.0F).row();
        playerDetails.add().padTop(1).width(400.0F).colspan(2).row();
        playerDetails.add(new Label("Gems: ", skin)).left();
        playerDetails.add(gemsLabel).right().row();
        playerDetails.add(new Label("Gold: ", skin)).left();
        playerDetails.add(goldLabel).right().row();
        playerDetails.add(bountyGoldCaption).left();
        playerDetails.add(bountyGoldLabel).right().row();
        playerDetails.add().padTop(5).row();
        playerDetails.add(new Label("Speed: ", skin)).left();
        playerDetails.add(speedLabel).right().row();
        playerDetails.add(new Label("HP: ", skin)).left();
        playerDetails.add(hpLabel).right().row();
        playerDetails.add(new Label("Mana: ", skin)).left();
        playerDetails.add(manaLabel).right().row();
        playerDetails.add().padTop(5).row();
        playerDetails.add(new Label("Logout block: ", skin)).left();
        playerDetails.add(logoutLabel).right().row();
        playerDetails.add(new Label("Skull time: ", skin)).left();
        playerDetails.add(skullTimeLabel).right().row();
        // Larger gap that starts the energy and spirit block in the left column.
        playerDetails.add().padTop(29).row();
        playerDetails.add(new Label("Energy Left: ", skin)).left();
        playerDetails.add(energyLabel).right().row();
        playerDetails.add(energyBar).left().growX().height(12).colspan(2).row();
        playerDetails.add().padTop(1).row();
        playerDetails.add(new Label("Spirit Points: ", skin)).left();
        playerDetails.add(spiritLabel).right().row();
        playerDetails.add(spiritBar).left().growX().height(12).colspan(2).row();
        playerDetails.add().padTop(1).row();
        left.add(playerDetails).growX().left().top().row();
        left.add().growY().padBottom(20).row();
        expDetails.add().padTop(1).width(400.0F).colspan(2).row();
        expDetails.add(new Label("Blessing: ", skin)).left();
        expDetails.add(blessingLabel).right().row();
        expDetails.add(new Label("Exp: ", skin)).left();
        expDetails.add(expLabel).right().row();
        expDetails.add(new Label("Exp left: ", skin)).left();
        expDetails.add(expLeftLabel).right().row();
        expDetails.add().padTop(5).padBottom(11).row();
        // Separator between the experience summary and the skill bars.
        Scrolls.addSeparatorLayout(expDetails, true, 2);
        expDetails.add(new Label("Level: ", skin)).left();
        expDetails.add(levelLabel).right().row();
        expDetails.add(levelBar).left().growX().height(12).colspan(2).row();
        expDetails.add().padTop(1).row();
        expDetails.add(new Label("Melee: ", skin)).left();
        expDetails.add(meleeLabel).right().row();
        expDetails.add(meleeBar).left().growX().height(12).colspan(2).row();
        expDetails.add().padTop(1).row();
        expDetails.add(new Label("Distance: ", skin)).left();
        expDetails.add(distanceLabel).right().row();
        expDetails.add(distanceBar).left().growX().height(12).colspan(2).row();
        expDetails.add().padTop(1).row();
        expDetails.add(new Label("Magic: ", skin)).left();
        expDetails.add(magicLabel).right().row();
        expDetails.add(magicBar).left().growX().height(12).colspan(2).row();
        expDetails.add().padTop(1).row();
        expDetails.add(new Label("Shielding: ", skin)).left();
        expDetails.add(shieldingLabel).right().row();
        expDetails.add(shieldingBar).left().growX().height(12).colspan(2).row();
        right.add(expDetails).growX().row();
        right.add().growY().row();
        content.add(left).padRight(20).top().grow();
        Scrolls.addSeparator(content, false);
        content.add(right).padLeft(20).top().grow();
        // Fills the freshly created labels right away, because the widgets from the previous build
        // are discarded.
        updateValues();
    }

    /**
     * Rebuilds whichever tab was last shown, and falls back to Skills while currentTab is null.
     * build calls this, so reopening the dialog returns to the previous tab.
     */
    private void rebuildActiveTab(Table content) {
        if (currentTab != null) {
            if (currentTab.equals("Skills")) {
                buildSkillsTab(content);
            }

            if (currentTab.equals("Info")) {
                buildInfoTab(content);
            }

            if (currentTab.equals("Charging")) {
                buildChargingTab(content);
            }
        } else {
            buildSkillsTab(content);
        }
    }

    /**
     * Draws one slot and returns the updated hasActiveSlot flag. A slot whose duration is 0 or
     * less, or whose source is null, adds nothing and passes the flag through unchanged. Any drawn
     * slot returns true, so the next drawn slot gets a separator above it.
     */
    private boolean addChargingSlot(boolean hasActiveSlot, int position, ChargingSlot chargingSlot, Table table) {
        if (chargingSlot.getDuration() <= 0.0 || chargingSlot.getSource() == null) {
            return hasActiveSlot;
        }

        AnimationSource animationSource = chargingSlot.getSource();
        if (hasActiveSlot) {
            Scrolls.addSeparatorLayout(table, true, 2);
        }

        table.add(new Label("Slot " + position, skin)).left().row();
        // Disabled wins over the global state: a disabled slot gets Color.DARK_GRAY even when all charging
        // is off. Otherwise an "all inactive" state gives Color.GRAY.
        Color rowColor = Color.GREEN;
        if (!chargingSlot.isEnabled()) {
            rowColor = Color.DARK_GRAY;
        } else if (!player.getTimers().isAllActive()) {
            rowColor = Color.GRAY;
        }

        Label nameLabel = new Label("", skin);
        Label valueLabel = new Label("", skin);
        nameLabel.setColor(rowColor);
        valueLabel.setColor(rowColor);
        // Value formats by effect kind. Flat gives "+N", flat spaced gives "+ N", percent gives
        // "N%". Any other kind gets two rows, the value as "N%" and then the chance as "N%". The
        // (long) cast truncates, so a value of 12.7 is formatted from 12.
        if (animationSource.effect.isFlat()) {
            nameLabel.setText(animationSource.effect.name);
            String val = TimeFormat.formatNumber((long) animationSource.value);
            valueLabel.setText("+" + val);
        } else if (animationSource.effect.isFlatSpaced()) {
            nameLabel.setText(animationSource.effect.name);
            String val = TimeFormat.formatNumber((long) animationSource.value);
            valueLabel.setText("+ " + val);
        } else if (animationSource.effect.isPercent()) {
            nameLabel.setText(animationSource.effect.name);
            String val = TimeFormat.formatNumber((long) animationSource.value);
            valueLabel.setText(val + "%");
        } else {
            // In the fallback case the value row is added here. The labels are then replaced by
            // the chance pair, which the shared code below adds as the second row.
            nameLabel.setText(animationSource.effect.name);
            valueLabel.setText(TimeFormat.formatNumber((long) animationSource.value) + "%");
            table.add(nameLabel).left();
            table.add(valueLabel).right().row();
            nameLabel = new Label(animationSource.effect.name + " Chance:", skin);
            valueLabel = new Label(TimeFormat.formatNumber((long) animationSource.chance) + "%", skin);
            nameLabel.setColor(rowColor);
            valueLabel.setColor(rowColor);
        }

        table.add(nameLabel).left();
        table.add(valueLabel).right().row();
        table.add().padTop(5).row();
        return true;
    }

    /**
     * Section headers span five columns. The buttons of one bonus type go into a single row, and
     * content.row() closes that row.
     */
    private void buildMiscSection(Table content) {
        content.add(new Label("Misc", skin)).colspan(5).left().row();
        addStatChargingButtons(BonusType.SPEED, content);
        addStatChargingButtons(BonusType.LIFE_DRAIN, content);
        addStatChargingButtons(BonusType.MANA_DRAIN, content);
        addStatChargingButtons(BonusType.CRITICAL, content);
        content.row();
        content.add().padTop(10).row();
        content.add(new Label("Skills", skin)).colspan(5).left().row();
        addStatChargingButtons(BonusType.SKILL, content);
        content.row();
        content.add().padTop(10).row();
        content.add(new Label("Protection", skin)).colspan(5).left().row();
        addStatChargingButtons(BonusType.PROTECTION, content);
        content.row();
        content.add().padTop(10).row();
        // The label reflects the all-active state at build time. A rebuild of the tab is what
        // updates it.
        TextButton activeToggle = new TextButton("Activate All", skin);
        if (player.getTimers().isAllActive()) {
            activeToggle.setText("Deactivate All");
        }

        activeToggle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The state is read again at click time and captured as final, so that the dialog
                // callback sends its inverse.
                final boolean isActive = player.getTimers().isAllActive();
                String action = isActive ? "Deactivate" : "Activate";
                DimDialogs.showConfirmDialog(stage, action + " Charging", "Do you really want to " + action + " All Charging? You must wait one minute to change this again.", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                    @Override
                    public void result(Integer integer) {
                        // Only the "Yes" choice, which is mapped to 1 in the Integer array, sends
                        // a request.
                        if (integer == 1) {
                            GameApi.EnchantActions.setAllChargingActive(!isActive);
                        }
                    }
                });
            }
        });
        content.add(activeToggle).colspan(5).center().size(150.0F, 38.0F);
    }

    /**
     * Adds one button for each CharacterBonus whose type matches, in enum declaration order,
     * without ending the table row.
     */
    private void addStatChargingButtons(BonusType bonusType, Table content) {
        for (CharacterBonus cb : CharacterBonus.values()) {
            if (cb.type.equals(bonusType)) {
                Color color = Color.WHITE;
                final AnimationSource source = player.getTimers().getSource(cb);
                if (source != null) {
                    // Colour precedence: no source gives Color.WHITE, an inactive source gives
                    // Color.DARK_GRAY, an active source while all charging is on gives Color.BLUE for
                    // guilds() and Color.YELLOW otherwise, and anything else gives Color.GRAY.
                    color = !player.getTimers().isActive(source) ? Color.DARK_GRAY : player.getTimers().isAllActive() ? (player.guilds() ? Color.BLUE : Color.YELLOW) : Color.GRAY;
                }

                ImageTextButton button = Scrolls.createSlotTextButton();
                button.setColor(color);
                // The cast binds tighter than the multiplication, so the value is truncated first
                // and then multiplied by 60. For example, 2.9 becomes 2 * 60 = 120. The button
                // shows a time line only when the remaining value is positive.
                double val = player.getTimers().getRemainingTime(cb);
                if (val > 0.0) {
                    button.getLabel().setText(TimeFormat.formatHoursMinutes((long) val * 60L) + "\n" + cb.getShortName());
                } else {
                    button.getLabel().setText(cb.getShortName());
                }

                // A button with a source shows that source's animation, and a button without one
                // shows the bonus's static icon.
                if (source != null) {
                    button.getStyle().imageUp = Scrolls.createAnimatedDrawable(source);
                } else {
                    button.getStyle().imageUp = Scrolls.createBonusDrawable(cb);
                }

                button.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
                button.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
                // Only buttons that have a source get a click listener. Bonuses without a source
                // cannot be toggled from here.
                if (source != null) {
                    button.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            if (source != null) {
                                // The active state is read when clicked, not when built, so the
                                // dialog always offers the opposite of the current state.
                                final boolean isActive = player.getTimers().isActive(source);
                                String status = isActive ? "Deactivate" : "Activate";
                                DimDialogs.showConfirmDialog(stage, "Disable Charging Type?", "Do you want to " + status + " the Charging " + source.getDisplayName() + " ? You must wait one minute to change this again", new String[]{"Yes", "No"}, new Integer[]{1, 0}, new ConfirmDialogListener<Integer>() {
                                    @Override
                                    public void result(Integer integer) {
                                        if (integer == 1) {
                                            GameApi.EnchantActions.setChargingActive(source, !isActive);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                content.add(button).left().height(Scrolls.buttonSize).width(Scrolls.buttonSize).grow();
            }
        }
    }

    /**
     * Tints the whole bar actor. Since energyBar is the only bar this is called on, the shared
     * style is left untouched.
     */
    private void setBarColor(ProgressBar progressBar, Color color) {
        progressBar.setColor(color);
    }

    /**
     * The Skills tab refreshes at most once per 0.1 s of accumulated frame time. At a delta of
     * about 0.0167 s, that is roughly every sixth call. The Info tab refreshes on every call, and
     * the Charging tab is rebuilt only when the player reports needsChargingRefresh.
     */
    public void updateValues() {
        if (currentTab != null) {
            if (currentTab.equals("Skills")) {
                refreshTimer += Gdx.graphics.getDeltaTime();
                if (refreshTimer < 0.1F) {
                    return;
                }

                refreshTimer = 0.0F;
                String timeLeft = "";
                // A timer at 0 or below shows an empty string instead of a formatted time.
                skullTimeLabel.setText(player.jumpTimer() > 0.0 ? TimeFormat.formatTimestamp((int) player.jumpTimer()) : timeLeft);
                logoutLabel.setText(player.getLogoutBlockTime() > 0.0F ? TimeFormat.formatTimestamp((int) player.getLogoutBlockTime()) : timeLeft);
                // A positive spawnPoint() is appended to the speed. For example, a speed of 220
                // with 20 shows "220 +20", digits as formatted by TimeFormat.formatNumber.
                String blessingBonus = player.spawnPoint() > 0.0F ? " +" + TimeFormat.formatNumber((int) player.spawnPoint()) : "";
                speedLabel.setText(TimeFormat.formatNumber((int) player.getSpeed()) + blessingBonus);
                blessingLabel.setText(player.isBlessed() ? "Blessed" : "Not Blessed");
                blessingLabel.setColor(player.isBlessed() ? Color.YELLOW : Color.RED);
                expLabel.setText(TimeFormat.formatNumber(player.getExperience()));
                expLeftLabel.setText(TimeFormat.formatNumber(player.getExperienceLeft()));
                hpLabel.setText(TimeFormat.formatNumber(player.getHealth()) + "/" + TimeFormat.formatNumber(player.getMaxHealth()));
                manaLabel.setText(TimeFormat.formatNumber(player.getMana()) + "/" + TimeFormat.formatNumber(player.getMaxMana()));
                spiritLabel.setText(TimeFormat.formatNumber(player.getSpiritPoints()));
                spiritBar.setValue(player.getSpiritPoints());
                // Energy is shown as a percentage of 144000. For example, 72000 gives 72000 /
                // 144000 * 100 = 50.
                energyBar.setValue((float) (player.getEnergy() / 144000.0D) * 100.0F);
                if (player.getBonusEnergy() > 0.0) {
                    energyLabel.setColor(Color.YELLOW);
                    energyLabel.setText(TimeFormat.formatHoursMinutes((int) player.getEnergy()) + " (" + TimeFormat.formatHoursMinutes((int) player.getBonusEnergy()) + " bonus)");
                } else {
                    energyLabel.setText(TimeFormat.formatHoursMinutes((int) player.getEnergy()));
                    energyLabel.setColor(Color.WHITE);
                }

                // Checked in this order: an energy boost gives yellow, energy of 0 or below gives
                // gray, energy up to 54000 gives red, and anything else gives white. 54000 is
                // 37.5% on the bar.
                if (player.hasEnergyBoost()) {
                    setBarColor(energyBar, Color.YELLOW);
                } else if (player.getEnergy() <= 0.0) {
                    setBarColor(energyBar, Color.GRAY);
                } else if (player.getEnergy() <= 54000.0) {
                    setBarColor(energyBar, Color.RED);
                } else {
                    setBarColor(energyBar, Color.WHITE);
                }

                gemsLabel.setText(TimeFormat.formatNumber(player.getBackpack().getGems()) + " (Sellable " + TimeFormat.formatNumber(player.getBackpack().getSellableGems()) + ")");
                goldLabel.setText(TimeFormat.formatNumber(player.getBackpack().getGold()));
                // The caption and the value are shown or hidden together, and only for a bounty
                // above 0.
                bountyGoldCaption.setVisible(player.getBountyGold() > 0L);
                bountyGoldLabel.setVisible(player.getBountyGold() > 0L);
                bountyGoldLabel.setText(TimeFormat.formatNumber(player.getBountyGold()));
                levelLabel.setText(player.getLevel());
                levelBar.setValue(player.getLevelPercent());
                // Each skill line adds a " +N" suffix only when its bonus is positive. For
                // example, melee 50 with bonus 3 shows "50 +3".
                String meleeBonus = player.getMeleeBonus() > 0 ? " +" + player.getMeleeBonus() : "";
                meleeLabel.setText(player.getSkills().getMelee() + meleeBonus);
                meleeBar.setValue(player.getSkills().getMeleePercent());
                String distanceBonus = player.getDistanceBonus() > 0 ? " +" + player.getDistanceBonus() : "";
                distanceLabel.setText(player.getSkills().getDistance() + distanceBonus);
                distanceBar.setValue(player.getSkills().getDistancePercent());
                String magicBonus = player.getMagicBonus() > 0 ? " +" + player.getMagicBonus() : "";
                magicLabel.setText(player.getSkills().getMagic() + magicBonus);
                magicBar.setValue(player.getSkills().getMagicPercent());
                String shieldingBonus = player.getShieldingBonus() > 0 ? " +" + player.getShieldingBonus() : "";
                shieldingLabel.setText(player.getSkills().getShielding() + shieldingBonus);
                shieldingBar.setValue(player.getSkills().getShieldingPercent());
            }

            if (currentTab.equals("Info")) {
                fragsTodayLabel.setText(TimeFormat.formatNumber(player.getFragsToday()));
                fragsWeekLabel.setText(TimeFormat.formatNumber(player.getFragsWeek()));
                fragsMonthLabel.setText(TimeFormat.formatNumber(player.getFragsMonth()));
                fragsTodayBar.setValue(player.getFragsToday());
                // Ranges are computed again on every call, so a change in membership() or the zone
                // flags moves the bar maximum without a rebuild.
                fragsTodayBar.setRange(0.0F, this.dayLimit(player));
                fragsWeekBar.setValue(player.getFragsWeek());
                fragsWeekBar.setRange(0.0F, this.weekLimit(player));
                fragsMonthBar.setValue(player.getFragsMonth());
                fragsMonthBar.setRange(0.0F, this.monthLimit(player));
            }

            // This check runs without the 0.1 s throttle. Each time the player reports a refresh,
            // the whole Charging tab is recreated through buildChargingTab.
            if (currentTab.equals("Charging") && player.needsChargingRefresh() && contentTable != null) {
                buildChargingTab(contentTable);
            }
        }
    }

    /**
     * Clears the dialog, then creates a new tab menu, new buttons and a new content table, so
     * earlier listeners and widgets are dropped. The buttons must exist before rebuildActiveTab,
     * because it highlights the active one. The menu is then added above the content table on the
     * page.
     */
    public void build(Table dialog) {
        dialog.clear();
        Table page = new Table(skin);
        page.setFillParent(true);
        tabMenu = new TabMenu(true);
        contentTable = new Table();
        statsButton = new TextButton("Stats", skin, "bar-btn-submenu");
        pvpButton = new TextButton("Pvp", skin, "bar-btn-submenu");
        chargingButton = new TextButton("Charging", skin, "bar-btn-submenu");
        // Each listener rebuilds its tab into the shared contentTable field, so a click on the
        // already active tab still recreates its widgets.
        statsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buildSkillsTab(contentTable);
            }
        });
        pvpButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buildInfoTab(contentTable);
            }
        });
        chargingButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buildChargingTab(contentTable);
            }
        });
        tabMenu.addButton(statsButton);
        tabMenu.addButton(pvpButton);
        tabMenu.addButton(chargingButton);
        rebuildActiveTab(contentTable);
        tabMenu.addTo(page);
        page.add(contentTable).padRight(40).padLeft(40).grow();
        dialog.add(page).top().center().expand().grow();
    }
}
