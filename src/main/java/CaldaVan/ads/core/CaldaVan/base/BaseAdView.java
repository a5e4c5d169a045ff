package CaldaVan.ads.core.CaldaVan.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzcq.mi.R;

import java.util.ArrayList;
import java.util.List;

import CaldaVan.ads.common.core.base.ImageLoader;
import CaldaVan.ads.common.core.log.Logger;
import CaldaVan.ads.core.CaldaVan.AdSlot;
import CaldaVan.ads.core.CaldaVan.binder.ViewBinder;
import CaldaVan.ads.core.common.AdData;
import CaldaVan.ads.core.common.BidInfo;
import adsdk.core.ui.state.ActivityTracker;

/**
 * The SDK's own ad view. Made with an ad, bindData builds it, puts in the ad's media view or its image (null when the
 * image cannot be had), and shows it over the current activity; its click views open the ad's target.
 */
public abstract class BaseAdView extends FrameLayout {
    /**
     * Slot, data and texts are captured once in the constructor; a later setInfo on the slot is
     * not seen through adInfo.
     */
    public final AdSlot adSlot;
    public final AdData adData;
    public final AdSlot.Info adInfo;
    public final List<View> clickViews = new ArrayList<>();
    public ViewBinder viewIds;
    /**
     * Set before setImageViewParams(null) runs, so the subclass can check it there to tell "no
     * image" apart from "still loading".
     */
    public boolean hasNoImage;

    /**
     * Only stores references; nothing is built until bindData runs.
     */
    public BaseAdView(Context context, AdSlot adSlot) {
        super(context);
        this.adSlot = adSlot;
        this.adData = adSlot.getData();
        this.adInfo = adSlot.getInfo();
    }

    public abstract void initView();

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View mediaView);

    /** Sets the view's layout params over the activity; false when it is not to be shown. */
    public abstract boolean applyLayoutParams();

    public abstract String getTypeName();

    /**
     * Builds and shows the view in a fixed order: initView must fill clickViews before the click
     * handlers are attached, then the media or image is placed, then applyLayoutParams decides
     * whether to attach. bidPrice must be non-null because its price is logged first.
     */
    public void bindData(BidInfo bidPrice, String adType) {
        Logger.debug(getTypeName(), adType + " bid " + bidPrice.getPrice());
        initView();
        for (View view : clickViews) {
            view.setOnClickListener(v -> openTarget(getContext(), adSlot.getTargetUrl()));
        }
        if (adSlot.getMediaView() != null) {
            setMediaViewParams(adSlot.getMediaView());
        } else if (TextUtils.isEmpty(getImageUrl())) {
            hasNoImage = true;
            setImageViewParams(null);
        } else {
            // The load is asynchronous, so either callback may arrive after the view has already
            // been attached below.
            loadImage(getImageUrl(), new ImageLoader.Callback() {
                @Override
                public void onImageLoaded(String originalUrl, Bitmap bitmap) {
                    setImageViewParams(bitmap);
                }

                @Override
                public void onLoadFailed(String originalUrl, String info) {
                    Logger.error(getTypeName(), info);
                    hasNoImage = true;
                    setImageViewParams(null);
                }
            });
        }
        // Attachment does not wait for an image load to finish; only applyLayoutParams decides
        // whether the view is shown.
        if (applyLayoutParams()) {
            Activity activity = ActivityTracker.getActivity();
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this);
        }
    }

    /** Takes the view away and tells the ad. */
    public void dismiss() {
        // Removing only when a parent exists lets dismiss be called on a view that was never
        // added; the slot is notified either way.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        adSlot.dismissed();
    }

    public void setDownloadListener(TextView button) {
        button.setOnClickListener(v -> openTarget(getContext(), adSlot.getTargetUrl()));
    }

    /**
     * Reads the slot on each call, and bindData goes through this method, so a subclass may
     * override it to supply a different address.
     */
    public String getImageUrl() {
        return adSlot.getImageUrl();
    }

    /**
     * bindData loads through this method, so a subclass can override it to change how images are
     * fetched.
     */
    public void loadImage(String url, ImageLoader.Callback callback) {
        ImageLoader.load(url, callback);
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the whole view and crops whatever overflows, keeping the bitmap's
        // aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    /** Puts the ad mark into the layout. */
    public static void setGGLogo(LinearLayout layout) {
        TextView mark = new TextView(layout.getContext());
        mark.setText(R.string.ad_mark);
        mark.setTextSize(10);
        mark.setTextColor(Color.WHITE);
        // 0x80000000 is half-transparent black in ARGB, behind the white 10sp text; the padding
        // values are raw pixels, not dp.
        mark.setBackgroundColor(0x80000000);
        mark.setPadding(6, 2, 6, 2);
        layout.addView(mark);
    }

    public static void openTarget(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the viewer for the target
        // address.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
