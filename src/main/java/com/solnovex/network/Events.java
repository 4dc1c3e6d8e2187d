/*
 * Defines the message objects a client and a server exchange over a KryoNet connection, and
 * registers them with each endpoint's Kryo instance. A sender builds an event, often through a
 * constructor that flattens game entities (inventories, creatures, parties, tasks) into plain ids,
 * numbers and strings, and Kryo serializes its fields. The receiver reads the public fields back
 * and maps ids to enums where needed, as getActionType does for ActionTypeStatus. configureEvents
 * must run on both endpoints, with the same class list, before any of these objects are sent.
 */
package com.solnovex.network;

import android.support.annotation.Keep;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.EndPoint;
import com.solnovex.entities.ActionType;
import com.solnovex.entities.BloodStain;
import com.solnovex.entities.Creature;
import com.solnovex.entities.Inventory;
import com.solnovex.entities.InventoryItem;
import com.solnovex.entities.Outfit;
import com.solnovex.entities.Party;
import com.solnovex.entities.Player;
import com.solnovex.entities.PlayerConfiguration;
import com.solnovex.entities.PvpAttacker;
import com.solnovex.entities.RankEntry;
import com.solnovex.entities.Ranking;
import com.solnovex.entities.Skills;
import com.solnovex.entities.Task;
import com.solnovex.enums.AttackMode;
import com.solnovex.enums.BloodStainType;
import com.solnovex.enums.ChaseTargetType;
import com.solnovex.enums.City;
import com.solnovex.enums.Direction;
import com.solnovex.enums.ItemType;
import com.solnovex.enums.NPCType;
import com.solnovex.enums.OffensiveMode;
import com.solnovex.enums.SpellCastedType;
import com.solnovex.enums.SpellType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Marks Events for the Android shrinker to keep, since Kryo reaches these classes and their fields
 * through reflection rather than direct references.
 */
@Keep
public class Events {

    // The registration order defines the Kryo class ids, so it must not change.
    public static void configureEvents(EndPoint endPoint) {
        // Registrations go onto the Kryo instance this endpoint uses for its own reads and writes,
        // so a client and a server each call this on their own endpoint.
        Kryo kryo = endPoint.getKryo();

        // KryoNet's serialization requires registration by default, so any class that appears in a
        // sent object graph must be listed. That includes field value types such as ArrayList,
        // Vector2 and arrays, not only the top-level events.
        kryo.register(AutoDetectRequest.class);
        kryo.register(AutoDetectLogRequest.class);
        kryo.register(FeedbackMessage.class);
        kryo.register(LootMessage.class);
        // String[] is the runtime type of GuildListAvailableBadgesResponse.badges. ArrayList is
        // the list type that several constructors create. Vector2 appears in movement paths,
        // attack areas and spell destinations.
        kryo.register(String[].class);
        kryo.register(ArrayList.class);
        kryo.register(Vector2.class);

        // Connection-control messages: disconnects, redirection to another server, forced update,
        // bad login and full server.
        kryo.register(Disconnect.class);
        kryo.register(AfkDisconnect.class);
        kryo.register(ForceDisconnect.class);
        kryo.register(RedirectConnection.class);
        kryo.register(MustUpdateGame.class);
        kryo.register(LoginInvalid.class);
        kryo.register(ServerFull.class);
        kryo.register(ChangeServerRequest.class);

        kryo.register(ChaseRequest.class);

        // Gameplay, trade, social and admin messages follow. Nested types such as OutfitStatus,
        // ActionTypeStatus, ItemStatus and MagicIncrement are registered because they travel
        // inside PlayerStatus and the other status messages.
        kryo.register(PlayerMoveRequest.class);
        kryo.register(PlayerStatus.class);
        kryo.register(OutfitStatus.class);
        kryo.register(LPConfiguration.class);
        kryo.register(ActionTypeStatus.class);
        kryo.register(InventoryStatus.class);
        kryo.register(BackpackItems.class);
        kryo.register(GemGoldAndBankGoldStatus.class);
        kryo.register(ItemStatus.class);
        kryo.register(SpiritPointsStatus.class);
        kryo.register(EnergyPointsStatus.class);
        kryo.register(ChangeRuneToCreateRequest.class);
        kryo.register(CaptchaResult.class);
        kryo.register(LoginRequest.class);
        kryo.register(PlayerMoved.class);
        kryo.register(PlayerTeleported.class);
        kryo.register(PlayerDead.class);
        kryo.register(DeathMessageEvent.class);
        kryo.register(ReceiveDeathMessagesRequest.class);
        kryo.register(RebornRequest.class);
        kryo.register(GetPlayers.class);
        kryo.register(GetMonsters.class);
        kryo.register(ForgetLifeForm.class);
        kryo.register(ChangeDirection.class);
        kryo.register(MonsterStatus.class);
        kryo.register(MonsterMoved.class);
        kryo.register(MonsterRespawn.class);
        kryo.register(GetNPCS.class);
        kryo.register(NPCStatus.class);
        kryo.register(PurchaseRequest.class);
        kryo.register(PurchaseResponse.class);
        kryo.register(ResetNameRequest.class);
        kryo.register(WarModeRequest.class);
        kryo.register(BankRequest.class);
        kryo.register(DepotRequest.class);
        kryo.register(BuyTrainingTimeRequest.class);
        kryo.register(TrainOfflineRequest.class);
        kryo.register(OfflineTrainingStarted.class);
        kryo.register(AddSellableRequest.class);
        kryo.register(PurchaseSellableRequest.class);
        kryo.register(SellableStatus.class);
        kryo.register(CastSpellRequest.class);
        kryo.register(SpellCasted.class);
        kryo.register(MagicIncrement.class);
        kryo.register(Attack.class);
        kryo.register(AttackTargetInfo.class);
        kryo.register(TargetRequest.class);
        kryo.register(FollowRequest.class);
        kryo.register(ExpReceived.class);
        kryo.register(PvpInfo.class);
        kryo.register(PvpInfoAttacker.class);
        kryo.register(SendSkills.class);
        // Skills is an entity class sent as-is inside SendSkills rather than through a flattened
        // status copy, so its own fields become part of the wire format.
        kryo.register(Skills.class);
        kryo.register(ChangeClass.class);
        kryo.register(ChangeAttackMode.class);
        kryo.register(ChangeOffensiveMode.class);
        kryo.register(ItemDropped.class);
        kryo.register(GetItemRequest.class);
        kryo.register(ItemGotten.class);
        kryo.register(OutfitChanged.class);
        kryo.register(EquipItemResponse.class);
        kryo.register(EquipItemRequest.class);
        kryo.register(DropItemRequest.class);
        kryo.register(UseItemRequest.class);
        kryo.register(UseItemResponse.class);
        kryo.register(GetListOfItemsOnTheFloor.class);
        kryo.register(GetBloodStainsOnTheFloor.class);
        kryo.register(BloodStainOnFloor.class);
        kryo.register(BloodStainType.class);
        kryo.register(HPIncrease.class);
        kryo.register(LifeFormHealed.class);
        kryo.register(NameChangeRequest.class);
        kryo.register(ChatMessage.class);
        kryo.register(InAppPurchaseRequest.class);
        kryo.register(InAppPurchaseResponse.class);
        kryo.register(PartyInviteRequest.class);
        kryo.register(PartyInviteResponse.class);
        kryo.register(PartyStatus.class);
        kryo.register(LeavePartyRequest.class);
        kryo.register(RemovePartyInvitationRequest.class);
        kryo.register(ServerMessageRequest.class);
        kryo.register(FixedServerMessage.class);
        kryo.register(BanRequest.class);
        kryo.register(PlayerBanned.class);
        kryo.register(ClearRequest.class);
        kryo.register(SDRequest.class);
        kryo.register(FriendRequest.class);
        kryo.register(MuteRequest.class);
        kryo.register(PlayerRefStatus.class);
        kryo.register(ChangeHealTargetRequest.class);
        kryo.register(ChangeFindTargetRequest.class);
        kryo.register(RuleAcceptRequest.class);
        kryo.register(GetRankRequest.class);
        kryo.register(GetRankResponse.class);
        // RankEntry is sent directly as the element type of the GetRankResponse lists.
        kryo.register(RankEntry.class);
        kryo.register(TravelToOldWidowerRequest.class);
        kryo.register(FilterDepotMarketRequest.class);
        kryo.register(ListMyDepotMarketOffersRequest.class);
        kryo.register(ListMyDepotMarketOffersResponse.class);
        kryo.register(CancelDepotMarketOfferRequest.class);
        kryo.register(CreateMarketOfferRequest.class);
        kryo.register(AcceptDepotMarketOfferRequest.class);
        kryo.register(FilterDepotMarketResponse.class);
        kryo.register(DepotMarketSellableStatus.class);
        // Array types need their own registration, separate from the element class.
        // DepotMarketSellableStatus[] fills the market responses, and TaskStats[] below fills
        // FullTaskStats.
        kryo.register(DepotMarketSellableStatus[].class);
        kryo.register(CreateGuildRequest.class);
        kryo.register(GuildChangeLeaderRequest.class);
        kryo.register(DeleteGuildRequest.class);
        kryo.register(RenameGuildRequest.class);
        kryo.register(GuildRefStatus.class);
        kryo.register(PlayerGuildRefStatus.class);
        kryo.register(GuildInvitationsRefStatus.class);
        kryo.register(GuildInvitationRequest.class);
        kryo.register(GuildInvitationResponse.class);
        kryo.register(GuildRemoveMemberRequest.class);
        kryo.register(GuildPromoteMemberRequest.class);
        kryo.register(GuildMemberRefStatus.class);
        kryo.register(ChangeBadgeRequest.class);
        kryo.register(GuildListAvailableBadgesRequest.class);
        kryo.register(GuildListAvailableBadgesResponse.class);
        kryo.register(TaskStartRequest.class);
        kryo.register(TaskCancelRequest.class);
        kryo.register(TaskCollectRequest.class);
        kryo.register(FullTaskStats.class);
        kryo.register(TaskStats[].class);
        kryo.register(TaskStats.class);
        kryo.register(CollectSantaPresetRequest.class);
    }

