package listener;

/**
 * What a PlayerManager tells its screen about the playing video.
 */
public interface VideoStatusListener {
    void prepared();

    void start();

    void pause();

    void complete();
}
