package rx;

import io.reactivex.rxjava3.subscribers.DisposableSubscriber;

/**
 * Receives the window layouts (folds) of a screen; completion needs no handling.
 */
public abstract class LayoutInfoObserver extends DisposableSubscriber<Object> {

    @Override
    public void onComplete() {
    }
}