    /**
     * Rebuilds an ActionType from its wire form, reversing ActionTypeStatus(ActionType). A null
     * status yields the no-argument ActionType. Otherwise an itemTypeId of 0 or below maps to a
     * null item type, because the status constructors write 0 when there is no item. For example,
     * itemTypeId 0 with spellTypeId 7 gives ActionType(null, SpellType.getById(7)).
     */
    public static ActionType getActionType(ActionTypeStatus status) {
        ActionType at = null;

        if (status != null) {
            // spellTypeId goes to SpellType.getById even when it is 0. What that lookup returns
            // for an id with no spell is decided inside getById, not here.
            at = new ActionType(status.itemTypeId > 0 ? ItemType.getById(status.itemTypeId) : null, SpellType.getById(status.spellTypeId));
        } else {
            at = new ActionType();
        }

        return at;
    }

    /**
     * Carries only the isPattern flag. The no-arg constructor leaves it false and lets Kryo create
     * the object before filling its fields.
     */
    public static class AutoDetectRequest {

        public boolean isPattern;

        public AutoDetectRequest() {

        }

        public AutoDetectRequest(boolean isPattern) {
            this.isPattern = isPattern;
        }

    }

    public static class AutoDetectLogRequest {

        public boolean isPattern;

        public AutoDetectLogRequest() {

        }

        public AutoDetectLogRequest(boolean isPattern) {
            this.isPattern = isPattern;
        }

    }

    /**
     * Holds either a numeric messageId or a literal message text, depending on which constructor
     * built it. The field left unset stays 0 or null. The fields are package-private, and Kryo's
     * field serializer writes them along with the public ones.
     */
    public static class FeedbackMessage {

        int messageId;
        String message;
        boolean asAdvance = false;

        public FeedbackMessage() {

        }

        /**
         * asAdvance is a boxed Boolean that is unboxed on assignment, so passing null throws
         * NullPointerException.
         */
        public FeedbackMessage(int messageId, Boolean asAdvance) {
            this.messageId = messageId;
            this.asAdvance = asAdvance;
        }

        public FeedbackMessage(String message) {
            this.message = message; 
        }

        public FeedbackMessage(String message, Boolean asAdvance) {
            this.message = message;
            this.asAdvance = asAdvance;
        }
    }

    /**
     * A single text line, sent with the same package-private field layout as FeedbackMessage.
     */
    public static class LootMessage {

        String message;

        public LootMessage() {

        }

        public LootMessage(String message) {
            this.message = message; 
        }
    }

    /**
     * Has no explicit constructor. Kryo uses the implicit default one, and the sender sets id
     * directly.
     */
    public static class Disconnect {

        public int id;

    }

    /**
     * The empty message classes carry no data; the class itself is the signal, identified by its
     * registered Kryo id.
     */
    public static class AfkDisconnect {
    }

    public static class ForceDisconnect {

        public int id;

        public ForceDisconnect() {}

        public ForceDisconnect(int id) {
            this.id = id;
        }

    }

    /**
     * Gives the client a server host string and port. Both fields are filled only by the
     * two-argument constructor.
     */
    public static class RedirectConnection {

        public String server;
        public int port;

        public RedirectConnection() {}

        public RedirectConnection(String server, int port) {
            this.server = server;
            this.port = port;
        }

    }

    public static class MustUpdateGame {
    }

    public static class LoginInvalid {
    }

    /**
     * offerRedirect defaults to false when Kryo rebuilds the object, until the serialized value is
     * read into it.
     */
    public static class ServerFull {

        public boolean offerRedirect;

        public ServerFull() {
        }

        public ServerFull(boolean offerRedirect) {
            this.offerRedirect = offerRedirect;
        }

    }

    public static class ChangeServerRequest {

        public int serverId;

        public ChangeServerRequest() {
        }

        public ChangeServerRequest(int serverId) {
            this.serverId = serverId;
        }

    }

    /**
     * Stores the enum's id rather than the ChaseTargetType itself, so only an int crosses the
     * wire. The constructor throws NullPointerException on a null type.
     */
    public static class ChaseRequest {

        public int chaseTargetType;

        public ChaseRequest() {
        }

        public ChaseRequest(ChaseTargetType chaseTargetType) {
            this.chaseTargetType = chaseTargetType.id;
        }

    }

    /**
     * Plain field holder with no constructors: the sender fills current position, destination and
     * floor before sending.
     */
    public static class PlayerMoveRequest {

        public float x, y, destX, destY;

        public int floor;

    }

    /**
     * Snapshot of one player that other messages reuse, for example GetPlayers lists. Enum values
     * travel as ids (directionId, attackModeId, skullMarkTypeId and others). Nested structures
     * travel as the status classes of this file rather than as entities.
     */
    public static class PlayerStatus {

        public int id;
        public float x, y;
        public int directionId;

        /**
         * Colour channels are sent as four separate floats, matching the r, g, b, a fields of
         * OutfitChanged.
         */
        public float colorR, colorG, colorB, colorA;
        public OutfitStatus outfit;
        public List<OutfitStatus> outfits;

        public String externalId;
        public String name;
        public int level;
        public PlayerRefStatus healTarget;
        public PlayerRefStatus healTarget2;
        public PlayerRefStatus healTarget3;
        public List<PlayerRefStatus> friendList;
        public List<PlayerRefStatus> muteList;

        public LPConfiguration lpConf;
        public boolean isInWarMode;
        /**
         * Time values are sent as raw longs, floats or doubles. Their units are set by the code
         * that fills them.
         */
        public long trainingTimeLeft;

        public long exp;
        public int hp, mana;
        public int attackModeId;
        public int skillMelee, skillDistance, skillMagic, skillDefense;
        public int currentSkillId;
        /**
         * Both flags start false, so a PlayerStatus built by either constructor reports false
         * until set explicitly.
         */
        public boolean isAbleToBuy = false;
        public boolean canChangeName = false;
        public long creationDate;
        public long nextClassChangeTimeLeft;
        public int floor;
        public boolean dead;
        public List<SellableStatus> sellableStatus;
        public MagicIncrement magicIncrement;
        public boolean admin;
        public PlayerRefStatus findTarget;
        public boolean receiveDeathMessages;

        /**
         * The PvP fields repeat those of PvpInfo, so a full status and a PvP update describe the
         * same state.
         */
        public int skullMarkTypeId;
        public double skullTimeLeft;
        public int runeToCreateId;
        public float logoutBlockTimeLeft;
        public float mutedTimeLeft;
        public int injustsToday, injustsThisWeek, injustsThisMonth;
        public long lastServerChangeDate;
        public InventoryStatus inventoryStatus;

