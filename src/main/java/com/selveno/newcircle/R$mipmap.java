/*
 * Lists mipmap image resource identifiers for icons and backgrounds, usable with setImageResource
 * or anywhere a drawable id is accepted; each is a distinct, non-final static int.
 */
package com.selveno.newcircle;

public final class R$mipmap {
  public static int arrow_right = 0x7f0e001b;

  public static int bg_circle_root = 0x7f0e0058;

  public static int bg_home_page = 0x7f0e005b;

  public static int close = 0x7f0e009f;

  public static int close_comment = 0x7f0e00a1;

  public static int close_select = 0x7f0e00a2;

  public static int comment = 0x7f0e00aa;

  public static int delete_work = 0x7f0e00d1;

  public static int down_icon_nor = 0x7f0e00ec;

  public static int icon_delete_work = 0x7f0e0131;

  public static int icon_edit = 0x7f0e0136;

  public static int icon_my_infor = 0x7f0e0137;

  public static int icon_submit = 0x7f0e013a;

  public static int icon_video = 0x7f0e013d;

  /**
   * like_no and like_yes are a pair of separate images, as are zan_no and zan_yes, so code showing
   * a two-state control picks one id per state; zan, zan_6 and zan_no_2 are further distinct
   * images.
   */
  public static int like_no = 0x7f0e014e;

  public static int like_yes = 0x7f0e014f;

  public static int live_send_icon_emoji = 0x7f0e0173;

  public static int live_send_icon_image = 0x7f0e0174;

  public static int live_send_image_delete = 0x7f0e0175;

  public static int logo_left = 0x7f0e0187;

  public static int logo_right = 0x7f0e0189;

  public static int more = 0x7f0e01b9;

  public static int new_circle_author_tag = 0x7f0e01d0;

  public static int new_circle_head = 0x7f0e01d1;

  public static int no_comment = 0x7f0e01d6;

  public static int no_comment_new = 0x7f0e01d7;

  public static int no_cover = 0x7f0e01d8;

  public static int play = 0x7f0e01e9;

  public static int select_activity = 0x7f0e0277;

  public static int select_circle = 0x7f0e0278;

  public static int select_good = 0x7f0e0279;

  public static int share = 0x7f0e027f;

  public static int shop_window = 0x7f0e028f;

  public static int short_play_full = 0x7f0e0292;

  public static int submit_blue = 0x7f0e02ac;

  /**
   * The _nor and _sel pairs for video_appreciate_icon and video_collect_icon are four separate
   * ids; nothing here links a pair, so the caller swaps between them itself.
   */
  public static int video_appreciate_icon_nor = 0x7f0e0367;

  public static int video_appreciate_icon_sel = 0x7f0e0368;

  public static int video_collect_icon_nor = 0x7f0e0369;

  public static int video_collect_icon_sel = 0x7f0e036a;

  public static int video_comment_btn_bai = 0x7f0e036b;

  /**
   * write_comment and write_comment2, like no_comment and no_comment_new above, are distinct
   * images one value apart.
   */
  public static int write_comment = 0x7f0e0387;

  public static int write_comment2 = 0x7f0e0388;

  public static int zan = 0x7f0e038d;

  public static int zan_6 = 0x7f0e038e;

  public static int zan_no = 0x7f0e038f;

  public static int zan_no_2 = 0x7f0e0390;

  public static int zan_yes = 0x7f0e0391;

  private R$mipmap() {
  }
}
