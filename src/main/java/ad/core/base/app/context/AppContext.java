/*
 * Keeps one shared instance, created eagerly, that holds the application and the front activity.
 * Both start null and change only through their setters, and readers such as ContextHolder see
 * whatever was set last.
 */
package ad.core.base.app.context;

import android.app.Activity;
import android.app.Application;

/** The application and the activity in front, kept current by the application's lifecycle callbacks. */
public class AppContext {
    private static final AppContext instance = new AppContext();

    private Application application;
    private Activity activity;

    public static AppContext getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
