/*
 * All tests share one logged-in Player made by StandIn.fresh(), so what one test buys, equips or
 * finds stays in its inventory for the next. Each action is sent through GameApi.EnchantActions,
 * and its reply is handled asynchronously, so each check waits with await until the expected state
 * shows. settle before each test lets the replies to the previous test finish. The helpers buy and
 * find add items through an NPC shop or the server. Two tests set private fields of BackpackMenu
 * and ChestScreen by reflection and invoke their private methods directly.
 */
package app.core;

import app.stub.Kept;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static app.core.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

/** Equipping, dropping, using (also from the HUD slots the server fills), opening, enchanting and looting items, the hunting assistant and choosing runes and ammunition, through the facade and the stand-in server. */
class ItemJobsTest {
    /**
     * Shared by every test; tests that change the hunting assistant restore a default AutoConfig
     * at their end so later tests start without those rules.
     */
    private static Player player;

    @BeforeAll
    static void logIn() {
        player = StandIn.fresh();
    }

    /** No link of this class's stand-in outlives it. */
    @AfterAll
    static void stop() {
        StandIn.stop();
    }

    /** The first item of the table that matches and that an NPC sells, bought there. */
    private static Item buy(Predicate<Item> kind, int amount) {
        // Items are scanned in table order and, for each, every NPC's shop; the first pair where
        // the item matches and the buy price is not negative wins, since a negative price means
        // that shop does not sell it.
        for (Item item : Item.values()) {
            for (NpcType npc : NpcType.values()) {
                ItemKind shop = ItemKind.fromId(npc.id);
                if (kind.test(item) && shop.getBuyPrice(item) >= 0) {
                    // The wait compares with the count before buying, so items already carried
                    // can't satisfy it early.
                    int before = player.getBackpack().getItemCount(item);
                    GameApi.EnchantActions.buy(shop, item, shop.getBuyPrice(item), amount);
                    await(() -> player.getBackpack().getItemCount(item) == before + amount);
                    // settle once the count has arrived, so any further replies to the buy are
                    // handled before the caller goes on.
                    StandIn.settle();
                    return item;
                }
            }
        }
        // Reached only when no NPC sells any matching item.
        throw new AssertionError("no NPC sells it");
    }

    /** Items found (loot), put in the backpack. */
    private static void find(Item item, int amount) {
        int before = player.getBackpack().getItemCount(item);
        // The last argument false puts the items in the backpack; lootIsMovedToTheBackpack passes
        // true and finds them in the loot backpack instead.
        Kept.give(StandIn.server, "Alpha", item.id, amount, false);
        await(() -> player.getBackpack().getItemCount(item) == before + amount);
    }

    /** Each test starts once the replies to the one before are handled. */
    @BeforeEach
    void settle() {
        StandIn.settle();
    }

    @Test
    void anEquippedItemLeavesTheBackpackForTheSlotTheBackpackWindowShows() {
        Item armor = buy(item -> item.category == ItemCategory.ARMOR, 1);
        int carried = player.getBackpack().getItemCount(armor);
        GameApi.EnchantActions.equipItem(armor.id, false, false);
        await(() -> player.getBackpack().getBody() != null && player.getBackpack().getBody().getItem() == armor);
        // Equipping takes exactly one from the backpack count.
        assertEquals(carried - 1, player.getBackpack().getItemCount(armor));
        Item legs = buy(item -> item.category == ItemCategory.LEGS, 1);
        Item shield = buy(item -> item.category == ItemCategory.SHIELD, 1);
        GameApi.EnchantActions.equipItem(legs.id, false, false);
        GameApi.EnchantActions.equipItem(shield.id, false, false);
        await(() -> player.getBackpack().getLegs() != null && player.getBackpack().getLegs().getItem() == legs
                && player.getBackpack().getShield() != null && player.getBackpack().getShield().getItem() == shield);
        // A backpack goes where the backpack window's choice puts it: here, as the loot backpack.
        Item backpack = Arrays.stream(Item.values()).filter(item -> item.category == ItemCategory.BACKPACK
                && item != player.getBackpack().getBackpackItem().getItem() && item != player.getBackpack().getLootBackpackItem().getItem()).findFirst().get();
        // Remembered to check that equipping into the loot slot leaves the main backpack
        // unchanged.
        Item kept = player.getBackpack().getBackpackItem().getItem();
        find(backpack, 1);
        GameApi.EnchantActions.equipItem(backpack.id, false, true);
        // The found backpack must also leave the backpack count once worn.
        await(() -> player.getBackpack().getLootBackpackItem().getItem() == backpack && player.getBackpack().getItemCount(backpack) == 0);
        assertSame(kept, player.getBackpack().getBackpackItem().getItem());
    }

