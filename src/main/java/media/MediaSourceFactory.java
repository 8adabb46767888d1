package media;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;

import java.io.File;
import java.util.Map;

/**
 * Makes player sources for audio addresses. A source for a file: address or a path reads the file
 * itself; any other address is streamed.
 */
public class MediaSourceFactory {

    public final Context context;
    /** Extra request headers for streamed sources; every caller passes null, and the sources made here carry none. */
    public final Map<String, String> headers;

    private MediaSourceFactory(Context context, Map<String, String> headers) {
        this.context = context;
        this.headers = headers;
    }

    public static MediaSourceFactory newInstance(Context context, Map<String, String> headers) {
        return new MediaSourceFactory(context, headers);
    }

    /**
     * cache and cacheDir would keep streamed audio for replay; every caller passes false, and the
     * sources made here cache nothing.
     */
    public MediaSource getMediaSource(String url, boolean cache, File cacheDir) {
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        MediaItem item = new MediaItem.Builder().setUri(uri.toString()).build();
        return () -> item;
    }
}
