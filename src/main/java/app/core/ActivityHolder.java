/*
 * Wraps an Activity as an untyped host and reads it back through casts, with instanceof checks to
 * tell whether the host is a plain Activity or a FragmentActivity.
 */
package app.core;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public class ActivityHolder {
    public final Object host;

    public ActivityHolder(Activity activity) {
        Preconditions.checkNotNull(activity, "Activity must not be null");
        this.host = activity;
    }

    public final Activity asActivity() {
        return (Activity) this.host;
    }

    /**
     * Throws ClassCastException when the host is not a FragmentActivity, so callers check
     * isFragmentActivity first.
     */
    public final FragmentActivity asFragmentActivity() {
        return (FragmentActivity) this.host;
    }

    public final boolean isActivity() {
        return this.host instanceof Activity;
    }

    public final boolean isFragmentActivity() {
        return this.host instanceof FragmentActivity;
    }
}
