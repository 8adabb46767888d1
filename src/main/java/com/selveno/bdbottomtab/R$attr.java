/*
 * Holds four integer attribute identifiers; their values match the entries of
 * R$styleable.CircleImageViewB.
 */
package com.selveno.bdbottomtab;

public final class R$attr {
  public static int civ_background_color = 2130968845;

  public static int civ_border_color = 2130968846;

  public static int civ_border_overlay = 2130968847;

  public static int civ_border_width = 2130968848;

  private R$attr() {}
}
