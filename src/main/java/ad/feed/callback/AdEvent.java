/*
 * Loads a single template ad from the mediation SDK into an inflated container and shows it once
 * the SDK renders it, keeping per-slot state in two SparseArrays keyed by slot id. onAdClosed
 * posts showMessage to the main thread, which inflates a layout and passes its container to
 * attach. On a successful load, attach stores an AdData in loadedAds and registers destroy and
 * render listeners. The first render of a slot stretches the host layout, records the rendered
 * view in containers and calls showAd, which takes the AdData back out. Dismissal and errors end
 * in dismiss, which recycles that view and resets lastRenderedId.
 */
package ad.feed.callback;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jzcq.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import ad.core.base.app.context.AppContext;
import ad.core.base.tools.common.Logger;
import ad.core.base.tools.common.MainThread;
import ad.core.base.tools.view.ViewUtils;
import ad.core.unit.base.ActivityHolder;
import ad.core.unit.base.AdParams;
import ad.core.unit.base.AdSlot;
import ad.core.unit.feed.AdData;
import ad.core.unit.feed.AdRender;
import ad.core.unit.feed.AdViewHolder;
import ad.res.text.codec.impl.StringCipher;
import ad.res.text.codec.impl.StringCodec;

public class AdEvent {
    public Activity activity;
    /**
     * Holds each loaded ad from attach until showAd removes it, so an entry exists only between
     * load and show.
     */
    public SparseArray<AdData> loadedAds = new SparseArray<>();
    /**
     * Rendered view for each slot id, kept so dismiss can recycle it and the destroy listener can
     * drop it.
     */
    public SparseArray<ViewGroup> containers = new SparseArray<>();
    /**
     * Id of the slot whose render was last handled; dismiss sets it back to -2 so a later render
     * of the same slot is handled again.
     */
    public int lastRenderedId = -2;

    /**
     * Returns true for any arguments, including none.
     */
    public boolean isSupported(String... adType) {
        return true;
    }

