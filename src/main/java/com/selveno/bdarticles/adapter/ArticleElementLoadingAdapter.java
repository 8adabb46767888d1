/*
 * Keeps one mixed items list and gives it to an inner ArticleAdapter. Article rows are typed,
 * created and bound by that adapter at the same positions used here. Every item that is not an
 * Article is cast to Element and shown in a LinearLayout row. Its header, view and footer are
 * cached per element by identity and re-parented into whichever row binds it. setData replaces the
 * list, addData appends to it, and both redraw the whole list.
 */
package com.selveno.bdarticles.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.entity.Element;
import com.selveno.bdviews.list.LoadingRecyclerView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import element.ElementViewFactory;
import event.ReadNumEvent;

/**
 * A paging list of articles (ArticleAdapter's rows) and page elements (the views elementHelper
 * makes for them, each made once) mixed.
 */
public class ArticleElementLoadingAdapter extends LoadingRecyclerView.LoadingAdapter {
    /**
     * The element row's layout id doubles as its view type, just as article rows' types are their
     * layouts; getLayoutId returns the type unchanged.
     */
    public static final int TYPE_ELEMENT = R.layout.article_element_container;

    public final Activity activity;
    public final ElementViewFactory elementHelper;
    public final List items = new ArrayList();
    public final ArticleAdapter rows;
    /**
     * Keyed by identity, so two equal elements still get separate views.
     */
    public final Map<Element, View[]> elementViews = new IdentityHashMap<>();

    public ArticleElementLoadingAdapter(Activity activity, ElementViewFactory elementHelper) {
        this.activity = activity;
        this.elementHelper = elementHelper;
        // ArticleAdapter receives the items list itself, and positions passed to it below index
        // that mixed list.
        rows = new ArticleAdapter(items, activity);
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getDataViewType(int position) {
        // Every non-Article item is treated as an element.
        return items.get(position) instanceof Article ? rows.getItemViewType(position) : TYPE_ELEMENT;
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return viewType == TYPE_ELEMENT ? new ElementHolder(view) : ArticleAdapter.createHolder(view, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ElementHolder) {
            bindElement((ElementHolder) holder, (Element) items.get(position));
        } else {
            rows.onBindViewHolder(holder, position);
        }
    }

    /**
     * The element's title bar, view and divider, made the first time the element shows.
     */
    public final void bindElement(ElementHolder holder, Element element) {
        View[] views = elementViews.get(element);
        if (views == null) {
            // Built only on an element's first bind. The header or footer may be null and is then
            // skipped below; the element view is created with this row's container as its parent.
            views = new View[]{ElementViewFactory.createHeaderView(element, activity),
                    elementHelper.createElementView(element, activity, holder.container),
                    ElementViewFactory.createFooterView(element, activity)};
            elementViews.put(element, views);
        }
        // Clears the views of whatever element this recycled row showed before.
        holder.container.removeAllViews();
        for (View view : views) {
            if (view != null) {
                // A cached view may still sit in another row. Because a view can have only one
                // parent, addView would fail unless the view is detached first.
                if (view.getParent() instanceof LinearLayout) {
                    ((LinearLayout) view.getParent()).removeView(view);
                }
                holder.container.addView(view);
            }
        }
    }

    public void setData(List data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setPageName(String pageName) {
        rows.setPageName(pageName);
    }

    public void setScreenWidth(int width) {
        rows.setItemWidth(width);
        notifyDataSetChanged();
    }

    /**
     * Counts the read on the first article with the event's id.
     */
    public void updateReadCount(ReadNumEvent event) {
        // Scans in list order, compares only Article items, and stops at the first match, so a
        // later duplicate keeps its count. For example, a count of 41 becomes 42, and a null count
        // becomes 1.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Article && event.getId().equals(((Article) items.get(i)).getClientContentId())) {
                Article article = (Article) items.get(i);
                article.setReadedNum(article.getReadedNum() == null ? 1L : article.getReadedNum() + 1);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public static class ElementHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;

        public ElementHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView;
        }
    }
}
