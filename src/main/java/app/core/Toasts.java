/*
 * Holds the client's shared static game state and feeds game events into it. Each spawn or add
 * method takes an object from a libGDX pool, sets it up and appends it to a list that callers read
 * through the getters. The matching free and clear methods hand those objects back to their pool.
 * Sounds wait in a queue, where a repeat of a queued path is dropped or delayed, and endFrame
 * turns queued floating messages into floating texts while advancing the blink phase. Most option
 * accessors read or write one field of the single GameSettings instance, and controller and
 * keyboard bindings are IntMaps loaded lazily from libGDX Preferences as JSON and written back
 * after each change.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.VisWindowCenter;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Pool;
import com.solnovex.client.utils.ControllerButtonCombo;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Toasts {
    /**
     * Keyboard bindings from ButtonCode id to combo; null until getKeyMapKeyboard first loads them
     * from preferences or fills in the defaults.
     */
    private static IntMap<ControllerButtonCombo> keyMapKeyboard;
    /**
     * Controller bindings keyed by ButtonCode id; null until getKeyMap first loads them, and an
     * empty map when nothing usable is stored.
     */
    private static IntMap<ControllerButtonCombo> keyMap;

    /**
     * Plays an appropriate hit sound based on the element of the hit.
     *
     * @param element the {@link Element} used in the hit
     */
    public static void playHitSound(Element element) {

        // Each branch fills three paths and playRandomSound plays one of them with equal chance,
        // so which letter holds which file only changes which random draw selects it.
        String soundFileA = null, soundFileB = null, soundFileC = null;

        // A null element plays nothing; the check comes before equals is called on it.
        if (element == null) {
            return;
        }

        if (element.equals(Element.ENERGY)) {
            soundFileC = "sounds/hittargetmagic_energy1.wav";
            soundFileA = "sounds/hittargetmagic_energy2.wav";
            soundFileB = "sounds/hittargetmagic_energy3.wav";
        } else if (element.equals(Element.EARTH)) {
            soundFileC = "sounds/hittargetmagic_earth1.wav";
            soundFileA = "sounds/hittargetmagic_earth2.wav";
            soundFileB = "sounds/hittargetmagic_earth3.wav";
        } else if (element.equals(Element.ICE)) {
            soundFileC = "sounds/hittargetmagic_ice1.wav";
            soundFileA = "sounds/hittargetmagic_ice2.wav";
            soundFileB = "sounds/hittargetmagic_ice3.wav";
        } else if (element.equals(Element.PHYSICAL)) {
            // PHYSICAL hits use the melee set, the same three files playMeleeHit uses, and return
            // at once because the shared call below is not needed.
            Toasts.playRandomSound("sounds/hittargetmelee1.wav", "sounds/hittargetmelee2.wav", "sounds/hittargetmelee3.wav");
            return;
        } else if (element.equals(Element.FIRE)) {
            soundFileC = "sounds/hittargetmagic_fire1.wav";
            soundFileA = "sounds/hittargetmagic_fire2.wav";
            soundFileB = "sounds/hittargetmagic_fire3.wav";
        } else if (element.equals(Element.DEATH)) {
            soundFileC = "sounds/hittargetmagic_death1.wav";
            soundFileA = "sounds/hittargetmagic_death2.wav";
            soundFileB = "sounds/hittargetmagic_death3.wav";
        } else {
            // Any element not named above, such as one added to the enum later, plays nothing.
            return;
        }

        Toasts.playRandomSound(soundFileC, soundFileA, soundFileB);
    }

    /**
     * Per-name cache of atlas regions with three slots per name, filled on demand by getRegion and
     * replaced by resetState.
     */
    private static HashMap<String, TextureAtlas.AtlasRegion[]> regionCache;

    /**
     * Retrieves the list of {@link Item} objects.
     *
     * @return the item list
     */

    public static DelayedRemovalArray<Item> getItems() {
        // Returns the live list itself, so changes made by the caller show up for every other
        // reader; getExchangeOptions returns the same list.
        return items;
    }

    public static boolean isEffectsEnabled() {
        // Reads useCameraDamageEffects, the setting that setReadyFlag writes and the quality
        // presets switch.
        return Toasts.getSettings().useCameraDamageEffects.get();
    }

    /**
     * Retrieves the "pulse level" based on the current blink phase. This can be used for visual pulsing effects.
     *
     * @return  pulse level, an integer between 0 and 3
     */
    public static int getPulseLevel() {
        // blinkPhase stays in [0, 1) because updateBlink wraps it, so v / 0.25 lies in [0, 4); the
        // min caps it at 3 and the cast truncates. For v = 0.6 the quotient is 2.4, giving level
        // 2; for v = 0.99 it is 3.96, capped to 3.
        float v = Toasts.getBlink();
        int x = (int) Math.max(0, Math.min(v/.25f, 3));
        return x;
    }


    public static void setLastPos(float x, float y) {
        // Persists the position in the battleListX/Y settings first, then brings the cached vector
        // into step so getLastPos needn't read the settings again.
        Toasts.getSettings().battleListX.set(x);
        Toasts.getSettings().battleListY.set(y);
        // On the first call the cache is created from the values, and the two assignments below
        // then store the same numbers again.
        if (lastPos == null) {
            lastPos = new Vector2(x, y);
        }
        lastPos.x = x;
        lastPos.y = y;
    }

    public static Vector2 getLastPos() {
        // Seeds the cache from the stored settings on first use only; every later call returns the
        // same Vector2, so a caller that changes it changes the cached position too.
        if (lastPos == null) {
            lastPos = new Vector2();
            lastPos.x = Toasts.getSettings().battleListX.get();
            lastPos.y = Toasts.getSettings().battleListY.get();
        }
        return lastPos;
    }


    /**
     * Each pool reuses freed objects: obtain returns a freed one when there is one and calls
     * newObject otherwise. Objects go back through the free and clear methods below and must not
     * be used after being freed, since the next obtain can hand them out again.
     */
    static Pool<FloatingText> textPool = new Pool<FloatingText>() {
        @Override
        public FloatingText newObject() {
            return new FloatingText();
        }
    };

    static Pool<ProjectileEffect> projectilePool = new Pool<ProjectileEffect>() {
        @Override
        public ProjectileEffect newObject() {
            return new ProjectileEffect();
        }
    };

    static Pool<EffectAnimation> actionPool = new Pool<EffectAnimation>() {
        @Override
        public EffectAnimation newObject() {
            return new EffectAnimation();
        }
    };

    static Pool<DamageEvent> damagePool = new Pool<DamageEvent>() {
        @Override
        public DamageEvent newObject() {
            return new DamageEvent();
        }
    };

    static Pool<BloodEffect> particlePool = new Pool<BloodEffect>() {
        @Override
        public BloodEffect newObject() {
            return new BloodEffect();
        }
    };

    static Pool<Bolt> boltPool = new Pool<Bolt>() {
        @Override
        public Bolt newObject() {
            return new Bolt();
        }
    };

    /**
     * Sound events are pooled like the effects, but their list below is a CopyOnWriteArrayList
     * rather than a DelayedRemovalArray.
     */
    static Pool<SoundEvent> soundEventPool = new Pool<SoundEvent>() {
        @Override
        public SoundEvent newObject() {
            return new SoundEvent();
        }
    };
    static Pool<ItemEvent> itemEventPool = new Pool<ItemEvent>() {
        @Override
        public ItemEvent newObject() {
            return new ItemEvent();
        }
    };

    /**
     * The loaded save data, set through setHero and cleared by resetState.
     */
    static SaveData hero;
    static Date sessionDate;
    static CountBadge dialogItem;
    static ChestType camera;

    /**
     * Set only by setReadyState and read by isReady; setReadyFlag, despite its name, writes a
     * setting instead.
     */
    static boolean ready = false;
    /**
     * The text currently being hovered over (e.g., tooltip). If null, no text is currently hovered.
     */
    static FloatingText hoveredText = null;
    /**
     * A reusable text object for highlighting hovered text. Its properties are updated dynamically as hovering changes.
     */
    static FloatingText highlightText = new FloatingText("", Color.SKY);
    /**
     * Points at tooltipText while a tooltip shows and is null when none does; showTooltip and
     * clearTooltip switch it.
     */
    static FloatingText tooltip = null;
    /**
     * The one reusable tooltip object; showTooltip rewrites its text and color, so a caller still
     * holding it sees the newest tooltip.
     */
    static FloatingText tooltipText = new FloatingText("", Color.WHITE);
    /**
     * DelayedRemovalArray defers removals made between begin() and end(), so per-frame loops can
     * drop finished entries while iterating. Each list is filled from its pool by the add and
     * spawn methods below and emptied back into that pool by the matching clear method.
     */
    static DelayedRemovalArray<FloatingText> floatingTexts = new DelayedRemovalArray<>();
    static DelayedRemovalArray<FloatingText> hudTexts = new DelayedRemovalArray<>();
    static DelayedRemovalArray<FloatingText> bigTexts = new DelayedRemovalArray<>();
    static DelayedRemovalArray<FloatingText> tipTexts = new DelayedRemovalArray<>();

    static DelayedRemovalArray<ProjectileEffect> projectiles = new DelayedRemovalArray<>();
    static DelayedRemovalArray<EffectAnimation> actions = new DelayedRemovalArray<>();
    static DelayedRemovalArray<DamageEvent> damageEvents = new DelayedRemovalArray<>();
    static DelayedRemovalArray<BloodEffect> particles = new DelayedRemovalArray<>();
    static DelayedRemovalArray<Bolt> bolts = new DelayedRemovalArray<>();

    /**
     * Iteration over a CopyOnWriteArrayList runs on a snapshot, so queueSound and clearSoundEvents
     * can scan it while entries are added or removed elsewhere without an exception.
     */
    static CopyOnWriteArrayList<SoundEvent> soundEvents = new CopyOnWriteArrayList<>();
    static DelayedRemovalArray<ItemEvent> itemEvents = new DelayedRemovalArray<>();

    /**
     * Creature sprites added through addUnit, which restarts a matching existing entry instead of
     * adding a duplicate.
     */
    static DelayedRemovalArray<CreatureSprite> units = new DelayedRemovalArray<>();

    static DelayedRemovalArray<MessageEntry> effects = new DelayedRemovalArray<>();
    /**
     * Chat lines; createMessage appends persistent ones here and getChatLog returns this list.
     */
    static DelayedRemovalArray<ChatMessage> messages = new DelayedRemovalArray<>();
    /**
     * The list getOverheadChat returns.
     */
    static DelayedRemovalArray<ChatMessage> logs = new DelayedRemovalArray<>();

    /**
     * Both its getter and setter are synchronized on the class, so a change made on one thread is
     * seen by the next read on another.
     */
    private static boolean messageShown = false;

    static String selectedName = null;

    static DelayedRemovalArray<PlayerRecord> overlayEffects = new DelayedRemovalArray<>();
    static DelayedRemovalArray<PlayerRecord> overlayTexts = new DelayedRemovalArray<>();
    static DelayedRemovalArray<PlayerRecord> overlayIcons = new DelayedRemovalArray<>();
    /**
     * The list getItems and getExchangeOptions return; resetState does not replace it.
     */
    static DelayedRemovalArray<Item> items = new DelayedRemovalArray<>();
    /**
     * Set by setPaused and by setExchangeOpen, which sets it while an exchange is open.
     */
    static boolean paused = false;
    /**
     * Amounts passed to recordTime, keyed by the moment they were recorded. Date equality goes by
     * milliseconds, so two records in the same millisecond merge into one sum. ConcurrentHashMap
     * lets updateSessionTime remove old keys while it iterates.
     */
    static ConcurrentHashMap<Date, Long> timestamps = new ConcurrentHashMap<>();
    /**
     * The per-hour rate computed by updateSessionTime; zero until it runs with recent entries.
     */
    static long playTime = 0;
    /**
     * The number of seconds updateSessionTime last divided by, never below 15.
     */
    static long sessionDivisor = 0;
    /**
     * Set once any entry has aged past ten minutes or the kept window spans more than nine;
     * cleared by resetTimestamps and resetState.
     */
    private static boolean sessionLong;
    /**
     * The item currently being drafted.
     */
    static Item draftItem = null;
    /**
     * A quadtree structure containing static light sources in the level.
     */
    public static QuadTree lightMap;

    /**
     * The single settings object behind nearly every option accessor; resetState swaps in a new
     * one, while the cached positions below keep values read from the old one.
     */
    private static GameSettings settings = new GameSettings();
    /**
     * Written in place by setScreenPos, and getScreenPos hands out this same vector.
     */
    private static Vector3 screenPos = new Vector3();
    /**
     * Replaced with a new vector by each setWorldPos and set to null by clearWorldPos, so
     * getWorldPos can return null.
     */
    private static Vector3 worldPos = new Vector3();
    /**
     * A plain field behind getVolume and setVolume, separate from the volume setting that
     * getHudLevel reads.
     */
    private static float volume = 0.5f;
    private static boolean musicOn = true;
    private static boolean sfxOn = true;
    private static Random random;
    private static boolean inputLocked;
    /**
     * Set directly through setCooldown and to 0.1 by resetSpeed.
     */
    private static float cooldown;
    /**
     * Kept within [0, 1] by boostStamina and decayStamina.
     */
    private static float stamina;
    private static float zoom;
    /**
     * The element last given to setCurrentElement; getFlashColor colours the hit flash from it.
     */
    private static Element currentElement;
    /**
     * Cache of the miniMapX/Y settings, kept in step by setTrailPos and seeded lazily by
     * getMousePos.
     */
    private static Vector2 mousePos;
    /**
     * Cache of the fullMapX/Y settings, kept in step by setWindowPos and seeded lazily by
     * getWindowPos.
     */
    private static Vector2 windowPos;
    /**
     * Cache of the battleListX/Y settings, kept in step by setLastPos and seeded lazily by
     * getLastPos.
     */
    private static Vector2 lastPos;
    /**
     * makeColor scales 0..255 channels to libGDX's 0..1 floats, so 191 becomes about 0.749 and 255
     * becomes 1.
     */
    public static final Color energyColor = makeColor(191, 128, 255, 1f);
    /**
     * Built from a packed RGBA8888 int, one byte per channel from red down to alpha.
     */
    public static final Color earthColor = new Color(0xE2725BFF);
    /**
     * Temporary buffer for collecting nearby light sources from the {@link #lightMap}.
     *
     */
    public static Array<TargetLight> lightCandidates = new Array<>();
    /**
     * Bounds buffer handed to GameApi.ClientHolder.makeBounds on each collectVisibleLights call
     * and reused across calls.
     */
    private static float[] viewBounds = new float[4];
    /**
     * Time in milliseconds of the last footstep played; playFootstep skips any step within 250 ms
     * of it.
     */
    private static long lastFootstep = System.currentTimeMillis();
    private static boolean boostActive = false;
    /**
     * The controller action being rebound; bindKeyAndSave stores bindButton and bindModifier under
     * its id, and clearBinding resets it and the three ints below to null or -1.
     */
    private static ButtonCode selectedControl = null;
    private static int bindIndex = -1;
    private static int bindButton = -1;
    private static int bindModifier = -1;
    /**
     * The keyboard action being rebound; while it is set isRebindMode is true, and unbindAndSave
     * stores selectedButton under its id.
     */
    private static ButtonCode boundControl = null;
    private static int selectedButton = -1;
    /**
     * Seconds into the current blink cycle, in [0, 1); advanced by updateBlink and read by
     * getPulseLevel.
     */
    private static float blinkPhase = 0f;
    private static boolean tooltipsOn = true;
    private static boolean inputLocked2 = false;

    public static Color getElementColor(Element element) {
        // A null element, or one not listed, such as PHYSICAL, gets Color.RED.
        Color c = Color.RED;
        if (element != null) {
            switch (element) {
                case FIRE:
                    c = Color.ORANGE;
                    break;
                case ICE:
                    c = Color.SKY;
                    break;
                case EARTH:
                    c = earthColor;
                    break;
                case ENERGY:
                    c = energyColor;
                    break;
                case DEATH:
                    c = Color.GRAY;
                    break;
                default:
                    break;
            }
        }
        return c;
    }

    public static Date getSessionDate() {
        return sessionDate;
    }

    public static void setSessionDate(Date date) {
        sessionDate = date;
    }

    public static void setZoom(float zoom) {
        Toasts.getSettings().cameraZoom.set(zoom);
    }

    public static void createMessage(String text) {
        // Built with fixed flags and an empty last argument, then marked persistent. The shown
        // flag is set only after the add, so a reader that sees the flag already finds the line in
        // the list.
        ChatMessage newMsg = new ChatMessage(text, false, true, false, null, null, null, null, "");
        newMsg.setPersistent(true);
        Toasts.getMessages().add(newMsg);
        Toasts.setMessageShownFlag(true);
    }

    public static void clearBinding() {
        // Resets all four controller-rebinding fields, so bindKeyAndSave does nothing until a
        // control is selected again; resetBindings lands here too.
        setSelectedControl(null);
        setBindModifier(-1);
        setBindButton(-1);
        setBindIndex(-1);
    }

    public static void clearKeyboardBinding() {
        // Ends keyboard rebinding: with boundControl null, isRebindMode turns false and
        // unbindAndSave does nothing.
        setBoundControl(null);
        setSelectedButton(-1);
    }

    public static void boostStamina() {
        // Adds 0.8 and caps at 1, so 0.5 becomes 1.0 and 0.1 becomes 0.9.
        stamina = Math.min(1.0f, stamina + 0.8f);
    }

    public static void decayStamina(float delta) {
        // Drains three units per second and floors at 0; from 0.9 a 0.1 second frame leaves 0.6.
        stamina = Math.max(0.0f, stamina - delta * 3.0f);
    }

    public static float getZoom() {
        return Toasts.getSettings().cameraZoom.get();
    }

    public static void freeText(FloatingText text) {
        // Null is ignored. A freed text must be out of every text list, or the pool could hand it
        // out again while a list still draws it.
        if (text != null) {
            textPool.free(text);
        }
    }

    public static void setCurrentElement(Element currentElement) {
        Toasts.currentElement = currentElement;
    }

    public static Element getCurrentElement() {
        return currentElement;
    }

    public static void addBolt(Character character) {
        Bolt b = boltPool.obtain();
        b.attachTo(character);
        bolts.add(b);
    }

    public static void clearTipTexts() {
        // Frees to the pool before clearing the list; clearing first would leave freeAll nothing
        // to return. The same order holds in every clear method below.
        textPool.freeAll(tipTexts);
        Toasts.getTipTexts().clear();
    }

    public static void clearBigTexts() {
        textPool.freeAll(bigTexts);
        bigTexts.clear();
    }

    public static void clearHudTexts() {
        textPool.freeAll(hudTexts);
        hudTexts.clear();
    }

    public static void clearFloatingTexts() {
        textPool.freeAll(floatingTexts);
        floatingTexts.clear();
    }

    public static void setDraftItem(Item draftItem) {
        Toasts.draftItem = draftItem;
    }

    /**
     * Clears the hovered text reference if it is unset or equals the given text.
     */
    public static void clearHoveredIfEquals(FloatingText text) {
        // A null argument changes nothing; otherwise hoveredText becomes null when it equals the
        // argument or is already null, so clearing from an older text does not hide a newer one.
        if (text != null) {
            if (hoveredText != null) {
                if (text.equals(hoveredText)) {
                    hoveredText = null;
                }
            } else {
                hoveredText = null;
            }
        }
    }

    public static void showHoveredText(String text) {
        // Reuses the single highlightText instead of a pooled text, so each call replaces the
        // previous hover text, and its life starts over at 0.
        highlightText.setText(text);
        highlightText.setLife(0.0f);
        hoveredText = highlightText;
    }

    public static FloatingText getHoveredText() {
        return hoveredText;
    }


    /**
     * Clears the active tooltip reference.
     */
    public static void clearTooltip() {
        tooltip = null;
    }

    public static void showTooltip(String text, Color color) {
        // Rewrites the one tooltipText object, as the hover text does, so only one tooltip exists
        // at a time.
        tooltipText.setTextColor(color);
        tooltipText.setText(text);
        tooltipText.setLife(0.0f);
        tooltip = tooltipText;
    }

    public static FloatingText getTooltip() {
        return tooltip;
    }


    public static void setScreenPos(float x, float y, float yPadding) {
        // The third component carries yPadding, not a depth.
        screenPos.set(x, y, yPadding);
    }

    public static Vector3 getScreenPos() {
        return screenPos;
    }

    public static Vector3 getWorldPos() {
        return worldPos;
    }

    public static void setWorldPos(int x, int y, int z) {
        // Each call makes a new vector, so a Vector3 obtained earlier from getWorldPos keeps its
        // old values.
        worldPos = new Vector3(x, y, z);
    }

    public static void clearWorldPos() {
        // After this getWorldPos returns null until setWorldPos runs again.
        worldPos = null;
    }

    public static Vector2 getWindowPos() {
        // Seeded from fullMapX/Y on first use and shared with every caller, as getLastPos is.
        if (windowPos == null) {
            windowPos = new Vector2();
            windowPos.x = Toasts.getSettings().fullMapX.get();
            windowPos.y = Toasts.getSettings().fullMapY.get();
        }
        return windowPos;
    }

    public static void setWindowPos(float x, float y) {
        // Persists first and then updates the cache; setMouseTarget also lands here.
        Toasts.getSettings().fullMapX.set(x);
        Toasts.getSettings().fullMapY.set(y);
        if (windowPos == null) {
            windowPos = new Vector2(x, y);
        }
        windowPos.x = x;
        windowPos.y = y;
    }

    public static void addHudText(String text, float x, float y, int startY, Color color) {
        FloatingText newText = textPool.obtain();
        // The int argument is where endFrame and the show text wrappers pass the player's floor.
        newText.setup(text, x, y, startY, color);
        hudTexts.add(newText);
    }

    public static void addBigText(String text, float x, float y, int startY, Color color) {
        FloatingText newText = textPool.obtain();
        // Big texts go through setupWithOffset with the flag off and an offset from
        // GameApi.ClientHolder.computeOffset(0, 0, 0, 32).
        newText.setupWithOffset(text, x, y, startY, color, false, GameApi.ClientHolder.computeOffset(0, 0, 0, 32));
        bigTexts.add(newText);
    }

    public static void addFloatingText(String text, float x, float y, int startY, Color color) {
        FloatingText newText = textPool.obtain();
        newText.setup(text, x, y, startY, color);
        floatingTexts.add(newText);
    }

    /**
     * showDamageText passes its critical flag and delay through here.
     */
    public static void addFloatingTextEx(String text, float x, float y, int startY, Color color, boolean flag, float offset) {
        FloatingText newText = textPool.obtain();
        newText.setupWithOffset(text, x, y, startY, color, flag, offset);
        floatingTexts.add(newText);
    }

    public static boolean isTooltipsOn() {
        // Reads the stored tooltipsOn setting, not the static field of the same name.
        return Toasts.getSettings().tooltipsOn.get();
    }

    public static void addTip(String text, Color color) {
        // Life 0 here and 6 in addTipLong; addTipEx passes the value straight to setLife.
        addTipEx(text, color, 0);
    }

    public static void addTipLong(String text, Color color) {
        addTipEx(text, color, 6.0f);
    }

    public static boolean isInputLocked() {
        // Reads the persisted disableTouchpad option; the inputLocked field behind isInputLockFlag
        // is separate.
        return Toasts.getSettings().disableTouchpad.get();
    }

    public static void setInputLockedState(boolean locked) {
        Toasts.getSettings().disableTouchpad.set(locked);
    }

    public static void addTipEx(String text, Color color, float life) {
        // Text, color and life are set one by one instead of through setup, and the text joins
        // tipTexts, which clearTipTexts returns to the pool.
        FloatingText newText = textPool.obtain();
        newText.setText(text);
        newText.setTextColor(color);
        newText.setLife(life);
        getTipTexts().add(newText);
    }

    public static Color divideColor(Color color1, Color color2) {
        Color result = new Color();
        // Divides color2 by color1 channel by channel, so 0.25 over 0.5 gives 0.5. Float division
        // means a zero channel in color1 yields Infinity or NaN rather than an exception.
        result.r = color2.r / color1.r;
        result.g = color2.g / color1.g;
        result.b = color2.b / color1.b;
        result.a = color2.a / color1.a;
        return result;
    }

    public static Color relativeColor(Color color) {
        // Gives each component of color divided by the matching component of ShopStyles.baseColor.
        return divideColor(ShopStyles.baseColor, color);
    }

    public static boolean isHintsOn() {
        // Reads fullMapSticky, the same setting isShowDamage and setShowDamage use.
        return Toasts.getSettings().fullMapSticky.get();
    }

    public static void setHintsOn(boolean a) {
        Toasts.getSettings().fullMapSticky.set(a);
    }

    /**
     * synchronized to pair with setMessageShownFlag.
     */
    public static synchronized boolean isMessageShown() {
        return messageShown;
    }

    public static void playBlockSound() {
        Toasts.playRandomSound("sounds/block1.wav", "sounds/block2.wav", "sounds/block3.wav");
    }

    public static TargetLight createLight(box2dLight.RayHandler kineticConfig, float scale) {
        // The light starts active, static and soft with direction 0; loadLights then sets its
        // target, floor index and colour.
        TargetLight light = new TargetLight(kineticConfig, 8);
        light.setActive(true);
        light.setStaticLight(true);
        light.setDistanceScale(scale);
        light.setXray(false);
        light.setDirection(0.0f);
        light.setSoft(true);


        return light;
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * Unit (character) management
     */
    public static void addUnit(CreatureSprite u) {
        // Any exception, a null unit among them, is swallowed inside the try, so a failed add
        // leaves the list unchanged.
        try {
            boolean found = false;
            for (int i = 0; i < Toasts.getUnits().size; i++) {
                CreatureSprite u2 = Toasts.getUnits().get(i);
                // Two sprites count as the same when their positions are equal by equals and their
                // indexes match.
                if (u2 != null && u2.getPosition().equals(u.getPosition()) && u2.getIndex() == u.getIndex()) {
                    // The existing sprite is restarted by zeroing its elapsed time only when
                    // neither sprite is hit; if either is, the new sprite is added as a separate
                    // entry.
                    if (!u2.isHit() && !u.isHit()) {
                        // The loop does not stop at the first match, so every matching entry is
                        // restarted.
                        u2.setElapsed(0);
                        found = true;
                    }
                }
            }
            if (!found) {
                Toasts.getUnits().add(u);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * UI builders
     */
    public static void showItemDialog(CountBadge itemWidget, Table parentTable, Skin skin) {
        // Each call builds a fresh dialog; nothing here tracks dialogs that are already open.
        buildItemDialog(itemWidget, parentTable, skin);
    }

    private static void buildItemDialog(CountBadge itemWidget, Table parentTable, Skin skin) {
        // The item's title heads the window, and "dialog" names the skin style.
        VisWindowCenter dialog = new VisWindowCenter(itemWidget.getData().title, "dialog");
        dialog.addCloseButton();
        // Fades in over one second; the window is modal, fixed at 600 by 350, and cannot be
        // dragged.
        dialog.addAction(Actions.fadeIn(1));
        dialog.getTitleLabel().setAlignment(1);
        dialog.setWidth(600);
        dialog.setHeight(350);
        dialog.setModal(true);
        dialog.setMovable(false);
        new EscapeCloseListener(dialog, null);
        Table itemTable = new Table();

        // Concatenating with "" turns a null text into the string "null" instead of throwing.
        final Label textLabel = new Label("" + itemWidget.getData().text, skin);
        textLabel.setWrap(true);
        ScrollPane noteScroll = new ScrollPane(itemTable, skin, "list");
        // Horizontal scrolling is off and vertical scrolling on, so the wrapped label grows
        // downward only.
        noteScroll.setScrollingDisabled(true, false);
        noteScroll.setupFadeScrollBars(0.02f, 0);
        noteScroll.setFlingTime(0.2f);
        noteScroll.setOverscroll(false, false);
        itemTable.add(textLabel).padLeft(5).top().left().growX().row();
        // An empty cell that expands vertically takes the spare height, keeping a short text at
        // the top.
        itemTable.add().expandY().row();
        dialog.add(noteScroll).colspan(2).pad(10).grow().row();
        // parentTable must already be on a stage; getStage() is null otherwise, and this call
        // would throw.
        parentTable.getStage().addActor(dialog);
    }

    public static String getItemClasses(Item item) {
        // Builds a comma list in the order Knight, Mage, Healer, Paladin. Magic with Distance
        // gives "Mage, Paladin", Distance alone gives "Paladin", and a null or empty list gives
        // "".
        List<CharacterClass> classes = item.classes;
        String result = "";
        if (classes != null && !classes.isEmpty()) {
            String names;
            if (item.classes.contains(CharacterClass.Melee)) {
                names = "Knight";
            } else {
                names = "";
            }
            if (item.classes.contains(CharacterClass.Magic)) {
                names = names + (!names.equals("") ? ", " : "") + "Mage";
            }
            if (item.classes.contains(CharacterClass.Healer)) {
                names = names + (!names.equals("") ? ", " : "") + "Healer";
            }
            if (item.classes.contains(CharacterClass.Distance)) {
                // result serves as the separator before Paladin and holds ", " only when a name
                // came before it.
                if (!names.equals("")) {
                    result = ", ";
                }
                result = names + result + "Paladin";
            } else {
                result = names;
            }
        }
        return result;
    }

    private static void addClassLine(CountBadge itemWidget, Table table, Skin skin) {
        // Same order as getItemClasses. The row is added for any non-empty list, so a list holding
        // none of the four classes gives "Classes: " with nothing after it.
        Item item = itemWidget.getData();
        List<CharacterClass> classes = item.classes;
        String result = "";

        if (classes != null && !classes.isEmpty()) {
            boolean melee = item.classes.contains(CharacterClass.Melee);
            boolean magic = item.classes.contains(CharacterClass.Magic);
            boolean distance = item.classes.contains(CharacterClass.Distance);
            boolean healer = item.classes.contains(CharacterClass.Healer);

            if (melee) result += "Knight";
            if (magic) result += ((result.equals("") ? "" : ", ") + "Mage");
            if (healer) result += ((result.equals("") ? "" : ", ") + "Healer");
            if (distance) result += ((result.equals("") ? "" : ", ") + "Paladin");

            table.add(new Label("Classes: " + result, skin)).center().colspan(2).row();
        }
    }

    public static void addItemStats(CountBadge itemWidget, Table parentTable, Skin skin, boolean append) {
        // Document items get only a button, and only when append is true; with append false
        // nothing is added for them.
        if (itemWidget.getData().category.equals(ItemCategory.DOCUMENT)) {
            if (append) {
                TextButton dialogButton = new TextButton("Read Document", skin);
                parentTable.add(dialogButton).center().colspan(2).row();
                // The listener captures the widget, table and skin and opens a new dialog on each
                // click.
                dialogButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Toasts.showItemDialog(itemWidget, parentTable, skin);
                    }
                });
            }
        } else {
            // From here each stat adds one centered two-column row, only when its value is above
            // zero, always in this order.
            if (itemWidget.getData().level > 0) {
                parentTable.add(new Label("Level: " + itemWidget.getData().level, skin)).center().colspan(2).row();
            }
            addClassLine(itemWidget, parentTable, skin);
            if (itemWidget.getData().attack > 0) {
                parentTable.add(new Label("Attack: " + itemWidget.getData().attack, skin)).center().colspan(2).row();
            }
            if (itemWidget.getData().defense > 0) {
                parentTable.add(new Label("Defense: " + itemWidget.getData().defense, skin)).center().colspan(2).row();
            }
            if (itemWidget.getData().armor > 0) {
                parentTable.add(new Label("Armor: " + itemWidget.getData().armor, skin)).center().colspan(2).row();
            }
            // The damage range appears only for MAGIC items and only when both ends are positive.
            if (itemWidget.getData().category == ItemCategory.MAGIC) {
                if (itemWidget.getData().minDamage > 0 && itemWidget.getData().maxDamage > 0) {
                    parentTable.add(new Label("Damage Range: " + itemWidget.getData().minDamage + " - " + itemWidget.getData().maxDamage, skin)).center().colspan(2).row();
                }
            }
            // A null resistance list adds nothing; each entry gives a row of its type label, "
            // Resistance: ", its percent and "%".
            if (itemWidget.getData().resistances != null) {
                for (Resistance res : itemWidget.getData().resistances) {
                    parentTable.add(new Label(res.getType().label + " Resistance: " + res.getPercent() + "%", skin)).center().colspan(2).row();
                }
            }
            if (itemWidget.getData().slots > 0) {
                parentTable.add(new Label("Slots: " + itemWidget.getData().slots, skin)).center().colspan(2).row();
            }
            if (itemWidget.getData().speed > 0) {
                parentTable.add(new Label("Speed: +" + itemWidget.getData().speed, skin)).center().colspan(2).row();
            }
            if (itemWidget.getData().magic > 0) {
                parentTable.add(new Label("Magic: +" + itemWidget.getData().magic, skin)).center().colspan(2).row();
            }
            if (itemWidget.getData().shielding > 0) {
                parentTable.add(new Label("Shielding: +" + itemWidget.getData().shielding, skin)).center().colspan(2).row();
            }
            if (itemWidget.getData().melee > 0) {
                parentTable.add(new Label("Melee: +" + itemWidget.getData().melee, skin)).center().colspan(2).row();
            }
            if (itemWidget.getData().distance > 0) {
                parentTable.add(new Label("Distance: +" + itemWidget.getData().distance, skin)).center().colspan(2).row();
            }
        }
    }

    /**
     * Item drop management
     */
    public static DelayedRemovalArray<ItemEvent> getItemEvents() {
        return itemEvents;
    }

    public static void freeItemEvent(ItemEvent event) {
        // Null is ignored; the event must already be out of itemEvents before it is freed.
        if (event != null) {
            itemEventPool.free(event);
        }

    }

    /**
     * Spells / projectiles
     */
    public static void spawnSpell(CombatStyle style, Element element, float startX, float endX, int spriteIndex, float endY, float startY) {
        // Spells carry a combat style and element, with the equipment and item left null. These
        // spawn methods take their coordinates as startX, endX, sprite index, endY, startY.
        spawnProjectileGeneral(null, null, style, element, startX, endX, spriteIndex, endY, startY);
    }

    public static void spawnItemProjectile(Item item, float startX, float endX, int spriteIndex, float endY, float startY) {
        // Item projectiles carry only the item; style, element and equipment stay null.
        spawnProjectileGeneral(null, item, null, null, startX, endX, spriteIndex, endY, startY);
    }

    public static void spawnItemBolt(Equipment item, float startX, float endX, int spriteIndex, float endY, float startY) {
        // Equipment bolts carry only the equipment.
        spawnProjectileGeneral(item, null, null, null, startX, endX, spriteIndex, endY, startY);
    }

    public static void spawnProjectileGeneral(Equipment secondaryType, Item spellType, CombatStyle style, Element element, float startX, float endX, int spriteIndex, float endY, float startY) {
        // Every field is set before the projectile joins the list, so a reader of the list never
        // sees it half set up.
        ProjectileEffect b = projectilePool.obtain();
        b.setSecondaryType(secondaryType);
        b.setSpellType(spellType);
        b.setAttackType(style);
        b.setSource(element);
        b.setStartX(startX);
        b.setEndX(endX);
        b.setSpriteIndexValue(spriteIndex);
        b.setEndY(endY);
        b.setStartY(startY);

        projectiles.add(b);

    }

    /**
     * Visual effects
     */
    public static void spawnEffectPath(float x, float y, int index, Equipment equipment, Item item, Element element, Array<Vector2> path, boolean flag) {
        EffectAnimation e = actionPool.obtain();
        e.setup(x, y, index, equipment, item, element, path, flag);
        actions.add(e);
    }

    public static void spawnEffect(Character character) {
        EffectAnimation e = actionPool.obtain();
        e.startOnEntity(character);
        actions.add(e);
    }

    public static void spawnEffectWith(Character character, SpellInfo spellInfo) {
        EffectAnimation e = actionPool.obtain();
        e.startSpellOn(character, spellInfo);
        actions.add(e);
    }

    public static void spawnEffectFlag(Character character, boolean value) {
        EffectAnimation e = actionPool.obtain();
        e.startLevelUp(character, value);
        actions.add(e);
    }

    public static void spawnEffectSimple(Character character) {
        EffectAnimation e = actionPool.obtain();
        e.startSmoke(character);
        actions.add(e);
    }

    public static void spawnEffectBasic(Character character) {
        EffectAnimation e = actionPool.obtain();
        e.startTeleport(character);
        actions.add(e);
    }

    public static void spawnParticleAt(float x, float y, int amount) {
        EffectAnimation e = actionPool.obtain();
        // The blood splat runs as an effect animation from the action pool, not as a BloodEffect;
        // spawnHitEffect passes an amount of 3.
        e.startBloodSplat(x, y, amount);
        actions.add(e);
    }

    public static void spawnParticle(float x, float y, int screamInterval) {
        BloodEffect p = particlePool.obtain();
        // A BloodEffect from the particle pool; spawnSplat passes 1 as the third value.
        p.setOffset(x, y, screamInterval);
        particles.add(p);
    }

    public static void spawnEffectAtCenter(Character character) {

        // One damage event for each point the grid returns for the character's path point.
        for (Vector2 p : GameApi.Grid.neighbors(character.getPathPoint())) {
            spawnDamage(character, p.x, p.y);
        }
    }

    public static void spawnAroundEffect(PlayerStats pos, Character character) {
        // The damage and speed fields serve as the centre x and y here.
        float x = pos.damage;
        float y = pos.speed;

        // Four events, one 32-unit step above, right, left and below the centre, with none on the
        // centre itself. For a centre at (64, 96) they land at (64, 128), (96, 96), (32, 96) and
        // (64, 64).
        spawnDamage(character, x, y + 32);
        spawnDamage(character, x + 32, y);
        spawnDamage(character, x - 32, y);
        spawnDamage(character, x, y - 32);

    }

    public static void spawnDamage(Character character, float x, float y) {
        DamageEvent d = damagePool.obtain();
        d.start(character, x, y);
        damageEvents.add(d);
    }

    public static void spawnDamageWithItem(Character character, float x, float y, int amount, Item item) {
        DamageEvent d = damagePool.obtain();
        d.startWithItem(character, x, y, amount, item);
        damageEvents.add(d);
    }

    public static void freeDamageEvent(DamageEvent event) {
        if (event != null) {
            damagePool.free(event);
        }
    }

    /**
     * Sound effects
     */
    public static float randomPitch() {
        // nextFloat gives a fraction in [0, 1), passed with the bounds 0.95 and 1.3; playFootstep
        // uses the result as its pitch.
        return Easing.linear.apply(.95f, 1.3f, getRandom().nextFloat());
    }

    public static void playMeleeHit() {
        Toasts.playRandomSound("sounds/hittargetmelee1.wav", "sounds/hittargetmelee2.wav", "sounds/hittargetmelee3.wav");
    }

    public static void playItemSound(Equipment item) {
        // An equipment's own sound takes precedence; without one the element's hit sound plays,
        // and a null element plays nothing.
        String sound = item.sound;
        if (sound != null) {
            Toasts.playSound(sound);
        } else {
            Element e = item.element;
            Toasts.playHitSound(e);
        }
    }

    public static void playMagicHit() {
        Toasts.playRandomSound("sounds/gothit_mana01.wav", "sounds/gothit_mana02.wav", "sounds/gothit_mana03.wav");
    }

    public static void playGotHit() {
        Toasts.playRandomSound("sounds/gothit1.wav", "sounds/gothit2.wav", "sounds/gothit3.wav");
    }

    public static void playBowAttack() {
        Toasts.playRandomSound("sounds/bow_attack1.wav", "sounds/bow_attack2.wav", "sounds/bow_attack3.wav");
    }

    public static void playMagicField() {
        playSound("sounds/magic_field.wav");
    }

    public static void playFootstep() {
        long time = System.currentTimeMillis();
        // Allows one footstep per more than 250 ms; calls within that window play nothing.
        if (time - lastFootstep > 250) {
            lastFootstep = System.currentTimeMillis();
            // The volume is the footstep setting as a fraction, so 60 becomes 0.6, and the pitch
            // comes from randomPitch.
            Toasts.playRandomSoundAt("sounds/footstep1.wav", "sounds/footstep2.wav", "sounds/footstep3.wav", getLevelSetting() / 100f, randomPitch());
        }
    }

    public static void clearSoundEvents() {
        // Frees each queued event and then empties the list; the loop runs over a snapshot of the
        // list, so concurrent changes do not disturb it.
        for (SoundEvent s : soundEvents) {
            if (s != null) {
                soundEventPool.free(s);
            }
        }
        soundEvents.clear();
    }

    public static void freeSoundEvent(SoundEvent event) {
        if (event != null) {
            soundEventPool.free(event);
        }

    }

    public static void playRandomSound(String sound1, String sound2, String sound3) {
        // nextInt(3) + 1 lies in 1..3 with equal chance, so the three branches cover every
        // outcome.
        int rnd = Toasts.getRandom().nextInt(3) + 1;
        if (rnd == 1) {
            Toasts.playSound(sound1);
        } else if (rnd == 2) {
            Toasts.playSound(sound2);
        } else if (rnd == 3) {
            Toasts.playSound(sound3);
        }
    }

    public static void playSound(String obj) {
        // Volume -1 and pitch 1 reach queueSound as its x and y, which become the event's volume
        // and pitch rather than a position.
        playSoundAt(obj, -1, 1f);
    }

    public static void playSoundAt(String sound, float x, float y) {
        // x and y here are the event's volume and pitch, as playFootstep's call shows.
        queueSound(sound, x, y, false);
    }

    public static void playRandomSoundAt(String sound1, String sound2, String sound3, float x, float y) {
        int rnd = Toasts.getRandom().nextInt(3) + 1;
        if (rnd == 1) {
            Toasts.playSoundAt(sound1, x, y);
        } else if (rnd == 2) {
            Toasts.playSoundAt(sound2, x, y);
        } else if (rnd == 3) {
            Toasts.playSoundAt(sound3, x, y);
        }
    }

    public static void playSoundLooping(String sound, boolean loop) {
        // A looping request is queued even when the same path is waiting; see queueSound.
        queueSound(sound, -1, 1f, loop);
    }

    public static void queueSound(String sound, float x, float y, boolean loop) {
        try {
            // A non-looping request is dropped when any queued event has the same path, so a sound
            // asked for twice before it is consumed plays once. A looping request adds 100 ms for
            // each such event: with two already queued, the new one gets playAt set to now + 200.
            long delay = 0;
            for (SoundEvent s : soundEvents) {
                if (s != null && s.getPath() != null && s.getPath().equals(sound)) {
                    if (loop) {
                        delay += 100;
                    } else {
                        return;
                    }
                }
            }
            SoundEvent sound2 = soundEventPool.obtain();
            sound2.setPath(sound);
            sound2.setVolume(x);
            sound2.setPitch(y);
            // setPlayAt is called only for a looping sound that found duplicates; no other case
            // sets it here.
            if (loop) {
                if (delay > 0) {
                    sound2.setPlayAt(System.currentTimeMillis() + delay);
                }
            }
            soundEvents.add(sound2);
        } catch (Exception ignored) {
        }
    }

    /**
     * Particles / trails / render stuff
     */
    public static void freeParticle(BloodEffect particle) {
        if (particle != null) {
            particlePool.free(particle);
        }
    }

    public static void clearParticles() {
        // Frees before clearing, as the text lists do.
        particlePool.freeAll(particles);
        particles.clear();
    }

    public static void freeBolt(Bolt bolt) {
        if (bolt != null) {
            boltPool.free(bolt);
        }
    }

    public static void clearBolts() {
        boltPool.freeAll(bolts);
        bolts.clear();
    }

    public static void freeProjectile(ProjectileEffect projectile) {
        if (projectile != null) {
            projectilePool.free(projectile);
        }
    }

    public static void clearProjectiles() {
        projectilePool.freeAll(projectiles);
        projectiles.clear();
    }

    public static void freeAction(EffectAnimation effect) {
        if (effect != null) {
            actionPool.free(effect);
        }
    }

    public static void clearActions() {
        actionPool.freeAll(actions);
        actions.clear();
    }

    public static void clearDamageEvents() {
        damagePool.freeAll(damageEvents);
        damageEvents.clear();
    }

    public static synchronized void setMessageShownFlag(boolean b) {
        messageShown = b;
    }

    public static void resetTimestamps(){
        // Starts a new measuring window; sessionDivisor keeps its last value.
        timestamps.clear();
        sessionLong = false;
        playTime = 0;
    }
    public static void recordTime(long time) {
        // Keyed by the current time; a second call in the same millisecond is added into the same
        // entry by merge.
        Date date = new Date();
        timestamps.merge(date, time, Long::sum);
    }

    public static void updateSessionTime() {
        // Recomputes playTime from scratch; an empty map leaves it at 0 and clears sessionLong.
        playTime = 0;
        if (timestamps.isEmpty()) {
            sessionLong = false;
        }
        Date earliest = null;
        for (Map.Entry<Date, Long> entry : timestamps.entrySet()) {
            // Entries more than ten minutes old are removed, and each removal marks the session
            // long; the iterator of a ConcurrentHashMap tolerates this removal inside the loop.
            if (DateUtils.minutesSince(entry.getKey()) > 10) {
                timestamps.remove(entry.getKey());
                sessionLong = true;
            } else {
                // Tracks the earliest remaining key while summing the remaining amounts.
                if (earliest == null) {
                    earliest = entry.getKey();
                }
                if (entry.getKey().before(earliest)) {
                    earliest = entry.getKey();
                }
                playTime += entry.getValue();
            }
        }
        if (earliest != null) {
            // Scales the sum to a per-hour rate over the seconds since the earliest kept entry, at
            // least 15. A sum of 500 with the earliest entry 300 s old gives 500 / 300 * 3600 =
            // 6000; if the earliest is only 5 s old the divisor is 15 and the result is 120000.
            long divisor = Math.max(15, DateUtils.secondsSince(earliest));
            sessionDivisor = divisor;
            playTime = (long) ((playTime / (double) divisor) * 3600);
            // A window longer than 540 seconds, nine minutes, also marks the session long.
            if (divisor > (60f * 9f)) {
                sessionLong = true;
            }
        }
    }

    public static long getPlayTime() {
        return playTime;
    }

    public static boolean isSessionLong() {
        return sessionLong;
    }


    public static boolean isFeatureEnabled(){
        return true;
    }

    public static boolean isSupported() {
        return true;
    }

    public static SaveData getHero() {
        return hero;
    }


    public static void projectToScreen(Vector3 worldCoordinates, box2dLight.Light camera) {
        // Shifts the world point by 16 on both axes and expresses it relative to the screen centre
        // in half-screen units. On an 800-wide screen x = 384 gives (400 - 400) / 400 = 0 and x =
        // 784 gives 1.
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();
        float x = ((worldCoordinates.x + 16.0f) - (width / 2f)) / (width / 2f);
        float y = ((worldCoordinates.y + 16.0f) - (height / 2f)) / (height / 2f);
        camera.setPosition(x, y);
    }


    public static Array<TargetLight> collectVisibleLights(Player player, int visibleRadius) {
        // The box is 2r + 1 tiles of 32 units on a side, so a radius of 5 gives 352.
        float size = ((visibleRadius * 2) + 1) * 32;
        lightCandidates.clear();
        // Fills the shared lightCandidates buffer, so the returned array is overwritten by the
        // next call and must not be kept across calls.
        lightMap.retrieve(lightCandidates, GameApi.ClientHolder.makeBounds(viewBounds, player.getPathPoint().x, player.getPathPoint().y, size, size));
        for (int i = 0; i < lightCandidates.size; i++) {
            TargetLight light = lightCandidates.get(i);
            // Keeps only lights whose index equals the player's floor; stepping i back after
            // removeIndex keeps the element that slid into this slot from being skipped.
            if (light.getIndex() != player.getFloor()) {
                lightCandidates.removeIndex(i);
                i--;
            }
        }
        return lightCandidates;
    }

    public static void loadLights(com.badlogic.gdx.maps.tiled.TiledMap worldMap, box2dLight.RayHandler kineticConfig) {
        // Replaces any previous tree. Only layers named "lights" inside group layers are read, and
        // every other layer is ignored.
        lightMap = new QuadTree(0, new float[]{0, 0, 19200, 16640});
        for (com.badlogic.gdx.maps.MapLayer m : worldMap.getLayers()) {
            if (m instanceof com.badlogic.gdx.maps.MapGroupLayer) {
                com.badlogic.gdx.maps.MapGroupLayer objectGroup = (com.badlogic.gdx.maps.MapGroupLayer) m;
                for (com.badlogic.gdx.maps.MapLayer o : objectGroup.getLayers()) {
                    // The layer's floor property becomes each of its lights' index; get returns
                    // null when the layer has none.
                    Integer index = o.getProperties().get("floor", Integer.class);
                    switch (o.getName()) {
                        case "lights":
                            for (com.badlogic.gdx.maps.MapObject mapObject : o.getObjects()) {
                                String lightColor = mapObject.getProperties().get("lightColor", "YELLOW", String.class);
                                // Shifting right and then left by 5 rounds the coordinate down to
                                // a multiple of 32, so 100 becomes 96 and 31 becomes 0.
                                float x = ((mapObject.getProperties().get("x", Float.class).intValue()) >> 5) << 5;
                                float y = ((mapObject.getProperties().get("y", Float.class).intValue()) >> 5) << 5;
                                TargetLight entity = createLight(kineticConfig, 1.5f);
                                entity.setTarget(new Vector2(x, y));
                                entity.setIndex(index);
                                // Only "ORANGE" gets its own colour. The default "YELLOW" and
                                // every other value use Color.WHITE.
                                entity.setColor(lightColor.equals("ORANGE") ? makeColor(255, 138, 102, 1f) : Color.WHITE);
                                lightMap.insert(entity);
                            }
                            break;
                    }
                }
            }
        }
    }

    public static TextureAtlas.AtlasRegion getRegion(TextureAtlas atlas, String name, int index) {
        // Creates the cache lazily; resetState replaces it with an empty one.
        if (regionCache == null) {
            regionCache = new HashMap<>();
        }
        TextureAtlas.AtlasRegion[] regions = regionCache.get(name);
        if (regions == null) {
            // Three slots per name, so index must be 0, 1 or 2, or the array access throws.
            regions = new TextureAtlas.AtlasRegion[3];
            regionCache.put(name, regions);
        }
        TextureAtlas.AtlasRegion region = regions[index];
        // A region findRegion did not find stays null in its slot and is looked up again on the
        // next call.
        if (region == null) {
            region = atlas.findRegion(name, index);
            regions[index] = region;
        }
        return region;
    }

    public static boolean isFlagOn() {
        // isFlagOn and isShowMinimap both read lockFullMap, which setFlagOn and setShowMinimap
        // both write.
        return Toasts.getSettings().lockFullMap.get();
    }

    public static void setFlagOn(boolean a) {
        Toasts.getSettings().lockFullMap.set(a);
    }

    public static boolean isOverlayOn() {
        return Toasts.getSettings().overlayOn.get();
    }

    public static void setOverlayOn(boolean a) {
        Toasts.getSettings().overlayOn.set(a);
    }

    public static int getBindButton() {
        return bindButton;
    }

    public static void setBindButton(int bindButton) {
        Toasts.bindButton = bindButton;
    }

    public static ButtonCode getBoundControl() {
        return boundControl;
    }

    public static void setBoundControl(ButtonCode boundControl) {
        Toasts.boundControl = boundControl;
    }



    public static int getBindModifier() {
        return bindModifier;
    }

    public static void setBindModifier(int bindModifier) {
        Toasts.bindModifier = bindModifier;
    }

    public static ChestType getCamera() {
        return camera;
    }

    public static void setCamera(ChestType camera) {
        Toasts.camera = camera;
    }

    public static CountBadge getDialogItem() {
        return dialogItem;
    }

    public static void setDialogItem(CountBadge i) {
        dialogItem = i;
    }

    public static int getBindIndex() {
        return bindIndex;
    }

    public static void setBindIndex(int bindIndex) {
        Toasts.bindIndex = bindIndex;
    }

    public static DelayedRemovalArray<PlayerRecord> getOverlayIcons() {
        return overlayIcons;
    }

    public static DelayedRemovalArray<PlayerRecord> getOverlayTexts() {
        return overlayTexts;
    }


    public static void setHero(SaveData hero) {
        Toasts.hero = hero;
    }

    public static DelayedRemovalArray<PlayerRecord> getOverlayEffects() {
        return overlayEffects;
    }

    public static DelayedRemovalArray<FloatingText> getBigTexts() {
        return bigTexts;
    }

    public static DelayedRemovalArray<FloatingText> getTipTexts() {
        return tipTexts;
    }

    public static DelayedRemovalArray<FloatingText> getHudTexts() {
        return hudTexts;
    }

    public static void setCameraOffset(float x, float y) {
        // x goes to battleListWidth and y to battleListHeight; getBattleListWidth and
        // getCrosshairScale read the first, getMusicVolume the second.
        Toasts.getSettings().battleListWidth.set(x);
        Toasts.getSettings().battleListHeight.set(y);

    }

    public static float getBattleListWidth() {
        return Toasts.getSettings().battleListWidth.get();
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void setPaused(boolean paused) {
        Toasts.paused = paused;
    }

    public static int getMaxUnits() {
        // hudSize backs getMaxUnits, getLevel and, capped by Scrolls.panelWidth, getMinUnits.
        return Toasts.getSettings().hudSize.get();
    }


    public static int getMinUnits(){
        // The smaller of the panel width and the hudSize setting.
        return Math.min(Scrolls.panelWidth, getMaxUnits());
    }
    public static int getLevel() {
        return getMaxUnits();
    }

    public static void setShowHealth(boolean s) {
        // disableMiniMap is shared with setEmphasis, isShowHealth and isEmphasis.
        Toasts.getSettings().disableMiniMap.set(s);
    }

    public static boolean isShowHealth() {
        return Toasts.getSettings().disableMiniMap.get();
    }

    public static void setShowMinimap(boolean s) {
        Toasts.getSettings().lockFullMap.set(s);

    }

    public static boolean isShowMinimap() {
        return Toasts.getSettings().lockFullMap.get();
    }

    public static void setShowDamage(boolean a) {
        Toasts.getSettings().fullMapSticky.set(a);
    }

    public static boolean isShowDamage() {
        return Toasts.getSettings().fullMapSticky.get();
    }

    public static boolean isMusicOn() {
        // isMusicOn and isMusicEnabled return the same field.
        return musicOn;
    }

    public static boolean isMusicEnabled() {
        return musicOn;
    }

    public static void setMusicOn(boolean a) {
        musicOn = a;
    }

    public static void setSfxEnabled(boolean a) {
        sfxOn = a;
    }

    public static void setShowLabels(boolean a) {
        // lockMiniMap is shared with setBlurOn, isShowLabels and isBlurOn.
        Toasts.getSettings().lockMiniMap.set(a);

    }

    public static boolean isShowLabels() {
        return Toasts.getSettings().lockMiniMap.get();
    }

    public static void setFrameLimit(int a) {
        // Stored in pointingArrowTransparency, which getFontSize reads back.
        Toasts.getSettings().pointingArrowTransparency.set(a);
    }

    public static void setDebugHud(boolean a) {
        Toasts.getSettings().debugHud.set(a);
    }

    public static boolean isDebugHud() {
        return Toasts.getSettings().debugHud.get();
    }

    public static void setQuality(int a) {
        // Stored in touchpadStyle, which getHudScaleMode reads back.
        Toasts.getSettings().touchpadStyle.set(a);
    }

    public static void setMusicLoop(boolean a) {
        Toasts.getSettings().musicLoop.set(a);
    }

    public static boolean isMusicLoop() {
        return Toasts.getSettings().musicLoop.get();
    }

    public static void setMinimapZoom(int a) {
        // Stored in battleListSort, which getSpeedSetting also reads and setMinimapZoomValue also
        // writes.
        Toasts.getSettings().battleListSort.set(a);
    }

    public static int getMinimapZoom() {
        return Toasts.getSettings().battleListSort.get();
    }

    public static void setShowNpcs(boolean a) {
        Toasts.getSettings().showNpcs.set(a);
    }

    public static boolean isShowNpcs() {
        return Toasts.getSettings().showNpcs.get();
    }

    public static void setShowGrid(boolean a) {
        // Stored in increaseSpellEffectsSize, which isBoostActive reads to pick the spell effect
        // scale.
        Toasts.getSettings().increaseSpellEffectsSize.set(a);
    }

    public static void setShowTitles(boolean a) {
        Toasts.getSettings().showTitles.set(a);
    }

    public static boolean isShowTitles() {
        return Toasts.getSettings().showTitles.get();
    }

    public static void setRenderLevel(int a) {
        // Stored in walkStyle, which getGridSize reads back.
        Toasts.getSettings().walkStyle.set(a);
    }

    public static void setSoundEnabled(boolean a) {
        Toasts.getSettings().soundEnabled.set(a);
    }

    public static boolean isSoundEnabled() {
        return Toasts.getSettings().soundEnabled.get();
    }

    public static void setShowCursor(boolean a) {
        Toasts.getSettings().showCursor.set(a);
    }

    public static boolean isShowCursor() {
        return Toasts.getSettings().showCursor.get();
    }

    public static void setShowMessages(boolean a) {
        Toasts.getSettings().showMessages.set(a);
    }

    public static boolean isShowMessages() {
        return Toasts.getSettings().showMessages.get();
    }

    public static void applyLowQuality() {
        // Writes fourteen settings in one go: camera damage effects off through setReadyFlag,
        // frame limit 0 and render level 1, while the quests, titles and messages options end up
        // on, as in applyHighQuality.
        Toasts.setShowNpcs(false);
        Toasts.setReadyFlag(false);
        Toasts.setSoundEnabled(false);
        Toasts.setDebugHud(false);
        Toasts.setShowCursor(false);
        Toasts.setShowQuests(true);
        Toasts.setShowSpeed(false);
        Toasts.setShowStats(false);
        Toasts.setFrameLimit(0);
        Toasts.setShowTitles(true);
        Toasts.setShowMessages(true);
        Toasts.setShowGrid(false);
        Toasts.setRenderLevel(1);
        Toasts.setMusicLoop(false);

    }

    public static void applyHighQuality() {
        // The same fourteen settings as applyLowQuality, with the toggles on, a frame limit of 80
        // and render level 2.
        Toasts.setShowNpcs(true);
        Toasts.setReadyFlag(true);
        Toasts.setSoundEnabled(true);
        Toasts.setDebugHud(true);
        Toasts.setShowCursor(true);
        Toasts.setShowQuests(true);
        Toasts.setShowSpeed(true);
        Toasts.setShowStats(true);
        Toasts.setFrameLimit(80);
        Toasts.setShowTitles(true);
        Toasts.setShowMessages(true);
        Toasts.setShowGrid(true);
        Toasts.setRenderLevel(2);
        Toasts.setMusicLoop(true);


    }

    public static void setShowFps(boolean a) {
        // Stored in showNPCsOnFullMap, which isSmoothOn reads back.
        Toasts.getSettings().showNPCsOnFullMap.set(a);
    }

    public static boolean isSmoothOn() {
        return Toasts.getSettings().showNPCsOnFullMap.get();
    }

    public static void setEmphasis(boolean a) {
        Toasts.getSettings().disableMiniMap.set(a);
    }

    public static void setBlurOn(boolean a) {
        Toasts.getSettings().lockMiniMap.set(a);
    }

    public static void setMessageBar(boolean a) {
        // lockBattleList is shared with setAutoLoot and isMessageBar.
        Toasts.getSettings().lockBattleList.set(a);
    }

    public static void setTrailPos(float trailPositionX, float trailPositionY) {

        // miniMapX/Y are persisted first and the mousePos cache follows; getMousePos seeds from
        // the same settings.
        Toasts.getSettings().miniMapX.set(trailPositionX);
        Toasts.getSettings().miniMapY.set(trailPositionY);
        if (mousePos == null) {
            mousePos = new Vector2(trailPositionX, trailPositionY);
        }
        mousePos.x = trailPositionX;
        mousePos.y = trailPositionY;
    }

    public static void addTipPlain(String text) {
        showTooltip(text, Color.WHITE);
    }


    public static String getSelectedName() {
        return selectedName;
    }

    public static void setSelectedName(String selectedName) {
        Toasts.selectedName = selectedName;

    }

    public static void addItemEvent(Equipment i) {
        // A null equipment adds nothing.
        if (i != null) {
            ItemEvent e = itemEventPool.obtain();
            e.setEquipment(i);
            itemEvents.add(e);
        }
    }

    public static void clearItemEvents() {
        itemEventPool.freeAll(itemEvents);
        itemEvents.clear();
    }

    public static void setShowQuests(boolean a) {
        Toasts.getSettings().showQuests.set(a);
    }

    public static void setShowSpeed(boolean a) {
        Toasts.getSettings().showSpeed.set(a);
    }

    public static boolean isShowSpeed() {
        return Toasts.getSettings().showSpeed.get();
    }

    public static boolean isSoundOn() {
        // Reads showFullMap, the setting setAltControls writes; the sound toggle itself is
        // soundEnabled.
        return Toasts.getSettings().showFullMap.get();
    }

    public static boolean isRotateOn() {

        return Toasts.getSettings().showTaskOnHud.get();
    }

    public static boolean isMinimapOn() {
        return Toasts.getSettings().attackNext.get();
    }

    public static boolean isLockOn() {
        return Toasts.getSettings().lockOn.get();
    }

    public static boolean isLightingOn() {
        return Toasts.getSettings().showMissionOnHud.get();
    }

    public static boolean isManaBarShown() {
        return Toasts.getSettings().showManaBar.get();
    }

    public static boolean isFogOn() {
        return Toasts.getSettings().showCooldown.get();
    }

    public static boolean isItemPulseEnabled() {
        return Toasts.getSettings().animateItemsOnTheFloor.get();
    }

    public static boolean isQuestOn() {
        return Toasts.getSettings().showQuests.get();
    }

    public static Random getRandom() {
        // Created on first use and shared by every random pick here.
        if (random == null) {
            random = new Random();
        }
        return random;
    }

    public static boolean isEmphasis() {
        return Toasts.getSettings().disableMiniMap.get();
    }

    public static boolean isDebugOn() {
        // showMiniMap is also read by isPreviewEnabled and written by setPreviewFlag.
        return Toasts.getSettings().showMiniMap.get();
    }

    public static boolean isTrailOn() {
        return Toasts.getSettings().showUsingItemInfo.get();
    }

    public static boolean isBlurOn() {
        return Toasts.getSettings().lockMiniMap.get();
    }

    public static boolean isPortrait() {
        return Toasts.getSettings().markDestCell.get();
    }

    public static boolean isGlowOn() {
        return Toasts.getSettings().glowOn.get();
    }

    public static boolean isNumbersOn() {
        return Toasts.getSettings().walkWithNumPad.get();
    }

    public static boolean isNightMode() {
        return Toasts.getSettings().showLightEffects.get();
    }

    public static boolean isAltText() {
        // disableFullMap is the setting setShowNames writes.
        return Toasts.getSettings().disableFullMap.get();
    }

    public static void setSelectedButton(int code) {
        selectedButton = code;
    }

    public static float getCooldown() {
        return cooldown;
    }

    public static void setCooldown(float cooldown) {
        Toasts.cooldown = cooldown;
    }

    public static float getStamina() {
        return stamina;
    }

    public static void resetSpeed() {
        // Raises stamina by 0.8 and sets the cooldown to 0.1 together.
        boostStamina();
        cooldown = 0.1f;
    }

    public static int getSelectedButton() {
        return selectedButton;
    }

    public static IntMap<ControllerButtonCombo> getKeyMap() {
        if (keyMap == null) {
            // Reads the JSON that saveKeyMap stored; an absent key yields an empty string, and the
            // map then starts empty.
            String value = Gdx.app.getPreferences("optionPreferencesKeyMap").getString("keyMap");
            if (value != null && !value.isEmpty()) {
                Json json = new Json();
                try {
                    // Values are read as ControllerButtonCombo; a parse error is swallowed and
                    // leaves the map to start empty.
                    IntMap loaded = json.fromJson(IntMap.class,
                            ControllerButtonCombo.class, value);
                    if (loaded != null) {
                        keyMap = loaded;
                    }
                } catch (Exception ignored) {
                }
            }
            // From here on the field is non-null, so later calls skip loading.
            if (keyMap == null) {
                keyMap = new IntMap<>();
            }
        }
        return keyMap;
    }

    public static IntMap<ControllerButtonCombo> getKeyMapKeyboard() {
        if (keyMapKeyboard == null) {
            // Loads the same way as getKeyMap, from its own preferences file and key.
            String value = Gdx.app.getPreferences("optionPreferencesKeyMapKeyboard").getString("keyMapKeyboard");
            if (value != null && !value.isEmpty()) {
                Json json = new Json();
                try {
                    IntMap loaded = json.fromJson(IntMap.class,
                            ControllerButtonCombo.class, value);
                    if (loaded != null) {
                        keyMapKeyboard = loaded;
                    }
                } catch (Exception ignored) {
                }
            }
            if (keyMapKeyboard == null) {
                // The field is assigned before resetKeyboardMap runs because that method calls
                // getKeyMapKeyboard again; with the field still null the two would recurse without
                // end. resetKeyboardMap then fills in the defaults and saves them.
                keyMapKeyboard = new IntMap<>();
                resetKeyboardMap();
            }
        }
        return keyMapKeyboard;
    }

    public static void resetKeyboardMapToDefault() {
        // After the clear the map holds only nine bindings: get, chase mode, the four target
        // buttons and the mini map, full map and battle list buttons, and the saved JSON holds
        // just these.
        IntMap<ControllerButtonCombo> keyMapKeyboard = getKeyMapKeyboard();
        keyMapKeyboard.clear();
        try {

            keyMapKeyboard.remove(ButtonCode.LEFT_HUD_BUTTON_1.id);
            keyMapKeyboard.remove(ButtonCode.LEFT_HUD_BUTTON_2.id);
            keyMapKeyboard.remove(ButtonCode.LEFT_HUD_BUTTON_3.id);
            keyMapKeyboard.remove(ButtonCode.LEFT_HUD_BUTTON_4.id);
            keyMapKeyboard.remove(ButtonCode.LEFT_HUD_BUTTON_5.id);
            keyMapKeyboard.remove(ButtonCode.RIGHT_HUD_BUTTON_1.id);
            keyMapKeyboard.remove(ButtonCode.RIGHT_HUD_BUTTON_2.id);
            keyMapKeyboard.remove(ButtonCode.RIGHT_HUD_BUTTON_3.id);

            keyMapKeyboard.put(ButtonCode.RIGHT_HUD_BUTTON_GET.id, new ControllerButtonCombo(35));
            keyMapKeyboard.put(ButtonCode.TOP_HUD_CHASE_MODE.id, new ControllerButtonCombo(48));
            keyMapKeyboard.put(ButtonCode.BUTTON_NEXT_TARGET.id, new ControllerButtonCombo(62));
            keyMapKeyboard.put(ButtonCode.BUTTON_LAST_TARGET.id, new ControllerButtonCombo(66));
            keyMapKeyboard.put(ButtonCode.BUTTON_HIGHLIGHTED_TARGET.id, new ControllerButtonCombo(52));
            keyMapKeyboard.put(ButtonCode.BUTTON_NEXT_HIGHLIGHTED_TARGET.id, new ControllerButtonCombo(54));
            keyMapKeyboard.put(ButtonCode.TOP_HUD_MINI_MAP.id, new ControllerButtonCombo(41));
            keyMapKeyboard.put(ButtonCode.TOP_HUD_FULL_MAP.id, new ControllerButtonCombo(40));
            keyMapKeyboard.put(ButtonCode.TOP_HUD_BATTLE_LIST.id, new ControllerButtonCombo(30));
            keyMapKeyboard.remove(ButtonCode.BUTTON_UP.id);
            keyMapKeyboard.remove(ButtonCode.BUTTON_LEFT.id);
            keyMapKeyboard.remove(ButtonCode.BUTTON_DOWN.id);
            keyMapKeyboard.remove(ButtonCode.BUTTON_RIGHT.id);

            // Saving sits inside the try, so a failure before it leaves the preferences unchanged
            // while the in-memory map has already been cleared.
            saveKeyboardMap();
        } catch (Exception ignored) {
        }
    }

    public static void resetKeyboardMap() {
        IntMap<ControllerButtonCombo> keyMapKeyboard = getKeyMapKeyboard();
        // Clears and refills all twenty-one keyboard bindings, the four direction buttons among
        // them, then saves.
        keyMapKeyboard.clear();
        try {

            keyMapKeyboard.put(ButtonCode.LEFT_HUD_BUTTON_1.id, new ControllerButtonCombo(45));
            keyMapKeyboard.put(ButtonCode.LEFT_HUD_BUTTON_2.id, new ControllerButtonCombo(33));
            keyMapKeyboard.put(ButtonCode.LEFT_HUD_BUTTON_3.id, new ControllerButtonCombo(46));
            keyMapKeyboard.put(ButtonCode.LEFT_HUD_BUTTON_4.id, new ControllerButtonCombo(34));
            keyMapKeyboard.put(ButtonCode.LEFT_HUD_BUTTON_5.id, new ControllerButtonCombo(31));
            keyMapKeyboard.put(ButtonCode.RIGHT_HUD_BUTTON_GET.id, new ControllerButtonCombo(61));
            keyMapKeyboard.put(ButtonCode.RIGHT_HUD_BUTTON_1.id, new ControllerButtonCombo(8));
            keyMapKeyboard.put(ButtonCode.RIGHT_HUD_BUTTON_2.id, new ControllerButtonCombo(9));
            keyMapKeyboard.put(ButtonCode.RIGHT_HUD_BUTTON_3.id, new ControllerButtonCombo(10));
            keyMapKeyboard.put(ButtonCode.TOP_HUD_CHASE_MODE.id, new ControllerButtonCombo(48));
            keyMapKeyboard.put(ButtonCode.TOP_HUD_MINI_MAP.id, new ControllerButtonCombo(41));
            keyMapKeyboard.put(ButtonCode.TOP_HUD_FULL_MAP.id, new ControllerButtonCombo(40));
            keyMapKeyboard.put(ButtonCode.TOP_HUD_BATTLE_LIST.id, new ControllerButtonCombo(30));
            keyMapKeyboard.put(ButtonCode.BUTTON_NEXT_TARGET.id, new ControllerButtonCombo(62));
            keyMapKeyboard.put(ButtonCode.BUTTON_LAST_TARGET.id, new ControllerButtonCombo(66));
            keyMapKeyboard.put(ButtonCode.BUTTON_HIGHLIGHTED_TARGET.id, new ControllerButtonCombo(52));
            keyMapKeyboard.put(ButtonCode.BUTTON_NEXT_HIGHLIGHTED_TARGET.id, new ControllerButtonCombo(54));
            keyMapKeyboard.put(ButtonCode.BUTTON_UP.id, new ControllerButtonCombo(51));
            keyMapKeyboard.put(ButtonCode.BUTTON_LEFT.id, new ControllerButtonCombo(29));
            keyMapKeyboard.put(ButtonCode.BUTTON_DOWN.id, new ControllerButtonCombo(47));
            keyMapKeyboard.put(ButtonCode.BUTTON_RIGHT.id, new ControllerButtonCombo(32));

            saveKeyboardMap();
        } catch (Exception ignored) {
        }
    }

    private static void saveKeyMap() {
        // Serializes the whole controller map as JSON and flushes, so the bindings persist across
        // restarts.
        Preferences pref = Gdx.app.getPreferences("optionPreferencesKeyMap");
        Json json = new Json();
        String value = json.toJson(getKeyMap());
        pref.putString("keyMap", value);
        pref.flush();
    }

    private static void saveKeyboardMap() {
        Preferences pref = Gdx.app.getPreferences("optionPreferencesKeyMapKeyboard");
        Json json = new Json();
        String value = json.toJson(getKeyMapKeyboard());
        pref.putString("keyMapKeyboard", value);
        pref.flush();
    }

    public static void resetKeyMapToDefault() {
        // Clears first, outside the try, so the map is empty whatever happens below.
        IntMap<ControllerButtonCombo> keyMap = getKeyMap();

        keyMap.clear();

        try {
            // Only the first connected controller is used; with none, get(0) throws and the catch
            // leaves the map empty and unsaved.
            Controller control = (Controller) Controllers.getControllers().get(0);

            // The four face buttons alone drive the left HUD buttons; -1 as the second value means
            // no modifier.
            keyMap.put(ButtonCode.LEFT_HUD_BUTTON_1.id, new ControllerButtonCombo(control.getMapping().buttonY, -1));
            keyMap.put(ButtonCode.LEFT_HUD_BUTTON_2.id, new ControllerButtonCombo(control.getMapping().buttonX, -1));
            keyMap.put(ButtonCode.LEFT_HUD_BUTTON_3.id, new ControllerButtonCombo(control.getMapping().buttonB, -1));
            keyMap.put(ButtonCode.LEFT_HUD_BUTTON_4.id, new ControllerButtonCombo(control.getMapping().buttonA, -1));
            // A mapping value of -1 marks a button the controller lacks, so each optional binding
            // is skipped then. With R1 present, the same face buttons held with R1 drive the right
            // HUD buttons.
            if (control.getMapping().buttonL1 != -1)
                keyMap.put(ButtonCode.LEFT_HUD_BUTTON_5.id, new ControllerButtonCombo(control.getMapping().buttonA, control.getMapping().buttonL1));
            if (control.getMapping().buttonR1 != -1) {
                keyMap.put(ButtonCode.RIGHT_HUD_BUTTON_GET.id, new ControllerButtonCombo(control.getMapping().buttonY, control.getMapping().buttonR1));
                keyMap.put(ButtonCode.RIGHT_HUD_BUTTON_1.id, new ControllerButtonCombo(control.getMapping().buttonX, control.getMapping().buttonR1));
                keyMap.put(ButtonCode.RIGHT_HUD_BUTTON_2.id, new ControllerButtonCombo(control.getMapping().buttonB, control.getMapping().buttonR1));
                keyMap.put(ButtonCode.RIGHT_HUD_BUTTON_3.id, new ControllerButtonCombo(control.getMapping().buttonA, control.getMapping().buttonR1));
            }
            if (control.getMapping().buttonDpadLeft != -1) {
                keyMap.put(ButtonCode.BUTTON_LAST_TARGET.id, new ControllerButtonCombo(control.getMapping().buttonDpadLeft, -1));
            }
            if (control.getMapping().buttonDpadDown != -1) {
                keyMap.put(ButtonCode.BUTTON_NEXT_HIGHLIGHTED_TARGET.id, new ControllerButtonCombo(control.getMapping().buttonDpadDown, -1));
            }
            if (control.getMapping().buttonDpadRight != -1) {
                keyMap.put(ButtonCode.BUTTON_HIGHLIGHTED_TARGET.id, new ControllerButtonCombo(control.getMapping().buttonDpadRight, -1));
            }
            if (control.getMapping().buttonDpadUp != -1) {
                keyMap.put(ButtonCode.TOP_HUD_BATTLE_LIST.id, new ControllerButtonCombo(control.getMapping().buttonDpadUp, -1));
            }
            if (control.getMapping().buttonStart != -1) {
                keyMap.put(ButtonCode.TOP_HUD_ATTACK_MODE.id, new ControllerButtonCombo(control.getMapping().buttonStart, -1));
            }
            if (control.getMapping().buttonBack != -1) {
                keyMap.put(ButtonCode.TOP_HUD_CHASE_MODE.id, new ControllerButtonCombo(control.getMapping().buttonBack, -1));
            }

            if (control.getMapping().buttonR2 != -1) {
                keyMap.put(ButtonCode.BUTTON_NEXT_TARGET.id, new ControllerButtonCombo(control.getMapping().buttonR2, -1));
            }

            saveKeyMap();
        } catch (Exception e) {

        }
    }

    public static void bindKeyAndSave() {
        // Needs a control chosen through setSelectedControl, otherwise nothing happens. The bind
        // button and modifier are copied into the existing combo or a new one, and the map is
        // saved at once.
        if (selectedControl != null) {
            ControllerButtonCombo combo = getKeyMap().get(selectedControl.id);

            if (combo == null) {
                combo = new ControllerButtonCombo();
            }
            combo.button = getBindButton();
            combo.buttonModifier = getBindModifier();
            getKeyMap().put(selectedControl.id, combo);
            saveKeyMap();
        }
    }

    public static void unbindAndSave() {
        if (boundControl != null) {
            // Keyboard bindings never carry a modifier, and a selected button of -1 removes the
            // binding instead of storing it.
            ControllerButtonCombo combo = getKeyMapKeyboard().get(boundControl.id);
            if (combo == null) {
                combo = new ControllerButtonCombo();
            }
            combo.button = getSelectedButton();
            combo.buttonModifier = -1;
            if (combo.button == -1) {
                getKeyMapKeyboard().remove(boundControl.id);
            } else {
                getKeyMapKeyboard().put(boundControl.id, combo);
            }
            saveKeyboardMap();
        }
    }

    public static String getKeyName(int key) {
        try {
            // codes 2000..2100 stand for mouse buttons
            if (key >= 2000 && key <= 2100) {
                return "MB " + (key - 2000);
            }
            return Input.Keys.toString(key);
        } catch (Exception ignored) {
            return "Undefined";
        }
    }

    public static String getAxisName(int axis) {
        Controller control;
        try {
            // Uses only the first connected controller; with none, or a negative axis, the name is
            // empty.
            control = (Controller) Controllers.getControllers().get(0);

            if (control == null || axis < 0) {
                return "";
            }
        } catch (Exception ignored) {
            return "";
        }
        // The game data checks come first, so an axis they count as vertical or horizontal is
        // named "Axis Y" or "Axis X" even if it is also a mapped stick axis; an unmatched axis
        // falls back to "Axis[n]", such as "Axis[4]".
        if (MainGame.getInstance().gameData.isVerticalAxis(control, axis)) {
            return "Axis Y";
        } else if (MainGame.getInstance().gameData.isHorizontalAxis(control, axis)) {
            return "Axis X";
        } else if (control.getMapping().axisLeftX == axis) {
            return "AxisLeftX";
        } else if (control.getMapping().axisLeftY == axis) {
            return "AxisLeftY";
        } else if (control.getMapping().axisRightX == axis) {
            return "AxisRightX";
        } else if (control.getMapping().axisRightY == axis) {
            return "AxisRightY";
        }
        return "Axis[" + axis + "]";
    }

    public static String getButtonName(int button) {

        Controller control;
        try {
            control = (Controller) Controllers.getControllers().get(0);

            if (control == null || button < 0) {
                return "";
            }
        } catch (Exception ignored) {
            return "";
        }
        // The first match wins, so when the mapping gives two buttons the same code the earlier
        // name is used. R2 and L2 are also matched against GamepadButton codes after the mapping,
        // and an unknown button yields "".
        if (control.getMapping().buttonA == button) {
            return "A";
        } else if (control.getMapping().buttonB == button) {
            return "B";
        } else if (control.getMapping().buttonX == button) {
            return "X";
        } else if (control.getMapping().buttonY == button) {
            return "Y";
        } else if (control.getMapping().buttonBack == button) {
            return "Back";
        } else if (control.getMapping().buttonStart == button) {
            return "Start";
        } else if (control.getMapping().buttonL1 == button) {
            return "L1";
        } else if (control.getMapping().buttonL2 == button) {
            return "L2";
        } else if (control.getMapping().buttonR1 == button) {
            return "R1";
        } else if (control.getMapping().buttonR2 == button) {
            return "R2";
        } else if (GamepadButton.BUTTON_R2.code == button) {
            return "R2";
        } else if (GamepadButton.BUTTON_L2.code == button) {
            return "L2";
        } else if (control.getMapping().buttonDpadUp == button) {
            return "Dpad Up";
        } else if (control.getMapping().buttonDpadDown == button) {
            return "DPad Down";
        } else if (control.getMapping().buttonDpadLeft == button) {
            return "DPad Left";
        } else if (control.getMapping().buttonDpadRight == button) {
            return "DPad Right";
        } else if (control.getMapping().buttonLeftStick == button) {
            return "Left Stick";
        } else if (control.getMapping().buttonRightStick == button) {
            return "Right Stick";
        }
        return "";
    }

    public static void setSelectedControl(ButtonCode s) {
        selectedControl = s;
    }

    public static ButtonCode getSelectedControl() {
        return selectedControl;
    }

    public static void setReadyFlag(boolean b) {
        // Writes useCameraDamageEffects, read back by isEffectsEnabled; the ready field is set by
        // setReadyState instead.
        Toasts.getSettings().useCameraDamageEffects.set(b);
    }

    public static void setPreviewFlag(boolean b) {
        Toasts.getSettings().showMiniMap.set(b);
    }

    public static boolean isPreviewEnabled() {
        return Toasts.getSettings().showMiniMap.get();
    }

    public static void setInputLockFlag(boolean input) {
        inputLocked = input;
    }

    /** The chat's lock while the on-screen keyboard takes part of the screen. */
    public static boolean isInputLockFlag() {
        return inputLocked;
    }

    public static void setShowCoords(boolean show) {
        // This setter and the three after it write battle list settings that isAutoAttack,
        // isSplitScreen, isShadowOn and isShaking read back in turn.
        Toasts.getSettings().battleListGuildMembers.set(show);
    }

    public static boolean isAutoAttack() {
        return Toasts.getSettings().battleListGuildMembers.get();
    }

    public static void setShowTimer(boolean show) {
        Toasts.getSettings().battleListPlayers.set(show);
    }

    public static boolean isSplitScreen() {
        return Toasts.getSettings().battleListPlayers.get();
    }

    public static void setShowTrail(boolean showTrail) {
        Toasts.getSettings().showBattleList.set(showTrail);

    }

    public static boolean isShadowOn() {
        return Toasts.getSettings().showBattleList.get();
    }

    public static void setShowChat(boolean showChat) {
        Toasts.getSettings().battleListMonsters.set(showChat);

    }

    public static boolean isShaking() {
        return Toasts.getSettings().battleListMonsters.get();
    }

    public static boolean isEmulator() {
        // The first read stores false, so the key exists from then on and later reads find it.
        Preferences pref = Gdx.app.getPreferences("optionPreferences");
        if (!pref.contains("emulator")) {
            pref.putBoolean("emulator", false);
            pref.flush();
        }
        return pref.getBoolean("emulator");
    }

    public static void saveEmulatorMode(boolean isOn) {
        Preferences pref = Gdx.app.getPreferences("optionPreferences");
        pref.putBoolean("emulator", isOn);
        pref.flush();
    }


    public static DelayedRemovalArray<Bolt> getBolts() {
        return bolts;
    }

    public static DelayedRemovalArray<DamageEvent> getDamageEvents() {
        return damageEvents;
    }

    public static DelayedRemovalArray<FloatingText> getFloatingTexts() {
        return floatingTexts;
    }

    public static DelayedRemovalArray<CreatureSprite> getUnits() {
        return units;
    }

    public static CopyOnWriteArrayList<SoundEvent> getSoundEvents() {
        return soundEvents;
    }

    public static DelayedRemovalArray<EffectAnimation> getActions() {
        return actions;
    }

    public static DelayedRemovalArray<ProjectileEffect> getProjectiles() {
        return projectiles;
    }

    public static DelayedRemovalArray<BloodEffect> getParticles() {
        return particles;
    }

    public static Vector2 getMousePos() {
        if (mousePos == null) {
            mousePos = new Vector2();
            mousePos.x = Toasts.getSettings().miniMapX.get();
            mousePos.y = Toasts.getSettings().miniMapY.get();
        }
        return mousePos;
    }

    public static boolean isPickupEffectEnabled() {
        return Toasts.getSettings().animateItemsGotten.get();
    }

    public static int getFontSize() {
        return Toasts.getSettings().pointingArrowTransparency.get();
    }

    public static float getMusicVolume() {
        // Reads battleListHeight, the value setCameraOffset writes as its y.
        return Toasts.getSettings().battleListHeight.get();
    }

    public static float getVolume() {
        return volume;
    }

    public static void setVolume(float a) {
        volume = a;
    }

    public static float getFontScale() {
        return Toasts.getSettings().fontScale.get();
    }

    public static float getTextScale() {
        return Toasts.getSettings().textScale.get();
    }

    public static float getIconScale() {
        return Toasts.getSettings().iconScale.get();
    }

    public static float getBrightness() {
        return Toasts.getSettings().touchpadSize.get();
    }

    public static float getHudOpacity() {
        return Toasts.getSettings().fullMapTransparency.get();
    }

    public static int getFrameCount() {
        return Toasts.getSettings().hudClickVolume.get();
    }

    public static void setReadyState(boolean b) {
        ready = b;
    }

    public static float getMouseSensitivity() {
        return Toasts.getSettings().hudTransparency.get();
    }

    public static float getSensitivity() {
        return getSettings().interfaceScaling.get();
    }

    public static int getGridSize() {
        return Toasts.getSettings().walkStyle.get();
    }

    public static float getGamma() {
        return Toasts.getSettings().gamma.get();
    }

    public static int getHudLevel() {
        return Toasts.getSettings().volume.get();
    }

    public static float getUiScale() {
        return Toasts.getSettings().hudStatusTransparency.get();
    }

    public static int getSpeed() {
        return Toasts.getSettings().touchpad.get();
    }

    public static int getLevelSetting() {
        return Toasts.getSettings().footstepsVolume.get();
    }

    public static float getFogDensity() {
        return Toasts.getSettings().miniMapTransparency.get();
    }

    public static Color makeColor(float r, float g, float b, float a) {
        // Turns 0..255 channels into 0..1 floats, so 128 becomes about 0.502; alpha is passed
        // through as a fraction already.
        return new Color(r / 255f, g / 255f, b / 255f, a);
    }

    public static boolean isTapEnabled() {
        return Toasts.getSettings().tapEnabled.get();
    }

    public static GameSettings getSettings() {
        return settings;
    }

    public static boolean isFadeOn() {
        return Toasts.getSettings().disableBattleList.get();
    }

    public static boolean isBoostActive() {
        return Toasts.getSettings().increaseSpellEffectsSize.get();
    }

    public static float getSpellEffectScale() {
        // Boost on gives 1.2 and off gives 1.0; getZoomMultiplier returns the same value.
        if (isBoostActive()) {
            return 1.2f;
        }
        return 1.0f;
    }

    public static int getHudScaleMode() {
        Integer val = Toasts.getSettings().touchpadStyle.get();
        // Reading migrates a stored DYNAMIC value to FIXED_FLOAT in the settings, so DYNAMIC is
        // never returned; the null check covers an unset value before unboxing.
        if (val != null && val == HudScaleMode.DYNAMIC.code) {
            Toasts.getSettings().touchpadStyle.set(HudScaleMode.FIXED_FLOAT.code);
        }
        return Toasts.getSettings().touchpadStyle.get();
    }
    public static void setShowStats(boolean a) {
        Toasts.getSettings().showStats.set(a);
    }
    public static boolean isShowStats() {
        return Toasts.getSettings().showStats.get();
    }
    public static boolean isMessageBar() {
        return Toasts.getSettings().lockBattleList.get();
    }
    public static boolean isShowingSpell() {
        return Toasts.getSettings().attackNextWhenCastingSpells.get();
    }
    public static void setMinimapZoomValue(int a) {
        setMinimapZoom(a);
    }
    public static DelayedRemovalArray<ChatMessage> getLogs() {
        return logs;
    }

    public static DelayedRemovalArray<ChatMessage> getMessages() {
        return messages;
    }

    public static DelayedRemovalArray<MessageEntry> getEffects() {
        return effects;
    }

    public static float getBlink() {
        return blinkPhase;
    }

    public static void updateBlink() {
        // Adds the frame time and snaps back to exactly 0 on reaching 1, dropping any excess: 0.98
        // plus a 0.05 frame gives 1.03, which becomes 0.
        blinkPhase += Gdx.graphics.getDeltaTime();
        if (blinkPhase >= 1.0f) {
            blinkPhase = 0.0f;
        }
    }

    public static void resetState() {
        // Installs fresh settings, pools, lists, caches and timing state; objects still in the old
        // lists are not returned to the new pools. Fields not assigned here, such as the key maps,
        // the cached positions, items, lightMap, blinkPhase and volume, keep their values.
        settings = new GameSettings();
        textPool = new Pool<FloatingText>() {
            @Override
            public FloatingText newObject() {
                return new FloatingText();
            }
        };
        projectilePool = new Pool<ProjectileEffect>() {
            @Override
            public ProjectileEffect newObject() {
                return new ProjectileEffect();
            }
        };
        actionPool = new Pool<EffectAnimation>() {
            @Override
            public EffectAnimation newObject() {
                return new EffectAnimation();
            }
        };
        damagePool = new Pool<DamageEvent>() {
            @Override
            public DamageEvent newObject() {
                return new DamageEvent();
            }
        };
        particlePool = new Pool<BloodEffect>() {
            @Override
            public BloodEffect newObject() {
                return new BloodEffect();
            }
        };
        boltPool = new Pool<Bolt>() {
            @Override
            public Bolt newObject() {
                return new Bolt();
            }
        };
        soundEventPool = new Pool<SoundEvent>() {
            @Override
            public SoundEvent newObject() {
                return new SoundEvent();
            }
        };
        itemEventPool = new Pool<ItemEvent>() {
            @Override
            public ItemEvent newObject() {
                return new ItemEvent();
            }
        };
        floatingTexts = new DelayedRemovalArray<>();
        hudTexts = new DelayedRemovalArray<>();
        bigTexts = new DelayedRemovalArray<>();
        tipTexts = new DelayedRemovalArray<>();
        hoveredText = null;
        highlightText = new FloatingText("", Color.SKY);
        tooltip = null;
        tooltipText = new FloatingText("", Color.WHITE);
        effects = new DelayedRemovalArray<>();
        messages = new DelayedRemovalArray<>();
        logs = new DelayedRemovalArray<>();
        projectiles = new DelayedRemovalArray<>();
        actions = new DelayedRemovalArray<>();
        damageEvents = new DelayedRemovalArray<>();
        units = new DelayedRemovalArray<>();
        particles = new DelayedRemovalArray<>();
        bolts = new DelayedRemovalArray<>();
        soundEvents = new CopyOnWriteArrayList<>();
        overlayEffects = new DelayedRemovalArray<>();
        overlayTexts = new DelayedRemovalArray<>();
        overlayIcons = new DelayedRemovalArray<>();
        hero = null;
        sessionDate = null;
        itemEvents = new DelayedRemovalArray<>();
        regionCache = new HashMap<>();
        timestamps = new ConcurrentHashMap<>();
        playTime = 0L;
        sessionLong = false;
        screenPos = new Vector3();
    }

    public static void setAltControls(boolean a) {
        Toasts.getSettings().showFullMap.set(a);
    }

    public static void setAutoLoot(boolean a) {
        Toasts.getSettings().lockBattleList.set(a);
    }

    public static float getCrosshairScale() {
        return Toasts.getSettings().battleListWidth.get();
    }

    // Names the game screen, the HUD and the dialogs call. Options are read from GameSettings;
    // the rest is state of the running game.

    private static boolean huntingMode;
    private static boolean hudLockBlinkRequested;
    private static float flashTime;
    private static float shakeTime;
    private static float shakeStrength = 2f;
    private static float frameDelta;

    public static boolean isAnimated() {
        // isAnimated reports the hunting mode flag.
        return huntingMode;
    }

    public static void setHuntingMode(boolean on) {
        huntingMode = on;
    }

    public static boolean isZoomOn() {
        // lockHud backs both isZoomOn and setHudLocked.
        return Toasts.getSettings().lockHud.get();
    }

    public static void setHudLocked(boolean locked) {
        Toasts.getSettings().lockHud.set(locked);
    }

    public static boolean isHudLockBlinkRequested() {
        return hudLockBlinkRequested;
    }

    public static void setHudLockBlinkRequested(boolean requested) {
        hudLockBlinkRequested = requested;
    }

    /** Attack-next leaves a player who already has a target alone. */
    public static boolean isFlashOn() {
        return true;
    }

    public static boolean getStatsOverflow() {
        // Same value as isSessionLong.
        return isSessionLong();
    }

    public static boolean isTooltipEnabled() {
        return Toasts.getSettings().showCharging.get();
    }

    public static void setHoveredUnit(Character unit) {
        // Passes the unit straight to the world; nothing here stores it.
        GameApi.world.setHighlighted(unit);
    }

    public static void setMouseTarget(float x, float y) {
        // Stores the point as the full-map window position through setWindowPos.
        setWindowPos(x, y);
    }

    public static void setTooltip(String text, Color color) {
        showTooltip(text, color);
    }

    public static void addTip(String text) {
        addTip(text, Color.WHITE);
    }

    public static void addTipWarning(String text, Color color) {
        addTipLong(text, color);
    }

    public static void show(String text, Color color) {
        addTip(text, color);
    }

    public static void setShowNames(boolean disabled) {
        Toasts.getSettings().disableFullMap.set(disabled);
    }

    public static void resetBindings() {
        clearBinding();
    }

    /** The color halfway between it and white. */
    public static Color mixColor(Color color) {
        return new Color(color).lerp(Color.WHITE, 0.5f);
    }

    public static int getSpeedSetting() {
        return Toasts.getSettings().battleListSort.get();
    }




    public static boolean isPurchaseConfirmEnabled() {
        return Toasts.getSettings().showConfirmBuyStoreSupply.get();
    }

    public static boolean isBuyAndCloseOnly() {
        return Toasts.getSettings().closeWindowAfterStoreSupply.get();
    }

    public static void addItemDetails(CountBadge itemWidget, Table parentTable, Skin skin, boolean append) {
        addItemStats(itemWidget, parentTable, skin, append);
    }

    public static String getClassesText(Item item) {
        return getItemClasses(item);
    }

    /** A cast that needs a target may go without one on area spells. */
    public static boolean isTutorialOn() {
        return Toasts.getSettings().forceAimOnAreaSpells.get();
    }

    /** Without a target the cast aims instead of asking for one. */
    public static boolean isCompact() {
        return Toasts.getSettings().useAim.get();
    }

    /** Target markings (outlines, the eating tint) are always drawn on this build. */
    public static boolean isDamageNumbersOn() {
        return true;
    }

    public static boolean isRebindMode() {
        // True from a setBoundControl with a non-null control until clearKeyboardBinding.
        return getBoundControl() != null;
    }

    public static Color colorFor(Element element) {
        return getElementColor(element);
    }

    /** Empties every effect, text and sound queue. */
    public static void clear() {
        // Big texts, tip texts and item events are not touched here, so their lists keep their
        // contents.
        clearFloatingTexts();
        clearHudTexts();
        clearBolts();
        clearProjectiles();
        clearParticles();
        clearActions();
        clearDamageEvents();
        clearSoundEvents();
    }


    public static float getFlashTime() {
        return flashTime;
    }

    public static void setFlashTime(float time) {
        flashTime = time;
    }

    /** The hit flash takes the color of the element that hit. */
    public static Color getFlashColor() {
        // A null current element gives red, as getElementColor does.
        return getElementColor(getCurrentElement());
    }

    public static float getShakeTime() {
        return shakeTime;
    }

    public static void setShakeTime(float time) {
        shakeTime = time;
    }

    public static float getShakeStrength() {
        return shakeStrength;
    }

    public static void setFrameDelta(float delta) {
        frameDelta = delta;
    }

    /** The HUD layout follows the move pad's style. */
    public static int getGameState() {
        // Same value as getHudScaleMode, with its DYNAMIC migration.
        return getHudScaleMode();
    }

    public static float getGlowScale() {
        return Toasts.getSettings().statusArcSize.get();
    }

    public static float getGlowSpacing() {
        return Toasts.getSettings().statusArcDistance.get();
    }

    public static float getJoystickScale() {
        return getBrightness();
    }

    public static float getZoomMultiplier() {
        return getSpellEffectScale();
    }

    public static void endFrame() {
        updateBlink();
        // Each queued message becomes a floating text on the player's current floor, coloured by
        // its element, so a null element gives red; the queue is then emptied so each message
        // shows once.
        for (FloatingMessage message : floatingMessages) {
            addFloatingText(message.text, message.x, message.y, currentFloor(), getElementColor(message.element));
        }
        floatingMessages.clear();
    }

    public static boolean isHudVisible() {
        return true;
    }

    public static boolean isMessagesOn() {
        return Toasts.getSettings().useDynamicDamageAnimation.get();
    }

    public static boolean isAttackTargetShown() {
        return true;
    }

    public static boolean isSpellTargetShown() {
        return true;
    }

    /** Lines over the speakers' heads are drawn only with center chat messages on. */
    public static boolean isVsync() {
        return Toasts.getSettings().showChatMessages.get();
    }

    public static boolean isParticlesEnabled() {
        return Toasts.getSettings().showDamageEffects.get();
    }

    public static boolean isParticlesForced() {
        return false;
    }

    public static boolean isGlowEnabled() {
        return Toasts.getSettings().showStatusArc.get();
    }

    public static boolean isMagicColorEnabled() {
        return Toasts.getSettings().distinctSupportersName.get();
    }


    public static boolean isSmoothMapEnabled() {
        return Toasts.getSettings().mapAntialiasing.get();
    }


    public static void setHighlightText(String text) {
        showHoveredText(text);
    }

    public static void showMessage(String text) {
        addTipPlain(text);
    }

    /** The server refused the name the player chose. */
    public static void showNameError(String error) {
        addTipLong(error, Color.RED);
    }

    // Server events (ServerMessageHandler) go through the effect, text and sound queues above.

    private static final Array<FloatingMessage> floatingMessages = new Array<>();
    /**
     * Text stored by setNotice and shown as a long tip when setNoticeVisible(true) runs.
     */
    private static String notice;

    public static void addEffect(CreatureSprite effect) {
        // Goes through addUnit's duplicate check.
        addUnit(effect);
    }

    /** The chat lines the chat panel takes in when the shown flag is set. */
    public static DelayedRemovalArray<ChatMessage> getChatLog() {
        return getMessages();
    }

    public static void setChatChanged(boolean changed) {
        // Sets the synchronized shown flag.
        setMessageShownFlag(changed);
    }

    /** The lines drawn over the speakers' heads. */
    public static DelayedRemovalArray<ChatMessage> getOverheadChat() {
        return getLogs();
    }


    /** Texts the server places over the map; each frame turns them into floating texts. */
    public static Array<FloatingMessage> getFloatingMessages() {
        return floatingMessages;
    }


    public static boolean isRewardEffectEnabled() {
        return Toasts.getSettings().showExpEffects.get();
    }



    public static void onDamageDealt() {
        // Every hit dealt tops stamina up by 0.8.
        boostStamina();
    }

    /** Experience counts into the per-hour rate of the session. */
    public static void onExperienceGained(int amount) {
        recordTime(amount);
    }

    public static void onSpellCast(Equipment spell) {
        playItemSound(spell);
    }

    public static void startCooldown(Equipment spell) {
        // Queues the spell as an item event; a null spell adds nothing.
        addItemEvent(spell);
    }

    public static void playFieldSound() {
        playMagicField();
    }

    public static void playMagicSound(Element element) {
        playHitSound(element);
    }

    public static void playManaHitSound() {
        playMagicHit();
    }

    public static void playMeleeSound() {
        playMeleeHit();
    }

    public static void playShotSound() {
        playBowAttack();
    }

    /** An exclusive sound is dropped while the same sound is still queued. */
    public static void playSoundExclusive(String sound, boolean exclusive) {
        // A non-exclusive request is queued as a looping one and is delayed by 100 ms for each
        // copy already waiting.
        queueSound(sound, -1, 1f, !exclusive);
    }

    // A chest's opening (ChestScreen): the reward it stops at, the items its reel shows, and the
    // pause that marks the request in flight.

    public static void setExchangeItem(CountBadge item) {
        setDialogItem(item);
    }

    public static Array<Item> getExchangeOptions() {
        return getItems();
    }

    public static void setExchangeOpen(boolean open) {
        // Opening sets paused and closing clears it.
        setPaused(open);
    }

    public static void setNotice(String text) {
        notice = text;
    }

    public static void setNoticeVisible(boolean visible) {
        // Only showing with a notice set adds a tip; hiding does nothing here.
        if (visible && notice != null) addTipLong(notice, Color.WHITE);
    }

    public static void showBanner(String text, Color color, float life) {
        addTipEx(text, color, life);
    }

    public static void showStatusMessage(String text, Color color) {
        addTip(text, color);
    }

    public static void showStatusNotice(String text) {
        createMessage(text);
    }

    public static void showHint(String text) {
        showHoveredText(text);
    }

    public static void showDamageText(String text, float x, float y, int floor, Color color, boolean critical, float delay) {
        // The floor goes into the int slot that addFloatingTextEx passes on as startY.
        addFloatingTextEx(text, x, y, floor, color, critical, delay);
    }

    public static void showFloatingText(String text, float x, float y, Color ownerColor, Color color) {
        // Only color reaches the text, and the floor comes from currentFloor; the money and item
        // variants below behave the same.
        addFloatingText(text, x, y, currentFloor(), color);
    }

    public static void showMoneyText(String text, float x, float y, Color ownerColor, Color color) {
        addFloatingText(text, x, y, currentFloor(), color);
    }

    public static void showItemText(String text, float x, float y, Color ownerColor, Color color) {
        addFloatingText(text, x, y, currentFloor(), color);
    }

    private static int currentFloor() {
        // With no player yet the floor is 0.
        Player player = GameApi.world.getPlayer();
        return player == null ? 0 : player.getFloor();
    }

    public static void showHealEffect(Character character) {
        spawnEffect(character);
    }

    public static void showSpellEffect(Character character, SpellInfo spell) {
        spawnEffectWith(character, spell);
    }

    public static void showLevelUp(Character character, boolean value) {
        spawnEffectFlag(character, value);
    }

    public static void showLevelUpBurst(Character character) {
        spawnEffectAtCenter(character);
    }

    public static void showPuffEffect(Character character) {
        spawnEffectSimple(character);
    }

    public static void showTeleportEffect(Character character) {
        spawnEffectBasic(character);
    }

    public static void showRewardBurst(RewardUpdate reward, Character character) {
        spawnEffectAtCenter(character);
    }

    public static void spawnRewardEffect(Character character, float x, float y) {
        spawnDamage(character, x, y);
    }

    public static void spawnAttack(CombatStyle style, Element element, float fromX, float fromY, int floor, float toX, float toY) {
        // Reorders its from and to pairs into spawnSpell's startX, endX, floor, endY, startY
        // order.
        spawnSpell(style, element, fromX, toX, floor, toY, fromY);
    }

    public static void spawnSpellProjectile(Equipment spell, float fromX, float fromY, int floor, float toX, float toY) {
        spawnItemBolt(spell, fromX, toX, floor, toY, fromY);
    }

    public static void spawnImpact(float x, float y, int floor, Equipment spell, Item item, Element element, Array<Vector2> points, boolean involvesPlayer) {
        spawnEffectPath(x, y, floor, spell, item, element, points, involvesPlayer);
    }

    /** The item flies from where it lay to the player who took it. */
    public static void spawnPickupEffect(Character player, float x, float y, int floor, Item item) {
        // Starts at the item's position and ends at the player's current x and y.
        spawnItemProjectile(item, x, player.getX(), floor, player.getY(), y);
    }

    public static void spawnHitEffect(float x, float y, int floor) {
        // Passes 3 as the blood splat amount.
        spawnParticleAt(x, y, 3);
    }

    public static void spawnSplat(float x, float y, int floor) {
        spawnParticle(x, y, 1);
    }
}
