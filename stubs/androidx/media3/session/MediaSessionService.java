// Stand-in for media3's MediaSessionService: a service that hands its media session to the
// controllers that connect to it. A controller finds a running service by its class.
package androidx.media3.session;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class MediaSessionService extends Service {
    private static final Map<String, MediaSessionService> running = new HashMap<>();

    public abstract MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo);

    @Override
    public void onCreate() {
        super.onCreate();
        running.put(getClass().getName(), this);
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

    static MediaSessionService find(String className) {
        return running.get(className);
    }
}
