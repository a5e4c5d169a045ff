/*
 * Base activity for the verification screen, built like the registration one. Three Runnables each
 * show one short toast hint and are meant to be posted to handler when a field check fails.
 * idChecker reads idCheckResult only when it runs, so that field must hold the message first. The
 * static listener is shared by all instances and outlives any one screen.
 */
package sdk.account.core.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.jzcq.mi.R;

/**
 * Base of the real-name verification screen: the handler its checks run on, the checks that show a hint for a field
 * left wrong, the progress dialog, messages, and the listener that the game hands in.
 */
public class WaitTimeInfo extends Activity {
    /** Told the name once it is registered; the game sets it. */
    public static OnSuccessListener listener;

    /**
     * Null until assigned; nothing here creates it.
     */
    public Handler handler;
    /** What AES.encode said of the ID number: the OK marker or the message to show. */
    public String idCheckResult;
    public ProgressDialog progressDialog;

    public Runnable nameChecker = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.realname_check_name));
        }
    };

    public Runnable confirmChecker = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.realname_check_confirm));
        }
    };

    public Runnable idChecker = new Runnable() {
        @Override
        public void run() {
            showMessage(idCheckResult);
        }
    };

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public interface OnSuccessListener {
        void onSuccess(String name);
    }
}
