/*
 * Ids of style and theme resources, passed to setTheme or used as a view style.
 */
package com.news.yingtianxia;

public final class R$style {
  public static int AppThemeBlack = 2131886099;

  public static int AppThemeNormal = 2131886100;

  public static int AppThemeRed = 2131886101;

  /**
   * AppTheme_Launcher and AppTheme_WX stand for style names with a dot, which Android writes as an
   * underscore in the field name.
   */
  public static int AppTheme_Launcher = 2131886097;

  public static int AppTheme_WX = 2131886098;

  public static int Theme_App_Start = 2131886829;

  public static int personTabStyle = 2131887709;

  private R$style() {}
}
