/*
 * Holds integer-value resource ids; the private constructor prevents instances.
 */
package com.selveno.bdrobot;

public final class R$integer {
  private R$integer() {
  }

  public static int robot_select_margin = 2131361894;

  public static int robot_select_space = 2131361895;
}
