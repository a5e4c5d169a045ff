/*
 * Handles the right button of an optional update. It starts the shared download with a listener
 * that shows no progress; when the download is done it calls download again, and because the file
 * now exists that call opens the installer.
 */
package CaldaVan.sdk.ad.ad.internal.download;

import android.view.View;

import CaldaVan.sdk.ad.ad.helper.DownloadHelper;

/**
 * The right button of an optional update: the download goes on in the background, with no progress shown, and the
 * package goes to the installer as soon as it is there.
 */
public class ProgressClickListener implements View.OnClickListener {
    private final UpdateDialogRunner runner;

    public ProgressClickListener(UpdateDialogRunner runner, int type) {
        this.runner = runner;
    }

    @Override
    public void onClick(View v) {
        InstallClickListener.download(runner, new DownloadHelper.Listener() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onDone(String path) {
                // Reuses this same listener; download now finds the renamed file and opens the
                // installer, and the flag is still set, so no new download could start.
                InstallClickListener.download(runner, this);
            }

            @Override
            public void onFailed() {
                // Clearing the flag allows a later click to retry.
                runner.info.setDownloading(false);
            }
        });
    }
}
