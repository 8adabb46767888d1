/*
 * Ids of drawable resources, given to setImageResource, setBackgroundResource or
 * ContextCompat.getDrawable. Where a name also appears in R$mipmap the two ids differ, so the
 * class chosen decides which resource is loaded.
 */
package com.news.yingtianxia;

public final class R$drawable {
  public static int btn_bg_border = 2131230954;

  public static int close_track = 2131231028;

  /**
   * icon_tab1 to icon_tab5 each have a separate _red id; choosing the plain or _red id is left to
   * callers.
   */
  public static int icon_tab1 = 2131231375;

  public static int icon_tab1_red = 2131231376;

  public static int icon_tab2 = 2131231377;

  public static int icon_tab2_red = 2131231378;

  public static int icon_tab3 = 2131231379;

  public static int icon_tab3_red = 2131231380;

  public static int icon_tab4 = 2131231381;

  public static int icon_tab4_red = 2131231382;

  public static int icon_tab5 = 2131231383;

  public static int icon_tab5_red = 2131231384;

  public static int init_point_selector = 2131231389;

  public static int menu_bg = 2131231605;

  public static int my_page_menu_bg = 2131231666;

  public static int my_page_sign_btn_bg = 2131231667;

  public static int open_track = 2131231693;

  public static int person_center_top_bg = 2131231700;

  /**
   * Same name as R$mipmap.profile_integral_background but a different id, so the two fields are
   * not interchangeable.
   */
  public static int profile_integral_background = 2131231726;

  public static int thumb_selector = 2131231883;

  public static int top_gradient_v = 2131231892;

  public static int top_search_background = 2131231893;

  public static int track_selector = 2131231900;

  public static int trans_10_r16 = 2131231901;

  public static int user_main_follow_selector = 2131231980;

  public static int white_r25 = 2131232012;

  public static int white_r6 = 2131232014;

  public static int white_r6_border = 2131232015;

  public static int white_r75 = 2131232016;

  public static int white_thumb = 2131232019;

  public static int white_trans_25_r9 = 2131232026;

  private R$drawable() {}
}
