/*
 * Turns each object the server sends over the kryonet link into changes to the client's model,
 * screens and effects. A listener's received method hands each message to handleMessage. That
 * method calls beginUpdate on GameApi.EnchantActions, unpacks batches, and handles connection and
 * screen notices at once on the network thread. Every other message is posted with
 * Gdx.app.postRunnable and handled later on the render thread, where a run of independent
 * instanceof checks updates the shared state in GameApi.ClientHolder (own player, other players,
 * creatures, drops, fields) and in Toasts (effects, sounds, chat), using the private static
 * helpers to turn wire structures into model objects. Most of those checks sit after a guard that
 * stops unless the own player exists, so that player must first arrive through its own
 * PlayerSnapshot; a second listener only records the server's version.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.EndPoint;
import com.esotericsoftware.kryonet.Listener;
import com.solnovex.network.VersionCheckingEvents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only static members and no fields of its own: all the state it changes lives in
 * GameApi.ClientHolder, Toasts, MainGame and the model objects passed around.
 */
public class ServerMessageHandler {
   /**
    * Turns guild entries into a set of LootKey values built from each entry's id and name. A null
    * or empty list gives an empty set, never null, so callers can store the result directly.
    * Entries that LootKey counts as equal collapse into one, because the result is a HashSet.
    */
   private static Set<LootKey> buildLootSet(List<GuildInfo> list) {
      HashSet<LootKey> set = new HashSet<>();
      if (list != null && !list.isEmpty()) {
         for (GuildInfo info : list) {
            set.add(new LootKey(info.id, info.name));
         }
      }

      return set;
   }

   /**
    * Fills an inventory from a full PlayerState, creating the inventory when none is given, and
    * returns the one it filled; callers store that return value because a new object may have been
    * made. The work runs inside a lock on the inventory, so code that also locks it never sees
    * some slots new and others old. Every list field of the state must be non-null: the loops
    * dereference them directly, and a NullPointerException would leave the inventory partly
    * filled.
    */
   private static Inventory updatePlayerState(Inventory inventory, PlayerState state) {
      if (inventory == null) {
         inventory = new Inventory();
      }

      synchronized (inventory) {
         // A slot id of -1 sets the slot to null here, not to an empty badge; any other id gives a
         // badge with count 1.
         inventory.setArmor(createItem(state.armor));
         inventory.setHelmet(createItem(state.helmet));
         inventory.setShield(createItem(state.shield));
         inventory.setLegArmor(createItem(state.legArmor));
         inventory.setRing(createItem(state.ring));
         inventory.setSecondaryWeapon(createItem(state.secondaryWeapon));
         inventory.setBoots(createItem(state.boots));
         inventory.setQuiver(createItem(state.quiver));
         inventory.setCape(createItem(state.cape));
         inventory.setDefaultArrow(createItem(state.defaultArrow));
         inventory.setMeleeWeapon(createItem(state.meleeWeapon));
         inventory.setRangedWeapon(createItem(state.rangedWeapon));
         inventory.setWeapon(createItem(state.secondaryWeaponSlot));
         // The inventory list is rebuilt from inventoryItems and the bank list from bankItems.
         // Each helper installs a fresh ArrayList before adding, so entries from an earlier state
         // never linger in the new list.
         applyStorageSlots(inventory, state.inventoryItems);
         applyInventoryItems(inventory, state.bankItems);
         // Loot entries are built inline with their region, the same way applyEquipmentSlots
         // builds them for an EquipmentMessage. Unlike buildItemList, no entry is skipped: each
         // badge gets whatever Item.fromId returns for its id.
         inventory.setLootItems(new ArrayList<>());

         for (ItemEntry entry : state.lootItems) {
            inventory.getLootItems().add(new CountBadge(entry.count, Item.fromId(entry.itemId), Region.fromId(entry.regionId)));
         }

         applyDepotItems(inventory, state.pendingItems);
         // The four counters are copied last, after every list; a CapacityUpdate later changes
         // this same group of four on its own.
         inventory.setExperience(state.experience);
         inventory.setStartTime(state.startTime);
         inventory.setCoins(state.coins);
         inventory.setGoldValue(state.goldValue);
      }

      return inventory;
   }

   /**
    * Builds the badge list used as a session side's tags, skipping entries whose item id
    * Item.fromId does not resolve. For ids resolving to items A, nothing, then B, the result holds
    * two badges, A then B, in input order. A null or empty list gives an empty list.
    */
   private static List<CountBadge> buildItemList(List<ItemEntry> entries) {
      ArrayList<CountBadge> items = new ArrayList<>();
      if (entries != null && entries.size() > 0) {
         for (ItemEntry entry : entries) {
            Item item = Item.fromId(entry.itemId);
            if (item != null) {
               items.add(new CountBadge(entry.count, item));
            }
         }
      }

      return items;
   }

   /**
    * Replaces the bank list with one badge per entry, in order. Unknown item ids are not filtered
    * out here, and a null list throws only after the old list has already been replaced by the
    * empty one.
    */
   private static void applyInventoryItems(Inventory inventory, List<ItemEntry> entries) {
      inventory.setBankItems(new ArrayList<>());

      for (ItemEntry entry : entries) {
         inventory.getBankItems().add(new CountBadge(entry.count, Item.fromId(entry.itemId)));
      }
   }

   /**
    * Brings the player's appearance in line with a snapshot. With no appearance yet, a new one is
    * built from the snapshot's color and eight parts through Converters.createPart and stored on
    * the player. Otherwise the existing parts are passed one by one through Converters.updatePart
    * with the snapshot's matching part.
    */
   private static Appearance applyLook(Player player, PlayerSnapshot snap) {
      Appearance appearance = player.getAppearance();
      if (appearance == null) {
         player.setAppearance(
            new Appearance(
               new Color(snap.red, snap.green, snap.blue, snap.alpha),
               Converters.createPart(snap.appearanceParts.head),
               Converters.createPart(snap.appearanceParts.body),
               Converters.createPart(snap.appearanceParts.legs),
               Converters.createPart(snap.appearanceParts.feet),
               Converters.createPart(snap.appearanceParts.detail1),
               Converters.createPart(snap.appearanceParts.detail2),
               Converters.createPart(snap.appearanceParts.detail3),
               Converters.createPart(snap.appearanceParts.detail4)
            )
         );
      } else {
         // When the appearance already has a Color, that object is changed in place with set
         // rather than replaced, so anything holding it sees the new values.
         Color color = player.getAppearance().getColor();
         (color == null ? new Color() : color).set(snap.red, snap.green, snap.blue, snap.alpha);
         appearance.setHead(Converters.updatePart(appearance.getHead(), snap.appearanceParts.head));
         appearance.setBody(Converters.updatePart(appearance.getBody(), snap.appearanceParts.body));
         appearance.setLegs(Converters.updatePart(appearance.getLegs(), snap.appearanceParts.legs));
         appearance.setFeet(Converters.updatePart(appearance.getFeet(), snap.appearanceParts.feet));
         appearance.setDetail1(Converters.updatePart(appearance.getDetail1(), snap.appearanceParts.detail1));
         appearance.setDetail2(Converters.updatePart(appearance.getDetail2(), snap.appearanceParts.detail2));
         appearance.setDetail3(Converters.updatePart(appearance.getDetail3(), snap.appearanceParts.detail3));
         appearance.setDetail4(Converters.updatePart(appearance.getDetail4(), snap.appearanceParts.detail4));
      }

      return appearance;
   }

   /**
    * Turns player references into MutedPlayerEntry values from each reference's id and value. The
    * same helper serves skills, spells and guild members alike. A null or empty list gives an
    * empty set, and references that compare equal as entries collapse into one.
    */
   private static Set<MutedPlayerEntry> buildTileSet(List<PlayerRef> list) {
      HashSet<MutedPlayerEntry> set = new HashSet<>();
      if (list != null && !list.isEmpty()) {
         for (PlayerRef ref : list) {
            set.add(new MutedPlayerEntry(ref.id, ref.value));
         }
      }

      return set;
   }

   /**
    * Replaces the pending list with one badge per entry; it is called from updatePlayerState and
    * for a LootMessage. As with the other list helpers, unknown ids are kept, and a null list
    * throws after the list was emptied.
    */
   private static void applyDepotItems(Inventory inventory, List<ItemEntry> items) {
      inventory.setPendingItems(new ArrayList<>());

      for (ItemEntry item : items) {
         inventory.getPendingItems().add(new CountBadge(item.count, Item.fromId(item.itemId)));
      }
   }

   /**
    * Builds the session model for a WindowState, or returns null when the state is absent or owned
    * by another player. The own player must exist, since its id is read in the first test. The
    * first side always describes the own player. The second side is set only when the partner id
    * resolves to a known player, so a partner not yet seen leaves it unset.
    */
   private static MatchRule buildWindowState(WindowState state) {
      if (state != null && state.ownerId == GameApi.ClientHolder.getPlayer().getId()) {
         MatchRule calculator = new MatchRule();
         int level = state.level;
         // A level of zero or below keeps whatever level MatchRule starts with.
         if (level > 0) {
            calculator.setLevel(level);
         }

         calculator.setFirst(new SessionInfo(GameApi.ClientHolder.getPlayer()));
         calculator.getFirst().setCount(state.ownCount);
         calculator.getFirst().setTags(buildItemList(state.ownItems));
         calculator.getFirst().setLevel(state.ownLevel);
         calculator.getFirst().setActive(state.ownActive);
         calculator.getFirst().setVisible(state.ownVisible);
         Player partner = GameApi.ClientHolder.getPlayerById(state.partnerId);
         if (partner != null) {
            calculator.setSecond(new SessionInfo(partner));
            calculator.getSecond().setLevel(state.partnerLevel);
            calculator.getSecond().setActive(state.partnerActive);
            calculator.getSecond().setVisible(state.partnerVisible);
            calculator.getSecond().setCount(state.partnerCount);
            calculator.getSecond().setTags(buildItemList(state.partnerItems));
         }

         return calculator;
      } else {
         return null;
      }
   }

   /**
    * Copies the seven combat timer and bonus fields onto a character. A null character or a null
    * info does nothing, which lets callers pass lookup results without checking them first.
    */
   private static void applyCreatureInfo(Character character, CreatureInfo info) {
      if (info != null && character != null) {
         character.setMeleeTimer(info.meleeTimer);
         character.setShield(info.shield);
         character.setShieldTimer(info.shieldTimer);
         character.setDefenseTimer(info.defenseTimer);
         character.setMagicTimer(info.magicTimer);
         character.setRangeBonus(info.rangeBonus);
         character.setRangeTimer(info.rangeTimer);
      }
   }

   /**
    * Creates or refreshes the creature that a tile update names. A new RangedEntity is built from
    * the update's type and id; a known one keeps its object and gets a new type only when
    * Monster.equals says it differs. Either way the position is set, the 3D position cleared and
    * the tick reset. Then hp, flags and combat info are copied, and the creature is stored back
    * under its id.
    */
   private static void applyTileItem(TileItemUpdate update) {
      boolean existing = true;
      RangedEntity creature = GameApi.ClientHolder.getCreatureById(update.id);
      if (creature == null) {
         creature = new RangedEntity(Monster.fromId(update.typeId), update.id);
         existing = false;
      } else {
         Monster type = Monster.fromId(update.typeId);
         if (!creature.getType().equals(type)) {
            creature.setType(type);
         }
      }

      creature.setInvincible(update.invincible);
      creature.setPosition(update.x, update.y);
      creature.setPosition3(null);
      creature.resetTick();
      creature.setAttackSpeed(update.speed);
      // Facing changes only for a creature that isn't a monster and whose move delay is over 0.2.
      // For any monster, or with a delay of 0.1, the direction code is ignored.
      if (!creature.isMonster() && creature.getMoveDelay() > 0.2F) {
         creature.setFacing(Direction.fromCode(update.direction));
      }

      creature.setCurrentHp(update.hp);
      creature.setFlagX(update.flagX);
      creature.setFlagY(update.flagY);
      applyCreatureInfo(creature, update.info);
      // Only a newly built creature gets refreshSprite; a known one keeps its sprite even after
      // its type changed above.
      if (!existing) {
         creature.refreshSprite();
      }

      GameApi.ClientHolder.setCreature(update.id, creature);
   }

