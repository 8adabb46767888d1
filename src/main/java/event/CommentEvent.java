package event;

/**
 * Posted on the EventBus when a comment on a content has been sent.
 */
public class CommentEvent {
    public final String id;

    public CommentEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
