/*
 * Holds view id resources of this module as static ints, which the activities pass to findViewById
 * and compare against View.getId in click handlers. The fields are not final, so they are not
 * compile-time constants and cannot serve as switch case labels; the click handlers compare them
 * with if and else if instead.
 */
package com.selveno.bdprofile;

public final class R$id {
  public static int agree = 2131296395;
  
  public static int agree_container = 2131296397;
  
  public static int arrow1 = 2131296452;
  
  public static int arrow2 = 2131296453;
  
  public static int arrow3 = 2131296454;
  
  public static int arrow4 = 2131296455;
  
  public static int arrow5 = 2131296456;
  
  public static int auth_view = 2131296507;
  
  /**
   * CommendUserActivity and FFUserActivity both find this view and give it a click listener; each
   * onClick finishes its activity when the clicked view has this id.
   */
  public static int back = 2131296521;
  
  /**
   * The back button of AccountAndSaveActivity; its listener is attached only after the login check
   * in initListener passes.
   */
  public static int back_btn = 2131296522;
  
  public static int close_btn = 2131296830;
  
  public static int code = 2131296833;
  
  public static int code_login = 2131296834;
  
  /**
   * FFUserActivity.setTabCount looks this up inside each tab's custom view, not in the activity
   * layout, to show a follow or fan count.
   */
  public static int count_text = 2131296935;
  
  public static int describe = 2131297003;
  
  public static int edit_text = 2131297084;
  
  public static int fans_count = 2131297143;
  
  public static int fans_list = 2131297144;
  
  public static int fans_refresh = 2131297145;
  
  public static int follow = 2131297192;
  
  public static int follow_btn = 2131297193;
  
  public static int follow_list = 2131297197;
  
  public static int follow_refresh = 2131297198;
  
  public static int follow_search = 2131297199;
  
  public static int forget = 2131297206;
  
  public static int go_commend = 2131297245;
  
  public static int headpic = 2131297288;
  
  public static int headpic_edit = 2131297292;
  
  public static int jg_login = 2131297487;
  
  public static int line = 2131297516;
  
  public static int line2 = 2131297518;
  
  public static int line3 = 2131297519;
  
  public static int line4 = 2131297520;
  
  public static int list = 2131297531;
  
  public static int loading = 2131297631;
  
  public static int login = 2131297643;
  
  public static int login_btn = 2131297644;
  
  public static int login_htm = 2131297646;
  
  public static int login_htm_close = 2131297647;
  
  public static int main_container = 2131297674;
  
  public static int msg_btn = 2131297822;
  
  public static int name = 2131297867;
  
  public static int name_edit = 2131297869;
  
  public static int name_title = 2131297871;
  
  public static int order_login = 2131298008;
  
  public static int order_login_text = 2131298009;
  
  /**
   * Top container of all three activities here; onStatusBarHeight pads its top by the status bar
   * height so content clears the transparent bar.
   */
  public static int page_out = 2131298028;
  
  public static int password = 2131298045;
  
  public static int phone = 2131298062;
  
  public static int phone_edit = 2131298063;
  
  /**
   * Shows the masked phone number in AccountAndSaveActivity.
   */
  public static int phone_text = 2131298064;
  
  public static int phone_title = 2131298065;
  
  public static int pic = 2131298068;
  
  public static int privacy_policy = 2131298172;
  
  public static int pwd = 2131298224;
  
  public static int pwd2 = 2131298225;
  
  public static int pwd_edit = 2131298226;
  
  public static int pwd_login = 2131298227;
  
  public static int recyclerview = 2131298279;
  
  public static int refresh = 2131298281;
  
  public static int regist_btn = 2131298312;
  
  public static int register = 2131298313;
  
  public static int remove = 2131298318;
  
  public static int send_btn = 2131298534;
  
  public static int sex = 2131298547;
  
  public static int sex_edit = 2131298548;
  
  public static int sex_title = 2131298549;
  
  public static int show_btn = 2131298577;
  
  public static int sign_title = 2131298582;
  
  public static int signature = 2131298586;
  
  public static int signature_edit = 2131298587;
  
  public static int sub_btn = 2131298683;
  
  public static int subscribe = 2131298693;
  
  /**
   * The TabLayout that FFUserActivity binds to the pager found under tab_viewpager.
   */
  public static int tab = 2131298708;
  
  public static int tab_viewpager = 2131298714;
  
  /**
   * Title view inside the inflated tab item layout, filled from the FFUserActivity titles.
   */
  public static int text = 2131298739;
  
  public static int text_count = 2131298749;
  
  public static int title = 2131298790;
  
  public static int title_container = 2131298801;
  
  public static int top = 2131298818;
  
  public static int user_agreement = 2131299019;
  
  /**
   * The LoadingRecyclerView that CommendUserActivity pages recommended users into.
   */
  public static int user_list = 2131299031;
  
  public static int username = 2131299039;
  
  public static int wauth_login = 2131299114;
  
  public static int web = 2131299118;
  
  public static int wechart_login = 2131299120;
  
  public static int wechart_login_text = 2131299121;
  
  public static int wx_login = 2131299139;
  
  private R$id() {}
}
