/*
 * Adds three cover images, placed side by side under the title, to the title and source views of
 * the row without pictures.
 */
package com.selveno.bdarticles.holders;

import android.view.View;
import android.widget.ImageView;

import com.selveno.bdarticles.R;

/**
 * A row with three covers side by side under the title.
 */
public class ArticleViewHolderThree extends ArticleViewHolderNoPic {
    /**
     * The three-cover layout, which also serves as this row's view type.
     */
    public static final int LAYOUT = R.layout.article_three_pic;

    public ImageView coverView1;
    public ImageView coverView2;
    public ImageView coverView3;

    public ArticleViewHolderThree(View itemView, boolean dark) {
        super(itemView, dark);
        coverView1 = itemView.findViewById(R.id.pic1);
        coverView2 = itemView.findViewById(R.id.pic2);
        coverView3 = itemView.findViewById(R.id.pic3);
    }
}
