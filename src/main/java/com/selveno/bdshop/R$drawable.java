/*
 * Maps each drawable name to an integer resource ID as a public static int field, so code reads
 * the drawables by name instead of by number. Several names share a prefix and come as sets, such
 * as go_color_checkbox, go_color_checked and go_color_normal, or the social_create trio. The
 * fields carry no logic.
 */
package com.selveno.bdshop;

public final class R$drawable {
    public static int bottom_preview_bg = 2131230939;
    public static int bucket_num_bg = 2131230972;
    public static int card_back_r6 = 2131230978;
    public static int foloow_btn_bg = 2131231107;
    public static int go_color_checkbox = 2131231120;
    public static int go_color_checked = 2131231121;
    public static int go_color_normal = 2131231122;
    public static int go_r3_bg = 2131231125;
    public static int go_unclickable_r3 = 2131231129;
    public static int goods_price_arrow = 2131231130;
    public static int grayd_r4_bg = 2131231147;
    public static int ic_md_keyboard_arrow_down = 2131231200;
    public static int ic_md_keyboard_arrow_up = 2131231202;
    public static int loc_search_bg = 2131231423;
    public static int nor_r3_bg = 2131231679;
    public static int social_create_checkbox = 2131231855;
    public static int social_create_checked = 2131231856;
    public static int social_create_normal = 2131231857;
    public static int sub_bg_r8 = 2131231864;
    public static int trans_bg_55_r8 = 2131231927;

    /**
     * The private constructor keeps the class from being instantiated, so its fields are only read
     * statically.
     */
    private R$drawable() {
    }
}
