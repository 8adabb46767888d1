package update;

/**
 * The newest version of the app the server offers, and where to get it.
 */
public class AppVersion {
    public long versionCode;
    public String versionName;
    public String url;
    public String content;
}
