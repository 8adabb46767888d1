package event;

/**
 * Posted on the EventBus when a content is collected or its collection cancelled.
 */
public class CollectEvent {
    public final String id;
    public final boolean cancelled;

    public CollectEvent(String id, boolean cancelled) {
        this.id = id;
        this.cancelled = cancelled;
    }

    public String getId() {
        return id;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
