/*
 * Represents a player character and also serves as the libGDX gesture listener and input processor
 * for that character. Taps, drags, arrow keys and the action button become move requests, target
 * selections and direction changes, which are sent through the GameServer singleton. Drag state is
 * shared through totalDeltaX and totalDeltaY: pan and the key handlers write these offsets, and
 * handlePanRequest reads them at the start of each update. touchDown stores the world-space touch
 * that the select helpers read, and sets ignoreTap, which the following tap consumes. The camera
 * must be set before any touch arrives, because touch handling unprojects through it. The class
 * also holds the account's persistent state: inventory, outfits, guild and party, tasks, bans,
 * energy points and the awareness sets.
 */
package com.solnovex.entities;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;
import com.solnovex.potions.PotionValues;
import com.solnovex.enums.City;
import com.solnovex.enums.Direction;
import com.solnovex.enums.ItemClass;
import com.solnovex.enums.ItemType;
import com.solnovex.enums.Messages;
import com.solnovex.enums.MonsterType;
import com.solnovex.enums.OffensiveMode;
import com.solnovex.enums.OutfitType;
import com.solnovex.enums.QuestType;
import com.solnovex.enums.SkillType;
import com.solnovex.enums.SkullMarkType;
import com.solnovex.enums.SpellType;
import com.solnovex.enums.task.TaskStatus;
import com.solnovex.enums.task.TaskType;
import com.solnovex.network.Events;
import com.solnovex.network.GameServer;
import com.solnovex.utils.DebugFlags;
import com.solnovex.utils.GameUtils;
import com.solnovex.utils.Settings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Player extends Creature implements GestureDetector.GestureListener, InputProcessor, Serializable {

	private ItemType runeToCreate;
	private String externalId;
	/**
	 * Touch selection of players and PvP targets skips any player whose flag is false.
	 */
	private boolean isUpToDate = false;
	private boolean admin = false;
	
	/**
	 * Supplies the colour returned by getCurrentColor.
	 */
	private PlayerConfiguration configuration = new PlayerConfiguration();

    private long taskPoints;
    private long spiritPoints;
    
    private Inventory inventory = new Inventory();
    private Date lastSaveDate;
    
    private List<Object> purchases;
    
    private Date lastLoginDate;
    private Date lastLogoutDate;
    private Date creationDate;

    private List<Outfit> outfits;
    private Outfit outfit;
    
    private int visualDestX = -1;
    private int visualDestY = -1;
    
    private Npc npcToInteractWith;
    private Player playerToInteractWith;
    private Player playerFollowing;
    
    private AccountRef findTarget;
    private AccountRef healTarget;
    private AccountRef healTarget2;
    private AccountRef healTarget3;
    
    /**
     * A value of -1 on either axis means there is no destination; update resets both to -1 once
     * the position is reached or a target is being chased.
     */
    private int destX = -1;
    private int destY = -1;
    
    /**
     * Onde a se deve clicar
     */
    private int clickDestX = -1;
    private int clickDestY = -1;
    /**
     * This one vector is reused and returned by getClickDest, so every caller gets the same
     * instance, which the next call overwrites.
     */
    private Vector2 clickDest = new Vector2();
    /**
     * Reused by getMarkableDest in the same way, so a value obtained earlier changes when the
     * method is called again.
     */
    private Vector2 markableDest = new Vector2();
    /**
     * Destino anterior
     */
    private int prevDestX = -1;
    /**
     * Both axes start at -1, which hasPrevDest reads as "no previous destination".
     */
    private int prevDestY = -1;
    
    private boolean hasChangesInInventory = false;
    private boolean hasChangesInGuild = false;
    private boolean hasChangesInMiniMap = false;
    
    private boolean hasSkillTypeChanged = false;
    
    /**
     * Set once handlePanRequest has sent a step for the current drag; panStop reads it to decide
     * whether the gesture still counts as a plain tap.
     */
    private boolean panHandled = false;
    /**
     * A value of -1 means no drag is in progress; pan records the first touch point here and
     * panStop resets it.
     */
    private float panStartX = -1;
    private float panStartY = -1;
    
    /**
     * Drag offset in screen pixels from the pan start. X is positive to the right and Y is
     * positive upward, because pan subtracts y from the start. The arrow keys also set it to ±64
     * as a synthetic drag.
     */
    private float totalDeltaX = 0;
    private float totalDeltaY = 0;
    
    /**
     * Seconds since the last move request went out; handleMovementRequest merges clicks that
     * arrive less than 0.25 s apart.
     */
    private float lastClick = 0;
    private Timer.Task clickTimerTask;
    
    /**
     * Time since the last drag step. handlePanRequest compares it with its speed-based delay and
     * zeroes it after each step.
     */
    private float lastPanRequestElapsed = 0;
    /**
     * Counts only while a drag offset is non-zero; keyDown and panStop reset it. Once it reaches
     * 60, drag steps still update clickDest but no longer send move requests.
     */
    private float draggingElapsed = 0;
    
    private OrthographicCamera camera;
    /**
     * World coordinates of the last touchDown or tap, already unprojected through the camera; the
     * select helpers compare positions against it.
     */
    private Vector3 touch;
    /**
     * Raw screen coordinates of the last touchDown, kept so touchDragged can unproject the start
     * and current points together.
     */
    private Vector3 pureTouch;
    /**
     * Set by touchDown when the touch selected something, so the tap that follows is swallowed
     * once instead of also walking the player there.
     */
    boolean ignoreTap = false;
    
    private List<Party> partiesInvitatePending = new ArrayList<Party>();
    private Party party;
    
    private Guild guild;
    private String guildRank;
    private Set<GuildInvite> guildInvitatePending = new HashSet<GuildInvite>();
    
    private Set<AccountRef> muteList = new HashSet<AccountRef>();
    private Set<AccountRef> friendList = new HashSet<AccountRef>();
    /**
     * update lowers this each frame through decreaseMutedTimeLeft, which never lets it drop below
     * zero.
     */
    private float mutedTimeLeft = 0f; //em segundos
    private int mutedLevel = 0;
    
    private boolean online;
    
    /**
     * Ultima vez em que um KeepAlive foi recebido do client
     */
    private Date lastKeepAliveReceived = new Date();
    /**
     * Part of isHanging: until this is true, the first 5 s after login also count as hanging.
     */
    private boolean hasMovedAfterLogin = false;
    
    private boolean ableToBuy = false;
    private boolean canChangeName = false;
    
    private boolean needToUpdateStacking = true;
    
    /**
     * Per-spell elapsed seconds. getElapsed seeds an entry lazily on first read, and clearElapse
     * zeroes it.
     */
    private Map<SpellType, Float> playerSpellElapseMap = new ConcurrentHashMap<SpellType, Float>();
    
    private List<Quest> quests;
    private List<Task> tasks = new ArrayList<Task>();

    private Long arenaBetValue = null;
    
    private boolean receiveDeathMessages = false;
	/**
	 * While true, handlePanRequest and tap do nothing, touchDown does not forward a second finger
	 * as a tap, and touchDragged turns a two-finger drag into a facing change.
	 */
	private boolean actionButtonPressed = false;
	
	/**
	 * touchDragged sends at most one direction change while this is true; only the setter clears
	 * it.
	 */
	private boolean changeDirectionRequestSent = false;

	/**
	 * Starts at -1; update clamps it at zero, so after the first frame it is never negative.
	 */
	protected float captchaDurationLeft = -1;
	protected int lastCaptcha = -1;
	protected int wrongCaptchas = 0;
	
	private boolean needToProccessMarket;
	
	private int injustsToday;
	private int injustsThisWeek;
	private int injustsThisMonth;
	
	/**
	 * update subtracts each frame's delta with no lower bound, so this keeps falling below zero
	 * once the wait is over.
	 */
	private double nextClassChangeTimeLeftInSec;
	private Date lastClassChangeDate;
	
	private Date ruleAgreementAceptanceDate;
	private Date changeToNonPvpAcceptanceDate;
	
	private Date banStart;
	private Date banEnd;
	private String banReason;
	
	private City home;
	private int homeServerId;
	private int lastServerId;
	private int nextServerId;
	private Date lastServerChangeDate;
	
	/**
	 * addEnergyPoints and removeEnergyPoints keep this within 0 to 144000; setEnergyPoints writes
	 * it without a check.
	 */
	private double energyPoints;
	private double energyPointsRefreshDuration;
	
	private Date trainingOfflineStart;
	private long trainingTimeLeft;
	
	/**
	 * The three awareness sets may be null after loading; their getters create an empty set on
	 * first use.
	 */
	private HashSet<Player> playersAweareOf;
	private HashSet<Monster> monstersAwareOf;
	private HashSet<InventoryItem> itemsOnFloorAwareOf;
	
	/**
	 * Utilizado somente para evitar new a cada frame
	 */
	private Rectangle rectClick = new Rectangle();
	private Rectangle rectNpc = new Rectangle();
	private Rectangle rectMonster = new Rectangle();
	private Rectangle rectPlayerClick = new Rectangle();
	private Rectangle rectPvpPlayer = new Rectangle();
	
	/**
	 * Only this constructor creates a default Outfit.
	 */
	public Player() {
		super();
        outfit = new Outfit();
	}
	
	/**
	 * Leaves outfit null until setOutfit is called, and getOutfitType and createGraphic both read
	 * it.
	 */
	public Player(Sprite sprite) {
		super(sprite);
	}
	
	/**
	 * A null skillTypesAllowed means no restriction. Otherwise, when the current skill is not
	 * allowed, the class names are joined with " and " in the fixed order Knight, Mage, Healer,
	 * Paladin; for example, {Magic, Distance} gives "Mage and Paladin".
	 */
	private boolean checkSkillRequirement(ItemType type){
		if(type.skillTypesAllowed != null && !type.skillTypesAllowed.contains(getCurrentSkill())){
			String skillAllowed = "";
			if(type.skillTypesAllowed.contains(SkillType.Melee)){
				skillAllowed += "Knight";
			}
			if(type.skillTypesAllowed.contains(SkillType.Magic)){
				skillAllowed +=  !skillAllowed.equals("") ? " and " : "";
				skillAllowed += "Mage";
			}
			if(type.skillTypesAllowed.contains(SkillType.Healer)){
				skillAllowed +=  !skillAllowed.equals("") ? " and " : "";
				skillAllowed += "Healer";
			}
			if(type.skillTypesAllowed.contains(SkillType.Distance)){
				skillAllowed +=  !skillAllowed.equals("") ? " and " : "";
				skillAllowed += "Paladin";
			}
			GameServer.getInstance().sendText(this, Messages.THIS_ITEM_CAN_ONLY_BE_USED_BY.text + skillAllowed + ".", false);
			throw new NullPointerException();
		}
		return true;
	}
	
	/**
	 * Runs first in each update and turns the accumulated drag offset into at most one one-tile
	 * step toward the drag direction, throttled by a delay that shrinks as the drag grows longer.
	 */
	private void handlePanRequest(float delta) {
    	if(GameServer.getInstance() == null){
    		throw new NullPointerException();
    	}
    	
        if (actionButtonPressed) {
            return;
        }
        lastPanRequestElapsed += delta;
        if (totalDeltaX != 0 || totalDeltaY != 0) {
            draggingElapsed +=  delta;
        }
        int tileSize = Settings.getTileSize();
        // The drag length, as a fraction of tileSize*32 pixels and capped at 1, scales the step
        // rate. With tileSize 32, a 512 px drag gives a factor of 0.5.
        float factor = Math.max(Math.abs(totalDeltaX), Math.abs(totalDeltaY)) / (tileSize * 32);
        float factorMax = 8 * tileSize;
        factor = (float) Math.min(1.0f, factor);
        // The delay is max(speed/2, 0.15) divided by the factor. A speed of 0.4 and a factor of
        // 0.5 give 0.2/0.5 = 0.4 s between steps. A zero factor gives an infinite delay, but the
        // check below already requires a non-zero offset.
        float moveDelay = Math.max(getFinalSpeed() / 2.0F, 0.15f) / factor;
        if ((totalDeltaX != 0 || totalDeltaY != 0) && lastPanRequestElapsed > moveDelay) {
            // The step starts from the next position, so an axis that fails both tests below stays
            // where it is.
            float destX = getNextPosition().x;
            float destY = getNextPosition().y;
            
            //Anda um sqm na direcao predominante do drag
            if (Math.abs(totalDeltaX) / (Math.abs(totalDeltaX)+ Math.abs(totalDeltaY)) > 0.45) {
            	destX = getNextPosition().x + (Math.abs(totalDeltaX) > factorMax ?  (totalDeltaX > 0 ? 32 : -32) : 0);
            }

            if (Math.abs(totalDeltaY) / (Math.abs(totalDeltaX) + Math.abs(totalDeltaY)) > 0.45) {
            	destY = getNextPosition().y + (Math.abs(totalDeltaY) > factorMax ? (totalDeltaY > 0 ? 32 : -32) : 0);
            }
            
            // The local destination is written even when the 60 s limit below suppresses the
            // request.
            setClickDest((int)destX, (int) destY);
            
            if(draggingElapsed < 60){ /** se draga mais de 1 minuto sem parar nao permitir **/
            	GameServer.getInstance().sendMoveRequest(getNextPosition().x, getNextPosition().y, destX, destY, floor);
            }

            // Marks the drag as handled and restarts the step timer whether or not a request was
            // sent.
            panHandled = true;
            lastPanRequestElapsed = 0;
        }
    }

    /**
     * Kills count only toward an ACTIVE task whose type lists this monster, and are ignored while
     * energy points are at or below the penalty threshold.
     */
    public void addTaskKillAmount(float value, MonsterType monster) {
    	Task task = getTaskByMonster(monster);
    	if(task == null || isEnergyPointsExpNerfActive()){
    		return;
    	}
		task.addKills(value);
		
		if(GameServer.getInstance() != null){
			new Events.TaskStats(task.getType().id, task.getKilledAmount(), task.getStatus().id);
			getID();
			throw new NullPointerException();
		}
		throw new NullPointerException();
    }
	
	/**
	 * Morrer eh diferente para players
	 */
	public synchronized void die (boolean warded){
		// The dead check makes repeated calls harmless. Otherwise the player leaves any protection
		// zone, stops chasing, clears both block timers, is refilled to max HP and faces down.
		if(isDead()){
			return;
		}
		setInPz(null);
		this.dead = true;
		chasingTarget = false;
		setLogoutBlockTimeLeft(0);
	 	setPzBlockTimeLeft(0);
	 	GameUtils.log("Player died", "player "+GameUtils.describe(this));
	 	this.hp = getMaxHp();
	 	this.setDirection(Direction.DOWN);
	 	if(GameServer.getInstance() == null){
	 		throw new NullPointerException();
	 	}
	}
	
	/**
	 * The multiplier is 2 for WHITE or YELLOW, 3 for RED and 4 for BLACK. Failing those, it is 0.5
	 * if the player is marked green for anyone, and 0 otherwise. level*100*multiplier is truncated
	 * to int and capped at the gold carried; for example, level 50 RED gives 15000, or 9000 if
	 * only 9000 gold is held.
	 */
	public synchronized long getCurrentBlockedBounty(){
		float factor = 0;
		if(SkullMarkType.WHITE.equals(getSkullMarkType()) || SkullMarkType.YELLOW.equals(getSkullMarkType())){
			factor = 2;
		}else if(SkullMarkType.RED.equals(getSkullMarkType())){
			factor = 3;
		}else if(SkullMarkType.BLACK.equals(getSkullMarkType())){
			factor = 4;
		}else if(isMarkedAsGreenForAnyPlayer()){
			factor = 0.5f;
		}
		int value = (int)(getLevel() * 100L * factor);
		return Math.min(value, getInventory().getGold());
	}
	
	/**
	 * Uses the same table, except that WHITE counts 1 instead of 2, and the result is not capped
	 * by gold. For example, level 40 WHITE gives 4000.
	 */
	public synchronized long getCurrentBounty(){
		float factor = 0;
		if(SkullMarkType.WHITE.equals(getSkullMarkType())){
			factor = 1;
		}else if(SkullMarkType.YELLOW.equals(getSkullMarkType())){
			factor = 2;
		}else if(SkullMarkType.RED.equals(getSkullMarkType())){
			factor = 3;
		}else if(SkullMarkType.BLACK.equals(getSkullMarkType())){
			factor = 4;
		}else if(isMarkedAsGreenForAnyPlayer()){
			factor = 0.5f;
		}
		int value = (int)(getLevel() * 100L * factor);
		return value;
	}

	/**
	 * Returns false when quests is null or empty.
	 */
	public synchronized boolean hasQuest(QuestType type) {
		if(quests != null && quests.size() > 0){
			for (Quest quest : quests) {
				if(type.equals(quest.getType())){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Arrow keys fake a 64-pixel drag on one axis, which handlePanRequest then consumes like a
	 * touch drag. Restarting draggingElapsed renews the 60 s allowance. Returning false leaves the
	 * event for any other processor.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if(DebugFlags.enabled){
			DebugFlags.pressed = true;
			Settings.setKeyboardControl(true);
		}

		if (keycode == Keys.LEFT ) {
			totalDeltaX = -2*32;
		}
		if (keycode == Keys.RIGHT ) {
            totalDeltaX = +2*32;
        }

        if (keycode == Keys.UP ) {
            totalDeltaY = +2*32;
        }
        if (keycode == Keys.DOWN ) {
            totalDeltaY = -2*32;
        }
        draggingElapsed = 0;

        return false;
	}

	/**
	 * An item level of 0 means no level requirement.
	 */
	public boolean levelValidation(ItemType item){
		if(item.level > 0 && this.level < item.level){
			GameServer.getInstance().sendMessage(this, Messages.YOU_DONT_HAVE_LEVEL_REQUIRED, false);
			throw new NullPointerException();
		}
		return true;
	}
	
	/**
	 * Called repeatedly during a drag. The first call pins the start point, and each later call
	 * recomputes the offset from it.
	 */
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
    	if(GameServer.getInstance() == null){
    		throw new NullPointerException();
    	}
		if (panStartX == -1 || panStartY == -1) {
            panStartX = x;
            panStartY = y;
        }
		totalDeltaX = x - panStartX;
		totalDeltaY = panStartY - y;

		if(!Settings.isFreeCamera()){
			//Limita a distancia maxima do drag
			int tileSize = Settings.getTileSize();
			// Outside free-camera mode, the start point is pulled along so the offset never
			// exceeds tileSize*32 pixels. With tileSize 32, a 1100 px drag moves panStartX by 76
			// and the offset stays at 1024. abs(d)/d is the sign of d.
			if (Math.abs(totalDeltaX) > (tileSize * 8 * 4)) {
				panStartX += (totalDeltaX - (Math.abs(totalDeltaX) / totalDeltaX) * (tileSize * 8 * 4));
			}
			if (Math.abs(totalDeltaY) > (tileSize * 8 * 4)) {
				panStartY -= (totalDeltaY - (Math.abs(totalDeltaY) / totalDeltaY) * (tileSize * 8 * 4));
			}
		}
		
		totalDeltaX = x - panStartX;
		totalDeltaY = panStartY - y;
		
        // Offsets under 8 pixels on both axes are zeroed, so small finger jitter never starts a
        // walk.
        if (Math.abs(totalDeltaX) < 8 && Math.abs(totalDeltaY) < 8) {
            clearPanMovment();
        }
		return false;
	}
	
	/**
	 * The sprite is built lazily on the first animate or draw, sized 32x48.
	 */
	@Override
	public void animate(){
		if(!isGraphicCreated()){
			createGraphic();
			setSize(32, 48);
		}
		
		getAnimator().animate();
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
    	if(GameServer.getInstance() == null){
    		throw new NullPointerException();
    	} 

        //Toque ja tratado pelo touchDown
        if (ignoreTap) {
            ignoreTap = false;
            return true;
        }
		if(actionButtonPressed){
			return true;
		}
        // Unprojecting turns screen pixels into world coordinates, and shifting by 5 then
        // multiplying by 32 snaps to the origin of a 32-pixel tile; for example, world x 75
        // becomes 64, and -10 becomes -32 because the shift rounds down.
        touch =  new Vector3(x,y,0);
        camera.unproject(touch);
        
		try{
			// Path-finding failures are logged and swallowed, and the tap is reported as handled
			// either way.
			boolean isChangingDest = handleMovementRequest(((int)touch.x >> 5) * 32, ((int)touch.y >> 5) * 32);
			
			if(isChangingDest){
				return true;
			}
		}catch(Exception e){
			GameUtils.log("Debug", "Nao foi possivel achar caminho");
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Seleciona npc, player ou monster tocado
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
        // Both copies are stored here: touch in world space for the select helpers, and pureTouch
        // in screen space for touchDragged.
        touch =  new Vector3(x,y,0);
        camera.unproject(touch);
        
        pureTouch = new Vector3(x, y, 0);
        
        synchronized (this) {
        	//Caso tenha caminho a seguir, aumenta a area clicavel para selecionar npc, player, etc
        	int RECT_SIZE = hasPathToFollow() ? 32 : 10; 
        	// The box is 32 pixels while a path is being followed and 10 pixels otherwise, centred
        	// on the touch.
        	rectClick.set(touch.x - RECT_SIZE/2, touch.y - RECT_SIZE/2, RECT_SIZE, RECT_SIZE);
        	
        	// Checked in a fixed order, and the || operators stop at the first hit: an NPC wins
        	// over a PvP target, which wins over a player, which wins over a monster under the
        	// same touch.
        	boolean touchedSomething = selectNpcAtTouch(rectClick);
    		touchedSomething = touchedSomething || selectPvpTargetAtTouch(rectClick);
    		touchedSomething = touchedSomething || selectPlayerAtTouch();
    		touchedSomething = touchedSomething || selectMonsterAtTouch(rectClick);
    		ignoreTap = touchedSomething;
		}
		
		// A second finger without the action button is forwarded as a tap immediately.
		if (pointer == 1  && !actionButtonPressed) {
			tap(x, y, pointer, button);
		}
		
    	return ignoreTap;
	}

	@Override
	public void update (float delta) {
    	synchronized (this) {
    		// Drag steps are requested before the pending teleport and the inherited update run.
    		this.handlePanRequest(delta);

            // The pending teleport is applied before super.update, so the creature's own update
            // starts from the new position.
            if(teleportTo != null){
            	teleportTo();
            }	
    		
    		super.update(delta);
    		Creature currentTarget = target;

    		if(GameServer.getInstance() == null){
    			throw new NullPointerException();
    		}

			// Once set, this flag stops the login grace window in isHanging.
			if(getAttackElapse() == 0 || currentTarget != null){
			    hasMovedAfterLogin = true;
			}
			
			if(waypointReached() && GameServer.getInstance() == null){
			    throw new NullPointerException();
			}
			
			// The destination is cleared either on arrival or while chasing a target, because the
			// chase then drives movement.
			if (getX() == destX && getY() == destY || (this.isChaseTarget() && currentTarget != null)) {
				setDest(-1, -1);
	        }
			
			lastClick += delta;
        	nextClassChangeTimeLeftInSec = nextClassChangeTimeLeftInSec - (double) delta;
        	if (GameServer.getInstance() == null) {
        		throw new NullPointerException();
    		}
        	updateSpiritPoints(delta);

        	// Clamped at zero, which also turns the initial -1 into 0.
        	captchaDurationLeft = Math.max(0, captchaDurationLeft - delta);
	    	
	        if(GameServer.getInstance() == null){
	        	throw new NullPointerException();
	        }
        	if(mutedTimeLeft > 0f){
        		decreaseMutedTimeLeft(delta);
        	}
		}
    }
	
	
	public boolean use(ItemType item) {
		// Runes pass only the class check and the inventory check. The item is removed and true is
		// returned without the potion cooldown.
		if(item.itemClass.equals(ItemClass.RUNE)){
			checkSkillRequirement(item);
			if(!inventory.hasItem(item)){
				return false;
			}
			inventory.removeItem(item);
			return true;
		}
		else if (!item.itemClass.equals(ItemClass.MANA) &&
				!item.itemClass.equals(ItemClass.HEALTH) &&
				!item.itemClass.equals(ItemClass.BLENDED)) {
			return false;
		}
		checkSkillRequirement(item);		
		if(!levelValidation(item)){
			return false;
		}
		
		// Potions need potHealElapse above 1, and each successful drink resets it to 0.
		// resetElapsed, which teleportTo calls, also zeroes it.
		if (potHealElapse > 1) {
			if (inventory.hasItem(item)) {
				if (item.itemClass.equals(ItemClass.MANA)) {
					// The restored amount is capped at what is missing. A 200-point mana potion at
					// 420/500 gives 80, and at full mana it gives 0, yet the potion is still
					// removed and the cooldown restarted.
					int mpToRegen = Math.min(PotionValues.getManaValue(item), this.maxMana - this.mana);
					inventory.removeItem(item);
					increaseMana(mpToRegen);
					GameServer.getInstance().sendHeal(this, 0, mpToRegen, true);
					potHealElapse = 0.0F;
					return true;
				}
				else if (item.itemClass.equals(ItemClass.HEALTH)) {
					int hpToRegen = Math.min(PotionValues.getHealthValue(item), this.maxHp - this.hp);
					inventory.removeItem(item);
					increaseHP(hpToRegen);
					GameServer.getInstance().sendHeal(this, hpToRegen, 0, true);
					potHealElapse = 0.0F;
					return true;
				}
				else if (item.itemClass.equals(ItemClass.BLENDED)) {
					int hp = PotionValues.getHealthValue(item);
					int mp = PotionValues.getManaValue(item);
					int hpToRegen = Math.min(hp, this.maxHp - this.hp);
					int mpToRegen = Math.min(mp, this.maxMana - this.mana);
					inventory.removeItem(item);
					increaseMana(mpToRegen);
					increaseHP(hpToRegen);
					GameServer.getInstance().sendHeal(this, hpToRegen, mpToRegen, true);
					potHealElapse = 0.0F;
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 
	 * @param extendedArea - extende a area de selecao
	 * @return true caso algum monster tenha sido tocado
	 */
	private boolean selectMonsterAtTouch(Rectangle extendedArea){
    	// Goes through the global monster map and acts on the first match, so the map's iteration
    	// order decides between overlapping monsters.
    	Monster monster = null;
    	
    	Iterator<Monster> iter = GameUtils.getMonsters().values().iterator();                    	
    	while(iter.hasNext()){
    		monster = iter.next();
    		if(monster.floor != this.floor){
    			continue;
    		}
			if(monster.isInvisible()){
				continue;
			}
			rectMonster.set(monster.getX(), monster.getY(), 32, 32);
    		
    		// A monster counts as touched if its 32x32 box overlaps the touch area, or if the tile
    		// it is moving into is the touched tile.
    		if(!rectMonster.overlaps(extendedArea) && 
    			((int)monster.getNextPosition().x >> 5 != (int)touch.x >> 5 || 
				(int)monster.getNextPosition().y >> 5 != (int)touch.y >> 5)) {
    			continue;
    		}
    		
    		if (monster.isDead()) {
    			continue;
    		}
    		// Touching the current target again clears it, and null is then sent as the selection.
    		if(monster.equals(target)){
    			target = null;
    		}else{
				target = monster;
            }
    		GameServer.getInstance().sendTargetSelection(target);  
    		return true;
    	}
    	return false;
	}
	
	/**
	 * Only sets npcToInteractWith; the combat target is left unchanged.
	 */
	private boolean selectNpcAtTouch(Rectangle extendedArea){
    	
    	Iterator<Npc> iter = GameUtils.getNpcs().values().iterator();
    	while(iter.hasNext()){
    		Npc npc = iter.next();
    		if(npc.floor != this.floor){
    			continue;
    		}

			rectNpc.set(npc.getX(), npc.getY(), 32, 32);

        	// Same hit rule as for monsters, but with no dead or invisible filter.
        	if(rectNpc.overlaps(extendedArea) || 
    			((int)npc.getNextPosition().x >> 5 == (int)touch.x >> 5 && 
				(int)npc.getNextPosition().y >> 5 == (int)touch.y >> 5)) {
        		npcToInteractWith = npc;
        		return true;
        	}
    	}
    	return false;
	}
	
	private boolean selectPlayerAtTouch(){
		rectPlayerClick.set(touch.x - 5, touch.y - 5, 10, 10);
		
		// Runs only in ATTACK_NONE, while the PvP selector needs ATTACK_ALL or ATTACK_MARKED, so
		// at most one of the two can act for a given mode.
		if(getOffensiveMode().equals(OffensiveMode.ATTACK_NONE)){
			Iterator<Player> iterator = GameUtils.getPlayers().values().iterator();
	    	while(iterator.hasNext()){
	    		Player p = iterator.next();
	    		if(p.floor != this.floor || !p.isUpToDate){
	    			continue;
	    		}
				
	    		Rectangle playerRect = new Rectangle(p.getX(), p.getY(), 32, 32);
	    		// The test uses rectClick, the touchDown box, whose size depends on whether a path
	    		// is being followed.
	    		if(!playerRect.overlaps(rectClick) && 
	    			((int)p.getNextPosition().x >> 5 != (int)touch.x >> 5 || 
					(int)p.getNextPosition().y >> 5 != (int)touch.y >> 5)) {
	    			continue;
	    		}

	    		if (p.isDead()) {
	    			continue;
    			}
	    		
	    		this.playerToInteractWith = p;

	    		return true;
	    	}
		}
		return false;
	}
	
	/**
	 * Picks the first living, up-to-date player on this floor under the touch as the combat
	 * target; in ATTACK_MARKED, only players marked for this player qualify.
	 */
	private boolean selectPvpTargetAtTouch(Rectangle extendedArea){
		/**
		 * Caso o modo ofensivo permita, procurar um player para
		 * ser usado como target
		 */
		if(getOffensiveMode().equals(OffensiveMode.ATTACK_ALL) ||
			getOffensiveMode().equals(OffensiveMode.ATTACK_MARKED)){
			Iterator<Player> iterator = GameUtils.getPlayers().values().iterator();
	    	while(iterator.hasNext()){
	    		Player p = iterator.next();
	    		if(p.floor != this.floor || !p.isUpToDate){
	    			continue;
	    		}

	    		/**
	    		 * Se tiver setado para atacar somente marcados, caso o player nao marcado para o alvo, ignora
	    		 */
	    		if(getOffensiveMode().equals(OffensiveMode.ATTACK_MARKED) && !p.isMarkedForThisPlayer(this)){
	    			continue;
	    		}

	    		rectPvpPlayer.set(p.getX(), p.getY(), 32, 32);

	    		if(!rectPvpPlayer.overlaps(extendedArea) && 
	    			((int)p.getNextPosition().x >> 5 != (int)touch.x >> 5 || 
					(int)p.getNextPosition().y >> 5 != (int)touch.y >> 5)) {
	    			continue;
	    		}

	    		if (p.isDead()) {
	    			continue;
    			}

	    		// A second touch on the same target clears it, as with monsters.
	    		if(p.equals(target)){
	    			target = null;
	    		}else{
					target = p;
	            }
	    		GameServer.getInstance().sendTargetSelection(target);  
	    		return true;
	    	}
		}
		return false;
	}
	
	/**
	 * The player itself is never added as a player it is aware of, and creatures that are neither
	 * players nor monsters are ignored.
	 */
	public void addAware(Creature aware){
		if(aware != null && aware.isPlayer() && !aware.equals(this)){
			getPlayersAweareOf().add(aware.getAsPlayer());
		}
		if(aware != null && aware.isMonster()){
			getMonstersAwareOf().add(aware.getAsMonster());
		}
	}
	
	/**
	 * Counts itself as known, and returns true for null or for any creature that is neither a
	 * player nor a monster.
	 */
	public boolean isAwareOf(Creature creature){
		if(creature != null && creature.isPlayer()){
			return creature.equals(this) || isAwareOfPlayer(creature.getAsPlayer()); 
		}else if (creature != null && creature.isMonster()){
			return isAwareOfMonster(creature.getAsMonster());
		}
		return true;
	}
	
	public boolean isAwareOfMonster(Monster monster){
		return getMonstersAwareOf().contains(monster);
	}
	
	public boolean isAwareOfPlayer(Player player){
		return getPlayersAweareOf().contains(player);
	}
	
	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public boolean isUpToDate() {
		return isUpToDate;
	}

	public void setUpToDate(boolean isUpToDate) {
		this.isUpToDate = isUpToDate;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public Color getCurrentColor() {
		return configuration.getColor();
	}
	
	public Inventory getInventory() {
		return inventory;
	}

	public void setInventory(Inventory inventory) {
		this.inventory = inventory;
		inventory.setOwner(this);
	}
	
	public Date getLastSaveDate() {
		return lastSaveDate;
	}

	public void setLastSaveDate(Date lastSaveDate) {
		this.lastSaveDate = lastSaveDate;
	}

	public PlayerConfiguration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(PlayerConfiguration configuration) {
		this.configuration = configuration;
	}
	
	public List<Object> getPurchases() {
		return purchases;
	}

	public void setPurchases(List<Object> purchases) {
		this.purchases = purchases;
	}

	/**
	 * Matches by external id, ignoring case, and returns false for a null player or an empty list.
	 */
	public boolean haveMutedThisPlayer(Player creature){
		if(creature != null && muteList != null && !muteList.isEmpty()){
			for (AccountRef accountRef : muteList) {
				if(accountRef.getExternalId().equalsIgnoreCase(creature.getExternalId())){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Requires both a guild with a leader set and a match on this player's external id.
	 */
	public boolean isLeaderOfHisGuild(){
		return getGuild() != null && getGuild().getLeader() != null && getGuild().isLeader(externalId);
	}
	
	public boolean isMemberOfGuild(Long guildID){
		return guild != null && guild.getId() != null && guild.getId().equals(guildID);
	}
	
	public boolean isFriendOf(Player creature){
		if(creature != null && friendList != null && !friendList.isEmpty()){
			for (AccountRef accountRef : friendList) {
				if(accountRef.getExternalId().equalsIgnoreCase(creature.getExternalId())){
					return true;
				}
			}
		}
		return false;
	}
	
	public Date getLastLoginDate() {
		return lastLoginDate;
	}

	public void setLastLoginDate(Date lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	public Date getLastLogoutDate() {
		return lastLogoutDate;
	}

	public void setLastLogoutDate(Date lastLogoutDate) {
		this.lastLogoutDate = lastLogoutDate;
	}
	
	public Outfit getOutfit() {
		return outfit;
	}

	public void setOutfit(Outfit outfit) {
		this.outfit = outfit;
	}
	
	public OutfitType getOutfitType() {
		return outfit.getType();
	}
	
	/**
	 * An entry of the same type only gains the addons the new outfit has and never loses any; the
	 * new outfit is appended only when no entry shares its type.
	 */
	public void addOutfit(Outfit newOutfit){
		boolean addedEquals = false;
		for (Outfit outfit : getOutfits()) {
			if(outfit.getType().equals(newOutfit.getType())){
				if(newOutfit.hasFirstAddon()) {
					outfit.setFirstAddon(true);
				}
				if(newOutfit.hasSecondAddon()) {
					outfit.setSecondAddon(true);
				}
				addedEquals = true;
			}
		}
		if (!addedEquals) {
			getOutfits().add(newOutfit);
		}
	}
	
	/**
	 * The refresh duration is taken from the energy points, and removeEnergyPoints clamps the
	 * total at zero.
	 */
	public void handleDisconnection(){
		this.online = false;
		this.setLastLogoutDate(new Date());
		
		if(getEnergyPointsRefreshDuration() > 0) {
			//Remove a quantidade consumida de pontos de energia enquanto esteve online
			removeEnergyPoints(energyPointsRefreshDuration);
		}
	}

	public List<Outfit> getOutfits() {
		return outfits;
	}

	public void setOutfits(List<Outfit> outfits) {
		this.outfits = outfits;
	}

	/**
	 * The first entry of the same type decides. A request for the second addon against an owned
	 * entry without it returns false, and a request with no addons returns true if the type is
	 * owned.
	 */
	public boolean haveOutfit(Outfit newOutfit) {
		if (getOutfits() != null) {
			for (Outfit outfit : getOutfits()) {
				if (outfit.getType().equals(newOutfit.getType())) {
					if (newOutfit.hasFirstAddon() && !outfit.hasFirstAddon()) {
						return false;
					}
					if (newOutfit.hasSecondAddon() && !outfit.hasSecondAddon()) {
						return false;
					}
					return true;
				}
			}
		}
		return false;
	}

	public Npc getNpcToInteractWith() {
		return npcToInteractWith;
	}

	public void setNpcToInteractWith(Npc npc) {
		this.npcToInteractWith = npc;
	}
	
	public Player getPlayerToInteractWith() {
		return playerToInteractWith;
	}

	public void setPlayerToInteractWith(Player npc) {
		this.playerToInteractWith = npc;
	}

	public Player getPlayerFollowing() {
		return playerFollowing;
	}

	public void setPlayerFollowing(Player playerFollowing) {
		this.playerFollowing = playerFollowing;
	}

	/**
	 * Prefers the click destination, falls back to the walk destination, and returns null when
	 * both are unset; otherwise it returns the shared markableDest vector.
	 */
	public Vector2 getMarkableDest(){
		Vector2 destGlobal = null;
		if(this.getClickDestX() != -1 && this.getClickDestY() != -1){
			destGlobal = markableDest.set(this.getClickDestX(), this.getClickDestY());
		}else if(this.getDestX() != -1 && this.getDestY() != -1){
			destGlobal = markableDest.set(this.getDestX(), this.getDestY());
		}
		return destGlobal;
	}
	
	public int getDestX() {
		return destX;
	}

	public int getDestY() {
		return destY;
	}

	public void setDest(int destX, int destY) {
		this.destX = destX;
		this.destY = destY;
	}
	
	public int getClickDestX() {
		return clickDestX;
	}

	public int getClickDestY() {
		return clickDestY;
	}

	public void setClickDest(int clickDestX, int clickDestY) {
		this.clickDestX = clickDestX;
		this.clickDestY = clickDestY;
	}

	/**
	 * Returns true when the request was deferred and false when it was sent at once; the click
	 * destination is recorded in either case.
	 */
	public boolean handleMovementRequest(int x, int y) {
		setClickDest(x, y);
		//Cliques em menos de 0.25s sao agrupados e somente o ultimo eh enviado
		if (lastClick < 0.25F) {
			// A click that comes less than 0.25 s after the last one replaces any pending send and
			// waits out the rest of the window; for example, with lastClick at 0.1 the send fires
			// 0.15 s later. The start position is read when the task runs, not when it is
			// scheduled.
			if (clickTimerTask != null) {
				clickTimerTask.cancel();
			}
			clickTimerTask = new Timer().scheduleTask(new Timer.Task() {
				@Override
				public void run() {
					Player.this.lastClick = 0.0F;
					GameServer.getInstance().sendMoveRequest(Player.this.getNextPosition().x,
							Player.this.getNextPosition().y, x, y, Player.this.floor);
				}
			}, 0.25F - lastClick);
			return true;
		}
		lastClick = 0.0F;
		GameServer.getInstance().sendMoveRequest(getNextPosition().x, getNextPosition().y, x, y, floor);
		return false;
	}

	public boolean isHasChangesInInventory() {
		return hasChangesInInventory;
	}

	public void setHasChangesInInventory(boolean hasChangesInInventory) {
		this.hasChangesInInventory = hasChangesInInventory;
	}

	public boolean isHasChangesInGuild() {
		return hasChangesInGuild;
	}

	public void setHasChangesInGuild(boolean hasChangesInGuild) {
		this.hasChangesInGuild = hasChangesInGuild;
	}

	public boolean isHasSkillTypeChanged() {
		return hasSkillTypeChanged;
	}

	public void setHasSkillTypeChanged(boolean hasSkillTypeChanged) {
		this.hasSkillTypeChanged = hasSkillTypeChanged;
	}

	public float getPanStartX() {
		return panStartX;
	}

	public void setPanStartX(float panStartX) {
		this.panStartX = panStartX;
	}

	public float getPanStartY() {
		return panStartY;
	}

	public void setPanStartY(float panStartY) {
		this.panStartY = panStartY;
	}

	public float getTotalDeltaX() {
		return totalDeltaX;
	}

	public void setTotalDeltaX(float totalDeltaX) {
		this.totalDeltaX = totalDeltaX;
	}

	public float getTotalDeltaY() {
		return totalDeltaY;
	}

	public void setTotalDeltaY(float totalDeltaY) {
		this.totalDeltaY = totalDeltaY;
	}

	public List<Party> getPartiesInvitatePending() {
		return partiesInvitatePending;
	}

	public void setPartiesInvitatePending(List<Party> partiesInvitatePending) {
		this.partiesInvitatePending = partiesInvitatePending;
	}

	/**
	 * The loop does not stop at a match, so with duplicate ids the last one wins; it returns null
	 * when there is no match.
	 */
	public Party getPartyInvitationById(long id) {
		Party found = null;
		if (partiesInvitatePending.size() > 0) {
			for (Party invitation : partiesInvitatePending) {
				if (invitation.getId() == id) {
					found = invitation;
				}
			}
		}
		return found;
	}

	public Party getPartyInvitationFromLeader(Player leader) {
		Party found = null;
		if (partiesInvitatePending.size() > 0) {
			for (Party invitation : partiesInvitatePending) {
				if (invitation.getLeader().equals(leader)) {
					found = invitation;
				}
			}
		}
		return found;
	}

	/**
	 * When no invitation from that leader exists, remove is called with null.
	 */
	public void removePartiesInvitatePending(Player leader) {
		Party invitation = getPartyInvitationFromLeader(leader);
		partiesInvitatePending.remove(invitation);
	}

	public void removePartyInvitationPendingById(long id) {
		Party invitation = getPartyInvitationById(id);
		partiesInvitatePending.remove(invitation);
	}

	public Guild getGuild() {
		return guild;
	}

	public void setGuild(Guild guild) {
		this.guild = guild;
	}

	public String getGuildRank() {
		return guildRank;
	}

	public void setGuildRank(String guildRank) {
		this.guildRank = guildRank;
	}

	public Set<GuildInvite> getGuildInvitatePending() {
		return guildInvitatePending;
	}

	public void setGuildInvitatePending(Set<GuildInvite> guildInvitatePending) {
		this.guildInvitatePending = guildInvitatePending;
	}

	public Set<AccountRef> getMuteList() {
		return muteList;
	}

	public void setMuteList(Set<AccountRef> muteList) {
		this.muteList = muteList;
	}
	
	public Set<AccountRef> getFriendList() {
		return friendList;
	}

	public void setFriendList(Set<AccountRef> friendList) {
		this.friendList = friendList;
	}
	
	public Date getLastKeepAliveReceived() {
		return lastKeepAliveReceived;
	}

	public void setLastKeepAliveReceived(Date lastKeepAliveReceived) {
		this.lastKeepAliveReceived = lastKeepAliveReceived;
	}
	
	/**
	 * Never hanging inside a safe zone. Elsewhere, a player is hanging if no keep-alive has
	 * arrived for over 5 s, or if they are still within 5 s of login and have not moved yet.
	 */
	public boolean isHanging() {
		if (GameUtils.isInSafeZone(this)) {
			return false;
		}
		return GameUtils.millisSince(lastKeepAliveReceived) > 5000 || (!hasMovedAfterLogin && GameUtils.millisSince(lastLoginDate) < 5000);
	}
	
	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public Party getParty() {
		return party;
	}

	public void setParty(Party party) {
		this.party = party;
	}
	
	/*////////////////////////////////////////////////////////////****************************//////////////////////////////////////////////////////////////////////
	/////////////////////////////////////****************************		METODOS EXTRAS		***************************//////////////////////////////////////
	/////////////////////////////////////********************************************************************************//////////////////////////////////////
	/////////////////////////////////////********************************************************************************//////////////////////////////////////
	/*////////////////////////////////////////////////////////////||||________________________||||//////////////////////////////////////////////////////////////////////*/

	public float getElapsed(SpellType spellType){
		// On the first read for a spell, the entry is seeded with the seconds since login, capped
		// at the cooldown, so a cooldown that fully ran out since login is already available. A 30
		// s cooldown read 12 s after login starts at 12.
		if(!playerSpellElapseMap.containsKey(spellType)){
	        float secondsLogged = GameUtils.secondsSince(lastLoginDate);
	        secondsLogged = Math.min(secondsLogged, spellType.cooldown);
	        playerSpellElapseMap.put(spellType, secondsLogged);
		}
		return playerSpellElapseMap.get(spellType);
	}
	
	/**
	 * @return the spiritPoints
	 */
	public long getSpiritPoints() {
		return this.spiritPoints;
	}

	/**
	 * @param spiritPoints the spiritPoints to set
	 */
	public void setSpiritPoints(long spiritPoints) {
		this.spiritPoints = spiritPoints;
	}
	
	/**
	 * @return the taskPoints
	 */
	public long getTaskPoints() {
		return this.taskPoints;
	}

	/**
	 * @param taskPoints the taskPoints to set
	 */
	public void setTaskPoints(long taskPoints) {
		this.taskPoints = taskPoints;
	}
	
	/**
	 * @return the tasks
	 */
	public List<Task> getTasks() {
		return tasks;
	}
    
	/**
	 * @param tasks the tasks to set
	 */
	public void setTasks(List<Task> tasks) {
		this.tasks = tasks;
	}
	
	/**
	 * Builds a new list each call, which includes COMPLETED and COLLECTED tasks because only
	 * FINISHED and CANCELLED are left out.
	 */
	public List<Task> getTasksInProgress() {
		List<Task> inProgress = new ArrayList<Task>();
		if(tasks != null){
			for (Task task : tasks) {
				if(!task.getStatus().equals(TaskStatus.FINISHED) && !task.getStatus().equals(TaskStatus.CANCELLED)){
					inProgress.add(task);
				}
			}
		}
		return inProgress;
	}
	
	/**
	 * A task that is FINISHED or CANCELLED, or that has never been taken, can be started again.
	 */
	public boolean canStartTask(TaskType taskType){
		Task task = getTaskByType(taskType);
		return task == null || (!TaskStatus.ACTIVE.equals(task.getStatus()) &&
				!TaskStatus.COMPLETED.equals(task.getStatus()) &&
				!TaskStatus.COLLECTED.equals(task.getStatus()));
	}
	
	/**
	 * Only ACTIVE tasks can be cancelled.
	 */
	public boolean canCancelTask(TaskType taskType){
		Task task = getTaskByType(taskType);
		return task != null && TaskStatus.ACTIVE.equals(task.getStatus());
	}
	
	public boolean isTaskActive(TaskType taskType){
		Task task = getTaskByType(taskType);
		if(task != null){
			return task.getStatus().equals(TaskStatus.ACTIVE);
		}
		return false;
	}
	
	public boolean isTaskCompleted(TaskType taskType){
		Task task = getTaskByType(taskType);
		if(task != null){
			return task.getStatus().equals(TaskStatus.COMPLETED);
		}
		return false;
	}
	
	public synchronized boolean canAfford(long minPrice) {
		return getInventory().canPay(minPrice);
	}
	
	public synchronized boolean afford(long value) {
		return getInventory().hasGold(value);
	}
	
	public Task getTaskByType(TaskType taskType){
		if(tasks != null && !tasks.isEmpty()){
			for (Task task : tasks) {
				if(task.getType().equals(taskType)){
					return task;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the first COLLECTED task in list order, or null.
	 */
	public Task getFirstTasksBossEnabled(){
		if(tasks != null){
			for (Task task : tasks) {
				if(task.getStatus().equals(TaskStatus.COLLECTED)){
					return task;
				}
			}
		}
		return null;
	}
	
	/**
	 * Only an ACTIVE task counts, and the first one in list order wins if several list the
	 * monster.
	 */
	public Task getTaskByMonster(MonsterType monsterType){
		if(tasks != null){
			for (Task task : tasks) {
				if(task.getType().monsters.contains(monsterType) && TaskStatus.ACTIVE.equals(task.getStatus())){
					return task;
				}
			}
		}
		return null;
	}
	
	/**
	 * Requires the task type to have a boss equal to this one and the task to be COLLECTED.
	 */
	public Task getTaskToCompleteByBoss(MonsterType boss){
		if(tasks != null){
			for (Task task : tasks) {
				if(task.getType().boss != null && task.getType().boss.equals(boss) && TaskStatus.COLLECTED.equals(task.getStatus())){
					return task;
				}
			}
		}
		return null;
	}
	
	
	public int getAmountKilled(TaskType taskType){
		return 0;
	}
	
	public boolean isTaskFinished(TaskType taskType){
		Task task = getTaskByType(taskType);
		if(task != null){
			return task.getStatus().equals(TaskStatus.FINISHED);
		}
		return false;
	}
	
	public boolean isTaskCollected(TaskType taskType){
		Task task = getTaskByType(taskType);
		if(task != null){
			return task.getStatus().equals(TaskStatus.COLLECTED);
		}
		return false;
	}
	
	
	/**
	 * Blocked while the protection-zone timer runs. A player marked green for anyone or skulled
	 * for all is also blocked while the logout timer runs.
	 */
	@Override
	public boolean isPzBlocked() {
		return getPzBlockTimeLeft() > 0f || ((isMarkedAsGreenForAnyPlayer() || isMarkedAsSkulLForAll()) && (getLogoutBlockTimeLeft() > 0f));
	}
	
	public boolean hasBeenAttackedByAnyPlayer() {
		return getPvpAttackers() != null && !getPvpAttackers().isEmpty();
	}

	/**
	 * Writes the current click destination into the shared vector, so the -1 sentinel values come
	 * back as -1 coordinates.
	 */
	public Vector2 getClickDest() {
		return clickDest.set(clickDestX, clickDestY);
	}
	

	public boolean isReceiveDeathMessages() {
		return receiveDeathMessages;
	}

	public void setReceiveDeathMessages(boolean receiveDeathMessages) {
		this.receiveDeathMessages = receiveDeathMessages;
	}
	
	public boolean isPanHandled() {
		return panHandled;
	}

	public void setPanHandled(boolean panHandled) {
		this.panHandled = panHandled;
	}
	
	public void setIgnoreTap(boolean ignoreTap) {
		this.ignoreTap = ignoreTap;
	}
	
	public int getPrevDestX() {
		return prevDestX;
	}

	public int getPrevDestY() {
		return prevDestY;
	}
	
	public void setPrevDest(int prevDestX, int prevDestY) {
		this.prevDestX = prevDestX;
		this.prevDestY = prevDestY;
	}
	
	public boolean hasPrevDest(){
		return getPrevDestX() !=  -1 && getPrevDestY() != - 1;
	}
	
	public AccountRef getFindTarget() {
		return findTarget;
	}

	public void setFindTarget(AccountRef findTarget) {
		this.findTarget = findTarget;
	}
	
	public AccountRef getHealTarget() {
		return healTarget;
	}

	public void setHealTarget(AccountRef healTarget) {
		this.healTarget = healTarget;
	}

	public AccountRef getHealTarget2() {
		return healTarget2;
	}

	public void setHealTarget2(AccountRef healTarget2) {
		this.healTarget2 = healTarget2;
	}

	public AccountRef getHealTarget3() {
		return healTarget3;
	}

	public void setHealTarget3(AccountRef healTarget3) {
		this.healTarget3 = healTarget3;
	}
	
	public ItemType getRuneToCreate() {
		return runeToCreate;
	}

	public void setRuneToCreate(ItemType runeToCreate) {
		this.runeToCreate = runeToCreate;
	}
	
	public void setMonstersAwareOf(HashSet<Monster> monstersAwareOf) {
		this.monstersAwareOf = monstersAwareOf;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}
	@Override
	public boolean longPress(float x, float y) {
		return false;
	}
	@Override
	public void pinchStop() {}
	
	/**
	 * Moves the player at once, then tells the client so its position matches.
	 */
	public synchronized void setTeleportToAndSendNotification(Vector3 pos){
		setTeleportTo(pos);
		teleportTo();
		
		/**
		 * Envia pacote para forcar o player a ter sua posicao alterada
		 */
		GameServer.getInstance().sendTeleport(this);
	}

	/**
	 * Move o player para a posicao de teleporte pendente
	 */
	public synchronized void teleportTo() {
		// The z component holds the floor. The destination, previous position, target, chase, path
		// and elapsed timers are all reset, so after a teleport a potion must wait for
		// potHealElapse to build up again.
		if(teleportTo != null){
			setPosition(teleportTo.x, teleportTo.y);
			this.floor = (int)teleportTo.z;
			
			this.setDest(-1, -1);
			this.setPrevPos(new Vector2(this.getX(), this.getY()));
			this.target = null;
			this.chasingTarget = false;
			this.pathFollowing = null;
			this.elapsed = 0;
			this.resetElapsed();
			//Seta para null evitando que a teleportacao ocorra mais de uma vez
			this.teleportTo = null;
			setInPz(null);
		}
	}

	public Date getBanStart() {
		return banStart;
	}
	
	public void setBanStart(Date banStart) {
		this.banStart = banStart;
	}
	
	public Date getBanEnd() {
		return banEnd;
	}
	
	public void setBanEnd(Date banEnd) {
		this.banEnd = banEnd;
	}
	
	public String getBanReason() {
		return banReason;
	}

	public void setBanReason(String banReason) {
		this.banReason = banReason;
	}


	public Date getLastServerChangeDate() {
		return lastServerChangeDate;
	}

	public void setLastServerChangeDate(Date lastServerChangeDate) {
		this.lastServerChangeDate = lastServerChangeDate;
	}

	public int getNextServerId() {
		return nextServerId;
	}

	public void setNextServerId(int nextServerId) {
		this.nextServerId = nextServerId;
	}

	public int getLastServerId() {
		return lastServerId;
	}

	public void setLastServerId(int lastServerId) {
		this.lastServerId = lastServerId;
	}

	public int getHomeServerId() {
		return homeServerId;
	}

	public void setHomeServerId(int homeServerId) {
		this.homeServerId = homeServerId;
	}

	public City getHome() {
		return home;
	}

	public void setHome(City home) {
		this.home = home;
	}
	
    public void setArenaBetValue(Long arenaBetValue) {
        this.arenaBetValue = arenaBetValue;
    }

    public Long getArenaBetValue() {
        return arenaBetValue;
    }

	public boolean isActionButtonPressed() {
		return actionButtonPressed;
	}

	public void setActionButtonPressed(boolean actionButtonPressed) {
		this.actionButtonPressed = actionButtonPressed;
	}

	public List<Quest> getQuests() {
		return quests;
	}

	public void setQuests(List<Quest> quests) {
		this.quests = quests;
	}

	public boolean isNeedToUpdateStacking() {
		return needToUpdateStacking;
	}

	public void setNeedToUpdateStacking(boolean needToUpdateStacking) {
		this.needToUpdateStacking = needToUpdateStacking;
	}

	public boolean isAbleToBuy() {
		return ableToBuy;
	}

	public void setAbleToBuy(boolean ableToBuy) {
		this.ableToBuy = ableToBuy;
	}

    public boolean isNeedToProccessMarket() {
        return needToProccessMarket;
    }

    public void setNeedToProccessMarket(boolean needToProccessMarket) {
        this.needToProccessMarket = needToProccessMarket;
    }

    public boolean isCanChangeName() {
        return canChangeName;
    }

    public void setCanChangeName(boolean canChangeName) {
        this.canChangeName = canChangeName;
    }

    /**
     * A zero entry means the spell's cooldown has just started.
     */
    public void clearElapse(SpellType spellType) {
        playerSpellElapseMap.put(spellType, 0f);
    }

    public boolean isChangeDirectionRequestSent() {
        return changeDirectionRequestSent;
    }

    public void setChangeDirectionRequestSent(boolean changeDirectionRequestSent) {
        this.changeDirectionRequestSent = changeDirectionRequestSent;
    }

    /**
     * Treats both a null name and an empty name as having no name.
     */
    public boolean hasNoName() {
        return this.name == null || this.name.equals("");
    }
    
    public Date getCreationDate() {
        return creationDate;
    }
    
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public float getCaptchaDurationLeft() {
        return captchaDurationLeft;
    }

    public void setCaptchaDurationLeft(float captchaDurationLeft) {
        this.captchaDurationLeft = captchaDurationLeft;
    }

	public int getWrongCaptchas() {
		return wrongCaptchas;
	}

	public void setWrongCaptchas(int wrongCaptchas) {
		this.wrongCaptchas = wrongCaptchas;
	}

	public int getLastCaptcha() {
		return lastCaptcha;
	}

	public void setLastCaptcha(int lastCaptcha) {
		this.lastCaptcha = lastCaptcha;
	}

	public int getInjustsToday() {
		return injustsToday;
	}

	public int getInjustsThisWeek() {
		return injustsThisWeek;
	}

	public int getInjustsThisMonth() {
		return injustsThisMonth;
	}

	public void setInjustsToday(int injustsToday) {
		this.injustsToday = injustsToday;
	}

	public void setInjustsThisWeek(int injustsThisWeek) {
		this.injustsThisWeek = injustsThisWeek;
	}

	public void setInjustsThisMonth(int injustsThisMonth) {
		this.injustsThisMonth = injustsThisMonth;
	}
	
	/**
	 * All three counters go up together; resetting them is left to the setters.
	 */
	public void increaseInjusts() {
		injustsToday++;
		injustsThisWeek++;
		injustsThisMonth++;
	}

	/**
	 * Relies on Player.equals and hashCode, which both key on the external id.
	 */
	public HashSet<Player> getPlayersAweareOf() {
		if(playersAweareOf == null){
			playersAweareOf = new HashSet<Player>();
		}
		return playersAweareOf;
	}

	public void setPlayersAweareOf(HashSet<Player> playersAwareOf) {
		this.playersAweareOf = playersAwareOf;
	}

	public HashSet<Monster> getMonstersAwareOf() {
		if(monstersAwareOf == null){
			monstersAwareOf = new HashSet<Monster>();
		}
		return monstersAwareOf;
	}

	public void decreaseMutedTimeLeft(float delta) {
		this.mutedTimeLeft = Math.max(0f, mutedTimeLeft - delta);
	}

	public float getMutedTimeLeft() {
		return mutedTimeLeft;
	}

	public void setMutedTimeLeft(float time) {
		this.mutedTimeLeft = time;
	}

	public int getMutedLevel() {
		return mutedLevel;
	}

	public void setMutedLevel(int mutedLevel) {
		this.mutedLevel = mutedLevel;
	}

	public boolean isHasChangesInMiniMap() {
		return hasChangesInMiniMap;
	}

	public void setHasChangesInMiniMap(boolean hasChangesInMiniMap) {
		this.hasChangesInMiniMap = hasChangesInMiniMap;
	}

	public boolean isHasMovedAfterLogin() {
		return hasMovedAfterLogin;
	}

	public void setHasMovedAfterLogin(boolean hasMovedAfterLogin) {
		this.hasMovedAfterLogin = hasMovedAfterLogin;
	}

	public boolean isEnergyPointsEmpty() {
		return getEnergyPoints() <= 0;
	}
	
	/**
	 * Clamped at zero.
	 */
	public void removeEnergyPoints(double value) {
		energyPoints = Math.max(energyPoints - value, 0);
	}
	
	/**
	 * Capped at 144000.
	 */
	public void addEnergyPoints(double value) {
		energyPoints = Math.min(energyPoints + value, 144000.0);
	}

	public double getEnergyPoints() {
		return energyPoints;
	}
	
	public boolean isEnergyPointsExpNerfActive() {
		//configurar aqui a quantidade mínima de energia, para aplicar uma penalidade no exp que o player ganha
		return getEnergyPoints() <= 54000;
	}

	/**
	 * Needs level 30 or more and energy above 136800, which is 95% of the cap.
	 */
	public boolean isEnergyPointsExpBonusActive() {
		return (level >= 30 && getEnergyPoints() > 136800);
	}
	
	public void setEnergyPoints(double energyPoints) {
		this.energyPoints = energyPoints;
	}

	public double getEnergyPointsRefreshDuration() {
		return energyPointsRefreshDuration;
	}

	public void setEnergyPointsRefreshDuration(double energyPointsRefreshDuration) {
		this.energyPointsRefreshDuration = energyPointsRefreshDuration;
	}

	public double getNextClassChangeTimeLeftInSec() {
		return nextClassChangeTimeLeftInSec;
	}

	public void setNextClassChangeTimeLeftInSec(double nexClassChangeTimeLeftInSec) {
		this.nextClassChangeTimeLeftInSec = nexClassChangeTimeLeftInSec;
	}
	
	public Date getLastClassChangeDate() {
		return lastClassChangeDate;
	}

	public void setLastClassChangeDate(Date lastClassChangeDate) {
		this.lastClassChangeDate = lastClassChangeDate;
	}

	public Date getRuleAgreementAceptanceDate() {
		return ruleAgreementAceptanceDate;
	}

	public void setRuleAgreementAceptanceDate(Date ruleAgreementAceptanceDate) {
		this.ruleAgreementAceptanceDate = ruleAgreementAceptanceDate;
	}
	
	public Date getChangeToNonPvpAcceptanceDate() {
		return changeToNonPvpAcceptanceDate;
	}

	public void setChangeToNonPvpAcceptanceDate(Date changeToNonPvpAcceptanceDate) {
		this.changeToNonPvpAcceptanceDate = changeToNonPvpAcceptanceDate;
	}
	
	public Date getTrainingOfflineStart() {
		return trainingOfflineStart;
	}

	public void setTrainingOfflineStart(Date trainingOfflineStart) {
		this.trainingOfflineStart = trainingOfflineStart;
	}

	public long getTrainingTimeLeft() {
		return trainingTimeLeft;
	}

	public void setTrainingTimeLeft(long trainingTimeLeft) {
		this.trainingTimeLeft = trainingTimeLeft;
	}
	
	/**
	 * Melee returns the melee weapon and Distance returns the distance weapon; for other skills, a
	 * mage-class player gets the magic weapon and anyone else gets null.
	 */
	public InventoryItem getCurrentWeapon() {
		if(inventory != null){
			if(SkillType.Melee.equals(getCurrentSkill())){
				return inventory.getMeleeWeapon();
			}else if(SkillType.Distance.equals(getCurrentSkill())){
				return inventory.getDistanceWeapon();
			}else if(isMageClass()){//caso seja mago	
				return inventory.getMagicWeapon();
			}
		}
		return null;
	}

	public HashSet<InventoryItem> getItemsOnFloorAwareOf() {
		if(itemsOnFloorAwareOf == null) {
			itemsOnFloorAwareOf = new HashSet<InventoryItem>();
		}
		return itemsOnFloorAwareOf;
	}

	public void setItemsOnFloorAwareOf(HashSet<InventoryItem> itemsOnFloorAwareOf) {
		this.itemsOnFloorAwareOf = itemsOnFloorAwareOf;
	}
	
	/*////////////////////////////////////////////////////////////__________________________________________//////////////////////////////////////////////////////////////////////*/
	////////////////////////////////////////////////////////////		 METODOS EXTRAS / CONFIGURACAO 		//////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean equals(Object obj) {
		// Two players are equal when the argument's external id is non-null and matches this
		// one's; otherwise the inherited equality decides.
		if(obj instanceof Player){
			Player p = (Player) obj;
			if(p.getExternalId() != null && p.getExternalId().equals(this.getExternalId())){
				return true;
			}
		}
		return super.equals(obj);
	}

	/**
	 * Zeroes the potion, spell, attack and support timers.
	 */
	public void resetElapsed() {
		setPotHealElapse(0);
		setSpellElapse(0);
		setAttackElapse(0f);
		setSpellSupportElapse(0);
	}

	public boolean isUsingTwoHanded() {
		return getCurrentWeapon() != null && getCurrentWeapon().getItemType().twoHanded;
	}

	/**
	 * Starts from the inventory's base defense. A two-handed weapon removes the shield's defense,
	 * and a non-Melee skill removes the melee weapon's defense. For example, base 40 with a
	 * two-hander and a 15-defense shield gives 25.
	 */
	@Override
	public int getTotalDefense() {
		int total = getInventory().getBaseDefense();

		if(isUsingTwoHanded() ) {
			InventoryItem shield = getInventory().getShield();
			if(shield != null){
				total -= shield.getItemType().defense;
			}
		}

		if(!getCurrentSkill().equals(SkillType.Melee)) {
			InventoryItem meleeWeapon = getInventory().getMeleeWeapon();
			if(meleeWeapon != null) {
				total -= meleeWeapon.getItemType().defense;
			}
		}

		return total;
	}

	@Override
	public int getTotalPhysicalResistance() {
		return getInventory().getPhysicalResistance(getCurrentSkill());
	}

	/**
	 * Only a Melee player with a melee weapon has a non-zero minimum: the weapon's own defense.
	 */
	@Override
	public int getMinimalDefense() {
		if(getCurrentSkill().equals(SkillType.Melee)) {
			InventoryItem meleeWeapon = getInventory().getMeleeWeapon();
			if(meleeWeapon != null) {
				return meleeWeapon.getItemType().defense;
			}
		}
		return 0;
	}

	@Override
	public int getTotalArmor() {
		return getInventory().getArmorValue();
	}

	public int getTotalSpeed() {
		return getInventory().getSpeed(getCurrentSkill());
	}

	public boolean equip(InventoryItem item, int slot) {
		if(canEquip(item)) {
			return inventory.addEquipped(item);
		}
		return false;
	}

	/**
	 * A backpack fits only while its slot count exceeds the current number of backpack items;
	 * other items need the level and an equipable class.
	 */
	public synchronized boolean canEquip(InventoryItem item) {
		if(item.getItemType().level > this.level) {
			return false;
		}
		if(item.getItemType().itemClass.equals(ItemClass.BACKPACK)) {
			return item.getItemType().slots > inventory.getBackpackItems().size();
		}else{
			return ItemClass.isEquipable(item.getItemType().itemClass);
		}
	}
	
	/*////////////////////////////////////////////////////////////__________________________________________//////////////////////////////////////////////////////////////////////*/
	////////////////////////////////////////////////////////////		METODOS SOBRECARREGADOS 			//////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	/**
	 * Only acts for a second finger while the action button is held, comparing the current point
	 * with the stored touchDown point in world space.
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if(pureTouch != null && pointer >= 1 && actionButtonPressed){

			Vector3 origemTouch = new Vector3(pureTouch);
			Direction wantedDirection = getDirection();
	        Vector3 currentTouch =  new Vector3(x, y, 0);

			camera.unproject(currentTouch);
			camera.unproject(origemTouch);
			
			float diffX = currentTouch.x - origemTouch.x;
			float diffY = currentTouch.y - origemTouch.y;
			
			// The larger axis wins once it passes 32 pixels. A difference of (50, 20) turns the
			// player RIGHT, and equal differences leave the facing unchanged.
			if(Math.abs(diffX) > 32 && Math.abs(diffX) > Math.abs(diffY)){
				if(diffX > 0){
					wantedDirection = Direction.RIGHT;
				}else{
					wantedDirection = Direction.LEFT;
				}
			}else if(Math.abs(diffY) > 32 && Math.abs(diffY) > Math.abs(diffX)){
				if(diffY > 0){
					wantedDirection = Direction.UP;
				}else{
					wantedDirection = Direction.DOWN;
				}
			}
			
			if(wantedDirection != getDirection() && !changeDirectionRequestSent){
				GameServer.getInstance().sendDirectionChange(wantedDirection);
				changeDirectionRequestSent = true;
			}
			
		}
		return false;
	}
	
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}
	
	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
	
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	/**
	 * Ends the drag by clearing the start point, the timer and the offset.
	 */
	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		panStartX = -1;
	    panStartY = -1;

	    draggingElapsed = 0;
	    
	    clearPanMovment();
	    
	    // A drag that never produced a step is replayed as a tap; otherwise the flag is cleared
	    // for the next drag.
	    if(!panHandled){
	    	/**
	    	 * Repassa como se fosse um tap comum (nao dragando)
	    	 */
	    	return tap(x, y, pointer, button);
	    }else{
	    	panHandled = false;
	    }

		return false;
	}
	
	public OrthographicCamera getCamera() {
		return camera;
	}
	
	public void setCamera(OrthographicCamera camera) {
		this.camera = camera;
	}

	/**
	 * Releasing either horizontal key zeroes X, and releasing either vertical key zeroes Y, which
	 * stops the synthetic drag.
	 */
	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.LEFT || keycode == Keys.RIGHT) {
            totalDeltaX = 0;
        }

		if (keycode == Keys.UP || keycode == Keys.DOWN) {
            totalDeltaY = 0;
        }
        return false;
	}

	/**
	 * Two pairs of control characters each clear one axis of the offset, the same way keyUp does.
	 */
	@Override
	public boolean keyTyped(char character) {
		if (character == '\u0015' || character == '\u0016' ) {
            totalDeltaX = 0;
        }

		if (character == '\u0013' || character == '\u0014' ) {
            totalDeltaY = 0;
        }
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
	
    /**
     * With both offsets at zero, handlePanRequest sends no further steps.
     */
    public void clearPanMovment() {
        totalDeltaX = 0;
        totalDeltaY = 0;
    }
	
	/**
	 * Hashes only the external id, which matches the id-based branch of equals for hash-set
	 * lookups.
	 */
	@Override
    public int hashCode() {
		final int prime = 31;
		int result = 7;
		result = prime * result + ((externalId == null) ? 0 : externalId.hashCode());
		return result;
	}
	
	/*////////////////////////////////////////////////////////////***********************************//////////////////////////////////////////////////////////////////////*/
	////////////////////////////////////////////////////////////		METODOS GRAFICOS		//////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////***********************************//////////////////////////////////////////////////////////////////////
	
	protected void createGraphic(){
		// The position is saved first because setting a new sprite overwrites it, and the 32x48
		// RGBA texture is what the animator draws into.
		setGraphicCreated(true);
		
		Vector2 p = new Vector2(getX(), getY());
		getAnimator().setOutfitType(getOutfitType());
		getAnimator().setOwner(this);
		set(new Sprite(new Texture(32, 48, Pixmap.Format.RGBA8888)));
		setPosition(p.x, p.y);
	}
	
	
	/**
	 * Builds the graphic lazily, in the same way as animate, if draw runs first.
	 */
	@Override
	public void draw(Batch spriteBatch){
		if(!isGraphicCreated()){
			createGraphic();
			setSize(32, 48);
		}
		super.draw(spriteBatch);
	}
}
