/*
 * Hands out one shared settings object; its orientation is read afresh from the SDK listener's
 * instance on every call, so it is never cached here.
 */
package CaldaVan.ads.common.common.base;

import adsdk.ad.core.api.listener.AdListener;

/** The ad settings: the screen orientation, as the SDK's listener reads it from the current configuration. */
public class AdSettings {
    private static final AdSettings settings = new AdSettings();

    public static AdSettings getSettings() {
        return settings;
    }

    public int getOrientation() {
        return AdListener.getInstance().getOrientation();
    }
}
