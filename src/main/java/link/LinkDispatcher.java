package link;

import android.content.Context;
import android.text.TextUtils;

import app.events.Router;

/**
 * Opens the page a link names by its type and id, through the same modules as the app's own
 * "bdy://type?id=..." links.
 */
public class LinkDispatcher {

    public static void dispatch(Context context, String type, String id) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Router.handleAppScheme("bdy://" + type + "?id=" + (id == null ? "" : id), context, 0);
    }
}
