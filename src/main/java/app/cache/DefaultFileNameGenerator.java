/*
 * Builds a cache file name from the digest of the path plus the path's short extension, if it has
 * one.
 */
package app.cache;

import android.text.TextUtils;

import digest.UrlDigestUtil;

public class DefaultFileNameGenerator implements FileNameGenerator {
    @Override
    public String getFileName(String path) {
        String extension = getExtension(path);
        String name = UrlDigestUtil.digest(path);
        return TextUtils.isEmpty(extension)?name:name + "." + extension;
    }

    // Only a short suffix after the last '/' counts as an extension
    public final String getExtension(String path) {
        int lastDotIndex = path.lastIndexOf('.');
        int lastSeparatorIndex = path.lastIndexOf('/');

        // The dot must come after the last slash and within the last five characters. 'a/b.jpeg'
        // (dot at 3, 3+6 > 8) keeps 'jpeg'; 'a/b.webmx' (3+6 = 9) keeps nothing.
        return lastDotIndex != -1 && lastDotIndex > lastSeparatorIndex && lastDotIndex + 6 > path.length()
                ? path.substring(lastDotIndex + 1, path.length())
                : "";
    }
}
