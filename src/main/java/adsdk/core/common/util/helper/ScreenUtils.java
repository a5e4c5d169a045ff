/*
 * Reads the given context's display metrics into a new ScreenSize; each call reads them afresh.
 */
package adsdk.core.common.util.helper;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /** The screen's size in pixels, as the context's display metrics give it for the current orientation. */
    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
