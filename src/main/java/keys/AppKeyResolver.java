package keys;

/**
 * The analytics key of this app. A key may list one key per package ("com.a:key1,com.b:key2");
 * then the one of packageName is used, else the whole text.
 */
public class AppKeyResolver {

    public static String resolve(String appKey, String packageName) {
        if (appKey == null || !appKey.contains(":")) {
            return appKey;
        }
        for (String entry : appKey.split(",")) {
            int colon = entry.indexOf(':');
            if (colon > 0 && entry.substring(0, colon).trim().equals(packageName)) {
                return entry.substring(colon + 1).trim();
            }
        }
        return appKey;
    }
}
