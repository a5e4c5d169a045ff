package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for a loaded template ad of the mediation ad service (the service cannot be had here): showAd puts a
 * plain placeholder ad with a close control into the container, reports it shown, and reports it dismissed when
 * it is closed.
 */
public class MMTemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onError(MMAdError error);
    }

    private final ViewGroup container;
    private final String placementId;
    private TextView adView;
    private TextView closeView;

    public MMTemplateAd(ViewGroup container, String placementId) {
        this.container = container;
        this.placementId = placementId;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        adView = new TextView(container.getContext());
        adView.setText("Ad " + placementId);
        adView.setTextColor(Color.BLACK);
        adView.setBackgroundColor(Color.LTGRAY);
        adView.setGravity(Gravity.CENTER);
        adView.setPadding(0, 48, 0, 48);
        adView.setOnClickListener(v -> listener.onAdClicked());
        closeView = new TextView(container.getContext());
        closeView.setText("Close");
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(Color.DKGRAY);
        closeView.setOnClickListener(v -> {
            destroy();
            listener.onAdDismissed();
        });
        container.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        container.addView(closeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        listener.onAdShow();
    }

    /** Takes the placeholder out of the container. */
    public void destroy() {
        container.removeView(adView);
        container.removeView(closeView);
    }
}
