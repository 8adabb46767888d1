/*
 * Maps drawable resource names to integer IDs. Every value carries the 0x7f08 prefix, and the IDs
 * rise in the same order as the alphabetical field names.
 */
package com.selveno.bdregion;

public final class R$drawable {
  /**
   * These three related names get consecutive IDs 0x7f08007d to 0x7f08007f, because IDs follow
   * name order.
   */
  public static int anchor_main_follow_btn = 0x7f08007d;

  public static int anchor_main_follow_sel = 0x7f08007e;

  public static int anchor_main_follow_un = 0x7f08007f;

  public static int bg_gray = 0x7f0800bb;

  public static int bottom_shadow_bg_r3 = 0x7f0800df;

  public static int bottom_shadow_bg_r4 = 0x7f0800e0;

  public static int cirlce_region_tab = 0x7f080132;

  /**
   * follow_btn_border and folow_btn_border are separate fields with different IDs, 0x7f080180 and
   * 0x7f080184. Using one in place of the other compiles but selects a different drawable.
   */
  public static int follow_btn_border = 0x7f080180;

  public static int folow_btn_border = 0x7f080184;

  public static int gf2_r4_bg = 0x7f08018e;

  public static int go_color_r16 = 0x7f080193;

  public static int grayf6_r8 = 0x7f0801ac;

  public static int grayf8_r12 = 0x7f0801ad;

  public static int grayf8_r25_bg = 0x7f0801ae;

  public static int ic_fas_fa_check_circle = 0x7f0801d0;

  public static int local_rand = 0x7f0802c0;

  public static int pickview_select_item_orange = 0x7f0803de;

  public static int region_follow_close = 0x7f0803fd;

  public static int region_tab_indicator = 0x7f0803fe;

  public static int search_element_bg = 0x7f080427;

  public static int search_trash_can = 0x7f08042a;

  public static int top_shadow_bg_r3 = 0x7f080496;

  public static int trans_60_r6 = 0x7f0804ae;

  public static int white_border = 0x7f080501;

  public static int white_circle = 0x7f080505;

  public static int white_r6 = 0x7f08050e;

  public static int white_top_r12 = 0x7f080515;

  public static int zd_tag_bg = 0x7f08051c;

  /**
   * The private constructor prevents instantiation.
   */
  private R$drawable() {}
}
