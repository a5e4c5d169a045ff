package CaldaVan.sdk.common.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/** Loads an image from its address off the main thread and answers on the main thread. */
public class ImageLoader {
    public interface AdListener {
        /** The bitmap is null when the address gives no image that can be decoded. */
        void onImageLoaded(String url, Bitmap bitmap);

        void onImageError(String url, String error);
    }

    public static void load(final String url, final AdListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    final Bitmap bitmap;
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onImageLoaded(url, bitmap);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onImageError(url, String.valueOf(e));
                        }
                    });
                }
            }
        }).start();
    }
}
