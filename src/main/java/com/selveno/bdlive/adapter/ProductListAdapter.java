/*
 * Binds product rows in a `LoadingRecyclerView` list that supplies its own loading row, so this
 * adapter only supplies the item layout, data count and item binding. Each row shows the
 * description, cover image, price, sale count and a one-based rank. Its buy button opens the
 * product's shop-front page through `Router`, using the host from `ApiClientConfig` and the
 * product id.
 */
package com.selveno.bdlive.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdlive.R;
import com.selveno.bdlive.entity.ProductListItem;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.list.LoadingRecyclerView;

import java.util.List;

import app.events.Router;
import app.network.ApiClientConfig;
import image.ImageLoader;

public class ProductListAdapter extends LoadingRecyclerView.LoadingAdapter {

    public List items;
    public final Context context;

    public ProductListAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    // Gives the click listener access to the adapter's context.
    public static Context getContext(ProductListAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_product_list;
    }

    @Override
    public int getDataCount() {
        // Only data rows are counted here; any loading or footer rows are added by the
        // `LoadingAdapter` base.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ProductListItem product = (ProductListItem) items.get(position);
            viewHolder.title.setText(product.getDescribes());
            ImageLoader.load(context, product.getPics(), viewHolder.cover);
            viewHolder.price.setText(product.getPrice());
            // The sale count is prefixed with a fixed label.
            viewHolder.number.setText("已售" + product.getSale());
            // Turns the zero-based position into a one-based rank string, so position 0 shows "1".
            viewHolder.corner.setText(position + 1 + "");
            viewHolder.buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds an https URL from the configured host and appends the product id as
                    // the query parameter, so the page opened depends on the current
                    // `ApiClientConfig` host.
                    Router.openUrl("https://" + ApiClientConfig.getInstance().getUrl() + "/pages/shopfront/#/pagesA/goods/goods?id=" + product.getId(), getContext(ProductListAdapter.this));
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView price;
        public TextView number;
        public TextView buy;
        public BaseImageView cover;
        public TextView corner;

        public ViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tv_title);
            this.price = itemView.findViewById(R.id.tv_price);
            this.number = itemView.findViewById(R.id.tv_number);
            this.buy = itemView.findViewById(R.id.tv_buy);
            this.cover = itemView.findViewById(R.id.iv_cover);
            this.corner = itemView.findViewById(R.id.tv_corner);
        }
    }
}
