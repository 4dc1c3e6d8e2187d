package app.stub;

import app.core.*;
import app.core.Record;
import com.solnovex.enums.MonsterType;
import com.solnovex.utils.LootEntry;
import com.solnovex.utils.LootGroup;
import com.solnovex.utils.LootProbability;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.ToLongFunction;

/**
 * Stand-in server (see StandInServer): the answer to each request the client sends once a
 * character is in the world, computed from the request and the state the server keeps. The
 * message each client sender builds is named in ServerConnector; the reply is the message the
 * client's handlers (ServerMessageHandler, ServerEventHandler, ExtraMessageHandler) read.
 */
class Requests {
    /** Gold per hour of offline training time (station time costs five times as much). */
    static final long TRAINING_PRICE = 20000;
    /**
     * Gems an outfit, a mount, a guild badge, a guild's new name or its new leader costs (supplies
     * and boosts have their own prices); a new guild costs twice as much.
     */
    static final long GEM_PRICE = 250;
    static final long GUILD_PRICE = 500;
    /** Gold a chest gives, times its level (its type's number). */
    static final int CHEST_GOLD = 100;
    /** The hours a charging lasts (ChargingScreen) and the gold cancelling one costs (ChargingCancelDialog). */
    static final long CHARGING_HOURS = 20;
    static final long CANCEL_PRICE = 10000;
    /** Gold a set of ten carpet passes costs (the price CarpetTravelDialog names). */
    static final long PASS_PRICE = 500;
    static final int PASSES = 10;
    /** The item each element's enchanting takes (EnchantWindow's required item). */
    static final Map<Element, Item> ENCHANT_ITEMS = Map.of(Element.FIRE, Item.FIRE_ENCHANT_ITEM, Element.ICE, Item.ICE_ENCHANT_ITEM,
            Element.EARTH, Item.EARTH_ENCHANT_ITEM, Element.ENERGY, Item.ENERGY_ENCHANT_ITEM, Element.DEATH, Item.DEATH_ENCHANT_ITEM);
    /** The guild badges that can be chosen (regions of the badge pack). */
    static final String[] BADGES = {"badge1", "badge2", "badge3", "badge4"};

    private final StandInServer server;
    private final World world;
    /** Market offers of all characters. */
    private final List<Offer> offers = new ArrayList<>();
    private long nextId = 1;
    private final Random random = new Random();

    /** A market offer: buy or sell, item, amount left, unit price and owner. */
    static class Offer {
        final long id;
        final boolean buy;
        final int itemId;
        int amount;
        final long price;
        final GameCharacter owner;
        /** The market NPC it was created at: its region's depot holds what comes back. */
        final int npcId;

        Offer(long id, boolean buy, int itemId, int amount, long price, GameCharacter owner, int npcId) {
            this.id = id;
            this.buy = buy;
            this.itemId = itemId;
            this.amount = amount;
            this.price = price;
            this.owner = owner;
            this.npcId = npcId;
        }
    }

    Requests(StandInServer server, World world) {
        this.server = server;
        this.world = world;
        // The missions the characters are given, from the client's own table.
        MissionRegistry.registerAllMissions();
    }

