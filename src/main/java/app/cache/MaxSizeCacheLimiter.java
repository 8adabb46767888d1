/*
 * Cache limit that passes while the total size is at or under a fixed positive byte count; it
 * ignores the file and the file count.
 */
package app.cache;

import java.io.File;

public class MaxSizeCacheLimiter extends FileCacheLimiter {
    public final long maxSize;

    public MaxSizeCacheLimiter(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    public boolean isWithinLimit(File file, long totalSize, int fileCount) {
        return totalSize <= maxSize;
    }
}
