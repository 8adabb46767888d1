/*
 * Maps drawable resource names to int IDs for calls such as ContextCompat.getDrawable and
 * View.setBackgroundResource.
 */
package com.selveno.bdviews;

public final class R$drawable {
    public static int bg_operate_window = 2131230919;
    public static int bottom_select_bg = 2131230940;
    public static int bottom_select_bg_r12 = 2131230941;
    public static int center_select_bg = 2131230997;
    public static int dailog_bg = 2131231056;
    public static int grayf8_r3_bg = 2131231151;
    /**
     * list_loading_circle also names a view in R$id with another value; a drawable lookup needs
     * this one.
     */
    public static int list_loading_circle = 2131231400;
    public static int list_loading_progress = 2131231401;
    public static int message_code_input_background_default = 2131231606;
    public static int message_code_input_cursor_default = 2131231607;
    /**
     * The r-suffixed loaders are ordered by name characters, so pic_loading_r10 and
     * pic_loading_r12 come before pic_loading_r3; they are separate resources from
     * R$mipmap.pic_loading.
     */
    public static int pic_loading_r10 = 2131231702;
    public static int pic_loading_r12 = 2131231703;
    public static int pic_loading_r3 = 2131231704;
    public static int pic_loading_r4 = 2131231705;
    public static int pic_loading_r5 = 2131231706;
    public static int pic_loading_r6 = 2131231707;
    public static int pic_loading_r8 = 2131231708;
    public static int toast_bg = 2131231888;
    public static int top_defaults_view_pickerview_selected_item = 2131231891;
    public static int trans_60_r6 = 2131231918;
    public static int trans_full_bg = 2131231930;
    public static int triangle_down = 2131231934;
    public static int white_r4 = 2131232013;
    public static int white_r8 = 2131232017;

    private R$drawable() {
    }
}
