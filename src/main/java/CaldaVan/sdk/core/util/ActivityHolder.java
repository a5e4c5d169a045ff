package CaldaVan.sdk.core.util;

import android.app.Activity;

/** The activity in front, kept current by the application's lifecycle callbacks. */
public class ActivityHolder {
    private static final ActivityHolder current = new ActivityHolder();

    private Activity activity;

    public static ActivityHolder getCurrent() {
        return current;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
