/*
 * Receives push payloads and turns each one into an on-screen alert. onMessage parses the "body"
 * string extra as JSON and checks extra for a video meeting id, then a conference id, handing
 * those to their own notifiers. Any other payload becomes a Message passed to showNotification.
 * showNotification picks a large icon, wires a content intent to OnlineNotifyActivity and a delete
 * intent to NotificationClickReceiver, both keyed by one id. On Android 8 and later it posts the
 * notification on a high-importance channel.
 */
package com.news.yingtianxia.umeng;

import json.GsonManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.TaskStackBuilder;

import com.selveno.bdconference.entity.ConferenceNotifyMessage;
import com.selveno.bdrtc.entity.MeetingNotifyMessage;
import com.news.yingtianxia.MyApplication;
import com.news.yingtianxia.R;
import com.news.yingtianxia.entity.Message;
import com.umeng.message.UmengMessageService;

import meeting.MeetingNotifier;
import notify.ConferenceNotifier;
import notify.NotificationBuilders;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengNotificationService extends UmengMessageService
{

    public void showNotification(Context context, Message message)
    {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is whole seconds since the epoch, so 5,000,999 ms gives 5000. It also serves as
        // the request code of both PendingIntents. Two messages shown within the same second
        // therefore share an id, and the later one replaces the earlier.
        int notifyId = (int) (System.currentTimeMillis() / 1000);
        Bitmap icon;

        // A null photo uses the app logo. A photo download that fails with IOException also falls
        // back to the logo, as does one that does not decode; a successful one is scaled to
        // 150×150 px.
        if (message.getPhoto() == null)
        {
            icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
        }

        else
        {

            // download the photo as large icon, falling back to the app logo
            try
            {
                // MalformedURLException is an IOException, so a photo value that is not a URL also
                // ends in the logo. The download runs synchronously on the calling thread.
                URL url = new URL(message.getPhoto());
                try (InputStream in = url.openStream())
                {
                    Bitmap downloaded = BitmapFactory.decodeStream(in);
                    if (downloaded == null)
                    {
                        icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
                    }
                    else
                    {
                        icon = Bitmap.createScaledBitmap(downloaded, 150, 150, true);
                        downloaded.recycle();
                    }
                }
            }
            catch (IOException e)
            {
                icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
            }
        }

        Intent intent = new Intent(this, OnlineNotifyActivity.class);
        intent.putExtra("url", message.getUrl());
        intent.putExtra("remoteid", notifyId);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds any parent activities declared for OnlineNotifyActivity beneath it in the built
        // stack.
        stackBuilder.addNextIntentWithParentStack(intent);

        // Using notifyId as the request code keeps each notification's PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT only refreshes one with the same id. FLAG_IMMUTABLE gives the
        // explicit mutability that Android 12 and later require.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notifyId,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent deleteIntent = new Intent(this, NotificationClickReceiver.class);
        // This action is not "notification_clicked", so when the user dismisses the notification,
        // NotificationClickReceiver only cancels it by remoteid.
        deleteIntent.setAction("notification_cancelled");
        deleteIntent.putExtra("remoteid", notifyId);

        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, notifyId,
                deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Android 8 and later post only through a channel, so one is created on each call.
        // Creating an id that already exists does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            String prefix = context.getResources()
                    .getString(R.string.app_name);
            String title = prefix + "通知";
            // The channel id is the app's package name, and its visible name is the app name plus
            // a fixed suffix.
            String channelId = MyApplication.packageName;

            NotificationChannel channel = new NotificationChannel(channelId, title,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            channel.enableLights(true);
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
            Notification.Builder builder = NotificationBuilders.create(context, channelId);
            builder.setSmallIcon(R.mipmap.logo)
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(icon)
                    .setContentText(message.getText())
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(deletePendingIntent)
                    .setChannelId(channelId)
                    .setContentTitle(message.getTitle());

            manager.notify(notifyId, builder.build());
        }

        else
        {
            // Before Android 8 there is no channel, so the builder is made directly with the same
            // fields.
            Notification.Builder builder = new Notification.Builder(context)
                    .setSmallIcon(R.mipmap.logo)
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(icon)
                    .setContentText(message.getText())
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(deletePendingIntent)
                    .setContentTitle(message.getTitle());

            manager.notify(notifyId, builder.build());
        }
    }

    @Override
    public void onMessage(Context context, Intent intent)
    {
        String source = intent.getStringExtra("body");

        try
        {
            JSONObject payload = new JSONObject(source);
            JSONObject body = payload.getJSONObject("body");

            if (payload.has("extra"))
            {
                JSONObject extra = payload.getJSONObject("extra");

                if (extra.has("videoMeetingId"))
                {
                    Message message = GsonManager.getInstance()
                            .getGson()
                            .fromJson(body.toString(), Message.class);
                    MeetingNotifyMessage notifyMessage = new MeetingNotifyMessage();
                    notifyMessage.setTitle(message.getTitle());
                    notifyMessage.setContent(message.getContent());
                    notifyMessage.setPhoto(message.getPhoto());
                    notifyMessage.setRealName(extra.getString("realName"));
                    notifyMessage.setUserName(extra.getString("userName"));
                    notifyMessage.setUserPhoto(extra.getString("userPhoto"));
                    notifyMessage.setVideoMeetingId(extra.getString("videoMeetingId"));
                    MeetingNotifier.show(context, notifyMessage);
                    // Meeting and conference messages return here, so they never reach
                    // showNotification.
                    return;
                }

                else if (extra.has("meetingsId"))
                {
                    ConferenceNotifyMessage message = new ConferenceNotifyMessage();
                    message.setId(extra.getString("meetingsId"));
                    message.setContent(body.getString("text"));
                    message.setTitle(body.getString("title"));
                    ConferenceNotifier.show(context, message);
                    return;
                }

                Message message = GsonManager.getInstance()
                        .getGson()
                        .fromJson(body.toString(), Message.class);
                // Here extra must hold "url", or JSONException skips the notification. A "photo"
                // in extra overrides any photo taken from body.
                message.setUrl(extra.getString("url"));

                if (extra.has("photo"))
                {
                    message.setPhoto(extra.getString("photo"));
                }

                showNotification(context, message);
            }

            else
            {
                // Without extra, the Message comes from body alone, with whatever url and photo it
                // carries.
                Message message = GsonManager.getInstance()
                        .getGson()
                        .fromJson(body.toString(), Message.class);

                showNotification(context, message);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
