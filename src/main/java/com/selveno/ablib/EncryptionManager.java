/*
 * Loads native library alib on class init and exposes its native getString by number.
 */
package com.selveno.ablib;

public class EncryptionManager {
    static {
        System.loadLibrary("alib");//编译后的so库名字。
    }
    public static native  String getString(int number);
}
