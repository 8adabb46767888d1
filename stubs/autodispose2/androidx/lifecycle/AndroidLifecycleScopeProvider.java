// Stand-in for autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider (autodispose's
// androidx part, not served as a jar): the scope of a subscription made while a lifecycle is in
// some state ends at the matching event (create/destroy, start/stop, resume/pause); asking for a
// scope once the lifecycle is destroyed is an OutsideScopeException.
package autodispose2.androidx.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.OutsideScopeException;
import autodispose2.ScopeProvider;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;

public final class AndroidLifecycleScopeProvider implements ScopeProvider {
    private final Lifecycle lifecycle;

    private AndroidLifecycleScopeProvider(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public static AndroidLifecycleScopeProvider from(LifecycleOwner owner) {
        return new AndroidLifecycleScopeProvider(owner.getLifecycle());
    }

    @Override
    public CompletableSource requestScope() {
        Lifecycle.State state = lifecycle.getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return Completable.error(new OutsideScopeException("Lifecycle has ended"));
        }
        Lifecycle.Event end = state == Lifecycle.State.RESUMED ? Lifecycle.Event.ON_PAUSE
                : state == Lifecycle.State.STARTED ? Lifecycle.Event.ON_STOP : Lifecycle.Event.ON_DESTROY;
        return Completable.create(emitter -> {
            LifecycleEventObserver observer = (source, event) -> {
                if (event == end) {
                    emitter.onComplete();
                }
            };
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> lifecycle.removeObserver(observer));
        });
    }
}
