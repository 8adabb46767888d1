/*
 * Holds five integer drawable identifiers as public static fields that are not final; the private
 * constructor blocks instantiation.
 */
package com.selveno.bdbottomtab;

public final class R$drawable {
  public static int bottom_tab_bg = 2131230945;

  public static int bottom_tab_bg_low = 2131230946;

  public static int bottom_tab_center_up_bg = 2131230947;

  public static int bottom_tab_circle_bg = 2131230948;

  public static int up_back = 2131231965;

  private R$drawable() {}
}
