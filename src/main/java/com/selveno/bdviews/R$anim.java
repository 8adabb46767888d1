/*
 * Maps each animation resource name to the int ID that Android calls such as
 * AnimationUtils.loadAnimation accept; the class only holds public static fields.
 */
package com.selveno.bdviews;

public final class R$anim {
    /**
     * Being static but not final, these fields are not compile-time constants: each read fetches
     * the current value at run time, and they cannot appear as switch case labels.
     */
    public static int anim_xw_ptr_refresh_loading = 2130771986;
    public static int bottom_spread_hidden_anim = 2130771987;
    public static int bottom_spread_show_anim = 2130771988;
    public static int dialog_in = 2130772005;
    public static int dialog_out = 2130772006;
    public static int enter_bottom_menu = 2130772007;
    public static int exit_bottom_menu = 2130772008;
    public static int left_spread_hidden_anim = 2130772013;
    public static int left_spread_show_anim = 2130772014;
    public static int right_spread_hidden_anim = 2130772030;
    public static int right_spread_show_anim = 2130772031;
    public static int select_hide_anim = 2130772032;
    public static int select_show_anim = 2130772033;
    public static int top_defaults_view_pickerview_slide_in_from_bottom = 2130772034;
    public static int top_defaults_view_pickerview_slide_out_to_bottom = 2130772035;
    public static int top_spread_hidden_anim = 2130772036;
    public static int top_spread_show_anim = 2130772037;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$anim() {
    }
}
