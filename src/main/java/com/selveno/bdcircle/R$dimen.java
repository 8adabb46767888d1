/*
 * Holds integer identifiers for dimension resources. The fields are static but not final, so
 * callers read each value at run time rather than having it compiled in as a constant.
 */
package com.selveno.bdcircle;

public final class R$dimen {
    public static int circlePadding = 2131165286;
    public static int dp160 = 2131165407;
    public static int dp192 = 2131165423;
    public static int dp200 = 2131165430;
    public static int dp220 = 2131165440;
    public static int dp26 = 2131165457;
    public static int dp2n = 2131165473;
    public static int dp375 = 2131165498;
    public static int dp46 = 2131165513;
    public static int dp500 = 2131165522;
    public static int dp57 = 2131165533;
    public static int dp96 = 2131165582;

    private R$dimen() {
    }
}