    void handle(StandInServer.Session session, Object message) {
        GameCharacter me = session.character;
        // The GM commands are refused from players who are no GM.
        if ((message instanceof StringPacket || message instanceof SettingsPacket || message instanceof BackgroundPacket
                || message instanceof AuctionFilterPacket) && !server.isGameMaster(me)) {
            return;
        }
        // Moving, turning, targeting and fighting.
        if (message instanceof TapPacket) {
            // Whoever follows the walker walks to the tile it leaves.
            int fromX = me.x >> 5;
            int fromY = me.y >> 5;
            walk(session, ((TapPacket) message).x >> 5, ((TapPacket) message).y >> 5);
            for (StandInServer.Session follower : server.sessions.values()) {
                if (follower.character != null && follower != session && follower.character.following == session.id()
                        && follower.character.z == me.z) {
                    walk(follower, fromX, fromY);
                }
            }
        } else if (message instanceof DirectionPacket) {
            me.direction = ((DirectionPacket) message).direction;
            server.broadcast(null, new MoveCreature(0, session.id(), me.direction));
        } else if (message instanceof TargetSelectPacket) {
            TargetSelectPacket target = (TargetSelectPacket) message;
            // A targeted creature or player is attacked every tick (see tick()).
            me.targetCreature = target.owner;
            me.targetPlayer = target.targetId;
            send(session, new MountChange(target.targetId, target.owner));
        } else if (message instanceof AttackModePacket) {
            me.attackMode = ((AttackModePacket) message).mode;
            send(session, new AttackTypeChange(me.attackMode));
        } else if (message instanceof StancePacket) {
            me.fightMode = ((StancePacket) message).stance;
            send(session, new StanceChange(me.fightMode));
        } else if (message instanceof ChaseModePacket) {
            me.chaseMode = ((ChaseModePacket) message).modeId;
            send(session, new ChaseChange(me.chaseMode));
        } else if (message instanceof PlayerPacket) {
            me.following = ((PlayerPacket) message).playerId;
            send(session, new TargetChange(me.following));
        } else if (message instanceof TargetedActionPacket) {
            cast(session, (TargetedActionPacket) message);
        } else if (message instanceof EmptyRequest) {
            // Reborn at the start with full health.
            GameCharacter start = new GameCharacter("", 0);
            me.x = start.x;
            me.y = start.y;
            me.z = start.z;
            me.hp = me.maxHp;
            world.show(session);
        } else if (message instanceof EmptyPacket) {
            // War mode changes nothing the client reads back; it is kept for the character.
            me.warMode = true;
            world.show(session);
        } else if (message instanceof BlockListRequest) {
            // The terms and rules accepted: the date goes out with the own snapshot.
            me.agreementTime = System.currentTimeMillis();
            send(session, world.snapshot(session));
        } else if (message instanceof CombatInfoPacket) {
            me.classCode = ((CombatInfoPacket) message).classId;
            // A distance character always holds a ranged weapon: without one it gets a bow.
            if (me.classCode == CharacterClass.Distance.code && !me.equipped.containsKey("rangedWeapon")) {
                me.equipped.put("rangedWeapon", Item.BOW.id);
                sendItems(session);
            }
            server.broadcast(null, new ClassUpdate(session.id(), me.classCode));
            send(session, World.slots(me));
        } else if (message instanceof OptionPacket) {
            me.deathMessages = ((OptionPacket) message).option;
        } else if (message instanceof AuctionModePacket) {
            me.forceDiagonal = ((AuctionModePacket) message).value;
        } else if (message instanceof AuctionFilterPacket) {
            // A GM's /inv and /vi: the others lose or see the player again.
            me.invisible = ((AuctionFilterPacket) message).value;
            if (me.invisible) {
                server.broadcast(session, new LookupEntry(session.id()));
            } else {
                world.show(session);
            }
        } else if (message instanceof SwitchPacket || message instanceof FilterPacket || message instanceof NoLog) {
            // A bot report (the detector's warning, punishment or switch-off) asks the player a
            // captcha, answered with /rc.
            if (me.captcha == 0) {
                int first = 1 + random.nextInt(9);
                int second = 1 + random.nextInt(9);
                me.captcha = first + second;
                send(session, new ServerNotice("Captcha: how much is " + first + " + " + second + "? Answer with /rc <number>."));
            }
        } else if (message instanceof ItemIdPacket) {
            boolean asked = me.captcha != 0;
            boolean right = asked && ((ItemIdPacket) message).itemId == me.captcha;
            if (right) {
                me.captcha = 0;
            }
            send(session, new StatusMessage(right ? "The captcha is answered." : asked ? "Wrong captcha answer." : "There is no captcha to answer.", 0, false));
        }
        // Items and loot.
        else if (message instanceof SlotPacket) {
            SlotPacket slot = (SlotPacket) message;
            // The second flag equips a backpack as the loot backpack.
            equip(me, slot.slot, slot.second);
            sendItems(session);
        } else if (message instanceof ChangePacket) {
            ChangePacket swap = (ChangePacket) message;
            int moved = take(me.lootBackpack, swap.itemId, swap.value);
            add(me.backpack, swap.itemId, moved);
            sendItems(session);
        } else if (message instanceof GridCell) {
            GridCell drop = (GridCell) message;
            int dropped = take(drop.locked ? me.lootBackpack : me.backpack, drop.row, drop.layer);
            if (dropped > 0) {
                ItemDrop item = new ItemDrop();
                item.x = me.x;
                item.y = me.y;
                item.z = me.z;
                item.itemId = drop.row;
                item.count = dropped;
                item.playSound = true;
                world.floor.add(item);
                server.broadcast(null, item);
            }
            sendItems(session);
        } else if (message instanceof TutorialPacket) {
            use(session, ((TutorialPacket) message).itemId);
        } else if (message instanceof SourceNamePacket) {
            // The loot button picks up into the backpack what lies on the player's tile and the
            // tiles around it; every client takes it off the floor.
            for (Iterator<ItemDrop> it = world.floor.iterator(); it.hasNext(); ) {
                ItemDrop item = it.next();
                if (item.z == me.z && Math.abs((item.x >> 5) - (me.x >> 5)) <= 1 && Math.abs((item.y >> 5) - (me.y >> 5)) <= 1) {
                    it.remove();
                    add(me.backpack, item.itemId, item.count);
                    ItemPickup pickup = new ItemPickup();
                    pickup.playerId = session.id();
                    pickup.x = item.x;
                    pickup.y = item.y;
                    pickup.z = item.z;
                    pickup.itemId = item.itemId;
                    pickup.count = item.count;
                    pickup.record = true;
                    server.broadcast(null, pickup);
                }
            }
            sendItems(session);
        }
        // NPC shop, bank, depot.
        else if (message instanceof PickPacket) {
            shop(session, (PickPacket) message);
        } else if (message instanceof LootRequestPacket) {
            // Every loot item the NPC buys goes for the price its trade window shows.
            ItemKind shop = ItemKind.fromId(((LootRequestPacket) message).npcId);
            long earned = 0;
            for (Iterator<Map.Entry<Integer, Integer>> it = me.lootBackpack.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Integer, Integer> item = it.next();
                long price = shop.getSellPrice(Item.fromId(item.getKey()));
                if (price > 0) {
                    earned += price * item.getValue();
                    it.remove();
                }
            }
            me.money += earned;
            send(session, new PurchaseResult(true, "Sold loot for " + earned + " gold.", 0, 0));
            sendMoney(session);
            sendItems(session);
        } else if (message instanceof LongItemPacket) {
            long amount = ((LongItemPacket) message).value;
            // Positive deposits gold in the bank, negative withdraws it.
            if (amount > 0 && amount <= me.money || amount < 0 && -amount <= me.bankMoney) {
                me.money -= amount;
                me.bankMoney += amount;
            } else {
                send(session, new StatusMessage(MessageKey.YOU_CANT_AFFORD.text, MessageKey.YOU_CANT_AFFORD.code, false));
            }
            sendMoney(session);
        } else if (message instanceof InteractionPacket) {
            InteractionPacket depot = (InteractionPacket) message;
            Map<Integer, Integer> from = depot.confirm ? me.backpack : me.depot(depot.npcId);
            Map<Integer, Integer> to = depot.confirm ? me.depot(depot.npcId) : me.backpack;
            // "Add All" and "Get All" move every one of the item.
            add(to, depot.itemId, take(from, depot.itemId, depot.all ? count(from, depot.itemId) : depot.amount));
            sendItems(session);
        }
        // Market.
        else if (message instanceof ItemReleasePacket) {
            sendOwnOffers(session);
        } else if (message instanceof AmountPacket) {
            // Cancelling returns what the offer still holds: gold to the bank, items to the depot;
            // the item's offers are listed without it.
            for (Offer offer : new ArrayList<>(offers)) {
                if (offer.id == ((AmountPacket) message).amount && offer.owner == me) {
                    offers.remove(offer);
                    if (offer.buy) {
                        me.bankMoney += offer.amount * offer.price;
                    } else {
                        add(me.depot(offer.npcId), offer.itemId, offer.amount);
                    }
                    sendOffers(session, offer.itemId);
                }
            }
            sendMoney(session);
            sendItems(session);
            sendOwnOffers(session);
        } else if (message instanceof CustomRequest) {
            send(session, new SaveData(me.createdOffers.toArray(new SaveData.Entry[0]), me.acceptedOffers.toArray(new SaveData.Slot[0])));
        } else if (message instanceof ItemTaskPacket) {
            sendOffers(session, ((ItemTaskPacket) message).itemId);
        } else if (message instanceof ItemTransferPacket) {
            createOffer(session, (ItemTransferPacket) message);
        } else if (message instanceof LootPacket) {
            acceptOffer(session, (LootPacket) message);
        }
        // Training, travel, chests, enchanting, runes.
        else if (message instanceof ItemMovePacket || message instanceof ItemUsePacket) {
            // The prices and the hours that may be held, as each window shows them: offline time
            // (OfflineTrainingDialog) 20000 gold or 1 gem an hour, the regular station
            // (TrainingStationWindow) 100000 gold or 5 gems, the ancient one (TrainingStationDialog,
            // the NPC whose job is online training) 1200000 gold or 60 gems and up to 6 hours.
            boolean station = message instanceof ItemMovePacket;
            int hours = station ? ((ItemMovePacket) message).amount : ((ItemUsePacket) message).amount;
            boolean gold = station ? ((ItemMovePacket) message).fromLoot : ((ItemUsePacket) message).fromLoot;
            NpcType npc = station ? NpcType.fromId(((ItemMovePacket) message).itemId) : null;
            boolean ancient = npc != null && npc.opensTrainingStation();
            long price = hours * (gold ? (ancient ? 60 * TRAINING_PRICE : station ? 5 * TRAINING_PRICE : TRAINING_PRICE) : (ancient ? 60 : station ? 5 : 1));
            long balance = gold ? me.money : session.account.gems;
            if (hours > 0 && price <= balance && hours + (me.trainingMinutes + 59) / 60 <= (ancient ? 6 : 24)) {
                if (gold) {
                    me.money -= price;
                } else {
                    session.account.gems -= price;
                }
                me.trainingMinutes += hours * 60L;
                send(session, new PurchaseResult(true, "Bought " + hours + " hours of training.", 0, hours));
            } else {
                send(session, new PurchaseResult(false, price <= balance && hours > 0 ? "You can't hold that much training time."
                        : gold ? "You don't have enough gold." : "You don't have enough gems.", 0, 0));
            }
            sendMoney(session);
        } else if (message instanceof StatusRequest) {
            // Offline training runs from now until the character enters again (see World.enter).
            if (me.trainingMinutes > 0) {
                me.offlineSince = System.currentTimeMillis();
                server.sendAway(session, new OfflineNotice());
            } else {
                send(session, new StatusMessage(MessageKey.YOU_DONT_HAVE_TRAINING_TIME.text, MessageKey.YOU_DONT_HAVE_TRAINING_TIME.code, false));
            }
        } else if (message instanceof RegionPacket) {
            // The carpet flies to the chosen town for a pass.
            Region region = Region.fromId(((RegionPacket) message).regionId);
            if (region != null && me.passes > 0) {
                me.passes--;
                send(session, new PlayerCount(me.passes));
                me.x = (int) region.position.x;
                me.y = (int) region.position.y;
                me.z = (int) region.position.z;
                server.broadcast(null, new MoveUpdate(session.id(), me.x >> 5, me.y >> 5, 1));
                send(session, world.snapshot(session));
            } else {
                send(session, new StatusMessage(region == null ? "The carpet doesn't fly there." : "You don't have any passes.", 0, false));
            }
        } else if (message instanceof ChestPacket) {
            ChestType chest = null;
            for (ChestType type : ChestType.values()) {
                if (type.id == ((ChestPacket) message).chestType) {
                    chest = type;
                }
            }
            // Opening takes the chest and its key and gives one of the chest's rewards: the chest
            // window spins its reel (the rewards it can give) to the reward (TaskNotice); a refusal
            // stops it.
            boolean hasKey = chest != null && (chest.keyItem == null || count(me.backpack, chest.keyItem.id) > 0);
            if (hasKey && take(me.backpack, chest.chestItem.id, 1) == 1) {
                if (chest.keyItem != null) {
                    take(me.backpack, chest.keyItem.id, 1);
                }
                List<Item> rewards = chestRewards(chest);
                Item reward = rewards.get(random.nextInt(rewards.size()));
                int amount = reward == Item.GOLD ? CHEST_GOLD * chest.id : 1;
                if (reward == Item.GOLD) {
                    me.money += amount;
                } else {
                    add(me.backpack, reward.id, amount);
                }
                send(session, new TaskNotice(rewards.stream().mapToInt(item -> item.id).toArray(), reward.id, amount));
                send(session, new ItemAward(reward.id, amount, false));
                sendMoney(session);
                sendItems(session);
            } else {
                send(session, new TaskClear());
                send(session, new StatusMessage("You need the chest and its key.", 0, false));
            }
        } else if (message instanceof ReforgePacket) {
            // The enchanting window names the price: the item's enchant price in tokens, the
            // element's enchant items, taken with the plain item.
            ReforgePacket reforge = (ReforgePacket) message;
            Item plain = Item.fromId(reforge.itemId);
            Element element = Element.fromId(reforge.elementId);
            Item enchanted = Item.getEnchanted(plain, element);
            Item tokens = ENCHANT_ITEMS.get(element);
            if (enchanted != null && tokens != null && count(me.backpack, tokens.id) >= plain.enchantPrice && take(me.backpack, plain.id, 1) == 1) {
                take(me.backpack, tokens.id, plain.enchantPrice);
                add(me.backpack, enchanted.id, 1);
            } else {
                send(session, new StatusMessage(MessageKey.YOU_DONT_HAVE_REQUIRED_ITEM.text, MessageKey.YOU_DONT_HAVE_REQUIRED_ITEM.code, false));
            }
            sendItems(session);
        } else if (message instanceof ItemSelectPacket) {
            // Ammunition carried becomes the ammunition in use (the weapon wheel); anything else is
            // the rune to create.
            int itemId = ((ItemSelectPacket) message).itemId;
            Item item = Item.fromId(itemId);
            if (item != null && item.category == ItemCategory.AMMUNITION && count(me.backpack, itemId) > 0) {
                me.equipped.put("defaultArrow", itemId);
                sendItems(session);
            } else {
                me.rune = itemId;
                send(session, outfitUpdate(me));
            }
        }
        // Tasks and missions.
        else if (message instanceof TaskTrueAccept) {
            TaskTrueAccept task = (TaskTrueAccept) message;
            me.tasks.put(task.typeId, new TaskEntry(task.typeId, 1, 0, 0));
            sendTasks(session);
        } else if (message instanceof TaskFalseAccept) {
            me.tasks.remove(((TaskFalseAccept) message).typeId);
            sendTasks(session);
        } else if (message instanceof TaskMobAccept) {
            TaskEntry task = me.tasks.get(((TaskMobAccept) message).typeId);
            TaskData data = TaskData.fromCode(((TaskMobAccept) message).typeId);
            if (task != null && data != null && task.resultCode == 2) {
                task.resultCode = 3;
                me.money += data.gold;
                me.taskPoints += data.taskPoints;
                gainExp(session, data.experience);
                sendMoney(session);
                advance(me, MissionKind.COMPLETE_TASK, null, data, 1);
                sendMissions(session);
            }
            sendTasks(session);
        } else if (message instanceof TaskCompleted) {
            TaskEntry task = me.tasks.get(((TaskCompleted) message).typeId);
            if (task != null) {
                task.count = 0;
                task.resultCode = 1;
            }
            sendTasks(session);
        } else if (message instanceof MissionIdPacket || message instanceof MissionPacket || message instanceof ChoicePacket) {
            int missionId = message instanceof MissionIdPacket ? ((MissionIdPacket) message).missionId
                    : message instanceof MissionPacket ? ((MissionPacket) message).missionId : ((ChoicePacket) message).choice;
            // Collecting (Missions tab) or claiming (HUD) a completed mission gives the reward of the
            // client's mission table; cancelling ends an active one. Another mission takes its place.
            int[] mission = me.missions.get(missionId);
            if (mission != null && message instanceof MissionPacket && mission[0] == TaskStatus.ACTIVE.code) {
                mission[0] = TaskStatus.CANCELED.code;
            } else if (mission != null && !(message instanceof MissionPacket) && mission[0] == TaskStatus.COMPLETED.code) {
                mission[0] = TaskStatus.COLLECTED.code;
                // TaskBuilder.setReward keeps a tier's values (level, experience, gold): the
                // experience missions' goals read the second as experience (collectExp).
                TaskBuilder table = Mission.fromId(missionId).category;
                me.money += table.rewardItems;
                gainExp(session, table.rewardCoins);
                if (table.rewards != null) {
                    for (IndexedValue<?> reward : table.rewards) {
                        add(me.backpack, reward.getValue().id, reward.getIndex());
                    }
                }
                sendMoney(session);
                sendItems(session);
            }
            sendMissions(session);
        }
        // Outfits, mounts, the gem store and real money.
        else if (message instanceof LayoutParams) {
            // Only an owned outfit, with owned addons, and an owned mount can be worn.
            LayoutParams look = (LayoutParams) message;
            if (look.options != null && !owns(me, Colors.fromCode(look.options.outfitId), look.options.addon1, look.options.addon2)) {
                send(session, new ShopMessage(false, "You don't have this outfit yet."));
                return;
            }
            MountBase mount = look.options != null ? MountBase.fromId(look.options.mountId) : null;
            if (mount != null && !mount.isStarter && !me.mounts.contains(mount.typeId)) {
                send(session, new ShopMessage(false, "You don't have this Mount yet."));
                return;
            }
            ShopRefresh refresh = new ShopRefresh();
            refresh.playerId = session.id();
            refresh.red = look.positionX;
            refresh.green = look.positionY;
            refresh.blue = look.width;
            refresh.alpha = look.height;
            me.tint[0] = look.positionX;
            me.tint[1] = look.positionY;
            me.tint[2] = look.width;
            me.tint[3] = look.height;
            refresh.stance = new StanceData(me.attackMode, 0, me.level, 0);
            if (look.options != null) {
                me.outfitId = look.options.outfitId;
                me.outfitAddons[0] = look.options.addon1;
                me.outfitAddons[1] = look.options.addon2;
                me.mountId = look.options.mountId;
            }
            server.broadcast(null, refresh);
            // The worn outfit and mount reach the others' clients in the wearer's snapshot (lookType, mountId).
            world.show(session);
        } else if (message instanceof FactionPacket || message instanceof MountPacket || message instanceof SupplyOrderPacket
                || message instanceof SupplyOfferPacket) {
            gemPurchase(session, message);
        } else if (message instanceof MailPacket || message instanceof EquipmentRequest) {
            // Purchases of real money are never granted here.
            send(session, new WelcomeMessage(false, "No purchase to validate."));
        }
        // Chat, friends, mutes, heal and find targets, GM commands, name.
        else if (message instanceof MessagePacket) {
            chat(session, (MessagePacket) message);
        } else if (message instanceof PrivateMessagePacket) {
            PrivateMessagePacket text = (PrivateMessagePacket) message;
            MessageNotice notice = notice(me.name, text.text, 2);
            notice.recipientName = text.name;
            StandInServer.Session recipient = server.findByName(text.name);
            if (recipient != null && !recipient.character.muted.contains(me.name)) {
                send(recipient, notice);
            }
            send(session, notice);
        } else if (message instanceof TradeOfferPacket && ((TradeOfferPacket) message).firstValue != 0) {
            TradeOfferPacket share = (TradeOfferPacket) message;
            MessageNotice notice = notice(me.name, "[Map Location]", 1);
            notice.mapX = share.firstValue;
            notice.mapY = share.secondValue;
            notice.mapZ = share.thirdValue;
            if (share.targetName != null) {
                notice.recipientName = share.targetName;
                sendTo(share.targetName, notice);
                send(session, notice);
            } else if (share.playerTextOnly) {
                notice.broadcast = true;
                server.broadcast(null, notice);
            } else if (share.partyId != 0 && me.party != null) {
                notice.partyId = me.party.id;
                sendToParty(me.party, notice);
            } else if (me.guild != null) {
                notice.guildId = me.guild.id;
                sendToGuild(me.guild, notice);
            }
        } else if (message instanceof NameFlagsPacket) {
            NameFlagsPacket friend = (NameFlagsPacket) message;
            String name = friend.name != null ? friend.name : friend.text;
            if (friend.flag) {
                me.friends.add(name);
            } else {
                me.friends.remove(name);
            }
            send(session, new SkillsUpdate(names(me.friends)));
        } else if (message instanceof NameTogglePacket) {
            NameTogglePacket mute = (NameTogglePacket) message;
            if (mute.flag) {
                me.muted.add(mute.name);
            } else {
                me.muted.remove(mute.name);
            }
            send(session, new SpellsUpdate(names(me.muted)));
        } else if (message instanceof IndexedTextPacket) {
            IndexedTextPacket heal = (IndexedTextPacket) message;
            if (heal.index >= 1 && heal.index <= 4) {
                me.healTargets[heal.index - 1] = heal.text;
            }
            send(session, outfitUpdate(me));
        } else if (message instanceof NameRequestPacket) {
            me.findTarget = ((NameRequestPacket) message).name;
            send(session, outfitUpdate(me));
        } else if (message instanceof TextSubmitPacket) {
            // A new character chooses its name; a named one needs a bought name change.
            String name = ((TextSubmitPacket) message).text;
            boolean free = name != null && !name.trim().isEmpty() && server.findByName(name) == null && !nameTaken(name);
            boolean allowed = me.name.isEmpty() || me.renames > 0;
            if (free && allowed) {
                if (!me.name.isEmpty()) {
                    me.renames--;
                    send(session, new ToggleUpdate(me.renames > 0));
                }
                me.name = name.trim();
                world.show(session);
            }
            send(session, new TargetNotice(me.name, !free ? "This name can't be used." : allowed ? null : "You need a name change to rename.", free && allowed));
        } else if (message instanceof StringPacket) {
            server.broadcast(null, new ServerNotice(((StringPacket) message).text));
        } else if (message instanceof SettingsPacket) {
            SettingsPacket command = (SettingsPacket) message;
            // The clear command clears the map's chat; a ban (for its minutes, or for good) ends the
            // named player's session and keeps it out until it ends or an unban.
            GameCharacter named = character(command.name);
            if (command.page == -1) {
                // Without a map name, the map the GM stands on: the region nearest to it.
                String map = command.name != null ? command.name : Arrays.stream(Region.values())
                        .min(Comparator.comparingDouble(region -> region.position.dst2(me.x, me.y, me.z))).get().label;
                server.broadcast(null, new ServerNotice("The chat of " + map + " was cleared."));
            } else if (named != null && command.enabled) {
                named.bannedUntil = command.page > 0 ? System.currentTimeMillis() + command.page * 60_000L : Long.MAX_VALUE;
                named.banReason = command.text;
                StandInServer.Session banned = server.findByName(command.name);
                if (banned != null) {
                    server.sendAway(banned, StandInServer.banned(named));
                }
            } else if (named != null) {
                named.bannedUntil = 0;
            }
        } else if (message instanceof BackgroundPacket) {
            int minutes = ((BackgroundPacket) message).value;
            server.broadcast(null, new ServerNotice("The server shuts down in " + minutes + " minutes."));
            // When the time is up every player is sent away, as from a server that shuts down.
            server.later(() -> server.sessions.values().stream().filter(other -> other.character != null)
                    .forEach(other -> server.sendAway(other, new ServerFailure("Server shutdown", "The server has shut down."))), minutes);
        } else if (message instanceof LongIdPacket) {
            long id = ((LongIdPacket) message).value;
            me.notifications.remove(id);
            send(session, new ChecksUpdate(id));
        }
        // Party, player trade, guild.
        else if (message instanceof TradeOfferPacket && !((TradeOfferPacket) message).pvpFlag || message instanceof PlayerFlagPacket
                || message instanceof PlayerPairRequest
                || message instanceof PlayerInfoPacket || message instanceof DiscardRequest) {
            party(session, message);
        } else if (message instanceof ReinviteRequest) {
            send(session, new ListUpdate(BADGES.clone()));
        } else if (message instanceof TradeOfferPacket && ((TradeOfferPacket) message).pvpFlag) {
            // A new guild badge costs its leader 250 gems.
            Guild guild = me.guild;
            String badge = ((TradeOfferPacket) message).name;
            if (guild == null || !guild.leader.equals(me.name) || !Arrays.asList(BADGES).contains(badge)) {
                send(session, new ShopMessage(false, "You can't change the badge."));
            } else if (pay(session, GEM_PRICE)) {
                guild.badge = badge;
                send(session, new ShopMessage(true, "The badge was changed."));
                sendGuild(guild);
            }
        } else if (message instanceof SourceNameRequest) {
            send(session, new HouseInfo("House at " + (me.x >> 5) + ", " + (me.y >> 5), "Nobody owns this house."));
        } else if (message instanceof TradeListingPacket) {
            TradeListingPacket trade = (TradeListingPacket) message;
            me.tradeOffer.clear();
            if (trade.entries != null) {
                for (ItemEntry entry : trade.entries) {
                    me.tradeOffer.merge(entry.itemId, entry.count, Integer::sum);
                }
            }
            // price = gold, quantity = gems, itemId = 1 once finished, 2 once accepted.
            me.tradeGold = trade.price;
            me.tradeGems = trade.quantity;
            me.tradeFinished = trade.itemId >= 1;
            me.tradeAccepted = trade.itemId == 2;
            StandInServer.Session partner = null;
            for (StandInServer.Session other : server.sessions.values()) {
                if (other.id() == trade.partnerId && other.character != null) {
                    partner = other;
                }
            }
            if (partner != null && me.tradeAccepted && partner.character.tradeAccepted
                    && me.name.equals(partner.character.tradePartner)) {
                exchange(session, partner);
            } else if (partner != null) {
                me.tradePartner = partner.character.name;
                WindowState window = window(session, partner);
                send(session, window);
                if (me.name.equals(partner.character.tradePartner)) {
                    send(partner, window(partner, session));
                }
            }
        } else if (message instanceof TogglePacket || message instanceof ToggleNamePacket || message instanceof ToggleTextPacket
                || message instanceof TitlePacket || message instanceof TextRequestPacket || message instanceof LongFlagRequest
                || message instanceof TextPacket || message instanceof NameFlagPacket || message instanceof TabPacket) {
            guild(session, message);
        }
        // Rankings: the characters of the own server and of all servers, by level, each skill and
        // task points.
        else if (message instanceof RefreshRequest) {
            List<GameCharacter> all = new ArrayList<>();
            for (StandInServer.Account account : server.accounts.values()) {
                all.addAll(account.characters);
            }
            List<GameCharacter> own = new ArrayList<>();
            for (GameCharacter character : all) {
                if (character.serverId == me.serverId) {
                    own.add(character);
                }
            }
            RankingsUpdate update = new RankingsUpdate();
            update.serverRankings = rankings(own);
            update.globalRankings = rankings(all);
            send(session, update);
        }
        // Charging slots: bought, cancelled, switched on or off one by one or all.
        else if (message instanceof AnimationPacket || message instanceof AnimationValuePacket
                || message instanceof PurgePacket || message instanceof StartPacket) {
            charging(session, message);
        }
        // The party summary, event outfits, carpet passes, deliveries, the hunting assistant.
        else if (message instanceof BuffRequest) {
            // Clearing the party summary starts the hunt of every member anew.
            for (String name : me.party != null ? me.party.members : Collections.singletonList(me.name)) {
                GameCharacter member = character(name);
                if (member != null) {
                    member.huntStart = System.currentTimeMillis();
                    member.huntExp = 0;
                    member.damageDealt.clear();
                    member.damageTaken.clear();
                    member.huntLoot.clear();
                    member.huntSupplies.clear();
                }
            }
            sendSummary(me);
        } else if (message instanceof ChatFlagsPacket) {
            eventOutfit(session, (ChatFlagsPacket) message);
        } else if (message instanceof ItemFlagPacket) {
            if (me.money >= PASS_PRICE) {
                me.money -= PASS_PRICE;
                me.passes += PASSES;
                send(session, new PurchaseResult(true, "You bought " + PASSES + " carpet passes.", 0, PASSES));
                send(session, new PlayerCount(me.passes));
            } else {
                send(session, new PurchaseResult(false, "You don't have enough gold.", 0, 0));
            }
            sendMoney(session);
        } else if (message instanceof InteractPacket) {
            deliver(session, NpcType.fromId(((InteractPacket) message).value));
        } else if (message instanceof Autoconfigure) {
            me.autoConfig = (Autoconfigure) message;
        }
        // Change server: the character moves to the chosen one of the servers this stand-in
        // serves, and the client is sent its address.
        else if (message instanceof ServerTaskPacket) {
            for (GameServer target : server.servers) {
                if (target.getId() == ((ServerTaskPacket) message).serverId && target.getId() != me.serverId) {
                    me.serverId = target.getId();
                    send(session, new ServerRequest(target.getHost(), target.getPort()));
                }
            }
        }
    }

