/*
 * Holds int ids for layout resources, one public static field per layout. Each id is inflated into
 * a view tree by setContentView or LayoutInflater.inflate. The values lie in 0x7F0C0000–0x7F0CFFFF
 * and rise in declaration order, from activity_big_image = 2131492911 (0x7F0C002F) to
 * view_tv_program = 2131493990 (0x7F0C0466). Several names share a stem with a number or word
 * suffix, and each such variant is a separate layout with its own id.
 */
package com.selveno.bdlive;

public final class R$layout {
  /**
   * inflate(activity_big_image, parent, false) applies the parent's LayoutParams, leaves attaching
   * to the caller and returns the layout's own root. With true, it attaches the view and returns
   * the parent instead.
   */
  public static int activity_big_image = 2131492911;

  public static int activity_broadcast = 2131492912;

  public static int activity_full_player = 2131492952;

  public static int activity_live = 2131492970;

  public static int activity_live_link = 2131492973;

  public static int activity_live_list = 2131492974;

  public static int activity_live_pannel = 2131492975;

  public static int activity_live_player = 2131492977;

  public static int activity_live_preview_item = 2131492978;

  public static int activity_live_review_item = 2131492980;

  /**
   * activity_operation_live, _vertical and _vertical2 are consecutive, 2131493011–2131493013
   * (0x7F0C0093–0x7F0C0095), and each is a separate layout.
   */
  public static int activity_operation_live = 2131493011;

  public static int activity_operation_live_vertical = 2131493012;

  public static int activity_operation_live_vertical2 = 2131493013;

  public static int activity_top_live = 2131493043;

  public static int broadcast2_domain_item = 2131493110;

  public static int channel_square_item_single = 2131493132;

  public static int date_tab_item = 2131493177;

  public static int date_tab_item_single = 2131493178;

  /**
   * The six dbc_article_ layouts take 2131493179–2131493184 (0x7F0C013B–0x7F0C0140) in name order:
   * audio, long_pic, no_pic, small_pic, three_pic, video.
   */
  public static int dbc_article_audio = 2131493179;

  public static int dbc_article_long_pic = 2131493180;

  public static int dbc_article_no_pic = 2131493181;

  public static int dbc_article_small_pic = 2131493182;

  public static int dbc_article_three_pic = 2131493183;

  public static int dbc_article_video = 2131493184;

  public static int dialog_broadcast_list = 2131493205;

  /**
   * dialog_luck_pack (2131493222) and dialog_luck_pack2 (2131493223) are separate layouts;
   * dialog_product_list follows at 2131493225.
   */
  public static int dialog_luck_pack = 2131493222;

  public static int dialog_luck_pack2 = 2131493223;

  public static int dialog_product_list = 2131493225;

  public static int double_line_program_list_item = 2131493244;

  public static int element_double_line_program = 2131493259;

  /**
   * Spelled as it stands; 2131493283 is a different layout from single_line_program_list_item
   * (2131493792).
   */
  public static int element_signle_line_program = 2131493283;

  /**
   * fragment_activity_live, _live2, _live_no_type and _live_type take 2131493302–2131493305.
   */
  public static int fragment_activity_live = 2131493302;

  public static int fragment_activity_live2 = 2131493303;

  public static int fragment_activity_live_no_type = 2131493304;

  public static int fragment_activity_live_type = 2131493305;

  public static int fragment_broadcast = 2131493315;

  public static int fragment_broadcast2 = 2131493316;

  public static int fragment_dbc_all_channel = 2131493331;

  public static int fragment_dbc_single_channel = 2131493332;

  public static int fragment_dongbeichao = 2131493340;

  /**
   * fragment_live through fragment_live4 are 2131493358–2131493361 (0x7F0C01EE–0x7F0C01F1), with
   * fragment_live_list right after at 2131493362.
   */
  public static int fragment_live = 2131493358;

  public static int fragment_live2 = 2131493359;

  public static int fragment_live3 = 2131493360;

  public static int fragment_live4 = 2131493361;

  public static int fragment_live_list = 2131493362;

  public static int fragment_no_program = 2131493377;

  public static int fragment_operation_anchor_list = 2131493380;

  public static int fragment_operation_chart_list = 2131493381;

  public static int fragment_operation_hchart_list = 2131493382;

