/*
 * Requests one page of a user's files and passes the page's records to a callback on the main
 * thread. loadFiles fills a FileListParam with fixed filters plus the caller's paging and optional
 * type, then request sends it. request can also be called directly with a parameter the caller
 * built.
 */
package files.upload;

import android.content.Context;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdfiles.entity.FileItem;
import com.selveno.bdfiles.entity.FileListParam;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;

public class FileListLoader {

    public FileListCallback callback;
    public Context context;

    public FileListLoader(
            Context context,
            FileListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * shows=1, status=2 and liveType=1 are fixed for every call; only userId, the paging values
     * and types come from the caller. A null types argument leaves the param's own value in place.
     */
    public void loadFiles(String userId, int pageNum, int pageSize, Integer types) {
        FileListParam param = new FileListParam();
        param.setShows(1);
        param.setStatus(2);
        param.setUserId(userId);
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        param.setLiveType(1);
        if (types != null) {
            param.setTypes(types);
        }
        request(param);
    }

    /**
     * Subscribes on the IO scheduler and observes on the main scheduler, so the callback methods
     * run on the main thread.
     */
    public void request(FileListParam param) {
        FileApi api = RetrofitFactory.forApp(context)
                .getRetrofit().create(FileApi.class);
        Observable<Result<PageItem<FileItem>>> call = api.listFiles(param);
        call
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<PageItem<FileItem>>>(context) {

                    @Override
                    public void onSuccess(Result<PageItem<FileItem>> listResult) {
                        handleResult(listResult);
                    }

                    // Passes on only getRecords() of the page, so paging totals are dropped. A 200
                    // with null data is reported as error with code 200, and a null callback drops
                    // the result.
                    void handleResult(Result<PageItem<FileItem>> result) {
                        if (result.getCode() == 200 && result.getData() != null) {
                            if (callback != null) {
                                callback.onLoaded(result.getData().getRecords());
                            }
                        } else {
                            if (callback != null) {
                                callback.error(result.getCode(), result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }


    /**
     * onLoaded receives a raw List that holds the page's FileItem records.
     */
    public interface FileListCallback {

        void onLoaded(List currentList);

        void error(int code, String msg);

    }

}
