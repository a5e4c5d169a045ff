package com.xiaomi.ad.mediation.template;

import android.app.Activity;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the mediation ad service's template ad request (the service cannot be had here): a load answers at
 * once with one placeholder template ad for the config's container, or with an error when the placement id is empty.
 */
public class MMAdTemplate {
    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    private final String placementId;

    public MMAdTemplate(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    /** Nothing to set up in the stand-in. */
    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        if (TextUtils.isEmpty(placementId)) {
            listener.onTemplateAdLoadError(new MMAdError(MMAdError.NO_PLACEMENT, "", "empty placement id"));
            return;
        }
        listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.getTemplateContainer(), placementId)));
    }
}
