/*
 * Card of icon entries laid out in a grid, with an optional title and a background picture.
 * setData caps the entries at columns times lines, shows or hides the title, and sets the grid's
 * column count and adapter. After layout it resizes the background to the card height less 12 dp.
 * CardAdapter reads the shared items list, binds each entry's title and rounded icon, and opens
 * the entry's link on click.
 */
package com.selveno.bdelements.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdelements.R;
import com.selveno.bdelements.entity.Icon;
import com.selveno.bdelements.entity.IconItem;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.NiceImageView;
import com.selveno.bdviews.list.NoScrollListview;
import com.selveno.bdviews.text.FontTextView;

import java.util.List;

import screen.ScreenUtils;

import image.ImageLoader;

import app.events.Router;

public class IconMenuCardView extends RelativeLayout {
    public Context context;
    public FontTextView titleView;
    public NoScrollListview listView;
    public NiceImageView backImage;
    public LinearLayout container;

    /**
     * Set by setData and read by CardAdapter; null until setData runs.
     */
    public List<IconItem> items;

    public IconMenuCardView(Context context) {
        super(context);
        init(context);
    }

    public IconMenuCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconMenuCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_icon_menu_card, this);
        titleView = (FontTextView) findViewById(R.id.icon_menu_card_title);
        listView = (NoScrollListview) findViewById(R.id.icon_menu_card_list);
        backImage = (NiceImageView) findViewById(R.id.icon_menu_card_back);
        container = (LinearLayout) findViewById(R.id.icon_menu_card_container);
    }

    public void setData(Icon icon) {
        int columnCount = icon.getColumnCount();
        // For example, 4 columns and 2 lines allow 8 entries, so a list of 10 is cut to the first
        // 8.
        int maxCount = columnCount * icon.getLineCount();
        items = icon.getItems();
        if (items.size() > maxCount) {
            // subList is a view backed by the icon's own list, so changes to that list show
            // through here.
            items = items.subList(0, maxCount);
        }
        boolean showTitle = icon.getShowTitle() == 1;
        if (showTitle) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(icon.getTitle());
        } else {
            titleView.setVisibility(GONE);
            // Without a title, the container gets half the title height as top padding and 8 dp on
            // the other sides; a title height of 40 gives 20 dp on top.
            int verticalMargin = ScreenUtils.dp2px(context, (float) icon.getTitleHeight() * 1 / 2);
            int normalMargin = ScreenUtils.dp2px(context, 8);
            container.setPadding(normalMargin, verticalMargin, normalMargin, normalMargin);
        }
        // With no background picture, backImage keeps whatever the layout gives it.
        if (null != icon.getBgmpic()) {
            ImageLoader.load(context, icon.getBgmpic(), backImage);
        }
        // The grid manager is rebuilt on every call, so a new column count takes effect.
        listView.setLayoutManager(new GridLayoutManager(context, columnCount));
        listView.setAdapter(new CardAdapter());

        // Posted so getHeight returns the card's laid-out height instead of 0.
        this.post(new Runnable() {
            @Override
            public void run() {
                backImage.getLayoutParams().height = getHeight() - ScreenUtils.dp2px(context, 12);
                backImage.requestLayout();
            }
        });
    }


    public class CardAdapter extends RecyclerView.Adapter<CardItemHolder> {

        @NonNull
        @Override
        public CardItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_icon_menu_item, parent, false);
            return new CardItemHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull CardItemHolder holder, int position) {
            IconItem item = items.get(position);
            holder.titleText.setText(item.getTitle());
            ImageLoader.loadRoundImage(context, item.getIcon(), holder.image, R.drawable.bg_gray, 6);
            // item is captured per bind, so a recycled holder opens the link of the entry it is
            // showing now.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.openUrl(item.getLink(), context);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the capped list, so the grid never shows more than columns times lines cells.
            return items.size();
        }
    }

    public static class CardItemHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public BaseImageView image;

        public CardItemHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
        }
    }

}
