package com.selveno.bdprofile.adapter;

import android.content.Context;

import com.selveno.bdprofile.R;

/**
 * The rows of the users someone follows.
 */
public class FollowAdapter extends FansAdapter {

    public FollowAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.follow_item;
    }
}
