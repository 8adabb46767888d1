/*
 * Plays a channel's programmes while showing all channels as a horizontal gallery. initLayout
 * finds the views, works out item width, paddings and scale from the screen width, and installs
 * the snap helper and scroll listener. initData then reads the chosen channel and list from the
 * intent, so it depends on values set in initLayout. Scrolling aligns each card to a fixed left
 * offset, scales it by its distance from that offset and, once settled, makes it the current
 * domain. Picking a programme in the list dialog goes through a one-time notification prompt to
 * loadProgram. loadProgram builds playItems and starts and binds LivePlayerService, whose listener
 * then drives the play icon, seek bar and programme text.
 */
package com.selveno.bdlive.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.events.Router;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.entity.Domain;
import com.selveno.bdlive.R;
import com.selveno.bdlive.adapter.BroadcastDomainAdapter;
import com.selveno.bdlive.dialog.BroadcastListDialog;
import com.selveno.bdlive.entity.LivePlayItem;
import com.selveno.bdlive.entity.Program;
import com.selveno.bdlive.serviceplayer.LivePlayerService;
import com.selveno.bdlive.view.RoundCornerSeekBar;
import com.selveno.bdplayer.notify.NotifyPlayerManager;
import com.selveno.bdplayer.notify.NotifyPlayerService;
import com.selveno.bdviews.dialog.MyAlertDialog;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.text.FontTextView;

import statusbar.StatusBarUtil;

import date.DateFormatter;

import settings.NotificationSettingsHelper;

import util.DensityUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import navigation.ChannelNavigator;

