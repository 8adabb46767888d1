/*
 * Built from an adapter, it copies that adapter's context and list reference, plus the tapped
 * topic and its position. On click it first registers a TopicNumberChangeListener through a static
 * setter on TopicDetailActivity, so counts reported back later update this topic and refresh its
 * row. A topic that is not a video opens PicAndTextDetailActivity with its id. A video opens
 * VideoPlayActivity with a playlist built from the list.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Intent;
import android.view.View;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.newcircle.activity.TopicDetailActivity;
import com.selveno.newcircle.activity.two.PicAndTextDetailActivity;
import com.selveno.newcircle.activity.two.VideoPlayActivity;
import com.selveno.newcircle.bean.TopIcDetailNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a topic from the hottest or the latest list. Text and picture topics open by id, and videos
 * open as a playlist.
 */
public class ItemClickListener  implements View.OnClickListener {
    /**
     * Kept so TopicNumberChangeListener can refresh the tapped row later.
     */
    public final RecyclerView.Adapter adapter;
    public final Context context;
    public final List items;
    public final TopIcDetailNew topic;
    public final int position;
    public ItemClickListener(HottestListAdapter adapter, TopIcDetailNew topic, int position) {
        this.adapter=adapter;
        this.context=adapter.context;
        this.items=adapter.items;
        this.topic=topic;
        this.position=position;

    }

    public ItemClickListener(LatestListAdapter adapter, TopIcDetailNew topic, int position) {
        this.adapter = adapter;
        this.context = adapter.context;
        this.items = adapter.items;
        this.topic = topic;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // Registered before either branch, so it applies to text and picture topics as well as
        // videos.
        TopicDetailActivity.setNumberChangeListener(new TopicNumberChangeListener(this));
        // Every type other than 2, including type 0 titles, opens the text and picture screen.
        if(topic.getType()!=2){
            context.startActivity(new Intent(context, PicAndTextDetailActivity.class).putExtra("themeId",topic.getId()));
            return;
        }
        // collect this video and every later video in the list
        ArrayList<TopIcDetailNew> list=new ArrayList<>();
        list.add(topic);
        // Only later videos are added. For list types [1,2,2,1,2] and position 2, the list holds
        // the items at indexes 2 and 4, and the video at index 1 is left out.
        for (int i=position+1;i<items.size();i++){
            TopIcDetailNew item=(TopIcDetailNew) items.get(i);
            if(item.getType()==2){
                list.add(item);
            }
        }
        // The playlist goes under "data" and a fixed "interface" value of "all" is added.
        context.startActivity(new Intent(context, VideoPlayActivity.class)
                .putExtra("data",list)
                .putExtra("interface", "all"));
    }
}
