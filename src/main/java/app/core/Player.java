/*
 * Holds a player character on top of Character: identity, bank and trade gold, guild, party
 * invitations, tasks and missions, owned outfits and mounts, and this client's touch, pad and key
 * state. Many methods forward to Character's accessors or to a field under another name, so
 * several names can read one value; for example getInventory, getWallet and getAccount return the
 * same backpack. Setters that alter shown data raise change marks. Some reads, such as isUiDirty,
 * isHistoryChanged and canViewGuild, clear their mark as they return it, so only the first caller
 * after a change sees true, while marks like hasInventoryChanged are only read here. update runs
 * Character's update and then the player controller's, with the same delta.
 */
package app.core;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A player character: the own player (with backpack, guild, party, tasks, timers, session
 * statistics and the input state of this client) or another player seen in the world. The
 * network handlers fill it; the windows read it. Change marks are raised by the setters and
 * consumed by the window that checks them.
 */
public class Player extends Character {
    /**
     * The name players see. needsName treats null or an empty string as no name yet.
     */
    private String displayName;
    /**
     * Compared with ACCOUNT_ADMIN by isAdmin.
     */
    private int accountType;
    private boolean marked;
    private int markLevel;
    private float muteRemaining;
    /**
     * The three rank fields hold the frag counts that getFragsToday, getFragsWeek and
     * getFragsMonth return, in that order.
     */
    private int primaryRank;
    private int secondaryRank;
    private int tertiaryRank;
    private long lastLogin;
    /**
     * Read by isSupporter, and so by endDate, guilds, canRepeatTasks and canAutoTarget.
     */
    private boolean mainFlag;
    private long bankBalance;
    private Date startDate;
    /**
     * The supporter end date. getSupporterTimeLeft counts down to it.
     */
    private Date endDateValue;
    /**
     * Read by isPremium and linkedZone.
     */
    private boolean secondaryFlag;
    private int group;
    /**
     * Written by setFlag and setRuneFlag, read by isRuneCreateOpen. The option bits of
     * setFlagValue go to other fields.
     */
    private boolean flag;
    private int talents;
    private int chaseValue;
    private Guild guild;
    private int guildRankCode;
    /**
     * Despite its name, this is the set that getFriends returns and that isFriend searches by
     * player name.
     */
    private Set<MutedPlayerEntry> skills;
    /**
     * Despite its name, this is the set that getMutedEntries returns and that isIgnored searches.
     */
    private Set<MutedPlayerEntry> spells;
    /**
     * getInvitations turns each key of this set into a guild invitation.
     */
    private Set<LootKey> items;
    private int points;
    private long money;
    /**
     * The five refs that getHealTarget, getHealTarget2, getHealTarget3, getStrongHealTarget and
     * getFindTarget return, in that order.
     */
    private MutedPlayerEntry headRef;
    private MutedPlayerEntry bodyRef;
    private MutedPlayerEntry legsRef;
    private MutedPlayerEntry feetRef;
    private MutedPlayerEntry detailRef;
    private Date firstSeen;
    /**
     * Returned by getRune and getSelectedRune. Setting it through setWeaponItem raises the rune
     * mark.
     */
    private Item weaponItem;
    private ArrayList<StanceState> stances;
    private ArrayList<SpecializationEntry> specializations;
    /**
     * Starts as a stance with a null mode, so getAttackMode falls back to the secure-mode attack
     * type until a stance with a mode is set.
     */
    private StanceState stance = new StanceState(null, 0, 0);
    private boolean online;
    private boolean moving;
    private MatchRule matchRule;
    /**
     * The current party: getParty returns this field.
     */
    private Party pendingTrade;
    private Character companion;
    private Npc interactingNpc;
    private Player inspectedPlayer;
    private Character attackTarget;
    private Character spellTarget;
    private MissionState activeQuest;
    private TaskState activeTask;
    private ControllerInputHandler2 controllerHandler;
    /**
     * World and touch positions that the input handlers store here. The getters hand back the
     * stored Vector3, not a copy.
     */
    private Vector3 currentWorld;
    private Vector3 startWorld;
    private Vector3 touchStart;
    private Vector3 touchWorld;
    private int touchButton;
    private int touchPointer;
    private float dragStartX;
    private float dragStartY;
    private boolean dragging;
    private boolean tapConsumed;
    private boolean turned;
    private boolean vocationActive;
    private boolean vocationGuarded;
    private long lastInputTime;
    private float moveX;
    private float moveY;
    private int walkTargetX;
    private int walkTargetY;
    private boolean attackHeld;
    private boolean autoAttack;
    private boolean inventoryOpen;
    private boolean chestOpen;
    private boolean defaultTeam;
    private boolean mapOpen;
    private boolean battleListChanged;
    private boolean hudLayoutChanged;
    private boolean layoutChanged;
    private boolean uiDirty;
    private boolean statsChanged;
    private boolean skillsChanged;
    private boolean inventoryChanged;
    private boolean equipmentChanged;
    private boolean spellsChanged;
    private boolean questsChanged;
    private boolean partyChanged;
    private boolean buffsChanged;
    private boolean outfitChanged;
    private boolean notificationsPending;
    private boolean partyDirty;
    /**
     * Read-and-clear marks. The first isMissionHudChanged or isTaskHudChanged call after a raise
     * sees true.
     */
    private boolean missionHudChanged;
    private boolean taskHudChanged;
    /** Account types from this one up may use the game-master commands. */
    public static final int ACCOUNT_ADMIN = 1;
    private Inventory backpack;
    /**
     * Built with this player. hasSpecialCharge reports whether it is active.
     */
    private final BuffManager timers = new BuffManager(this);
    private final SessionStats sessionStats = new SessionStats();
    /**
     * Party invitations received; findTrade, refreshParty and updatePlayer search and prune this
     * list.
     */
    private final List<Party> trades = new ArrayList<Party>();
    private final List<MissionState> quests = new ArrayList<MissionState>();
    private final List<TaskState> tasks = new ArrayList<TaskState>();
    private final List<BuffEntry> buffs = new ArrayList<BuffEntry>();
    /**
     * Final and refilled in place by setRecords, so a list taken from getSessionEntries shows
     * later reports.
     */
    private final List<SessionEntry> sessionEntries = new ArrayList<SessionEntry>();
    private Date lastUpdated;
    private Player partner;
    private AutoConfig settings;
    private Camera camera;
    private float dragDeltaX;
    private float dragDeltaY;
    /**
     * These four vectors start at -1, -1 and are changed in place by their setters. A Vector2
     * taken from getDestination or getMapSelection therefore follows later updates.
     */
    private final Vector2 destination = new Vector2(-1, -1);
    private final Vector2 hoverTile = new Vector2(-1, -1);
    private final Vector2 nextStep = new Vector2(-1, -1);
    private final Vector2 mapSelection = new Vector2(-1, -1);
    private int mapLevel = 1;
    private int expBoost;
    private long doubleExpTime;
    private long boostTimeRemaining;
    private long huntingAssistantTimeLeft;
    private float logoutBlockTime;
    private float recuperationTime;
    private float skullTime;
    private float blessingSpeed;
    private boolean blessed;
    private int spiritPoints;
    private double energy;
    private double bonusEnergy;
    private long bountyGold;
    private int missionPoints;
    private int passes;
    private double trainingMinutes;
    private int zoneTimer;
    private int zoneBonus;
    /**
     * On until setFlagValue or setReceivingDeathMessages turns it off.
     */
    private boolean receivingDeathMessages = true;
    private boolean forceDiagonalMovement;
    private boolean directServerChange;
    private boolean chosenOptionalPvp;
    private boolean optionalPvpLocked;
    private boolean nameChangePending;
    private boolean tradeLocked;
    /**
     * Players are shown until setShown(false).
     */
    private boolean shown = true;
    private boolean selecting;
    private boolean inputCaptured;
    // window-own change marks, consumed by the window that checks them; the frame-wide marks
    // (stats, skills, inventory, ...) are cleared by GameRenderer at the end of each frame
    private boolean historyChanged;
    private boolean runeChanged;
    private boolean viewChanged;
    private boolean huntAssistantDirty;

    /**
     * setBackpack links the new inventory to this player and raises the item marks. The appearance
     * starts white with its other parts null, so getLook and the outfit setters have an appearance
     * to work on.
     */
    public Player() {
        setBackpack(new Inventory());
        setAppearance(new Appearance(new Color(Color.WHITE), null, null, null, null, null, null, null, null));
    }

