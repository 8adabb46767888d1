/*
 * Holds dimension resource ids, one public static int per name, in a class the private constructor
 * keeps from being instantiated.
 */
package com.selveno.bdrobot;

public final class R$dimen {
  private R$dimen() {
  }

  /**
   * These fields are plain statics rather than final constants, so code reads the stored value at
   * run time and cannot use them as switch case labels.
   */
  public static int dp108 = 2131165362;

  public static int dp113 = 2131165369;

  public static int dp13 = 2131165382;

  public static int dp150 = 2131165398;

  public static int dp167 = 2131165411;

  public static int dp170 = 2131165413;

  public static int dp18 = 2131165415;

  public static int dp19 = 2131165421;

  public static int dp190 = 2131165422;

  public static int dp2 = 2131165428;

  public static int dp22 = 2131165439;

  public static int dp27 = 2131165462;

  public static int dp307 = 2131165480;

  public static int dp31 = 2131165482;

  public static int dp32 = 2131165483;

  public static int dp325 = 2131165484;

  public static int dp327 = 2131165485;

  public static int dp33 = 2131165486;

  public static int dp333 = 2131165488;

  public static int dp34 = 2131165491;

  public static int dp46 = 2131165513;

  public static int dp545 = 2131165527;

  public static int dp56 = 2131165531;

  public static int dp59 = 2131165535;

  public static int dp60 = 2131165538;

  public static int dp61 = 2131165541;

  public static int dp62 = 2131165542;

  public static int dp67 = 2131165548;

  public static int dp74 = 2131165558;

  public static int dp77 = 2131165561;

  public static int dp80 = 2131165565;

  public static int dp9 = 2131165576;

  public static int dp94 = 2131165580;

  public static int dp98 = 2131165584;
}
