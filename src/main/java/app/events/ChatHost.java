package app.events;

/**
 * Holder for the chat module callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class ChatHost {
    public static ChatHost instance;
    public ChatCallback callback;

    public static ChatHost getInstance() {
        if (instance == null) {
            instance = new ChatHost();
        }
        return instance;
    }

    public ChatCallback getCallback() {
        return callback;
    }

    public void setCallback(ChatCallback callback) {
        this.callback = callback;
    }

    public interface ChatCallback {
    }
}
