package page;

import android.content.Context;

import com.quick.qt.analytics.QtTrackAgent;
import com.selveno.bdbase.qttrack.QtTrackManager;

/**
 * Reports how long the user stays on a channel page (page_<id>) or on a page's second id
 * (extra_<id>) to the analytics SDK, once QtTrackManager has enabled it.
 */
public class PageTracker {

    public static void onPageStart(Context context, int pageId) {
        start("page_" + pageId);
    }

    public static void onPageEnd(Context context, int pageId) {
        end("page_" + pageId);
    }

    public static void onExtraStart(Context context, int extraId) {
        start("extra_" + extraId);
    }

    public static void onExtraEnd(Context context, int extraId) {
        end("extra_" + extraId);
    }

    public static void start(String name) {
        if (!QtTrackManager.getInstance().isDisabled()) {
            QtTrackAgent.onPageStart(name);
        }
    }

    public static void end(String name) {
        if (!QtTrackManager.getInstance().isDisabled()) {
            QtTrackAgent.onPageEnd(name);
        }
    }
}
