/*
 * Holds layout resource ids of this module as static ints, which are passed to setContentView or
 * to a LayoutInflater to build view trees.
 */
package com.selveno.bdprofile;

public final class R$layout {
  public static int acitvity_user_info_edit = 2131492894;
  
  public static int acitvity_user_sign_edit = 2131492896;
  
  /**
   * Content view set by AccountAndSaveActivity.initView; it must contain every id that method
   * looks up, or findViewById returns null for the missing ones.
   */
  public static int activity_account_and_save = 2131492897;
  
  public static int activity_commend_user = 2131492931;
  
  public static int activity_fans = 2131492942;
  
  /**
   * Content view of FFUserActivity, holding the tab strip and the pager.
   */
  public static int activity_ff_user = 2131492943;
  
  public static int activity_follows = 2131492949;
  
  public static int activity_forget_phone_check = 2131492951;
  
  public static int activity_login = 2131492984;
  
  public static int activity_login2 = 2131492985;
  
  public static int activity_login_pwd = 2131492986;
  
  public static int activity_login_pwd2 = 2131492987;
  
  public static int activity_regist = 2131493025;
  
  public static int activity_reset_password = 2131493027;
  
  public static int activity_user_password_edit = 2131493046;
  
  public static int activity_user_phone_bind = 2131493047;
  
  public static int activity_user_phone_edit = 2131493048;
  
  public static int activity_user_profile = 2131493049;
  
  public static int commend_user_item = 2131493162;
  
  public static int element_user_commend_line_item = 2131493289;
  
  public static int element_user_commend_square_item = 2131493290;
  
  public static int element_user_commend_view = 2131493291;
  
  public static int fans_item = 2131493296;
  
  /**
   * FFUserActivity.createTabView inflates this once per tab without a parent; it must contain the
   * text and count_text views.
   */
  public static int ff_tab_item = 2131493297;
  
  public static int follow_item = 2131493300;
  
  public static int fragment_fans = 2131493342;
  
  public static int fragment_follows = 2131493347;
  
  public static int view_image_code = 2131493894;
  
  public static int view_login_auth = 2131493911;
  
  private R$layout() {}
}
