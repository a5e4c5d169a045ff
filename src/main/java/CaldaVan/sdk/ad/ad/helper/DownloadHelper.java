/*
 * Runs a single package download on its own thread through a process-wide instance. Starting a new
 * download cancels the previous task. Bytes go to a ".part" file that is renamed to the final path
 * only once it is complete. Each task posts its progress, completion or failure to the main
 * thread, and every post checks the task's cancelled flag when it runs, so a replaced or cancelled
 * task's listener hears nothing more. download and cancel share the instance's monitor, so current
 * is never swapped halfway through either one.
 */
package CaldaVan.sdk.ad.ad.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import CaldaVan.sdk.ad.download.util.MainHandler;
import CaldaVan.sdk.common.util.log.Logger;

/**
 * Downloads the update's package, one download at a time, off the main thread. The file appears under its name only
 * once it is whole; the listener hears of the progress, the end or a failure on the main thread, and of nothing once
 * the download is cancelled.
 */
public class DownloadHelper {
    private static final DownloadHelper downloader = new DownloadHelper();

    /**
     * Only the most recently started task is referenced; a cancelled task keeps running until its
     * next loop check.
     */
    private Task current;

    public interface Listener {
        void onProgress(int percent);

        void onDone(String path);

        void onFailed();
    }

    public static DownloadHelper getDownloader() {
        return downloader;
    }

    /** Downloads url to the file path, in place of the download under way. */
    public synchronized void download(String url, String path, Listener listener) {
        // Cancelling first silences the older task's listener before the new task starts.
        cancel(true);
        current = new Task(url, path, listener);
        new Thread(current).start();
    }

    /** Stops the download under way: it reads no more once its read under way returns, and its part is deleted. */
    public synchronized void cancel(boolean mayInterrupt) {
        if (current != null) {
            // Setting the flag only asks the task to stop: its thread ends after the read under
            // way returns, then deletes its part file.
            current.cancelled = true;
            current = null;
        }
    }

    private static class Task implements Runnable {
        private final String url;
        private final String path;
        private final Listener listener;
        /**
         * Volatile because the UI thread writes it while the download thread and main-thread posts
         * read it.
         */
        private volatile boolean cancelled;

        Task(String url, String path, Listener listener) {
            this.url = url;
            this.path = path;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Writing to a ".part" sibling means the final path only ever exists as a complete,
            // renamed file.
            File part = new File(path + ".part");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // This is -1 when the server sends no length, which the completion check below
                // allows for.
                long total = connection.getContentLengthLong();
                long done = 0;
                int shown = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // The flag is checked before each read, so a cancel takes effect between
                    // reads, not during a read that is blocked.
                    while (!cancelled && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // For example, total 2000 and done 500 give 25; with an unknown total the
                        // value stays 0. A percent is posted only when it changes, so many 8 KB
                        // chunks do not flood the main thread.
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != shown) {
                            shown = percent;
                            post(() -> listener.onProgress(percent));
                        }
                    }
                }
                // Success needs no cancel, a byte count equal to the length (or an unknown
                // length), and a successful rename. If any of these fails, control falls through
                // to the cleanup and onFailed.
                if (!cancelled && (total < 0 || done == total) && part.renameTo(new File(path))) {
                    post(() -> listener.onDone(path));
                    return;
                }
            } catch (IOException e) {
                // An error that comes after a cancel is not logged.
                if (!cancelled) {
                    Logger.logError("DownloadHelper", url + ": " + e);
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Reached on every path that did not succeed, including cancellation, whose onFailed
            // is then dropped by post.
            part.delete();
            post(listener::onFailed);
        }

        private void post(Runnable runnable) {
            MainHandler.post(() -> {
                // The flag is read on the main thread when the runnable runs, so callbacks queued
                // before a cancel are dropped too.
                if (!cancelled) {
                    runnable.run();
                }
            });
        }
    }
}
