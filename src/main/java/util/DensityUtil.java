package util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Converts dp to pixels and reads the screen's size from the display metrics.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The screen's shorter side: its width when held upright.
     */
    public static int getPortraitWidth(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    /**
     * The screen's longer side: its width when turned.
     */
    public static int getLandscapeWidth(Context context) {
        return Math.max(getScreenWidth(context), getScreenHeight(context));
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The width of the window the app draws in (half the screen when a fold splits it).
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getConfiguration().screenWidthDp * context.getResources().getDisplayMetrics().densityDpi / 160;
    }

    /**
     * The width of the whole display.
     */
    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    /**
     * Height over width of the screen in portrait terms, e.g. 2.0 for 1080x2160.
     */
    public static double getScreenRatio(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide == 0 ? 0 : (double) longSide / shortSide;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The size of one half when a fold splits the screen down the middle.
     */
    public static Point getFoldedScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels / 2, metrics.heightPixels);
    }

    /**
     * The columns of a grid of cards over the whole screen: two, and one more for each further
     * 180dp of width (a tablet or an unfolded screen).
     */
    public static int getUnfoldedColumns(Context context) {
        return Math.max(2, (int) (getScreenWidth(context) / (180 * context.getResources().getDisplayMetrics().density)));
    }

    /**
     * The columns of such a grid in one half when a fold splits the screen.
     */
    public static int getFoldedColumns(Context context) {
        return Math.max(2, (int) (getFoldedScreenSize(context).x / (180 * context.getResources().getDisplayMetrics().density)));
    }
}
