/*
 * Maps drawable resource names to integer ids that serve as keys into the app's packaged
 * resources. The fields are public static but not final, and the private constructor prevents
 * instances.
 */
package com.selveno.bdpdf;

public final class R$drawable {
  public static int blue_r5=0x7f0800d8;

  public static int checkbox_unselected=0x7f080123;

  public static int ge1_dash_line=0x7f08018d;

  public static int ic_fas_fa_check=0x7f0801cf;

  public static int quanpi_eraser_selector=0x7f0803f8;

  public static int quanpi_icon_selector=0x7f0803f9;

  public static int red_r4=0x7f0803fc;

  public static int sign_area_bg=0x7f080469;

  public static int sign_check=0x7f08046c;

  public static int sign_checked=0x7f08046d;

  public static int trans_60_r6=0x7f0804ae;

  public static int transfull_bg=0x7f0804bd;

  public static int white_r8_border=0x7f080512;

  private R$drawable() {}
}
