package app.events;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activities that have started playing a video, held weakly so that a finished one is let go.
 */
public class ActivityRegistry {
    public static ActivityRegistry instance;

    public final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    public void register(Activity activity) {
        for (WeakReference<Activity> reference : activities) {
            if (reference.get() == activity) {
                return;
            }
        }
        activities.removeIf(reference -> reference.get() == null);
        activities.add(new WeakReference<>(activity));
    }
}