    /** Raises the marks of every window that shows items or money. */
    private void markInventory() {
        setInventoryChanged(true);
        setEquipmentChanged(true);
    }

    // --- identity ---

    /** The external id, which lists and messages use; getDisplayName is what players see. */
    public String getName2() {
        return getName();
    }

    public int getPlayerId() {
        return getId();
    }

    /**
     * With ACCOUNT_ADMIN at 1, account type 0 is not an admin, and types 1, 2 and higher are.
     */
    public boolean isAdmin() {
        return getAccountType() >= ACCOUNT_ADMIN;
    }

    public CharacterClass getCharacterClass() {
        return getCombatType();
    }

    public void setCharacterClass(CharacterClass characterClass) {
        setCombatType(characterClass);
    }

    /**
     * These class checks forward to four tests of Character. isMelee means knight and melee;
     * isDistance means paladin, ranged and ammunition; isCasterType means mage, caster, magic and
     * regeneration; isHealer means healing.
     */
    public boolean isKnight() {
        return isMelee();
    }

    public boolean isPaladin() {
        return isDistance();
    }

    public boolean isMage() {
        return isCasterType();
    }

    public boolean isCaster() {
        return isCasterType();
    }

    public boolean usesMelee() {
        return isMelee();
    }

    public boolean usesRanged() {
        return isDistance();
    }

    public boolean usesMagic() {
        return isCasterType();
    }

    public boolean canUseMelee() {
        return isMelee();
    }

    public boolean canUseDistance() {
        return isDistance();
    }

    public boolean canUseMagic() {
        return isCasterType();
    }

    public boolean canUseAmmunition() {
        return isDistance();
    }

    public boolean canHeal() {
        return isHealer();
    }

    public boolean canRegenerate() {
        return isCasterType();
    }

    // --- items and money ---

    public Inventory getBackpack() {
        return backpack;
    }

    /**
     * A null backpack is accepted. isLoaded then turns false, and the bonus getters return 0. The
     * marks are raised in both cases so item windows redraw.
     */
    public void setBackpack(Inventory backpack) {
        this.backpack = backpack;
        if (backpack != null) {
            backpack.setPlayer(this);
        }
        markInventory();
    }

    /**
     * getInventory, getWallet and getAccount are alternative names for the same backpack.
     */
    public Inventory getInventory() {
        return backpack;
    }

    public Inventory getWallet() {
        return backpack;
    }

    public Inventory getAccount() {
        return backpack;
    }

    public void setBankBalance(long bankBalance) {
        // Raises only the inventory mark, which the gold and bank checks such as needsBankRefresh
        // and isGoldChanged read.
        this.bankBalance = bankBalance;
        setInventoryChanged(true);
    }

    /** The bank's gold as the gold updates carry it: the balance the bank window shows. */
    public void setBankMoney(long bankMoney) {
        setBankBalance(bankMoney);
    }

    /** Gold set aside in this player's side of the open trade, which the other windows may not spend. */
    public long getReservedGold() {
        MatchRule trade = getMatchRule();
        if (trade == null) {
            return 0;
        }
        // The first side is taken when it matches this player. Otherwise the second side is used,
        // and a null second side gives 0 gold.
        SessionInfo side = trade.getFirst() != null && trade.getFirst().matches(this) ? trade.getFirst() : trade.getSecond();
        // A trade side's count is its gold (its level holds the gems).
        return side != null ? side.getCount() : 0;
    }

    /**
     * These four aliases return the same value as getReservedGold.
     */
    public long getPendingGold() {
        return getReservedGold();
    }

    public long getReserved() {
        return getReservedGold();
    }

    public long getReservedAmount() {
        return getReservedGold();
    }

    public long getBankedGold() {
        return getReservedGold();
    }

    public int getEquipmentBonus() {
        // The bonuses below sum the backpack's items for this character's combat type, and are 0
        // without a backpack.
        return backpack != null ? backpack.sumAllHealthBonus(getCombatType()) : 0;
    }

    public int getMeleeBonus() {
        return backpack != null ? backpack.getMeleeBonusFor(getCombatType()) : 0;
    }

    public int getDistanceBonus() {
        return backpack != null ? backpack.getDistanceBonusFor(getCombatType()) : 0;
    }

    public int getMagicBonus() {
        return backpack != null ? backpack.getMagicBonusFor(getCombatType()) : 0;
    }

    public int getShieldingBonus() {
        return backpack != null ? backpack.getDefenseBonusFor(getCombatType()) : 0;
    }

    /** Only items that the class may use, and a level that reaches theirs. */
    public boolean canUseItem(CountBadge badge) {
        if (badge == null || badge.getItem() == null) {
            return false;
        }
        Item item = badge.getItem();
        // A null allowedClasses list means any class. Example: an item with levelReq 20 fails for
        // a level 19 player and passes at level 20.
        return (item.allowedClasses == null || item.allowedClasses.contains(getCombatType())) && getLevel() >= item.levelReq;
    }

    /** An item moves from the backpack to the loot backpack only when it is usable there. */
    public boolean canEquipBackpack(CountBadge badge, boolean fromBackpack, boolean toLootBackpack) {
        // When the two flags differ, the move passes with no class or level check. When they are
        // equal, for example both true, canUseItem decides. A null badge always fails.
        return badge != null && (fromBackpack != toLootBackpack || canUseItem(badge));
    }

    public boolean hasLoot() {
        return sessionStats.hasPendingLoot();
    }

    /**
     * All the checks from here to hasTradeChanged only read the inventory mark and leave it
     * raised.
     */
    public boolean isInventoryDirty() {
        return hasInventoryChanged();
    }

    public boolean isInventoryChanged() {
        return hasInventoryChanged();
    }

    public boolean isGoldChanged() {
        return hasInventoryChanged();
    }

    public boolean hasBalanceChanged() {
        return hasInventoryChanged();
    }

    public boolean needsBankRefresh() {
        return hasInventoryChanged();
    }

    public boolean needsFullRefresh() {
        return hasInventoryChanged();
    }

    public boolean needsRefresh() {
        return hasInventoryChanged();
    }

    public boolean hasChanged() {
        return hasInventoryChanged();
    }

    public boolean isDirty() {
        return hasInventoryChanged();
    }

    public boolean hasTradeChanged() {
        return hasInventoryChanged();
    }

    public boolean hasStatusChanged() {
        return hasStatsChanged();
    }

    public boolean isHistoryChanged() {
        // Read-and-clear: a second call returns false until setHistoryChanged(true) raises it
        // again.
        boolean b = historyChanged;
        historyChanged = false;
        return b;
    }

    public void setHistoryChanged(boolean historyChanged) {
        this.historyChanged = historyChanged;
    }

    public boolean hasViewChanged() {
        boolean b = viewChanged;
        viewChanged = false;
        return b;
    }

    public void markResized(boolean resized) {
        // Passing false drops a pending resize before hasViewChanged sees it.
        viewChanged = resized;
    }

    public boolean isPremiumChanged() {
        return hasStatsChanged();
    }

    public boolean isHuntAssistantDirty() {
        boolean b = huntAssistantDirty;
        huntAssistantDirty = false;
        // Only the assistant's own mark is cleared. While the stats mark is raised, this still
        // returns true on later calls.
        return b || hasStatsChanged();
    }

    // the names the windows and handlers use for the frame-wide marks

    public boolean isSkillsChanged() {
        return hasSkillsChanged();
    }

    public boolean isEquipmentChanged() {
        return hasEquipmentChanged();
    }

    public boolean needsChargingRefresh() {
        return hasStatsChanged();
    }

    public void setClassChanged(boolean changed) {
        // A class change raises the stats mark, so stat and charging views rebuild.
        setStatsChanged(changed);
    }

    /** The look holds the HUD slots too: the HUD rebuilds them, and their counts, on the skills mark. */
    public void setLookChanged(boolean changed) {
        // Passing false clears both marks.
        setOutfitChanged(changed);
        setSkillsChanged(changed);
    }

    private boolean guildChanged;

    /** Raised when guild info or invitations arrive; the guild window rebuilds once per change. */
    public void setGuildChanged(boolean changed) {
        this.guildChanged = changed;
    }

