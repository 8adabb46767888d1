package channel;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selveno.bdelements.entity.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The user's channel pages, in their order, kept on the device (as JSON in the preferences).
 * Pages are matched by id.
 */
public class PageStore {
    public static final String PREFS = "channel_pages";
    public static final String KEY_PAGES = "pages";
    public final SharedPreferences prefs;

    public PageStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized List<Page> list() {
        List<Page> pages = new Gson().fromJson(prefs.getString(KEY_PAGES, "[]"),
                new TypeToken<List<Page>>() {}.getType());
        return pages == null ? new ArrayList<>() : pages;
    }

    public final void save(List<Page> pages) {
        prefs.edit().putString(KEY_PAGES, new Gson().toJson(pages)).apply();
    }

    /**
     * Adds the page at the end, or replaces the stored page with its id.
     */
    public synchronized void insert(Page page) {
        List<Page> pages = list();
        int index = indexOf(pages, page);
        if (index < 0) {
            pages.add(page);
        } else {
            pages.set(index, page);
        }
        save(pages);
    }

    /**
     * Keeps the page: replaces the stored page with its id, or adds it at the end when the device
     * has none yet (a channel of the user's list seen for the first time).
     */
    public synchronized void update(Page page) {
        insert(page);
    }

    public synchronized void delete(Page... deleted) {
        List<Page> pages = list();
        for (Page page : deleted) {
            int index = indexOf(pages, page);
            if (index >= 0) {
                pages.remove(index);
            }
        }
        save(pages);
    }

    public static int indexOf(List<Page> pages, Page page) {
        for (int i = 0; i < pages.size(); i++) {
            if (Objects.equals(pages.get(i).getId(), page.getId())) {
                return i;
            }
        }
        return -1;
    }
}
