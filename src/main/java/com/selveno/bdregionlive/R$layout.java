/*
 * Gives each named layout a public static int value for callers to read and pass on, and the class
 * neither reads nor changes them. The values span 2131492930 (activity_commend_pre_live) to
 * 2131493995 (view_user_detail_bottom_pop). That band is separate from the ranges used in R$id and
 * R$mipmap.
 */
package com.selveno.bdregionlive;

public final class R$layout {
  public static int view_pre_live_commend = 2131493945;
  public static int view_goods_set_right_pop = 2131493888;
  /**
   * pre_live_item (2131493722) sits between pre_live_horizontal_item (2131493721) and
   * pre_live_list_item (2131493723), since the values track the names' order and 'h' < 'i' < 'l'.
   */
  public static int pre_live_item = 2131493722;
  public static int view_live_list_photo = 2131493902;

  /**
   * pre_live_time_line_log_item (2131493725) follows pre_live_time_line_item (2131493724), because
   * right after the shared pre_live_time_line_ prefix 'i' sorts before 'l'.
   */
  public static int pre_live_time_line_log_item = 2131493725;

  public static int pre_live_time_line_item = 2131493724;
  public static int fragment_search_single = 2131493391;
  public static int view_live_preview_child = 2131493906;

  public static int fragment_personal_live_list = 2131493383;
  public static int pre_live_list_item = 2131493723;

  public static int view_user_detail_bottom_pop = 2131493995;
  public static int activity_preview_list = 2131493020;
  public static int pre_live_horizontal_item = 2131493721;

  public static int view_live_preview = 2131493905;
  public static int view_live_current_goods = 2131493901;

  public static int hot_commend_item = 2131493411;
  public static int view_preview_flipper = 2131493949;
  public static int view_live_top = 2131493908;
  public static int preview_list_item = 2131493742;
  public static int view_pushing = 2131493955;
  public static int subject_live_item = 2131493798;

  public static int view_message_delete_dialog = 2131493930;
  public static int activity_live_subject = 2131492981;
  public static int view_region_detail_bottom_pop = 2131493959;
  public static int activity_commend_pre_live = 2131492930;
  public static int view_hot_live = 2131493892;
  /**
   * activity_pre_live (2131493017) is followed by activity_pre_live_list (2131493018) and then
   * activity_preview_list (2131493020), because '_' (95) sorts before 'v' (118).
   */
  public static int activity_pre_live = 2131493017;
  public static int activity_live_play = 2131492976;

  public static int hot_live_item = 2131493413;

  public static int activity_live_finish = 2131492971;
  public static int activity_live_push = 2131492979;
  public static int activity_more_anchor = 2131493000;
  public static int activity_offical_live = 2131493009;
  public static int activity_pre_live_list = 2131493018;
  public static int commend_pre_live_item = 2131493160;
  public static int control_circle_live = 2131493170;
  public static int control_live = 2131493171;
  public static int control_live_top = 2131493172;
  public static int fragment_anchor_record = 2131493308;
  public static int fragment_official_live_elements = 2131493379;
  public static int item_bucket_goods = 2131493436;
  public static int item_goods_multi_select = 2131493468;
  public static int item_goods_set = 2131493469;
  /**
   * The three item_live_conversation_message_* layouts take 2131493478 to 2131493480 in suffix
   * order, and the item_live_full_* group starts at 2131493482.
   */
  public static int item_live_conversation_message_person = 2131493478;
  public static int item_live_conversation_message_reconnect = 2131493479;
  public static int item_live_conversation_message_system = 2131493480;
  public static int item_live_full_message = 2131493482;
  public static int item_live_full_message_reconnect = 2131493483;
  public static int item_live_full_system_message = 2131493484;
  public static int live_area_list_item = 2131493562;
  public static int live_search_item = 2131493570;
  public static int live_tab_list_item = 2131493572;
  public static int more_anchor_children_item = 2131493631;
  public static int more_anchor_item = 2131493632;
  public static int pre_live_commend_item = 2131493720;
  public static int salient_layout_video_control_panel = 2131493760;
  public static int view_circle_live = 2131493859;
  public static int view_goods_right_pop = 2131493887;
  public static int view_hot_commend = 2131493890;
  public static int view_live_bucket = 2131493899;
  public static int view_live_control_full = 2131493900;
  public static int view_pre_live_horizontal = 2131493946;
  /**
   * view_user_bottom_pop (2131493992) and view_user_center_pop (2131493993) are adjacent, while
   * view_user_detail_bottom_pop sits at 2131493995.
   */
  public static int view_user_bottom_pop = 2131493992;
  public static int view_user_center_pop = 2131493993;
    private R$layout() {
    }
}
