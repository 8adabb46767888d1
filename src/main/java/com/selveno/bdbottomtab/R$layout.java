/*
 * Holds eight integer layout identifiers, paired as a base name and an _up name for each of four
 * tab kinds; the constructor is private.
 */
package com.selveno.bdbottomtab;

public final class R$layout {
  public static int bottom_tab_anim = 2131493101;

  public static int bottom_tab_anim_up = 2131493102;

  public static int bottom_tab_big_image = 2131493103;

  public static int bottom_tab_big_image_change = 2131493104;

  public static int bottom_tab_big_image_change_up = 2131493105;

  public static int bottom_tab_big_image_up = 2131493106;

  public static int bottom_tab_normal = 2131493107;

  public static int bottom_tab_normal_up = 2131493108;

  private R$layout() {}
}