    /**
     * A walk to the tile: the walker gets its path, tile by tile (first along x, then along y, or
     * along both at once while diagonal movement is forced); the others the destination.
     */
    private void walk(StandInServer.Session session, int toX, int toY) {
        GameCharacter me = session.character;
        List<Integer> points = new ArrayList<>();
        for (int x = me.x >> 5, y = me.y >> 5; x != toX || y != toY; ) {
            boolean alongY = y != toY && (x == toX || me.forceDiagonal);
            x += Integer.signum(toX - x);
            y += alongY ? Integer.signum(toY - y) : 0;
            points.add(x);
            points.add(y);
        }
        send(session, new LocationUpdate(points.stream().mapToInt(Integer::intValue).toArray()));
        me.x = toX << 5;
        me.y = toY << 5;
        PositionUpdate position = new PositionUpdate();
        position.playerId = session.id();
        position.tileX = toX;
        position.tileY = toY;
        // The others' clients walk the remote player by the step (first, second, third): its path's head.
        position.first = toX;
        position.second = toY;
        position.third = me.z;
        server.broadcast(session, position);
    }

    /**
     * A purchase in the gem store: unconfirmed, it answers the price; confirmed and paid, it
     * grants the outfit, mount, supply or boost.
     */
    private void gemPurchase(StandInServer.Session session, Object message) {
        GameCharacter me = session.character;
        StandInServer.Account account = session.account;
        long now = System.currentTimeMillis();
        long price = GEM_PRICE;
        boolean confirmed = true;
        String refusal = null;
        String bought;
        Runnable grant;
        if (message instanceof FactionPacket) {
            FactionPacket outfit = (FactionPacket) message;
            Colors body = Colors.fromCode(outfit.outfitId);
            confirmed = outfit.locked;
            refusal = !body.isPurchasable ? MessageKey.OUTFIT_NOT_BUYABLE.text
                    : owns(me, body, outfit.rank == 1, outfit.score == 1) ? "You already have this outfit." : null;
            bought = "the " + body.displayName + " outfit";
            grant = () -> giveOutfit(me, body, outfit.rank == 1, outfit.score == 1);
        } else if (message instanceof MountPacket) {
            MountBase mount = MountBase.fromId(((MountPacket) message).mountId);
            confirmed = ((MountPacket) message).flag;
            refusal = mount == null || !mount.isAvailable ? "This mount can't be bought."
                    : mount.isStarter || me.mounts.contains(mount.typeId) ? "You already have this mount." : null;
            bought = mount != null ? "the " + mount.displayName : null;
            grant = () -> me.mounts.add(mount.typeId);
        } else if (message instanceof SupplyOrderPacket) {
            SupplyItem supply = null;
            for (SupplyItem item : SupplyItem.values()) {
                if (item.id == ((SupplyOrderPacket) message).id) {
                    supply = item;
                }
            }
            SupplyItem chosen = supply;
            refusal = chosen == null ? "This supply can't be bought." : null;
            price = chosen != null ? chosen.price : 0;
            bought = chosen != null ? chosen.amount + " " + chosen.item.name : null;
            grant = () -> add(me.backpack, chosen.item.id, chosen.amount);
        } else {
            BoostOffer offer = null;
            for (BoostOffer boost : BoostOffer.values()) {
                if (boost.type == ((SupplyOfferPacket) message).type) {
                    offer = boost;
                }
            }
            BoostOffer chosen = offer;
            refusal = chosen == null ? "This offer can't be bought."
                    : chosen == BoostOffer.OFFER_HUNTING_ASSISTANT_VOUCHER && me.supporterUntil <= now ? "Only supporters can have the hunting assistant."
                    : chosen == BoostOffer.OFFER_BLESSING && me.blessed ? "You are already blessed." : null;
            price = chosen == BoostOffer.OFFER_BLESSING ? LevelTiers.blessingPrice(me.level) : chosen != null ? chosen.price : 0;
            bought = chosen != null ? chosen.name : null;
            grant = () -> boost(session, chosen, now);
        }
        if (refusal != null) {
            send(session, new ShopMessage(false, refusal));
        } else if (!confirmed) {
            ShopMessage asked = new ShopMessage(true, "The price is " + price + " gems.");
            asked.outfitPrice = message instanceof FactionPacket ? (int) price : 0;
            asked.mountPrice = message instanceof MountPacket ? (int) price : 0;
            send(session, asked);
        } else if (account.gems < price) {
            send(session, new ShopMessage(false, "You don't have enough gems."));
        } else {
            account.gems -= price;
            grant.run();
            send(session, new StatusMessage("You bought " + bought + ".", 0, false));
            sendMoney(session);
            sendItems(session);
        }
    }

