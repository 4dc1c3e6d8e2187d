/*
 * Turns each screen request into one call on the current server connector, and a few of them also
 * update the own player first. The connector is fetched from GameApi.connection and the own player
 * from GameApi.world on every call, so nothing but the session key is kept between calls. Where a
 * call changes local state before sending (target, settings, trade partner, death-message and
 * diagonal flags), the local change comes first, so the screens see it before any server reply.
 * Several public methods share one connector sender, so screens can use whichever name fits.
 */
package app.core;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

/**
 * The requests the screens make of the game server. Each call goes to the matching sender of the
 * current connector (GameApi.connection); nothing is kept here but the session key. GameApi's
 * facade fields (EnchantActions, actions, client, serverManager, core, Requests, targeting) all
 * hold one instance.
 */
public class EnchantActions {
    private byte[] sessionKey;

    /**
     * Read on every call instead of cached in a field, so if GameApi.connection is replaced, the
     * next request already goes through the new connector.
     */
    private static ServerConnector connector() {
        return GameApi.connection;
    }

    /**
     * May return null. setTarget, autoTarget and saveConfig check for it. The other callers here
     * dereference it directly, so they need an own player in the world.
     */
    private static Player self() {
        return GameApi.world.getPlayer();
    }

    /**
     * Maps an NPC type to the ItemKind with the same numeric id, e.g. a type whose id is 7 becomes
     * ItemKind.fromId(7); a null type gives null, which is passed on to the connector as it is.
     */
    private static ItemKind npc(NpcType npcType) {
        return npcType == null ? null : ItemKind.fromId(npcType.id);
    }

    // Connection and account (CharacterSelectScreen, MenuScreen, ServerMessageHandler).

    public void checkForUpdate() {
        connector().startVersionCheck();
    }

    /**
     * Clears the connector's version state, so the next checkForUpdate starts from a fresh state.
     */
    public void resetUpdateCheck() {
        connector().resetVersionState();
    }

    public VersionState getUpdateStatus() {
        return connector().getVersionState();
    }

    public void connect() {
        connector().startConnect();
    }

    /**
     * Only the connect state is cleared; the world and account stay, unlike clearState.
     */
    public void resetConnection() {
        connector().resetConnectState();
    }

    public ConnectionState getConnectionState() {
        return connector().getConnectState();
    }

    public boolean isReady() {
        return connector().isConnectionReady();
    }

    /**
     * True while a version check or a connect is running.
     */
    public boolean isBusy() {
        // The constant is on the left of equals, so a null state from the connector counts as not
        // busy instead of throwing.
        return VersionState.CHECKING.equals(connector().getVersionState())
                || ConnectionState.CONNECTING.equals(connector().getConnectState());
    }

    public void requestCharacters(boolean autoLogin) {
        // Sends the client version; the autoLogin flag goes with it, so the server knows whether
        // to log straight in.
        connector().sendClientVersion(autoLogin);
    }

    public void loginCharacter(String externalId) {
        connector().sendVersionRequest(externalId);
    }

    public void createCharacter(int serverId) {
        connector().sendInt(serverId);
    }

    public Account getAccount() {
        return GameApi.world.getAccount();
    }

    /**
     * disconnect, switchAccount and restart all end in the same stopAll call; they differ only in
     * which screen calls them.
     */
    public void disconnect() {
        connector().stopAll();
    }

    public void switchAccount() {
        connector().stopAll();
    }

    /**
     * The session ended (a dropped link, or the server sent the player away): the connect state is
     * ready for the next connect, and the world and the account go with it (MainGame drops the own
     * player once the world is reset), so the next link logs in again from the character list.
     */
    public void clearState() {
        // The connect state is reset before the world, so a connect started while the world is
        // being reset finds a connector that is ready.
        connector().resetConnectState();
        // The argument true is what makes the account go with the world, as the method comment
        // above describes.
        GameApi.world.reset(true);
    }

    public void beginUpdate() {
        connector().updatePacketTime();
    }

    public int getPing() {
        return connector().getPingValue();
    }

    public List<GameServer> getServers() {
        return connector().getServers();
    }

    public GameServer getServer(int id) {
        return connector().getServerById(id);
    }

    /**
     * Returns the same server as getSelectedServer; both names are kept for their callers.
     */
    public GameServer getCurrentServer() {
        return connector().getSelectedServer();
    }

    public GameServer getSelectedServer() {
        return connector().getSelectedServer();
    }

    public void switchServer(int id) {
        connector().selectServer(id);
    }

    public boolean isGlobal(GameServer server) {
        return server.isGlobal();
    }

