/*
 * Ids of dimension resources; getDimension or getDimensionPixelSize turns each one into pixels for
 * the current screen density.
 */
package com.news.yingtianxia;

public final class R$dimen {
  public static int dp102 = 2131165357;

  public static int dp104 = 2131165358;

  public static int dp105 = 2131165359;

  public static int dp124 = 2131165377;

  public static int dp127 = 2131165379;

  public static int dp158 = 2131165402;

  public static int dp159 = 2131165403;

  public static int dp160 = 2131165407;

  public static int dp166 = 2131165410;

  /**
   * The size is whatever the dimension resource behind this id defines, not something read from
   * the field name.
   */
  public static int dp18_5 = 2131165420;

  public static int dp280 = 2131165466;

  public static int dp40n = 2131165507;

  public static int dp60_5 = 2131165540;

  public static int dp64n = 2131165545;

  public static int dp66 = 2131165547;

  public static int dp86 = 2131165572;

  public static int dp97 = 2131165583;

  /**
   * main_bottom_height and main_top_height are read the same way as the dp fields; their sizes are
   * set in resources.
   */
  public static int main_bottom_height = 2131166338;

  public static int main_top_height = 2131166339;

  private R$dimen() {}
}
