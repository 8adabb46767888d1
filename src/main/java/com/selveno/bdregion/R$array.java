/*
 * Holds the integer resource ID of the single array resource, keyed by name.
 */
package com.selveno.bdregion;

/**
 * Fields are static but not final, so they are not compile-time constants and javac does not
 * inline them into callers. Code that reads them gets whatever value the field holds at run time.
 */
public final class R$array {
  public static int words_array = 0x7f030006;

  /**
   * The private constructor stops instantiation, so the class serves only as a namespace for the
   * ID fields.
   */
  private R$array() {}
}
