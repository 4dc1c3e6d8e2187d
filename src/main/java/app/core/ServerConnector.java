/*
 * Manages the client's network links to the game server: one long-lived Client for gameplay
 * traffic and a short-lived second Client used only to learn the server's version.
 * startVersionCheck and startConnect each run their work on a daemon thread, and each walks a
 * static state field (versionState, connectState) from TO_CHECK or TO_CONNECT to a final state
 * that stays put until resetVersionState or resetConnectState puts it back. The many send methods
 * wrap arguments into packet objects and pass them to connection.sendTCP, and most drop the packet
 * silently when that fails. sendTap, sendTargeted and sendTutorial also mix the link id and one of
 * three rolling counters into the packet, and the counters restart at 1 after each successful
 * connect. stopAll, disconnect and the two private close methods tear the links down on their own
 * threads.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.kryonet.Client;
import com.solnovex.network.VersionCheckingEvents;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Thread handles, both state fields and lastConnectTime are static, so every instance shares them.
 * The two Client links, the server choice, the timing fields and the counters belong to each
 * instance.
 */
public class ServerConnector extends RandomKeys{
    /**
     * Start time of the most recent gameplay connect attempt, whether it succeeded or not. The
     * connect thread uses it to keep attempts about two seconds apart.
     */
    private static Date lastConnectTime;
    /**
     * The most recent worker thread of each kind. Starting a new one first waits a short time on
     * the old one and then overwrites the handle whether or not the old thread has finished.
     */
    private static Thread versionThread;
    private static Thread connectThread;
    private static Thread closeVersionThread;
    private static Thread closeThread;
    private GameServer selectedServer;
    /**
     * Moves TO_CHECK to CHECKING in startVersionCheck, then to UP_TO_DATE, MUST_UPDATE or FAILED
     * on the version thread. Within this class only resetVersionState moves it back to TO_CHECK.
     */
    private static VersionState versionState = VersionState.TO_CHECK;
    /**
     * Moves TO_CONNECT to CONNECTING in startConnect, then to CONNECTED or FAILED on the connect
     * thread. Within this class only resetConnectState moves it back to TO_CONNECT.
     */
    private static ConnectionState connectState = ConnectionState.TO_CONNECT;
    /**
     * Gameplay link. resetConnection replaces it and the close thread sets it to null, so any send
     * made in between sees null and, in the methods wrapped in a try, drops its packet.
     */
    private Client connection;
    /**
     * Exists only while a version check runs. The version thread sets it to null at the end of
     * every attempt, and a pending close does the same.
     */
    private Client versionConnection;
    /**
     * Start time of the last version attempt, used to keep attempts at least about one second
     * apart.
     */
    private Date versionDate;
    /**
     * Time of the last round-trip refresh in getPingValue. Because it starts at construction time,
     * the first refresh happens only once 2000 ms have passed.
     */
    private Date lastPingDate = new Date();
    private Date pingNow = new Date();
    /**
     * Stays 0 until updatePacketTime is first called. getLastPacketTime returns it unchanged.
     */
    private long lastPacketTime = 0;
    // Rolling counters mixed into outgoing packets; each wraps back to 1 past its bound.
    private long counterE = 1;
    private long counterF = 1;
    private long counterG = 1;

    public ServerConnector() {
        super(MobileDeviceCheck.enabled);
    }

