package com.selveno.newcircle.adapter.two;

import android.content.Intent;
import android.view.View;

import com.selveno.newcircle.activity.TopicDetailActivity;
import com.selveno.newcircle.activity.two.PicAndTextDetailActivity;
import com.selveno.newcircle.activity.two.VideoPlayActivity;
import com.selveno.newcircle.bean.TopIcDetailNew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Row click for LatestListAdapter. It registers a count listener with TopicDetailActivity before
 * opening a detail screen, so counts reported back reach this row's post.
 */
public class ItemClickListener implements View.OnClickListener {

    public final LatestListAdapter adapter;
    public final TopIcDetailNew tidn;
    public final int position;

    public ItemClickListener(LatestListAdapter adapter, TopIcDetailNew tidn, int position) {
        this.adapter = adapter;
        this.tidn = tidn;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TopicDetailActivity.setNumberChangeListener(new ItemNumberChangeListener(this));
        // A video opens the player with the clicked post plus every later video in list order,
        // e.g. [A video, B image, C video] clicked at A gives [A, C]. Other types open the detail
        // screen by id.
        if (tidn.getType() == 2) {
            List arr = new ArrayList();
            arr.add(tidn);
            for (int i = position + 1; i < adapter.items.size(); i++) {//去掉无用的图文贴
                TopIcDetailNew obj = (TopIcDetailNew) adapter.items.get(i);
                if (obj.getType() == 2) {
                    arr.add(obj);
                }
            }
            adapter.context.startActivity(new Intent(adapter.context, VideoPlayActivity.class).putExtra("data", (Serializable) arr).putExtra("interface","all"));
        } else {
            adapter.context.startActivity(new Intent(adapter.context, PicAndTextDetailActivity.class).putExtra("themeId", tidn.getId()));//图文贴
        }
    }
}
