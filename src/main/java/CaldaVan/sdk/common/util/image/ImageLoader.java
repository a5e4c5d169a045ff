/*
 * Wraps the core image loader so callers implement AdListener instead: a load passes the core
 * callback's url and bitmap, or its url and failure info, straight to the listener's matching
 * method.
 */
package CaldaVan.sdk.common.util.image;

import android.graphics.Bitmap;

/** Loads an image from its address off the main thread and answers on the main thread. */
public class ImageLoader {
    public interface AdListener {
        void onImageLoaded(String url, Bitmap bitmap);

        void onImageError(String url, String error);
    }

    public static void load(final String url, final AdListener listener) {
        CaldaVan.ads.common.core.base.ImageLoader.load(url, new CaldaVan.ads.common.core.base.ImageLoader.Callback() {
            @Override
            public void onImageLoaded(String originalUrl, Bitmap bitmap) {
                listener.onImageLoaded(originalUrl, bitmap);
            }

            @Override
            public void onLoadFailed(String originalUrl, String info) {
                // The core loader's failure info becomes the error string unchanged.
                listener.onImageError(originalUrl, info);
            }
        });
    }
}
