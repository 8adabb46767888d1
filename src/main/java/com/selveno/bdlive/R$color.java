/*
 * Holds int ids for eleven color resources, each in 0x7F060000–0x7F06FFFF; for example,
 * activity_live_type_text = 2131099675 = 0x7F06001B.
 */
package com.selveno.bdlive;

public final class R$color {
  /**
   * Pass this id to ContextCompat.getColor to get the ARGB value, because the id itself is not a
   * color.
   */
  public static int activity_live_type_text = 2131099675;

  public static int articleText = 2131099681;

  public static int audio_title = 2131099683;

  public static int bg_anchor = 2131099689;

  public static int bg_chart = 2131099690;

  public static int live_line = 2131099850;

  public static int name_anchor = 2131100706;

  public static int program_name_text_color = 2131100736;

  public static int report_text = 2131100744;

  public static int text_anchor = 2131100773;

  public static int text_h_anchor = 2131100776;

  private R$color() {}
}
