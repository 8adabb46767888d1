package com.selveno.bdelements.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.news.yingtianxia.R;
import com.selveno.bdarticles.fragment.ArticleSearchFragment;
import com.selveno.bdbase.activity.BaseActivity;

/**
 * The search screen: a search box, with a hint or a keyword handed in by the screen that opened
 * it. Searching (the button or the keyboard's search key, or a keyword handed in) lists the
 * articles found below it.
 */
public class SearchActivity extends BaseActivity {
    public EditText searchEdit;
    public ArticleSearchFragment resultFragment;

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
     * Lists the articles found for the words in the box: the first search adds the result list,
     * later ones hand it the new words.
     */
    public final void search() {
        String keyword = searchEdit.getText().toString().trim();
        if (resultFragment == null) {
            resultFragment = ArticleSearchFragment.newInstance(keyword);
            getSupportFragmentManager().beginTransaction().add(R.id.search_result, resultFragment).commit();
        } else {
            resultFragment.onMessage(keyword);
        }
    }
}
