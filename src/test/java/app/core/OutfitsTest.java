package app.core;

import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

class OutfitsTest {

    @Test
    void defaultOutfitsAreOwnedAndBoughtAddonsAreKept() {
        Colors free = Arrays.stream(Colors.values()).filter(c -> c.isDefault).findFirst().get();
        Colors bought = Arrays.stream(Colors.values()).filter(c -> !c.isDefault).findFirst().get();
        Player player = new Player();

        assertTrue(player.ownsOutfit(new Faction(free, false, false)));
        assertFalse(player.ownsOutfit(new Faction(free, true, false)));
        assertFalse(player.ownsOutfit(new Faction(bought, false, false)));

        player.addOutfit(new Faction(bought, true, false));
        player.addOutfit(new Faction(bought, false, true));
        assertTrue(player.ownsOutfit(new Faction(bought, true, true)));
        assertEquals(1, player.getOutfits().size());
    }

    @Test
    void theLookFollowsTheSnapshotCodesAndTheShop() {
        Colors outfit = Colors.values()[1];
        Player player = new Player();
        player.setLookType(outfit.code);
        player.setLookVariant(2);
        assertSame(outfit, player.getOutfit());
        assertFalse(player.getLook().hasAddon1());
        assertTrue(player.getAppearance().hasAddon2());
        assertEquals(2, player.getLookVariant());

        MountBase mount = MountBase.values()[0];
        player.getAppearance().update(outfit, mount, true, true);
        assertTrue(player.isMounted());
        assertEquals(3, player.getLookVariant());
    }
}
