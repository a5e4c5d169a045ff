/*
 * Describes one feed ad request and logs how it ends. The base onAdLoaded and onAdError only write
 * to the log, so the game's overrides are what act on a result. loadErr funnels no-ad answers into
 * onAdError, so an override of onAdError hears them too.
 */
package ad.core.feed.load;

import ad.core.base.util.log.Logger;
import ad.core.feed.data.SimpleFeedAdData;
import ad.feed.callback.FeedVideoStateCallback;

/**
 * One feed ad request of the game: its index among the game's loaders and its placement id. The game overrides
 * onAdLoaded and onAdError to hear how the request ends.
 */
public class AdLoader {
    private static final String TAG = "AdLoader";

    /**
     * Set at construction and never changed; the log lines and the game tell loaders apart by it.
     */
    private final int indexNum;
    private final String placementId;
    private FeedVideoStateCallback stateCallback;

    public AdLoader(int indexNum, String placementId) {
        this.indexNum = indexNum;
        this.placementId = placementId;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setStateCallback(FeedVideoStateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    /** The network answered. */
    public void onResponse() {
        Logger.d(TAG, "response: loader " + indexNum);
    }

    public void onAdLoaded(SimpleFeedAdData data) {
        Logger.d(TAG, "loaded: loader " + indexNum + " " + data.getTitle());
    }

    public void onAdError(String source, String message, String code, String detail) {
        Logger.e(TAG, "failed: loader " + indexNum + " " + source + " " + message + " " + code + " " + detail);
    }

    /** The network answered with no ad. */
    public void loadErr(String code, String message) {
        // loadErr takes code before message, while onAdError takes message before code. This call
        // puts each value in its place and passes an empty source and detail.
        onAdError("", message, code, "");
    }
}
