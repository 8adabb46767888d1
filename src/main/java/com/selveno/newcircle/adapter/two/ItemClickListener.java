package com.selveno.newcircle.adapter.two;

import android.content.Intent;
import android.view.View;

import com.selveno.newcircle.activity.TopicDetailActivity;
import com.selveno.newcircle.activity.two.PicAndTextDetailActivity;
import com.selveno.newcircle.activity.two.VideoPlayActivity;
import com.selveno.newcircle.bean.TopIcDetailNew;

import java.util.ArrayList;

/**
 * Opens a topic from the hottest list. Text and picture topics open by id, and videos open as a
 * playlist.
 */
public class ItemClickListener  implements View.OnClickListener {
    public final HottestListAdapter adapter;
    public final TopIcDetailNew topic;
    public final int position;
    public ItemClickListener(HottestListAdapter adapter, TopIcDetailNew topic, int position) {
        this.adapter=adapter;
        this.topic=topic;
        this.position=position;

    }
    @Override
    public void onClick(View view) {
        // The listener is registered on every tap, video or not, so counts reported by
        // TopicDetailActivity are written to this row's topic.
        TopicDetailActivity.setNumberChangeListener(new TopicNumberChangeListener(this));
        if(topic.getType()!=2){
            adapter.context.startActivity(new Intent(adapter.context, PicAndTextDetailActivity.class).putExtra("themeId",topic.getId()));
            return;
        }
        // collect this video and every later video in the list
        ArrayList<TopIcDetailNew> list=new ArrayList<>();
        list.add(topic);
        // Earlier videos are left out. With video, picture and video in rows 0 to 2, tapping row 0
        // gives rows 0 and 2, and tapping row 2 gives only row 2.
        for (int i=position+1;i<adapter.items.size();i++){
            TopIcDetailNew ic=(TopIcDetailNew) adapter.items.get(i);
            if(ic.getType()==2){
                list.add(ic);
            }
        }
        adapter.context.startActivity(new Intent(adapter.context, VideoPlayActivity.class)
                .putExtra("data",list)
                .putExtra("interface", "all"));
    }
}
