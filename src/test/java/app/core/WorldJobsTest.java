package app.core;

import app.stub.Kept;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;

import static app.core.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/** Moving (also with forced diagonal steps), turning, targeting, fighting and the map jobs, through the facade and the stand-in server. */
class WorldJobsTest {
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

    /** Each test starts once the replies to the one before are handled. */
    @BeforeEach
    void settle() {
        StandIn.settle();
    }

    @Test
    void aTapWalksThePlayerAlongTheServersPath() {
        player.setPath(null);
        ActionDispatcher.walkTo(player, (int) player.getX() + 96, (int) player.getY());
        await(player::hasPath);
    }

    @Test
    void attackModeStanceAndChaseComeBackFromTheServer() {
        GameApi.EnchantActions.setAttackMode(AttackMode.ATTACK_ALL);
        GameApi.EnchantActions.setFightMode(Stance.FULL_DEFENSE);
        GameApi.EnchantActions.setChaseMode(ChaseMode.CHASE_STICKY);
        await(() -> player.getAttackMode() == AttackMode.ATTACK_ALL && player.getFightMode() == Stance.FULL_DEFENSE
                && player.getChaseMode() == ChaseMode.CHASE_STICKY);
    }

    @Test
    void aCreatureTargetedOnTheServerIsHit() {
        await(() -> !GameApi.world.getEntitiesById().isEmpty());
        RangedEntity creature = GameApi.world.getEntitiesById().values().iterator().next();
        float health = creature.getHealthPercent();
        GameApi.EnchantActions.setTarget(creature);
        await(() -> creature.getHealthPercent() < health || creature.isDead());
    }

    @Test
    void aSpellCastAtTheTargetHitsItAndTrainsMagic() {
        await(() -> GameApi.world.getEntitiesById().size() > 1);
        // Another creature than the one the server attacks each tick, targeted on this side only.
        RangedEntity creature = GameApi.world.getEntitiesById().values().stream().skip(1).findFirst().get();
        float health = creature.getHealthPercent();
        // The magic skill, for the stats window, trains with each spell.
        int magic = magic();
        player.setTarget(creature);
        GameApi.EnchantActions.castAbility(Equipment.values()[0], null, new Vector2(creature.getX(), creature.getY()), true);
        await(() -> (creature.getHealthPercent() < health || creature.isDead()) && magic() > magic);
    }

    /** The magic level and its percent towards the next one. */
    private static int magic() {
        return player.getSkills().getMagic() * 100 + (int) player.getSkills().getMagicPercent();
    }

    @Test
    void turningIsSeenByTheOtherPlayer() {
        List<Object> received = StandIn.secondPlayer();
        GameApi.EnchantActions.turn(Direction.LEFT);
        await(() -> received.stream().anyMatch(m -> m instanceof MoveCreature
                && ((MoveCreature) m).playerId == player.getId() && ((MoveCreature) m).direction == Direction.LEFT.id));
    }

    @Test
    void aPlayersDeathIsToldToThePlayersWhoReceiveDeathMessages() {
        List<Object> received = StandIn.secondPlayer();
        Player beta = GameApi.world.getPlayerByName("Beta");
        StandIn.sendAsSecond(new OptionPacket(false));
        // Beta's choice is made once the reply to a later request of Beta's arrives.
        long rankings = received.stream().filter(m -> m instanceof RankingsUpdate).count();
        StandIn.sendAsSecond(new RefreshRequest());
        await(() -> received.stream().filter(m -> m instanceof RankingsUpdate).count() > rankings);
        Kept.setHealth(StandIn.server, "Beta", 1);
        Toasts.getEffects().clear();
        GameApi.EnchantActions.setAttackMode(AttackMode.ATTACK_ALL);
        GameApi.EnchantActions.setTarget(beta);
        await(() -> Toasts.getEffects().size == 1);
        assertEquals("Alpha", Toasts.getEffects().first().getTitle());
        assertEquals("Beta", Toasts.getEffects().first().getSubtitle());
        StandIn.settle();
        assertTrue(received.stream().noneMatch(m -> m instanceof DeathMessage));
        // Beta is reborn.
        StandIn.sendAsSecond(new EmptyRequest());
    }

    @Test
    void findAndHealTargetsAreSetByName() {
        StandIn.secondPlayer();
        GameApi.EnchantActions.findPlayer("Beta");
        GameApi.EnchantActions.heal("Beta", 1);
        await(() -> player.getDetailRef() != null && "Beta".equals(player.getDetailRef().getName())
                && player.getHeadRef() != null && "Beta".equals(player.getHeadRef().getName()));
    }

