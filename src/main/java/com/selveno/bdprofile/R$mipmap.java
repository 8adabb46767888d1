/*
 * Holds mipmap image resource ids of this module as static ints; each is an opaque key resolved
 * through a Context's resources, not an image.
 */
package com.selveno.bdprofile;

public final class R$mipmap {
  public static int code_login_icon = 2131624103;
  
  public static int jg_login_icon = 2131624264;
  
  public static int login_icon_wechat = 2131624325;
  
  public static int mima_icon = 2131624369;
  
  public static int nav_icon_search_gray = 2131624395;
  
  public static int not_logged_in_icon = 2131624411;
  
  public static int porfile_icon_arrow_right = 2131624432;
  
  public static int porfile_icon_collect = 2131624433;
  
  public static int porfile_icon_download = 2131624435;
  
  public static int porfile_icon_history = 2131624436;
  
  public static int porfile_icon_homepage = 2131624437;
  
  public static int porfile_icon_mall = 2131624438;
  
  public static int porfile_icon_news = 2131624439;
  
  public static int porfile_icon_setting = 2131624440;
  
  public static int porfile_icon_subscribe = 2131624441;
  
  public static int porfile_iconhomepage = 2131624442;
  
  public static int shouji_icon = 2131624605;
  
  public static int user_element_bg = 2131624804;
  
  public static int wauth_login_icon = 2131624829;
  
  public static int wx_login_icon = 2131624841;
  
  public static int yanzhengma_icon = 2131624842;
  
  /**
   * The private constructor keeps this a pure holder of constants: nothing outside the class can
   * create an instance, and all access goes through the static fields.
   */
  private R$mipmap() {}
}
