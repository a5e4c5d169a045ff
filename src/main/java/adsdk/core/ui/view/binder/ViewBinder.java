/*
 * Holds a native ad's root view and the id of its media child; the id is zero until setMediaViewId
 * is called.
 */
package adsdk.core.ui.view.binder;

import android.view.View;

/** Binds an ad's native view: its root and the id of the view that holds its media. */
public class ViewBinder {
    private final View view;
    private int mediaViewId;

    public ViewBinder(View view) {
        this.view = view;
    }

    public void setMediaViewId(int mediaViewId) {
        this.mediaViewId = mediaViewId;
    }
}
