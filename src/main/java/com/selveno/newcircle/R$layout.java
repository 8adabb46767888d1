/*
 * Lists layout resource identifiers, one static int per layout, for use with setContentView or
 * LayoutInflater.inflate. Each value is distinct and rises with the field order. A field holds
 * only the identifier, so which views exist after inflation depends on the layout resource, not on
 * anything here.
 */
package com.selveno.newcircle;

public final class R$layout {
  public static int activity_all_circle = 0x7f0c0023;

  /**
   * activity_circle_detail3 and activity_circle_details are separate layouts; the views reachable
   * afterwards through R$id depend on which one was inflated.
   */
  public static int activity_circle_detail3 = 0x7f0c0036;

  public static int activity_circle_details = 0x7f0c0037;

  public static int activity_circle_members = 0x7f0c0039;

  public static int activity_circle_root = 0x7f0c003c;

  public static int activity_circle_rv = 0x7f0c003d;

  public static int activity_create_circle = 0x7f0c0048;

  public static int activity_edit_info = 0x7f0c004c;

  public static int activity_image_watch_new_circle = 0x7f0c0060;

  public static int activity_my_fans = 0x7f0c008a;

  public static int activity_my_follow = 0x7f0c008b;

  public static int activity_my_home_page = 0x7f0c008c;

  public static int activity_pic_and_text_detail = 0x7f0c0097;

  public static int activity_play_short_video = 0x7f0c0098;

  public static int activity_publish = 0x7f0c009d;

  public static int activity_submit = 0x7f0c00b0;

  public static int activity_topic_detail = 0x7f0c00b4;

  public static int activity_video_play = 0x7f0c00bc;

  public static int activity_video_watch_new_circle = 0x7f0c00c0;

  public static int banner_simple_image_new_circle = 0x7f0c00e1;

  public static int circle_short_video_control_panel = 0x7f0c011d;

  public static int circle_short_video_player = 0x7f0c011e;

  public static int circle_short_video_player_bottom = 0x7f0c011f;

  public static int dialog_choose_activity = 0x7f0c0156;

  public static int dialog_choose_circle = 0x7f0c0157;

  public static int dialog_choose_good = 0x7f0c0158;

  public static int dialog_comment_list = 0x7f0c015d;

  public static int dialog_delete_work = 0x7f0c015e;

  public static int dialog_edit_desc = 0x7f0c015f;

  public static int dialog_edit_nickname = 0x7f0c0160;

  public static int dialog_edit_phonenumber = 0x7f0c0161;

  public static int dialog_edit_select_pic = 0x7f0c0162;

  public static int dialog_edit_select_sex = 0x7f0c0163;

  public static int dialog_select_circle = 0x7f0c016c;

  public static int dialog_submit_select = 0x7f0c016f;

  public static int dialog_tip = 0x7f0c0171;

  public static int dialog_video_comment_list = 0x7f0c0173;

  public static int fragment_circle_new = 0x7f0c01cb;

  public static int fragment_circle_root = 0x7f0c01ce;

  public static int fragment_followed = 0x7f0c01e2;

  public static int fragment_home = 0x7f0c01e7;

  public static int fragment_hottest = 0x7f0c01e9;

  public static int fragment_latest = 0x7f0c01eb;

  public static int fragment_list = 0x7f0c01ed;

  /**
   * fragment_mall and fragment_mall_new are distinct layouts, like item_one_comment and
   * item_one_comment_new or item_two_comment and item_two_comment_new. Moving code from one to the
   * other only works if every R$id lookup it makes exists in the new layout, or findViewById
   * returns null.
   */
  public static int fragment_mall = 0x7f0c01f5;

  public static int fragment_mall_new = 0x7f0c01f6;

  public static int item_activity = 0x7f0c0231;

  public static int item_activity_video = 0x7f0c0232;

  public static int item_all_circle_list = 0x7f0c0233;

  public static int item_choose_activity = 0x7f0c0241;

  public static int item_choose_circle = 0x7f0c0242;

