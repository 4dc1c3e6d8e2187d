/*
 * Holds one flag value, or zero when the device's Android SDK is below 23.
 */
package app.core;

import android.os.Build;

public abstract class BuildFlags {
    public static final int TRANSLUCENT_STATUS_BAR = Build.VERSION.SDK_INT >= 23 ? 0x04000000 : 0;
}
