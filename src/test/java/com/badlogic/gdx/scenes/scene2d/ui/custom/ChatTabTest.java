/*
 * Tests the chat tab's send path by calling its private sendChatMessage through reflection on a
 * partial mock, so ChatTab's real code runs while the typing field and the server connector are
 * mocks that record what the tab does. State is shared through GameApi statics, so setUp installs
 * a fresh connector and a named local player before every test, along with mocked libGDX
 * preferences. The two widget tests call noWindow first and then build real scene2d actors. The
 * last test loads its own VisUI skin and disposes it at the end.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import app.core.ChatMessage;
import app.core.ChatPanel;
import app.core.GameApi;
import app.core.Party;
import app.core.Player;
import app.core.Toasts;
import app.core.ServerConnector;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.tabbedpane.TabbedPane;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextField;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.Answers;

/**
 * What pressing Enter in a chat tab sends: the mute and empty-input checks, the channel of the
 * tab, the repeat command and swallowed commands. The tab's widgets are left out; its typing
 * field is a mock, and the requests go through the client facade to a mocked connector. Last,
 * the chat bar's tabs as the panel opens tabs for arriving lines.
 */
class ChatTabTest {

    /**
     * Rebuilt by setUp before each test, so no test sees another's stubs or verifications.
     */
    private ChatTab tab;
    private VisTextField field;
    private ServerConnector connector;
    private Player player;

    @BeforeEach
    void setUp() throws Exception {
        Gdx.app = mock(Application.class);
        // The preferences mock answers any call that returns Preferences with itself, so chained
        // puts keep working. A two-argument getter returns its second argument, the default:
        // getInteger("key", 5) gives 5. Anything else gets Mockito's defaults.
        Preferences prefs = mock(Preferences.class, inv -> inv.getMethod().getReturnType() == Preferences.class
                ? inv.getMock() : inv.getArguments().length > 1 ? inv.getArgument(1) : Answers.RETURNS_DEFAULTS.answer(inv));
        when(Gdx.app.getPreferences(anyString())).thenReturn(prefs);
        // CALLS_REAL_METHODS runs ChatTab's own methods without running its constructor, so the
        // fields those methods read are set by reflection right after.
        tab = mock(ChatTab.class, withSettings().defaultAnswer(Answers.CALLS_REAL_METHODS));
        field = mock(VisTextField.class);
        set("visTypingField", field);
        set("isToLocal", true);
        connector = mock(ServerConnector.class);
        // A static, so each test's fresh mock replaces the previous one and verifications count
        // only this test's calls.
        GameApi.connection = connector;
        player = new Player();
        player.setName("Hero");
        GameApi.world.setLocalPlayer(player);
    }

    /**
     * Writes a private field of the mocked tab; it throws if the name is not declared on ChatTab
     * itself.
     */
    private void set(String name, Object value) throws Exception {
        Field f = ChatTab.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(tab, value);
    }

    /**
     * Restubbing getText before each call lets one test type several lines in a row through the
     * same field mock.
     */
    private void type(String text) throws Exception {
        when(field.getText()).thenReturn(text);
        Method send = ChatTab.class.getDeclaredMethod("sendChatMessage");
        send.setAccessible(true);
        send.invoke(tab);
    }

    @Test
    void localTabSendsTheTrimmedTextAndRepeatPutsItBack() throws Exception {
        type("  hello there ");
        verify(connector).sendMessage("local", "hello there", false);
        verify(field).setText("");

        // The verification after it still expects exactly one sendMessage in all, so /repeat only
        // refills the field and sends nothing.
        type("/repeat");
        verify(field).setText("hello there");
        verify(connector).sendMessage(anyString(), anyString(), anyBoolean());
    }

    @Test
    void mutedPlayerAndBlankInputSendNothing() throws Exception {
        type("   ");
        player.setMuted(30f);
        type("hello");

        verify(connector, never()).sendMessage(anyString(), anyString(), anyBoolean());
        // Each of the two refused attempts clears the field once, hence exactly two setText("")
        // calls.
        verify(field, org.mockito.Mockito.times(2)).setText("");
    }

    @Test
    void commandsAreNotSentAsChat() throws Exception {
        type("/dance");
        player.setLevel(30);
        type("/share");

        verify(connector, never()).sendMessage(anyString(), anyString(), anyBoolean());
        // The exp share range is two thirds of the level up to the level divided by two thirds.
        assertEquals("You can share exp with Level 20 up to 45.", Toasts.getMessages().peek().getText());
        // Level 31 gives 31 × 2/3 ≈ 20.67, shown as 20.7, and 31 ÷ 2/3 = 46.5. Level 30 gives
        // whole numbers, shown without a decimal.
        player.setLevel(31);
        type("/share");
        assertEquals("You can share exp with Level 20.7 up to 46.5.", Toasts.getMessages().peek().getText());
    }

