package mainthread;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The scheduler that runs work on the main (UI) thread, through its Looper.
 */
public final class MainScheduler {

    private MainScheduler() {
    }

    public static Scheduler get() {
        return Schedulers.from(new Handler(Looper.getMainLooper())::post);
    }
}
