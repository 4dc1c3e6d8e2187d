/*
 * Runs each submitted task asynchronously on the Android main thread through a main-looper
 * Handler.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
   public final Handler handler = new Handler(Looper.getMainLooper());

   public final void execute(Runnable command) {
      this.handler.post(command);
   }
}
