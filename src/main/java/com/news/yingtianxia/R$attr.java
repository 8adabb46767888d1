/*
 * Maps theme attribute names to attribute ids; code passes these ids to Theme.resolveAttribute or
 * obtainStyledAttributes to read whatever value the active theme gives each attribute. The fields
 * are static but not final, so callers read them at run time instead of having them inlined as
 * constants. Each value must match the app's resource table, or lookups reach a different
 * attribute or none.
 */
package com.news.yingtianxia;

public final class R$attr {
  /**
   * Same value as R$styleable.themeAttr[10], so themeAttr_bottomMainIcon is where this attribute
   * sits in a TypedArray read with that array.
   */
  public static int bottomMainIcon = 2130968738;

  public static int bottomMediaIcon = 2130968739;

  public static int bottomServiceIcon = 2130968741;

  public static int bottomTabTextSelect = 2130968745;

  public static int bottomTabTextUnSelect = 2130968746;

  public static int bottomUserIcon = 2130968747;

  public static int bottomVideoIcon = 2130968748;

  public static int mainHeadBg = 2130969610;

  public static int mainLogoTop = 2130969611;

  public static int mainScanIcon = 2130969612;

  public static int mainSearchBackColor = 2130969613;

  public static int mainSearchIcon = 2130969614;

  public static int mainSearchTextColor = 2130969615;

  public static int mainSignIcon = 2130969616;

  public static int mySignBgColor = 2130969780;

  public static int myTopBg = 2130969781;

  public static int pageNavBgColor = 2130969835;

  public static int pageNavDefaultColor = 2130969836;

  public static int pageNavSelectColor = 2130969837;

  public static int topBackground = 2130970453;

  public static int topIndicatorColor = 2130970454;

  public static int topTextColor = 2130970456;

  public static int updateBtnEnd = 2130970497;

  public static int updateBtnStart = 2130970498;

  /**
   * uplm3_icon, uplm3_line and uplm3_name are the three ids in R$styleable.UserPageLineMenuView3,
   * in that order.
   */
  public static int uplm3_icon = 2130970500;

  public static int uplm3_line = 2130970501;

  public static int uplm3_name = 2130970502;

  public static int videoTopSearchBig = 2130970512;

  private R$attr() {}
}
