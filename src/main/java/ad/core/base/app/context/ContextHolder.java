/*
 * Shortcut to AppContext's activity; null until one is set.
 */
package ad.core.base.app.context;

import android.app.Activity;

public class ContextHolder {
    public static Activity getCurrentActivity() {
        return AppContext.getInstance().getActivity();
    }
}
