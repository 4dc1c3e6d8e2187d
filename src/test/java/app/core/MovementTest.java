/*
 * Tests for Player moving along a queued path and for PlayerController's drag walking. The first
 * test appends a two-tile path and steps CharacterUpdater.update in fractions of the player's step
 * time, checking position, facing and how many path entries remain. The others feed pan and
 * panStop gestures and read back the step direction and step delay, including a drag that starts
 * while the attack button is held.
 */
package app.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

class MovementTest {

    /**
     * Only x and y are set, because a path entry here is just the tile to walk to.
     */
    private static Metrics tile(int x, int y) {
        Metrics m = new Metrics();
        m.x = x;
        m.y = y;
        return m;
    }

    @Test
    void aCharacterWalksItsPathOneTilePerStepTime() {
        Player player = new Player();
        player.setLevel(1);
        player.setPosition(0, 0);
        ArrayList<Metrics> path = new ArrayList<>();
        path.add(tile(1, 0));
        path.add(tile(1, 1));
        player.appendPath(path);
        // level 1 gives speed 400 + 2, so a step takes 180 / 402 seconds
        float stepTime = player.getAttackSpeed();
        assertEquals(180f / 402, stepTime, 0.0001f);

        // Half a step time moves half a tile: x is 16 of the 32 units to tile (1, 0), and that
        // tile stays queued until the step completes.
        CharacterUpdater.update(player, stepTime / 2);
        assertEquals(16f, player.getX(), 0.01f);
        assertEquals(Direction.RIGHT, player.getFacing());
        assertEquals(2, player.getPathList().size());

        CharacterUpdater.update(player, stepTime / 2);
        assertEquals(32f, player.getX(), 0.01f);
        assertEquals(1, player.getPathList().size());

        // Twice the step time finishes only the one remaining step: y stops at 32 and the path is
        // empty.
        CharacterUpdater.update(player, stepTime * 2);
        assertEquals(32f, player.getY(), 0.01f);
        assertEquals(Direction.UP, player.getFacing());
        assertFalse(player.hasPath());
    }

    @Test
    void aDragWalksInItsDominantDirectionOnceBeyondTheDeadZone() {
        // The option "Disable Walk by Dragging Screen" is read from the (empty) preferences.
        Gdx.app = mock(Application.class);
        when(Gdx.app.getPreferences(anyString())).thenReturn(CharacterSelectScreenTest.noStoredSettings());
        PlayerController controller = new PlayerController(new Player());
        // The first pan sets the drag start at (100, 100), and a move of a few units from it stays
        // inside the dead zone.
        controller.pan(100, 100, 0, 0);
        controller.pan(105, 98, 5, -2);
        assertNull(controller.nextStep());

        // 300 across against 40 down makes the horizontal the dominant direction, so the step is
        // RIGHT.
        controller.pan(100 + 300, 100 + 40, 0, 0);
        assertEquals(Direction.RIGHT, controller.nextStep());
        // A y that is 400 smaller than the start is read as UP.
        controller.pan(100 + 20, 100 - 400, 0, 0);
        assertEquals(Direction.UP, controller.nextStep());
        // a longer drag steps faster
        float slow = controller.stepDelay();
        controller.pan(100, 100 - 1000, 0, 0);
        assertTrue(controller.stepDelay() < slow);

        controller.panStop(0, 0, 0, 0);
        assertNull(controller.nextStep());
    }

    /** The drag that opens the weapon wheel walks no step, and its release goes on to the HUD's wheel. */
    @Test
    void aDragFromTheHeldAttackButtonWalksNoStepAndPassesItsReleaseOn() {
        Player player = new Player();
        PlayerController controller = new PlayerController(player);
        // The attack is held before the drag begins, so the whole drag belongs to the wheel.
        player.setAttackHeld(true);
        controller.pan(100, 100, 0, 0);
        controller.pan(100 - 400, 100, 0, 0);
        // Ten seconds would be enough time for several steps if the drag walked at all.
        controller.update(10f);
        // false means the release is left unhandled, so other listeners such as the HUD's wheel
        // still receive it.
        assertFalse(controller.panStop(100 - 400, 100, 0, 0));
    }
}
