package config;

/**
 * How the local file picker looks: columns of its grid, the gap between cells in dp and its
 * colour style.
 */
public class SelectorConfig {
    public enum Style {
        DARK, LIGHT
    }

    public static SelectorConfig instance;

    public int spanCount = 4;
    public int space = 4;
    public Style style = Style.DARK;

    public static SelectorConfig getInstance() {
        if (instance == null) {
            instance = new SelectorConfig();
        }
        return instance;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getSpace() {
        return space;
    }

    public Style getStyle() {
        return style;
    }
}