        public GuildRefStatus guildRefStatus;
        public List<GuildRefStatus> guildInvitatePending;
        public String guildRank;
        
        public long ruleAgreementAceptanceDate;

        public PlayerStatus() {

        }

        /**
         * Fills only identity, position and facing; every other field keeps its Java default.
         * direction must be non-null because its id is read.
         */
        public PlayerStatus(int id, float x, float y, Direction direction) {
            this.id = id;
            this.x = x;
            this.y = y;
            this.directionId = direction.id;
        }

        /**
         * Converts the entity's configuration into the id-only LPConfiguration. All eight button
         * slots must hold a non-null ActionType, because ActionTypeStatus reads from each one.
         */
        public void setLPConfiguration(PlayerConfiguration conf) {
            lpConf = new LPConfiguration(conf);
        }

        /**
         * Flattens one Outfit into its type id and two addon flags. A null outfit, or an outfit
         * with a null type, throws NullPointerException.
         */
        public void setOutfit(Outfit outfit) {
            this.outfit = new OutfitStatus(outfit.getType().id, outfit.hasAddon1(), outfit.hasAddon2());
        }

        /**
         * Always replaces the list with a fresh ArrayList, so a null argument gives an empty list
         * rather than null. Each Outfit is flattened exactly as in setOutfit, in input order.
         */
        public void setOutfits(List<Outfit> outfits) {
            this.outfits = new ArrayList<>();
            if (outfits != null) {
                for (Outfit o : outfits) {
                    this.outfits.add(new OutfitStatus(o.getType().id, o.hasAddon1(), o.hasAddon2()));
                }
            }
        }

        /**
         * Argument order is melee, distance, magic, defense, which matches the field order.
         */
        public void setSkills(int melee, int distance, int magic, int defense) {
            this.skillMelee = melee;
            this.skillDistance = distance;
            this.skillMagic = magic;
            this.skillDefense = defense;
        }
    }

    /**
     * Wire form of an outfit: outfitTypeId plus two addon flags. It is shared by PlayerStatus and
     * OutfitChanged.
     */
    public static class OutfitStatus {

        public int outfitTypeId;
        public boolean addon1;
        public boolean addon2;

        public OutfitStatus() {

        }

        public OutfitStatus(int outfitTypeId, boolean addon1, boolean addon2) {
            this.outfitTypeId = outfitTypeId;
            this.addon1 = addon1;
            this.addon2 = addon2;
        }
    }

    /**
     * Eight ActionTypeStatus slots: five named with LP and three named with RP, copied one-to-one
     * from the PlayerConfiguration getters of the same names.
     */
    public static class LPConfiguration {

        public ActionTypeStatus actionTypeLPButton1;
        public ActionTypeStatus actionTypeLPButton2;
        public ActionTypeStatus actionTypeLPButton3;
        public ActionTypeStatus actionTypeLPButton4;
        public ActionTypeStatus actionTypeLPButton5;

        public ActionTypeStatus actionTypeRPButton1;
        public ActionTypeStatus actionTypeRPButton2;
        public ActionTypeStatus actionTypeRPButton3;

        public LPConfiguration() {

        }

        /**
         * Each slot is converted separately, so a slot without an item or a spell becomes a status
         * with 0 in that id.
         */
        public LPConfiguration(PlayerConfiguration conf) {
            this.actionTypeLPButton1 = new ActionTypeStatus(conf.getActionTypeLPButton1());
            this.actionTypeLPButton2 = new ActionTypeStatus(conf.getActionTypeLPButton2());
            this.actionTypeLPButton3 = new ActionTypeStatus(conf.getActionTypeLPButton3());
            this.actionTypeLPButton4 = new ActionTypeStatus(conf.getActionTypeLPButton4());
            this.actionTypeLPButton5 = new ActionTypeStatus(conf.getActionTypeLPButton5());

            this.actionTypeRPButton1 = new ActionTypeStatus(conf.getActionTypeRPButton1());
            this.actionTypeRPButton2 = new ActionTypeStatus(conf.getActionTypeRPButton2());
            this.actionTypeRPButton3 = new ActionTypeStatus(conf.getActionTypeRPButton3());
        }

    }

    /**
     * An ActionType reduced to two ints. 0 stands for no item or no spell, and getActionType
     * depends on that when it turns itemTypeId 0 back into a null item type.
     */
    public static class ActionTypeStatus {

        public int itemTypeId;
        public int spellTypeId;

        public ActionTypeStatus() {

        }

        /**
         * Copies only the parts that are present. A missing item type or spell type leaves that id
         * at its default of 0. The actionType argument itself must not be null.
         */
        public ActionTypeStatus(ActionType actionType) {
            if (actionType.getItemType() != null) {
                this.itemTypeId = actionType.getItemType().id;
            }

            if (actionType.getSpellType() != null) {
                this.spellTypeId = actionType.getSpellType().id;
            }

        }

        /**
         * A null itemType becomes 0. spellType, however, is dereferenced, so it must be non-null.
         */
        public ActionTypeStatus(ItemType itemType, SpellType spellType) {
            this.itemTypeId = itemType != null ? itemType.id : 0;
            this.spellTypeId = spellType.id;
        }

    }

    /**
     * Full inventory snapshot: one item type id per equipment slot, three money totals, and the
     * backpack and depot contents as ItemStatus lists.
     */
    public static class InventoryStatus {

        public InventoryStatus() {

        }

        public InventoryStatus(Inventory inventory) {
            // With a null inventory the object stays at its defaults: every slot id 0 (not the -1
            // used for an empty slot), money 0, and both lists empty but non-null.
            if (inventory == null) {
                return;
            }

            InventoryStatus is = this;

            // Each slot is resolved through getItemTypeIfExists, so an empty slot is sent as -1
            // and an occupied one as its item type id. For example, no helmet gives helmetId -1.
            is.neckLaceId = getItemTypeIfExists(inventory.getNecklace());
            is.helmetId = getItemTypeIfExists(inventory.getHelmet());
            is.backpackId = getItemTypeIfExists(inventory.getBackpack());
            is.armorId = getItemTypeIfExists(inventory.getArmor());
            is.shieldId = getItemTypeIfExists(inventory.getShield());
            is.legsId = getItemTypeIfExists(inventory.getLegs());

            is.ringId = getItemTypeIfExists(inventory.getRing());
            is.bootsId = getItemTypeIfExists(inventory.getBoots());
            is.ammunitionId = getItemTypeIfExists(inventory.getAmmunition());
            is.meleeWeaponId = getItemTypeIfExists(inventory.getMeleeWeapon());

            is.distanceWeaponId = getItemTypeIfExists(inventory.getDistanceWeapon());
            is.magicWeaponId = getItemTypeIfExists(inventory.getMagicWeapon());
            // The three money values are copied as longs, unchanged.
            is.gold = inventory.getGold();
            is.bankGold = inventory.getBankGold();
            is.coins = inventory.getCoins();

            // Backpack entries use the two-argument ItemStatus, so their cityId stays 0. Entries
            // keep the list's order, and each index is read through the getter on every pass.
            for (int i = 0; i < inventory.getBackpackItems().size(); i++) {
                InventoryItem item = inventory.getBackpackItems().get(i);
                is.backPackItems.add(new ItemStatus(item.getAmount(), item.getItemType()));
            }

            // Depot entries also carry the item's city id. getCity() must be non-null here,
            // because ItemStatus reads its id.
            for (int i = 0; i < inventory.getDepotItems().size(); i++) {
                InventoryItem item = inventory.getDepotItems().get(i);
                is.depotItems.add(new ItemStatus(item.getAmount(), item.getItemType(), item.getCity()));
            }
        }

        public int neckLaceId;
        public int helmetId;
        public int backpackId;
        public int armorId;
        public int shieldId;
        public int legsId;
        public int ringId;
        public int bootsId;
        public int ammunitionId;
        public int meleeWeaponId;
        public int distanceWeaponId;
        public int magicWeaponId;
        public long gold;
        public long bankGold;
        public long coins;

        /**
         * Not set by either constructor; it travels as null unless a caller assigns it.
         */
        public Long id;

