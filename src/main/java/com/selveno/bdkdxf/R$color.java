/*
 * Holds integer identifiers for seven named colors as static, non-final fields; the private
 * constructor keeps the class from being instantiated.
 */
package com.selveno.bdkdxf;

public final class R$color {
  public static int black = 2131099691;

  public static int purple_200 = 2131100737;

  public static int purple_500 = 2131100738;

  public static int purple_700 = 2131100739;

  public static int teal_200 = 2131100771;

  public static int teal_700 = 2131100772;

  public static int white = 2131100815;

  private R$color() {
  }
}
