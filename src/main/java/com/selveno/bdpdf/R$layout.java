/*
 * Maps layout resource names to integer ids, and PdfActivity inflates acitvity_pdf through one of
 * them.
 */
package com.selveno.bdpdf;

public final class R$layout {
  public static int acitvity_pdf=0x7f0c001d;

  public static int activity_sign=0x7f0c00ae;

  public static int dealing_view=0x7f0c0143;

  public static int pop_image_view=0x7f0c0356;

  public static int view_common_title=0x7f0c03e8;

  public static int view_sign=0x7f0c0464;

  private R$layout() {}
}
