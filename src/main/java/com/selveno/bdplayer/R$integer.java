/*
 * Maps the four audio_width names in the integer resources to their resource IDs.
 */
package com.selveno.bdplayer;

public final class R$integer {
  public static int audio_width_body = 2131361797;

  public static int audio_width_btn = 2131361798;

  public static int audio_width_margin = 2131361799;

  public static int audio_width_pic = 2131361800;

  private R$integer() {}
}