    public boolean isGlobalPvp(GameServer server) {
        return server.isOpenPvp();
    }

    public boolean isOptionalPvp(GameServer server) {
        // The exact negation of isGlobalPvp, so every server counts as exactly one of open PvP or
        // optional PvP.
        return !server.isOpenPvp();
    }

    public GameServer createServer(String host, int port) {
        // Looks the server up by host and port through the connector rather than building a new
        // one.
        return connector().findServer(host, port);
    }

    /**
     * Drops the links; the next connect goes to the given server.
     */
    public void connectTo(GameServer server) {
        connector().changeServer(server);
    }

    /**
     * Changes server at an NPC, or from the menu when npc is null.
     */
    public void changeServer(GameServer server, Npc npc) {
        connector().sendTaskItem(server, npc);
    }

    public void restart() {
        connector().stopAll();
    }

    public void verifyPurchase(String receipt) {
        connector().sendMail(receipt);
    }

    public void processPurchases() {
        connector().sendEquipmentRequest();
    }

    /**
     * Keeps the session key the world hands over. The links of this build run without encryption,
     * so nothing reads it.
     */
    public void setKey(byte[] key) {
        sessionKey = key;
    }

    public void acceptAgreement() {
        connector().sendBlockListRequest();
    }

    // Moving, targeting and fighting.

    public void turn(Direction direction) {
        // turn, moveDirection and sendDirection send the same direction packet.
        connector().sendDirection(direction);
    }

    public void moveDirection(Direction direction) {
        connector().sendDirection(direction);
    }

    public void sendDirection(Direction direction) {
        connector().sendDirection(direction);
    }

    public void setAttackMode(AttackMode attackMode) {
        connector().sendAttackMode(attackMode);
    }

    public void setFightMode(Stance stance) {
        connector().sendAttackStyle(stance);
    }

    public void setChaseMode(ChaseMode chaseMode) {
        connector().sendChaseMode(chaseMode);
    }

    /**
     * Takes the target at once, so the caller sees it, and asks the server for it.
     */
    public void setTarget(Character target) {
        // The target is set on the own player even when the connector later fails, so the screen
        // shows it at once.
        Player player = self();
        if (player != null) {
            player.setTarget(target);
        }
        // Sent even when there is no own player, and also with a null target, which the connector
        // passes on as it is.
        connector().sendTargetSelect(target);
    }

    /**
     * Targets the nearest creature in sight of the own player, if any.
     */
    public void autoTarget() {
        Player player = self();
        if (player == null) {
            return;
        }
        // Stays null when the world holds no living creature on the player's floor; then nothing
        // is targeted and nothing is sent.
        Character nearest = null;
        float best = Float.MAX_VALUE;
        // Dead creatures and creatures on another floor are skipped before any distance is
        // measured.
        for (RangedEntity creature : GameApi.world.getEntitiesById().values()) {
            if (creature.isDead() || creature.getFloor() != player.getFloor()) {
                continue;
            }
            // The squared distance is enough to compare, as it orders creatures the same way as
            // the real distance. For example, a creature at (3, 4) seen from a player at (0, 0)
            // gives 25.
            float distance = Vector2.dst2(creature.getX(), creature.getY(), player.getX(), player.getY());
            // Strict less-than keeps the first creature found when two are at the same distance,
            // so ties depend on the map's iteration order.
            if (distance < best) {
                best = distance;
                nearest = creature;
            }
        }
        if (nearest != null) {
            // Goes through setTarget, so the choice is set locally and also sent to the server.
            setTarget(nearest);
        }
    }

    public void castAbility(Equipment equipment, Item item, Vector2 point, boolean isAttack) {
        connector().sendTargeted(equipment, item, point, isAttack);
    }

    public void useItem(Item item) {
        connector().sendTutorial(item);
    }

    public void selectItem(Item item, boolean first, boolean second) {
        // Only the item is sent; the two flags do not change the packet.
        connector().sendItem(item);
    }

    public void enchant(Item rune) {
        // A rune is sent through the same item sender as selectItem.
        connector().sendItem(rune);
    }

    public void respawn() {
        connector().sendEmptyRequest();
    }

    public void activateWarMode() {
        connector().sendEmptyPacket();
    }

    public void setReceiveDeathMessages(boolean receive) {
        // The own player must exist here, since self() is dereferenced without a check; the local
        // flag is set before the packet is sent.
        self().setReceivingDeathMessages(receive);
        connector().sendOption(receive);
    }

