/*
 * Maps view ids declared in layouts to integer keys. PdfActivity passes several of them to
 * findViewById, and routes clicks by comparing the clicked view's id with draw_start, draw_eraser,
 * draw_reset and submit. The fields are public static but not final, and the private constructor
 * prevents instances.
 */
package com.selveno.bdpdf;

public final class R$id {
  public static int agree=0x7f09008b;

  public static int at_btn=0x7f0900dd;

  public static int av_loading=0x7f090106;

  public static int back=0x7f090109;

  public static int canvas=0x7f0901a2;

  public static int clear=0x7f090230;

  public static int deal_text=0x7f0902df;

  public static int draw_eraser=0x7f09032c;

  public static int draw_reset=0x7f09032d;

  public static int draw_start=0x7f09032e;

  public static int editor=0x7f090341;

  public static int full=0x7f0903c2;

  public static int full_screen=0x7f0903c9;

  public static int image=0x7f090451;

  public static int link_btn=0x7f0904f6;

  public static int more=0x7f090611;

  public static int pdf_drawing_view=0x7f090703;

  public static int pdf_loading=0x7f090704;

  public static int pdf_view=0x7f090705;

  public static int pic_btn=0x7f09071c;

  public static int sign_view=0x7f090919;

  public static int submit=0x7f090983;

  public static int title=0x7f0909e6;

  public static int title_view=0x7f0909fa;

  public static int transmit_name=0x7f090a22;

  public static int use_pre_container=0x7f090ac7;

  private R$id() {}
}
