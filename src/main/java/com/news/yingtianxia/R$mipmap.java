/*
 * Ids of image resources kept in mipmap folders, used with setImageResource, setBackgroundResource
 * or a drawable loader. Many names come in groups that differ only by a suffix such as _nor and
 * _sel, or a _red or _red_theme ending; each is its own id, and nothing here picks among them, so
 * callers choose the variant. Values rise down the list, and each must match the app's resource
 * table.
 */
package com.news.yingtianxia;

public final class R$mipmap {
  public static int approve_pop_back = 2131623962;

  public static int article_comment_icon = 2131623968;

  public static int article_detail_top_pic = 2131623969;

  public static int channel_edit_icon = 2131624067;

  public static int circle_select_album = 2131624083;

  public static int circle_select_preview = 2131624084;

  public static int circle_select_push = 2131624085;

  public static int cirle_select_shoot = 2131624092;

  /**
   * head_bg and head_bg_red_theme are two images with consecutive ids; changing which id a view
   * gets changes which image it shows.
   */
  public static int head_bg = 2131624212;

  public static int head_bg_red_theme = 2131624213;

  public static int hot_commend_title_with_logo = 2131624227;

  /**
   * Not the same resource as R$id.invite, which names a view; image calls need this id.
   */
  public static int invite = 2131624263;

  public static int lanch_logo = 2131624267;

  public static int lanch_logo_bottom = 2131624268;

  public static int liulan = 2131624273;

  /**
   * logo, logo_lit, logo_top and logo_top_red_theme are four separate images with four ids.
   */
  public static int logo = 2131624326;

  public static int logo_lit = 2131624328;

  public static int logo_top = 2131624330;

  public static int logo_top_red_theme = 2131624331;

  public static int my_top_bg = 2131624381;

  public static int my_top_bg_red_theme = 2131624382;

  public static int nav_btn_camera = 2131624387;

  public static int nav_btn_edit = 2131624390;

  public static int notice_pop_bg = 2131624412;

  public static int notice_pop_bg2 = 2131624413;

  public static int notice_pop_close = 2131624414;

  public static int oa_icon = 2131624415;

  public static int person_back = 2131624419;

  public static int person_head_default = 2131624420;

  public static int person_more = 2131624421;

  public static int porfile_icon_arrow_right = 2131624432;

  public static int porfile_icon_collect = 2131624433;

  public static int porfile_icon_community = 2131624434;

  public static int porfile_icon_download = 2131624435;

  public static int porfile_icon_history = 2131624436;

  public static int porfile_icon_homepage = 2131624437;

  public static int porfile_icon_mall = 2131624438;

  public static int porfile_icon_news = 2131624439;

  public static int porfile_icon_setting = 2131624440;

  public static int porfile_icon_subscribe = 2131624441;

  public static int porfile_iconhomepage = 2131624442;

  /**
   * profile3_agreement to profile3_version are images whose names match view ids in R$id; R$id
   * also has profile3_oa and profile3_robot, which have no image here.
   */
  public static int profile3_agreement = 2131624443;

  public static int profile3_integralshop = 2131624444;

  public static int profile3_invite = 2131624445;

  public static int profile3_privacy = 2131624446;

  public static int profile3_setting = 2131624447;

  public static int profile3_suggest = 2131624448;

  public static int profile3_version = 2131624449;

  public static int profile_ai_icon = 2131624450;

  public static int profile_cirlce_icon = 2131624451;

  public static int profile_icon_integral = 2131624452;

  public static int profile_icon_user_level = 2131624453;

  public static int profile_integral_background = 2131624454;

  public static int profile_line_arrow3 = 2131624455;

  public static int profile_mission_arrow = 2131624456;

  public static int profile_mission_icon = 2131624457;

  public static int profile_top_collect = 2131624458;

  public static int profile_top_history = 2131624459;

  public static int profile_top_subscribe = 2131624460;

  public static int remark_bg = 2131624490;

  public static int robot_yingkou_name = 2131624535;

  /**
   * Each of the groups s640_1136, s640_960, s750_1624 and s828_1792 has three images numbered 1 to
   * 3, twelve ids in all, running without gaps from 2131624536 to 2131624547; R$array has one
   * array id per group name, and the contents of those arrays are set in resources.
   */
  public static int s640_1136_1 = 2131624536;

  public static int s640_1136_2 = 2131624537;

  public static int s640_1136_3 = 2131624538;

  public static int s640_960_1 = 2131624539;

  public static int s640_960_2 = 2131624540;

  public static int s640_960_3 = 2131624541;

  public static int s750_1624_1 = 2131624542;

  public static int s750_1624_2 = 2131624543;

  public static int s750_1624_3 = 2131624544;

  public static int s828_1792_1 = 2131624545;

  public static int s828_1792_2 = 2131624546;

  public static int s828_1792_3 = 2131624547;

  public static int scan_white_icon = 2131624552;

  public static int search_black = 2131624557;

  public static int search_white_icon = 2131624566;

  public static int setting_white = 2131624572;

  public static int shezhi = 2131624587;

  /**
   * tab_icon_duanju has only a _nor and _sel pair, while home, porfile, quanzi, service and viedio
   * each also have _nor_red and _sel_red.
   */
  public static int tab_icon_duanju_nor = 2131624622;

  public static int tab_icon_duanju_sel = 2131624623;

  public static int tab_icon_home_nor = 2131624624;

  public static int tab_icon_home_nor_red = 2131624625;

  public static int tab_icon_home_sel = 2131624626;

  public static int tab_icon_home_sel_red = 2131624627;

  public static int tab_icon_porfile_nor = 2131624628;

  public static int tab_icon_porfile_nor_red = 2131624629;

  public static int tab_icon_porfile_sel = 2131624630;

  public static int tab_icon_porfile_sel_red = 2131624631;

  public static int tab_icon_quanzi_nor = 2131624632;

  public static int tab_icon_quanzi_nor_red = 2131624633;

  public static int tab_icon_quanzi_sel = 2131624634;

  public static int tab_icon_quanzi_sel_red = 2131624635;

  public static int tab_icon_service_nor = 2131624636;

  public static int tab_icon_service_nor_red = 2131624637;

  public static int tab_icon_service_sel = 2131624638;

  public static int tab_icon_service_sel_red = 2131624639;

  public static int tab_icon_viedio_nor = 2131624640;

  public static int tab_icon_viedio_nor_red = 2131624641;

  public static int tab_icon_viedio_sel = 2131624642;

  public static int tab_icon_viedio_sel_red = 2131624643;

  /**
   * top_scan, top_search, top_search_big and top_sign each have a _red_theme twin; top_news and
   * top_voice_search have none.
   */
  public static int top_news = 2131624651;

  public static int top_scan = 2131624653;

  public static int top_scan_red_theme = 2131624654;

  public static int top_search = 2131624655;

  public static int top_search_big = 2131624656;

  public static int top_search_big_red_theme = 2131624657;

  public static int top_search_red_theme = 2131624658;

  public static int top_sign = 2131624659;

  public static int top_sign_red_theme = 2131624660;

  public static int top_voice_search = 2131624662;

  /**
   * Down and up arrows are separate ids, so showing the other state means giving the view the
   * other id.
   */
  public static int user_commend_arrow_down = 2131624802;

  public static int user_commend_arrow_up = 2131624803;

  /**
   * Keeps other classes from creating instances; only the static fields are read.
   */
  private R$mipmap() {}
}
