/*
 * A shared instance that passes orientation questions to AdListener, so it answers with
 * ActivityInfo's landscape or portrait constants.
 */
package adsdk.core.common.env.config;

import adsdk.ad.core.api.listener.AdListener;

/** The screen orientation, as the SDK's listener reads it from the current configuration. */
public class ScreenConfig {
    private static final ScreenConfig instance = new ScreenConfig();

    public static ScreenConfig getInstance() {
        return instance;
    }

    public int getOrientation() {
        return AdListener.getInstance().getOrientation();
    }
}
