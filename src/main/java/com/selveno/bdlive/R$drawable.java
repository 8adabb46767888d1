/*
 * Holds int ids for drawable resources, one public static field per drawable. Each becomes a
 * Drawable through ContextCompat.getDrawable or is applied by calls such as
 * View.setBackgroundResource. All values lie in 0x7F080000–0x7F08FFFF and rise in declaration
 * order, from activity_live_type_player_bottom = 2131230840 (0x7F080078) to white_r6 = 2131232014
 * (0x7F08050E). Some names also appear in R$id or R$mipmap with other values, so references must
 * keep the class name.
 */
package com.selveno.bdlive;

public final class R$drawable {
  /**
   * setBackgroundResource(0) removes the background rather than loading a drawable, so 0 never
   * stands in for one of these ids.
   */
  public static int activity_live_type_player_bottom = 2131230840;

  public static int activity_live_type_selector = 2131230841;

  public static int activity_live_volumn_selector = 2131230842;

  public static int bg_anchor_list = 2131230897;

  public static int bg_back_see = 2131230898;

  public static int bg_broadcast_date = 2131230900;

  public static int bg_chart_list = 2131230901;

  public static int bg_circle_button = 2131230902;

  public static int bg_control_pill = 2131230905;

  public static int bg_gray = 2131230907;

  public static int bg_horizontal_chart_content = 2131230910;

  public static int bg_horizontal_chart_list = 2131230911;

  public static int bg_live_review = 2131230914;

  /**
   * bg_live_tag, _ing and _over are 2131230915–2131230917, and bg_schedule_tag_ing, _over and
   * _review follow at 2131230922–2131230924.
   */
  public static int bg_live_tag = 2131230915;

  public static int bg_live_tag_ing = 2131230916;

  public static int bg_live_tag_over = 2131230917;

  public static int bg_num_content = 2131230918;

  public static int bg_product_item = 2131230921;

  public static int bg_schedule_tag_ing = 2131230922;

  public static int bg_schedule_tag_over = 2131230923;

  public static int bg_schedule_tag_review = 2131230924;

  public static int bg_top_corner_mark = 2131230930;

  public static int broadcast2_card_bg = 2131230950;

  public static int broadcast2_card_btn = 2131230951;

  public static int broadcast2_item_select = 2131230952;

  public static int btn_bg_blue = 2131230953;

  public static int btn_bg_gray = 2131230955;

  public static int btn_bg_orange = 2131230957;

  public static int btn_bg_red = 2131230958;

  public static int channel_square_item_bg = 2131230999;

  public static int dbc_audio_art_icon = 2131231059;

  public static int dbc_live_bottom_shadow = 2131231060;

  public static int dbc_live_tab_bg = 2131231061;

  public static int divider_line = 2131231079;

  public static int domain_seek_bar_blue = 2131231080;

  public static int domain_seek_thumb_gray = 2131231081;

  public static int gray_f6_r4 = 2131231142;

  public static int item_dbc_channel_bg = 2131231394;

  public static int live_banner_bottom_shadow_bg = 2131231402;

  public static int live_book_bg = 2131231403;

  public static int live_chart_send_btn = 2131231404;

  public static int live_chat_send_bg = 2131231405;

  public static int live_danmaku_btn = 2131231407;

  public static int live_grident_bg = 2131231408;

  public static int live_play_bg = 2131231413;

  public static int live_screen_change = 2131231415;

  public static int live_screen_change2 = 2131231416;

  public static int live_send_content_bg = 2131231417;

  /**
   * The same name in R$mipmap gives a different int (2131624338), so this field's 2131231425 loads
   * a different image; luck_pack_bg_all takes the next value.
   */
  public static int luck_pack_bg = 2131231425;

  public static int luck_pack_bg_all = 2131231426;

  /**
   * R$id.luck_pack_btn (2131297659) is a view id, so using it where this drawable id is expected
   * does not load this image.
   */
  public static int luck_pack_btn = 2131231427;

  public static int luck_pack_win_btn = 2131231428;

  public static int more_item_shadow_bg = 2131231625;

  /**
   * no_program_item_bg, _nor, _sel and no_program_play_btn take 2131231675–2131231678
   * (0x7F0803BB–0x7F0803BE); the last one shares its name with R$id.no_program_play_btn.
   */
  public static int no_program_item_bg = 2131231675;

  public static int no_program_item_bg_nor = 2131231676;

  public static int no_program_item_bg_sel = 2131231677;

  public static int no_program_play_btn = 2131231678;

  public static int others_message_bg = 2131231695;

  public static int program_scroll_inner_selector = 2131231729;

  public static int program_scroll_selector = 2131231730;

  public static int schedule_item_bg = 2131231774;

  public static int schedule_item_status_bg = 2131231775;

  public static int schedule_item_title_bg = 2131231776;

  public static int selector_live_banner_point = 2131231795;

  public static int self_message_bg = 2131231797;

  public static int shape_btn_gradient_red = 2131231803;

  public static int tab_indicator = 2131231868;

  public static int title_pre_red = 2131231886;

  public static int trans_20_r12 = 2131231902;

  public static int trans_20_r4 = 2131231906;

  public static int trans_20_r50 = 2131231907;

  public static int trans_30_r12 = 2131231910;

  public static int trans_30_r50 = 2131231911;

  public static int trans_30_r50_left = 2131231912;

  public static int trans_50_r2 = 2131231914;

  public static int trans_50_r6 = 2131231915;

  public static int trans_50_r92 = 2131231916;

  /**
   * Not related to R$id.v4_program_item_select (2131299044), despite the similar name.
   */
  public static int v4_program_select = 2131231981;

  /**
   * The progressbar, _pause and _seek drawables are 2131231982–2131231984 (0x7F0804EE–0x7F0804F0),
   * and the three thumb drawables follow at 2131231985–2131231987.
   */
  public static int vertical_live_progressbar = 2131231982;

  public static int vertical_live_progressbar_pause = 2131231983;

  public static int vertical_live_progressbar_seek = 2131231984;

  public static int vertical_live_thumb = 2131231985;

  public static int vertical_live_thumb_pause = 2131231986;

  public static int vertical_live_thumb_seek = 2131231987;

  public static int white_r6 = 2131232014;

  /**
   * Private, so the class is never instantiated.
   */
  private R$drawable() {}
}
