/*
 * Checks how SelectionInput turns touches into player actions. It uses a real Player and
 * OrthographicCamera, with mocks for libGDX's Application and Graphics, for GameApi.EnchantActions
 * and, where walking is checked, for GameApi.connection. While the vocation button is held, a
 * second finger's swipe calls turn once. With the button released, a tap sends sendTapAligned for
 * the tapped tile, and the disableTouchpad setting makes that send happen on touchDown while a
 * PlayerController drag sends nothing. setUp swaps these globals and tearDown puts the saved ones
 * back, so the mocks never reach later test classes.
 */
package app.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.GdxNativesLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

class SelectionInputTest {
    /**
     * Global values captured in setUp before they are replaced, and written back in tearDown.
     */
    private EnchantActions previousActions;
    private ServerConnector previousConnection;
    private Application previousApp;
    private Graphics previousGraphics;
    private EnchantActions actions;
    private Player player;
    private SelectionInput input;

    @BeforeAll
    static void loadNatives() {
        // OrthographicCamera projects through libGDX's native matrix code.
        GdxNativesLoader.load();
    }

    @BeforeEach
    void setUp() {
        previousApp = Gdx.app;
        previousGraphics = Gdx.graphics;
        // The settings behind Toasts read the (empty) preferences.
        Gdx.app = mock(Application.class);
        when(Gdx.app.getPreferences(anyString())).thenReturn(CharacterSelectScreenTest.noStoredSettings());
        Gdx.graphics = mock(Graphics.class);
        // The mocked screen size matches the camera's 480 by 288 viewport, so libGDX's
        // unprojection maps one screen pixel to one world unit.
        when(Gdx.graphics.getWidth()).thenReturn(480);
        when(Gdx.graphics.getHeight()).thenReturn(288);
        previousActions = GameApi.EnchantActions;
        previousConnection = GameApi.connection;
        actions = mock(EnchantActions.class);
        GameApi.EnchantActions = actions;
        player = new Player();
        OrthographicCamera camera = new OrthographicCamera(480, 288);
        // Centred on (480, 288), the camera shows x 240..720 and y 144..432, so a screen point (x,
        // y), with y counted downward, lands at world (240 + x, 432 - y); screen (250, 130) gives
        // (490, 302).
        camera.position.set(480, 288, 0);
        // Recomputes the matrices for the new position; without it they keep the position the
        // camera was built with.
        camera.update();
        player.setCamera(camera);
        // The vocation button is held, so a second finger on the world steers.
        player.setAttackHeld(true);
        // The player starts facing down, so the expected turn to the right is a real change of
        // direction.
        player.setFacing(Direction.DOWN);
        input = new SelectionInput(player);
    }

    @AfterEach
    void tearDown() {
        GameApi.EnchantActions = previousActions;
        // Restored even in tests that never replace it, since two tests assign a mock connection.
        GameApi.connection = previousConnection;
        Gdx.graphics = previousGraphics;
        Gdx.app = previousApp;
    }

    @Test
    void aSwipeWhileTheVocationButtonIsHeldTurnsOnceTowardsItsDominantAxis() {
        // Pointer 1 is a second finger; the last argument is the mouse button.
        input.touchDown(100, 100, 1, 0);
        // 40 right and 10 down: past the 32-unit dead zone on x, so the player turns right.
        input.touchDragged(140, 110, 1);
        // A further drag in the same direction within one touch must not turn again, hence
        // times(1) below.
        input.touchDragged(200, 110, 1);

        verify(actions, times(1)).turn(Direction.RIGHT);
    }

    @Test
    void aSwipeInsideTheDeadZoneOrWithTurningSwitchedOffKeepsTheDirection() {
        input.touchDown(100, 100, 1, 0);
        // 30 units is inside the 32-unit dead zone, so there is no turn yet.
        input.touchDragged(130, 100, 1);
        // The option "Change Direction With Weapon Button" off.
        Toasts.getSettings().changeDirection.set(false);
        input.touchDragged(200, 100, 1);
        // Switched back on at once, because every test that calls Toasts.getSettings() shares this
        // settings object.
        Toasts.getSettings().changeDirection.set(true);

        verify(actions, never()).turn(any());
    }

    @Test
    void aTapOnAnEmptyTileWalksToThatTile() {
        ServerConnector connection = mock(ServerConnector.class);
        GameApi.connection = connection;
        // With the button released, a touch of pointer 0 is a tap, not a steer.
        player.setAttackHeld(false);

        // Screen (250, 130) is world (490, 302), on the tile that starts at (480, 288).
        input.touchDown(250, 130, 0, 0);
        input.touchUp(250, 130, 0, 0);

        // The world point (490, 302) is sent as the corner of its tile, (480, 288), not as the raw
        // touch point.
        verify(connection).sendTapAligned(480f, 288f, 0, false);
    }

    @Test
    void withWalkByDraggingDisabledATouchActsAtOnceAndADragDoesNotWalk() {
        ServerConnector connection = mock(ServerConnector.class);
        GameApi.connection = connection;
        player.setAttackHeld(false);
        // Drags go through PlayerController, separately from SelectionInput, on the same player.
        PlayerController drag = new PlayerController(player);
        // The option "Disable Walk by Dragging Screen".
        Toasts.getSettings().disableTouchpad.set(true);

        input.touchDown(250, 130, 0, 0);
        // With the option on, touchDown alone has already sent the tap.
        verify(connection).sendTapAligned(480f, 288f, 0, false);
        drag.pan(250, 130, 0, 0);
        // pan takes the position and the change since the last pan: here 300 units to the right.
        drag.pan(250 + 300, 130, 300, 0);
        drag.update(1f);
        input.touchUp(250 + 300, 130, 0, 0);
        Toasts.getSettings().disableTouchpad.set(false);
        // There is still one send in all: neither the drag's update nor touchUp adds one.
        verify(connection, times(1)).sendTapAligned(anyFloat(), anyFloat(), anyInt(), anyBoolean());

        // Switched off, the same drag walks.
        drag.pan(250, 130, 0, 0);
        drag.pan(250 + 300, 130, 300, 0);
        drag.update(1f);
        // The second send comes from the drag alone, which shows that the option was what held the
        // first drag back.
        verify(connection, times(2)).sendTapAligned(anyFloat(), anyFloat(), anyInt(), anyBoolean());
    }
}
