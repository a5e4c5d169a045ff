/*
 * Abstract template ad view that does all its work in its constructor. The subclass builds and
 * places its parts, then the title is filled, every view in views opens the ad's target on click,
 * and either the media view or a loaded image is inserted with the ad mark brought to the front.
 * Last, the view attaches itself to the content layout of the activity that ActivityTracker
 * returns.
 */
package CaldaVan.ads.core.CaldaVan.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import CaldaVan.ads.common.core.base.ImageLoader;
import CaldaVan.ads.core.CaldaVan.AdHolder;
import CaldaVan.ads.core.CaldaVan.AdHolders;
import CaldaVan.ads.util.core.log.Logger;
import adsdk.core.ui.state.ActivityTracker;

/**
 * The template ad view. Made with a template ad (which reads out its templates), it builds its parts, places them
 * as the template says, puts in the ad's media view or image, and shows itself over the current activity.
 */
public abstract class AdView extends FrameLayout {
    public final AdHolder reader;
    public AdHolders.AdLayout holder;
    public final List<View> views = new ArrayList<>();

    public AdView(Context context, AdHolder ad) {
        super(context);
        reader = ad;
        // initViews and then parse must leave holder set and fill views, because the steps below
        // dereference holder and iterate views. These abstract calls run before the subclass's own
        // field initialisers, so they cannot rely on those fields.
        initViews();
        parse();
        if (ad.getInfo() != null) {
            ((TextView) holder.getTitleView()).setText(ad.getInfo().getTitle());
        }
        // Every collected part opens the same target through BaseAdView.openTarget.
        for (View view : views) {
            view.setOnClickListener(v -> BaseAdView.openTarget(getContext(), ad.getTargetUrl()));
        }
        // A media view wins over the image address; with neither, no image part is placed and no
        // load is started.
        if (ad.getMediaView() != null) {
            setMediaViewParams(ad.getMediaView());
            // The mark is brought to the front after the media is inserted so that it is drawn
            // above it.
            holder.getLogoView().bringToFront();
        } else if (!TextUtils.isEmpty(ad.getImageUrl())) {
            // The callback arrives later on the main thread, usually after this view has already
            // been attached below.
            ImageLoader.load(ad.getImageUrl(), new ImageLoader.Callback() {
                @Override
                public void onImageLoaded(String originalUrl, Bitmap bitmap) {
                    setImageViewParams(bitmap);
                    holder.getLogoView().bringToFront();
                }

                @Override
                public void onLoadFailed(String originalUrl, String info) {
                    Logger.log(getSource(), info);
                }
            });
        }
        ((ViewGroup) ActivityTracker.getActivity().findViewById(android.R.id.content)).addView(this);
    }

    /**
     * Runs first in the constructor, before parse and before holder or views are used.
     */
    public abstract void initViews();

    /** Places the parts as the template says. */
    public abstract boolean parse();

    public abstract String getSource();

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View view);

    public void setGGLogo(LinearLayout layout) {
        BaseAdView.setGGLogo(layout);
    }
}
