/*
 * Contract for getting a string by key, given a nullValue argument.
 */
package app.route;

/**
 * 字符串源
 */
public interface StringSource {
  String getString(String key, String nullValue);
}
