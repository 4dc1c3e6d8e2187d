package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.kotcrab.vis.ui.VisUI;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds world state. Most fields are static, so all instances share them.
 */
public class WorldView extends WorldViewBase
{
    
    protected static GameSession gameSession;
    private static Random random;
    protected static CopyOnWriteArrayList<String> names;
    protected static String userName;
    protected static boolean loading;
    protected static Player localPlayer;
    protected static WorldListener listener;
    protected static String baseUrl;
    private static String deviceId;
    private static CharacterStore store;
    protected static ObjectMap<Vector3, Array<CountBadge>>
            vectorActions;
    protected static ConcurrentSkipListMap<Integer, Player> mapsById;
    protected static ConcurrentSkipListMap<Integer, RangedEntity>
            entitiesById;
    protected static ConcurrentHashMap<Integer, Npc> groupsById;
    protected static ConcurrentHashMap<Vector3,
            MagicFieldEffect> pointMap;
    protected static AudioPlayerThread worker;
    private static String cipherKey;
    protected static boolean ready;
    protected static boolean debugMode;
    protected AssetManager assetManager;
    protected BitmapFont fontBig12;
    protected BitmapFont fontBig10;
    protected BitmapFont fontBig8;
    protected BitmapFont myFont;
    protected BitmapFont finalFont;
    protected House house;
    
    public WorldView()
    {
        // Every new instance resets the shared static maps, worker, store and flags. Creating a
        // second instance wipes the state of the first.
        localPlayer = null;
        listener = null;
        entitiesById = new ConcurrentSkipListMap<>();
        mapsById = new ConcurrentSkipListMap<>();
        groupsById = new ConcurrentHashMap<>();
        pointMap = new ConcurrentHashMap<>();
        worker = new AudioPlayerThread();
        store = new CharacterStore();
        vectorActions = new ObjectMap<>();
        house = null;
        ready = false;
        debugMode = false;
        names = new CopyOnWriteArrayList<>();
        userName = null;
        gameSession = null;
    }
    
    private CharacterStore getStore()
    {
        // The store is rebuilt lazily after clearAll sets it to null.
        if (store == null)
        {
            store = new CharacterStore();
        }
        return store;
    }
    
    /**
     * Returns a random number generator instance (lazy loaded)
     * @return Random instance
     */
    public static Random getRandom()
    {
        // Created on first use and shared by all callers afterwards.
        if (random == null)
        {
            random = new Random();
        }
        return random;
    }
    
    /**
     * Clears fonts
     */
    private void clearFonts()
    {
        fontBig10 = null;
        fontBig8 = null;
        fontBig12 = null;
        myFont = null;
        finalFont = null;
    }
    
    /**
     * @return player
     */
    public Player getLocalPlayer()
    {
        return localPlayer;
    }
    
    /**
     * @return base url
     */
    public String getBaseUrl()
    {
        return baseUrl;
    }
    
    
    /**
     * Scales the time by the factor, clamped between 50 and 250000.
     * @param ms
     * @param speedMod
     * @return long
     */
    public long computeDelay(long ms, int speedMod)
    {
        // Scales ms by speedMod times 0.02, then clamps the result to between 50 and 250000. For
        // example, 1000 ms at speedMod 100 gives 2000, and 10 ms at speedMod 1 gives 50.
        return Math.max(Math.min((long) (ms * speedMod * 0.02f), 250000), 50);
    }
    
    /**
     * Return the distance
     * @param c1
     * @param c2
     * @return float
     */
    public float getDistance(Character c1, Character c2)
    {
        // Only x and y of each position are used; positions are in pixels, the result in tiles.
        return distance(c1.getPosition().x, c2.getPosition().x, c1.getPosition().y, c2.getPosition().y) / GameApi.Grid.CELL;
    }
    
    /**
     * @return map of vector3 to points
     */
    public ConcurrentHashMap<Vector3, MagicFieldEffect> getPointMap()
    {
        return pointMap;
    }
    
    /**
     * fontBig12
     * @return BitmapFont
     */
    public BitmapFont getFontBig12()
    {
        // The skin font is adjusted once on first access. Later calls return the cached instance
        // until clearFonts runs. The other font getters follow the same pattern.
        if (fontBig12 == null)
        {
            fontBig12 = VisUI.getSkin()
                             .getFont("fontBig12");
            fontBig12.getData()
                     .setScale(0.5f);
            fontBig12.setUseIntegerPositions(false);
        }
        return fontBig12;
    }
    
