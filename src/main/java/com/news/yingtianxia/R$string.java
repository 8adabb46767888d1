/*
 * Ids of string resources; getString returns the text, so the actual values, including amapId,
 * sceneId and the umeng fields, live in resource files, not in this class.
 */
package com.news.yingtianxia;

public final class R$string {
  public static int amapId = 2131820572;

  public static int app_name = 2131820575;

  public static int app_pinyin = 2131820576;

  public static int sceneId = 2131820832;

  public static int search = 2131820833;

  /**
   * tab1 to tab8 are eight string ids with consecutive values, 2131820877 to 2131820884.
   */
  public static int tab1 = 2131820877;

  public static int tab2 = 2131820878;

  public static int tab3 = 2131820879;

  public static int tab4 = 2131820880;

  public static int tab5 = 2131820881;

  public static int tab6 = 2131820882;

  public static int tab7 = 2131820883;

  public static int tab8 = 2131820884;

  public static int umengHuaweiId = 2131820886;

  public static int umengVivoId = 2131820887;

  public static int umengVivoKey = 2131820888;

  private R$string() {}
}
