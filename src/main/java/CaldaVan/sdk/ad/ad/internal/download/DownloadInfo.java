/*
 * Mutable per-update state shared through the runner by the dialog's click listeners: the
 * package's target path, and a flag that keeps a second download from starting.
 */
package CaldaVan.sdk.ad.ad.internal.download;

/** Where the update's package is saved, and whether its download has been started (or the package is there). */
public class DownloadInfo {
    private final String dir;
    /**
     * Starts false; InstallClickListener sets it before a download and clears it when the download
     * fails.
     */
    private boolean downloading;

    public DownloadInfo(String dir) {
        this.dir = dir;
    }

    public String getDir() {
        return dir;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
