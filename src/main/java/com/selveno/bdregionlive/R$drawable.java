/*
 * Maps names of drawable entries to public static int values that callers read as plain fields,
 * and nothing here reads or changes them. The values run from 2131230874 (back_bg) to 2131232021
 * (white_top_r12). That band does not overlap the values held in R$color, R$dimen, R$id,
 * R$integer, R$layout or R$mipmap.
 */
package com.selveno.bdregionlive;

public final class R$drawable {
  public static int bg_black = 2131230899;

  public static int bottom_shadow_bg_r4 = 2131230944;
  public static int grayf8_r12 = 2131231149;
  /**
   * trans_20_r3 (2131231905) is one above trans_20_r25_left (2131231904), because the values track
   * the names' character order and '2' sorts before '3'.
   */
  public static int trans_20_r3 = 2131231905;
  public static int top_view_shadow = 2131231896;
  public static int bottom_shadow_bg_r3 = 2131230943;
  public static int shadow_10_r4 = 2131231799;
  public static int user_bottom_pop_bg = 2131231976;
  public static int trans_bg_40_r3 = 2131231921;

  /**
   * back_bg, back_bg_r2_right and back_select_r2_right hold the consecutive values 2131230874 to
   * 2131230876, which follows the same name order.
   */
  public static int back_bg = 2131230874;
  public static int back_bg_r2_right = 2131230875;
  public static int back_select_r2_right = 2131230876;
  public static int blue_r50_bg = 2131230937;
  public static int bottom_preview_bg = 2131230939;
  public static int ff6767_r3 = 2131231096;
  public static int follow_btn_border = 2131231104;
  public static int follow_plus = 2131231106;
  public static int folow_btn_border = 2131231108;
  public static int go_r4_bottom_trans80 = 2131231126;
  public static int gray_d9_r3 = 2131231141;
  public static int gray_f6_r4 = 2131231142;
  public static int gray_r25 = 2131231145;
  public static int grayd_r4_bg = 2131231147;
  public static int grayf8_r25_bg = 2131231150;
  public static int ic_antoutline_setting = 2131231165;
  public static int ic_md_keyboard_arrow_right = 2131231201;
  public static int live_ground_r8_bottom_bg = 2131231409;
  public static int live_ground_r8_right_bg = 2131231410;
  public static int live_message_bg = 2131231411;
  public static int live_play_follow_bg = 2131231414;
  public static int live_status_bg = 2131231418;
  public static int live_status_bg_gray = 2131231419;
  public static int pre_live_horizontal_shaodow = 2131231723;
  public static int red_r25 = 2131231739;
  public static int round_timeline = 2131231763;
  public static int salient_icon_back = 2131231769;
  public static int title_pre_red = 2131231886;
  public static int top_shadow_bg_r3 = 2131231894;
  public static int top_shadow_bg_r4 = 2131231895;
  public static int trans_20_r25_left = 2131231904;
  public static int trans_50_r2 = 2131231914;
  public static int trans_bg_32 = 2131231920;
  public static int trans_bg_45_r25 = 2131231923;
  public static int trans_bg_50_r4 = 2131231925;
  public static int trans_shite_gra = 2131231931;
  public static int white_border = 2131232001;
  public static int white_border_r3 = 2131232002;
  public static int white_bottom_r3 = 2131232003;
  public static int white_top_r12 = 2131232021;
    /**
     * The private constructor blocks instances, and since every field is static an instance would
     * hold nothing.
     */
    private R$drawable() {
    }
}
