package app.core;

import app.stub.Kept;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapGroupLayer;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.custom.battlelist.BattleListEntry;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.kotcrab.vis.ui.VisUI;
import com.solnovex.enums.MonsterType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static app.core.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.when;

/** Moving (also with forced diagonal steps), turning, targeting, the battle list, fighting with the session it counts and the map jobs, through the facade and the stand-in server. */
class WorldJobsTest {
    /**
     * Holds the one logged-in player for all tests. Tests change its path, target, camera,
     * position, floor and mount, so each test sets the parts it depends on.
     */
    private static Player player;

    @BeforeAll
    static void logIn() {
        // fresh first stops any server and link left by an earlier class, so this class starts
        // from the same login whatever order the classes run in.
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
        // Clearing the path first means hasPath can only turn true through the reply to this walk.
        player.setPath(null);
        // Tiles are 32 pixels wide, as the shifts by 5 below show, so the extra 96 pixels ask for
        // a walk three tiles to the right.
        ActionDispatcher.walkTo(player, (int) player.getX() + 96, (int) player.getY());
        await(player::hasPath);
    }

    /** A tapped merchant's window opens and its X closes it; the player, standing, walks where the next tap is, even beside an NPC. */
    @Test
    void aTapAfterAnNpcWindowClosedByItsXWalks() {
        // get() fails the test if the world holds no NPC of type DAVE.
        Npc dave = (Npc) GameApi.world.getNpcs().values().stream().filter(n -> ((Npc) n).getNpcType() == NpcType.DAVE).findFirst().get();
        // The camera mock hands back the vector it is given, so the touch coordinates below are
        // read as world coordinates.
        Camera camera = mock(Camera.class);
        when(camera.unproject(any(Vector3.class))).thenAnswer(call -> call.getArgument(0));
        player.setCamera(camera);
        // The player walks up to the NPC and taps it.
        player.setPath(null);
        // The walk target is 64 pixels, two tiles, above the NPC, so the player stands beside it
        // before tapping.
        ActionDispatcher.walkTo(player, (int) dave.getX(), (int) dave.getY() + 64);
        await(player::hasPath);
        // Two pixels into the NPC's sprite puts the tap inside its tile, which makes it the
        // interacting NPC.
        ActionDispatcher.handleTouch(player, dave.getX() + 2, dave.getY() + 2, 0, 0);
        assertSame(dave, player.getInteractingNpc());
        TextureAtlas atlas = new TextureAtlas(Gdx.files.classpath("skin/vis/skin.atlas"));
        // The mocked asset manager must return the real atlas for this path, because the window
        // loads its skin through the world's asset manager.
        when(GameApi.world.getAssetManager().get("skin/vis/skin.atlas", TextureAtlas.class)).thenReturn(atlas);
        VisUI.load(new Skin(Gdx.files.classpath("skin/vis/skin.json"), atlas));
        Input previous = Gdx.input;
        // The input processor is a multiplexer owned by the test, so the window's processors can
        // be counted after it closes.
        Gdx.input = mock(Input.class);
        InputMultiplexer input = new InputMultiplexer();
        when(Gdx.input.getInputProcessor()).thenReturn(input);
        TradeWindow shop = new TradeWindow(new SpriteBatch());
        shop.show2();
        // The close button is taken as the last child of the window's title table, and its last
        // listener is clicked directly with a null event.
        Actor close = ((Window) shop.getStage().getActors().first()).getTitleTable().getChildren().peek();
        ((ClickListener) close.getListeners().peek()).clicked(null, 0, 0);
        Gdx.input = previous;
        VisUI.dispose(false);
        assertNull(player.getInteractingNpc());
        // Closing must clear the NPC and take out every input processor the window added.
        assertEquals(0, input.size());
        // The walk has ended; a tap on the ground a third of a tile left of the NPC walks there.
        player.setPath(null);
        // Twelve pixels left is about a third of a 32-pixel tile. handleTouch returns false for
        // this ground tap, and the server's path arrives afterwards.
        assertFalse(ActionDispatcher.handleTouch(player, dave.getX() - 12, dave.getY() + 4, 0, 0));
        await(player::hasPath);
    }

