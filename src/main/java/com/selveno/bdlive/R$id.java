/*
 * Maps each view id name to a distinct int, one public static field per name, for matching views
 * by id at run time. The values rise in declaration order, from above_views = 2131296283
 * (0x7F09001B) to win_message = 2131299126 (0x7F090B36), all within 0x7F090000–0x7F09FFFF. A View
 * matches an id only by int equality. findViewById therefore returns the first view in the
 * searched subtree whose id equals the field, or null when none does. The fields are not final, so
 * they are read at run time and cannot be case labels in a switch statement; compare them with
 * if/else instead.
 */
package com.selveno.bdlive;

public final class R$id {
  /**
   * Smallest value in the class: 2131296283 − 2131296256 (0x7F090000) = 27 = 0x1B, giving
   * 0x7F09001B.
   */
  public static int above_views = 2131296283;

  public static int activity_live_player_fullscreen = 2131296353;

  /**
   * Spelled as it stands. Its value 2131296354 differs from volume (2131299111) and ivVolume
   * (2131297445), so a lookup by one never returns a view tagged with another.
   */
  public static int activity_live_player_volumn = 2131296354;

  public static int activity_live_preview_arrow = 2131296355;

  public static int activity_live_preview_container = 2131296356;

  public static int activity_live_preview_item_icon = 2131296357;

  public static int activity_live_preview_item_time = 2131296358;

  public static int activity_live_preview_item_title = 2131296359;

  public static int activity_live_preview_list = 2131296360;

  public static int activity_live_review_item_cover = 2131296361;

  public static int activity_live_review_item_origin = 2131296362;

  public static int activity_live_review_item_tag = 2131296363;

  public static int activity_live_review_item_time = 2131296364;

  public static int activity_live_review_item_title = 2131296365;

  public static int activity_live_review_list = 2131296366;

  public static int activity_live_review_scroll = 2131296367;

  public static int activity_live_review_title = 2131296368;

  /**
   * activity_live_type1, 2 and 3 hold consecutive values 2131296369–2131296371
   * (0x7F090071–0x7F090073), but each one names its own view.
   */
  public static int activity_live_type1 = 2131296369;

  public static int activity_live_type2 = 2131296370;

  public static int activity_live_type3 = 2131296371;

  public static int activity_live_type_player = 2131296372;

  public static int activity_live_type_player_alert = 2131296373;

  public static int activity_live_type_player_alert_btn = 2131296374;

  public static int activity_live_type_player_alert_text = 2131296375;

  public static int activity_live_type_player_center_play = 2131296376;

  public static int activity_live_type_player_center_play_layout = 2131296377;

  public static int activity_live_type_player_cover = 2131296378;

  public static int activity_live_type_player_loading = 2131296379;

  public static int activity_live_type_player_panel = 2131296380;

  public static int activity_live_type_player_tag = 2131296381;

  public static int activity_live_type_player_title = 2131296382;

  /**
   * One of four refresh-named ids, along with refresh (2131298281), live_list_refresh (2131297559)
   * and swipe_refresh_layout (2131298700); each matches only views that carry its own value.
   */
  public static int activity_live_type_refresh = 2131296383;

  public static int all_channel_views = 2131296413;

  public static int anchor_list = 2131296424;

  public static int approve_num = 2131296447;

  public static int article_cover = 2131296462;

  /**
   * article_cover1–3 run 2131296463–2131296465, one above article_cover (2131296462), so
   * article_cover and article_cover1 are different ids despite the shared stem.
   */
  public static int article_cover1 = 2131296463;

  public static int article_cover2 = 2131296464;

  public static int article_cover3 = 2131296465;

  /**
   * Its value 2131296466 is distinct from article_cover, so mixing up the singular and plural
   * names finds a different view or null.
   */
  public static int article_covers = 2131296466;

  public static int article_info = 2131296467;

  public static int article_list = 2131296468;

  public static int article_more = 2131296469;

  public static int article_origin = 2131296470;

  public static int article_title = 2131296471;

  public static int back = 2131296521;

  public static int back_btn = 2131296522;

  public static int banner = 2131296525;

  public static int banner_container = 2131296528;

  public static int banner_title = 2131296530;

  public static int banner_total = 2131296533;

  public static int banner_view_pager = 2131296534;

