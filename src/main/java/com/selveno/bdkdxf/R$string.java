/*
 * Holds the integer identifier for the app_name string; the private constructor prevents
 * instances.
 */
package com.selveno.bdkdxf;

public final class R$string {
  public static int app_name = 2131820575;

  private R$string() {
  }
}
