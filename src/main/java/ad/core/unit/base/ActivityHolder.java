/*
 * Keeps one shared map from activity class name to the live instance, so an ad slot can find its
 * activity's root layout by name.
 */
package ad.core.unit.base;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/** The game's live activities by class name, kept by the application's lifecycle callbacks. */
public class ActivityHolder {
    private static final ActivityHolder instance = new ActivityHolder();

    private final Map<String, Activity> activities = new HashMap<>();

    public static ActivityHolder getInstance() {
        return instance;
    }

    public void put(Activity activity) {
        // A second instance of the same class replaces the first.
        activities.put(activity.getClass().getName(), activity);
    }

    public void remove(Activity activity) {
        // Removes the entry only while it still maps to this instance, so destroying an older
        // instance does not drop a newer one of the same class.
        activities.remove(activity.getClass().getName(), activity);
    }

    /** The root layout that the named activity set as its content. */
    public FrameLayout getLayout(String activityName) {
        Activity activity = activities.get(activityName);
        if (activity == null) {
            return null;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The content view's first child must be a FrameLayout, or the cast fails.
        return (FrameLayout) content.getChildAt(0);
    }
}