    /**
     * fontBig10
     * @return BitmapFont
     */
    public BitmapFont getFontBig10()
    {
        if (fontBig10 == null)
        {
            fontBig10 = VisUI.getSkin()
                             .getFont("fontBig10");
            fontBig10.getData()
                     .setScale(0.65f);
            fontBig10.setUseIntegerPositions(false);
        }
        return fontBig10;
    }
    
    /**
     * fontBig8
     * @return BitmapFont
     */
    public BitmapFont getFontBig8()
    {
        
        if (fontBig8 == null)
        {
            fontBig8 = VisUI.getSkin()
                            .getFont("fontBig8");
            fontBig8.getData()
                    .setScale(0.4f);
            fontBig8.setUseIntegerPositions(false);
            
        }
        return fontBig8;
    }
    
    /**
     * myFont
     * @return BitmapFont
     */
    public BitmapFont getMyFont()
    {
        if (myFont == null)
        {
            myFont = VisUI.getSkin()
                          .getFont("myfont");
            myFont.getData()
                  .setScale(0.8f);
            myFont.setUseIntegerPositions(false);
        }
        return myFont;
    }
    
    /**
     * Finalfont
     * @return BitmapFont
     */
    public BitmapFont getFinalFont()
    {
        if (finalFont == null)
        {
            finalFont = VisUI.getSkin()
                             .getFont("finalFont");
            finalFont.getData()
                     .setScale(0.1f);
            finalFont.setUseIntegerPositions(false);
        }
        return finalFont;
    }
    
    /**
     * @return house
     */
    public House getHouse()
    {
        return house;
    }
    
    /**
     * @return Map of the VectorActions
     */
    public ObjectMap<Vector3, Array<CountBadge>> getVectorActions()
    {
        return vectorActions;
    }
    
    /**
     * @return AssetManager
     */
    public AssetManager getAssetManager()
    {
        return assetManager;
    }
    
    /**
     * get entityId
     * @param id
     * @return entityId
     */
    public RangedEntity getEntityById(int id)
    {
        return entitiesById.get(id);
    }
    
    
    /**
     * @return map of the entities
     */
    public ConcurrentSkipListMap<Integer, RangedEntity> getEntitiesById()
    {
        return entitiesById;
    }
    
    /**
     * @return map of groups by id
     */
    public ConcurrentHashMap<Integer, Npc> getGroupsById()
    {
        return groupsById;
    }
    
    /**
     * Get a map by ID
     * @param id
     * @return Player
     */
    public Player getMapById(int id)
    {
        // The current map is checked first, so it is found even when it is not in mapsById.
        if (getLocalPlayer() != null && getLocalPlayer().getId() == id)
        {
            return getLocalPlayer();
        }
        return getMapsById().get(id);
    }
    
    /**
     * Find a map by its name
     * @param name
     * @return Player
     */
    public Player findMapByName(String name)
    {
        
        // Stops at the first name matching case-insensitively. If that map is hidden, the result
        // is null rather than a later match.
        for (Player map : getMaps())
        {
            
            if (map.getName() == null)
            {
                continue;
            }
            if (map.getName()
                   .equalsIgnoreCase(name))
            {
                if (map.isHidden())
                {
                    return null;
                }
                return map;
            }
        }
        return null;
    }
    
    /**
     * Find a map using its title (not name)
     * @param name
     * @return Player
     */
    public Player findMapByTitle(String name)
    {
        // Only the current map is compared ignoring case. Maps from the collection need an exact
        // title.
        if (getLocalPlayer() != null && getLocalPlayer().getName2()
                                                      .equalsIgnoreCase(name))
        {
            return getLocalPlayer();
        }
        for (Player map : getMaps())
        {
            if (map.getName2()
                   .equals(name))
            {
                return map;
            }
            
        }
        return null;
    }
    
    /**
     * Find the map entry by title
     * @param name
     * @return pair of id and Map
     */
    public Map.Entry<Integer, Player> findMapEntry(String name)
    {
        // The map is sorted by id, so the match with the lowest id is returned first.
        for (Map.Entry<Integer, Player> pair : getMapsById().entrySet())
        {
            if (pair.getValue()
                    .getName2()
                    .equals(name))
            {
                return pair;
            }
        }
        return null;
    }
    
    public String getDisplayName(Player map)
    {
        return nameOrDefault(map.getName());
    }
    
