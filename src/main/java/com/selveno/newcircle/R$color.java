/*
 * Lists color resource identifiers, which must be resolved through Resources or
 * ContextCompat.getColor before use as an ARGB color value.
 */
package com.selveno.newcircle;

public final class R$color {
  public static int black = 0x7f06002b;

  public static int black_2 = 0x7f06002c;

  public static int gray = 0x7f06009c;

  public static int red = 0x7f060445;

  public static int white = 0x7f06048f;

  private R$color() {
  }
}
