/*
 * Watches key presses for input that keeps replaying an earlier recorded sequence, then warns the
 * player and later disables enchant actions. keyDown trims the history, runs detection on the new
 * key before recording it, and updates the shared static touch time and count. Detection keeps a
 * pointer into the history, and each key that equals the next recorded one lengthens the current
 * run.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;

import java.util.Date;

public class BotDetector2 extends com.badlogic.gdx.InputAdapter
{
  public static BotDetector2 instance;
  public static Date lastTouchTime;
  public static long touchCount;
  private com.badlogic.gdx.utils.IntArray history = new com.badlogic.gdx.utils.IntArray();
  private int botWarnings = 0;
  private int pendingCount = 0;
  /**
   * Once the history holds more than 300 keys, keyDown drops the oldest before adding, so its size
   * stays at most 301.
   */
  private int historyLimit = 300;
  private int maxRepeats = 500;
  private int maxWarnings = 5;
  private int resetLimit = 500;
  private int patternLength = 6;
  /**
   * Position in the history of the last matched key; -1 means no sequence is being followed.
   */
  private int matchIndex = -1;
  private int repeatRun = 0;
  private int idleCount = 0;

  public static BotDetector2 getInstance()
  {
    if (instance == null)
      instance = new BotDetector2();
    return instance;
  }

  private void showBotWarning()
  {
    Toasts.addTip("Oops, you are being detected as a bot like behavior. \nChange your behavior or you may get banned.", Color.RED);
  }

  private void safeDetect(int keycode)
  {
    try
    {
      detectRepeat(keycode);
    }
    catch (Exception ignored)
    {
    }
  }

  // Counts how long new input keeps replaying an earlier recorded sequence.
  private boolean detectRepeat(int keycode)
  {
    // With no sequence being followed, the key's first earlier occurrence becomes the start point,
    // and matching begins with the next key.
    if (this.matchIndex <= -1)
    {
      if (this.history.contains(keycode))
        this.matchIndex = this.history.indexOf(keycode);
      return true;
    }
    if ((this.history.size > this.matchIndex) && (this.history.get(this.matchIndex + 1) == keycode))
    {
      this.repeatRun += 1;
      this.matchIndex += 1;
    }
    else
    {
      // A mismatch ends the run, so the next key starts a fresh search.
      this.repeatRun = 0;
      this.matchIndex = -1;
    }
    if (this.repeatRun > this.maxRepeats)
    {
      GameApi.EnchantActions.setWarned(true);
      showBotWarning();
      this.botWarnings += 1;
      this.repeatRun = 0;
    }
    // More than 5 warnings switch enchant actions off, and the warning count starts over.
    if (this.botWarnings > this.maxWarnings)
    {
      GameApi.EnchantActions.setEnabled(false);
      this.botWarnings = 0;
    }
    return false;
  }

  public static void reset()
  {
    touchCount = 0L;
    lastTouchTime = null;
  }

  @Override
  public boolean keyDown(int keycode)
  {
    try
    {
      if (this.history.size > this.historyLimit)
      {
        this.history.removeIndex(0);
        // Removing the first entry shifts every index down by one, so the match pointer moves with
        // it.
        this.matchIndex -= 1;
      }
      // Detection runs before the key is added, so each key is compared only against earlier
      // input.
      safeDetect(keycode);
      this.history.add(keycode);
      if (lastTouchTime == null)
        lastTouchTime = new Date();
      else
        lastTouchTime.setTime(System.currentTimeMillis());
      touchCount = touchCount + 1L;
    }
    catch (Exception ignored)
    {
    }
    return false;
  }
}
