/*
 * Lists identifiers of drawable resources so that views can set backgrounds, images and progress
 * drawables by id, with the platform resolving each id to a Drawable when it is loaded. As in the
 * other resource-id holders in this package, the fields are mutable statics, so a reassignment
 * would be seen by every later reader.
 */
package com.selveno.bdregioncircle;

public final class R$drawable {
    public static int author_tag_bg = 2131230871;
    public static int bg_gray = 2131230907;
    public static int bottom_shadow_bg_r3 = 2131230943;
    public static int bottom_shadow_bg_r4 = 2131230944;
    public static int circle_comment_close = 2131231012;
    public static int circle_tab_r50 = 2131231015;
    public static int cirlce_region_tab = 2131231026;
    public static int commodity_pop_bg = 2131231032;
    public static int commodity_pop_page_position = 2131231033;
    public static int follow_plus = 2131231106;
    public static int go_r50_bg = 2131231127;
    public static int go_shop_btn_bg = 2131231128;
    public static int grayf6_r8 = 2131231148;
    public static int grayf8_r4_bg = 2131231152;
    public static int ic_mb_plus_red = 2131231195;
    public static int live_ground_r8_right_bg = 2131231410;
    public static int poi_bg = 2131231714;
    public static int price_minus_line = 2131231725;
    public static int save_division_selector = 2131231770;
    public static int save_loc_selector = 2131231771;
    public static int small_video_progressbar = 2131231854;
    public static int title_pre_red = 2131231886;
    public static int title_shadow_bg = 2131231887;
    public static int top_shadow_bg_r3 = 2131231894;
    public static int top_shadow_bg_r4 = 2131231895;
    public static int trans_bg_20 = 2131231919;
    public static int type_select_bg = 2131231935;
    public static int type_select_button = 2131231936;
    /**
     * The upload progress entries hold distinct values, so each refers to a different resource;
     * swapping one field for another changes which drawable a progress bar shows.
     */
    public static int upload_progress_indeterminate_horizontal = 2131231971;
    public static int upload_progressbar_drawable = 2131231972;
    public static int upload_progressbar_drawable2 = 2131231973;
    public static int upload_progressbar_drawable3 = 2131231974;
    public static int upload_progressbar_drawable4 = 2131231975;
    public static int white_border = 2131232001;
    public static int white_r12 = 2131232010;

    /**
     * The private constructor blocks instantiation; the class serves only as a namespace for ids.
     */
    private R$drawable() {
    }
}
