package head;

import android.content.Context;

import com.google.gson.Gson;
import com.news.yingtianxia.entity.HeadData;

/**
 * The home header's picture settings, kept in the preferences; off when none were stored.
 */
public class HeadConfig {
    public static final String PREFS = "home_header";
    public static final String KEY_DATA = "data";

    public static HeadData load(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DATA, null);
        HeadData data = json == null ? null : new Gson().fromJson(json, HeadData.class);
        return data == null ? new HeadData() : data;
    }
}
