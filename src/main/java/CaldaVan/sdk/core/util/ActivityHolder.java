/*
 * Keeps one shared holder of the front activity, which is set from outside, and looks up named
 * view groups in it.
 */
package CaldaVan.sdk.core.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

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

    public Activity getActivity() {
        return activity;
    }

    /** The current activity's view group whose id has this name in the app's resources, or null. */
    public ViewGroup findGroup(String name) {
        if (activity == null) {
            return null;
        }
        // getIdentifier gives 0 when the app has no id of that name, so the lookup is skipped.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        // A view that exists but is not a group, such as a TextView, also gives null.
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }
}
