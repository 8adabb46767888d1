/*
 * Stores public static int values for named image entries, for other code to read as fields, and
 * nothing here uses them. The range runs from 2131623954 (anchor_delete_icon) to 2131624661
 * (top_view_set).
 */
package com.selveno.bdregionlive;

public final class R$mipmap {
  /**
   * time_line_append_btn is declared first, but its value 2131624646 sits just below time_line_bg
   * (2131624647) and time_line_play_num_icon (2131624648). This matches name order rather than
   * declaration order.
   */
  public static int time_line_append_btn = 2131624646;

  public static int anchor_delete_icon = 2131623954;
  public static int circle_play_chart = 2131624073;
  public static int circle_play_chart_in = 2131624074;
  public static int circle_play_num_icon = 2131624076;
  public static int comment_close = 2131624111;
  public static int comment_open = 2131624113;
  public static int common_cover_default = 2131624114;
  public static int full_screen_exist = 2131624200;
  public static int hot_commend_title = 2131624226;
  public static int hot_live_tag_no_icon = 2131624230;
  public static int hot_live_tag_pre = 2131624231;
  public static int live_comment_close = 2131624275;
  public static int live_comment_open = 2131624276;
  public static int live_element_bottom_left = 2131624279;
  public static int live_element_bottom_right = 2131624280;
  public static int live_element_top_left = 2131624281;
  public static int live_element_top_right = 2131624282;
  public static int live_finish_bg = 2131624283;
  public static int live_full_screen = 2131624284;
  public static int live_more = 2131624288;
  public static int live_notice = 2131624289;
  public static int live_point = 2131624295;
  public static int live_preview_border = 2131624296;
  public static int live_preview_icon2 = 2131624297;
  public static int live_subject_back = 2131624312;
  public static int live_subject_bg_default = 2131624313;
  public static int nav_close_white = 2131624394;
  public static int pause_btn = 2131624418;
  public static int short_video_bucket = 2131624598;
  public static int time_line_bg = 2131624647;
  public static int time_line_play_num_icon = 2131624648;
  public static int top_view_set = 2131624661;

    /**
     * The private constructor stops instantiation, and there is no instance state to create.
     */
    private R$mipmap() {
    }
}
