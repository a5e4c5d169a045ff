/*
 * Wraps the platform download service behind a shared instance. getInst keeps the application
 * context rather than the one passed in. It builds a new instance only when none exists or the
 * application context differs. enqueue turns a DownloadInfo into a platform request that saves
 * into the app's external Downloads folder and shows a notification.
 */
package sdk.service.core.util.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/** Hands downloads on to the platform's download service, which fetches them and shows their progress. */
public class DownloadManager {
    private static DownloadManager inst;
    private final Context context;

    private DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two first calls on different threads cannot each build an instance.
     */
    public static synchronized DownloadManager getInst(Context context) {
        Context app = context.getApplicationContext();
        if (inst == null || inst.context != app) {
            inst = new DownloadManager(app);
        }
        return inst;
    }

    /** Enqueues the download under its title, to its file name in the app's download folder; returns its id. */
    public long enqueue(DownloadInfo info) {
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(info.url));
        request.setTitle(info.title);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, info.fileName);
        // The notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        android.app.DownloadManager platform =
                (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return platform.enqueue(request);
    }

    public static class DownloadInfo {
        public final String url;
        public String title;
        public String fileName;

        public DownloadInfo(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