    /** What a boost voucher gives: time (added to what is left), a teleport, a blessing or a name change. */
    private void boost(StandInServer.Session session, BoostOffer offer, long now) {
        GameCharacter me = session.character;
        long day = 24L * 60 * 60 * 1000;
        switch (offer) {
            case OFFER_EXP_BOOST_1H_VOUCHER:
                me.expBoostUntil = Math.max(now, me.expBoostUntil) + day / 24;
                break;
            case OFFER_SUPPORTER_VOUCHER:
                me.supporterUntil = Math.max(now, me.supporterUntil) + 30 * day;
                break;
            case OFFER_TELEPORT_TO_TOWN:
                GameCharacter start = new GameCharacter("", 0);
                me.x = start.x;
                me.y = start.y;
                me.z = start.z;
                server.broadcast(null, new MoveUpdate(session.id(), me.x >> 5, me.y >> 5, 1));
                break;
            case OFFER_BLESSING:
                me.blessed = true;
                break;
            default:
                me.renames++;
                send(session, new ToggleUpdate(true));
        }
    }

    /** True when the character has the outfit with at least the given addons (a default outfit is everyone's). */
    private static boolean owns(GameCharacter me, Colors body, boolean addon1, boolean addon2) {
        boolean[] owned = me.outfits.get(body.code);
        return owned != null ? (!addon1 || owned[0]) && (!addon2 || owned[1]) : body.isDefault && !addon1 && !addon2;
    }

    /** Gives the outfit, or adds the addons to the one owned. */
    private static void giveOutfit(GameCharacter me, Colors body, boolean addon1, boolean addon2) {
        boolean[] owned = me.outfits.computeIfAbsent(body.code, code -> new boolean[2]);
        owned[0] |= addon1;
        owned[1] |= addon2;
    }

    /**
     * An event outfit from its NPC (the Headhunter for task points, Santa for presents, the
     * tailors for the costume items), at the price its dialog names; an addon needs the outfit.
     */
    private void eventOutfit(StandInServer.Session session, ChatFlagsPacket ask) {
        GameCharacter me = session.character;
        NpcType npc = NpcType.fromId(ask.value);
        boolean male = ask.visible;
        Colors body;
        int points = 0;
        IndexedValue<Item> cost;
        if (npc == NpcType.HEADHUNTER) {
            body = male ? Colors.OUTFIT_BASE_HEADHUNTER : Colors.OUTFIT_BASE_HEADHUNTRESS;
            points = ask.enabled ? 2000 : ask.notify ? 4000 : 6000;
            cost = null;
        } else if (npc != null && npc.hasQuest()) {
            body = male ? Colors.OUTFIT_BASE_SANTA_HELPER_MALE : Colors.OUTFIT_BASE_SANTA_HELPER_FEMALE;
            cost = ask.enabled ? new IndexedValue<>(1000, ShopStyles.featuredItem) : ask.notify ? ShopStyles.santaHat
                    : new IndexedValue<>(500, ShopStyles.featuredItem);
        } else if (npc != null && npc.isActive()) {
            body = male ? Colors.OUTFIT_BASE_VAMPIRE_COSTUME : Colors.OUTFIT_BASE_WITCH_COSTUME;
            cost = ask.enabled ? (male ? ShopStyles.specialGarlic : ShopStyles.witchBroom)
                    : ask.notify ? (male ? ShopStyles.vampireCoffin : ShopStyles.witchHat) : ShopStyles.smallPumpkin;
        } else {
            return;
        }
        boolean addon1 = ask.notify;
        boolean addon2 = ask.shared;
        String refusal = !ask.enabled && !me.outfits.containsKey(body.code) ? "You need the outfit first."
                : owns(me, body, addon1, addon2) ? "You already have it."
                : me.taskPoints < points ? "You need " + points + " task points."
                : cost != null && count(me.backpack, cost.getValue().id) < cost.getIndex() ? "You don't have enough " + cost.getValue().name + "." : null;
        if (refusal != null) {
            send(session, new ShopMessage(false, refusal));
            return;
        }
        if (cost != null) {
            take(me.backpack, cost.getValue().id, cost.getIndex());
        }
        me.taskPoints -= points;
        giveOutfit(me, body, addon1, addon2);
        send(session, new StatusMessage("You received the " + body.displayName + (addon1 ? " addon 1." : addon2 ? " addon 2." : " outfit."), 0, false));
        sendItems(session);
        sendTasks(session);
        send(session, world.snapshot(session));
    }

    /**
     * A delivery: Santa takes 100 presents once a year and gives a Santa hat; a courier takes the
     * documents (letters, notes, maps) the player carries.
     */
    private void deliver(StandInServer.Session session, NpcType npc) {
        GameCharacter me = session.character;
        int year = LocalDate.now().getYear();
        if (npc != null && npc.hasQuest()) {
            if (me.presentYear == year) {
                send(session, new StatusMessage(MessageKey.YOU_ALREADY_DELIVERED_PRESENTS.text, MessageKey.YOU_ALREADY_DELIVERED_PRESENTS.code, false));
            } else if (count(me.backpack, ShopStyles.featuredItem.id) < 100) {
                send(session, new StatusMessage(MessageKey.YOU_DONT_HAVE_ENOUGH_STOLEN_PRESENTS.text, MessageKey.YOU_DONT_HAVE_ENOUGH_STOLEN_PRESENTS.code, false));
            } else {
                take(me.backpack, ShopStyles.featuredItem.id, 100);
                me.presentYear = year;
                add(me.backpack, ShopStyles.santaHat.getValue().id, 1);
                send(session, new StatusMessage("Thank you for the delivery! Here is a " + ShopStyles.santaHat.getValue().name + ".", 0, false));
            }
        } else if (npc != null && npc.isDeliverable()) {
            int delivered = 0;
            for (Item item : Item.values()) {
                if (item.category == ItemCategory.DOCUMENT) {
                    delivered += take(me.backpack, item.id, count(me.backpack, item.id));
                }
            }
            send(session, new StatusMessage(delivered > 0 ? "Thank you for the delivery." : "You have nothing to deliver.", 0, false));
        }
        sendItems(session);
    }

    /**
     * The melee round: every character with a creature targeted hits it, and the creature, while
     * alive, hits back; a character with a player targeted hits it when its attack mode allows; a
     * character brought to 0 health dies.
     */
    void tick() {
        for (StandInServer.Session session : server.sessions.values()) {
            GameCharacter me = session.character;
            StandInServer.Session victim = me != null && me.targetPlayer > 0 ? server.sessions.get(me.targetPlayer) : null;
            if (mayHit(me, victim)) {
                hitPlayer(session, victim, 5, 0, 0, 2);
            }
            if (me != null && me.targetCreature > 0) {
                hit(session, me.targetCreature, 5, 0, 0, 2);
                for (TileItemUpdate creature : world.creatures) {
                    if (creature.id == me.targetCreature && creature.hp > 0 && me.hp > 0) {
                        hitBack(session, creature);
                    }
                }
            }
        }
    }

    /** Uses up one carried item; a health potion heals fully. */
    private void use(StandInServer.Session session, int itemId) {
        GameCharacter me = session.character;
        if (take(me.backpack, itemId, 1) == 1) {
            add(me.huntSupplies, itemId, 1);
            send(session, new UseItem(itemId));
            send(session, new ItemUse(new ItemEntry(itemId, count(me.backpack, itemId), 0), false));
            send(session, World.slots(me));
            if (PotionCategory.HEALTH.potions.contains(Item.fromId(itemId))) {
                me.hp = me.maxHp;
                send(session, new HealthUpdate(me.hp, me.mana));
            }
        }
    }

    /**
     * The hunting assistant, while on, heals a hurt character whose health has fallen to the
     * threshold of an enabled health action: with its potion, if carried, or its heal spell.
     */
    private void autoHeal(StandInServer.Session session) {
        GameCharacter me = session.character;
        Autoconfigure config = me.autoConfig;
        if (config == null || !config.enabled || config.heals == null) {
            return;
        }
        for (Autoconfigure.Heal heal : config.heals) {
            boolean due = heal.enabled && me.hp > 0 && me.hp * 100 <= heal.threshold * me.maxHp;
            if (due && heal.category == PotionCategory.HEALTH.code && count(me.backpack, heal.itemId) > 0) {
                use(session, heal.itemId);
            } else if (due && heal.category == PotionCategory.HEAL.code) {
                me.hp = me.maxHp;
                send(session, new EffectMessage(heal.spellId));
                send(session, new HealthUpdate(me.hp, me.mana));
            }
        }
    }

