/*
 * Holds one integer color resource identifier; not instantiable.
 */
package com.selveno.bdbottomtab;

public final class R$color {
  public static int default_bottom_tab = 2131099737;

  private R$color() {}
}
