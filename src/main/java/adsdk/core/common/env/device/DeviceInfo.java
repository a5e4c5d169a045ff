/*
 * One shared instance holding a context for the SDK; getScale and FileUtils both need setContext
 * called first.
 */
package adsdk.core.common.env.device;

import android.content.Context;

/** The application's context and screen density, set when the application starts. */
public class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    private Context context;

    public static DeviceInfo getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public float getScale() {
        // Density is pixels per dp, for example 2.0 on a screen where 1 dp is 2 pixels.
        return context.getResources().getDisplayMetrics().density;
    }
}