    @Test
    void aHeldArrowKeyWalksATileAStepATapOneAndKeysTypedIntoAFocusedFieldDoNotWalk() {
        // The HUD is a mock, so only the key handling itself runs.
        ControllerInputHandler2 keys = new ControllerInputHandler2(mock(GameHud.class));
        // The game loop updates the own player's controller every frame; here a frame is a second, and the player walks the server's path.
        PlayerController controller = new PlayerController(player);
        // One frame advances the controller by a second, waits for the server's reply with settle,
        // then steps the player until the path is used up, so each frame finishes any walk it
        // started.
        Runnable frame = () -> {
            controller.update(1f);
            StandIn.settle();
            while (player.hasPath()) {
                CharacterUpdater.update(player, 1f);
            }
        };
        // Shifting right by 5 divides by 32; for example, x = 330 is on tile 10.
        int tileX = (int) player.getX() >> 5;
        int tileY = (int) player.getY() >> 5;
        // The chat's typing field holds the keyboard focus: W, A, S, D and the arrows are typed.
        Stage chat = new Stage(new ScreenViewport(), mock(Batch.class));
        // A bare text field with a new BitmapFont is enough to hold the keyboard focus.
        TextField field = new TextField("", new TextField.TextFieldStyle(new BitmapFont(), Color.WHITE, null, null, null));
        chat.addActor(field);
        chat.setKeyboardFocus(field);
        Input previous = Gdx.input;
        Gdx.input = mock(Input.class);
        // The multiplexer wraps the chat stage, so the key handler can see that a text field has
        // the focus.
        when(Gdx.input.getInputProcessor()).thenReturn(new InputMultiplexer(chat));
        player.setPath(null);
        // Each key is pressed, run for a frame and released while the field is focused; none of
        // them may move the player.
        for (int key : new int[] {Input.Keys.W, Input.Keys.A, Input.Keys.S, Input.Keys.D, Input.Keys.LEFT}) {
            keys.keyDown(key);
            frame.run();
            keys.keyUp(key);
        }
        assertEquals(tileX, (int) player.getX() >> 5);

        // Out of the field, a tap of Left, let go before the next frame, walks one tile that way.
        chat.unfocusAll();
        // The key goes down and up before any frame runs, so the walk it starts must survive the
        // release.
        keys.keyDown(Input.Keys.LEFT);
        keys.keyUp(Input.Keys.LEFT);
        frame.run();
        frame.run();
        assertEquals(tileX - 1, (int) player.getX() >> 5);
        // Held, it walks a tile a step until it is let go.
        keys.keyDown(Input.Keys.LEFT);
        // Held across three frames and followed by one more after release, Left takes the player
        // from tileX - 1 to tileX - 4 on the same row.
        frame.run();
        frame.run();
        frame.run();
        keys.keyUp(Input.Keys.LEFT);
        frame.run();
        assertEquals(tileX - 4, (int) player.getX() >> 5);
        assertEquals(tileY, (int) player.getY() >> 5);
        // A key bound to a direction (A: left) walks once, not once more through its binding.
        try (MockedStatic<ActionDispatcher> walks = mockStatic(ActionDispatcher.class)) {
            keys.keyDown(Input.Keys.A);
            walks.verify(() -> ActionDispatcher.dispatch(player, Input.Keys.LEFT, true), times(1));
        }
        Gdx.input = previous;
    }

    @Test
    void attackModeStanceAndChaseComeBackFromTheServer() {
        // All three settings are sent; the await passes only once the server has echoed every one
        // back onto the player.
        GameApi.EnchantActions.setAttackMode(AttackMode.ATTACK_ALL);
        GameApi.EnchantActions.setFightMode(Stance.FULL_DEFENSE);
        GameApi.EnchantActions.setChaseMode(ChaseMode.CHASE_STICKY);
        await(() -> player.getAttackMode() == AttackMode.ATTACK_ALL && player.getFightMode() == Stance.FULL_DEFENSE
                && player.getChaseMode() == ChaseMode.CHASE_STICKY);
    }

    @Test
    void aCreatureTargetedOnTheServerIsHit() {
        // Creatures reach the world through server messages, so the test waits for the first one.
        await(() -> !GameApi.world.getEntitiesById().isEmpty());
        RangedEntity creature = GameApi.world.getEntitiesById().values().iterator().next();
        float health = creature.getHealthPercent();
        GameApi.EnchantActions.setTarget(creature);
        // A dead creature also counts, because its health may not be seen dropping before it dies.
        await(() -> creature.getHealthPercent() < health || creature.isDead());
        // Its health bar's full health is its kind's.
        assertEquals(MonsterType.getById(creature.getType().id).hp, creature.getMaxHp());
    }

