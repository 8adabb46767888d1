package app.route;

/**
 * 字符串解析器：根据给定的key来找字符串。
 */
public interface StringResolver {

  /**
   * 根据给定的key来找字符串。
   * @param key which identifies the string.
   */
  String resolve(String key, String nullValue);
}