    public final void attach(Activity activity, AdSlot ad, ViewGroup container) {
        Logger.d(StringCodec.decode(new byte[]{}, 159), StringCodec.decode(new byte[]{}, 147));
        MMAdTemplate template = new MMAdTemplate(activity, ad.getPlacementId());
        // The template's onCreate is called before load.
        template.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // Requests one ad with a 1080 by 1920 image size.
        adConfig.adCount = 1;
        container.setPadding(1, 1, 1, 1);
        adConfig.setTemplateContainer(container);
        template.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                // onLoaded is reported before the list is checked, so an empty or null list is
                // reported as loaded and then as a failure.
                ad.onLoaded();
                // Only the first ad is used; a null list, an empty list or a null first element
                // takes the failure branch.
                if (ads != null && ads.size() > 0 && ads.get(0) != null) {
                    MMTemplateAd templateAd = ads.get(0);
                    AdData holder = new AdData(AppContext.getInstance().getApplication(), ad);
                    // The bundled logo is decoded and copied into a mutable RGB_565 bitmap for the
                    // holder's image.
                    holder.setImage(BitmapFactory.decodeResource(AppContext.getInstance().getApplication().getResources(), R.drawable.mi_adlogo).copy(Bitmap.Config.RGB_565, true));
                    holder.setAd(templateAd);
                    holder.setAdType(StringCipher.decode(new byte[]{}, 25));
                    holder.setContainer(container);
                    // Stored under the slot id before the listeners are attached; showAd later
                    // reads it back under the same id.
                    loadedAds.put(ad.getId(), holder);
                    AdEvent.this.bindAd(ad, templateAd);
                    AdEvent.this.setRenderListener(ad, holder);
                    // The slot receives the holder only after the destroy and render listeners are
                    // set.
                    ad.setAd(holder);
                    String message = StringCodec.decode(new byte[]{}, 54) + ad.getId();
                    Logger.d(StringCodec.decode(new byte[]{}, 142), message);
                } else {
                    Logger.e(StringCodec.decode(new byte[]{}, 49), StringCodec.decode(new byte[]{}, 173));
                    ad.onFailure(StringCipher.decode(new byte[]{}, 91), StringCipher.decode(new byte[]{}, 77), "", "");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                String message = StringCipher.decode(new byte[]{}, 62) + error.errorCode + StringCodec.decode(new byte[]{}, 141) + error.externalErrorCode + StringCipher.decode(new byte[]{}, 133) + error.errorMessage;
                Logger.e(StringCipher.decode(new byte[]{}, 18), message);
                String errorCode = String.valueOf(error.errorCode);
                // The SDK error code goes in the third argument on its own, while the external
                // code and the message are joined into the last one.
                String errMsg = StringCipher.decode(new byte[]{}, 163) + error.externalErrorCode + StringCodec.decode(new byte[]{}, 76) + error.errorMessage;
                ad.onFailure(StringCodec.decode(new byte[]{}, 49), "", errorCode, errMsg);
                // Clears any view recorded for this slot after a failed load.
                dismiss(ad);
            }
        });
    }

    public final void showMessage(AdSlot ad) {
        // Refreshed from the app context on each call rather than kept from an earlier one.
        activity = AppContext.getInstance().getActivity();
        if (activity == null) {
            Logger.e(StringCipher.decode(new byte[]{}, 208), StringCodec.decode(new byte[]{}, 101));
            // Without a current activity the slot gets a failure and no load starts.
            ad.sendFailure(StringCodec.decode(new byte[]{}, 40), StringCodec.decode(new byte[]{}, 224), "", "");
            return;
        }
        String message = StringCipher.decode(new byte[]{}, 87) + ad.getPlacementId();
        Logger.d(StringCodec.decode(new byte[]{}, 47), message);
        // Inflated with no parent, so the layout is never attached here; only its inner container
        // goes to attach.
        View view = activity.getLayoutInflater().inflate(R.layout.mi_template_msg, null, false);
        ViewGroup adView = (ViewGroup) view.findViewById(R.id.x8p);
        attach(activity, ad, adView);
    }

    public final boolean isLandscape(AdSlot ad) {
        String adStyle = ad.getAdStyle();
        int orientation = AppContext.getInstance().getActivity().getResources().getConfiguration().orientation;
        // True only when the style contains the decoded marker and the current activity's
        // configuration is landscape.
        return adStyle.contains(StringCipher.decode(new byte[]{}, 208)) && orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // Stretches the host layout to fill its parent, except for the excluded activity or in landscape
    public final void load(AdSlot ad) {
        String activityName = ad.getActivityName();
        if (StringCipher.decode(new byte[]{}, 150).equals(activityName)) {
            return;
        }
        if (isLandscape(ad)) {
            return;
        }
        // The root layout is found by activity name, and its existing params are reused with both
        // sizes set to MATCH_PARENT.
        FrameLayout rootView = ActivityHolder.getInstance().getLayout(activityName);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        rootView.setLayoutParams(layoutParams);
    }

    public void getAdInfo(AdSlot ad) {
        dismiss(ad);
    }

    public void release(AdSlot ad) {
        // Any exception while removing the entries is swallowed, so a release never throws.
        try {
            int id = ad.getId();
            loadedAds.remove(id);
            containers.remove(id);
        } catch (Exception e) {
            // ignored
        }
    }

    public final void dismiss(AdSlot ad) {
        Logger.d(StringCodec.decode(new byte[]{}, 243), StringCipher.decode(new byte[]{}, 89));
        // With a null slot only the log call runs.
        if (ad != null) {
            ViewUtils.recycle(containers.get(ad.getId()));
            containers.remove(ad.getId());
            lastRenderedId = -2;
        }
    }

    public final void setRenderListener(AdSlot ad, AdData holder) {
        holder.setRenderListener(new AdRender.RenderListener() {
            @Override
            public void onRender(AdViewHolder viewHolder, List<View> views, FrameLayout.LayoutParams params) {
                Logger.d(StringCipher.decode(new byte[]{}, 101), StringCodec.decode(new byte[]{}, 255));
                // Only handle the first render of each slot
                if (lastRenderedId == ad.getId()) {
                    return;
                }
                // The host layout is stretched before the rendered view is recorded and shown.
                load(ad);
                lastRenderedId = ad.getId();
                ViewGroup feedContainer = (ViewGroup) viewHolder.getView();
                containers.put(ad.getId(), feedContainer);
                showAd(ad, feedContainer);
            }
        });
    }

    public final void showAd(AdSlot ad, ViewGroup container) {
        Logger.d(StringCipher.decode(new byte[]{}, 239), StringCodec.decode(new byte[]{}, 6));
        AdData holder = loadedAds.get(ad.getId());
        // Removed once read, so loadedAds no longer holds the ad after it is shown.
        loadedAds.remove(ad.getId());
        ((MMTemplateAd) holder.getAd()).showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
                // Both dismissal and error end in dismiss; the other callbacks do nothing.
                dismiss(ad);
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdRenderFailed() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onError(MMAdError error) {
                dismiss(ad);
            }
        });
    }

    public final void bindAd(AdSlot ad, final MMTemplateAd templateAd) {
        // On destroy the slot's view entry is dropped and the template ad is destroyed; loadedAds
        // is left unchanged.
        ad.setOnDestroy(new AdSlot.DestroyListener() {
            @Override
            public void destroy() {
                if (ad != null) {
                    containers.remove(ad.getId());
                }
                if (templateAd != null) {
                    templateAd.destroy();
                }
            }
        });
    }

    public void onAdClosed(AdSlot ad) {
        // Posted to the main thread because showMessage inflates views.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                showMessage(ad);
            }
        });
    }

    /**
     * Takes no action for any slot or params.
     */
    public void onError(AdSlot slot, AdParams params) {
    }

}
