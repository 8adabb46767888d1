/*
 * Maps each colour name to one public static int constant for other code to reference. The fields
 * are static but not final, so they are read at run time and can be reassigned.
 */
package com.selveno.bdconference;

public final class R$color {
  public static int chartTextColor = 2131099713;

  public static int conversationBack = 2131099735;

  public static int conversationBg = 2131099736;

  public static int describeColor = 2131099738;

  public static int dividerColor = 2131099784;

  public static int gray_fa = 2131099839;

  public static int hintColor = 2131099843;

  public static int lineColor = 2131099846;

  public static int meeting_back_dark = 2131100639;

  public static int themeColorC = 2131100778;

  public static int themeColorC_disable = 2131100779;

  public static int titleColor = 2131100783;

  public static int transFull = 2131100790;

  public static int transHalf = 2131100791;

  public static int white = 2131100815;

  /**
   * Private and empty, so no other class can create an instance.
   */
  private R$color() {}
}
