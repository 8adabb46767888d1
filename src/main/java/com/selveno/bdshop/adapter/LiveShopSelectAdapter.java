package com.selveno.bdshop.adapter;

import android.app.Activity;
import android.content.Intent;

/**
 * The goods list of the live room's picker: picking an item ends the picker with RESULT_OK and the
 * item in the "goods" extra, as GoodsSelectActivity does.
 */
public class LiveShopSelectAdapter extends GoodsListAdapter {

    public LiveShopSelectAdapter(Activity activity) {
        super(activity, goods -> {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("goods", goods));
            activity.finish();
        });
    }
}
