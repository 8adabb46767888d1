/*
 * Holds the ids of two animation resources, anim_in and anim_out, as static ints.
 */
package com.selveno.bdintegral;

public final class R$anim {

    public static int anim_in = 2130771982;
    public static int anim_out = 2130771984;

    private R$anim() {
    }
}
