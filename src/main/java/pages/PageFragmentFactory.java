package pages;

import android.os.Bundle;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdbase.fragment.BlankFragment;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes the fragment of a channel page from its type (see PageTypes) and hands it the page's id,
 * configuration and bottom tab in its arguments, under the KEY_ names PageFragment reads, and the
 * configuration's texts under their own names for the pages that read one (a region circle page's
 * typeId). A type nobody registered gives a BlankFragment, which the tab pages leave out.
 */
public class PageFragmentFactory {
    public static final String KEY_TAB_INDEX = "tabIndex";
    public static final String KEY_PAGE_ID = "id";
    public static final String KEY_PAGE_CONFIG = "config";
    public static final String KEY_LOAD_ON_START = "loadOnStart";
    public static final String KEY_TRACK_NAME = "trackName";
    public static final String KEY_PAGE_TITLE = "pageTitle";

    public static BaseFragment create(int pageId, Integer type, String config, int tabId) {
        PageTypes.Creator creator = PageTypes.getInstance().getCreator(type);
        if (creator == null) {
            return new BlankFragment();
        }
        BaseFragment fragment = creator.create();
        Bundle args = new Bundle();
        try {
            JSONObject values = new JSONObject(config == null ? "{}" : config);
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (values.get(key) instanceof String) {
                    args.putString(key, values.getString(key));
                }
            }
        } catch (JSONException e) {
            // a configuration that is no JSON object has no texts to hand on
        }
        args.putInt(KEY_PAGE_ID, pageId);
        args.putString(KEY_PAGE_CONFIG, config == null ? "{}" : config);
        args.putInt(KEY_TAB_INDEX, tabId);
        args.putBoolean(KEY_LOAD_ON_START, true);
        fragment.setArguments(args);
        return fragment;
    }
}
