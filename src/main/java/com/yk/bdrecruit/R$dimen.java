/*
 * Holds integer IDs of dimension resources; resolving one through Resources, for example
 * getDimensionPixelSize, yields a pixel size scaled for the current screen density.
 */
package com.yk.bdrecruit;

/**
 * The fields are mutable statics rather than constants.
 */
public final class R$dimen {
    public static int dp18 = 2131165415;
    public static int dp19 = 2131165421;
    public static int dp258 = 2131165455;
    public static int dp27 = 2131165462;
    public static int dp28 = 2131165465;
    public static int dp38 = 2131165500;
    public static int dp41 = 2131165508;
    public static int dp57 = 2131165533;
    public static int dp58 = 2131165534;
    public static int dp68 = 2131165550;
    public static int dp74 = 2131165558;
    public static int dp75 = 2131165559;
    public static int dp80 = 2131165565;
    public static int font_size_7sp = 2131165618;

    /**
     * A private constructor prevents instances.
     */
    private R$dimen() {}
}
