/*
 * Maps the player's layout resource names to Android resource IDs; the full-screen player activity
 * inflates player_dialog from here. The class is never instantiated.
 */
package com.selveno.bdplayer;

public final class R$layout {
  public static int bdplayer_layout_video_control_panel = 2131493091;

  public static int bdplayer_view_audio_player = 2131493092;

  public static int dialog_full_player_activity = 2131493220;

  public static int dialog_speed = 2131493230;

  public static int notify_player_big = 2131493694;

  public static int notify_player_normal = 2131493695;

  public static int player_dialog = 2131493711;

  public static int player_synthesis = 2131493713;

  private R$layout() {}
}
