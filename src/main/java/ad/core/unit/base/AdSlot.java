/*
 * Describes where one ad goes: an id, a placement, a style and the class name of the target
 * activity. It also passes on the outcome: setAd renders loaded ad data, failures reach onFailure
 * whether the network reports them or sendFailure does, and destroy runs an optional listener.
 */
package ad.core.unit.base;

import ad.core.base.tools.common.Logger;
import ad.core.unit.feed.AdData;

/**
 * The game's ad slot: which ad (id, placement id, style) goes into which activity. The game overrides onLoaded and
 * onFailure to hear how its requests end, and calls destroy when it gives the slot up.
 */
public class AdSlot {
    public interface DestroyListener {
        void destroy();
    }

    private static final String TAG = "AdSlot";

    private final int id;
    private final String placementId;
    private final String adStyle;
    private final String activityName;
    /**
     * Holds at most one listener; a later setOnDestroy replaces it.
     */
    private DestroyListener onDestroy;

    public AdSlot(int id, String placementId, String adStyle, String activityName) {
        this.id = id;
        this.placementId = placementId;
        this.adStyle = adStyle;
        this.activityName = activityName;
    }

    public int getId() {
        return id;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public String getActivityName() {
        return activityName;
    }

    /** Renders the loaded ad in the slot's activity. */
    public void setAd(AdData data) {
        // Rendering finds its activity through the slot the data was built with, so that activity
        // must be registered in ActivityHolder first.
        data.render();
    }

    public void onLoaded() {
        Logger.d(TAG, "loaded: slot " + id);
    }

    public void onFailure(String source, String message, String code, String detail) {
        Logger.e(TAG, "failed: slot " + id + " " + source + " " + message + " " + code + " " + detail);
    }

    /** Reports a request that could not be made. */
    public void sendFailure(String source, String message, String code, String detail) {
        // Goes through onFailure so a game override hears these failures too.
        onFailure(source, message, code, detail);
    }

    public void setOnDestroy(DestroyListener onDestroy) {
        this.onDestroy = onDestroy;
    }

    public void destroy() {
        // With no listener set, destroy does nothing.
        if (onDestroy != null) {
            onDestroy.destroy();
        }
    }
}
