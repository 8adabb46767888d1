/*
 * Gives each mipmap image name one public static int field for other code to reference. The fields
 * are not final, so they are not compile-time constants and can be reassigned.
 */
package com.selveno.bdconference;

public final class R$mipmap {
  public static int back_dark = 2131624000;

  public static int conference_save = 2131624118;

  public static int full_screen = 2131624199;

  public static int hide_message = 2131624214;

  public static int not_logged_in_icon = 2131624411;

  public static int org_sel_icon = 2131624417;

  public static int pic_loading = 2131624423;

  public static int save_no = 2131624549;

  public static int save_right = 2131624550;

  public static int show_message = 2131624606;

  public static int sign_btn_bg = 2131624609;

  public static int sign_close = 2131624611;

  public static int status_live_bg = 2131624619;

  public static int view_count_icon = 2131624821;

  /**
   * Private and empty, so no other class can create an instance.
   */
  private R$mipmap() {}
}
