package event;

/**
 * Posted on the EventBus when a content's approval (like) changes, so every list showing it can
 * follow.
 */
public class ApproveEvent {
    public final String id;
    public final boolean approved;

    public ApproveEvent(String id, boolean approved) {
        this.id = id;
        this.approved = approved;
    }

    public String getId() {
        return id;
    }

    public boolean isApproved() {
        return approved;
    }
}
