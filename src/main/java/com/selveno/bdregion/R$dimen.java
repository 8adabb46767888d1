/*
 * Maps dimension resource names to integer IDs for Android resource lookups. Each value begins
 * with 0x7f07, the byte pair shared by this class.
 */
package com.selveno.bdregion;

public final class R$dimen {
  public static int commenButtonPadding = 0x7f070068;

  public static int commenButtonSize = 0x7f070069;

  public static int commenTitleEnd = 0x7f07006a;

  public static int commenTitleStart = 0x7f07006b;

  /**
   * A number in a name such as dp136_5 is only part of the name. The size itself lives in the
   * resource that the ID points to, and nothing here checks that it matches the name.
   */
  public static int dp136_5 = 0x7f0700cc;

  public static int dp14 = 0x7f0700cf;

  public static int dp15n = 0x7f0700dd;

  public static int dp18 = 0x7f0700e7;

  public static int dp180 = 0x7f0700e8;

  public static int dp2_5 = 0x7f070120;

  public static int dp37 = 0x7f070139;

  public static int dp38_5 = 0x7f07013e;

  public static int dp39 = 0x7f07013f;

  public static int dp45 = 0x7f070148;

  public static int dp46 = 0x7f070149;

  public static int dp60_5 = 0x7f070164;

  public static int dp62 = 0x7f070166;

  public static int dp69 = 0x7f07016f;

  public static int dp72 = 0x7f070175;

  public static int dp81 = 0x7f07017e;

  public static int dp91 = 0x7f07018a;

  public static int dp96 = 0x7f07018e;

  public static int fansCountHeight = 0x7f070194;

  public static int horizontalLarge = 0x7f0701be;

  /**
   * The private constructor keeps the class from being instantiated. Like the other resource
   * classes here, it only groups static fields.
   */
  private R$dimen() {}
}
