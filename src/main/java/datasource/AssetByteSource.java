/*
 * Reads a whole asset into memory once at construction, so every getInputStream call returns a
 * new, independent stream over the same bytes instead of reopening the asset.
 */
package datasource;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetByteSource extends BaseDataSource {

    public final byte[] data;

    public AssetByteSource(Context context, String assetFile) {
        try (
                InputStream is = context.getAssets().open(assetFile);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream()
        ) {
            // Copies the asset in 8192-byte chunks until read returns -1 at end of stream.
            byte[] chunk = new byte[8192];
            int n;
            while ((n = is.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            data = buffer.toByteArray();
        } catch (IOException e) {
            // A missing or unreadable asset therefore fails in the constructor, not later in
            // openReader.
            throw new RuntimeException(e);
        }
    }

    @Override
    public InputStream getInputStream() {
        return new ByteArrayInputStream(data);
    }
}
