/*
 * Shared plumbing for the recruitment presenters: api builds a RecruitApi proxy from the app's
 * Retrofit instance, and run subscribes a request on the IO scheduler, delivers on the main
 * scheduler and maps its answer onto three callbacks. Every presenter in the package goes through
 * these two methods.
 */
package presenter;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;
import com.yk.bdrecruit.api.RecruitApi;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import io.reactivex.rxjava3.core.Observable;
import mainthread.MainScheduler;

/**
 * How the recruitment presenters send a request: on the IO scheduler, answered on the main
 * thread; a code other than 200 and an error message reach error, finish follows every answer.
 */
final class RecruitRequest {

    private RecruitRequest() {
    }

    static RecruitApi api(Context context) {
        return RetrofitFactory.forApp(context).getRetrofit().create(RecruitApi.class);
    }

    /**
     * Unwraps the Result: code 200 passes getData to onData, and any other code, for example 500,
     * passes that code and the server message to error, so onData sees data only from successful
     * answers.
     */
    static <T> void run(Context context, Observable<Result<T>> request, Consumer<T> onData,
                        BiConsumer<Integer, String> error, Runnable finish) {
        request.subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<T>>(context) {
                    @Override
                    public void onSuccess(Result<T> result) {
                        if (result.getCode() != 200) {
                            error.accept(result.getCode(), result.getMsg());
                        } else {
                            onData.accept(result.getData());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        // A failure reported only as a message has no Result code, so -1 stands in
                        // its place when error is called.
                        error.accept(-1, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        finish.run();
                    }
                });
    }
}
