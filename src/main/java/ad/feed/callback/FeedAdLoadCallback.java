/*
 * Turns a Xiaomi mediation feed ad response into a SimpleFeedAdData and reports the outcome to the
 * AdLoader. On failure, onFeedAdLoadError joins the error codes and message and passes them to the
 * loader's onAdError. On success, only the first ad is used: its logo, texts, icon and image URLs
 * are copied into the data object. Then state, interaction and action callbacks, each given this
 * instance, are attached. Finally the ad is either rejected as having nothing to show, or stored
 * in the adapter's loaded-ads map under the loader's index and handed to onAdLoaded.
 */
package ad.feed.callback;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.jzcq.mi.R;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import ad.core.base.app.context.ContextHolder;
import ad.core.base.util.log.Logger;
import ad.core.feed.data.SimpleFeedAdData;
import ad.core.feed.load.AdLoader;
import ad.strings.codec.bytes.pool.StringPool;
import ad.strings.codec.bytes.pool.StringTable;

/**
 * Receives the result of a Xiaomi feed ad request.
 */
public class FeedAdLoadCallback implements MMAdFeed.FeedAdListener {
    /**
     * Adapter whose loaded-ads map receives each successfully built ad.
     */
    public final MiFeedAdAdapter adapter;
    public final AdLoader adLoader;
    public final Activity activity;

    public FeedAdLoadCallback(MiFeedAdAdapter adapter, AdLoader adLoader, Activity activity) {
        this.adapter = adapter;
        this.adLoader = adLoader;
        this.activity = activity;
    }

    /**
     * Called when the feed ad failed to load.
     * @param mmAdError error details
     */
    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        // The logged message carries errorCode, externalErrorCode and errorMessage together.
        String message = StringPool.decode(new byte[]{}, 201) + mmAdError.errorCode
                + StringTable.decode(new byte[]{}, 49) + mmAdError.externalErrorCode
                + StringTable.decode(new byte[]{}, 234) + mmAdError.errorMessage;
        Logger.e(StringTable.decode(new byte[]{}, 251), message);
        // Both codes go into one string, so the loader gets the platform code and the external
        // code in a single value.
        String code = mmAdError.errorCode + StringTable.decode(new byte[]{}, 212) + mmAdError.externalErrorCode;
        String detail = StringPool.decode(new byte[]{}, 178) + mmAdError.errorMessage;
        adLoader.onAdError(StringTable.decode(new byte[]{}, 109), "", code, detail);
    }

    /**
     * Called when feed ads were returned.
     * @param list the loaded ads, only the first one is used
     */
    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        // onResponse runs before any check, so the loader is told a response arrived even when the
        // list turns out empty.
        adLoader.onResponse();
        // A null list, an empty list or a null first element all go to the loadErr branch; later
        // elements are ignored.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            MMFeedAd mmFeedAd = list.get(0);
            // The data object is built with the application of ContextHolder's current activity,
            // not with the stored activity field.
            SimpleFeedAdData simpleFeedAdData = new SimpleFeedAdData(ContextHolder.getCurrentActivity().getApplication(), adLoader);
            simpleFeedAdData.setFeedAd(mmFeedAd);

            if (mmFeedAd.getAdLogo() != null) {
                simpleFeedAdData.setAdLogo(mmFeedAd.getAdLogo());
            } else {
                // When the ad has no logo, the bundled drawable is used; the cast requires it to
                // be a BitmapDrawable, otherwise a ClassCastException is thrown.
                simpleFeedAdData.setAdLogo(((BitmapDrawable) activity.getResources().getDrawable(R.drawable.mi_adlogo)).getBitmap());
            }
            String ctaText = mmFeedAd.getCTAText();
            String message = StringPool.decode(new byte[]{}, 15) + ctaText
                    + StringPool.decode(new byte[]{}, 10) + mmFeedAd.getBrand();
            Logger.d(StringTable.decode(new byte[]{}, 170), message);
            simpleFeedAdData.setCtaText(mmFeedAd.getCTAText());
            simpleFeedAdData.setTitle(mmFeedAd.getTitle());
            simpleFeedAdData.setDescription(mmFeedAd.getDescription());
            // An empty or null description falls back to the title, so both fields end up with the
            // same text in that case.
            if (TextUtils.isEmpty(simpleFeedAdData.getDescription())) {
                simpleFeedAdData.setDescription(mmFeedAd.getTitle());
            }
            // A missing icon leaves the icon URL null rather than failing.
            simpleFeedAdData.setIconUrl(mmFeedAd.getIcon() == null ? null : mmFeedAd.getIcon().getUrl());
            simpleFeedAdData.setPlatformName(StringTable.decode(new byte[]{}, 165));
            List<String> imageList = new ArrayList<>();
            for (MMAdImage image : mmFeedAd.getImageList()) {
                imageList.add(image.getUrl());
            }
            simpleFeedAdData.setImageUrls(imageList);
            // This callback is set on the loader, while the next two are set on the data object.
            adLoader.setStateCallback(new FeedVideoStateCallback(this));

            simpleFeedAdData.setInteractionCallback(new FeedAdInteractionCallback(this, simpleFeedAdData));
            simpleFeedAdData.setActionCallback(new FeedAdActionCallback(this, simpleFeedAdData));

            View feedVideoView = mmFeedAd.getVideoView(activity);
            // An ad without a video view still continues if it has image URLs or a cover URL.
            if (feedVideoView != null) {
                simpleFeedAdData.setVideoView(feedVideoView);
            } else if (simpleFeedAdData.getVideoView() == null && simpleFeedAdData.getImageUrls().size() == 0 && TextUtils.isEmpty(simpleFeedAdData.getCoverUrl())) {
                // nothing to show: no video, no images and no cover
                Logger.d(StringPool.decode(new byte[]{}, 195), StringPool.decode(new byte[]{}, 51));
                // Reports the error and returns early, so an ad with nothing to display never
                // enters the adapter's map.
                adLoader.onAdError(StringPool.decode(new byte[]{}, 249),
                        StringPool.decode(new byte[]{}, 32),
                        StringTable.decode(new byte[]{}, 135),
                        StringPool.decode(new byte[]{}, 210));
                return;
            }
            // keep the loaded ad under the loader's index
            MiFeedAdAdapter.getLoadedAds(adapter).put(adLoader.getIndexNum(), simpleFeedAdData);
            // The ad is handed to the loader only after the map entry is written.
            adLoader.onAdLoaded(simpleFeedAdData);
        } else {
            Logger.d(StringPool.decode(new byte[]{}, 19), StringTable.decode(new byte[]{}, 16));
            // The first argument passed to loadErr is an empty string.
            adLoader.loadErr("", StringTable.decode(new byte[]{}, 59));
        }
    }
}
