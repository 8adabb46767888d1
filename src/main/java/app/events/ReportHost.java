package app.events;

/**
 * Holder for the report module callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class ReportHost {
    public static ReportHost instance;
    public ReportCallback callback;

    public static ReportHost getInstance() {
        if (instance == null) {
            instance = new ReportHost();
        }
        return instance;
    }

    public ReportCallback getCallback() {
        return callback;
    }

    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }

    public interface ReportCallback {
    }
}