  public static int fragment_program_list = 2131493385;

  public static int item_banner_dbc = 2131493430;

  public static int item_broadcast_date = 2131493433;

  public static int item_broadcast_domain = 2131493434;

  public static int item_broadcast_new = 2131493435;

  public static int item_channel_dbc = 2131493440;

  public static int item_dbc_article_square = 2131493456;

  public static int item_icon_dbc = 2131493472;

  public static int item_live_banner = 2131493476;

  public static int item_live_banner_center = 2131493477;

  public static int item_live_double = 2131493481;

  public static int item_live_horizontal_chat_user = 2131493485;

  /**
   * The anchor, others and self variants take 2131493486–2131493488, each a separate item layout;
   * the vertical_chat layouts follow at 2131493489 and 2131493490.
   */
  public static int item_live_message_anchor = 2131493486;

  public static int item_live_message_others = 2131493487;

  public static int item_live_message_self = 2131493488;

  public static int item_live_vertical_chat_anchor = 2131493489;

  public static int item_live_vertical_chat_user = 2131493490;

  public static int item_more_live = 2131493493;

  public static int item_operation_message = 2131493498;

  public static int item_product_list = 2131493500;

  public static int item_schedule_dbc = 2131493508;

  /**
   * The live_ layouts here run without a gap from live_article_audio (2131493563) to
   * live_notify_player_layout (2131493569).
   */
  public static int live_article_audio = 2131493563;

  public static int live_article_small_video_left = 2131493564;

  public static int live_banner_view_pager = 2131493565;

  public static int live_horizontal_panel = 2131493566;

  public static int live_list_item = 2131493567;

  public static int live_new_article_item = 2131493568;

  public static int live_notify_player_layout = 2131493569;

  public static int live_vertical_panel = 2131493573;

  public static int live_view_title = 2131493574;

  public static int no_program_item = 2131493677;

  public static int operation_dialog_input_text_msg = 2131493696;

  public static int operation_fa_tab = 2131493697;

  public static int single_domain_hide = 2131493790;

  public static int single_domain_item = 2131493791;

  public static int single_line_program_list_item = 2131493792;

  public static int tv_live_control_panel = 2131493811;

  public static int tv_program_list_item = 2131493812;

  /**
   * Spelled as it stands; v4_parogram_item (2131493823) and v4_parogram_item2 (2131493824) are
   * separate layouts.
   */
  public static int v4_parogram_item = 2131493823;

  public static int v4_parogram_item2 = 2131493824;

  public static int view_activity_live = 2131493831;

  public static int view_banner_dbc = 2131493840;

  public static int view_bottom_article = 2131493845;

  public static int view_broadcast_program = 2131493847;

  public static int view_channel_scroll = 2131493854;

  public static int view_channel_scroll_item = 2131493855;

  public static int view_channel_scroll_item2 = 2131493856;

  public static int view_dbc_list_article = 2131493874;

  public static int view_dbc_square_article = 2131493875;

  public static int view_live_banner_card = 2131493896;

  public static int view_live_banner_center = 2131493897;

  public static int view_live_broadcast_cover = 2131493898;

  public static int view_live_newss = 2131493904;

  public static int view_live_square = 2131493907;

  /**
   * view_live_tv and view_live_tv2 are 2131493909 and 2131493910.
   */
  public static int view_live_tv = 2131493909;

  public static int view_live_tv2 = 2131493910;

  /**
   * The five view_luck_pack_ layouts are consecutive, 2131493912–2131493916: anim, fail, float,
   * float_parent, win.
   */
  public static int view_luck_pack_anim = 2131493912;

  public static int view_luck_pack_fail = 2131493913;

  public static int view_luck_pack_float = 2131493914;

  public static int view_luck_pack_float_parent = 2131493915;

  public static int view_luck_pack_win = 2131493916;

  public static int view_more_live = 2131493931;

  public static int view_program_scroll = 2131493951;

  public static int view_program_scroll_item = 2131493952;

  /**
   * Largest value here: 2131493990 − 2131492864 (0x7F0C0000) = 1126 = 0x466.
   */
  public static int view_tv_program = 2131493990;

  /**
   * Private, so there are no instances, only static fields.
   */
  private R$layout() {}
}
