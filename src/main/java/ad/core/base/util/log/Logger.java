/*
 * Sends debug and error messages to Android's log under a tag.
 */
package ad.core.base.util.log;

import android.util.Log;

public class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