    @Override
    public void disconnect() {
        try {
            closeConnection(true);
            closeVersionConnection(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getServerHost() {
        if (customServerEnabled) {
            return this.customServer.getHost();
        } else {
            return MobileDeviceCheck.enabled ? defaultServer.getHost() : super.getServerHost();
        }
    }

    /**
     * Connecting is asynchronous: see startConnect.
     */
    @Override
    public void connect() {
        startConnect();
    }

    @Override
    public String getServerRegion() {
        return null;
    }

    @Override
    public String getServerName() {
        return null;
    }

    /**
     * The choice is not written to preferences here. The connect thread writes it when it next
     * connects, whereas selectServer writes it at once.
     */
    public void changeServer(GameServer server) {
        this.selectedServer = server;
        GameApi.game.log("[CND]", "CHSR");
        // Tears down GameApi.connection, which need not be this instance. stopAll leaves
        // connectState and versionState unchanged, so startConnect does nothing until
        // resetConnectState has been called.
        GameApi.connection.stopAll();
    }

    /**
     * Chooses the server from the stored "server" id. For example, a stored 7 looks up server 7.
     * An id that is not found, any id while MobileDeviceCheck.enabled is set, or a stored value of
     * 0 or less (0 is also the default when nothing is stored) all fall back to the first entry of
     * servers.
     */
    private void loadServerPreference() {
        Preferences preferences = Gdx.app.getPreferences("optionPreferences");
        int serverId = preferences.getInteger("server", 0);
        if (serverId > 0) {
            selectedServer = getServerById(serverId);
            if (selectedServer == null || MobileDeviceCheck.enabled) {
                selectedServer = servers.get(0);
            }
        } else {
            selectedServer = servers.get(0);
        }
    }

    /**
     * Runs only from TO_CHECK, so repeated calls during a check, or after it ends, start nothing
     * new. The result arrives later through versionState, and callers poll getVersionState.
     */
    public void startVersionCheck() {
        // Clears the server version before anything else, so the wait loop below cannot finish on
        // a version left over from an earlier check.
        GameApi.game.setServerVersion(null);
        if (versionState.equals(VersionState.TO_CHECK)) {
            versionState = VersionState.CHECKING;
            // Waits at most 250 ms for the previous version thread. After that the handle is
            // replaced even if that thread is still running.
            if (versionThread != null) {
               try{
                   versionThread.join(250);
               } catch (InterruptedException e) {
               }
            }
            versionThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Every attempt begins with a fixed 500 ms pause, on top of the throttle
                        // below.
                        TimeUnit.MILLISECONDS.sleep(500);
                    } catch (InterruptedException ignored) {
                    }

                    // secondsSince yields whole seconds, because its result is assigned to a long.
                    // An earlier attempt 0 seconds ago gives a 1 second sleep. At 1 second the
                    // sleep is 0, and older attempts skip the sleep entirely.
                    if (versionDate != null) {
                        if (DateUtils.secondsSince(versionDate) <= 1.0f) {
                            long delta = DateUtils.secondsSince(versionDate);
                            try {
                                TimeUnit.SECONDS.sleep(1 - delta);
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }

                    // The attempt's start is recorded before connecting, so failed attempts are
                    // throttled just like successful ones.
                    versionDate = new Date();

                    // Disposes any link left over from an earlier attempt before a new one is
                    // built, so two version links never stay open at once.
                    if (versionConnection != null) {
                        try {
                            versionConnection.dispose();
                        } catch (IOException ignored) {
                        }
                    }

                    try {
                        versionConnection = null;
                        // Small write and object buffers of 200 bytes, because this link carries
                        // only the version exchange.
                        versionConnection = new Client(200, 200, new PacketSerialization(200, true));
                        versionConnection.setKeepAliveTCP(10000);

                        // Events and the server listener are attached before start(), so the
                        // version message is handled from the first byte received. The listener is
                        // expected to fill in the server version that the loop below polls.
                        VersionCheckingEvents.configureEvents(versionConnection);
                        setVersionConnectionUp();
                        versionConnection.start();
                    } catch (Exception e) {
                        GameApi.game.log("Version checker error", e.getMessage());
                        // A failure while building or starting the link ends the attempt as FAILED
                        // without connecting.
                        versionState = VersionState.FAILED;
                        return;
                    }

                    try {
                        // Connects to the host and port reported by GameApi.connection, not to
                        // selectedServer, and blocks for up to 5000 ms before throwing.
                        versionConnection.connect(5000, GameApi.connection.getServerHost(), GameApi.connection.getServerPort());

                        // Wait until the server has reported its version, for at most 5 seconds.
                        long deadline = System.currentTimeMillis() + 5000;
                        // Polls every 50 ms. A lost link, or a missing version past the deadline,
                        // throws, and the catch below turns that into FAILED.
                        while (GameApi.game.getServerVersion() == null) {
                            if ((!versionConnection.isConnected() || System.currentTimeMillis() > deadline)
                                    && GameApi.game.getServerVersion() == null) {
                                throw new IOException("No version reported");
                            }
                            TimeUnit.MILLISECONDS.sleep(50);
                        }

                        String version = GameApi.game.getServerVersion();
                        // The check is a case-insensitive string match. A server reporting "0.187"
                        // gives UP_TO_DATE, while any other text, such as "0.188", gives
                        // MUST_UPDATE. It is the same literal that sendVersionRequest and
                        // sendClientVersion send.
                        versionState = "0.187".equalsIgnoreCase(version) ? VersionState.UP_TO_DATE : VersionState.MUST_UPDATE;
                    } catch (Exception e) {
                        GameApi.game.log("Version checker error", e.getMessage());
                        versionState = VersionState.FAILED;
                    }

                    // The version link is stopped, disposed and dropped whatever the outcome,
                    // including after a failure.
                    try {
                        versionConnection.stop();
                        versionConnection.dispose();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    versionConnection = null;
                }
            }, "Cnv");
            // A daemon thread, so a check still in progress does not keep the JVM alive.
            versionThread.setDaemon(true);
            versionThread.setPriority(Thread.NORM_PRIORITY);
            versionThread.start();
        }
    }

    /**
     * Runs only from TO_CONNECT. After CONNECTED or FAILED, a further connect needs
     * resetConnectState first. The outcome is read through getConnectState.
     */
    public void startConnect() {
        if (connectState.equals(ConnectionState.TO_CONNECT)) {
            connectState = ConnectionState.CONNECTING;
            if (connectThread != null) {
                try{
                    connectThread.join(250);
                }catch (InterruptedException e){
                }
            }
            connectThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        TimeUnit.MILLISECONDS.sleep(500);
                    } catch (InterruptedException ignored) {
                    }

                    // A link that is already connected just marks CONNECTED and returns. It leaves
                    // lastConnectTime, the preferences and the counters untouched.
                    if (connection != null) {
                        if (connection.isConnected()) {
                            connectState = ConnectionState.CONNECTED;
                            return;
                        }
                    }

                    try {
                        // Same throttle as the version check, but over two seconds. An attempt 0
                        // seconds ago sleeps 2 seconds, one 1 second ago sleeps 1, and one 2
                        // seconds ago sleeps 0.
                        if (lastConnectTime != null) {
                            if (DateUtils.secondsSince(lastConnectTime) <= 2.0f) {
                                long delta = DateUtils.secondsSince(lastConnectTime);
                                try {
                                    TimeUnit.SECONDS.sleep(2 - delta);
                                } catch (InterruptedException ignored) {
                                }
                            }
                        }

                        // Recorded before the attempt, so a failed connect also delays the next
                        // one.
                        lastConnectTime = new Date();

                        // A first connect builds a fresh Client. A link that exists but is
                        // disconnected is restarted and reused, keeping its registrations and
                        // handlers.
                        if (connection == null) {
                            resetConnection();
                        } else {
                            connection.start();
                        }

                        // The server is loaded from preferences only when none has been chosen
                        // through changeServer or selectServer.
                        if (selectedServer == null) {
                            loadServerPreference();
                        }

                        // The chosen id is saved before connecting, so it is remembered even if
                        // the connect fails.
                        Preferences preferences = Gdx.app.getPreferences("optionPreferences");
                        preferences.putInteger("server", selectedServer.getId());
                        preferences.flush();

                        ((PacketSerialization)connection.getSerialization()).reset();
                        // Blocks for up to 5000 ms. On timeout or refusal it throws, and
                        // connectState becomes FAILED.
                        connection.connect(5000, selectedServer.getHost(), selectedServer.getPort());

                        // The counters restart at 1 only after a successful connect. Each
                        // session's first tap, targeted action and tutorial therefore use counter
                        // value 1.
                        resetCounterE();
                        resetCounterF();
                        resetCounterG();

                        connectState = ConnectionState.CONNECTED;
                    } catch (Exception e) {
                        GameApi.game.log("Failed to connect to the server", e.getMessage());
                        // FAILED is final until resetConnectState. startConnect does not retry on
                        // its own.
                        connectState = ConnectionState.FAILED;
                    }
                }
            }, "Cn");
            connectThread.setDaemon(true);
            connectThread.setPriority(Thread.NORM_PRIORITY);
            connectThread.start();
        }
    }

    /**
     * Like most send methods here, any failure, including a null connection, is swallowed and the
     * packet is dropped without notice.
     */
    public void sendInt(int i) {
        try {
            IntPacket intPacket = new IntPacket();
            intPacket.value = i;
            connection.sendTCP(intPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendEmptyRequest() {
        try {
            EmptyRequest emptyRequest = new EmptyRequest();
            connection.sendTCP(emptyRequest);
        } catch (Exception ignored) {
        }
    }

    public void sendLongId(Long l) {
        try {
            LongIdPacket longId = new LongIdPacket(l);
            connection.sendTCP(longId);
        } catch (Exception ignored) {
        }
    }

    public void sendMail(String text) {
        try {
            MailPacket mailPacket = new MailPacket(text);
            connection.sendTCP(mailPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendText(String text) {
        try {
            TextPacket textPacket = new TextPacket(text);
            connection.sendTCP(textPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendTextRequest(String text) {
        try {
            TextRequestPacket textPacket = new TextRequestPacket();
            textPacket.text = text;
            connection.sendTCP(textPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendIndexedText(String text, int index) {
        try {
            IndexedTextPacket textPacket = new IndexedTextPacket();
            textPacket.index = index;
            textPacket.text = text;
            connection.sendTCP(textPacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * Not wrapped in a try. A null connection or a send error reaches the caller.
     */
    public void sendTextSubmit(String text) {
        TextSubmitPacket textPacket = new TextSubmitPacket();
        textPacket.text = text;
        connection.sendTCP(textPacket);
    }

    /**
     * Sets only the nameOnly flag. The second player, the party and the trade state are all null.
     */
    public void sendNameOnlyTrade(Player player, String name) {
        sendTradeOffer(player, null, null, null, true, false, false, name);
    }

    /**
     * Sends nothing when the player has no party.
     */
    public void sendPartyText(Player player, String name) {
        Party party = player.getParty();
        if (party != null) {
            sendTradeOffer(player, null, party, null, false, false, false, name);
        }
    }

    public void sendStringBool(String string, boolean bool) {
        try {
            NameFlagPacket nameFlags = new NameFlagPacket(string, bool);
            connection.sendTCP(nameFlags);
        } catch (Exception ignored) {
        }
    }

    public void sendAnimation(AnimationSource animationSource, int animation) {
        try {
            AnimationPacket animationPacket = new AnimationPacket(animationSource.id, animation);
            connection.sendTCP(animationPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendAnimationInt(AnimationSource animationSource, int animation) {
        try {
            AnimationValuePacket animationPacket = new AnimationValuePacket(animationSource.id, animation);
            connection.sendTCP(animationPacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * Not wrapped in a try, so a null connection throws to the caller.
     */
    public void sendNameRequest(String string) {
        NameRequestPacket packet = new NameRequestPacket();
        packet.name = string;
        connection.sendTCP(packet);
    }

    /**
     * A null target leaves targetName unset. A null player throws inside the try, so nothing is
     * sent.
     */
    public void sendPlayerPair(Player player, Player target) {
        try {
            PlayerPairPacket packet = new PlayerPairPacket();
            packet.playerName = player.getName();
            if (target != null) {
                packet.targetName = target.getName();
            }
            connection.sendTCP(packet);
        } catch (Exception ignored) {
        }
    }

    public void sendNameFlags(String string1, String string2, boolean flag) {
        try {
            NameFlagsPacket nameFlags = new NameFlagsPacket();
            nameFlags.name = string1;
            nameFlags.text = string2;
            nameFlags.flag = flag;
            connection.sendTCP(nameFlags);
        } catch (Exception ignored) {
        }
    }

    /**
     * The packet carries the given string, the device key from GameApi.game and the fixed client
     * version literal.
     */
    public void sendVersionRequest(String string) {
        try {
            String version = GameApi.game.getDeviceKey();
            VersionRequestPacket versionRequest = new VersionRequestPacket(string, version, "0.187");
            connection.sendTCP(versionRequest);
        } catch (Exception ignored) {
        }
    }

    /**
     * Not wrapped in a try. characterClass, itemKind or character being null, or a missing link,
     * throws to the caller.
     */
    public void sendCombatInfoWithItem(Character character, CharacterClass characterClass, ItemKind itemKind, long x) {
        CombatInfoPacket combatInfo = new CombatInfoPacket();
        combatInfo.classId = characterClass.code;
        combatInfo.itemId = itemKind.id;
        combatInfo.characterId = character.getId();
        combatInfo.value = x;
        connection.sendTCP(combatInfo);
    }

    /**
     * Like sendCombatInfoWithItem, but with value 0 and itemId left at the packet's default.
     */
    public void sendCombatInfo(Character character, CharacterClass characterClass) {
        CombatInfoPacket combatInfo = new CombatInfoPacket();
        combatInfo.classId = characterClass.code;
        combatInfo.characterId = character.getId();
        combatInfo.value = 0;
        connection.sendTCP(combatInfo);
    }

    public void sendAttackMode(AttackMode attackMode) {
        try {
            AttackModePacket attackModePacket = new AttackModePacket(attackMode.value);
            connection.sendTCP(attackModePacket);
        } catch (Exception ignored) {
        }
    }

    public void sendAttackStyle(Stance stance) {
        try {
            StancePacket stylePacket = new StancePacket(stance.code);
            connection.sendTCP(stylePacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * A null direction sends nothing. Errors are printed rather than silently dropped, and the two
     * trailing fields are always 0.
     */
    public void sendDirection(Direction direction) {
        if (direction != null) {
            try {
                DirectionPacket directionPacket = new DirectionPacket(direction.id, 0, 0);
                connection.sendTCP(directionPacket);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendString(String string) {
        try {
            StringPacket stringPacket = new StringPacket(string);
            connection.sendTCP(stringPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendLongItem(long x, ItemKind itemKind) {
        try {
            LongItemPacket longItemPacket = new LongItemPacket(x, itemKind.id);
            connection.sendTCP(longItemPacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * All four fields come from the SupplyItem in the order type, amount, item id, supply id. A
     * null item throws inside the try, so nothing is sent.
     */
    public void sendSupplyOrder(SupplyItem supply) {
        try {
            SupplyOrderPacket supplyPacket = new SupplyOrderPacket(supply.type, supply.amount, supply.item.id, supply.id);
            connection.sendTCP(supplyPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendSupplyOffer(BoostOffer supply, int amount, boolean x, boolean y) {
        try {
            SupplyOfferPacket supplyPacket = new SupplyOfferPacket(amount, supply.type, supply.itemId, x, y);
            connection.sendTCP(supplyPacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends nothing without an npc or without an owner on it.
     */
    public void sendSupplyRequest(Npc task) {
        try {
            if (task != null && task.getOwner() != null) {
                SupplyRequestPacket supplyPacket = new SupplyRequestPacket();
                supplyPacket.ownerId = task.getOwner().id;
                connection.sendTCP(supplyPacket);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A null item sends nothing.
     */
    public void sendItem(Item item) {
        if (item != null) {
            try {
                ItemSelectPacket itemPacket = new ItemSelectPacket();
                itemPacket.itemId = item.id;
                connection.sendTCP(itemPacket);
            } catch (Exception ignored) {
            }
        }
    }

    public void sendItemMove(ItemKind itemKind, int amount, boolean flag1) {
        try {
            ItemMovePacket itemPacket = new ItemMovePacket(itemKind.id, amount, flag1);
            connection.sendTCP(itemPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendItemDrop(ItemKind itemKind, int amount, boolean flag1) {
        try {
            ItemDropPacket itemPacket = new ItemDropPacket(itemKind.id, amount, flag1);
            connection.sendTCP(itemPacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * Amounts of 0 or less are never sent. The false flag is the only difference from
     * sendLootAmount, which sends true.
     */
    public void sendAmount(int newValue, ItemKind itemKind) {
        if (newValue <= 0) {
            return;
        }
        try {
            AmountPacket amountPacket = new AmountPacket(newValue, false, itemKind.id);
            connection.sendTCP(amountPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendPlayerInfo(Player player) {
        try {
            PlayerInfoPacket playerInfoPacket = new PlayerInfoPacket(player.getName());
            connection.sendTCP(playerInfoPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendItemCount(ItemKind itemKind, int count) {
        ItemCountPacket itemCountPacket = new ItemCountPacket();
        itemCountPacket.itemId = itemKind.id;
        itemCountPacket.count = count;
        connection.sendTCP(itemCountPacket);
    }

    public void sendItemUse(ItemKind itemKind, int count, boolean flag1) {
        try {
            ItemUsePacket itemPacket = new ItemUsePacket(itemKind.id, count, flag1);
            connection.sendTCP(itemPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendRequestLong(Long x, boolean flag) {
        try {
            LongFlagRequest longRequest = new LongFlagRequest();
            longRequest.value = x;
            longRequest.flag = flag;
            connection.sendTCP(longRequest);
        } catch (Exception ignored) {
        }
    }

    public void sendMissionId(Mission mission) {
        try {
            MissionIdPacket missionPacket = new MissionIdPacket(mission.id);
            connection.sendTCP(missionPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendMission(Mission mission, boolean flag1) {
        try {
            MissionPacket missionPacket = new MissionPacket(mission.id, flag1);
            connection.sendTCP(missionPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendSourceNameRequest() {
        try {
            SourceNameRequest sourceName = new SourceNameRequest();
            connection.sendTCP(sourceName);
        } catch (Exception ignored) {
        }
    }

    public void sendDiscardRequest() {
        try {
            DiscardRequest discardPacket = new DiscardRequest();
            connection.sendTCP(discardPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendEmptyPacket() {
        try {
            EmptyPacket emptyPacket = new EmptyPacket();
            connection.sendTCP(emptyPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendBuffRequest() {
        try {
            BuffRequest buffedPacket = new BuffRequest();
            connection.sendTCP(buffedPacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * Floors each coordinate to a multiple of 32 and adds 4. For example, x = 70.9 becomes 70,
     * then 70 >> 5 = 2, then 2 << 5 = 64, then 68.
     */
    public void sendTapAligned(float x, float y, int offset, boolean isGroup) {
        // Snap to the 32-unit grid, offset into the cell.
        int alignedX = ((((int) x) >> 5) << 5) + 4;
        int alignedY = ((((int) y) >> 5) << 5) + 4;
        sendTap(alignedX, alignedY, offset, isGroup);
    }

    /**
     * Also sends a mixed position built from the link id and counterE. The counter advances only
     * after a successful send, so a failed send reuses the same value next time.
     */
    private void sendTap(float x, float y, int clickType, boolean isOther) {
        try {
            TapPacket tapPacket = new TapPacket();
            tapPacket.posX = getPosX(x, y);
            // With a link id of 3 and counterE at 1, posY is 127 + 17 * 3 + 1 = 179. posX comes
            // from getPosX and does not depend on the tap.
            tapPacket.posY = getPosY(connection, x, y);
            tapPacket.x = (int) x;
            tapPacket.y = (int) y;
            tapPacket.clickType = clickType;
            tapPacket.isOther = isOther;
            // sendTCP returns the number of bytes written, so 0 means nothing went out and the
            // counter keeps its value.
            if (connection.sendTCP(tapPacket) > 0) {
                updateCounterE();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Null equipment or item is sent as id 0. A null vector leaves x and y unset. The seed comes
     * from counterF, which advances only after a successful send.
     */
    public void sendTargeted(Equipment equipment, Item item, Vector2 vector2, boolean isAttack) {
        try {
            TargetedActionPacket ItemPacket = new TargetedActionPacket();
            ItemPacket.equipmentId = equipment != null ? equipment.id : 0;
            ItemPacket.itemId = item != null ? item.id : 0;
            // With a link id of 3 and counterF at 1, the seed is 37 + 9 * 3 + 1 = 65. The key is
            // the fixed value from getFixedKey.
            ItemPacket.seed = (int) getSeedA();
            ItemPacket.key = (int) getFixedKey();
            Character character = GameApi.game.getCharacter();
            // Only an attack with a current character and target fills a target. A creature sets
            // owner, a player sets targetId, and any other kind of target sets neither.
            if (character != null && isAttack) {
                Character target = character.getTarget();
                if (target != null) {
                    if (target.isCreature()) {
                        ItemPacket.owner = ((Creature)target).getOwner();
                    } else  if (target.isPlayer()) {
                        ItemPacket.targetId = target.getId();
                    }
                }
            }
            if (vector2 != null) {
                ItemPacket.x = (int) vector2.x;
                ItemPacket.y = (int) vector2.y;
            }

            if (connection.sendTCP(ItemPacket) > 0) {
                incrementCounterF();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets only the pvpFlag slot, with no second player, party or trade.
     */
    public void sendPvpFlag(Player player, String pvpTextJ) {
        sendTradeOffer(player, null, null, null, false, false, true, pvpTextJ);
    }

    public void sendMountFlag(MountBase mount, boolean flag) {
        MountPacket mountPacket = new MountPacket(mount.typeId);
        mountPacket.flag = flag;
        connection.sendTCP(mountPacket);
    }

    public void sendPlayerTextOnly(Player player, String playerText) {
        sendTradeOffer(player, null, null, null, false, true, false, playerText);
    }

    public void sendPlayerParty(Player player, Player partyPlayer, String partyNameJ) {
        sendTradeOffer(player, partyPlayer, null, null, false, false, false, partyNameJ);
    }

    /**
     * The general form behind the trade-offer helpers. It is not wrapped in a try, so a null
     * connection or a factory error reaches the caller.
     */
    public void sendTradeOffer(Player player1, Player player2, Party party, MatchRule tradeState, boolean nameOnly, boolean playerTextOnly, boolean pvpFlag, String name) {
        TradeOfferPacket tradeOffer = PacketFactory.createTradeOffer(player1, player2, party, tradeState, nameOnly, playerTextOnly, pvpFlag, name);
        connection.sendTCP(tradeOffer);
    }

    /**
     * Sends a trade offer with three extra values copied in after the factory builds it.
     */
    public void sendPartyFlags(Player player1, Player player2, boolean flag1, boolean isParty, boolean isTrade, int x1, int x2, int x3) {
        Party party = null;
        MatchRule tradeState = null;

        // isParty is checked before isTrade. Whichever is chosen must exist on player1, or nothing
        // is sent. When both are false, neither party nor trade is attached.
        if (isParty) {
            party = player1.getParty();
            if (party == null) {
                return;
            }
        } else if (isTrade) {
            tradeState = player1.getTrade();
            if (tradeState == null) {
                return;
            }
        }

        // flag1 fills the factory's playerTextOnly slot, and the name is null.
        TradeOfferPacket tradeOfferV0 = PacketFactory.createTradeOffer(player1, player2, party, tradeState, false, flag1, false, null);
        tradeOfferV0.firstValue = x1;
        tradeOfferV0.secondValue = x2;
        tradeOfferV0.thirdValue = x3;
        connection.sendTCP(tradeOfferV0);
    }

    /**
     * Both players are required. A null one throws inside the try, so nothing is sent.
     */
    public void sendPlayerFlag(Player player1, Player player2, boolean flag1) {
        try {
            PlayerFlagPacket playerFlag = new PlayerFlagPacket();
            playerFlag.targetName = player2.getName();
            playerFlag.playerName = player1.getName();
            playerFlag.flag = flag1;
            connection.sendTCP(playerFlag);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends nothing unless the player has an active trade, which is passed as the trade state.
     */
    public void sendPlayerText(Player player, String playerText) {
        MatchRule tradeState = player.getTrade();
        if(tradeState != null) {
            sendTradeOffer(player, null, null, tradeState, false, false, false, playerText);
        }
    }

    public void sendIcon(Player player) {
        if(player != null) {
            try {
                IconPacket iconPacket = new IconPacket(player.getId());
                connection.sendTCP(iconPacket);
            } catch (Exception ignored) {
            }
        }
    }

    public void sendPlayer(Player player) {
        if(player != null) {
            try {
                PlayerPacket playerPacket = new PlayerPacket(player.getId());
                connection.sendTCP(playerPacket);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The factory is called with the third flag true and the fourth false, and the long value is
     * set afterwards.
     */
    public void sendPick(ItemKind itemKind, Item item, long x, int y) {
        try {
            PickPacket pickPacket = PacketFactory.createPickPacket(itemKind, item, y, true, false);
            pickPacket.value = x;
            connection.sendTCP(pickPacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * Like sendPick, but the third factory flag is false, the fourth comes from y2, and y3 sets
     * the packet's flag.
     */
    public void sendPickFlag(ItemKind itemKind, Item item, int y, long x, boolean y2, boolean y3) {
        try {
            PickPacket pickPacket = PacketFactory.createPickPacket(itemKind, item, y, false, y2);
            pickPacket.value = x;
            pickPacket.flag = y3;
            connection.sendTCP(pickPacket);
        } catch (Exception ignored) {
        }
    }


    /**
     * Sends the id of the badge's item with both ints and both flags.
     */
    public void sendGridCell(CountBadge item, int y1, int y2, boolean x, boolean isStackable) {
        try {
            GridCell cellPacket = new GridCell(item.getItem().id, y1, y2, x, isStackable);
            connection.sendTCP(cellPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendMessage(String string1, String string2, boolean flag) {
        try {
            MessagePacket nameFlags = new MessagePacket();
            nameFlags.name = string1;
            nameFlags.text = string2;
            nameFlags.flag = flag;
            connection.sendTCP(nameFlags);
        } catch (Exception ignored) {
        }
    }

    public void sendRefreshRequest() {
        RefreshRequest packet = new RefreshRequest();
        connection.sendTCP(packet);
    }

    /**
     * The four booleans fill enabled, visible, notify and shared in that order. The group, friend
     * and guild variants below do the same.
     */
    public void sendChatFlags(int x, boolean flag, boolean flag1, boolean flag2, boolean flag3) {
        try {
            ChatFlagsPacket miscPacket = new ChatFlagsPacket(x);
            miscPacket.enabled = flag;
            miscPacket.visible = flag1;
            miscPacket.notify = flag2;
            miscPacket.shared = flag3;
            connection.sendTCP(miscPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendGroupFlags(int x, boolean flag, boolean flag1, boolean flag2, boolean flag3) {
        try {
            GroupFlagsPacket miscPacket = new GroupFlagsPacket(x);
            miscPacket.enabled = flag;
            miscPacket.visible = flag1;
            miscPacket.notify = flag2;
            miscPacket.shared = flag3;
            connection.sendTCP(miscPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendFriendFlags(int x, boolean flag, boolean flag1, boolean flag2, boolean flag3) {
        try {
            FriendFlagsPacket miscPacket = new FriendFlagsPacket(x);
            miscPacket.enabled = flag;
            miscPacket.visible = flag1;
            miscPacket.notify = flag2;
            miscPacket.shared = flag3;
            connection.sendTCP(miscPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendGuildFlags(int x, boolean flag, boolean flag1, boolean flag2, boolean flag3) {
        try {
            GuildFlagsPacket miscPacket = new GuildFlagsPacket(x);
            miscPacket.enabled = flag;
            miscPacket.visible = flag1;
            miscPacket.notify = flag2;
            miscPacket.shared = flag3;
            connection.sendTCP(miscPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendChoice(int choice) {
        try {
            connection.sendTCP(new ChoicePacket(choice));
        } catch (Exception ignored) {
        }
    }

    public void sendOption(boolean option) {
        try {
            OptionPacket optionPacket = new OptionPacket(option);
            connection.sendTCP(optionPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendItemId(int itemId) {
        try {
            ItemIdPacket itemPacket = new ItemIdPacket(itemId);
            connection.sendTCP(itemPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendInteract(int x) {
        try {
            InteractPacket interactivePacket = new InteractPacket(x);
            connection.sendTCP(interactivePacket);
        } catch (Exception ignored) {
        }
    }

    public void sendItemTask(Item item, Npc task) {
        try {
            if (task != null && task.getOwner() != null) {
                ItemTaskPacket tqPacket = new ItemTaskPacket();
                tqPacket.itemId = item.id;
                tqPacket.ownerId = task.getOwner().id;
                connection.sendTCP(tqPacket);
            }
        } catch (Exception ignored) {
        }
    }

    public void sendChaseMode(ChaseMode chaseMode) {
        try {
            ChaseModePacket modePacket = new ChaseModePacket();
            modePacket.modeId = chaseMode.code;
            connection.sendTCP(modePacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * Not wrapped in a try. Without an npc or an owner on it, itemId becomes -1.
     */
    public void sendTaskItem(GameServer task, Npc itemQuest) {
        ServerTaskPacket tqPacket = new ServerTaskPacket(task.getId());
        tqPacket.itemId = itemQuest != null && itemQuest.getOwner() != null ? itemQuest.getOwner().id : -1;
        connection.sendTCP(tqPacket);
    }

    public void sendItemFlag(ItemKind itemKind) {
        try {
            ItemFlagPacket itemFlag = new ItemFlagPacket(itemKind.id);
            connection.sendTCP(itemFlag);
        } catch (Exception ignored) {
        }
    }

    public void sendItemRelease(ItemKind itemKind) {
        try {
            ItemReleasePacket itemPacket = new ItemReleasePacket(itemKind.id);
            connection.sendTCP(itemPacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * The packet receives the flag, amount, value, item id and kind id. A null item or kind throws
     * inside the try, so nothing is sent.
     */
    public void sendItemTransfer(boolean flag, int amount, long value, Item item, ItemKind itemKind) {
        try {
            ItemTransferPacket transferPacket = new ItemTransferPacket(flag, amount, value, item.id, itemKind.id);
            connection.sendTCP(transferPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendAutoConfig(AutoConfig config) {
        try {
            Autoconfigure buttons = PacketFactory.createAutoConfig(config);
            connection.sendTCP(buttons);
        } catch (Exception ignored) {
        }
    }

    public void sendCustomRequest() {
        try {
            CustomRequest custom = new CustomRequest();
            connection.sendTCP(custom);
        } catch (Exception ignored) {
        }
    }

    /**
     * A null player still sends the packet, with characterId left at its default.
     */
    public void sendSourceName(Player player) {
        try {
            SourceNamePacket sourceName = new SourceNamePacket();
            if (player != null) {
                sourceName.characterId = player.getId();
            }
            connection.sendTCP(sourceName);
        } catch (Exception ignored) {
        }
    }

    public void sendToggle(String text) {
        TogglePacket toggle = new TogglePacket(text);
        connection.sendTCP(toggle);
    }

    public void sendToggleName(String text) {
        ToggleNamePacket toggle = new ToggleNamePacket(text);
        connection.sendTCP(toggle);
    }

    public void sendToggleText(String text) {
        ToggleTextPacket toggle = new ToggleTextPacket(text);
        connection.sendTCP(toggle);
    }

    public void sendAuctionMode(boolean x) {
        try {
            AuctionModePacket auctionMode = new AuctionModePacket(x);
            connection.sendTCP(auctionMode);
        } catch (Exception ignored) {
        }
    }

    /**
     * Not wrapped in a try. Only name and enabled are set, while page and text keep their
     * defaults.
     */
    public void sendSettingsFlag(String toggle, boolean bool) {
        SettingsPacket settings = new SettingsPacket();
        settings.name = toggle;
        settings.enabled = bool;
        connection.sendTCP(settings);
    }

    /**
     * Always sends enabled false, with only the name set.
     */
    public void sendSettingsPlain(String toggle) {
        SettingsPacket settings = new SettingsPacket();
        settings.name = toggle;
        settings.enabled = false;
        connection.sendTCP(settings);
    }

    /**
     * Always sends enabled true, together with the page and text.
     */
    public void sendSettings(String name, int page, String text) {
        SettingsPacket settings = new SettingsPacket();
        settings.name = name;
        settings.page = page;
        settings.text = text;
        settings.enabled = true;
        connection.sendTCP(settings);
    }

    public void sendBlockListRequest() {
        BlockListRequest blockListPacket = new BlockListRequest();
        connection.sendTCP(blockListPacket);
    }

    public void sendEquipmentRequest() {
        try {
            EquipmentRequest equipmentItem = new EquipmentRequest();
            connection.sendTCP(equipmentItem);
        } catch (Exception ignored) {
        }
    }

    public void sendTab(String tab) {
        TabPacket tabPacket = new TabPacket(tab);
        connection.sendTCP(tabPacket);
    }

    public void sendBackground(int backgound) {
        BackgroundPacket backgroundSetting = new BackgroundPacket(backgound);
        connection.sendTCP(backgroundSetting);
    }

    public void sendSwitch(boolean toggle) {
        try {
            SwitchPacket togglePacket = new SwitchPacket(toggle);
            connection.sendTCP(togglePacket);
        } catch (Exception ignored) {
        }
    }

    public void sendReinvite() {
        try {
            ReinviteRequest reinvitePacket = new ReinviteRequest();
            connection.sendTCP(reinvitePacket);
        } catch (Exception ignored) {
        }
    }

    public void sendReforge(Item item, Element element, int enchant, int x3) {
        try {
            ReforgePacket reforgePacket = new ReforgePacket(item.id, element.id, enchant, x3);
            connection.sendTCP(reforgePacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * The fourth packet argument is true here and false in sendInteractionCancel, and that is the
     * only difference between the two.
     */
    public void sendInteraction(ItemKind itemKind, Item item, int y1, boolean x2) {
        try {
            InteractionPacket interPacket = new InteractionPacket(itemKind.id, item.id, y1, true, x2);
            connection.sendTCP(interPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendInteractionCancel(ItemKind itemKind, Item item, int y1, boolean x2) {
        try {
            InteractionPacket interPacket = new InteractionPacket(itemKind.id, item.id, y1, false, x2);
            connection.sendTCP(interPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendAttack(boolean flag) {
        NoLog noLog = new NoLog(flag);
        connection.sendTCP(noLog);
    }

    public void sendAuctionFilter(boolean z) {
        try {
            AuctionFilterPacket auctionMode = new AuctionFilterPacket(z);
            connection.sendTCP(auctionMode);
        } catch (Exception ignored) {
        }
    }

    public void sendStatusRequest() {
        try {
            StatusRequest packet = new StatusRequest();
            connection.sendTCP(packet);
        } catch (Exception ignored) {
        }
    }

    /**
     * A null kind sends nothing. Otherwise there is no try, so a null connection throws.
     */
    public void sendLootRequest(ItemKind itemKind) {
        if (itemKind != null) {
            LootRequestPacket lootPacket = new LootRequestPacket(itemKind.id);
            connection.sendTCP(lootPacket);
        }
    }

    /**
     * Sends nothing without an offer or without an id on it (the record's expiresAt).
     */
    public void sendLoot(boolean b1, int x1, ItemKind itemKind, PlayerRecord itemInfo) {
        try {
            if (itemInfo != null) {
                if (itemInfo.getExpiresAt() != null) {
                    LootPacket lootPacket = new LootPacket(b1, x1, itemInfo.getExpiresAt(), itemInfo.getCount(), itemKind.id);
                    connection.sendTCP(lootPacket);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void sendSlot(int slot, boolean f1, boolean f2) {
        try {
            SlotPacket lootPacket = new SlotPacket(slot, f1, f2);
            connection.sendTCP(lootPacket);
        } catch (Exception ignored) {
        }
    }

    public void sendPrivateMessage(String name, String text, boolean z2) {
        try {
            PrivateMessagePacket privateMessage = new PrivateMessagePacket();
            privateMessage.name = name;
            privateMessage.text = text;
            privateMessage.flag = z2;
            connection.sendTCP(privateMessage);
        } catch (Exception ignored) {
        }
    }

    /**
     * Not wrapped in a try. Factory or link errors reach the caller.
     */
    public void sendRegion(ItemKind itemKind, Region region) {
        RegionPacket packet = PacketFactory.createRegionPacket(itemKind, region);
        connection.sendTCP(packet);
    }

    /**
     * Amounts of 0 or less are skipped. The true flag marks this as the loot form of AmountPacket.
     */
    public void sendLootAmount(int amount, ItemKind itemKind) {
        if (amount <= 0) {
            return;
        }
        try {
            AmountPacket lootPacket = new AmountPacket(amount, true, itemKind.id);
            connection.sendTCP(lootPacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * A null target still sends an empty selection. A non-player target is cast to Creature, and
     * if that cast fails the error is swallowed and nothing is sent.
     */
    public void sendTargetSelect(Character target) {
        try {
            TargetSelectPacket puddlePacket = new TargetSelectPacket();
            if (target != null) {
                if (target.isPlayer()) {
                    puddlePacket.targetId = target.getId();
                } else {
                    puddlePacket.owner = ((Creature) target).getOwner();
                }
            }
            connection.sendTCP(puddlePacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the client key, the device key and the fixed client version literal. The flag argument
     * does not affect the packet.
     */
    public void sendClientVersion(boolean flag) {
        try {
            String cRandom = GameApi.game.getClientKey();
            String pRandom = GameApi.game.getDeviceKey();
            ClientVersionPacket v = new ClientVersionPacket(cRandom, pRandom, "0.187");
            connection.sendTCP(v);
        } catch (Exception ignored) {
        }
    }

    public void sendChange(Item item, int x) {
        try {
            ChangePacket changePacket = new ChangePacket(item.id, x);
            connection.sendTCP(changePacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends nothing unless the player has both a partner and a trade listing. All other fields
     * come from the listing's offer.
     */
    public void sendTradeListing(Player player) {
        if(player != null) {
            try {
                if (player.getPartner() == null) {
                    return;
                }
                TradeListing trade = player.getTradeListing();
                if (trade == null) {
                    return;
                }
                TradeListingPacket tradePacket = new TradeListingPacket();
                tradePacket.partnerId = player.getPartner().getId();
                tradePacket.price = trade.getOffer().getPrice();
                tradePacket.quantity = trade.getOffer().getQuantity();
                tradePacket.itemId = trade.getOffer().getItemId();
                tradePacket.ownerId = trade.getOffer().getOwnerId();
                tradePacket.entries = PacketFactory.convertEntries(trade.getOffer().getEntries());
                connection.sendTCP(tradePacket);
            } catch (Exception ignored) {
            }
        }
    }

    public void sendTitle(String title) {
        TitlePacket packet = new TitlePacket(title);
        connection.sendTCP(packet);
    }

    public void sendPurge(boolean flag) {
        try {
            PurgePacket purgePacket = new PurgePacket(flag);
            connection.sendTCP(purgePacket);
        } catch (Exception ignored) {
        }
    }

    public void sendStart(AnimationSource animationSource, boolean flag) {
        try {
            StartPacket startPacket = new StartPacket(flag, animationSource.id);
            connection.sendTCP(startPacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * An unknown id falls back to the first server. The choice is saved to preferences immediately
     * rather than at the next connect.
     */
    public void selectServer(int id) {
        this.selectedServer = getServerById(id);
        if (selectedServer == null) {
            selectedServer = servers.get(0);
        }

        Preferences preferences = Gdx.app.getPreferences("optionPreferences");
        preferences.putInteger("server", selectedServer.getId());
        preferences.flush();
    }

    /**
     * A null player sends nothing. Otherwise there is no try, so a null connection throws.
     */
    public void sendCharacterSelect(Player player) {
        if (player == null) {
            return;
        }
        CharacterSelectPacket selectPacket = new CharacterSelectPacket();
        selectPacket.characterId = player.getId();
        connection.sendTCP(selectPacket);
    }

    public void sendPlayerPairRequest(Player player, Player secondKillJ) {
        try {
            PlayerPairRequest playerPair = new PlayerPairRequest();
            playerPair.playerName = player.getName();
            if (secondKillJ != null) {
                playerPair.targetName = secondKillJ.getName();
            }
            connection.sendTCP(playerPair);
        } catch (Exception ignored) {
        }
    }

    public void sendNameToggle(String name, boolean z) {
        NameTogglePacket packet = new NameTogglePacket();
        packet.name = name;
        packet.flag = z;
        connection.sendTCP(packet);
    }

    /**
     * Asks for a fresh round-trip measurement at most once every 2000 ms while the link is
     * connected, and otherwise returns the last measured value.
     */
    public int getPingValue() {
        try {
            pingNow.setTime(System.currentTimeMillis());
            if (isConnectionReady()) {
                // When 2000 ms or more separate now from the last refresh (for example, a refresh
                // at 10,000 ms and a call at 12,500 ms), a new measurement is requested and the
                // timestamp moves forward.
                float ticks = DateUtils.millisBetween(pingNow, lastPingDate);
                if (ticks >= 2000.0f) {
                    lastPingDate = new Date();
                    connection.updateReturnTripTime();
                }
            }
            // Reads the round-trip time even when the link is not ready, which gives the last
            // known value.
            return connection.getReturnTripTime();
        } catch (Exception e) {
            // A null connection throws here, and the method then logs and returns 0.
            GameApi.game.log("[PG]", "FTGP");
            return 0;
        }
    }

    public void sendFilter(boolean flag) {
        try {
            FilterPacket filterPacket = new FilterPacket(flag);
            connection.sendTCP(filterPacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the player's outfit: its colour, the outfit and its two addons. Not wrapped in a try. A
     * player without colour or outfit, or a missing link, throws to the caller.
     */
    public void sendTickState(Player player) {
        LayoutParams layoutPacket = new LayoutParams(
                player.getEquipment().r,
                player.getEquipment().g,
                player.getEquipment().b,
                player.getEquipment().a,
                player.getFaction().getBody().code,
                player.getMount() != null ? player.getMount().typeId : 0,
                player.getFaction().getMountedFlag(),
                player.getFaction().getPendingFlag()
        );
        connection.sendTCP(layoutPacket);
    }

    public void sendTaskTrueAccept(TaskData taskType, int itemId) {
        try {
            TaskTrueAccept taskTrueAccept = new TaskTrueAccept(taskType.id, itemId);
            connection.sendTCP(taskTrueAccept);
        } catch (Exception ignored) {
        }
    }

    public void sendTaskFalseAccept(TaskData taskType, int itemId) {
        try {
            TaskFalseAccept taskFalseAccept = new TaskFalseAccept(taskType.id, itemId);
            connection.sendTCP(taskFalseAccept);
        } catch (Exception ignored) {
        }
    }

    public void sendTask(TaskData taskType, int itemId) {
        try {
            TaskMobAccept taskMobAccept = new TaskMobAccept(taskType.id, itemId);
            connection.sendTCP(taskMobAccept);
        } catch (Exception ignored) {
        }
    }

    public void sendTaskCompleted(TaskData taskType) {
        try {
            TaskCompleted taskCompleted = new TaskCompleted(taskType.id);
            connection.sendTCP(taskCompleted);
        } catch (Exception ignored) {
        }
    }

    public void sendTaskType(ItemKind itemKind) {
        try {
            TaskTypePacket taskTypePacket = new TaskTypePacket(itemKind.id);
            connection.sendTCP(taskTypePacket);
        } catch (Exception ignored) {
        }
    }

    /**
     * The seed comes from counterG, which advances only after a successful send.
     */
    public void sendTutorial(Item item) {
        try {
            TutorialPacket tutPacket = new TutorialPacket(item.id, getSeedC());
            if (connection.sendTCP(tutPacket) > 0) {
                incrementCounterG();
            }
        } catch (Exception ignored) {
        }
    }

    public void sendReward(Reward reward) {
        try {
            connection.sendTCP(new RewardPacket(reward.getId()));
        } catch (Exception ignored) {
        }
    }

    /**
     * Not wrapped in a try. A null player, appearance or link throws to the caller.
     */
    public void sendAppearance(Player player) {
        Appearance playerAppearance = PacketFactory.createAppearance(player.getAppearance());
        connection.sendTCP(playerAppearance);
    }

    /**
     * Writes the bytes through the serializer directly, without building a packet or calling
     * sendTCP. There is no try around it.
     */
    public void sendRawBytes(byte[] bytes) {
        ((PacketSerialization) connection.getSerialization()).writeRaw(bytes);
    }

    /**
     * Returns the same constant whatever the coordinates.
     */
    private int getPosX(float x, float y) {
        return 325;
    }

    /**
     * Combines the link id with counterE. This reads connection.getID(), so it needs a live
     * Client, and the value changes whenever the counter advances.
     */
    private int getPosY(Client connection, float x, float y) {
        int y2 = (int) (127 + (17 * connection.getID()) + this.counterE);
        return y2;
    }

    /**
     * Used by sendTargeted. It grows by one with each successful targeted send until counterF
     * wraps.
     */
    private long getSeedA() {
        return 37 + (9 * connection.getID()) + this.counterF;
    }

    /**
     * Used by sendTutorial. With a link id of 2 and counterG at 5, it gives 71 + 26 + 5 = 102.
     */
    private long getSeedC() {
        return 71 + (13 * connection.getID()) + counterG;
    }

    /**
     * counterE stays within 1 to 1784. At 1784, one more step makes 1785, which exceeds the bound
     * and resets the counter to 1.
     */
    public void updateCounterE() {
        this.counterE += 1;
        if (this.counterE > 1784) {
            resetCounterE();
        }
    }

    private void resetCounterE() {
        this.counterE = 1;
    }

    /**
     * counterF stays within 1 to 1971, wrapping to 1 on the step past 1971.
     */
    public void incrementCounterF() {
        this.counterF += 1;
        if (this.counterF > 1971) {
            resetCounterF();
        }
    }

    private void resetCounterF() {
        this.counterF = 1;
    }

    /**
     * counterG stays within 1 to 1847, wrapping to 1 on the step past 1847.
     */
    public void incrementCounterG() {
        this.counterG += 1;
        if (this.counterG > 1847) {
            resetCounterG();
        }
    }

    private void resetCounterG() {
        this.counterG = 1;
    }

    /**
     * Constant placed in the key field of every targeted action.
     */
    private long getFixedKey() {
        return 579;
    }

    public void sendChestType(ChestType chestType) {
        try {

            ChestPacket chestPacket = new ChestPacket(chestType.id);
            connection.sendTCP(chestPacket);
        } catch (Exception e) {
        }
    }

    /**
     * Reports whether an account is loaded, not whether a socket is open. isConnectionReady checks
     * the link itself.
     */
    public boolean isConnected() {
        return GameApi.game.getAccount() != null;
    }

    /**
     * Must be called before startConnect can run again after CONNECTED or FAILED.
     */
    public void resetConnectState() {
        connectState = ConnectionState.TO_CONNECT;
    }

    /**
     * Clears the server version as well as the state, so the next check starts with no version
     * recorded.
     */
    public void resetVersionState() {
        GameApi.game.setServerVersion(null);
        versionState = VersionState.TO_CHECK;
    }

    /**
     * Stops and disposes any old link, ignoring errors, then builds, configures and starts a new
     * one. Its caller still has to call connect.
     */
    public void resetConnection() {
        if (connection != null) {
            try {
                GameApi.game.log("[CND]", "sp");
                connection.stop();
                connection.dispose();
            } catch (Exception ignored)
            {}
        }
        connection = null;

        // A 1,000,000-byte write buffer and a 70,000-byte object buffer, with a matching
        // serializer.
        connection = new Client(1000000, 70000, new PacketSerialization(1000000, false));
        // A 1000 ms timeout and a 10000 ms TCP keep-alive.
        connection.setTimeout(1000);
        connection.setKeepAliveTCP(10000);
        // Classes and handlers are registered before start() and connect, so the link sends and
        // receives nothing before they are in place.
        GamePackets.register(connection);
        setupConnection();
        connection.start();
        // The Client's update thread is raised to maximum priority once it exists, which is after
        // start().
        connection.getUpdateThread().setPriority(Thread.MAX_PRIORITY);
    }

    public void setupConnection() {
        ServerMessageHandler.registerMessageHandlers(connection);
    }

    public void setVersionConnectionUp() {
        ServerMessageHandler.registerServerListener(versionConnection);
    }

    /**
     * Clears toasts, game state and the scroll cache, then drops both worker handles and closes
     * both links. Errors during the clearing are ignored, so the teardown still runs.
     */
    public void stopAll() {
        try {
            Toasts.clear();
            GameApi.game.reset(true);
            Scrolls.clearCache();
        } catch (Exception ignored) {
        }

        // Waits at most 50 ms for each worker and then forgets it, whether or not it has finished.
        if (versionThread != null) {
            try {
                versionThread.join(50);
            } catch (InterruptedException e) {
            }
            versionThread = null;
        }

        if (connectThread != null) {
            try {
                connectThread.join(50);
            } catch (InterruptedException e) {
            }
            connectThread = null;
        }

        // Disposes both links. Both closes run asynchronously.
        closeConnection(true);
        closeVersionConnection(true);
    }

    /**
     * Synchronized, so two closes cannot race on closeThread. It returns at once, and the link is
     * closed on the "Cc" thread.
     */
    private synchronized void closeConnection(boolean clear) {
        if (connection != null) {
            // Waits at most 50 ms for a previous close before starting another.
            if (closeThread != null) {
                try {
                    closeThread.join(50);
                } catch (InterruptedException e) {
                }
            }
            closeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Reads the field when the thread runs, not when the close was requested.
                        // A link assigned in between is therefore the one closed.
                        Client conn = connection;
                        if (conn != null) {
                            GameApi.game.log("[CND]", "dcnn");
                            if (clear) {
                                try {
                                    conn.dispose();
                                } catch (IOException ignored) {
                                }
                            } else {
                                conn.stop();
                            }
                            // Setting the field to null makes isConnectionReady false and turns
                            // later sends into dropped packets or thrown errors.
                            connection = null;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }, "Cc");
            closeThread.setDaemon(true);
            closeThread.setPriority(Thread.NORM_PRIORITY);
            closeThread.start();
        }
    }

    /**
     * Same pattern as closeConnection, applied to the version link on the "Ccvc" thread.
     */
    private synchronized void closeVersionConnection(boolean clear) {
        if (versionConnection != null) {
            if (closeVersionThread != null) {
                try {
                    closeVersionThread.join(50);
                } catch (InterruptedException e) {
                }
            }
            closeVersionThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Client conn = versionConnection;
                        if (conn != null) {
                            GameApi.game.log("[CND]", "dcnnv");
                            if (clear) {
                                try {
                                    conn.dispose();
                                } catch (IOException ignored) {
                                }
                            } else {
                                conn.stop();
                            }
                            versionConnection = null;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }, "Ccvc");
            closeVersionThread.setDaemon(true);
            closeVersionThread.setPriority(Thread.NORM_PRIORITY);
            closeVersionThread.start();
        }
    }

    public ConnectionState getConnectState() {
        return connectState;
    }

    public VersionState getVersionState() {
        return versionState;
    }

    public void updatePacketTime() {
        lastPacketTime = System.currentTimeMillis();
    }

    public long getLastPacketTime() {
        return lastPacketTime;
    }

    public boolean isConnectionReady() {
        return connection != null && connection.isConnected();
    }

    public GameServer getSelectedServer() {
        return selectedServer;
    }

    /**
     * Matches on both host and port, and returns the first match in list order.
     */
    public GameServer findServer(String domain, int version) {
        for (GameServer server : servers) {
            if (server.getHost().equals(domain) && server.getPort() == version) {
                return server;
            }
        }

        // When nothing matches, it never returns null but builds a placeholder server with id -1
        // from the given host and port.
        return new GameServer(-1, domain, null, "Unknwon", "UN", version, true, true);
    }

    /**
     * Not wrapped in a try. A faction without an owner, or a missing link, throws to the caller.
     */
    public void sendFactionFlag(Faction faction, boolean isLocked)
    {
        FactionPacket factionPacket = new FactionPacket(faction.getOwner().code, faction.getRank(), faction.getScore());
        factionPacket.locked = isLocked;
        connection.sendTCP(factionPacket);
    }
}