        /**
         * Initialized at declaration, so both lists exist even on the no-arg path that Kryo uses
         * before it reads the serialized contents.
         */
        public List<ItemStatus> backPackItems = new ArrayList<>();
        public List<ItemStatus> depotItems = new ArrayList<>();

        /**
         * Returns -1 for an empty slot. An occupied slot must have a non-null item type, because
         * its id is read directly.
         */
        private int getItemTypeIfExists(InventoryItem item) {
            if (item != null) {
                return item.getItemType().id;
            }
            return -1;
        }

    }

    /**
     * Carries only the backpack part of InventoryStatus, built the same way: same ordering, and
     * cityId left at 0. A null inventory gives an empty list.
     */
    public static class BackpackItems {

        public BackpackItems() {

        }

        public BackpackItems(Inventory inventory) {
            if (inventory == null) {
                return;
            }

            for (int i = 0; i < inventory.getBackpackItems().size(); i++) {
                InventoryItem item = inventory.getBackpackItems().get(i);
                this.backPackItems.add(new ItemStatus(item.getAmount(), item.getItemType()));
            }
        }

        public List<ItemStatus> backPackItems = new ArrayList<>();
    }

    /**
     * Money-only subset of InventoryStatus. A null inventory leaves all three totals at 0.
     */
    public static class GemGoldAndBankGoldStatus {

        public GemGoldAndBankGoldStatus() {

        }

        public GemGoldAndBankGoldStatus(Inventory inventory) {
            if (inventory == null) {
                return;
            }

            this.gold = inventory.getGold();
            this.bankGold = inventory.getBankGold();
            this.coins = inventory.getCoins();
        }

        public long gold;
        public long bankGold;
        public long coins;
    }

    /**
     * One stack of items: type id, amount, and a city id that only the three-argument constructor
     * sets. Otherwise cityId stays 0.
     */
    public static class ItemStatus {

        public ItemStatus() {

        }

        public ItemStatus(int amount, ItemType itemType) {
            this.itemTypeId = itemType.id;
            this.amount = amount;
        }

        /**
         * itemType and city must both be non-null, since each constructor reads their ids.
         */
        public ItemStatus(int amount, ItemType itemType, City city) {
            this.itemTypeId = itemType.id;
            this.cityId = city.id;
            this.amount = amount;
        }

        public int itemTypeId;
        public int amount;
        public int cityId;
    }

    /**
     * Single-value update messages. spiritPoints is a long, and energyPoints below is a double.
     */
    public static class SpiritPointsStatus {

        public SpiritPointsStatus() {

        }

        public SpiritPointsStatus(long spiritPoints) {
            this.spiritPoints = spiritPoints;
        }

        public long spiritPoints;
    }

    public static class EnergyPointsStatus {

        public EnergyPointsStatus() {

        }

        public EnergyPointsStatus(double energyPoints) {
            this.energyPoints = energyPoints;
        }

        public double energyPoints;
    }

    /**
     * Has no constructors; the sender sets itemTypeId directly.
     */
    public static class ChangeRuneToCreateRequest {
        public int itemTypeId;
    }

    /**
     * Returns a numeric answer as a long in result.
     */
    public static class CaptchaResult {

        public CaptchaResult() {

        }

        public CaptchaResult(long result) {
            this.result = result;
        }

        public long result;
    }

    /**
     * The external id is stored in the field named id, not in a field called externalId.
     * goToNextFree is a flag passed alongside the game version.
     */
    public static class LoginRequest {

        public LoginRequest() {

        }

        public LoginRequest(String externalId, String gameVersion, boolean goToNextFree) {
            this.id = externalId;
            this.gameVersion = gameVersion;
            this.goToNextFree = goToNextFree;
        }

        public String id;
        public String gameVersion;
        public boolean goToNextFree;
    }

    /**
     * Movement result. path is an ArrayList of Vector2, which is why both classes are registered.
     * denied flags a refused move.
     */
    public static class PlayerMoved {

        public int id;
        public float x, y, z, destX, destY;
        public boolean denied;
        public ArrayList<Vector2> path;

    }

    public static class PlayerTeleported {

        public int id;
        public float x, y;
        public int floor;

    }

    /**
     * floor is package-private while the other fields are public. Kryo still writes it with the
     * rest.
     */
    public static class PlayerDead {

        public int id;
        public float x, y;
        int floor;
        public float deadAtX, deadAtY;
        public int hp, mana;

    }

    /**
     * Names the killer and the dead player as strings, plus an unjust flag and a numeric damage
     * type id.
     */
    public static class DeathMessageEvent {

        public DeathMessageEvent() {
        }

        public DeathMessageEvent(String playerKiller, String playerDeath, boolean unjust, int damageTypeId) {
            this.playerKiller = playerKiller;
            this.playerDeath = playerDeath;
            this.unjust = unjust;
            this.damageTypeId = damageTypeId;
        }

        public String playerKiller;
        public String playerDeath;
        public boolean unjust;
        public int damageTypeId;

    }

    public static class ReceiveDeathMessagesRequest {

        public ReceiveDeathMessagesRequest() {
        }

        public ReceiveDeathMessagesRequest(boolean receiveDeathMessages) {
            this.receiveDeathMessages = receiveDeathMessages;
        }

        public boolean receiveDeathMessages;

    }

    public static class RebornRequest {
    }

    /**
     * Wraps a whole list of PlayerStatus in one message. The list is stored as passed, not copied,
     * and the field is package-private.
     */
    public static class GetPlayers {

        public GetPlayers() {
        }

        public GetPlayers(ArrayList<PlayerStatus> players) {
            this.players = players;
        }

        ArrayList<PlayerStatus> players;
    }

    public static class GetMonsters {

        public GetMonsters() {
        }

        public GetMonsters(ArrayList<MonsterStatus> monsters) {
            this.monsters = monsters;
        }

        public ArrayList<MonsterStatus> monsters;

    }

    /**
     * A creature is identified either by mobId or by playerExternalId. The constructor accepts
     * both, and the sender fills the one that applies.
     */
    public static class ForgetLifeForm {

        public ForgetLifeForm() {

        }

        public ForgetLifeForm(String mobId, String playerExternalId) {
            this.mobId = mobId;
            this.playerExternalId = playerExternalId;
        }

        public String mobId;
        public String playerExternalId;

    }

    /**
     * Direction travels as an int id, with the same pair of monster and player identifiers as
     * ForgetLifeForm.
     */
    public static class ChangeDirection {

        public ChangeDirection() {

        }

        public ChangeDirection(int directionId, String mobId, String playerExternalId) {
            this.directionId = directionId;
            this.mobId = mobId;
            this.playerExternalId = playerExternalId;
        }

        public int directionId;
        public String mobId;
        public String playerExternalId;

    }

    /**
     * Monster snapshot. Its position is a float pair, while its spawn point is an int pair.
     * magicIncrement carries the monster's active magic timers, in the same class used for
     * players.
     */
    public static class MonsterStatus {

        public String mobId;
        public int monsterTypeId;
        public float x, y;
        public int spawnX, spawnY;
        public int directionId;
        public boolean dead;
        public int floor;
        public int hp;
        public MagicIncrement magicIncrement;

    }

    /**
     * path is package-private but is still serialized by Kryo's field serializer, like the public
     * fields.
     */
    public static class MonsterMoved {

        public String mobId;
        public float x, y;
        ArrayList<Vector2> path;
    }

    public static class MonsterRespawn {

        public String mobId;

    }

    /**
     * Batch of NPC statuses, stored by reference in the same way as GetPlayers and GetMonsters.
     */
    public static class GetNPCS {

        public GetNPCS() {
        }

        public GetNPCS(ArrayList<NPCStatus> npcs) {
            this.npcs = npcs;
        }

        public ArrayList<NPCStatus> npcs;

    }

    /**
     * NPC snapshot with the same position, spawn and direction layout as MonsterStatus, but
     * without hp or an id string.
     */
    public static class NPCStatus {

        public int npcTypeId;
        public float x, y;
        public int spawnX, spawnY;
        public int directionId;
        public int floor;

    }

    /**
     * buyMode tells a purchase apart from a sale through the same message type.
     */
    public static class PurchaseRequest {

        public int npcTypeId;
        public int itemTypeId;
        public int amount;
        public boolean buyMode;