  public static int below_views = 2131296559;

  /**
   * The biv_ prefix is used as it stands; biv_close through biv_up_domain span
   * 2131296568–2131296578 in name order.
   */
  public static int biv_close = 2131296568;

  public static int biv_date = 2131296570;

  public static int biv_dismis_date_layout = 2131296571;

  public static int biv_domain_list = 2131296572;

  public static int biv_next_domain = 2131296574;

  public static int biv_playing = 2131296576;

  public static int biv_state = 2131296577;

  public static int biv_up_domain = 2131296578;

  public static int blink = 2131296581;

  public static int book_line = 2131296585;

  public static int bottom_art_list = 2131296590;

  public static int bottom_arts = 2131296591;

  public static int bottom_seek_progress = 2131296597;

  public static int bottom_shadow = 2131296598;

  public static int broadcast_card_btn = 2131296607;

  public static int broadcast_card_cover = 2131296608;

  public static int broadcast_card_desc = 2131296609;

  public static int broadcast_card_icon = 2131296610;

  public static int broadcast_card_name = 2131296611;

  public static int broadcast_card_select = 2131296612;

  public static int broadcast_cover = 2131296613;

  public static int broadcast_list = 2131296614;

  public static int broadcast_program = 2131296615;

  public static int broadcast_tag = 2131296616;

  /**
   * Three confirm ids coexist: btConfirm 2131296619, confirm 2131296897 and tvConfirm 2131298857.
   * Capital letters sort before '_' and lowercase, which is why tvConfirm sits ahead of
   * tv_back_see.
   */
  public static int btConfirm = 2131296619;

  public static int btn = 2131296625;

  public static int bvp_main = 2131296659;

  public static int cbBottomPlay = 2131296731;

  public static int center = 2131296733;

  public static int center_banner = 2131296737;

  public static int center_container = 2131296738;

  public static int center_pic_view = 2131296741;

  public static int center_play = 2131296742;

  public static int channel_article_list = 2131296753;

  public static int channel_icon = 2131296758;

  public static int channel_name = 2131296762;

  public static int channel_scroll = 2131296765;

  public static int channel_scroll_list = 2131296766;

  public static int channel_title = 2131296774;

  public static int channel_title_view = 2131296775;

  public static int channels = 2131296778;

  /**
   * chart through chat_bottom run without a gap, 2131296779–2131296784. chart_message (2131296782)
   * and tv_chart_message (2131298874) are different ids.
   */
  public static int chart = 2131296779;

  public static int chart_content = 2131296780;

  public static int chart_list = 2131296781;

  public static int chart_message = 2131296782;

  public static int chart_send = 2131296783;

  public static int chat_bottom = 2131296784;

  public static int civ_domain_cover = 2131296810;

  public static int cl_music_player = 2131296815;

  public static int click_num = 2131296823;

  public static int clock = 2131296826;

  public static int comments_pager = 2131296876;

  public static int comments_tab = 2131296877;

  public static int confirm = 2131296897;

  /**
   * container (2131296900) and container1 (2131296901) are adjacent but separate; a search for one
   * does not find a view tagged with the other.
   */
  public static int container = 2131296900;

  public static int container1 = 2131296901;

  public static int content_card = 2131296908;

  public static int controlPlane = 2131296921;

  public static int cover = 2131296937;

  public static int cover_container = 2131296939;

  public static int cover_pager = 2131296940;

  public static int current = 2131296957;

  public static int danmaku_btn = 2131296974;

  public static int danmaku_view = 2131296975;

  /**
   * date, ll_date (2131297595), tv_date (2131298892) and biv_date (2131296570) are four distinct
   * ints, so a lookup finds only the view tagged with the same one of the four.
   */
  public static int date = 2131296976;

  public static int date_table = 2131296984;

  public static int dbc_more = 2131296986;

  public static int dbc_square_article_list = 2131296987;

  public static int dbc_square_article_more = 2131296988;

  public static int dbc_square_article_title = 2131296989;

  public static int divider = 2131297035;

  /**
   * View state, such as a SeekBar's progress, is saved and restored per view id. Two views
   * carrying this id in one hierarchy therefore overwrite each other's saved state.
   */
  public static int domain_seekbar = 2131297046;

  public static int drag_view = 2131297065;