    public void setForceDiagonalMovement(boolean force) {
        // Same order as above: the player's own flag first, then the packet.
        self().setForceDiagonalMovement(force);
        connector().sendAuctionMode(force);
    }

    public void setWarned(boolean warned) {
        connector().sendSwitch(warned);
    }

    public void setEnabled(boolean enabled) {
        connector().sendAttack(enabled);
    }

    public void setPunished(boolean punished) {
        connector().sendFilter(punished);
    }

    // Items, loot, NPC shop, bank, depot and market.

    public void equipItem(int itemId, boolean asBackpack, boolean asLootBackpack) {
        connector().sendSlot(itemId, asBackpack, asLootBackpack);
    }

    public void sendSwapItem(Item item, int amount) {
        connector().sendChange(item, amount);
    }

    public void dropItem(CountBadge item, int slot, int amount, boolean fromBackpack, boolean fromLoot) {
        connector().sendGridCell(item, slot, amount, fromBackpack, fromLoot);
    }

    public void requestLoot(Player player) {
        connector().sendSourceName(player);
    }

    public void buy(ItemKind shop, Item item, long unitPrice, int amount) {
        connector().sendPick(shop, item, unitPrice, amount);
    }

    public void sell(ItemKind shop, Item item, int amount, long unitPrice, boolean all, boolean fromLoot) {
        connector().sendPickFlag(shop, item, amount, unitPrice, all, fromLoot);
    }

    public void sellAllLoot(ItemKind shop) {
        connector().sendLootRequest(shop);
    }

    public void depositGold(long amount, int npcId) {
        // deposit and withdraw share one packet that tells them apart by sign: depositGold(500,
        // id) sends 500, withdrawGold(500, id) sends -500.
        connector().sendLongItem(amount, ItemKind.fromId(npcId));
    }

    public void withdrawGold(long amount, int npcId) {
        connector().sendLongItem(-amount, ItemKind.fromId(npcId));
    }

    public void depositItem(ItemKind depot, Item item, int amount, boolean all) {
        connector().sendInteraction(depot, item, amount, all);
    }

    public void withdrawItem(ItemKind depot, Item item, int amount, boolean all) {
        connector().sendInteractionCancel(depot, item, amount, all);
    }

    public void refreshOffers(Item item, Npc market) {
        connector().sendItemTask(item, market);
    }

    public void createOffer(boolean buy, int amount, long unitPrice, Item item, NpcType market) {
        // The market's NPC type is turned into an ItemKind with the same id before sending, as in
        // the other market calls.
        connector().sendItemTransfer(buy, amount, unitPrice, item, npc(market));
    }

    public void placeOrder(boolean buy, int amount, NpcType market, PlayerRecord offer) {
        connector().sendLoot(buy, amount, npc(market), offer);
    }

    public void requestMyOffers(NpcType market) {
        connector().sendItemRelease(npc(market));
    }

    /**
     * Cancels one of the own market offers (its id is the record's expiresAt).
     */
    public void cancelOffer(PlayerRecord offer, NpcType market) {
        // The offer's expiresAt value is narrowed to an int by intValue before it is sent.
        connector().sendAmount(offer.getExpiresAt().intValue(), npc(market));
    }

    public void requestHistory(int id) {
        connector().sendCustomRequest();
    }

    public void openChest(ChestType chestType) {
        connector().sendChestType(chestType);
    }

    public void enchantItem(Item item, Element element, int price, int npcId) {
        connector().sendReforge(item, element, price, npcId);
    }

    /**
     * Keeps the settings on the own player and sends them.
     */
    public void saveConfig(AutoConfig config) {
        Player player = self();
        if (player != null) {
            // The settings are kept on the own player even if sending fails; when there is no own
            // player, they are still sent.
            player.setSettings(config);
        }
        connector().sendAutoConfig(config);
    }

    // Training, travel, charging.

    /**
     * Training time at a station, paid in gold (gold true) or gems.
     */
    public void buyTrainingTime(NpcType station, int hours, boolean gold) {
        // The NpcType overload turns the station into an ItemKind with the same id and then uses
        // the same sender as the ItemKind overload below.
        connector().sendItemMove(npc(station), hours, gold);
    }

    public void buyTrainingTime(ItemKind station, int hours, boolean gold) {
        connector().sendItemMove(station, hours, gold);
    }

    /**
     * Offline training time, paid in gold (gold true) or gems.
     */
    public void buyOfflineTraining(NpcType trainer, int hours, boolean gold) {
        connector().sendItemUse(npc(trainer), hours, gold);
    }

    public void startOfflineTraining(Npc trainer) {
        connector().sendStatusRequest();
    }