   /**
    * Adds the listener that handles every game message arriving on the endpoint. kryonet calls it
    * on its network thread, so world changes are posted to the render thread further down.
    */
   public static void registerMessageHandlers(EndPoint registry) {
      registry.addListener(new Listener() {
         @Override
         public void disconnected(Connection connection) {
            GameApi.ClientHolder.log("[CND]", "DCNTD");
            GameApi.EnchantActions.clearState();
         }

         @Override
         public void received(Connection connection, Object message) {
            this.handleMessage(connection, message);
         }

         // The try covers only the work done on this thread, and a failure caught here ends the
         // current message silently. A failure inside a posted Runnable happens later on the
         // render thread and is not caught here.
         public void handleMessage(final Connection connection, final Object message) {
            try {
               // beginUpdate runs once for a batch and once more for each element, because each
               // element re-enters this method.
               GameApi.EnchantActions.beginUpdate();
               // Batches are unpacked by calling received on each element, so every element goes
               // through the full dispatch, nested lists included. Only ArrayList instances are
               // unpacked; any other List type falls through to the UI branch as one message. An
               // empty list does nothing beyond beginUpdate.
               if (message instanceof ArrayList) {
                  // Elements are handled in list order, each fully before the next, so their
                  // render-thread work is also posted in that order.
                  List<?> list = (List<?>) message;
                  if (list.size() > 0) {
                     for (Object element : list) {
                        this.received(connection, element);
                     }
                  }
               } else if (message instanceof PairMessage) {
                  // The pair is stored under its key; then both references on the message object
                  // are cleared, so it holds neither afterwards.
                  PairMessage pair = (PairMessage) message;
                  GameApi.ClientHolder.updateEntry(pair.key, pair.value);
                  pair.key = null;
                  pair.value = null;
               } else if (message instanceof DisconnectNotice) {
                  // keepAlive decides only whether the link is closed. The state is cleared, and
                  // the disconnected screen, which is given the flag, is queued either way.
                  boolean keepAlive = ((DisconnectNotice) message).keepAlive;
                  GameApi.ClientHolder.log("[CND]", "FCD");
                  GameApi.EnchantActions.clearState();
                  MainGame.getInstance().setNextScreen(new DisconnectedScreen(keepAlive));
                  if (!keepAlive) {
                     MainGame.getInstance().netManager.disconnect();
                  }
               } else if (message instanceof ServerFailure) {
                  // A server failure clears state and shows the failure title and message, but
                  // this branch leaves the link open.
                  ServerFailure failure = (ServerFailure) message;
                  GameApi.ClientHolder.log("[CND]", "SRVF");
                  GameApi.EnchantActions.clearState();
                  MainGame.getInstance().setNextScreen(new ServerFailureScreen(failure.title, failure.message));
               } else if (message instanceof ServerRequest) {
                  // A GameServer is built from the requested host and port, and connectTo is
                  // called at once, on this network thread.
                  ServerRequest request = (ServerRequest) message;
                  GameServer server = GameApi.EnchantActions.createServer(request.host, request.port);
                  GameApi.EnchantActions.connectTo(server);
               } else if (message instanceof ConnectedNotice) {
                  // ConnectedNotice, RetryNotice, LoginNotice and RelogNotice only queue a screen.
                  // RelogNotice uses the LoginScreen constructor that takes true.
                  MainGame.getInstance().setNextScreen(new ConnectedScreen());
               } else if (message instanceof IdleNotice) {
                  // An idle notice closes the link through the network manager, without clearing
                  // state or queuing a screen in this branch.
                  MainGame.getInstance().netManager.disconnect();
               } else if (message instanceof OfflineNotice) {
                  // The session ends (the server closes the link): the world goes before the
                  // screen is queued, so MainGame doesn't switch back to it.
                  GameApi.EnchantActions.clearState();
                  OfflineScreen offlineScreen = new OfflineScreen();
                  MainGame.getInstance().setNextScreen(offlineScreen);
               } else if (message instanceof TimedMessage) {
                  TimedMessage timed = (TimedMessage) message;
                  // The notice screen is filled with the header and body before it is queued.
                  NoticeScreen noticeScreen = new NoticeScreen();
                  noticeScreen.setHeader(timed.header);
                  noticeScreen.setBody(timed.body);
                  MainGame.getInstance().setNextScreen(noticeScreen);
               } else if (message instanceof RetryNotice) {
                  MainGame.getInstance().setNextScreen(new RetryScreen());
               } else if (message instanceof LoginNotice) {
                  LoginScreen loginScreen = new LoginScreen();
                  MainGame.getInstance().setNextScreen(loginScreen);
               } else if (message instanceof RelogNotice) {
                  LoginScreen loginScreen = new LoginScreen(true);
                  MainGame.getInstance().setNextScreen(loginScreen);
               } else {
                  // Every other type is handled on the render thread. postRunnable queues the work
                  // for a later frame, and libGDX runs posted runnables in the order they were
                  // posted, so messages keep their arrival order. The checks below are separate
                  // ifs, not else-ifs, so every one that matches runs, and a return anywhere ends
                  // handling of this message.
                  Gdx.app.postRunnable(new Runnable() {
                     @Override
                     public void run() {
                        if (message instanceof LookupEntry) {
                           LookupEntry lookup = (LookupEntry) message;
                           // The player is removed by id. Only when one was there is its state
                           // reset and a puff effect shown for it.
                           Character removed = GameApi.ClientHolder.removePlayer(lookup.playerId);
                           if (removed != null) {
                              removed.resetState();
                              Toasts.showPuffEffect(removed);
                           }
                        }

                        if (message instanceof Quest) {
                           // Quest messages are turned into monsters by Converters.toMonster and
                           // added to the client's monsters.
                           RangedEntity monster = Converters.toMonster((Quest) message);
                           GameApi.ClientHolder.addMonster(monster);
                        }

                        if (message instanceof Notice) {
                           // Only the payload is passed on to the network manager's listeners.
                           MainGame.getInstance().netManager.notifyListeners(((Notice) message).payload);
                        }

                        // Both handlers see every posted message, before the snapshot branch and
                        // before the own-player guard, so they also run before login.
                        ServerEventHandler.handleEvent(message, connection);
                        ExtraMessageHandler.handle(message, connection);
                        if (message instanceof PlayerSnapshot) {
                           PlayerSnapshot snapshot = (PlayerSnapshot) message;
                           // A snapshot belongs to the own player when its id equals this
                           // connection's id.
                           if (snapshot.id == connection.getID()) {
                              Player player = GameApi.ClientHolder.getPlayer();
                              // On the first own snapshot a new Player is built. It is filled
                              // inside its own lock and registered only afterwards, so
                              // ClientHolder never returns it half filled.
                              if (player == null) {
                                 player = new Player();
                              }

                              synchronized (player) {
                                 ServerMessageHandler.applyCharacterFields(snapshot, player, true);
                                 if (GameApi.ClientHolder.getPlayer() == null) {
                                    GameApi.ClientHolder.setPlayer(player);
                                 }

                                 // If the fresh data leaves the own player dead, death state is
                                 // switched on; this branch never switches it off.
                                 if (GameApi.ClientHolder.getPlayer() != null && GameApi.ClientHolder.getPlayer().isDead()) {
                                    GameApi.ClientHolder.getPlayer().setDeathState(true);
                                 }
                              }
                           } else {
                              // A snapshot under another id that carries the own player's name,
                              // compared without case, is not kept as another player: its id is
                              // removed from the other players, and the return ends handling. With
                              // own name Ana, a snapshot named ANA under id 7 removes player 7 and
                              // adds nothing.
                              if (GameApi.ClientHolder.getPlayer() != null
                                 && GameApi.ClientHolder.getPlayer().getName().equalsIgnoreCase(snapshot.name)) {
                                 if (GameApi.ClientHolder.getPlayers() != null) {
                                    GameApi.ClientHolder.removePlayer(snapshot.id);
                                 }

                                 return;
                              }

                              // The id is boxed once as an Integer for the map calls that follow.
                              Integer id = snapshot.id;
                              Player other = GameApi.ClientHolder.getPlayerById(id);
                              if (other == null) {
                                 // A player known under another id is moved to the new one.
                                 Map.Entry<Integer, Player> entry = GameApi.ClientHolder.findByName(snapshot.name);
                                 if (entry != null) {
                                    other = entry.getValue();
                                    GameApi.ClientHolder.putPlayer(id, other);
                                    GameApi.ClientHolder.removePlayer(entry.getKey());
                                 } else {
                                    other = new Player();
                                 }
                              }

                              // Fields are applied with own set to false, and the player is passed
                              // to addPlayer under the snapshot's id; for a known player this is
                              // the same object again.
                              ServerMessageHandler.applyCharacterFields(snapshot, other, false);
                              GameApi.ClientHolder.addPlayer(id, other);
                           }
                        }

                        // Every branch below needs the own player. Until the first own snapshot
                        // arrives, all later message types are ignored.
                        if (GameApi.ClientHolder.getPlayer() == null) {
                           return;
                        }

                        if (message instanceof LocationUpdate) {
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              // The new path continues from the current path head when a path
                              // exists, otherwise from nothing, and the player is flagged as
                              // moving.
                              player.setPath(Converters.toPath((LocationUpdate) message, player.hasPath() ? player.getPathHead() : null));
                              player.setMoving(true);
                           }
                        }

                        if (message instanceof StatsUpdate) {
                           StatsUpdate stats = (StatsUpdate) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              // The appearance parts are updated in place through
                              // Converters.updatePart, so the own player must already have an
                              // appearance.
                              Appearance appearance = player.getAppearance();
                              appearance.setHead(Converters.updatePart(appearance.getHead(), stats.head));
                              appearance.setBody(Converters.updatePart(appearance.getBody(), stats.body));
                              appearance.setLegs(Converters.updatePart(appearance.getLegs(), stats.legs));
                              appearance.setFeet(Converters.updatePart(appearance.getFeet(), stats.feet));
                              appearance.setDetail1(Converters.updatePart(appearance.getDetail1(), stats.detail1));
                              appearance.setDetail2(Converters.updatePart(appearance.getDetail2(), stats.detail2));
                              appearance.setDetail3(Converters.updatePart(appearance.getDetail3(), stats.detail3));
                              appearance.setDetail4(Converters.updatePart(appearance.getDetail4(), stats.detail4));
                              player.setLookChanged(true);
                           }
                        }

                        if (message instanceof OutfitUpdate) {
                           OutfitUpdate outfit = (OutfitUpdate) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              // Each of the five outfit references is rebuilt as a
                              // MutedPlayerEntry, or set to null when absent, so an update
                              // replaces every slot, not only the ones sent.
                              PlayerRef head = outfit.head;
                              if (head != null) {
                                 player.setHeadRef(new MutedPlayerEntry(head.id, head.value));
                              } else {
                                 player.setHeadRef(null);
                              }

                              PlayerRef body = outfit.body;
                              if (body != null) {
                                 player.setBodyRef(new MutedPlayerEntry(body.id, body.value));
                              } else {
                                 player.setBodyRef(null);
                              }

                              PlayerRef legs = outfit.legs;
                              if (legs != null) {
                                 player.setLegsRef(new MutedPlayerEntry(legs.id, legs.value));
                              } else {
                                 player.setLegsRef(null);
                              }

                              PlayerRef feet = outfit.feet;
                              if (feet != null) {
                                 player.setFeetRef(new MutedPlayerEntry(feet.id, feet.value));
                              } else {
                                 player.setFeetRef(null);
                              }

                              PlayerRef detail = outfit.detail;
                              if (detail != null) {
                                 player.setDetailRef(new MutedPlayerEntry(detail.id, detail.value));
                              } else {
                                 player.setDetailRef(null);
                              }

                              // Both weapon branches store what Item.fromId returned, null
                              // included.
                              Item weapon = Item.fromId(outfit.weaponId);
                              if (weapon != null) {
                                 player.setWeaponItem(weapon);
                              } else {
                                 player.setWeaponItem(null);
                              }

                              player.setLookChanged(true);
                           }
                        }

                        if (message instanceof MoneyUpdate) {
                           MoneyUpdate money = (MoneyUpdate) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              // Money and bank money replace the current values rather than adding
                              // to them.
                              player.setMoney(money.money);
                              player.setBankMoney(money.bankMoney);
                           }
                        }

                        if (message instanceof ExpUpdate) {
                           ExpUpdate exp = (ExpUpdate) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              player.setExp(exp.exp);
                           }
                        }

                        if (message instanceof SkillsUpdate) {
                           SkillsUpdate skills = (SkillsUpdate) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              // The skill and spell sets are replaced whole by buildTileSet
                              // results; a null list in the message empties them.
                              player.setSkills(ServerMessageHandler.buildTileSet(skills.skills));
                              player.setLookChanged(true);
                           }
                        }

                        if (message instanceof SpellsUpdate) {
                           SpellsUpdate spells = (SpellsUpdate) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              player.setSpells(ServerMessageHandler.buildTileSet(spells.spells));
                              player.setLookChanged(true);
                           }
                        }

                        if (message instanceof ColorUpdate) {
                           ColorUpdate colorUpdate = (ColorUpdate) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              // The guild list becomes the player's items set through
                              // buildLootSet, and the guild-changed flag is raised.
                              player.setItems(ServerMessageHandler.buildLootSet(colorUpdate.guilds));
                              player.setGuildChanged(true);
                           }
                        }

                        if (message instanceof NameUpdate) {
                           NameUpdate nameUpdate = (NameUpdate) message;
                           String name = nameUpdate.name;
                           if (name != null) {
                              Player named = GameApi.ClientHolder.getPlayerByName(name);
                              if (named != null) {
                                 // mergeGuildInfo returns null when the update has no guild or the
                                 // guild is disbanded, so the named player's guild is cleared in
                                 // that case; otherwise its guild object is updated in place or
                                 // created. Only the own player gets the guild-changed flag here.
                                 named.setGuild(ServerMessageHandler.mergeGuildInfo(named.getGuild(), nameUpdate.guild, nameUpdate.detailed));
                                 named.setGuildRank(nameUpdate.rank);
                                 if (named.equals(GameApi.ClientHolder.getPlayer())) {
                                    named.setGuildChanged(true);
                                 }
                              }
                           }

                           // Then every player who is a member of the updated guild gets the same
                           // merge: first the own player, checked by isMember, then each player in
                           // the others map.
                           if (nameUpdate.guild != null) {
                              if (GameApi.ClientHolder.getPlayer().isMember(nameUpdate.guild.id)) {
                                 GameApi.ClientHolder.getPlayer().setGuild(
                                    ServerMessageHandler.mergeGuildInfo(
                                       GameApi.ClientHolder.getPlayer().getGuild(), nameUpdate.guild, nameUpdate.detailed
                                    )
                                 );
                                 GameApi.ClientHolder.getPlayer().setGuildChanged(true);
                              }

                              for (Player member : GameApi.ClientHolder.getPlayers().values()) {
                                 if (member.isMember(nameUpdate.guild.id)) {
                                    member.setGuild(ServerMessageHandler.mergeGuildInfo(member.getGuild(), nameUpdate.guild, nameUpdate.detailed));
                                 }
                              }
                           }
                        }

                        if (message instanceof ListUpdate) {
                           ListUpdate listUpdate = (ListUpdate) message;
                           // The text list is cleared and refilled from the array in order, then
                           // marked ready.
                           GameApi.ClientHolder.getTexts().clear();
                           GameApi.ClientHolder.getTexts().addAll(Arrays.asList(listUpdate.texts));
                           GameApi.ClientHolder.setTextsReady(true);
                        }

                        if (message instanceof TimeUpdate) {
                           TimeUpdate timeUpdate = (TimeUpdate) message;
                           GameTime gameTime = new GameTime();
                           // The time is read as milliseconds since the epoch, as java.util.Date
                           // expects; start and end go through Converters.toTime.
                           gameTime.setDate(new Date(timeUpdate.time));
                           gameTime.setStart(Converters.toTime(timeUpdate.start));
                           gameTime.setEnd(Converters.toTime(timeUpdate.end));
                           GameApi.ClientHolder.setGameTime(gameTime);
                           GameApi.ClientHolder.getPlayer().setLookChanged(true);
                        }

                        if (message instanceof PlayerState) {
                           PlayerState playerState = (PlayerState) message;
                           // A full state rebuilds the backpack through updatePlayerState, which
                           // creates one if the player had none; the result is stored back.
                           GameApi.ClientHolder.getPlayer().setBackpack(
                              ServerMessageHandler.updatePlayerState(GameApi.ClientHolder.getPlayer().getBackpack(), playerState)
                           );
                           GameApi.ClientHolder.getPlayer().setLookChanged(true);
                        }

                        if (message instanceof ItemMessage) {
                           ItemMessage itemMessage = (ItemMessage) message;
                           // The four partial inventory updates change only an existing backpack.
                           // Without one, the data is dropped, yet the look-changed flag is still
                           // raised. ItemMessage fills the inventory list, InventoryMessage the
                           // bank list, EquipmentMessage the loot list and LootMessage the pending
                           // list.
                           Inventory inventory = GameApi.ClientHolder.getPlayer().getBackpack();
                           if (inventory != null) {
                              ServerMessageHandler.applyStorageSlots(inventory, itemMessage.items);
                           }

                           GameApi.ClientHolder.getPlayer().setLookChanged(true);
                        }

                        if (message instanceof InventoryMessage) {
                           InventoryMessage inventoryMessage = (InventoryMessage) message;
                           Inventory inventory = GameApi.ClientHolder.getPlayer().getBackpack();
                           if (inventory != null) {
                              ServerMessageHandler.applyInventoryItems(inventory, inventoryMessage.items);
                           }

                           GameApi.ClientHolder.getPlayer().setLookChanged(true);
                        }

                        if (message instanceof EquipmentMessage) {
                           EquipmentMessage equipmentMessage = (EquipmentMessage) message;
                           Inventory inventory = GameApi.ClientHolder.getPlayer().getBackpack();
                           if (inventory != null) {
                              ServerMessageHandler.applyEquipmentSlots(inventory, equipmentMessage.items);
                           }

                           GameApi.ClientHolder.getPlayer().setLookChanged(true);
                        }

                        if (message instanceof LootMessage) {
                           LootMessage lootMessage = (LootMessage) message;
                           Inventory inventory = GameApi.ClientHolder.getPlayer().getBackpack();
                           if (inventory != null) {
                              ServerMessageHandler.applyDepotItems(inventory, lootMessage.items);
                           }

                           GameApi.ClientHolder.getPlayer().setLookChanged(true);
                           // The item sound plays for a LootMessage even when there was no
                           // backpack to fill.
                           Toasts.playSound("sounds/soundgetitem.wav");
                        }

                        if (message instanceof CapacityUpdate) {
                           CapacityUpdate capacity = (CapacityUpdate) message;
                           Inventory inventory = GameApi.ClientHolder.getPlayer().getBackpack();
                           if (inventory != null) {
                              // Only the four counters change; the lists in the backpack stay as
                              // they were.
                              inventory.setExperience(capacity.experience);
                              inventory.setStartTime(capacity.startTime);
                              inventory.setCoins(capacity.coins);
                              inventory.setGoldValue(capacity.goldValue);
                           }

                           GameApi.ClientHolder.getPlayer().setLookChanged(true);
                        }

                        if (message instanceof GoldUpdate) {
                           GoldUpdate gold = (GoldUpdate) message;
                           // The amount is added to the current gold, so the same message handled
                           // twice counts twice.
                           GameApi.ClientHolder.getPlayer().addGold(gold.amount);
                           GameApi.ClientHolder.getPlayer().setLookChanged(true);
                        }

                        if (message instanceof ClearMessage) {
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              // -1, -1 means no destination and no hover tile here, the same
                              // values PositionUpdate uses.
                              player.setDestination(-1, -1);
                              player.setHoverTile(-1, -1);
                           }
                        }

