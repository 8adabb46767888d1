/*
 * Holds one lazily made instance whose two typefaces start as the platform's default and default
 * bold. getInstance creates it on the first call, and every later caller shares it.
 */
package font;

import android.graphics.Typeface;

/**
 * The typefaces the app's texts use: regular and bold.
 */
public class FontManager {
    public static FontManager instance;
    public Typeface typefaceRegular = Typeface.DEFAULT;
    public Typeface typefaceBold = Typeface.DEFAULT_BOLD;

    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public Typeface getTypefaceRegular() {
        return typefaceRegular;
    }

    public Typeface getTypefaceBold() {
        return typefaceBold;
    }
}
