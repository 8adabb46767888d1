/*
 * Sends a page_view event straight to QtTrackAgent with the page id, unless QtTrackManager reports
 * that tracking is disabled.
 */
package stats;

import android.content.Context;

import com.quick.qt.analytics.QtTrackAgent;
import com.selveno.bdbase.qttrack.QtTrackManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports to the analytics SDK that a channel page was opened.
 */
public class PageStats {

    public static void report(Context context, int pageId) {
        if (QtTrackManager.getInstance().isDisabled()) {
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("event_type", "pageview");
        // Page ids are sent with a prefix, so page 12 goes out as "page_12".
        properties.put("current_page_id", "page_" + pageId);
        // The application context is passed, not the caller's context.
        QtTrackAgent.onEventObject(context.getApplicationContext(), "page_view", properties);
    }
}
