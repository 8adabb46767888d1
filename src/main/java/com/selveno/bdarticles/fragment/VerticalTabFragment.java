/*
 * Lists the media of the groups in groupIds, with subscribe buttons, and opens a media's videos in
 * a pane under the list. restoreState reads the arguments and registers for EventBus events,
 * initData builds the adapter and starts loadMedia, and a tap leads to showVideos. Subscription
 * changes arrive as events and go to the adapter, and onDestroy unregisters. isArea is false
 * unless a subclass sets it in restoreState, as AllMediaFragment does, and it must be set before
 * initData runs, because the adapter takes it when built.
 */
package com.selveno.bdarticles.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.adapter.MediaSubscribeAdapter;
import com.selveno.bdarticles.entity.Media;
import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdconnector.entity.Result;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import api.VideoApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import background.IoScheduler;
import mainthread.MainScheduler;
import subscription.SubscribeChangeEvent;

/**
 * The media of one group (a page of MediaListFragment), with their subscribe buttons. A tap on a
 * media shows its videos below the list.
 */
public class VerticalTabFragment extends BaseFragment {

    /**
     * One group id, or several joined by commas as AllMediaFragment builds them; it is passed to
     * the request unchanged.
     */
    public String groupIds;
    public String typeId;
    public boolean isArea;
    public ListView mediaList;
    public View videoContainer;
    public MediaSubscribeAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.fragment_vertical_tab;
    }

    @Override
    public void restoreState(@Nullable Bundle bundle) {
        if (bundle != null) {
            groupIds = bundle.getString("groupid");
            typeId = bundle.getString("typeid");
        }
        // The check keeps a second call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView(@NonNull View view) {
        mediaList = view.findViewById(R.id.media_list);
        videoContainer = view.findViewById(R.id.media_videos);
    }

    @Override
    public void initData() {
        // The adapter is built here and not in initView, so it is still null between registration
        // and this call; onSubscribeChanged checks for that.
        adapter = new MediaSubscribeAdapter(activity, isArea);
        adapter.setItemClickListener(this::showVideos);
        mediaList.setAdapter(adapter);
        loadMedia();
    }

    @Override
    public void loadData() {
    }

    /**
     * The request runs on the IO scheduler and its result comes back on the main thread.
     * AutoDispose ends the subscription when the fragment's lifecycle ends, so a late reply does
     * not touch dead views.
     */
    public final void loadMedia() {
        RetrofitFactory.forApp(activity).getRetrofit().create(VideoApi.class)
                .getMediaList(groupIds)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Result<List<Media>>>(activity) {
                    @Override
                    public void onSuccess(Result<List<Media>> result) {
                        // Only code 200 replaces the list; any other code leaves the current items
                        // and shows the server's message.
                        if (result.getCode() == 200) {
                            adapter.replaceItems(result.getData());
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /** The media's videos, in the pane under the list. */
    public final void showVideos(int position) {
        // The adapter's items are Media, so the cast holds as long as replaceItems is only given
        // media lists.
        Media media = (Media) adapter.getItem(position);
        Bundle args = new Bundle();
        args.putString("mediaId", media.getId());
        args.putString("mediaName", media.getName());
        args.putBoolean("isArea", isArea);
        MediaVideoFragment fragment = new MediaVideoFragment();
        fragment.setArguments(args);
        videoContainer.setVisibility(View.VISIBLE);
        // replace removes the video fragment of the last tapped media, so the pane shows one media
        // at a time.
        getChildFragmentManager().beginTransaction().replace(R.id.media_videos, fragment).commit();
    }

    /**
     * Runs on the main thread, so the adapter can update its views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeChanged(SubscribeChangeEvent event) {
        if (adapter != null) {
            adapter.onSubscribeChanged(event);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
