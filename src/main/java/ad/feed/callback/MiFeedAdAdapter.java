/*
 * Starts feed ad requests through the mediation SDK, one ad per request, and owns the array where
 * loaded ad data is kept.
 */
package ad.feed.callback;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;

import ad.core.base.app.context.ContextHolder;
import ad.core.feed.data.SimpleFeedAdData;
import ad.core.feed.load.AdLoader;

/** Loads feed ads through the mediation SDK and keeps the loaded ones by their loader's index. */
public class MiFeedAdAdapter {
    private final SparseArray<SimpleFeedAdData> loadedAds = new SparseArray<>();

    public static SparseArray<SimpleFeedAdData> getLoadedAds(MiFeedAdAdapter adapter) {
        // Returns the live array, not a copy, so changes made through it show in the adapter.
        return adapter.loadedAds;
    }

    /** Requests one feed ad for the loader, in the current activity. */
    public void load(AdLoader loader) {
        // Null if no activity has been set in AppContext; it is passed on as it is.
        Activity activity = ContextHolder.getCurrentActivity();
        MMAdConfig config = new MMAdConfig();
        config.adCount = 1;
        // The load callback is given this adapter, the loader and the activity used for the
        // request.
        new MMAdFeed(activity, loader.getPlacementId()).load(config, new FeedAdLoadCallback(this, loader, activity));
    }
}
