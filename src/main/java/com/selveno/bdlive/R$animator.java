/*
 * Holds int ids for two animator resources, loaded with AnimatorInflater.loadAnimator.
 */
package com.selveno.bdlive;

public final class R$animator {
  public static int luck_pack_anim = 2130837515;

  public static int luck_pack_anim_close = 2130837516;

  private R$animator() {}
}