    private void hitBack(StandInServer.Session session, TileItemUpdate creature) {
        GameCharacter me = session.character;
        DamageMessage damage = new DamageMessage();
        damage.attackerCreatureId = creature.id;
        damage.targetPlayerId = session.id();
        damage.damage = Math.min(3, me.hp);
        me.hp -= damage.damage;
        add(me.damageTaken, Element.PHYSICAL.id, damage.damage);
        damage.hp = me.hp;
        damage.maxHp = me.maxHp;
        damage.styleId = 2;
        damage.fromX = creature.x;
        damage.fromY = creature.y;
        damage.toX = me.x;
        damage.toY = me.y;
        damage.z = me.z;
        damage.entries = new ArrayList<>();
        server.broadcast(null, damage);
        train(session, 3);
        if (me.hp <= 0) {
            die(session, Monster.fromId(creature.typeId).name, false);
        }
        autoHeal(session);
    }

    /**
     * A character at 0 health dies where it stands and stops attacking; its mark goes with it. Who
     * killed it goes to the players who receive death messages.
     */
    private void die(StandInServer.Session session, String killer, boolean unjust) {
        GameCharacter me = session.character;
        me.targetCreature = 0;
        me.targetPlayer = 0;
        me.marked = false;
        ProjectileUpdate dead = new ProjectileUpdate();
        dead.playerId = session.id();
        dead.x = dead.effectX = me.x;
        dead.y = dead.effectY = me.y;
        dead.z = dead.effectZ = me.z;
        dead.maxHp = me.maxHp;
        server.broadcast(null, dead);
        server.broadcast(null, World.marks(session));
        for (StandInServer.Session other : server.sessions.values()) {
            if (other.character != null && other.character.deathMessages) {
                send(other, new DeathMessage(killer, me.name, unjust, Element.PHYSICAL.id));
            }
        }
    }

    /** Whether the character, alive, may hit that living player on its floor now. */
    private static boolean mayHit(GameCharacter me, StandInServer.Session victim) {
        return victim != null && victim.character != null && victim.character.hp > 0 && me.hp > 0 && victim.character.z == me.z
                && mayAttack(me, victim.character);
    }

    /**
     * Whether the attack mode lets the character attack that player: everyone, or marked players
     * only, and with "but guild" not its guild's members.
     */
    private static boolean mayAttack(GameCharacter me, GameCharacter other) {
        AttackMode mode = AttackMode.fromValue(me.attackMode);
        boolean guildMember = me.guild != null && me.guild == other.guild;
        return mode == AttackMode.ATTACK_ALL || mode == AttackMode.ATTACK_ALL_BUT_GUILD && !guildMember
                || mode == AttackMode.ATTACK_MARKED && other.marked || mode == AttackMode.ATTACK_MARKED_BUT_GUILD && other.marked && !guildMember;
    }

    /**
     * A hit on a player (style as for a creature). Attacking a player who isn't marked marks the
     * attacker, and killing one is a frag, unless both are in war mode.
     */
    private void hitPlayer(StandInServer.Session session, StandInServer.Session victim, int amount, int spellId, int itemId, int styleId) {
        GameCharacter me = session.character;
        GameCharacter other = victim.character;
        boolean unjust = !other.marked && !(me.warMode && other.warMode);
        DamageMessage damage = new DamageMessage();
        damage.attackerPlayerId = session.id();
        damage.targetPlayerId = victim.id();
        damage.damage = Math.min(amount, other.hp);
        other.hp -= damage.damage;
        Element element = element(spellId, itemId);
        add(me.damageDealt, element.id, damage.damage);
        add(other.damageTaken, element.id, damage.damage);
        damage.hp = other.hp;
        damage.maxHp = other.maxHp;
        damage.spellId = spellId;
        damage.itemId = itemId;
        damage.styleId = styleId;
        damage.fromX = me.x;
        damage.fromY = me.y;
        damage.toX = other.x;
        damage.toY = other.y;
        damage.z = me.z;
        damage.entries = new ArrayList<>();
        server.broadcast(null, damage);
        train(session, styleId == 2 ? 0 : styleId == 1 ? 1 : 2);
        train(victim, 3);
        if (unjust) {
            me.marked = true;
        }
        if (other.hp <= 0) {
            me.targetPlayer = 0;
            die(victim, me.name, unjust);
            if (unjust) {
                me.frags.add(System.currentTimeMillis());
            }
        }
        autoHeal(victim);
        server.broadcast(null, World.marks(session));
    }

    /**
     * Experience, and the levels it reaches on the client's curve (Character.getExpForLevel: the
     * experience that ends each level); a new level goes to everyone (LevelUp) with the snapshot.
     */
    private void gainExp(StandInServer.Session session, long amount) {
        GameCharacter me = session.character;
        me.exp += amount;
        send(session, new ExpUpdate(me.exp));
        int level = me.level;
        while (me.exp >= (50L * me.level * me.level * me.level - 150L * me.level * me.level + 400L * me.level) / 3) {
            me.level++;
        }
        if (me.level > level) {
            server.broadcast(null, new LevelUp(session.id(), true));
            world.show(session);
        }
    }

    /**
     * A hit trains the skill it was made with (0 melee, 1 distance, 2 magic, 3 shielding): five
     * percent each, a level at a hundred.
     */
    private void train(StandInServer.Session session, int skill) {
        GameCharacter me = session.character;
        train(me, skill, 5);
        send(session, World.skills(me));
    }

    static void train(GameCharacter me, int skill, long percent) {
        me.skillPercents[skill] += percent;
        me.skills[skill] += me.skillPercents[skill] / 100;
        me.skillPercents[skill] %= 100;
    }

    private void cast(StandInServer.Session session, TargetedActionPacket cast) {
        GameCharacter me = session.character;
        if (cast.equipmentId > 0) {
            send(session, new EffectMessage(cast.equipmentId));
        }
        if (cast.itemId > 0) {
            add(me.huntSupplies, cast.itemId, take(me.backpack, cast.itemId, 1));
            sendItems(session);
        }
        // A cast at a tile (a tapped target) hits what stands there; otherwise, or on an empty
        // tile, the creature or player it names.
        int creatureId = cast.owner;
        StandInServer.Session victim = cast.targetId > 0 ? server.sessions.get(cast.targetId) : null;
        if (cast.x != 0 || cast.y != 0) {
            for (TileItemUpdate creature : world.creatures) {
                if (creature.x >> 5 == cast.x >> 5 && creature.y >> 5 == cast.y >> 5) {
                    creatureId = creature.id;
                    victim = null;
                }
            }
            for (StandInServer.Session other : server.sessions.values()) {
                if (other != session && other.character != null && other.character.z == me.z
                        && other.character.x >> 5 == cast.x >> 5 && other.character.y >> 5 == cast.y >> 5) {
                    creatureId = 0;
                    victim = other;
                }
            }
        }
        int styleId = cast.equipmentId > 0 ? 3 : 1;
        if (mayHit(me, victim)) {
            hitPlayer(session, victim, 10, cast.equipmentId, cast.itemId, styleId);
        } else {
            hit(session, creatureId, 10, cast.equipmentId, cast.itemId, styleId);
        }
    }

    /** The element of a hit: the spell's, the item's, or physical. */
    private static Element element(int spellId, int itemId) {
        Element element = spellId > 0 && Equipment.fromId(spellId) != null ? Equipment.fromId(spellId).element
                : itemId > 0 && Item.fromId(itemId) != null ? Item.fromId(itemId).element : Element.PHYSICAL;
        return element != null ? element : Element.PHYSICAL;
    }

    /**
     * A hit on a creature (style: 1 distance, 2 melee, 3 spell); a creature brought to 0 dies and
     * comes back.
     */
    private void hit(StandInServer.Session session, int creatureId, int amount, int spellId, int itemId, int styleId) {
        GameCharacter me = session.character;
        TileItemUpdate target = null;
        for (TileItemUpdate creature : world.creatures) {
            if (creature.id == creatureId) {
                target = creature;
            }
        }
        if (target == null) {
            return;
        }
        train(session, styleId == 2 ? 0 : styleId == 1 ? 1 : 2);
        DamageMessage damage = new DamageMessage();
        damage.attackerPlayerId = session.id();
        damage.targetCreatureId = target.id;
        damage.damage = Math.min(amount, target.hp);
        target.hp -= damage.damage;
        add(me.damageDealt, element(spellId, itemId).id, damage.damage);
        damage.hp = target.hp;
        damage.maxHp = World.maxHp(target);
        damage.spellId = spellId;
        damage.itemId = itemId;
        damage.styleId = styleId;
        damage.fromX = me.x;
        damage.fromY = me.y;
        damage.toX = target.x;
        damage.toY = target.y;
        damage.z = me.z;
        damage.entries = new ArrayList<>();
        server.broadcast(null, damage);
        if (target.hp <= 0) {
            // The creature dies, its killer gains experience, task kills and mission progress, and it comes back.
            server.broadcast(null, new RemovePlayer(0, target.id));
            me.targetCreature = 0;
            Monster killed = Monster.fromId(target.typeId);
            MonsterType type = killed != null ? MonsterType.getById(killed.id) : null;
            if (type != null) {
                loot(session, killed, type);
                // The exp boost doubles the experience while it lasts.
                long exp = me.expBoostUntil > System.currentTimeMillis() ? 2L * type.exp : type.exp;
                me.huntExp += exp;
                // The kill's experience shows over the creature (a boosted one as a bonus) and
                // counts for the killer's session; the experience itself follows (ExpUpdate).
                RewardUpdate reward = new RewardUpdate();
                reward.playerId = session.id();
                reward.amount = (int) exp;
                reward.x = reward.effectX = target.x;
                reward.y = reward.effectY = target.y;
                reward.bonus = exp > type.exp;
                server.broadcast(null, reward);
                gainExp(session, exp);
                advance(me, MissionKind.COLLECT_EXP_POINTS, killed, null, exp);
                sendSummary(me);
            }
            advance(me, MissionKind.KILL_MONSTERS, killed, null, 1);
            // A kill counts for each active task on that monster; enough kills complete it.
            for (TaskEntry task : me.tasks.values()) {
                TaskData data = TaskData.fromCode(task.typeCode);
                if (task.resultCode == 1 && data != null && data.monsters != null && data.monsters.contains(killed)) {
                    task.count++;
                    if (task.count >= data.killAmount) {
                        task.resultCode = 2;
                    }
                }
            }
            sendTasks(session);
            sendMissions(session);
            target.hp = World.maxHp(target);
            server.broadcast(null, target);
        }
    }

    /**
     * The creature's loot, rolled from its table (a group gives at most one of its items, the
     * first whose chance comes up): gold goes to the killer's gold, items where its hunting
     * assistant routes them (the loot backpack unless set otherwise).
     */
    private void loot(StandInServer.Session session, Monster killed, MonsterType type) {
        GameCharacter me = session.character;
        List<String> looted = new ArrayList<>();
        for (LootEntry entry : type.loots) {
            List<LootProbability> chances = entry instanceof LootGroup ? ((LootGroup) entry).entries
                    : Collections.singletonList((LootProbability) entry);
            for (LootProbability chance : chances) {
                if (random.nextFloat() * 100 < chance.getProbability()) {
                    Item item = Item.fromId(chance.getItemType().id);
                    int count = chance.getMinCount() + random.nextInt(chance.getMaxCount() - chance.getMinCount() + 1);
                    int route = item == Item.GOLD ? LootAction.SEND_TO_BACKPACK.ordinal() : route(me, chance.getItemType().id);
                    if (item != null && route != LootAction.SKIP_LOOT.ordinal()) {
                        if (item == Item.GOLD) {
                            me.money += count;
                        } else {
                            add(route == LootAction.SEND_TO_BACKPACK.ordinal() ? me.backpack : me.lootBackpack, item.id, count);
                        }
                        ItemLoot loot = new ItemLoot();
                        loot.playerId = session.id();
                        loot.itemId = item.id;
                        loot.count = count;
                        loot.toStorage = route == LootAction.SEND_TO_LOOT_BACKPACK.ordinal();
                        send(session, loot);
                        looted.add(count + " " + item.name);
                        add(me.huntLoot, item.id, count);
                        advance(me, MissionKind.COLLECT_ITEMS, killed, item, count);
                    }
                    break;
                }
            }
        }
        send(session, new LootNotice(killed.name + ": " + (looted.isEmpty() ? "nothing" : String.join(", ", looted))));
        sendMoney(session);
        sendItems(session);
    }

