/*
 * Treats anything that is not landscape as portrait, so undefined or square configurations count
 * as portrait.
 */
package adsdk.core.common.util.display;

import android.content.Context;
import android.content.res.Configuration;

public class OrientationUtils {

    /** Whether the context's current configuration is not landscape. */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