    /** libGDX without a window: natives, files and a GL that does nothing. */
    private static void noWindow() {
        GdxNativesLoader.load();
        // A mocked GL20 turns every GL call into a no-op, so widgets can be built without a window
        // or GL context.
        Gdx.gl = Gdx.gl20 = mock(GL20.class);
        Gdx.graphics = mock(Graphics.class);
        // Lets the last test read the skin from the classpath.
        Gdx.files = new Lwjgl3Files();
    }

    @Test
    void aLineFromAPlayerOrTheServerStartsWithTheSendersName() throws Exception {
        noWindow();
        // Loads VisUI only when no earlier test in the same JVM has loaded it.
        if (!VisUI.isLoaded()) {
            VisUI.load();
        }
        VisTable lines = new VisTable();
        set("tableForPane", lines);
        Player beta = new Player();
        beta.setDisplayName("Beta");
        // The first line has a player sender and the local channel; the second has no sender, as a
        // server line has.
        Toasts.getMessages().add(new ChatMessage("hi all", false, true, false, beta, null, null, null, "local"));
        Toasts.getMessages().add(new ChatMessage("Exp/Hour rate reseted.", false, true, false, null, null, null, null, null));
        Method fill = ChatTab.class.getDeclaredMethod("fillMessages", boolean.class);
        fill.setAccessible(true);
        fill.invoke(tab, true);

        // The two added lines are the table's last two children, so they are read from the end
        // whatever rows came before.
        int shown = lines.getChildren().size;
        assertEquals("Beta: hi all", ((Label) lines.getChildren().get(shown - 2)).getText().toString());
        assertEquals("Exp/Hour rate reseted.", ((Label) lines.getChildren().get(shown - 1)).getText().toString());
    }

    @Test
    void theCaptchaCommandSendsOnlyANumericAnswer() throws Exception {
        // A word after /rc sends no item id; only a number is sent, as the answer 12.
        type("/rc twelve");
        verify(connector, never()).sendItemId(org.mockito.ArgumentMatchers.anyInt());
        type("/rc 12");
        verify(connector).sendItemId(12);
    }

    @Test
    void aShutdownWithAMistypedMinuteCountIsNotSent() throws Exception {
        player.setAccountType(Player.ACCOUNT_ADMIN);
        // "ten" does not parse as a minute count and sends nothing; "10" goes out through
        // sendBackground.
        type("/shutdown ten");
        verify(connector, never()).sendBackground(org.mockito.ArgumentMatchers.anyInt());
        type("/shutdown 10");
        verify(connector).sendBackground(10);
    }

    /**
     * The chat bar scrolls over the tabbed pane's table, so every tab button must lie inside that
     * table, the first ones too, after a private line and a party line open their tabs.
     */
    @Test
    void everyTabStaysOnTheScrollableBarAsPrivateAndPartyTabsOpen() throws Exception {
        noWindow();
        if (VisUI.isLoaded()) {
            // Disposes any skin an earlier test loaded so this test can load the vis skin from the
            // classpath.
            VisUI.dispose(false);
        }
        VisUI.load(new Skin(Gdx.files.classpath("skin/vis/skin.json")));
        // The panel draws as it updates.
        Batch batch = mock(Batch.class);
        // The panel's drawing reads the batch's matrix and color; returning real objects keeps
        // those reads from yielding null.
        when(batch.getTransformMatrix()).thenReturn(new Matrix4());
        when(batch.getColor()).thenReturn(new Color());
        ChatPanel panel = new ChatPanel(batch);
        panel.show2();
        Player beta = new Player();
        beta.setName("Beta");
        Toasts.getMessages().add(new ChatMessage("psst", false, false, false, beta, player, null, null, null));
        Toasts.getMessages().add(new ChatMessage("hi team", false, false, false, beta, null, new Party(), null, null));
        // Set before update, which then handles the two queued lines.
        Toasts.setMessageShownFlag(true);
        panel.update();

        ScrollPane bar = ChatPanel.getChatScroll(panel);
        // Sizing and validating the bar lays out the tab buttons so their positions can be read.
        bar.setSize(200, 50);
        bar.validate();
        TabbedPane.TabbedPaneTable tabs = (TabbedPane.TabbedPaneTable) bar.getActor();
        // The count includes the tabs opened by the private and the party line.
        assertEquals(5, tabs.getTabbedPane().getTabs().size);
        for (Actor button : tabs.getTabbedPane().getTabsPane().getChildren()) {
            // Takes each button's left edge in the table's coordinates. That edge and the button's
            // right edge must lie within 0 and the table width, so a button at x = -30 fails and
            // the message gives its title and x.
            Vector2 left = button.localToActorCoordinates(tabs, new Vector2(0, 0));
            String title = ((TextButton) ((Group) button).getChildren().first()).getText().toString();
            assertTrue(left.x >= 0 && left.x + button.getWidth() <= tabs.getWidth(), title + " at " + left.x + " on a bar of " + tabs.getWidth());
        }
        // Disposed so later tests in the JVM don't inherit this skin.
        VisUI.dispose(false);
    }
}