        public PurchaseRequest() {
        }

        public PurchaseRequest(NPCType type, ItemType itemType, int amount, boolean buyMode) {
            // A null NPC type leaves npcTypeId at 0. itemType, by contrast, has no null check and
            // must be present.
            if (type != null) {
                this.npcTypeId = type.id;
            }
            this.itemTypeId = itemType.id;
            this.amount = amount;
            this.buyMode = buyMode;
        }
    }

    /**
     * Reports the outcome: item id, amount, a long money total and the same buyMode flag as the
     * request.
     */
    public static class PurchaseResponse {

        public int itemTypeId;
        public int amount;
        public long moneySpent;
        public boolean buyMode;

        public PurchaseResponse() {
        }

        public PurchaseResponse(ItemType type, int amount, long moneySpent, boolean buyMode) {
            this.itemTypeId = type.id;
            this.amount = amount;
            this.moneySpent = moneySpent;
            this.buyMode = buyMode;
        }

    }

    public static class ResetNameRequest {
    }

    public static class WarModeRequest {
    }

    /**
     * deposit selects the direction of the bank transfer, and amount is a long to match the long
     * gold fields.
     */
    public static class BankRequest {

        public BankRequest() {
        }

        public BankRequest(long amount, boolean deposit, int npcTypeId) {
            this.amount = amount;
            this.deposit = deposit;
            this.npcTypeId = npcTypeId;
        }

        public long amount;
        public boolean deposit;
        public int npcTypeId;
    }

    /**
     * add selects between putting items into the depot and taking them out. Items are identified
     * by type id and amount.
     */
    public static class DepotRequest {
        public DepotRequest() {
        }

        public DepotRequest(int npcTypeId, int itemTypeId, int amount, boolean add) {
            this.npcTypeId = npcTypeId;
            this.itemTypeId = itemTypeId;
            this.amount = amount;
            this.add = add;
        }

        public int npcTypeId;
        public int itemTypeId;
        public int amount;
        public boolean add;
    }

    /**
     * gold is a flag on the payment choice. The constructor passes all three values straight
     * through.
     */
    public static class BuyTrainingTimeRequest {

        public BuyTrainingTimeRequest() {
        }

        public BuyTrainingTimeRequest(int npcTypeId, int amount, boolean gold) {
            this.npcTypeId = npcTypeId;
            this.amount = amount;
            this.gold = gold;
        }

        public int npcTypeId;
        public int amount;
        public boolean gold;
    }
    
    public static class TrainOfflineRequest {
    }

    public static class OfflineTrainingStarted {
    }

    /**
     * The three-argument constructor is shorthand for add = true. The four-argument one lets the
     * caller send false on the same message type.
     */
    public static class AddSellableRequest {

        public AddSellableRequest() {
        }

        public AddSellableRequest(int itemTypeId, int amount, long unitPrice) {
            this.itemTypeId = itemTypeId;
            this.amount = amount;
            this.unitPrice = unitPrice;
            this.add = true;
        }

        public AddSellableRequest(int itemTypeId, int amount, long unitPrice, boolean add) {
            this.itemTypeId = itemTypeId;
            this.amount = amount;
            this.unitPrice = unitPrice;
            this.add = add;
        }

        public int itemTypeId;
        public int amount;
        public long unitPrice;
        public boolean add;
    }

    /**
     * Identifies the seller by external id, along with item type, amount and a long unit price.
     */
    public static class PurchaseSellableRequest {

        public PurchaseSellableRequest() {
        }

        public PurchaseSellableRequest(String playerSellerExternalId, int itemTypeId, int amount, long unitPrice) {
            this.playerSellerExternalId = playerSellerExternalId;
            this.itemTypeId = itemTypeId;
            this.amount = amount;
            this.unitPrice = unitPrice;
        }

        public String playerSellerExternalId;
        public int itemTypeId;
        public int amount;
        public long unitPrice;

    }

    /**
     * Constructor argument order is itemTypeId, unitPrice, amount, which differs from the field
     * order below. Match it by name when calling.
     */
    public static class SellableStatus {

        public SellableStatus() {
        }

        public SellableStatus(int itemTypeId, long unitPrice, int amount) {
            this.itemTypeId = itemTypeId;
            this.amount = amount;
            this.unitPrice = unitPrice;
        }

        public int itemTypeId;
        public int amount;
        public long unitPrice;
    }

    /**
     * No constructors. A caller fills whichever target fields apply: a Vector2 destination, a
     * player id or a monster id string.
     */
    public static class CastSpellRequest {

        public int spellTypeId;
        public int itemTypeId;
        public Vector2 destination;
        public int playerTarget;
        public String monsterTarget;

    }

    /**
     * Identifies the caster by mobId if the creature is a monster, otherwise by playerExternalId
     * if it is a player. A creature that is neither leaves both null. spvc must be non-null, since
     * its id is read.
     */
    public static class SpellCasted {

        public SpellCasted() {
        }

        public SpellCasted(Creature creature, SpellCastedType spvc) {
            if (creature.isMonster()) {
                this.mobId = creature.getAsMonster().getMobId();
            } else if (creature.isPlayer()) {
                this.playerExternalId = creature.getAsPlayer().getExternalId();
            }

            this.spellCastedTypeId = spvc.id;
        }

        /**
         * Defaults to 0 when Kryo rebuilds the object, until the serialized value is read into it.
         */
        public int spellCastedTypeId = 0;
        public String mobId;
        public String playerExternalId;
    }

    /**
     * Copies a creature's magic effects at the moment of construction. It holds a speed increment
     * and four timer values, so later changes to the creature are not reflected.
     */
    public static class MagicIncrement {

        public MagicIncrement() {
        }

        public MagicIncrement(Creature creature) {
            if (creature.isMonster()) {
                this.mobId = creature.getAsMonster().getMobId();
            } else if (creature.isPlayer()) {
                this.playerExternalId = creature.getAsPlayer().getExternalId();
            }

            // Identity is set with the same monster-or-player rule as SpellCasted. The remaining
            // five values are read from the creature unconditionally.
            this.speedIncrement = creature.getMagicSpeedIncrement();
            this.speedIncrementTime = creature.getMagicSpeedIncrementTimeLeft();
            this.invisibilityTime = creature.getInvisibilityTimeLeft();
            this.manaBlockTime = creature.getManaBlockTimeLeft();
            this.regenerationTimeLeft = creature.getRegenerationTimeLeft();
        }

        public String mobId;
        public String playerExternalId;
        public int speedIncrement;
        public float speedIncrementTime;
        public float invisibilityTime;
        public float manaBlockTime;
        public float regenerationTimeLeft;

    }

    /**
     * One attack event. Attacker and target are each given as a player int or a monster string.
     * attackTargetInfos lists per-target results, and attackArea holds Vector2 cells.
     * startX/startY and x/y give two coordinate pairs.
     */
    public static class Attack {

        public int playerAttacker;
        public int playerTarget;
        public String monsterAttacker;
        public String monsterTarget;
        public int spellTypeId;
        public int itemTypeId;
        public int attackTypeId;
        public int damage;
        public int damageType;
        public List<AttackTargetInfo> attackTargetInfos;
        public int manaDamage;
        public int targetTotalHp;
        public int targetTotalMana;
        public float startX, startY, x, y;
        public List<Vector2> attackArea;
        public int floor;

    }

    /**
     * Per-target entry inside Attack.attackTargetInfos, with its own position, hp damage and mana
     * damage.
     */
    public static class AttackTargetInfo {

        public int playerTarget;
        public String monsterTarget;
        public float x;
        public float y;
        public int damage;
        public int manaDamage;

    }

    /**
     * Plain holder: the sender sets either player or monster.
     */
    public static class TargetRequest {

        public int player;
        public String monster;

    }

    public static class FollowRequest {

        public FollowRequest() {
        }

        public FollowRequest(int player) {
            this.player = player;
        }

        public int player;
    }

    /**
     * Reports an exp amount for a player at a float position, with no constructor.
     */
    public static class ExpReceived {
        public int player;
        public float x;
        public float y;
        public int exp;
    }

    /**
     * PvP summary for one player: the attacker list plus injust counters, skull mark and timers
     * mirroring the PvP fields in PlayerStatus.
     */
    public static class PvpInfo {

        public PvpInfo() {
        }

