/*
 * Holds one color resource id; the private constructor prevents instances.
 */
package com.selveno.bdreport;

public final class R$color {
  private R$color() {
  }

  public static int report_type_text = 2131100745;
}
