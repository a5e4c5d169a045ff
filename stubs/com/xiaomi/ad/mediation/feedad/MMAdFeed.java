package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the mediation ad service's feed ad request (the service cannot be had here): a load answers at once
 * with one placeholder feed ad (texts, an icon and one image, no video), or with an error when the placement id is
 * empty. Its images are Android's own drawables.
 */
public class MMAdFeed {
    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }

    private final String placementId;

    public MMAdFeed(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        if (TextUtils.isEmpty(placementId)) {
            listener.onFeedAdLoadError(new MMAdError(MMAdError.NO_PLACEMENT, "", "empty placement id"));
            return;
        }
        MMFeedAd ad = new MMFeedAd("Ad " + placementId, "", "Open", "Stand-in",
                new MMAdImage("android.resource://android/drawable/sym_def_app_icon"),
                Collections.singletonList(new MMAdImage("android.resource://android/drawable/ic_menu_gallery")));
        listener.onFeedAdLoaded(Collections.singletonList(ad));
    }
}