    /**
     * Where the hunting assistant's saved loot routes send an item (a LootAction ordinal); without
     * a route, or with looting off, the loot backpack.
     */
    private static int route(GameCharacter me, int itemId) {
        if (me.autoConfig != null && me.autoConfig.lootEnabled && me.autoConfig.lootRoutes != null) {
            for (ItemEntry entry : me.autoConfig.lootRoutes) {
                if (entry.itemId == itemId) {
                    return entry.count;
                }
            }
        }
        return LootAction.SEND_TO_LOOT_BACKPACK.ordinal();
    }

    /** A purchase or sale at the price of the NPC's own list (its trade window's), of an item it sells or buys. */
    private void shop(StandInServer.Session session, PickPacket pick) {
        GameCharacter me = session.character;
        ItemKind npc = ItemKind.fromId(pick.npcId);
        Item item = Item.fromId(pick.itemId);
        long price = item == null ? -1 : pick.buy ? npc.getBuyPrice(item) : npc.getSellPrice(item);
        if (price < 0) {
            send(session, new PurchaseResult(false, pick.buy ? "This item isn't sold here." : "This item isn't bought here.", pick.itemId, 0));
        } else if (pick.buy) {
            if (pick.amount > 0 && price * pick.amount <= me.money) {
                me.money -= price * pick.amount;
                add(me.backpack, pick.itemId, pick.amount);
                send(session, new PurchaseResult(true, null, pick.itemId, pick.amount));
            } else {
                send(session, new PurchaseResult(false, "You don't have enough gold.", pick.itemId, 0));
            }
        } else {
            Map<Integer, Integer> from = pick.flag ? me.lootBackpack : me.backpack;
            int sold = take(from, pick.itemId, pick.all ? count(from, pick.itemId) : pick.amount);
            // Selling from the backpack pays a tenth of the price, as the trade window shows.
            me.money += (pick.flag ? price : (int) Math.ceil(price * 0.1f)) * sold;
            send(session, new PurchaseResult(sold > 0, null, pick.itemId, sold));
        }
        sendMoney(session);
        sendItems(session);
    }

    private void createOffer(StandInServer.Session session, ItemTransferPacket create) {
        GameCharacter me = session.character;
        long tax = Math.max(1, create.value * create.amount / 100);
        boolean ok;
        if (create.flag) {
            // A buy offer holds its gold (and the tax) from the bank.
            long total = create.value * create.amount + tax;
            ok = create.amount > 0 && total <= me.bankMoney;
            if (ok) {
                me.bankMoney -= total;
            }
        } else {
            ok = create.amount > 0 && tax <= me.bankMoney && count(me.depot(create.npcId), create.itemId) >= create.amount;
            if (ok) {
                me.bankMoney -= tax;
                take(me.depot(create.npcId), create.itemId, create.amount);
            }
        }
        if (ok) {
            offers.add(new Offer(nextId++, create.flag, create.itemId, create.amount, create.value, me, create.npcId));
            me.createdOffers.add(new SaveData.Entry(create.itemId, create.value, create.flag, create.amount,
                    System.currentTimeMillis(), 0, false, false));
        }
        send(session, new PurchaseResult(ok, ok ? "Your offer was created." : "You can't create this offer.", create.itemId, create.amount));
        sendMoney(session);
        sendItems(session);
        sendOffers(session, create.itemId);
    }

    private void acceptOffer(StandInServer.Session session, LootPacket accept) {
        GameCharacter me = session.character;
        Offer offer = null;
        for (Offer candidate : offers) {
            if (candidate.id == accept.offerId) {
                offer = candidate;
            }
        }
        int amount = offer == null ? 0 : Math.min(accept.amount, offer.amount);
        boolean ok = false;
        if (offer != null && accept.buy && !offer.buy && amount * offer.price <= me.bankMoney) {
            // Buying from a sell offer: gold to its owner, items to the depot.
            me.bankMoney -= amount * offer.price;
            offer.owner.bankMoney += amount * offer.price;
            add(me.depot(accept.npcId), offer.itemId, amount);
            ok = true;
        } else if (offer != null && !accept.buy && offer.buy && count(me.depot(accept.npcId), offer.itemId) >= amount) {
            // Selling to a buy offer: items to its owner, its held gold to the seller.
            take(me.depot(accept.npcId), offer.itemId, amount);
            add(offer.owner.depot(offer.npcId), offer.itemId, amount);
            me.bankMoney += amount * offer.price;
            ok = true;
        }
        if (ok) {
            offer.amount -= amount;
            if (offer.amount == 0) {
                offers.remove(offer);
            }
            notify(offer.owner, "Market", me.name + (accept.buy ? " bought " : " sold you ") + amount + " of your offer.");
            // The owner, when online, sees its bank gold, depot, the item's offers and its own offers change.
            for (StandInServer.Session owner : server.sessions.values()) {
                if (owner.character == offer.owner && owner != session) {
                    sendMoney(owner);
                    sendItems(owner);
                    sendOffers(owner, offer.itemId);
                    sendOwnOffers(owner);
                }
            }
            me.acceptedOffers.add(new SaveData.Slot(offer.itemId, offer.price, !accept.buy, amount, System.currentTimeMillis(), 0));
        }
        send(session, new PurchaseResult(ok, ok ? null : "The offer can't be accepted.", offer != null ? offer.itemId : 0, ok ? amount : 0));
        sendMoney(session);
        sendItems(session);
        if (offer != null) {
            sendOffers(session, offer.itemId);
        }
    }

    private void sendOffers(StandInServer.Session session, int itemId) {
        MarketOffers reply = new MarketOffers();
        reply.itemId = itemId;
        reply.offers = new ArrayList<>();
        for (Offer offer : offers) {
            if (offer.itemId == itemId) {
                reply.offers.add(line(offer));
            }
        }
        send(session, reply);
    }

    /**
     * Keeps a notification for the character and shows it at once when it is online.
     */
    void notify(GameCharacter character, String title, String body) {
        BuffAdd notification = new BuffAdd(nextId++, title, System.currentTimeMillis(), body);
        character.notifications.put(notification.id, notification);
        for (StandInServer.Session session : server.sessions.values()) {
            if (session.character == character) {
                send(session, notification);
            }
        }
    }

    /**
     * The rank lists as the rank tab reads them: level, distance, melee, shielding, magic, task
     * points; count is the class and timestamp the value ranked.
     */
    private static LayerLists rankings(List<GameCharacter> characters) {
        List<List<Record>> lists = new ArrayList<>();
        List<ToLongFunction<GameCharacter>> values = Arrays.asList(c -> c.level, c -> c.skills[1],
                c -> c.skills[0], c -> c.skills[3], c -> c.skills[2], c -> c.taskPoints);
        for (ToLongFunction<GameCharacter> value : values) {
            List<GameCharacter> sorted = new ArrayList<>(characters);
            sorted.sort((a, b) -> value.applyAsLong(b) != value.applyAsLong(a) ? Long.compare(value.applyAsLong(b), value.applyAsLong(a))
                    : Long.compare(b.exp, a.exp));
            List<Record> list = new ArrayList<>();
            for (GameCharacter character : sorted) {
                Record record = new Record();
                record.key = character.externalId;
                record.value = character.name;
                record.count = character.classCode;
                record.timestamp = value.applyAsLong(character);
                list.add(record);
            }
            lists.add(list);
        }
        LayerLists rankings = new LayerLists();
        rankings.setFront(lists.get(0));
        rankings.setMiddle(lists.get(1));
        rankings.setBack(lists.get(2));
        rankings.setTop(lists.get(3));
        rankings.setBottom(lists.get(4));
        rankings.setAll(lists.get(5));
        return rankings;
    }

    /**
     * The party summary (the character alone without a party) to every member online: for each
     * member its experience, hunt time, damage dealt and taken by element, loot and supplies.
     */
    private void sendSummary(GameCharacter me) {
        List<String> names = me.party != null ? me.party.members : Collections.singletonList(me.name);
        ResourceIndex summary = new ResourceIndex();
        summary.sections = new ArrayList<>();
        for (String name : names) {
            GameCharacter member = character(name);
            if (member != null) {
                ResourceIndex.Section section = new ResourceIndex.Section();
                section.name = member.name;
                section.offset = member.huntExp;
                section.size = (System.currentTimeMillis() - member.huntStart) / 1000;
                section.elements = spans(member.damageDealt);
                section.extraElements = spans(member.damageTaken);
                section.items = spans(member.huntLoot);
                section.extraItems = spans(member.huntSupplies);
                summary.sections.add(section);
            }
        }
        for (String name : names) {
            sendTo(name, summary);
        }
    }

    private static List<ResourceIndex.Span> spans(Map<Integer, Integer> amounts) {
        List<ResourceIndex.Span> spans = new ArrayList<>();
        for (Map.Entry<Integer, Integer> amount : amounts.entrySet()) {
            spans.add(new ResourceIndex.Span(amount.getKey(), amount.getValue()));
        }
        return spans;
    }

    /**
     * A charging as ChargingScreen shows it: its tier's gold and clovers, the tier's level (and
     * supporter time for a supporter-only tier), 20 hours, one slot for each bonus; cancelling
     * costs the 10000 gold ChargingCancelDialog names; a slot (StartPacket) or all charging
     * (PurgePacket) is switched on or off.
     */
    private void charging(StandInServer.Session session, Object message) {
        GameCharacter me = session.character;
        runCharging(me);
        if (message instanceof AnimationPacket) {
            AnimationSource source = AnimationSource.fromId(((AnimationPacket) message).sourceId);
            String refusal = source == null ? "There is no such charging." : me.level < source.item.levelRequired
                    ? "You need level " + source.item.levelRequired + " for this charging."
                    : source.item.supporterOnly && me.supporterUntil < System.currentTimeMillis() ? "This charging is for supporters only."
                    : me.money < source.item.price || source.requirements.stream().anyMatch(need -> count(me.backpack, need.getValue().id) < need.getIndex())
                    ? "You don't have the gold and items this charging needs." : null;
            if (refusal == null) {
                me.money -= source.item.price;
                for (IndexedValue<Item> need : source.requirements) {
                    take(me.backpack, need.getValue().id, need.getIndex());
                }
                me.charging.keySet().removeIf(id -> AnimationSource.fromId(id).bonus == source.bonus);
                me.charging.put(source.id, CHARGING_HOURS * 3_600_000L);
                me.chargingOff.remove(source.id);
            }
            send(session, new PurchaseResult(refusal == null, refusal, 0, 0));
            sendMoney(session);
            sendItems(session);
        } else if (message instanceof AnimationValuePacket) {
            int source = ((AnimationValuePacket) message).sourceId;
            if (me.charging.containsKey(source) && me.money >= CANCEL_PRICE) {
                me.money -= CANCEL_PRICE;
                me.charging.remove(source);
            } else {
                send(session, new PurchaseResult(false, "You don't have enough gold.", 0, 0));
            }
            sendMoney(session);
        } else if (message instanceof PurgePacket) {
            me.chargingOn = ((PurgePacket) message).flag;
        } else if (((StartPacket) message).flag) {
            me.chargingOff.remove(((StartPacket) message).sourceId);
        } else {
            me.chargingOff.add(((StartPacket) message).sourceId);
        }
        sendCharging(session);
    }

