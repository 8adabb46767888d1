/*
 * Handles a tapped push notification that is routed to this activity. onCreate and onNewIntent
 * hand the intent to the click helper, whose onMessage callback passes the raw JSON to
 * handleMessage on the UI thread. handleMessage reads the "body" object and an optional "extra"
 * object. It picks one target by the key that extra holds, checked in order: a video meeting, then
 * a conference, then a URL, and otherwise the main screen. The activity finishes itself once the
 * message has been handled or has failed to parse.
 */
package com.news.yingtianxia.umeng;

import json.GsonManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selveno.bdconference.entity.ConferenceNotifyMessage;
import com.selveno.bdrtc.entity.MeetingNotifyMessage;
import com.news.yingtianxia.MainActivity;
import com.news.yingtianxia.R;
import com.news.yingtianxia.entity.Message;
import com.umeng.message.UmengNotifyClick;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import app.events.Router;
import meeting.MeetingNotifier;
import notify.ConferenceNotifier;
import app.state.ActivityStack;

import org.json.JSONException;
import org.json.JSONObject;

public class MfrMessageActivity extends UmengNotifyClickActivity
{

    public final UmengNotifyClick umengClickListener = new UmengNotifyClick()
    {
        @Override
        public void onMessage(final UMessage msg)
        {
            String source = msg.getRaw().toString();

            // An empty raw payload is dropped here, so neither handleMessage nor its finish call
            // is reached for it.
            if (!TextUtils.isEmpty(source))
            {
                // handleMessage starts activities and calls finish, so it is posted to the UI
                // thread; if this callback already runs there, runOnUiThread executes it at once.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        handleMessage(source);
                    }
                });
            }
        }

    };

    public void handleMessage(String source)
    {
        try
        {
            JSONObject payload = new JSONObject(source);
            // A payload without a "body" object throws JSONException here, so no target is opened
            // and only finish runs.
            JSONObject body = payload.getJSONObject("body");

            if (payload.has("extra"))
            {
                JSONObject extra = payload.getJSONObject("extra");

                if (extra.has("videoMeetingId"))
                {
                    Message msg = GsonManager.getInstance().getGson().fromJson(body.toString(),
                            Message.class);
                    MeetingNotifyMessage message = new MeetingNotifyMessage();
                    message.setTitle(msg.getTitle());
                    message.setContent(msg.getContent());
                    message.setPhoto(msg.getPhoto());
                    // All three user fields must be present as strings in extra; a missing one
                    // throws before MeetingNotifier is called.
                    message.setRealName(extra.getString("realName"));
                    message.setUserName(extra.getString("userName"));
                    message.setUserPhoto(extra.getString("userPhoto"));
                    message.setVideoMeetingId(extra.getString("videoMeetingId"));
                    MeetingNotifier.show(this, message);
                }

                else if (extra.has("meetingsId"))
                {
                    ConferenceNotifyMessage message = new ConferenceNotifyMessage();
                    message.setId(extra.getString("meetingsId"));
                    message.setContent(body.getString("text"));
                    message.setTitle(body.getString("title"));
                    ConferenceNotifier.open(this, message);
                }

                else if (extra.has("url"))
                {
                    Router.openUrl(extra.getString("url"), this);

                }

                else
                {
                    openMainActivity();
                }
            }

            else
            {
                // With no extra, the main screen is used, the same as an extra that holds none of
                // the known keys.
                openMainActivity();
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // This runs after success or after a caught JSONException, so this pass-through screen
        // does not stay open.
        finish();
    }

    public final void openMainActivity()
    {
        // If any tracked activity is a MainActivity, nothing is started here. Otherwise a new one
        // is launched with CLEAR_TASK, which discards the rest of the task, and with tab extra 1.
        boolean hasMainActivity = false;

        for (Activity activity : ActivityStack.getInstance().getActivityList())
        {
            if (activity instanceof MainActivity)
            {
                hasMainActivity = true;
            }
        }

        if (!hasMainActivity)
        {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("tab", 1);
            startActivity(intent);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);

        // dispatch message
        umengClickListener.onCreate(this, getIntent());
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // dispatch message for onNewIntent
        umengClickListener.onNewIntent(intent);
    }

}
