package gamesdk.platform.account.ui;

import com.jzcq.mi.R;

import java.util.HashSet;
import java.util.Set;

import ad.core.base.app.context.AppContext;

/**
 * Stand-in for the account (sign-in) service that registers real-name accounts: it keeps the names registered in
 * memory, accepts a name it has not registered yet (result 0) and refuses one it has, with a reason.
 */
public class AccountManager {
    private static final AccountManager instance = new AccountManager();

    private final Set<String> names = new HashSet<>();

    public static AccountManager getInstance() {
        return instance;
    }

    public void register(String name, String password, String idNumber, String phone, RegisterCallback callback) {
        if (names.add(name)) {
            callback.onResult(0, "", 0);
        } else {
            callback.onResult(1, AppContext.getInstance().getApplication().getString(R.string.realname_name_taken), 0);
        }
    }

    public interface RegisterCallback {
        void onResult(int result, String message, int extra);
    }
}
