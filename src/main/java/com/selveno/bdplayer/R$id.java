/*
 * Maps view ID names used by the player layouts to Android resource IDs. Each ID is a mutable
 * static int that layout lookups such as findViewById read by name. The IDs fall into loose groups
 * by prefix: audio_ player controls, window and panel containers, notify_ prefixed views,
 * operation and alert views, and a set of speed entries.
 */
package com.selveno.bdplayer;

public final class R$id {
  /**
   * The audio_ IDs cover the audio player's close, next and play buttons, its container, cover
   * image and title.
   */
  public static int audio_close_btn = 2131296484;

  public static int audio_next_btn = 2131296496;

  public static int audio_play_btn = 2131296499;

  public static int audio_player = 2131296500;

  public static int audio_player_container = 2131296501;

  public static int audio_player_cover = 2131296502;

  public static int audio_player_title = 2131296503;

  public static int back = 2131296521;

  /**
   * IDs for the fullscreen and tiny video views, kept apart from the ordinary player ID.
   */
  public static int bdplayer_video_fullscreen_id = 2131296537;

  public static int bdplayer_video_tiny_id = 2131296538;

  public static int bottom_container = 2131296592;

  public static int bottom_seek_progress = 2131296597;

  public static int cbBottomPlay = 2131296731;

  public static int center_play = 2131296742;

  public static int controlPlane = 2131296921;

  public static int cover = 2131296937;

  public static int current = 2131296957;

  public static int imgOperation = 2131297392;

  public static int ivVolume = 2131297445;

  public static int layout_bottom = 2131297496;

  public static int layout_top = 2131297502;

  public static int llAlert = 2131297582;

  public static int llOperation = 2131297583;

  public static int llProgressTime = 2131297584;

  public static int loading = 2131297631;

  /**
   * The notify_ IDs repeat the audio controls (close, cover, next, play, pre, title) under a
   * separate prefix.
   */
  public static int notify_audio_close = 2131297968;

  public static int notify_audio_cover = 2131297969;

  public static int notify_audio_next = 2131297970;

  public static int notify_audio_play = 2131297971;

  public static int notify_audio_player = 2131297972;

  public static int notify_audio_pre = 2131297973;

  public static int notify_audio_title = 2131297974;

  public static int pbOperation = 2131298050;

  public static int play_btn = 2131298094;

  public static int player = 2131298104;

  public static int progress = 2131298214;

  public static int screen_full = 2131298457;

  public static int screen_projection = 2131298458;

  public static int speed = 2131298622;

  /**
   * One ID per speed entry, from speed0_5 up to speed2, plus speed_dialog for their container.
   */
  public static int speed0_5 = 2131298623;

  public static int speed0_75 = 2131298624;

  public static int speed1 = 2131298625;

  public static int speed1_25 = 2131298626;

  public static int speed1_5 = 2131298627;

  public static int speed2 = 2131298628;

  public static int speed_dialog = 2131298629;

  public static int start_layout = 2131298670;

  public static int total = 2131298836;

  public static int tvAlert = 2131298854;

  public static int tvConfirm = 2131298857;

  public static int tvProgressTime = 2131298862;

  public static int tvTitle = 2131298864;

  public static int video_cover = 2131299057;

  /**
   * The private constructor keeps this a holder of static IDs only.
   */
  private R$id() {}
}
