/*
 * Watches touch-down positions for two patterns: a replay of an earlier run of taps, point by
 * point, and taps that keep landing on positions already in the recent history. Each touch is
 * checked against a rolling list of earlier points before it is appended. Going past a count limit
 * shows a warning tip and adds a strike, and going past a strike limit sets the punished flag
 * through the game API. One shared instance comes from getInstance, and static fields count
 * touches and hold the last touch time.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BotDetector extends com.badlogic.gdx.InputAdapter {

    /**
     * Static, so these values are shared by every instance and cleared only by resetTimestamps.
     */
    public static long touchCount = 0l;
    public static Date lastTouchTime = null;

    public static BotDetector instance;

    /**
     * Points in arrival order. touchDown drops the oldest point once the size exceeds maxHistory,
     * so the list holds at most maxHistory + 1 entries.
     */
    private List<Vector2> recentPoints = new ArrayList<Vector2>();
    private int maxHistory = 300;

    private int maxRepeats = 500;

    private int maxStillFrames = 500;

    private int maxSequenceStrikes = 5;
    private int maxStillStrikes = 6;

    private int sequenceStrikes = 0;
    private int stillStrikes = 0;

    /**
     * Index of the last matched point in a replayed run, or -1 while no run is being followed. It
     * drops by one with each trimmed point, and values below -1 still count as not following.
     */
    private int matchIndex = -1;
    private int repeatCount = 0;
    private int stillFrames = 0;

    public static void resetTimestamps() {

        touchCount = 0l;
        lastTouchTime = null;
    }

    public static BotDetector getInstance() {

        if(instance == null){

            instance = new BotDetector();
        }

        return instance;
    }

    private void showBotWarning(){

        Toasts.addTip("Oops, you are being detected as a bot like behavior. " + "\n"
            + "Change your behavior or you may get banned.", Color.RED);
    }

    private void checkPoint(Vector2 point){

        // Exceptions from either check are swallowed, and if checkSequence throws, checkStill is
        // skipped for that point.
        try{

            checkSequence(point);
            checkStill(point);
        }catch(Exception ignored){
        }
    }

    /**
     * While idle, starts following from the first earlier occurrence of the point. While
     * following, a touch equal to the point stored right after the last match extends the run, and
     * any other touch ends it. Example: with history A B C, touching A starts at index 0, then B
     * and C each raise repeatCount by one.
     */
    private boolean checkSequence(Vector2 point){

        if(matchIndex <= -1){

            if(recentPoints.contains(point)){

                matchIndex = recentPoints.indexOf(point);
            }

            return true;
        }

        boolean sequenceMatch = recentPoints.size() > matchIndex && recentPoints.get(matchIndex + 1).equals(point);

        if(sequenceMatch){

            repeatCount++;
            matchIndex++;
        }else{

            repeatCount = 0;
            matchIndex = -1;
        }

        // Every 501 matched taps in one run give one warning and one strike. The count then
        // restarts, so a run that keeps going can strike again.
        if(repeatCount > maxRepeats){

            GameApi.EnchantActions.setWarned(true);
            showBotWarning();

            sequenceStrikes++;
            repeatCount = 0;
        }

        // With maxSequenceStrikes at 5, the sixth strike sets the punished flag and the strikes
        // start over.
        if(sequenceStrikes > maxSequenceStrikes){

            GameApi.EnchantActions.setPunished(true);
            sequenceStrikes = 0;
        }

        return false;
    }

    /**
     * Counts consecutive touches that land on any point already in history. A single new point
     * clears both the count and the strikes, unlike sequence strikes, which persist.
     */
    private void checkStill(Vector2 point){

        boolean repeated = recentPoints.contains(point);

        if(repeated){

            stillFrames++;
        }else{

            stillFrames = 0;
            stillStrikes = 0;
        }

        if(stillFrames > maxStillFrames){

            GameApi.EnchantActions.setWarned(true);
            showBotWarning();

            stillStrikes++;
            stillFrames = 0;
        }

        // So seven strikes in a row, each after 501 repeated touches, set the punished flag.
        if(stillStrikes > maxStillStrikes){

            GameApi.EnchantActions.setPunished(true);
            stillStrikes = 0;
        }
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button){

        try {

            // Dropping the oldest point shifts every later index down by one, so matchIndex moves
            // with it to keep naming the same point.
            if(recentPoints.size() > this.maxHistory){

                recentPoints.remove(0);
                matchIndex--;
            }

            // The point is checked before it is appended, so it is compared only against earlier
            // touches, never against itself.
            checkPoint(new Vector2(x, y));
            recentPoints.add(new Vector2(x, y));

            // The Date object is created once and then updated in place on later touches.
            if(lastTouchTime == null){

                lastTouchTime = new Date();
            }else{

                lastTouchTime.setTime(System.currentTimeMillis());
            }

            touchCount++;
        }catch(Exception ignored){
        }

        // Returning false leaves the touch unconsumed, so other input processors still receive it.
        return false;
    }
}
