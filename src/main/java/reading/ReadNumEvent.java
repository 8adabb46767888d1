package reading;

/**
 * Posted when an article has been read, so lists showing it can raise its read count.
 */
public class ReadNumEvent {

    private final String id;

    public ReadNumEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
