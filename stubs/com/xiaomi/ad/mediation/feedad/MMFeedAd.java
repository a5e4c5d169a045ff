package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdImage;

import java.util.List;

/**
 * Stand-in for a loaded feed ad of the mediation ad service (the service cannot be had here): its texts, icon and
 * images; it carries no logo of its own and no video.
 */
public class MMFeedAd {
    private final String title;
    private final String description;
    private final String ctaText;
    private final String brand;
    private final MMAdImage icon;
    private final List<MMAdImage> imageList;

    public MMFeedAd(String title, String description, String ctaText, String brand, MMAdImage icon,
                    List<MMAdImage> imageList) {
        this.title = title;
        this.description = description;
        this.ctaText = ctaText;
        this.brand = brand;
        this.icon = icon;
        this.imageList = imageList;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getCTAText() {
        return ctaText;
    }

    public String getBrand() {
        return brand;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    public List<MMAdImage> getImageList() {
        return imageList;
    }

    public View getVideoView(Context context) {
        return null;
    }
}
