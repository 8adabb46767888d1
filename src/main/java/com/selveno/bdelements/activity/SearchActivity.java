package com.selveno.bdelements.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.news.yingtianxia.R;
import com.selveno.bdbase.activity.BaseActivity;

/**
 * The search screen: a search box, with a hint or a keyword handed in by the screen that opened
 * it.
 */
public class SearchActivity extends BaseActivity {
    public EditText searchEdit;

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
        }
    }
}