    @Test
    void tappingTheTargetAgainDropsItsRing() {
        // The third creature is used, so at least three must be present.
        await(() -> GameApi.world.getEntitiesById().size() > 2);
        RangedEntity creature = GameApi.world.getEntitiesById().values().stream().skip(2).findFirst().get();
        Camera camera = mock(Camera.class);
        when(camera.unproject(any(Vector3.class))).thenAnswer(call -> call.getArgument(0));
        player.setCamera(camera);
        // A tap in the middle of its tile.
        ActionDispatcher.handleTouch(player, creature.getX() + 16, creature.getY() + 16, 0, 0);
        // The first tap makes the creature the attack target once the server confirms it.
        await(() -> player.getAttackTarget() == creature);
        // A second tap on the same creature drops the target; settle makes sure any reply is
        // handled before the assert.
        ActionDispatcher.handleTouch(player, creature.getX() + 16, creature.getY() + 16, 0, 0);
        StandIn.settle();
        assertNull(player.getAttackTarget());
    }

    @Test
    void aKillsExperienceCountsForTheSession() {
        // Both the session's experience and the total are read before the hunt, so their gains can
        // be compared.
        long session = player.getSessionStats().getExp();
        long exp = player.getExperience();
        // Rats are attacked until the session's experience grows.
        StandIn.hunt(Monster.RAT, () -> player.getSessionStats().getExp() > session);
        StandIn.settle();
        // Everything gained in the hunt must be counted for the session: both gains are equal.
        assertEquals(player.getExperience() - exp, player.getSessionStats().getExp() - session);
        // The HUD's experience an hour counts it too.
        Toasts.updateSessionTime();
        // After the session time is updated, the play time used for experience per hour is above
        // zero.
        assertTrue(Toasts.getPlayTime() > 0);
    }

    @Test
    void aSpellCastByTappingACreatureHitsItAndTrainsMagic() {
        // The second creature is used, so at least two must be present.
        await(() -> GameApi.world.getEntitiesById().size() > 1);
        // Another creature than the one the server attacks each tick, with no target chosen.
        RangedEntity creature = GameApi.world.getEntitiesById().values().stream().skip(1).findFirst().get();
        float health = creature.getHealthPercent();
        // The magic skill, for the stats window, trains with each spell.
        int magic = magic();
        // With no target chosen, any hit can only come from the tap below.
        player.setTarget((Character) null);
        // The armed spell is cast by a tap in the middle of the creature's tile.
        OrthographicCamera camera = mock(OrthographicCamera.class);
        when(camera.unproject(any(Vector3.class))).thenAnswer(call -> call.getArgument(0));
        Input previous = Gdx.input;
        Gdx.input = mock(Input.class);
        when(Gdx.input.getInputProcessor()).thenReturn(new InputMultiplexer());
        // The pending cast fires when a touch lands in the middle of the creature's tile, 16
        // pixels in on each axis.
        new PendingCast(camera, Equipment.values()[0], null, new Button()).touchDown((int) creature.getX() + 16, (int) creature.getY() + 16, 0, 0);
        Gdx.input = previous;
        // Both must hold: the creature was hit or died, and the magic value grew.
        await(() -> (creature.getHealthPercent() < health || creature.isDead()) && magic() > magic);
    }

    @Test
    void aSpellAtATargetedPlayerHitsHim() {
        // secondPlayer logs Beta in on first use; later calls reuse the same client.
        StandIn.secondPlayer();
        Player beta = GameApi.world.getPlayerByName("Beta");
        // Attacking another player needs the attack-all mode.
        GameApi.EnchantActions.setAttackMode(AttackMode.ATTACK_ALL);
        float health = beta.getHealthPercent();
        player.setTarget(beta);
        GameApi.EnchantActions.castAbility(Equipment.values()[0], null, null, true);
        await(() -> beta.getHealthPercent() < health);
        // The target is cleared so later tests do not go on attacking Beta.
        player.setTarget((Character) null);
    }

