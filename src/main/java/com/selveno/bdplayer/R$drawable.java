/*
 * Maps the player's drawable resource names, such as selectors, seek bar parts, shadows and
 * loading images, to Android resource IDs. Each is a non-final static int field read by name.
 */
package com.selveno.bdplayer;

public final class R$drawable {
  public static int audio_play_selector = 2131230869;

  public static int audio_player_bg = 2131230870;

  public static int bdplayer_bg_btn_corner_stroke_white = 2131230880;

  public static int bdplayer_bottom_shadow_bg = 2131230881;

  public static int bdplayer_center_play_selector = 2131230882;

  public static int bdplayer_progress_custom = 2131230883;

  public static int bdplayer_screen_selector = 2131230884;

  public static int bdplayer_seek_bar_video_white = 2131230885;

  public static int bdplayer_seek_thumb_video_white = 2131230886;

  public static int bdplayer_selector_bottom_video_play = 2131230887;

  public static int bdplayer_selector_video_play = 2131230888;

  public static int bdplayer_selector_volume = 2131230889;

  public static int bdplayer_title_shadow_bg = 2131230890;

  public static int bdplayer_video_loading = 2131230891;

  public static int small_video_progressbar = 2131231854;

  public static int speed_white_border = 2131231859;

  /**
   * The only constructor is private, so no instance is ever made.
   */
  private R$drawable() {}
}
