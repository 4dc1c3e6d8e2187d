/*
 * Watches gamepad button presses for turbo-style rapid input. buttonDown counts presses in windows
 * of 1.5 seconds, and once more than 50 land in one window, warnAndBan shows a red warning and
 * adds a strike. After more than five strikes it switches to a kick screen, sends a report and
 * disconnects. The other listener callbacks do nothing and return false.
 */
package app.core;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.graphics.Color;

public class AutoClickDetector implements ControllerListener {

    private long lastResetTime = System.currentTimeMillis();
    private long clickCount = 0;
    /**
     * Strikes are never reset here, so they build up across windows for the life of this listener.
     */
    private int strikes;

    private void warnAndBan() {
        Toasts.addTip("Using turbo at controllers may lead you to banishment. Disable this function now.", Color.RED);

        strikes++;
        // The sixth flagged window, when strikes reaches 6, is the first one that triggers the
        // kick.
        if (strikes > 5) {
            MainGame.getInstance().setNextScreen(new KickScreen());
            GameApi.ClientHolder.report("[CND]",
                                           "GMPCR");
            GameApi.EnchantActions.disconnect();
        }
    }

    @Override
    public void connected(Controller controller) {
    }

    @Override
    public boolean buttonUp(Controller controller,
                            int buttonCode) {
        return false;
    }

    @Override
    public boolean buttonDown(Controller controller,
                              int buttonCode) {
        try {
            // The window is fixed, not sliding: it restarts only when a press arrives more than
            // 1500 ms after the last reset, so 51 presses inside one such window cause a strike.
            if (lastResetTime + 1500 < System.currentTimeMillis()) {
                clickCount = 0;
                lastResetTime = System.currentTimeMillis();
            }

            clickCount++;

            if (clickCount > 50L) {
                warnAndBan();
                // Clearing the count means another 51 presses are needed for the next strike, and
                // returning true marks this event as handled.
                clickCount = 0;
                return true;
            }
        } catch (Exception e) {
            GameApi.ClientHolder.report("Error on touchdown: crgpl ",
                                           e.getMessage() + " ");

        }
        return false;
    }

    @Override
    public void disconnected(Controller controller) {
    }

    @Override
    public boolean axisMoved(Controller controller,
                             int axisNumber,
                             float axisValue) {
        return false;
    }
}
