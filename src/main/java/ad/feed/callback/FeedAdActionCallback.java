/*
 * Pairs the request's load callback with the ad's data; both are fixed at construction and exposed
 * as public final fields.
 */
package ad.feed.callback;

import ad.core.feed.data.SimpleFeedAdData;

/** The action callback of a loaded feed ad: the request that loaded it and the ad's data. */
public class FeedAdActionCallback {
    public final FeedAdLoadCallback loadCallback;
    public final SimpleFeedAdData data;

    public FeedAdActionCallback(FeedAdLoadCallback loadCallback, SimpleFeedAdData data) {
        this.loadCallback = loadCallback;
        this.data = data;
    }
}
