package app.events;

import android.content.Context;

/**
 * Holder for the assistant robot screens callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class RobotHost {
    public static RobotHost instance;
    public RobotCallback callback;

    public static RobotHost getInstance() {
        if (instance == null) {
            instance = new RobotHost();
        }
        return instance;
    }

    public RobotCallback getCallback() {
        return callback;
    }

    public void setCallback(RobotCallback callback) {
        this.callback = callback;
    }

    public interface RobotCallback {
        void openRobot(Context context, int source);
        void openRobotBusiness(Context context, int source);
        void openRobotPolicy(Context context, int source);
    }
}
