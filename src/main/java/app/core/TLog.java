/*
 * Wraps android.util.Log so each call first builds its tag through tagFor, then asks
 * Log.isLoggable whether that level is enabled, and only then formats and writes the message.
 */
package app.core;

import android.os.Build;
import android.util.Log;

// Logging helper whose tags stay within 23 characters on older Android versions.
public abstract class TLog {

    /* ==============================
       HELPERS
       ============================== */
    public static String tagFor(String sub) {
        // Before Android O, Log.isLoggable throws IllegalArgumentException for tags over 23
        // characters, so the tag is cut there; later versions use the full prefix plus name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String t = buildTag("TRuntime.", sub);
            return t.length() > 23 ? t.substring(0, 23) : t;
        } else {
            return "TRuntime." + sub;
        }
    }

    /* ==============================
       LOGGING METHODS
       ============================== */

    public static void debug(String tag, String message, Object value) {
        String actualTag = tagFor(tag);
        // Formatting runs only after the check. By default isLoggable enables INFO and above, so
        // debug output appears only when the tag's level is raised.
        if (Log.isLoggable(actualTag, Log.DEBUG)) {
            Log.d(actualTag, String.format(message, value));
        }
    }

    public static void debugVarargs(String tag, String message, Object... values) {
        String actualTag = tagFor(tag);
        if (Log.isLoggable(actualTag, Log.DEBUG)) {
            Log.d(actualTag, String.format(message, values));
        }
    }

    public static void info(String tag, String message, Object value) {
        String actualTag = tagFor(tag);
        if (Log.isLoggable(actualTag, Log.INFO)) {
            Log.i(actualTag, String.format(message, value));
        }
    }

    public static void error(String tag, String message, Throwable tr) {
        String actualTag = tagFor(tag);
        if (Log.isLoggable(actualTag, Log.ERROR)) {
            // The message is not formatted, and Log.e appends the throwable's stack trace.
            Log.e(actualTag, message, tr);
        }
    }

    public static void warn(String tag, String message, Object value) {
        String actualTag = tagFor(tag);
        if (Log.isLoggable(actualTag, Log.WARN)) {
            Log.w(actualTag, String.format(message, value));
        }
    }

    /* ==============================
       TAG BUILDER
       ============================== */
    public static String buildTag(String prefix, String tag) {
        String fullTag = prefix + tag;
        // Ensure max length 23
        return fullTag.length() > 23 ? fullTag.substring(0, 23) : fullTag;
    }
}
