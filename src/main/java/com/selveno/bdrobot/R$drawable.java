/*
 * Holds drawable resource ids, one public static int per name; the private constructor prevents
 * instances.
 */
package com.selveno.bdrobot;

public final class R$drawable {
  private R$drawable() {
  }

  /**
   * Code passes these ids to resource lookups. Editing a number by hand points the name at
   * whichever resource owns the new value, or at none, and the lookup then fails.
   */
  public static int ic_md_cancel = 2131231197;

  public static int policy_ai_answer = 2131231717;

  public static int policy_ai_question = 2131231718;

  public static int policy_ai_question_bg = 2131231719;

  public static int policy_robot_pressing_bg = 2131231720;

  public static int policy_send_btn_bg = 2131231721;

  public static int policy_send_edit_bg = 2131231722;

  public static int robot_ai_box_bg_g = 2131231749;

  public static int robot_ai_box_bg_g2 = 2131231750;

  public static int robot_answer_bg = 2131231751;

  public static int robot_answer_read = 2131231752;

  public static int robot_edit_box_bg = 2131231753;

  public static int robot_page_bg = 2131231754;

  public static int robot_page_policy_bg = 2131231755;

  public static int robot_pressing_bg = 2131231756;

  public static int robot_question_bg = 2131231757;

  public static int robot_select_border = 2131231758;

  public static int robot_select_btn = 2131231759;

  public static int robot_send_icon_selector = 2131231760;

  public static int robot_voice_selector = 2131231761;

  public static int white_r12 = 2131232010;
}
