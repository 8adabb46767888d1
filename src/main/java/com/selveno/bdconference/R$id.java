/*
 * Gives each view id name a public static int field that other code can use to find or compare
 * views. Several names come as plain and suffixed pairs, such as title and title_f, status and
 * status_f, and view_count and view_count_f, and each name in a pair has its own field and value.
 * The fields are static but not final, so every read fetches the current value. They cannot be
 * used as switch case labels, so code that branches on these ids has to use if comparisons.
 */
package com.selveno.bdconference;

public final class R$id {
  public static int arrow = 2131296451;

  public static int back = 2131296521;

  public static int bottom_seek_progress = 2131296597;

  public static int bottom_view = 2131296601;

  public static int cbBottomPlay = 2131296731;

  public static int close = 2131296828;

  public static int communication = 2131296878;

  public static int conference_list = 2131296895;

  public static int conference_name = 2131296896;

  public static int confirm = 2131296897;

  public static int content = 2131296903;

  public static int cover = 2131296937;

  public static int cur_level = 2131296954;

  public static int current = 2131296957;

  public static int depart_mem_title = 2131297001;

  public static int edit_container = 2131297081;

  public static int full_screen = 2131297225;

  public static int headpic = 2131297288;

  public static int image = 2131297361;

  public static int image_pager = 2131297371;

  public static int imgOperation = 2131297392;

  public static int layout_bottom = 2131297496;

  public static int level_container = 2131297507;

  public static int line = 2131297516;

  public static int line1 = 2131297517;

  public static int line2 = 2131297518;

  public static int list = 2131297531;

  public static int llAlert = 2131297582;

  public static int llOperation = 2131297583;

  public static int llProgressTime = 2131297584;

  public static int loading = 2131297631;

  public static int member_count = 2131297770;

  public static int member_depart = 2131297771;

  public static int message = 2131297779;

  public static int message_btn = 2131297781;

  public static int message_full = 2131297784;

  public static int message_list = 2131297785;

  public static int message_text = 2131297788;

  public static int more = 2131297809;

  public static int multi_view = 2131297850;

  public static int name = 2131297867;

  public static int new_conference = 2131297910;

  public static int next_btn = 2131297930;

  public static int page_out = 2131298028;

  public static int pbOperation = 2131298050;

  public static int pic = 2131298068;

  public static int player = 2131298104;

  public static int pre_level = 2131298124;

  public static int refresh = 2131298281;

  public static int save_btn = 2131298429;

  public static int save_record = 2131298432;

  public static int search = 2131298475;

  public static int sel_point = 2131298506;

  public static int select_all = 2131298508;

  public static int select_all_container = 2131298509;

  public static int selected_list = 2131298530;

  public static int send_btn = 2131298534;

  public static int send_container = 2131298535;

  public static int send_text = 2131298539;

  public static int sign_btn = 2131298579;

  public static int start = 2131298662;

  public static int status = 2131298674;

  public static int status_f = 2131298676;

  public static int text = 2131298739;

  public static int time = 2131298775;

  public static int title = 2131298790;

  public static int title_f = 2131298804;

  public static int title_full = 2131298805;

  public static int title_small = 2131298807;

  public static int title_view = 2131298810;

  public static int to_select = 2131298811;

  public static int to_select_list = 2131298812;

  public static int total = 2131298836;

  public static int tvAlert = 2131298854;

  public static int tvConfirm = 2131298857;

  public static int tvProgressTime = 2131298862;

  public static int view_count = 2131299075;

  public static int view_count_f = 2131299076;

  /**
   * Private and empty, so no other class can create an instance; only the static fields are meant
   * to be used.
   */
  private R$id() {}
}