    public void travelTo(int destinationId, Region region) {
        // The destination id is looked up as an ItemKind before sending; an id with no match is
        // passed on as whatever fromId returns.
        connector().sendRegion(ItemKind.fromId(destinationId), region);
    }

    public void buyPasses(int destinationId) {
        connector().sendItemFlag(ItemKind.fromId(destinationId));
    }

    public void setChargingActive(AnimationSource source, boolean active) {
        connector().sendStart(source, active);
    }

    public void setAllChargingActive(boolean active) {
        // setAllChargingActive and setCharging send the same packet.
        connector().sendPurge(active);
    }

    public void setCharging(boolean active) {
        connector().sendPurge(active);
    }

    public void buyCharging(AnimationSource source, int npcId) {
        connector().sendAnimation(source, npcId);
    }

    public void cancelCharging(AnimationSource source, int npcId) {
        connector().sendAnimationInt(source, npcId);
    }

    public void deliverItem(int npcId) {
        // deliverItem and deliverItems send the same packet with only the NPC id.
        connector().sendInteract(npcId);
    }

    public void deliverItems(int npcId) {
        connector().sendInteract(npcId);
    }

    // Tasks and missions.

    public void startTask(TaskData task, int npcId) {
        // startTask and cancelTask use a pair of senders for accepting and declining the same task
        // at the same NPC.
        connector().sendTaskTrueAccept(task, npcId);
    }

    public void cancelTask(TaskData task, int npcId) {
        connector().sendTaskFalseAccept(task, npcId);
    }

    public void collectTask(TaskData task, int npcId) {
        connector().sendTask(task, npcId);
    }

    public void restartTask(TaskData task) {
        connector().sendTaskCompleted(task);
    }

    public void collectMission(Mission mission) {
        connector().sendMissionId(mission);
    }

    public void cancelMission(Mission mission, boolean usePoint) {
        connector().sendMission(mission, usePoint);
    }

    public void claimMission(int id) {
        connector().sendChoice(id);
    }

    // Outfits, mounts and the gem store.

    public void sendOutfit(Player player) {
        connector().sendTickState(player);
    }

    public void buyOutfit(Faction outfit, boolean confirmed) {
        connector().sendFactionFlag(outfit, confirmed);
    }

    public void buyMount(MountBase mount, boolean confirmed) {
        connector().sendMountFlag(mount, confirmed);
    }

    public void buySupply(SupplyItem item) {
        connector().sendSupplyOrder(item);
    }

    public void buyOffer(BoostOffer offer, int price, boolean donate, boolean announce) {
        connector().sendSupplyOffer(offer, price, donate, announce);
    }

    public void requestOutfit(int npcId, boolean base, boolean male, boolean addon1, boolean addon2) {
        connector().sendChatFlags(npcId, base, male, addon1, addon2);
    }

    // Chat and its commands.

    public void sendPublic(Player sender, String text) {
        // Each chat tab is named by its channel string. The sender argument is not sent, since the
        // server knows who sends.
        connector().sendMessage("public", text, false);
    }

    public void sendLocal(Player sender, String text) {
        connector().sendMessage("local", text, false);
    }

    public void sendTrade(Player sender, String text) {
        connector().sendMessage("trade", text, false);
    }

    public void sendParty(Player sender, String text) {
        connector().sendMessage("party", text, false);
    }

    public void sendGuild(Player sender, String text) {
        connector().sendMessage("guild", text, false);
    }

    public void sendPrivate(Player sender, Player recipient, String text) {
        // Only the recipient's name is sent, so recipient must not be null.
        connector().sendPrivateMessage(recipient.getName(), text, false);
    }

    /**
     * A marked map position sent to one tab: the recipient (private), local, party, else guild.
     */
    public void sharePosition(Player sender, Player recipient, boolean toLocal, boolean toParty, boolean toGuild, int x, int y, int z) {
        connector().sendPartyFlags(sender, recipient, toLocal, toParty, false, x, y, z);
    }

    public void sendBroadcast(String text, boolean toAll) {
        // Broadcasts share the message sender and are the only chat call that passes toAll
        // through; the tab calls above always send false.
        connector().sendMessage("broadcast", text, toAll);
    }

    public void sendServerMessage(String text) {
        connector().sendString(text);
    }

    public void banTimed(String name, int minutes, String reason) {
        connector().sendSettings(name, minutes, reason);
    }

    public void setBanned(String name, boolean banned) {
        connector().sendSettingsFlag(name, banned);
    }

    public void unban(String name) {
        connector().sendSettingsPlain(name);
    }

