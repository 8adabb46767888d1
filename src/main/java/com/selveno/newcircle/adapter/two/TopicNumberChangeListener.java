/*
 * Receives new view, virtual view and comment counts from TopicDetailActivity, writes them into
 * the tapped topic, and asks the adapter to rebind that row with the "updateNumber" payload.
 */
package com.selveno.newcircle.adapter.two;

import com.selveno.newcircle.activity.TopicDetailActivity;

public class TopicNumberChangeListener implements TopicDetailActivity.NumberChangeListener{
    public final ItemClickListener itemClickListener;

    public TopicNumberChangeListener(ItemClickListener itemClickListener) {
        this.itemClickListener=itemClickListener;
    }

    @Override
    public void onNumberChanged(int click, int virtualClick, int comment) {
        itemClickListener.topic.setClick(click);
        itemClickListener.topic.setVirtualClick(virtualClick);
        itemClickListener.topic.setComment(comment);
        // The position captured at tap time is used; the payload reaches the adapter's
        // payload-aware onBindViewHolder.
        itemClickListener.adapter.notifyItemChanged(itemClickListener.position,"updateNumber");
    }
}
