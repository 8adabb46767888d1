/*
 * Maps mipmap image names to int IDs, which ImageView.setImageResource and
 * ContextCompat.getDrawable accept as they do drawable IDs.
 */
package com.selveno.bdviews;

public final class R$mipmap {
    public static int asdk_icon_xw_ptr_arrow = 2131623976;
    public static int asdk_icon_xw_ptr_loading = 2131623977;
    public static int busy_connection = 2131624035;
    public static int close_black = 2131624096;
    public static int close_white = 2131624101;
    public static int dbc_uncomplete_pop_close = 2131624141;
    public static int dbc_uncomplete_pop_image = 2131624142;
    public static int nav_back_nor = 2131624383;
    public static int nav_back_white = 2131624384;
    public static int nav_btn_close_nor = 2131624388;
    public static int nav_btn_share_nor = 2131624392;
    public static int net_err = 2131624399;
    /**
     * pic_loading is a resource of its own, separate from the pic_loading_r* drawables in
     * R$drawable.
     */
    public static int pic_loading = 2131624423;
    public static int salient_icon_start = 2131624548;

    private R$mipmap() {
    }
}
