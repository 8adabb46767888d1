// Stand-in for Umeng push's UmengNotifyClick: reads the push message out of the intent that opened
// the app's vendor-channel activity (its "body" extra, the message JSON) and hands it to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UmengNotifyClick {
    public abstract void onMessage(UMessage msg);

    public void onCreate(Activity activity, Intent intent) {
        deliver(intent);
    }

    public void onNewIntent(Intent intent) {
        deliver(intent);
    }

    /** An intent without a message, or with one that is not JSON, delivers nothing. */
    private void deliver(Intent intent) {
        String body = intent == null ? null : intent.getStringExtra("body");
        if (body == null) {
            return;
        }
        try {
            onMessage(new UMessage(new JSONObject(body)));
        } catch (JSONException ignored) {
        }
    }
}
