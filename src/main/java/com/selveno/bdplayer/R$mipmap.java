/*
 * Maps the player's mipmap image names to Android resource IDs. The audio button images for next,
 * pause and play each come in a default and a _black variant, and the bdplayer_ images split into
 * bottom, center and plain icon sets for play, pause, screen size, volume and loading. Each is a
 * non-final static int read by name.
 */
package com.selveno.bdplayer;

public final class R$mipmap {
  /**
   * The close button has only one image, with no _black variant.
   */
  public static int audio_close_btn = 2131623981;

  public static int audio_next_btn = 2131623985;

  public static int audio_next_btn_black = 2131623986;

  public static int audio_pause_btn = 2131623994;

  public static int audio_pause_btn_black = 2131623995;

  public static int audio_play_btn = 2131623996;

  public static int audio_play_btn_black = 2131623997;

  public static int bdplayer_bg_loading = 2131624005;

  public static int bdplayer_bottom_pause = 2131624006;

  public static int bdplayer_bottom_play = 2131624007;

  public static int bdplayer_brightness = 2131624008;

  public static int bdplayer_center_pause = 2131624009;

  public static int bdplayer_center_play = 2131624010;

  public static int bdplayer_icon_back = 2131624011;

  public static int bdplayer_icon_full_screen = 2131624012;

  public static int bdplayer_icon_narrow = 2131624013;

  public static int bdplayer_icon_pause = 2131624014;

  public static int bdplayer_icon_small_screen = 2131624015;

  public static int bdplayer_icon_start = 2131624016;

  public static int bdplayer_icon_volume = 2131624017;

  public static int bdplayer_icon_volume_hover = 2131624018;

  public static int bdplayer_pause_btn = 2131624019;

  public static int bdplayer_tv = 2131624020;

  public static int bdplayer_volume = 2131624021;

  /**
   * The trailing underscore is part of the resource name and must be kept as written.
   */
  public static int digital_close_icon_ = 2131624151;

  public static int short_video_play_btn = 2131624602;

  /**
   * The private constructor leaves only the static fields in use.
   */
  private R$mipmap() {}
}
