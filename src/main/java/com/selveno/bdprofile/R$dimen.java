/*
 * Holds dimension resource ids of this module as static ints, one field per dimension, named
 * exactly as the resources are.
 */
package com.selveno.bdprofile;

public final class R$dimen {
  /**
   * Each value is an opaque id, not a size; it has to be resolved through the Resources of a
   * Context before it can be used as a length.
   */
  public static int dp11 = 2131165365;
  
  public static int dp114 = 2131165370;
  
  public static int dp125 = 2131165378;
  
  public static int dp13 = 2131165382;
  
  public static int dp154 = 2131165400;
  
  public static int dp17 = 2131165412;
  
  public static int dp21 = 2131165433;
  
  public static int dp225 = 2131165441;
  
  public static int dp27 = 2131165462;
  
  public static int dp28 = 2131165465;
  
  public static int dp300 = 2131165476;
  
  public static int dp32 = 2131165483;
  
  public static int dp330 = 2131165487;
  
  public static int dp47 = 2131165514;
  
  public static int dp49 = 2131165517;
  
  public static int dp52 = 2131165524;
  
  public static int dp55 = 2131165528;
  
  public static int dp550 = 2131165529;
  
  public static int dp58 = 2131165534;
  
  public static int dp60 = 2131165538;
  
  public static int dp62 = 2131165542;
  
  public static int dp68 = 2131165550;
  
  public static int dp72 = 2131165557;
  
  public static int dp75 = 2131165559;
  
  public static int dp80 = 2131165565;
  
  public static int dp94 = 2131165580;
  
  /**
   * The private constructor keeps the class from being instantiated from outside, so callers read
   * the static fields directly.
   */
  private R$dimen() {}
}
