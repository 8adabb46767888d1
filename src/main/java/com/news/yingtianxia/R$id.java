/*
 * Maps view ids declared in layout files to the integers that findViewById and similar lookups
 * take. One id can be declared in several layouts, so the same field finds views in whichever
 * hierarchy is searched, and a lookup returns null when that hierarchy holds no view with the id.
 * Values rise down the list, and each must match the app's resource table for lookups to hit the
 * intended view.
 */
package com.news.yingtianxia;

public final class R$id {
  public static int about_us = 2131296281;

  public static int account_and_save = 2131296326;

  public static int account_and_save_edit = 2131296327;

  public static int adv_float = 2131296392;

  public static int agree_btn = 2131296396;

  public static int approve_count = 2131296444;

  public static int arrow1 = 2131296452;

  public static int arrow2 = 2131296453;

  public static int arrow3 = 2131296454;

  public static int article_list = 2131296468;

  public static int auth_view = 2131296507;

  public static int back = 2131296521;

  public static int back_btn = 2131296522;

  public static int bottom_data = 2131296594;

  public static int bottom_line = 2131296595;

  public static int bottom_logo = 2131296596;

  public static int bottom_tab = 2131296599;

  public static int busy_connect = 2131296649;

  public static int cache_clear = 2131296660;

  public static int cache_size = 2131296662;

  public static int cancel_agree_text = 2131296670;

  public static int cancel_agreement = 2131296671;

  public static int clear_loc = 2131296819;

  public static int clear_position = 2131296820;

  public static int close = 2131296828;

  public static int collect_btn = 2131296838;

  public static int collect_txt = 2131296841;

  public static int conference = 2131296893;

  public static int conference_icon = 2131296894;

  /**
   * An app-level id, distinct from android.R.id.content; it only matches views that declare this
   * id in the app's layouts.
   */
  public static int content = 2131296903;

  public static int count_container = 2131296932;

  public static int curr_version = 2131296956;

  /**
   * divider1, divider2 and divider3 are three separate ids; each lookup succeeds only if the
   * searched layout declares that exact id.
   */
  public static int divider1 = 2131297036;

  public static int divider2 = 2131297037;

  public static int divider3 = 2131297038;

  public static int divider_line = 2131297039;

  public static int diy = 2131297044;

  public static int edit_btn = 2131297080;

  public static int end_btn = 2131297106;

  public static int fans_btn = 2131297142;

  public static int fans_count = 2131297143;

  public static int follow = 2131297192;

  public static int follow_btn = 2131297193;

  public static int follow_count = 2131297196;

  public static int font_setting = 2131297201;

  public static int fragment_container = 2131297211;

  public static int function_lines = 2131297237;

  /**
   * Distinct from R$mipmap.head_bg, which names an image; this one finds a view, and the two ids
   * cannot stand in for each other.
   */
  public static int head_bg = 2131297283;

  public static int headpic = 2131297288;

  public static int his_txt = 2131297298;

  public static int history = 2131297299;

  public static int history_btn = 2131297300;

  public static int history_icon = 2131297301;

  public static int integral_num = 2131297414;

  /**
   * Distinct from R$mipmap.invite; use this id to find the view and the mipmap one to load the
   * image.
   */
  public static int invite = 2131297417;

  public static int invite_icon = 2131297424;

  public static int iv_tab_icon = 2131297485;

  /**
   * An id for a view, unrelated to the R$layout class; passing it to inflate instead of
   * findViewById does not name a layout file.
   */
  public static int layout = 2131297492;

  public static int level_container = 2131297507;

  public static int level_icon = 2131297508;

  public static int level_integral_container = 2131297509;

  public static int level_name = 2131297510;

  public static int line_icon = 2131297522;

  public static int line_text = 2131297523;

  public static int loading = 2131297631;

  public static int login_container = 2131297645;

  /**
   * Distinct from R$mipmap.logo; this id finds a view, while the image has its own id.
   */
  public static int logo = 2131297648;

  public static int logout = 2131297650;

  public static int logoutline = 2131297651;

  public static int main_page = 2131297675;

  public static int menu_container = 2131297778;

  public static int mission_btn = 2131297793;

  public static int mission_img1 = 2131297796;

  public static int mission_img2 = 2131297797;

  public static int mission_imgs = 2131297798;

  public static int mission_title = 2131297802;

  public static int more_btn = 2131297811;

  public static int msg_switch = 2131297823;

  public static int my_collection = 2131297860;

  public static int my_history = 2131297861;

  public static int my_page_logo = 2131297863;

  public static int my_point = 2131297864;

  public static int my_setting = 2131297865;

  public static int my_subscribe = 2131297866;

  public static int nav_plus_btn = 2131297872;

  public static int nav_search_btn = 2131297873;

  public static int net_error = 2131297905;

  public static int new_msg = 2131297913;

  public static int new_msg_setting = 2131297914;

  public static int news_btn = 2131297915;

  public static int nickname = 2131297932;

  public static int open_screen_view = 2131297985;

  public static int out = 2131298012;

  public static int page_out = 2131298028;

  public static int point = 2131298115;

  public static int privacy_policy = 2131298172;

  public static int private_asignment = 2131298173;

  /**
   * profile3_agreement to profile3_version share names with R$mipmap images, except profile3_oa
   * and profile3_robot, which exist only here; all of these find views, not images.
   */
  public static int profile3_agreement = 2131298174;

  public static int profile3_integralshop = 2131298175;

  public static int profile3_invite = 2131298176;

  public static int profile3_oa = 2131298177;

  public static int profile3_privacy = 2131298178;

  public static int profile3_robot = 2131298179;

  public static int profile3_setting = 2131298180;

  public static int profile3_suggest = 2131298181;

  public static int profile3_version = 2131298182;

  public static int pub_count = 2131298221;

  public static int refresh = 2131298281;

  public static int robot_float = 2131298369;

  public static int scan = 2131298435;

  public static int scroll = 2131298460;

  public static int scroll_view = 2131298472;

  public static int search_container = 2131298484;

  public static int search_end = 2131298486;

  public static int search_icon = 2131298488;

  public static int search_voice = 2131298500;

  public static int setting_icon = 2131298544;

  public static int setting_top = 2131298545;

  public static int settings = 2131298546;

  public static int shoot = 2131298557;

  public static int sign_btn = 2131298579;

  public static int signature = 2131298586;

  public static int sroll_search = 2131298657;

  public static int sub_txt = 2131298685;

  public static int subscribe_btn = 2131298694;

  public static int tab = 2131298708;

  /**
   * tab_viewpager and view_pager are different ids, so code must look up the one its layout
   * declares.
   */
  public static int tab_viewpager = 2131298714;

  public static int tablayout = 2131298715;

  public static int text = 2131298739;

  public static int title = 2131298790;

  public static int title_container = 2131298801;

  public static int top_relative = 2131298832;

  public static int tv = 2131298852;

  public static int tv_tab_text = 2131298963;

  public static int user_agree = 2131299018;

  public static int user_agreement = 2131299019;

  public static int version = 2131299047;

  public static int view_pager = 2131299088;

  public static int word_setting = 2131299131;

  /**
   * Keeps other classes from creating instances; only the static fields are used.
   */
  private R$id() {}
}
