/*
 * Ids of five integer resources; Resources.getInteger returns the number each one holds.
 */
package com.news.yingtianxia;

public final class R$integer {
  public static int pageTabFontDefault = 2131361887;

  public static int pageTabFontRegionLive = 2131361888;

  public static int pageTabFontSelect = 2131361889;

  public static int searchTextSize = 2131361897;

  public static int specialTextSize = 2131361899;

  private R$integer() {}
}