  public static int emoji = 2131297101;

  public static int emoji_board = 2131297102;

  public static int et_input_message = 2131297120;

  public static int fa_tab_name = 2131297137;

  public static int fail_message = 2131297140;

  public static int float_view = 2131297186;

  /**
   * An id like this can be the container argument of FragmentTransaction.add or replace. The
   * activity's view hierarchy must then hold a ViewGroup carrying 2131297211, or the commit fails
   * with IllegalArgumentException.
   */
  public static int fragment_container = 2131297211;

  public static int full_player = 2131297224;

  public static int grid = 2131297268;

  public static int ground = 2131297269;

  public static int icons_view = 2131297357;

  /**
   * image, image_container (2131297368) and image_view (2131297380) share a stem but not a value;
   * 2131297361 matches only image.
   */
  public static int image = 2131297361;

  public static int image_container = 2131297368;

  public static int image_view = 2131297380;

  public static int imgHead = 2131297390;

  public static int imgOperation = 2131297392;

  public static int indicators = 2131297401;

  public static int item_dbc_channel_title = 2131297440;

  public static int item_icon_dbc_pic = 2131297441;

  public static int item_icon_dbc_title = 2131297442;

  public static int ivVolume = 2131297445;

  /**
   * iv_close (2131297464), biv_close (2131296568) and luck_pack_close (2131297662) are three
   * separate close-named ids.
   */
  public static int iv_close = 2131297464;

  public static int iv_cover = 2131297465;

  public static int iv_music_close = 2131297473;

  public static int iv_music_icon = 2131297474;

  public static int iv_music_last_song = 2131297475;

  public static int iv_music_next_song = 2131297476;

  public static int iv_music_play = 2131297477;

  public static int layout_bottom = 2131297496;

  public static int layout_top = 2131297502;

  public static int like_btn = 2131297512;

  public static int line = 2131297516;

  public static int list = 2131297531;

  public static int list_loading = 2131297539;

  public static int live_book_btn = 2131297547;

  public static int live_bottom = 2131297548;

  public static int live_bottom_container = 2131297549;

  public static int live_cover = 2131297551;

  public static int live_double_cover = 2131297553;

  public static int live_double_info = 2131297554;

  public static int live_double_origin = 2131297555;

  public static int live_double_title = 2131297556;

  public static int live_link = 2131297557;

  public static int live_list = 2131297558;

  public static int live_list_refresh = 2131297559;

  public static int live_new_article_cover = 2131297561;

  public static int live_new_article_long = 2131297562;

  public static int live_new_article_title = 2131297563;

  public static int live_new_cover_container = 2131297564;

  public static int live_play_back = 2131297567;

  public static int live_play_page_title = 2131297568;

  /**
   * live_player (2131297569), player (2131298104), full_player (2131297224) and
   * activity_live_type_player (2131296372) are all distinct ids.
   */
  public static int live_player = 2131297569;

  /**
   * R$mipmap also uses this name (2131624306); this field's 2131297571 names a view, not an image.
   */
  public static int live_screen = 2131297571;

  public static int live_share = 2131297573;

  public static int live_shop = 2131297574;

  public static int live_square = 2131297575;

  public static int live_title = 2131297577;

  public static int live_top = 2131297578;

  public static int live_view_title_text = 2131297579;

  public static int llAlert = 2131297582;

  public static int llOperation = 2131297583;

  public static int llProgressTime = 2131297584;

  public static int ll_date = 2131297595;

  public static int ll_playing = 2131297607;

  public static int loading = 2131297631;

  public static int logo = 2131297648;

  /**
   * luck_pack_ad through luck_view take the consecutive values 2131297658–2131297669.
   */
  public static int luck_pack_ad = 2131297658;

  /**
   * Same name as R$drawable.luck_pack_btn (2131231427) but a different value, 2131297659; keep
   * references qualified by class so the two are not confused.
   */
  public static int luck_pack_btn = 2131297659;

  public static int luck_pack_btn_text1 = 2131297660;

  public static int luck_pack_btn_text2 = 2131297661;

  /**
   * R$mipmap.luck_pack_close is 2131624339. This view id is not a drawable and cannot stand in for
   * that image.
   */
  public static int luck_pack_close = 2131297662;

  public static int luck_pack_content = 2131297663;