    public void setBuffsDirty(boolean changed) {
        setBuffsChanged(changed);
    }

    public void setDirtyQuests(boolean changed) {
        // Missions and tasks share one mark: setDirtyQuests and setTasksUpdated both write
        // questsChanged, and the getters below all read it.
        setQuestsChanged(changed);
    }

    public void setTasksUpdated(boolean changed) {
        setQuestsChanged(changed);
    }

    public boolean hasMissionUpdate() {
        return hasQuestsChanged();
    }

    public boolean hasTaskUpdate() {
        return hasQuestsChanged();
    }

    public boolean hasTaskUpdates() {
        return hasQuestsChanged();
    }

    public boolean isMissionsChanged() {
        // isMissionHudChanged clears its own mark when called, so a true from the HUD mark is
        // returned only once. The shared quests mark is only read here.
        return isMissionHudChanged() || hasQuestsChanged();
    }

    public boolean isBossTaskChanged() {
        // The task HUD mark is cleared on this call, in the same way as isMissionsChanged.
        return isTaskHudChanged() || hasQuestsChanged();
    }

    public boolean hasNewNotifications() {
        // Neither mark is cleared here.
        return isNotificationsPending() || hasBuffsChanged();
    }

    public boolean isPartyDirty() {
        // True while either the party-dirty mark from invitation changes or the party mark from
        // session records is raised. Neither is cleared here.
        return isPartyDirtyFlag() || hasPartyChanged();
    }

    // --- session statistics ---

    public SessionStats getSessionStats() {
        return sessionStats;
    }

    public SessionStats getLootTracker() {
        return sessionStats;
    }

    private boolean recordsLoaded;

    /** The party members' sessions, as last reported. */
    public void setRecords(List<SessionEntry> records) {
        // A null list leaves no entries. Raises the party mark, not the party-dirty mark.
        sessionEntries.clear();
        if (records != null) {
            sessionEntries.addAll(records);
        }
        setPartyChanged(true);
    }

    public void setRecordsDate(Date date) {
        this.lastUpdated = date;
    }

    public void setRecordsLoaded(boolean loaded) {
        // hasSessionData reports only this flag, not whether any entries arrived.
        this.recordsLoaded = loaded;
    }

    public boolean hasSessionData() {
        return recordsLoaded;
    }

    public SessionStats getSessionTracker() {
        return sessionStats;
    }

