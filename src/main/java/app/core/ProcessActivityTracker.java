/*
 * Holds the current process id as text, computed once when the class loads, plus one Activity
 * reference that each setActivity call replaces.
 */
package app.core;

import android.app.Activity;

public final class ProcessActivityTracker {

	private static final String processId = Integer.toString(android.os.Process.myPid());

	private Activity activity;

    public void setActivity(
        Activity activity
    ) {

	    this.activity = activity;
    }

}
