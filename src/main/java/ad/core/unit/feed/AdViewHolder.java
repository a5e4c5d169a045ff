/*
 * Wraps one view, fixed at construction, for the render listener.
 */
package ad.core.unit.feed;

import android.view.View;

/** Holds the view that an ad is shown in. */
public class AdViewHolder {
    private final View view;

    public AdViewHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
