/*
 * Maps dimension resource names to integer identifiers that callers hand to the platform's
 * Resources to obtain sizes. The identifier, not the field name, decides which size comes back.
 * Fields are static and not final, so they are not compile-time constants and each use reads the
 * field's current value.
 */
package com.selveno.bdregioncircle;

public final class R$dimen {
    public static int doubleRefreshPadding = 2131165352;
    /**
     * The size behind any of these names is defined by the resource the id points to; nothing in
     * this class fixes or checks it, so a name and its resolved size can differ.
     */
    public static int dp107 = 2131165361;
    public static int dp108 = 2131165362;
    public static int dp133 = 2131165386;
    public static int dp138 = 2131165390;
    public static int dp14 = 2131165391;
    public static int dp140 = 2131165392;
    public static int dp148 = 2131165396;
    public static int dp18 = 2131165415;
    public static int dp188 = 2131165419;
    public static int dp195 = 2131165426;
    public static int dp1_5 = 2131165427;
    public static int dp200 = 2131165430;
    public static int dp22 = 2131165439;
    public static int dp23 = 2131165442;
    public static int dp240 = 2131165447;
    public static int dp260 = 2131165458;
    public static int dp290 = 2131165471;
    public static int dp2_5 = 2131165472;
    public static int dp334 = 2131165489;
    public static int dp350 = 2131165494;
    public static int dp375 = 2131165498;
    public static int dp38 = 2131165500;
    public static int dp39 = 2131165503;
    public static int dp45 = 2131165512;
    public static int dp46 = 2131165513;
    public static int dp4_5 = 2131165518;
    public static int dp53 = 2131165525;
    public static int dp54 = 2131165526;
    public static int dp56 = 2131165531;
    public static int dp59 = 2131165535;
    public static int dp62 = 2131165542;
    public static int dp65 = 2131165546;
    public static int dp72 = 2131165557;
    public static int dp7_5 = 2131165563;
    public static int dp85 = 2131165571;
    public static int dp90 = 2131165577;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$dimen() {
    }
}
