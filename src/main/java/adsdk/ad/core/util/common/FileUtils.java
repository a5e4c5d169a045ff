/*
 * Writes boolean options to private shared preferences through DeviceInfo's context, which must be
 * set first.
 */
package adsdk.ad.core.util.common;

import android.content.Context;

import adsdk.core.common.env.device.DeviceInfo;

public class FileUtils {
    /** Stores an option in the app's preferences file of that name, where the app can read it back. */
    public static void setOption(String file, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background.
        DeviceInfo.getInstance().getContext().getSharedPreferences(file, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }
}
