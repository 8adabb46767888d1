/*
 * Holds five integer view identifiers; the private constructor blocks instantiation.
 */
package com.selveno.bdbottomtab;

public final class R$id {
  public static int normal_container = 2131297961;

  public static int tab_anim = 2131298710;

  public static int tab_image = 2131298711;

  public static int tab_image_big = 2131298712;

  public static int tab_text = 2131298713;

  private R$id() {}
}
