/*
 * Lists drawable resource identifiers as static int fields, for setImageResource,
 * setBackgroundResource or ContextCompat.getDrawable. The fields are non-final, so each value is
 * read at runtime rather than folded into calling code, and none of them can serve as a switch
 * case label. Values rise with the field order, so no two fields share one.
 */
package com.selveno.newcircle;

public final class R$drawable {
  public static int bdplayer_seek_bar_video_white = 0x7f0800a5;

  public static int bg_edit_create_circle = 0x7f0800ba;

  public static int bg_home_fragment = 0x7f0800bc;

  public static int bg_home_topic_list = 0x7f0800bd;

  public static int bg_item_recommend_follow_tv = 0x7f0800c0;

  public static int bg_pic_index = 0x7f0800c8;

  public static int bg_product_item = 0x7f0800c9;

  public static int bg_share_item = 0x7f0800cd;

  public static int bg_tab_view_blue = 0x7f0800d0;

  public static int bg_tab_view_white = 0x7f0800d1;

  public static int bg_top_corner_mark = 0x7f0800d2;

  public static int bg_write_comment = 0x7f0800d5;

  public static int bg_write_comment_gray = 0x7f0800d6;

  /**
   * checkbox_round_checked, checkbox_round_unchecked and their _blue variants are four separate
   * identifiers, and the two selector_checkbox_round fields below are two more; each resolves to
   * its own resource, so code that picks an image for a checked state has to name the exact field.
   */
  public static int checkbox_round_checked = 0x7f08011d;

  public static int checkbox_round_checked_blue = 0x7f08011e;

  public static int checkbox_round_unchecked = 0x7f08011f;

  public static int checkbox_round_unchecked_blue = 0x7f080120;

  public static int circle_short_video_approve = 0x7f080125;

  public static int circle_short_video_collect = 0x7f080126;

  public static int circle_trans_30 = 0x7f080128;

  public static int color_webview_progressbar = 0x7f080136;

  public static int ic_check_white = 0x7f0801ca;

  public static int live_chat_send_bg = 0x7f0802ad;

  public static int live_send_content_bg = 0x7f0802b9;

  public static int newcircle_indicator = 0x7f0803b7;

  /**
   * point_bg_disable and point_bg_enable are adjacent but distinct ids, and selector_point further
   * down is a third, separate one.
   */
  public static int point_bg_disable = 0x7f0803e3;

  public static int point_bg_enable = 0x7f0803e4;

  public static int selector_checkbox_round = 0x7f080431;

  public static int selector_checkbox_round_blue = 0x7f080432;

  public static int selector_point = 0x7f080434;

  public static int shape_btn_gradient_red = 0x7f08043b;

  public static int shape_btn_submit = 0x7f08043c;

  public static int shape_can_submit = 0x7f08043d;

  public static int shape_choose_circle = 0x7f08043e;

  public static int shape_circle = 0x7f08043f;

  public static int shape_circle_huludao = 0x7f080440;

  public static int shape_circle_master = 0x7f080441;

  public static int shape_dot = 0x7f080442;

  public static int shape_edit = 0x7f080443;

  public static int shape_edit_info = 0x7f080444;

  public static int shape_followed = 0x7f080445;

  public static int shape_good_activity_layout = 0x7f080446;

  public static int shape_good_activity_layout_video = 0x7f080447;

  public static int shape_join = 0x7f080448;

  public static int shape_join_trans = 0x7f080449;

  public static int shape_no_follow = 0x7f08044a;

  public static int shape_no_join = 0x7f08044b;

  /**
   * shape_no_join and shape_no_join_blue, like shape_join and shape_join_trans above, are separate
   * resources; the suffix is part of the name, so a color variant is chosen only by naming its
   * field.
   */
  public static int shape_no_join_blue = 0x7f08044c;

  public static int shape_no_submit = 0x7f08044d;

  /**
   * shape_publish_blue and shape_publish_gray are distinct ids one value apart; swapping one for
   * the other changes only which resource is drawn, since the field value is all the calling code
   * holds.
   */
  public static int shape_publish_blue = 0x7f08044e;

  public static int shape_publish_gray = 0x7f08044f;

  public static int shape_select = 0x7f080451;

  public static int shape_share_layout = 0x7f080452;

  public static int shape_shop_window = 0x7f080453;

  public static int shape_violation = 0x7f080454;

  public static int shape_yes_follow = 0x7f080455;

  public static int short_play_full_btn_bg = 0x7f080458;

  public static int short_video_progress_bar_bg = 0x7f08045c;

  /**
   * The short_video_progressbar and short_video_thumb fields come in separate plain, pause and
   * seek entries, six resources in all, none of which stands in for another.
   */
  public static int short_video_progressbar_pause_bg = 0x7f08045f;

  public static int short_video_progressbar_seek_bg = 0x7f080461;

  public static int short_video_thumb_bg = 0x7f080463;

  public static int short_video_thumb_pause_bg = 0x7f080465;

  public static int short_video_thumb_seek_bg = 0x7f080467;

  public static int svg_circle_name = 0x7f08047a;

  public static int trans_50_r6 = 0x7f0804ab;

  public static int white_top_r18 = 0x7f080516;

  /**
   * The private constructor keeps the class from being instantiated, since it only carries static
   * fields.
   */
  private R$drawable() {
  }
}
