/*
 * Keeps several current-activity holders in step with the activity lifecycle. onCreate hands the
 * application to AppContext and DeviceInfo before registering for callbacks, so those holders have
 * a context before any activity event arrives. Each created or resumed activity becomes current in
 * all three holders. Created activities are also kept in ad.core.unit.base.ActivityHolder until
 * they are destroyed.
 */
package com.jzcq.mi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ad.core.base.app.context.AppContext;
import adsdk.core.common.env.device.DeviceInfo;
import adsdk.core.ui.state.ActivityTracker;

/** Keeps the SDK parts' current-activity holders fed from the activity lifecycle. */
public class GameApplication extends Application implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().setApplication(this);
        DeviceInfo.getInstance().setContext(this);
        registerActivityLifecycleCallbacks(this);
    }

    private static void setCurrent(Activity activity) {
        CaldaVan.sdk.core.util.ActivityHolder.getCurrent().setActivity(activity);
        AppContext.getInstance().setActivity(activity);
        ActivityTracker.setActivity(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ad.core.unit.base.ActivityHolder.getInstance().put(activity);
        setCurrent(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrent(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ad.core.unit.base.ActivityHolder.getInstance().remove(activity);
        // Clears the holders only when the destroyed activity is still the current one as
        // AppContext sees it, so destroying a background activity leaves the front one in place.
        if (AppContext.getInstance().getActivity() == activity) {
            setCurrent(null);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
