package media;

/**
 * Something the notification player can show: a name and a picture.
 */
public interface PlayableItem {
    String getName();

    String getPic();
}
