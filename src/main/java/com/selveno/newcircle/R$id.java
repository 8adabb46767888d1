/*
 * Defines the view identifiers used to find views in inflated layouts, one static int per id name.
 * A lookup such as findViewById succeeds only when the layout in use declares a view with exactly
 * that id; otherwise it returns null. Values rise with the field order, so no two fields share a
 * value. Being non-final, they are not constant expressions and cannot be case labels in a switch,
 * so handlers that branch on view.getId() need if/else comparisons.
 */
package com.selveno.newcircle;

public final class R$id {
  /**
   * approve_btn and approve_count are distinct values (0x7f0900bb and 0x7f0900bc), as are the
   * collect_ and comment_ pairs below, so each resolves a different view.
   */
  public static int approve_btn = 0x7f0900bb;

  public static int approve_count = 0x7f0900bc;

  /**
   * back and back_btn differ by one (0x7f090109 and 0x7f09010a) and name different views; a layout
   * that declares one will not be found through the other.
   */
  public static int back = 0x7f090109;

  public static int back_btn = 0x7f09010a;

  public static int biv = 0x7f090136;

  public static int biv_bg = 0x7f090137;

  public static int biv_cover = 0x7f090139;

  public static int biv_lable = 0x7f09013d;

  public static int biv_no_comment = 0x7f09013f;

  public static int biv_video = 0x7f090143;

  public static int biv_zan = 0x7f090144;

  public static int bottom_seek_progress = 0x7f090155;

  /**
   * btConfirm, tvConfirm, tv_confirm and tv_sure are four distinct ids; a handler comparing
   * view.getId() against one of them does not match a view declared with another.
   */
  public static int btConfirm = 0x7f09016b;

  public static int btn_submit = 0x7f090179;

  /**
   * cancel, tv_cancel and tv_cancle are three different ids (0x7f09019c, 0x7f090a38 and
   * 0x7f090a39); tv_cancle is its own entry, not an alias, so code and layout must use the same
   * spelling.
   */
  public static int cancel = 0x7f09019c;

  public static int card_view = 0x7f0901a7;

  public static int cb = 0x7f0901da;

  public static int cb_agreement = 0x7f0901dc;

  public static int civ = 0x7f090228;

  public static int civ_avatar = 0x7f090229;

  public static int civ_header = 0x7f09022b;

  public static int civ_icon = 0x7f09022c;

  public static int civ_owner_avatar = 0x7f09022d;

  public static int civ_share_cover = 0x7f09022e;

  public static int collapsing_layout = 0x7f090244;

  public static int collect_btn = 0x7f090246;

  public static int collect_count = 0x7f090247;

  public static int comment_btn = 0x7f090263;

  public static int comment_count = 0x7f090264;

  public static int container = 0x7f090284;

  public static int controlPlane = 0x7f090299;

  public static int cover = 0x7f0902a9;

  public static int ctv = 0x7f0902b9;

  public static int current = 0x7f0902bd;

  public static int dot_indicator = 0x7f090317;

  public static int ect_title = 0x7f090336;

  public static int emoji = 0x7f09034d;

  public static int emoji_board = 0x7f09034e;

  /**
   * et_centent (0x7f09035a) and et_content (0x7f09035d) are separate ids; finding a view by one
   * returns null when the layout declares the other.
   */
  public static int et_centent = 0x7f09035a;

  public static int et_circle_intro = 0x7f09035b;

  public static int et_circle_name = 0x7f09035c;

  public static int et_content = 0x7f09035d;

  public static int et_id_card = 0x7f09035e;

  public static int et_input_desc = 0x7f09035f;

  public static int et_input_message = 0x7f090360;

  public static int et_input_nickname = 0x7f090361;

  public static int et_input_phone_number = 0x7f090362;

  /**
   * et_phone and et_input_phone_number are distinct ids, as are et_title and ect_title.
   */
  public static int et_phone = 0x7f090363;

  public static int et_real_name = 0x7f090364;

  public static int et_title = 0x7f090365;

  public static int foot_view = 0x7f0903b3;

  public static int fragment_title_view = 0x7f0903bd;

  public static int fragment_view_pager2 = 0x7f0903be;

  public static int header_layout = 0x7f090406;

  public static int horizontal_screen_btn = 0x7f09041d;

