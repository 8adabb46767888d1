/*
 * Maps view ID names to the integers that Android uses to find views in inflated layouts. All
 * values share the 0x7f09 prefix, the fields are sorted by name, and their values rise in the same
 * order, so looking up a name gives one fixed ID. Fields are not final, so a reader sees the value
 * at run time rather than a copy inlined by javac.
 */
package com.selveno.bdregion;

public final class R$id {
  /**
   * Example: 0x7f0900b7 splits into package byte 0x7f, type byte 0x09 shared by every field in
   * this class, and entry index 0x00b7. Only that index varies between fields here.
   */
  public static int appbar = 0x7f0900b7;

  /**
   * back, back_btn and back_down are distinct IDs, 0x7f090109 to 0x7f09010b. A view found with one
   * name will not match a lookup with another.
   */
  public static int back = 0x7f090109;

  public static int back_btn = 0x7f09010a;

  public static int back_down = 0x7f09010b;

  /**
   * bottom_container and bottom_contianer are two separate IDs, 0x7f090150 and 0x7f090151. A
   * layout that uses one is not found by a lookup with the other, so keep the spelling exactly as
   * written when referencing either.
   */
  public static int bottom_container = 0x7f090150;

  public static int bottom_contianer = 0x7f090151;

  /**
   * Values are not contiguous across the class, so a field's ID cannot be computed from its
   * neighbours. Always reference the field itself.
   */
  public static int circle_list = 0x7f09021f;

  public static int circle_title = 0x7f090223;

  public static int clear_all = 0x7f090231;

  public static int clear_history = 0x7f090232;

  public static int clear_search = 0x7f090235;

  public static int commend_search = 0x7f09025b;

  public static int confirm = 0x7f090281;

  public static int count_msg = 0x7f0902a6;

  public static int count_text = 0x7f0902a7;

  public static int cover = 0x7f0902a9;

  public static int cover_back_top = 0x7f0902aa;

  public static int current = 0x7f0902bd;

  public static int date_picker = 0x7f0902d4;

  public static int del = 0x7f0902e4;

  public static int describe = 0x7f0902eb;

  public static int distance = 0x7f090309;

  public static int distinct_name = 0x7f09030a;

  public static int divisionPicker = 0x7f090312;

  public static int edit_preview = 0x7f09033a;

  public static int enter_live = 0x7f090356;

  public static int fans = 0x7f090375;

  public static int fans_count = 0x7f090377;

  public static int fans_list = 0x7f090378;

  public static int flipper_view_top = 0x7f09039c;

  public static int follow = 0x7f0903a8;

  public static int follow_btn = 0x7f0903a9;

  public static int follow_count = 0x7f0903ac;

  public static int followed_list = 0x7f0903b0;

  public static int frame = 0x7f0903bf;

  public static int go_shop = 0x7f0903e2;

  public static int go_shop_describe = 0x7f0903e3;

  public static int go_shop_text = 0x7f0903e4;

  public static int go_social = 0x7f0903e5;

  public static int headpic = 0x7f090408;

  public static int history_search = 0x7f090416;

  public static int line = 0x7f0904ec;

  public static int load_more = 0x7f09055e;

  public static int loading = 0x7f09055f;

  public static int location = 0x7f090566;

  public static int members = 0x7f0905f0;

  public static int more = 0x7f090611;

  public static int name = 0x7f09064b;

  public static int no_data = 0x7f090694;

  public static int no_follow = 0x7f090696;

  public static int page_container = 0x7f0906ea;

  public static int page_out = 0x7f0906ec;

  public static int photo = 0x7f090712;

  public static int pic = 0x7f090714;

  public static int play_num = 0x7f090732;

  public static int prelives = 0x7f090767;

  public static int preview = 0x7f09076c;

  public static int preview_container = 0x7f09076f;

  public static int preview_describe = 0x7f090770;

  public static int preview_time = 0x7f090775;

  public static int refresh = 0x7f0907e9;

  /**
   * The region_ fields form one unbroken run of 23 IDs, from 0x7f0907f1 to 0x7f090807. As an
   * example, region_list is 0x7f0907ff and the next name, region_name, is 0x7f090800, carrying
   * into the next byte.
   */
  public static int region_follow = 0x7f0907f1;

  public static int region_follow_count = 0x7f0907f2;

  public static int region_follow_horizontal = 0x7f0907f3;

  public static int region_follow_list = 0x7f0907f4;

  public static int region_follow_vertical = 0x7f0907f5;

  public static int region_follow_view = 0x7f0907f6;

  public static int region_hori_desc = 0x7f0907f7;

  public static int region_hori_follow = 0x7f0907f8;

  public static int region_hori_name = 0x7f0907f9;

  public static int region_hori_photo = 0x7f0907fa;

  public static int region_item_desc = 0x7f0907fb;

  public static int region_item_follow = 0x7f0907fc;

  public static int region_item_logo = 0x7f0907fd;

  public static int region_item_name = 0x7f0907fe;

  public static int region_list = 0x7f0907ff;

  public static int region_name = 0x7f090800;

  public static int region_photo = 0x7f090801;

  public static int region_vert_desc = 0x7f090802;

  public static int region_vert_follow = 0x7f090803;

  public static int region_vert_follow_list = 0x7f090804;

  public static int region_vert_name = 0x7f090805;

  public static int region_vert_photo = 0x7f090806;

  /**
   * region_vert_remove ends the region_ run at 0x7f090807. The next field, scrollView, jumps to
   * 0x7f09089f.
   */
  public static int region_vert_remove = 0x7f090807;

  public static int scrollView = 0x7f09089f;

  public static int search = 0x7f0908ab;

  public static int search_list = 0x7f0908bb;

  public static int search_text = 0x7f0908c1;

  public static int searching_icon = 0x7f0908c6;

  public static int searching_view = 0x7f0908c7;

  public static int share = 0x7f0908f6;

  public static int shop_icon = 0x7f090901;

  public static int social_icon = 0x7f090932;

  public static int social_top = 0x7f090933;

  public static int social_top_text = 0x7f090934;

  public static int sub_btn = 0x7f09097b;

  public static int tab = 0x7f090994;

  /**
   * tab, tab_viewpager and tablayout are three different IDs, 0x7f090994, 0x7f09099a and
   * 0x7f09099b. A view lookup must use the name that the layout assigns.
   */
  public static int tab_viewpager = 0x7f09099a;

  public static int tablayout = 0x7f09099b;

  public static int text = 0x7f0909b3;

  public static int title = 0x7f0909e6;

  public static int top = 0x7f090a02;

  public static int top_image = 0x7f090a0b;

  public static int user_commend_vertical = 0x7f090acc;

  public static int user_container = 0x7f090ace;

  public static int user_follow_list = 0x7f090ad2;

  public static int user_list = 0x7f090ad7;

  public static int user_more = 0x7f090ad8;

  public static int user_vert_follow_list = 0x7f090ade;

  /**
   * username and username_down are consecutive IDs, 0x7f090adf and 0x7f090ae0. Each names its own
   * view.
   */
  public static int username = 0x7f090adf;

  public static int username_down = 0x7f090ae0;

  public static int view_pager = 0x7f090b10;

  public static int word = 0x7f090b3a;

  public static int words_list = 0x7f090b3d;

  /**
   * The private constructor keeps the class from being instantiated.
   */
  private R$id() {}
}
