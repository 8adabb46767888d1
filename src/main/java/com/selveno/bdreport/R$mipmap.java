/*
 * Holds one mipmap image resource id; the private constructor prevents instances.
 */
package com.selveno.bdreport;

public final class R$mipmap {
  private R$mipmap() {
  }

  public static int report_icon = 2131624495;
}