    /** The magic level and its percent towards the next one. */
    private static int magic() {
        // The value is the level times 100 plus the percent; level 3 at 40 percent gives 340, so
        // any gain in either part raises it.
        return player.getSkills().getMagic() * 100 + (int) player.getSkills().getMagicPercent();
    }

    @Test
    void turningIsSeenByTheOtherPlayer() {
        List<Object> received = StandIn.secondPlayer();
        GameApi.EnchantActions.turn(Direction.LEFT);
        // Beta's list must hold a MoveCreature carrying Alpha's id and the id of LEFT.
        await(() -> received.stream().anyMatch(m -> m instanceof MoveCreature
                && ((MoveCreature) m).playerId == player.getId() && ((MoveCreature) m).direction == Direction.LEFT.id));
    }

    @Test
    void aPlayersDeathIsToldToThePlayersWhoReceiveDeathMessages() {
        List<Object> received = StandIn.secondPlayer();
        Player beta = GameApi.world.getPlayerByName("Beta");
        // Beta sends the option with false; the end of the test checks that Beta then receives no
        // DeathMessage.
        StandIn.sendAsSecond(new OptionPacket(false));
        // Beta's choice is made once the reply to a later request of Beta's arrives.
        long rankings = received.stream().filter(m -> m instanceof RankingsUpdate).count();
        StandIn.sendAsSecond(new RefreshRequest());
        // The reply to Beta's later refresh comes after the option has been handled, so a rise in
        // the RankingsUpdate count shows the option took effect.
        await(() -> received.stream().filter(m -> m instanceof RankingsUpdate).count() > rankings);
        // With one health point left, Beta dies from the first hit.
        Kept.setHealth(StandIn.server, "Beta", 1);
        // The effects are cleared so that a size of 1 can only mean this death.
        Toasts.getEffects().clear();
        GameApi.EnchantActions.setAttackMode(AttackMode.ATTACK_ALL);
        GameApi.EnchantActions.setTarget(beta);
        await(() -> Toasts.getEffects().size == 1);
        // The toast names Alpha as the killer and Beta as the one who died.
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
        // Both references are filled from server replies, so the test waits until both name Beta.
        await(() -> player.getDetailRef() != null && "Beta".equals(player.getDetailRef().getName())
                && player.getHeadRef() != null && "Beta".equals(player.getHeadRef().getName()));
    }

    @Test
    void aSharedPositionReachesTheRecipientAsAMapLink() {
        List<Object> received = StandIn.secondPlayer();
        Player beta = GameApi.world.getPlayerByName("Beta");
        // The position 300, 400 on floor 7 is sent to Beta and checked field by field in Beta's
        // messages.
        GameApi.EnchantActions.sharePosition(player, beta, false, false, false, 300, 400, 7);
        await(() -> received.stream().anyMatch(m -> m instanceof MessageNotice && ((MessageNotice) m).mapX == 300
                && ((MessageNotice) m).mapY == 400 && ((MessageNotice) m).mapZ == 7));
    }

    @Test
    void theHouseDescriptionArrivesForTheHouseScreen() {
        // Clearing the house first means the await can only pass on the reply to this request.
        GameApi.world.setHouse(null);
        GameApi.EnchantActions.openHouse();
        await(() -> GameApi.world.getHouse() != null && GameApi.world.getHouse().description != null);
    }

    /** A map's lights load beside a group layer's child that names no floor. */
    @Test
    void lightsLoadWhereAGroupLayersChildHasNoFloor() {
        // A group layer with one plain child layer; the test passes as long as loadLights throws
        // nothing.
        TiledMap map = new TiledMap();
        MapGroupLayer group = new MapGroupLayer();
        group.getLayers().add(new MapLayer());
        map.getLayers().add(group);
        Toasts.loadLights(map, null);
    }

    @Test
    void tappingAnotherPlayerOutsideTheAttackModesInspectsHim() {
        StandIn.secondPlayer();
        Player beta = GameApi.world.getPlayerByName("Beta");
        Camera camera = mock(Camera.class);
        when(camera.unproject(any(Vector3.class))).thenAnswer(call -> call.getArgument(0));
        player.setCamera(camera);
        // Secure mode set to no attacks turns a tap on another player into an inspection.
        player.setSecureMode(AttackMode.ATTACK_NONE);
        player.setInspectedPlayer(null);
        // Tapping at Beta's own coordinates through the identity camera selects him.
        ActionDispatcher.handleTouch(player, beta.getX(), beta.getY(), 0, 0);
        assertSame(beta, player.getInspectedPlayer());
    }

