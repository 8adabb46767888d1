/*
 * Fetches a URL with a shared OkHttpClient on a shared cached thread pool and streams the body
 * into a file. It reports start, progress, success or failure to a DownloadCallback on that pool
 * thread. with makes a new downloader on each call, but all of them share the same client and
 * executor.
 */
package download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder on a background thread, under the last segment of its address.
 */
public class FileDownloader {

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final OkHttpClient client = new OkHttpClient();

    public final Context context;

    private FileDownloader(Context context) {
        // Only the application context is kept, so a downloader that outlives a screen does not
        // hold its activity.
        this.context = context.getApplicationContext();
    }

    public static FileDownloader with(Context context) {
        return new FileDownloader(context);
    }

    /**
     * replace overwrites a file of the same name; otherwise a file already there is the result
     * without downloading again.
     */
    public void download(String url, String dir, boolean replace, DownloadCallback callback) {
        executor.execute(() -> {
            String name = Uri.parse(url).getLastPathSegment();
            if (TextUtils.isEmpty(name)) {
                // A URL with no last path segment, such as a bare host, is saved under the current
                // time in milliseconds.
                name = String.valueOf(System.currentTimeMillis());
            }
            File target = new File(dir, name);
            if (target.exists() && !replace) {
                // An existing file ends the call at once, and onStart and onProgress are not
                // called.
                callback.onSuccess(target);
                return;
            }
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    callback.onFailure("下载失败(" + response.code() + ")");
                    return;
                }
                long length = body.contentLength();
                callback.onStart(length);
                // The folder is made only after a successful response, just before the file is
                // opened.
                new File(dir).mkdirs();
                long done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // With 20000 bytes announced and 8192 read, this reports 40 percent and
                        // 11808 bytes still to come. With no length it reports 0 and -1. done is a
                        // long, so done * 100 does not overflow.
                        callback.onProgress(length > 0 ? (int) (done * 100 / length) : 0, length, length > 0 ? length - done : -1);
                    }
                }
                callback.onSuccess(target);
            } catch (IOException e) {
                // The partly written file is removed, so a later call without replace does not
                // take it as finished.
                target.delete();
                callback.onFailure("下载失败，请检查网络");
            }
        });
    }
}
