/*
 * Holds drawable resource ids of this module as static ints; none of them is a drawable itself,
 * each has to be resolved through a Context's resources.
 */
package com.selveno.bdprofile;

public final class R$drawable {
    public static int btn_bg_gray = 2131230955;
    public static int btn_bg_light_with_shadow = 2131230956;
    public static int btn_bg_theme = 2131230960;
    public static int ff_user_tab_indicator = 2131231097;
    public static int follow_btn_bg = 2131231103;
    public static int go_r3_bg = 2131231125;
    public static int gray9_close = 2131231137;
    public static int grayc_r3_bg = 2131231146;
    public static int grayf8_r4_bg = 2131231152;
    public static int ic_antoutline_user_add = 2131231166;
    public static int js_login_btn = 2131231395;
    public static int rounded_edittext_gray_login = 2131231765;
    public static int square_ge1_r3 = 2131231860;
    public static int square_gf2_r3 = 2131231861;
    public static int square_theme_r3 = 2131231862;
    public static int user_edit_sub_bg = 2131231977;
    public static int user_edit_sub_in = 2131231978;
    public static int user_edit_sub_sel = 2131231979;
    public static int view_button_bg = 2131231992;

    /**
     * The private constructor means nothing outside the class can create an instance; the class
     * only groups ids.
     */
    private R$drawable() {
    }
}