    public List<SessionEntry> getSessionEntries() {
        return sessionEntries;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    /**
     * getBuffs and getNotifications return the same list.
     */
    public List<BuffEntry> getBuffs() {
        return buffs;
    }

    public List<BuffEntry> getNotifications() {
        return buffs;
    }

    // --- timers, status effects ---

    public BuffManager getTimers() {
        return timers;
    }

    public void resetTimers() {
        // Zeroes seven of Character's timers. Afterwards isManaBlocked is false and getBerserkTime
        // and getSpeedTime return 0. The stats mark makes the panels redraw.
        setMeleeTimer(0);
        setMagicTimer(0);
        setDefenseTimer(0);
        setRangeTimer(0);
        setShieldTimer(0);
        setHitTimer(0);
        setEatTimer(0);
        setStatsChanged(true);
    }

    /** The charging list is rebuilt only in a frame whose stats changed (see needsChargingRefresh). */
    public boolean isReady() {
        return needsChargingRefresh();
    }

    public boolean isInGame() {
        return isOnline();
    }

    public boolean isLoggedIn() {
        return isOnline();
    }

    public boolean isLoaded() {
        // True whenever a backpack is set. The constructor sets one, so only setBackpack(null)
        // makes this false.
        return backpack != null;
    }

    public float getLogoutBlockTime() {
        return logoutBlockTime;
    }

    public boolean isLogoutBlocked() {
        // A zero or negative remaining time counts as not blocked.
        return logoutBlockTime > 0;
    }

    // The status timers are the character's timers that CreatureInfo sets: the magic timer blocks
    // mana, the shield amount and timer change the speed (see getMaxAttackSpeed), a character
    // whose melee timer runs is not drawn (invisible), and the range bonus and timer raise the
    // melee and distance skills (berserk).

    public float getManaBlockTime() {
        return getMagicTimer();
    }

    public boolean isManaBlocked() {
        return getMagicTimer() > 0;
    }

    public float getSpeedTime() {
        return getShieldTimer();
    }

    public int getSpeedChange() {
        return getShieldAmount();
    }

    public float getInvisibleTime() {
        return getMeleeTimerValue();
    }

    public float getRecuperationTime() {
        return recuperationTime;
    }

    public float getBerserkTime() {
        return getRangeTimer();
    }

    /** The skull time left, in seconds. */
    public float jumpTimer() {
        return skullTime;
    }

    /** The speed bonus of a blessing. */
    public float spawnPoint() {
        // Returns 0 when not blessed, whatever speed value is stored.
        return blessed ? blessingSpeed : 0;
    }

    public boolean isBlessed() {
        return blessed;
    }

    // --- supporter, premium, boosts ---

    /** Supporter and premium each double the daily, weekly and monthly frag limits. */
    public boolean endDate() {
        return isSupporter();
    }

    /**
     * linkedZone reads premium, membership reads the hunting assistant, and guilds reads
     * supporter.
     */
    public boolean linkedZone() {
        return isPremium();
    }

    public boolean membership() {
        return hasHuntingAssistant();
    }

    public boolean guilds() {
        return isSupporter();
    }

    public long getSupporterTimeLeft() {
        // Milliseconds until the end date, clamped at 0. An end 90 seconds ahead gives 90000, an
        // end an hour past gives 0, and no end date gives 0.
        return getEndDate() != null ? Math.max(0, getEndDate().getTime() - System.currentTimeMillis()) : 0;
    }

    public boolean canRepeatTasks() {
        return isSupporter();
    }

    public boolean canAutoTarget() {
        return isSupporter();
    }

    public boolean hasHuntingAssistant() {
        return huntingAssistantTimeLeft > 0;
    }

    public long getHuntingAssistantTimeLeft() {
        return huntingAssistantTimeLeft;
    }

    public AutoConfig getHuntingAssist() {
        return settings;
    }

    public AutoConfig getSettings() {
        return settings;
    }

    public void setSettings(AutoConfig settings) {
        // Raises the mark that isHuntAssistantDirty reads, so the assistant window reloads the new
        // settings.
        this.settings = settings;
        huntAssistantDirty = true;
    }

    public int getExpBoost() {
        return expBoost;
    }

    public long getDoubleExpTime() {
        return doubleExpTime;
    }

    public long getBoostTimeRemaining() {
        return boostTimeRemaining;
    }

    public boolean isBoostActive() {
        return boostTimeRemaining > 0;
    }

    public Date getCreationDate() {
        return getStartDate();
    }

    /** Gem purchases need level 30 and a character created at least a day ago. */
    public boolean isPurchaseAllowed() {
        // Exactly level 30 passes. The creation time must be strictly more than 86,400,000 ms in
        // the past, and a null creation date fails.
        return getLevel() >= 30 && getCreationDate() != null
                && getCreationDate().getTime() < System.currentTimeMillis() - 24L * 60 * 60 * 1000;
    }

    public boolean isActiveForRank() {
        return isOnline();
    }

    // --- stats shown by StatsPanel ---

    /** The speed value that the step time comes from. */
    public float getSpeed() {
        return getMaxAttackSpeed();
    }

    public long getExperience() {
        return getTotalExp();
    }

    public void setExp(long exp) {
        // Experience is stored through Character's setLastTick.
        setLastTick(exp);
    }

    public long getExperienceLeft() {
        return getExpToNext();
    }

    public long getExpToNextLevel() {
        return getExpToNext();
    }

    public float getLevelPercent() {
        return getExpPercent();
    }

    public int getHealth() {
        // Health is Character's current and max HP. Mana is kept in Character's hitpoints and max
        // hitpoints, which setMana also writes.
        return getCurrentHp();
    }

    public int getHp() {
        return getCurrentHp();
    }

    public int getMaxHealth() {
        return getMaxHp();
    }

    public int getMana() {
        return getHitpoints();
    }

    public int getMaxMana() {
        return getMaxHitpoints();
    }

    public int getSpiritPoints() {
        return spiritPoints;
    }

    public double getEnergy() {
        return energy;
    }

    public double getBonusEnergy() {
        return bonusEnergy;
    }

    public boolean hasEnergyBoost() {
        // Any positive bonus energy counts as a boost.
        return bonusEnergy > 0;
    }

    public long getBountyGold() {
        return bountyGold;
    }

    /** The frags of today, this week and this month: the snapshot's and PlayerUpdate's three ranks. */
    public int getFragsToday() {
        return primaryRank;
    }

    public int getFragsWeek() {
        return secondaryRank;
    }

    public int getFragsMonth() {
        return tertiaryRank;
    }

    public Bounds getSkills() {
        // Returns the same Bounds as Character's getStats.
        return getStats();
    }

    // --- modes ---

    public Stance getFightMode() {
        return getAttackStyle();
    }

    public void setFightMode(Stance stance) {
        setAttackStyle(stance);
    }

    /** The PvP mode: the stance's mode once a stance arrived, else the last secure-mode change. */
    public AttackMode getAttackMode() {
        StanceState stance = getStance();
        // The initial stance has a null mode, so this falls back until a mode is set on the
        // stance.
        return stance != null && stance.getMode() != null ? stance.getMode() : getAttackTypeValue();
    }

    public void setSecureMode(AttackMode mode) {
        // The mode is written to the attack type and, when a stance exists, to the stance too.
        // getAttackMode then returns it along either path.
        setAttackType(mode);
        if (getStance() != null) {
            getStance().setMode(mode);
        }
    }

    public Specialization getSpecialization() {
        return getStance() != null ? getStance().getSpecialization() : null;
    }

    public boolean isPvpEnabled() {
        // Any mode other than the two ATTACK_NONE values enables PvP, including a null mode.
        return getAttackMode() != AttackMode.ATTACK_NONE && getAttackMode() != AttackMode.ATTACK_NONE_IGNORE;
    }

    public boolean isPeaceful() {
        return !isPvpEnabled();
    }

    public boolean isPrayerOn() {
        // Prayer counts as on only in the FULL_DEFENSE stance.
        return getAttackStyle() == Stance.FULL_DEFENSE;
    }

    public boolean isSpecialReady() {
        return !isMeleeActive();
    }

    public boolean hasSpecialCharge() {
        // Reports whether the BuffManager built for this player is active.
        return timers.isActive();
    }

    public boolean isReceivingDeathMessages() {
        return receivingDeathMessages;
    }

    public boolean showsDeathMessages() {
        return receivingDeathMessages;
    }

    public void setReceivingDeathMessages(boolean receivingDeathMessages) {
        this.receivingDeathMessages = receivingDeathMessages;
    }

    public boolean isForceDiagonalMovement() {
        return forceDiagonalMovement;
    }

    public void setForceDiagonalMovement(boolean forceDiagonalMovement) {
        this.forceDiagonalMovement = forceDiagonalMovement;
    }

    // --- look ---

    // the outfit, its addons and the mount live in the appearance

    public Faction getLook() {
        return getAppearance().getLook();
    }

    public void setFaction(Faction faction) {
        // Body and addons come from the faction; the current mount is kept. A null faction ends in
        // a NullPointerException.
        getAppearance().update(faction.getBody(), getMount(), faction.hasAddon1(), faction.hasAddon2());
    }

    /** The outfit by its code, as snapshots send it. */
    public void setLookType(int code) {
        // Another outfit than the one drawn: the sprite set is loaded again (see EntityHelper.refreshPlayerSprite).
        if (Colors.fromCode(code) != getOutfit()) setInCombat(false);
        // Only the body changes; the mount and the current addons are kept.
        getAppearance().update(Colors.fromCode(code), getMount(), getLook().hasAddon1(), getLook().hasAddon2());
    }

    /** The addons as bits: 1 the first, 2 the second. */
    public void setLookVariant(int variant) {
        // Example: variant 3 gives both addons, 2 only the second, and 0 neither. Bits above these
        // two are ignored.
        getAppearance().update(getOutfit(), getMount(), (variant & 1) != 0, (variant & 2) != 0);
    }

    public MountBase getMount() {
        return getAppearance().getMount();
    }

    public void setMount(MountBase mount) {
        // Another mount than the one drawn: the sprite set is loaded again, as for the outfit.
        if (mount != getMount()) setInCombat(false);
        // The outfit and addons are kept; a null mount leaves isMounted false.
        getAppearance().update(getOutfit(), mount, getLook().hasAddon1(), getLook().hasAddon2());
    }

    public Colors getOutfit() {
        return getLook().getBody();
    }

    public Color getOutfitColor() {
        // Falls back to white when no appearance is set.
        return getAppearance() != null ? getAppearance().getColor() : Color.WHITE;
    }

    public Color getOutfitColors() {
        return getOutfitColor();
    }

    public Color getEquipment() {
        return getOutfitColor();
    }

    public PlayerPreview getPreview() {
        // Returns Character's movement object under the preview name.
        return getMovement();
    }

    /** The player itself keeps the look that follows its stance. */
    public Player getAnimator() {
        return this;
    }

    private AttackMode lookMode;
    private Specialization lookSpecialization;

    /** A new stance mode or specialization changes the look: the outfit is redrawn. */
    public void updateStance(AttackMode mode, Specialization specialization) {
        // Mode and specialization are compared by reference. Repeating the same pair raises
        // nothing, and since both start null, a first call with two nulls raises nothing either.
        if (mode != lookMode || specialization != lookSpecialization) {
            lookMode = mode;
            lookSpecialization = specialization;
            setOutfitChanged(true);
        }
    }

    public Faction getFaction() {
        return getLook();
    }

    public boolean isMounted() {
        return getMount() != null;
    }

    public void applyMountSize() {
        // Sets the size to 64 by 64 whether or not a mount is present.
        setSize(64, 64);
    }

    private final List<Faction> outfits = new ArrayList<Faction>();
    /**
     * A HashSet, so ownsMount's lookup relies on MountBase's equals and hashCode.
     */
    private final Set<MountBase> mounts = new java.util.HashSet<MountBase>();

    public List<Faction> getOutfits() {
        return outfits;
    }

    public Set<MountBase> getMounts() {
        return mounts;
    }

    /** An owned outfit of the same kind gains the new addons but never loses one. */
    public void addOutfit(Faction outfit) {
        // Example: a body owned with addon1, added again with addon2, ends with both addons in one
        // entry. A new body is stored as a fresh Faction built from the argument's values, so one
        // entry is kept per body.
        for (Faction owned : outfits) {
            if (owned.getBody() == outfit.getBody()) {
                owned.setAddon1(owned.hasAddon1() || outfit.hasAddon1());
                owned.setAddon2(owned.hasAddon2() || outfit.hasAddon2());
                return;
            }
        }
        outfits.add(new Faction(outfit.getBody(), outfit.hasAddon1(), outfit.hasAddon2()));
    }

    /** A default outfit is everyone's; another one must be owned with every addon asked for. */
    public boolean ownsOutfit(Faction outfit) {
        if (outfit == null || outfit.getBody() == null) {
            return false;
        }
        // Example: a default body asked for with addon1 is not free. It passes only if an owned
        // entry of that body has addon1.
        if (outfit.getBody().isDefault && !outfit.hasAddon1() && !outfit.hasAddon2()) {
            return true;
        }
        for (Faction owned : outfits) {
            if (owned.getBody() == outfit.getBody()) {
                // addOutfit keeps one entry per body, so the first body match decides the result.
                return (!outfit.hasAddon1() || owned.hasAddon1()) && (!outfit.hasAddon2() || owned.hasAddon2());
            }
        }
        return false;
    }

    /** Starter mounts are everyone's. */
    public boolean ownsMount(MountBase mount) {
        return mount != null && (mount.isStarter || mounts.contains(mount));
    }

    /** The guild's badge (none without a guild). */
    public Badge getBadge() {
        return guild != null ? guild.getBadge() : null;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean needsName() {
        return getDisplayName() == null || getDisplayName().isEmpty();
    }

    public boolean canRename() {
        return isNameChangePending();
    }

    public boolean isNameChangePending() {
        return nameChangePending;
    }

    // --- guild ---

    public void setGuild(Guild guild) {
        this.guild = guild;
    }

    /** True when the guild with that id is this player's. */
    public boolean isMember(long guildId) {
        // Ids are compared as numbers; without a guild the result is false.
        return guild != null && guild.getId() == guildId;
    }

    public boolean isLeader() {
        // Leadership goes by getName2, the external name, not the display name.
        return guild != null && guild.isLeaderOf(getName2());
    }

    /** The rank shown in the guild: leader, vice leader or member. */
    public String getGuildRank() {
        if (guild == null) {
            return null;
        }
        // The leader check comes first, so a name listed as both leader and vice leader shows
        // "Leader". The rank is worked out from the guild's names, not from the code that
        // setGuildRank stores.
        if (guild.isLeaderOf(getName2())) {
            return "Leader";
        }
        return guild.isViceLeader(getName2()) ? "Vice Leader" : "Member";
    }

    public boolean canViewGuild() {
        // Read-and-clear, so the guild window rebuilds once per setGuildChanged(true).
        boolean changed = guildChanged;
        guildChanged = false;
        return changed;
    }

    /** The guild invitations, from the id and name keys the server sends. */
    public List<Invitation> getInvitations() {
        // A new list on each call, empty when no key set is stored. Its order follows the set's
        // iteration order.
        List<Invitation> list = new ArrayList<Invitation>();
        if (getItems() != null) {
            for (LootKey key : getItems()) {
                list.add(new Invitation(key.getId(), key.getName()));
            }
        }
        return list;
    }

    /** Guild mates and party members are allies. */
    public boolean isAlly() {
        // Compared from the own player: the own player itself, or no own player, gives false.
        // Party membership is checked only through the own player's party.
        Player own = GameApi.world.getPlayer();
        if (own == null || own == this) {
            return false;
        }
        // Guilds match by id, so two separate Guild objects with one id still count as the same
        // guild.
        boolean sameGuild = own.getGuild() != null && getGuild() != null && own.getGuild().getId() == getGuild().getId();
        boolean sameParty = own.getParty() != null && own.getParty().includes(this);
        return sameGuild || sameParty;
    }

    // --- friends and mutes ---

    public boolean isFriend(Player player) {
        // Looks up a probe entry holding the player's name and a null second part in the set that
        // setSkills stored.
        return player != null && getFriends() != null && getFriends().contains(new MutedPlayerEntry(player.getName2(), null));
    }

    public boolean isIgnored(Player player) {
        return player != null && getMutedEntries() != null && getMutedEntries().contains(new MutedPlayerEntry(player.getName2(), null));
    }

    // --- party ---

    public Party getParty() {
        // The party is kept in the pendingTrade field.
        return getPendingTrade();
    }

    /** Party invitations this player received. */
    public List<Party> getTrades() {
        return trades;
    }

    public Party findTrade(Player leader) {
        // Returns the first invitation whose leader equals the given player, in list order, or
        // null.
        for (Party party : trades) {
            if (party.getLeader() != null && party.getLeader().equals(leader)) {
                return party;
            }
        }
        return null;
    }

    public Party getPartyInvitation(Player leader) {
        return findTrade(leader);
    }

    /** Drops every invitation of the party with that id, before a newer state of it is kept. */
    public void refreshParty(long partyId) {
        // Removing through the iterator lets every invitation with that id go in one pass without
        // a ConcurrentModificationException. The party-dirty mark is raised even when none
        // matched.
        for (Iterator<Party> it = trades.iterator(); it.hasNext(); ) {
            if (it.next().getId() == partyId) {
                it.remove();
            }
        }
        partyDirtyMark();
    }

    /** Drops the invitation that this leader sent. */
    public void updatePlayer(Player leader) {
        // Only the first invitation from that leader is removed.
        Party party = findTrade(leader);
        if (party != null) {
            trades.remove(party);
        }
        partyDirtyMark();
    }

    private void partyDirtyMark() {
        setPartyDirty(true);
    }

    // --- trade ---

    /**
     * The own side of the open trade (the MatchRule's first side), as sendTradeListing sends it:
     * price = gold, quantity = gems, itemId = 0 while offering, 1 once finished, 2 once accepted,
     * ownerId = this player's id, entries = the offered items. Null without a trade.
     */
    public TradeListing getTradeListing() {
        MatchRule trade = getMatchRule();
        if (trade == null || trade.getFirst() == null) {
            return null;
        }
        SessionInfo own = trade.getFirst();
        // The active check comes first: a side both active and visible reports 2. A visible but
        // inactive side reports 1, and neither gives 0.
        TradeListing.Offer offer = new TradeListing.Offer(own.getCount(), own.getLevel(), own.isActive() ? 2 : own.isVisible() ? 1 : 0, getId());
        if (own.getTags() != null) {
            offer.getEntries().addAll(own.getTags());
        }
        return new TradeListing(offer);
    }

    public Player getPartner() {
        return partner;
    }

    public void setPartner(Player partner) {
        this.partner = partner;
        // The partner change raises the inventory mark that the trade window checks through
        // hasTradeChanged.
        setInventoryChanged(true);
    }

    public boolean isTradeLocked() {
        return tradeLocked;
    }

    // --- tasks and missions ---

    public List<TaskState> getTasks() {
        return tasks;
    }

    public TaskState findTask(TaskData type) {
        for (TaskState task : tasks) {
            if (task.getTask() == type) {
                return task;
            }
        }
        return null;
    }

    public TaskState getTaskProgress(TaskData type) {
        return findTask(type);
    }

    /** In progress: started and still short of its kill amount. */
    public boolean isInProgress(TaskData type) {
        TaskState task = findTask(type);
        // Example: with a killAmount of 50, a count of 49 is in progress. At 50 it is not, and
        // isBossTask holds instead if the task has a boss.
        return task != null && task.getStatus() == TaskStatus.ACTIVE && task.getCount() < type.killAmount;
    }

    /** The kills are done and the boss of the task is left to fight. */
    public boolean isBossTask(TaskData type) {
        TaskState task = findTask(type);
        return task != null && task.getStatus() == TaskStatus.ACTIVE && type.boss != null && task.getCount() >= type.killAmount;
    }

    public boolean isCollectable(TaskData type) {
        TaskState task = findTask(type);
        return task != null && task.getStatus() == TaskStatus.COMPLETED;
    }

    /** A task starts when none is running or waiting to be collected, and its tier is reached. */
    public boolean canStart(TaskData type) {
        for (TaskState task : tasks) {
            // Any running or uncollected task blocks starting, whatever its type.
            if (task.getStatus() == TaskStatus.ACTIVE || task.getStatus() == TaskStatus.COMPLETED) {
                return false;
            }
        }
        // Both the task points and the level must reach the tier's values; equal values pass.
        return getTaskPoints() >= type.tier.taskPoints && getLevel() >= type.tier.requiredLevel;
    }

    public boolean canCancelTask(TaskData type) {
        TaskState task = findTask(type);
        return task != null && task.getStatus() == TaskStatus.ACTIVE;
    }

    public boolean canCollectTask(TaskData type) {
        return isCollectable(type);
    }

    public TaskState getBossTask() {
        // Returns the first boss-ready task in list order, or null.
        for (TaskState task : tasks) {
            if (isBossTask(task.getTask())) {
                return task;
            }
        }
        return null;
    }

    public int getTaskPoints() {
        // Task points are the points field, which setTaskVersion writes.
        return getPoints();
    }

    public List<MissionState> getQuests() {
        return quests;
    }

    public List<MissionState> getMissions() {
        return quests;
    }

    public MissionState getMissionState(Mission mission) {
        // Mission states are matched by reference to their definition; null if none matches.
        for (MissionState state : quests) {
            if (state.getDefinition() == mission) {
                return state;
            }
        }
        return null;
    }

    public int getMissionPoints() {
        return missionPoints;
    }

    /** Forgets the derived views of missions and tasks so that the panels rebuild them. */
    public void clearCaches() {
        setMissionHudChanged(true);
        setTaskHudChanged(true);
    }

    // --- NPCs and dialogs ---

    public Npc getHome() {
        // getHome, getInteractionTarget and getRoom read the same interacting NPC, and setHome and
        // setInteractionTarget write it.
        return getInteractingNpc();
    }

    public void setHome(Npc npc) {
        setInteractingNpc(npc);
    }

    public Npc getInteractionTarget() {
        return getInteractingNpc();
    }

    public void setInteractionTarget(Npc npc) {
        setInteractingNpc(npc);
    }

    public Npc getRoom() {
        return getInteractingNpc();
    }

    /** When the player accepted the terms and rules: the start date the server sends. */
    public Date getAgreement() {
        return getStartDate();
    }

    public boolean isDeathDialogOpen() {
        // Reads Character's isFlagX. isInputEnabled turns off while it holds.
        return isFlagX();
    }

    public Item getSelectedRune() {
        return getRune();
    }

    /** Read once: the selected rune (setWeaponItem) arrived since the last call. */
    public boolean isRuneReady() {
        boolean b = runeChanged;
        runeChanged = false;
        return b;
    }

    public int getPasses() {
        return passes;
    }

    public double getTrainingMinutes() {
        return trainingMinutes;
    }

    public boolean isDirectServerChange() {
        return directServerChange;
    }

    public boolean hasChosenOptionalPvp() {
        return chosenOptionalPvp;
    }

    public boolean isOptionalPvpLocked() {
        return optionalPvpLocked;
    }

    // --- heal and find targets ---

    // the heal targets (slots 1 to 3), the strong heal target and the find target, as the
    // server reports them in the five player refs

    public MutedPlayerEntry getHealTarget() {
        return getHeadRef();
    }

    public MutedPlayerEntry getHealTarget2() {
        return getBodyRef();
    }

    public MutedPlayerEntry getHealTarget3() {
        return getLegsRef();
    }

    public MutedPlayerEntry getStrongHealTarget() {
        return getFeetRef();
    }

    public MutedPlayerEntry getFindTarget() {
        return getDetailRef();
    }

    public boolean hasTarget() {
        // Either the attack target or Character's target counts.
        return getAttackTarget() != null || getTarget() != null;
    }

    public void beginAttack() {
        // Also raises attackHeld, which isSteering reads, so starting an attack also counts as
        // steering.
        setAutoAttack(true);
        setAttackHeld(true);
    }

    // --- position, map and input ---

    public Direction getDirection() {
        return getFacing();
    }

    /** The on-screen pad's (or the stick's) direction while its knob is pushed, else null. */
    public Direction getFacingDirection() {
        return PlayerController.toward(getMoveX(), getMoveY());
    }

    public float getPositionX() {
        return getX();
    }

    public float getPositionY() {
        return getY();
    }

    public int getZ() {
        // The floor, under the z name.
        return getFloor();
    }

    public int getMapLevel() {
        return mapLevel;
    }

    public int getZoneTimer() {
        return zoneTimer;
    }

    public int getZoneBonus() {
        return zoneBonus;
    }

    public Vector2 getDestination() {
        return destination;
    }

    public void setDestination(int x, int y) {
        // Written in place into the shared vector that getDestination and getWalkDestination
        // return.
        destination.set(x, y);
    }

    public void setHoverTile(int x, int y) {
        hoverTile.set(x, y);
    }

    public void setNextStep(int x, int y) {
        nextStep.set(x, y);
    }

    public Vector2 getMapSelection() {
        return mapSelection;
    }

    public void setMapSelection(int x, int y) {
        mapSelection.set(x, y);
    }

    public void stopMoving() {
        // The pad offsets are zeroed too, so isJoystickActive turns false and getFacingDirection
        // gets a zero offset.
        clearPath();
        setMoving(false);
        setMoveX(0);
        setMoveY(0);
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public float getDragDeltaX() {
        return dragDeltaX;
    }

    public void setDragDeltaX(float dragDeltaX) {
        this.dragDeltaX = dragDeltaX;
    }

    public float getDragDeltaY() {
        return dragDeltaY;
    }

    public void setDragDeltaY(float dragDeltaY) {
        this.dragDeltaY = dragDeltaY;
    }

    public boolean isSelecting() {
        return selecting;
    }

    public void endSelection() {
        selecting = false;
    }

    /** Ends a drag; the touch itself stays, so its release can still count as a tap. */
    public void cancelDrag() {
        setDragging(false);
        dragDeltaX = dragDeltaY = 0;
    }

    /** Steering is the vocation button held: a second finger's swipe on the world then turns. */
    public boolean isSteering() {
        return attackHeld;
    }

    public boolean isInputCaptured() {
        return inputCaptured;
    }

    public boolean isInputEnabled() {
        // Needs the player online and the death dialog closed.
        return !isDeathDialogOpen() && isOnline();
    }

    /** A swipe turns the player while the weapon button is held only with the option "Change Direction With Weapon Button". */
    public boolean isDirectionLocked() {
        // Reads the option from Toasts' settings on each call, so a change there applies at once.
        return !Toasts.getSettings().changeDirection.get();
    }

    /** Busy while walking a path: no tile jumps and no sprite refresh meanwhile. */
    public boolean isBusy() {
        return hasPath();
    }

    public void refreshChat() {
        // Only raises the shown flag in Toasts.
        Toasts.setMessageShownFlag(true);
    }

    private Character markTarget;
    private int healthBoost;
    private int manaBoost;
    private int taskProgress;
    private boolean sessionActive;

    public void addGold(long amount) {
        // Gold goes through the backpack's addGoldExperience. The item marks are raised even when
        // no backpack is set.
        if (backpack != null) {
            backpack.addGoldExperience(amount);
        }
        markInventory();
    }

    /** An item the player's class may use, at a level that reaches the item's. */
    public boolean canUse(Item item) {
        // The same class and level rule as canUseItem, for a bare item; null fails.
        return item != null && (item.allowedClasses == null || item.allowedClasses.contains(getCombatType())) && getLevel() >= item.levelReq;
    }

    public boolean canCancel(TaskData type) {
        return canCancelTask(type);
    }

    public Player getFollowTarget() {
        // Null unless the target is a player.
        Character target = getTarget();
        return target != null && target.isPlayer() ? target.asPlayer() : null;
    }

    /** The own target also rings it (the attack target): one the server clears loses its ring. */
    @Override
    public void setTarget(Character character) {
        // Character's target is set first, then the attack target gets the same character, null
        // included.
        super.setTarget(character);
        setAttackTarget(character);
    }

    public Character getMarkTarget() {
        return markTarget;
    }

    /** Remembers the last character the server set as target; find and mark go by it. */
    public void rememberTarget(Character character) {
        this.markTarget = character;
        setAttackTarget(character);
    }

    public Character getSelectedTarget() {
        return getAttackTarget();
    }

    public boolean hasSelection() {
        return getAttackTarget() != null;
    }

    public Vector2 getWalkDestination() {
        return getDestination();
    }

    public Vector2 getTargetPosition() {
        return getMapSelection();
    }

    // the on-screen pad: its offset from the centre while held
    public boolean isJoystickActive() {
        // Active while either axis is off zero. The X and DeltaX getters below, and the Y pair,
        // return the same values.
        return getMoveX() != 0 || getMoveY() != 0;
    }

    public float getJoystickX() {
        return getMoveX();
    }

    public float getJoystickY() {
        return getMoveY();
    }

    public float getJoystickDeltaX() {
        return getMoveX();
    }

    public float getJoystickDeltaY() {
        return getMoveY();
    }

    public boolean isFriendOnline(Player player) {
        // The friend check runs first, so a null player gives false before isOnline is reached.
        return isFriend(player) && player.isOnline();
    }

    public void setRuneFlag(boolean open) {
        // Writes the flag that isRuneCreateOpen reads.
        setFlag(open);
    }

    public void setDirty(boolean dirty) {
        // Raises the read-and-clear mark that isUiDirty returns.
        setUiDirty(dirty);
    }

    // the trade window with another player: both sides' offers, and the partner
    public MatchRule getTrade() {
        return getMatchRule();
    }

    public void setSession(MatchRule trade) {
        // Raises the inventory mark, which the gold and trade checks read, since the reserved gold
        // comes from this match rule.
        setMatchRule(trade);
        setInventoryChanged(true);
    }

    public Player getSessionPlayer() {
        return getPartner();
    }

    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    public void setInnerBounds(int left, int top, int right, int bottom) {
        setBoundsF(left, top, right, bottom);
    }

    public void setHealth(int health) {
        setCurrentHp(health);
    }

    public void setMana(int mana) {
        setHitpoints(mana);
    }

    public void setHealthBoost(int healthBoost) {
        this.healthBoost = healthBoost;
    }

    public void setManaBoost(int manaBoost) {
        this.manaBoost = manaBoost;
    }

    /** The missions list (FrameSet) carries the mission points beside the missions. */
    public void setQuestId(long missionPoints) {
        // Narrowed to int: 5,000,000,000 would wrap to 705,032,704.
        this.missionPoints = (int) missionPoints;
    }

    /** The task list (TaskListPacket) carries the task points beside the tasks. */
    public void setTaskVersion(long taskPoints) {
        // Narrowed to int in the same way as setQuestId.
        setPoints((int) taskPoints);
    }

    /** The active task's progress. */
    public void setProgress(int progress) {
        this.taskProgress = progress;
        // The count also goes to the active task when there is one, so isInProgress and isBossTask
        // change with it. The quests mark makes panels redraw.
        if (getActiveTask() != null) {
            getActiveTask().setCount(progress);
        }
        setQuestsChanged(true);
    }

    public int getProgress() {
        return taskProgress;
    }

    /** ToggleUpdate: a bought name change waits to be used (canRename). */
    public void setToggle(boolean toggle) {
        this.nameChangePending = toggle;
    }

    /**
     * PlayerFlag: the own player's option flags as the server keeps them: 1 receives death
     * messages, 2 forces diagonal movement (the Options' checkboxes read them).
     */
    public void setFlagValue(int flagValue) {
        // Example: 3 turns both options on; 2 turns off death messages and forces diagonal
        // movement. Other bits are ignored.
        this.receivingDeathMessages = (flagValue & 1) != 0;
        this.forceDiagonalMovement = (flagValue & 2) != 0;
    }

    /** PlayerCount: the own player's flying-carpet passes (CarpetTravelDialog shows them). */
    public void setCount(int count) {
        this.passes = count;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setMarkLevel(int markLevel) {
        this.markLevel = markLevel;
    }

    public float getMuteRemaining() {
        return muteRemaining;
    }

    public void setMuted(float muteRemaining) {
        // The remaining mute time is stored as given.
        this.muteRemaining = muteRemaining;
    }

    public void setPrimaryRank(int primaryRank) {
        this.primaryRank = primaryRank;
    }

    public void setSecondaryRank(int secondaryRank) {
        this.secondaryRank = secondaryRank;
    }

    public void setTertiaryRank(int tertiaryRank) {
        this.tertiaryRank = tertiaryRank;
    }

    public void setLastLogin(long lastLogin) {
        this.lastLogin = lastLogin;
    }

    /** The snapshot's online time is the bought training time, in minutes (getTrainingMinutes). */
    public void setOnlineTime(long onlineTime) {
        this.trainingMinutes = onlineTime;
    }

    public boolean isSupporter() {
        // Supporter status is the main flag; see setMainFlag.
        return mainFlag;
    }

    public void setMainFlag(boolean mainFlag) {
        this.mainFlag = mainFlag;
    }

    public long getBankBalance() {
        return bankBalance;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDateValue;
    }

    public void setEndDate(Date endDateValue) {
        this.endDateValue = endDateValue;
    }

    public boolean isPremium() {
        // Premium status is the secondary flag; see setSecondaryFlag.
        return secondaryFlag;
    }

    public void setSecondaryFlag(boolean secondaryFlag) {
        this.secondaryFlag = secondaryFlag;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public boolean isRuneCreateOpen() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setTalents(int talents) {
        this.talents = talents;
    }

    public void setChaseValue(int chaseValue) {
        this.chaseValue = chaseValue;
    }

    public Guild getGuild() {
        return guild;
    }

    public void setGuildRank(int guildRankCode) {
        this.guildRankCode = guildRankCode;
    }

    public Set<MutedPlayerEntry> getFriends() {
        return skills;
    }

    public void setSkills(Set<MutedPlayerEntry> skills) {
        this.skills = skills;
    }

    public Set<MutedPlayerEntry> getMutedEntries() {
        return spells;
    }

    public void setSpells(Set<MutedPlayerEntry> spells) {
        this.spells = spells;
    }

    public Set<LootKey> getItems() {
        return items;
    }

    public void setItems(Set<LootKey> items) {
        this.items = items;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public MutedPlayerEntry getHeadRef() {
        return headRef;
    }

    public void setHeadRef(MutedPlayerEntry headRef) {
        this.headRef = headRef;
    }

    public MutedPlayerEntry getBodyRef() {
        return bodyRef;
    }

    public void setBodyRef(MutedPlayerEntry bodyRef) {
        this.bodyRef = bodyRef;
    }

    public MutedPlayerEntry getLegsRef() {
        return legsRef;
    }

    public void setLegsRef(MutedPlayerEntry legsRef) {
        this.legsRef = legsRef;
    }

    public MutedPlayerEntry getFeetRef() {
        return feetRef;
    }

    public void setFeetRef(MutedPlayerEntry feetRef) {
        this.feetRef = feetRef;
    }

    public MutedPlayerEntry getDetailRef() {
        return detailRef;
    }

    public void setDetailRef(MutedPlayerEntry detailRef) {
        this.detailRef = detailRef;
    }

    public Date getFirstSeen() {
        return firstSeen;
    }

    public void setFirstSeen(Date firstSeen) {
        this.firstSeen = firstSeen;
    }

    public Item getRune() {
        return weaponItem;
    }

    public void setWeaponItem(Item weaponItem) {
        // Raises the rune mark that isRuneReady reads once.
        this.weaponItem = weaponItem;
        this.runeChanged = true;
    }

    public ArrayList<StanceState> getStances() {
        return stances;
    }

    public void setStances(ArrayList<StanceState> stances) {
        this.stances = stances;
    }

    public ArrayList<SpecializationEntry> getSpecializations() {
        return specializations;
    }

    public void setSpecializations(ArrayList<SpecializationEntry> specializations) {
        this.specializations = specializations;
    }

    public StanceState getStance() {
        // May be null after setStance(null); getAttackMode, setSecureMode and getSpecialization
        // check for that.
        return stance;
    }

    public void setStance(StanceState stance) {
        this.stance = stance;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isWalking() {
        // Reports the moving flag that setMoving and stopMoving write.
        return moving;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public MatchRule getMatchRule() {
        return matchRule;
    }

    public void setMatchRule(MatchRule matchRule) {
        this.matchRule = matchRule;
    }

    public Party getPendingTrade() {
        return pendingTrade;
    }

    public void setPendingTrade(Party pendingTrade) {
        this.pendingTrade = pendingTrade;
    }

    public void setCompanion(Character companion) {
        this.companion = companion;
    }

    public Npc getInteractingNpc() {
        return interactingNpc;
    }

    public void setInteractingNpc(Npc interactingNpc) {
        this.interactingNpc = interactingNpc;
    }

    public Player getInspectedPlayer() {
        return inspectedPlayer;
    }

    public void setInspectedPlayer(Player inspectedPlayer) {
        this.inspectedPlayer = inspectedPlayer;
    }

    /** The other player whose window is open; the same as getInspectedPlayer. */
    public Player getSelectedPlayer() {
        return getInspectedPlayer();
    }

    public void setSelectedPlayer(Player selectedPlayer) {
        setInspectedPlayer(selectedPlayer);
    }

    public Character getAttackTarget() {
        return attackTarget;
    }

    public void setAttackTarget(Character attackTarget) {
        this.attackTarget = attackTarget;
    }

    public Character getSpellTarget() {
        return spellTarget;
    }

    public void setSpellTarget(Character spellTarget) {
        this.spellTarget = spellTarget;
    }

    public void setActiveQuest(MissionState activeQuest) {
        this.activeQuest = activeQuest;
    }

    public TaskState getActiveTask() {
        return activeTask;
    }

    public void setActiveTask(TaskState activeTask) {
        this.activeTask = activeTask;
    }

    public ControllerInputHandler2 getControllerHandler() {
        return controllerHandler;
    }

    public void setControllerHandler(ControllerInputHandler2 controllerHandler) {
        this.controllerHandler = controllerHandler;
    }

    public Vector3 getCurrentWorld() {
        return currentWorld;
    }

    public void setCurrentWorld(Vector3 currentWorld) {
        this.currentWorld = currentWorld;
    }

    public Vector3 getStartWorld() {
        return startWorld;
    }

    public void setStartWorld(Vector3 startWorld) {
        this.startWorld = startWorld;
    }

    public Vector3 getTouchStart() {
        return touchStart;
    }

    public void setTouchStart(Vector3 touchStart) {
        this.touchStart = touchStart;
    }

    public Vector3 getTouchWorld() {
        return touchWorld;
    }

    public void setTouchWorld(Vector3 touchWorld) {
        this.touchWorld = touchWorld;
    }

    public int getTouchButton() {
        return touchButton;
    }

    public void setTouchButton(int touchButton) {
        this.touchButton = touchButton;
    }

    public int getTouchPointer() {
        return touchPointer;
    }

    public void setTouchPointer(int touchPointer) {
        this.touchPointer = touchPointer;
    }

    public float getDragStartX() {
        return dragStartX;
    }

    public void setDragStartX(float dragStartX) {
        this.dragStartX = dragStartX;
    }

    public float getDragStartY() {
        return dragStartY;
    }

    public void setDragStartY(float dragStartY) {
        this.dragStartY = dragStartY;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void setTapConsumed(boolean tapConsumed) {
        this.tapConsumed = tapConsumed;
    }

    public void setTurned(boolean turned) {
        this.turned = turned;
    }

    public boolean isVocationActive() {
        return vocationActive;
    }

    public void setVocationActive(boolean vocationActive) {
        this.vocationActive = vocationActive;
    }

    public boolean isVocationGuarded() {
        return vocationGuarded;
    }

    public void setVocationGuarded(boolean vocationGuarded) {
        this.vocationGuarded = vocationGuarded;
    }

    public void setLastInputTime(long lastInputTime) {
        this.lastInputTime = lastInputTime;
    }

    public float getMoveX() {
        return moveX;
    }

    public void setMoveX(float moveX) {
        this.moveX = moveX;
    }

    public float getMoveY() {
        return moveY;
    }

    public void setMoveY(float moveY) {
        this.moveY = moveY;
    }

    public void setWalkTargetX(int walkTargetX) {
        this.walkTargetX = walkTargetX;
    }

    public void setWalkTargetY(int walkTargetY) {
        this.walkTargetY = walkTargetY;
    }

    public boolean isAttackHeld() {
        return attackHeld;
    }

    public void setAttackHeld(boolean attackHeld) {
        this.attackHeld = attackHeld;
    }

    public boolean isAutoAttack() {
        return autoAttack;
    }

    public void setAutoAttack(boolean autoAttack) {
        this.autoAttack = autoAttack;
    }

    public void setInventoryOpen(boolean inventoryOpen) {
        this.inventoryOpen = inventoryOpen;
    }

    public boolean isChestOpen() {
        // hasChestUpdate and setChestPending read and write the same flag.
        return chestOpen;
    }

    public void setChestOpen(boolean chestOpen) {
        this.chestOpen = chestOpen;
    }

    /** The chest window's open flag under MissionPanel's names: open while a chest is shown. */
    public boolean hasChestUpdate() {
        return chestOpen;
    }

    public void setChestPending(boolean chestPending) {
        this.chestOpen = chestPending;
    }

    public void setDefaultTeam(boolean defaultTeam) {
        this.defaultTeam = defaultTeam;
    }

    public void setMapOpen(boolean mapOpen) {
        this.mapOpen = mapOpen;
    }

    public boolean isBattleListChanged() {
        return battleListChanged;
    }

    public void setBattleListChanged(boolean battleListChanged) {
        this.battleListChanged = battleListChanged;
    }

    public boolean isMiniMapChanged() {
        // Read-and-clear of the HUD layout mark: the mini map rebuilds once per
        // setHudLayoutChanged(true).
        boolean changed = hudLayoutChanged;
        hudLayoutChanged = false;
        return changed;
    }

    public void setHudLayoutChanged(boolean hudLayoutChanged) {
        this.hudLayoutChanged = hudLayoutChanged;
    }

    public boolean isLayoutChanged() {
        // Read-and-clear: the first call after setLayoutChanged(true) sees true.
        boolean changed = layoutChanged;
        layoutChanged = false;
        return changed;
    }

    public void setLayoutChanged(boolean layoutChanged) {
        this.layoutChanged = layoutChanged;
    }

    public boolean isUiDirty() {
        // Read-and-clear, raised by setUiDirty and setDirty.
        boolean changed = uiDirty;
        uiDirty = false;
        return changed;
    }

    public void setUiDirty(boolean uiDirty) {
        this.uiDirty = uiDirty;
    }

    public boolean hasStatsChanged() {
        // These frame-wide marks are only read here; they stay raised until a setter is called
        // with false.
        return statsChanged;
    }

    public void setStatsChanged(boolean statsChanged) {
        this.statsChanged = statsChanged;
    }

    public boolean hasSkillsChanged() {
        return skillsChanged;
    }

    public void setSkillsChanged(boolean skillsChanged) {
        this.skillsChanged = skillsChanged;
    }

    public boolean hasInventoryChanged() {
        return inventoryChanged;
    }

    public void setInventoryChanged(boolean inventoryChanged) {
        this.inventoryChanged = inventoryChanged;
    }

    public boolean hasEquipmentChanged() {
        return equipmentChanged;
    }

    public void setEquipmentChanged(boolean equipmentChanged) {
        this.equipmentChanged = equipmentChanged;
    }

    public boolean hasSpellsChanged() {
        return spellsChanged;
    }

    public void setSpellsChanged(boolean spellsChanged) {
        this.spellsChanged = spellsChanged;
    }

    public boolean hasQuestsChanged() {
        return questsChanged;
    }

    public void setQuestsChanged(boolean questsChanged) {
        this.questsChanged = questsChanged;
    }

    public boolean hasPartyChanged() {
        return partyChanged;
    }

    public void setPartyChanged(boolean partyChanged) {
        this.partyChanged = partyChanged;
    }

    public boolean hasBuffsChanged() {
        return buffsChanged;
    }

    public void setBuffsChanged(boolean buffsChanged) {
        this.buffsChanged = buffsChanged;
    }

    public boolean hasOutfitChanged() {
        return outfitChanged;
    }

    public void setOutfitChanged(boolean outfitChanged) {
        this.outfitChanged = outfitChanged;
    }

    public boolean isNotificationsPending() {
        return notificationsPending;
    }

    public void setNotificationsPending(boolean notificationsPending) {
        this.notificationsPending = notificationsPending;
    }

    public boolean isPartyDirtyFlag() {
        return partyDirty;
    }

    public void setPartyDirty(boolean partyDirty) {
        this.partyDirty = partyDirty;
    }

    public boolean isMissionHudChanged() {
        // Read-and-clear, raised by setMissionHudChanged and clearCaches.
        boolean changed = missionHudChanged;
        missionHudChanged = false;
        return changed;
    }

    public void setMissionHudChanged(boolean missionHudChanged) {
        this.missionHudChanged = missionHudChanged;
    }

    public boolean isTaskHudChanged() {
        // Read-and-clear, raised by setTaskHudChanged and clearCaches.
        boolean changed = taskHudChanged;
        taskHudChanged = false;
        return changed;
    }

    public void setTaskHudChanged(boolean taskHudChanged) {
        this.taskHudChanged = taskHudChanged;
    }

    private PlayerController controller;
    private com.badlogic.gdx.input.GestureDetector gestureProcessor;
    /**
     * One key state, returned by both getKeyState and getInputState.
     */
    private final KeyState keyState = new KeyState();

    public void setController(PlayerController controller) {
        this.controller = controller;
        // A new gesture detector is created from the controller on each call; a null controller
        // leaves none.
        this.gestureProcessor = controller != null ? controller.createDetector() : null;
    }

    /** Drags on the world, through the player controller. */
    public com.badlogic.gdx.InputProcessor getGestureProcessor() {
        // Without a detector, a new InputAdapter is returned on each call; it handles no events.
        return gestureProcessor != null ? gestureProcessor : new com.badlogic.gdx.InputAdapter();
    }

    /** The keyboard: arrow and bound keys, through the controller input handler. */
    public com.badlogic.gdx.InputProcessor getKeyProcessor() {
        // Returns the controller input handler, which may be null until one is set.
        return getControllerHandler();
    }

    @Override
    public void update(float delta) {
        // Character's update runs first, then the controller with the same delta. Without a
        // controller, only Character's part runs.
        super.update(delta);
        if (controller != null) {
            controller.update(delta);
        }
    }

    public KeyState getKeyState() {
        return keyState;
    }

    public KeyState getInputState() {
        return keyState;
    }

}
