/*
 * Maps color resource names to int IDs for calls such as ContextCompat.getColor; these are color
 * resources, and none of these values occurs in the attribute arrays of R$styleable.
 */
package com.selveno.bdviews;

public final class R$color {
    /**
     * The fields are non-final statics, so reads resolve at run time and cannot serve as switch
     * case labels.
     */
    public static int black = 2131099691;
    public static int colorAccent = 2131099717;
    /**
     * goColor shares its name with R$attr.goColor but not its value: that one is a theme attribute
     * key, this one a color resource, and a lookup with one ID does not return the other's
     * resource.
     */
    public static int goColor = 2131099797;
    /**
     * Fields and IDs follow the names' character order, not their numeric suffixes: gray_10
     * precedes gray_3, and trans_100 falls between trans_10 and trans_20. No value should be
     * derived from a suffix.
     */
    public static int gray_10 = 2131099805;
    public static int gray_15 = 2131099806;
    public static int gray_3 = 2131099809;
    public static int gray_5a = 2131099811;
    public static int gray_5e = 2131099812;
    public static int gray_6 = 2131099813;
    public static int gray_9 = 2131099817;
    public static int gray_95 = 2131099818;
    public static int gray_a = 2131099819;
    public static int gray_b = 2131099820;
    public static int gray_b0 = 2131099821;
    public static int gray_b5 = 2131099822;
    public static int gray_c = 2131099823;
    public static int gray_c3 = 2131099824;
    public static int gray_d7 = 2131099826;
    public static int gray_e = 2131099827;
    public static int gray_e1 = 2131099829;
    public static int gray_e3 = 2131099830;
    public static int gray_eb = 2131099831;
    public static int gray_f1 = 2131099832;
    public static int gray_f2 = 2131099833;
    public static int gray_f4 = 2131099834;
    public static int gray_f6 = 2131099835;
    public static int gray_f7 = 2131099836;
    public static int gray_f8 = 2131099837;
    public static int gray_f9 = 2131099838;
    public static int linkColor = 2131099847;
    public static int rightColor = 2131100746;
    public static int trans_0 = 2131100792;
    public static int trans_10 = 2131100793;
    public static int trans_100 = 2131100794;
    public static int trans_20 = 2131100795;
    public static int trans_25 = 2131100796;
    public static int trans_30 = 2131100797;
    public static int trans_32 = 2131100798;
    public static int trans_40 = 2131100799;
    public static int trans_45 = 2131100800;
    public static int trans_50 = 2131100801;
    public static int trans_55 = 2131100802;
    public static int trans_6 = 2131100803;
    public static int trans_60 = 2131100804;
    public static int trans_70 = 2131100805;
    public static int trans_80 = 2131100806;
    public static int trans_90 = 2131100807;
    public static int white = 2131100815;

    /**
     * The private constructor blocks instantiation.
     */
    private R$color() {
    }
}