  public static int luck_pack_count_down = 2131297664;

  /**
   * Shares its name with R$mipmap.luck_pack_icon (2131624340); only the R$id value, 2131297665,
   * identifies a view.
   */
  public static int luck_pack_icon = 2131297665;

  public static int luck_pack_item = 2131297666;

  public static int luck_pack_title = 2131297667;

  /**
   * Spelled as it stands; 2131297668 is a different id from luck_pack_count_down (2131297664),
   * four apart.
   */
  public static int luck_path_count_down = 2131297668;

  public static int luck_view = 2131297669;

  public static int more_article = 2131297810;

  public static int more_live = 2131297815;

  public static int more_live_hover = 2131297816;

  public static int more_live_view = 2131297817;

  /**
   * name (2131297867), tv_name (2131298916) and user_name (2131299033) are separate ids.
   */
  public static int name = 2131297867;

  public static int net_err = 2131297903;

  public static int news_title = 2131297927;

  public static int no_program_describe = 2131297949;

  public static int no_program_logo = 2131297950;

  public static int no_program_name = 2131297951;

  /**
   * R$drawable.no_program_play_btn is 2131231678, a different int; the two names point at
   * unrelated resource types.
   */
  public static int no_program_play_btn = 2131297952;

  public static int no_program_play_icon = 2131297953;

  public static int out = 2131298012;

  public static int page_back = 2131298025;

  public static int page_out = 2131298028;

  public static int pbOperation = 2131298050;

  public static int permission_first_view = 2131298057;

  /**
   * play_btn (2131298094), play_icon (2131298095), play_view (2131298103) and center_play
   * (2131296742) are separate ids for separate lookups.
   */
  public static int play_btn = 2131298094;

  public static int play_icon = 2131298095;

  public static int play_view = 2131298103;

  public static int player = 2131298104;

  public static int player_image = 2131298108;

  public static int player_layout = 2131298109;

  public static int preview_num = 2131298163;

  public static int program_container = 2131298187;

  public static int program_double_list = 2131298193;

  public static int program_double_list_logo = 2131298194;

  public static int program_double_list_name = 2131298195;

  public static int program_double_list_playing = 2131298196;

  public static int program_double_title = 2131298197;

  public static int program_icon = 2131298198;

  public static int program_name = 2131298207;

  public static int program_scroll = 2131298208;

  public static int program_scroll_list = 2131298209;

  public static int program_scroll_play_icon = 2131298210;

  public static int program_scroll_title = 2131298211;

  public static int program_single_list = 2131298212;

  public static int program_single_title = 2131298213;

  public static int progress = 2131298214;

  public static int readnum = 2131298264;

  public static int recyclerview = 2131298279;

  public static int red_pack_float = 2131298280;

  public static int refresh = 2131298281;

  public static int rl_domain_pannle = 2131298359;

  public static int rl_inputdlg_view = 2131298361;

  public static int rl_outside_view = 2131298363;

  public static int rl_top = 2131298367;

  /**
   * rv_broadcast (2131298395) and rv_broadcast_date (2131298396) are adjacent ints for separate
   * views.
   */
  public static int rv_broadcast = 2131298395;

  public static int rv_broadcast_date = 2131298396;

  public static int rv_domain_gallery = 2131298403;

  public static int rv_product = 2131298410;

  /**
   * The schedule_item_ ids run from guest_scores 2131298437 to time 2131298445, with the home and
   * guest variants as separate fields. schedule_item_scores (2131298443) is distinct from both
   * per-side score ids.
   */
  public static int schedule_item_guest_scores = 2131298437;

  public static int schedule_item_guest_team_logo = 2131298438;

  public static int schedule_item_guest_team_name = 2131298439;

  public static int schedule_item_home_scores = 2131298440;

  public static int schedule_item_home_team_logo = 2131298441;

  public static int schedule_item_home_team_name = 2131298442;

  public static int schedule_item_scores = 2131298443;

  public static int schedule_item_status = 2131298444;

  public static int schedule_item_time = 2131298445;

  public static int schedule_title = 2131298446;

  public static int schedule_view = 2131298447;

  /**
   * This is a view id; R$mipmap.screen_clear (2131624554) is a separate image resource.
   */
  public static int screen_clear_btn = 2131298456;

  public static int screen_full = 2131298457;

