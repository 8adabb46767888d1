/*
 * Checks that a size-capped cache limiter deletes the least recently used file once the directory
 * passes its byte cap, and that the file name generator gives a 32-hex-character digest of the
 * URL, keeping only a short extension from the path.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void limiterEvictsLeastRecentlyUsedFilesPastItsSize() throws IOException {
        // A fresh temporary directory, so only the three files made here count toward the cap.
        File dir = Files.createTempDirectory("cache").toFile();
        // The times are one minute back and one second apart, giving the order a < b < c;
        // surviving the first touch shows that a is then treated as newer than both.
        long old = System.currentTimeMillis() - 60_000;
        File a = file(dir, "a", old);
        File b = file(dir, "b", old + 1000);
        File c = file(dir, "c", old + 2000);

        // a is used again, so b is now the least recently used; 120 bytes > 100
        new MaxSizeCacheLimiter(100).touch(a);
        assertTrue(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());

        // 80 bytes is within 80
        new MaxSizeCacheLimiter(80).touch(c);
        // Only a and c are left, 2 × 40 = 80 bytes; a total equal to the cap deletes nothing.
        assertTrue(a.exists());
        assertTrue(c.exists());
    }

    @Test
    public void fileNamesAreTheUrlDigestWithAShortExtension() {
        DefaultFileNameGenerator names = new DefaultFileNameGenerator();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", names.getFileName("abc"));
        assertEquals("b2c95bbaa7aaea3a36ecf4c587caeaa6.jpeg", names.getFileName("http://h/a/b.jpeg"));
        // A five-character suffix is not kept as an extension.
        assertFalse(names.getFileName("http://h/a/b.abcde").contains("."));
        // The dot in the host name is not taken as an extension.
        assertFalse(names.getFileName("http://h.com/a").contains("."));
    }

    private static File file(File dir, String name, long lastModified) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Each file is 40 bytes, so the three make 120, which is over the first cap of 100.
            out.write(new byte[40]);
        }
        // This is set after the stream is closed, because writing would reset the modification
        // time to now.
        f.setLastModified(lastModified);
        return f;
    }
}
