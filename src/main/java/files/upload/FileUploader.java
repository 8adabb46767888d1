/*
 * Turns files, content URIs and bitmaps into a multipart part named file and posts it to the
 * upload endpoint, reporting through UploadCallback on the main thread. Every entry point ends in
 * uploadPart or the six-argument uploadAndDelete; both build a logging Retrofit client and map
 * server codes and ApiObserver's error hooks to callback or error. Below Android 10, URIs are
 * resolved to a filesystem path and sent as a File. From Android 10 on, they are streamed through
 * a ContentResolver-backed RequestBody. uploadAndDelete also removes the local file as the request
 * ends.
 */
package files.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdfiles.entity.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import retrofit2.Retrofit;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;
import util.file.FileUtil;
import util.image.ImageUtil;

public abstract class FileUploader {

    /**
     * Returns null for a null uri. The body opens the content stream only when OkHttp writes it,
     * so a failure to open shows up during the request, not here.
     */
    public static RequestBody createUriRequestBody(Context context, MediaType mediaType, Uri uri) {
        if (uri == null) {
            return null;
        }

        return new RequestBody() {

            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {

                // The size comes from the provider's OpenableColumns.SIZE column on every call. It
                // stays -1, meaning unknown, with no cursor, no row, or a null size.
                Cursor cursor = context.getContentResolver()
                        .query(uri, null, null, null, null);
                long length = -1;
                if (cursor != null && cursor.moveToFirst()) {
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (!cursor.isNull(sizeIndex)) {
                        length = cursor.getLong(sizeIndex);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                return length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    ContentResolver resolver = context.getContentResolver();
                    try (InputStream is = resolver.openInputStream(uri)) {
                        if (is == null) {
                            return;
                        }
                        source = Okio.source(is);
                        sink.writeAll(source);
                    }
                } finally {
                    if (source != null) {
                        source.close();
                    }
                }
            }

        };

    }

    /**
     * Works like createUriRequestBody but reports a length of -1 without querying the provider.
     * The part's size, and so the whole multipart body's size, is unknown to OkHttp.
     */
    public static RequestBody createStreamRequestBody(Context context, MediaType mediaType, Uri uri) {
        if (uri == null) {
            return null;
        }

        return new RequestBody() {

            @Override
            public long contentLength() {
                return -1;
            }

            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    ContentResolver resolver = context.getContentResolver();
                    try (InputStream is = resolver.openInputStream(uri)) {
                        if (is == null) {
                            return;
                        }
                        source = Okio.source(is);
                        sink.writeAll(source);
                    }
                } finally {
                    if (source != null) {
                        source.close();
                    }
                }
            }

        };
    }

    /**
     * Wraps the whole file as a part named file, keeping the file's own name, and posts it with
     * liveType and shows both 0.
     */
    public static void uploadFile(
            File file,
            Context context,
            UploadCallback callback) {
        RequestBody fileRequestBody = RequestBody.create(
                //构建Body
                file,
                MediaType.parse("application/otcet-stream")
        );
        MultipartBody.Part body = MultipartBody.Part.createFormData(
                //构建表单
                "file",
                file.getName(),
                fileRequestBody
        );
        uploadPart(0, 0, body, context, callback);
    }

    /**
     * A null uri reports error(-1, ...) and sends nothing. From Android 10 on, the part's length
     * is unknown; uploadUri is the variant that asks the provider for a size.
     */
    public static void uploadUriStream(
            Uri uri,
            Context context,
            UploadCallback callback) {
        if (uri == null) {
            callback.error(-1, "获取文件失败");
            return;
        }
        // Below Android 10 the file is read directly from its path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            final String path = FileUtil.getPath(context, uri);
            File file = new File(path);
            uploadFile(file, context, callback);
            return;
        }
        RequestBody fileBody = createStreamRequestBody(
                context,
                MediaType.parse("multipart/form-data"),
                uri);
        uploadPart(0, 0, MultipartBody.Part.createFormData(
                "file",
                FileUtil.getFileName(context, uri),
                fileBody), context, callback);
    }

    /**
     * Works like uploadUriStream, but from Android 10 on the streamed body reports the provider's
     * size when one is known.
     */
    public static void uploadUri(
            Uri uri,
            Context context,
            UploadCallback callback
    ) {
        if (uri == null) {
            callback.error(-1, "获取文件失败");
            return;
        }
        // Below Android 10 the file is read directly from its path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            final String path = FileUtil.getPath(context, uri);
            File file = new File(path);
            uploadFile(file, context, callback);
            return;
        }
        RequestBody fileBody = createUriRequestBody(
                context,
                MediaType.parse("multipart/form-data"),
                uri);
        uploadPart(0, 0, MultipartBody.Part.createFormData(
                "file",
                FileUtil.getFileName(context, uri),
                fileBody), context, callback);
    }

    /**
     * A null uri reports an error and stops. When compression throws, error is called and the
     * uncompressed upload still runs, so one call can yield error followed by a later callback or
     * a second error.
     */
    public static void uploadFromUri(
            Uri uri,
            Context context,
            UploadCallback callback) {
        if (uri == null) {
            callback.error(-1, "获取文件失败");
            return;
        }
        try {
            uploadBitmap(ImageUtil.compress(context, uri, 300.0), context, callback);
            return;
        } catch (IOException e) {
            // Compression failed: report it and upload the original file instead.
            callback.error(-1, "压缩文件失败");
            uploadUri(uri, context, callback);
        }
    }

    /**
     * Saves the bitmap under the current millisecond count as its file name, in the app's external
     * Pictures directory. It then uploads that saved copy with liveType and shows both 0.
     */
    public static void uploadBitmap(Bitmap bitmap, Context context, UploadCallback callback) {
        String fileName = String.valueOf(System.currentTimeMillis());
        final String path = ImageUtil.saveBitmap(bitmap, "" + context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        uploadFile(0, 0, new File(path), context, callback);
    }

    /**
     * This form lets the caller set liveType and shows. The part is named file and keeps the
     * file's name.
     */
    public static void uploadFile(
            int liveType,
            int shows,
            File file,
            Context context,
            UploadCallback callback) {
        RequestBody fileRequestBody = RequestBody.create(
                file,
                MediaType.parse("application/otcet-stream")
        );
        MultipartBody.Part body = MultipartBody.Part.createFormData(
                "file",
                file.getName(),
                fileRequestBody
        );
        uploadPart(liveType, shows, body, context, callback);
    }

    /**
     * Each call builds a new Retrofit through buildRetrofitWithLog(true, true), then subscribes on
     * IO and observes on main. Title and cover are passed as null, so they are left out of the
     * query.
     */
    public static void uploadPart(
            int liveType,
            int shows,
            MultipartBody.Part body,
            Context context,
            UploadCallback callback) {
        RetrofitFactory factory = RetrofitFactory.forApp(context);
        Retrofit retrofit = factory.buildRetrofitWithLog(true, true);
        FileApi fileApi = retrofit.create(FileApi.class);
        fileApi.upload(
                        liveType,
                        shows,
                        null,
                        null,
                        body)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<Files>>(context) {

                    @Override
                    public void onSuccess(Result<Files> result) {
                        handleResult(result);
                    }


                    // Transport failures, error messages and unknown failures all map to code -1,
                    // which keeps server codes apart in handleResult.
                    @Override
                    public void onConnectError() {
                        callback.error(-1, "网络异常");
                    }

                    @Override
                    public void onErrorMessage(String message) {
                        callback.error(-1, message);
                    }

                    @Override
                    public void onUnknownError() {
                        callback.error(-1, "请求异常");
                    }

                    // Unlike the loaders, a 200 with null data still goes to callback, so callback
                    // can receive null.
                    void handleResult(Result<Files> result) {
                        if (result.getCode() == 200) {
                            callback.callback(result.getData());
                        } else callback.error(result.getCode(), result.getMsg());

                    }

                    @Override
                    public void onFinish() {
                        callback.finish();
                    }

                });
    }

    /**
     * Posts the file with liveType and shows both 0, and deletes it afterwards.
     */
    public static void uploadAndDelete(
            final File file,
            Context context,
            UploadCallback callback
    ) {
        RequestBody fileRequestBody = RequestBody.create(
                //构建Body
                file,
                MediaType.parse("application/otcet-stream")
        );
        MultipartBody.Part body = MultipartBody.Part.createFormData(
                //构建表单
                "file",
                file.getName(),
                fileRequestBody
        );
        uploadAndDelete(file, 0, 0, body, context, callback);
    }

    /**
     * In every outcome the file is deleted before the callback runs, and onFinish checks again, so
     * the file is gone whichever hook ApiObserver calls. The boolean result of delete is only
     * logged. Unlike uploadPart, onFinish here does not forward callback.finish.
     */
    public static void uploadAndDelete(
            final File file,
            int liveType,
            int shows,
            MultipartBody.Part body,
            Context context,
            UploadCallback callback) {
        RetrofitFactory factory = RetrofitFactory.forApp(context);
        Retrofit retrofit = factory.buildRetrofitWithLog(true, true);
        FileApi fileApi = retrofit.create(FileApi.class);

        fileApi.upload(
                        liveType,
                        shows,
                        null,
                        null,
                        body)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<Files>>(context) {

                    @Override
                    public void onSuccess(Result<Files> result) {
                        // Because the file is deleted first, callback code can no longer read the
                        // local file.
                        if (file != null && file.exists()) {
                            Log.e("TAG_onSuccess", "" + file.delete());
                        }
                        handleResult(result);
                    }

                    @Override
                    public void onConnectError() {
                        if (file != null && file.exists()) {
                            Log.e("TAG_onNetError", "" + file.delete());
                        }
                        callback.error(-1, "网络异常");
                    }

                    @Override
                    public void onErrorMessage(String message) {
                        if (file != null && file.exists()) {
                            Log.e("TAG_onFail", "" + file.delete());
                        }
                        callback.error(-1, message);
                    }

                    @Override
                    public void onUnknownError() {
                        if (file != null && file.exists()) {
                            Log.e("TAG_onOtherError", "" + file.delete());
                        }
                        callback.error(-1, "请求异常");
                    }

                    void handleResult(Result<Files> result) {
                        if (result.getCode() == 200) {
                            callback.callback(result.getData());
                        } else callback.error(result.getCode(), result.getMsg());

                    }

                    @Override
                    public void onFinish() {
                        if (file != null && file.exists()) {
                            Log.e("TAG_onFinish", "" + file.delete());
                        }
                    }

                });
    }

    /**
     * error gets -1 for local and transport failures, or the server's code otherwise. callback
     * gets the server data on code 200, possibly null. finish is called from uploadPart's observer
     * but not from uploadAndDelete's.
     */
    public interface UploadCallback {

        void callback(Files files);

        void error(int code, String msg);

        void finish();

    }

}
