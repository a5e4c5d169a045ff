/*
 * Sends debug messages, and errors with their exception's stack trace, to Android's log.
 */
package adsdk.core.common.util.helper;

import android.util.Log;

public class AdLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
    public static void logError(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }
}
