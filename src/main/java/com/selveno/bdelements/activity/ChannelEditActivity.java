/*
 * Lets the user edit the channels kept in PageStore. showChannels rebuilds both lists from
 * scratch: the stored channels first, then every page of home tab 1 that is not already stored,
 * fetched once in initData. Each tap changes the store and calls showChannels again. The back
 * button, system back and opening a channel all go through finishWithChannels, which returns the
 * stored list and the chosen id with result code 200.
 */
package com.selveno.bdelements.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.news.yingtianxia.R;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdelements.entity.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import channel.PageStore;
import loader.PageApi;
import mainthread.MainScheduler;

/**
 * Edits the user's channels: tapping one of "my channels" opens it, tapping it in edit mode
 * removes it; tapping one of the other channels of the home tab adds it. Leaving the screen hands
 * back (result 200) the channels ("mychannels") and the one opened ("selected", -1 if none).
 */
public class ChannelEditActivity extends BaseActivity {
    /**
     * The result code is 200 rather than RESULT_OK, so the caller must check for this value.
     */
    public static final int RESULT_CHANNELS = 200;
    public PageStore store;
    public LinearLayout myChannels;
    public LinearLayout moreChannels;
    public TextView editButton;
    /**
     * This flag is read when one of "my channels" is tapped. The edit button only flips it and its
     * label and does not redraw the lists.
     */
    public boolean editing;
    public List<Page> allPages = new ArrayList<>();
    /**
     * This stays -1 until a channel is opened, and then holds that page's id.
     */
    public long selected = -1;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_channel_edit);
    }

    @Override
    public void initView() {
        store = new PageStore(this);
        myChannels = findViewById(R.id.my_channels);
        moreChannels = findViewById(R.id.more_channels);
        editButton = findViewById(R.id.edit_btn);
        editButton.setOnClickListener(v -> {
            editing = !editing;
            editButton.setText(editing ? "完成" : "编辑");
        });
        findViewById(R.id.back).setOnClickListener(v -> finishWithChannels());
        // System back is overridden so that leaving this way also hands back the channels.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishWithChannels();
            }
        });
    }

    @Override
    public void initData() {
        // The lists are drawn once from the store before the fetch, so the stored channels show
        // while the other list is still empty.
        showChannels();
        RetrofitFactory.forApp(this).getRetrofit().create(PageApi.class).getTabPages(1)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<List<Page>>>(this) {
                    @Override
                    public void onSuccess(Result<List<Page>> result) {
                        if (result.getCode() == 200 && result.getData() != null) {
                            // The list is replaced only on success. A failed answer or null data
                            // leaves it empty, so only the stored channels appear.
                            allPages = result.getData();
                            showChannels();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public final void showChannels() {
        // The store is read again on every rebuild, so an insert or delete just made shows up at
        // once.
        List<Page> mine = store.list();
        myChannels.removeAllViews();
        for (Page page : mine) {
            // Each view captures its own page, so a click acts on that channel alone.
            myChannels.addView(channelView(page, () -> {
                if (editing) {
                    store.delete(page);
                    showChannels();
                } else {
                    selected = page.getId();
                    finishWithChannels();
                }
            }));
        }
        moreChannels.removeAllViews();
        for (Page page : allPages) {
            // PageStore.indexOf decides membership here, so a stored channel never appears in both
            // lists.
            if (PageStore.indexOf(mine, page) >= 0) {
                continue;
            }
            moreChannels.addView(channelView(page, () -> {
                store.insert(page);
                showChannels();
            }));
        }
    }

    public final TextView channelView(Page page, Runnable onClick) {
        TextView view = new TextView(this);
        view.setText(Objects.toString(page.getTitle(), ""));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(15);
        // This converts 12 dp to pixels. At a density of 2.0 the padding is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    public final void finishWithChannels() {
        Intent data = new Intent();
        // The list is copied into an ArrayList because the extra requires one, and Page must be
        // Parcelable for it.
        data.putParcelableArrayListExtra("mychannels", new ArrayList<>(store.list()));
        data.putExtra("selected", selected);
        setResult(RESULT_CHANNELS, data);
        finish();
    }
}
