/*
 * Static helpers that request runtime permissions and start activities or intent senders for a
 * result, choosing platform calls by SDK level. The nested Api23Impl and Api16Impl classes hold
 * the direct Activity calls. Below API 23 a permission request is answered on the main thread by
 * checking each permission with the package manager, and only for activities that implement
 * PermissionResultListener.
 */
package app.core;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;

public abstract class PermissionCompat  extends ContextUtil{

  public abstract static class Api23Impl {
    /**
     * Throws ClassCastException unless the argument is a
     * SharedElementCallback.OnSharedElementsReadyListener.
     */
    public static void notifySharedElementsReady(Object sharedElementCallbackInstance) {
      ((SharedElementCallback.OnSharedElementsReadyListener) sharedElementCallbackInstance).onSharedElementsReady();
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
      activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
      return activity.shouldShowRequestPermissionRationale(permission);
    }
  }

  public abstract static class Api16Impl {
    public static void finishAffinity(Activity activity) {
      activity.finishAffinity();
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
      activity.startActivityForResult(intent, requestCode, options);
    }

    public static void startIntentSenderForResult(Activity activity, IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
      activity.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }
  }

  /**
   * Implemented by an activity that is told the request code before the API 23 request is sent.
   */
  public interface PermissionRequestCallback {
    void onPermissionRequestStarted(int requestCode);
  }

  /**
   * Receives the emulated result below API 23; an activity that does not implement it gets no
   * answer at all on those versions.
   */
  public interface PermissionResultListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
  }

  public static void requestPermissionsCompat(final Activity activity, final String[] permissions, final int requestCode) {
    for (String permission : permissions) {
      // TextUtils.isEmpty is true for null as well as for empty text, so either one fails the
      // whole request before anything is sent, and the message lists every permission given.
      if (TextUtils.isEmpty(permission)) {
        throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
      }
    }
    if (Build.VERSION.SDK_INT >= 23) {
      // The callback runs before the request is sent, so the activity learns the code before any
      // result can come back.
      if (activity instanceof PermissionRequestCallback) {
        ((PermissionRequestCallback) activity).onPermissionRequestStarted(requestCode);
      }
      Api23Impl.requestPermissions(activity, permissions, requestCode);
    } else if (activity instanceof PermissionResultListener) {
      // Posting delivers the result after this method has returned, as the platform does. Two
      // permissions, for example, give a two-element array of PERMISSION_GRANTED (0) or
      // PERMISSION_DENIED (-1).
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
          int[] results = new int[permissions.length];
          PackageManager packageManager = activity.getPackageManager();
          String packageName = activity.getPackageName();
          int permissionCount = permissions.length;
          for (int i = 0; i < permissionCount; i++) {
            results[i] = packageManager.checkPermission(permissions[i], packageName);
          }
          ((PermissionResultListener) activity).onRequestPermissionsResult(requestCode, permissions, results);
        }
      });
    }
  }

  /**
   * Before API 23 permissions are granted at install time, so there is never a rationale to show.
   */
  public static boolean shouldShowRationaleCompat(Activity activity, String permission) {
    if (Build.VERSION.SDK_INT >= 23) {
      return Api23Impl.shouldShowRationale(activity, permission);
    }
    return false;
  }

  /**
   * No version check: Activity.startActivityForResult with options exists from API 16, so callers
   * must run on 16 or later.
   */
  public static void startActivityForResultCompat(Activity activity, Intent intent, int requestCode, Bundle options) {
    Api16Impl.startActivityForResult(activity, intent, requestCode, options);
  }

  /**
   * Forwards without a version check, like startActivityForResultCompat; a SendIntentException
   * from the platform propagates to the caller.
   */
  public static void startIntentSenderCompat(Activity activity, IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
    Api16Impl.startIntentSenderForResult(activity, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
  }

}