    @Test
    void aWornOutfitsColourComesBackFromTheServer() {
        // The colour object is changed in place, so the await checks for a different object, which
        // only a server snapshot can supply, with the same values.
        Color sent = player.getEquipment();
        sent.set(0.25f, 0.5f, 0.75f, 1f);
        GameApi.EnchantActions.sendOutfit(player);
        await(() -> player.getAppearance().getColor() != sent && new Color(0.25f, 0.5f, 0.75f, 1f).equals(player.getAppearance().getColor()));
        // Later snapshots keep it.
        StandIn.settle();
        // After settle, later snapshots still carry the colour that was sent.
        assertEquals(new Color(0.25f, 0.5f, 0.75f, 1f), player.getAppearance().getColor());
    }

    @Test
    void aWornMountIsKeptByTheServerAndSeenByTheOthers() {
        List<Object> beta = StandIn.secondPlayer();
        player.setMount(MountBase.MOUNT_BASE_HORSE);
        GameApi.EnchantActions.sendOutfit(player);
        // Beta's client must receive a snapshot of Alpha with the horse's type id.
        await(() -> beta.stream().anyMatch(m -> m instanceof PlayerSnapshot && ((PlayerSnapshot) m).id == player.getId()
                && ((PlayerSnapshot) m).mountId == MountBase.MOUNT_BASE_HORSE.typeId));
        // The other's worn mount reaches this client.
        StandIn.sendAsSecond(new LayoutParams(1f, 1f, 1f, 1f, 1, MountBase.MOUNT_BASE_SABERTOOTH.typeId, false, false));
        // Beta's layout message sets a sabertooth, and Alpha's world must show it on Beta.
        await(() -> GameApi.world.getPlayerByName("Beta").getMount() == MountBase.MOUNT_BASE_SABERTOOTH);
        // The mount is removed and sent again, so later tests see the player on foot.
        player.setMount(null);
        GameApi.EnchantActions.sendOutfit(player);
    }

    @Test
    void theBattleListHoldsTheCreaturesInRangeAndNextTargetStepsThroughIt() {
        await(() -> GameApi.world.getEntitiesById().size() > 1);
        RangedEntity near = GameApi.world.getEntitiesById().values().iterator().next();
        player.setFloor(near.getFloor());
        // Twenty tiles is 640 pixels to the right, on the creature's floor, which is outside the
        // battle range.
        player.setPosition(near.getX() + 20 * 32, near.getY());
        // A frame rebuilds the lists of life forms near the player before its drawing fails.
        frame();
        assertFalse(GameApi.world.getLifeFormsInRange().contains(near, true));
        player.setPosition(near.getX(), near.getY());
        frame();
        Array<Character> inRange = GameApi.world.getLifeFormsInRange();
        // Standing on the first creature's spot, every creature in the world must be in range.
        assertTrue(GameApi.world.getEntitiesById().values().stream().allMatch(creature -> inRange.contains(creature, true)));
        player.setTarget((Character) null);
        // With no target, the first targetNext picks the list's first entry; the second call moves
        // on to the next one, which waits on the server.
        GameApi.world.targetNext();
        assertSame(inRange.get(0), player.getTarget());
        GameApi.world.targetNext();
        await(() -> player.getTarget() == inRange.get(1));
        // The list marks the target alone.
        assertTrue(EntityHelper.isSameWeapon(inRange.get(1)));
        assertFalse(EntityHelper.isSameWeapon(inRange.get(0)));
    }

