/*
 * Holds one ad's shown content: the data fixed at construction, plus texts, image address, media
 * view, target and a dismissal callback set afterwards by whoever fills the ad. Ad views read
 * these fields when they are built and call dismissed when they leave the screen, which runs the
 * stored callback if one is set.
 */
package CaldaVan.ads.core.CaldaVan;

import android.view.View;

import CaldaVan.ads.core.common.AdData;

/** The ad that a view shows: its data, its texts, its image address or media view, its target, and who hears of its end. */
public class AdSlot {
    /** The ad's texts; an ad that is an image alone has none. */
    public static class Info {
        private final String title;
        private final String desc;
        private final String button;

        public Info(String title, String desc, String button) {
            this.title = title;
            this.desc = desc;
            this.button = button;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getButton() {
            return button;
        }
    }

    /**
     * Fixed at construction; every field below may be set or replaced later and stays null until
     * then.
     */
    private final AdData data;
    private Info info;
    private String imageUrl;
    private View mediaView;
    private String targetUrl;
    private Runnable onDismissed;

    public AdSlot(AdData data) {
        this.data = data;
    }

    public AdData getData() {
        return data;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public View getMediaView() {
        return mediaView;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * Only one callback is kept: a second call replaces the first, and passing null turns
     * notification off.
     */
    public void setOnDismissed(Runnable onDismissed) {
        this.onDismissed = onDismissed;
    }

    /** Told by the ad's view when it is taken away. */
    public void dismissed() {
        // With no callback set, a dismissal is silently ignored.
        if (onDismissed != null) {
            onDismissed.run();
        }
    }
}
