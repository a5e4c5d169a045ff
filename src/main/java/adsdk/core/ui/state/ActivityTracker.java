/*
 * One static slot with no instances; it is null until setActivity is first called, and each call
 * replaces the last value.
 */
package adsdk.core.ui.state;

import android.app.Activity;

/** The activity in front, kept current by the application's lifecycle callbacks. */
public class ActivityTracker {
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity current) {
        activity = current;
    }
}
