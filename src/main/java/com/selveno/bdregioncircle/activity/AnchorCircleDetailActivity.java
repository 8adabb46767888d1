package com.selveno.bdregioncircle.activity;

import android.content.Context;
import android.content.Intent;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdregion.entity.circle.CircleItem;
import com.selveno.bdregioncircle.R;
import com.selveno.bdregioncircle.fragment.CircleTabPlayerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's circle items played full screen from the tapped one on: CircleTabPlayerFragment over
 * the items loaded so far, paging on through that user's items from the list's next page.
 */
public class AnchorCircleDetailActivity extends BaseActivity {

    public static void start(Context context, int position, List<CircleItem> list, int page, int size, String userId) {
        Intent intent = new Intent(context, AnchorCircleDetailActivity.class);
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("list", new ArrayList<>(list));
        intent.putExtra("page", page);
        intent.putExtra("size", size);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_anchor_circle_detail);
    }

    @Override
    public void initData() {
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            Intent intent = getIntent();
            AnchorPlayerFragment fragment = new AnchorPlayerFragment();
            fragment.setArguments(CircleTabPlayerFragment.newInstance(intent.getStringExtra("userId"), intent.getIntExtra("position", 0),
                    intent.getIntExtra("page", 1), intent.getIntExtra("size", 12), intent.getParcelableArrayListExtra("list")).getArguments());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    /**
     * The player paging on through one user's items; its type argument holds the user's id.
     */
    public static class AnchorPlayerFragment extends CircleTabPlayerFragment {
        @Override
        public void loadPage() {
            if (loading) {
                return;
            }
            loading = true;
            pageLoader.load(type, page, pageSize);
        }
    }
}
