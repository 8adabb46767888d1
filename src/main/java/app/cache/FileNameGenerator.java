package app.cache;

/**
 * Names the cache file that holds the content of a path or URL.
 */
public interface FileNameGenerator {
    String getFileName(String path);
}