    /**
     * @return concurrent skip list of all maps
     */
    public ConcurrentSkipListMap<Integer, Player> getMapsById()
    {
        return mapsById;
    }
    
    /**
     * @return collection of maps
     */
    public Collection<Player> getMaps()
    {
        return mapsById.values();
    }
    
    /**
     * Get the delay for the map, 0 when it has none.
     * @param map map to check
     * @return delay as long
     */
    public long getMapDelay(Player map)
    {
        
        // A null map and a zone timer of 50 or below both give 0.
        long zoneTimer = 0;
        if (map == null)
        {
            return zoneTimer;
        }
        if (map.getZoneTimer() > 50)
        {
            // The timer is multiplied by 1000, and by 10 more when there is a zone bonus. For
            // example, a timer of 60 gives 60000, or 600000 with a bonus.
            zoneTimer = map.getZoneTimer() * 1000;
            if (map.getZoneBonus() > 0)
            {
                zoneTimer *= 10;
            }
        }
        return zoneTimer;
    }
    
    /**
     * Gets the game session
     * @return game session
     */
    public GameSession getGameSession()
    {
        return gameSession;
    }
    
    /**
     * gets the current username
     * @return username
     */
    public String getUserName()
    {
        return userName;
    }
    
    /**
     * Returns ready boolean flag
     * @return boolean
     */
    public boolean isReady()
    {
        return ready;
    }
    
    /**
     * Returns the debug mode boolean flag.
     * @return
     */
    public boolean isDebugMode()
    {
        return debugMode;
    }
    
    /**
     * Load asset
     * @param url
     * @param aClass
     */
    public void loadAsset(String url, Class aClass)
    {
        assetManager.load(url, aClass);
    }
    
    /**
     * With Callback
     * @param url
     * @param aClass
     * @param listener
     */
    public void loadAssetWithCallback(String url, Class aClass, com.badlogic.gdx.assets.AssetLoaderParameters listener)
    {
        assetManager.load(url, aClass, listener);
    }
    
    /**
     * Returns the name, or "Unnamed" when it is null or empty.
     * @param character
     * @return name to show
     */
    
    @Override
    public String nameOrDefault(String character)
    {
        return (character == null || character.equals(""))
                ?
                "Unnamed"
                :
                character;
    }
    
    
    /**
     * Adds a vector action
     * @param point
     * @param action
     */
    public void addPointAction(Vector3 point, CountBadge action)
    {
        // A missing point gets a new list, which is stored back after the add.
        Array<CountBadge> badges = vectorActions.get(point);
        if (badges == null)
        {
            badges = new Array<CountBadge>();
        }
        badges.add(action);
        vectorActions.put(point, badges);
    }
    
    /**
     * Puts entity into map
     * @param id
     * @param entity
     * @return entity
     */
    public RangedEntity putEntity(int id, RangedEntity entity)
    {
        return entitiesById.put(id, entity);
    }
    
    /**
     * Puts a map into a map
     * @param id
     * @param map
     * @return Player
     */
    public Player putMap(int id, Player map)
    {
        return getMapsById().put(id, map);
    }
    
    /**
     * Removes a point action
     * @param point
     * @param item
     * @param delay
     */
    public void removePointAction(Vector3 point, Item item, int delay)
    {
        try
        {
            Array<CountBadge> list = vectorActions.get(point);
            if (list == null)
            {
                return;
            }
            CountBadge badge = null;
            // The search runs from the end, so the last badge whose data equals item is the one
            // removed.
            for (int c = list.size - 1; c >= 0; c--)
            {
                badge = list.get(c);
                if (badge.getData()
                         .equals(item))
                {
                    break;
                }
                badge = null;
            }
            if (badge != null)
            {
                list.removeValue(badge, false);
                vectorActions.put(point, list);
            }
        } catch (Exception e)
        {
            // Do Nothing
        }
    }
    
    /**
     * Replaces a map
     * @param id
     * @param map
     */
    public void replaceMap(int id, Player map)
    {
        if (map == null)
        {
            return;
        }
        // Any map with the same title is removed under its old id first. This keeps one id per
        // title, then stores the map under id.
        Map.Entry<Integer, Player> nm = findMapEntry(map.getName2());
        if (nm != null)
        {
            removeMap(nm.getKey());
        }
        putMap(id, map);
    }
    
