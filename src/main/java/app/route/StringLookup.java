package app.route;

/**
 * 字符查找器
 */
public interface StringLookup {
	/**
	 * Looks up a string based on a key.
	 */
	public String lookup(String key, String nullValue);
}
