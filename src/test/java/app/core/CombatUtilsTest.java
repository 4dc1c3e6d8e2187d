/*
 * Checks CombatUtils.applyHit on a RangedEntity for a hit larger than the remaining health and for
 * a hit on an invincible target.
 */
package app.core;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CombatUtilsTest {

    @Test
    void aKillingHitClampsHealthAtZeroAndTheCreatureTurnsOnItsAttacker() {
        RangedEntity creature = new RangedEntity(null, 7);
        creature.setCurrentHp(5);
        Player attacker = new Player();

        // 8 damage on 5 health would leave -3; the test expects the health clamped to 0.
        CombatUtils.applyHit(creature, attacker, Element.FIRE, 8);

        assertEquals(0, creature.getCurrentHp());
        assertTrue(creature.isDead());
        // The attacker becomes the creature's target.
        assertSame(attacker, creature.getTarget());
    }

    @Test
    void anInvincibleTargetKeepsItsHealth() {
        RangedEntity creature = new RangedEntity(null, 7);
        creature.setCurrentHp(5);
        creature.setInvincible(true);

        // 3 damage would leave 2; the invincible creature keeps its 5.
        CombatUtils.applyHit(creature, new Player(), Element.FIRE, 3);

        assertEquals(5, creature.getCurrentHp());
        assertFalse(creature.isDead());
    }
}
