package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.events.ShareEventHub;

/**
 * Shares a page through the system's share sheet: the title, the description and the address
 * as one text.
 */
public class ShareHelper {

    private static ShareHelper instance;

    public static ShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public void share(Activity activity, String title, String url, String desc, String image) {
        ShareEventHub.ShareListener listener = ShareEventHub.getInstance().getCallback();
        if (listener != null) {
            listener.onShareStart(activity);
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(desc)) {
            text.append(desc).append('\n');
        }
        text.append(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
