/*
 * Maps dimension resource names to int identifiers; a field holds only the identifier, and the
 * actual size comes from Resources at runtime.
 */
package com.selveno.newcircle;

public final class R$dimen {
  /**
   * The number in a name like dp18 is not the value itself; getDimensionPixelSize with this id
   * returns the size in pixels for the current screen density.
   */
  public static int dp18 = 0x7f0700e7;

  public static int dp195 = 0x7f0700f2;

  public static int dp200 = 0x7f0700f6;

  public static int dp220 = 0x7f070100;

  public static int dp25n = 0x7f070110;

  public static int dp26 = 0x7f070111;

  public static int dp270 = 0x7f070117;

  public static int dp30n = 0x7f070129;

  public static int dp52 = 0x7f070154;

  public static int dp77 = 0x7f070179;

  public static int dp8n = 0x7f070187;

  public static int dp90 = 0x7f070189;

  public static int dp92 = 0x7f07018b;

  public static int font_size_8sp = 0x7f0701b3;

  private R$dimen() {
  }
}
