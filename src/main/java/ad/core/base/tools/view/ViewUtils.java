/*
 * Detaches a view group and empties it, so it can be dropped or reused.
 */
package ad.core.base.tools.view;

import android.view.ViewGroup;

public class ViewUtils {
    /** Takes the group out of its parent and empties it; a missing group is left alone. */
    public static void recycle(ViewGroup group) {
        if (group == null) {
            return;
        }
        // A group with no parent, or with a parent that is not a group, is not detached but is
        // still emptied.
        if (group.getParent() instanceof ViewGroup) {
            ((ViewGroup) group.getParent()).removeView(group);
        }
        group.removeAllViews();
    }
}