  public static int scroll = 2131298460;

  public static int scroll_view = 2131298472;

  public static int select_line = 2131298518;

  public static int selected_image = 2131298529;

  public static int send_emoji = 2131298536;

  public static int send_text = 2131298539;

  /**
   * share_btn (2131298553), live_share (2131297573) and tv_share (2131298948) are three distinct
   * ids.
   */
  public static int share_btn = 2131298553;

  public static int single_domain_describe = 2131298590;

  public static int single_domain_logo = 2131298591;

  public static int single_domain_name = 2131298592;

  public static int single_domain_play_btn = 2131298593;

  public static int source = 2131298616;

  public static int speed_dialog = 2131298629;

  public static int start_count = 2131298668;

  public static int start_count_pre = 2131298669;

  public static int start_layout = 2131298670;

  public static int sub_line = 2131298684;

  public static int swipe_refresh_layout = 2131298700;

  public static int tag = 2131298717;

  public static int task_content = 2131298734;

  public static int task_line = 2131298735;

  public static int task_status = 2131298736;

  public static int text_title = 2131298764;

  public static int time = 2131298775;

  public static int time_long = 2131298787;

  /**
   * title, tvTitle (2131298864) and tv_title (2131298969) differ only in spelling, but each is its
   * own int; 2131298790 matches neither of the others.
   */
  public static int title = 2131298790;

  public static int top_banner = 2131298823;

  public static int top_container = 2131298826;

  public static int top_line = 2131298828;

  public static int top_pic_view = 2131298831;

  /**
   * total (2131298836) and banner_total (2131296533) are distinct, and current (2131296957) is
   * another separate id.
   */
  public static int total = 2131298836;

  public static int tvAlert = 2131298854;

  public static int tvConfirm = 2131298857;

  public static int tvProgressTime = 2131298862;

  public static int tvTitle = 2131298864;

  public static int tv_back_see = 2131298868;

  public static int tv_buy = 2131298871;

  public static int tv_chart_message = 2131298874;

  public static int tv_click_num = 2131298876;

  public static int tv_corner = 2131298889;

  public static int tv_danmaku_btn = 2131298891;

  public static int tv_date = 2131298892;

  public static int tv_domain_name = 2131298897;

  public static int tv_domain_time = 2131298898;

  public static int tv_list_logo = 2131298908;

  public static int tv_list_playing = 2131298909;

  public static int tv_name = 2131298916;

  public static int tv_number = 2131298921;

  public static int tv_player = 2131298928;

  public static int tv_price = 2131298929;

  public static int tv_program = 2131298930;

  public static int tv_share = 2131298948;

  public static int tv_test = 2131298965;

  public static int tv_time = 2131298966;

  public static int tv_title = 2131298969;

  public static int upload_delete = 2131298999;

  public static int upload_status = 2131299001;

  public static int user_content = 2131299023;

  public static int user_head = 2131299027;

  /**
   * user_image (2131299029) and user_images (2131299030) differ by one letter and by one in value,
   * so a mix-up between them silently finds the wrong view or null.
   */
  public static int user_image = 2131299029;

  public static int user_images = 2131299030;

  public static int user_name = 2131299033;

  public static int user_sex = 2131299036;

  public static int user_time = 2131299037;

  /**
   * The v4_program_item_ ids take 2131299041–2131299044. v4_program_item_select is a view id,
   * unrelated to R$drawable.v4_program_select (2131231981).
   */
  public static int v4_program_item_container = 2131299041;

  public static int v4_program_item_cover = 2131299042;

  public static int v4_program_item_name = 2131299043;

  public static int v4_program_item_select = 2131299044;

  public static int video_cover = 2131299057;

  public static int view_left = 2131299081;

  public static int view_photo = 2131299090;

  public static int view_right = 2131299092;

  public static int volume = 2131299111;

  public static int web = 2131299118;

  public static int week = 2131299122;

  public static int win_amount_container = 2131299124;

  public static int win_amount_text = 2131299125;

  /**
   * Largest value in the class: 2131299126 − 2131296256 = 2870 = 0xB36, giving 0x7F090B36.
   */
  public static int win_message = 2131299126;

  /**
   * Private, so the class cannot be instantiated; it only carries its static fields.
   */
  private R$id() {}
}
