/*
 * Holds mipmap image resource ids, one public static int per name, sorted by name with rising
 * values. The private constructor prevents instances. Code resolves an image by passing one of
 * these ids to a resource lookup. The values are stored in non-final fields, so they are read at
 * run time and never inlined into calling code.
 */
package com.selveno.bdrobot;

public final class R$mipmap {
  private R$mipmap() {
  }

  public static int business_ai_head = 2131624034;

  public static int policy_ai_head = 2131624428;

  public static int policy_question_arrow = 2131624429;

  public static int policy_robot_keybroad_icon = 2131624430;

  public static int policy_robot_voice_icon = 2131624431;

  public static int robot_ai_box_bg = 2131624498;

  public static int robot_answer_copy = 2131624499;

  /**
   * Each name here has its own id, so code that switches between two of these images only changes
   * which id it passes.
   */
  public static int robot_answer_play = 2131624500;

  public static int robot_answer_playing = 2131624501;

  public static int robot_answer_refresh = 2131624502;

  public static int robot_answer_tail = 2131624503;

  public static int robot_box_arrow = 2131624504;

  public static int robot_continue_icon = 2131624505;

  public static int robot_edit_box_bg = 2131624506;

  public static int robot_head_bg = 2131624507;

  public static int robot_head_preview = 2131624508;

  public static int robot_head_tag = 2131624509;

  public static int robot_head_text = 2131624510;

  public static int robot_keybroad_icon = 2131624511;

  public static int robot_page_back = 2131624512;

  public static int robot_page_bg_top = 2131624513;

  public static int robot_page_icon = 2131624514;

  public static int robot_page_name = 2131624515;

  public static int robot_page_policy_top_bg = 2131624516;

  public static int robot_pressing_points = 2131624517;

  public static int robot_question_tail = 2131624518;

  public static int robot_select_bg = 2131624519;

  public static int robot_select_btn = 2131624520;

  public static int robot_select_stage = 2131624521;

  public static int robot_select_title = 2131624522;

  public static int robot_send_icon = 2131624523;

  public static int robot_send_icon_blue = 2131624524;

  public static int robot_voice_close = 2131624525;

  public static int robot_voice_icon = 2131624526;

  public static int robot_voice_open = 2131624527;

  /**
   * These six share one prefix but are independent entries, and no shown code picks one from
   * another by arithmetic on the values.
   */
  public static int robot_weather_frog = 2131624528;

  public static int robot_weather_rain = 2131624529;

  public static int robot_weather_snow = 2131624530;

  public static int robot_weather_sun = 2131624531;

  public static int robot_weather_suncloud = 2131624532;

  public static int robot_weather_thunder = 2131624533;

  public static int robot_write_icon = 2131624534;

  public static int select_item_bg = 2131624570;
}
