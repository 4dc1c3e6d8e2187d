package app.core;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.function.Predicate;

import static app.core.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Equipping, dropping, using, opening, enchanting and looting items and choosing runes, through the facade and the stand-in server. */
class ItemJobsTest {
    private static Player player;

    @BeforeAll
    static void logIn() {
        player = StandIn.fresh();
    }

    /** The first item of the table that matches, bought at the shop for one coin each. */
    private static Item buy(Predicate<Item> kind, int amount) {
        Item item = Arrays.stream(Item.values()).filter(kind).findFirst().get();
        int before = player.getBackpack().getItemCount(item);
        GameApi.EnchantActions.buy(ItemKind.fromId(NpcType.DAVE.id), item, 1, amount);
        await(() -> player.getBackpack().getItemCount(item) == before + amount);
        StandIn.settle();
        return item;
    }

    /** Each test starts once the replies to the one before are handled. */
    @BeforeEach
    void settle() {
        StandIn.settle();
    }

    @Test
    void anEquippedArmorLeavesTheBackpackForItsSlot() {
        Item armor = buy(item -> item.category == ItemCategory.ARMOR, 1);
        GameApi.EnchantActions.equipItem(armor.id, true, false);
        await(() -> player.getBackpack().getArmor() != null && player.getBackpack().getArmor().getItem() == armor);
        assertEquals(0, player.getBackpack().getItemCount(armor));
    }

    @Test
    void aDroppedItemLiesOnTheFloorAndLeavesTheBackpack() {
        Item item = buy(i -> i.category == ItemCategory.HELMET, 2);
        CountBadge badge = player.getBackpack().getInventoryItems().stream().filter(b -> b.getItem() == item).findFirst().get();
        GameApi.EnchantActions.dropItem(badge, 0, 1, true, false);
        await(() -> player.getBackpack().getItemCount(item) == 1);
        await(() -> GameApi.world.getFloorItems().size > 0);
    }

    @Test
    void aUsedPotionIsCountedDown() {
        Item potion = buy(item -> item.category == ItemCategory.HEALTH, 2);
        int before = player.getBackpack().getItemCount(potion);
        GameApi.EnchantActions.useItem(potion);
        await(() -> player.getBackpack().getItemCount(potion) == before - 1);
    }

    @Test
    void theChosenRuneToCreateComesBackFromTheServer() {
        Item rune = Arrays.stream(Item.values()).filter(Item::isRune).skip(1).findFirst().get();
        GameApi.EnchantActions.enchant(rune);
        await(() -> player.getSelectedRune() == rune);
    }

    @Test
    void anOpenedChestIsUsedUpWithItsKey() {
        ChestType chest = ChestType.CHEST_TYPE_1;
        buy(item -> item == chest.chestItem, 1);
        buy(item -> item == chest.keyItem, 1);
        GameApi.EnchantActions.openChest(chest);
        await(() -> player.getBackpack().getItemCount(chest.chestItem) == 0 && player.getBackpack().getItemCount(chest.keyItem) == 0);
    }

    @Test
    void anEnchantedItemReplacesItsPlainOneForItsPrice() {
        Item plain = buy(item -> Item.getEnchanted(item, Element.FIRE) != null, 1);
        Item enchanted = Item.getEnchanted(plain, Element.FIRE);
        long money = player.getMoney();
        GameApi.EnchantActions.enchantItem(plain, Element.FIRE, 10, NpcType.DAVE.id);
        await(() -> player.getBackpack().getItemCount(enchanted) == 1 && player.getMoney() == money - 10);
    }

    /** Loot of a creature killed with spells, in the loot backpack. */
    private static void loot() {
        await(() -> !GameApi.world.getEntitiesById().isEmpty());
        RangedEntity creature = GameApi.world.getEntitiesById().values().iterator().next();
        player.setTarget(creature);
        long end = System.currentTimeMillis() + 15000;
        while (player.getBackpack().getLootBackpackItems().isEmpty()) {
            assertTrue(System.currentTimeMillis() < end, "no loot");
            GameApi.EnchantActions.castAbility(Equipment.values()[0], null, null, true);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    void lootIsMovedToTheBackpackOneItemAtATimeOrAllAtOnce() {
        loot();
        CountBadge[] loot = new CountBadge[1];
        await(() -> (loot[0] = player.getBackpack().getLootBackpackItems().get(0)) != null);
        CountBadge first = loot[0];
        int looted = first.getCount();
        GameApi.EnchantActions.sendSwapItem(first.getItem(), 1);
        await(() -> !player.getBackpack().getLootBackpackItems().isEmpty() && player.getBackpack().getLootBackpackItems().get(0).getCount() == looted - 1);
        GameApi.EnchantActions.requestLoot(player);
        await(() -> player.getBackpack().getLootBackpackItems().isEmpty());
    }
}
