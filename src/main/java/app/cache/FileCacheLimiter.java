package app.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps a cache folder within limits: the least recently used files go first.
 */
public abstract class FileCacheLimiter {

    /**
     * Whether the cache may keep file while it holds totalSize bytes in fileCount files.
     */
    public abstract boolean isWithinLimit(File file, long totalSize, int fileCount);

    /**
     * Marks file as just used, then deletes the least recently used files of its folder until the
     * rest is within the limit.
     */
    public synchronized void touch(File file) {
        file.setLastModified(System.currentTimeMillis());
        File[] found = file.getParentFile().listFiles();
        List<File> files = found == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(found));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long totalSize = 0;
        for (File f : files) {
            totalSize += f.length();
        }
        int fileCount = files.size();
        for (File f : files) {
            if (!isWithinLimit(f, totalSize, fileCount)) {
                long size = f.length();
                if (f.delete()) {
                    totalSize -= size;
                    fileCount--;
                }
            }
        }
    }
}