        /**
         * Uses only the map's values; the Creature keys are not sent. Order follows the map's
         * value iteration. The other fields stay at defaults for the caller to set, and a null map
         * throws NullPointerException.
         */
        public PvpInfo(Map<Creature, PvpAttacker> map) {
            this.pvpAttackers = new ArrayList<>();
            for (PvpAttacker a : map.values()) {
                this.pvpAttackers.add(new PvpInfoAttacker(a));
            }
        }

        /**
         * Package-private, unlike the other fields here. It is still part of what Kryo writes.
         */
        List<PvpInfoAttacker> pvpAttackers;
        public int player;
        public int injustsToday;
        public int injustsThisWeek;
        public int injustsThisMonth;
        public int skullMarkTypeId;
        public double skullTimeLeft;
        public float logoutBlockTimeLeft;
    }

    /**
     * Flattens one PvpAttacker into the attacker's id, elapse, total damage and the green flag.
     */
    public static class PvpInfoAttacker {

        public PvpInfoAttacker() {
        }

        public PvpInfoAttacker(PvpAttacker pvp) {
            // getAttacker() must be non-null, since its id is read.
            this.playerAttacker = pvp.getAttacker().getID();
            this.elapse = pvp.getElapse();
            this.totalDamage = pvp.getTotalDamage();
            this.green = pvp.isGreen();
        }

        int playerAttacker;
        float elapse = 0;
        int totalDamage = 0;
        boolean green = false;
    }

    /**
     * Sends the Skills entity object as is, which is why Skills is registered.
     */
    public static class SendSkills {

        public int player;
        public Skills skills;

    }

    /**
     * Has only the no-arg constructor; player, skillTypeId, npcTypeId and price are all set
     * directly.
     */
    public static class ChangeClass {

        public ChangeClass() {
        }

        public int player;
        public int skillTypeId;
        public int npcTypeId;
        public long price;
    }

    /**
     * Both mode messages carry the enum's id instead of the enum object, and they throw on a null
     * argument.
     */
    public static class ChangeAttackMode {

        public ChangeAttackMode() {
        }

        public ChangeAttackMode(AttackMode am) {
            this.attackModeId = am.id;
        }

        public int attackModeId;
    }

    public static class ChangeOffensiveMode {

        public ChangeOffensiveMode() {
        }

        public ChangeOffensiveMode(OffensiveMode om) {
            this.offensiveModeId = om.id;
        }

        public int offensiveModeId;
    }

    /**
     * A floor item with its id, amount, float position and floor number. GetListOfItemsOnTheFloor
     * carries a list of these.
     */
    public static class ItemDropped {

        public int itemId;
        public float x;
        public float y;
        public int amount;
        public int floor;

    }

    public static class GetItemRequest {

        public int player;
    }

    /**
     * Mirrors ItemDropped with the collecting player's id added.
     */
    public static class ItemGotten {

        public int player;
        public int itemId;
        public int amount;
        public float x;
        public float y;
        public int floor;

    }

    public static class OutfitChanged {

        public OutfitChanged() {
        }

        /**
         * Sets only the colour and a new OutfitStatus. player, result, priceToBuy and
         * userAcceptedPrice stay at their defaults for the caller to set.
         */
        public OutfitChanged(float r, float g, float b, float a, int outfitTypeId, boolean addon1, boolean addon2) {
            this.r = r;
            this.g = g;
            this.b = b;
            this.a = a;
            this.outfitStatus = new OutfitStatus(outfitTypeId, addon1, addon2);
        }

        public int player;
        public float r, g, b, a;
        public OutfitStatus outfitStatus;
        public boolean result;
        public int priceToBuy;
        public boolean userAcceptedPrice;
    }

    /**
     * Echoes itemId and index from EquipItemRequest with a result flag.
     */
    public static class EquipItemResponse {

        public EquipItemResponse() {
        }

        public EquipItemResponse(int itemId, int index, boolean result) {
            this.itemId = itemId;
            this.index = index;
            this.result = result;
        }

        public int itemId;
        public int index;
        public boolean result;
    }

    public static class EquipItemRequest {

        public EquipItemRequest() {
        }

        public EquipItemRequest(int itemId, int index) {
            this.itemId = itemId;
            this.index = index;
        }

        public int itemId;
        public int index;
    }

    /**
     * Like EquipItemRequest, with an amount added for how many to drop.
     */
    public static class DropItemRequest {

        public DropItemRequest() {
        }

        public DropItemRequest(int itemId, int index, int amount) {
            this.itemId = itemId;
            this.index = index;
            this.amount = amount;
        }

        public int itemId;
        public int index;
        public int amount;
    }

    public static class UseItemRequest {

        public UseItemRequest() {
        }

        public UseItemRequest(int itemId, int index) {
            this.itemId = itemId;
            this.index = index;
        }

        public int itemId;
        public int index;

    }

    public static class UseItemResponse {

        public UseItemResponse() {
        }

        public UseItemResponse(int itemId) {
            this.itemId = itemId;
        }

        public int itemId;
    }

    /**
     * The floor-list wrappers store the given ArrayList by reference, in package-private fields
     * that Kryo still serializes.
     */
    public static class GetListOfItemsOnTheFloor {

        public GetListOfItemsOnTheFloor() {
        }

        public GetListOfItemsOnTheFloor(ArrayList<ItemDropped> itemsOnTheFloor) {
            this.itemsOnTheFloor = itemsOnTheFloor;
        }

        ArrayList<ItemDropped> itemsOnTheFloor;
    }

    public static class GetBloodStainsOnTheFloor {

        public GetBloodStainsOnTheFloor() {
        }

        public GetBloodStainsOnTheFloor(ArrayList<BloodStainOnFloor> bloodStainsOnFloor) {
            this.bloodStainsOnFloor = bloodStainsOnFloor;
        }

        ArrayList<BloodStainOnFloor> bloodStainsOnFloor;
    }

    public static class BloodStainOnFloor {

        public BloodStainOnFloor() {
        }

        /**
         * Reads position, floor, elapsed time and type id from the stain. getType() must be
         * non-null.
         */
        public BloodStainOnFloor(BloodStain bs) {
            this.x = bs.getX();
            this.y = bs.getY();
            this.floor = bs.getFloor();
            this.elapse = bs.getElapsed();
            this.typeId = bs.getType().id;
        }

        /**
         * x, y and elapse are package-private while floor and typeId are public. All five are
         * serialized.
         */
        float x, y;
        public int floor;
        float elapse;
        public int typeId;
    }

    /**
     * Two package-private amounts with no constructor, so they can only be set from inside this
     * package.
     */
    public static class HPIncrease {

        int hpAmount;
        int manaAmount;

    }

    public static class LifeFormHealed {

        /**
         * Starts true, so a healed creature is animated unless a sender clears it. The identity
         * layout is an int player id or a mobId string.
         */
        boolean animate = true;
        int player;
        int totalHp;
        int totalMana;
        String mobId;
        int hpAmount;
        int manaAmount;

    }

    /**
     * The request and its outcome share one class: name travels one way, and errorDescription plus
     * result come back.
     */
    public static class NameChangeRequest {

        public String name;
        public String errorDescription;
        public boolean result;

    }

    /**
     * isToPublic, isToLocal and isToTrade are independent flags, alongside a recipient player, a
     * guild id and a party id. senderLevel is a String, not an int.
     */
    public static class ChatMessage {

        public boolean isToPublic;
        public String senderPlayerExternalId;
        public String recipientPlayerExternalId;
        public long recipientGuildId;
        public long recipientPartyId;
        public String message;
        public boolean isToLocal;
        public boolean isToTrade;
        public String senderLevel;
    }

    /**
     * Forwards the purchase payload as one string in fullJson.
     */
    public static class InAppPurchaseRequest {

        public String fullJson;
    }

    /**
     * Reports the result and the sku it applies to.
     */
    public static class InAppPurchaseResponse {

        public InAppPurchaseResponse() {
        }

        public InAppPurchaseResponse(boolean result, String sku) {
            this.result = result;
            this.sku = sku;
        }

        public boolean result;
        public String sku;
    }

    /**
     * Names the invited player and the leader as strings, plus the party's long id.
     */
    public static class PartyInviteRequest {

        public String invitedPlayer;
        public String leaderPlayer;
        public long partyId;
    }