    /**
     * Runs the charging time since it last ran: a slot's time runs while it and charging are on
     * and the character is in the world (as the client's BuffManager counts it); a slot whose
     * time is up is gone.
     */
    static void runCharging(GameCharacter me) {
        long now = System.currentTimeMillis();
        if (me.chargingOn) {
            for (Map.Entry<Integer, Long> slot : me.charging.entrySet()) {
                if (!me.chargingOff.contains(slot.getKey())) {
                    slot.setValue(slot.getValue() - (now - me.chargingSince));
                }
            }
            me.charging.values().removeIf(left -> left <= 0);
        }
        me.chargingSince = now;
    }

    /** The slots with their source, on or off and minutes left, and whether charging is on. */
    void sendCharging(StandInServer.Session session) {
        GameCharacter me = session.character;
        runCharging(me);
        List<MovementStep> steps = new ArrayList<>();
        for (Map.Entry<Integer, Long> slot : me.charging.entrySet()) {
            steps.add(new MovementStep(slot.getKey(), !me.chargingOff.contains(slot.getKey()), slot.getValue() / 60_000d));
        }
        send(session, new MovementData(steps, me.chargingOn));
    }

    private void sendOwnOffers(StandInServer.Session session) {
        MarketOffers reply = new MarketOffers();
        reply.own = true;
        reply.offers = new ArrayList<>();
        for (Offer offer : offers) {
            if (offer.owner == session.character) {
                reply.offers.add(line(offer));
            }
        }
        send(session, reply);
    }

    private static MarketOffer line(Offer offer) {
        MarketOffer line = new MarketOffer();
        line.id = offer.id;
        line.buy = offer.buy;
        line.itemId = offer.itemId;
        line.amount = offer.amount;
        line.price = offer.price;
        line.owner = offer.owner.name;
        return line;
    }

    private void chat(StandInServer.Session session, MessagePacket text) {
        GameCharacter me = session.character;
        String channel = String.valueOf(text.name);
        MessageNotice notice = notice(me.name, text.text, 1);
        notice.channelName = channel;
        boolean local = false;
        switch (channel) {
            case "party":
                if (me.party != null) {
                    notice.partyId = me.party.id;
                    sendToParty(me.party, notice);
                }
                return;
            case "guild":
                if (me.guild != null) {
                    notice.guildId = me.guild.id;
                    sendToGuild(me.guild, notice);
                }
                return;
            case "broadcast":
                if (!server.isGameMaster(me)) {
                    return;
                }
                notice.channel = 3;
                notice.announcement = text.flag;
                notice.whisper = true;
                break;
            case "local":
                notice.broadcast = true;
                local = true;
                break;
            case "trade":
                notice.announcement = true;
                break;
            default:
                notice.whisper = true;
        }
        for (StandInServer.Session other : server.sessions.values()) {
            if (other.character != null && !other.character.muted.contains(me.name) && (!local || near(me, other.character))) {
                send(other, notice);
            }
        }
    }

    /**
     * Near as the client counts it for its battle list: the same floor, at most 9 tiles apart.
     */
    private static boolean near(GameCharacter one, GameCharacter other) {
        return one.z == other.z && Math.hypot(one.x - other.x, one.y - other.y) / 32 <= 9;
    }

    private void party(StandInServer.Session session, Object message) {
        GameCharacter me = session.character;
        if (message instanceof TradeOfferPacket) {
            TradeOfferPacket offer = (TradeOfferPacket) message;
            String other = offer.targetName != null ? offer.targetName : offer.name;
            StandInServer.Session target = server.findByName(other);
            if (target == null) {
                return;
            }
            if (offer.nameOnly) {
                // A trade request opens the requester's empty trade; the other side's opens once it
                // asks to trade back (the client reads a trade window only from its own chosen partner).
                endTrade(me);
                me.tradePartner = target.character.name;
                send(session, window(session, target));
                if (me.name.equals(target.character.tradePartner)) {
                    send(target, window(target, session));
                }
            } else if (offer.playerTextOnly) {
                endTrade(me);
                endTrade(target.character);
                WindowState closed = new WindowState();
                send(session, closed);
                send(target, closed);
            } else {
                if (me.party == null) {
                    me.party = new Party(nextId++, me.name);
                    me.party.members.add(me.name);
                }
                if (me.party.leader.equals(me.name) && !me.party.invited.contains(target.character.name)) {
                    me.party.invited.add(target.character.name);
                }
                sendParty(me.party);
                send(target, partyUpdate(me.party));
            }
        } else if (message instanceof PlayerFlagPacket) {
            PlayerFlagPacket answer = (PlayerFlagPacket) message;
            StandInServer.Session leader = server.findByName(answer.targetName);
            Party party = leader != null ? leader.character.party : null;
            if (party != null && party.invited.remove(me.name)) {
                if (answer.flag) {
                    party.members.add(me.name);
                    me.party = party;
                }
                sendParty(party);
                send(session, partyUpdate(party));
                if (answer.flag) {
                    // The members' party notice, which opens their Party chat tab.
                    MessageNotice joined = notice(null, me.name + MessageKey.PLAYER_JOINED_YOUR_PARTY.text, 1);
                    joined.partyId = party.id;
                    sendToParty(party, joined);
                }
            }
        } else if (message instanceof PlayerPairRequest) {
            Party party = me.party;
            if (party != null && party.invited.remove(((PlayerPairRequest) message).targetName)) {
                sendParty(party);
                sendTo(((PlayerPairRequest) message).targetName, partyUpdate(party));
            }
        } else {
            String leaving = message instanceof PlayerInfoPacket ? ((PlayerInfoPacket) message).name : me.name;
            Party party = me.party;
            if (party == null || !leaving.equals(me.name) && !party.leader.equals(me.name)) {
                return;
            }
            party.members.remove(leaving);
            StandInServer.Session left = server.findByName(leaving);
            if (left != null) {
                left.character.party = null;
                Party none = new Party(party.id, null);
                send(left, partyUpdate(none));
            }
            if (party.leader.equals(leaving) && !party.members.isEmpty()) {
                party.leader = party.members.get(0);
            }
            sendParty(party);
        }
    }

    private void guild(StandInServer.Session session, Object message) {
        GameCharacter me = session.character;
        Guild guild = me.guild;
        boolean leader = guild != null && guild.leader.equals(me.name);
        // The leader and the vice leaders manage invitations and members.
        boolean manager = leader || guild != null && guild.members.getOrDefault(me.name, false);
        // A new guild costs 500 gems, a new name or leader 250; the dialogs ask for a name, and the
        // guild's own name to delete it.
        if (message instanceof TogglePacket) {
            String name = ((TogglePacket) message).text;
            if (guild == null && name != null && !name.trim().isEmpty() && pay(session, GUILD_PRICE)) {
                me.guild = new Guild(nextId++, name.trim(), me.name);
                sendGuild(me.guild);
                guildJoined(me);
            }
        } else if (message instanceof ToggleNamePacket && leader) {
            String name = ((ToggleNamePacket) message).text;
            if (name != null && !name.trim().isEmpty() && pay(session, GEM_PRICE)) {
                guild.name = name.trim();
                sendGuild(guild);
            }
        } else if (message instanceof ToggleTextPacket && leader) {
            if (!guild.name.equalsIgnoreCase(((ToggleTextPacket) message).text)) {
                send(session, new ShopMessage(false, "You need to enter your actual guild name to confirm."));
                return;
            }
            guild.disbanded = true;
            sendGuild(guild);
            for (String member : guild.members.keySet()) {
                StandInServer.Session other = server.findByName(member);
                if (other != null) {
                    other.character.guild = null;
                }
            }
        } else if (message instanceof TitlePacket && manager) {
            StandInServer.Session invited = server.findByName(((TitlePacket) message).title);
            if (invited != null) {
                invited.character.guildInvitations.add(guild);
                send(invited, invitations(invited.character));
                sendGuild(guild);
            }
        } else if (message instanceof TextRequestPacket && manager) {
            // The invitation's id is the invited character's name (GuildInfo.members).
            GameCharacter invited = character(((TextRequestPacket) message).text);
            if (invited != null && invited.guildInvitations.remove(guild)) {
                StandInServer.Session online = server.findByName(invited.name);
                if (online != null) {
                    send(online, invitations(invited));
                }
                sendGuild(guild);
            }
        } else if (message instanceof LongFlagRequest) {
            LongFlagRequest answer = (LongFlagRequest) message;
            for (Guild invitation : new ArrayList<>(me.guildInvitations)) {
                if (invitation.id == answer.value) {
                    me.guildInvitations.remove(invitation);
                    if (answer.flag && me.guild == null && !invitation.disbanded) {
                        invitation.members.put(me.name, false);
                        me.guild = invitation;
                    }
                    if (!invitation.disbanded) {
                        sendGuild(invitation);
                        guildJoined(me);
                    }
                }
            }
            send(session, invitations(me));
        } else if (message instanceof TextPacket && guild != null) {
            String removed = ((TextPacket) message).text;
            if (manager && !removed.equals(guild.leader) || removed.equals(me.name)) {
                guild.members.remove(removed);
                StandInServer.Session other = server.findByName(removed);
                if (other != null) {
                    other.character.guild = null;
                    NameUpdate none = new NameUpdate();
                    none.name = removed;
                    server.broadcast(null, none);
                    send(other, world.snapshot(other));
                }
                sendGuild(guild);
            }
        } else if (message instanceof NameFlagPacket && leader) {
            NameFlagPacket vice = (NameFlagPacket) message;
            if (guild.members.containsKey(vice.name)) {
                guild.members.put(vice.name, vice.flag);
                sendGuild(guild);
            }
        } else if (message instanceof TabPacket && leader) {
            String next = ((TabPacket) message).name;
            if (guild.members.containsKey(next) && pay(session, GEM_PRICE)) {
                guild.leader = next;
                // The leader is no vice leader.
                guild.members.put(next, false);
                sendGuild(guild);
            }
        }
    }

    // Replies built from the state.

    private static MessageNotice notice(String sender, String text, int channel) {
        MessageNotice notice = new MessageNotice();
        notice.senderName = sender;
        notice.text = text;
        notice.channel = channel;
        return notice;
    }

    private OutfitUpdate outfitUpdate(GameCharacter me) {
        OutfitUpdate update = new OutfitUpdate();
        update.head = ref(me.healTargets[0]);
        update.body = ref(me.healTargets[1]);
        update.legs = ref(me.healTargets[2]);
        update.feet = ref(me.healTargets[3]);
        update.detail = ref(me.findTarget);
        update.weaponId = me.rune;
        return update;
    }

    private PlayerRef ref(String name) {
        StandInServer.Session player = name != null ? server.findByName(name) : null;
        return player != null ? new PlayerRef(player.character.externalId, player.character.name) : null;
    }

    /** Friend and mute lists: the client matches and prints their entries by name. */
    List<PlayerRef> names(Iterable<String> names) {
        List<PlayerRef> list = new ArrayList<>();
        for (String name : names) {
            list.add(new PlayerRef(name, name));
        }
        return list;
    }

    private WindowState window(StandInServer.Session own, StandInServer.Session partner) {
        WindowState window = new WindowState();
        window.ownerId = own.id();
        window.partnerId = partner.id();
        // A level shows the trade open on both sides (the client's Finish waits for it).
        window.level = own.character.name.equals(partner.character.tradePartner) ? 1 : 0;
        window.ownItems = World.entries(own.character.tradeOffer);
        window.partnerItems = World.entries(partner.character.tradeOffer);
        window.ownCount = (int) own.character.tradeGold;
        window.partnerCount = (int) partner.character.tradeGold;
        window.ownLevel = (int) own.character.tradeGems;
        window.partnerLevel = (int) partner.character.tradeGems;
        window.ownVisible = own.character.tradeFinished;
        window.partnerVisible = partner.character.tradeFinished;
        window.ownActive = own.character.tradeAccepted;
        window.partnerActive = partner.character.tradeAccepted;
        return window;
    }

