package com.selveno.bdregionlive.activity;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selveno.bdregionlive.entity.CoversationItem;

import chat.ConferenceHost;
import json.GsonManager;
import livedata.ChatClient;

/**
 * Hands what a live's room sends to its LivePlayActivity on the main thread: {"type":"chat",
 * "data":comment} adds the comment, {"type":"delete","data":comment} takes it away. A dropped
 * room is joined again by ConferenceHost.
 */
public final class ChatClientListener implements ChatClient.Listener {
    public final LivePlayActivity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ChatClientListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        JsonObject event = JsonParser.parseString(message).getAsJsonObject();
        if (!event.has("type") || !event.has("data")) {
            return;
        }
        String type = event.get("type").getAsString();
        CoversationItem item = GsonManager.getInstance().getGson().fromJson(event.get("data"), CoversationItem.class);
        handler.post(() -> {
            if (activity.isFinishing()) {
                return;
            }
            if ("chat".equals(type)) {
                LivePlayActivity.addMessageFor(activity, item);
            } else if ("delete".equals(type)) {
                LivePlayActivity.removeMessageFor(activity, item);
            }
        });
    }

    @Override
    public void onReconnect() {
        ConferenceHost.onReconnect(this);
    }

    @Override
    public void onClose() {
        ConferenceHost.onClose(this);
    }

    @Override
    public void onError() {
        ConferenceHost.onError(this);
    }
}
