/*
 * Converts dp to pixels, either unrounded from a context or rounded from a known scale: 10 dp at
 * scale 2.75 gives 27.5 plus 0.5, so 28.
 */
package adsdk.core.common.util.display;

import android.content.Context;

public class DensityUtils {
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(float scale, float dp) {
        return (int) (dp * scale + 0.5f);
    }
}
