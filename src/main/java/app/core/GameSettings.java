/*
 * Collects game options as public PreferenceOption fields, each built from a string key and a
 * default of type Integer, Float or Boolean, with a few also given two further values after the
 * default. The fields are instance initializers, so each new GameSettings builds its own
 * preference objects in declaration order and reads the Scrolls, ShopStyles, HudScaleMode and
 * SortMode statics at that moment. Callers reach an option through its field, while the preference
 * is handed only the key string, so renaming a field leaves its key unchanged.
 */
package app.core;

/** A wrapper for a bunch of game preferences. */
public class GameSettings {
    /**
     * Volume levels are plain integers with defaults of 100, 80 and 50 and no further values,
     * unlike hudSize below.
     */
    public PreferenceOption<Integer> volume = new IntegerPreference("volume", 100);
    public PreferenceOption<Integer> hudClickVolume = new IntegerPreference("hudClickVolume", 80);
    public PreferenceOption<Integer> footstepsVolume = new IntegerPreference("footstepsVolume", 50);
    /**
     * The only integer option given two further values, Scrolls.panelHeight then
     * Scrolls.tooltipWidth; its default, Scrolls.tooltipWidth, equals the last of them, so
     * changing that static moves both.
     */
    public PreferenceOption<Integer> hudSize = new IntegerPreference("hudSize", Scrolls.tooltipWidth, Scrolls.panelHeight,
            Scrolls.tooltipWidth);
    public PreferenceOption<Integer> touchpad = new IntegerPreference("touchpad", 80);
    /**
     * Kept as an Integer defaulting to 80, while the other transparency options below are Floats
     * with fractional defaults such as 0.8f and 1f.
     */
    public PreferenceOption<Integer> pointingArrowTransparency = new IntegerPreference("pointingArrowTransparency", 80);
    public PreferenceOption<Float> touchpadDiagonalThreshold = new FloatPreference("touchpadDiagonalThreshold", 0.415f);
    /**
     * touchpadSize defaults to 2f, the same number interfaceScaling starts at, but takes no
     * further values.
     */
    public PreferenceOption<Float> touchpadSize = new FloatPreference("touchpadSize", 2f);
    public PreferenceOption<Integer> timeout = new IntegerPreference("timeout", 10000);
    /**
     * This run of effect and display toggles all default to true; the two aiming options that
     * follow default to false.
     */
    public PreferenceOption<Boolean> showLightEffects = new BooleanPreference("showLightEffects", true);
    public PreferenceOption<Boolean> showDamageEffects = new BooleanPreference("showDamageEffects", true);
    public PreferenceOption<Boolean> mapAntialiasing = new BooleanPreference("mapAntialiasing", true);
    public PreferenceOption<Boolean> showCooldown = new BooleanPreference("showCooldown", true);
    public PreferenceOption<Boolean> showCharging = new BooleanPreference("showCharging", true);
    public PreferenceOption<Boolean> distinctSupportersName = new BooleanPreference("distinctSupportersName", true);
    public PreferenceOption<Boolean> showUsingItemInfo = new BooleanPreference("showUsingItemInfo", true);
    public PreferenceOption<Boolean> markDestCell = new BooleanPreference("markDestCell", true);
    public PreferenceOption<Boolean> useAim = new BooleanPreference("useAim", false);
    public PreferenceOption<Boolean> forceAimOnAreaSpells = new BooleanPreference("forceAimOnAreaSpells", false);
    /**
     * Both store-supply options start true; holdToDropItems and useFasterMovement also start true
     * while disableTouchpad starts false.
     */
    public PreferenceOption<Boolean> showConfirmBuyStoreSupply = new BooleanPreference("showConfirmBuyStoreSupply", true);
    public PreferenceOption<Boolean> closeWindowAfterStoreSupply = new BooleanPreference("closeWindowAfterStoreSupply", true);
    public PreferenceOption<Boolean> holdToDropItems = new BooleanPreference("holdToDropItems", true);
    public PreferenceOption<Boolean> disableTouchpad = new BooleanPreference("disableTouchpad", false);
    public PreferenceOption<Boolean> useFasterMovement = new BooleanPreference("useFasterMovement", true);
    /**
     * Stores the int code of HudScaleMode.FIXED_FLOAT, not the constant, so readers get an Integer
     * they need to map back to a HudScaleMode.
     */
    public PreferenceOption<Integer> touchpadStyle = new IntegerPreference("touchpadStyle", HudScaleMode.FIXED_FLOAT.code);
    /**
     * Both HUD lock options start false, whereas the mini and full map locks start true.
     */
    public PreferenceOption<Boolean> lockHud = new BooleanPreference("lockHud", false);
    public PreferenceOption<Boolean> lockHudDisable = new BooleanPreference("lockHudDisable", false);
    public PreferenceOption<Boolean> lockMiniMap = new BooleanPreference("lockMiniMap", true);
    public PreferenceOption<Boolean> lockFullMap = new BooleanPreference("lockFullMap", true);
    public PreferenceOption<Boolean> showMiniMap = new BooleanPreference("showMiniMap", true);
    public PreferenceOption<Boolean> disableMiniMap = new BooleanPreference("disableMiniMap", true);
    public PreferenceOption<Boolean> lockExpBarHud = new BooleanPreference("lockExpBarHud", false);
    /**
     * The full map starts hidden while showMiniMap starts true; showing NPCs on it and
     * fullMapSticky default to true.
     */
    public PreferenceOption<Boolean> showFullMap = new BooleanPreference("showFullMap", false);
    public PreferenceOption<Boolean> showNPCsOnFullMap = new BooleanPreference("showNPCsOnFullMap", true);
    public PreferenceOption<Boolean> disableFullMap = new BooleanPreference("disableFullMap", false);
    public PreferenceOption<Boolean> fullMapSticky = new BooleanPreference("fullMapSticky", true);
    /**
     * Map overlays default to 0.8f transparency and the HUD, status and loot layers to 1f, none
     * with further values.
     */
    public PreferenceOption<Float> miniMapTransparency = new FloatPreference("miniMapTransparency", 0.8f);
    public PreferenceOption<Float> fullMapTransparency = new FloatPreference("fullMapTransparency", 0.8f);
    public PreferenceOption<Float> hudTransparency = new FloatPreference("hudTransparency", 1f);
    public PreferenceOption<Float> hudStatusTransparency = new FloatPreference("hudStatusTransparency", 1f);
    public PreferenceOption<Float> lootHudTransparency = new FloatPreference("lootHudTransparency", 1f);
    /**
     * Unlike every other option, this key begins with a capital letter while the field does not,
     * so keys cannot be derived from field names. Default and last value are both
     * ShopStyles.transparencyMax.
     */
    public PreferenceOption<Float> spellOfOthersTransparency = new FloatPreference("SpellOfOthersTransparency",
            ShopStyles.transparencyMax, ShopStyles.transparencyMin, ShopStyles.transparencyMax);
    /**
     * Default 2f equals the first of the two further values and 3f is the last, the reverse of
     * cameraZoom, whose default matches its last value.
     */
    public PreferenceOption<Float> interfaceScaling = new FloatPreference("interfaceScaling", 2f, 2f, 3f);
    /**
     * The default equals the last value, ShopStyles.cameraDistanceMax.
     */
    public PreferenceOption<Float> cameraZoom = new FloatPreference("cameraZoom",
            ShopStyles.cameraDistanceMax, ShopStyles.cameraDistanceMin, ShopStyles.cameraDistanceMax);
    /**
     * Default position comes from the x and y of ShopStyles.sizeLarge, whereas the full map
     * coordinates below start at -1f instead.
     */
    public PreferenceOption<Float> miniMapX = new FloatPreference("miniMapX", ShopStyles.sizeLarge.x);
    public PreferenceOption<Float> miniMapY = new FloatPreference("miniMapY", ShopStyles.sizeLarge.y);
    public PreferenceOption<Float> fullMapX = new FloatPreference("fullMapX", -1f);
    public PreferenceOption<Float> fullMapY = new FloatPreference("fullMapY", -1f);
    public PreferenceOption<Integer> walkStyle = new IntegerPreference("walkStyle", 2);
    /**
     * Chat and display toggles from here through showStatusArc all default to true.
     */
    public PreferenceOption<Boolean> useImmersive = new BooleanPreference("useImmersive", true);
    public PreferenceOption<Boolean> showChatMessages = new BooleanPreference("showChatMessages", true);
    public PreferenceOption<Boolean> markNewChatMessages = new BooleanPreference("markNewChatMessages", true);
    public PreferenceOption<Boolean> useDynamicDamageAnimation = new BooleanPreference("useDynamicDamageAnimation", true);
    public PreferenceOption<Boolean> showManaBar = new BooleanPreference("showManaBar", true);
    public PreferenceOption<Boolean> showStatusArc = new BooleanPreference("showStatusArc", true);
    /**
     * Default 4f with ShopStyles.arcDistanceMin and arcDistanceMax as its two further values;
     * these statics are read once per GameSettings construction.
     */
    public PreferenceOption<Float> statusArcDistance = new FloatPreference("statusArcDistance", 4f, ShopStyles.arcDistanceMin, ShopStyles.arcDistanceMax);
    /**
     * Pairs ShopStyles.arcSizeMin with ShopStyles.maxScale rather than an arc-specific constant as
     * its last value; the default is 0.55f.
     */
    public PreferenceOption<Float> statusArcSize = new FloatPreference("statusArcSize", 0.55f, ShopStyles.arcSizeMin, ShopStyles.maxScale);
    /**
     * Of the HUD and effect toggles here, only showExpBarHud, animateItemsOnTheFloor,
     * showLootGottenText and showLootHud start false.
     */
    public PreferenceOption<Boolean> showExpBarHud = new BooleanPreference("showExpBarHud", false);
    public PreferenceOption<Boolean> showTaskOnHud = new BooleanPreference("showTaskOnHud", true);
    public PreferenceOption<Boolean> showMissionOnHud = new BooleanPreference("showMissionOnHud", true);
    public PreferenceOption<Boolean> useCameraDamageEffects = new BooleanPreference("useCameraDamageEffects", true);
    public PreferenceOption<Boolean> increaseSpellEffectsSize = new BooleanPreference("increaseSpellEffectsSize", true);
    public PreferenceOption<Boolean> showExpEffects = new BooleanPreference("showExpEffects", true);
    public PreferenceOption<Boolean> animateItemsOnTheFloor = new BooleanPreference("animateItemsOnTheFloor", false);
    public PreferenceOption<Boolean> animateItemsGotten = new BooleanPreference("animateItemsGotten", true);
    public PreferenceOption<Boolean> showLootGottenText = new BooleanPreference("showLootGottenText", false);
    public PreferenceOption<Boolean> showLootHud = new BooleanPreference("showLootHud", false);
    /**
     * Both attackNext options start true, and the last-target and highlight-target options start
     * false.
     */
    public PreferenceOption<Boolean> attackNext = new BooleanPreference("attackNext", true);
    public PreferenceOption<Boolean> attackNextWhenCastingSpells = new BooleanPreference("attackNextWhenCastingSpells", true);
    public PreferenceOption<Boolean> handleLastTarget = new BooleanPreference("handleLastTarget", false);
    public PreferenceOption<Boolean> handleHighlightTarget = new BooleanPreference("handleHighlightTarget", false);
    /**
     * Direction change, generic sticks and num pad walking all default to true.
     */
    public PreferenceOption<Boolean> changeDirection = new BooleanPreference("changeDirection", true);
    public PreferenceOption<Boolean> useGenericSticks = new BooleanPreference("useGenericSticks", true);
    public PreferenceOption<Boolean> walkWithNumPad = new BooleanPreference("walkWithNumPad", true);
    /**
     * Like touchpadStyle, stores an int code, here SortMode.BY_DISTANCE.code, so readers get an
     * Integer to map back to a SortMode.
     */
    public PreferenceOption<Integer> battleListSort = new IntegerPreference("battleListSort", SortMode.BY_DISTANCE.code);
    /**
     * Of the three battle list filters only monsters starts enabled.
     */
    public PreferenceOption<Boolean> battleListPlayers = new BooleanPreference("battleListPlayers", false);
    public PreferenceOption<Boolean> battleListGuildMembers = new BooleanPreference("battleListGuildMembers", false);
    public PreferenceOption<Boolean> battleListMonsters = new BooleanPreference("battleListMonsters", true);
    /**
     * The battle list starts unlocked, hidden and not disabled.
     */
    public PreferenceOption<Boolean> lockBattleList = new BooleanPreference("lockBattleList", false);
    public PreferenceOption<Boolean> showBattleList = new BooleanPreference("showBattleList", false);
    public PreferenceOption<Boolean> disableBattleList = new BooleanPreference("disableBattleList", false);
    /**
     * Battle list position and size all default from ShopStyles.sizeSmall, so by default X equals
     * Width and Y equals Height.
     */
    public PreferenceOption<Float> battleListX = new FloatPreference("battleListX", ShopStyles.sizeSmall.x);
    public PreferenceOption<Float> battleListY = new FloatPreference("battleListY", ShopStyles.sizeSmall.y);
    public PreferenceOption<Float> battleListWidth = new FloatPreference("battleListWidth", ShopStyles.sizeSmall.x);
    public PreferenceOption<Float> battleListHeight = new FloatPreference("battleListHeight", ShopStyles.sizeSmall.y);
    /**
     * The experience bar also starts at ShopStyles.sizeSmall for its position, but its size uses
     * fixed defaults of 200f and 60f.
     */
    public PreferenceOption<Float> expBarHudX = new FloatPreference("expBarHudX", ShopStyles.sizeSmall.x);
    public PreferenceOption<Float> expBarHudY = new FloatPreference("expBarHudY", ShopStyles.sizeSmall.y);
    public PreferenceOption<Float> expBarHudWidth = new FloatPreference("expBarHudWidth", 200f);
    public PreferenceOption<Float> expBarHudHeight = new FloatPreference("expBarHudHeight", 60f);
    /**
     * These summary and warning prompts start true; disableLootHud starts false.
     */
    public PreferenceOption<Boolean> showNPCValuesAtSummary = new BooleanPreference("showNPCValuesAtSummary", true);
    public PreferenceOption<Boolean> showSwapItemWarning = new BooleanPreference("showSwapItemWarning", true);
    public PreferenceOption<Boolean> showSellableGemWarning = new BooleanPreference("showSellableGemWarning", true);
    public PreferenceOption<Boolean> disableLootHud = new BooleanPreference("disableLootHud", false);
    /**
     * Read and written only through Toasts' accessors of the same names.
     */
    public PreferenceOption<Boolean> tooltipsOn = new BooleanPreference("tooltipsOn", true);
    /**
     * The overlay, debug HUD and music loop options start false, while NPCs, titles, sound,
     * cursor, messages and quests start true.
     */
    public PreferenceOption<Boolean> overlayOn = new BooleanPreference("overlayOn", false);
    public PreferenceOption<Boolean> debugHud = new BooleanPreference("debugHud", false);
    public PreferenceOption<Boolean> musicLoop = new BooleanPreference("musicLoop", false);
    public PreferenceOption<Boolean> showNpcs = new BooleanPreference("showNpcs", true);
    public PreferenceOption<Boolean> showTitles = new BooleanPreference("showTitles", true);
    public PreferenceOption<Boolean> soundEnabled = new BooleanPreference("soundEnabled", true);
    public PreferenceOption<Boolean> showCursor = new BooleanPreference("showCursor", true);
    public PreferenceOption<Boolean> showMessages = new BooleanPreference("showMessages", true);
    public PreferenceOption<Boolean> showQuests = new BooleanPreference("showQuests", true);
    /**
     * Speed, stats, lock-on and glow start false; tapEnabled starts true.
     */
    public PreferenceOption<Boolean> showSpeed = new BooleanPreference("showSpeed", false);
    public PreferenceOption<Boolean> showStats = new BooleanPreference("showStats", false);
    public PreferenceOption<Boolean> lockOn = new BooleanPreference("lockOn", false);
    public PreferenceOption<Boolean> glowOn = new BooleanPreference("glowOn", false);
    public PreferenceOption<Boolean> tapEnabled = new BooleanPreference("tapEnabled", true);
    /**
     * All four scale and gamma floats default to 1f and carry no further values.
     */
    public PreferenceOption<Float> fontScale = new FloatPreference("fontScale", 1f);
    public PreferenceOption<Float> textScale = new FloatPreference("textScale", 1f);
    public PreferenceOption<Float> iconScale = new FloatPreference("iconScale", 1f);
    public PreferenceOption<Float> gamma = new FloatPreference("gamma", 1f);
}
