/*
 * Holds integer identifiers for two named launcher drawables; the private constructor prevents
 * instances.
 */
package com.selveno.bdkdxf;

public final class R$drawable {
  public static int ic_launcher_background = 2131231189;

  public static int ic_launcher_foreground = 2131231190;

  private R$drawable() {
  }
}
