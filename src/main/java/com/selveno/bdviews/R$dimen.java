/*
 * Maps dimension resource names to int IDs, which calls such as Resources.getDimensionPixelSize
 * resolve to sizes at run time. An ID carries no size itself, and the digits in a name like dp10
 * are part of the name only.
 */
package com.selveno.bdviews;

public final class R$dimen {
    public static int audioPicSizeDefault = 2131165272;
    /**
     * IDs rise with the names' character order, so dp10 and dp100 precede dp12, and dp2 comes
     * after dp16; code that iterates or compares these values gets name order, not size order.
     */
    public static int dp0_5 = 2131165353;
    public static int dp1 = 2131165354;
    public static int dp10 = 2131165355;
    public static int dp100 = 2131165356;
    public static int dp12 = 2131165374;
    public static int dp130 = 2131165383;
    public static int dp135 = 2131165387;
    public static int dp14 = 2131165391;
    public static int dp15 = 2131165397;
    public static int dp150 = 2131165398;
    public static int dp16 = 2131165406;
    public static int dp2 = 2131165428;
    public static int dp20 = 2131165429;
    public static int dp210 = 2131165434;
    public static int dp212 = 2131165436;
    public static int dp22 = 2131165439;
    public static int dp23 = 2131165442;
    public static int dp24 = 2131165446;
    public static int dp240 = 2131165447;
    public static int dp25 = 2131165450;
    public static int dp250 = 2131165451;
    public static int dp256 = 2131165454;
    public static int dp264 = 2131165459;
    public static int dp3 = 2131165474;
    public static int dp30 = 2131165475;
    public static int dp305 = 2131165479;
    public static int dp36 = 2131165495;
    public static int dp39 = 2131165503;
    public static int dp4 = 2131165504;
    public static int dp40 = 2131165505;
    public static int dp43 = 2131165510;
    public static int dp44 = 2131165511;
    public static int dp45 = 2131165512;
    public static int dp48 = 2131165516;
    public static int dp49 = 2131165517;
    public static int dp5 = 2131165520;
    public static int dp50 = 2131165521;
    public static int dp54 = 2131165526;
    public static int dp6 = 2131165537;
    public static int dp60 = 2131165538;
    public static int dp64 = 2131165544;
    public static int dp7 = 2131165554;
    public static int dp72 = 2131165557;
    public static int dp8 = 2131165564;
    public static int element_title_font = 2131165586;
    public static int element_vertical_space = 2131165587;
    /**
     * The same ordering puts font_size_9sp after font_size_24sp.
     */
    public static int font_size_10sp = 2131165592;
    public static int font_size_11sp = 2131165593;
    public static int font_size_12sp = 2131165594;
    public static int font_size_13sp = 2131165595;
    public static int font_size_14sp = 2131165596;
    public static int font_size_15sp = 2131165597;
    public static int font_size_16sp = 2131165598;
    public static int font_size_17sp = 2131165599;
    public static int font_size_18sp = 2131165600;
    public static int font_size_19sp = 2131165601;
    public static int font_size_20sp = 2131165602;
    public static int font_size_21sp = 2131165603;
    public static int font_size_22sp = 2131165604;
    public static int font_size_23sp = 2131165605;
    public static int font_size_24sp = 2131165607;
    public static int font_size_9sp = 2131165620;
    public static int global_horizontal_space = 2131165621;
    public static int global_vertical_space = 2131165622;
    /**
     * These are dimension resources, distinct from R$attr.smallPicHeight and smallPicWidth, which
     * are attribute keys resolved through a theme; the two kinds of ID are not interchangeable in
     * lookups.
     */
    public static int smallPicHeightDefault = 2131166602;
    public static int smallPicWidthDefault = 2131166603;

    /**
     * The private constructor blocks instantiation; only the static fields are read.
     */
    private R$dimen() {
    }
}
