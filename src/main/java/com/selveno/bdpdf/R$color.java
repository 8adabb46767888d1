/*
 * Maps color resource names to integer ids that serve as keys into the app's packaged resources.
 * Every field is public, static and not final, and the private constructor keeps the class from
 * being instantiated.
 */
package com.selveno.bdpdf;

public final class R$color {
  public static int chartTextColor=0x7f060041;

  public static int conversationBack=0x7f060057;

  public static int conversationBg=0x7f060058;

  public static int describeColor=0x7f06005a;

  public static int dividerColor=0x7f060088;

  public static int gray_fa=0x7f0600bf;

  public static int hintColor=0x7f0600c3;

  public static int lineColor=0x7f0600c6;

  public static int meeting_back_dark=0x7f0603df;

  public static int quanpi_text_selector=0x7f060444;

  public static int themeColorC=0x7f06046a;

  public static int themeColorC_disable=0x7f06046b;

  public static int titleColor=0x7f06046f;

  public static int transFull=0x7f060476;

  public static int transHalf=0x7f060477;

  public static int white=0x7f06048f;

  private R$color() {}
}
