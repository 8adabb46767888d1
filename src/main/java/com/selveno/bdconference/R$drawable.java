/*
 * Gives each drawable name one public static int field that other code reads by name. The checkbox
 * names, the conference_btn_r8 names and the conversation message names each form a group of
 * related entries. Because the fields are not final, they are not compile-time constants and
 * cannot serve as switch case labels.
 */
package com.selveno.bdconference;

public final class R$drawable {
  public static int checkbox = 2131231004;

  public static int checkbox_selected = 2131231009;

  public static int checkbox_selected_un = 2131231010;

  public static int checkbox_unselected = 2131231011;

  public static int conference_btn_r8 = 2131231037;

  public static int conference_btn_r8_disable = 2131231038;

  public static int conference_btn_r8_selector = 2131231039;

  public static int confirm_btn_bg = 2131231040;

  public static int conversation_bg = 2131231045;

  public static int conversation_others_message_bg = 2131231046;

  public static int conversation_self_message_bg = 2131231047;

  public static int conversation_system_message_bg = 2131231048;

  public static int conversation_theme_bg = 2131231049;

  public static int coversation_cover_default = 2131231051;

  public static int full_message_bg = 2131231110;

  public static int full_message_btn_bg = 2131231111;

  public static int full_message_edit_bg = 2131231112;

  public static int ic_fas_fa_chevron_down = 2131231185;

  public static int ic_fas_fa_chevron_right = 2131231186;

  public static int ic_fas_fa_search_copy = 2131231187;

  public static int ic_mb_plus = 2131231194;

  public static int ic_md_arrow_right = 2131231196;

  public static int ic_md_close = 2131231199;

  public static int org_arrow = 2131231694;

  public static int play_point = 2131231712;

  public static int progress_custom = 2131231731;

  public static int save_next_bg = 2131231772;

  public static int save_record_checkbox = 2131231773;

  public static int search_bg_gray = 2131231780;

  public static int send_bg_white = 2131231798;

  public static int sign_bottom_bg = 2131231850;

  public static int sign_center_bg = 2131231851;

  /**
   * Private and empty, so no other class can create an instance; the class is only a holder for
   * its static fields.
   */
  private R$drawable() {}
}
