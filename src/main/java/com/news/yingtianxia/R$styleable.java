/*
 * Groups attribute ids into arrays that obtainStyledAttributes takes, with index fields giving the
 * slot each attribute takes in the TypedArray it returns. Both arrays are set in the static
 * initializer when the class first loads. UserPageLineMenuView3 holds three ids and themeAttr
 * holds sixty-eight; for example, getDrawable(UserPageLineMenuView3_uplm3_icon) reads slot 0. Each
 * index field must match the position of its id, or reads return another attribute's value.
 */
package com.news.yingtianxia;

public final class R$styleable {
  /**
   * Filled below with the values of R$attr.uplm3_icon, uplm3_line and uplm3_name, in that order.
   */
  public static int[] UserPageLineMenuView3;

  /**
   * Slot 0 of a TypedArray read with UserPageLineMenuView3, holding the value for id 2130970500,
   * which is R$attr.uplm3_icon.
   */
  public static int UserPageLineMenuView3_uplm3_icon = 0;

  public static int UserPageLineMenuView3_uplm3_line = 1;

  public static int UserPageLineMenuView3_uplm3_name = 2;

  /**
   * Sixty-eight attribute ids addressed by the index fields 0 to 67 below; inserting or removing
   * an id shifts every later slot, so every later index must be renumbered to match.
   */
  public static int[] themeAttr;

  public static int themeAttr_DongBeiChaoBackColor = 0;

  public static int themeAttr_DongBeiChaoBackOrangeColor = 1;

  public static int themeAttr_DongBeiChaoBackRedColor = 2;

  public static int themeAttr_activityLiveBlue = 3;

  public static int themeAttr_artMaxLine = 4;

  public static int themeAttr_artTitleLineSpacingMultiplier = 5;

  public static int themeAttr_articleOriginColor = 6;

  public static int themeAttr_audioPicHeight = 7;

  public static int themeAttr_audioPicWidth = 8;

  public static int themeAttr_bottomFictionIcon = 9;

  /**
   * Worked example: themeAttr[10] is 2130968738, the same value as R$attr.bottomMainIcon, so a
   * TypedArray from themeAttr holds that attribute's value at index 10.
   */
  public static int themeAttr_bottomMainIcon = 10;

  public static int themeAttr_bottomMediaIcon = 11;

  public static int themeAttr_bottomServiceIcon = 12;

  public static int themeAttr_bottomTabTextSelect = 13;

  public static int themeAttr_bottomTabTextUnSelect = 14;

  public static int themeAttr_bottomUserIcon = 15;

  public static int themeAttr_bottomVideoIcon = 16;

  public static int themeAttr_broadcastTextColor = 17;

  public static int themeAttr_elementMoreSize = 18;

  public static int themeAttr_elementTitleColor = 19;

  public static int themeAttr_elementTitleSize = 20;

  public static int themeAttr_festivalRed = 21;

  public static int themeAttr_goColor = 22;

  public static int themeAttr_industryElementBg = 23;

  public static int themeAttr_livelihoodBlue = 24;

  public static int themeAttr_livelihoodRed = 25;

  public static int themeAttr_livelihoodStatus = 26;

  /**
   * Indexes 27 to 33 line up with R$attr.mainHeadBg to mainSignIcon, whose ids 2130969610 to
   * 2130969616 fill themeAttr[27] to themeAttr[33].
   */
  public static int themeAttr_mainHeadBg = 27;

  public static int themeAttr_mainLogoTop = 28;

  public static int themeAttr_mainScanIcon = 29;

  public static int themeAttr_mainSearchBackColor = 30;

  public static int themeAttr_mainSearchIcon = 31;

  public static int themeAttr_mainSearchTextColor = 32;

  public static int themeAttr_mainSignIcon = 33;

  public static int themeAttr_mySignBgColor = 34;

  public static int themeAttr_myTopBg = 35;

  public static int themeAttr_noCommentTextMargin = 36;

  public static int themeAttr_pageNavBgColor = 37;

  public static int themeAttr_pageNavDefaultColor = 38;

  public static int themeAttr_pageNavSelectColor = 39;

  public static int themeAttr_pageTitleColor = 40;

  public static int themeAttr_pageTitleSize = 41;

  public static int themeAttr_scrollPicHeightHorizontal = 42;

  public static int themeAttr_scrollPicHeightVertical = 43;

  public static int themeAttr_scrollPicWidthHorizontal = 44;

  public static int themeAttr_scrollPicWidthVertical = 45;

  public static int themeAttr_shortPlayBtnEnd = 46;

  public static int themeAttr_shortPlayBtnStart = 47;

  public static int themeAttr_shortVideoRatio = 48;

  public static int themeAttr_smallPicHeight = 49;

  public static int themeAttr_smallPicWidth = 50;

  public static int themeAttr_squareArtRatio = 51;

  public static int themeAttr_subColor = 52;

  public static int themeAttr_subSize = 53;

  public static int themeAttr_themeColor = 54;

  public static int themeAttr_themeDark = 55;

  public static int themeAttr_themeLight = 56;

  public static int themeAttr_themeMiddle = 57;

  public static int themeAttr_threePicRatio = 58;

  public static int themeAttr_titleColor = 59;

  public static int themeAttr_titleSize = 60;

  /**
   * themeAttr[61] to [63] are 2130970453, 2130970454 and 2130970456, matching
   * R$attr.topBackground, topIndicatorColor and topTextColor.
   */
  public static int themeAttr_topBackground = 61;

  public static int themeAttr_topIndicatorColor = 62;

  public static int themeAttr_topTextColor = 63;

  public static int themeAttr_tv4ProgramTextColor = 64;

  public static int themeAttr_updateBtnEnd = 65;

  public static int themeAttr_updateBtnStart = 66;

  /**
   * Last index; themeAttr has 68 entries, so 67 is the highest valid slot.
   */
  public static int themeAttr_videoTopSearchBig = 67;

  static {
    // Runs once when the class initializes; both arrays are assigned here, not at their
    // declarations.
    UserPageLineMenuView3 = new int[] { 2130970500, 2130970501, 2130970502 };
    // Ids ascend from left to right, and each id's position is what the themeAttr_ index fields
    // above refer to.
    themeAttr = new int[] { 2130968576, 2130968577, 2130968578, 2130968624, 2130968655, 2130968656, 2130968657, 2130968659, 2130968660, 2130968736, 2130968738, 2130968739, 2130968741, 2130968745, 2130968746, 2130968747, 2130968748, 2130968761, 2130969131, 2130969132, 2130969133, 2130969235, 2130969324, 2130969411, 2130969582, 2130969583, 2130969584, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969780, 2130969781, 2130969804, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969991, 2130969992, 2130969993, 2130969994, 2130970037, 2130970038, 2130970039, 2130970067, 2130970068, 2130970092, 2130970223, 2130970225, 2130970390, 2130970391, 2130970392, 2130970393, 2130970395, 2130970427, 2130970437, 2130970453, 2130970454, 2130970456, 2130970494, 2130970497, 2130970498, 2130970512 };
  }

  /**
   * Keeps other classes from creating instances; the arrays and indexes are used only as static
   * fields.
   */
  private R$styleable() {}
}
