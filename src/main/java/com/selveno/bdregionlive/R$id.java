/*
 * Provides a flat namespace of public static int identifiers, one per named view or element, which
 * callers read as fields to compare against or pass on. Nothing here computes or reads the values,
 * and no call order is needed. The fields are set when the class initializes and keep those values
 * unless some code assigns to them, since none is final. Values run from 2131296328 (act) to
 * 2131299108 (voice_switch).
 */
package com.selveno.bdregionlive;

public final class R$id {
  /**
   * Because these fields are not final, they are not constant expressions. Java reads each one at
   * run time rather than folding it in where it is used. They also cannot serve as switch case
   * labels or annotation values, so code that branches on one of these ids must compare with
   * if/else.
   */
  public static int anchor_refresh = 2131296426;
  public static int component_view = 2131296891;

  public static int go_main_page = 2131297248;
  public static int anchor_list = 2131296424;
  public static int live_tag_container = 2131297576;
  public static int player = 2131298104;
  public static int confirm = 2131296897;
  public static int ivVolume = 2131297445;
  public static int beauty_container_view = 2131296543;
  public static int fans_btn = 2131297142;
  /**
   * There is one static slot per field, so a write to a field such as this one is seen by every
   * later reader in the same class loader.
   */
  public static int back = 2131296521;

  public static int close = 2131296828;
  public static int name = 2131297867;

  public static int hot_commend_more = 2131297316;
  public static int live_current = 2131297552;
  public static int pre_live_title = 2131298144;
  public static int pre_live_more = 2131298132;
  public static int pre_live_cover = 2131298131;

  /**
   * anchor_list, anchor_part and anchor_refresh take 2131296424, 2131296425 and 2131296426,
   * following the alphabetical order of the names even though they are declared apart.
   */
  public static int anchor_part = 2131296425;
  public static int scroll = 2131298460;
  public static int start_layout = 2131298670;

  /**
   * The bucket and bucket_* ids, including this one, fill every value from 2131296634 to
   * 2131296647 with no gap.
   */
  public static int bucket_photo = 2131296643;
  public static int bottom_container = 2131296592;
  public static int goods_select = 2131297263;
  public static int commend_pre_live_follow = 2131296853;

  public static int flipper_view_top = 2131297180;
  public static int bucket_photo_container = 2131296644;
  public static int control_button_view = 2131296924;
  public static int message_full = 2131297784;
  public static int add_comment = 2131296388;

  public static int content = 2131296903;
  public static int live_name = 2131297560;
  public static int start = 2131298662;
  public static int bucket_num = 2131296642;
  public static int artlist = 2131296473;
  public static int time = 2131298775;
  public static int all = 2131296411;
  public static int like_num = 2131297514;
  public static int play_btn = 2131298094;
  /**
   * bottom_contianer is its own field, separate from bottom_container (2131296592). Its value
   * 2131296593 is one higher because at the fifth letter 'i' sorts after 'a'.
   */
  public static int bottom_contianer = 2131296593;

  public static int live_count = 2131297550;
  public static int more_pre_live = 2131297819;
  /**
   * The ids from pre_live_time (2131298134) through pre_live_title (2131298144), this one
   * included, fill eleven consecutive values, although their declarations are scattered through
   * the class.
   */
  public static int pre_live_time_line_log_time_long = 2131298141;

  public static int pre_live_time_line_log_cover = 2131298137;
  public static int voice_switch = 2131299108;

  public static int bucket_close = 2131296636;
  public static int photo_container = 2131298067;
  public static int full_screen = 2131297225;
  public static int user_part = 2131299034;

  public static int complete = 2131296887;

  public static int count_down = 2131296933;
  public static int commend_pre_live_title = 2131296857;
  public static int bottom = 2131296587;

  /**
   * controlPlane (2131296921) sits below control_button_view (2131296924) because uppercase 'P'
   * (code 80) sorts before '_' (code 95). The ordering goes by character code, not
   * case-insensitively.
   */
  public static int controlPlane = 2131296921;
  public static int comment_set = 2131296874;
  public static int like_btn = 2131297512;
  public static int pre_tag = 2131298146;
  public static int top_text = 2131298834;
  public static int comment_list = 2131296869;
  public static int message_btn = 2131297781;
  public static int pushing_view = 2131298223;
  public static int pre_live_time_line_append_btn = 2131298135;
  /**
   * pre_live_time_line_logs (2131298143) comes after pre_live_time_line_log_title (2131298142),
   * since '_' (95) sorts below 's' (115). pre_live_title (2131298144) follows because "tit" sorts
   * after "tim".
   */
  public static int pre_live_time_line_logs = 2131298143;
  public static int status_text = 2131298678;

