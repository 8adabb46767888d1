package loadmore;

/**
 * Settings of the lists' load-more footers: the message shown once a list has no more pages.
 */
public class LoadMoreConfig {

    public static LoadMoreConfig instance;

    public String defaultLoadEndMessage = "没有更多了";

    public static LoadMoreConfig getInstance() {
        if (instance == null) {
            instance = new LoadMoreConfig();
        }
        return instance;
    }

    public String getDefaultLoadEndMessage() {
        return defaultLoadEndMessage;
    }
}
