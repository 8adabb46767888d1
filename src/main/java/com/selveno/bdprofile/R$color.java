/*
 * Holds the single color resource id of this module as a static int.
 */
package com.selveno.bdprofile;

public final class R$color {
  public static int ff_tab_color = 2131099791;
  
  private R$color() {}
}
