/*
 * Holds one named int, 0x7f100000, read only through its static field.
 */
package com.selveno.bdrtc;

public final class R$raw {
    public static int dialing = 0x7f100000;

    private R$raw() {
    }
}
