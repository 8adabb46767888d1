/*
 * Decodes pictures on a pool of three threads and posts each result back to the main thread.
 * requested holds the last address asked for each view, and a finished decode is applied only if
 * it still matches, so a reused list view never shows an older picture. decode chooses the source
 * by the address's prefix.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selveno.bdviews.image.CornerImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows pictures from an address (http(s), file or content) in image views. Pictures are read on
 * a background thread; a view shows only the last picture asked for it.
 */
public class ImageLoader {
    public static final ExecutorService executor = Executors.newFixedThreadPool(3);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let a dropped view be collected without being removed here. WeakHashMap is not
     * thread-safe, so every access holds its lock.
     */
    public static final Map<ImageView, String> requested = new WeakHashMap<>();

    public static void load(Context context, String url, ImageView view) {
        loadWithPlaceholder(context, url, view, 0, 0);
    }

    /**
     * placeholder shows while the picture loads, error when there is none or it cannot be read;
     * 0 leaves the view as it is.
     */
    public static void loadWithPlaceholder(Context context, String url, ImageView view, int placeholder, int error) {
        if (view == null) {
            return;
        }
        synchronized (requested) {
            // The address is recorded before the empty check, so giving a view an empty or null
            // address drops any earlier load still in flight, because that load's result no longer
            // matches.
            requested.put(view, url);
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        if (TextUtils.isEmpty(url)) {
            if (error != 0) {
                view.setImageResource(error);
            }
            return;
        }
        // Only the application context goes to the worker, so a queued decode does not keep an
        // activity alive.
        Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            Bitmap bitmap = decode(appContext, url);
            mainHandler.post(() -> {
                synchronized (requested) {
                    // If a view asks for A and then B, it keeps B even when A finishes last,
                    // because requested now holds B.
                    if (!url.equals(requested.get(view))) {
                        return;
                    }
                }
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (error != 0) {
                    view.setImageResource(error);
                }
            });
        });
    }

    public static void loadUri(Context context, Uri uri, ImageView view, int placeholder, int error) {
        // A null uri is passed on as a null address, which shows the error image when one is set.
        loadWithPlaceholder(context, uri == null ? null : uri.toString(), view, placeholder, error);
    }

    /**
     * Shows the picture with rounded corners (radius in pixels) where the view draws them.
     */
    public static void loadRoundImage(Context context, String url, ImageView view, int placeholder, int radius) {
        if (view instanceof CornerImageView) {
            ((CornerImageView) view).setCornerRadius(radius);
        }
        // The placeholder also serves as the error image. Views that are not CornerImageView keep
        // their corners as they are.
        loadWithPlaceholder(context, url, view, placeholder, placeholder);
    }

    public static Bitmap decode(Context context, String url) {
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
            if (url.startsWith("/")) {
                return BitmapFactory.decodeFile(url);
            }
            // Any other address, such as content: or file:, is opened through the content
            // resolver, and a null stream gives null.
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(url))) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Any failure, such as a bad address or a network error, gives null, and the caller
            // then shows the error image if one is set.
            return null;
        }
    }
}
