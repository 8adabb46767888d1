package app.events;

/**
 * Holder for the grid module callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class GridHost {
    public static GridHost instance;
    public GridCallback callback;

    public static GridHost getInstance() {
        if (instance == null) {
            instance = new GridHost();
        }
        return instance;
    }

    public GridCallback getGridCallback() {
        return callback;
    }

    public void setGridCallback(GridCallback callback) {
        this.callback = callback;
    }

    public interface GridCallback {
    }
}
