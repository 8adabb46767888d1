/*
 * Holds one integer identifier per drawable resource as a public static field. The values are all
 * distinct and rise in declaration order.
 */
package com.selveno.bdcircle;

public final class R$drawable {
    public static int appreciate_btn_selector = 2131230849;
    public static int asdk_actionsheet_dialog_background = 2131230852;
    public static int asdk_color_red_btn_bg = 2131230853;
    public static int asdk_color_unclickable_bg = 2131230854;
    public static int asdk_ic_add_image = 2131230855;
    public static int asdk_ic_down_black = 2131230856;
    public static int asdk_ic_up_black = 2131230857;
    public static int asdk_img_beautiful_scenery = 2131230858;
    public static int asdk_progress_bg = 2131230859;
    public static int asdk_shape_gray_bg = 2131230860;
    public static int asdk_shape_red_bg = 2131230861;
    public static int asdk_shape_top_bg = 2131230862;
    public static int asdk_text_cursor = 2131230863;
    public static int bg_gray = 2131230907;
    public static int bg_light_gray_radius_12 = 2131230913;
    /**
     * An int from this class is what int-taking drawable calls such as setImageResource or
     * ContextCompat.getDrawable expect. Code should use the name, not the number, because the
     * non-final fields can be given other values at run time.
     */
    public static int circle_video_approve = 2131231017;
    public static int circle_video_collect = 2131231018;
    public static int circle_video_full_btn_bg = 2131231019;
    public static int circle_video_progressbar = 2131231020;
    public static int circle_video_progressbar_pause = 2131231021;
    public static int circle_video_progressbar_seek = 2131231022;
    public static int circle_video_thumb = 2131231023;
    public static int circle_video_thumb_pause = 2131231024;
    public static int circle_video_thumb_seek = 2131231025;
    public static int collect_btn_selector = 2131231029;
    public static int follow_btn_selector = 2131231105;
    /**
     * point_bg_disable, point_bg_enable and selector_point are three separate identifiers, so
     * passing one where another is meant selects a different drawable.
     */
    public static int point_bg_disable = 2131231715;
    public static int point_bg_enable = 2131231716;
    public static int selector_point = 2131231796;
    public static int video_appreciate_selector = 2131231988;
    public static int video_collect_selector = 2131231990;
    public static int white_top_r8 = 2131232025;

    /**
     * The constructor is private and empty, so no code outside the class can create an instance,
     * and the fields are reached through the class name.
     */
    private R$drawable() {
    }
}
