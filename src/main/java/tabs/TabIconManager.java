package tabs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.news.yingtianxia.entity.BottomTab;
import com.selveno.bdconnector.entity.Result;

import java.util.ArrayList;
import java.util.List;

import app.network.RetrofitFactory;

/**
 * The bottom tabs the server configures. getInstance asks the server once and keeps the answer in
 * the preferences; when the server cannot be reached the last answer stays, and a tab the server
 * does not configure is null (the app's own tab is shown). getInstance blocks on the network, so it
 * is called off the main thread.
 */
public class TabIconManager {
    public static final String PREFS = "bottom_tab";
    public static final String KEY_TABS = "tabs";
    public static TabIconManager instance;

    public final Context context;
    public List<BottomTab> tabs = new ArrayList<>();

    public TabIconManager(Context context) {
        this.context = context.getApplicationContext();
        tabs = read(prefs().getString(KEY_TABS, null));
        refresh();
    }

    public static synchronized TabIconManager getInstance(Context context) {
        if (instance == null) {
            instance = new TabIconManager(context);
        }
        return instance;
    }

    public final SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public final List<BottomTab> read(String json) {
        List<BottomTab> list = json == null ? null
                : new Gson().fromJson(json, new TypeToken<List<BottomTab>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public final void refresh() {
        try {
            Result<List<BottomTab>> result = RetrofitFactory.forApp(context).getRetrofit()
                    .create(TabIconApi.class).getBottomTabs().blockingFirst();
            if (result.getCode() != null && result.getCode() == 200) {
                List<BottomTab> list = result.getData() == null ? new ArrayList<>() : result.getData();
                tabs = list;
                prefs().edit().putString(KEY_TABS, new Gson().toJson(list)).apply();
            }
        } catch (RuntimeException e) {
            // unreachable server: the stored tabs stay
        }
    }

    /**
     * The configured tab at position (1 to 5), or null.
     */
    public BottomTab getTab(int position) {
        for (BottomTab tab : tabs) {
            if (tab.getPosition() == position) {
                return tab;
            }
        }
        return null;
    }
}
