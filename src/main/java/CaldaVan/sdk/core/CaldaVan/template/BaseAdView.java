/*
 * Turns a template ad's configuration into a view over the current activity's content. show drives
 * it: the subclass builds its views and decides the layout, then gets the bitmap or media view,
 * and the view is attached. close detaches it.
 */
package CaldaVan.sdk.core.CaldaVan.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import CaldaVan.sdk.core.CaldaVan.AdData;
import CaldaVan.sdk.core.CaldaVan.binding.ViewBinder;
import CaldaVan.sdk.core.util.ActivityHolder;

/** A template ad view made from its configuration, placed by its own layout in the current activity. */
public abstract class BaseAdView extends FrameLayout {
    public AdData config;
    public List<View> childViews = new ArrayList<>();
    public ViewBinder viewBinder;

    public BaseAdView(Context context, AdData adData) {
        super(context);
        config = adData;
    }

    public abstract void initViews();

    public abstract boolean setupLayout();

    public abstract String getPlacementId();

    public abstract void setImageViewParams(Bitmap image);

    public abstract void setMediaViewParams(View mediaView);

    /** Builds the view, places it, puts in the ad's image or media view and shows it in the current activity. */
    public void show(Bitmap image, View mediaView) {
        initViews();
        // A false answer stops here: the views are built, but no media is set and nothing is
        // attached.
        if (!setupLayout()) {
            return;
        }
        // The bitmap wins over the media view; with neither, no setter runs.
        if (image != null) {
            setImageViewParams(image);
        } else if (mediaView != null) {
            setMediaViewParams(mediaView);
        }
        // An activity must already be set in ActivityHolder, and this view must not have a parent
        // yet, since addView rejects a child that already has one.
        ViewGroup content = ActivityHolder.getCurrent().getActivity().findViewById(android.R.id.content);
        content.addView(this);
    }

    /** Takes the view away. */
    public void close() {
        // Detaching a view that is not attached does nothing.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Marks the view as an ad. */
    public void setGGLogo(LinearLayout logoLayout) {
        CaldaVan.ads.core.CaldaVan.base.BaseAdView.setGGLogo(logoLayout);
    }
}
