package com.quanorex.mcg.framework.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads list images from their URLs off the main thread, keeps them in a memory cache and sets
 * them on the main thread, unless the (recycled) view has been given another URL meanwhile.
 */
public class ImageLoader {
    private static final Map<String, Bitmap> sCache = new ConcurrentHashMap<String, Bitmap>();
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "ImageLoader");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** The context is not needed; the adapters pass their application context. */
    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView view) {
        view.setTag(url);
        Bitmap cached = sCache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // A recycled view shows nothing, not its last image, until this one arrives.
        view.setImageDrawable(null);
        sExecutor.execute(() -> {
            final Bitmap bitmap = load(url);
            if (bitmap == null) {
                return;
            }
            sCache.put(url, bitmap);
            mHandler.post(() -> {
                if (url.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    /** The image at url, or null when it can't be had. */
    private static Bitmap load(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
