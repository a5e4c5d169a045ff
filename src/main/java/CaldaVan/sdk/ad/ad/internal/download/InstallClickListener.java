/*
 * Handles the left button of an optional update. Its static download method is shared with the
 * other buttons: it installs the package if the file already exists, otherwise it starts one
 * download through DownloadHelper. The listener given here shows progress on the bar and the
 * button text, changes the button to install when the download is done and to retry when it fails,
 * and each later click goes back through download.
 */
package CaldaVan.sdk.ad.ad.internal.download;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jzcq.mi.R;

import java.io.File;

import CaldaVan.sdk.ad.ad.helper.DownloadHelper;
import CaldaVan.sdk.ad.download.util.FileUtils;

/**
 * The left button of an optional update: installs the package when its file is there, else downloads it from the
 * update's address, its progress shown on the bar and the button, which offers to install it once it is done.
 */
public class InstallClickListener implements View.OnClickListener {
    private final UpdateDialogRunner runner;
    private final TextView button;
    private final ProgressBar bar;

    /**
     * The title and type parameters are accepted but not stored.
     */
    public InstallClickListener(UpdateDialogRunner runner, TextView button, TextView title, ProgressBar bar, int type) {
        this.runner = runner;
        this.button = button;
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        // DownloadHelper delivers these callbacks on the main thread, so they can update the views
        // directly.
        download(runner, new DownloadHelper.Listener() {
            @Override
            public void onProgress(int percent) {
                bar.setProgress(percent);
                button.setText(percent + "%");
            }

            @Override
            public void onDone(String path) {
                // After onDone the file exists, so the next click goes through download, finds the
                // file and starts the installer.
                button.setTag(path);
                button.setText(R.string.update_install);
            }

            @Override
            public void onFailed() {
                // Clearing the flag lets the next click start a fresh download.
                runner.info.setDownloading(false);
                button.setText(R.string.update_retry);
            }
        });
    }

    /** Installs the update's package when its file is there, else starts its download unless one is under way. */
    static void download(UpdateDialogRunner runner, DownloadHelper.Listener listener) {
        // With empty first and last parts, joinPath returns the stored path unchanged, for example
        // files/game.apk stays files/game.apk.
        String path = FileUtils.joinPath("", runner.info.getDir(), "");
        // An existing file means an earlier download finished, because the downloader only creates
        // the final name by renaming a complete file.
        if (new File(path).exists()) {
            // The APK MIME type routes the file to the package installer; NEW_TASK is added to the
            // intent.
            runner.activity.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (!runner.info.isDownloading()) {
            // The flag is set before the download starts, so a quick second click falls through
            // and does nothing.
            runner.info.setDownloading(true);
            DownloadHelper.getDownloader().download(AdListener.getAdInfo(runner.adListener).getUrl(), path, listener);
        }
    }
}
