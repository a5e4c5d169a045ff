/*
 * Holds a loaded ad and turns it into a view laid over the current activity's content. onAdLoaded
 * is the entry point: it stores the ad, lets the subclass build its views, puts in a bitmap or the
 * ad's media view, sends clicks back to the image holder, and attaches itself if the subclass's
 * layout allows it. releaseBitmap undoes the attachment.
 */
package CaldaVan.sdk.ad.view.base;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import CaldaVan.sdk.ad.model.AdResult;
import CaldaVan.sdk.ad.view.AdImageHolder;
import CaldaVan.sdk.ad.view.AdViewBinder;
import CaldaVan.sdk.common.util.image.ImageLoader;
import CaldaVan.sdk.core.util.ActivityHolder;

/** An ad view built from its ad once loaded, and shown in the current activity until it is released. */
public abstract class AdBaseView extends FrameLayout {
    public AdImageHolder ad;
    public AdViewBinder.Builder mediaHolder;
    /**
     * Views that pass clicks to the ad holder. onAdLoaded wires only the views added before its
     * loop, so subclasses add them in initViews or in the image and media setters.
     */
    public List<View> clickViews = new ArrayList<>();
    /** The loaded ad; null before it is loaded and once it is released. */
    public AdResult adData;
    /**
     * Set by subclasses that animate; releaseBitmap cancels it when present.
     */
    public AnimatorSet animatorSet;

    public AdBaseView(Context context, AdImageHolder ad) {
        super(context);
        this.ad = ad;
    }

    public abstract void initViews();

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View mediaView);

    public abstract void setDownloadListener(TextView button);

    public abstract String getButtonText();

    public abstract boolean applyLayoutParams();

    /** Builds the view, puts in the ad's image or media view, and shows it in the current activity. */
    public void onAdLoaded(AdResult adResult, String sign) {
        // Stored before initViews so the subclass can read the ad while it builds its views.
        adData = adResult;
        initViews();
        // A bitmap from the holder wins. The media view is used only when there is no bitmap, and
        // neither setter runs when both are missing.
        Bitmap image = ad.getAdView();
        if (image != null) {
            setImageViewParams(image);
        } else if (adResult.getMediaView() != null) {
            setMediaViewParams(adResult.getMediaView());
        }
        for (View view : clickViews) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.onAdClick(v);
                }
            });
        }
        // When the subclass answers false, the view is built and wired but never attached. An
        // activity must already be set in ActivityHolder before this runs.
        if (applyLayoutParams()) {
            ViewGroup content = ActivityHolder.getCurrent().getActivity().findViewById(android.R.id.content);
            content.addView(this);
        }
    }

    /** Stops the animation and takes the view away. */
    public void releaseBitmap() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // A second call finds no parent and only clears adData again.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        adData = null;
    }

    /** Marks the view as an ad. */
    public void setGGLogo(LinearLayout logoLayout) {
        CaldaVan.ads.core.CaldaVan.base.BaseAdView.setGGLogo(logoLayout);
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }

    public String getImageUrl() {
        return ad.getImageUrl();
    }

    public void loadImage(String url, ImageLoader.AdListener listener) {
        ImageLoader.load(url, listener);
    }
}