                        if (message instanceof PositionUpdate) {
                           PositionUpdate position = (PositionUpdate) message;
                           // The own player is picked by comparing with this connection's id. Any
                           // other id must be known, or the update only builds a step list that is
                           // then unused.
                           int ownId = connection.getID();
                           int playerId = position.playerId;
                           Player target;
                           if (ownId == playerId) {
                              target = GameApi.ClientHolder.getPlayer();
                           } else if (GameApi.ClientHolder.getPlayerById(playerId) != null) {
                              target = GameApi.ClientHolder.getPlayerById(position.playerId);
                           } else {
                              target = null;
                           }

                           ArrayList<TextHolder> steps = new ArrayList<>();
                           TextHolder step = new TextHolder();
                           step.first = position.first;
                           step.second = position.second;
                           step.third = position.third;
                           steps.add(step);
                           if (target != null) {
                              // The pending next step is dropped. The hover tile is cleared only
                              // when the player already stands on the target tile: for x 335 and
                              // tileX 10, 335 >> 5 is 10, so it matches.
                              target.setNextStep(-1, -1);
                              // Positions are in pixels; a tile is 32 pixels.
                              if ((int) target.getX() >> 5 == position.tileX && (int) target.getY() >> 5 == position.tileY) {
                                 target.setHoverTile(-1, -1);
                              }

                              // The destination is stored in pixels, so tile (10, 4) becomes (320,
                              // 128). The single step carrying the message's three text fields
                              // then replaces the player's texts.
                              target.setDestination(position.tileX << 5, position.tileY << 5);
                              target.setTexts(steps);
                           }
                        }

                        if (message instanceof MoveUpdate) {
                           MoveUpdate move = (MoveUpdate) message;
                           Player player = GameApi.ClientHolder.getPlayerById(move.playerId);
                           // A busy player ignores the move. Otherwise its path is cleared, it
                           // jumps to the tile's pixel corner, with tile (3, 5) giving (96, 160),
                           // and it takes the new speed.
                           if (player != null && !player.isBusy()) {
                              player.clearPath();
                              player.setPosition(move.tileX << 5, move.tileY << 5);
                              player.setAttackSpeed(move.speed);
                           }
                        }

                        if (message instanceof VectorUpdate) {
                           VectorUpdate vector = (VectorUpdate) message;
                           Character character = GameApi.ClientHolder.getPlayerById(vector.playerId);
                           // A known player gets the 3D position, and the teleported flag adds a
                           // teleport effect at that player.
                           if (character != null) {
                              character.setPosition3(new Vector3(vector.x, vector.y, vector.z));
                              if (vector.teleported) {
                                 Toasts.showTeleportEffect(character);
                              }
                           }
                        }

                        if (message instanceof DeathMessage) {
                           DeathMessage death = (DeathMessage) message;
                           // The kill message is appended to the effects list with killer, victim,
                           // the unjust flag and the resolved element.
                           Toasts.getEffects().add(new MessageEntry(death.killer, death.victim, death.unjust, Element.fromId(death.elementId)));
                        }

                        if (message instanceof ProjectileUpdate) {
                           ProjectileUpdate projectile = (ProjectileUpdate) message;
                           Character character = GameApi.ClientHolder.getPlayerById(projectile.playerId);
                           Character self = GameApi.ClientHolder.getPlayer();
                           // A known player is put into death state. A GHOST sprite is added at
                           // the effect point, and the character moves to the given 3D point,
                           // faces down, takes the sent max and current hp and becomes invincible.
                           // If the own player was targeting it, that target is cleared.
                           if (character != null) {
                              Toasts.addEffect(
                                 new CreatureSprite(new Vector2(projectile.effectX, projectile.effectY), projectile.effectZ, EnemyKind.GHOST)
                              );
                              character.setPosition3(new Vector3(projectile.x, projectile.y, projectile.z));
                              character.refreshSprite();
                              character.setFacing(Direction.DOWN);
                              character.setMaxHealth(projectile.maxHp);
                              character.setCurrentHp(projectile.hp);
                              character.setDeathState(true);
                              character.setInvincible(true);
                              Character currentTarget = self.getTarget();
                              if (currentTarget != null && currentTarget.equals(character)) {
                                 self.setTarget((Character) null);
                              }
                           }
                        }

