/*
 * Uploads one multipart video file through FileApi and runs it with RecruitRequest.run, so it gets
 * the same Result unwrapping and callbacks as the recruitment requests.
 */
package presenter;

import android.content.Context;

import com.selveno.bdfiles.entity.Files;

import app.network.RetrofitFactory;
import files.upload.FileApi;
import okhttp3.MultipartBody;

/**
 * Uploads a video file; success gets it as stored.
 */
public class VideoUploader {
    public final Context context;
    public final Callback callback;

    public VideoUploader(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void upload(MultipartBody.Part file) {
        // FileApi is built here instead of coming from RecruitRequest.api; the zeros and nulls are
        // passed to upload unchanged, and only the file part comes from the caller.
        RecruitRequest.run(context, RetrofitFactory.forApp(context).getRetrofit().create(FileApi.class).upload(0, 0, null, null, file),
                callback::success, callback::error, callback::finish);
    }

    public interface Callback {
        void success(Files video);

        void error(int code, String message);

        void finish();
    }
}
