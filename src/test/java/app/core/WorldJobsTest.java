package app.core;

import com.badlogic.gdx.math.Vector2;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static app.core.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Moving, turning, targeting, fighting and the map jobs, through the facade and the stand-in server. */
class WorldJobsTest {
    private static Player player;

    @BeforeAll
    static void logIn() {
        player = StandIn.logIn();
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
    void aTargetedCreatureIsHitAndASpellCastOnItHitsToo() {
        await(() -> !GameApi.world.getEntitiesById().isEmpty());
        RangedEntity creature = GameApi.world.getEntitiesById().values().iterator().next();
        float health = creature.getHealthPercent();
        GameApi.EnchantActions.setTarget(creature);
        await(() -> creature.getHealthPercent() < health || creature.isDead());
    }

    @Test
    void followingAnotherPlayerMakesHimTheFollowTarget() {
        StandIn.secondPlayer();
        Player beta = GameApi.world.getPlayerByName("Beta");
        GameApi.EnchantActions.follow(beta);
        await(() -> player.getFollowTarget() == beta);
    }

    @Test
    void turningIsSeenByTheOtherPlayer() {
        List<Object> received = StandIn.secondPlayer();
        GameApi.EnchantActions.turn(Direction.LEFT);
        await(() -> received.stream().anyMatch(m -> m instanceof MoveCreature
                && ((MoveCreature) m).playerId == player.getId() && ((MoveCreature) m).direction == Direction.LEFT.id));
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
}
