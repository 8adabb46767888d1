/*
 * Maps mipmap resource names to integer IDs with the 0x7f0e prefix. The fields are not final, so
 * their values are read at run time.
 */
package com.selveno.bdregion;

public final class R$mipmap {
  public static int anchor_fans_arrow = 0x7f0e0013;

  public static int anchor_main_more = 0x7f0e0016;

  public static int anchor_main_share = 0x7f0e0017;

  public static int circle_play_num_icon = 0x7f0e008c;

  public static int common_cover_default = 0x7f0e00b2;

  public static int follw_right_pic = 0x7f0e0104;

  /**
   * local_rand_nor and local_rand_sel are adjacent IDs, 0x7f0e0183 and 0x7f0e0184, one for each
   * image.
   */
  public static int local_rand_nor = 0x7f0e0183;

  public static int local_rand_sel = 0x7f0e0184;

  public static int nav_btn_edit_close = 0x7f0e01c7;

  public static int pause_btn = 0x7f0e01e2;

  public static int search_nodata = 0x7f0e0272;

  private R$mipmap() {}
}
