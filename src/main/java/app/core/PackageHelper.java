/*
 * Wraps a Context to query the package manager and to test whether a package name belongs to a
 * given uid. The three lookup methods forward straight to PackageManager and let
 * NameNotFoundException propagate to the caller.
 */
package app.core;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageHelper {
    public final Context context;

    public PackageHelper(Context context){
        this.context=context;
    }

    public ApplicationInfo getApplicationInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence getApplicationLabel2(String packageName) throws PackageManager.NameNotFoundException {
        // Fetches ApplicationInfo with no flags only so it can pass it to getApplicationLabel.
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName,0));
    }

    public PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * On API 19 and later, checkPackage throws SecurityException when the package does not belong
     * to the uid, and that maps to false. A null AppOpsManager raises NullPointerException, which
     * is not caught. Earlier versions scan getPackagesForUid for an exact name match. A null name
     * or a null array returns false there.
     */
    public final boolean isPackageOfUid(int uid, String packageName) {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager == null) {
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                appOpsManager.checkPackage(uid, packageName);
                return true;
            } catch (SecurityException unused) {
                return false;
            }
        }
        String[] packagesForUid = this.context.getPackageManager().getPackagesForUid(uid);
        if (packageName == null || packagesForUid == null) {
            return false;
        }
        int i = 0;
        while (true) {
            if (i >= packagesForUid.length) {
                return false;
            }
            if (packageName.equals(packagesForUid[i])) {
                return true;
            }
            i++;
        }
    }
}
