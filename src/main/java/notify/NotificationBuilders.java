/*
 * post registers the channel, builds the notification through create and posts it under an id
 * taken from the current second.
 */
package notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.news.yingtianxia.MyApplication;
import com.news.yingtianxia.R;

/**
 * Notification builders on the app's push channel (named after the package).
 */
public class NotificationBuilders {

    public static Notification.Builder create(Context context, String channelId) {
        // A Notification.Builder with a channel id needs API 26 or later.
        return new Notification.Builder(context, channelId);
    }

    /**
     * Posts a notification with this title and text; a tap opens the app.
     */
    public static void post(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = MyApplication.packageName;
        // Runs on every post. Creating a channel whose id already exists does not add a second
        // one.
        manager.createNotificationChannel(new NotificationChannel(channelId,
                context.getString(R.string.app_name) + "通知", NotificationManager.IMPORTANCE_HIGH));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The id counts seconds since the epoch, so two posts in the same second share an id and
        // the later one replaces the earlier one. The id is also the PendingIntent request code.
        int notifyId = (int) (System.currentTimeMillis() / 1000);
        Notification.Builder builder = create(context, channelId)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        // getLaunchIntentForPackage may return null; the notification is then posted without a tap
        // action.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, notifyId, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(notifyId, builder.build());
    }
}
