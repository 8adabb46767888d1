package theme;

/**
 * Looks the theme decides: whether element titles carry the small bar in front (and then no arrow
 * after "more").
 */
public class ThemeConfig {
    public static boolean showTitlePre = true;
}
