/*
 * Base activity for the registration screen. Each Runnable shows one hint as a short toast, so it
 * can be posted to handler when a field check fails. phoneCheckTask reads pendingCode only when it
 * runs, so pendingCode must be set before that task is posted. listener is static, so it is shared
 * by every instance and stays set after the activity ends.
 */
package gamesdk.platform.account.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.jzcq.mi.R;

/**
 * Base of the real-name registration screen: the handler its checks run on, the checks that show a hint for a field
 * left wrong, the progress dialog, messages, and the listener that the game hands in.
 */
public class DownloadInfo extends Activity {
    /** Told the name once it is registered; the game sets it. */
    public static OnRegisteredListener listener;

    /**
     * Null until assigned; nothing here creates it.
     */
    public Handler handler;
    /** What InputValidator said of the phone number: the OK marker or the message to show. */
    public String pendingCode;
    public ProgressDialog progressDialog;

    public Runnable nameCheckTask = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.realname_check_name));
        }
    };

    public Runnable confirmCheckTask = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.realname_check_confirm));
        }
    };

    public Runnable phoneCheckTask = new Runnable() {
        @Override
        public void run() {
            showMessage(pendingCode);
        }
    };

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public interface OnRegisteredListener {
        void onRegistered(String name);
    }
}
