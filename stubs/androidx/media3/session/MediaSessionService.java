// Stand-in for media3's MediaSessionService: a service that hands its media session to the
// controllers that connect to it. A controller finds a running service by its class, or waits for it
// to be created (media3 binds to it).
package androidx.media3.session;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public abstract class MediaSessionService extends Service {
    private static final Map<String, MediaSessionService> running = new HashMap<>();
    private static final Map<String, List<Consumer<MediaSessionService>>> waiting = new HashMap<>();

    public abstract MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo);

    @Override
    public void onCreate() {
        super.onCreate();
        running.put(getClass().getName(), this);
        List<Consumer<MediaSessionService>> connect = waiting.remove(getClass().getName());
        if (connect != null) {
            // Once the service's own onCreate has run.
            new Handler(Looper.getMainLooper()).post(() -> connect.forEach(c -> c.accept(this)));
        }
    }

    @Override
    public void onDestroy() {
        running.remove(getClass().getName());
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static void whenRunning(String className, Consumer<MediaSessionService> then) {
        MediaSessionService service = running.get(className);
        if (service != null) {
            then.accept(service);
        } else {
            waiting.computeIfAbsent(className, name -> new ArrayList<>()).add(then);
        }
    }
}