    /**
     * Removes an entity by id
     * @param id
     * @return entity
     */
    public RangedEntity removeEntity(int id)
    {
        return entitiesById.remove(id);
    }
    
    /**
     * Resets the store
     */
    public void reset()
    {
        getStore().reset();
    }
    
    /**
     * Removes a map by id
     * @param id
     */
    public Player removeMap(int id)
    {
        return getMapsById().remove(id);
    }
    
    /**
     * Saves the store
     */
    public void save()
    {
        getStore().save();
    }
    
    /**
     * Disposes resources
     */
    public void dispose()
    {
        if (assetManager != null)
        {
            if (VisUI.isLoaded())
            {
                VisUI.getSkin()
                     .remove("myfont", BitmapFont.class);
            }
            // assetManager is null before the old manager is disposed, and Texture stops using it.
            AssetManager tempMan = assetManager;
            assetManager = null;
            if (tempMan != null)
            {
                tempMan.dispose();
            }
            Texture.setAssetManager(null);
            
        }
        clearFonts();
        
        VisUI.dispose();
        SharedHolder.dispose();
        MissionRegistry.registerAllMissions();
        
        PlayerPreview.disposeShared();
        ValueCalculator.clearCache();
        Scrolls.clearCache();
    }
    
    /**
     * Clears the world map
     * @param reset
     */
    public void clearAll(boolean reset)
    {
        if (reset)
        {
            // Only a reset raises the loading flag. Clearing alone leaves it as it was.
            loading = true;
        }
        entitiesById.clear();
        mapsById.clear();
        groupsById.clear();
        vectorActions.clear();
        pointMap.clear();
        gameSession = null;
        house = null;
        // The account goes once this frame ends: a screen built while the link drops still reads it.
        Gdx.app.postRunnable(() -> account = null);
        ready = false;
        if (worker != null)
        {
            worker.stop();
        }
        // The store is rebuilt lazily on its next use through getStore.
        store = null;
    }
    
    /**
     * sets the loading mode for the map
     * @param loading
     */
    public void setLoading(boolean loading)
    {
        // loading is static, so this sets it for every instance.
        this.loading = loading;
    }
    
