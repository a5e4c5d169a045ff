/*
 * Queues work on the main looper's handler; a post made from the main thread still runs later, not
 * at once.
 */
package ad.core.base.tools.common;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class MainThread {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
