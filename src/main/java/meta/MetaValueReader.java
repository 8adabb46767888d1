package meta;

import android.text.TextUtils;
import android.util.Log;

/**
 * Hands a push register the credential PushManager holds for its vendor; an empty one is null, so
 * the register skips registration.
 */
public class MetaValueReader {

    public static String getMetaValue(String value, String packageName) {
        if (TextUtils.isEmpty(value)) {
            Log.w("MetaValueReader", "no push credential set for " + packageName);
            return null;
        }
        return value;
    }
}