    public static class PartyInviteResponse {

        public PartyInviteResponse() {
        }

        /**
         * Leaves player null; only the leader and the accept flag are set.
         */
        public PartyInviteResponse(String leaderPlayer, boolean accept) {
            this.leaderPlayer = leaderPlayer;
            this.accept = accept;
        }

        public String leaderPlayer;
        public String player;
        public boolean accept;
    }

    public static class PartyStatus {

        public PartyStatus() {
        }

        /**
         * The leader is optional: a party without one sends a null leaderExternalId. getMembers()
         * and getInvitations() must both be non-null, since they are iterated.
         */
        public PartyStatus(Party party) {
            this.id = party.getId();

            if (party.getLeader() != null) {
                this.leaderExternalId = party.getLeader().getExternalId();
            }

            // Both lists are created before the loops, so an empty party still sends two empty
            // lists, not nulls. Each player is reduced to its external id, in iteration order.
            this.members = new ArrayList<>();
            this.invitations = new ArrayList<>();
            for (Player m : party.getMembers()) {
                this.members.add(m.getExternalId());
            }
            for (Player i : party.getInvitations()) {
                this.invitations.add(i.getExternalId());
            }
        }

        public long id;
        public String leaderExternalId;
        public List<String> members;
        public List<String> invitations;

    }

    public static class LeavePartyRequest {

        public LeavePartyRequest() {
        }

        public LeavePartyRequest(String memberExternalId) {
            this.memberExternalId = memberExternalId;
        }

        public String memberExternalId;
    }

    /**
     * Same shape as PartyInviteRequest, with player in place of invitedPlayer.
     */
    public static class RemovePartyInvitationRequest {

        public String player;
        public String leaderPlayer;
        public long partyId;
    }

    public static class ServerMessageRequest {

        public ServerMessageRequest() {
        }

        public ServerMessageRequest(String message) {
            this.message = message;
        }

        public String message;
    }

    /**
     * Same content as ServerMessageRequest, but message is package-private.
     */
    public static class FixedServerMessage {

        public FixedServerMessage() {
        }

        public FixedServerMessage(String message) {
            this.message = message;
        }

        String message;
    }

    /**
     * ban starts true, so leaving it untouched requests a ban. timeInMinutes is an int here, while
     * PlayerBanned holds a long.
     */
    public static class BanRequest {

        public boolean ban = true;
        public String playerName;
        public int timeInMinutes;
        public String reason;

    }

    public static class PlayerBanned {

        public PlayerBanned() {
        }

        /**
         * The long time argument is stored in timeInMinutes.
         */
        public PlayerBanned(long time, String reason) {
            this.timeInMinutes = time;
            this.reason = reason;
        }

        public long timeInMinutes;
        public String reason;
    }

    public static class ClearRequest {

        public ClearRequest() {
        }

        public ClearRequest(String name) {
            this.name = name;
        }

        public String name;
    }

    public static class SDRequest {

        public SDRequest() {
        }

        public SDRequest(int minutes) {
            this.minutes = minutes;
        }

        public int minutes;
    }

    /**
     * Friend and mute requests share a layout: a player given by externalId or playerName, and add
     * defaulting to true, so false selects removal.
     */
    public static class FriendRequest {

        public String externalId;
        public String playerName;
        public boolean add = true;
    }

    public static class MuteRequest {

        public String externalId;
        public String playerName;
        public boolean add = true;
    }

    /**
     * Lightweight player reference with name and external id. Friend lists, mute lists, heal
     * targets, guild leaders and invitations use it.
     */
    public static class PlayerRefStatus {
        public String name;
        public String externalId;

        public PlayerRefStatus() {}

        public PlayerRefStatus(String name, String externalId) {
            this.name = name;
            this.externalId = externalId;
        }
    }

    /**
     * pos selects a heal target slot; PlayerStatus has three of them, healTarget to healTarget3.
     */
    public static class ChangeHealTargetRequest {

        public String externalId;
        public String playerName;
        public int pos;
    }

    public static class ChangeFindTargetRequest {

        public String externalId;
        public String playerName;
    }

    public static class RuleAcceptRequest {
    }

    public static class GetRankRequest {
    }

    /**
     * Ranking snapshot: one date value plus five RankEntry lists, one per ranking category.
     */
    public static class GetRankResponse {

        public GetRankResponse() {
        }

        public GetRankResponse(Ranking ranking) {
            // Stores the long returned by getTime() on the ranking's date, which must be non-null.
            // The five lists are taken as returned by the ranking.
            this.date = ranking.getDate().getTime();
            this.rankLevel = ranking.getRankLevel();
            this.rankMelee = ranking.getRankMelee();
            this.rankDistance = ranking.getRankDistance();
            this.rankDefense = ranking.getRankDefense();
            this.rankMagic = ranking.getRankMagic();
        }

        public long date;
        public List<RankEntry> rankLevel;
        public List<RankEntry> rankMelee;
        public List<RankEntry> rankDistance;
        public List<RankEntry> rankDefense;
        public List<RankEntry> rankMagic;
    }

    /**
     * Carries the payment choice as the useGems flag.
     */
    public static class TravelToOldWidowerRequest {

        public TravelToOldWidowerRequest() {
        }

        public TravelToOldWidowerRequest(boolean useGems) {
            this.useGems = useGems;
        }

        public boolean useGems;
    }

    /**
     * Filters market offers by an item class id and an item type id.
     */
    public static class FilterDepotMarketRequest {

        public FilterDepotMarketRequest() {
        }

        public FilterDepotMarketRequest(int itemClassId, int itemTypeId) {
            this.itemClassId = itemClassId;
            this.itemTypeId = itemTypeId;
        }

        public int itemClassId;
        public int itemTypeId;

    }

    public static class ListMyDepotMarketOffersRequest {

        public ListMyDepotMarketOffersRequest() {
        }

        public ListMyDepotMarketOffersRequest(int npcTypeId) {
            this.npcTypeId = npcTypeId;
        }

        public int npcTypeId;
    }

    /**
     * myOffers is sent as an array, which needs the DepotMarketSellableStatus[] registration.
     */
    public static class ListMyDepotMarketOffersResponse {

        public ListMyDepotMarketOffersResponse() {
        }

        public ListMyDepotMarketOffersResponse(DepotMarketSellableStatus[] myOffers) {
            this.myOffers = myOffers;
        }

        public DepotMarketSellableStatus[] myOffers;
    }

    /**
     * Cancels one offer by its long id at the given NPC.
     */
    public static class CancelDepotMarketOfferRequest {

        public CancelDepotMarketOfferRequest() {
        }

        public CancelDepotMarketOfferRequest(long id, int npcTypeId) {
            this.id = id;
            this.npcTypeId = npcTypeId;
        }

        public long id;
        public int npcTypeId;

    }

    /**
     * Creates a buy or sell offer, selected by buyMode, with amount, long unit price, item type
     * and NPC.
     */
    public static class CreateMarketOfferRequest {

        public CreateMarketOfferRequest() {
        }

        public CreateMarketOfferRequest(boolean buyMode, int amount, long unitPrice, int itemTypeId, int npcTypeId) {
            this.buyMode = buyMode;
            this.amount = amount;
            this.unitPrice = unitPrice;
            this.itemTypeId = itemTypeId;
            this.npcTypeId = npcTypeId;
        }

        public boolean buyMode;
        public int amount;
        public long unitPrice;

        public int itemTypeId;
        public int npcTypeId;
    }

    /**
     * Accepts an existing offer by id, with the amount, item type and NPC given alongside.
     */
    public static class AcceptDepotMarketOfferRequest {

        public AcceptDepotMarketOfferRequest() {
        }

        public AcceptDepotMarketOfferRequest(boolean buyMode, int amount, long id, int itemTypeId, int npcTypeId) {
            this.buyMode = buyMode;
            this.amount = amount;
            this.id = id;
            this.itemTypeId = itemTypeId;
            this.npcTypeId = npcTypeId;
        }

        public boolean buyMode;
        public int amount;
        public long id;
        public int itemTypeId;
        public int npcTypeId;

    }

    /**
     * Sell offers and buy offers go in two separate arrays for one itemTypeId.
     */
    public static class FilterDepotMarketResponse {

        public FilterDepotMarketResponse() {
        }

