/*
 * Carries one loaded feed ad between the ad adapter and the game. The adapter fills it through the
 * setters once the network answers, and the game reads the title, description, call-to-action
 * text, logo, icon, image urls and video view to draw it. The application and the loader it
 * belongs to are fixed at construction; every other field starts null and holds the last value
 * set.
 */
package ad.core.feed.data;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ad.core.feed.load.AdLoader;
import ad.feed.callback.FeedAdActionCallback;
import ad.feed.callback.FeedAdInteractionCallback;

/** A loaded feed ad as the game shows it: the network's ad, logo, texts, icon, images or video, and its callbacks. */
public class SimpleFeedAdData {
    private final Application application;
    private final AdLoader loader;
    /**
     * The network's own ad object, kept untyped.
     */
    private Object feedAd;
    private Bitmap adLogo;
    private String ctaText;
    private String title;
    private String description;
    private String iconUrl;
    private String platformName;
    /**
     * Kept as passed, so later changes to the caller's list show through the getter.
     */
    private List<String> imageUrls;
    private String coverUrl;
    /**
     * A view the game places as it is; this class neither shows it nor starts it.
     */
    private View videoView;
    /**
     * Each callback type keeps a load callback and a SimpleFeedAdData, so it can reach both the
     * request and the ad when an event arrives.
     */
    private FeedAdInteractionCallback interactionCallback;
    private FeedAdActionCallback actionCallback;

    public SimpleFeedAdData(Application application, AdLoader loader) {
        this.application = application;
        this.loader = loader;
    }

    public void setFeedAd(Object feedAd) {
        this.feedAd = feedAd;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public String getCtaText() {
        return ctaText;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public void setInteractionCallback(FeedAdInteractionCallback interactionCallback) {
        this.interactionCallback = interactionCallback;
    }

    public void setActionCallback(FeedAdActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }
}
