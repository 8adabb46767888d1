/*
 * Opens a full-screen player over a list's loaded items. start packs the position, origin, type,
 * paging and items into the intent, and initData hands them to a CircleTabPlayerFragment, which it
 * adds into player_container only once.
 */
package com.selveno.bdregioncircle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdregion.entity.circle.CircleItem;
import com.selveno.bdregioncircle.R;
import com.selveno.bdregioncircle.fragment.CircleTabPlayerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A list's items played full screen from the tapped one on (CircleTabPlayerFragment over the items
 * loaded so far, paging on from the list's next page); from is where it was opened (1 a circle
 * tab's list).
 */
public class CircleTabDetailActivity extends BaseActivity {

    public static void start(Context context, int position, int from, String typeId, int page, int size, List<CircleItem> list) {
        Intent intent = new Intent(context, CircleTabDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("from", from);
        intent.putExtra("typeId", typeId);
        intent.putExtra("page", page);
        intent.putExtra("size", size);
        intent.putParcelableArrayListExtra("list", new ArrayList<>(list));
        // A context that is not an Activity, such as the application context, has no task to start
        // into, and startActivity throws without the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_circle_play);
    }

    @Override
    public void initData() {
        // Adds the fragment only while the container is empty, so after re-creation the restored
        // fragment is kept rather than a second one added.
        if (getSupportFragmentManager().findFragmentById(R.id.player_container) == null) {
            Intent intent = getIntent();
            // Missing extras fall back to position 0, page 1 and a page size of 6.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.player_container, CircleTabPlayerFragment.newInstance(intent.getStringExtra("typeId"),
                            intent.getIntExtra("position", 0), intent.getIntExtra("page", 1), intent.getIntExtra("size", 6),
                            intent.getParcelableArrayListExtra("list")))
                    .commit();
        }
    }
}