        public FilterDepotMarketResponse(DepotMarketSellableStatus[] sellOffers, DepotMarketSellableStatus[] buyOffers, int itemTypeId) {
            this.sellOffers = sellOffers;
            this.buyOffers = buyOffers;
            this.itemTypeId = itemTypeId;
        }

        public DepotMarketSellableStatus[] sellOffers;
        public DepotMarketSellableStatus[] buyOffers;
        public int itemTypeId;
    }

    /**
     * One market offer. Its fields are package-private but serialized. id is a boxed Long and may
     * be null.
     */
    public static class DepotMarketSellableStatus {

        public DepotMarketSellableStatus() {
        }

        public DepotMarketSellableStatus(Long id, boolean buyMode, int itemTypeId, long unitPrice, int amountLeft) {
            this.id = id;
            this.buyMode = buyMode;
            this.itemTypeId = itemTypeId;
            this.unitPrice = unitPrice;
            this.amountLeft = amountLeft;
        }

        Long id;
        boolean buyMode;
        int itemTypeId;
        long unitPrice;
        int amountLeft;
    }

    public static class CreateGuildRequest {

        public CreateGuildRequest() {
        }

        public CreateGuildRequest(String name) {
            this.name = name;
        }

        public String name;
    }

    public static class GuildChangeLeaderRequest {

        public GuildChangeLeaderRequest() {
        }

        public GuildChangeLeaderRequest(String playerName) {
            this.playerName = playerName;
        }

        public String playerName;
    }

    public static class DeleteGuildRequest {
    }

    public static class RenameGuildRequest {

        public RenameGuildRequest() {
        }

        public RenameGuildRequest(String name) {
            this.name = name;
        }

        public String name;
    }

    /**
     * The three-argument constructor sets only id, name and badge. isDeleted, leader, members and
     * invitations stay false or null unless assigned.
     */
    public static class GuildRefStatus {

        public GuildRefStatus() {
        }

        public GuildRefStatus(long id, String name, String badge) {
            this.id = id;
            this.name = name;
            this.badge = badge;
        }

        public long id;
        public String name;
        public String badge;
        public boolean isDeleted;
        public PlayerRefStatus leader;
        public List<GuildMemberRefStatus> members;
        public List<PlayerRefStatus> invitations;
    }

    /**
     * isFullStatus is passed through as a flag next to the player's guild rank and guild
     * reference.
     */
    public static class PlayerGuildRefStatus {

        public PlayerGuildRefStatus() {
        }

        public PlayerGuildRefStatus(String externalId, String guildRank, GuildRefStatus guildRefStatus, boolean isFullStatus) {
            this.externalId = externalId;
            this.guildRank = guildRank;
            this.guildRefStatus = guildRefStatus;
            this.isFullStatus = isFullStatus;
        }

        public String externalId;
        public String guildRank;
        public GuildRefStatus guildRefStatus;
        public boolean isFullStatus;

    }

    /**
     * Wraps the pending guild invitations list, stored by reference.
     */
    public static class GuildInvitationsRefStatus {

        public GuildInvitationsRefStatus() {
        }

        public GuildInvitationsRefStatus(List<GuildRefStatus> guildInvitatePending) {
            this.guildInvitatePending = guildInvitatePending;
        }

        public List<GuildRefStatus> guildInvitatePending;

    }

    /**
     * Invitation layout matches FriendRequest: a target by externalId or playerName, and add
     * defaulting to true.
     */
    public static class GuildInvitationRequest {

        public String externalId;
        public String playerName;
        public boolean add = true;
    }

    /**
     * accepted starts true on the no-arg path. The two-argument constructor overwrites it with the
     * given value.
     */
    public static class GuildInvitationResponse {

        public GuildInvitationResponse() {
        }

        public GuildInvitationResponse(long guildId, boolean accept) {
            this.guildId = guildId;
            this.accepted = accept;
        }

        /**
         * A boxed Long, so the constructor's long argument is autoboxed, and an object built with
         * the no-arg constructor has null here.
         */
        public Long guildId;
        public boolean accepted = true;
    }

    public static class GuildRemoveMemberRequest {

        public GuildRemoveMemberRequest() {
        }

        public GuildRemoveMemberRequest(String memberExternalId) {
            this.memberExternalId = memberExternalId;
        }

        public String memberExternalId;
    }

    public static class GuildPromoteMemberRequest {

        public GuildPromoteMemberRequest() {
        }

        public GuildPromoteMemberRequest(String memberExternalId, boolean promote) {
            this.memberExternalId = memberExternalId;
            this.promote = promote;
        }

        public String memberExternalId;
        public boolean promote;
    }

    /**
     * Guild member reference: a PlayerRefStatus-like name and external id, plus a viceLeader flag.
     */
    public static class GuildMemberRefStatus {

        public GuildMemberRefStatus() {
        }

        public GuildMemberRefStatus(String name, String externalId, boolean viceLeader) {
            this.name = name;
            this.externalId = externalId;
            this.viceLeader = viceLeader;
        }

        public String name;
        public String externalId;
        public boolean viceLeader;
    }

    public static class ChangeBadgeRequest {

        public ChangeBadgeRequest() {
        }

        public ChangeBadgeRequest(String badge) {
            this.badge = badge;
        }

        public String badge;
    }

    public static class GuildListAvailableBadgesRequest {
    }

    public static class GuildListAvailableBadgesResponse {

        public GuildListAvailableBadgesResponse() {
        }

        public GuildListAvailableBadgesResponse(List<String> badges) {
            // Converts the list to String[], the registered array type. A null list throws
            // NullPointerException.
            this.badges = badges.toArray(new String[] {});
        }

        String[] badges;
    }

    /**
     * The three task requests share one layout, taskTypeId and npcTypeId, and differ only in
     * class, which selects the action.
     */
    public static class TaskStartRequest {

        public TaskStartRequest() {
        }

        public TaskStartRequest(int taskTypeId, int npcTypeId) {
            this.taskTypeId = taskTypeId;
            this.npcTypeId = npcTypeId;
        }

        public int taskTypeId;
        public int npcTypeId;
    }

    public static class TaskCancelRequest {

        public TaskCancelRequest() {
        }

        public TaskCancelRequest(int taskTypeId, int npcTypeId) {
            this.taskTypeId = taskTypeId;
            this.npcTypeId = npcTypeId;
        }

        public int taskTypeId;
        public int npcTypeId;
    }

    public static class TaskCollectRequest {

        public TaskCollectRequest() {
        }

        public TaskCollectRequest(int taskTypeId, int npcTypeId) {
            this.taskTypeId = taskTypeId;
            this.npcTypeId = npcTypeId;
        }

        public int taskTypeId;
        public int npcTypeId;
    }

    public static class FullTaskStats {

        public FullTaskStats() {
        }

        /**
         * taskPoints is always set. A null task list leaves taskStats null rather than an empty
         * array.
         */
        public FullTaskStats(List<Task> tasks, long taskPoints) {

            this.taskPoints = taskPoints;

            if (tasks != null) {
                // The array is sized from the list, and the loop writes one entry per task in
                // iteration order. For example, three tasks fill indexes 0, 1 and 2.
                this.taskStats = new TaskStats[tasks.size()];

                int index = 0;

                for (Task t : tasks) {
                    // getType() and getStatus() must be non-null, since their ids are read.
                    this.taskStats[index] = new TaskStats(t.getType().id, t.getAmountKilled(), t.getStatus().id);
                    index++;
                }
            }

        }

        /**
         * Both fields are package-private but serialized. The array type is why TaskStats[] is
         * registered.
         */
        TaskStats[] taskStats;
        long taskPoints;
    }

    /**
     * One task's progress as three ints: type id, kill count and status id.
     */
    public static class TaskStats {

        public TaskStats() {
        }

        public TaskStats(int typeId, int amountKilled, int statusId) {
            this.typeId = typeId;
            this.amountKilled = amountKilled;
            this.statusId = statusId;
        }

        public int typeId;
        public int amountKilled;
        public int statusId;
    }

    /**
     * Identifies the NPC by its type id only.
     */
    public static class CollectSantaPresetRequest {

        public CollectSantaPresetRequest() {
        }

        public CollectSantaPresetRequest(int npcTypeId) {
            this.npcTypeId = npcTypeId;
        }

        public int npcTypeId;
    }

}
