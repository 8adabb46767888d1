/*
 * Maps layout resource names to integer identifiers of the kind LayoutInflater.inflate and
 * setContentView accept. Every value is distinct, and the values rise in declaration order.
 */
package com.selveno.bdcircle;

public final class R$layout {
    public static int activity_circle_list = 2131492920;
    public static int activity_circle_video = 2131492928;
    public static int activity_image_watch = 2131492959;
    public static int activity_video_watch = 2131493055;
    public static int asdk_activity_local_circle_details_layout = 2131493076;
    public static int asdk_activity_send_layout = 2131493077;
    public static int asdk_dialog_bottomsheet = 2131493078;
    public static int asdk_item_circle_top_select = 2131493079;
    /**
     * The asdk_item_comment family has four separate layouts (plain, child, empty and more), each
     * with its own id.
     */
    public static int asdk_item_comment = 2131493080;
    public static int asdk_item_comment_child = 2131493081;
    public static int asdk_item_comment_empty = 2131493082;
    public static int asdk_item_comment_more = 2131493083;
    public static int asdk_item_send_select = 2131493084;
    public static int asdk_takephoto_dialog = 2131493085;
    public static int banner_simple_image = 2131493088;
    public static int circle_cover_item = 2131493135;
    /**
     * circle_pic_group_1_1 through circle_pic_group_2_2 are four separate layouts with consecutive
     * ids, not variants of one id.
     */
    public static int circle_pic_group_1_1 = 2131493141;
    public static int circle_pic_group_1_2 = 2131493142;
    public static int circle_pic_group_2_1 = 2131493143;
    public static int circle_pic_group_2_2 = 2131493144;
    public static int circle_player_view_bottom = 2131493145;
    public static int circle_theme_item = 2131493153;
    public static int circle_theme_pic_item = 2131493154;
    /**
     * circle_video_play_item and circle_video_play_item2 are two different layouts, as are the
     * three circle_video_player_ layouts after them.
     */
    public static int circle_video_play_item = 2131493155;
    public static int circle_video_play_item2 = 2131493156;
    public static int circle_video_player_bottom = 2131493157;
    public static int circle_video_player_horizontal_bottom = 2131493158;
    public static int circle_video_player_right = 2131493159;
    public static int dailog_send_top_select = 2131493176;
    public static int fragment_circle_list = 2131493321;
    public static int fragment_circle_main = 2131493322;
    public static int view_circle_comment_right = 2131493857;
    public static int view_circle_title = 2131493860;
    public static int view_send_grid = 2131493986;

    /**
     * The empty private constructor means the class cannot be instantiated from outside.
     */
    private R$layout() {
    }
}
