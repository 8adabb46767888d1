/*
 * Ids of five boolean resources; Resources.getBoolean returns the true or false value each one
 * holds.
 */
package com.news.yingtianxia;

public final class R$bool {
  public static int circle = 2131034114;

  public static int integral = 2131034116;

  public static int liveBeauty = 2131034117;

  public static int oa = 2131034120;

  public static int rtc = 2131034121;

  private R$bool() {}
}
