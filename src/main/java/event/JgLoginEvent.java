package event;

/**
 * Posted on the EventBus with JVerify's answer to a one-tap login: on success the message is the
 * login token, otherwise the SDK's code and message.
 */
public class JgLoginEvent {
    private final boolean success;
    private final int code;
    private final String message;

    public JgLoginEvent(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
