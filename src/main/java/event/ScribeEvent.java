package event;

/**
 * Posted on the EventBus when the user subscribes to or unsubscribes from a channel.
 */
public class ScribeEvent {
    public final String target;
    public final boolean subscribed;

    public ScribeEvent(String target, boolean subscribed) {
        this.target = target;
        this.subscribed = subscribed;
    }
}
