/*
 * Like the action callback, keeps the load callback and the ad data it was made with, both public
 * and final.
 */
package ad.feed.callback;

import ad.core.feed.data.SimpleFeedAdData;

/** The interaction callback of a loaded feed ad: the request that loaded it and the ad's data. */
public class FeedAdInteractionCallback {
    public final FeedAdLoadCallback loadCallback;
    public final SimpleFeedAdData data;

    public FeedAdInteractionCallback(FeedAdLoadCallback loadCallback, SimpleFeedAdData data) {
        this.loadCallback = loadCallback;
        this.data = data;
    }
}
