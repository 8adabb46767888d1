package com.selveno.bdlive.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdlive.R;

/**
 * One channel of a themed page in its stacked view, its first articles in two columns.
 */
public class DBCSquareArticleView extends DBCListArticleView {

    public DBCSquareArticleView(Context context) {
        super(context);
    }

    public DBCSquareArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int layout() {
        return R.layout.view_dbc_square_article;
    }

    @Override
    public RecyclerView.LayoutManager layoutManager(Context context) {
        return new GridLayoutManager(context, 2);
    }
}
