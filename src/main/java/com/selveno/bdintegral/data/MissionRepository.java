/*
 * Loads points configs of a given type and hands them to a callback, turning the Maybe from
 * IntegralRepository into onLoaded or error calls.
 */
package com.selveno.bdintegral.data;

import android.content.Context;

import com.selveno.bdintegral.entity.IntegralConfig;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import background.IoScheduler;

import java.util.List;

/**
 * 任务仓库
 */
public class MissionRepository {
    private final IntegralRepository integralRepository;

    public MissionRepository(Context context) {
        integralRepository = new IntegralRepository(context);
    }

    public void loadMissions(int type, MissionCallback callback) {
        // Subscribed on the IO scheduler with no observeOn, so the callbacks run on that
        // background thread. Callers handle their own locking or thread switching, as
        // IntegralManager does with its monitor.
        integralRepository.queryAwardsByType(type)
                .subscribeOn(IoScheduler.get())
                .subscribe(new MaybeObserver<List<IntegralConfig>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<IntegralConfig> awardList) {
                        // A null callback is accepted; the query still runs and its result is
                        // dropped.
                        if (callback != null) {
                            callback.onLoaded(awardList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.error();
                        }
                    }

                    // An empty Maybe completes without a value, and then neither callback method
                    // is called.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    public interface MissionCallback {
        void onLoaded(List<IntegralConfig> awardList);

        void error();
    }
}
