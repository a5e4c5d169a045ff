/*
 * Reads an int from a named private preferences file through the application that AppContext
 * holds, which GameApplication.onCreate sets.
 */
package app.core.base.util.tools;

import android.content.Context;

import ad.core.base.app.context.AppContext;

public class FileUtils {
    /** Reads a number stored in the app's preferences file of that name, or the default when none is stored. */
    public static int readInt(String file, String key, int defaultValue) {
        return AppContext.getInstance().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE)
                .getInt(key, defaultValue);
    }
}
