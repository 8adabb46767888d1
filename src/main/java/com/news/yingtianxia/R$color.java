/*
 * Ids of color resources, read with getColor on Resources or ContextCompat to get the packed color
 * value.
 */
package com.news.yingtianxia;

public final class R$color {
  public static int main_tab_color = 2131100474;

  /**
   * pageNavBgColor and the two fields after it share names with R$attr fields but have other ids:
   * these name colors directly, while the R$attr ones are theme attributes that must be resolved
   * first.
   */
  public static int pageNavBgColor = 2131100715;

  public static int pageNavDefaultColor = 2131100716;

  public static int pageNavSelectColor = 2131100717;

  public static int person_tab_color = 2131100718;

  public static int profileTextLight = 2131100733;

  public static int searchBackColor = 2131100750;

  public static int searchTextColor = 2131100751;

  public static int themeColor = 2131100777;

  public static int themeDark = 2131100780;

  public static int updateBtnEnd = 2131100809;

  public static int updateBtnStart = 2131100810;

  private R$color() {}
}
