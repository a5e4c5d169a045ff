/*
 * Converts whole dp to pixels, rounded: 3 dp at density 1.5 gives 4.5 plus 0.5, so 5.
 */
package adsdk.ad.core.util.display;

import android.content.Context;

public class DisplayUtils {
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
