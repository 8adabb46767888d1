// Stand-in for the Android part of EventBus (the "eventbus" Android library): delivers the events
// of ThreadMode.MAIN subscribers on the main looper.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

public class HandlerPoster implements Poster {
    private final EventBus eventBus;
    private final Handler handler;

    public HandlerPoster(EventBus eventBus, Looper looper) {
        this.eventBus = eventBus;
        this.handler = new Handler(looper);
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        handler.post(() -> {
            if (subscription.active) {
                eventBus.invokeSubscriber(subscription, event);
            }
        });
    }
}
