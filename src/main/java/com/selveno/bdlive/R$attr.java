/*
 * Holds int ids for three attributes; the same ints fill the R$styleable arrays.
 */
package com.selveno.bdlive;

public final class R$attr {
  public static int heightToWidth = 2130969351;

  public static int lvt_text = 2130969609;

  public static int widthToScreen = 2130970536;

  private R$attr() {}
}