    /**
     * A page of -1 tells the clear-chat command from the ban commands that share the packet.
     */
    public void clearChat(String mapName) {
        // mapName takes the place of the player name in the ban packet.
        connector().sendSettings(mapName, -1, null);
    }

    public void shutdown(int minutes) {
        connector().sendBackground(minutes);
    }

    public void setInvisible(boolean invisible) {
        connector().sendAuctionFilter(invisible);
    }

    public void answerCaptcha(long answer) {
        // The cast keeps the low 32 bits of the answer, so any answer within int range is sent
        // unchanged.
        connector().sendItemId((int) answer);
    }

    public void openHouse() {
        connector().sendSourceNameRequest();
    }

    public void findPlayer(String name) {
        connector().sendNameRequest(name);
    }

    public void heal(String name, int index) {
        connector().sendIndexedText(name, index);
    }

    public void setFriend(String name, String otherName, boolean add) {
        connector().sendNameFlags(name, otherName, add);
    }

    public void setMuted(String name, String otherName, boolean mute) {
        // Uses name when it is given and falls back to otherName, so only one of the two needs to
        // be set.
        connector().sendNameToggle(name != null ? name : otherName, mute);
    }

    // Party, trade and guild.

    public void follow(Player player) {
        connector().sendPlayer(player);
    }

    /**
     * The trade partner is kept on the own player, where the trade window's messages look for it.
     */
    public void requestTrade(Player player) {
        self().setPartner(player);
        // The own player is sent along with the partner's name; player must not be null here, as
        // getName is called on it.
        connector().sendNameOnlyTrade(self(), player.getName());
    }

    public void sendTradeUpdate(Player player) {
        connector().sendTradeListing(player);
    }

    public void sendTradeCancel(Player partner) {
        // With no partner, a null name is sent rather than skipping the packet.
        connector().sendPlayerTextOnly(self(), partner != null ? partner.getName() : null);
    }

    public void inviteToParty(Player self, Player player) {
        // The name is read from the invited player and sent next to both player objects.
        connector().sendPlayerParty(self, player, player.getName());
    }

    public void cancelPartyInvitation(Player self, Player player) {
        connector().sendPlayerPairRequest(self, player);
    }

    public void answerPartyInvitation(Player self, Player leader, boolean accept) {
        connector().sendPlayerFlag(self, leader, accept);
    }

    public void removeFromParty(Player player) {
        connector().sendPlayerInfo(player);
    }

    public void leaveParty(Player player) {
        connector().sendDiscardRequest();
    }

    public void clearPartySummary() {
        connector().sendBuffRequest();
    }

    public void markRead(BuffEntry notification) {
        connector().sendLongId(notification.getId());
    }

    public void refreshServers() {
        connector().sendRefreshRequest();
    }

    public void requestBadges() {
        connector().sendReinvite();
    }

    public void changeBadge(String badge) {
        connector().sendPvpFlag(self(), badge);
    }

    public void createGuild(String name) {
        connector().sendToggle(name);
    }

    public void renameGuild(String name) {
        connector().sendToggleName(name);
    }

    public void deleteGuild() {
        // Sends the current guild's name, or null when the own player has no guild; the own player
        // must exist.
        connector().sendToggleText(self().getGuild() != null ? self().getGuild().getName() : null);
    }

    /**
     * Invites the named player (invite true) or withdraws the invitation of the given id.
     */
    public void sendInvitation(String name, String id, boolean invite) {
        if (invite) {
            // An invitation goes by player name, while withdrawing one goes by the invitation's
            // id.
            connector().sendTitle(name);
        } else {
            connector().sendTextRequest(id);
        }
    }

    public void respondInvitation(long guildId, boolean accept) {
        // The same packet carries acceptance and refusal, told apart by accept.
        connector().sendRequestLong(guildId, accept);
    }

    public void removeMember(String id) {
        connector().sendText(id);
    }

    public void setViceLeader(String id, boolean vice) {
        connector().sendStringBool(id, vice);
    }

    public void passLeadership(String name) {
        connector().sendTab(name);
    }

    public void changeName(String name) {
        connector().sendTextSubmit(name);
    }

    /** The change-class NPC's request: the player's new vocation at that NPC (DIALOGS, NpcMenuDialog). */
    public void changeClass(CharacterClass characterClass, Npc npc) {
        // The own player is read straight from GameApi.world. npc must not be null, since its shop
        // is sent, and the last argument is always 0.
        connector().sendCombatInfoWithItem(GameApi.world.getPlayer(), characterClass, npc.getShop(), 0);
    }
}
