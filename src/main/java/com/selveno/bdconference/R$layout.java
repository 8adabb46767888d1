/*
 * Gives each layout name one public static int field for other code to reference. The names cover
 * activity screens, list item rows, two sign pop-up views and shared title and player views. Since
 * the fields are not final, they are read at run time rather than inlined as constants.
 */
package com.selveno.bdconference;

public final class R$layout {
  public static int activity_conference_config = 2131492932;

  public static int activity_conference_create = 2131492933;

  public static int activity_conference_list = 2131492934;

  public static int activity_conference_page = 2131492935;

  public static int activity_pre_view = 2131493019;

  public static int item_conference_list = 2131493451;

  public static int item_conversation_message_others = 2131493452;

  public static int item_conversation_message_reconnect = 2131493453;

  public static int item_conversation_message_self = 2131493454;

  public static int item_conversation_message_system = 2131493455;

  public static int item_full_message = 2131493463;

  public static int item_full_system_message = 2131493464;

  public static int item_member = 2131493492;

  public static int item_orgnazation = 2131493499;

  public static int item_top_org = 2131493525;

  public static int sign_bottom_pop_view = 2131493788;

  public static int sign_center_pop_view = 2131493789;

  public static int view_common_title = 2131493864;

  public static int view_conference_multi = 2131493870;

  public static int view_player_small_title = 2131493943;

  /**
   * Private and empty, so no other class can create an instance.
   */
  private R$layout() {}
}
