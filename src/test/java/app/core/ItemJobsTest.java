package app.core;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.function.Predicate;

import static app.core.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** Equipping, dropping and using items and choosing runes, through the facade and the stand-in server. */
class ItemJobsTest {
    private static Player player;

    @BeforeAll
    static void logIn() {
        player = StandIn.logIn();
    }

    /** The first item of the table that matches, bought at the shop for one coin each. */
    private static Item buy(Predicate<Item> kind, int amount) {
        Item item = Arrays.stream(Item.values()).filter(kind).findFirst().get();
        int before = player.getBackpack().getItemCount(item);
        GameApi.EnchantActions.buy(ItemKind.fromId(NpcType.DAVE.id), item, 1, amount);
        await(() -> player.getBackpack().getItemCount(item) == before + amount);
        return item;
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
}
