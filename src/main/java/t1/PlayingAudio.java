package t1;

/**
 * What the app's audio is playing: the id of the item and its type (0 an article's audio);
 * type -1 means nothing.
 */
public class PlayingAudio {
    public String id;
    public int type;

    public PlayingAudio(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
