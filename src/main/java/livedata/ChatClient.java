package livedata;

import com.selveno.bdregionlive.activity.LivePlayActivity;

import chat.ChatSocket;
import chat.ChatSocketManager;

/**
 * The chat room of the live a LivePlayActivity shows, joined as its viewer over the app's room
 * socket (ChatSocketManager); the listener hears what the room sends.
 */
public class ChatClient {
    public final String liveId;
    public final String userId;
    public Listener listener;

    public ChatClient(String liveId, String userId) {
        this.liveId = liveId;
        this.userId = userId;
    }

    public static ChatClient create(LivePlayActivity activity) {
        return new ChatClient(LivePlayActivity.getLiveId(activity), LivePlayActivity.getUserId(activity));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void connect() {
        ChatSocketManager.open(liveId, userId, listener);
    }

    public void disconnect() {
        ChatSocketManager.close(listener);
    }

    /**
     * Whether the room's socket is open (the argument names no room: there is one a client).
     */
    public boolean isConnected(String room) {
        return ChatSocketManager.isOpen(listener);
    }

    public interface Listener extends ChatSocket.Listener {
    }
}
