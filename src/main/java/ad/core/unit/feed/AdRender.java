/*
 * Declares the callback through which AdData hands its placed container back to the adapter once
 * the container is in the layout.
 */
package ad.core.unit.feed;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/** How a rendered ad is handed back to its adapter. */
public interface AdRender {
    interface RenderListener {
        /** The ad's view is in place: its holder, the views that take clicks and the layout it was given. */
        void onRender(AdViewHolder viewHolder, List<View> views, FrameLayout.LayoutParams params);
    }
}
