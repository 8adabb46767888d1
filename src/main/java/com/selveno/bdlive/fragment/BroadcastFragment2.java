/*
 * Shows a group of broadcast domains as a list under a 16:9 cover image and starts playback of the
 * domain the user picks. restoreState reads groupId from the page config and registers for events.
 * initData then sets up the views, the adapter and an idle-scroll timer, and loadDomains fills the
 * shared domains list, which the adapter reads directly. Picking an item sets playingDomain and
 * fetches a playable url through PlayUrlLoader, whose callback opens the domain page only if that
 * domain is still the playing one. PlayingAudio events arrive on the main thread and reset
 * playingDomain, so the list highlight follows playback started elsewhere.
 */
package com.selveno.bdlive.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtil;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.entity.Domain;
import com.selveno.bdbase.fragment.PageFragment;
import com.selveno.bdlive.R;
import com.selveno.bdlive.activity.BroadcastActivity;
import com.selveno.bdlive.entity.PlayableUrl;
import com.selveno.bdviews.apng.APNGDrawable;
import com.selveno.bdviews.function.PermissionFirstView;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CornerImageView;

import loader.DomainLoader;
import loader.PlayUrlLoader;

import app.events.Router;

import screen.ScreenUtils;
import util.PlaybackState;
import image.ImageLoader;
import t1.PlayingAudio;
import navigation.ChannelNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastFragment2 extends PageFragment implements View.OnClickListener {

    public CornerImageView coverView;
    public RecyclerView listView;

    public String groupId;
    public BaseImageView tagView;

    /**
     * Animated badge loaded once in initData and reused for every live url; onDestroy stops it.
     */
    public APNGDrawable livingDrawable;

    public ScheduledExecutorService scheduler;
    /**
     * Time of the latest scroll. It is written on the main thread and read by the scheduler
     * thread, which is why it is volatile.
     */
    public volatile long lastScrollTime;

    public PermissionFirstView permissionView;

    public PlayUrlLoader urlLoader;
    public DomainLoader domainLoader;
    public DomainAdapter adapter;
    public List<Domain> domains;
    /**
     * The domain the list highlights as playing. bindItem compares it by reference, so it has to
     * be an instance taken from domains.
     */
    public Domain playingDomain;
    /**
     * The last domain passed to selectDomain, kept even when playback did not start, so a cover
     * click has a fallback.
     */
    public Domain lastDomain;

    /**
     * Shows the permission prompt and returns false while the app may not draw overlays; otherwise
     * hides the prompt and returns true. selectDomain calls it on every pick, so a permission
     * granted later hides the prompt on the next tap.
     */
    private boolean checkOverlayPermission() {
        if (!Settings.canDrawOverlays(activity)) {
            permissionView.setVisibility(View.VISIBLE);
            return false;
        } else {
            permissionView.setVisibility(View.GONE);
            return true;
        }
    }

    private void openOverlaySettings(Context context) {
        Intent intent = new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package: uri opens the overlay settings for this app rather than the list of all
        // apps.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * The loader and its callback are created on first use and reused by every later call; the
     * start flag is passed through to the loader.
     */
    private void loadPlayableUrl(String domainId, boolean start) {
        if (urlLoader == null) {
            urlLoader = new PlayUrlLoader(activity, this, new PlayUrlLoader.PlayUrlCallback() {
                @Override
                public void onLoaded(PlayableUrl playUrl, String domainId, boolean start) {
                    // Drops results for a domain that is no longer playingDomain, for example when
                    // the user taps A and then B and the url for A arrives after B was picked. The
                    // check compares ids, not references.
                    if (playUrl != null && playingDomain != null && domainId.equals(playingDomain.getId())) {
                        // A late result opens nothing unless the fragment is resumed and either in
                        // main or not hidden, so no page is launched from the background.
                        if ((isInMain() || !isHidden()) && isResumed()) {
                            String m3u8;
                            // The playable url may be a JSON object holding the m3u8 address
                            if (playUrl.getPlayableUrl().startsWith("{")) {
                                // If the JSON is malformed or has no m3u8 key, a toast is shown
                                // and neither the page nor the tag is updated.
                                try {
                                    JSONObject urlJson = new JSONObject(playUrl.getPlayableUrl());
                                    m3u8 = urlJson.getString("m3u8");
                                } catch (JSONException e) {
                                    ToastUtil.showToast("获取播放地址失败");
                                    return;
                                }
                            } else
                                m3u8 = playUrl.getPlayableUrl();
                            // The program name is stored on the shared domain object, so the next
                            // bind of that row shows it as the description.
                            playingDomain.setProgramName(playUrl.getProgramName());
                            // The last argument is true only when the url type is live.
                            Router.openDomainPage(activity, playingDomain, m3u8, 0, "live".equals(playUrl.getPlayableType()));

                            // Badge: the animated living drawable for live, a static review image
                            // for replay, and INVISIBLE for any other type, which keeps its layout
                            // space.
                            if ("live".equals(playUrl.getPlayableType())) {
                                tagView.setImageDrawable(livingDrawable);
                                tagView.setVisibility(View.VISIBLE);
                            } else if ("replay".equals(playUrl.getPlayableType())) {
                                tagView.setImageResource(R.mipmap.tv_tag_review);
                                tagView.setVisibility(View.VISIBLE);
                            } else {
                                tagView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void error(int code, String message) {

                }

                @Override
                public void finish() {

                }
            });
        }
        urlLoader.load(domainId, start);
    }

    /**
     * Only events of type 1 are matched, by id, against the loaded domains. Any other type, an
     * unknown id or an unloaded list clears playingDomain. The adapter is refreshed in every case
     * so the highlight updates, but the cover changes only when a match is found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doPlayingEvent(PlayingAudio info) {
        Domain target = null;
        if (info.getType() == 1 && domains != null) {
            for (Domain domain : domains) {
                if (domain.getId().equals(info.getId())) {
                    target = domain;
                    break;
                }
            }
        }
        playingDomain = target;
        if (adapter != null) adapter.notifyDataSetChanged();
        if (playingDomain == null) return;
        loadCover(target);
    }

    public static BroadcastFragment2 newInstance(Bundle args) {
        BroadcastFragment2 fragment = new BroadcastFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_broadcast2;
    }

    @Override
    public void restoreState(Bundle args) {
        super.restoreState(args);
        // Checked first because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (pageConfig != null) {
            try {
                JSONObject configJson = new JSONObject(pageConfig);
                // If the config has no groupId, groupId stays unchanged and loadDomains passes it
                // to the loader as it is.
                groupId = configJson.getString("groupId");
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void loadData() {
    }

    /**
     * domains is replaced only by a non-empty result, so an empty or failed load keeps the
     * previous list. After a replace, the image of the first domain becomes the cover.
     */
    public final void loadDomains() {
        if (domainLoader == null) {
            domainLoader = new DomainLoader(activity, this, new DomainLoader.DomainCallback() {
                @Override
                public void onLoaded(List list) {
                    if (list != null && !list.isEmpty()) {
                        domains = list;
                        if (adapter != null) adapter.notifyDataSetChanged();
                        loadCover(domains.get(0));
                    }
                }

                @Override
                public void error(int code, String message) {

                }

                @Override
                public void finish() {

                }
            });
        }
        domainLoader.load(groupId);
    }

    /**
     * With audio live type 3, the whole list goes to BroadcastActivity and nothing plays here.
     * Otherwise playback starts only when in main and resumed, and only if nothing is playing or
     * start is true; item clicks always pass true. Without overlay permission the prompt shows and
     * playingDomain stays as it was, although the cover and lastDomain have already changed.
     */
    public final void selectDomain(Domain domain, boolean start) {
        if (domain == null) return;
        loadCover(domain);
        lastDomain = domain;
        if (ChannelNavigator.getInstance().getAudioLiveType() == 3) {
            BroadcastActivity.start(domain, (ArrayList<Domain>) domains, activity, true);
        } else if (isInMain() && isResumed() && (!PlaybackState.getInstance().isPlaying() || start)) {
            if (checkOverlayPermission()) {
                playingDomain = domain;
                adapter.notifyDataSetChanged();
                loadPlayableUrl(domain.getId(), start);
            }
        }
    }

    /**
     * Uses the back image first, then the cover image, and the loading placeholder when neither is
     * set.
     */
    public final void loadCover(Domain domain) {
        if (domain == null) return;
        if (domain.getBack() != null)
            ImageLoader.loadWithPlaceholder(activity, domain.getBack(), coverView, R.mipmap.pic_loading, R.mipmap.pic_loading);
        else if (domain.getCover() != null)
            ImageLoader.loadWithPlaceholder(activity, domain.getCover(), coverView, R.mipmap.pic_loading, R.mipmap.pic_loading);
        else
            coverView.setImageResource(R.mipmap.pic_loading);
    }

    @Override
    public void initData() {
        super.initData();

        livingDrawable = APNGDrawable.fromAsset(activity, "living.png");

        permissionView.setMessage("请开启悬浮窗权限，以在退出页面后使用悬浮窗继续播放");
        // Confirming opens the overlay settings for this app and hides the prompt at once. The
        // prompt comes back on the next pick if permission is still missing.
        permissionView.setOnConfirmClickListener(() -> {
            openOverlaySettings(activity);
            permissionView.setVisibility(View.GONE);
        });

        // The cover spans the screen width minus dp24 of margin, at a 16:9 ratio. For example, a
        // 1080 px screen with dp24 = 72 px gives width 1008 and height 1008 * 9 / 16 = 567.
        int width = (int) (ScreenUtils.getScreenWidth(activity) - getResources().getDimension(com.selveno.bdviews.R.dimen.dp24));
        coverView.getLayoutParams().height = (int) (width * 9.0f / 16);

        adapter = new DomainAdapter();
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(activity));

        lastScrollTime = System.currentTimeMillis();
        // Reports the list as idle once it has not been scrolled for a while
        scheduler = Executors.newScheduledThreadPool(1);
        // Runs every second after a one-second delay on a background thread. As a result,
        // listener.track(false, ...) is called off the main thread, once per tick, for as long as
        // the list stays idle.
        scheduler.scheduleWithFixedDelay(() -> onScrollTimer(), 1, 1, TimeUnit.SECONDS);

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll event reports activity and resets the idle clock.
                lastScrollTime = System.currentTimeMillis();
                if (listener != null)
                    listener.track(true, BroadcastFragment2.this);
            }
        });

        // Called after the adapter is attached, so the notifyDataSetChanged in the domain callback
        // reaches the list.
        loadDomains();

        coverView.setOnClickListener(this);
    }

    @Override
    public void initView(View rootView) {
        coverView = rootView.findViewById(R.id.broadcast_cover);
        listView = rootView.findViewById(R.id.broadcast_list);
        permissionView = rootView.findViewById(R.id.permission_first_view);
        tagView = rootView.findViewById(R.id.broadcast_tag);
    }

    @Override
    public void onClick(View v) {
        // Opens the playing domain if there is one, else the last picked domain, else the first
        // loaded one. Does nothing before any domain is loaded or picked.
        if (v == coverView) {
            if (playingDomain != null)
                ChannelNavigator.openDomain(playingDomain, (ArrayList<Domain>) domains, activity, true);
            else if (lastDomain != null)
                ChannelNavigator.openDomain(lastDomain, (ArrayList<Domain>) domains, activity, true);
            else if (domains != null && !domains.isEmpty())
                ChannelNavigator.openDomain(domains.get(0), (ArrayList<Domain>) domains, activity, true);
        }
    }

    /**
     * Idle means more than 2000 ms since the last scroll. For example, a scroll at t=0 is reported
     * idle on the first tick after t=2000.
     */
    private void onScrollTimer() {
        if (System.currentTimeMillis() - lastScrollTime > 2000) {
            if (listener != null) {
                listener.track(false, BroadcastFragment2.this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // shutdownNow cancels the idle timer so it stops calling the listener. The adapter is then
        // detached so its rows are recycled.
        if (scheduler != null) scheduler.shutdownNow();
        if (livingDrawable != null) livingDrawable.stop();
        if (listView != null) {
            listView.setAdapter(null);
            listView.destroyDrawingCache();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setInMain(boolean inMain) {
        super.setInMain(inMain);
    }

    /**
     * Reads the fragment's domains and playingDomain directly, so every change to either must be
     * followed by notifyDataSetChanged.
     */
    public class DomainAdapter extends RecyclerView.Adapter<DomainViewHolder> {

        @Override
        public DomainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so the layout_ attributes on the item layout's root are not
            // applied here.
            View view = View.inflate(activity, R.layout.broadcast2_domain_item, null);
            return new DomainViewHolder(view);
        }

        @Override
        public int getItemCount() {
            if (domains == null) return 0;
            return domains.size();
        }

        @Override
        public void onBindViewHolder(@NonNull DomainViewHolder holder, int position) {
            bindItem(holder, position);
        }

        private void onItemClick(Domain domain, View view) {
            selectDomain(domain, true);
        }

        @Override
        public void onViewRecycled(@NonNull DomainViewHolder holder) {
            recycleItem(holder);
        }

        /**
         * A row counts as playing only when its domain is the same object as playingDomain. Only
         * that row shows the icon and the selection frame and has its button selected. The
         * animated icon is created per holder the first time it is needed and kept until the row
         * is recycled.
         */
        public void bindItem(DomainViewHolder holder, int position) {
            Domain domain = domains.get(position);

            ImageLoader.loadWithPlaceholder(activity, domain.getCover(), holder.coverImage, R.mipmap.pic_loading, R.mipmap.pic_loading);
            holder.nameView.setText(domain.getShowName());

            String programName = domain.getProgramName();
            // A null or empty program name shows placeholder text.
            if (TextUtils.isEmpty(programName))
                holder.descView.setText("暂无播放节目");
            else
                holder.descView.setText(programName);

            holder.iconView.setVisibility(domain == playingDomain ? View.VISIBLE : View.GONE);
            if (domain == playingDomain) {
                if (holder.playingDrawable == null)
                    holder.playingDrawable = APNGDrawable.fromAsset(activity, "playing_pic.png");
                holder.iconView.setImageDrawable(holder.playingDrawable);
            }

            holder.selectView.setVisibility(domain == playingDomain ? View.VISIBLE : View.GONE);
            holder.btnView.setSelected(domain == playingDomain);

            // Each bind sets a new listener that captures the domain for this position.
            holder.itemView.setOnClickListener(v -> onItemClick(domain, v));
        }

        /**
         * Stops and drops the holder's animation so a recycled row does not keep animating.
         * bindItem creates it again if the row becomes the playing one.
         */
        public void recycleItem(@NonNull DomainViewHolder holder) {
            super.onViewRecycled(holder);
            if (holder.playingDrawable != null) {
                holder.playingDrawable.stop();
                holder.playingDrawable = null;
            }
            holder.iconView.setImageDrawable(null);
        }
    }

    /**
     * Looks up the item's child views once, when the holder is created. playingDrawable is managed
     * by the adapter's bind and recycle steps.
     */
    public static class DomainViewHolder extends RecyclerView.ViewHolder {

        public BaseImageView selectView;
        public BaseImageView coverImage;
        public BaseImageView iconView;
        public TextView nameView;
        public TextView descView;
        public BaseImageView btnView;

        public APNGDrawable playingDrawable;

        public DomainViewHolder(@NonNull View itemView) {
            super(itemView);
            selectView = itemView.findViewById(R.id.broadcast_card_select);
            coverImage = itemView.findViewById(R.id.broadcast_card_cover);
            iconView = itemView.findViewById(R.id.broadcast_card_icon);
            nameView = itemView.findViewById(R.id.broadcast_card_name);
            descView = itemView.findViewById(R.id.broadcast_card_desc);
            btnView = itemView.findViewById(R.id.broadcast_card_btn);
        }
    }
}
