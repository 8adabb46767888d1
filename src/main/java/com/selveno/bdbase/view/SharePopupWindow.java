/*
 * Shows a bottom-anchored popup with a four-column grid of share targets and a cancel button. The
 * constructor builds shareItems from app config and its flags, always ending with Copy, then
 * attaches ShareAdapter2, which reads that outer list on every count and bind. Tapping a cell
 * toggles the item's selected flag, redraws the cell and passes its type to handleAction.
 * handleAction runs a WeChat or Weibo share, a clipboard copy, or the ItemClickListener, then
 * dismisses the popup. setShareData must run before a tap, because the share and copy paths do
 * nothing while shareUrl is null.
 */
package com.selveno.bdbase.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClientConfig;
import app.state.AppConfig;
import app.toast.ToastUtil;

import weibo.WeiboShare;

import wechat.WeChatShare;

import com.selveno.bdbase.R;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.entity.ShareItem;
import com.selveno.bdviews.image.BaseImageView;

import date.FormatUtils;

import util.PrivacyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharePopupWindow extends PopupWindow {
    /**
     * Used to inflate views, read AppConfig, resolve drawables, check the privacy agreement and
     * start the share SDKs.
     */
    public final BaseActivity activity;
    public final boolean enableRefresh;
    public final boolean enableCollect;

    public final boolean enableCircle;

    /**
     * Final and assigned at the end of the constructor; every list mutator below notifies it so
     * the grid re-reads shareItems.
     */
    public final ShareAdapter2 adapter;

    /**
     * Argument order is title, url, image, content, stored under differently named fields;
     * shareUrl is the value every share and copy path checks for null first.
     */
    public void setShareData(String shareTitle, String shareUrl, String wxImage, String sharedContent) {
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.shareContent = sharedContent;
        this.shareImage = wxImage;
    }

    public String shareTitle;
    public String shareUrl;
    public String shareContent;
    public String shareImage;
    /**
     * ShareAdapter2 reads this field directly rather than a copy, so a reference replaced by
     * setShareItemList is what the grid shows next.
     */
    public List<ShareItem> shareItems = new ArrayList<>();

    /**
     * Appends without checking for duplicates, so adding an item already present yields a second
     * cell.
     */
    public void addShareItem(ShareItem item) {
        shareItems.add(item);
        adapter.notifyDataSetChanged();
    }

    /**
     * With no arguments nothing is added, but the grid is still refreshed.
     */
    public void addShareItems(ShareItem... items) {
        shareItems.addAll(Arrays.asList(items));
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the same ordered list as the constructor into a new list, leaving shareItems and the
     * grid untouched.
     */
    public List<ShareItem> getEnableShareItems() {
        List<ShareItem> items = new ArrayList<>();
        if (!TextUtils.isEmpty(AppConfig.getInstance(activity).getWxId())) {
            items.add(ShareItem.WechatChat);
            items.add(ShareItem.WechatCircle);
        }
        if (!TextUtils.isEmpty(AppConfig.getInstance(activity).getWbKey())) {
            items.add(ShareItem.Weibo);
        }
        if (enableCircle) {
            items.add(ShareItem.Circle);
        }
        if (enableCollect) {
            items.add(ShareItem.Collect);
        }
        if (enableRefresh) {
            items.add(ShareItem.Refresh);
        }
        items.add(ShareItem.Copy);
        return items;
    }

    /**
     * Both feature flags default to false here, and the three-argument form also leaves
     * enableCircle false.
     */
    public SharePopupWindow(BaseActivity activity) {
        this(activity, false, false);
    }

    public SharePopupWindow(BaseActivity activity, boolean isEnableRefresh, boolean enableCollect) {
        this(activity, isEnableRefresh, enableCollect, false);
    }

    public SharePopupWindow(BaseActivity activity, boolean isEnableRefresh, boolean enableCollect, boolean enableCircle) {
        super(activity);
        this.activity = activity;
        this.enableRefresh = isEnableRefresh;
        this.enableCollect = enableCollect;
        this.enableCircle = enableCircle;
        // Inflated with a null root, so the layout's root parameters are ignored; the popup's
        // width and height are set below instead.
        View view = ((LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_pop_view, null);
        TextView cancel = view.findViewById(R.id.cancel);
        RecyclerView shareList = view.findViewById(R.id.recyclerview);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key focus, so the back key dismisses it.
        setFocusable(true);
        // PopupWindow needs a non-null background to handle outside-touch dismissal; a transparent
        // one leaves the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(com.selveno.bdviews.R.style.bottom_spread_anim_style);

        cancel.setOnClickListener(this::onCancelClick);

        // The order of adds sets the grid order. Example: a non-empty WeChat id, an empty Weibo
        // key and only enableCollect true give WechatChat, WechatCircle, Collect, Copy, which
        // fills one row of four; a fifth item would wrap to a second row.
        shareItems.clear();
        if (!TextUtils.isEmpty(AppConfig.getInstance(activity).getWxId())) {
            shareItems.add(ShareItem.WechatChat);
            shareItems.add(ShareItem.WechatCircle);
        }
        if (!TextUtils.isEmpty(AppConfig.getInstance(activity).getWbKey())) {
            shareItems.add(ShareItem.Weibo);
        }
        if (enableCircle) {
            shareItems.add(ShareItem.Circle);
        }
        if (enableCollect) {
            shareItems.add(ShareItem.Collect);
        }

        if (enableRefresh) {
            shareItems.add(ShareItem.Refresh);
        }
        shareItems.add(ShareItem.Copy);

        // GridLayoutManager is a LinearLayoutManager subclass; four spans per row.
        LinearLayoutManager manager = new GridLayoutManager(activity, 4);
        shareList.setLayoutManager(manager);
        adapter = new ShareAdapter2();
        shareList.setAdapter(adapter);
    }


    /**
     * Inner rather than static so it can read shareItems, activity and handleAction of the
     * enclosing popup.
     */
    public class ShareAdapter2 extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = View.inflate(activity, R.layout.share_pop_item, null);
            return new ViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // setShareItemList may store null; the grid then shows no cells instead of failing.
            if (shareItems == null) return 0;
            return shareItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(ViewHolder holder, int position) {
            ShareItem item = shareItems.get(position);
            // -1 marks an item with no separate selected icon.
            if (item.getIconSelected() != -1) {
                StateListDrawable stateListDrawable = new StateListDrawable();
                // StateListDrawable uses the first matching entry, so the selected state must be
                // added before the empty state set, which matches every state.
                stateListDrawable.addState(
                    new int[]{android.R.attr.state_selected},
                    ResourcesCompat.getDrawable(activity.getResources(), item.getIconSelected(), activity.getTheme())
                );
                //设置未选中状态
                stateListDrawable.addState(
                    new int[]{},
                    ResourcesCompat.getDrawable(activity.getResources(), item.getIcon(), activity.getTheme())
                );
                holder.icon.setImageDrawable(stateListDrawable);
            } else {
                holder.icon.setImageResource(item.getIcon());
            }
            holder.icon.setSelected(item.isSelected());
            // The title swaps only for items that define a selected title.
            if (item.getTitleSelected() != null) {
                holder.title.setText(item.isSelected() ? item.getTitleSelected() : item.getTitle());
            } else {
                holder.title.setText(item.getTitle());
            }
            // The listener captures this item; the position is read from the holder at click time,
            // so it stays correct after other cells change.
            holder.itemView.setOnClickListener(v -> onItemClicked(item, holder, v));
        }

        public final void onItemClicked(ShareItem item, ViewHolder holder, View v) {
            // Toggled before handleAction so it receives the new state: an unselected Collect cell
            // tapped once reports selected true.
            item.setSelected(!item.isSelected());
            // Rebinds just this cell so its icon state and title reflect the toggle.
            notifyItemChanged(holder.getAbsoluteAdapterPosition());
            handleAction(item.getType(), item.isSelected());
        }
    }

    /**
     * Codes 1, 2, 10 and 5 are handled here; every other code goes to itemClickListener with the
     * toggled state, or is dropped when none is set. The popup is dismissed after each branch.
     */
    public final void handleAction(int type, boolean selected) {
        switch (type) {
            case 1: //微信聊天
                shareToChat();
                break;
            case 2: //微信朋友圈
                shareToCircle();
                break;
            case 10: //微博
                shareToWeibo();
                break;
            case 5: //复制
                if (copyUrl()) {
                    ToastUtil.showToast("复制成功");
                }
                break;
            default:
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(type, selected);
                }
                break;
        }
        this.dismiss();
    }

    /**
     * Returns false without touching the clipboard when shareUrl is null; otherwise returns the
     * clipboard helper's result, which decides whether handleAction shows its toast.
     */
    public final boolean copyUrl() {
        if (shareUrl == null) {
            return false;
        }
        String url = shareUrl;
        // When defaultString is non-empty, every literal occurrence of the API client's base url
        // is swapped for it; with base "A" and defaultString "B", "A/p?id=1" becomes "B/p?id=1".
        if (!TextUtils.isEmpty(AppConfig.defaultString)) {
            url = url.replace(ApiClientConfig.getInstance().getUrl(), AppConfig.defaultString);
        }
        //复制
        return FormatUtils.copyToClipboard(url, activity);
    }

    /**
     * Looks up the icon and title views once per holder so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public BaseImageView icon;
        public TextView title;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
        }
    }

    /**
     * Dismissing also runs any dismiss listener, such as the alpha restore set by showWithDimming.
     */
    public final void onCancelClick(View v) {
        this.dismiss();
    }


    /**
     * Receives only the type codes handleAction does not handle itself.
     */
    public ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int type, boolean selected);
    }

    /**
     * Same flow as shareToChat, differing only in the first argument to WeChatShare.share (1 here,
     * 0 there). Without a url nothing happens; without privacy agreement the agreement is shown
     * instead of sharing.
     */
    public final void shareToCircle() {
        if (shareUrl == null) {
            return;
        }
        if (PrivacyUtil.isAgreed(activity)) {
            if (shareListener != null) {
                // Notified before the SDK call, and only when a url exists and the user has
                // agreed.
                shareListener.onShareStart();
            }
            WeChatShare.getInstance(activity).share(1, shareTitle, shareUrl, shareImage, shareContent);
        } else {
            activity.showAgreement();
        }
    }

    public final void shareToChat() {
        if (shareUrl == null) {
            return;
        }
        if (PrivacyUtil.isAgreed(activity)) {
            if (shareListener != null) {
                shareListener.onShareStart();
            }
            WeChatShare.getInstance(activity).share(0, shareTitle, shareUrl, shareImage, shareContent);
        } else {
            activity.showAgreement();
        }
    }

    /**
     * Uses the same url and privacy gate as the WeChat paths, but also hands the activity to
     * WeiboShare.
     */
    public final void shareToWeibo() {
        if (shareUrl == null) {
            return;
        }
        if (PrivacyUtil.isAgreed(activity)) {
            if (shareListener != null) {
                shareListener.onShareStart();
            }
            WeiboShare.getInstance(activity).share(activity, shareTitle, shareUrl, shareImage, shareContent);
        } else {
            activity.showAgreement();
        }
    }

    /**
     * Lowers the whole window's alpha to 0.7 while the popup is up and sets it back to 1 on
     * dismiss.
     */
    public void showWithDimming(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.7f;
        window.setAttributes(lp);
        // Lets taps outside the popup dismiss it, which in turn restores the alpha.
        setOutsideTouchable(true);
        showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
        // Replaces any dismiss listener set earlier on this popup.
        setOnDismissListener(() -> {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.alpha = 1f;
            window.setAttributes(attributes);
        });
    }

    /**
     * The flag lives on the shared ShareItem.Collect object rather than in this popup; bindHolder
     * reads it for the Collect cell's icon state and title, and anything else holding that object
     * sees it too.
     */
    public void setCollectSelected(boolean collectSelected) {
        ShareItem.Collect.setSelected(collectSelected);
        adapter.notifyItemChanged(shareItems.indexOf(ShareItem.Collect));
    }

    /**
     * Optional; when null, share starts go unreported.
     */
    public ShareListener shareListener;

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface ShareListener {
        void onShareStart();
    }

    /**
     * Keeps the caller's list itself, so later addShareItem calls add to that same list; a null
     * list shows an empty grid.
     */
    public void setShareItemList(List<ShareItem> shareItems) {
        this.shareItems = shareItems;
        adapter.notifyDataSetChanged();
    }
}
