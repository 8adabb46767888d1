/*
 * Color resource ids, held as mutable public static ints. The private constructor keeps the class
 * from being instantiated, so callers read the fields statically.
 */
package com.selveno.bdintegral;

public final class R$color {

    public static int signBg = 2131100758;
    /**
     * 积分Tab颜色选择器
     */
    public static int tab_text_selector = 2131100769;

    public static int plusColor = 2131100720;
    public static int plusColor2 = 2131100721;
    public static int subtractColor2 = 2131100761;
    public static int score_text = 2131100749;


    private R$color() {
    }
}
