/*
 * Holds int ids for mipmap image resources, one public static field per image. Each resolves to a
 * Drawable through ContextCompat.getDrawable or ImageView.setImageResource, just as drawable ids
 * do. The values lie in 0x7F0E0000–0x7F0EFFFF and rise in declaration order, from
 * activity_live_bg_default = 2131623939 (0x7F0E0003) to view_person_icon = 2131624822
 * (0x7F0E0376). Many images come in paired fields, such as on/off or nor/sel, that sit on adjacent
 * values.
 */
package com.selveno.bdlive;

public final class R$mipmap {
  public static int activity_live_bg_default = 2131623939;

  public static int activity_live_cover_default = 2131623940;

  public static int activity_live_full_icon = 2131623941;

  public static int activity_live_fullscreen = 2131623942;

  public static int activity_live_preview_item_icon = 2131623943;

  public static int activity_live_preview_item_icon2 = 2131623944;

  public static int activity_live_type_preview_arrow = 2131623945;

  /**
   * selected (2131623946) and unselected (2131623947) sit side by side.
   */
  public static int activity_live_type_selected = 2131623946;

  public static int activity_live_type_unselected = 2131623947;

  /**
   * Spelled as it stands; off (2131623948) and on (2131623949) are separate images on adjacent
   * values.
   */
  public static int activity_live_volumn_off = 2131623948;

  public static int activity_live_volumn_on = 2131623949;

  public static int audio_art_cover_decoration = 2131623978;

  /**
   * The pause (2131623979) and play (2131623980) icons are adjacent, as are
   * broadcast2_btn_pause/play (2131624028/2131624029) and icon_domain_pause/play
   * (2131624244/2131624245).
   */
  public static int audio_art_pause_icon = 2131623979;

  public static int audio_art_play_icon = 2131623980;

  public static int audio_read_icon = 2131623998;

  public static int bg_activity_broadcast = 2131624023;

  public static int bg_domain_list = 2131624025;

  public static int bg_domain_pannle = 2131624026;

  public static int broadcast2_btn_pause = 2131624028;

  public static int broadcast2_btn_play = 2131624029;

  public static int broadcast2_playing_icon = 2131624030;

  public static int broadcast_icon = 2131624031;

  public static int channel_scroll_icon_bg = 2131624070;

  public static int close = 2131624095;

  public static int dbc_channel_title_bg = 2131624137;

  public static int dbc_channel_title_more = 2131624138;

  public static int dbc_live_bg = 2131624139;

  public static int dbc_logo = 2131624140;

  public static int h_emjio = 2131624206;

  public static int h_live_num_click = 2131624207;

  public static int icon_date = 2131624239;

  public static int icon_dismis_date_layout = 2131624242;

  public static int icon_domain_list = 2131624243;

  public static int icon_domain_pause = 2131624244;

  public static int icon_domain_play = 2131624245;

  public static int icon_next_domain = 2131624248;

  public static int icon_time = 2131624251;

  public static int icon_up_domain = 2131624252;

  public static int left_video_icon = 2131624269;

  public static int live_clear_screen_btn = 2131624274;

  /**
   * close (2131624277) and open (2131624278) are separate images.
   */
  public static int live_danmaku_close = 2131624277;

  public static int live_danmaku_open = 2131624278;

  public static int live_link_btn = 2131624285;

  public static int live_official_tag = 2131624290;

  public static int live_pause_button = 2131624291;

  public static int live_play_btn = 2131624293;

  public static int live_play_page_back = 2131624294;

  public static int live_reverse_screen_btn = 2131624305;

  /**
   * Shares its name with R$id.live_screen (2131297571). That one names a view, while this one,
   * 2131624306, names an image.
   */
  public static int live_screen = 2131624306;

  public static int live_send_icon_emoji = 2131624307;

  public static int live_send_icon_image = 2131624308;

  public static int live_send_image_delete = 2131624309;

  public static int live_share_btn = 2131624310;

  public static int live_shop_btn = 2131624311;

  public static int live_title_pre_line = 2131624314;

  public static int live_tv_bottom_left = 2131624315;

  public static int live_tv_bottom_right = 2131624316;

  public static int live_tv_top_left = 2131624317;

  public static int live_tv_top_right = 2131624318;

  /**
   * luck2_bottom_title through luck_pack_top run without a gap, 2131624333–2131624342.
   */
  public static int luck2_bottom_title = 2131624333;

  public static int luck_pack = 2131624334;

  public static int luck_pack_anim_card_bg = 2131624335;

  public static int luck_pack_anim_confirm = 2131624336;

  public static int luck_pack_anim_red_icon = 2131624337;

  /**
   * R$drawable.luck_pack_bg is 2131231425, a different resource with the same name; this mipmap is
   * 2131624338, so the class prefix decides which image loads.
   */
  public static int luck_pack_bg = 2131624338;

  /**
   * Also a view id name in R$id (2131297662); only this value, 2131624339, loads an image.
   */
  public static int luck_pack_close = 2131624339;

  public static int luck_pack_icon = 2131624340;

  public static int luck_pack_rule_icon = 2131624341;

  public static int luck_pack_top = 2131624342;

  public static int mianze = 2131624368;

  public static int more_live_icon = 2131624378;

  public static int nav_btn_close_white = 2131624389;

  public static int nav_more_share = 2131624396;

  public static int news_icon = 2131624403;

  public static int pause_btn = 2131624418;

  public static int pic_loading = 2131624423;

  /**
   * program_scroll_inner_nor/_sel and program_scroll_nor/_sel take 2131624466–2131624469
   * (0x7F0E0212–0x7F0E0215).
   */
  public static int program_scroll_inner_nor = 2131624466;

  public static int program_scroll_inner_sel = 2131624467;

  public static int program_scroll_nor = 2131624468;

  public static int program_scroll_sel = 2131624469;

  public static int report_image = 2131624496;

  public static int schedule_title_pic = 2131624553;

  public static int screen_clear = 2131624554;

  public static int screen_reverse = 2131624555;

  /**
   * Names are used as they stand; sex_nan (2131624573) and sex_nv (2131624574) are separate
   * images.
   */
  public static int sex_nan = 2131624573;

  public static int sex_nv = 2131624574;

  public static int share_screen_clear = 2131624585;

  public static int tv_icon = 2131624663;

  /**
   * tv_tag_playing (2131624664) and tv_tag_review (2131624665) are adjacent, separate images.
   */
  public static int tv_tag_playing = 2131624664;

  public static int tv_tag_review = 2131624665;

  /**
   * Spelled as it stands; its value is 2131624820.
   */
  public static int viedio_icon_time_nor = 2131624820;

  public static int view_person_icon = 2131624822;

  /**
   * Private, so no instance can be made.
   */
  private R$mipmap() {}
}
