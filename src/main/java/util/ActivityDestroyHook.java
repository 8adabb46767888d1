/*
 * Registers an app-wide lifecycle listener that waits for one specific activity to be destroyed.
 */
package util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Runs an action once, when the given activity is destroyed.
 */
public abstract class ActivityDestroyHook {

    public static void whenDestroyed(Activity activity, Runnable action) {
        final Application app = activity.getApplication();
        // Every activity's events reach this listener, but only destroy is acted on. If the
        // activity is never destroyed, the listener stays registered.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {
                // The match is by identity, so a new instance of the same activity class does not
                // trigger the action.
                if (a == activity) {
                    // Unregistering before the action runs means the action runs at most once.
                    app.unregisterActivityLifecycleCallbacks(this);
                    action.run();
                }
            }
        });
    }
}