public class BroadcastActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    //滚动列表
    private ArrayList<Domain> domains;
    //当前项目
    private Domain domain;
    //滚动列表项宽度
    private int itemWidth;
    //左侧空余位置
    private int startPadding;
    //右侧空余位置
    private int endPadding;
    //底部空余位置
    private int bottomPadding;
    //最小比例
     private float minScale;
    //滚动列表
    private RecyclerView domainGallery;
    //适配器
    private BroadcastDomainAdapter domainAdapter;
    //选择位置
    private int selectedIndex = 0;
    //当前节目单名称
    private FontTextView domainNameView;
    //当前节目时间段
    private TextView timeView;
    //节目单
    private BaseImageView listButton;
    //上一节目
    private BaseImageView upButton;
    //播放暂停
    private BaseImageView stateButton;
    //下一节目
    private BaseImageView nextButton;
    //进度条
    private RoundCornerSeekBar progressBar;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, updateProgress ignores
     * service progress so the thumb follows the finger.
     */
    private boolean isTracking = false;
    /**
     * Set on release and cleared 800 ms later by resetSeekRunnable; in that window progress
     * reports are also ignored, so the thumb is not pulled back to a position reported before the
     * seek took effect.
     */
    private boolean seekPending = false;
    /**
     * Main-looper handler used only for the delayed seekPending reset; onDestroy removes its
     * pending callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable resetSeekRunnable = () -> seekPending = false;
    //服务播放对象
    private LivePlayerService.LivePlayerBinder playerBinder;
    //服务
    private Intent serviceIntent;
    //是否绑定服务
    private boolean serviceBound = false;
    /**
     * Day string from the programme dialog, compared as text with today's yyyy-MM-dd;
     * onProgramSelected sets it before loadProgram or findLiveProgramIndex read it.
     */
    private String selectedDate;
    /**
     * Index in playItems of the programme being played, sent to the service as LIVE_POSITION_KEY;
     * -1 for the default live list, and later overwritten by onPlayingIndexChanged.
     */
    private int playingIndex = -1;
    //节目单弹窗
    private BroadcastListDialog programDialog;
    /**
     * Value of the m3u8 key in the domain's pull JSON; when parsing fails the previous value is
     * kept.
     */
    private String m3u8Url;
    //播放列表
    private final ArrayList<LivePlayItem> playItems = new ArrayList<>();
    //登录状态
    private boolean isLoggedIn;
    //根布局
    private RelativeLayout rootLayout;
    //返回
    private ImageView backButton;

    /**
     * 通知权限弹窗是否已显示
     */
    private boolean permissionPromptShown = false;

    /**
     * Launch helper: the channel and the full list go in as parcelables under data and list, which
     * initData reads back.
     */
    public static void start(Domain data, ArrayList<Domain> list, Context context, boolean hasProgramme) {
        Intent intent = new Intent(context, BroadcastActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("list", list);
        intent.putExtra("hasProgram", hasProgramme);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Router.openAccountHome(this);

        //获取参数
        Intent intent = getIntent();
        if (intent != null) {
            domain = intent.getParcelableExtra("data");
            domains = intent.getParcelableArrayListExtra("list");
        }

        if (domains == null) {
            domains = new ArrayList<>();
        }

        // Finds the passed channel in the list by id; with no match, a null id or an empty list,
        // selectedIndex stays 0 and the first card is shown.
        if (domain != null && !domains.isEmpty()) {
            for (int i = 0; i < domains.size(); i++) {
                if (domain.getId() != null
                        && domain.getId().equals(domains.get(i).getId())) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        //判断是否登录
        isLoggedIn = ChannelNavigator.getInstance().isLoggedIn();
        //设置适配器
        domainAdapter = new BroadcastDomainAdapter(this, domains, itemWidth);
        // The adapter receives itemWidth, so initLayout must already have computed it.
        domainGallery.setAdapter(domainAdapter);
        //设置padding
        if (domains.size() == 1) {
            // With one item, getItemOffset returns endPadding for it, so using that value as the
            // left padding and dropping the right padding puts the lone card at its centred target
            // offset.
            domainGallery.setPadding(endPadding, 0, 0, bottomPadding);
        }

        //滚动到指定位置
        LinearLayoutManager layoutManager = (LinearLayoutManager) domainGallery.getLayoutManager();
        if (layoutManager != null) {
            // LinearLayoutManager counts this offset from after the start padding, so subtracting
            // startPadding leaves the item's left edge exactly at getItemOffset: 28dp for most
            // items, endPadding for the last.
            layoutManager.scrollToPositionWithOffset(selectedIndex, getItemOffset(selectedIndex) - startPadding);
        }
        //设置监听
        backButton.setOnClickListener(this);
        stateButton.setOnClickListener(this);
        upButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        listButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        //初始化节目单弹窗
        initListDialog();
    }

    @Override
    public void initLayout() {
        StatusBarUtil.setLightStatusText(this);
        // The status bar is transparent; onStatusBarHeight later pads the root so content starts
        // below it.
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);

        // 设置刘海屏的显示模式
        if(Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = 1;
            getWindow().setAttributes(lp);
        }

        setContentView(R.layout.activity_broadcast);
        //获取控件
        rootLayout = findViewById(R.id.page_out);
        backButton = findViewById(R.id.page_back);
        domainGallery = findViewById(R.id.rv_domain_gallery);
        domainNameView = findViewById(R.id.tv_domain_name);
        timeView = findViewById(R.id.tv_domain_time);
        listButton = findViewById(R.id.biv_domain_list);
        upButton = findViewById(R.id.biv_up_domain);
        stateButton = findViewById(R.id.biv_state);
        nextButton = findViewById(R.id.biv_next_domain);
        progressBar = findViewById(R.id.domain_seekbar);

        //获取屏幕宽度
        int screenWidth = DensityUtil.getScreenWidth(this);
        //item宽度为屏幕宽度的67%
        itemWidth = (int) (screenWidth * 0.67f);
        //左侧空余宽度
        startPadding = DensityUtil.dp2px(this, 28.0f);
        //计算右侧padding，使item居中
        endPadding = (screenWidth - itemWidth) / 2;
        //最小缩放比例
        minScale = 0.4477612f;
        //底部空余高度为屏幕宽度的30%
        bottomPadding = (int) (screenWidth * 0.3f);

        //设置布局管理器
        domainGallery.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Cards must be drawn inside the padding, because the first card sits in the start padding
        // and the last one is scrolled into the end padding.
        domainGallery.setClipToPadding(false); // 允许child view超出padding区域
        // Start padding is 28dp and end padding is (screenWidth - itemWidth) / 2. On a 1080 px
        // screen itemWidth is 723, endPadding 178 and bottomPadding 324, so the last card can
        // scroll until it is centred with about 178 px on each side.
        domainGallery.setPadding(startPadding, 0, endPadding, bottomPadding);
        // 设置SnapHelper（实现吸附效果）
        new CenterSnapHelper().attachToRecyclerView(domainGallery);
        //监听滚动事件（实现缩放效果）
        domainGallery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a settled gallery changes the selection, so cards passing through during a
                // drag or fling never switch the channel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取当前居中的项
                    int position = findCenteredPosition();
                    // -1 means no bound child was found; an unchanged index skips the update when
                    // the snap scroll itself stops.
                    if (position != -1 && position != selectedIndex) {
                        selectedIndex = position;
                        onCenteredItemChanged();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 应用缩放效果
                applyScaleEffect();
            }
        });
    }

    @Override
    public void onStatusBarHeight(int topInset) {
        // The status bar is transparent, so the root is pushed down by the inset height.
        rootLayout.setPadding(0, topInset, 0, 0);
    }

    //找到居中的项
    private int findCenteredPosition() {
        // Picks the visible child whose left edge is nearest its own target from getItemOffset,
        // the same rule findSnapView uses, so both agree on the current card; returns -1 when no
        // child has an adapter position.
        int minDistance = Integer.MAX_VALUE;
        int resultPosition = -1;

        for (int i = 0; i < domainGallery.getChildCount(); i++) {
            View child = domainGallery.getChildAt(i);
            int position = domainGallery.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;

            int itemOffset = getItemOffset(position);
            int distance = Math.abs(child.getLeft() - itemOffset);

            if (distance < minDistance) {
                minDistance = distance;
                resultPosition = position;
            }
        }

        return resultPosition;
    }

    //选中项变为中间
    private void onCenteredItemChanged() {
        // Switches the current channel and retargets the stream URL and the dialog; this method
        // does not restart the player, which only loadProgram does.
        domain = domains.get(selectedIndex);
        parseM3u8Url();
        programDialog.setDomain(domain);
        scrollToPosition(selectedIndex);
    }

    //设置播放节目单信息
    private void showPlayItem(int showIndex) {
        if (domain != null) {
            // showIndex must point at an existing entry of playItems.
            LivePlayItem item = playItems.get(showIndex);
            domainNameView.setText(item.getName());
            if (!playItems.isEmpty()) {
                // Start and end are epoch seconds, multiplied by 1000 for Date and shown as local
                // HH:mm.
                DateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String sT = sdf.format(new Date(item.getStart() * 1000L));
                String eT = sdf.format(new Date(item.getEnd() * 1000L));
                timeView.setText(sT + " - " + eT);
            }
        }
    }

    //解析m3u8地址
    private void parseM3u8Url() {
        if (domain != null) {
            try {
                // Pull holds a JSON string; bad JSON or a missing m3u8 key throws JSONException,
                // which leaves m3u8Url unchanged.
                JSONObject jsonObject = new JSONObject(domain.getPull());
                this.m3u8Url = jsonObject.getString("m3u8");
            } catch (JSONException ignored) {

            }
        }
    }

    //滚动到指定位置
    private void scrollToPosition(int position) {
        // Does nothing when the target is already the centred card. A visible, laid-out target is
        // animated by the gap between its left edge and its offset; otherwise the manager jumps
        // there with the same padding-relative offset as initData.
        if (domainGallery != null && findCenteredPosition() != position) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) domainGallery.getLayoutManager();
            if (layoutManager != null) {
                int offset = getItemOffset(position);
                View view = domainGallery.findViewHolderForAdapterPosition(position) == null
                        ? null
                        : domainGallery.findViewHolderForAdapterPosition(position).itemView;
                if (view != null && domainGallery.getWidth() > 0) {
                    int currentViewLeft = view.getLeft();
                    int scrollDistance = currentViewLeft - offset;
                    domainGallery.smoothScrollBy(scrollDistance, 0);
                } else {
                    layoutManager.scrollToPositionWithOffset(position, offset - startPadding);
                }
            }
        }
    }

    //控件点击事件
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == stateButton) {
            // Before the service is bound, the toggle goes to NotifyPlayerManager instead of the
            // binder.
            if (playerBinder != null) {
                if (playerBinder.isPlaying()) {
                    playerBinder.pausePlayer();
                } else {
                    playerBinder.resumePlayer();
                }
            } else {
                NotifyPlayerManager.getInstance(this).togglePlay();
            }
        } else if (v == upButton) {
            playPrevious();
        } else if (v == nextButton) {
            playNext();
        } else if (v == listButton) {
            programDialog.show();
        }
    }

    //拖动状态改变
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    //开始滑动
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTracking = true;
        NotifyPlayerManager.getInstance(this).onSeekStart();
    }

    //停止滑动
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isTracking = false;
        seekPending = true;

        // Restarting the delay on each release gives a second quick drag the full 800 ms.
        handler.removeCallbacks(resetSeekRunnable);
        handler.postDelayed(resetSeekRunnable, 800);

        NotifyPlayerManager.getInstance(this).onSeekEnd();
        if (playerBinder != null) {
            // The bar's units are those of the duration set in updateProgress, so the progress
            // goes to seekTo unchanged.
            playerBinder.seekTo(seekBar.getProgress());
        }
    }

    //销毁时停止服务
    @Override
    public void onDestroy() {
        // Drops the pending reset, stops the bound player, then unbinds; serviceBound stops a
        // second unbind or one without a prior bindService.
        handler.removeCallbacks(resetSeekRunnable);
        if (playerBinder != null) {
            playerBinder.shutdown();
        }

        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onDestroy();
    }

    // 应用缩放效果（线性变化）
    private void applyScaleEffect() {
        // itemWidth is 0 until initLayout sets it; returning avoids dividing by it.
        if (itemWidth == 0) return;
        for (int i = 0; i < domainGallery.getChildCount(); i++) {
            View child = domainGallery.getChildAt(i);
            int position = domainGallery.getChildAdapterPosition(child);
            int itemOffset = position == RecyclerView.NO_POSITION ? startPadding : getItemOffset(position);

            // 计算偏离居中的距离
            int deviation = Math.abs(child.getLeft() - itemOffset);
            // 计算缩放比例（线性关系）
            float scaleFactor = Math.min((float) deviation / itemWidth, 1.0f);
            // Deviation counts up to one item width. 0 px gives scale 1 and no shift. 361 px of
            // 723 gives a factor near 0.5, scale about 0.72 and a 361 px drop. 723 px or more
            // gives minScale and a drop of itemWidth.
            float scale = 1.0f - (1.0f - minScale) * scaleFactor;
            // 计算Y偏移
            float translationY = scaleFactor * itemWidth;

            //设置缩放
            child.setPivotX(0);
            // Pivot at the top-left so the card shrinks toward its aligned left edge, not its
            // centre.
            child.setPivotY(0);
            child.setScaleX(scale);
            child.setScaleY(scale);
            //下移
            child.setTranslationY(translationY);
        }
    }

    // 自定义SnapHelper（实现吸附效果）
    private class CenterSnapHelper extends SnapHelper {

        @Override
        public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                                  @NonNull View targetView) {

            // Returns the horizontal distance RecyclerView still scrolls so that the target's left
            // edge lands on its offset.
            int position = domainGallery.getChildAdapterPosition(targetView);
            int offset = position == RecyclerView.NO_POSITION ? startPadding : getItemOffset(position);


            // 计算目标视图到吸附位置的距离
            int distance = targetView.getLeft() - offset;
            int dy = 0; // 不考虑垂直滚动
            return new int[]{distance, dy};

        }

        @Override
        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
            // Same nearest-to-offset rule as findCenteredPosition, but returns the view that the
            // snap distance is measured from.
            View closestView = null;
            int closestDistance = Integer.MAX_VALUE;
            for (int i = 0; i < domainGallery.getChildCount(); i++) {
                View child = domainGallery.getChildAt(i);
                int position = domainGallery.getChildAdapterPosition(child);

                // 添加边界检查
                if (position == RecyclerView.NO_POSITION) continue;

                int itemOffset = getItemOffset(position);
                int distance = Math.abs(child.getLeft() - itemOffset);

                if (distance < closestDistance) {
                    closestDistance = distance;
                    closestView = child;
                }
            }
            return closestView;

        }

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            View currentCenteredView = findSnapView(layoutManager);
            if (currentCenteredView == null || domainAdapter == null) return RecyclerView.NO_POSITION;
            int currentPosition = domainGallery.getChildAdapterPosition(currentCenteredView);
            if (currentPosition == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION;

            // A fling moves at most one card from the aligned one: positive velocityX goes to the
            // next position, negative to the previous, then the result is clamped to
            // 0..itemCount-1, so flinging forward from the last card stays on it.
            int targetPosition;
            if (velocityX > 0) { // 向右滑动
                targetPosition = currentPosition + 1;
            } else if (velocityX < 0) { // 向左滑动
                targetPosition = currentPosition - 1;
            } else {
                targetPosition = currentPosition;
            }

            // 边界处理
            if (targetPosition < 0) targetPosition = 0;
            if (targetPosition > domainAdapter.getItemCount() - 1) {
                targetPosition = domainAdapter.getItemCount() - 1;
            }
            return targetPosition;
        }
    }

    //获取指定位置项的左侧偏移（最后一项使用右侧空余宽度）
    private int getItemOffset(int position) {
        // With no adapter or no items every position uses startPadding. Otherwise only the last
        // item aligns at endPadding. With 5 items, positions 0-3 sit 28dp from the left and
        // position 4 sits centred at endPadding, because the end padding lets it scroll that far.
        if (domainAdapter == null || domainAdapter.getItemCount() <= 0) {
            return startPadding;
        }
        return position == domainAdapter.getItemCount() - 1 ? endPadding : startPadding;
    }

    //初始化服务
    private void startPlayerService() {
        // The intent is reused; each call replaces its extras with the current playItems, index
        // and channel before startService delivers them.
        if (serviceIntent == null) {
            serviceIntent = new Intent(this, LivePlayerService.class);
        }
        serviceIntent.putExtra(LivePlayerService.LIVE_DATA_KEY, playItems);
        serviceIntent.putExtra(LivePlayerService.LIVE_POSITION_KEY, playingIndex);
        serviceIntent.putExtra(LivePlayerService.LIVE_ID_KEY, domain);
        startService(serviceIntent);

        // bindService runs once per activity; later programmes reach the running service only
        // through startService.
        if (!serviceBound) {
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            serviceBound = true;
        }
    }

    // 服务连接回调
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // onClick, onStopTrackingTouch, playNext, playPrevious and onDestroy use this binder;
            // until it is set they do nothing or fall back.
            playerBinder = (LivePlayerService.LivePlayerBinder) service;
            playerBinder.setListener(new NotifyPlayerService.PlayerListener() {
                @Override
                public void onStart() {
                    // Views may only be touched on the main thread, so each callback posts its UI
                    // work with runOnUiThread.
                    runOnUiThread(() -> showPlayIcon());
                }

                @Override
                public void onPause() {
                    runOnUiThread(() -> showPauseIcon());
                }

                @Override
                public void onProgress(long position, long duration, long bufferedPosition) {
                    runOnUiThread(() -> updateProgress(duration, position, bufferedPosition));
                }

                @Override
                public void onPlayingIndexChanged(int index, boolean isLive) {
                    // playingIndex is written at once; only the view updates are posted.
                    playingIndex = index;
                    runOnUiThread(() -> updatePlayingItem(index, isLive));
                }

                /**
                 * 设置播放暂停
                 */
                private void showPauseIcon() {
                    stateButton.setImageResource(R.mipmap.icon_domain_pause);
                }

                /**
                 * 更新进度条
                 *
                 * @param duration       总进度
                 * @param position       当前进度
                 * @param bufferedPosition 缓冲进度
                 */
                private void updateProgress(long duration, long position, long bufferedPosition) {
                    // Progress is ignored while the user drags or just after a release, and
                    // negative values are skipped. Values are cast to int, so the bar uses the
                    // service's units directly: a duration of 1800000 becomes a maximum of
                    // 1800000.
                    if (!isTracking && !seekPending) {
                        if (duration >= 0) {
                            progressBar.setMax((int) duration);
                        }
                        if (position >= 0) {
                            progressBar.setProgress((int) position);
                        }
                        if (bufferedPosition >= 0) {
                            progressBar.setSecondaryProgress((int) bufferedPosition);
                        }
                    }
                }

                /**
                 * 恢复播放图标
                 */
                private void showPlayIcon() {
                    stateButton.setImageResource(R.mipmap.icon_domain_play);
                }

                /**
                 * 更新播放状态信息
                 * @param position 当前播放位置
                 * @param isLive 是否为直播
                 */
                private void updatePlayingItem(int position, boolean isLive){
                    //显示节目信息
                    showPlayItem(position);
                    //同步节目单弹窗的播放位置
                    if (programDialog != null) {
                        programDialog.selectProgram(position);
                    }
                    // 如果是直播状态但未登录，隐藏进度条
                    if (isLive && !isLoggedIn) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
            // 确保UI更新在主线程
            new Handler(Looper.getMainLooper()).post(() -> {
                // Sets the initial icon from the binder's current state right after connecting.
                updatePlayIcon();
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        //恢复播放图标
        private void updatePlayIcon() {
            // Play icon while playing, pause icon otherwise, the same mapping as onStart and
            // onPause.
            stateButton.setImageResource(
                    playerBinder.isPlaying() ? R.mipmap.icon_domain_play : R.mipmap.icon_domain_pause);
        }
    };

    //根据节目单生成播放列表并开始播放
    private void loadProgram(Program program, int position) {
        // A null programme falls back to a single live item built from the channel's m3u8 URL.
        if (program == null) {
            buildDefaultPlayList();
        } else {

            playingIndex = position;
            playItems.clear();

            int liveIndex = findLiveProgramIndex(program);
            String todayDate = new DateFormatter().format("yyyy-MM-dd");
            // isLive holds only when the chosen day is today and the chosen position is the one
            // airing now.
            boolean isLive = selectedDate.equals(todayDate) && liveIndex == position;

            for (int i = 0; i < program.getPullDomain().size(); i++) {

                // When liveIndex is above 0, the list keeps programmes up to and including the
                // airing one and the loop stops there: with 6 programmes and the third airing,
                // items 0-2 are built and item 2 is live. Any other liveIndex (0, -1, 999) keeps
                // every programme, with item 0 live only when liveIndex is 0.
                if (liveIndex > 0) {
                    if (i <= liveIndex) {
                        LivePlayItem item = new LivePlayItem();
                        item.setName(program.getName().get(i));
                        item.setLive(i == liveIndex);
                        item.setResource(program.getPullDomain().get(i));
                        item.setPic(domain.getCover());
                        // Names and timestamps are read with the same index as getPullDomain, so
                        // each list needs at least as many entries; the timestamps are parsed from
                        // strings as epoch seconds.
                        item.setEnd(Long.parseLong(program.getEndTimeStamp().get(i)));
                        item.setStart(Long.parseLong(program.getStartTimeStamp().get(i)));
                        playItems.add(item);
                    } else {
                        break;
                    }
                } else {
                    LivePlayItem item = new LivePlayItem();
                    item.setName(program.getName().get(i));
                    item.setLive(i == liveIndex);
                    item.setResource(program.getPullDomain().get(i));
                    item.setPic(domain.getCover());
                    item.setEnd(Long.parseLong(program.getEndTimeStamp().get(i)));
                    item.setStart(Long.parseLong(program.getStartTimeStamp().get(i)));
                    playItems.add(item);
                }
            }

            showPlayItem(position);

            // Non-live playback starts from an empty bar until the service reports progress.
            if (!isLive) {
                progressBar.setProgress(0);
                progressBar.setSecondaryProgress(0);
            }

            startPlayerService();
        }
    }

    //查找当前时间所在的节目位置，-1 表示节目未开始，999 表示节目已结束
    private int findLiveProgramIndex(Program program) {
        List<String> startTimes = program.getStartTimeStamp();
        List<String> endTimes = program.getEndTimeStamp();
        // Now is epoch seconds as a string, compared as text with the timestamp strings; this
        // matches numeric order only while both have the same number of digits.
        String now = "" + System.currentTimeMillis() / 1000L;
        for (int i = 0; i < startTimes.size(); i++) {
            boolean isCurrent;
            // A programme runs from its start to the next programme's start; only the last uses
            // its own end. Starts 100, 200, 300 with a last end of 400 and now at 250 give 1, and
            // now at 450 matches none.
            if (i == startTimes.size() - 1) {
                isCurrent = now.compareTo(startTimes.get(i)) >= 0 && now.compareTo(endTimes.get(i)) < 0;
            } else {
                isCurrent = now.compareTo(startTimes.get(i)) >= 0 && now.compareTo(startTimes.get(i + 1)) < 0;
            }
            if (isCurrent) {
                return i;
            }
        }
        String todayDate = new DateFormatter().format("yyyy-MM-dd");
        // With nothing airing, a future day gives -1 and a past day 999. Today gives -1 before the
        // first start and 999 otherwise, including an empty schedule.
        if (selectedDate.compareTo(todayDate) > 0) {
            return -1;
        }
        if (selectedDate.compareTo(todayDate) < 0) {
            return 999;
        }
        if (!startTimes.isEmpty() && now.compareTo(startTimes.get(0)) < 0) {
            return -1;
        }
        return 999;
    }

    //处理成默认的播放列表
    private void buildDefaultPlayList() {
        //解析直播地址
        if (domain != null) {
            try {
                JSONObject jsonObject = new JSONObject(domain.getPull());
                this.m3u8Url = jsonObject.getString("m3u8");
            } catch (JSONException ignored) {

            }
        }
        // A single-item list has no programme index, so the service gets position -1 while the
        // item itself is shown as index 0.
        playingIndex = -1;
        playItems.clear();
        LivePlayItem item = new LivePlayItem();
        item.setResource(m3u8Url);
        item.setPic(domain.getCover());
        item.setName(domain.getShowName());
        item.setLive(true);

        // The live item gets a window of one hour either side of now, which showPlayItem shows as
        // its time text.
        long now = System.currentTimeMillis() / 1000;
        item.setStart(now - 3600L);
        item.setEnd(now + 3600L);

        playItems.add(item);
        showPlayItem(0);
        startPlayerService();
    }
    //初始化节目单弹窗
    private void initListDialog(){
        // The dialog's click callback goes through onProgramSelected, and the dialog starts on the
        // channel from the intent.
        programDialog = new BroadcastListDialog(this);
        programDialog.setOnProgramClickListener((mDomain, date, position, program) -> {
            onProgramSelected(mDomain, date, position, program);
        });
        programDialog.setDomain(domain);
    }

    //点击选择播放节目单
    private void onProgramSelected(Domain mDomain, String date, int position, Program program){
        // Stored first because loadProgram and findLiveProgramIndex read selectedDate.
        selectedDate = date;
        checkNotificationPermission(program, position);
        programDialog.dismiss();
    }

    /**
     * 通知栏权限
     *
     * @param program  选择的节目单
     * @param position 选择的节目位置
     */
    private void checkNotificationPermission(Program program, int position) {
        // The prompt appears at most once per activity; after that, or when notifications are
        // enabled, the programme loads directly. The dialog cannot be cancelled, so one button
        // must be chosen: opening settings does not load the programme, while cancelling does.
        if (!hasNotificationPermission()
                && !permissionPromptShown) {
            permissionPromptShown = true;

            MyAlertDialog alertDialog = new MyAlertDialog.AlertBuilder(this)
                    .setCancelable(false)
                    .setMessage("请打开通知栏权限显示播放器")
                    .setPositiveButton("去打开", this::openNotificationSettings)
                    .setNegativeButton("取消", view -> onPermissionDenied(program, position, view))
                    .create();

            alertDialog.show();
        } else {
            loadProgram(program, position);
        }
    }

    //判断是否有通知权限
    private boolean hasNotificationPermission() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    //打开通知栏
    private void openNotificationSettings(View view) {
        // The View parameter only matches the button callback's signature.
        NotificationSettingsHelper.open(this, null);
    }

    //通知栏权限 取消直接播放
    private void onPermissionDenied(Program program, int position, View view) {
        loadProgram(program, position);
    }

    //下一个播放
    private void playNext() {
        if (playerBinder != null) {
            // Does nothing until the service is bound; the binder chooses which item comes next.
            playerBinder.playNext();
        }
    }

    //上一个播放
    private void playPrevious() {
        if (playerBinder != null) {
            playerBinder.playPrevious();
        }
    }
}
