package event;

/**
 * Posted when an article (its clientContentId) has been read once more.
 */
public class ReadNumEvent {
    public final String id;

    public ReadNumEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
