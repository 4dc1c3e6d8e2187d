/*
 * Runs GameHud's real code on a partial mock. The HUD is created without its constructor, its
 * player, skin and stage are injected by reflection, and private builders such as buildTopButtons,
 * createMovePad and updateSkillButton are invoked directly. libGDX runs headless, with mocked GL,
 * graphics and application, real classpath files, and a Preferences mock that returns each
 * getter's default. Scrolls is statically mocked so that artwork calls return empty buttons or
 * default values. Outcomes are checked through the mocked ServerConnector installed as
 * GameApi.connection, through widget state, or through the static Toasts and SpellButtonInput
 * state.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.custom.ItemSpellImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.VisDialogCenter;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.kotcrab.vis.ui.VisUI;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.Answers;
import org.mockito.ArgumentMatchers;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/**
 * The HUD's top buttons: the PvP attack-mode cycle (with and without a guild), the fight stance
 * and chase mode cycles, reached as the controllers reach them (GameHud.handleShortcut). The
 * buttons are built by the HUD's own code; their art is left out. Also the death-message list,
 * shown only while the player receives them, hunting mode's block, the task row's option and the HUD's dialogs,
 * and the action slots taking the item or spell the server puts in them.
 */
class GameHudTest {

    /**
     * Installed as GameApi.connection so the messages the HUD sends can be verified.
     */
    private ServerConnector connector;
    /**
     * Open for the whole test and closed in tearDown; tests add their own stubs to it with
     * scrolls.when.
     */
    private MockedStatic<Scrolls> scrolls;
    private GameHud hud;
    private Player player;

    @BeforeEach
    void setUp() throws Exception {
        // Loads libGDX's native libraries before any graphics class is used, then replaces GL and
        // graphics with mocks so nothing is drawn.
        GdxNativesLoader.load();
        Gdx.gl = Gdx.gl20 = mock(GL20.class);
        Gdx.graphics = mock(Graphics.class);
        // Real desktop file handling, needed to read the font from the classpath in skin().
        Gdx.files = new Lwjgl3Files();
        Gdx.app = mock(Application.class);
        // Any method returning Preferences returns the mock itself, so chained calls work. Other
        // calls with two or more arguments return their second argument, so getInteger("k", 5)
        // gives 5. Everything else gets Mockito's default value.
        Preferences prefs = mock(Preferences.class, inv -> inv.getMethod().getReturnType() == Preferences.class
                ? inv.getMock() : inv.getArguments().length > 1 ? inv.getArgument(1) : Answers.RETURNS_DEFAULTS.answer(inv));
        Mockito.when(Gdx.app.getPreferences(ArgumentMatchers.anyString())).thenReturn(prefs);
        connector = mock(ServerConnector.class);
        GameApi.connection = connector;
        // Only createImageButton is answered, with a real ImageButton on an empty style that
        // listeners and actors can be added to. Every other Scrolls method returns Mockito's
        // default unless a test stubs it.
        scrolls = mockStatic(Scrolls.class, inv -> inv.getMethod().getName().equals("createImageButton")
                ? new ImageButton(new ImageButton.ImageButtonStyle()) : Answers.RETURNS_DEFAULTS.answer(inv));

        // Starting modes that the cycle tests step from: no attack, balanced stance, no chasing.
        player = new Player();
        player.setName("Hero");
        player.setSecureMode(AttackMode.ATTACK_NONE);
        player.setFightMode(Stance.BALANCED);
        player.setChaseMode(ChaseMode.DONT_CHASE);

        // A mock that calls real methods runs GameHud's code without its constructor, so the
        // fields that code needs are set by hand below.
        hud = mock(GameHud.class, withSettings().defaultAnswer(Answers.CALLS_REAL_METHODS));
        set("player", player);
        set("skin", skin());
        // Builds the top buttons into a throwaway table; the tests read them back from the HUD's
        // fields.
        Method build = GameHud.class.getDeclaredMethod("buildTopButtons", Table.class);
        build.setAccessible(true);
        build.invoke(hud, new Table());
        // handleShortcut presses a button the way a touch does, so the buttons need a stage.
        Stage stage = new Stage(new ScreenViewport(), mock(Batch.class));
        // Only the attack mode and chase buttons are put on the stage, since the shortcut test
        // presses just these two.
        stage.addActor(get("attackModeButton"));
        stage.addActor(get("chaseButton"));
    }

