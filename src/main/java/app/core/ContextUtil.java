/*
 * Static Android helpers that forward to Context: a permission check for the calling process,
 * external cache and files directories, and starting an activity with an options bundle. The
 * nested ActivityStarter and ExternalDirs classes make the actual Context calls, and the outer
 * methods delegate to them.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

public abstract class ContextUtil {
    public static final Object sLock = new Object();
    public static final Object sLockB = new Object();

    /**
     * The result is the Context's answer for this process's own pid and uid. A null permission
     * name throws NullPointerException with the given message before any lookup.
     */
    public static int checkSelfPermission(Context context, String str) {
        java.util.Objects.requireNonNull(str, "permission must be non-null");
        return context.checkPermission(str, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static File[] getExternalCacheDirs(Context context) {
        return ExternalDirs.getExternalCacheDirs(context);
    }

    /**
     * str is passed unchanged as the type subdirectory name, and Android returns one directory per
     * external storage volume.
     */
    public static File[] getExternalFilesDirs(Context context, String str) {
        return ExternalDirs.getExternalFilesDirs(context, str);
    }

    /**
     * The bundle carries activity launch options and is passed through to Context.startActivity
     * unchanged.
     */
    public static void startActivityCompat(Context context, Intent intent, Bundle bundle) {
        ActivityStarter.startActivity(context, intent, bundle);
    }

    /**
     * startActivities hands the whole intent array to the Context in one call, with one options
     * bundle for the launch.
     */
    public static abstract class ActivityStarter {
        public static void startActivities(Context context, Intent[] intentArr, Bundle bundle) {
            context.startActivities(intentArr, bundle);
        }

        public static void startActivity(Context context, Intent intent, Bundle bundle) {
            context.startActivity(intent, bundle);
        }
    }

    /**
     * getObbDirs has no outer wrapper in ContextUtil, so callers reach it through this nested
     * class directly.
     */
    public static abstract class ExternalDirs {
        public static File[] getExternalCacheDirs(Context context) {
            return context.getExternalCacheDirs();
        }

        public static File[] getExternalFilesDirs(Context context, String str) {
            return context.getExternalFilesDirs(str);
        }

        public static File[] getObbDirs(Context context) {
            return context.getObbDirs();
        }
    }
}
