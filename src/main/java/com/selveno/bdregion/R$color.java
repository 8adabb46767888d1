/*
 * Maps color resource names to integer IDs. Every value here shares the 0x7f06 prefix, and the low
 * two bytes pick the entry.
 */
package com.selveno.bdregion;

public final class R$color {
  public static int anchor_tab_color = 0x7f06001d;

  public static int follow_text_color = 0x7f060090;

  public static int message_action_color = 0x7f0603e9;

  public static int message_title_color = 0x7f0603ea;

  public static int regionTabSelect = 0x7f060446;

  public static int search_tab_text = 0x7f060450;

  public static int tagBlue = 0x7f060462;

  private R$color() {}
}
