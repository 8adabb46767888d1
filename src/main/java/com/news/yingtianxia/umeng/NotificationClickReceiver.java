/*
 * Handles broadcasts from notifications. For the "notification_clicked" action it opens the
 * carried URL and then cancels the notification. The URL goes through the router when the app
 * already has activities, or to a new MainActivity otherwise. Any other action, such as the delete
 * intent set in UmengNotificationService, only cancels the notification.
 */
package com.news.yingtianxia.umeng;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.news.yingtianxia.MainActivity;

import app.events.Router;
import app.state.ActivityStack;

public class NotificationClickReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction()
                .equals("notification_clicked"))
        {
            String url = intent.getStringExtra("url");
            // -1 is the default when no id was sent, and it means there is nothing to cancel.
            int notifyId = intent.getIntExtra("remoteid", -1);

            if (ActivityStack.getInstance()
                    .hasActivities())
            {
                Router.openUrl(url, context);
            }

            else
            {
                Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.putExtra("url", url);
                // NEW_TASK is needed because a receiver's context is not an activity.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(mainIntent);
            }

            if (notifyId != -1)
            {
                NotificationManager manager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }

        }

        else
        {
            int notifyId = intent.getIntExtra("remoteid", -1);

            if (notifyId != -1)
            {
                NotificationManager manager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
    }
}