  /**
   * tvAlert (2131298854) comes after trans (2131298839) and before tvConfirm (2131298857), so the
   * mixed-case tv names share one ordering with the lowercase ones.
   */
  public static int tvAlert = 2131298854;
  public static int pres = 2131298152;
  public static int pre_live_commend_list = 2131298129;
  public static int message_text = 2131297788;
  public static int bucket_price_symbol = 2131296646;
  public static int message_list = 2131297785;
  public static int time_long = 2131298787;
  public static int pass_preview_list = 2131298044;

  public static int hot_live_list = 2131297330;
  public static int follow = 2131297192;

  public static int search_list = 2131298491;
  public static int pre_live_time_line_log_cover_container = 2131298138;
  public static int line = 2131297516;
  public static int pre_live_commend_cover = 2131298128;
  public static int pre_view = 2131298147;
  public static int views = 2131299100;
  public static int first_name = 2131297168;
  public static int pre_live_commend_title = 2131298130;

  public static int caster_layout = 2131296698;
  public static int message = 2131297779;
  public static int pre_live_time_line_date = 2131298136;

  public static int hot_commend_load_text = 2131297315;
  public static int playing_top = 2131298114;
  public static int subject_live_cover = 2131298686;
  public static int cover = 2131296937;

  /**
   * hot_live and its seven hot_live_* siblings, this one among them, fill 2131297327 to 2131297334
   * without a gap.
   */
  public static int hot_live_tag = 2131297333;
  public static int current_goods_tag = 2131296969;
  public static int preview_container = 2131298159;
  public static int commend_pre_live_region = 2131296854;
  public static int list = 2131297531;
  public static int top_border = 2131298824;
  public static int photo = 2131298066;
  public static int imgOperation = 2131297392;
  public static int hot_commend_list = 2131297312;
  public static int pre_live_commend = 2131298127;
  public static int play_num = 2131298098;

  public static int setting = 2131298543;
  public static int preview = 2131298156;
  public static int current_goods_close = 2131296962;
  public static int live_select = 2131297572;
  public static int num = 2131297976;
  public static int pre_live_time_line_log_region = 2131298140;
  public static int hot_commend_load_line = 2131297314;
  /**
   * follow (2131297192) and follow_btn (2131297193) differ by one, because a name that is a prefix
   * of another takes the lower value.
   */
  public static int follow_btn = 2131297193;
  public static int preview_view = 2131298167;
  public static int top_line = 2131298828;
  public static int info = 2131297411;

