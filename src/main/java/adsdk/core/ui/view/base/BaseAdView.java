/*
 * Base for an ad's overlay view. The constructor stores the ad and at once calls initViews, so
 * subclasses build their children before their own constructor bodies run. showAd first puts in
 * the image or media view, then asks show() whether the view can be placed. Only when show()
 * returns true is the view added to the tracked activity's content, using the layout params show()
 * set. dismiss detaches the view from whatever parent holds it and then calls release.
 */
package adsdk.core.ui.view.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.ui.state.ActivityTracker;
import adsdk.core.ui.view.AdData;
import adsdk.core.ui.view.binder.ViewBinder;

/**
 * An ad's view: it builds itself for its ad, takes the ad's image or media view, and when show() places it, adds
 * itself over the current activity's content.
 */
public abstract class BaseAdView extends FrameLayout {

    public AdData ad;

    public ViewBinder viewBinder;

    public List<View> clickableViews = new ArrayList<>();

    public BaseAdView(Context context, AdData ad) {
        super(context);
        this.ad = ad;
        // This runs before any subclass field initialisers, so initViews must not depend on fields
        // a subclass assigns in its declarations or its constructor.
        initViews();
    }

    public abstract void initViews();

    /** Places the view for its ad; false when it cannot be shown (the ad has reported why). */
    public abstract boolean show();

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View view);

    public abstract String getType();

    public abstract void release();

    /** Shows the ad with its image; false when show() refuses it. */
    public boolean showAd(Bitmap image) {
        setImageViewParams(image);
        return addToActivity();
    }

    /** Shows the ad with its media view; false when show() refuses it. */
    public boolean showAd(View mediaView) {
        setMediaViewParams(mediaView);
        return addToActivity();
    }

    private boolean addToActivity() {
        if (!show()) {
            return false;
        }
        ActivityTracker.getActivity().addContentView(this, getLayoutParams());
        return true;
    }

    /** Takes the view away from its activity and releases it. */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        release();
    }
}
