/*
 * Keeps only the load callback it was made with, as a public final field.
 */
package ad.feed.callback;

/** The video state callback that a feed ad's loader is given; it belongs to the request that loaded the ad. */
public class FeedVideoStateCallback {
    public final FeedAdLoadCallback loadCallback;

    public FeedVideoStateCallback(FeedAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