  /**
   * From act onward the declarations are alphabetical and the values climb with them, for example
   * act at 2131296328, then address at 2131296390. The entries above this point are in no such
   * order, so look a name up rather than scanning by position.
   */
  public static int act = 2131296328;
  public static int address = 2131296390;
  public static int anchor = 2131296420;
  public static int anchor2 = 2131296421;
  public static int appbar = 2131296439;
  public static int approve_btn = 2131296443;
  public static int approve_count = 2131296444;
  public static int approve_view = 2131296448;
  public static int back_down = 2131296523;
  public static int back_text = 2131296524;
  public static int border = 2131296586;
  public static int bottom_seek_progress = 2131296597;
  public static int bottom_text = 2131296600;
  public static int bucket = 2131296634;
  public static int bucket_buy = 2131296635;
  public static int bucket_container = 2131296637;
  public static int bucket_current_icon = 2131296638;
  public static int bucket_current_tag = 2131296639;
  public static int bucket_list = 2131296640;
  public static int bucket_name = 2131296641;
  public static int bucket_price = 2131296645;
  public static int bucket_view = 2131296647;
  public static int cancel = 2131296668;
  public static int caster_exist = 2131296697;
  public static int caster_source = 2131296707;
  public static int cbBottomPlay = 2131296731;
  public static int child_name = 2131296791;
  public static int children = 2131296792;
  public static int commend_pre_live_arrow = 2131296850;
  public static int commend_pre_live_cover = 2131296851;
  public static int commend_pre_live_date = 2131296852;
  public static int commend_pre_live_tag = 2131296855;
  public static int commend_pre_live_time_long = 2131296856;
  public static int commend_pre_live_top = 2131296858;
  public static int container = 2131296900;
  public static int count_container = 2131296932;
  public static int cover_container = 2131296939;
  public static int cover_view = 2131296941;
  public static int create_pre = 2131296944;
  public static int current = 2131296957;
  public static int current_container = 2131296960;
  public static int current_goods = 2131296961;
  public static int current_goods_icon = 2131296963;
  public static int current_goods_name = 2131296964;
  public static int current_goods_photo = 2131296965;
  public static int current_goods_photo_container = 2131296966;
  public static int current_goods_price = 2131296967;
  public static int current_goods_price_symbol = 2131296968;
  public static int current_goods_tag_small = 2131296970;
  public static int date = 2131296976;
  public static int describe = 2131297003;
  public static int element_preview_flipper = 2131297094;
  public static int fans_count = 2131297143;
  public static int first_count = 2131297167;
  public static int follow_btn_in_bottom = 2131297194;
  public static int follow_btn_in_center = 2131297195;
  public static int follow_count = 2131297196;
  public static int go_before = 2131297244;
  public static int go_select = 2131297249;
  public static int goods_select_container = 2131297264;
  public static int goods_set_container = 2131297265;
  public static int ground = 2131297269;
  public static int headpic = 2131297288;
  public static int hot_commend_cover = 2131297311;
  public static int hot_commend_list_load = 2131297313;
  public static int hot_commend_title = 2131297317;
  public static int hot_live = 2131297327;
  public static int hot_live_cover = 2131297328;
  public static int hot_live_headpic = 2131297329;
  public static int hot_live_more = 2131297331;
  public static int hot_live_region = 2131297332;
  public static int hot_live_title = 2131297334;
  public static int hot_title = 2131297338;
  public static int intro = 2131297415;
  public static int item_count = 2131297439;
  public static int layout_bottom = 2131297496;
  public static int layout_top = 2131297502;
  public static int live_list = 2131297558;
  public static int live_notice_icon = 2131297565;
  public static int live_on = 2131297566;
  public static int live_refresh = 2131297570;
  public static int live_title = 2131297577;
  /**
   * llAlert (2131297582) follows live_title (2131297577), because at the second letter 'i' sorts
   * before 'l'.
   */
  public static int llAlert = 2131297582;
  public static int llOperation = 2131297583;
  public static int llProgressTime = 2131297584;
  public static int load_more = 2131297630;
  public static int loading = 2131297631;
  public static int look_num = 2131297653;
  public static int look_num2 = 2131297654;
  public static int more = 2131297809;
  public static int more_live = 2131297815;
  public static int no_data = 2131297940;
  public static int no_live = 2131297944;
  public static int no_live_text = 2131297945;
  public static int no_new_preview = 2131297946;
  public static int no_pass_preview = 2131297947;
  public static int no_wifi = 2131297958;
  public static int page_out = 2131298028;
  public static int pbOperation = 2131298050;
  public static int player_out = 2131298110;
  public static int playing = 2131298111;
  public static int playing_icon = 2131298113;
  public static int pre_live = 2131298126;
  public static int pre_live_tag = 2131298133;
  public static int pre_live_time = 2131298134;
  public static int pre_live_time_line_log_num = 2131298139;
  public static int pre_live_time_line_log_title = 2131298142;
  public static int preview_describe = 2131298160;
  public static int preview_image = 2131298161;
  public static int preview_list = 2131298162;
  public static int preview_status = 2131298164;
  public static int preview_time = 2131298165;
  public static int preview_title = 2131298166;
  public static int price = 2131298168;
  public static int price_symbol = 2131298171;
  public static int pub_count = 2131298221;
  public static int refresh = 2131298281;
  public static int screen_full = 2131298457;
  public static int search = 2131298475;
  public static int select_area = 2131298510;
  public static int start_no_wifi = 2131298671;
  public static int subject_live_tag = 2131298687;
  public static int subject_live_time = 2131298688;
  public static int subject_live_title = 2131298689;
  public static int tag = 2131298717;
  public static int text_top_container = 2131298765;
  public static int title = 2131298790;
  public static int title_container = 2131298801;
  public static int title_down = 2131298803;
  public static int title_full = 2131298805;
  public static int to_top = 2131298814;
  public static int top = 2131298818;
  public static int total = 2131298836;
  public static int trans = 2131298839;
  public static int tvConfirm = 2131298857;
  public static int tvProgressTime = 2131298862;
  public static int tvTitle = 2131298864;
  public static int username = 2131299039;
  public static int video_btn = 2131299054;
  public static int video_count = 2131299056;
  public static int video_cover = 2131299057;
  /**
   * The largest value in this class, 2131299108, is below Integer.MAX_VALUE (2147483647), so every
   * id here fits an int as a positive number.
   */
  public static int view_count = 2131299075;
    /**
     * The constructor is private so no code outside the class can create an R$id, and with all
     * members static there is no per-instance state to hold.
     */
    private R$id() {
    }
}
