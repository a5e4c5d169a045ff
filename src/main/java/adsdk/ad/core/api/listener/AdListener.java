/*
 * A shared instance that reads orientation from the system resources' configuration rather than
 * from any activity's.
 */
package adsdk.ad.core.api.listener;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;

/** The screen orientation of the current configuration, as ActivityInfo's landscape or portrait. */
public class AdListener {
    private static final AdListener instance = new AdListener();

    public static AdListener getInstance() {
        return instance;
    }

    public int getOrientation() {
        // Any value other than landscape, including undefined, maps to portrait.
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
