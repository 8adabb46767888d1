/*
 * Posts a PdfData to content/api/pdf/save through the nested PdfApi, on the IO scheduler, with the
 * answer on the main scheduler. Code 200 calls onSaved, and any other code calls error with the
 * server code and message. A connection failure calls error with 0 and a fixed network message.
 * SaveCallback has no finish step, so onFinish is left empty.
 */
package saver;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdpdf.entity.PdfData;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import io.reactivex.rxjava3.core.Observable;
import mainthread.MainScheduler;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Saves a PDF field, with the address of its new file, back to the backend.
 */
public class PdfSaver {

    public interface SaveCallback {
        void onSaved();

        void error(int code, String msg);
    }

    public interface PdfApi {
        @POST("content/api/pdf/save")
        Observable<Result> save(@Body PdfData data);
    }

    public final Context context;
    public final SaveCallback callback;

    public PdfSaver(Context context, SaveCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void save(PdfData data) {
        RetrofitFactory.forApp(context).getRetrofit().create(PdfApi.class).save(data)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(context) {
                    @Override
                    public void onSuccess(Result result) {
                        if (result.getCode() == 200) {
                            callback.onSaved();
                        } else {
                            callback.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onConnectError() {
                        // Code 0 marks a connection failure, so callers can tell it apart from the
                        // server codes passed on above.
                        callback.error(0, "保存失败，请检查网络");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
