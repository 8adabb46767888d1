/*
 * Maps layout resource names to integer IDs that an inflater takes to build view trees. All values
 * carry the 0x7f0c prefix and rise with the alphabetical order of the names.
 */
package com.selveno.bdregion;

public final class R$layout {
  /**
   * Example: 0x7f0c0025 is package byte 0x7f, type byte 0x0c for layouts, and entry index 0x0025.
   * Only the entry index changes from field to field.
   */
  public static int activity_anchor_main_page = 0x7f0c0025;

  public static int activity_circle_region_all = 0x7f0c003b;

  public static int activity_circle_search = 0x7f0c003f;

  public static int activity_imageview = 0x7f0c0061;

  public static int activity_region_fans = 0x7f0c009f;

  public static int activity_region_main_page = 0x7f0c00a0;

  public static int anchor_tab_item = 0x7f0c00c4;

  public static int circle_search_item = 0x7f0c011c;

  public static int commend_search_item = 0x7f0c0129;

  public static int element_line_pic = 0x7f0c0197;

  public static int followed_toast = 0x7f0c01b5;

  public static int fragment_circle_search_history = 0x7f0c01cf;

  public static int fragment_circle_search_list = 0x7f0c01d0;

  public static int fragment_follow = 0x7f0c01e1;

  /**
   * fragment_region_commemd is the exact name this ID is stored under. Code must use that spelling
   * to reach layout 0x7f0c020a.
   */
  public static int fragment_region_commemd = 0x7f0c020a;

  public static int fragment_region_list = 0x7f0c020b;

  public static int fragment_search_result = 0x7f0c020e;

  public static int fragment_search_single = 0x7f0c020f;

  public static int item_searching = 0x7f0c0289;

  public static int live_search_item = 0x7f0c02c2;

  /**
   * The region_ layouts run consecutively from 0x7f0c0375 to 0x7f0c037b, seven entries with no
   * other name between them.
   */
  public static int region_fans_item = 0x7f0c0375;

  public static int region_follow_horizontal_item = 0x7f0c0376;

  public static int region_follow_vertical_item = 0x7f0c0377;

  public static int region_follow_view_item = 0x7f0c0378;

  public static int region_followed_prelive_item = 0x7f0c0379;

  public static int region_list_item = 0x7f0c037a;

  public static int region_tab_item = 0x7f0c037b;

  public static int user_follow_horizontal_item = 0x7f0c03bc;

  public static int user_search_item = 0x7f0c03be;

  public static int view_no_follow = 0x7f0c0433;

  public static int view_preview_edit_bottom = 0x7f0c043c;

  /**
   * view_region_follow_horizontal, view_region_follow_vertical, view_region_followed and
   * view_region_picker_bottom take consecutive IDs 0x7f0c0448 to 0x7f0c044b.
   */
  public static int view_region_follow_horizontal = 0x7f0c0448;

  public static int view_region_follow_vertical = 0x7f0c0449;

  public static int view_region_followed = 0x7f0c044a;

  public static int view_region_picker_bottom = 0x7f0c044b;

  public static int view_search_history = 0x7f0c045c;

  public static int view_search_no_data = 0x7f0c045d;

  public static int view_searching = 0x7f0c045e;

  public static int view_user_commend_vertical = 0x7f0c046a;

  public static int view_user_follow_horizontal = 0x7f0c046c;

  /**
   * The private constructor prevents instantiation.
   */
  private R$layout() {}
}
