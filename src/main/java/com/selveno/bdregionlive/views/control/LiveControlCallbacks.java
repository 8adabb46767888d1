package com.selveno.bdregionlive.views.control;

import com.selveno.bdregionlive.entity.CoversationItem;

import java.util.List;

/**
 * What a live's control panel asks of its room: follow the anchor, join the chat again, open a
 * comment's menu, log in, scroll the comments to the end, the comments, like and send a comment.
 */
public class LiveControlCallbacks {

    public interface LiveControlCallback {
        void onFollow(String userId);

        void onReconnect();

        void onConversationClick(CoversationItem msg);

        void onLogin();

        void onScrollToBottom();

        List getMessages();

        void onLike(String id);

        void send(String text);
    }
}
