package app.events;

/**
 * Holder for the task module callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class TaskHost {
    public static TaskHost instance;
    public TaskCallback callback;

    public static TaskHost getInstance() {
        if (instance == null) {
            instance = new TaskHost();
        }
        return instance;
    }

    public TaskCallback getCallback() {
        return callback;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public interface TaskCallback {
    }
}
