/*
 * Builds and refreshes the in-game HUD on a scene2d stage. It shows hp, mana and exp bars with
 * status icons at the top left, a row of mode and window buttons at the top right, and left and
 * right columns of action buttons. A centre area holds account, boss, mission and event
 * information, and there is also a loot ticker and a touchpad. show2 reads the player and calls
 * rebuildHud, which clears the stage and builds every widget. update then runs each frame,
 * comparing cached last* values and player change flags so widgets are restyled only on change,
 * and rebuilding a few tables outright.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.ui.custom.ItemSpellImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.PercentDoubleTextProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.custom.SquareTouchpad;
import com.badlogic.gdx.scenes.scene2d.ui.custom.TextProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class GameHud extends BaseDialog {

    private Player player;
    /**
     * Last stance and attack mode seen by update. Both start null, and because equals(null) is
     * false, the first update always sets both button icons.
     */
    private Stance lastFightMode;
    private AttackMode lastAttackMode;
    /**
     * Last hp, max hp, mana, max mana and exp percent pushed into the bars. rebuildHud zeroes them
     * so the next update refills the new bars, except that a pair still at 0 and 0 leaves that bar
     * at its default 0..100 range.
     */
    private int lastHp;
    private int lastMaxHp;
    private int lastMana;
    private int lastMaxMana;
    private float lastExp;
    /**
     * Last values of Toasts.getMouseSensitivity() and Toasts.getUiScale(), applied as the stage
     * and status panel scale. Both start at 1.0 in the constructor, so no scale action is queued
     * until a setting differs from 1.
     */
    private float lastHudScale;
    private float lastHudAlpha;

    // Ui Colors
    private Color idleColor;
    /**
     * Together with idleColor, created once by whichever of updateBattleList,
     * updateHudLockButtonStyle or updateMiniMapButton runs first, with alpha Scrolls.uiScale, and
     * shared by all three. The hud-lock blink in update also uses activeColor. Later changes to
     * Scrolls.uiScale do not reach these cached colours.
     */
    private Color activeColor;
    /**
     * Gray with alpha Scrolls.uiScale, created lazily by updateHudLockButtonStyle and applied
     * while Toasts.isAnimated() is true.
     */
    private Color hudLockedColor;
    
    /* Groups/Widgets  */
    public com.badlogic.gdx.graphics.OrthographicCamera gameScreen;

    /**
     * Account line shown above the mission area. It is replaced on each rebuild and rewritten by
     * updateSkillButtons with a "[level]" prefix.
     */
    private Label accountLabel;
    /**
     * Loot panel title. updateProfitLabel writes either the total profit or the profit per hour
     * into it.
     */
    private Label lootLabel;
    /**
     * Five left action buttons bound to the player's left appearance slots 1 to 5. F1 to F5 and
     * the LEFT_HUD_BUTTON shortcuts click them.
     */
    private ItemSpellImageTextButton leftHudButton1;
    private ItemSpellImageTextButton leftHudButton2;
    private ItemSpellImageTextButton leftHudButton3;
    private ItemSpellImageTextButton leftHudButton4;
    private ItemSpellImageTextButton leftHudButton5;
    /**
     * Three right action buttons bound to right slots 1 to 3 with overButton true. F6 to F8 and
     * the RIGHT_HUD_BUTTON shortcuts click them.
     */
    private ItemSpellImageTextButton rightHudButton1;
    private ItemSpellImageTextButton rightHudButton2;
    private ItemSpellImageTextButton rightHudButton3;

    /**
     * Touchpad built once by createMovePad and kept across rebuilds. updateMovePad positions,
     * sizes or removes it each frame.
     */
    private Touchpad movePad;
    /**
     * Child windows and the menu, each null until opened. While set, update and resize forward to
     * them. clearFriendsWindow, clearMarketWindow and clearNameDialog reset their fields to null
     * so the next press can create a new one.
     */
    private FriendsWindow friendsWindow;
    private SummaryWindow marketWindow;
    private MenuScreen actionMenu;
    private NameDialog nameDialog;
    /**
     * Container for the flying loot icons made by spawnLootIcon.
     */
    private HorizontalGroup lootIcons;
    /**
     * Replaced by buildCooldownPanel on each rebuild, then cleared and refilled every frame by
     * updateCooldowns.
     */
    private Table cooldownInfo;
    /**
     * Top-right row holding the name, leave party, mode, map, friends, market and menu buttons.
     */
    private Table partyRow;
    private Table lootPanel;
    /**
     * Top-left frame holding the bars and the status icon row. update scales it by
     * Toasts.getUiScale().
     */
    private Table statusPanel;
    private Table statusIconRow;
    /**
     * Created by createProgressBars. hp and mana get their ranges from the player in update, while
     * exp stays a 0..100 percentage.
     */
    private TextProgressBar hpBar;
    private TextProgressBar manaBar;
    private TextProgressBar expBar;
    /**
     * Mode icons that update restyles when chase, attack or fight mode changes.
     */
    private ImageButton chaseButton;
    private ImageButton leavePartyButton;
    private ImageButton attackModeButton;
    private ImageButton fightModeButton;
    private ImageButton miniMapButton;
    private ImageButton battleListButton;
    /**
     * A tap toggles the HUD lock and a long press toggles hunting mode.
     */
    private ImageButton hudLockButton;
    /**
     * Loot button (backpack image with item count) and vocation button (weapon image). Each is
     * restyled only when the item it shows changes.
     */
    private ItemSpellImageTextButton lootButton;
    private ItemSpellImageTextButton vocationButton;
    private ImageButton marketButton;
    private TextButton nameButton;
    /**
     * Tick buttons next to the three mission rows. They are visible only for a completed mission,
     * where clicking one claims it.
     */
    private ImageButton cooldownCheck1;
    private ImageButton cooldownCheck2;
    private ImageButton cooldownCheck3;
    /**
     * Small button above the vocation button that shows the ammo for ranged players and is hidden
     * otherwise.
     */
    private ItemSpellImageTextButton vocationSideButton;
    /**
     * Death message list, cleared and refilled every frame by updateDeathMessages.
     */
    private Table effectTable;
    /**
     * Status icons built once per rebuild in buildStatusPanel and shown or hidden by
     * updateStatusIcons.
     */
    private Image hurryIcon;
    private Image manaBlockIcon;
    private Image invisibilityIcon;
    private Image paralyzeIcon;
    private Image recuperationIcon;
    private Image berserkerIcon;
    /**
     * Event icons created on first need in updateCooldowns, then reused across frames and
     * rebuilds.
     */
    private Image expBoostIcon;
    private Image blessingIcon;
    private Image notBlessedIcon;
    private Image huntingAssistIcon;
    private Image logoutIcon;
    /**
     * Shows fps and ping. updateFpsLabel rewrites it only when either value changes.
     */
    private Label fpsLabel;
    /**
     * Boss task last shown by updateBossTimer. Once it is set, a running blink on bossText makes
     * later calls return early.
     */
    private TaskState activeQuest;
    /**
     * Recomputed in every updateCooldowns call. The not-blessed icon's listener reads it through
     * isNotBlessed when touched.
     */
    private boolean notBlessed;

    /**
     * One animated icon per timer source. Entries are only ever added, so each source keeps the
     * same Image across frames and rebuilds.
     */
    private Map<AnimationSource, Image> itemIconCache = new HashMap<>();
    private Item lastItem = null;
    private int counter;
    /**
     * Position 0 to maxLootIcons - 1 of the last flying loot icon, used for its vertical offset.
     */
    private int lootPiecePosition;
    /**
     * Limit of 8 flying loot icons at once. updateLootTicker takes no new loot while lootCount has
     * reached it.
     */
    private int maxLootIcons;
    private List<CountBadge> lootBadges;

    /**
     * No widgets exist after construction; show2 calls rebuildHud to build them.
     */
    public GameHud(ChatPanel parent, Batch batch) {
        super();

        // highStatColor is white, lowStatColor yellow and blockedColor gray. Each is a new Color
        // built from the constant's channels with alpha 0.9.
        Color ok = Color.WHITE;
        highStatColor = new Color(ok.r, ok.g, ok.b, 0.9f);
        ok = Color.YELLOW;
        lowStatColor = new Color(ok.r, ok.g, ok.b, 0.9f);
        ok = Color.GRAY;
        blockedColor = new Color(ok.r, ok.g, ok.b, 0.9f);

        counter = 0;
        lastHudScale = 1.0f;
        lastHudAlpha = 1.0f;
        lootCount = 0;
        maxLootIcons = 8;
        lootBadges = new ArrayList<>();

        this.parent = parent;
        this.batch = batch;
    }

    /**
     * Upper bound on the death-message entries shown and aged per frame.
     */
    private static final int MAX_ENTRIES = 8;

    /**
     * Rebuilds the effect table every frame from Toasts.getEffects(). At most MAX_ENTRIES entries
     * are looked at, entries older than 7 s go to I(entry, false), and the rest are shown using an
     * actor kept on the entry.
     */
    private void updateDeathMessages() {
        // The table is emptied before the checks below, so messages disappear at once when the
        // list empties or the player turns death messages off.
        effectTable.clear();
        effectTable.row().expandX();

        if (Toasts.getEffects().size == 0) {
            return;
        }

        // Messages are not aged while hidden, so they come back with the same elapsed time when
        // shown again.
        if (player == null || !player.showsDeathMessages()) {
            return;
        }

        // The inner catch swallows errors from the loop so end() still runs. This outer catch sees
        // only failures of begin() or end(), and then drops every message and logs the error.
        try {
            Toasts.getEffects().begin();
            try {
                // Every entry reached counts, expired ones too. An expired entry therefore takes
                // one of the eight places and leaves an empty row in the frame it is removed.
                int shown = 0;
                Iterator<MessageEntry> it = Toasts.getEffects().iterator();
                while (it.hasNext()) {
                    MessageEntry entry = it.next();

                    // Entries after the eighth are neither shown nor aged this frame; they wait
                    // unchanged until earlier ones expire.
                    if (shown >= MAX_ENTRIES) {
                        break;
                    }

                    shown++;

                    effectTable.row().expandX();
                    // Elapsed is the sum of frame deltas while shown, so at 60 fps an entry is
                    // removed after roughly 420 shown frames.
                    if (entry.getElapsed() > 7f) {
                        Toasts.getEffects().removeValue(entry, false);
                        continue;
                    }

                    // The row is built once per entry and kept on it, so later frames re-add the
                    // same Table: title, a 30 by 30 element icon and subtitle, all tinted with the
                    // entry colour.
                    if (entry.getActor() == null) {
                        Label label = new Label(entry.getTitle(), skin);
                        label.setColor(entry.getColor());
                        Label namePart = new Label(entry.getSubtitle(), skin);
                        namePart.setColor(entry.getColor());

                        Table content = new Table();
                        content.add(label).padRight(5).right().bottom();
                        content.add(new Image(Scrolls.getElementRegion(entry))).size(30f, 30f).padRight(5).right().bottom();
                        content.add(namePart).padRight(5).right().bottom();

                        entry.setActor(content);
                    }

                    effectTable.add(entry.getActor()).right().row();
                    // Only entries that were shown this frame age, by this frame's delta.
                    entry.addElapsed(Gdx.graphics.getDeltaTime());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toasts.getEffects().end();
        } catch (Exception e) {
            Toasts.getEffects().clear();
            GameApi.ClientHolder.logError("Error on DeathMesasge", e.getMessage());
        }
    }

    /**
     * Index 0, 1 or 2 picks the mission. getCooldownAt gives null past the end of the list, which
     * hides the tick and clears the label.
     */
    private void updateCooldownSlot(Label timer, ImageButton check, int index) {
        applyCooldown(timer, check, getCooldownAt(index));
    }

    /**
     * Shows a mission as "title progress%". A completed mission turns the label and tick yellow,
     * blinks the label and makes both clickable to claim it. Any other status resets the label to
     * white, hides the tick and removes listeners from both. Null hides the tick and empties the
     * text without touching listeners.
     */
    private void applyCooldown(Label label, ImageButton check, final MissionState state) {
        if (state != null) {
            label.setText(state.getTitle() + " " + state.getProgress() + "%");
            if (TaskStatus.COMPLETED.equals(state.getStatus())) {
                Color green = Color.YELLOW;
                label.setColor(green);

                // The hasActions guard stops the three-blink fade (3 seconds in all) from
                // restarting each time missions refresh while it is still running.
                if (!label.hasActions()) {
                    label.addAction(sequence(fadeOut(0.5f), fadeIn(0.5f), fadeOut(0.5f), fadeIn(0.5f), fadeOut(0.5f), fadeIn(0.5f)));
                }

                check.setColor(green);
                check.setVisible(true);

                // Clearing first keeps a single claim listener on each widget however often this
                // runs. It also removes every other listener these widgets carry.
                label.clearListeners();
                label.addListener(new ClickListener() {
                    @Override public void clicked(InputEvent event, float x, float y) {
                        // The status is checked again at click time on the captured state object
                        // before claiming.
                        if (state.getStatus().equals(TaskStatus.COMPLETED)) {
                            GameApi.EnchantActions.claimMission(state.getId());
                        }
                    }
                });
                check.clearListeners();
                check.addListener(new ClickListener() {
                    @Override public void clicked(InputEvent event, float x, float y) {
                        if (state.getStatus().equals(TaskStatus.COMPLETED)) {
                            GameApi.EnchantActions.claimMission(state.getId());
                        }
                    }
                });
            } else {
                label.setColor(Color.WHITE);
                check.setVisible(false);
                label.clearListeners();
                check.clearListeners();
            }
        } else {
            check.setVisible(false);
            label.setText(null);
        }
    }

    /**
     * Rebuilds cooldownInfo every frame. The first row holds the not-blessed warning, then, with
     * Toasts.isFogOn(), the blessing, hunting-assist and exp-boost icons, then, with
     * Toasts.isTooltipEnabled(), one animated icon per shown buff timer. After a row break come
     * item-event icons, six per row, which are also aged and expired here.
     */
    private void updateCooldowns() {
        cooldownInfo.clear();
        // Unblessed players above level 60 get the warning: level 61 shows it, level 60 does not.
        notBlessed = !player.isBlessed() && player.getLevel() > 60;
        
        if (notBlessed) {
            // The icon and its listener are created once. The listener re-checks notBlessed on
            // touch and only then shows the NOT_BLESSED text as a warning tip and as a message.
            if (notBlessedIcon == null) {
                notBlessedIcon = new Image(Scrolls.getRegion2("notBlessedIcon"));
                notBlessedIcon.addListener(new ClickListener() {
                    @Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        if (isNotBlessed(GameHud.this)) {
                            MessageKey msg = MessageKey.NOT_BLESSED;
                            Toasts.addTipWarning(msg.text, ShopStyles.shadeColor);
                            Toasts.createMessage(msg.text);
                        }
                        return super.touchDown(event, x, y, pointer, button);
                    }
                });
            }

            cooldownInfo.add(notBlessedIcon).left().size(32f).padRight(5f);
        }

        if (Toasts.isFogOn()) {
            if (player.isBlessed()) {
                if (blessingIcon == null) {
                    blessingIcon = new Image(Scrolls.getRegion2("blessingIcon"));
                }
                cooldownInfo.add(blessingIcon).left().size(32f).padRight(5f);
            }

            // Hunting assist appears only for premium players whose assist is active.
            if (player.isPremium() && player.getHuntingAssist() != null) {
                if (player.getHuntingAssist().isActive()) {
                    if (huntingAssistIcon == null) {
                        huntingAssistIcon = new Image(Scrolls.getRegion2("huntingAssistIcon"));
                    }
                    cooldownInfo.add(huntingAssistIcon).left().size(32f).padRight(5f);
                }
            }

            if (player.getExpBoost() > 0) {
                if (expBoostIcon == null) {
                    expBoostIcon = new Image(Scrolls.getRegion2("expBoostIcon"));
                }
                cooldownInfo.add(expBoostIcon).left().size(32f).padRight(5f);
            }
        }

        if (Toasts.isTooltipEnabled()) {
            BuffManager timers = player.getTimers();
        
            // Only timers whose isShown() is true get an icon; each entry is cast to ChargingSlot.
            if (timers.isActive()) {
                for (int i = 0; i < timers.getEntries().size; i++) {
                    ChargingSlot timer = (ChargingSlot) timers.getEntries().get(i);
                    if (timer.isShown()) {
                        // Icons are looked up by source, so each timer keeps one animated Image
                        // instead of getting a new one every frame.
                        Image button = itemIconCache.get(timer.getSource());
                        if (button == null) {
                            button = createItemIcon(timer.getSource());
                            itemIconCache.put(timer.getSource(), button);
                        }
    
                        cooldownInfo.add(button).left().size(32f).padRight(5f);
                    }
                }
            }
        }
        
        cooldownInfo.row();

        if (Toasts.isFogOn()) {
            // This return comes after the row break, so an empty event list leaves only the status
            // row.
            if (Toasts.getItemEvents().size == 0) {
                return;
            }
            try {
                Toasts.getItemEvents().begin();
                try {
                    int count = 0;
                    Iterator<ItemEvent> it = Toasts.getItemEvents().iterator();
                    while (it.hasNext()) {
                        ItemEvent cd = it.next();
                        
                        // Events normally end through isExpired. A visible MANA_BLOCK event
                        // instead lasts exactly as long as the player is mana blocked.
                        boolean remove = cd.isExpired();
                        
                        if (cd.isVisible() && cd.isVisible() && cd.getType().equals(Equipment.MANA_BLOCK)) {
                            remove = !player.isManaBlocked();
                        }
                        
                        if (remove) {
                            // A removed event leaves the list first and is then handed back
                            // through Toasts.freeItemEvent.
                            Toasts.getItemEvents().removeValue(cd, false);
                            Toasts.freeItemEvent(cd);
                        } else {
                            if (cd.isVisible()) {
                                // The icon Image is built once per event from its type's iconName
                                // and kept on the event.
                                if (cd.getActor() == null) {
                                    cd.setActor(new Image(Scrolls.getRegion2(cd.getType().iconName)));
                                }
                                cooldownInfo.add(cd.getActor()).left().size(32f).padRight(5f);
                                count++;
                                // A row break follows every sixth visible icon, so icons 1 to 6
                                // share a row and icon 7 starts the next.
                                if (count > 0 &&  count % 6 == 0) {
                                    cooldownInfo.row();
                                }
                            }
                            // Hidden events still age, so they can expire without ever being
                            // shown.
                            cd.addElapsed(Gdx.graphics.getDeltaTime());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toasts.getItemEvents().end();
            } catch (Exception e) {
                Toasts.clearItemEvents();
                GameApi.ClientHolder.logError("Error on getCooldownInfos", e.getMessage());
            }
        } else {
            // With Toasts.isFogOn() false, no event icons are shown and pending events are
            // dropped, not kept.
            Toasts.clearItemEvents();
        }
    }
    
    /**
     * A null source gives null instead of an icon.
     */
    private Image createItemIcon(AnimationSource item) {
        if (item != null) {
            return new Image(Scrolls.createAnimatedDrawable(item));
        }
        
        return null;
    }

    /**
     * Any exception, such as an index past the end of the missions list or an element that is not
     * a MissionState, gives null. The caller shows that as an empty row.
     */
    private MissionState getCooldownAt(int i) {
        try {
            return (MissionState) player.getMissions().get(i);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Binds a HUD slot to newItem and does nothing when the button already holds a matching
     * action. A null newItem or an empty button always rebinds. A rebind removes every listener,
     * restores alpha, and adds the slot and press listeners. For a non-null item it then stores a
     * new ItemSlot2, sets its texture, and adds the click listener for its kind: alt item, rune,
     * or plain item for quick use.
     */
    private void bindActionButton(Stage stage, final boolean overButton, final ItemSpellImageTextButton button, final ItemSlot2 newItem) {
        if (button.getActionType() == null || newItem == null || !button.getActionType().matches(newItem)) {
            button.clearListeners();
            button.getColor().a = Scrolls.uiScale;
            button.addListener(new SlotActionListener(stage, newItem, overButton));
            button.addListener(new PressFeedbackListener());

            if (newItem != null) {
                // The stored ItemSlot2 is rebuilt from newItem's item and alt item, and the next
                // call's matches check compares against it.
                button.setActionType(new ItemSlot2(newItem.getItem(), newItem.getAltItem()));
                button.getStyle().imageUp = EntityHelper.resolveTexture(newItem);
                // The alt item wins when both are set. A checkable alt item also gets the colour
                // listener, so its checked state shows in yellow.
                if (newItem.hasAltItem()) {
                    if (newItem.getAltItem().checkable) {
                        button.addListener(createButtonColorListener());
                    }
                    
                    button.addListener(SpellButtonInput.newItemClickListener(gameScreen, player, (ItemSpellImageTextButton)button, newItem.getAltItem()));
                } else if (newItem.hasItem()) {
                    if (newItem.isRune()) {
                        button.addListener(createButtonColorListener());
                        button.addListener(SpellButtonInput.newSpellClickListener(gameScreen, player, (ItemSpellImageTextButton)button, newItem.getItem()));
                    } else {
                        button.addListener(SpellButtonInput.newQuickUseListener(player, button, newItem.getItem()));
                    }
                }
            } else {
                // With no action the button loses its image, its count and its action but still gets
                // the slot and press listeners added above.
                button.setActionType(null);
                button.getStyle().imageUp = null;
                button.getLabel().setText(null);
            }
        }
    }

    /**
     * Colours a button by state: disabled uses Color.LIGHT_GRAY, checked uses Color.YELLOW with d forced to 1,
     * anything else uses Color.WHITE. The disabled and plain states take d from UiResources.uiScale.
     */
    private ChangeListener createButtonColorListener() {
        return new ChangeListener() {
            @Override public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                Button button = (Button) actor;
                if (button.isDisabled()) {
                    Color disabled = Color.LIGHT_GRAY;
                    button.setColor(disabled);
                    button.getColor().a = Scrolls.uiScale;
                } else if (button.isChecked()) {
                    button.setColor(Color.YELLOW);
                    button.getColor().a = 1f;
                } else {
                    Color c = Color.WHITE;
                    button.setColor(c);
                    button.getColor().a = Scrolls.uiScale;
                }
            }
        };
    }

    /**
     * While the player still needs a name, returns false and opens nothing, showing an explanation
     * only when showError is true; a null player skips this check. Otherwise the MenuScreen is
     * created on first use, then shown and activated on every call.
     */
    private boolean openMenu(boolean showError) {
        if (player != null && player.needsName()) {
            if (showError) {
                DimDialogs.showOKDialog(stage, "You must choose a name", "You must choose a name before using the menu.");
            }
            return false;
        }

        if (actionMenu == null) {
            actionMenu = new MenuScreen(parent, batch);
        }
        actionMenu.show2();
        actionMenu.setActive(true);
        return true;
    }

    private void attackNextIfReady() {
        // Because && binds tighter than ||, this returns in three cases: there is no player,
        // Toasts.isMinimapOn() is false, or Toasts.isFlashOn() is true and the player already
        // has a target.
        if (player == null || !Toasts.isMinimapOn() || Toasts.isFlashOn() && player.hasTarget()) {
            return;
        }
        GameApi.ClientHolder.targetNext();
    }

    /**
     * Starts at 3 so the first updateNameLabel call, after adding one frame delta, passes the
     * 3-second check and fills the exp label at once.
     */
    private float labelTimer = 3.0f;

    /**
     * Builds the exp bar label: "+" when an exp boost is active, the formatted
     * Toasts.getPlayTime() value followed by "/h", then an ETA in parentheses when one applies.
     */
    private String formatExpRate() {
        long session = Toasts.getPlayTime();
        String currentLevel = "";
        // A session of 0 or less leaves the ETA empty and skips the division.
        if (session > 0) {
            // r is exp to next level divided by the session value. Only r strictly between 0 and
            // 2400 gives an ETA, formatted from r * 3600, so r = 2 formats 7200.
            double r = player.getExpToNextLevel() / (double) (session);
            if (r < 1200 * 2 && r > 0) {
                String eta = TimeFormat.formatDuration((long) (r * 60 * 60));
                currentLevel = " (" + eta + ")";
            }
        }
        
        String expGain = "";
        if (player.getExpBoost() > 0) {
            expGain = "+";
        }
        
        return expGain + TimeFormat.formatNumber(Toasts.getPlayTime()) + "/h " + currentLevel;
    }

    /**
     * Throttles the exp label to one rebuild per 3 seconds of summed frame time. The timer resets
     * to 0, so any time beyond 3 is dropped rather than carried over.
     */
    private void updateNameLabel() {
        labelTimer += Gdx.graphics.getDeltaTime();
        if (labelTimer > 3.0f) {
            labelTimer = 0.0f;
            // The session time is updated before formatExpRate reads Toasts.getPlayTime() for the
            // label.
            Toasts.updateSessionTime();
            expBar.setLabelNameText(formatExpRate());
            // While Toasts.getStatsOverflow() is true, the label uses Color.GOLD instead of Color.WHITE.
            if (Toasts.getStatsOverflow()) {
                expBar.getLabelName().setColor(Color.GOLD);
            } else {
                expBar.getLabelName().setColor(Color.WHITE);
            }
        }
    }

    private int lastFps = 0;
    private int lastPing = 0;

    /**
     * Polls the ping every frame but formats the label only when fps or ping differ from the last
     * shown values. Both start at 0, so the first non-zero reading fills the label.
     */
    private void updateFpsLabel() {
        ping = GameApi.EnchantActions.getPing();

        if (Gdx.graphics.getFramesPerSecond() != lastFps || ping != lastPing) {
            lastFps = Gdx.graphics.getFramesPerSecond();
            lastPing = ping;

            // With 60 fps and 45 ms the text reads "FPS: 60 (45 ms)".
            fpsLabel.setText(String.format(fpsFormat, lastFps, lastPing));
        }
    }

    /**
     * Latest ping from GameApi.EnchantActions, written each frame by updateFpsLabel.
     */
    private int ping = 0;
    private int pingSample = 0;
    private int sampleCount = 10;
    private int[] samples = new int[sampleCount];

    private String fpsFormat = "FPS: %s (%s ms)";

    /**
     * Set in the constructor. updateStatusIcons uses highStatColor for timers above 5 seconds,
     * lowStatColor for 5 seconds or less, and blockedColor for a logout block with no running
     * timer.
     */
    Color highStatColor;
    Color lowStatColor;
    Color blockedColor;

    /**
     * Copies the skin's "hp", "mana" and "exp" styles so changes to one bar's style do not reach
     * the skin; all three bars share one copied LabelStyle. Each bar starts with range 0..100. hp
     * and mana step by 0.2, while exp steps by 0.01 and animates value changes over 0.8 seconds.
     */
    private void createProgressBars() {
        ProgressBar.ProgressBarStyle hpStyle = new ProgressBar.ProgressBarStyle(skin.get("hp", ProgressBar.ProgressBarStyle.class));
        Label.LabelStyle labelStyle = new Label.LabelStyle(skin.get(Label.LabelStyle.class));
        hpBar = new TextProgressBar("", 0, 100, 0.2f, false, hpStyle, labelStyle);
        
        ProgressBar.ProgressBarStyle manaStyle = new ProgressBar.ProgressBarStyle(skin.get("mana", ProgressBar.ProgressBarStyle.class));
        manaBar = new TextProgressBar("", 0, 100, 0.2f, false, manaStyle, labelStyle);
        
        ProgressBar.ProgressBarStyle expStyle = new ProgressBar.ProgressBarStyle(skin.get("exp", ProgressBar.ProgressBarStyle.class));
        expBar = new PercentDoubleTextProgressBar("", 0, 100, 0.01f, false, expStyle, labelStyle);
        expBar.setAnimateDuration(0.8f);
        expBar.setFontScale(0.6f);
    }

    /**
     * Each call builds a new drawable. update calls it only when the stance differs from the last
     * one seen, and getAttackModeStyle works the same way for attack modes.
     */
    private Drawable getFightModeStyle() {
        return Scrolls.createSizedDrawable(Scrolls.slotSize, Scrolls.slotIconSize, getFightModeName());
    }

    private Drawable getAttackModeStyle() {
        return Scrolls.createSizedDrawable(Scrolls.slotSize, Scrolls.slotIconSize, getAttackModeName());
    }

    /**
     * Any stance other than FULL_ATTACK or BALANCED, including FULL_DEFENSE, maps to
     * "fullDefense". The name also serves as the icon name for the button.
     */
    private String getFightModeName() {
        if (player.getFightMode().equals(Stance.FULL_ATTACK)) {
            return "fullAttack";
        } else if (player.getFightMode().equals(Stance.BALANCED)) {
            return "balanced";
        } else {
            return "fullDefense";
        }
    }

    /**
     * ATTACK_NONE and any mode not tested above fall through to "attackNone".
     */
    private String getAttackModeName() {
        if (player.getAttackMode().equals(AttackMode.ATTACK_ALL_BUT_GUILD)) {
            return "attackAllButGuild";
        } else if (player.getAttackMode().equals(AttackMode.ATTACK_ALL)) {
            return "attackAll";
        } else if (player.getAttackMode().equals(AttackMode.ATTACK_MARKED_BUT_GUILD)) {
            return "attackMarkedButGuild";
        } else if (player.getAttackMode().equals(AttackMode.ATTACK_MARKED)) {
            return "attackMarked";
        } else if (player.getAttackMode().equals(AttackMode.ATTACK_NONE_IGNORE)) {
            return "attackNoneIgnore";
        }
        return "attackNone";
    }

    /**
     * Creates the touchpad once and keeps it across rebuilds, so its listeners are added only
     * once. Every call re-adds it to the stage that rebuildHud has just cleared.
     */
    private void createMovePad() {
        if (movePad == null) {
            movePad = new SquareTouchpad(0, skin) {
                @Override
                public void layout() {
                    // Knob size is recomputed on every layout, so a change of
                    // Toasts.getBrightness() appears at the next layout; 1.5 gives a knob of 45.
                    getStyle().knob.setMinWidth(Toasts.getBrightness() * 30);
                    getStyle().knob.setMinHeight(Toasts.getBrightness() * 30);
                    super.layout();
                }
            };
            // updateMovePad overrides this size every frame with 120 times Toasts.getBrightness().
            movePad.setSize(20, 20);
            movePad.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    // Knob percentages run from -1 to 1, so full right deflection gives moveX 64
                    // and half-way down gives moveY -32.
                    player.setMoveX(((Touchpad) actor).getKnobPercentX() * 64f);
                    player.setMoveY(((Touchpad) actor).getKnobPercentY() * 64f);
                    // With Toasts.isFlashOn() and the player walking, a move toward the facing
                    // direction is dispatched at once; otherwise the walk target is set to 0, 0.
                    if (Toasts.isFlashOn() && player.isWalking()) {
                        ActionDispatcher.move(GameHud.this.player, player.getFacingDirection());
                    } else {
                        player.setWalkTargetX(0);
                        player.setWalkTargetY(0);
                    }

                    // The centred-knob check runs after the branch above. A released pad therefore
                    // first zeroes the walk target, then overwrites it with -1, -1, clears
                    // movement and stops the player.
                    if ((((Touchpad) actor).getKnobPercentX() == 0 && (((Touchpad) actor).getKnobPercentY() == 0))) {
                        player.setWalkTargetX(-1);
                        player.setWalkTargetY(-1);
                        player.setMoveX(0f);
                        player.setMoveY(0f);

                        player.stopMoving();
                    }
                }
            });
        }
        stage.addActor(movePad);
    }

    /**
     * Reused by updateMovePad each frame: it first receives the screen anchor from parent, then is
     * unprojected in place into stage coordinates.
     */
    private Vector3 touchpadPosition = new Vector3();

    /**
     * Runs every frame. Only HudScaleMode LEFT or RIGHT show the pad; any other mode removes it
     * and stops here.
     */
    private void updateMovePad() {
        boolean left = Toasts.getHudScaleMode() == HudScaleMode.LEFT.code;
        boolean right = Toasts.getHudScaleMode() == HudScaleMode.RIGHT.code;
        if (!left && !right) {
            movePad.remove();
            return;
        }

        // addActor first takes the pad off its current parent. This brings it back after a removal
        // or a stage.clear, and draws it after the root's other children.
        stage.addActor(movePad);

        parent.getScreenAnchor(touchpadPosition, left);
        stage.getCamera().unproject(touchpadPosition);

        if (left) {
            movePad.setPosition(touchpadPosition.x, touchpadPosition.y, Align.bottomLeft);
        } else if (right) {
            // On the right, the pad's width is subtracted so its right edge lands on the anchor.
            // The width used is the one set on the previous frame.
            movePad.setPosition(touchpadPosition.x - movePad.getWidth(), touchpadPosition.y, Align.bottomLeft);
        }

        // The size is 120 times Toasts.getBrightness(), so 1.5 gives 180 by 180, in step with the
        // knob's 30 times the same value.
        movePad.setSize(120 * Toasts.getBrightness(), 120 * Toasts.getBrightness());

        // Toasts.getSpeed() is divided by 100, so 75 gives 0.75.
        movePad.getColor().a = (Toasts.getSpeed() / 100f);
    }

    /**
     * Set from outside. While true, update waits for the player to lose both needsName and
     * canRename, then clears it and refreshes the name button.
     */
    private boolean titleChecked = false;

    public void setNameChecked(boolean titleChecked) {
        this.titleChecked = titleChecked;
    }

    /**
     * Chat panel that owns this HUD. It supplies the touchpad anchor and the chat expansion state,
     * and is passed to the menu and friends window.
     */
    private ChatPanel parent;

    /**
     * Rebuilds the HUD from nothing. stage.clear removes all actors, actions and listeners from
     * the root, so the key listener added in buildLeftHudButtons does not pile up. Order matters:
     * buildLeftHudButtons creates accountLabel and bossText before buildCooldownPanel places them.
     * The loot panel and touchpad are added straight to the stage, outside the content table.
     */
    public void rebuildHud() {
        player = GameApi.ClientHolder.getPlayer();
        
        stage.clear();
        stage.getRoot().setTransform(false);
        
        // Zeroed so the first update after a rebuild pushes current values into the new bars.
        lastItem = null;
        lastMaxMana = 0;
        lastMana = 0;
        lastMaxHp = 0;
        lastHp = 0;
        lastExp = 0.0f;

        // A 1 by 30 pixmap filled with Color.WHITE and added to the skin as "white".
        if (!skin.has("white", Texture.class)) {
            Pixmap pixmap = new Pixmap(1, 30 , Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            skin.add("white", new Texture(pixmap));
            // The texture already holds the pixels, so the pixmap can be disposed; the texture
            // stays with the skin under "white".
            pixmap.dispose();
        }

        Table content = new Table(skin);
        content.setFillParent(true);
        stage.addActor(content);
        
        Table topTable = new Table();
        buildStatusPanel(topTable);
        // The growing empty cell pushes the top buttons to the right edge.
        topTable.add().growX();
        buildTopButtons(topTable);
        content.add(topTable).top().growX().row();
        
        Table hudTable = new Table();
        buildLeftHudButtons(hudTable);
        buildCooldownPanel(hudTable);
        buildRightHudButtons(hudTable);
        buildLootPanel();
        // hudTable takes all remaining space under the top row.
        content.add(hudTable).grow();
        content.row();
        createMovePad();
    }

    /**
     * Builds the left column: a 40-high spacer, then five action buttons, each Toasts.getLevel()
     * wide and Toasts.getMinUnits() tall. It also installs the stage key listener and creates
     * accountLabel and bossText for buildCooldownPanel.
     */
    private void buildLeftHudButtons(Table hudTable) {
        Table leftHudButtons = new Table();
        hudTable.add(leftHudButtons).left().bottom().width(Toasts.getLevel());
        leftHudButtons.defaults().width(Toasts.getLevel()).height(Toasts.getMinUnits());
        // 111 = Escape, 131-139 = F1-F9
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Escape toggles chat expansion and refreshes the chat.
                if (keycode == 111) {
                    parent.setExpanded(!parent.isChatExpanded());
    
                    player.refreshChat();
                }
                // F9 press and release drive vocationButton down and up, so holding the key works
                // like holding the button. F1 to F8 click their buttons only on release.
                if (keycode == 139) {
                    FocusHelper.pressDown(vocationButton);
                }
                // InputListener's default returns false, so the key event is not marked handled
                // and other listeners still receive it.
                return super.keyDown(event, keycode);
            }

            @Override public boolean keyUp(InputEvent event, int keycode) {
                if (keycode == 131) {
                    FocusHelper.click(leftHudButton1);
                }
                if (keycode == 132) {
                    FocusHelper.click(leftHudButton2);
                }
                if (keycode == 133) {
                    FocusHelper.click(leftHudButton3);
                }
                if (keycode == 134) {
                    FocusHelper.click(leftHudButton4);
                }
                if (keycode == 135) {
                    FocusHelper.click(leftHudButton5);
                }

                if (keycode == 136) {
                    FocusHelper.click(rightHudButton1);
                }
                if (keycode == 137) {
                    FocusHelper.click(rightHudButton2);
                }
                if (keycode == 138) {
                    FocusHelper.click(rightHudButton3);
                }

                if (keycode == 139) {
                    FocusHelper.release(vocationButton);
                }
                
                return super.keyUp(event, keycode);
            }
        });
        
        Table effectInfoTable = new Table();
        
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.fontColor = new Color(Color.WHITE);
        labelStyle.fontColor.a = 0.65f;
        labelStyle.font = GameApi.ClientHolder.getFont();

        accountLabel = new Label(GameApi.EnchantActions.getAccount().getName() + " " + DateUtils.formatTodayShort(), labelStyle) {
            // Passing 1 instead of parentAlpha keeps this label from fading with its parents,
            // though the style's 0.65 alpha still applies. The same override recurs on bossText,
            // the mission labels, the status panel and the name button.
            @Override public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, 1f);
            }
        };
        
        accountLabel.setFontScale(0.60f);
        
        bossText = new Label("", labelStyle) {
            @Override public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, 1f);
            }
        };
        bossText.setFontScale(0.6f);
        
        leftHudButtons.add(effectInfoTable).height(40).bottom().left().row();
        
        // Left Button #1
        leftHudButton1 = Scrolls.createItemSpellButton(true, false);
        // Left buttons bind with overButton false; the right buttons use true.
        bindActionButton(stage, false, leftHudButton1, player.getAppearance().getLeftSlot1());
        leftHudButtons.add(leftHudButton1).bottom().left().row();
        // Left Button #2
        leftHudButton2 = Scrolls.createItemSpellButton(true, false);
        bindActionButton(stage, false, leftHudButton2, player.getAppearance().getLeftSlot2());
        leftHudButtons.add(leftHudButton2).bottom().left().row();
        // Left Button #3
        leftHudButton3 = Scrolls.createItemSpellButton(true, false);
        bindActionButton(stage, false, leftHudButton3, player.getAppearance().getLeftSlot3());
        leftHudButtons.add(leftHudButton3).bottom().left().row();
        // Left Button #4
        leftHudButton4 = Scrolls.createItemSpellButton(true, false);
        bindActionButton(stage, false, leftHudButton4, player.getAppearance().getLeftSlot4());
        leftHudButtons.add(leftHudButton4).bottom().left().row();
        // Left Button #5
        leftHudButton5 = Scrolls.createItemSpellButton(true, false);
        bindActionButton(stage, false, leftHudButton5, player.getAppearance().getLeftSlot5());
        leftHudButtons.add(leftHudButton5).bottom().left().row();
        // Rebinds the five buttons once more and writes their labels and the account line.
        updateSkillButtons();
    }
    
    private Label bossText;
    
    /**
     * Lays out the centre of the HUD: a left column with the account line, boss text and
     * cooldownInfo, a growing gap, and a right column. The right column holds three mission rows
     * (label plus tick) above effectTable for death messages. It reads accountLabel and bossText,
     * so buildLeftHudButtons must run first.
     */
    private void buildCooldownPanel(Table hudTable) {
        Table centerTable = new Table();
        
        Table effectInfoTable = new Table();

        effectInfoTable.add(accountLabel).pad(-10, 5, 5, 5).left().top().row();
        effectInfoTable.add(bossText).pad(-5, 5, 5, 5).left().top().row();
        // A new cooldownInfo is made on each rebuild, and updateCooldowns refills it every frame.
        effectInfoTable.add(cooldownInfo = new Table()).padTop(5).left().top();
        effectInfoTable.add().growY();
        
        Table cooldownTable = new Table();

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.fontColor = new Color(Color.WHITE);
        labelStyle.fontColor.a = 0.65f;
        labelStyle.font = GameApi.ClientHolder.getFont();

        cooldownLabel1 = new Label("", labelStyle) {
            @Override public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, 1f);
            }
        };
        cooldownLabel1.setFontScale(0.60f);

        cooldownLabel2 = new Label("", labelStyle) {
            @Override public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, 1f);
            }
        };
        cooldownLabel2.setFontScale(0.60f);

        cooldownLabel3 = new Label("", labelStyle) {
            @Override public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, 1f);
            }
        };
        cooldownLabel3.setFontScale(0.60f);

        // Cooldown 1
        cooldownCheck1 = Scrolls.createImageButton(15, 15, "check");
        // Cooldown 2
        cooldownCheck2 = Scrolls.createImageButton(15, 15, "check");
        // Cooldown 3
        cooldownCheck3 = Scrolls.createImageButton(15, 15, "check");
        // Line 4
        Table line4 = new Table();
        line4.add(cooldownLabel1).right().expandX().top();
        line4.add(cooldownCheck1).right().size(15f).row();
        // Line 5
        Table line5 = new Table();
        line5.add(cooldownLabel2).right().expandX().top();
        line5.add(cooldownCheck2).right().size(15f).row();
        // Line 6
        Table line6 = new Table();
        line6.add(cooldownLabel3).right().expandX().top();
        line6.add(cooldownCheck3).right().size(15f).row();
        // Cooldown Table
        cooldownTable.add(line4).padTop(-10).right().expandX().top().row();
        cooldownTable.add(line5).right().expandX().top().row();
        cooldownTable.add(line6).right().expandX().top().row();

        effectTable = new Table();
        effectTable.row().expandX();
        cooldownTable.add(effectTable).right().expandX().top();

        centerTable.add(effectInfoTable).left().top();
        centerTable.add().grow();
        centerTable.add(cooldownTable).left().top();
        
        // The centre block is pushed 35 units down, with 5 units of padding on each side.
        hudTable.add(centerTable).padTop(35).padRight(5).padLeft(5).grow();
    }

    /**
     * Builds the right column, top to bottom: a side row with the ammo button and the hud lock,
     * the vocation button, the loot button, then three action buttons.
     */
    private void buildRightHudButtons(Table hudTable) {
        Table rightHudButtons = new Table();
        rightHudButtons.defaults().width(Toasts.getLevel()).height(Toasts.getMinUnits());
        hudTable.add(rightHudButtons).right().bottom().width(Toasts.getLevel());

        lootButton = Scrolls.createItemSpellButton(false, false);
        lootButton.getColor().a = Scrolls.uiScale;
        updateLootButton();
        lootButton.addListener(new PressFeedbackListener());
        lootButton.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                // guardAgainstRepeat returning true skips this loot request.
                if (SpellButtonInput.guardAgainstRepeat(getLootButton(GameHud.this), null, null)) {
                    return;
                }
                GameApi.EnchantActions.requestLoot(getPlayer(GameHud.this));
            }
        });
        // A long press opens the menu on its default tab, without the name explanation when the
        // menu is refused.
        lootButton.addListener(new ActorGestureListener() {
            @Override public boolean longPress(Actor actor, float x, float y) {
                if (tryOpenMenu(GameHud.this, false)) {
                    getActionMenu(GameHud.this).openDefaultTab();
                }
                return true;
            }
        });

        // Ammo button; updateVocationButtons sets its image and colour and hides it for players
        // who are not ranged.
        vocationSideButton = Scrolls.createItemSpellButton(false, false);
        vocationSideButton.getStyle().up = new TextureRegionDrawable(new TextureRegion(Scrolls.getRegion2("smallButton")));
        vocationSideButton.getColor().a = Scrolls.uiScale;

        // The "standing" image is replaced just below by updateHudLockButtonStyle with the locked
        // or open icon.
        hudLockButton = Scrolls.createImageButton(Scrolls.slotSize, Scrolls.slotIconSize, "standing");
        hudLockButton.addListener(new ActorGestureListener() {
            // A long press flips hunting mode based on the state Toasts.isAnimated() reports.
            // Returning true marks it handled, so libgdx does not also fire tap on the same
            // release. A tap only repeats the hunting-mode tip while that state is on, and
            // otherwise flips the HUD lock from Toasts.isZoomOn().
            @Override public boolean longPress(Actor actor, float x, float y) {
                String message;
                if (Toasts.isAnimated()) {
                    Toasts.setHuntingMode(false);
                    message = "Hunting mode disabled.";
                } else {
                    Toasts.setHuntingMode(true);
                    message = "Hunting mode enabled. Menu buttons are unresponsive now.";
                }
                Toasts.addTipPlain(message);
                updateHudLockButton(GameHud.this);
                return true;
            }

            @Override public void tap(InputEvent event, float x, float y, int count, int button) {
                String message;
                if (Toasts.isAnimated()) {
                    message = MessageKey.INTERFACE_HUNTING_MODE_ENABLED.text;
                } else {
                    Toasts.setHudLocked(!Toasts.isZoomOn());
                    message = Toasts.isZoomOn() ? "Hud Locked" : "Hud Unlocked";
                }
                Toasts.addTipPlain(message);
                updateHudLockButton(GameHud.this);
            }
        });
        updateHudLockButtonStyle();

        vocationButton = Scrolls.createItemSpellButton(false, true);
        vocationButton.getColor().a = Scrolls.uiScale;
        updateVocationButtons();

        Table sideRow = new Table();
        rightHudButtons.add(sideRow).growX().height(45).bottom().right().row();
        // Side buttons are at most 45 units, otherwise half of Toasts.getLevel() minus 1, e.g. 80
        // gives 39.
        float min = Math.min(45f, Toasts.getLevel() / 2f - 1f);
        sideRow.add(vocationSideButton).size(min).bottom().right();
        sideRow.add().growX();
        sideRow.add(hudLockButton).size(min).bottom().right().padRight(1);
        rightHudButtons.add(vocationButton).bottom().right().row();
        rightHudButtons.add(lootButton).bottom().right().row();

        // The weapon wheel starts disabled. A long press enables it and disables the tap listener,
        // and touch-up reverts both, so dragging works only after a hold. The listeners on this
        // button run in the order they are added.
        final WeaponWheel dragListener = new WeaponWheel(stage);
        dragListener.setDisabled(true);
        vocationButton.addListener(dragListener);
        final VocationTapListener tapListener = new VocationTapListener(stage);
        vocationButton.addListener(tapListener);
        VocationAttackListener attackListener = new VocationAttackListener(player);
        vocationButton.addListener(attackListener);
        vocationButton.addListener(new PressFeedbackListener());
        vocationButton.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                attackNextTarget(GameHud.this);
            }
        });
        vocationButton.addListener(new ActorGestureListener() {
            @Override public boolean longPress(Actor actor, float x, float y) {
                dragListener.setDisabled(false);
                tapListener.setEnabled(false);
                // The button turns red while held and keeps Scrolls.uiScale alpha.
                actor.setColor(new Color(Color.RED));
                actor.getColor().a = Scrolls.uiScale;
                return true;
            }

            @Override public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // With Toasts.isFlashOn(), a touch starts an attack at once and turns auto attack
                // off.
                if (Toasts.isFlashOn()) {
                    getPlayer(GameHud.this).beginAttack();
                    getPlayer(GameHud.this).setAutoAttack(false);
                }
            }

            @Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dragListener.setDisabled(true);
                tapListener.setEnabled(true);
                // The listener actor is vocationButton, which is reset to white with
                // Scrolls.uiScale alpha.
                event.getListenerActor().setColor(new Color(Color.WHITE));
                event.getListenerActor().getColor().a = Scrolls.uiScale;
                super.touchUp(event, x, y, pointer, button);
                // Every release clears the held-attack state.
                getPlayer(GameHud.this).setAttackHeld(false);
            }
        });

        // Right Button #1
        rightHudButton1 = Scrolls.createItemSpellButton(false, true);
        bindActionButton(stage, true, rightHudButton1, player.getAppearance().getRightSlot1());
        rightHudButtons.add(rightHudButton1).bottom().right().row();
        // Right Button #2
        rightHudButton2 = Scrolls.createItemSpellButton(false, true);
        bindActionButton(stage, true, rightHudButton2, player.getAppearance().getRightSlot2());
        rightHudButtons.add(rightHudButton2).bottom().right().row();
        // Right Button #3
        rightHudButton3 = Scrolls.createItemSpellButton(false, true);
        bindActionButton(stage, true, rightHudButton3, player.getAppearance().getRightSlot3());
        rightHudButtons.add(rightHudButton3).bottom().right().row();
        // Also runs updateLootButton and updateVocationButtons a second time and writes the three
        // right labels.
        refreshRightButtons();
    }
    
    /**
     * Builds the 330 by 75 top-left frame: hp, mana and exp bars, 14 high each, then a row of
     * seven status icons and the fps label. padBottom(-40) lets the row below overlap it by 40
     * units.
     */
    private void buildStatusPanel(Table topLeftTable) {
        statusPanel = new Table() {
            @Override public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, 1f);
            }
        };

        Table statusTable = new Table();

        statusPanel.add(statusTable).left().top().growX();
        // HP, MP, EXP Bar Panel
        createProgressBars();
        // HP, MP, EXP Bar
        statusTable.add(hpBar).padTop(1).growX().height(14).left().top().row();
        statusTable.add(manaBar).padTop(1).growX().height(14).left().top().row();
        statusTable.add(expBar).padTop(1).growX().height(14).left().top().row();
        // Called once the exp bar is in the table.
        expBar.setupDefaultSeparatorBars();
        // Status Icons Panel
        statusIconRow = new Table();
        // Status icons are drawn 22 units square.
        int size = 22;
        hurryIcon = new Image(Scrolls.createSquareDrawable(size, "hurryIcon"));
        manaBlockIcon = new Image(Scrolls.createSquareDrawable(size, "manaBlockIcon"));
        invisibilityIcon = new Image(Scrolls.createSquareDrawable(size, "invisibilityIcon"));
        paralyzeIcon = new Image(Scrolls.createSquareDrawable(size, "paralize"));
        berserkerIcon = new Image(Scrolls.createSquareDrawable(size, "berserkerIcon"));
        recuperationIcon = new Image(Scrolls.createSquareDrawable(size, "recuperationIcon"));
        logoutIcon = new Image(Scrolls.createSquareDrawable(size, "logoutBlock"));
        // Status Icons Row
        statusIconRow.add(hurryIcon).padRight(5).left();
        statusIconRow.add(manaBlockIcon).padRight(5).left();
        statusIconRow.add(invisibilityIcon).padRight(5).left();
        statusIconRow.add(paralyzeIcon).padRight(5).left();
        statusIconRow.add(recuperationIcon).padRight(5).left();
        statusIconRow.add(berserkerIcon).padRight(5).left();
        statusIconRow.add(logoutIcon).padRight(5).left();
        // The expanding empty cell pushes fpsLabel to the right end of the row.
        statusIconRow.add().expandX();
        fpsLabel = new Label("", skin);
        fpsLabel.setFontScale(0.6f);
        fpsLabel.setAlignment(Align.right);
        statusIconRow.add(fpsLabel).padRight(5).right().growX();

        statusPanel.row();
        statusPanel.add(statusIconRow).left().top().growX().height(20f);
        statusPanel.row();
        statusPanel.add().expand();

        statusPanel.setColor(new Color(Color.WHITE));
        // Because draw forces parentAlpha to 1, this 0.9 alpha is what fades the frame and,
        // through its children's drawing, its contents.
        statusPanel.getColor().a = 0.9f;
        statusPanel.background(skin.getDrawable("ui_frame-10p"));
        // Sets the initial icon visibility, so the player must already be set.
        updateStatusIcons();
        topLeftTable.add(statusPanel).left().top().size(330, 75).padBottom(-40);
    }
    
    private Label cooldownLabel1;

    private Label cooldownLabel2;

    private Label cooldownLabel3;
    
    /**
     * Fills partyRow left to right with the name, leave party, attack mode, fight mode, chase,
     * battle list, minimap, friends, market and menu buttons.
     */
    private void buildTopButtons(Table topLeftTable) {
        topLeftTable.add(partyRow = new Table(skin)).top().right();
        nameButton = new TextButton("Name", skin, "regular") {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, 1f);
            }
        };
        // Loops forever: 0.5 s to Color.BLUE, hold 3 s, 0.5 s back to Color.WHITE, hold 3 s, a 7 s cycle.
        nameButton.addAction(forever(sequence(color(Color.BLUE, 0.5f), delay(3), color(Color.WHITE, 0.5f), delay(3))));
        nameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                openNameDialog();
            }
        });
        partyRow.add(nameButton).top().right().padRight(10).width(70).height(38);

        // Needs nameButton from just above; the button is shown only while the player needs a name
        // or may rename.
        updateFriendsButton();

        leavePartyButton = Scrolls.createImageButton(Scrolls.slotSize, Scrolls.slotIconSize, "leaveParty");
        leavePartyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // While Toasts.isAnimated() is true, this button, like the friends, market and
                // menu buttons, only shows the hunting-mode tip.
                if (Toasts.isAnimated()) {
                    Toasts.addTipPlain(MessageKey.INTERFACE_HUNTING_MODE_ENABLED.text);
                    return;
                }
                
                // "Yes" returns 1 and "No" returns 0; only 1 leaves the party.
                DimDialogs.showConfirmDialog(getStage(GameHud.this), "Leave Party", "Do you want to leave your party?", new String[] { "Yes", "No" }, new Integer[] {1, 0}, new ConfirmDialogListener<Integer>() {
                    @Override public void result(Integer obj) {
                        if (obj == 1) {
                            GameApi.EnchantActions.leaveParty(player);
                        }
                    }
                });
             }
        });
        
        partyRow.add(leavePartyButton).expand().top().right().padRight(10);

        /* Attack Mode Button */
        attackModeButton = Scrolls.createImageButton(Scrolls.slotSize, Scrolls.slotIconSize, getAttackModeName());
        // Cycles the attack mode through GameApi.EnchantActions. Without a guild: NONE,
        // NONE_IGNORE, MARKED, ALL, then NONE again, and the guild-exempt modes also return to
        // NONE. With a guild: NONE, NONE_IGNORE, MARKED, MARKED_BUT_GUILD, ALL, ALL_BUT_GUILD,
        // then NONE. The icon changes in update once the player's mode differs from
        // lastAttackMode.
        attackModeButton.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                final Player player = GameHud.this.player;
                if (player == null) {
                    return;
                }
                if (player.getGuild() == null) {
                    if (player.getAttackMode().equals(AttackMode.ATTACK_ALL) || player.getAttackMode().equals(AttackMode.ATTACK_ALL_BUT_GUILD)
                            || player.getAttackMode().equals(AttackMode.ATTACK_MARKED_BUT_GUILD)) {
                        GameApi.EnchantActions.setAttackMode(AttackMode.ATTACK_NONE);
                        Toasts.addTipPlain("Attack none.");
                    } else if (player.getAttackMode().equals(AttackMode.ATTACK_NONE)) {
                        GameApi.EnchantActions.setAttackMode(AttackMode.ATTACK_NONE_IGNORE);
                        Toasts.addTipPlain("Attack none and ignore click on players.");
                    } else if (player.getAttackMode().equals(AttackMode.ATTACK_NONE_IGNORE)) {
                        GameApi.EnchantActions.setAttackMode(AttackMode.ATTACK_MARKED);
                        Toasts.addTipPlain("Attack marked players.");
                    } else if (player.getAttackMode().equals(AttackMode.ATTACK_MARKED)) {
                        GameApi.EnchantActions.setAttackMode(AttackMode.ATTACK_ALL);
                        Toasts.addTipPlain("Attack all players.");
                    }
                } else {
                    if (player.getAttackMode().equals(AttackMode.ATTACK_ALL_BUT_GUILD)) {
                        GameApi.EnchantActions.setAttackMode(AttackMode.ATTACK_NONE);
                        Toasts.addTipPlain("Attack none.");
                    } else if (player.getAttackMode().equals(AttackMode.ATTACK_NONE)) {
                        GameApi.EnchantActions.setAttackMode(AttackMode.ATTACK_NONE_IGNORE);
                        Toasts.addTipPlain("Attack none and ignore click on players.");
                    } else if (player.getAttackMode().equals(AttackMode.ATTACK_NONE_IGNORE)) {
                        GameApi.EnchantActions.setAttackMode(AttackMode.ATTACK_MARKED);
                        Toasts.addTipPlain("Attack marked players.");
                    } else if (player.getAttackMode().equals(AttackMode.ATTACK_MARKED)) {
                        GameApi.EnchantActions.setAttackMode(AttackMode.ATTACK_MARKED_BUT_GUILD);
                        Toasts.addTipPlain("Attack marked players except guild members.");
                    } else if (player.getAttackMode().equals(AttackMode.ATTACK_MARKED_BUT_GUILD)) {
                        GameApi.EnchantActions.setAttackMode(AttackMode.ATTACK_ALL);
                        Toasts.addTipPlain("Attack all players.");
                    } else if (player.getAttackMode().equals(AttackMode.ATTACK_ALL)) {
                        GameApi.EnchantActions.setAttackMode(AttackMode.ATTACK_ALL_BUT_GUILD);
                        Toasts.addTipPlain("Attack all players except guild members.");
                    }
                }
            }
        });

        miniMapButton = Scrolls.createImageButton(Scrolls.slotSize, Scrolls.slotIconSize, "miniMap");
        miniMapButton.getColor().a = Scrolls.uiScale;
        // A tap toggles minimap mode and a 1.1-second hold toggles the full map, as
        // MiniMapHoldListener decides.
        miniMapButton.addListener(new MiniMapHoldListener(this));
        updateMiniMapButton();
        
        /* Battle List Button */
        battleListButton = Scrolls.createImageButton(Scrolls.slotSize, Scrolls.slotIconSize, "battleList");
        battleListButton.getColor().a = Scrolls.uiScale;
        battleListButton.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                // The flag is flipped from Toasts.isShadowOn(), which updateBattleList then reads
                // for the button colour.
                Toasts.setShowTrail(!Toasts.isShadowOn());
                updateBattleList();
            }
        });
        // Sets the initial colour and visibility.
        updateBattleList();
        /* Fight Mode Button */
        fightModeButton = Scrolls.createImageButton(Scrolls.slotSize, Scrolls.slotIconSize, getFightModeName());
        // Cycles FULL_DEFENSE, BALANCED, FULL_ATTACK, then FULL_DEFENSE again; the icon follows in
        // update.
        fightModeButton.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                if (player.getFightMode().equals(Stance.FULL_DEFENSE)) {
                    GameApi.EnchantActions.setFightMode(Stance.BALANCED);
                    Toasts.addTipPlain("Balanced fight mode.");
                } else if (player.getFightMode().equals(Stance.FULL_ATTACK)) {
                    GameApi.EnchantActions.setFightMode(Stance.FULL_DEFENSE);
                    Toasts.addTipPlain("Full defense fight mode.");
                } else if (player.getFightMode().equals(Stance.BALANCED)) {
                    GameApi.EnchantActions.setFightMode(Stance.FULL_ATTACK);
                    Toasts.addTipPlain("Full Attack fight mode.");
                }
            }
        });
        
        partyRow.add(attackModeButton).top().right().padRight(5);
        partyRow.add(fightModeButton).top().right().padRight(5);

        /* Chase Mode Button */
        chaseButton = Scrolls.createImageButton(Scrolls.slotSize, Scrolls.slotIconSize, "standing");
        // Cycles DONT_CHASE, CHASE, CHASE_STICKY, then DONT_CHASE again; update swaps the icon
        // through lastChaseMode.
        chaseButton.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                Player player = GameHud.this.player;
                if (player == null) {
                    return;
                }

                if (player.getChaseMode().equals(ChaseMode.DONT_CHASE)) {
                    Toasts.addTipPlain("Chase Target.");
                    GameApi.EnchantActions.setChaseMode(ChaseMode.CHASE);
                } else if (player.getChaseMode().equals(ChaseMode.CHASE)) {
                    GameApi.EnchantActions.setChaseMode(ChaseMode.CHASE_STICKY);
                    Toasts.addTipPlain("Chase Target Sticky.");
                } else if (player.getChaseMode().equals(ChaseMode.CHASE_STICKY)) {
                    GameApi.EnchantActions.setChaseMode(ChaseMode.DONT_CHASE);
                    Toasts.addTipPlain("Don't chase Target.");
                }
            }
        });

        partyRow.add(chaseButton).top().right().padRight(10);

        partyRow.add(battleListButton).top().right().padRight(10);
        
        partyRow.add(miniMapButton).top().right().padRight(10);

        /* Friends Button */
        Actor friendsButton = Scrolls.createImageButton(Scrolls.slotSize, Scrolls.slotIconSize, "friends");
        friendsButton.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                if (Toasts.isAnimated()) {
                    Toasts.addTipPlain(MessageKey.INTERFACE_HUNTING_MODE_ENABLED.text);
                    return;
                }
                // Opens a window only when none is held; clearFriendsWindow lets the next press
                // create another.
                if (friendsWindow == null) {
                    GameHud.setFriendsWindow(GameHud.this, new FriendsWindow(parent, GameHud.this, batch));
                }
            }
        });
        partyRow.add(friendsButton).top().right().padRight(5);

        marketButton = Scrolls.createImageButton(Scrolls.slotSize, Scrolls.slotIconSize, "market");
        partyRow.add(marketButton).top().right().padRight(5);
        marketButton.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                if (Toasts.isAnimated()) {
                    Toasts.addTipPlain(MessageKey.INTERFACE_HUNTING_MODE_ENABLED.text);
                    return;
                }
                // Needs a player, and opens a window only when no market window is held.
                if (GameHud.this.player != null) {
                    if (marketWindow == null) {
                        GameHud.setMarketWindow(GameHud.this, new SummaryWindow(GameHud.this, batch));
                    }
                }
            }
        });

        /* Menu */
        Actor menuButton = Scrolls.createImageButton(Scrolls.slotSize, Scrolls.slotIconSize, "menu");
        partyRow.add(menuButton).top().right().padRight(5).row();
        menuButton.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                if (Toasts.isAnimated()) {
                    Toasts.addTipPlain(MessageKey.INTERFACE_HUNTING_MODE_ENABLED.text);
                    return;
                }
                // Passing true shows the name explanation when the menu is refused.
                GameHud.tryOpenMenu(GameHud.this, true);
            }
        });
    }
    
    /**
     * Mission slots 0 to 2 feed the three rows. With Toasts.isLightingOn() false, labels and
     * checks are hidden and no slot is read.
     */
    private void updateCooldownVisibility() {
        if (!Toasts.isLightingOn()) {
            cooldownLabel1.setVisible(false);
            cooldownLabel2.setVisible(false);
            cooldownLabel3.setVisible(false);

            cooldownCheck1.setVisible(false);
            cooldownCheck2.setVisible(false);
            cooldownCheck3.setVisible(false);
        } else {
            // Ticks are not turned on here; applyCooldown shows them only for completed missions.
            cooldownLabel1.setVisible(true);
            cooldownLabel2.setVisible(true);
            cooldownLabel3.setVisible(true);

            // Cooldown 1
            updateCooldownSlot(cooldownLabel1, cooldownCheck1, 0);
            // Cooldown 2
            updateCooldownSlot(cooldownLabel2, cooldownCheck2, 1);
            // Cooldown 3
            updateCooldownSlot(cooldownLabel3, cooldownCheck3, 2);
        }
    }
    
    /**
     * Centres the panel horizontally, 60 units below the stage top. With a stage 800 wide and a
     * panel 200 wide, x is 300. Runs after building and on every resize.
     */
    private void positionLootPanel() {
        if (lootPanel != null) {
            lootPanel.setPosition(stage.getWidth() / 2f - lootPanel.getWidth() / 2f, stage.getHeight() - 60);
        }
    }
    
    /**
     * The panel draws with the lootHudTransparency setting in place of its parent alpha.
     */
    private void buildLootPanel() {
        lootPanel = new Table() {
            @Override public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, Toasts.getSettings().lootHudTransparency.get());
            }
        };
        lootIcons = new HorizontalGroup();
        
        lootLabel = new Label("", skin);
        lootLabel.setColor(Color.YELLOW);
        lootPanel.add(lootLabel).top().row();
        lootPanel.add(lootIcons).top().row();
        lootPanel.align(Align.top);

        stage.addActor(lootPanel);
        
        // Sets only the initial state; updateLootTicker re-applies the setting every frame.
        if (Toasts.getSettings().disableLootHud.get()) {
            lootPanel.setVisible(false);
        }
        
        positionLootPanel();
    }

    /**
     * Sets a new image from data.createAction at Scrolls.badgeSize and a 0.5 font scale. Callers
     * override these afterwards, such as 0.8 for the loot label and 34 units for the ammo image.
     */
    private void styleItemButton(ImageTextButton button, CountBadge data) {
        button.getStyle().imageUp = data.createAction();
        button.getStyle().imageUp.setMinWidth(Scrolls.badgeSize);
        button.getStyle().imageUp.setMinHeight(Scrolls.badgeSize);
        button.getLabel().setFontScale(0.5f);
    }

    /**
     * Static wrappers let the anonymous listeners, MiniMapHoldListener and MiniMapHoldTask reach
     * private methods and fields of a given HUD.
     */
    public static void attackNextTarget(GameHud hud) {
        hud.attackNextIfReady();
    }

    public static void refreshBattleList(GameHud hud) {
        hud.updateBattleList();
    }

    public static void refreshProfitLabel(GameHud hud, boolean perHour) {
        hud.updateProfitLabel(perHour);
    }

    /**
     * Resetting the field lets the next friends press create a new window; while it is set, update
     * and resize also reach it.
     */
    public void clearFriendsWindow() {
        friendsWindow = null;
    }

    public void clearMarketWindow() {
        marketWindow = null;
    }

    public void clearNameDialog() {
        nameDialog = null;
    }
    
    /**
     * Each timed icon shows while its timer is above 0, in highStatColor above 5 seconds and
     * lowStatColor at 5 or below, so 7.5 gives white and 3 gives yellow.
     */
    private void updateStatusIcons() {
        Actor icon;
        Color col;
        if (player.getLogoutBlockTime() > 0.0f) {
            icon = logoutIcon;
            col = player.getLogoutBlockTime() > 5.0f ? highStatColor : lowStatColor;
            icon.setColor(col);
            logoutIcon.setVisible(true);
        } else if (player.isLogoutBlocked()) {
            logoutIcon.setColor(blockedColor);
            logoutIcon.setVisible(true);
        } else {
            logoutIcon.setVisible(false);
        }

        // Mobile devices keep only the logout icon, and everything below is skipped.
        if (MobileDeviceCheck.active) {
            hurryIcon.setVisible(false);
            manaBlockIcon.setVisible(false);
            invisibilityIcon.setVisible(false);
            paralyzeIcon.setVisible(false);
            berserkerIcon.setVisible(false);
            recuperationIcon.setVisible(false);
            return;
        }

        if (player.getSpeedTime() > 0.0f) {
            hurryIcon.setColor(player.getSpeedTime() > 5.0f ? highStatColor : lowStatColor);
            paralyzeIcon.setColor(player.getSpeedTime() > 5.0f ? highStatColor : lowStatColor);

            // Hurry shows for a positive speed change and paralyze for a negative one; a change of
            // 0 shows neither while the timer runs.
            hurryIcon.setVisible(player.getSpeedChange() > 0);
            if (!MobileDeviceCheck.active) {
                paralyzeIcon.setVisible(player.getSpeedChange() < 0);
            } else {
                paralyzeIcon.setVisible(false);
            }
        } else {
            hurryIcon.setVisible(false);
            paralyzeIcon.setVisible(false);
        }

        if (player.getManaBlockTime() > 0.0f) {
            manaBlockIcon.setColor(player.getManaBlockTime() > 5.0f ? highStatColor : lowStatColor);
            manaBlockIcon.setVisible(true);
        } else {
            manaBlockIcon.setVisible(false);
        }

        if (player.getInvisibleTime() > 0) {
            invisibilityIcon.setColor(player.getInvisibleTime() > 5.0f ? highStatColor : lowStatColor);
            invisibilityIcon.setVisible(true);
        } else {
            invisibilityIcon.setVisible(false);
        }

        if (player.getRecuperationTime() > 0.0f) {
            recuperationIcon.setColor(player.getRecuperationTime() > 5.0f ? highStatColor : lowStatColor);
            recuperationIcon.setVisible(true);
        } else {
            recuperationIcon.setVisible(false);
        }

        if (player.getBerserkTime() > 0.0f) {
            berserkerIcon.setColor(player.getBerserkTime() > 5.0f ? highStatColor : lowStatColor);
            berserkerIcon.setVisible(true);
        } else {
            berserkerIcon.setVisible(false);
        }
    }

    public static void updateHudLockButton(GameHud hud) {
        hud.updateHudLockButtonStyle();
    }

    public static ItemSpellImageTextButton getLootButton(GameHud hud) {
        return hud.lootButton;
    }

    public static ItemSpellImageTextButton getVocationButton(GameHud hud) {
        return hud.vocationButton;
    }

    /**
     * Hidden once the player neither needs a name nor may rename.
     */
    private void updateFriendsButton() {
        boolean show = player.needsName() || player.canRename();
        nameButton.setVisible(show);
    }

    /**
     * Rewrites the account line as "[level] name date" and rebinds the five left buttons with
     * their labels. update calls it when skills change.
     */
    private void updateSkillButtons() {
        accountLabel.setText("[" + player.getLevel() + "] " + GameApi.EnchantActions.getAccount().getName() + " " + DateUtils.formatTodayShort());
        updateSkillButton(leftHudButton1, player.getAppearance().getLeftSlot1(), false);
        updateSkillButton(leftHudButton2, player.getAppearance().getLeftSlot2(), false);
        updateSkillButton(leftHudButton3, player.getAppearance().getLeftSlot3(), false);
        updateSkillButton(leftHudButton4, player.getAppearance().getLeftSlot4(), false);
        updateSkillButton(leftHudButton5, player.getAppearance().getLeftSlot5(), false);
    }
    
    /**
     * Refreshes the loot, vocation and ammo buttons, then the three right action buttons.
     */
    private void refreshRightButtons() {
        updateLootButton();
        updateVocationButtons();
        
        updateSkillButton(rightHudButton1, player.getAppearance().getRightSlot1(), true);
        updateSkillButton(rightHudButton2, player.getAppearance().getRightSlot2(), true);
        updateSkillButton(rightHudButton3, player.getAppearance().getRightSlot3(), true);
    }
    
    /**
     * Falls back to a green backpack of count 1 when the player has no container.
     */
    private void updateLootButton() {
        CountBadge backpack = player.getBackpack().getContainer();
        if (backpack == null) {
            backpack = new CountBadge(1, Item.GREEN_BACKPACK);
        }

        // The image is rebuilt only when the container item changes; the colour and count text are
        // set on every call.
        if (lootButton.getActionType() == null || !lootButton.getActionType().getItem().equals(backpack.getData())) {
            lootButton.setActionType(new ItemSlot2(backpack.getData()));
            lootButton.setText("Loot");
            styleItemButton(lootButton, backpack);
            lootButton.getLabel().setFontScale(0.8f);
        }
        
        // A full backpack switches the colour to Color.RED.
        Color col = player.getBackpack().isFull() ? Color.RED : Color.WHITE;
        
        lootButton.setColor(col);
        lootButton.setEnabledColor(col);
        // Item count over capacity, so 12 items in a bag of capacity 20 shows "12/20".
        lootButton.updateTopLabel(player.getBackpack().getItems().size() + "/" + backpack.getData().capacity);
    }

    /**
     * Chooses the weapon for the vocation button: the melee, magic or general weapon by fighting
     * style, falling back to a dagger, novice wand or bow of count 1 when that slot is empty. For
     * ranged players it also shows the ammo and its count. The image is rebuilt only on change,
     * but the label scale is set on every call.
     */
    private void updateVocationButtons() {
        CountBadge target = null;
        if (player.usesMelee()) {
            target = player.getBackpack().getMeleeWeapon();
        } else if (player.usesMagic()) {
            target = player.getBackpack().getMagicWeapon();
        } else {
            target = player.getBackpack().getWeapon();
        }
        if (target == null) {
            if (player.usesMelee()) {
                target = new CountBadge(1, Item.DAGGER);
            }
        }
        if (target == null) {
            if (player.usesMagic()) {
                target = new CountBadge(1, Item.NOVICE_WAND);
            }
        }
        if (target == null) {
            if (player.usesRanged()) {
                target = new CountBadge(1, Item.BOW);
            }
        }
        // Stays true unless the button already holds the chosen item.
        boolean changedVocation = true;
        if (vocationButton.getActionType() != null) {
            if (target != null) {
                if (target.getData().equals(vocationButton.getActionType().getItem())) {
                    changedVocation = false;
                }
            }
        } 
        boolean changedArrows = true;
        
        if (player.usesRanged()) {
            CountBadge arrows = player.getBackpack().getAmmo();
            if (vocationSideButton.getActionType() != null) {
                if (arrows.getData().equals(vocationSideButton.getActionType().getItem())) {
                    changedArrows = false;
                }
            }
            // The vocation button text is the number of the current ammo item held in the
            // backpack.
            vocationButton.setText(String.valueOf(player.getBackpack().count(arrows.getData())));
            if (changedArrows) {
                vocationSideButton.setActionType(new ItemSlot2(arrows.getData()));
                styleItemButton(vocationSideButton, new CountBadge(1, arrows.getData()));
                // The ammo image is drawn at 34 instead of Scrolls.badgeSize.
                vocationSideButton.getStyle().imageUp.setMinWidth(34);
                vocationSideButton.getStyle().imageUp.setMinHeight(34);
            }
            
            // Ammo keeps Color.WHITE only if the player's level meets its requiredLevel and it fits
            // the current weapon: fitsAltWeapon for an alt weapon, fitsWeapon otherwise. Anything
            // else gets Color.RED.
            Color stackCol = player.getBackpack().getAmmo().getData().levelReq <= player.getLevel()
                    ? (player.getBackpack().getWeapon() != null && player.getBackpack().getWeapon().getData().usesAlternateAmmo() ? (player.getBackpack().getAmmo().getData().isAlternateAmmo() ? Color.WHITE
                    : Color.RED) : player.getBackpack().getAmmo().getData().isStandardAmmo() ? Color.WHITE : Color.RED)
                    : Color.RED;
            
            this.vocationSideButton.setColor(stackCol);
            this.vocationSideButton.getColor().a = Scrolls.uiScale;
            this.vocationSideButton.setVisible(true);
        } else {
            vocationButton.setText("");
            this.vocationSideButton.setVisible(false);
        }
        if (changedVocation) {
            vocationButton.setActionType(new ItemSlot2(target.getData()));
            styleItemButton(vocationButton, target);
        }
        // Set again on each call because styleItemButton sets 0.5.
        vocationButton.getLabel().setFontScale(0.6f);
    }

    /**
     * Rebinds through bindActionButton, then writes the label. Targeting alt items show the rune
     * or target name at scale 0.5, or "No rune"/"No target". Other alt items get no text, and
     * plain items show their backpack count at 0.8. A null slot keeps the text that
     * bindActionButton cleared.
     */
    private void updateSkillButton(ItemSpellImageTextButton hudButton, ItemSlot2 newItem, boolean overButton) {
        bindActionButton(stage, overButton, hudButton, newItem);

        if (newItem != null) {
            if (newItem.hasAltItem()) {
                Equipment target = newItem.getAltItem();
                if (Equipment.CREATE_RUNE.equals(target)) {
                    hudButton.getLabel().setFontScale(0.5f);
                    hudButton.getLabel().setText(player.getRune() != null ? player.getRune().name : "No rune");
                } else if (Equipment.FIND_TARGET.equals(target)) {
                    hudButton.getLabel().setFontScale(0.5f);
                    hudButton.getLabel().setText(player.getFindTarget() != null ? player.getFindTarget().getName() : "No target");
                } else if (Equipment.HEAL_TARGET.equals(target)) {
                    hudButton.getLabel().setFontScale(0.5f);
                    hudButton.getLabel().setText(player.getHealTarget() != null ? player.getHealTarget().getName() : "No target");
                } else if (Equipment.HEAL_TARGET_2.equals(target)) {
                    hudButton.getLabel().setFontScale(0.5f);
                    hudButton.getLabel().setText(player.getHealTarget2() != null ? player.getHealTarget2().getName() : "No target");
                } else if (Equipment.HEAL_TARGET_3.equals(target)) {
                    hudButton.getLabel().setFontScale(0.5f);
                    hudButton.getLabel().setText(player.getHealTarget3() != null ? player.getHealTarget3().getName() : "No target");
                } else if (Equipment.STRONG_HEAL_TARGET.equals(target)) {
                    hudButton.getLabel().setFontScale(0.5f);
                    hudButton.getLabel().setText(player.getStrongHealTarget() != null ? player.getStrongHealTarget().getName() : "No target");
                } else {
                    hudButton.getLabel().setText(null);
                }
            } else if (newItem.hasItem()) {
                Item target = newItem.getItem();
                hudButton.getLabel().setFontScale(0.8f);
                hudButton.getLabel().setText(String.valueOf(player.getBackpack().count(target)));
            }
        }
    }
    
    /**
     * The battle list button is yellow while Toasts.isShadowOn() is true, white otherwise, and
     * hidden while Toasts.isFadeOn() is true.
     */
    private void updateBattleList() {
        boolean visible = Toasts.isShadowOn();

        if (idleColor == null) {
            idleColor = new Color(Color.WHITE);
            idleColor.a = Scrolls.uiScale;
            activeColor = new Color(Color.YELLOW);
            activeColor.a = Scrolls.uiScale;
        }

        Color col = visible ? activeColor : idleColor;
        battleListButton.setColor(col);
        battleListButton.setVisible(!Toasts.isFadeOn());
    }

    /**
     * The icon follows Toasts.isZoomOn() (hudLocked or hudOpen, built at 40 and resized to
     * Scrolls.badgeSize). The colour is gray while Toasts.isAnimated() is true and white
     * otherwise.
     */
    private void updateHudLockButtonStyle() {
        boolean locked = Toasts.isZoomOn();
        boolean preview = Toasts.isAnimated();

        if (idleColor == null) {
            idleColor = new Color(Color.WHITE);
            idleColor.a = Scrolls.uiScale;
            activeColor = new Color(Color.YELLOW);
            activeColor.a = Scrolls.uiScale;
        }

        if (hudLockedColor == null) {
            hudLockedColor = new Color(Color.GRAY);
            hudLockedColor.a = Scrolls.uiScale;
        }

        if (locked) {
            hudLockButton.getStyle().up = Scrolls.createSquareDrawable(40, "hudLocked");
        } else {
            hudLockButton.getStyle().up = Scrolls.createSquareDrawable(40, "hudOpen");
        }
        // White is set first and then replaced, so the gray case has to stay after it.
        hudLockButton.setColor(idleColor);

        if (preview) {
            hudLockButton.setColor(hudLockedColor);
        }

        hudLockButton.getStyle().up.setMinWidth(Scrolls.badgeSize);
        hudLockButton.getStyle().up.setMinHeight(Scrolls.badgeSize);

    }

    public static void toggleFullMap(GameHud hud) {
        hud.updateFullMapMode();
    }

    private void updateFullMapMode() {
        // Does nothing while Toasts.isAltText() is true.
        if (Toasts.isAltText()) {
            return;
        }

        // Flips alt controls from Toasts.isSoundOn(). Reached by a 1.1-second hold on the minimap
        // button or by the TOP_HUD_FULL_MAP shortcut.
        Toasts.setAltControls(!Toasts.isSoundOn());

        updateMiniMapButton();
    }

    public static void toggleMiniMapMode(GameHud hud) {
        hud.toggleBattleMode();
    }

    /**
     * Handles a short tap on the minimap button. With emphasis on, it flips setAltControls.
     * Otherwise it flips the preview flag while Toasts.isSoundOn() is off, and turns alt controls
     * off while it is on.
     */
    private void toggleBattleMode() {
        boolean emphasis = Toasts.isEmphasis();
        if (emphasis) {
            Toasts.setAltControls(!Toasts.isSoundOn());
        } else if (!Toasts.isSoundOn()) {
            Toasts.setPreviewFlag(!Toasts.isDebugOn());
        } else {
            Toasts.setAltControls(false);
        }

        // The button colour is refreshed after every branch.
        updateMiniMapButton();
    }

    /**
     * Used by the TOP_HUD_MINI_MAP shortcut. It always flips the preview flag, unlike the tap
     * handler, which depends on emphasis and sound.
     */
    private void toggleMiniMap() {
        Toasts.setPreviewFlag(!Toasts.isDebugOn());
        updateMiniMapButton();
    }

    private void updateMiniMapButton() {
        // Uses the active colour when either pair of conditions holds. The button hides only when
        // Toasts.isEmphasis() and Toasts.isAltText() are both true.
        boolean visible = (Toasts.isDebugOn() && !Toasts.isEmphasis()) || (Toasts.isSoundOn() && !Toasts.isAltText());

        if (idleColor == null) {
            idleColor = new Color(Color.WHITE);
            idleColor.a = Scrolls.uiScale;
            activeColor = new Color(Color.YELLOW);
            activeColor.a = Scrolls.uiScale;
        }

        Color col = visible ? activeColor : idleColor;
        miniMapButton.setColor(col);
        miniMapButton.setVisible(!Toasts.isEmphasis() || !Toasts.isAltText());
    }

    /**
     * Static getters expose the private buttons, windows and state of a given HUD; some listeners
     * in this class use them.
     */
    public static ItemSpellImageTextButton getLeftButton1(GameHud hud) {
        return hud.leftHudButton1;
    }

    public static ItemSpellImageTextButton getLeftButton2(GameHud hud) {
        return hud.leftHudButton2;
    }

    public static ItemSpellImageTextButton getLeftButton3(GameHud hud) {
        return hud.leftHudButton3;
    }

    public static ItemSpellImageTextButton getLeftButton4(GameHud hud) {
        return hud.leftHudButton4;
    }

    public static ItemSpellImageTextButton getLeftButton5(GameHud hud) {
        return hud.leftHudButton5;
    }

    public static ItemSpellImageTextButton getRightButton1(GameHud hud) {
        return hud.rightHudButton1;
    }

    public static ItemSpellImageTextButton getRightButton2(GameHud hud) {
        return hud.rightHudButton2;
    }

    public static ItemSpellImageTextButton getRightButton3(GameHud hud) {
        return hud.rightHudButton3;
    }

    public static FriendsWindow getFriendsWindow(GameHud hud) {
        return hud.friendsWindow;
    }

    public static SummaryWindow getMarketWindow(GameHud hud) {
        return hud.marketWindow;
    }

    public static MenuScreen getActionMenu(GameHud hud) {
        return hud.actionMenu;
    }

    public static Player getPlayer(GameHud hud) {
        return hud.player;
    }

    public static boolean isNotBlessed(GameHud hud) {
        return hud.notBlessed;
    }

    public static ChatPanel getContext(GameHud hud) {
        return hud.parent;
    }

    public static Stage getStage(GameHud hud) {
        return hud.stage;
    }

    public static Batch getBatch(GameHud hud) {
        return hud.batch;
    }

    public static Batch getSpriteBatch(GameHud hud) {
        return hud.batch;
    }

    public static boolean tryOpenMenu(GameHud hud, boolean b) {
        return hud.openMenu(b);
    }
    
    /**
     * Opens at most one name dialog, and only while the player needs a name or may rename;
     * clearNameDialog allows another.
     */
    public void openNameDialog() {
        if ((player.needsName() || player.canRename()) && nameDialog == null) {
            nameDialog = new NameDialog(this, batch);
            nameDialog.show2();
        }
    }
    
    public static int getLootCount(GameHud hud) {
        return hud.lootCount;
    }
    
    public static void setFriendsWindow(GameHud hud, FriendsWindow friendsWindow) {
        hud.friendsWindow = friendsWindow;
    }
    
    public static void setMarketWindow(GameHud hud, SummaryWindow marketWindow) {
        hud.marketWindow = marketWindow;
    }
    
    public static void setLootCount(GameHud hud, int amount) {
        hud.lootCount = amount;
    }

    /**
     * Profit is the value of all looted items, using NPC or market value per the
     * showNPCValuesAtSummary setting, minus the stored value of used items; null or non-positive
     * counts are skipped. With next false the label shows the total, and with next true the hourly
     * rate.
     */
    private void updateProfitLabel(boolean next) {
        long gross = 0;
        long inventory = 0;
        
        for (Map.Entry<Item, Integer> arr : player.getLootTracker().getLooted().entrySet()) {
            Integer amount = arr.getValue();
            if (amount != null) {
                if (amount > 0) {
                    gross += Long.valueOf(ValueCalculator.computeValue(arr.getKey(), amount, Toasts.getSettings().showNPCValuesAtSummary.get()));
                }
            }
        }
        
        for (Map.Entry<Item, Integer> arr : player.getLootTracker().getUsed().entrySet()) {
            Integer amount = arr.getValue();
            if (amount != null) {
                if (amount > 0) {
                    inventory += Long.valueOf(ValueCalculator.computeStoredValue(arr.getKey(), amount));
                }
            }
        }
        
        if (!next) {
            long final_profit = gross - inventory;
            // Above 1000 gold the amount is shown in thousands, truncated by the int cast, so 1999
            // shows "1 k". Amounts of 1000 or less, and any loss, stay in gold.
            if (final_profit > 1_000) {
                lootLabel.setText(TimeFormat.formatNumber((int) ( final_profit / 1_000f )) + " k");
            } else {
                lootLabel.setText(TimeFormat.formatNumber((int) ( final_profit )) + " g");
            }
        } else {
            // Elapsed seconds converted to hours, so 1800 seconds gives 0.5.
            float hoursPassed = player.getLootTracker().getElapsedSeconds() / 60f / 60f;

            String output = "0/h";
            if (hoursPassed > 0) {
                long final_profit = gross - inventory;
                if (final_profit > 1_000) {
                    // A profit of 54000 over 0.5 hours gives 54 / 0.5 = "108 k/h"; no elapsed time
                    // leaves "0/h".
                    output = TimeFormat.formatNumber((int) (( final_profit / 1_000f ) / hoursPassed)) + " k/h";
                } else {
                    output = TimeFormat.formatNumber((int) (final_profit / hoursPassed)) + " g/h";
                }
            }
    
            if (next) {
                lootLabel.setText(output);
            }
        }
    }

    /**
     * Runs every frame. Cheap change checks come first (scales, bars, mode icons, player change
     * flags), then the parts rebuilt every frame, then BaseDialog's own update and any open child
     * windows.
     */
    @Override
    public void update() {
        updateMovePad();

        // A ScaleToAction with no duration applies the new scale on its first act.
        // Toasts.getMouseSensitivity() drives the whole stage and Toasts.getUiScale() the status
        // panel.
        if (lastHudScale != Toasts.getMouseSensitivity()) {
            lastHudScale = Toasts.getMouseSensitivity();

            ScaleToAction sizeTo = new ScaleToAction();
            sizeTo.setScale(lastHudScale);

            stage.addAction(sizeTo);
        }

        if (lastHudAlpha != Toasts.getUiScale()) {
            lastHudAlpha = Toasts.getUiScale();

            ScaleToAction sizeTo = new ScaleToAction();
            sizeTo.setScale(lastHudAlpha);

            statusPanel.addAction(sizeTo);
        }
        
        // The range is set before the value because ProgressBar clamps values to its range, so a
        // value above the old max would otherwise be cut off.
        if (lastHp != player.getHp()
                || lastMaxHp != player.getMaxHp()) {
            lastHp = player.getHp();
            lastMaxHp = player.getMaxHp();
            hpBar.setRange(0, player.getMaxHp());
            hpBar.setValue(player.getHp());
        }
        if (lastMana != player.getMana()
                || lastMaxMana != player.getMaxMana()) {
            lastMana = player.getMana();
            lastMaxMana = player.getMaxMana();
            manaBar.setRange(0, player.getMaxMana());
            manaBar.setValue(player.getMana());
        }
        // Exp is a percentage and stays within the bar's fixed 0..100 range.
        if (lastExp != player.getExpPercent()) {
            lastExp = player.getExpPercent();
            expBar.setValue(player.getExpPercent());
        }

        // lastChaseMode starts at DONT_CHASE, matching the "standing" icon given at build time,
        // and the icon is restyled only when the mode changes.
        if (lastChaseMode != player.getChaseMode()) {
            lastChaseMode = player.getChaseMode();

            if (player.getChaseMode().equals(ChaseMode.DONT_CHASE)) {
                chaseButton.getStyle().up = Scrolls.createSizedDrawable(Scrolls.slotSize, Scrolls.slotIconSize,"standing");
            } else if (player.getChaseMode().equals(ChaseMode.CHASE)) {
                chaseButton.getStyle().up = Scrolls.createSizedDrawable(Scrolls.slotSize, Scrolls.slotIconSize,"chasing");
            } else if (player.getChaseMode().equals(ChaseMode.CHASE_STICKY)) {
                chaseButton.getStyle().up = Scrolls.createSizedDrawable(Scrolls.slotSize, Scrolls.slotIconSize,"chasingSticky");
            }

        }
        
        AttackMode am = player.getAttackMode();
        if (!am.equals(lastAttackMode)) {
            lastAttackMode = am;
            attackModeButton.getStyle().up = getAttackModeStyle();
        }
        Stance st = player.getFightMode();
        if (!st.equals(lastFightMode)) {
            lastFightMode = st;
            fightModeButton.getStyle().up = getFightModeStyle();
        }
        
        if (player.isMiniMapChanged()) {
            miniMapButton.setVisible(!Toasts.isEmphasis() || !Toasts.isAltText());
            
            updateMiniMapButton();
        }
        
        if (player.isBattleListChanged()) {
            battleListButton.setVisible(!Toasts.isFadeOn());
        }
        
        if (player.isBossTaskChanged()) {
            updateBossTimer();
        }
        
        if (player.isMissionsChanged()) {
            updateCooldownVisibility();
        }

        if (player.isSkillsChanged()) {
            updateSkillButtons();
            refreshRightButtons();
            updateFriendsButton();
        }
        
        updateLootTicker();
        
        // The equipment flag is cleared here after use; the other flags are read without being
        // reset in this class.
        if (player.isEquipmentChanged()) {
            player.setEquipmentChanged(false);
            refreshRightButtons();
        }
        
        if (player.isPremiumChanged()) {
            updateMarketButton();
        }
        
        if (titleChecked) {
            if (!player.needsName() && !player.canRename()) {
                titleChecked = false;
                updateFriendsButton();
            }
        }

        // The leave-party button shows only while the player is in a party.
        leavePartyButton.setVisible(player.getParty() != null);

        // These rebuild or re-check their widgets every frame, regardless of change flags.
        updateCooldowns();
        updateDeathMessages();
        updateStatusIcons();
        updateFpsLabel();
        updateNameLabel();

        // Three blinks, each 0.25 seconds to activeColor and then an instant snap back to the
        // button's colour. The request is cleared even when a blink is already running, so such
        // requests are dropped.
        if (Toasts.isHudLockBlinkRequested()) {
            if (!hudLockButton.hasActions()) {
                hudLockButton.addAction(repeat(3, sequence(color(activeColor, 0.25f), color(hudLockButton.getColor()))));
            }
            Toasts.setHudLockBlinkRequested(false);
        }

        super.update();

        // The menu updates only while shown; the other windows update whenever they are held.
        if (actionMenu != null) {
            if (actionMenu.isShown()) {
                actionMenu.update();
            }
        }

        if (marketWindow != null) {
            marketWindow.update();
        }

        if (friendsWindow != null) {
            friendsWindow.update();
        }

        if (nameDialog != null) {
            nameDialog.update();
        }
    }

    /**
     * Takes the player before building, since rebuildHud and every build method read it.
     */
    @Override
    public void show2() {
        player = GameApi.ClientHolder.getPlayer();
        shown = true;
        // GameRenderer puts the HUD stage into its input chain itself.
        noStage = true;
        super.show2();
        // Builds the HUD after BaseDialog.show2 has run.
        rebuildHud();
    }

    public Stage getHudStage() {
        return stage;
    }

    /**
     * Maps a shortcut code to the same effect as pressing the matching HUD control, and unknown
     * codes return at once. The minimap and full-map codes call the toggles directly instead of
     * clicking. Only the target shortcuts require a player.
     */
    public void handleShortcut(int code) {
        ButtonCode shortcut = ButtonCode.fromCode(code);
        if (shortcut == null) {
            return;
        }
        if (shortcut == ButtonCode.LEFT_HUD_BUTTON_1) {
            FocusHelper.click(leftHudButton1);
        }
        if (shortcut == ButtonCode.LEFT_HUD_BUTTON_2) {
            FocusHelper.click(leftHudButton2);
        }
        if (shortcut == ButtonCode.LEFT_HUD_BUTTON_3) {
            FocusHelper.click(leftHudButton3);
        }
        if (shortcut == ButtonCode.LEFT_HUD_BUTTON_4) {
            FocusHelper.click(leftHudButton4);
        }
        if (shortcut == ButtonCode.LEFT_HUD_BUTTON_5) {
            FocusHelper.click(leftHudButton5);
        }
        if (shortcut == ButtonCode.RIGHT_HUD_BUTTON_GET) {
            FocusHelper.click(lootButton);
        }
        if (shortcut == ButtonCode.RIGHT_HUD_BUTTON_VOCATION) {
            FocusHelper.click(vocationButton);
        }
        if (shortcut == ButtonCode.RIGHT_HUD_BUTTON_1) {
            FocusHelper.click(rightHudButton1);
        }
        if (shortcut == ButtonCode.RIGHT_HUD_BUTTON_2) {
            FocusHelper.click(rightHudButton2);
        }
        if (shortcut == ButtonCode.RIGHT_HUD_BUTTON_3) {
            FocusHelper.click(rightHudButton3);
        }
        if (shortcut == ButtonCode.TOP_HUD_ATTACK_MODE) {
            FocusHelper.click(attackModeButton);
        }
        if (shortcut == ButtonCode.TOP_HUD_CHASE_MODE) {
            FocusHelper.click(chaseButton);
        }
        if (shortcut == ButtonCode.TOP_HUD_MINI_MAP) {
            toggleMiniMap();
        }
        if (shortcut == ButtonCode.TOP_HUD_FULL_MAP) {
            updateFullMapMode();
        }
        if (shortcut == ButtonCode.TOP_HUD_BATTLE_LIST) {
            FocusHelper.click(battleListButton);
        }
        // The target shortcuts form one else-if chain, so at most one of them runs.
        if (shortcut == ButtonCode.BUTTON_NEXT_TARGET && player != null) {
            GameApi.ClientHolder.targetNext();
        } else if (shortcut == ButtonCode.BUTTON_LAST_TARGET && player != null) {
            GameApi.ClientHolder.targetLast();
        } else if (shortcut == ButtonCode.BUTTON_HIGHLIGHTED_TARGET && player != null) {
            GameApi.ClientHolder.targetHighlighted();
        } else if (shortcut == ButtonCode.BUTTON_NEXT_HIGHLIGHTED_TARGET && player != null) {
            GameApi.ClientHolder.targetNextHighlighted();
        }
    }

    /**
     * Forwards the new size to the menu, market and friends windows when they are held, then
     * re-centres the loot panel.
     */
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        MenuScreen menu = actionMenu;
        if (menu != null) {
            menu.resize(width, height);
        }
        BaseDialog market = marketWindow;
        if (market != null) {
            market.resize(width, height);
        }
        BaseDialog friends = friendsWindow;
        if (friends != null) {
            friends.resize(width, height);
        }
        positionLootPanel();
    }

    /**
     * A full rebuild plus the refreshes that update otherwise runs only on change flags: boss
     * text, mission rows and the market button colour.
     */
    public void refresh() {
        rebuildHud();
        updateBossTimer();
        updateCooldownVisibility();
        updateMarketButton();
    }
    
    /**
     * The colour resets to Color.WHITE on every call; players without premium keep it.
     */
    private void updateMarketButton() {
        marketButton.setColor(Color.WHITE);
        if (!player.isPremium()) {
            return;
        }

        boolean autoOn = player.getHuntingAssist() != null && player.getHuntingAssist().isActive();
        // Double exp counts only for a time above 0 and at most 1000 * 60 * 60 * 24 * 2 =
        // 172,800,000; anything larger leaves the button white.
        boolean doubleXpOn = player.getDoubleExpTime() > 0 && player.getDoubleExpTime() <= (1000 * 60 * 60 * 24 * 2);

        Color col;
        // Both active gives Color.ORANGE, hunting assist alone Color.GREEN, double exp alone Color.SALMON.
        if (autoOn && doubleXpOn) {
            col = Color.ORANGE;
        } else if (autoOn) {
            col = Color.GREEN;
        } else if (doubleXpOn) {
            col = Color.SALMON;
        } else {
            return;
        }

        marketButton.setColor(col);
    }
    
    /**
     * Number of flying loot icons on screen: spawnLootIcon adds one, and each icon's last action
     * removes one.
     */
    private int lootCount;
    
    /**
     * Shows the boss task as "name progress%". A completed task blinks yellow three times, a
     * collected one reads "name (Boss)" in lime and blinks, and any other status is white.
     */
    private void updateBossTimer() {
        // The boss text stays hidden while Toasts.isRotateOn() is false.
        if (!Toasts.isRotateOn()) {
            bossText.setVisible(false);
            return;
        }

        bossText.setVisible(true);

        // While a blink from an earlier call is still running, the call returns, so the text and
        // animation are not restarted.
        if (activeQuest != null && bossText.hasActions()) {
           return;
        }
        
        TaskState state = player.getBossTask();
        if (state != null) {
            activeQuest = state;

            bossText.setText(state.getTarget().name + " " + state.getProgress() + "%");

            Actor label;
            
            if (TaskStatus.COMPLETED.equals(state.getStatus())) {
                bossText.setColor(Color.YELLOW);
                label = bossText;
                
                label.addAction(sequence(fadeOut(0.5f), fadeIn(0.5f), fadeOut(0.5f), fadeIn(0.5f), fadeOut(0.5f), fadeIn(0.5f)));
            } else if (TaskStatus.COLLECTED.equals(state.getStatus())) {
                bossText.setText(state.getTarget().name + " (Boss)");
                bossText.setColor(Color.LIME);
                label = bossText;
                
                label.addAction(sequence(fadeOut(0.5f), fadeIn(0.5f), fadeOut(0.5f), fadeIn(0.5f), fadeOut(0.5f), fadeIn(0.5f)));
            } else {
                bossText.setColor(Color.WHITE);
            }
        } else {
            // Without a task the text is cleared, while activeQuest keeps the last task.
            bossText.setText(null);
        }
    }

    private ChaseMode lastChaseMode = ChaseMode.DONT_CHASE;

    /**
     * Runs every frame. With the loot HUD disabled, the panel is hidden and one loot entry per
     * frame is still taken and dropped.
     */
    private void updateLootTicker() {
        if (Toasts.getSettings().disableLootHud.get()) {
            lootPanel.setVisible(false);
            
            player.getLootTracker().pollLoot();
            return;
        }
        
        lootPanel.setVisible(true);
        
        if (player.hasLoot()) {
            // At most maxLootIcons icons fly at once, and only one entry is taken per frame.
            // Further loot waits in the tracker until an icon finishes and lootCount drops.
            if (lootCount < maxLootIcons) {
                CountBadge data = player.getLootTracker().pollLoot();
                
                if (data != null) {
                    spawnLootIcon(data);
                }
            }
            
            // Started once, on the first frame with loot. It is a forever loop that shows the
            // hourly rate after 5 seconds and the total after 5 more, and it keeps going after
            // loot stops.
            if (!lootPanel.hasActions()) {
                lootPanel.addAction(forever(sequence(delay(5, new Action() {
                    @Override
                    public boolean act(float delta) {
                        refreshProfitLabel(GameHud.this, true);
                        return true;
                    }
                }), delay(5, new Action() {
                    @Override
                    public boolean act(float delta) {
                        refreshProfitLabel(GameHud.this, false);
                        return true;
                    }
                }))));
            }
        }
    }
    
    /**
     * Builds one flying loot icon: a button background, the item animation and, for counts above
     * 1, a count label. It fades in over 0.15 seconds, stays 2 seconds, fades out over 0.15
     * seconds, then removes itself and lowers lootCount.
     */
    private void spawnLootIcon(CountBadge data) {
        int usedPieces = lootCount;
        int space = 80;
        
        // With no icon on screen the position restarts at 0; otherwise it advances and wraps from
        // maxLootIcons - 1 back to 0.
        if (usedPieces == 0) {
            lootPiecePosition = 0;
        } else {
            lootPiecePosition++;
        }
        
        if (lootPiecePosition >= maxLootIcons) {
            lootPiecePosition = 0;
        }
        
        lootCount++;
        
        Image button = new Image(Scrolls.getVisRegion("smallButton"));
        Actor action = new Image(data.createAction());
        
        Label labelTop;
        
        if (data.getCount() > 1) {
            if (data.getData().equals(Item.GOLD)) {
                // Gold above 1000 shows in thousands, truncated, so 2500 shows "2k".
                if (data.getCount() > 1_000) {
                    labelTop = new Label(TimeFormat.formatNumber((int) (data.getCount() / 1_000f )) + "k ", skin);
                } else {
                    labelTop = new Label(TimeFormat.formatNumber((int) (data.getCount())) + " ", skin);                    
                }
            } else {
                labelTop = new Label(TimeFormat.formatNumber((int) (data.getCount())) + " ", skin);
            }

            labelTop.setAlignment(Align.bottomRight);
            labelTop.setFontScale(0.6f);
        } else {
            labelTop = null;
        }
        
        final Stack stack = new Stack(button, action);
        
        if (data.getCount() > 1) {
            stack.add(labelTop);
        }
        
        // The loot button's origin in stage coordinates. Each icon sits to its left, 1.5 button
        // heights above it, and steps down 82 units (80 plus 2) per position, so position 2 is 164
        // lower than position 0.
        final Vector2 vec = new Vector2(lootButton.getOriginX(), lootButton.getOriginY());
        lootButton.localToStageCoordinates(vec);
        
        Easing easing = Easing.standard;
        stack.setSize(space, space);
        action.setOrigin(Align.center);
        // The item image shrinks to 90 % inside the 80-unit stack.
        action.scaleBy(-0.1f);
        stack.setPosition(vec.x - stack.getWidth(), vec.y + (lootButton.getHeight() * 1.5f) - (lootPiecePosition * (stack.getHeight() + 2)));
        stack.setOrigin(Align.bottomRight);
        
        lootIcons.addActor(stack);
        
        // Alpha starts at 0 so the fade-in begins from invisible.
        stack.getColor().a = 0;
        lootButton.getHeight();
        // Flying icons
        stack.addAction(sequence(fadeIn(0.15f), delay(2.0f), fadeOut(0.15f), delay(0, new Action() {
            // The flag makes the cleanup run only once, even if act is called again.
            boolean removed = false;
            
            @Override
            public boolean act(float delta) {
                if (!removed) {
                    setLootCount(GameHud.this, getLootCount(GameHud.this) - 1);
                    stack.remove();
                    removed = true;
                }
                return true;
            }
        })));
    }

}
