/*
 * Records a layout and the ids of its media and logo views for a template ad. Both ids are 0 until
 * set, and setId sets the media id.
 */
package CaldaVan.sdk.core.CaldaVan.binding;

import android.view.View;

/** Which views of a template ad's layout hold its media and its logo, for the ad network. */
public class ViewBinder {
    public final View layout;
    public int mediaId;
    public int logoId;

    public ViewBinder(View layout) {
        this.layout = layout;
    }

    public void setId(int id) {
        mediaId = id;
    }

    public void setLogoId(int id) {
        logoId = id;
    }
}
