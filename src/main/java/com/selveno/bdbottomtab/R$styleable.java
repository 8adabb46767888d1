/*
 * CircleImageViewB lists the four R$attr values in order; each index constant selects one, so
 * index 3 equals R$attr.civ_border_width.
 */
package com.selveno.bdbottomtab;

public final class R$styleable {
  public static int CircleImageViewB_civ_background_color = 0;

  public static int[] CircleImageViewB = new int[] { 2130968845, 2130968846, 2130968847, 2130968848 };

  public static int CircleImageViewB_civ_border_color = 1;

  public static int CircleImageViewB_civ_border_overlay = 2;

  public static int CircleImageViewB_civ_border_width = 3;

  private R$styleable() {}
}
