/*
 * Holds one ad loaded for a slot and shows it. The adapter sets the network's ad, its image and
 * type, a container view and a render listener; render then puts the container into the slot's
 * activity and hands it back through the listener.
 */
package ad.core.unit.feed;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;

import ad.core.unit.base.ActivityHolder;
import ad.core.unit.base.AdSlot;

/** A loaded ad of a slot: the network's ad, its logo and type, and the container it is shown in. */
public class AdData {
    private final Application application;
    private final AdSlot slot;
    private Bitmap image;
    private Object ad;
    private String adType;
    private ViewGroup container;
    private AdRender.RenderListener renderListener;

    public AdData(Application application, AdSlot slot) {
        this.application = application;
        this.slot = slot;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setRenderListener(AdRender.RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    /** Puts the container into the slot's activity, at its bottom, and tells the render listener. */
    public void render() {
        // The container and the render listener must be set first, and the slot's activity must be
        // registered in ActivityHolder.
        FrameLayout root = ActivityHolder.getInstance().getLayout(slot.getActivityName());
        // Full width, only as tall as the container needs, and pinned to the bottom of the root
        // layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(container, params);
        // The container alone is passed as the clickable view, with the same params it was added
        // with.
        renderListener.onRender(new AdViewHolder(container), Collections.<View>singletonList(container), params);
    }
}
