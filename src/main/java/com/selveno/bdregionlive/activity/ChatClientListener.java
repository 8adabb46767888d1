package com.selveno.bdregionlive.activity;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selveno.bdregion.entity.LiveItem;
import com.selveno.bdregionlive.entity.CoversationItem;
import com.selveno.bdshop.entity.Goods;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import chat.ChatSocketManager;
import date.FormatUtils;
import json.GsonManager;
import livedata.ChatClient;

/**
 * Hands what a live's room sends to its LivePlayActivity on the main thread, {"type": .., "data": ..}:
 * "join" (the room took this viewer in) puts the room's tip in place of the connecting line and
 * starts the connection check; "chat" adds a comment and "delete" takes it away; "look" and
 * "like" ({lookNum} / {likeNum}) show the live's views and likes; "mute" ({userId, state}) keeps
 * this viewer's mute state; "goods" shows the goods being explained (none hides them); "play"
 * starts the live's stream. A dropped room is joined again by ChatSocketManager.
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
        if (!event.has("type")) {
            return;
        }
        String type = event.get("type").getAsString();
        JsonElement data = event.get("data");
        handler.post(() -> {
            if (!activity.isFinishing()) {
                handle(type, data);
            }
        });
    }

    private void handle(String type, JsonElement data) {
        Gson gson = GsonManager.getInstance().getGson();
        switch (type) {
            case "join":
                onJoined();
                break;
            case "chat":
                LivePlayActivity.addMessageFor(activity, gson.fromJson(data, CoversationItem.class));
                break;
            case "delete":
                LivePlayActivity.removeMessageFor(activity, gson.fromJson(data, CoversationItem.class));
                break;
            case "look":
                LivePlayActivity.setLookNum(activity, gson.fromJson(data, LiveItem.AnchorLive.class).getLookNum());
                LivePlayActivity.getViewCountText(activity).setText(FormatUtils.formatNumber(LivePlayActivity.getLookNum(activity)));
                break;
            case "like":
                LivePlayActivity.setLikeNum(activity, gson.fromJson(data, LiveItem.AnchorLive.class).getLikeNum());
                LivePlayActivity.getLikeNumText(activity).setText(FormatUtils.formatNumber(LivePlayActivity.getLikeNum(activity)) + "本场点赞");
                break;
            case "mute":
                JsonObject mute = data.getAsJsonObject();
                if (mute.get("userId").getAsString().equals(LivePlayActivity.getUserId(activity))) {
                    LivePlayActivity.setMuteStatus(activity, mute.get("state").getAsInt());
                }
                break;
            case "goods":
                Goods goods = data == null || data.isJsonNull() ? null : gson.fromJson(data, Goods.class);
                if (goods != null && goods.getId() != null) {
                    LivePlayActivity.showCurrentGoodsFor(activity, goods);
                } else if (LivePlayActivity.isGoodsShowing(activity)) {
                    LivePlayActivity.hideGoodsFor(activity);
                }
                break;
            case "play":
                LivePlayActivity.playLiveStreamFor(activity);
                break;
            default:
                break;
        }
    }

    /**
     * The room's tip takes the place of "正在连接聊天室...", and the room is checked every
     * refreshIntervalSeconds from now on (the check joins again when the socket dropped).
     */
    private void onJoined() {
        CoversationItem tip = new CoversationItem();
        tip.setType(1);
        tip.setId("connnecting");
        tip.setContent(LivePlayActivity.getTipText(activity));
        tip.setCreateTime(System.currentTimeMillis());
        activity.appendMessage(tip, true);
        if (LivePlayActivity.getScheduler(activity) == null) {
            LivePlayActivity.setScheduler(activity, Executors.newScheduledThreadPool(2));
        }
        if (activity.timeoutFuture != null) {
            activity.timeoutFuture.cancel(false);
        }
        LivePlayActivity.setTimeoutFuture(activity, LivePlayActivity.getScheduler(activity).scheduleAtFixedRate(
                LivePlayActivity.getRefreshTask(activity), activity.refreshIntervalSeconds, activity.refreshIntervalSeconds, TimeUnit.SECONDS));
    }

    @Override
    public void onReconnect() {
        ChatSocketManager.onReconnect(this);
    }

    @Override
    public void onClose() {
        ChatSocketManager.onClose(this);
    }

    @Override
    public void onError() {
        ChatSocketManager.onError(this);
    }
}