    /**
     * sets the listener
     * @param listener
     */
    public void setListener(WorldListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * Starts the worker
     */
    public void startWorker()
    {
        if (worker == null)
        {
            worker = new AudioPlayerThread();
        }
        // A worker is created only when none exists. Otherwise the existing one is started again.
        worker.start();
    }
    
    /**
     * Sets the local player
     * @param localPlayer
     */
    public void setLocalPlayer(Player localPlayer)
    {
        this.localPlayer = localPlayer;
        // Setting the local player always ends the loading state.
        loading = false;
    }
    
    /**
     * Restore
     */
    public void restore()
    {
        getStore().restore();
    }
    
    /**
     * @param baseUrl
     */
    public void setBaseUrl(String baseUrl)
    {
        this.baseUrl = baseUrl;
    }
    
    /**
     * Persists the store
     */
    public void persist()
    {
        getStore().persist();
    }
    
    /**
     * @param house
     */
    public void setHouse(House house)
    {
        this.house = house;
    }
    
    public float angleBetween(final float x1, final float x2, final float y1, final float
            y2)
    {
        // Argument order is x1, x2, y1, y2, not point by point. The result is the direction from
        // (x1, y1) to (x2, y2).
        return (float) Math.atan2(y2 - y1, x2 - x1);
    }
    
    /**
     * @param assetManager
     */
    public void setAssetManager(AssetManager assetManager)
    {
        this.assetManager = assetManager;
        // Texture uses the same manager, and dispose resets it to null.
        Texture.setAssetManager(assetManager);
    }
    
    /**
     * Get asset from manager.
     * @param name
     * @param type
     * @return type in the set
     */
    public <T> T getAsset(String name, Class<T> type)
    {
        return assetManager.get(name, type);
    }
    
    /**
     * @param ready
     */
    public void setReady(boolean ready)
    {
        this.ready = ready;
    }
    
    /**
     * @return List of strings
     */
    public List<String> getNames()
    {
        return names;
    }
    
    /**
     * @param session
     */
    public void setGameSession(GameSession session)
    {
        gameSession = session;
    }
    
    public Array<Character> getStoreItems()
    {
        return getStore().getItems();
    }
    
    /**
     * @param mode
     */
    public void setDebugMode(boolean mode)
    {
        debugMode = mode;
    }
    
    /**
     * @return True if loading
     */
    public boolean isLoading()
    {
        return loading;
    }
    
    /**
     * @param cipherKey
     */
    public void setCipherKey(String cipherKey)
    {
        this.cipherKey = cipherKey;
    }
    
    /**
     * Returns the listener
     * @return
     */
    public WorldListener getListener()
    {
        return listener;
    }
    
    /**
     * Sets the user name
     */
    public void setUserName(String username)
    {
        userName = username;
    }
    
    /**
     * Gets a device id
     * @return deviceid string
     */
    public String getDeviceId()
    {
        
        // The id is generated once as a random UUID, stored in preferences and flushed. The stored
        // value is reused afterwards and cached in a static field.
        if (deviceId == null)
        {
            Preferences prefs = Gdx.app.getPreferences("MxktRIgsnWQvokRN52aj");
            if (!prefs.contains("5nPl2UKVguXwGp68mO0n"))
            {
                prefs.putString("5nPl2UKVguXwGp68mO0n", UUID.randomUUID()
                                                             .toString());
                prefs.flush();
            }
            deviceId = prefs.getString("5nPl2UKVguXwGp68mO0n");
        }
        return deviceId;
    }
    
    /**
     * Combines the decoded envelope with the cipher key and passes the result on.
     */
    public void decryptPayload(byte[] envelope, byte[] payload)
    {
        
        try
        {
            // Missing inputs make the application exit.
            if (cipherKey == null || envelope == null || payload == null)
            {
                Gdx.app.exit();
            }
            byte[] utils0 = CryptoHelper.getInstance()
                               .decrypt(CryptoHelper.getInstance().decode(envelope));
            CryptoHelper.getInstance()
                               .decrypt(CryptoHelper.getInstance().decode(payload));
            byte[] pass1 = cipherKey.getBytes("UTF-8");
            byte[] pass2 = new byte[utils0.length];
            // Copies utils0.length bytes of the key bytes, so the key must be at least that long;
            // otherwise the copy throws and the catch exits.
            System.arraycopy(pass1, 0, pass2, 0, utils0.length);
            byte[] realKey = new byte[utils0.length];
            for (int i = 0; i < utils0.length; i++)
            {
                // Each byte of the decoded envelope is XORed with the matching key byte.
                realKey[i] = (byte) (utils0[i] ^ pass2[i]);
            }
            GameApi.EnchantActions.setKey(realKey);
            // The local buffers are overwritten once setKey has been called.
            Arrays.fill(realKey, (byte) 0xcc);
            Arrays.fill(utils0, (byte) 0xcc);
        } catch (Exception e)
        {
            Gdx.app.exit();
        }
    }
    
    /**
     * Returns the base url
     * @return
     */
    public String getUrl()
    {
        return getBaseUrl();
    }
    

    // The rest of the program reads the same state under these names (GameApi.ClientHolder,
    // GameApi.session, GameApi.game): players are the maps, creatures are the entities and NPCs are
    // the groups.

    private static Account account;
    private static String serverVersion;
    private static String clientKey;
    private static GameTime gameTime;
    private static Rankings rankings;
    private static boolean closing;
    private static boolean validatingPurchases;
    private static Character highlighted;
    private static final Array<Character> lifeFormsInRange = new Array<>();
    private static final Map<String, String> entries = new ConcurrentHashMap<>();

    public Player getPlayer() { return getLocalPlayer(); }

    public Player getActivePlayer() { return getLocalPlayer(); }

    public Player getCharacter() { return getLocalPlayer(); }

    public Player getSession() { return getLocalPlayer(); }

    public Player getClient() { return getLocalPlayer(); }

    public void setPlayer(Player player)
    {
        closing = false;
        setLocalPlayer(player);
    }

    public Player getPlayerById(int id) { return getMapById(id); }

    /** By the external id that guild, friend and mute entries carry (the player's title). */
    public Player getPlayerById(String externalId) { return findMapByTitle(externalId); }

    /** The shown name of the player with that external id, or the id itself when unknown. */
    public String getDisplayName(String externalId)
    {
        Player player = externalId == null ? null : findMapByTitle(externalId);
        return player != null ? getDisplayName(player) : nameOrDefault(externalId);
    }

    public ConcurrentSkipListMap<Integer, Player> getPlayers() { return getMapsById(); }

    public Player putPlayer(int id, Player player) { return putMap(id, player); }

    public void addPlayer(int id, Player player) { replaceMap(id, player); }

    /** A player who is no longer under any id is marked removed, so the renderers skip it. */
    public Player removePlayer(int id)
    {
        Player player = removeMap(id);
        if (player != null && !getMapsById().containsValue(player)) player.setRemoved(true);
        return player;
    }

    /** By title, as the callers pass getName2(). */
    public Player findPlayer(String name) { return findMapByTitle(name); }

    public Player findOnlinePlayer(String name) { return findMapByTitle(name); }

    /** The own player too, as getPlayerById finds it; the others by findMapByName. */
    public Player getPlayerByName(String name)
    {
        Player me = getLocalPlayer();
        return me != null && me.getName() != null && me.getName().equalsIgnoreCase(name) ? me : findMapByName(name);
    }

    public Map.Entry<Integer, Player> findByName(String name) { return findMapEntry(name); }

    /** The player of that name when the local player has them as a friend. */
    public Player findFriend(String name)
    {
        Player me = getLocalPlayer();
        Player other = findMapByName(name);
        return me != null && other != null && me.isFriend(other) ? other : null;
    }

    public RangedEntity getCreatureById(int id) { return getEntityById(id); }

    public ConcurrentSkipListMap<Integer, RangedEntity> getRangedEntities() { return getEntitiesById(); }

    public RangedEntity setCreature(int id, RangedEntity creature) { return putEntity(id, creature); }

    public RangedEntity addMonster(RangedEntity monster) { return putEntity(monster.getId(), monster); }

    public RangedEntity removeCreature(int id)
    {
        RangedEntity creature = removeEntity(id);
        if (creature != null) creature.setRemoved(true);
        return creature;
    }

    /** The creature of this monster type, the latest instance of a ranged target. */
    public RangedEntity findRangedEntity(Monster type)
    {
        for (RangedEntity entity : entitiesById.descendingMap().values())
        {
            if (entity.getType() == type)
            {
                return entity;
            }
        }
        return null;
    }

    public ConcurrentHashMap<Integer, Npc> getCreatures() { return getGroupsById(); }

    public ConcurrentHashMap<Integer, Npc> getNpcs() { return getGroupsById(); }

    public ConcurrentHashMap<Integer, Npc> getTaskManagers() { return getGroupsById(); }

    public ConcurrentHashMap<Vector3, MagicFieldEffect> getMagicFields() { return getPointMap(); }

    public ConcurrentHashMap<Vector3, MagicFieldEffect> getFloorSpells() { return getPointMap(); }

    public ObjectMap<Vector3, Array<CountBadge>> getFloorItems() { return getVectorActions(); }

    public ObjectMap<Vector3, Array<CountBadge>> getLights() { return getVectorActions(); }

    public void addItemDrop(Vector3 position, CountBadge badge) { addPointAction(position, badge); }

    /** The item leaves the floor at that position. */
    public void spawnPickup(Vector3 position, Item item, int count) { removePointAction(position, item, count); }

    public BitmapFont getFont() { return getMyFont(); }

    public BitmapFont getDefaultFont() { return getFontBig12(); }

    public BitmapFont getHighlightFont() { return getFontBig10(); }

    public BitmapFont getNameFont() { return getFontBig8(); }

    public <T> T get(String name, Class<T> type) { return getAsset(name, type); }

    public AssetManager getLoader() { return getAssetManager(); }

    public AssetManager getAssets() { return getAssetManager(); }

    public Account getAccount() { return account; }

    public void setAccount(Account value) { account = value; }

    public List<String> getTexts() { return getNames(); }

    public void setTextsReady(boolean value) { setReady(value); }

    /** Stores a key and value of the client's table. */
    public void updateEntry(String key, String value)
    {
        if (key == null) return;
        if (value == null) entries.remove(key);
        else entries.put(key, value);
    }

    public String translate(String text) { return text == null ? "" : text; }

    public String resolveName(String name) { return nameOrDefault(name); }

    public boolean isDebug() { return isDebugMode(); }

    public boolean isDebugEnabled() { return isDebugMode(); }

    public void debugLog(String tag, String message) { log(tag, message); }

    public void debug(String tag, String message) { log(tag, message); }

    public void logEvent(String tag, String message) { log(tag, message); }

    public void error(String tag, String message) { logError(tag, message); }

    public void reportError(String tag, String message) { logError(tag, message); }

    public void report(String tag, String message) { logError(tag, message); }

    public String getServerVersion() { return serverVersion; }

    public void setServerVersion(String version) { serverVersion = version; }

    public String getDeviceKey() { return getDeviceId(); }

    /** A random key made once per run. */
    public String getClientKey()
    {
        if (clientKey == null) clientKey = UUID.randomUUID().toString();
        return clientKey;
    }

    public void setGameTime(GameTime time) { gameTime = time; }

    public Rankings getRankings() { return rankings; }

    public void setRankings(Rankings value) { rankings = value; }

    public void reset(boolean reset) { clearAll(reset); }

    public boolean isClosing() { return closing; }

    public void setLoggedOut(boolean value) { closing = value; }

    public void setDisconnected(boolean value) { closing = value; }

    public boolean isValidatingPurchases() { return validatingPurchases; }

    public void setValidatingPurchases(boolean value) { validatingPurchases = value; }

    /** Forgets the purchases waiting to be verified. */
    public void resetPurchases()
    {
        Preferences prefs = Gdx.app.getPreferences("purchasesPreferences");
        prefs.clear();
        prefs.flush();
        validatingPurchases = false;
    }

    /** The server set or cleared the local player's target. */
    public void setTargetNone(SetTarget target)
    {
        Player me = getLocalPlayer();
        if (me == null) return;
        Character chosen = null;
        if (target != null)
        {
            chosen = target.playerId != 0 ? getMapById(target.playerId) : getEntityById(target.creatureId);
        }
        me.setAttackTarget(chosen);
    }

    /**
     * Rebuilds the list of players and creatures near the local player, once a frame, in the
     * battle list's saved order.
     */
    public void refresh()
    {
        lifeFormsInRange.clear();
        Player me = getLocalPlayer();
        if (me == null) return;
        for (Player other : getMaps())
        {
            if (other != me && other.getFloor() == me.getFloor() && getDistance(me, other) <= 9) lifeFormsInRange.add(other);
        }
        for (RangedEntity creature : entitiesById.values())
        {
            if (creature.getFloor() == me.getFloor() && getDistance(me, creature) <= 9) lifeFormsInRange.add(creature);
        }
        SortMode order = SortMode.fromCode(Toasts.getSpeedSetting());
        if (order != null) lifeFormsInRange.sort(order.comparator);
        if (highlighted != null && !lifeFormsInRange.contains(highlighted, true)) highlighted = null;
    }

    public Array<Character> getLifeFormsInRange() { return lifeFormsInRange; }

    private Character nextInRange(Character from, int step)
    {
        if (lifeFormsInRange.size == 0) return null;
        int index = from == null ? -1 : lifeFormsInRange.indexOf(from, true);
        if (index < 0) return lifeFormsInRange.get(step > 0 ? 0 : lifeFormsInRange.size - 1);
        return lifeFormsInRange.get((index + step + lifeFormsInRange.size) % lifeFormsInRange.size);
    }

    public void targetNext()
    {
        Player me = getLocalPlayer();
        if (me != null) GameApi.targeting.setTarget(nextInRange(me.getTarget(), 1));
    }

    public void targetLast()
    {
        Player me = getLocalPlayer();
        if (me != null) GameApi.targeting.setTarget(nextInRange(me.getTarget(), -1));
    }

    public void targetNextHighlighted() { highlighted = nextInRange(highlighted, 1); }

    public void targetHighlighted()
    {
        if (highlighted != null) GameApi.targeting.setTarget(highlighted);
    }

    public void setHighlighted(Character character) { highlighted = character; }

    public float distanceTo(Character c1, Character c2) { return getDistance(c1, c2); }

    public float getPositionDistance(Vector2 a, Vector2 b) { return distance(a.x, b.x, a.y, b.y); }

    public float computeOffset(int x1, int x2, int y1, int y2) { return distance(x1, x2, y1, y2); }

    /** Fills bounds (x, y, width, height) with a box of that size centred on (x, y). */
    public float[] makeBounds(float[] bounds, float x, float y, float width, float height)
    {
        bounds[0] = x - width / 2;
        bounds[1] = y - height / 2;
        bounds[2] = width;
        bounds[3] = height;
        return bounds;
    }

    /** The market's tax on an offer: one percent of its total, at least 1. */
    public long computeTax(long unitPrice, long quantity)
    {
        return Math.max(1, unitPrice * quantity / 100);
    }

}
