/*
 * Holds integer identifiers for two named launcher mipmaps; the private constructor prevents
 * instances.
 */
package com.selveno.bdkdxf;

public final class R$mipmap {
  public static int ic_launcher = 2131624237;

  public static int ic_launcher_round = 2131624238;

  private R$mipmap() {
  }
}