    @Test
    void theBattleListsOptionsOpenAndItsListKeepsToThem() throws Exception {
        StandIn.secondPlayer();
        Player beta = GameApi.world.getPlayerByName("Beta");
        player.setFloor(beta.getFloor());
        // Standing on Beta's spot puts Beta and at least one creature in range.
        player.setPosition(beta.getX(), beta.getY());
        frame();
        Character creature = GameApi.world.getEntitiesById().values().stream()
                .filter(c -> GameApi.world.getLifeFormsInRange().contains(c, true)).findFirst().get();
        assertTrue(GameApi.world.getLifeFormsInRange().contains(beta, true));
        // The game's own skin and atlas.
        TextureAtlas atlas = new TextureAtlas(Gdx.files.classpath("skin/vis/skin.atlas"));
        when(GameApi.world.getAssetManager().get("skin/vis/skin.atlas", TextureAtlas.class)).thenReturn(atlas);
        VisUI.load(new Skin(Gdx.files.classpath("skin/vis/skin.json"), atlas));
        // A one-second frame time makes list updates and the trail step by whole seconds.
        when(Gdx.graphics.getDeltaTime()).thenReturn(1f);
        Toasts.setShowTrail(true);
        SpriteBatch batch = new SpriteBatch();
        BattleListOverlay list = new BattleListOverlay(batch);
        list.show2();
        Field field = BattleListOverlay.class.getDeclaredField("entries");
        field.setAccessible(true);
        // The private entries map links each listed character to its row, whose button is in the
        // list only while it has a parent.
        Map<?, BattleListEntry> rows = (Map<?, BattleListEntry>) field.get(list);
        // Monsters are listed; players are left out until their box in the options is checked.
        batch.begin();
        list.update();
        assertTrue(rows.get(creature).button.hasParent());
        assertFalse(rows.containsKey(beta) && rows.get(beta).button.hasParent());
        // Opening the options creates the check boxes that the search below looks for.
        BattleListOverlay.openMinimapFromButton(list, new InputEvent());
        box(list.getStage().getRoot(), "Players").setChecked(true);
        box(list.getStage().getRoot(), "Monsters").setChecked(false);
        // After the boxes are swapped, Beta's row shows and the creature's row is taken out.
        list.update();
        batch.end();
        assertTrue(rows.get(beta).button.hasParent());
        assertFalse(rows.get(creature).button.hasParent());
        VisUI.dispose(false);
    }

    /**
     * Searches the actor tree depth first and returns the first CheckBox whose text matches, or
     * null if none does.
     */
    private static CheckBox box(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            CheckBox found = actor instanceof CheckBox && text.contentEquals(((CheckBox) actor).getText()) ? (CheckBox) actor
                    : actor instanceof Group ? box((Group) actor, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A frame of the game screen; without a window it stops where it starts drawing. */
    private static void frame() {
        try {
            // The NullPointerException is expected once drawing starts without a window; the range
            // lists have already been built by then.
            new GameRenderer().render(0);
        } catch (NullPointerException noWindow) {
            // the lists near the player are made before anything is drawn
        }
    }

    @Test
    void forcedDiagonalMovementStepsAlongBothAxesAtOnce() {
        GameApi.EnchantActions.setForceDiagonalMovement(true);
        player.setPath(null);
        // 320 pixels is ten tiles on each axis, so a forced diagonal path should step along both
        // axes together.
        ActionDispatcher.walkTo(player, (int) player.getX() + 320, (int) player.getY() + 320);
        await(player::hasPath);
        Metrics first = player.getPathList().get(0);
        Metrics second = player.getPathList().get(1);
        // The setting is turned off before the asserts, so a failing check does not leave diagonal
        // moves on for later tests.
        GameApi.EnchantActions.setForceDiagonalMovement(false);
        assertEquals(1, second.x - first.x);
        // The first two steps differ by exactly one tile in both x and y.
        assertEquals(1, second.y - first.y);
    }

    @Test
    void anotherPlayersWalkIsFollowedToItsEnd() {
        StandIn.secondPlayer();
        Player beta = GameApi.world.getPlayerByName("Beta");
        int tileX = (int) beta.getX() >> 5;
        TapPacket tap = new TapPacket();
        // The tap asks for five tiles right of Beta, converted back to pixels by shifting left by
        // 5.
        tap.x = (tileX + 5) << 5;
        tap.y = (int) beta.getY();
        StandIn.sendAsSecond(tap);
        // The await passes only once Beta's path ends on the target tile.
        await(() -> beta.hasPath() && beta.getPathHead().x == tileX + 5);
        // The game loop updates every player shown.
        for (int i = 0; i < 40 && beta.hasPath(); i++) {
            // At most 40 half-second updates, 20 seconds in all, are run to finish Beta's walk.
            beta.update(0.5f);
        }
        // Beta must stop exactly on the pixel x of the tapped tile.
        assertEquals((tileX + 5) << 5, (int) beta.getX());
    }
}