    @Test
    void aSharedPositionReachesTheRecipientAsAMapLink() {
        List<Object> received = StandIn.secondPlayer();
        Player beta = GameApi.world.getPlayerByName("Beta");
        GameApi.EnchantActions.sharePosition(player, beta, false, false, false, 300, 400, 7);
        await(() -> received.stream().anyMatch(m -> m instanceof MessageNotice && ((MessageNotice) m).mapX == 300
                && ((MessageNotice) m).mapY == 400 && ((MessageNotice) m).mapZ == 7));
    }

    @Test
    void theHouseDescriptionArrivesForTheHouseScreen() {
        GameApi.world.setSettings(null);
        GameApi.EnchantActions.openHouse();
        await(() -> GameApi.world.getHouse() != null && GameApi.world.getHouse().description != null);
    }

    @Test
    void tappingAnotherPlayerOutsideTheAttackModesInspectsHim() {
        StandIn.secondPlayer();
        Player beta = GameApi.world.getPlayerByName("Beta");
        Camera camera = mock(Camera.class);
        when(camera.unproject(any(Vector3.class))).thenAnswer(call -> call.getArgument(0));
        player.setCamera(camera);
        player.setSecureMode(AttackMode.ATTACK_NONE);
        player.setInspectedPlayer(null);
        ActionDispatcher.handleTouch(player, beta.getX(), beta.getY(), 0, 0);
        assertSame(beta, player.getInspectedPlayer());
    }

    @Test
    void aWornOutfitsColourComesBackFromTheServer() {
        Color sent = player.getEquipment();
        sent.set(0.25f, 0.5f, 0.75f, 1f);
        GameApi.EnchantActions.sendOutfit(player);
        await(() -> player.getAppearance().getColor() != sent && new Color(0.25f, 0.5f, 0.75f, 1f).equals(player.getAppearance().getColor()));
        // Later snapshots keep it.
        StandIn.settle();
        assertEquals(new Color(0.25f, 0.5f, 0.75f, 1f), player.getAppearance().getColor());
    }

    @Test
    void theBattleListHoldsTheCreaturesInRangeAndNextTargetStepsThroughIt() {
        await(() -> GameApi.world.getEntitiesById().size() > 1);
        RangedEntity near = GameApi.world.getEntitiesById().values().iterator().next();
        player.setFloor(near.getFloor());
        player.setPosition(near.getX() + 20 * 32, near.getY());
        GameApi.world.refresh();
        assertFalse(GameApi.world.getLifeFormsInRange().contains(near, true));
        player.setPosition(near.getX(), near.getY());
        GameApi.world.refresh();
        Array<Character> inRange = GameApi.world.getLifeFormsInRange();
        assertTrue(GameApi.world.getEntitiesById().values().stream().allMatch(creature -> inRange.contains(creature, true)));
        player.setTarget((Character) null);
        GameApi.world.targetNext();
        assertSame(inRange.get(0), player.getTarget());
        GameApi.world.targetNext();
        await(() -> player.getTarget() == inRange.get(1));
        // The list marks the target alone.
        assertTrue(EntityHelper.isSameWeapon(inRange.get(1)));
        assertFalse(EntityHelper.isSameWeapon(inRange.get(0)));
    }

    @Test
    void forcedDiagonalMovementStepsAlongBothAxesAtOnce() {
        GameApi.EnchantActions.setForceDiagonalMovement(true);
        player.setPath(null);
        ActionDispatcher.walkTo(player, (int) player.getX() + 320, (int) player.getY() + 320);
        await(player::hasPath);
        Metrics first = player.getPathList().get(0);
        Metrics second = player.getPathList().get(1);
        GameApi.EnchantActions.setForceDiagonalMovement(false);
        assertEquals(1, second.x - first.x);
        assertEquals(1, second.y - first.y);
    }

    @Test
    void anotherPlayersWalkIsFollowedToItsEnd() {
        StandIn.secondPlayer();
        Player beta = GameApi.world.getPlayerByName("Beta");
        int tileX = (int) beta.getX() >> 5;
        TapPacket tap = new TapPacket();
        tap.x = (tileX + 5) << 5;
        tap.y = (int) beta.getY();
        StandIn.sendAsSecond(tap);
        await(() -> beta.hasPath() && beta.getPathHead().x == tileX + 5);
        // The game loop updates every player shown.
        for (int i = 0; i < 40 && beta.hasPath(); i++) {
            beta.update(0.5f);
        }
        assertEquals((tileX + 5) << 5, (int) beta.getX());
    }
}
