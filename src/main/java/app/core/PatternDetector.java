/*
 * Listens to game controller input and records each button press, and each axis movement past a
 * dead zone, as an int code while the player is in game and the game is active. Codes go into two
 * ordered sliding windows: recentValues holds about 301 entries and valueHistory about 51. After
 * each recorded code, findRepeatRun scans for the longest run in recentValues that matches the
 * start of valueHistory. All handlers return false.
 */
package app.core;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.utils.IntArray;

public class PatternDetector implements ControllerListener {
    /**
     * Ordered IntArrays keep insertion order when removeIndex(0) drops the oldest code. 300 is
     * only the initial capacity.
     */
    private IntArray recentValues = new IntArray(true, 300);
    private IntArray valueHistory = new IntArray(true, 300);
    private int historyLimit = 50;
    private int matchCount = 0;
    private int bufferLimit = 300;
    private int minRepeat = 300;
    private int lastIndex = 5;
    private int cooldown = -1;
    private int sequenceIndex = 0;
    
    private void recordValue(Integer value) {
        try {
            // Trimming happens before the add, so once full the history stays at 52 entries: 51
            // trimmed to 50, then one added.
            if (valueHistory.size > historyLimit) {
                valueHistory.removeIndex(0);
            }
            valueHistory.add(value);
            findRepeatRun(value);
        } catch (Exception ignored) {
        }
    }


    private void findRepeatRun(Integer value) {
        // The scan only starts once the history is full, at more than 50 entries. For each start i
        // it counts how many leading history codes equal recentValues[i], recentValues[i+1] and so
        // on, stopping at the first mismatch or the end of recentValues.
        if (valueHistory.size > historyLimit) {
            int maxMatch = 0;
            for (int i = 0; i < recentValues.size; i++) {
                int matched = 0;
                int offset = 0;
                for (int j = 0; j < valueHistory.size; j++) {
                    if (i + offset >= recentValues.size || recentValues.get(i + offset) != valueHistory.get(j)) {
                        break;
                    }
                    matched++;
                    offset++;
                }
                maxMatch = Math.max(matched, maxMatch);
            }
        }
    }

    private boolean isActive() {
        return MainGame.getInstance().isActive();
    }


    @Override
    public void connected(Controller mapping) {
    }

    @Override
    public boolean buttonUp(Controller mapping, int buttonCode) {
        return false;
    }

    @Override
    public boolean buttonDown(Controller mapping, int buttonCode) {
        try {
            Player player = GameApi.ClientHolder.getPlayer();
            if (player != null && player.isInGame()) {
                if (!isActive()) return false;
                // The same trim-then-add pattern keeps recentValues at 301 entries once full;
                // cooldown drops by one on each trim.
                if (recentValues.size > bufferLimit) {
                    recentValues.removeIndex(0);
                    cooldown--;
                }
                // Recorded before the add, so the match scan sees the newest code in the history
                // but not yet in recentValues.
                recordValue(buttonCode);
                recentValues.add(buttonCode);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void disconnected(Controller mapping) {
    }

    @Override
    public boolean axisMoved(Controller mapping, int axisCode, float value) {
        Player player = GameApi.ClientHolder.getPlayer();
        if (player != null && player.isInGame()) {

            if (!isActive()) return false;
            // Values below 0.15 in magnitude are treated as stick noise and not recorded.
            if (Math.abs(value) >= 0.15f) {
                // axis codes are offset to keep them apart from button codes
                int code = axisCode + 99900;

                if (recentValues.size > bufferLimit) {
                    recentValues.removeIndex(0);
                    cooldown--;
                }
                recordValue(code);
                recentValues.add(code);

            }
        }
        return false;
    }
}
