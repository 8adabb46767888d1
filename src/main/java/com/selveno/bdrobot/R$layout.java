/*
 * Holds layout resource ids, one public static int per name; the private constructor prevents
 * instances.
 */
package com.selveno.bdrobot;

public final class R$layout {
  private R$layout() {
  }

  /**
   * Passing one of these to setContentView or LayoutInflater.inflate builds that layout's view
   * tree, as ReportView does with its own module's layouts.
   */
  public static int activity_robot = 2131493028;

  public static int activity_robot2 = 2131493029;

  public static int activity_robot_business = 2131493030;

  public static int activity_robot_policy = 2131493031;

  public static int dialog_robot_select = 2131493227;

  public static int policy_answer_item = 2131493715;

  public static int policy_empty_item = 2131493716;

  public static int policy_question_item = 2131493717;

  public static int robot_select_item = 2131493758;

  public static int view_policy_send = 2131493944;

  public static int view_robot_adv_float = 2131493966;

  public static int view_robot_answer = 2131493967;

  public static int view_robot_answer_item = 2131493968;

  public static int view_robot_empty_item = 2131493969;

  public static int view_robot_float = 2131493970;

  public static int view_robot_function = 2131493971;

  public static int view_robot_function2 = 2131493972;

  public static int view_robot_question = 2131493973;

  public static int view_robot_question_item = 2131493974;

  public static int view_robot_weather = 2131493975;

  public static int view_send = 2131493985;
}
