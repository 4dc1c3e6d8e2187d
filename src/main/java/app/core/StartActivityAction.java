/*
 * Captures an intent, an activity and a request code so the launch can run later; start launches
 * for a result only when the intent is non-null and does nothing otherwise.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityAction {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public StartActivityAction(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public final void start() {
        Intent intent = this.intent;
        if (intent != null) {
            this.activity.startActivityForResult(intent, this.requestCode);
        }
    }
}
