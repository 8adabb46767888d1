/*
 * Maps the image_rotate animation name to its Android resource ID.
 */
package com.selveno.bdplayer;

public final class R$anim {
  public static int image_rotate = 2130772012;

  private R$anim() {}
}
