package app.events;

import android.content.Context;

/**
 * Holder for the circle subject and video screens callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class SubjectHost {
    public static SubjectHost instance;
    public SubjectCallback callback;

    public static SubjectHost getInstance() {
        if (instance == null) {
            instance = new SubjectHost();
        }
        return instance;
    }

    public SubjectCallback getCallback() {
        return callback;
    }

    public void setCallback(SubjectCallback callback) {
        this.callback = callback;
    }

    public interface SubjectCallback {
        void openCircleVideo(Context context, int circleId, String videoTitle, String circleType);
        void openCircleSubject(Context context, int circleId, String subType);
    }
}
