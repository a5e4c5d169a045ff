/*
 * Sends warnings and info messages to Android's log under a tag.
 */
package adsdk.ad.core.util.common;

import android.util.Log;

public class Logger {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
