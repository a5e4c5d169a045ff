/*
 * Receives an app update for an activity, works out where its package file goes, and posts an
 * UpdateDialogRunner to the main thread to show the dialog. showExisting builds the dialog from a
 * given layout and wires its two buttons by update type: type 1 gets the install and
 * background-download listeners, any other type gets retry and dismiss. All the listeners share
 * one runner, which carries this listener, the activity and the DownloadInfo; closing the dialog
 * cancels any download under way.
 */
package CaldaVan.sdk.ad.ad.internal.download;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jzcq.mi.R;

import java.io.File;

import CaldaVan.sdk.ad.ad.helper.DownloadHelper;
import CaldaVan.sdk.ad.download.util.MainHandler;

/** Carries an update of the app and shows its dialog in the activity it is handed for. */
public class AdListener {
    /**
     * Both fields are replaced by every onUpdate, so only the latest update is held.
     */
    private AdInfo adInfo;
    private DownloadInfo info;

    /** An update: its type ("0" none, "1" optional, "2" forced), its description and the address of the new package. */
    public static class AdInfo {
        private final String type;
        private final String description;
        private final String url;

        public AdInfo(String type, String description, String url) {
            this.type = type;
            this.description = description;
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Static accessor that the package's click listeners use to reach the update's package
     * address.
     */
    public static AdInfo getAdInfo(AdListener adListener) {
        return adListener.adInfo;
    }

    /** Hands on an update for the activity; its package is saved in the app's files under the name its address ends with. */
    public void onUpdate(Activity activity, AdInfo adInfo) {
        this.adInfo = adInfo;
        // The file name is the last path segment of the update's address; for example, a path
        // ending in game.apk saves to game.apk inside the app's files directory. An address
        // without a path segment would make the File constructor fail.
        this.info = new DownloadInfo(new File(activity.getFilesDir(), Uri.parse(adInfo.getUrl()).getLastPathSegment()).getPath());
        show(activity);
    }

    /** Posts the dialog's runner on the main thread; it is ready once the activity's window is up. */
    void show(Activity activity) {
        // A finishing activity gets no dialog and nothing is posted.
        if (!activity.isFinishing()) {
            // The decor view has a window token only once the window is attached; the runner is
            // told whether that has happened yet.
            boolean ready = activity.getWindow().getDecorView().getWindowToken() != null;
            MainHandler.post(new UpdateDialogRunner(this, ready, activity, info));
        }
    }

    /** Shows the game's own update layout in a dialog, with the buttons of the built-in one. */
    public static void showExisting(AdListener adListener, Activity activity, int layoutId, DownloadInfo info, int type) {
        View layout = LayoutInflater.from(activity).inflate(layoutId, null);
        TextView left = layout.findViewById(R.id.tv_left_btn);
        TextView right = layout.findViewById(R.id.tv_right_btn);
        ProgressBar bar = layout.findViewById(R.id.tv_bar);
        ((TextView) layout.findViewById(R.id.tv_desc)).setText(adListener.adInfo.getDescription());
        Dialog dialog = new Dialog(activity, R.style.UpdateDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be closed with the back button, so the right button is the only way to
        // close it.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        // The runner is marked ready because the dialog is being built right now.
        UpdateDialogRunner runner = new UpdateDialogRunner(adListener, true, activity, info);
        // Type 1 gets install and background-download buttons; every other type gets retry and
        // dismiss.
        if (type == 1) {
            left.setOnClickListener(new InstallClickListener(runner, left, layout.findViewById(R.id.tv_tittle), bar, type));
            right.setOnClickListener(new ProgressClickListener(runner, type));
        } else {
            left.setOnClickListener(new RetryClickListener(runner, dialog, left, bar, type));
            right.setOnClickListener(new DismissClickListener(runner, type, dialog));
        }
        // Any way the dialog closes also cancels the shared downloader's current task.
        dialog.setOnDismissListener(d -> DownloadHelper.getDownloader().cancel(true));
        dialog.show();
    }
}
