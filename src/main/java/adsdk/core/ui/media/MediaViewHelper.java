/*
 * Only VideoView instances are started, and a VideoView must already have its video set for start
 * to play anything.
 */
package adsdk.core.ui.media;

import android.view.View;
import android.widget.VideoView;

public class MediaViewHelper {

    /** Readies an ad's media view once it is in its layout: shows it, and starts it if it plays a video. */
    public static void attach(View view) {
        view.setVisibility(View.VISIBLE);
        if (view instanceof VideoView) {
            ((VideoView) view).start();
        }
    }
}
