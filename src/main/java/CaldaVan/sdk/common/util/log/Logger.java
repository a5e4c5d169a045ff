/*
 * Sends warnings and errors to Android's log under the caller's tag.
 */
package CaldaVan.sdk.common.util.log;

import android.util.Log;

public class Logger {
    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }
}
