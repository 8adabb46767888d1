/*
 * Holds one drawable resource id; the private constructor prevents instances.
 */
package com.selveno.bdreport;

public final class R$drawable {
  private R$drawable() {
  }

  public static int report_comfirm_bg = 2131231744;
}
