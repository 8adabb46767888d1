/*
 * Ids of layout files, given to setContentView or LayoutInflater.inflate to build a view
 * hierarchy. The views inside are found with R$id fields, so a layout and the ids looked up after
 * inflating it must agree, or findViewById returns null.
 */
package com.news.yingtianxia;

public final class R$layout {
  public static int acitvity_user_main_page = 2131492895;

  public static int activity_before_agree = 2131492910;

  public static int activity_init = 2131492962;

  public static int activity_lanch = 2131492967;

  public static int activity_main = 2131492988;

  public static int activity_my_setting = 2131493006;

  public static int activity_push = 2131493022;

  public static int camera_menu = 2131493112;

  public static int fragment_main_page = 2131493364;

  public static int fragment_my_page = 2131493374;

  /**
   * fragment_my_page and fragment_my_page3 are separate layouts with separate ids; inflating one
   * gives no access to views declared only in the other.
   */
  public static int fragment_my_page3 = 2131493375;

  public static int fragment_single_title = 2131493397;

  public static int fragment_top_tab_center = 2131493400;

  public static int fragment_top_tab_left = 2131493401;

  public static int head_view_spreadable = 2131493410;

  public static int init_point_item = 2131493419;

  public static int notice_pop_layout2 = 2131493678;

  public static int person_tab_item = 2131493702;

  public static int tab_custom_image = 2131493802;

  public static int view_userpage_linemenu3 = 2131493997;

  public static int wx_entry_activity = 2131494005;

  private R$layout() {}
}