  public static int icon = 0x7f090442;

  public static int image = 0x7f090451;

  public static int image_container = 0x7f090458;

  public static int image_pager_view = 0x7f09045c;

  public static int image_view_pager_view = 0x7f09046b;

  public static int imgOperation = 0x7f090470;

  /**
   * ivVolume sits before iv_add_member in both name order and value because 'V' precedes '_' in
   * character order; camel-case names such as llAlert and tvAlert follow the same pattern, so look
   * for them ahead of their underscore neighbours.
   */
  public static int ivVolume = 0x7f0904a5;

  public static int iv_add_member = 0x7f0904a6;

  public static int iv_arrow_circle = 0x7f0904ae;

  public static int iv_avatar = 0x7f0904af;

  public static int iv_back = 0x7f0904b0;

  public static int iv_bg = 0x7f0904b2;

  public static int iv_bg_arrow = 0x7f0904b3;

  public static int iv_circle = 0x7f0904b4;

  public static int iv_clear_activity = 0x7f0904b5;

  public static int iv_clear_circle = 0x7f0904b6;

  public static int iv_clear_goods = 0x7f0904b7;

  public static int iv_close = 0x7f0904b8;

  public static int iv_cover = 0x7f0904b9;

  public static int iv_delete = 0x7f0904ba;

  public static int iv_desc_arrow = 0x7f0904bb;

  public static int iv_more = 0x7f0904c0;

  public static int iv_my_home = 0x7f0904c6;

  public static int iv_nick_arrow = 0x7f0904c7;

  public static int iv_phone_arrow = 0x7f0904c8;

  public static int iv_sex_arrow = 0x7f0904c9;

  public static int iv_submit = 0x7f0904cc;

  public static int layout_bottom = 0x7f0904d8;

  public static int layout_comment = 0x7f0904d9;

  public static int layout_top = 0x7f0904de;

  public static int line = 0x7f0904ec;

  public static int list_loading_circle = 0x7f090504;

  public static int list_loading_container = 0x7f090505;

  public static int list_loading_text = 0x7f090506;

  public static int llAlert = 0x7f09052e;

  public static int llOperation = 0x7f09052f;

  public static int llProgressTime = 0x7f090530;

  public static int ll_already_select_circle = 0x7f090531;

  public static int ll_article_share = 0x7f090532;

  public static int ll_bottom = 0x7f090534;

  public static int ll_choose_circle = 0x7f090535;

  public static int ll_circle = 0x7f090536;

  public static int ll_comment = 0x7f090538;

  public static int ll_community = 0x7f090539;

  public static int ll_content = 0x7f09053a;

  public static int ll_delete = 0x7f09053c;

  public static int ll_fans = 0x7f09053d;

  public static int ll_follow = 0x7f09053e;

  public static int ll_hot = 0x7f090540;

  public static int ll_indicator = 0x7f090541;

  public static int ll_item = 0x7f090542;

  public static int ll_more = 0x7f090544;

  public static int ll_new = 0x7f090545;

  public static int ll_owner_members = 0x7f090546;

  public static int ll_report = 0x7f090548;

  public static int ll_rv = 0x7f090549;

  public static int ll_select_activity = 0x7f09054a;

  public static int ll_select_activity_line = 0x7f09054b;

  public static int ll_select_circle = 0x7f09054c;

  public static int ll_select_goods = 0x7f09054d;

  public static int ll_select_goods_line = 0x7f09054e;

  public static int ll_share = 0x7f09054f;

  public static int ll_tab_follow = 0x7f090559;

  public static int ll_tab_home = 0x7f09055a;

  public static int ll_tab_mall = 0x7f09055b;

  public static int ll_violation = 0x7f09055c;

  public static int ll_zan = 0x7f09055d;

  /**
   * loading is separate from the list_loading_circle, list_loading_container and list_loading_text
   * ids above it.
   */
  public static int loading = 0x7f09055f;

  public static int master_head = 0x7f09058f;

  public static int master_name = 0x7f090590;

  public static int master_state = 0x7f090591;

  public static int more_btn = 0x7f090613;

  public static int my_home_title = 0x7f090646;

  public static int nes_sv = 0x7f09066e;

  public static int not_allow_view = 0x7f0906ab;

