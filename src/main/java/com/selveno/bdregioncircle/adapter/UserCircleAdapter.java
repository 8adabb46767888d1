package com.selveno.bdregioncircle.adapter;

import android.content.Context;

import com.selveno.bdregion.entity.circle.CircleItem;
import com.selveno.bdregioncircle.R;

import java.util.Iterator;

/**
 * A user's circle posts, cards as CircleListAdapter2's in three columns of screenWidth; a post
 * deleted elsewhere is dropped by its id.
 */
public class UserCircleAdapter extends CircleListAdapter2 {

    public UserCircleAdapter(Context context, ItemListener listener) {
        super(context, listener);
        spanCount = 3;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        notifyDataSetChanged();
    }

    /**
     * Drops the post of this id (it was deleted).
     */
    public void updateFollow(String id) {
        Iterator<CircleItem> iterator = data.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId().equals(id)) {
                iterator.remove();
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.user_circle_list_item;
    }
}
