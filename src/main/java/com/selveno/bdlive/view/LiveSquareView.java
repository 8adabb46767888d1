package com.selveno.bdlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.entity.Domain;
import com.selveno.bdlive.R;
import com.selveno.bdlive.adapter.ChannelSquareGridAdapter;
import com.selveno.bdlive.entity.LiveGroup;

import java.util.List;

import loader.DomainLoader;
import util.DensityUtil;

/**
 * The channels of one group as square tiles under the group's name, three a row (six on an
 * unfolded screen).
 */
public class LiveSquareView extends LinearLayout {
    public TextView titleView;
    public RecyclerView grid;
    public ChannelSquareGridAdapter adapter;
    public LiveGroup group;
    public boolean folded = true;

    public LiveSquareView(Context context) {
        this(context, null);
    }

    public LiveSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_live_square, this);
        titleView = findViewById(R.id.title);
        grid = findViewById(R.id.grid);
        adapter = new ChannelSquareGridAdapter(context);
        grid.setLayoutManager(new GridLayoutManager(context, 3));
        grid.setAdapter(adapter);
    }

    /**
     * Loads the group's channels; tapping one opens it with the group's program setting.
     */
    public void showGroup(LiveGroup group) {
        this.group = group;
        titleView.setText(group.getName());
        new DomainLoader(getContext(), null, new DomainLoader.DomainCallback() {
            @Override
            public void onLoaded(List<Domain> domains) {
                adapter.setData(domains, group.isHasProgram());
            }

            @Override
            public void error(int code, String message) {
            }

            @Override
            public void finish() {
            }
        }).load(group.getId());
    }

    /**
     * A phone reports no fold either: the six-wide grid is only for a screen that holds more card
     * columns whole than in one half (an unfolded or tablet screen).
     */
    public void setFolded(boolean folded) {
        this.folded = folded || DensityUtil.getUnfoldedColumns(getContext()) <= DensityUtil.getFoldedColumns(getContext());
        grid.setLayoutManager(new GridLayoutManager(getContext(), this.folded ? 3 : 6));
        adapter.setLandscape(!this.folded);
    }
}
