/*
 * Maps the player's dimension resource names to Android resource IDs, one non-final static int per
 * name, in a class that is never instantiated.
 */
package com.selveno.bdplayer;

public final class R$dimen {
  public static int audio_player_bg_corner = 2131165273;

  public static int dp11 = 2131165365;

  public static int dp120 = 2131165375;

  public static int dp14 = 2131165391;

  public static int dp170 = 2131165413;

  public static int dp190 = 2131165422;

  public static int dp28 = 2131165465;

  public static int dp34 = 2131165491;

  public static int dp45 = 2131165512;

  public static int dp56 = 2131165531;

  public static int dp62 = 2131165542;

  public static int dp64 = 2131165544;

  public static int dp9 = 2131165576;

  public static int dp98 = 2131165584;

  public static int font_size_28sp = 2131165610;

  /**
   * The only constructor is private, so the class is used purely through its static fields.
   */
  private R$dimen() {}
}
