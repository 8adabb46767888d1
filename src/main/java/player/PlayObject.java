package player;

/**
 * One playable stream of a channel: its address, the window it covers (start and end in epoch
 * seconds) and the auth key the server gave for it. A live program plays the plain address; a
 * past program (replay) plays the address with its window and the key.
 */
public class PlayObject {
    private final String url;
    private final long start;
    private final long end;
    private String key;
    private String title;

    public PlayObject(String url, long start, long end, String key) {
        this.url = url;
        this.start = start;
        this.end = end;
        this.key = key;
    }

    /**
     * The window as the program list gives it, epoch seconds as text.
     */
    public PlayObject(String url, String start, String end, String key) {
        this(url, Long.parseLong(start), Long.parseLong(end), key);
    }

    public String getUrl() {
        return url;
    }

    /**
     * The address of the window [start, end], with the auth key when there is one.
     */
    public String getUrlAuth() {
        if (url == null) {
            return null;
        }
        String auth = url + (url.contains("?") ? "&" : "?") + "starttime=" + start + "&endtime=" + end;
        return key == null ? auth : auth + "&auth_key=" + key;
    }

    /**
     * Where a time-shift player reads which parts of the window can be played.
     */
    public String getTimelineUrl() {
        if (url == null) {
            return null;
        }
        return url + (url.contains("?") ? "&" : "?") + "timeline=1&starttime=" + start + "&endtime=" + end;
    }

    public long getLivestart() {
        return start;
    }

    public long getLiveend() {
        return end;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
