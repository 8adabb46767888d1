/*
 * Maps mipmap image resource names to integer ids that serve as keys into the app's packaged
 * resources. As in the other resource id classes here, the fields are public static and not final,
 * and the class cannot be instantiated.
 */
package com.selveno.bdpdf;

public final class R$mipmap {
  public static int back_dark=0x7f0e0040;

  public static int nav_btn_back_hei=0x7f0e01c2;

  public static int quanpi_eraser=0x7f0e0223;

  public static int quanpi_eraser_selected=0x7f0e0224;

  public static int quanpi_icon=0x7f0e0225;

  public static int quanpi_icon_selected=0x7f0e0226;

  public static int quanpi_reset=0x7f0e0227;

  public static int sign_at_icon=0x7f0e029f;

  public static int sign_clear_icon=0x7f0e02a2;

  public static int sign_full_screen_icon=0x7f0e02a4;

  public static int sign_link_icon=0x7f0e02a5;

  public static int sign_nornal_screen_icon=0x7f0e02a6;

  public static int sign_pic_icon=0x7f0e02a8;

  private R$mipmap() {}
}
