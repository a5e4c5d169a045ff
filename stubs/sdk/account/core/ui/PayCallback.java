package sdk.account.core.ui;

import com.jzcq.mi.R;

import java.util.HashSet;
import java.util.Set;

import ad.core.base.app.context.AppContext;

/**
 * Stand-in for the account (sign-in) service that verifies real names: it keeps the names registered in memory,
 * accepts a name it has not registered yet (code 0) and refuses one it has, with a reason.
 */
public class PayCallback {
    private static final PayCallback downloader = new PayCallback();

    private final Set<String> names = new HashSet<>();

    public static PayCallback getDownloader() {
        return downloader;
    }

    public void register(String name, String password, String id, Callback callback) {
        if (names.add(name)) {
            callback.onResult(0, "", 0);
        } else {
            callback.onResult(1, AppContext.getInstance().getApplication().getString(R.string.realname_name_taken), 0);
        }
    }

    public interface Callback {
        void onResult(int code, String errorMessage, int amount);
    }
}
