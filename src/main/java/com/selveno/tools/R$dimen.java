/*
 * Integer ids for dimension resources, held as static fields in a class that cannot be
 * instantiated. The ids run consecutively in field order, which is alphabetical, so tools_256dp
 * sits before tools_25dp.
 */
package com.selveno.tools;

public final class R$dimen {
    public static int tools_10dp = 2131166611;
    public static int tools_12dp = 2131166612;
    public static int tools_15dp = 2131166613;
    public static int tools_15sp = 2131166614;
    public static int tools_16sp = 2131166615;
    public static int tools_22dp = 2131166616;
    public static int tools_256dp = 2131166617;
    public static int tools_25dp = 2131166618;
    public static int tools_43dp = 2131166619;
    public static int tools_44dp = 2131166620;
    public static int tools_4dp = 2131166621;
    public static int tools_50dp = 2131166622;
    public static int tools_5dp = 2131166623;
    public static int tools_8dp = 2131166624;

    private R$dimen() {
    }
}
