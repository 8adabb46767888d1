/*
 * Maps layout resource names to the int IDs taken by LayoutInflater.inflate and
 * Activity.setContentView; views inside an inflated layout are then found with R$id values, not
 * with these.
 */
package com.selveno.bdviews;

public final class R$layout {
    public static int bottom_pop_pic_view = 2131493095;
    public static int bottom_pop_view = 2131493096;
    public static int bottom_pop_view_trans = 2131493097;
    public static int bottom_select_item = 2131493098;
    public static int bottom_select_item_button_style = 2131493099;
    public static int busy_connect_view = 2131493111;
    public static int center_loading_dialog = 2131493126;
    public static int center_select_item = 2131493127;
    public static int common_center_pop_view = 2131493166;
    public static int common_dialog_input_text_msg = 2131493167;
    public static int common_toast = 2131493168;
    public static int dbc_uncomplete_dialog = 2131493185;
    public static int dealing_layout = 2131493186;
    public static int dealing_view = 2131493187;
    public static int dialog_layout = 2131493221;
    public static int edit_view_text_choose = 2131493249;
    public static int layout_operate_windows2 = 2131493552;
    public static int layout_refresh_footer = 2131493554;
    public static int layout_refresh_header = 2131493555;
    public static int list_item_loading = 2131493561;
    public static int loading_view = 2131493576;
    public static int net_err_view = 2131493671;
    public static int permission_first_view = 2131493701;
    public static int tab_custom_font = 2131493801;
    /**
     * top_defaults_view_pickerview_dialog shares its prefix with animations in R$anim and a
     * drawable in R$drawable, but each is a separate resource kind with its own ID and lookup
     * call.
     */
    public static int top_defaults_view_pickerview_dialog = 2131493810;
    public static int view_bottom_pic_item = 2131493846;
    public static int view_scrollable_choose = 2131493978;
    public static int view_scrollable_choose_item = 2131493979;

    /**
     * The private constructor blocks instantiation.
     */
    private R$layout() {
    }
}
