/*
 * Sends the message to the Android debug log under the given tag.
 */
package sdk.service.core.util.log;

import android.util.Log;

public class Logger {
    public static void put(String tag, String message) {
        Log.d(tag, message);
    }
}
