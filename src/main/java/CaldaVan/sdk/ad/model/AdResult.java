/*
 * Immutable wrapper around a network's optional media view; callers get null back when the ad has
 * none.
 */
package CaldaVan.sdk.ad.model;

import android.view.View;

/** A loaded ad as the ad network hands it to its view: the network's media view, if the ad has one. */
public class AdResult {
    private final View mediaView;

    public AdResult(View mediaView) {
        this.mediaView = mediaView;
    }

    public View getMediaView() {
        return mediaView;
    }
}
