/*
 * Keeps only the asset name and the application context, and opens the asset anew on each
 * getInputStream call.
 */
package datasource;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamSource extends BaseDataSource {

    public final String assetFileName;
    public final Context appContext;

    public AssetStreamSource(Context context, String assetFileName) {
        this.appContext = context.getApplicationContext();
        this.assetFileName = assetFileName;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return appContext.getAssets().open(assetFileName);
    }
}
