package event;

/**
 * Posted on the EventBus with the answer of a network identity sign-in: on success the message
 * is the business sequence and idCardAuthData the authentication data, otherwise the message
 * tells why.
 */
public class WAuthLoginEvent {
    private final boolean success;
    private final String message;
    private final String idCardAuthData;

    public WAuthLoginEvent(boolean success, String message, String idCardAuthData) {
        this.success = success;
        this.message = message;
        this.idCardAuthData = idCardAuthData;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getIdCardAuthData() {
        return idCardAuthData;
    }
}
