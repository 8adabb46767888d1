package app.events;

import android.content.Context;

/**
 * Holder for the group and page screens callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class GroupHost {
    public static GroupHost instance;
    public GroupCallback callback;

    public static GroupHost getInstance() {
        if (instance == null) {
            instance = new GroupHost();
        }
        return instance;
    }

    public GroupCallback getCallback() {
        return callback;
    }

    public void setCallback(GroupCallback callback) {
        this.callback = callback;
    }

    public interface GroupCallback {
        void openGroup(Context context);
        void openGroupAction(Context context);
        void openPage(int pageId, Context context, int source);
        void openGroupLink(Context context, String fullUrl, String title);
        void openLivelihood(Context context, int source);
    }
}