    @Test
    void theBackpackWindowEmptiesATakenOffSlotWithoutALootBackpack() throws Exception {
        // Built without a screen; the fields refreshSlots reads are set below by reflection.
        BackpackMenu menu = new BackpackMenu(null);
        // The shield slot still shows the shield that was taken off.
        ImageButton shieldSlot = new ImageButton(new ImageButton.ImageButtonStyle());
        shieldSlot.getStyle().imageUp = new BaseDrawable();
        // Nothing worn, no loot backpack either.
        Player empty = mock(Player.class);
        // The Inventory returned answers null for every worn item, so no slot has anything to
        // show.
        when(empty.getBackpack()).thenReturn(mock(Inventory.class));
        // Every ImageButton field gets a button so refreshSlots meets no null slot; only
        // shieldSlot carries the old image that the assertion checks.
        for (Field f : BackpackMenu.class.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getType() == ImageButton.class) f.set(menu, f.getName().equals("shieldSlot") ? shieldSlot : new ImageButton(new ImageButton.ImageButtonStyle()));
            if (f.getName().equals("player")) f.set(menu, empty);
        }
        Method refresh = BackpackMenu.class.getDeclaredMethod("refreshSlots");
        refresh.setAccessible(true);
        // refreshSlots is private, hence the reflective call.
        refresh.invoke(menu);
        assertNull(shieldSlot.getStyle().imageUp);
    }

    @Test
    void aDroppedItemLiesOnTheFloorUntilPickedUp() {
        Item item = buy(i -> i.category == ItemCategory.HELMET, 2);
        CountBadge badge = player.getBackpack().getInventoryItems().stream().filter(b -> b.getItem() == item).findFirst().get();
        // Drops one of the two helmets bought; the wait sees one carried and one on the floor.
        GameApi.EnchantActions.dropItem(badge, 0, 1, true, false);
        await(() -> player.getBackpack().getItemCount(item) == 1 && onTheFloor(item) == 1);
        // The loot button picks it up again.
        GameApi.EnchantActions.requestLoot(player);
        await(() -> player.getBackpack().getItemCount(item) == 2 && onTheFloor(item) == 0);
    }

    /**
     * Sums the item's counts over every list in the world's floor map, whichever position holds
     * it.
     */
    private static int onTheFloor(Item item) {
        int count = 0;
        // ObjectMap.Values walks the map's values, one Array of badges per floor position.
        for (Array<CountBadge> items : new ObjectMap.Values<>(GameApi.world.getFloorItems())) {
            for (int i = 0; i < items.size; i++) {
                count += items.get(i).getItem() == item ? items.get(i).getCount() : 0;
            }
        }
        return count;
    }

    @Test
    void aUsedPotionIsCountedDown() {
        Item potion = buy(item -> item.category == ItemCategory.HEALTH, 2);
        int before = player.getBackpack().getItemCount(potion);
        GameApi.EnchantActions.useItem(potion);
        // The potion bought is used once, so the count falls by exactly one.
        await(() -> player.getBackpack().getItemCount(potion) == before - 1);
    }

    @Test
    void theHudSlotsHoldTheClassesSpellsAndTheRunesAndPotionsCarried() {
        // The class's spells at its level, in the spell table's order, from the first slot.
        Equipment first = Arrays.stream(Equipment.values())
                .filter(spell -> spell.classes.contains(player.getCombatType()) && spell.levelReq <= player.getLevel()).findFirst().get();
        // Waited for because the server fills the HUD slots after login.
        await(() -> player.getAppearance().getLeftSlot1().getAltItem() == first);
        // A rune that can't be cast without a target, so the click below needs the target set on
        // the next lines.
        Item rune = buy(item -> item.isRune() && !item.canCastWithoutTarget(false), 2);
        Item potion = buy(item -> item.category == ItemCategory.HEALTH, 2);
        // Wait until the server has put both the rune and the potion in right HUD slots.
        await(() -> slot(rune) != null && slot(potion) != null);
        int runes = player.getBackpack().getItemCount(rune);
        int potions = player.getBackpack().getItemCount(potion);
        // Pressed as the HUD binds them: the rune is thrown at the target, the potion used.
        player.setTarget(GameApi.world.getEntitiesById().values().iterator().next());
        SpellButtonInput.newSpellClickListener(null, player, new Button(), slot(rune).getItem()).clicked(null, 0, 0);
        SpellButtonInput.newQuickUseListener(player, new Button(), slot(potion).getItem()).clicked(null, 0, 0);
        // Each press uses up exactly one.
        await(() -> player.getBackpack().getItemCount(rune) == runes - 1 && player.getBackpack().getItemCount(potion) == potions - 1);
    }

    /** The right HUD slot that holds the item, or null. */
    private static ItemSlot2 slot(Item item) {
        Appearance slots = player.getAppearance();
        return Arrays.asList(slots.getRightSlot1(), slots.getRightSlot2(), slots.getRightSlot3()).stream()
                .filter(slot -> slot != null && slot.getItem() == item).findFirst().orElse(null);
    }

    @Test
    void theChosenRuneToCreateComesBackFromTheServer() {
        // The second rune of the item table; the wait passes once the server's reply makes it the
        // selected rune.
        Item rune = Arrays.stream(Item.values()).filter(Item::isRune).skip(1).findFirst().get();
        GameApi.EnchantActions.enchant(rune);
        await(() -> player.getSelectedRune() == rune);
    }

    @Test
    void theAmmunitionPickedOnTheWeaponWheelIsTheOneInUse() {
        // An ammunition other than the one in use, so the wait below sees a change.
        Item arrows = buy(item -> item.category == ItemCategory.AMMUNITION && item != player.getBackpack().getAmmo().getItem(), 5);
        GameApi.EnchantActions.selectItem(arrows, false, false);
        await(() -> player.getBackpack().getAmmo().getItem() == arrows);
    }

    @Test
    void anOpenedChestIsUsedUpWithItsKeyForARewardOfItsType() {
        // One chest and one key of this type are found, and both are used up by the opening.
        ChestType chest = ChestType.CHEST_TYPE_3;
        find(chest.chestItem, 1);
        find(chest.keyItem, 1);
        long money = player.getMoney();
        // Cleared first, so the wait sees the dialog item this opening sets and not an earlier
        // one.
        Toasts.setDialogItem(null);
        GameApi.EnchantActions.openChest(chest);
        // The chest window spins its reel, the chest's rewards, to the reward, which the player gets.
        await(() -> player.getBackpack().getItemCount(chest.chestItem) == 0 && player.getBackpack().getItemCount(chest.keyItem) == 0
                && Toasts.getDialogItem() != null && Toasts.getItems().contains(Toasts.getDialogItem().getItem(), true));
        Item reward = Toasts.getDialogItem().getItem();
        for (Item item : Toasts.getItems()) {
            // Each reel entry is gold or an item whose levelReq lies in the chest's band: levelReq
            // / 10 equals id - 1, so id 3 means levels 20 to 29.
            assertTrue(item == Item.GOLD || item.levelReq / 10 == chest.id - 1);
        }
        // Gold is paid as money, 100 per chest id (300 for id 3); any other reward lands in the
        // backpack.
        await(() -> reward == Item.GOLD ? player.getMoney() == money + 100 * chest.id : player.getBackpack().getItemCount(reward) > 0);
        // Without them the window is cleared.
        GameApi.EnchantActions.openChest(chest);
        // The failed opening empties both the dialog item and the reel list.
        await(() -> Toasts.getDialogItem() == null && Toasts.getItems().size == 0);
    }

    @Test
    void theChestWindowOpensAChestAgainAfterAnOpeningEnded() throws Exception {
        // One 1×1 region serves as every frame and as the font's page, so no image files are
        // loaded.
        TextureAtlas.AtlasRegion frame = new TextureAtlas.AtlasRegion(mock(Texture.class), 0, 0, 1, 1);
        BitmapFont font = new BitmapFont(Gdx.files.classpath("com/badlogic/gdx/utils/lsans-15.fnt"), frame);
        // While the block runs, Scrolls' static methods answer by name: slot buttons, three
        // special frames, and null for all else. Closing the try ends this.
        try (MockedStatic<Scrolls> art = mockStatic(Scrolls.class, call -> switch (call.getMethod().getName()) {
            case "createSlotButton" -> new ImageButton(new ImageButton.ImageButtonStyle());
            case "getSpecialFrames" -> Array.with(frame, frame, frame);
            default -> null;
        })) {
            ChestScreen screen = new ChestScreen(null);
            // Without a player the build makes the animations only.
            screen.buildScreen();
            // The skin holds only a default LabelStyle with the test font.
            screen.skin = new Skin();
            screen.skin.add("default", new Label.LabelStyle(font, null));
            for (Field f : ChestScreen.class.getDeclaredFields()) {
                f.setAccessible(true);
                // Each ImageTextButton field gets a button with the test font; player is the
                // shared logged-in player, and chestData is the chest type the other chest test
                // opens.
                if (f.getType() == ImageTextButton.class) f.set(screen, new ImageTextButton("", new ImageTextButton.ImageTextButtonStyle(null, null, null, font)));
                if (f.getName().equals("player")) f.set(screen, player);
                if (f.getName().equals("chestData")) f.set(screen, ChestType.CHEST_TYPE_3);
            }
            Table window = new Table();
            Method build = ChestScreen.class.getDeclaredMethod("buildChestImages", Table.class);
            build.setAccessible(true);
            // buildChestImages lays the reel into window, and window's actions then drive the
            // spin.
            build.invoke(screen, window);
            Method start = ChestScreen.class.getDeclaredMethod("startChest");
            start.setAccessible(true);
            Field label = ChestScreen.class.getDeclaredField("lblItem");
            label.setAccessible(true);
            // Gold and a plain item, the two kinds of reward, open one after the other in the same
            // screen.
            for (Item reward : new Item[] {Item.GOLD, Item.GRAY_STONE}) {
                // The reward is added to the reel list so it is among the items the reel shows.
                Toasts.getItems().add(reward);
                Toasts.setDialogItem(new CountBadge(1, reward));
                start.invoke(screen);
                // 200 steps of 0.05 s advance the window's actions by 10 seconds.
                for (int i = 0; i < 200; i++) {
                    window.act(.05f);
                }
                // The reel stops at the reward and the window names it.
                assertEquals(reward.displayName, ((Label) label.get(screen)).getText().toString());
            }
        }
    }

    @Test
    void anEnchantedItemReplacesItsPlainOneForTheTokensTheWindowNames() {
        // The first enchantable item; its fire version is expected in its place.
        Item plain = Arrays.stream(Item.values()).filter(Item::isEnchantable).findFirst().get();
        Item enchanted = Item.getEnchanted(plain, Element.FIRE);
        find(plain, 1);
        // enchantPrice+1 tokens, so after paying enchantPrice one token is left, as the wait
        // checks.
        find(Item.FIRE_ENCHANT_ITEM, plain.enchantPrice + 1);
        long money = player.getMoney();
        GameApi.EnchantActions.enchantItem(plain, Element.FIRE, 0, NpcType.DAVE.id);
        await(() -> player.getBackpack().getItemCount(enchanted) == 1 && player.getBackpack().getItemCount(plain) == 0
                && player.getBackpack().getItemCount(Item.FIRE_ENCHANT_ITEM) == 1);
        // The enchantment is paid in tokens only; money stays as it was.
        assertEquals(money, player.getMoney());
        // Without the tokens nothing is enchanted.
        find(plain, 1);
        // Only the one token left from above is carried now.
        GameApi.EnchantActions.enchantItem(plain, Element.FIRE, 0, NpcType.DAVE.id);
        // There is no change to wait for, so settle lets the replies to this request finish before
        // the count is checked.
        StandIn.settle();
        assertEquals(1, player.getBackpack().getItemCount(plain));
    }

    @Test
    void lootIsMovedToTheBackpack() {
        Item item = Arrays.stream(Item.values()).filter(i -> i.category == ItemCategory.HELMET).findFirst().get();
        // Loot as a kill leaves it (hunting, below, leaves items by chance).
        Kept.give(StandIn.server, "Alpha", item.id, 3, true);
        // Three land in the loot backpack.
        await(() -> looted(item) == 3);
        int carried = player.getBackpack().getItemCount(item);
        GameApi.EnchantActions.sendSwapItem(item, 2);
        // sendSwapItem moves 2 of the 3, leaving 1 as loot and adding 2 to the backpack.
        await(() -> looted(item) == 1 && player.getBackpack().getItemCount(item) == carried + 2);
    }

    /**
     * Sums the item's counts over all loot backpack stacks.
     */
    private static int looted(Item item) {
        return player.getBackpack().getLootBackpackItems().stream().filter(b -> b.getItem() == item).mapToInt(CountBadge::getCount).sum();
    }

    @Test
    void theHuntingAssistantsSavedRoutesSendLootToTheBackpack() {
        // A copy built from the player's settings, with looting on and every item sent to the
        // backpack.
        AutoConfig config = new AutoConfig(player.getSettings());
        config.setLootEnabled(true);
        for (Item item : Item.values()) {
            config.setItemAction(item, LootAction.SEND_TO_BACKPACK);
        }
        GameApi.EnchantActions.saveConfig(config);
        // saveConfig installs this very object as the player's settings.
        assertSame(config, player.getSettings());
        int carried = items(player.getBackpack().getInventoryItems());
        int looted = items(player.getBackpack().getLootBackpackItems());
        // Hunts dwarf warriors until the backpack holds more items than before.
        StandIn.hunt(Monster.DWARF_WARRIOR, () -> items(player.getBackpack().getInventoryItems()) > carried);
        // The loot backpack total must be unchanged, so all loot went to the backpack.
        assertEquals(looted, items(player.getBackpack().getLootBackpackItems()));
        // A default config is restored so later tests on the shared player start without these
        // rules.
        GameApi.EnchantActions.saveConfig(new AutoConfig());
    }

    @Test
    void theHuntingAssistantHealsAWoundedCharacterWithItsPotion() {
        Item potion = buy(item -> item.category == ItemCategory.HEALTH, 1);
        AutoConfig config = new AutoConfig(player.getSettings());
        config.setEnabled(true);
        // The assistant's health rule uses the potion just bought.
        config.setPotionAction(new AutoConfig.AutoAction(true, PotionCategory.HEALTH.code, 99, PotionCategory.HEALTH, potion));
        GameApi.EnchantActions.saveConfig(config);
        int carried = player.getBackpack().getItemCount(potion);
        // A rat attacked hits back: the first hit takes the health under the threshold.
        Character rat = GameApi.world.getEntitiesById().values().stream().filter(c -> c.getType() == Monster.RAT).findFirst().get();
        GameApi.EnchantActions.setTarget(rat);
        // One potion used up shows the assistant healed.
        await(() -> player.getBackpack().getItemCount(potion) == carried - 1);
        // The target and the config are cleared so the fight and the rule don't carry into later
        // tests.
        GameApi.EnchantActions.setTarget(null);
        GameApi.EnchantActions.saveConfig(new AutoConfig());
    }

    /**
     * Total count across stacks, not the number of stacks.
     */
    private static int items(List<CountBadge> badges) {
        return badges.stream().mapToInt(CountBadge::getCount).sum();
    }
}