  public static int item_choose_good = 0x7f0c0243;

  public static int item_circle_detail_circle_member = 0x7f0c0245;

  public static int item_circle_list = 0x7f0c0246;

  public static int item_circle_master = 0x7f0c0247;

  public static int item_circle_member = 0x7f0c0248;

  public static int item_follow_user = 0x7f0c0256;

  public static int item_good = 0x7f0c025a;

  public static int item_good_video = 0x7f0c025b;

  public static int item_hot_recommend = 0x7f0c025e;

  public static int item_hot_recommend_follow = 0x7f0c025f;

  public static int item_my_fans = 0x7f0c0276;

  public static int item_my_follow = 0x7f0c0277;

  public static int item_one_comment = 0x7f0c0278;

  public static int item_one_comment_new = 0x7f0c0279;

  /**
   * The four item_publish_many_pic fields and the item_submit_many_pic pair are six separate
   * layouts. Android selects resource variants by directory qualifiers, not by name suffixes, so
   * _add and _circle are never swapped in automatically.
   */
  public static int item_publish_many_pic = 0x7f0c027d;

  public static int item_publish_many_pic_add = 0x7f0c027e;

  public static int item_publish_many_pic_add_circle = 0x7f0c027f;

  public static int item_publish_many_pic_circle = 0x7f0c0280;

  public static int item_publish_video = 0x7f0c0281;

  public static int item_recommend = 0x7f0c0283;

  public static int item_select_circle = 0x7f0c028a;

  public static int item_short_video_play = 0x7f0c028e;

  public static int item_submit_many_pic = 0x7f0c028f;

  public static int item_submit_many_pic_add = 0x7f0c0290;

  public static int item_submit_video = 0x7f0c0291;

  /**
   * item_theme_four_three and item_theme_three_four are different layouts one value apart despite
   * sharing words.
   */
  public static int item_theme_four_three = 0x7f0c0292;

  public static int item_theme_three_four = 0x7f0c0293;

  public static int item_theme_title = 0x7f0c0294;

  public static int item_topic = 0x7f0c0296;

  /**
   * item_topic_hor_video and item_topic_ver_video are separate layouts; the caller decides which
   * to inflate, since each field carries nothing but its id.
   */
  public static int item_topic_hor_video = 0x7f0c0297;

  public static int item_topic_ver_video = 0x7f0c0298;

  public static int item_two_comment = 0x7f0c0299;

  public static int item_two_comment_new = 0x7f0c029a;

  public static int item_video_good_activity = 0x7f0c029b;

  public static int item_video_play_layout = 0x7f0c029e;

  public static int layout_circle_details_tabview = 0x7f0c02a9;

  public static int layout_circle_details_top = 0x7f0c02aa;

  public static int layout_circle_tabview = 0x7f0c02ab;

  public static int layout_fragment_title_view = 0x7f0c02ae;

  public static int layout_my_home_page_tabview = 0x7f0c02af;

  public static int layout_other_home_page_tabview = 0x7f0c02b1;

  public static int layout_title_view = 0x7f0c02b4;

  public static int layout_topic_detail_top = 0x7f0c02b5;

  public static int layout_video_comment_list = 0x7f0c02b7;

  public static int newcircle_item_topic_pic = 0x7f0c0328;

  public static int newcircle_list_item_loading = 0x7f0c0329;

  /**
   * newcircle_short_video_player_bottom is distinct from circle_short_video_player_bottom above
   * and short_play_player_horizontal_bottom_layout below, so the three cannot stand in for one
   * another.
   */
  public static int newcircle_short_video_player_bottom = 0x7f0c032a;

  public static int operation_dialog_input_text_msg = 0x7f0c0340;

  public static int share_item = 0x7f0c038b;

  public static int share_layout = 0x7f0c038c;

  public static int short_play_player_horizontal_bottom_layout = 0x7f0c0392;

  /**
   * The private constructor keeps the class from being instantiated, since it only carries static
   * fields.
   */
  private R$layout() {
  }
}
