/*
 * Carries new view, virtual view and comment counts from the topic detail screen into the topic
 * held by an ItemClickListener. It then refreshes that listener's row in its adapter.
 */
package com.selveno.newcircle.adapter.two;

import com.selveno.newcircle.activity.TopicDetailActivity;

public class ItemNumberChangeListener implements TopicDetailActivity.NumberChangeListener {

    public final ItemClickListener itemClickListener;

    public ItemNumberChangeListener(ItemClickListener itemClickListener) {
        this. itemClickListener = itemClickListener;
    }

    @Override
    public void onNumberChanged(int click, int virtualClick, int comment) {
        itemClickListener.topic.setClick(click);
        itemClickListener.topic.setVirtualClick(virtualClick);
        itemClickListener.topic.setComment(comment);
        // The payload makes RecyclerView call the three-argument bind for this row only, instead
        // of doing a full rebind.
        itemClickListener.adapter.notifyItemChanged(itemClickListener.position, "updateNumber"); //更新浏览数、留言数
    }
}
