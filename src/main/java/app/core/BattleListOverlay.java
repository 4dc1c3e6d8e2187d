/*
 * Shows a movable window that lists the life forms in range as buttons, plus a side window of
 * checkboxes that filter that list. Its opacity follows a stored setting. show2 builds the window
 * from the saved position and size. update then drives it each frame: it hides the window when
 * there is no player or the display toggles say so, saves position and size once a drag ends, and
 * rebuilds the rows every 0.2 seconds. Rows are BattleListEntry objects cached per Character in
 * entries, reused between rebuilds and pruned every five seconds. Settings are read from and
 * written to Toasts, so each rebuild picks up boxes changed in the options window.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.custom.battlelist.BattleListEntry;
import com.badlogic.gdx.scenes.scene2d.ui.custom.battlelist.BattleListWindow;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BattleListOverlay extends BaseDialog {
    /**
     * Seconds between prunings of the entries cache; refreshList checks cleanupTimer against it.
     */
    private static float cleanupInterval = 5f;
    /**
     * Seconds between full list rebuilds; between them update only drops rows of removed life
     * forms and recolours the rest.
     */
    private static float refreshInterval = 0.2f;
    /**
     * Shared by every instance; while true, update never rebuilds the list, so rows can only
     * change colour or disappear.
     */
    public static boolean paused;
    public VisWindow window;
    private VisTable scrollWrapper;
    private Table listTable;
    private boolean loaded = false;
    private Player session;
    private float cleanupTimer = 0;
    private float refreshTimer = 0;
    /**
     * lastPosition and lastSize hold the last saved window bounds, and syncWindowBounds compares
     * the window with them to spot a finished move or resize. tmpPosition is scratch space for the
     * screen projection. All three are created in show2.
     */
    private Vector2 lastPosition, tmpPosition, lastSize;
    int listHeight = 150;
    int listWidth = 180;
    private boolean showMonsters = true, showPlayers = true;
    /**
     * Holds one row per life form so rebuilds reuse buttons; keys go by the Character's equals and
     * hashCode, and an entry stays until refreshList prunes it.
     */
    private Map<Character, BattleListEntry> entries = new HashMap<Character, BattleListEntry>();

    public BattleListOverlay(Batch game) {
        batch = game;
    }

    /**
     * These static wrappers let the anonymous listeners below reach instance members through an
     * explicit reference.
     */
    public static Player getSession(BattleListOverlay battleListOverlay) {
        return battleListOverlay.session;
    }

    public static void refreshOptions(BattleListOverlay battleListOverlay, Table container) {
        battleListOverlay.buildOptions(container);
    }

    public static void openMinimapFromButton(BattleListOverlay battleListOverlay, InputEvent event) {
        battleListOverlay.showMinimap(event);
    }

    private void addEntryRow(BattleListEntry entry) {
        // Each call appends one row, so callers must clear listTable first or rows repeat.
        listTable.add(entry.button).growX().padRight(15).padLeft(2).padTop(5).left().row();
    }

    private void syncWindowBounds() {
        // The position is saved only once a drag has ended, so a move is written once rather than
        // every frame; after that lastPosition matches the window and the test stays false until
        // the next move.
        if (lastPosition.x != window.getX() || lastPosition.y != window.getY()) {
            if (!window.isDragging()) {
                lastPosition.set(window.getX(), window.getY());
                tmpPosition.set(lastPosition);
                stage.getViewport().project(tmpPosition);
                Toasts.setLastPos(lastPosition.x, lastPosition.y);
            }
        }

        if (lastSize.x != window.getWidth() || lastSize.y != window.getHeight()) {
            if (!window.isDragging()) {
                // Clamps the size to 220–500 wide and 170–500 high and writes it back to the
                // window, so a 600×100 resize becomes 500×170. lastSize then equals the window
                // size, so this check stays quiet.
                lastSize.set(MathUtils.clamp(window.getWidth(), 220, 500), MathUtils.clamp(window.getHeight(), 170, 500));
                window.setSize(lastSize.x, lastSize.y);
                Toasts.setCameraOffset(lastSize.x, lastSize.y);
            }
        }
    }

    private void addLifeformFilters(final Table table) {
        // One box per SortMode; each starts checked when the stored speed setting equals its code.
        for (SortMode mode : SortMode.values()) {
            final CheckBox checkBox = new CheckBox(mode.label, skin);
            checkBox.setChecked(Toasts.getSpeedSetting() == mode.code);
            checkBox.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent cevent, Actor actor) {
                    // Only checking a box stores its code; unchecking stores nothing. The rebuild
                    // below then re-reads every box's state from Toasts.
                    if (checkBox.isChecked()) Toasts.setMinimapZoom(mode.code);
                    refreshOptions(BattleListOverlay.this, table);
                }
            });

            checkBox.align(Align.left);
            table.add(checkBox).left().expandX().padTop(5).row();
        }
    }

    /**
     * Needs window to exist, so show2 calls it after creating the window; listTable, which every
     * rebuild fills, is created here.
     */
    private void buildLayout() {
        scrollWrapper = new VisTable();

        listTable = new Table();
        ScrollPane scrollPane = Scrolls.createNamedScrollPane(listTable, "list-no-offset");
        scrollPane.setFlickScroll(true);
        scrollPane.setTouchable(Touchable.enabled);
        scrollPane.setScrollbarsOnTop(true);
        scrollPane.setScrollbarsVisible(true);
        scrollPane.setFadeScrollBars(false);
        scrollWrapper.add(scrollPane).growX().grow().pad(0);

        window.add(scrollWrapper).grow().padTop(2).center().row();
    }

    public static boolean isPaused() {
        return paused;
    }

    /**
     * Drops cached rows whose life form is not in the given array; contains with identity false
     * compares by equals. Removing through the iterator avoids a ConcurrentModificationException
     * from the HashMap.
     */
    private void removeFilteredEntries(Array<Character> lifeForms) {
        Iterator<Map.Entry<Character, BattleListEntry>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Character, BattleListEntry> entry = iterator.next();
            if (!lifeForms.contains(entry.getKey(), false)) {
                iterator.remove();
            }
        }
    }

    private void buildOptions(final Table table) {
        // Clearing first lets each box's change handler re-run this method, rebuilding the whole
        // table so it shows the stored values.
        table.clear();

        final CheckBox monsters = new CheckBox("Monsters", skin);
        // refreshList reads the same Toasts.isShaking value for its monster filter.
        monsters.setChecked(Toasts.isShaking());
        monsters.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent cevent, Actor actor) {
                Toasts.setShowChat(monsters.isChecked());
                refreshOptions(BattleListOverlay.this, table);
            }
        });
        monsters.align(Align.left);
        table.add(monsters).left().expandX().padTop(5).row();

        final CheckBox players = new CheckBox("Players", skin);
        // refreshList reads the same Toasts.isSplitScreen value for its player filter.
        players.setChecked(Toasts.isSplitScreen());
        players.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent cevent, Actor actor) {
                Toasts.setShowTimer(players.isChecked());
                refreshOptions(BattleListOverlay.this, table);
            }
        });
        players.align(Align.left);
        table.add(players).left().expandX().padTop(5).row();

        final CheckBox guildMembers = new CheckBox("Guild Members", skin);
        // While Toasts.isAutoAttack is false, refreshList skips players in the session's guilds.
        guildMembers.setChecked(Toasts.isAutoAttack());
        guildMembers.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent cevent, Actor actor) {
                Toasts.setShowCoords(guildMembers.isChecked());
                refreshOptions(BattleListOverlay.this, table);
            }
        });
        guildMembers.align(Align.left);
        table.add(guildMembers).left().expandX().padTop(5).row();

        Scrolls.addSeparator(table, true);
        addLifeformFilters(table);
    }

    private void refreshList() {
        // clearChildren detaches the rows but keeps the entries cache, so their buttons are
        // reused.
        listTable.clearChildren();
        Array<Character> inRange = GameApi.ClientHolder.getLifeFormsInRange();
        // The options window's boxes; the saved order is the list's own (WorldView.refresh).
        showMonsters = Toasts.isShaking();
        showPlayers = Toasts.isSplitScreen();
        // Counts every life form looked at, filtered or not, so a skipped one still uses up one of
        // the 30.
        int added = 0;
        for (Character lifeForm : inRange) {
            // only the first 30 life forms in range are looked at
            if (added >= 30) break;
            added++;
            // With Monsters off, any ranged life form is skipped; with Players off, any player is.
            if ((!showMonsters && lifeForm.isRanged()) || (!showPlayers && lifeForm.isPlayer()))
                continue;
            // A player whose guild id the session is a member of is skipped unless guild members
            // are shown; a player with no guild always passes this test.
            if (!Toasts.isAutoAttack() && lifeForm.isPlayer() && lifeForm.asPlayer().getGuild() != null
                    && session.isMember(lifeForm.asPlayer().getGuild().getId()))
                continue;

            if (lifeForm.isHidden())
                continue;

            // Reusing the entry keeps its button across rebuilds; a life form seen for the first
            // time gets a new entry.
            BattleListEntry entry = entries.get(lifeForm);
            if (entry == null) {
                entry = new BattleListEntry();
                entries.put(lifeForm, entry);
            }

            entry.set(lifeForm);
            addEntryRow(entry);
            applyEntryColor(entry);
        }

        // Pruning runs only inside a rebuild, so it happens on the first refresh after five
        // seconds. Life forms still in range but filtered out keep their cached rows.
        if (cleanupTimer > cleanupInterval) {
            removeFilteredEntries(inRange);
            cleanupTimer = 0;
        }

        // An empty growing row takes the spare height, so the rows sit at the top.
        listTable.add().growY().row();
    }

    public static void setPaused(boolean paused) {
        BattleListOverlay.paused = paused;
    }

    private void showMinimap(InputEvent event) {
        VisWindow dialog = createWindow("", "minimap", 200, 380, false, true, null, true);
        dialog.setKeepWithinStage(true);
        // If the list window is in the right half of the stage, the options open to its left at x
        // minus the dialog's width; otherwise they open just past its right edge. With a stage
        // 1000 wide and the window at x 700, the dialog goes to 700 minus its width. Vertically
        // the dialog is centred on the window's bottom edge.
        dialog.setPosition(window.getX() > stage.getWidth() / 2 ? window.getX() - dialog.getWidth() : window.getX() + window.getWidth(), window.getY() - dialog.getHeight() / 2);
        dialog.addAction(Actions.fadeIn(.75f));
        Table container = new Table(skin);
        buildOptions(container);
        dialog.add(container).grow();
        stage.addActor(dialog);
    }

    private void applyEntryColor(BattleListEntry entry) {
        // Resetting to white first means a tint from an earlier match does not stay when nothing
        // matches now.
        entry.setColor(Color.WHITE);

        if (entry.lifeForm != null) {
            Color color = null;
            // The checks run in order, so the first helper that matches picks the colour (weapon,
            // then armor, then shield); with no match the row stays white.
            if (EntityHelper.isSameWeapon(entry.lifeForm)) {
                color = ShopStyles.lightColor;
            } else if (EntityHelper.isSameArmor(entry.lifeForm)) {
                color = ShopStyles.darkColor;
            } else if (EntityHelper.isSameShield(entry.lifeForm)) {
                color = ShopStyles.shadowColor;
            } else return;

            entry.setColor(color);
        }
    }

    @Override
    public void update() {
        // Both timers grow every frame, even while hidden or paused, so the first visible frame
        // after a long gap rebuilds at once and may also prune.
        cleanupTimer += Gdx.graphics.getDeltaTime();
        refreshTimer += Gdx.graphics.getDeltaTime();

        // With no session this returns before syncWindowBounds, whose Vector2 fields are only
        // created in show2.
        if (session == null || !Toasts.isShadowOn() || Toasts.isFadeOn()) {
            window.setVisible(false);
            return;
        }

        // Alpha and the saved position are reapplied when the session reports a view change or the
        // stored opacity no longer matches the window.
        if (session.hasViewChanged() || window.getColor().a != Toasts.getFogDensity()) {
            window.getColor().a = Toasts.getFogDensity();

            Vector2 lastPos = Toasts.getLastPos();
            window.setPosition(lastPos.x, lastPos.y);
        }

        window.setVisible(true);
        super.update();
        syncWindowBounds();

        // An exception from the list work ends this frame's list update without reaching the
        // caller; the next frame tries again.
        try {
            if (isPaused() || refreshTimer < refreshInterval) {
                // Between rebuilds, rows of removed life forms are taken off the table, their
                // entries stay cached, and every cached row is recoloured.
                for (Map.Entry<Character, BattleListEntry> entry : entries.entrySet()) {
                    if (entry.getValue().lifeForm.isRemoved()) {
                        entry.getValue().button.remove();
                    }
                    applyEntryColor(entry.getValue());
                }
            } else {
                // The timer restarts only when a rebuild runs, so there is at most one rebuild per
                // 0.2 seconds of elapsed time.
                refreshTimer = 0;
                refreshList();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void show2() {
        // Without a player the overlay disposes itself and builds no window.
        session = GameApi.ClientHolder.getPlayer();
        if (session == null) {
            dispose();
            return;
        }

        noStage = true;
        super.show2();

        ImageButton action2 = new ImageButton(Scrolls.createSquareDrawable(40, "friends"));
        ImageButton action = new ImageButton(Scrolls.createSquareDrawable(40, "zoomOut"));
        action2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The friends button opens the options window only while Toasts.isMessageBar is
                // false.
                if (!Toasts.isMessageBar()) openMinimapFromButton(BattleListOverlay.this, event);
            }
        });
        action.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The zoomOut button clears both the session's mount and its companion.
                getSession(BattleListOverlay.this).setMount(null);
                getSession(BattleListOverlay.this).setCompanion(null);
            }
        });

        window = new BattleListWindow("Map", action2, action, 50);
        // The starting size is 210×218 (the list size plus 30 and 68); the stored size replaces it
        // a few lines below.
        window.setSize(this.listWidth + 30, this.listHeight + 68);
        window.getColor().a = Toasts.getFogDensity();

        buildLayout();
        Vector2 lastPos = Toasts.getLastPos();
        // Seeding lastPosition and lastSize with the stored values keeps syncWindowBounds from
        // saving them again until the window is moved or resized.
        lastPosition = new Vector2(lastPos);
        tmpPosition = new Vector2();
        // The stored size comes from Toasts.getCrosshairScale and getMusicVolume and stays
        // unclamped until the window's size changes.
        lastSize = new Vector2(Toasts.getCrosshairScale(), Toasts.getMusicVolume());
        window.setPosition(lastPos.x, lastPos.y);
        window.setSize(Toasts.getCrosshairScale(), Toasts.getMusicVolume());
        stage.addActor(window);
    }

    public void onScroll(float amountX, float amountY) {
    }

    public Stage getStage() {
        return stage;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Only a live session is told about the resize.
        if (session != null) {
            session.markResized(true);
        }
    }
}
