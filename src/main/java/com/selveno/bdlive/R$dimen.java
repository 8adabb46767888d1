/*
 * Holds int ids for dimension resources, one public static field per name. The names are sorted as
 * strings, and the values rise in the same order. Every value lies in 0x7F070000–0x7F07FFFF, from
 * dp100 = 2131165356 (0x7F0700AC) to dp99 = 2131165585 (0x7F070191). String order is why dp11
 * follows dp109 and why dp99 comes last.
 */
package com.selveno.bdlive;

public final class R$dimen {
  /**
   * Resources.getDimensionPixelSize turns this into pixels, rounding and keeping any nonzero size
   * at least one pixel. Resources.getDimension returns a float instead. Either call throws
   * Resources.NotFoundException when the id's value is not a dimension.
   */
  public static int dp100 = 2131165356;

  public static int dp106 = 2131165360;

  public static int dp109 = 2131165363;

  public static int dp11 = 2131165365;

  public static int dp112_5 = 2131165368;

  public static int dp115 = 2131165371;

  public static int dp120 = 2131165375;

  public static int dp121 = 2131165376;

  public static int dp13 = 2131165382;

  public static int dp131 = 2131165384;

  public static int dp132 = 2131165385;

  public static int dp137 = 2131165389;

  public static int dp14 = 2131165391;

  public static int dp140 = 2131165392;

  public static int dp145 = 2131165395;

  public static int dp150 = 2131165398;

  public static int dp18 = 2131165415;

  public static int dp180 = 2131165416;

  public static int dp182 = 2131165417;

  public static int dp185 = 2131165418;

  public static int dp200 = 2131165430;

  public static int dp21 = 2131165433;

  public static int dp220 = 2131165440;

  public static int dp23 = 2131165442;

  public static int dp235 = 2131165444;

  public static int dp26 = 2131165457;

  public static int dp27 = 2131165462;

  public static int dp28 = 2131165465;

  public static int dp280 = 2131165466;

  public static int dp32 = 2131165483;

  public static int dp34 = 2131165491;

  public static int dp377 = 2131165499;

  public static int dp385 = 2131165501;

  public static int dp45 = 2131165512;

  public static int dp46 = 2131165513;

  public static int dp49 = 2131165517;

  public static int dp52 = 2131165524;

  public static int dp54 = 2131165526;

  public static int dp55 = 2131165528;

  public static int dp56 = 2131165531;

  public static int dp57 = 2131165533;

  public static int dp59 = 2131165535;

  /**
   * Used as it stands; its value 2131165536 follows dp59 (2131165535) because '_' sorts after '9'.
   */
  public static int dp5_5 = 2131165536;

  public static int dp60 = 2131165538;

  public static int dp63 = 2131165543;

  public static int dp64 = 2131165544;

  public static int dp65 = 2131165546;

  public static int dp67_5 = 2131165549;

  /**
   * Used as it stands; its value 2131165553 comes after dp67_5 because 'n' sorts after '7'.
   */
  public static int dp6n = 2131165553;

  public static int dp70 = 2131165555;

  public static int dp71 = 2131165556;

  public static int dp74 = 2131165558;

  public static int dp75 = 2131165559;

  public static int dp76 = 2131165560;

  public static int dp80 = 2131165565;

  public static int dp85 = 2131165571;

  public static int dp88 = 2131165574;

  public static int dp9 = 2131165576;

  public static int dp90 = 2131165577;

  public static int dp92 = 2131165579;

  public static int dp94 = 2131165580;

  public static int dp95 = 2131165581;

  public static int dp99 = 2131165585;

  private R$dimen() {}
}