  public static int nsv = 0x7f0906b7;

  public static int page_out = 0x7f0906ec;

  public static int pbOperation = 0x7f090702;

  public static int play_btn = 0x7f09072e;

  public static int player = 0x7f090738;

  public static int player_container = 0x7f090739;

  public static int points = 0x7f090744;

  /**
   * progress and progress_bar are adjacent values (0x7f0907a6 and 0x7f0907a7) but separate ids,
   * and pbOperation and bottom_seek_progress are two more.
   */
  public static int progress = 0x7f0907a6;

  public static int progress_bar = 0x7f0907a7;

  /**
   * recyclerview and rv are different ids, as is each rv_ field; each matches only a view declared
   * with that exact name.
   */
  public static int recyclerview = 0x7f0907e7;

  public static int refresh = 0x7f0907e9;

  public static int rl_bg = 0x7f090832;

  public static int rl_bottom = 0x7f090833;

  public static int rl_cover = 0x7f090835;

  public static int rl_desc = 0x7f090836;

  public static int rl_inputdlg_view = 0x7f090839;

  public static int rl_nick = 0x7f09083a;

  public static int rl_outside_view = 0x7f09083b;

  public static int rl_phone = 0x7f09083c;

  public static int rl_sex = 0x7f09083d;

  public static int rl_title = 0x7f09083e;

  public static int rl_top = 0x7f09083f;

  public static int rl_violation = 0x7f090840;

  public static int rv = 0x7f090858;

  public static int rv_activity_good = 0x7f090859;

  public static int rv_bg = 0x7f09085a;

  public static int rv_circle = 0x7f09085d;

  public static int rv_circle_list = 0x7f09085e;

  public static int rv_circle_master = 0x7f09085f;

  public static int rv_circle_member = 0x7f090860;

  public static int rv_comment = 0x7f090861;

  public static int rv_comments = 0x7f090862;

  public static int rv_follow = 0x7f090864;

  public static int rv_header = 0x7f090865;

  public static int rv_hot = 0x7f090866;

  public static int rv_media = 0x7f090868;

  public static int rv_members = 0x7f090869;

  public static int rv_select_circle = 0x7f09086b;

  public static int rv_topic = 0x7f09086c;

  public static int rv_user = 0x7f09086d;

  public static int scroll_content = 0x7f0908a6;

  public static int search_btn = 0x7f0908af;

  public static int selected_image = 0x7f0908e1;

  public static int short_video_play_title = 0x7f09090a;

  public static int srl_add = 0x7f090955;

  public static int srl_no_comment = 0x7f09095b;

  public static int srl_pic = 0x7f09095c;

  public static int srl_placeholder = 0x7f09095d;

  public static int srl_top = 0x7f09095f;

  public static int start = 0x7f090966;

  public static int start_layout = 0x7f09096e;

  public static int sv_content = 0x7f09098a;

  public static int tabview = 0x7f09099c;

  /**
   * title, title_view, tv_title, fragment_title_view and ect_title are five distinct ids.
   */
  public static int title = 0x7f0909e6;

  public static int title_view = 0x7f0909fa;

  public static int top_container = 0x7f090a0a;

  public static int total = 0x7f090a14;

  public static int tvAlert = 0x7f090a26;

  public static int tvConfirm = 0x7f090a29;

  public static int tvProgressTime = 0x7f090a2e;

  public static int tv_add = 0x7f090a31;

  public static int tv_agreement = 0x7f090a32;

  public static int tv_already_circle_name = 0x7f090a33;

  public static int tv_bg_label = 0x7f090a36;

  public static int tv_buy = 0x7f090a37;

  public static int tv_cancel = 0x7f090a38;

  public static int tv_cancle = 0x7f090a39;

  public static int tv_circle_name = 0x7f090a3b;

  public static int tv_comment = 0x7f090a44;

  public static int tv_confirm = 0x7f090a46;

  public static int tv_content = 0x7f090a47;

  public static int tv_corner = 0x7f090a49;

  public static int tv_create_circle = 0x7f090a4a;

  public static int tv_desc = 0x7f090a4e;

  /**
   * tv_desc, tv_desc_label and tv_desc_value are three separate ids; the _label and _value pairs
   * for nick, phone and sex are likewise separate.
   */
  public static int tv_desc_label = 0x7f090a4f;