                        if (message instanceof TeamUpdate) {
                           TeamUpdate teamUpdate = (TeamUpdate) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              player.setGroup(teamUpdate.group);
                           }
                        }

                        if (message instanceof FlagUpdate) {
                           FlagUpdate flagUpdate = (FlagUpdate) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              player.setFlag(flagUpdate.flag);
                           }
                        }

                        if (message instanceof ChatEntry) {
                           ChatEntry chatEntry = (ChatEntry) message;
                           FloatingMessage floating = new FloatingMessage(
                              chatEntry.x, chatEntry.y, chatEntry.text, Element.fromId(chatEntry.elementId)
                           );
                           Toasts.getFloatingMessages().add(floating);
                        }

                        if (message instanceof PlayerListUpdate) {
                           PlayerListUpdate playerList = (PlayerListUpdate) message;
                           // The list replaces all other players: the map is cleared first, then
                           // each snapshot is applied with own set to false. Snapshots with the
                           // own id are skipped, and so are those whose name equals the own
                           // player's name exactly, with case counted, unlike the single-snapshot
                           // check above.
                           GameApi.ClientHolder.getPlayers().clear();

                           for (PlayerSnapshot snapshot : playerList.players) {
                              Integer id = snapshot.id;
                              if (snapshot.id == connection.getID()) {
                                 continue;
                              }

                              Player self = GameApi.ClientHolder.getPlayer();
                              if (self != null) {
                                 String name = snapshot.name;
                                 if (name != null && name.equals(self.getName())) {
                                    continue;
                                 }
                              }

                              Player other = GameApi.ClientHolder.getPlayerById(id);
                              if (other == null) {
                                 other = new Player();
                              }

                              ServerMessageHandler.applyCharacterFields(snapshot, other, false);
                              GameApi.ClientHolder.addPlayer(id, other);
                           }
                        }

                        if (message instanceof NewPlayer) {
                           NewPlayer newPlayer = (NewPlayer) message;
                           // A new player starts with only id, name and display name; position,
                           // look and everything else keep Player defaults until a snapshot fills
                           // them.
                           Player player = new Player();
                           player.setId(newPlayer.id);
                           player.setName(newPlayer.name);
                           player.setDisplayName(newPlayer.displayName);
                           GameApi.ClientHolder.addPlayer(player.getId(), player);
                        }

                        if (message instanceof PathUpdate) {
                           PathUpdate pathUpdate = (PathUpdate) message;
                           Character creature = GameApi.ClientHolder.getCreatureById(pathUpdate.creatureId);
                           ArrayList<TextHolder> steps = new ArrayList<>();
                           TextHolder step = new TextHolder();
                           step.first = pathUpdate.first;
                           step.second = pathUpdate.second;
                           step.third = pathUpdate.third;
                           steps.add(step);
                           // The single step replaces the creature's texts only when the creature
                           // is known; the step is built either way.
                           if (creature != null) {
                              creature.setTexts(steps);
                           }
                        }

                        if (message instanceof RemoveCreature) {
                           RemoveCreature removeCreature = (RemoveCreature) message;
                           RangedEntity creature = GameApi.ClientHolder.getCreatureById(removeCreature.creatureId);
                           // The creature stays in the creature map here: it only has its bounds
                           // reset and a teleport effect shown. Removal from the map happens
                           // through RemovePlayer with a creature id.
                           if (creature != null) {
                              creature.resetBounds();
                              Toasts.showTeleportEffect(creature);
                           }
                        }

                        if (message instanceof RemovePlayer) {
                           RemovePlayer removePlayer = (RemovePlayer) message;
                           int creatureId = removePlayer.creatureId;
                           // A positive creature id wins: the creature is removed and the player
                           // id is not read. Otherwise a positive player id marks that player
                           // offline without removing it. Zero or negative ids in both fields do
                           // nothing.
                           if (creatureId > 0) {
                              GameApi.ClientHolder.removeCreature(creatureId);
                           } else {
                              int playerId = removePlayer.playerId;
                              if (playerId > 0) {
                                 Player player = GameApi.ClientHolder.getPlayerById(playerId);
                                 if (player != null) {
                                    player.setOnline(false);
                                 }
                              }
                           }
                        }

                        if (message instanceof TileItemList) {
                           // A list applies each update in order through the same helper as a
                           // single TileItemUpdate.
                           for (TileItemUpdate update : ((TileItemList) message).updates) {
                              ServerMessageHandler.applyTileItem(update);
                           }
                        }

                        if (message instanceof TileItemUpdate) {
                           ServerMessageHandler.applyTileItem((TileItemUpdate) message);
                        }

                        if (message instanceof MoveCreature) {
                           MoveCreature moveCreature = (MoveCreature) message;
                           int creatureId = moveCreature.creatureId;
                           // Both ids are checked independently, so one message can turn both a
                           // creature and a player; only positive ids are looked up. A player gets
                           // both the facing and the facing direction, a creature only the facing.
                           if (creatureId > 0) {
                              Character creature = GameApi.ClientHolder.getCreatureById(creatureId);
                              if (creature != null) {
                                 creature.setFacing(Direction.fromCode(moveCreature.direction));
                              }
                           }

                           int playerId = moveCreature.playerId;
                           if (playerId > 0) {
                              Character player = GameApi.ClientHolder.getPlayerById(playerId);
                              if (player != null) {
                                 player.setFacing(Direction.fromCode(moveCreature.direction));
                                 player.setFacingDir(Direction.fromCode(moveCreature.direction));
                              }
                           }
                        }

                        if (message instanceof CreatureList) {
                           CreatureList creatureList = (CreatureList) message;
                           // The creature map is emptied; then one Npc per entry is stored under
                           // its id, with its location and facing set from the entry.
                           GameApi.ClientHolder.getCreatures().clear();

                           for (CreatureUpdate update : creatureList.creatures) {
                              Npc npc = (Npc) GameApi.ClientHolder.getCreatures().get(update.id);
                              if (npc == null) {
                                 npc = new Npc(NpcType.fromId(update.id), update.x, update.y, update.z);
                              }

                              npc.setLocation(new Vector2(update.x, update.y));
                              npc.setFacing(Direction.fromCode(update.direction));
                              ((ConcurrentHashMap) GameApi.ClientHolder.getCreatures()).put(update.id, npc);
                           }
                        }

                        if (message instanceof DamageMessage) {
                           DamageMessage damage = (DamageMessage) message;
                           Element element = Element.fromId(damage.elementId);
                           Color color = Toasts.colorFor(element);
                           Character target;
                           // A damage message resolves its target first: a positive creature id is
                           // looked up among creatures, otherwise a non-zero player id among
                           // players, otherwise there is no target. A positive attacker creature
                           // id also points that creature at the target when both are known.
                           // Nothing is shown or changed unless the attacker is found.
                           if (damage.targetCreatureId > 0) {
                              target = GameApi.ClientHolder.getCreatureById(damage.targetCreatureId);
                           } else if (damage.targetPlayerId != 0) {
                              target = GameApi.ClientHolder.getPlayerById(damage.targetPlayerId);
                           } else {
                              target = null;
                           }

                           Character attacker;
                           if (damage.attackerCreatureId > 0) {
                              attacker = GameApi.ClientHolder.getCreatureById(damage.attackerCreatureId);
                              if (attacker != null && target != null) {
                                 attacker.setTarget(target);
                              }
                           } else {
                              attacker = GameApi.ClientHolder.getPlayerById(damage.attackerPlayerId);
                           }

                           if (attacker != null) {
                              // involvesPlayer is true when the own player attacked, when the own
                              // player appears in the area entries, or, without entries, when the
                              // own player is the single target. It is passed to every impact
                              // spawned below.
                              boolean involvesPlayer;
                              if (attacker.equals(GameApi.ClientHolder.getPlayer())) {
                                 int dealt;
                                 // Own damage is recorded per entry when area entries exist,
                                 // otherwise once from the message totals; dealt sums health and
                                 // mana damage. Entries (10, 5) and (3, 0) record 15 and 3 and
                                 // give a dealt of 18, so onDamageDealt fires; a total of 0 does
                                 // not fire it.
                                 if (damage.entries != null && !damage.entries.isEmpty()) {
                                    dealt = 0;
                                    for (DamageHit entry : damage.entries) {
                                       attacker.getPlayer().getSessionStats().recordDamageDealt(element, entry.damage + entry.manaDamage);
                                       dealt += entry.damage + entry.manaDamage;
                                    }
                                 } else {
                                    attacker.getPlayer().getSessionStats().recordDamageDealt(element, damage.damage + damage.manaDamage);
                                    dealt = damage.manaDamage + damage.damage;
                                 }

                                 if (dealt > 0) {
                                    Toasts.onDamageDealt();
                                 }

                                 involvesPlayer = true;
                              } else if (damage.entries != null && !damage.entries.isEmpty()) {
                                 involvesPlayer = false;
                                 for (DamageHit entry : damage.entries) {
                                    if (entry.playerId == GameApi.ClientHolder.getPlayer().getId()) {
                                       GameApi.ClientHolder.getPlayer().getSessionStats().recordDamageTaken(element, entry.damage + entry.manaDamage);
                                       involvesPlayer = true;
                                    }
                                 }
                              } else if (target == null || !target.equals(GameApi.ClientHolder.getPlayer())) {
                                 involvesPlayer = false;
                              } else {
                                 target.getPlayer().getSessionStats().recordDamageTaken(element, damage.damage + damage.manaDamage);
                                 involvesPlayer = true;
                              }

                              // Points, spell and item are resolved before any effect is chosen. A
                              // spell id or item id of zero or below gives null, and a spell takes
                              // priority over an item.
                              Array<Vector2> points = Converters.toPoints(damage.points);
                              Equipment spell = damage.spellId > 0 ? Equipment.fromId(damage.spellId) : null;
                              Item item = damage.itemId > 0 ? Item.fromId(damage.itemId) : null;
                              // An instant-impact spell spawns its impact at the target and then a
                              // projectile; an impact-only spell spawns just the impact. Any other
                              // spell spawns a projectile, and ARROW_STORM with points also spawns
                              // an impact carrying those points. Only the own player's casts reach
                              // onSpellCast.
                              if (spell != null) {
                                 if (attacker.equals(GameApi.ClientHolder.getPlayer())) {
                                    Toasts.onSpellCast(spell);
                                 }

                                 if (!spell.hasInstantImpact()) {
                                    if (!spell.isImpactOnly()) {
                                       if (!spell.equals(Equipment.ARROW_STORM) || points == null) {
                                          Toasts.spawnSpellProjectile(spell, damage.fromX, damage.fromY, damage.z, damage.toX, damage.toY);
                                       } else {
                                          Toasts.spawnSpellProjectile(spell, damage.fromX, damage.fromY, damage.z, damage.toX, damage.toY);
                                          Toasts.spawnImpact(damage.toX, damage.toY, damage.z, spell, null, null, points, involvesPlayer);
                                       }
                                    } else {
                                       Toasts.spawnImpact(damage.toX, damage.toY, damage.z, spell, null, null, points, involvesPlayer);
                                    }
                                 } else {
                                    Toasts.spawnImpact(damage.toX, damage.toY, damage.z, spell, null, null, points, involvesPlayer);
                                    Toasts.spawnSpellProjectile(spell, damage.fromX, damage.fromY, damage.z, damage.toX, damage.toY);
                                 }
                              } else if (item != null) {
                                 // Item attacks draw only for projectile items. The own attacker
                                 // hears the shot sound for arrows and bolts, or the magic sound
                                 // for other items with a magic effect. A magic field plays its
                                 // own sound for the own attacker and spawns no impact; any other
                                 // item spawns an impact, without the item when the style is
                                 // DISTANCE and with it otherwise.
                                 if (item.isProjectile()) {
                                    Toasts.spawnItemProjectile(item, damage.fromX, damage.fromY, damage.z, damage.toX, damage.toY);
                                    if (attacker.equals(GameApi.ClientHolder.getPlayer())) {
                                       if (!item.isArrow() && !item.isBolt()) {
                                          if (item.magicEffect != null) {
                                             Toasts.playMagicSound(element);
                                          }
                                       } else {
                                          Toasts.playShotSound();
                                       }
                                    }

                                    if (item.equals(Item.MAGIC_FIELD)) {
                                       if (attacker.equals(GameApi.ClientHolder.getPlayer())) {
                                          Toasts.playFieldSound();
                                       }
                                    } else {
                                       CombatStyle style = CombatStyle.fromValue(damage.styleId);
                                       if (style != null && style.equals(CombatStyle.DISTANCE)) {
                                          Toasts.spawnImpact(damage.toX, damage.toY, damage.z, null, null, element, points, involvesPlayer);
                                       } else {
                                          Toasts.spawnImpact(damage.toX, damage.toY, damage.z, null, item, element, points, involvesPlayer);
                                       }
                                    }
                                 }
                              } else {
                                 // With neither spell nor item, the attack animation is spawned
                                 // for the style. Melee plays the melee sound for the own attacker
                                 // and, for a non-physical element, adds an impact without points.
                                 // Magic plays the element's sound for the own attacker and spawns
                                 // an impact with points. Other styles draw only the attack.
                                 CombatStyle style = CombatStyle.fromValue(damage.styleId);
                                 Toasts.spawnAttack(style, element, damage.fromX, damage.fromY, damage.z, damage.toX, damage.toY);
                                 if (CombatStyle.MELEE.equals(style)) {
                                    if (GameApi.ClientHolder.getPlayer().equals(attacker)) {
                                       Toasts.playMeleeSound();
                                    }

                                    if (element != Element.PHYSICAL) {
                                       Toasts.spawnImpact(damage.toX, damage.toY, damage.z, null, null, element, null, involvesPlayer);
                                    }
                                 } else if (style != null && style.equals(CombatStyle.MAGIC)) {
                                    if (GameApi.ClientHolder.getPlayer().equals(attacker)) {
                                       Toasts.playMagicSound(element);
                                    }

                                    Toasts.spawnImpact(damage.toX, damage.toY, damage.z, null, null, element, points, involvesPlayer);
                                 }
                              }

                              float delay;
                              boolean splatPlayed;
                              if (target != null) {
                                 // The target takes the hit through CombatUtils.applyHit with the
                                 // health damage, manaDamage goes to setDelay, and the server's
                                 // max and current hp then overwrite whatever applyHit left. A
                                 // mana-only hit on the own player plays the mana sound.
                                 CombatUtils.applyHit(target, attacker, element, damage.damage);
                                 target.setDelay(damage.manaDamage);
                                 if (damage.damage == 0 && damage.manaDamage > 0 && target.equals(GameApi.ClientHolder.getPlayer())) {
                                    Toasts.playManaHitSound();
                                 }

                                 target.setMaxHealth(damage.maxHp);
                                 target.setCurrentHp(damage.hp);
                                 // A target left dead spawns a splat and one of three death
                                 // sounds, but only with particles enabled; splatPlayed then keeps
                                 // the area loop below from playing a second sound.
                                 if (target.isDead() && Toasts.isParticlesEnabled()) {
                                    Toasts.spawnSplat(damage.toX, damage.toY, damage.z);
                                    Toasts.playRandomSound(
                                       "sounds/death_splat1_deep.wav", "sounds/death_splat2_deep.wav", "sounds/death_splat3_deep.wav"
                                    );
                                    splatPlayed = true;
                                 } else {
                                    splatPlayed = false;
                                 }

                                 // The text delay is the distance from the attack origin to the
                                 // hit point, with arguments in the order fromX, toX, fromY, toY;
                                 // with no target it is 0.
                                 delay = GameApi.ClientHolder.distance(damage.fromX, damage.toX, damage.fromY, damage.toY);
                              } else {
                                 splatPlayed = false;
                                 delay = 0.0F;
                              }

                              // Numbers are drawn at (+16, +32) from the hit point. Health numbers
                              // use the element color; mana numbers use Color.MAGENTA.
                              if (damage.damage > 0) {
                                 // Health damage above zero shows its number and, for physical
                                 // damage that doesn't come from an instant-impact spell, a hit
                                 // effect.
                                 Toasts.showDamageText(
                                    String.valueOf(damage.damage), damage.toX + 16, damage.toY + 32, damage.z, color, damage.critical, delay
                                 );
                                 if (Element.PHYSICAL.equals(element) && (spell == null || !spell.hasInstantImpact())) {
                                    Toasts.spawnHitEffect(damage.toX, damage.toY, damage.z);
                                 }
                              }

                              // Mana damage shows its own number at the same spot. The hit effect
                              // comes from it only when there was no health damage, so health 0
                              // and mana 12 give one magenta 12 and one hit effect.
                              if (damage.manaDamage > 0) {
                                 Toasts.showDamageText(
                                    String.valueOf(damage.manaDamage), damage.toX + 16, damage.toY + 32, damage.z, Color.MAGENTA, damage.critical, delay
                                 );
                                 if (damage.damage <= 0) {
                                    Toasts.spawnHitEffect(damage.toX, damage.toY, damage.z);
                                 }
                              }

                              // Area entries are handled after the main hit, with the combat style
                              // resolved once. A victim is a positive creature id, otherwise a
                              // non-zero player id. Only a living victim takes applyHit and
                              // setDelay, so a victim already dead takes no further hit.
                              if (damage.entries != null && !damage.entries.isEmpty()) {
                                 CombatStyle style = CombatStyle.fromValue(damage.styleId);

                                 for (DamageHit entry : damage.entries) {
                                    Character victim;
                                    if (entry.creatureId > 0) {
                                       victim = GameApi.ClientHolder.getCreatureById(entry.creatureId);
                                    } else if (entry.playerId != 0) {
                                       victim = GameApi.ClientHolder.getPlayerById(entry.playerId);
                                    } else {
                                       victim = null;
                                    }

                                    if (victim != null && !victim.isDead()) {
                                       CombatUtils.applyHit(victim, attacker, element, entry.damage);
                                       victim.setDelay(entry.manaDamage);
                                       if (damage.damage == 0 && damage.manaDamage > 0 && victim.equals(GameApi.ClientHolder.getPlayer())) {
                                          Toasts.playManaHitSound();
                                       }
                                    }

                                    // Each dead victim spawns a splat at its own spot when
                                    // particles are on, but the death sound plays at most once per
                                    // message across the target and all entries.
                                    if (victim != null && victim.isDead() && Toasts.isParticlesEnabled()) {
                                       Toasts.spawnSplat(entry.x, entry.y, damage.z);
                                       if (!splatPlayed) {
                                          Toasts.playRandomSound(
                                             "sounds/death_splat1_deep.wav", "sounds/death_splat2_deep.wav", "sounds/death_splat3_deep.wav"
                                          );
                                       }

                                       splatPlayed = true;
                                    }

                                    // Each entry's numbers use a delay measured from the attack
                                    // origin to that entry instead of the main target's delay.
                                    float entryDelay = GameApi.ClientHolder.distance(damage.fromX, entry.x, damage.fromY, entry.y);
                                    if (entry.damage > 0) {
                                       Toasts.showDamageText(
                                          String.valueOf(entry.damage), entry.x + 16, entry.y + 32, damage.z, color, entry.critical, entryDelay
                                       );
                                       if (style != null && style.equals(CombatStyle.MELEE)) {
                                          Toasts.spawnHitEffect(entry.x, entry.y, damage.z);
                                       }
                                    }

                                    if (entry.manaDamage > 0) {
                                       Toasts.showDamageText(
                                          String.valueOf(entry.manaDamage), entry.x + 16, entry.y + 32, damage.z, Color.MAGENTA, entry.critical, entryDelay
                                       );
                                    }

                                    // For melee, the attack animation is spawned again for each
                                    // entry, from the main origin to the main target, and a
                                    // non-physical element adds an impact at the entry.
                                    if (style != null && style.equals(CombatStyle.MELEE)) {
                                       Toasts.spawnAttack(style, element, damage.fromX, damage.fromY, damage.z, damage.toX, damage.toY);
                                       if (element != Element.PHYSICAL) {
                                          Toasts.spawnImpact(entry.x, entry.y, damage.z, null, null, element, null, involvesPlayer);
                                       }
                                    }
                                 }
                              }
                           }
                        }

                        if (message instanceof SpellEffect) {
                           SpellEffect spellEffect = (SpellEffect) message;
                           Character character;
                           // A positive player id is looked up first; a positive creature id is
                           // used only when there is no player id.
                           if (spellEffect.playerId > 0) {
                              character = GameApi.ClientHolder.getPlayerById(spellEffect.playerId);
                           } else if (spellEffect.creatureId > 0) {
                              character = GameApi.ClientHolder.getCreatureById(spellEffect.creatureId);
                           } else {
                              character = null;
                           }

                           if (character != null) {
                              Toasts.showSpellEffect(character, SpellInfo.fromId(spellEffect.spellCode));
                              if (character.equals(GameApi.ClientHolder.getPlayer())) {
                                 int code = spellEffect.spellCode;
                                 // The own player hears the support sound only for the REGULAR and
                                 // SUPORT codes; the effect itself shows for every resolved
                                 // character.
                                 if (code == SpellInfo.REGULAR.code || code == SpellInfo.SUPORT.code) {
                                    Toasts.playSound("sounds/supportspell.wav");
                                 }
                              }
                           }
                        }

                        if (message instanceof MagicField) {
                           MagicField field = (MagicField) message;
                           MagicFieldEffect effect = new MagicFieldEffect(Element.fromId(field.typeId), field.x, field.y, field.z, field.duration);
                           // A field is stored under its x, y, z as a libGDX Vector3, whose
                           // equality compares components, so a later field at the same spot uses
                           // the same key.
                           GameApi.ClientHolder.getMagicFields().put(new Vector3(field.x, field.y, field.z), effect);
                        }

                        if (message instanceof EffectMessage) {
                           int spellId = ((EffectMessage) message).spellId;
                           // Only a positive spell id starts a cooldown, for the equipment that id
                           // names.
                           if (spellId > 0) {
                              Toasts.startCooldown(Equipment.fromId(spellId));
                           }
                        }

                        if (message instanceof CreatureInfo) {
                           CreatureInfo info = (CreatureInfo) message;
                           Character character;
                           // A positive player id is preferred; otherwise a positive creature id
                           // is looked up. With neither, the null character makes
                           // applyCreatureInfo do nothing.
                           if (info.playerId > 0) {
                              character = GameApi.ClientHolder.getPlayerById(info.playerId);
                           } else {
                              character = info.creatureId > 0 ? GameApi.ClientHolder.getCreatureById(info.creatureId) : null;
                           }

                           ServerMessageHandler.applyCreatureInfo(character, info);
                        }

                        if (message instanceof TeamChange) {
                           TeamChange teamChange = (TeamChange) message;
                           Player player = GameApi.ClientHolder.getPlayerById(teamChange.playerId);
                           if (player != null) {
                              // The GREEN code only raises the default-team flag and leaves the
                              // stored team as it was. Any other code clears the flag and stores
                              // the team that GuildBadgeRef.fromCode gives.
                              if (teamChange.teamCode == GuildBadgeRef.GREEN.code) {
                                 player.setDefaultTeam(true);
                              } else {
                                 player.setDefaultTeam(false);
                                 player.setTeam(GuildBadgeRef.fromCode(teamChange.teamCode));
                              }
                           }
                        }

                        if (message instanceof PlayerUpdate) {
                           PlayerUpdate playerUpdate = (PlayerUpdate) message;
                           Player player = GameApi.ClientHolder.getPlayerById(playerUpdate.playerId);
                           if (player != null) {
                              // Team, mark and the three ranks are overwritten for any known
                              // player, own or other.
                              player.setTeam(GuildBadgeRef.fromCode(playerUpdate.teamCode));
                              player.setMarkLevel(playerUpdate.markLevel);
                              player.setMarked(playerUpdate.marked);
                              player.setPrimaryRank(playerUpdate.primaryRank);
                              player.setSecondaryRank(playerUpdate.secondaryRank);
                              player.setTertiaryRank(playerUpdate.tertiaryRank);
                           }
                        }

                        if (message instanceof BoundsUpdate) {
                           BoundsUpdate bounds = (BoundsUpdate) message;
                           // The skills (melee, distance, magic, shielding) announce each advance before being stored on the player.
                           EntityHelper.announceLevelUp(GameApi.ClientHolder.getPlayer(), bounds.left, bounds.top, bounds.right, bounds.bottom);
                           GameApi.ClientHolder.getPlayer().setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
                           // The inner bounds are stored after the outer ones and are not passed
                           // to announceLevelUp.
                           GameApi.ClientHolder.getPlayer().setInnerBounds(bounds.innerLeft, bounds.innerTop, bounds.innerRight, bounds.innerBottom);
                        }

                        if (message instanceof ClassUpdate) {
                           ClassUpdate classUpdate = (ClassUpdate) message;
                           // The own id is compared first, so the own player object is updated
                           // directly; other players are looked up by id.
                           int ownId = GameApi.ClientHolder.getPlayer().getId();
                           int playerId = classUpdate.playerId;
                           Player player;
                           if (ownId == playerId) {
                              player = GameApi.ClientHolder.getPlayer();
                           } else {
                              player = GameApi.ClientHolder.getPlayerById(playerId);
                           }

                           if (player != null) {
                              player.setCharacterClass(CharacterClass.fromCode(classUpdate.classCode));
                              player.setClassChanged(true);
                              // Timers are reset after each class change, as applyCharacterFields
                              // does after a snapshot.
                              player.resetTimers();
                           }
                        }

                        if (message instanceof WelcomeMessage) {
                           WelcomeMessage welcome = (WelcomeMessage) message;
                           // A failed welcome shows its message and ends handling; success produces
                           // nothing here. A failed ShopMessage below is shown the same way.
                           if (!welcome.success) {
                              Toasts.showStatusNotice(welcome.message);
                              return;
                           }
                        }

                        if (message instanceof ShopMessage) {
                           ShopMessage shop = (ShopMessage) message;
                           if (!shop.success) {
                              Toasts.showStatusNotice(shop.message);
                              return;
                           }
                           // A price asked for goes to the open purchase dialog.
                           OutfitShopWindow.setOutfitPrice(shop.outfitPrice);
                           OutfitShopWindow.setMountPrice(shop.mountPrice);
                        }

                        if (message instanceof ShopRefresh) {
                           ShopRefresh refresh = (ShopRefresh) message;
                           Player player = GameApi.ClientHolder.getPlayerById(refresh.playerId);
                           if (player != null) {
                              // For the own player with the own flag set, the stance object is
                              // first replaced by a fresh StanceState. Then, for any known player,
                              // the stance, the animator and the appearance color are updated from
                              // the message, so the player must already have a stance and an
                              // appearance.
                              if (player.equals(GameApi.ClientHolder.getPlayer()) && refresh.own) {
                                 player.setStance(new StanceState(AttackMode.fromValue(refresh.stance.attackMode), refresh.stance.level, refresh.stance.progress));
                              }

                              StanceState stance = player.getStance();
                              AttackMode mode = AttackMode.fromValue(refresh.stance.attackMode);
                              Specialization specialization = Specialization.fromCode(refresh.stance.specialization);
                              StanceData data = refresh.stance;
                              stance.update(mode, specialization, data.level, data.progress);
                              player.getAnimator().updateStance(
                                 AttackMode.fromValue(refresh.stance.attackMode), Specialization.fromCode(refresh.stance.specialization)
                              );
                              player.getAppearance().setColor(new Color(refresh.red, refresh.green, refresh.blue, refresh.alpha));
                           }
                        }

                        if (message instanceof StanceChange) {
                           StanceChange stanceChange = (StanceChange) message;
                           // The own fight mode and secure mode come from their codes through
                           // Stance.fromCode and AttackMode.fromValue, and are stored as given.
                           GameApi.ClientHolder.getPlayer().setFightMode(Stance.fromCode(stanceChange.mode));
                        }

                        if (message instanceof AttackTypeChange) {
                           AttackTypeChange attackTypeChange = (AttackTypeChange) message;
                           GameApi.ClientHolder.getPlayer().setSecureMode(AttackMode.fromValue(attackTypeChange.mode));
                        }

                        if (message instanceof MountChange) {
                           MountChange mountChange = (MountChange) message;
                           Character character;
                           // The target is a positive player id, otherwise a positive creature id.
                           // A found character is remembered; the target is set either way, so an
                           // unknown or zero id clears it.
                           if (mountChange.playerId > 0) {
                              character = GameApi.ClientHolder.getPlayerById(mountChange.playerId);
                           } else if (mountChange.creatureId > 0) {
                              character = GameApi.ClientHolder.getCreatureById(mountChange.creatureId);
                           } else {
                              character = null;
                           }

                           if (character != null) {
                              GameApi.ClientHolder.getPlayer().rememberTarget(character);
                           }

                           GameApi.ClientHolder.getPlayer().setTarget(character);
                        }

                        if (message instanceof ChaseChange) {
                           ChaseMode chaseMode = ChaseMode.fromCode(((ChaseChange) message).mode);
                           // An unknown chase code leaves the current chase mode in place.
                           if (chaseMode != null) {
                              GameApi.ClientHolder.getPlayer().setChaseMode(chaseMode);
                           }
                        }

                        if (message instanceof TargetChange) {
                           int playerId = ((TargetChange) message).playerId;
                           // A player id of 0 clears the follow target without a lookup.
                           Player followed = playerId != 0 ? GameApi.ClientHolder.getPlayerById(playerId) : null;
                           GameApi.ClientHolder.getPlayer().setFollowTarget(followed);
                        }

                        if (message instanceof ClearTarget) {
                           // ClearTarget passes null to setTargetNone, and SetTarget passes the
                           // message itself.
                           GameApi.ClientHolder.setTargetNone(null);
                        }

                        if (message instanceof SetTarget) {
                           GameApi.ClientHolder.setTargetNone((SetTarget) message);
                        }

                        if (message instanceof WindowState) {
                           WindowState window = (WindowState) message;
                           // A partner id of 0 clears the session first. For a state owned by the
                           // own player, the session is rebuilt only if its partner is the current
                           // session player, and cleared otherwise. The session-active flag is
                           // raised in every case, even right after clearing.
                           if (window.partnerId == 0) {
                              GameApi.ClientHolder.getPlayer().setSession(null);
                           }

                           if (window.ownerId == GameApi.ClientHolder.getPlayer().getId()) {
                              if (GameApi.ClientHolder.getPlayer().getSessionPlayer() != null
                                 && window.partnerId == GameApi.ClientHolder.getPlayer().getSessionPlayer().getId()) {
                                 GameApi.ClientHolder.getPlayer().setSession(ServerMessageHandler.buildWindowState(window));
                              } else {
                                 GameApi.ClientHolder.getPlayer().setSession(null);
                              }
                           }

                           GameApi.ClientHolder.getPlayer().setSessionActive(true);
                        }

                        if (message instanceof RewardUpdate) {
                           RewardUpdate reward = (RewardUpdate) message;
                           Character character;
                           // The receiver is the own player when the ids match, otherwise it is
                           // taken straight from the players map by id, so an id missing from both
                           // does nothing.
                           if (GameApi.ClientHolder.getPlayer().getId() == reward.playerId) {
                              character = GameApi.ClientHolder.getPlayer();
                           } else {
                              character = GameApi.ClientHolder.getPlayers().get(reward.playerId);
                           }

                           if (character != null) {
                              // Experience is added to the receiver; only the own player gets the
                              // gain toast and a session record of the amount.
                              character.addExp(reward.amount, false);
                              if (character.equals(GameApi.ClientHolder.getPlayer())) {
                                 Toasts.onExperienceGained(reward.amount);
                                 character.getPlayer().getSessionStats().recordExperience((long) reward.amount);
                              }

                              // With reward effects on, a bonus shows +amount (50 gives +50) and a
                              // burst, plus a sound for the own player, while a plain reward shows
                              // just the number. With effects off, the plain number shows even for
                              // a bonus.
                              if (Toasts.isRewardEffectEnabled()) {
                                 Toasts.spawnRewardEffect(character, reward.effectX, reward.effectY);
                                 if (reward.bonus) {
                                    Toasts.showFloatingText("+" + reward.amount, reward.x, reward.y, character.getTextColor(), Color.WHITE);
                                    Toasts.showRewardBurst(reward, character);
                                    if (character.equals(GameApi.ClientHolder.getPlayer())) {
                                       Toasts.playSound("sounds/rewardgotten2.wav");
                                    }
                                 } else {
                                    Toasts.showFloatingText(String.valueOf(reward.amount), reward.x, reward.y, character.getTextColor(), Color.WHITE);
                                 }
                              } else {
                                 Toasts.showFloatingText(String.valueOf(reward.amount), reward.x, reward.y, character.getTextColor(), Color.WHITE);
                              }
                           }
                        }

                        if (message instanceof ItemDrop) {
                           ItemDrop drop = (ItemDrop) message;
                           // The drop is placed at its 3D position and added under that position;
                           // whether the drop sound plays is up to the message.
                           Vector3 position = new Vector3(drop.x, drop.y, drop.z);
                           CountBadge badge = new CountBadge(drop.count, Item.fromId(drop.itemId));
                           badge.placeAt(drop.x, drop.y, drop.z);
                           GameApi.ClientHolder.addItemDrop(position, badge);
                           if (drop.playSound) {
                              Toasts.playSound("sounds/sounditemdropped.wav");
                           }
                        }

                        if (message instanceof ItemPickup) {
                           // Errors in this branch are caught here, so a failed pickup skips its
                           // remaining steps while the checks after it still run.
                           try {
                              ItemPickup pickup = (ItemPickup) message;
                              Vector3 position = new Vector3(pickup.x, pickup.y, pickup.z);
                              CountBadge badge = new CountBadge(pickup.count, Item.fromId(pickup.itemId));
                              // Every pickup shows the item leaving the ground at its position.
                              // Only the own player's pickups go into storage or the backpack,
                              // raise the look flag and play the sound, and they are logged as
                              // loot when record is set.
                              GameApi.ClientHolder.spawnPickup(position, badge.getItem(), badge.getCount());
                              if (pickup.playerId == GameApi.ClientHolder.getPlayer().getId()) {
                                 if (pickup.toStorage) {
                                    GameApi.ClientHolder.getPlayer().getBackpack().addToStorage(badge);
                                 } else {
                                    GameApi.ClientHolder.getPlayer().getBackpack().addItem(badge);
                                 }

                                 GameApi.ClientHolder.getPlayer().setLookChanged(true);
                                 if (pickup.record) {
                                    GameApi.ClientHolder.getPlayer().getSessionStats().recordLoot(badge.getItem(), pickup.count);
                                 }

                                 Toasts.playSound("sounds/soundgetitem.wav");
                              }

                              // The pickup effect needs a resolved item and the pickup effect
                              // setting.
                              if (badge.getItem() != null && Toasts.isPickupEffectEnabled()) {
                                 Toasts.spawnPickupEffect(GameApi.ClientHolder.getPlayer(), pickup.x, pickup.y, pickup.z, badge.getItem());
                              }
                           } catch (Exception e) {
                           }
                        }

                        if (message instanceof ItemAward) {
                           // An award always goes to the own backpack, never to storage, and the
                           // sound plays whether or not the award is recorded.
                           try {
                              ItemAward award = (ItemAward) message;
                              CountBadge badge = new CountBadge(award.count, Item.fromId(award.itemId));
                              GameApi.ClientHolder.getPlayer().getBackpack().addItem(badge);
                              GameApi.ClientHolder.getPlayer().setLookChanged(true);
                              if (award.record) {
                                 GameApi.ClientHolder.getPlayer().getSessionStats().recordLoot(badge.getItem(), award.count);
                              }

                              Toasts.playSound("sounds/soundgetitem.wav");
                           } catch (Exception e) {
                           }
                        }

                        if (message instanceof ItemLoot) {
                           try {
                              ItemLoot loot = (ItemLoot) message;
                              CountBadge badge = new CountBadge(loot.count, Item.fromId(loot.itemId));
                              int count = loot.count;
                              Player player = GameApi.ClientHolder.getPlayer();
                              if (player == null) {
                                 return;
                              }

                              // Loot for the own player goes to storage or the backpack and is
                              // always recorded. hasRecorded is read before recordLoot, so the
                              // exclusive sound plays only for the first loot of an item in the
                              // session stats.
                              if (loot.playerId == GameApi.ClientHolder.getPlayer().getId()) {
                                 if (loot.toStorage) {
                                    player.getBackpack().addToStorage(badge);
                                 } else {
                                    player.getBackpack().addItem(badge);
                                 }

                                 player.setLookChanged(true);
                                 boolean recorded = player.getSessionStats().hasRecorded(badge.getItem());
                                 player.getSessionStats().recordLoot(badge.getItem(), loot.count);
                                 if (!recorded) {
                                    Toasts.playSoundExclusive("sounds/soundgetitem.wav", true);
                                 }
                              }

                              // GOLD and PLATINUM show "$" + count 16 above the looter, in Color.GOLD
                              // and Color.VIOLET respectively. Any other item shows its name 96 above,
                              // prefixed by the count when above 1 (3 gives "3 Name", 1 gives
                              // "Name"). The stored-loot color is used when the item went to
                              // storage.
                              if (Toasts.getSettings().showLootGottenText.get()) {
                                 // When getPlayerById finds no looter, no text is shown.
                                 Character looter = GameApi.ClientHolder.getPlayerById(loot.playerId);
                                 if (looter != null) {
                                    if (badge.getItem().equals(Item.GOLD)) {
                                       Toasts.showMoneyText(
                                          "$" + count, looter.getPosition2().x, looter.getPosition2().y + 16.0F, looter.getTextColor(), Color.GOLD
                                       );
                                    } else if (!badge.getItem().equals(Item.PLATINUM)) {
                                       Toasts.showItemText(
                                          (count <= 1 ? "" : count + " ") + badge.getItem().name,
                                          looter.getPosition2().x,
                                          looter.getPosition2().y + 96.0F,
                                          looter.getTextColor(),
                                          loot.toStorage ? ShopStyles.storedLootColor : ShopStyles.lootTextColor
                                       );
                                    } else {
                                       Toasts.showMoneyText(
                                          "$" + count, looter.getPosition2().x, looter.getPosition2().y + 16.0F, looter.getTextColor(), Color.VIOLET
                                       );
                                    }
                                 }
                              }
                           } catch (Exception e) {
                           }
                        }

                        if (message instanceof TimerUpdate) {
                           TimerUpdate timerUpdate = (TimerUpdate) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              // The skill table is static and shared; the player's skills and
                              // stats flags are raised after it changes.
                              SkillTable.update(timerUpdate.skillId, timerUpdate.value);
                              player.setSkillsChanged(true);
                              player.setStatsChanged(true);
                           }
                        }

                        if (message instanceof ListClear) {
                           ListClear dropList = (ListClear) message;
                           GameApi.ClientHolder.getLights().clear();

                           // Each drop is placed and added under its position like a single
                           // ItemDrop, but no drop sound plays.
                           for (ItemDrop drop : dropList.drops) {
                              Vector3 position = new Vector3(drop.x, drop.y, drop.z);
                              CountBadge badge = new CountBadge(drop.count, Item.fromId(drop.itemId));
                              badge.placeAt(drop.x, drop.y, drop.z);
                              GameApi.ClientHolder.addItemDrop(position, badge);
                           }
                        }

                        if (message instanceof MagicFieldList) {
                           MagicFieldList fieldList = (MagicFieldList) message;
                           // The field map is emptied and refilled, so fields missing from the
                           // list disappear.
                           GameApi.ClientHolder.getMagicFields().clear();

                           for (MagicField field : fieldList.fields) {
                              MagicFieldEffect effect = new MagicFieldEffect(Element.fromId(field.typeId), field.x, field.y, field.z, field.duration);
                              GameApi.ClientHolder.getMagicFields().put(new Vector3(field.x, field.y, field.z), effect);
                           }
                        }

                        if (message instanceof OsUpdate) {
                           try {
                              OsUpdate boost = (OsUpdate) message;
                              if (GameApi.ClientHolder.getPlayer() != null) {
                                 // Casters receive double boosts.
                                 if (GameApi.ClientHolder.getPlayer().isCaster()) {
                                    GameApi.ClientHolder.getPlayer().setHealthBoost(boost.healthBoost * 2);
                                    GameApi.ClientHolder.getPlayer().setManaBoost(boost.manaBoost * 2);
                                 } else {
                                    GameApi.ClientHolder.getPlayer().setHealthBoost(boost.healthBoost);
                                    GameApi.ClientHolder.getPlayer().setManaBoost(boost.manaBoost);
                                 }
                              }

                              // Every other player follows the same rule, so with a healthBoost of
                              // 15 a caster ends with 30 and anyone else with 15.
                              for (Player player : GameApi.ClientHolder.getPlayers().values()) {
                                 if (player.isCaster()) {
                                    player.setHealthBoost(boost.healthBoost * 2);
                                    player.setManaBoost(boost.manaBoost * 2);
                                    continue;
                                 }

                                 player.setHealthBoost(boost.healthBoost);
                                 player.setManaBoost(boost.manaBoost);
                              }
                           } catch (Exception e) {
                           }
                        }

                        if (message instanceof UseItem) {
                           Item item = Item.fromId(((UseItem) message).itemId);
                           // The item is marked as used and its use recorded, both even when
                           // Item.fromId gives null.
                           GameApi.ClientHolder.getPlayer().getBackpack().setUsedItem(item);
                           GameApi.ClientHolder.getPlayer().setLookChanged(true);
                           GameApi.ClientHolder.getPlayer().getSessionStats().recordUsage(item, 1);
                           // With the trail setting on, a potion or rune still in the backpack
                           // shows a hint: four left of an item named Name reads "Using one of 4
                           // Name...". The count is taken when the message is handled.
                           if (item != null && Toasts.isTrailOn() && (item.isPotion() || item.isRune())) {
                              int count = GameApi.ClientHolder.getPlayer().getBackpack().countOf(item);
                              if (count > 0) {
                                 Toasts.showHint("Using one of " + count + " " + item.name + "...");
                              }
                           }

                           if (item != null) {
                              // Mana, health and blended items play the drinking sound; any other
                              // category, or none, stays silent.
                              ItemCategory category = item.category;
                              if (category != null
                                 && (category.equals(ItemCategory.MANA)
                                    || item.category.equals(ItemCategory.HEALTH)
                                    || item.category.equals(ItemCategory.BLENDED))) {
                                 Toasts.playSound("sounds/drinkfluid.wav");
                              }
                           }
                        }

                        if (message instanceof ItemUse) {
                           ItemUse itemUse = (ItemUse) message;
                           // stored picks whether the stored copy or the backpack copy of the item
                           // is updated; the sound and look flag follow either way.
                           if (itemUse.stored) {
                              GameApi.ClientHolder.getPlayer().getBackpack().updateStoredItem(itemUse.item);
                           } else {
                              GameApi.ClientHolder.getPlayer().getBackpack().updateItem(itemUse.item);
                           }

                           Toasts.playSound("sounds/soundgetitem.wav");
                           GameApi.ClientHolder.getPlayer().setLookChanged(true);
                        }

                        if (message instanceof EffectUpdate) {
                           try {
                              EffectUpdate effect = (EffectUpdate) message;
                              Character character;
                              if (effect.playerId > 0) {
                                 character = GameApi.ClientHolder.getPlayerById(effect.playerId);
                              } else if (effect.creatureId > 0) {
                                 character = GameApi.ClientHolder.getCreatureById(effect.creatureId);
                              } else {
                                 character = null;
                              }

                              if (character != null) {
                                 // Max and current hp are overwritten for any resolved character,
                                 // before the visibility check.
                                 character.setMaxHealth(effect.maxHp);
                                 character.setCurrentHp(effect.hp);
                                 // An invisible effect only updates hp. A visible effect with no
                                 // heal numbers still shows the heal effect. Each positive number
                                 // shows its text (health in Color.GREEN, mana in Color.MAGENTA) and a heal
                                 // effect. The own player hears the support sound whenever
                                 // manaHeal is not negative, zero included.
                                 if (effect.visible) {
                                    if (effect.heal == 0 && effect.manaHeal == 0) {
                                       Toasts.showHealEffect(character);
                                    }

                                    if (effect.heal > 0) {
                                       Toasts.showFloatingText(
                                          String.valueOf(effect.heal), character.getPosition2().x, character.getPosition2().y + 32.0F,
                                          character.getTextColor(), Color.GREEN
                                       );
                                       Toasts.showHealEffect(character);
                                    }

                                    if (effect.manaHeal > 0) {
                                       Toasts.showFloatingText(
                                          String.valueOf(effect.manaHeal), character.getPosition2().x, character.getPosition2().y + 32.0F,
                                          character.getTextColor(), Color.MAGENTA
                                       );
                                       Toasts.showHealEffect(character);
                                    }

                                    if (character.equals(GameApi.ClientHolder.getPlayer()) && effect.manaHeal >= 0) {
                                       Toasts.playSound("sounds/supportspell.wav");
                                    }
                                 }
                              }
                           } catch (Exception e) {
                           }
                        }

                        if (message instanceof LevelUp) {
                           LevelUp levelUp = (LevelUp) message;
                           Player player = GameApi.ClientHolder.getPlayerById(levelUp.playerId);
                           if (player != null) {
                              // Only a real level-up shows the level text and burst. The own
                              // player hears the skill sound for every LevelUp message, and also
                              // the level sound on a level-up.
                              if (levelUp.leveledUp) {
                                 Toasts.showLevelUp(player, true);
                                 Toasts.showLevelUpBurst(player);
                              }

                              if (player.equals(GameApi.ClientHolder.getPlayer())) {
                                 if (levelUp.leveledUp) {
                                    Toasts.playSound("sounds/levelup.wav");
                                 }

                                 Toasts.playSound("sounds/skillup.wav");
                              }
                           }
                        }

                        if (message instanceof StatusMessage) {
                           StatusMessage status = (StatusMessage) message;
                           int typeId = status.typeId;
                           // A positive type id that MessageKey knows replaces the sent text with
                           // its stored message; an unknown id keeps the sent text.
                           if (typeId > 0 && MessageKey.fromId(typeId) != null) {
                              status.text = MessageKey.fromId(status.typeId).message;
                           }

                           // A banner message is shown both as a banner in the banner color and as
                           // a status notice. Otherwise the text becomes a white status line, and
                           // EXHAUSTED adds a puff at the own player.
                           if (status.banner) {
                              Toasts.showBanner(status.text, ShopStyles.bannerColor, 6.0F);
                              Toasts.showStatusNotice(status.text);
                           } else {
                              Toasts.showStatusMessage(status.text, Color.WHITE);
                              if (status.typeId == MessageKey.EXHAUSTED.code) {
                                 Toasts.showPuffEffect(GameApi.ClientHolder.getPlayer());
                              }
                           }
                        }

                        if (message instanceof LootNotice) {
                           LootNotice lootNotice = (LootNotice) message;
                           // The loot line goes both to the status area and, in the loot notice
                           // color, to the chat log, which is then marked changed.
                           String text = "Loot of " + lootNotice.name;
                           Color lootColor = ShopStyles.lootNoticeColor;
                           Toasts.showStatusMessage(text, lootColor);
                           ChatMessage line = new ChatMessage("Loot of " + lootNotice.name, false, true, false, null, null, null, null, "");
                           line.setColor(lootColor);
                           ((Array) Toasts.getChatLog()).add(line);
                           Toasts.setChatChanged(true);
                        }

                        if (message instanceof MessageNotice) {
                           MessageNotice notice = (MessageNotice) message;
                           String senderName = notice.senderName;
                           // Sender and recipient are looked up by name and stay null when not
                           // known here. A message from an ignored sender is dropped before
                           // anything is logged.
                           Player sender = senderName != null ? GameApi.ClientHolder.getPlayerByName(senderName) : null;
                           String recipientName = notice.recipientName;
                           Player recipient = recipientName != null ? GameApi.ClientHolder.getPlayerByName(recipientName) : null;
                           if (sender != null && GameApi.ClientHolder.getPlayer().isIgnored(sender)) {
                              return;
                           }

                           // Party and guild come from the own player and are attached only when
                           // the notice carries a positive id; the notice's ids are used only for
                           // that test.
                           Party party = notice.partyId > 0L ? GameApi.ClientHolder.getPlayer().getParty() : null;
                           Guild guild = notice.guildId > 0L ? GameApi.ClientHolder.getPlayer().getGuild() : null;
                           ChatMessage chatMessage = new ChatMessage(
                              notice.text, notice.whisper, notice.broadcast, notice.announcement, sender, recipient, party, guild, notice.channelName
                           );
                           chatMessage.setChannel(notice.channel);
                           chatMessage.setMapX(notice.mapX);
                           chatMessage.setMapY(notice.mapY);
                           chatMessage.setMapZ(notice.mapZ);
                           Toasts.getChatLog().add(chatMessage);
                           Toasts.setChatChanged(true);
                           // An overhead copy is made only when Toasts.isVsync() is true and the
                           // sender is known. A message with a map location shows [Map Location]
                           // instead of its text, only say, yell and whisper lines are kept, and
                           // the own player's lines are not shown overhead.
                           if (Toasts.isVsync() && sender != null) {
                              ChatMessage overhead = new ChatMessage(
                                 notice.text, notice.whisper, notice.broadcast, notice.announcement, sender, recipient, party, guild, notice.channelName
                              );
                              if (chatMessage.hasMapLocation()) {
                                 overhead.setText("[Map Location]");
                              }

                              overhead.setChannel(notice.channel);
                              if (!overhead.isSay() && !overhead.isYell() && !overhead.isWhisper()) {
                                 return;
                              }

                              if (GameApi.ClientHolder.getPlayer().equals(overhead.getSender())) {
                                 return;
                              }

                              Toasts.getOverheadChat().add(overhead);
                           }
                        }

                        if (message instanceof TargetNotice) {
                           TargetNotice targetNotice = (TargetNotice) message;
                           if (targetNotice.success) {
                              // Success sets the own display name to the returned name; failure
                              // shows the error and changes nothing else.
                              GameApi.ClientHolder.getPlayer().setDisplayName(targetNotice.name);
                           } else {
                              Toasts.showNameError(targetNotice.error);
                           }
                        }

                        if (message instanceof PurchaseNotice) {
                           PurchaseNotice purchase = (PurchaseNotice) message;
                           // A confirmed purchase removes its product id from the
                           // purchasesPreferences store and flushes the store so the change is
                           // written; an id not stored there changes nothing.
                           Preferences preferences = Gdx.app.getPreferences("purchasesPreferences");
                           if (preferences.contains(purchase.productId)) {
                              preferences.remove(purchase.productId);
                              preferences.flush();
                           }
                        }

                        if (message instanceof ServerNotice) {
                           ServerNotice serverNotice = (ServerNotice) message;
                           // A new Player with display name Server is built as the sender for each
                           // notice, and the line is marked as a system line in the chat log.
                           Player server = new Player();
                           server.setDisplayName("Server");
                           ChatMessage chatMessage = new ChatMessage(serverNotice.text, false, true, false, server, null, null, null, "");
                           chatMessage.setSystem(true);
                           Toasts.getChatLog().add(chatMessage);
                           Toasts.setChatChanged(true);
                        }

                        if (message instanceof TaskEntry) {
                           // A single task entry updates or adds that task and makes it active.
                           ServerMessageHandler.applySkillState((TaskEntry) message, GameApi.ClientHolder.getPlayer());
                        }

                        if (message instanceof TaskListPacket) {
                           TaskListPacket taskList = (TaskListPacket) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              // The version is stored, and the task list is emptied and refilled
                              // in order, so the last valid entry ends as the active task and an
                              // entry with an unknown type or result after it clears the active
                              // task. An empty array clears the active task. The array must not be
                              // null, since its length is read.
                              player.setTaskVersion(taskList.version);
                              player.getTasks().clear();
                              TaskEntry[] tasks = taskList.tasks;
                              if (tasks.length > 0) {
                                 for (TaskEntry task : tasks) {
                                    ServerMessageHandler.applySkillState(task, player);
                                 }
                              } else {
                                 player.setActiveTask(null);
                                 player.setTasksUpdated(true);
                              }

                              player.setLookChanged(true);
                           }
                        }

                        if (message instanceof FrameSet.Frame) {
                           // A single frame updates or adds its mission state and makes it active,
                           // the same way each frame of a full list is applied.
                           ServerMessageHandler.applyQuestState((FrameSet.Frame) message, GameApi.ClientHolder.getPlayer());
                        }

                        if (message instanceof FrameSet) {
                           FrameSet frameSet = (FrameSet) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              // The quest list is cleared, and the caches are cleared both before
                              // refilling and after it, then quests are marked dirty. A null or
                              // empty frame array leaves no active quest.
                              player.setQuestId(frameSet.questId);
                              player.getQuests().clear();
                              player.clearCaches();
                              FrameSet.Frame[] frames = frameSet.frames;
                              if (frames != null && frames.length > 0) {
                                 for (FrameSet.Frame frame : frames) {
                                    ServerMessageHandler.applyQuestState(frame, player);
                                 }
                              } else {
                                 player.setActiveQuest(null);
                              }

                              player.clearCaches();
                              player.setDirtyQuests(true);
                           }
                        }

                        if (message instanceof TaskNotice) {
                           TaskNotice taskNotice = (TaskNotice) message;
                           Item item = Item.fromId(taskNotice.itemId);
                           int count = taskNotice.count;
                           // An unknown exchange item makes the message do nothing at all, the
                           // options list included. Otherwise the options are rebuilt, in order,
                           // from the ids that resolve.
                           if (item != null) {
                              Toasts.setExchangeItem(new CountBadge(count, item));
                              Toasts.getExchangeOptions().clear();
                              int[] optionIds = taskNotice.optionIds;
                              if (optionIds != null) {
                                 for (int optionId : optionIds) {
                                    Item option = Item.fromId(optionId);
                                    if (option != null) {
                                       Toasts.getExchangeOptions().add(option);
                                    }
                                 }
                              }
                           }
                        }

                        if (message instanceof TaskClear) {
                           // Closing clears the open flag, the item and the options together.
                           Toasts.setExchangeOpen(false);
                           Toasts.setExchangeItem(null);
                           Toasts.getExchangeOptions().clear();
                        }

                        if (message instanceof TaskProgress) {
                           TaskProgress progress = (TaskProgress) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              player.setProgress(progress.progress);
                           }
                        }

                        if (message instanceof HealthUpdate) {
                           HealthUpdate health = (HealthUpdate) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              player.setHealth(health.health);
                              player.setMana(health.mana);
                           }
                        }

                        if (message instanceof ToggleUpdate) {
                           ToggleUpdate toggle = (ToggleUpdate) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              player.setToggle(toggle.enabled);
                              player.setLookChanged(true);
                           }
                        }

                        if (message instanceof MovementData) {
                           MovementData movement = (MovementData) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           // Movement data is applied only when the own player has a timers object
                           // to receive it.
                           if (player != null && player.getTimers() != null) {
                              ServerMessageHandler.applyMovement(player, movement);
                              player.setLookChanged(true);
                           }
                        }

                        if (message instanceof PlayerFlag) {
                           PlayerFlag flag = (PlayerFlag) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              player.setFlagValue(flag.value);
                              player.setLookChanged(true);
                           }
                        }

                        if (message instanceof PlayerCount) {
                           PlayerCount playerCount = (PlayerCount) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              player.setCount(playerCount.count);
                           }
                        }

                        if (message instanceof ChecksUpdate) {
                           ChecksUpdate checks = (ChecksUpdate) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              // Every buff with the matching id is marked read, duplicates
                              // included, and each match raises the dirty flag.
                              for (BuffEntry buff : player.getBuffs()) {
                                 if (buff.getId() == checks.buffId) {
                                    buff.setRead(true);
                                    player.setBuffsDirty(true);
                                 }
                              }
                           }
                        }

                        if (message instanceof BuffAdd) {
                           BuffAdd buffAdd = (BuffAdd) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              // A single new buff goes to the front at index 0, while a full list
                              // keeps the order it was sent in; each time becomes a Date from
                              // milliseconds.
                              player.getBuffs().add(0, new BuffEntry(buffAdd.id, buffAdd.title, new Date(buffAdd.time), buffAdd.body));
                              player.setBuffsDirty(true);
                           }
                        }

                        if (message instanceof BuffList) {
                           BuffList buffList = (BuffList) message;
                           Player player = GameApi.ClientHolder.getPlayer();
                           if (player != null) {
                              // The full list replaces the buffs: the list is emptied before any
                              // entry is added.
                              player.getBuffs().clear();

                              for (BuffAdd buff : buffList.buffs) {
                                 player.getBuffs().add(new BuffEntry(buff.id, buff.title, new Date(buff.time), buff.body));
                              }

                              player.setBuffsDirty(true);
                           }
                        }

                        if (message instanceof SoundNotice) {
                           Toasts.setNotice(((SoundNotice) message).notice);
                           Toasts.setNoticeVisible(true);
                        }
                     }
                  });
               }
            } catch (Exception e) {
            }
         }
      });
   }

   /**
    * A separate listener for the version the server reports on the version link; any exception is
    * swallowed.
    */
   public static void registerServerListener(EndPoint registry) {
      // This listener handles only the version message, directly on the network thread with no
      // posting, and stores the reported version in ClientHolder.
      registry.addListener(new Listener() {
         @Override
         public void received(Connection connection, Object message) {
            try {
               if (message instanceof VersionCheckingEvents.VersionCheckRequest) {
                  VersionCheckingEvents.VersionCheckRequest response = (VersionCheckingEvents.VersionCheckRequest) message;
                  GameApi.ClientHolder.setServerVersion(response.version);
               }
            } catch (Exception e) {
            }
         }
      });
   }

   /**
    * Every id other than -1 yields a count of 1 with whatever Item.fromId gives, even null;
    * updatePlayerState uses this for each of its thirteen slot calls.
    */
   private static CountBadge createItem(int id) {
      // -1 marks an empty slot.
      return id == -1 ? null : new CountBadge(1, Item.fromId(id));
   }

   /**
    * Rebuilds the movement timers. Each step with a known animation source becomes a ChargingSlot
    * with its start and duration, unknown sources are skipped, and a null or empty list installs
    * an empty Array. The slots are set before the value.
    */
   private static void applyMovement(Player player, MovementData data) {
      Array<ChargingSlot> slots = new Array<>();
      List<MovementStep> steps = data.steps;
      if (steps != null && !steps.isEmpty()) {
         for (MovementStep step : data.steps) {
            AnimationSource source = AnimationSource.fromId(step.sourceId);
            if (source != null) {
               slots.add(new ChargingSlot(source, step.start, step.duration));
            }
         }
      }

      player.getTimers().setSlots(slots);
      player.getTimers().setValue(data.value);
   }

   /**
    * Applies one quest frame; a null frame or null player does nothing. An unknown mission or
    * status clears the active quest. Otherwise the mission's state is found, or created and added,
    * and then status, progress, goal and reward flag are written, which also covers a state that
    * already existed. That state becomes the active quest; in both cases the caches are cleared
    * and quests marked dirty.
    */
   private static void applyQuestState(FrameSet.Frame frame, Player player) {
      if (frame != null) {
         Mission mission = Mission.fromId(frame.missionId);
         TaskStatus status = TaskStatus.fromCode(frame.statusCode);
         if (player != null) {
            if (status != null && mission != null) {
               MissionState state = player.getMissionState(mission);
               if (state == null) {
                  state = new MissionState(mission, status, frame.progress, frame.goal);
                  player.getQuests().add(state);
               }

               state.setStatus(status);
               state.setProgress(frame.progress);
               state.setGoal(frame.goal);
               state.setRewardTaken(frame.rewardTaken);
               player.setActiveQuest(state);
            } else {
               player.setActiveQuest(null);
            }

            player.clearCaches();
            player.setDirtyQuests(true);
         }
      }
   }

   /**
    * Copies a snapshot onto a player, with own selecting the own-player path. The detailed block
    * runs only for own snapshots that carry equipment; any other snapshot, an own one without
    * equipment included, takes the lighter path. Both paths end by setting guild rank, stance,
    * sprite and online state.
    */
   private static void applyCharacterFields(PlayerSnapshot snapshot, Player player, boolean own) {
      player.setId(snapshot.id);
      player.setName(snapshot.name);
      player.setPosition(snapshot.x, snapshot.y);
      // The own player's tick is kept; every other player gets resetTick.
      if (!own) {
         player.resetTick();
      }

      // The 3D position is cleared on every snapshot, as applyTileItem does for creatures.
      player.setPosition3(null);
      player.setLookType(snapshot.lookType);
      player.setInvincible(snapshot.invincible);
      player.setLookVariant(snapshot.lookVariant);
      player.setMount(MountBase.fromId(snapshot.mountId));
      player.setAttackSpeed(snapshot.speed);
      player.setFacing(Direction.fromCode(snapshot.direction));
      player.setCharacterClass(CharacterClass.fromCode(snapshot.classCode));
      player.setTeam(GuildBadgeRef.fromCode(snapshot.teamCode));
      player.setMarked(snapshot.marked);
      player.setMarkLevel(snapshot.markLevel);
      player.setMuted(snapshot.muted);
      player.setPrimaryRank(snapshot.primaryRank);
      player.setSecondaryRank(snapshot.secondaryRank);
      player.setTertiaryRank(snapshot.tertiaryRank);
      player.setExp(snapshot.exp);
      player.setLevel(snapshot.level);
      player.setMaxHealth(snapshot.maxHp);
      player.setCurrentHp(snapshot.hp);
      // Timers are reset after hp is set and before the display name and combat info are copied;
      // applyCreatureInfo skips a null info.
      player.resetTimers();
      player.setDisplayName(snapshot.displayName);
      applyCreatureInfo(player, snapshot.creatureInfo);
      player.setAccountType(snapshot.accountType);
      if (own && snapshot.equipment != null) {
         long lastLogin = snapshot.lastLogin;
         // Last login and the start and end dates are written only when positive, so a zero keeps
         // the stored value.
         if (lastLogin > 0L) {
            player.setLastLogin(lastLogin);
         }

         player.setOnlineTime(snapshot.onlineTime);
         player.setMainFlag(snapshot.mainFlag);
         player.setBankBalance(snapshot.bankBalance);
         if (snapshot.startTime > 0L) {
            player.setStartDate(new Date(snapshot.startTime));
         }

         if (snapshot.endTime > 0L) {
            player.setEndDate(new Date(snapshot.endTime));
         }

         player.setSecondaryFlag(snapshot.secondaryFlag);
         player.setFightMode(Stance.fromCode(snapshot.fightMode));
         player.setSecureMode(AttackMode.fromValue(snapshot.secureMode));
         player.setGroup(snapshot.group);
         player.setFlag(snapshot.flag);
         player.setTalents(snapshot.talents);
         player.setChaseValue(snapshot.chaseValue);
         player.setBounds(snapshot.boundsLeft, snapshot.boundsTop, snapshot.boundsRight, snapshot.boundsBottom);
         player.setAppearance(applyLook(player, snapshot));
         // The backpack is rebuilt from the equipment state, reusing the existing inventory when
         // there is one.
         player.setBackpack(updatePlayerState(player.getBackpack(), snapshot.equipment));
         player.setStances(new ArrayList<>());
         // The stances are the owned outfits (outfit code, addons as 1) and the specializations
         // the owned mounts (type ids): the shop's ownsOutfit/ownsMount read them.
         player.getOutfits().clear();
         List<StanceData> stances = snapshot.stances;
         if (stances != null) {
            for (StanceData stance : stances) {
               // Each stance entry yields two parallel items: a StanceState and an outfit whose
               // two flags tell whether level and progress are non-zero, so level 2 with progress
               // 0 gives true and false.
               player.getStances().add(new StanceState(AttackMode.fromValue(stance.attackMode), stance.level, stance.progress));
               player.addOutfit(new Faction(Colors.fromCode(stance.attackMode), stance.level != 0, stance.progress != 0));
            }
         }

         player.setSpecializations(new ArrayList<>());
         player.getMounts().clear();
         int[] specializations = snapshot.specializations;
         if (specializations != null) {
            for (int code : specializations) {
               // Each code gives both a specialization entry and a mount, so the two lists keep
               // the same length and order.
               player.getSpecializations().add(new SpecializationEntry(Specialization.fromCode(code)));
               player.getMounts().add(MountBase.fromId(code));
            }
         }

         player.setLookChanged(true);
         // Spells, skills and items are replaced through the set helpers; a null list empties the
         // set.
         player.setSpells(buildTileSet(snapshot.spells));
         player.setSkills(buildTileSet(snapshot.skills));
         player.setItems(buildLootSet(snapshot.guilds));
         // mergeGuildInfo runs in detailed mode and returns null when the snapshot has no guild or
         // a disbanded one, which clears the player's guild.
         player.setGuild(mergeGuildInfo(player.getGuild(), snapshot.guildInfo, true));
         player.setPoints(snapshot.points);
         player.setMoney(snapshot.money);
         player.setBankMoney(snapshot.bankMoney);
         // The five references are rebuilt or set to null, the same way an OutfitUpdate does it.
         PlayerRef headRef = snapshot.headRef;
         if (headRef != null) {
            player.setHeadRef(new MutedPlayerEntry(headRef.id, headRef.value));
         } else {
            player.setHeadRef(null);
         }

         PlayerRef bodyRef = snapshot.bodyRef;
         if (bodyRef != null) {
            player.setBodyRef(new MutedPlayerEntry(bodyRef.id, bodyRef.value));
         } else {
            player.setBodyRef(null);
         }

         PlayerRef legsRef = snapshot.legsRef;
         if (legsRef != null) {
            player.setLegsRef(new MutedPlayerEntry(legsRef.id, legsRef.value));
         } else {
            player.setLegsRef(null);
         }

         PlayerRef feetRef = snapshot.feetRef;
         if (feetRef != null) {
            player.setFeetRef(new MutedPlayerEntry(feetRef.id, feetRef.value));
         } else {
            player.setFeetRef(null);
         }

         PlayerRef detailRef = snapshot.detailRef;
         if (detailRef != null) {
            player.setDetailRef(new MutedPlayerEntry(detailRef.id, detailRef.value));
         } else {
            player.setDetailRef(null);
         }

         // The first-seen date is set once, on the first detailed own snapshot, and kept
         // afterwards.
         if (player.getFirstSeen() == null) {
            player.setFirstSeen(new Date());
         }

         Item weapon = Item.fromId(snapshot.weaponId);
         if (weapon != null) {
            player.setWeaponItem(weapon);
         } else {
            player.setWeaponItem(null);
         }
      } else {
         // Another player's guild is created only when it has none; snapshots leave an existing
         // guild unchanged, and NameUpdate is what refreshes it.
         if (snapshot.guildInfo != null && player.getGuild() == null) {
            GuildInfo guildInfo = snapshot.guildInfo;
            player.setGuild(new Guild(guildInfo.id, guildInfo.name, guildInfo.rank));
            player.getGuild().setBadge(new Badge(guildInfo.badge));
         }

         // The appearance color is replaced with a new Color, so the player must already have an
         // appearance; no appearance is created on this path.
         player.getAppearance().setColor(new Color(snapshot.red, snapshot.green, snapshot.blue, snapshot.alpha));
         // An empty Inventory is created when the player has none.
         if (player.getBackpack() == null) {
            player.setBackpack(new Inventory());
         }

         try {
            // When this player is the own player's session partner, the own player's look flag is
            // raised; any exception from that check is ignored.
            if (GameApi.ClientHolder.getPlayer() != null
               && !GameApi.ClientHolder.getPlayer().equals(player)
               && GameApi.ClientHolder.getPlayer().getSessionPlayer() != null
               && player.equals(GameApi.ClientHolder.getPlayer().getSessionPlayer())) {
               GameApi.ClientHolder.getPlayer().setLookChanged(true);
            }
         } catch (Exception e) {
         }
      }

      player.setGuildRank(snapshot.guildRank);
      // The attack mode and specialization code from before the stance update are kept to decide
      // whether the animator needs updating; a missing specialization counts as code 0.
      AttackMode previousMode = player.getAttackMode();
      Specialization previousSpecialization = player.getSpecialization();
      int previousCode = previousSpecialization != null ? previousSpecialization.code : 0;
      StanceState stance = player.getStance();
      // The snapshot must carry a stance and the player must have a stance object, since both are
      // read without checks.
      AttackMode mode = AttackMode.fromValue(snapshot.stance.attackMode);
      Specialization specialization = Specialization.fromCode(snapshot.stance.specialization);
      StanceData data = snapshot.stance;
      stance.update(mode, specialization, data.level, data.progress);
      Specialization currentSpecialization = player.getSpecialization();
      int currentCode = currentSpecialization != null ? currentSpecialization.code : 0;
      // The animator is updated when there was no previous mode, or when the mode or the
      // specialization code changed. Going from mode A with code 0 to mode A with code 3 updates
      // it; going from A with 3 to A with 3 doesn't.
      if (previousMode == null || !previousMode.equals(player.getAttackMode()) || currentCode != previousCode) {
         player.getAnimator().updateStance(player.getAttackMode(), player.getSpecialization());
      }

      // A busy player keeps its current sprite; every snapshot then marks the player online.
      if (!player.isBusy()) {
         player.refreshSprite();
      }

      player.setOnline(true);
   }

   /**
    * Applies one task entry; a null entry or null player does nothing. An unknown type or result
    * clears the active task. A known type updates the found task's count, result and details, or
    * adds a new TaskState with 0L as its first value. That task becomes active, and the
    * tasks-updated flag is raised whenever there is a player.
    */
   private static void applySkillState(TaskEntry entry, Player player) {
      if (entry != null) {
         TaskData type = TaskData.fromCode(entry.typeCode);
         TaskStatus result = TaskStatus.fromCode(entry.resultCode);
         if (player != null) {
            if (result != null && type != null) {
               TaskState state = player.findTask(type);
               if (state == null) {
                  state = new TaskState(0L, type, result, entry.count, entry.details);
                  player.getTasks().add(state);
               } else {
                  state.setCount(entry.count);
                  state.setResult(result);
                  state.setDetails(entry.details);
               }

               player.setActiveTask(state);
            } else {
               player.setActiveTask(null);
            }

            player.setTasksUpdated(true);
         }
      }
   }

   /**
    * Replaces the inventory list with one badge per entry, keeping unknown ids; updatePlayerState
    * and ItemMessage both use it.
    */
   private static void applyStorageSlots(Inventory inventory, List<ItemEntry> entries) {
      inventory.setInventoryItems(new ArrayList<>());

      for (ItemEntry entry : entries) {
         inventory.getInventoryItems().add(new CountBadge(entry.count, Item.fromId(entry.itemId)));
      }
   }

   /**
    * Replaces the loot list with badges that carry a region, built the same way as in
    * updatePlayerState; used for an EquipmentMessage.
    */
   private static void applyEquipmentSlots(Inventory inventory, List<ItemEntry> entries) {
      inventory.setLootItems(new ArrayList<>());

      for (ItemEntry entry : entries) {
         inventory.getLootItems().add(new CountBadge(entry.count, Item.fromId(entry.itemId), Region.fromId(entry.regionId)));
      }
   }

   /**
    * Merges guild data into the given guild. No info, or a disbanded guild, returns null, and
    * every caller stores that return, so the guild is cleared. Otherwise id, name, rank and badge
    * are written, into a new Guild when none was given. Only detailed mode replaces members and
    * relations and sets the leader when one is sent, so a non-detailed merge keeps the old lists
    * and leader.
    */
   private static Guild mergeGuildInfo(Guild guild, GuildInfo info, boolean detailed) {
      if (info != null && !info.disbanded) {
         if (guild == null) {
            guild = new Guild(info.id, info.name, info.rank);
         } else {
            guild.setId(info.id);
            guild.setName(info.name);
            guild.setRank(info.rank);
         }

         guild.setBadge(new Badge(info.badge));

         if (detailed) {
            PlayerRef leader = info.leader;
            if (leader != null) {
               guild.setLeader(new MutedPlayerEntry(leader.id, leader.value));
            }

            guild.setMembers(buildTileSet(info.members));
            guild.setRelations(buildEffectSet(info.relations));
         }

         return guild;
      } else {
         return null;
      }
   }

   /**
    * Turns guild relations into entries built from guild id, name and type; a null or empty list
    * gives an empty set.
    */
   private static Set<GuildRelationEntry> buildEffectSet(List<GuildRelation> list) {
      HashSet<GuildRelationEntry> set = new HashSet<>();
      if (list != null && !list.isEmpty()) {
         for (GuildRelation relation : list) {
            set.add(new GuildRelationEntry(relation.guildId, relation.name, relation.type));
         }
      }

      return set;
   }
}
