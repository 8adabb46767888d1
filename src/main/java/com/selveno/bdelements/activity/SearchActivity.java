package com.selveno.bdelements.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.news.yingtianxia.R;
import com.selveno.bdarticles.fragment.ArticleSearchFragment;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdregioncircle.fragment.CircleSearchFragment;
import com.selveno.bdregionlive.fragment.LiveSearchFragment;
import com.selveno.bdregionlive.fragment.PreLiveSearchFragment;

/**
 * The search screen: a search box, with a hint or a keyword handed in by the screen that opened
 * it. Searching (the button or the keyboard's search key, or a keyword handed in) lists what is
 * found below it: the articles, or by the tabs under the box the lives, the coming lives or the
 * circles.
 */
public class SearchActivity extends BaseActivity {
    public EditText searchEdit;
    public ArticleSearchFragment resultFragment;
    // The other kinds' result lists (lives, coming lives, circles), made when their tab is first searched
    public final BaseFragment[] kindFragments = new BaseFragment[3];
    // -1 for the articles, else the index in kindFragments
    public int kind = -1;

    public static void open(Context context) {
        openWithOptions(context, null, false, null);
    }

    public static void openWithKeyword(Context context, String keyword) {
        openWithOptions(context, keyword, false, null);
    }

    /**
     * @param hintOnly whether the keyword is only offered as the box's hint, not searched
     * @param voice    "true" from the voice search button; this screen searches typed words
     */
    public static void openWithOptions(Context context, String keyword, boolean hintOnly, String voice) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(hintOnly ? "hint" : "keyword", keyword);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * hint shows in the empty search box.
     */
    public static void startWithHint(Context context, String hint) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtra("hint", hint));
    }

    /**
     * keyword fills the search box; voice asks for spoken input.
     */
    public static void startWithKeyword(Context context, String keyword, boolean voice) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtra("keyword", keyword).putExtra("voice", voice));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initView() {
        searchEdit = findViewById(R.id.search_edit);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.search_btn).setOnClickListener(v -> search());
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        int[] tabs = {R.id.search_tab_article, R.id.search_tab_live, R.id.search_tab_pre, R.id.search_tab_circle};
        for (int i = 0; i < tabs.length; i++) {
            int tabKind = i - 1;
            findViewById(tabs[i]).setOnClickListener(v -> showKind(tabKind));
        }
    }

    /**
     * Hides the shown kind's results and searches the box's words in the kind of the tab.
     */
    public final void showKind(int newKind) {
        BaseFragment shown = kind < 0 ? resultFragment : kindFragments[kind];
        if (shown != null) {
            getSupportFragmentManager().beginTransaction().hide(shown).commit();
        }
        kind = newKind;
        BaseFragment next = kind < 0 ? resultFragment : kindFragments[kind];
        if (next != null) {
            getSupportFragmentManager().beginTransaction().show(next).commit();
        }
        search();
    }

    @Override
    public void initData() {
        String hint = getIntent().getStringExtra("hint");
        if (!TextUtils.isEmpty(hint)) {
            searchEdit.setHint(hint);
        }
        String keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            search();
        }
    }

    /**
     * Lists what the shown kind finds for the words in the box: the first search adds the kind's
     * result list, later ones hand it the new words.
     */
    public final void search() {
        String keyword = searchEdit.getText().toString().trim();
        if (kind >= 0) {
            searchKind(keyword);
        } else if (resultFragment == null) {
            resultFragment = ArticleSearchFragment.newInstance(keyword);
            getSupportFragmentManager().beginTransaction().add(R.id.search_result, resultFragment).commit();
        } else {
            resultFragment.onMessage(keyword);
        }
    }

    public final void searchKind(String keyword) {
        BaseFragment fragment = kindFragments[kind];
        if (fragment instanceof LiveSearchFragment) {
            ((LiveSearchFragment) fragment).setSearch(keyword);
        } else if (fragment instanceof PreLiveSearchFragment) {
            ((PreLiveSearchFragment) fragment).setSearch(keyword);
        } else if (fragment instanceof CircleSearchFragment) {
            ((CircleSearchFragment) fragment).setSearch(keyword);
        } else {
            Bundle args = new Bundle();
            args.putString("text", keyword);
            fragment = kind == 0 ? LiveSearchFragment.newInstance(args)
                    : kind == 1 ? PreLiveSearchFragment.newInstance(args) : CircleSearchFragment.newInstance(args);
            kindFragments[kind] = fragment;
            getSupportFragmentManager().beginTransaction().add(R.id.search_result, fragment).commit();
        }
    }
}