  public static int tv_desc_value = 0x7f090a50;

  public static int tv_edit = 0x7f090a53;

  public static int tv_fans_count = 0x7f090a54;

  public static int tv_follow = 0x7f090a55;

  public static int tv_follow_count = 0x7f090a56;

  public static int tv_girl = 0x7f090a57;

  public static int tv_home = 0x7f090a58;

  public static int tv_hot = 0x7f090a59;

  public static int tv_like = 0x7f090a5a;

  public static int tv_like_count = 0x7f090a5b;

  public static int tv_mall = 0x7f090a5e;

  public static int tv_man = 0x7f090a5f;

  public static int tv_member_label = 0x7f090a60;

  public static int tv_message = 0x7f090a61;

  public static int tv_more = 0x7f090a62;

  public static int tv_mzsm = 0x7f090a63;

  public static int tv_name = 0x7f090a64;

  public static int tv_new = 0x7f090a65;

  public static int tv_nick_label = 0x7f090a66;

  public static int tv_nick_value = 0x7f090a67;

  public static int tv_nickname = 0x7f090a68;

  public static int tv_number = 0x7f090a69;

  public static int tv_owner_badge = 0x7f090a6a;

  public static int tv_owner_name = 0x7f090a6b;

  public static int tv_people_content = 0x7f090a6c;

  public static int tv_phone_label = 0x7f090a6d;

  public static int tv_phone_value = 0x7f090a6e;

  public static int tv_pic_index = 0x7f090a6f;

  public static int tv_price = 0x7f090a71;

  public static int tv_publish = 0x7f090a73;

  public static int tv_read = 0x7f090a74;

  public static int tv_reason = 0x7f090a75;

  public static int tv_recording = 0x7f090a76;

  public static int tv_reply = 0x7f090a78;

  public static int tv_say_something = 0x7f090a79;

  public static int tv_select = 0x7f090a7a;

  public static int tv_select_activity = 0x7f090a7b;

  public static int tv_select_circle = 0x7f090a7d;

  public static int tv_select_goods = 0x7f090a7e;

  public static int tv_select_photo = 0x7f090a7f;

  public static int tv_select_video = 0x7f090a80;

  public static int tv_sex_label = 0x7f090a82;

  public static int tv_sex_value = 0x7f090a83;

  public static int tv_share = 0x7f090a84;

  public static int tv_share_title = 0x7f090a85;

  public static int tv_shop_window = 0x7f090a86;

  public static int tv_show = 0x7f090a87;

  public static int tv_state = 0x7f090a8f;

  /**
   * tv_submit, btn_submit and iv_submit are three separate ids.
   */
  public static int tv_submit = 0x7f090a90;

  public static int tv_sure = 0x7f090a91;

  public static int tv_take_photo = 0x7f090a94;

  public static int tv_test = 0x7f090a95;

  public static int tv_time_location = 0x7f090a97;

  public static int tv_tip = 0x7f090a98;

  public static int tv_title = 0x7f090a99;

  public static int tv_violation = 0x7f090a9c;

  public static int tv_write_comment = 0x7f090a9d;

  public static int tv_zan = 0x7f090a9e;

  public static int upload_delete = 0x7f090ab7;

  public static int upload_status = 0x7f090ab9;

  public static int video_cover = 0x7f090af1;

  public static int view_follow = 0x7f090b06;

  public static int view_home = 0x7f090b07;

  public static int view_hot = 0x7f090b08;

  public static int view_mall = 0x7f090b0b;

  public static int view_new = 0x7f090b0d;

  /**
   * view_pager, view_pager2 and fragment_view_pager2 are distinct ids; the trailing 2 is part of
   * the name, so each field picks one specific view.
   */
  public static int view_pager = 0x7f090b10;

  public static int view_pager2 = 0x7f090b11;

  public static int vp_images = 0x7f090b29;

  /**
   * web and webview are separate ids one value apart; a lookup with the wrong one returns null.
   */
  public static int web = 0x7f090b2e;

  public static int webview = 0x7f090b2f;

  /**
   * The private constructor keeps the class from being instantiated, since it only carries static
   * fields.
   */
  private R$id() {
  }
}
