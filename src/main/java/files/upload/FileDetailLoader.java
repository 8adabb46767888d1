/*
 * Fetches one file record by id and divcol and hands it to a callback on the main thread. The
 * request runs on the IO scheduler. ApiObserver delivers the response to onSuccess, which chooses
 * between onLoaded and error.
 */
package files.upload;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdfiles.entity.FileItem;

import io.reactivex.rxjava3.core.Observable;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;

public class FileDetailLoader {

    public Context context;

    public FileDetailCallback callback;

    public FileDetailLoader(
            Context context,
            FileDetailCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Builds a fresh FileApi from the app's Retrofit on every call. Nothing is cached or
     * cancelled, so two calls deliver two independent results.
     */
    public void loadFile(String id, String divcol) {
        FileApi api = RetrofitFactory.forApp(context)
                .getRetrofit().create(FileApi.class);
        Observable<Result<FileItem>> call = api.getFile(id, divcol);
        call
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<FileItem>>(context) {

                    @Override
                    public void onSuccess(Result<FileItem> result) {
                        handleResult(result);
                    }

                    // Code 200 with non-null data goes to onLoaded. Any other code, or a 200 with
                    // null data, goes to error with the server's code and message; for example,
                    // 200 with null data gives error(200, msg). A null callback drops the result.
                    void handleResult(Result<FileItem> result) {
                        if (result.getCode() == 200 && result.getData() != null) {
                            if (callback != null) {
                                callback.onLoaded(result.getData());
                            }
                        } else {
                            if (callback != null) {
                                callback.error(result.getCode(), result.getMsg());
                            }
                        }
                    }

                    // Network failures are not forwarded to the callback here and are left to
                    // ApiObserver's own handling.
                    @Override
                    public void onFinish() {

                    }

                });
    }

    public interface FileDetailCallback {

        void onLoaded(FileItem file);

        void error(int code, String msg);

    }

}
