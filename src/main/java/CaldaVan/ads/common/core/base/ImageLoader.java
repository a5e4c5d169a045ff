/*
 * Decodes a bitmap from a local file or a URL on a small shared worker pool, then reports the
 * result to the caller on the main thread. Each call to load makes its own main-thread handler,
 * runs the fetch and decode on the pool, and posts exactly one callback: onImageLoaded when a
 * bitmap came back, onLoadFailed otherwise.
 */
package CaldaVan.ads.common.core.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads an image from its address (a file path or a URL) off the main thread and answers on it. */
public class ImageLoader {
    public interface Callback {
        void onImageLoaded(String originalUrl, Bitmap bitmap);

        void onLoadFailed(String originalUrl, String info);
    }

    /**
     * Two worker threads are shared by every load, so at most two images are fetched at once and
     * later loads wait in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static void load(final String url, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            Bitmap bitmap = null;
            String info;
            // A path naming an existing file is read from disk; anything else is opened as a URL,
            // and a malformed or unreachable one lands in the catch below.
            try (InputStream in = new File(url).isFile() ? new FileInputStream(url) : new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
                // This message is only reported when decodeStream returned null, because the
                // posted callback picks success or failure by the bitmap alone.
                info = "not an image: " + url;
            } catch (Exception e) {
                info = e.toString();
            }
            final Bitmap loaded = bitmap;
            final String failure = info;
            main.post(() -> {
                if (loaded != null) {
                    callback.onImageLoaded(url, loaded);
                } else {
                    callback.onLoadFailed(url, failure);
                }
            });
        });
    }
}
