/*
 * Holds the integer identifier for a single named theme style; the private constructor prevents
 * instances.
 */
package com.selveno.bdkdxf;

public final class R$style {
  public static int Theme_MyApplication = 2131887021;

  private R$style() {
  }
}
