/*
 * Keeps a table of public static int values, one per named dimension entry, for other code to read
 * directly. The class has no methods and a private constructor, so it acts only as a namespace.
 * The fields are not final, so any code can overwrite one, and every later read then sees the new
 * number.
 */
package com.selveno.bdregionlive;

public final class R$dimen {
  public static int dp135 = 2131165387;

  public static int dp112 = 2131165367;

  /**
   * The values follow the character order of the names, not the numbers inside them. dp11_5
   * (2131165373) lands after dp115 (2131165371) and dp116 (2131165372), because '_' sorts after
   * every digit.
   */
  public static int dp11_5 = 2131165373;

  public static int dp31 = 2131165482;

  public static int dp200 = 2131165430;

  public static int dp255 = 2131165453;

  public static int dp241 = 2131165448;

  public static int dp1_5 = 2131165427;
  public static int dp276 = 2131165464;

  public static int dp45 = 2131165512;

  public static int dp82_5 = 2131165568;
  public static int dp194 = 2131165425;

  public static int dp4_5 = 2131165518;
  public static int dp217_5 = 2131165438;
  public static int dp290 = 2131165471;

  public static int dp23 = 2131165442;

  public static int dp84 = 2131165570;

  public static int dp140 = 2131165392;

  public static int dp14 = 2131165391;

  public static int dp56 = 2131165531;

  public static int dp90 = 2131165577;

  /**
   * dp4n (2131165519) sits one above dp4_5 (2131165518), since 'n' sorts after '_' at the same
   * position.
   */
  public static int dp4n = 2131165519;

  public static int dp10n = 2131165364;

  public static int dp72 = 2131165557;

  public static int dp7_5 = 2131165563;

  public static int dp288 = 2131165469;

  public static int dp94 = 2131165580;

  public static int dp85 = 2131165571;

  public static int dp59 = 2131165535;

  public static int dp38 = 2131165500;

  public static int dp108 = 2131165362;
  public static int dp115 = 2131165371;
  public static int dp116 = 2131165372;
  public static int dp127 = 2131165379;
  public static int dp12n = 2131165381;
  public static int dp164 = 2131165408;
  public static int dp18 = 2131165415;
  public static int dp180 = 2131165416;
  public static int dp185 = 2131165418;
  public static int dp211 = 2131165435;
  public static int dp212 = 2131165436;
  public static int dp22 = 2131165439;
  public static int dp27 = 2131165462;
  public static int dp280 = 2131165466;
  public static int dp287 = 2131165468;
  public static int dp37 = 2131165497;
  public static int dp54 = 2131165526;
  public static int dp62 = 2131165542;
  public static int dp69 = 2131165551;
  public static int dp76 = 2131165560;
  public static int dp83 = 2131165569;
  public static int dp96 = 2131165582;
    private R$dimen() {
    }
}
