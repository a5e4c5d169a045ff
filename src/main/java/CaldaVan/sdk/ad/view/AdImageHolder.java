/*
 * Holds one ad's display content, fixed at construction: texts, a bitmap, an image address and a
 * landing address. Only the download listener can be set afterwards. A click passed to onAdClick
 * opens the landing address in whatever app handles it, or does nothing when there is no address.
 */
package CaldaVan.sdk.ad.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/** An ad to show in a view: its texts, its image (a bitmap or an address), its landing page and download listener. */
public class AdImageHolder {
    private final String title;
    private final String desc;
    private final String cta;
    private final Bitmap image;
    private final String imageUrl;
    private final String landingUrl;
    /**
     * The only mutable field; it can be set or replaced after construction.
     */
    private AppDownload.Listener downloadListener;

    public AdImageHolder(String title, String desc, String cta, Bitmap image, String imageUrl, String landingUrl) {
        this.title = title;
        this.desc = desc;
        this.cta = cta;
        this.image = image;
        this.imageUrl = imageUrl;
        this.landingUrl = landingUrl;
    }

    /**
     * Returns the bitmap given to the constructor, which may be null.
     */
    public Bitmap getAdView() {
        return image;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdDesc() {
        return desc;
    }

    public String getAdCta() {
        return cta;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setDownloadListener(AppDownload.Listener listener) {
        downloadListener = listener;
    }

    /** A click on one of the ad's views opens its landing page. */
    public void onAdClick(View view) {
        // A null or empty landing address makes the click do nothing; NEW_TASK allows starting the
        // viewer from whatever context the view holds.
        if (!TextUtils.isEmpty(landingUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }
    }
}