    @AfterEach
    void tearDown() {
        // Closing the static mock ends the Scrolls stubbing on this thread; left open, the next
        // setUp's mockStatic would fail.
        scrolls.close();
    }

    private Skin skin() {
        // The font comes from libGDX's jar, and its page texture is a mocked Texture, so no image
        // is loaded.
        BitmapFont font = new BitmapFont(Gdx.files.classpath("com/badlogic/gdx/utils/lsans-15.fnt"),
                new TextureRegion(mock(Texture.class)));
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = font;
        Skin skin = new Skin();
        // Only two styles are registered here: a text button style named "regular" and the default
        // label style. Tests that need more add them.
        skin.add("regular", style);
        skin.add("default", new Label.LabelStyle(font, null));
        return skin;
    }

    private void set(String name, Object value) throws Exception {
        // Walks from GameHud up the superclass chain until a class declares the field. If none
        // does, c becomes null past Object and getDeclaredField throws a NullPointerException.
        for (Class<?> c = GameHud.class; ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(hud, value);
                return;
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
    }

    private ImageButton get(String name) throws Exception {
        // Unlike set, this looks only at fields declared on GameHud itself, and casts the value to
        // ImageButton.
        Field f = GameHud.class.getDeclaredField(name);
        f.setAccessible(true);
        return (ImageButton) f.get(hud);
    }

    private void tapAttackMode(AttackMode current) throws Exception {
        // The current mode is set first, because the click sends the mode that follows the one the
        // player holds.
        player.setSecureMode(current);
        click("attackModeButton");
    }

    private void click(String button) throws Exception {
        for (EventListener l : get(button).getListeners()) {
            // Runs only the click listeners declared inside GameHud, not those that scene2d's
            // Button adds for itself. Each one is called directly with an empty event, so no touch
            // position or stage is involved.
            if (l instanceof ClickListener && l.getClass().getEnclosingClass() == GameHud.class) {
                ((ClickListener) l).clicked(new InputEvent(), 0, 0);
            }
        }
    }

    /** A stage for VisUI's dialogs, with the small dialog style the game's skin has. */
    private static Stage dialogStage() {
        // VisUI.load throws if VisUI is already loaded, and later tests call this again, hence the
        // check.
        if (!VisUI.isLoaded()) {
            VisUI.load();
        }
        // Copies VisUI's "dialog" window style under the name "dialog-small".
        VisUI.getSkin().add("dialog-small", VisUI.getSkin().get("dialog", Window.WindowStyle.class));
        Stage stage = new Stage(new ScreenViewport(), mock(Batch.class));
        // 800 by 480 with the camera centred, so the stage size is known for the centring check.
        stage.getViewport().update(800, 480, true);
        return stage;
    }

    @Test
    void attackModeCycleWithoutGuildSkipsTheGuildModes() throws Exception {
        // Without a guild the cycle runs NONE, NONE_IGNORE, MARKED, ALL. The mocked connector does
        // not change the player, so the mode is set by hand before each tap.
        tapAttackMode(AttackMode.ATTACK_NONE);
        verify(connector).sendAttackMode(AttackMode.ATTACK_NONE_IGNORE);
        tapAttackMode(AttackMode.ATTACK_NONE_IGNORE);
        verify(connector).sendAttackMode(AttackMode.ATTACK_MARKED);
        tapAttackMode(AttackMode.ATTACK_MARKED);
        verify(connector).sendAttackMode(AttackMode.ATTACK_ALL);
        // Guild modes left over from a guild fall back to none.
        tapAttackMode(AttackMode.ATTACK_MARKED_BUT_GUILD);
        tapAttackMode(AttackMode.ATTACK_ALL);
        verify(connector, Mockito.times(2)).sendAttackMode(AttackMode.ATTACK_NONE);
    }

    @Test
    void attackModeCycleInAGuildPassesTheGuildModes() throws Exception {
        // In a guild, the guild-sparing modes follow MARKED and ALL: MARKED, MARKED_BUT_GUILD,
        // ALL, ALL_BUT_GUILD, then back to NONE.
        player.setGuild(new Guild(1, "Knights", 1));
        tapAttackMode(AttackMode.ATTACK_MARKED);
        verify(connector).sendAttackMode(AttackMode.ATTACK_MARKED_BUT_GUILD);
        tapAttackMode(AttackMode.ATTACK_MARKED_BUT_GUILD);
        verify(connector).sendAttackMode(AttackMode.ATTACK_ALL);
        tapAttackMode(AttackMode.ATTACK_ALL);
        verify(connector).sendAttackMode(AttackMode.ATTACK_ALL_BUT_GUILD);
        tapAttackMode(AttackMode.ATTACK_ALL_BUT_GUILD);
        verify(connector).sendAttackMode(AttackMode.ATTACK_NONE);
    }

    @Test
    void attackModeAndChaseShortcutsStepTheirCycles() {
        // The same cycle is reached through handleShortcut. The mode is moved to NONE_IGNORE by
        // hand before the second step, since the send does not update the player.
        hud.handleShortcut(ButtonCode.TOP_HUD_ATTACK_MODE.code);
        verify(connector).sendAttackMode(AttackMode.ATTACK_NONE_IGNORE);
        player.setSecureMode(AttackMode.ATTACK_NONE_IGNORE);
        hud.handleShortcut(ButtonCode.TOP_HUD_ATTACK_MODE.code);
        verify(connector).sendAttackMode(AttackMode.ATTACK_MARKED);
        // The attack mode shortcut never sends a fight stance.
        verify(connector, Mockito.never()).sendAttackStyle(Mockito.any());

        hud.handleShortcut(ButtonCode.TOP_HUD_CHASE_MODE.code);
        // Chase steps from DONT_CHASE to CHASE, and CHASE_STICKY wraps back to DONT_CHASE.
        verify(connector).sendChaseMode(ChaseMode.CHASE);
        player.setChaseMode(ChaseMode.CHASE_STICKY);
        hud.handleShortcut(ButtonCode.TOP_HUD_CHASE_MODE.code);
        verify(connector).sendChaseMode(ChaseMode.DONT_CHASE);
    }

    @Test
    void aRangedPlayerWithoutAWeaponGetsItsAmmoButton() throws Exception {
        // A Distance player with no weapon. Both vocation buttons are real widgets, so their
        // colour can be read afterwards.
        player.setCombatType(CharacterClass.Distance);
        BitmapFont font = skin().get(Label.LabelStyle.class).font;
        set("vocationButton", new ItemSpellImageTextButton("", new ImageTextButton.ImageTextButtonStyle(null, null, null, font)));
        ItemSpellImageTextButton ammo = new ItemSpellImageTextButton("", new ImageTextButton.ImageTextButtonStyle(null, null, null, font));
        set("vocationSideButton", ammo);
        Sprite picture = new Sprite(new TextureRegion(mock(Texture.class)));
        // Any request for a creature animation during the update returns a sprite on a mocked
        // texture.
        scrolls.when(() -> Scrolls.getCreatureAnimation(ArgumentMatchers.any())).thenReturn(picture);
        Method update = GameHud.class.getDeclaredMethod("updateVocationButtons");
        update.setAccessible(true);
        update.invoke(hud);
        // The default arrows fit the bow a player without a weapon shoots with: white, not red.
        assertEquals(Color.WHITE.g, ammo.getColor().g);
    }

    /** A touch on the pad at stage coordinates. */
    private static void touch(Actor pad, InputEvent.Type type, float x, float y) {
        // Fired straight at the pad with stage coordinates, bypassing the stage's own hit
        // detection.
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setStage(pad.getStage());
        event.setStageX(x);
        event.setStageY(y);
        pad.fire(event);
    }

    @Test
    void theMovePadsKnobStartsAndSteersTheWalk() throws Exception {
        Skin skin = skin();
        // A touchpad style with no background and a knob on a mocked texture, registered as the
        // default Touchpad style.
        skin.add("default", new Touchpad.TouchpadStyle(null, new TextureRegionDrawable(new TextureRegion(mock(Texture.class)))));
        set("skin", skin);
        set("stage", new Stage(new ScreenViewport(), mock(Batch.class)));
        Method create = GameHud.class.getDeclaredMethod("createMovePad");
        create.setAccessible(true);
        create.invoke(hud);
        Field field = GameHud.class.getDeclaredField("movePad");
        field.setAccessible(true);
        Touchpad pad = (Touchpad) field.get(hud);
        // Sized and laid out by hand so the knob's range is known: 95, 50 is near the right edge
        // at mid-height, and 50, 95 is near the top edge at mid-width.
        pad.setSize(100, 100);
        pad.validate();
        // One step is 32 units here, so from 320, 320 a step right targets 352, 320, a step up
        // 320, 352, and a step down 320, 288.
        player.setPosition(320, 320);
        // The game loop updates the own player and its controller every frame.
        PlayerController controller = new PlayerController(player);

        // The knob pushed right starts a walk that way; the drag on the pad is no drag on the world.
        touch(pad, InputEvent.Type.touchDown, 95, 50);
        // While the pad holds the touch, this 400-unit vertical pan must not move the player; the
        // never-verify below checks that no step down is sent.
        controller.pan(100, 100, 0, 0);
        controller.pan(100, 500, 0, 400);
        // One update with the knob held right sends the first step, to 352, 320.
        controller.update(0.3f);
        verify(connector).sendTapAligned(352f, 320f, 0, false);
        verify(connector, Mockito.never()).sendTapAligned(320f, 288f, 0, false);
        // Turned up while walking, it steers at once and goes on that way.
        player.setMoving(true);
        // Turning the knob up sends the step up at once, before any update, and the following
        // update repeats it.
        touch(pad, InputEvent.Type.touchDragged, 50, 95);
        verify(connector).sendTapAligned(320f, 352f, 0, false);
        controller.update(0.3f);
        verify(connector, Mockito.times(2)).sendTapAligned(320f, 352f, 0, false);
        // Let go, it stops.
        touch(pad, InputEvent.Type.touchUp, 50, 95);
        // After touchUp, the update sends no third step and the player is no longer walking.
        controller.update(0.3f);
        verify(connector, Mockito.times(2)).sendTapAligned(320f, 352f, 0, false);
        assertFalse(player.isWalking());
    }

    @Test
    void deathMessagesAreShownOnlyWhileTheyAreReceived() throws Exception {
        Table shown = new Table();
        set("effectTable", shown);
        GameApi.world.setPlayer(player);
        Method update = GameHud.class.getDeclaredMethod("updateDeathMessages");
        update.setAccessible(true);
        Toasts.getEffects().clear();
        // One death message waits in the shared effects list that updateDeathMessages reads.
        Toasts.getEffects().add(new MessageEntry("Hero killed", "a rat", false, null));

        // With receiving switched off, nothing is shown and sendOption(false) goes to the
        // connector; switched on, the same message shows as one row.
        GameApi.EnchantActions.setReceiveDeathMessages(false);
        update.invoke(hud);
        assertEquals(0, shown.getChildren().size);
        verify(connector).sendOption(false);
        GameApi.EnchantActions.setReceiveDeathMessages(true);
        update.invoke(hud);
        assertEquals(1, shown.getChildren().size);
    }

    @Test
    void anOkDialogOnTheHudsStageIsCentredWhereItsButtonsAreTouched() {
        Stage stage = dialogStage();
        // The HUD's root draws without transform (GameHud.rebuildHud).
        stage.getRoot().setTransform(false);
        VisDialogCenter dialog = DimDialogs.showOKDialog(stage, "Notice", "You must choose a name");
        // Centred within one unit on both axes of the 800 by 480 stage.
        assertEquals((stage.getWidth() - dialog.getWidth()) / 2, dialog.getX(), 1);
        assertEquals((stage.getHeight() - dialog.getHeight()) / 2, dialog.getY(), 1);
    }

    @Test
    void theSummaryReopensOnTheInventoryForAPlayerWithoutSupportWhoLastSawTheParty() throws Exception {
        // Built with the HUD and a null second argument. Its stage and VisUI skin are set by hand,
        // along with button and drawable styles copied from VisUI's defaults or left empty.
        SummaryWindow summary = new SummaryWindow(hud, null);
        summary.stage = dialogStage();
        summary.skin = VisUI.getSkin();
        for (String style : new String[] {"regular", "bar-btn-menu", "bar-btn-submenu"}) {
            summary.skin.add(style, summary.skin.get(TextButton.TextButtonStyle.class));
        }
        summary.skin.add("closebutton", new ImageButton.ImageButtonStyle());
        summary.skin.add("bar-menu-10p", new BaseDrawable(), Drawable.class);
        Field source = SummaryWindow.class.getDeclaredField("dataSource");
        source.setAccessible(true);
        source.set(summary, player);
        // The party tab, open to all, shows a player without support only its notice.
        Field page = SummaryWindow.class.getDeclaredField("currentPage");
        page.setAccessible(true);
        // currentPage is static, so it is set with a null target; here it names the party tab as
        // the last one seen.
        page.set(null, "tablePartySummary");
        summary.buildSummaryWindow();
        Field inventory = SummaryWindow.class.getDeclaredField("inventoryButton");
        inventory.setAccessible(true);
        // The test expects the summary to open on the inventory tab instead, which shows as its
        // button being checked.
        assertTrue(((TextButton) inventory.get(summary)).isChecked());
    }

    @Test
    void huntingModeLeavesThePartyButtonAtATip() throws Exception {
        Stage stage = dialogStage();
        set("stage", stage);
        // With hunting mode on, the leave party button adds nothing to the stage and shows the
        // hunting-mode text as a tooltip; with it off, one actor appears.
        Toasts.setHuntingMode(true);
        click("leavePartyButton");
        assertEquals(0, stage.getActors().size);
        assertEquals(MessageKey.INTERFACE_HUNTING_MODE_ENABLED.text, Toasts.getTooltip().getText());
        Toasts.setHuntingMode(false);
        click("leavePartyButton");
        assertEquals(1, stage.getActors().size);
    }

    @Test
    void theTaskRowFollowsItsOptionAndNotTheHudLock() throws Exception {
        Label task = new Label("", skin());
        set("bossText", task);
        Method update = GameHud.class.getDeclaredMethod("updateBossTimer");
        update.setAccessible(true);
        // With the option off and the HUD locked, the task label is hidden; with the option on and
        // the HUD unlocked, it is shown.
        Toasts.getSettings().showTaskOnHud.set(false);
        Toasts.setHudLocked(true);
        update.invoke(hud);
        assertFalse(task.isVisible());
        Toasts.getSettings().showTaskOnHud.set(true);
        Toasts.setHudLocked(false);
        update.invoke(hud);
        assertTrue(task.isVisible());
    }

    /** The name the slot shows while the pointer is over it (SlotActionListener). */
    private static String hoverName(Stage stage, ItemSpellImageTextButton button) {
        // Entering the button puts its name label on the stage. The label is read as the stage's
        // last actor, so it must be the most recently added one, and an exit event then ends the
        // hover.
        InputEvent enter = new InputEvent();
        enter.setType(InputEvent.Type.enter);
        enter.setStage(stage);
        button.fire(enter);
        String name = ((Label) stage.getActors().peek()).getText().toString();
        InputEvent exit = new InputEvent();
        exit.setType(InputEvent.Type.exit);
        exit.setStage(stage);
        button.fire(exit);
        return name;
    }

    @Test
    void slidingOffAnotherSlotKeepsTheOpenCast() {
        // A mocked input whose processor is an empty multiplexer, used by code that runs when a
        // touch moves.
        Gdx.input = mock(Input.class);
        Mockito.when(Gdx.input.getInputProcessor()).thenReturn(new InputMultiplexer());
        // A cast is open from another slot; this one is pressed and slid off.
        SpellButtonInput.castInProgress = true;
        // A drag reaches this slot's listener, made for a small health potion on a fresh button,
        // and must leave the open cast alone.
        SpellButtonInput.newSpellClickListener(null, player, new Button(), Item.HEALTH_POTION_SMALL).touchDragged(new InputEvent(), 0, 0, 0);
        assertTrue(SpellButtonInput.castInProgress);
        SpellButtonInput.castInProgress = false;
    }

    @Test
    void aSlotTakesTheItemOrSpellTheServerPutsInIt() throws Exception {
        Stage stage = dialogStage();
        set("stage", stage);
        // updateSkillButton takes the button, the slot sent by the server, and a flag that is
        // false throughout.
        Method update = GameHud.class.getDeclaredMethod("updateSkillButton",
                ItemSpellImageTextButton.class, ItemSlot2.class, boolean.class);
        update.setAccessible(true);
        ImageTextButton.ImageTextButtonStyle style = new ImageTextButton.ImageTextButtonStyle();
        style.font = skin().get(Label.LabelStyle.class).font;
        ItemSpellImageTextButton button = new ItemSpellImageTextButton("", style);
        stage.addActor(button);

        // The server's StatsUpdate names a potion for the slot (ServerMessageHandler: Converters.updatePart).
        ItemSlot2 potion = Converters.updatePart(null, new SlotEntry(Item.HEALTH_POTION_SMALL.id, 0));
        update.invoke(hud, button, potion, false);
        assertSame(Item.HEALTH_POTION_SMALL, button.getActionType().getItem());
        assertEquals(Item.HEALTH_POTION_SMALL.name, hoverName(stage, button));
        // Kept to tell whether later updates replace the button's listeners.
        EventListener bound = button.getListeners().first();

        // The same potion again keeps the slot and its listeners.
        ItemSlot2 again = Converters.updatePart(potion, new SlotEntry(Item.HEALTH_POTION_SMALL.id, 0));
        assertSame(potion, again);
        update.invoke(hud, button, again, false);
        assertSame(bound, button.getListeners().first());

        // A spell never matches an item slot: the button is bound to the spell anew.
        ItemSlot2 spell = Converters.updatePart(again, new SlotEntry(0, Equipment.FIRE_STRIKE.id));
        update.invoke(hud, button, spell, false);
        assertSame(Equipment.FIRE_STRIKE, button.getActionType().getAltItem());
        assertFalse(button.getActionType().hasItem());
        assertNotSame(bound, button.getListeners().first());
        assertEquals(Equipment.FIRE_STRIKE.name, hoverName(stage, button));

        // A slot the server empties (its potions ran out) loses its image and its count.
        update.invoke(hud, button, potion, false);
        // Back on the potion while the player carries none, the count reads 0; a null slot then
        // clears both the image and the count text.
        assertEquals("0", button.getLabel().getText().toString());
        update.invoke(hud, button, null, false);
        assertNull(button.getStyle().imageUp);
        assertEquals("", button.getLabel().getText().toString());

        // The same potion back in the slot (Get from the depot) brings its picture and its quick-use back.
        TextureRegionDrawable picture = new TextureRegionDrawable(new TextureRegion(mock(Texture.class)));
        // Stubbed so the potion's picture is a known drawable that can be compared by identity.
        scrolls.when(() -> Scrolls.createCreatureDrawable(Item.HEALTH_POTION_SMALL)).thenReturn(picture);
        update.invoke(hud, button, Converters.updatePart(null, new SlotEntry(Item.HEALTH_POTION_SMALL.id, 0)), false);
        assertSame(picture, button.getStyle().imageUp);
        // The player now carries two potions, put in after a backpack in the shield slot as in
        // DepotWindowTest.
        player.getBackpack().setShield(new CountBadge(1, Item.GREEN_BACKPACK));
        player.getBackpack().addItem(new CountBadge(2, Item.HEALTH_POTION_SMALL));
        for (EventListener l : button.getListeners()) {
            // Only the click listener declared inside SpellButtonInput is called, directly, the
            // same way click() does for the HUD's buttons.
            if (l instanceof ClickListener && l.getClass().getEnclosingClass() == SpellButtonInput.class) {
                ((ClickListener) l).clicked(new InputEvent(), 0, 0);
            }
        }
        verify(connector).sendTutorial(Item.HEALTH_POTION_SMALL);
    }
}
