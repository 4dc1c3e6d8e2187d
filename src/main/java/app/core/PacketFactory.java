/*
 * Holds stateless static builders that copy client objects into outgoing packet fields. Optional
 * references become null names or 0 ids. Lists are rebuilt as lists of ItemEntry or Heal, in the
 * order the source hands them out.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the client's messages that take more than one object to fill.
 */
public class PacketFactory {

    /**
     * A party or trade request about player2 (or the named player); the flags tell the variants
     * apart. The party and the trade are sent only as a party id and a trade flag.
     */
    public static TradeOfferPacket createTradeOffer(Player player1, Player player2, Party party, MatchRule tradeState,
                                                    boolean nameOnly, boolean playerTextOnly, boolean pvpFlag, String name) {
        TradeOfferPacket packet = new TradeOfferPacket();
        // Missing players give null names. The separate name argument fills its own field, so a
        // request can name a player who has no Player object.
        packet.playerName = player1 != null ? player1.getName() : null;
        packet.targetName = player2 != null ? player2.getName() : null;
        // The party goes out only as its id, or 0 when absent. The trade state goes out only as a
        // present-or-absent flag.
        packet.partyId = party != null ? party.getId() : 0L;
        packet.trade = tradeState != null;
        packet.nameOnly = nameOnly;
        packet.playerTextOnly = playerTextOnly;
        packet.pvpFlag = pvpFlag;
        packet.name = name;
        return packet;
    }

    public static PickPacket createPickPacket(ItemKind itemKind, Item item, int amount, boolean buy, boolean all) {
        PickPacket packet = new PickPacket();
        // Only itemKind may be null here (it becomes npc id 0). The item is read directly, so a
        // null item throws.
        packet.npcId = itemKind != null ? itemKind.id : 0;
        packet.itemId = item.id;
        packet.amount = amount;
        packet.buy = buy;
        packet.all = all;
        return packet;
    }

    public static Autoconfigure createAutoConfig(AutoConfig config) {
        Autoconfigure packet = new Autoconfigure();
        packet.enabled = config.isEnabled();
        packet.lootEnabled = config.isLootEnabled();
        packet.hurry = config.isHurry();
        packet.regeneration = config.isRegeneration();
        packet.repeatLastAttack = config.isRepeatLastAttack();
        packet.lootRoutes = new ArrayList<>();
        for (Map.Entry<Item, LootAction> route : config.getItemActions().entrySet()) {
            // Each loot route is item id, the LootAction's ordinal and 0. The number sent depends
            // on LootAction's declaration order, so reordering that enum changes what the server
            // receives.
            packet.lootRoutes.add(new ItemEntry(route.getKey().id, route.getValue().ordinal(), 0));
        }
        packet.heals = new ArrayList<>();
        // One Heal per configured action, in getActions order. A missing item or equipment is sent
        // as id 0.
        for (AutoConfig.AutoAction action : config.getActions()) {
            Autoconfigure.Heal heal = new Autoconfigure.Heal();
            heal.enabled = action.isEnabled();
            heal.category = action.getCode();
            heal.threshold = action.getThreshold();
            heal.itemId = action.getItem() != null ? action.getItem().id : 0;
            heal.spellId = action.getEquipment() != null ? action.getEquipment().id : 0;
            packet.heals.add(heal);
        }
        return packet;
    }

    public static RegionPacket createRegionPacket(ItemKind itemKind, Region region) {
        RegionPacket packet = new RegionPacket();
        packet.npcId = itemKind != null ? itemKind.id : 0;
        // A missing region is sent as 0, like a missing NPC.
        packet.regionId = region != null ? region.id : 0;
        return packet;
    }

    /**
     * Item stacks as item id and count.
     */
    public static List<ItemEntry> convertEntries(List<CountBadge> entries) {
        List<ItemEntry> result = new ArrayList<>();
        // A null input gives an empty list, never null, so callers can always send the result.
        if (entries != null) {
            for (CountBadge badge : entries) {
                result.add(new ItemEntry(badge.getItem().id, badge.getCount(), 0));
            }
        }
        return result;
    }

    /**
     * The appearance goes out as it is.
     */
    public static Appearance createAppearance(Appearance appearance) {
        // The same object is returned, not a copy, so changes made to it before sending show up in
        // the message.
        return appearance;
    }
}
