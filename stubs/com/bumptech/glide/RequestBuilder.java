// Stand-in for com.bumptech.glide.RequestBuilder: shows the placeholder, reads the image (from
// the network, a content or file Uri, a file path, or a resource id) off the main thread, then
// shows it in the ImageView, or the error image when it cannot be read.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    /** The last request for each view, so an older load finishing late does not replace it. */
    private static final Map<ImageView, RequestBuilder> LATEST = new WeakHashMap<>();

    private final Context context;
    private final Object model;
    private int placeholderId;
    private int errorId;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    /** Cropping is not drawn here: the picture shows as it is. */
    public RequestBuilder circleCrop() {
        return this;
    }

    public RequestBuilder error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public void into(ImageView view) {
        synchronized (LATEST) {
            LATEST.put(view, this);
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        String source = model == null ? "" : model.toString();
        LOADER.execute(() -> {
            Bitmap bitmap = source.isEmpty() ? null : decode(source);
            view.post(() -> {
                synchronized (LATEST) {
                    if (LATEST.get(view) != this) {
                        return;
                    }
                }
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (errorId != 0) {
                    view.setImageResource(errorId);
                }
            });
        });
    }

    private Bitmap decode(String source) {
        try (InputStream in = source.startsWith("http://") || source.startsWith("https://")
                ? new URL(source).openStream()
                : source.contains("://") ? context.getContentResolver().openInputStream(Uri.parse(source))
                : new FileInputStream(source)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
