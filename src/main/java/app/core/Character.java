/*
 * A game character built on a libGDX Sprite. It tracks health, a second point pool, level and
 * experience, timed combat buffs, team colour and a walking path of tile nodes. Each frame, update
 * calls tickAll, which returns at once for Npc instances and otherwise runs
 * CharacterUpdater.update and then counts the buff timers down. Path changes (setPath, appendPath,
 * setTexts, clearPath) end in syncPosition, which moves spawnTile to the head node's pixel
 * position or snaps it to the current tile. addExp feeds processExp, which raises the level
 * through setLevel and recalcLimits. Attack timing is built from getAttackRange plus bonuses in
 * getMaxAttackSpeed, which getAttackSpeed and getAttackDelay then use.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Character extends com.badlogic.gdx.graphics.g2d.Sprite implements Combatant {
    /**
     * Compared by isBlack, isRed, isYellow and isWhite; any of the four makes isSpecialState true,
     * and canBeAttacked then allows the attack.
     */
    private GuildBadgeRef team;
    /**
     * Returned by getShieldBonus while shieldTimer is positive; a getShieldBonus call made after
     * the timer has run out resets it to zero.
     */
    private int shieldAmount;
    private float shieldTimer;
    /**
     * Extra attack added by getDistanceBonus or getMeleeBonus while rangeTimer is positive;
     * tickTimers zeroes it on the first tick that finds rangeTimer not positive.
     */
    private int rangeBonus;
    private boolean flagW;
    private float rangeTimer;
    /**
     * meleeTimer, magicTimer, defenseTimer and rangeTimer are counted down by tickTimers in the
     * same units as the frame delta, with a floor of zero.
     */
    private float meleeTimer;
    private float magicTimer;
    private float defenseTimer;
    private boolean flagP;
    private boolean flagR;
    /**
     * Light created on the first getSprite call and released by disposeSprite.
     */
    private TargetLight sprite;

    protected boolean flagC;
    protected Stance attackStyle;
    protected AttackMode attackType;
    protected Vector3 position3;
    protected float tickProgress;
    private int statModifier;
    /**
     * Set through setFollowTarget or setTarget(Character) and read back by getTarget.
     */
    Character followTarget;

    /**
     * currentHp is capped by maxHp and hitpoints by maxHitpoints; recalcLimits derives both
     * maximums from level and combat type.
     */
    protected int currentHp;
    protected int maxHp;
    protected int hitpoints;
    protected int maxHitpoints;
    /**
     * Cumulative experience compared against getExpForLevel; setLastTick also overwrites it.
     */
    protected long totalExp;

    protected String name;
    protected boolean invincible;
    private Direction facing = Direction.DOWN;
    private Direction facingDir = null;
    protected boolean spawnValid = true;

    /**
     * Pixel position written by syncPosition and returned by getPathPoint.
     */
    protected Vector2 spawnTile = new Vector2();
    /**
     * Returned by getSpawnTile; it starts at (-1, -1).
     */
    protected Vector2 targetVec = new Vector2(-1, -1);
    protected int attackCount = 0;
    protected ChaseMode chaseMode = ChaseMode.DONT_CHASE;
    /**
     * Pixel position; it stays at (-1, -1) until snapTarget, updateSpawnTile or setTarget(Vector2)
     * sets it.
     */
    protected Vector2 target = new Vector2(-1, -1);
    /**
     * Tile nodes still to walk, with the next step at index 0; appendPath locks on this list.
     */
    List<Metrics> path = new ArrayList<Metrics>();
    protected int pathIndex = 0;
    protected float idleTime = 0;
    protected float moveDelay = 10f;
    protected int level = 320;
    protected Bounds bounds = new Bounds();
    protected boolean flagX = false;
    protected boolean flagY = false;
    protected boolean flagZ = false;

    /**
     * Picks the recalcLimits branch and decides whether the rangeBonus applies to distance or
     * melee attack.
     */
    private CharacterClass combatType = CharacterClass.Melee;
    private boolean inCombat = false;
    private float delayTimer = 0;
    private float lastDamageTimer = 0;
    private double rawExp = 0;
    protected Map<Character, DamageRecord> attackers = new HashMap<Character, DamageRecord>();
    protected Map<Character, DamageRecord> damageDealt = new HashMap<Character, DamageRecord>();
    private Boolean override = null;
    private float speedTimer = 0;
    private float eatTimer = 0;
    private int timerCount = 0;
    private PlayerPreview movement = new PlayerPreview(this);

    /**
     * Raises pathIndex to at least the last path index as a side effect, then returns 1.
     * getAttackSpeed's multiplication by this value therefore leaves the speed unchanged.
     */
    private float clampStep() {
        pathIndex = Math.max(pathIndex, getLastPathIndex());
        return 1;
    }

    /**
     * Counts the levels that fall inside [min, max] and scales them. Example: level 320 with (201,
     * 400, 1.5) gives min(119, 199) × 1.5 = 178.5. Level 500 with the same band caps at 199 × 1.5
     * = 298.5. A level below min gives 0.
     */
    private float scaledRange(int min, int max, float scale) {
        if (level >= min) {
            return Math.min(level - min, max - min) * scale;
        } else {
            return 0.0f;
        }
    }

    /**
     * Applies only to a Player of the Distance class while rangeTimer runs; getMeleeBonus gives
     * the same rangeBonus to the Melee class.
     */
    private int getDistanceBonus() {
        if (isPlayer() && isDistance() && hasRangeTimer()) {
            return rangeBonus;
        }
        return 0;
    }

    private int getMeleeBonus() {
        if (isPlayer() && isMelee() && hasRangeTimer()) {
            return rangeBonus;
        }
        return 0;
    }

    private int getSpecialBonus() {
        if (isPlayer()) {
            asPlayer().getTimers();
            return asPlayer().getTimers().getSpecialLevel();
        }
        return 0;
    }

    /**
     * Each buff timer is reduced by delta and floored at zero. For example, a meleeTimer of 0.3
     * with a delta of 0.5 becomes 0, not -0.2.
     */
    private void tickTimers(float delta) {
        float meleeTimer = this.meleeTimer;

        if (meleeTimer > 0) {
            this.meleeTimer = Math.max(0, this.meleeTimer - delta);
        }

        float magicTimer = this.magicTimer;

        if (magicTimer > 0) {
            this.magicTimer = Math.max(0, this.magicTimer - delta);
        }

        float defenseTimer = this.defenseTimer;

        // the defense timer counts down to a floor of zero
        if (defenseTimer > 0) {
            this.defenseTimer = Math.max(0, this.defenseTimer - delta);
        }

        float rangeTimer = this.rangeTimer;
        if (rangeTimer > 0) {
            this.rangeTimer = Math.max(0, this.rangeTimer - delta);
        } else {
            this.rangeBonus = 0;
        }
        // speedTimer and eatTimer are clamped unconditionally, so values already at zero stay at
        // zero.
        speedTimer = Math.max(0, speedTimer - delta);
        eatTimer = Math.max(0, eatTimer - delta);
    }

    private int getItemBonus() {
        if (isPlayer()) {
            return asPlayer().getEquipmentBonus();
        }
        return 0;
    }

    /**
     * For a distance player with a running range timer, the result is negative: a range of 400
     * gives -(int)(280.0) = -280. While a shield is also active, min picks the smaller of the two
     * values.
     */
    public int getShieldBonus() {
        if (isPlayer() && isDistance() && hasRangeTimer()) {
            int shieldBonus = -(int) (getAttackRange() * 0.7f);
            return shieldTimer > 0 ? Math.min(shieldAmount, shieldBonus) : shieldBonus;
        } else if (shieldTimer > 0) {
            return shieldAmount;
        } else {
            // Reading the bonus once the shield has expired also wipes the stored amount.
            shieldAmount = 0;
            return 0;
        }
    }

    private int getPrayerBonus() {
        if (isPlayer() && asPlayer().isPrayerOn()) {
            return 10;
        }
        return 0;
    }

    /**
     * Levels up once totalExp reaches getExpForLevel(level). Only the world's own player gets the
     * tip and message. processExp repeats this call, so one large gain can add several levels.
     */
    private boolean tryLevelUp() {
        if (getExpToNext() <= 0) {
            setLevel(level + 1);

            if (equals(GameApi.world.getPlayer())) {
                // Read after setLevel, so level - 1 is the old level and level is the new one.
                int level = this.level;
                Toasts.addTip("You advanced from level " + (level - 1) + " to " + level, Color.WHITE);
                Toasts.createMessage("You advanced from level " + (level - 1) + " to " + level);
            }
            return true;
        }
        return false;
    }

    public long getPreviousLevelExp() {
        return getExpForLevel(level - 1);
    }

    public float getHitpointPercent() {
        // Uses float division, so a maxHitpoints of 0 yields Infinity or NaN instead of throwing.
        return ((float) hitpoints / maxHitpoints) * 100;
    }

    /**
     * Order: updateSpawnTile copies the position into target when on the grid, clearPath empties
     * the path and snaps spawnTile, the movement counters are zeroed, and syncPosition runs once
     * more.
     */
    public void resetState() {
        updateSpawnTile();
        clearPath();
        setTickProgress(0);
        setIdleTime(0);
        setMoveDelay(0);
        syncPosition();
    }

    public void reduceHitpoints(int i, boolean b) {
        if (isPlayer()) {
            // Only players lose points; the pool is floored at 0.
            hitpoints = Math.max(0, hitpoints - i);
        }
    }

    // total experience needed to reach the given level
    public long getExpForLevel(int level) {
        // tryLevelUp uses this value as the threshold for leaving the given level. Worked values:
        // level 1 gives (50 − 150 + 400) / 3 = 100, level 2 gives 200, level 3 gives 400 and level
        // 4 gives 800. The long cast truncates any fraction.
        return (long) (((50 * Math.pow(level, 3) - 150 * Math.pow(level, 2) + 400 * (level)) / 3));
    }

    public void setHitTimer(float f) {
        speedTimer = f;
    }

    /**
     * True when no path is left, or when getX() and getY() sit exactly on the head node's tile times 32.
     * A null head is removed and the spawn tile resynced before reporting clear.
     */
    public boolean isPathClear() {

        if (path == null) {
            return true;
        }
        if (path.isEmpty()) {
            return true;
        }
        if (path.get(0) == null) {
            path.remove(0);
            syncPosition();
            return true;
        }
        return Math.abs((path.get(0).x * GameApi.Grid.CELL) - getX()) == 0 && Math.abs((path.get(0).y * GameApi.Grid.CELL) - getY()) == 0;
    }

    public boolean hasPath() {
        return path != null && path.size() > 0;
    }

    public long getNextLevelExp() {
        return getExpForLevel(level);
    }

    public Vector2 getTargetTile() {
        return target;
    }

    public void setAttackStyle(Stance attackStyle) {
        this.attackStyle = attackStyle;
    }

    public int getLastPathIndex() {
        // An empty list gives -1; a null list gives 0.
        return path == null ? 0 : path.size() - 1;
    }

    public void snapTarget() {
        target.set(getX(), (getY()));
    }

    public float getTickProgress() {
        return tickProgress;
    }

    public void setTimerCount(int i) {
        timerCount = i;
    }

    public PlayerPreview getMovement() {
        return movement;
    }

    public float getLastDamageTimer() {
        return lastDamageTimer;
    }

    public void setChaseMode(ChaseMode chaseMode) {
        this.chaseMode = chaseMode;
    }

    public RangedEntity asRanged() {
        // Throws ClassCastException unless isRanged is true; asMonster and asPlayer behave the
        // same way for Npc and Player.
        return (RangedEntity) this;
    }

    public float getMagicTimer() {
        return magicTimer;
    }

    public void setVisible(boolean v) {
        flagW = v;
    }

    public Npc asMonster() {
        return (Npc) this;
    }

    public Bounds getStats() {
        return bounds;
    }

    public void setStatModifier(int i) {
        statModifier = i;
    }

    public Player asPlayer() {
        return (Player) this;
    }

    public GuildBadgeRef getTeam() {
        return team;
    }

    public void setCombatType(CharacterClass combatType) {
        this.combatType = combatType;
    }

    public float getSpeedTimer() {
        return speedTimer;
    }

    public double getRawExp() {
        return rawExp;
    }

    public void setInvincible(boolean b) {
        invincible = b;
    }

    public Stance getAttackStyle() {
        // A null stance reads as FULL_ATTACK.
        return attackStyle != null ? attackStyle : Stance.FULL_ATTACK;
    }

    public void setFacing(Direction dir) {
        this.facing = dir;
    }

    /**
     * Ranged characters use their path head's scale when a path exists, and level − 1 + 150
     * otherwise. Non-ranged non-players use level − 1 + 400, which is 719 at level 320. Non-ranged
     * players get 400 plus level bands. At level 320 that is 400 + 200 × 2 + 119 × 1.5 = 978.5.
     */
    public float getAttackRange() {
        int constRange = isRanged() ? 150 : 400;
        float range = level - 1 + constRange;

        if (isRanged()) {
            return hasPath() ? getPathHead().scale : range;

        } else {
            return isPlayer() ? constRange
                    + scaledRange(0, 200, 2f)
                    + scaledRange(201, 400, 1.5f)
                    + scaledRange(401, 600, 1.25f)
                    + scaledRange(601, 1000, 0.75f) : range;
        }
    }

    public Character getTarget() {
        return followTarget;
    }

    /**
     * The index goes through directionFromAngle, so 0 faces RIGHT and 1 faces UP.
     */
    public void setFacingIndex(int index) {
        setFacing(directionFromAngle(index));
    }

    public float getEatTimer() {
        return eatTimer;
    }

    public void setIdleTime(float f) {
        idleTime = f;
    }

    public Vector3 getPosition3() {
        return position3;
    }

    public void setLastTick(long tick) {
        totalExp = tick;
    }

    public int getTimerCount() {
        return timerCount;
    }

    /**
     * Adds the base distance value from the player's timers, the backpack bonus for the current
     * combatType, and rangeBonus while it applies. Non-players get 0.
     */
    public int getDistanceAttack() {
        if (isPlayer()) {
            return asPlayer().getTimers().getBaseFor(CharacterClass.Distance) + asPlayer().getBackpack().getDistanceBonusFor(combatType) + getDistanceBonus();
        }
        return 0;
    }

    public void setAttackSpeed(int i) {
        attackCount = i;
    }

    /**
     * Unlike distance and melee attack, no timed rangeBonus is added here.
     */
    public int getMagicAttack() {
        if (isPlayer()) {
            return asPlayer().getTimers().getBaseFor(CharacterClass.Magic)
             + asPlayer().getBackpack().getMagicBonusFor(combatType);
        }
        return 0;
    }

    public void setInCombat(final boolean b) {
        this.inCombat = b;
    }

    public ChaseMode getChaseMode() {
        return chaseMode;
    }

    public int getMeleeAttack() {
        if (isPlayer()) {
             return asPlayer().getTimers().getBaseFor(CharacterClass.Melee)
             + asPlayer().getBackpack().getMeleeBonusFor(combatType) + getMeleeBonus();
        }
        return 0;
    }

    public void setCurrentHp(int currentHp) {
        this.currentHp = currentHp;
    }

    public int getStatModifierValue() {
        return statModifier;
    }

    public int getDefenseRating() {
        if (isPlayer()) {
            return asPlayer().getTimers().getBaseFor(CharacterClass.Defense) + asPlayer().getBackpack().getDefenseBonusFor(combatType);
        }
        return 0;
    }

    public void setOverride(final Boolean b) {
        override = b;
    }

    public CharacterClass getCombatType() {
        return combatType;
    }

    public float getTotalBonus() {
        return getShieldBonus() + getItemBonus() + getSpecialBonus() + getPrayerBonus();
    }

    public void setFlagP(boolean b) {
        flagP = b;
    }

    public Direction getFacing() {
        return facing;
    }

    public void setMeleeTimer(float f) {
        meleeTimer = f;
    }

    /**
     * Uses exact float comparison: 1 is UP, 0 is RIGHT, 3, 2 and -2 are LEFT, and -1 or any other
     * value, such as 0.5, is DOWN.
     */
    public Direction directionFromAngle(float degress) {
        if (degress == 1) {
            return Direction.UP;
        } else if (degress == 0) {
            return Direction.RIGHT;
        } else if (degress == 3) {
            return Direction.LEFT;
        } else if (degress == -1) {
            return Direction.DOWN;
        } else if (degress == 2 || degress == -2) {
            return Direction.LEFT;
        }
        return Direction.DOWN;
    }

    public void setMoveDelay(float f) {
        moveDelay = f;
    }

    public float getIdleTime() {
        return idleTime;
    }

    public void healHitpoints(int i) {
        // Restores currentHp without exceeding maxHp.
        currentHp = Math.min(currentHp + i, maxHp);
    }

    public void setLevel(int l) {
        level = l;
        // recalcLimits must run first so that both pools are refilled to the new maximums.
        recalcLimits();
        currentHp = maxHp;
        hitpoints = maxHitpoints;

    }

    public long getTotalExp() {
        return totalExp;
    }

    public void restoreStat(int i) {
        // Restores the second pool without exceeding maxHitpoints.
        this.hitpoints = Math.min(this.hitpoints + i, maxHitpoints);
    }

    public void setDelay(final float f) {
        this.delayTimer = f;
    }

    public float getAttackSpeed() {
        // Works out to 180 / getMaxAttackSpeed(). A maximum of 978.5 gives about 0.184, and the
        // floor of 133.33333 gives 1.35.
        return (1f / (getMaxAttackSpeed() / 3f / 60f)) * clampStep();
    }

    public boolean canUseSpecial() {
        return isPlayer() && asPlayer().isSpecialReady() && asPlayer().hasSpecialCharge();
    }

    public void setRangeBonus(int rangeBonus) {
        this.rangeBonus = rangeBonus;
    }

    public int getAttackCount() {
        return attackCount;
    }

    public boolean hasRangeTimer() {
        return rangeTimer > 0;
    }

    public void setRangeTimer(float f) {
        rangeTimer = f;
    }

    public int getCurrentHp() {
        return currentHp;
    }

    public boolean isBlack() {
        return GuildBadgeRef.BLACK.equals(getTeam());
    }

    public void setShield(int shield) {
        shieldAmount = shield;
    }

    public float getMeleeTimerValue() {
        return meleeTimer;
    }

    public boolean isChasing() {
        return chaseMode.equals(ChaseMode.CHASE_STICKY) || chaseMode.equals(ChaseMode.CHASE);
    }

    public void setShieldTimer(final float f) {
        shieldTimer = f;
    }

    public boolean isInvincible() {
        return invincible;
    }

    public void setHitpoints(final int hitpoints) {
        this.hitpoints = hitpoints;
    }

    public float getMoveDelay() {

        return moveDelay;
    }

    public boolean isDistance() {
        return combatType.equals(CharacterClass.Distance);
    }

    public void setDefenseTimer(final float f) {
        defenseTimer = f;
    }

    public Vector2 getSpawnTile() {
        return targetVec;
    }

    public boolean isInCombatState() {
        return inCombat;
    }

    public void setMaxHp(int maxHp) {
        this.maxHp = maxHp;
    }

    public int getLevel() {
        return level;
    }

    public boolean isHealer() {
        return combatType.equals(CharacterClass.Healer);
    }

    public void setName(String name) {
        this.name = name;
    }

    public TargetLight getSprite(box2dLight.RayHandler config) {
        // Built only once; later calls return the cached light and ignore config.
        if (sprite == null) {
            sprite = Toasts.createLight(config, getScale());

            Color tempColor = new Color(Color.WHITE);
            tempColor.set(1, 1, 1, 1);
            sprite.setColor(tempColor);
        }
        return sprite;
    }

    public boolean isVisible() {
        return flagW;
    }

    public void setFacingDir(final Direction direction) {
        this.facingDir = direction;
    }

    public float getScale() {
        return 1;
    }

    public boolean isFleeing() {
        return flagP;
    }

    public void setAttackType(AttackMode attackMode) {
        this.attackType = attackMode;
    }

    public float getIdle() {
        return delayTimer;
    }

    public boolean isMeleeActive() {
        return meleeTimer > 0;
    }

    public void updateSpawnTile() {
        // target changes only while the position sits on the grid; otherwise it keeps its old
        // value.
        if (isOnGrid()) {
            target.set(getX(), (getY()));
        }
    }

    public float getRangeTimer() {
        return rangeTimer;
    }

    public boolean isMagic() {
        return combatType.equals(CharacterClass.Magic);
    }

    public void setTarget(Vector2 vector2) {
        target = vector2;
    }

    public boolean isCasterType() {
        return combatType.equals(CharacterClass.Magic) || combatType.equals(CharacterClass.Healer);
    }

    public void setTickProgress(float f) {
        tickProgress = f;
    }

    public int getShieldAmount() {
        return shieldAmount;
    }

    public boolean isDefenseActive() {
        return defenseTimer > 0;
    }

    public void setDelayTimer(final float f) {
        this.lastDamageTimer = f;
    }

    public float getShieldTimer() {
        return shieldTimer;
    }

    @Override
    public boolean isAttackable(Player player) {
        if (player.equals(GameApi.world.getPlayer())) {
            Player player2 = (Player) this;
            return player2.isPvpEnabled();
        } else {
            return false;
        }
    }

    public void setMagicTimer(float f) {
        magicTimer = f;
    }

    public int getHitpoints() {
        return hitpoints;
    }

    public boolean isSpecialState() {
        return isBlack() || isRed() || isYellow() || isWhite();
    }

    public void setFlagR(boolean flagR) {
        this.flagR = flagR;
    }

    public float getDefenseTimer() {
        return defenseTimer;
    }

    public boolean canBeAttacked(Player player) {
        // Checks run in order: team colour, then PvP through isAttackable, then both sides
        // fleeing. A null player is never allowed.
        if (player != null) {
            if (isSpecialState()) {
                return true;
            }
            if (isAttackable(player)) {
                return true;
            }
            if (isFleeing() && player.isFleeing()) {
                return true;
            }
        }
        return false;
    }

    public void setFlagZ(boolean flagZ) {
        this.flagZ = flagZ;
    }

    public int getMaxHp() {
        return maxHp;
    }

    public boolean isMelee() {
        return combatType.equals(CharacterClass.Melee);
    }

    public void setFlagY(boolean flagY) {
        this.flagY = flagY;
    }

    public int getMaxHitpoints() {
        return maxHitpoints;
    }

    public boolean isRanged() {
        return this instanceof RangedEntity;
    }

    public void setFlagX(boolean flagX) {
        this.flagX = flagX;
    }

    public boolean isMonster() {
        return this instanceof Npc;
    }

    /**
     * Argument order is minX, minY, maxX, maxY.
     */
    public void setBounds(int i, int i1, int i2, int i3) {
        bounds.minX = i;
        bounds.minY = i1;
        bounds.maxX = i2;
        bounds.maxY = i3;
    }

    public String getName() {
        return name;
    }

    public boolean isPlayer() {
        return this instanceof Player;
    }

    public void setBoundsF(float minX, float maxX, float minY, float maxY) {
        // The parameters map to fields in this order: minX to scaleX, maxX to scaleY, minY to
        // speedX, maxY to speedY.
        bounds.scaleX = minX;
        bounds.scaleY = maxX;
        bounds.speedX = minY;
        bounds.speedY = maxY;
    }

    public void addExp(long exp, boolean b) {
        // Example: at level 1 with 0 experience, adding 250 passes 100 (level 2) and 200 (level
        // 3), then stops below 400, leaving level 3.
        this.totalExp += exp;
        processExp();
    }

    public Direction getFacingDir() {
        return facingDir;
    }

    public boolean isRed() {
        return GuildBadgeRef.RED.equals(getTeam());
    }

    public void setTeam(GuildBadgeRef team) {
        this.team = team;
    }

    public synchronized void appendPath(ArrayList<Metrics> arrayList) {

        synchronized (path) {
            if (path == null) {
                path = arrayList;
            } else {
                // If addAll throws, the given list replaces the path instead.
                try {
                    path.addAll(arrayList);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        path = arrayList;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // Runs inside the lock, so spawnTile reflects the new head.
            syncPosition();
        }

    }

    public Metrics getPathHead() {
        // Throws on an empty list; getAttackRange calls this only after hasPath.
        return getPathList().get(0);
    }

    public boolean isSkipFlag() {
        return flagR;
    }

    public void setRawExp(double rawExp) {
        this.rawExp = rawExp;
    }

    /**
     * True at or below 180. Also true
     * when the timer was never set.
     */
    public boolean isLowDefense() {
        return defenseTimer <= 180;
    }

    public Vector2 getPathPoint() {
        // spawnValid starts true, so each call normally re-syncs spawnTile before returning it.
        if (spawnValid) {
            syncPosition();
        }
        return spawnTile;
    }

    public boolean isFlagZ() {
        return flagZ;
    }

    public void setFollowTarget(Character character) {
        this.followTarget = character;
    }

    public float getMaxAttackSpeed() {
        float speed = getAttackRange() + getShieldBonus() + getItemBonus() + getSpecialBonus() + getPrayerBonus();

        // Floor value: any smaller sum, including one pulled down by a negative shield bonus,
        // becomes 133.33333.
        float minSpeed = 133.33333f;
        if (speed < minSpeed) {
            return minSpeed;
        }
        return speed;
    }

    public boolean isFlagY() {
        return flagY;
    }

    public void setEatTimer(float f) {
        eatTimer = f;
    }

    public void processExp() {
        while (tryLevelUp()) {
        }
    }

    public void setPathIndex(int i) {
        pathIndex = i;
    }

    public float getAttackDelay() {
        // A negative total leaves the maximum unchanged. Otherwise the bonuses that
        // getMaxAttackSpeed added are subtracted again. Example: range 978.5 and prayer 10 give a
        // maximum of 988.5 and a delay of 978.5.
        if(getTotalBonus() < 0){
            return getMaxAttackSpeed();
        }
        return getMaxAttackSpeed() - getTotalBonus();
    }

    public boolean isFlagX() {
        return flagX;
    }

    public void setPosition3(Vector3 position3) {
        this.position3 = position3;
    }

    public void clampStats() {
        // Unlike setLevel, this only caps the current values at the new maximums and does not
        // refill them.
        recalcLimits();
        currentHp = Math.min(currentHp, maxHp);
        hitpoints = Math.min(hitpoints, maxHitpoints);
    }

    public AttackMode getAttackTypeValue() {
        return attackType != null ? attackType : AttackMode.ATTACK_NONE;
    }

    /**
     * True when getX() and getY() both sit on multiples of 32.
     */
    public boolean isOnGrid() {
        return getX() % 32 + (getY()) % 32 == 0;
    }

    /**
     * Melee gets 15/5 per level, Distance 10/15, and Magic or Healer 5/25; any other class stays
     * at 150/50. Example: Melee at level 320 gives maxHp = 150 + 15 × 319 = 4935 and maxHitpoints
     * = 50 + 5 × 319 = 1645.
     */
    public void recalcLimits() {
        int hpModifier = 0;
        int mpModifier = 0;

        if (isMelee()) {
            hpModifier = 15;
            mpModifier = 5;
        } else if (isDistance()) {
            hpModifier = 10;
            mpModifier = 15;
        } else if (isCasterType()) {
            hpModifier = 5;
            mpModifier = 25;
        }

        maxHp = 150 + (hpModifier * (level - 1));
        maxHitpoints = 50 + (mpModifier * (level - 1));

    }

    public void clearPath() {
        List<Metrics> list = getPathList();
        if (list != null) {
            // Empties the current list in place, so any holder of the same list reference sees it
            // emptied.
            list.clear();
        }
        syncPosition();
    }

    public List<Metrics> getPathList() {
        return path;
    }

    public boolean isWhite() {
        return GuildBadgeRef.WHITE.equals(getTeam());
    }

    public synchronized void tickAll(float tick) {
        if (isMonster()) {
            return;

        } else {
            CharacterUpdater.update(this, tick);
            tickTimers(tick);
        }
    }

    public void resetTick() {
        pathIndex = 0;
    }

    public float getExpPercent() {
        // Example: at level 2 (range 100 to 200) with 150 experience, the result is 100 − (50 /
        // 100 × 100) = 50.
        return 100f - (((float) (getNextLevelExp() - totalExp) / (getNextLevelExp() - getPreviousLevelExp())) * 100.0f);
    }

    public boolean isYellow() {
        return GuildBadgeRef.YELLOW.equals(getTeam());
    }

    public void syncPosition() {

        Metrics point = null;
        try {
            List<Metrics> path = this.path;
            point = (path == null || path.isEmpty()) ? null : path.get(0);
            if (point != null) {
                int x = point.x;
                int y = point.y;
                // The head node's tile coordinates are multiplied by the cell size to give pixel
                // coordinates.
                spawnTile.set(x * GameApi.Grid.CELL, y * GameApi.Grid.CELL);
                return;

            }
        } catch (Exception e) {
        }

        // snap the current position to the 32px tile grid
        spawnTile.set((int) getX() >> 5 << 5, (int) getY() >> 5 << 5);
    }

    public long getExpToNext() {
        return getExpForLevel(level) - totalExp;
    }

    public float getHpPercent() {
        // Capped at 100 when currentHp exceeds maxHp.
        return Math.min((((float) currentHp / maxHp) * 100.0f), 100);
    }

    public void disposeSprite() {
        if (sprite != null) {
            sprite.dispose();

        }
    }

    public void reduceStat(int i) {
        // Forwards to reduceHitpoints, so only players are affected.
        reduceHitpoints(i, true);
    }


    private int id;
    private int floor;
    private boolean removed;
    private Appearance appearance;
    private ArrayList<TextHolder> texts = new ArrayList<TextHolder>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public Appearance getAppearance() {
        return appearance;
    }

    public void setAppearance(Appearance appearance) {
        this.appearance = appearance;
    }

    /**
     * The player behind this character: itself for a player, null otherwise.
     */
    public Player getPlayer() {
        return isPlayer() ? asPlayer() : null;
    }

    public float getPosX() {
        return getX();
    }

    public float getPosY() {
        return getY();
    }

    public Vector2 getPosition() {
        // A new Vector2 is allocated on each call, so changing it does not move the sprite.
        return new Vector2(getX(), getY());
    }

    public Vector2 getPosition2() {
        return getPosition();
    }

    /** The character this one attacks or follows; getTarget returns it. */
    public void setTarget(Character character) {
        setFollowTarget(character);
    }

    public void setMaxHealth(int maxHealth) {
        setMaxHp(maxHealth);
    }

    public float getHealthPercent() {
        return getHpPercent();
    }

    public float getManaPercent() {
        // The second pool's percentage, capped at 100.
        return Math.min(getHitpointPercent(), 100);
    }

    public GuildBadgeRef getSkull() {
        return getTeam();
    }

    public PlayerPreview getSpriteSet() {
        return getMovement();
    }

    public Color getTextColor() {
        return Color.WHITE;
    }

    public boolean isCreature() {
        return this instanceof Creature;
    }

    public boolean isNpc() {
        return this instanceof Npc;
    }

    public boolean isRangedEntity() {
        return isRanged();
    }

    // Dead is no health left; flagX carries the death state the death dialog shows (DeathDialog
    // clears it on rebirth), flagY the hidden state
    public boolean isDead() {
        return getCurrentHp() <= 0;
    }

    public void setDeathState(boolean dead) {
        setFlagX(dead);
    }

    public boolean isHidden() {
        return isFlagY();
    }

    public boolean isFlagged() {
        return isSpecialState();
    }

    public boolean isShielded() {
        return shieldTimer > 0;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public void setSprite(com.badlogic.gdx.graphics.g2d.TextureRegion region) {
        setRegion(region);
    }

    public void refreshSprite() {
        EntityHelper.refreshAppearance(this);
    }

    public ArrayList<TextHolder> getTexts() {
        return texts;
    }

    /**
     * The steps of a path update, in tile coordinates (first, second) on floor third; the first
     * step becomes the head of the walking path.
     */
    public void setTexts(ArrayList<TextHolder> texts) {
        this.texts = texts;
        ArrayList<Metrics> steps = new ArrayList<Metrics>();
        for (TextHolder step : texts) {
            Metrics point = new Metrics();
            point.x = step.first;
            point.y = step.second;
            steps.add(point);
        }
        // Clearing first makes the path hold only the new steps, and appendPath then re-syncs
        // spawnTile to the first of them.
        clearPath();
        appendPath(steps);
    }

    public void update(float delta) {
        tickAll(delta);
    }


    /** The map (floor) this character is on; dialogs close when the player leaves it. */
    public int getMapId() {
        return getFloor();
    }

    public int getArena() {
        return getFloor();
    }

    public synchronized void setPath(List<Metrics> newPath) {
        // A null argument becomes an empty list; otherwise the caller's list is stored and used
        // directly.
        path = newPath != null ? newPath : new ArrayList<Metrics>();
        syncPosition();
    }
}
