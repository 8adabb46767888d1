/*
 * Holds layout resource identifiers that code passes to setContentView or to an inflater to build
 * a view tree. The views inside those trees are then found through the ids declared alongside
 * these. Each field is a distinct static int and not a compile-time constant, so any use reads the
 * current field value.
 */
package com.selveno.bdregioncircle;

public final class R$layout {
    public static int activity_anchor_circle_detail = 2131492900;
    public static int activity_circle_detail = 2131492917;
    public static int activity_circle_play = 2131492922;
    public static int activity_circle_region_all = 2131492923;
    public static int activity_circle_save = 2131492926;
    public static int activity_location_list = 2131492983;
    public static int anchor_circle_list_item = 2131493059;
    /**
     * Names such as chilsren_comment_item are used exactly as declared; a caller must reference
     * this spelling for the id to resolve.
     */
    public static int chilsren_comment_item = 2131493134;
    public static int circle_double_refresh_item = 2131493136;
    public static int circle_element_tab = 2131493137;
    public static int circle_list_item = 2131493138;
    public static int circle_nearby_item = 2131493139;
    public static int circle_nearby_theme_item = 2131493140;
    public static int circle_region_item = 2131493146;
    public static int circle_region_theme_item = 2131493147;
    public static int circle_tab_list_item = 2131493152;
    public static int comment_list_item = 2131493163;
    public static int comment_view = 2131493164;
    public static int commodity_pop_view = 2131493165;
    public static int dialog_circle_check = 2131493209;
    public static int dialog_commend_user = 2131493211;
    public static int dialog_commend_user_item = 2131493212;
    public static int dialog_type_choose = 2131493234;
    public static int element_circle_video_scroll = 2131493252;
    public static int fragment_circle_check = 2131493319;
    public static int fragment_circle_elements = 2131493320;
    public static int fragment_circle_list = 2131493321;
    /**
     * fragment_circle_player and fragment_circle_player2 hold different values and so inflate
     * different layouts; choosing one over the other changes which view tree is built.
     */
    public static int fragment_circle_player = 2131493324;
    public static int fragment_circle_player2 = 2131493325;
    public static int fragment_circle_tab_list = 2131493329;
    public static int fragment_search_single = 2131493391;
    public static int fragment_user_circle = 2131493402;
    /**
     * The item-level layouts are inflated once per list row or cell, so each one must contain the
     * view ids its binding code looks up, or those lookups return null.
     */
    public static int item_image = 2131493473;
    public static int item_view_circle_video = 2131493535;
    public static int location_list_item = 2131493577;
    public static int player_bottom = 2131493710;
    public static int player_right = 2131493712;
    public static int type_select_item = 2131493813;
    public static int user_circle_list_item = 2131493819;
    public static int video_play_item = 2131493828;
    public static int view_active_message = 2131493830;
    public static int view_circle_double_refresh = 2131493858;
    public static int view_nearby_commend = 2131493934;
    public static int view_no_data = 2131493938;
    public static int view_unlogin = 2131493991;

    /**
     * The private constructor stops anyone from creating an instance.
     */
    private R$layout() {
    }
}