    /** Both accepted: each side's offer, only what it holds, goes to the other, and the trade closes. */
    private void exchange(StandInServer.Session one, StandInServer.Session two) {
        take(one);
        take(two);
        give(one, two.character);
        give(two, one.character);
        for (StandInServer.Session side : Arrays.asList(one, two)) {
            endTrade(side.character);
            send(side, new WindowState());
            sendItems(side);
            sendMoney(side);
        }
    }

    /** Takes the offer from its holder, cut down to what it holds. */
    private static void take(StandInServer.Session session) {
        GameCharacter me = session.character;
        me.tradeGold = Math.max(0, Math.min(me.tradeGold, me.money));
        me.money -= me.tradeGold;
        me.tradeGems = Math.max(0, Math.min(me.tradeGems, session.account.gems));
        session.account.gems -= me.tradeGems;
        for (Map.Entry<Integer, Integer> item : me.tradeOffer.entrySet()) {
            int held = me.backpack.getOrDefault(item.getKey(), 0);
            item.setValue(Math.max(0, Math.min(item.getValue(), held)));
            if (held == item.getValue()) {
                me.backpack.remove(item.getKey());
            } else {
                me.backpack.put(item.getKey(), held - item.getValue());
            }
        }
    }

    /** Gives a taken offer to the session's character. */
    private static void give(StandInServer.Session session, GameCharacter from) {
        session.character.money += from.tradeGold;
        session.account.gems += from.tradeGems;
        for (Map.Entry<Integer, Integer> item : from.tradeOffer.entrySet()) {
            if (item.getValue() > 0) {
                session.character.backpack.merge(item.getKey(), item.getValue(), Integer::sum);
            }
        }
    }

    private static void endTrade(GameCharacter me) {
        me.tradePartner = null;
        me.tradeOffer.clear();
        me.tradeGold = 0;
        me.tradeGems = 0;
        me.tradeFinished = false;
        me.tradeAccepted = false;
    }

    private PartyUpdate partyUpdate(Party party) {
        PartyUpdate update = new PartyUpdate();
        update.id = party.id;
        update.leaderName = party.leader;
        update.memberNames = new ArrayList<>(party.members);
        update.invitedNames = new ArrayList<>(party.invited);
        return update;
    }

    private void sendParty(Party party) {
        PartyUpdate update = partyUpdate(party);
        for (String member : party.members) {
            sendTo(member, update);
        }
    }

    GuildInfo guildInfo(Guild guild) {
        GuildInfo info = new GuildInfo();
        info.id = guild.id;
        info.name = guild.name;
        info.disbanded = guild.disbanded;
        info.badge = guild.badge;
        info.leader = new PlayerRef(guild.leader, guild.leader);
        // The open invitations, by name as the roster's ids are.
        info.members = new ArrayList<>();
        for (StandInServer.Account account : server.accounts.values()) {
            for (GameCharacter character : account.characters) {
                if (character.guildInvitations.contains(guild)) {
                    info.members.add(new PlayerRef(character.name, character.name));
                }
            }
        }
        info.relations = new ArrayList<>();
        for (Map.Entry<String, Boolean> member : guild.members.entrySet()) {
            info.relations.add(new GuildRelation(member.getKey(), member.getKey(), member.getValue() ? 1 : 0));
        }
        return info;
    }

    /** Every member (and everyone who sees them) gets the guild. */
    private void sendGuild(Guild guild) {
        for (String member : guild.members.keySet()) {
            NameUpdate update = new NameUpdate();
            update.name = member;
            update.guild = guildInfo(guild);
            update.detailed = true;
            update.rank = member.equals(guild.leader) ? 2 : guild.members.get(member) ? 1 : 0;
            server.broadcast(null, update);
            // The own player takes its guild from its own snapshot.
            StandInServer.Session online = server.findByName(member);
            if (online != null) {
                send(online, world.snapshot(online));
                // The guild window is rebuilt once the invitations arrive (a new guild's NameUpdate
                // comes before the snapshot that makes the player its member).
                send(online, invitations(online.character));
            }
        }
    }

    /** The members' guild notice, which opens their Guild chat tab. */
    private void guildJoined(GameCharacter member) {
        MessageNotice joined = notice(null, member.name + " joined the guild.", 1);
        joined.guildId = member.guild.id;
        sendToGuild(member.guild, joined);
    }

    ColorUpdate invitations(GameCharacter character) {
        List<GuildInfo> guilds = new ArrayList<>();
        for (Guild guild : character.guildInvitations) {
            guilds.add(guildInfo(guild));
        }
        return new ColorUpdate(guilds);
    }

    /** Takes the gems, or tells the player it has too few (false). */
    private boolean pay(StandInServer.Session session, long price) {
        if (session.account.gems < price) {
            send(session, new ShopMessage(false, "You don't have enough gems."));
            return false;
        }
        session.account.gems -= price;
        sendMoney(session);
        return true;
    }

    private void sendToParty(Party party, Object message) {
        for (String member : party.members) {
            sendTo(member, message);
        }
    }

    private void sendToGuild(Guild guild, Object message) {
        for (String member : guild.members.keySet()) {
            sendTo(member, message);
        }
    }

    private void sendTo(String name, Object message) {
        StandInServer.Session session = server.findByName(name);
        if (session != null) {
            send(session, message);
        }
    }

    /**
     * The character's missions: while fewer than three are open (active or completed), it is
     * given the next missions of the client's mission table (MissionRegistry) that it hasn't had,
     * with the table's goal (only one of the kill count, experience and item count is set; a task
     * is done once). The reply lists the open ones, as the client rebuilds its missions from it.
     */
    void sendMissions(StandInServer.Session session) {
        GameCharacter me = session.character;
        for (Mission mission : Mission.values()) {
            TaskBuilder table = mission.category;
            if (me.missions.values().stream().filter(state -> state[0] <= TaskStatus.COMPLETED.code).count() < 3
                    && table != null && !me.missions.containsKey(mission.id)) {
                me.missions.put(mission.id, new int[]{TaskStatus.ACTIVE.code, 0, Math.max(1, table.killCount + table.expPoints + table.itemCount)});
            }
        }
        List<FrameSet.Frame> frames = new ArrayList<>();
        for (Map.Entry<Integer, int[]> state : me.missions.entrySet()) {
            if (state.getValue()[0] <= TaskStatus.COMPLETED.code) {
                frames.add(new FrameSet.Frame(state.getKey(), state.getValue()[0], state.getValue()[1], state.getValue()[2]));
            }
        }
        FrameSet reply = new FrameSet();
        reply.frames = frames.toArray(new FrameSet.Frame[0]);
        send(session, reply);
    }

    /**
     * Counts what the character did toward its active missions of that kind (and of the kind
     * "... from a monster", for that monster): a kill, experience, looted items or a collected
     * task; a mission whose goal is reached is completed.
     */
    private static void advance(GameCharacter me, MissionKind kind, Monster from, Object what, long amount) {
        for (Map.Entry<Integer, int[]> entry : me.missions.entrySet()) {
            TaskBuilder mission = Mission.fromId(entry.getKey()).category;
            int[] state = entry.getValue();
            if (state[0] == TaskStatus.ACTIVE.code && mission.type.name().startsWith(kind.name())
                    && (mission.monster == null || mission.monster == from) && (what == null || what == mission.item || what == mission.task)) {
                state[1] = (int) Math.min(state[2], state[1] + amount);
                state[0] = state[1] >= state[2] ? TaskStatus.COMPLETED.code : state[0];
            }
        }
    }

    private void sendTasks(StandInServer.Session session) {
        TaskListPacket list = new TaskListPacket();
        list.tasks = session.character.tasks.values().toArray(new TaskEntry[0]);
        // The client reads the task points there.
        list.version = session.character.taskPoints;
        send(session, list);
    }

    /** Gold, bank gold and gems, in every message the client reads them from. */
    private void sendMoney(StandInServer.Session session) {
        GameCharacter me = session.character;
        send(session, new MoneyUpdate(me.money, me.bankMoney));
        // The client reads experience there as further carried gold: the gold goes in goldValue alone.
        send(session, new CapacityUpdate(0, 0, session.account.gems, me.money));
        send(session, world.snapshot(session));
    }

    /** The items, and the HUD slots that hold the runes and potions among them. */
    private void sendItems(StandInServer.Session session) {
        send(session, World.playerState(session));
        send(session, World.slots(session.character));
    }

    private static void send(StandInServer.Session session, Object message) {
        session.connection.sendTCP(message);
    }

    private boolean nameTaken(String name) {
        return character(name) != null;
    }

    /** The character of that name, online or not, or null. */
    private GameCharacter character(String name) {
        for (StandInServer.Account account : server.accounts.values()) {
            for (GameCharacter character : account.characters) {
                if (character.name.equalsIgnoreCase(String.valueOf(name))) {
                    return character;
                }
            }
        }
        return null;
    }

    /**
     * Equips an item from the backpack (or else the loot backpack) in the slot of its category, a
     * backpack as the loot backpack when asked; what was in that slot goes back to the backpack.
     */
    private static void equip(GameCharacter me, int itemId, boolean asLootBackpack) {
        Item item = Item.fromId(itemId);
        String slot = item == null ? null : item.category == ItemCategory.BACKPACK && asLootBackpack ? "legArmor" : slotOf(item.category);
        if (slot == null || take(count(me.backpack, itemId) > 0 ? me.backpack : me.lootBackpack, itemId, 1) != 1) {
            return;
        }
        Integer previous = me.equipped.put(slot, itemId);
        if (previous != null) {
            add(me.backpack, previous, 1);
        }
    }

    /**
     * The PlayerState slot an item category goes to, as the client's Inventory reads the slots:
     * "shield" holds the backpack ("legArmor" the loot backpack), "secondaryWeaponSlot" the shield,
     * "quiver" the legs and "cape" the necklace.
     */
    private static String slotOf(ItemCategory category) {
        switch (category) {
            case ARMOR: return "armor";
            case HELMET: return "helmet";
            case BACKPACK: return "shield";
            case SHIELD: return "secondaryWeaponSlot";
            case LEGS: return "quiver";
            case RING: return "ring";
            case BOOTS: return "boots";
            case AMMUNITION: return "defaultArrow";
            case NECKLACE: return "cape";
            case MELEE: return "meleeWeapon";
            case DISTANCE: return "rangedWeapon";
            case MAGIC: return "secondaryWeapon";
            default: return null;
        }
    }

    /**
     * What a chest can give, as its window reels it: gold, and the worn items of the chest's level
     * (chest n: item levels 10(n-1) to 10n-1), each one alike likely.
     */
    static List<Item> chestRewards(ChestType chest) {
        List<Item> rewards = new ArrayList<>(Collections.singletonList(Item.GOLD));
        for (Item item : Item.values()) {
            if (item.category != null && slotOf(item.category) != null && !item.stackable && item.parent == null && item.levelReq / 10 == chest.id - 1) {
                rewards.add(item);
            }
        }
        return rewards;
    }

    static int count(Map<Integer, Integer> items, int itemId) {
        return items.getOrDefault(itemId, 0);
    }

    static void add(Map<Integer, Integer> items, int itemId, int amount) {
        if (amount > 0) {
            items.merge(itemId, amount, Integer::sum);
        }
    }

    /** Takes up to amount; returns what was taken. */
    static int take(Map<Integer, Integer> items, int itemId, int amount) {
        int taken = Math.max(0, Math.min(amount, count(items, itemId)));
        if (taken > 0) {
            items.merge(itemId, -taken, Integer::sum);
            items.remove(itemId, 0);
        }
        return taken;
    }
}
