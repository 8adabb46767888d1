/*
 * Runs a channel playback screen: a video player on top and, under it, a strip of recent dates
 * whose selection swaps in a program list fragment for that day. The channel Domain comes from an
 * intent extra or is fetched by id, taken from an ACTION_VIEW link or an "id" extra. onFinish then
 * builds the date strip, requests a stream auth token and wires date clicks. The auth callback
 * uses loadType to decide whether to show the current day's fragment, start playback or resume an
 * expired stream. Fragments hand the chosen PlayObject back through listener interfaces, and all
 * playback goes through the PlayerManager keyed by tag.
 */
package com.selveno.bdlive.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import adapter.ProgramDateAdapter;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import background.IoScheduler;

import callback.RequestListener;

import navigation.ChannelNavigator;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.entity.Domain;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdintegral.data.IntegralManager;
import com.selveno.bdlive.R;
import com.selveno.bdlive.entity.DateItem;
import com.selveno.bdlive.entity.Program;
import com.selveno.bdlive.fragment.NoProgramFragment;
import com.selveno.bdlive.fragment.ProgramListFragment;
import com.selveno.bdplayer.notify.NotifyPlayerManager;
import com.selveno.bdplayer.pannel.AbsControlPanel;
import com.selveno.bdplayer.pannel.LiveControlPanel;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdplayer.view.VideoView;

import config.PlayerConfig;

import date.NumberParser;
import date.DateFormatter;

import util.DensityUtil;

import autodispose2.AutoDispose;

import app.events.ScreenCastHost;
import app.events.Router;

import orientation.OrientationListener;
import listener.VideoStatusListener;

import mainthread.MainScheduler;

import media.TimelinePlayer;

import app.network.ApiObserver;
import app.network.RetrofitFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import player.PlayerManager;

import request.DomainRequest;
import app.live.LiveModuleApi;
import request.StreamAuthRequest;

import statusbar.StatusBarUtil;

import app.toast.ToastUtil;

import tracking.PlayTracker;
import player.PlayObject;

public class LiveActivity extends BaseActivity {

    /**
     * Key for every PlayerManager call. initView appends hashCode(), so two instances of this
     * activity never share a player, and onDestroy releases it by the same key.
     */
    private String tag = LiveActivity.class.getName();

    private VideoView videoView;
    private GridView dateGrid;
    private RelativeLayout pageOut;

    private Domain domain;

    private StreamAuthRequest streamAuthRequest;
    private DomainRequest domainRequest;
    private PlayObject playObject;

    /**
     * auth and referrer are filled by the stream auth callback, and m3u8 by init() from the
     * domain's pull JSON. All three are passed into new fragments and players, so fragments
     * created before the auth result arrives carry the older values.
     */
    private String auth;
    private String m3u8;
    private String referrer;

    //当前页面 标签
    private String date;

    // 请求进入或当天的日期
    private String initialDate;

    // 正在播放节目所属日期
    private String playingDate;

    /**
     * Program row from a deep link's "index" parameter, or -1 when none was given or it did not
     * parse. newProgramFragment passes it only to the fragment for initialDate.
     */
    private int index = -1;

    //加载方式
    private int loadType;

    /**
     * Number of auth retries used so far. loadAuthToken's error handler retries while it is below
     * 2, and only resumePlayback resets it to 0.
     */
    private int count;

    //当无回放数据时跳转界面显示数据
    private List data;

    private List<DateItem> dateItem;

    private ProgramDateAdapter dateTrackHost;

    private LiveControlPanel liveControlPanel;

    private FragmentManager manager;
    /**
     * Both maps are keyed by the "yyyy-MM-dd" request string of a DateItem. showCurrentFragment
     * reuses a cached fragment first, then builds one from a cached Program, and only then asks
     * the server.
     */
    private final Map<String, Fragment> fragmentMap = new HashMap<>();
    private final Map<String, Program> programMap = new HashMap<>();

    /**
     * When true, playback uses playObject.getUrl(), otherwise getUrlAuth(). Together with canPlay
     * it also selects TimelinePlayer over ExoPlayer.
     */
    private boolean isFree;

    private boolean hasProgram = true;

    /**
     * Read from ChannelNavigator in initData. Only when this and isFree are both true does
     * startPlayback use the timeline player.
     */
    private boolean canPlay = false;

    // 视频分辨率
    private int videoWidth = 0;
    private int videoHeight = 0;

    private ProgramListFragment.ProgramListener programListener;

    private NoProgramFragment.NoProgramListener noProgramListener;

    /**
     * Id of the current PlayTracker session. It is created on the first start, resumed on later
     * starts, and ended and cleared by releasePlayKey.
     */
    private String playId;

    //+ Activity ---------------------------------------//

    @Override
    public void onStatusBarHeight(int top) {
        // 根据状态栏高度对 page_out 进行 padding 调整
        pageOut.setPadding(0, top, 0, 0);
    }

    /**
     * Shared entry point once a Domain is known, reached from requestDomain's success callback and
     * from onNewIntent. loadType 0 makes the auth callback's finish() show the current day's
     * fragment, not start playback.
     */
    @Override
    public void onFinish() {
        // Without a domain there is no channel id for the auth request or date strip; a pending
        // requestDomain calls back here once it succeeds.
        if (domain == null) {
            return;
        }
        refreshDateList();
        loadAuthToken(domain.getId(), 0);
        loadType = 0;
        init();
    }

    /**
     * Relies on initView having run first, because dateGrid and videoView are assigned there. When
     * the domain came as an extra, onFinish is never reached on this path, so init() and the auth
     * request do not run from here.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            // 从网页进入
            if (Intent.ACTION_VIEW.equals(action)) {
                // A link supplies the channel id, an optional start date and an optional program
                // index. The domain is fetched asynchronously, so the rest of initData runs before
                // it arrives.
                Uri uri = intent.getData();
                if (uri != null) {
                    String id = uri.getQueryParameter("id");
                    initialDate = uri.getQueryParameter("date");
                    String ind = uri.getQueryParameter("index");
                    if(ind != null) {
                        // NumberParser falls back to -1 for unparsable text, which keeps "no
                        // index" semantics.
                        index = NumberParser.parseInt(ind, -1);
                    }
                    hasProgram = true;
                    requestDomain(id);
                }
            } else {
                // A Domain passed directly skips the network request, and the "list" extra feeds
                // the no-program fragment.
                if (intent.hasExtra("data")) {
                    domain = intent.getParcelableExtra("data");
                    hasProgram = intent.getBooleanExtra("hasProgram", true);
                    data = intent.getParcelableArrayListExtra("list");
                } else {
                    String id = intent.getStringExtra("id");
                    hasProgram = true;
                    data = new ArrayList<>();
                    requestDomain(id);
                }
            }
        }

        // Read before setupPlayer and startPlayback, which depend on it to choose the player type.
        canPlay = ChannelNavigator.getInstance().isPlayEnabled();

        // 注册返回键回调
        registerBackCallback();

        dateItem = new ArrayList<>();

        if (data == null) {
            data = new ArrayList<>();
        }

        // Without a requested date, today's "yyyy-MM-dd" string becomes initialDate.
        // refreshDateList then selects today and marks its fragment as the first.
        if (initialDate == null) {
            DateFormatter dateFormatter = new DateFormatter();
            initialDate = dateFormatter.format("yyyy-MM-dd");
        }

        // With hasProgram false the date strip is hidden, and showCurrentFragment shows a
        // NoProgramFragment instead of loading programs.
        if (hasProgram) {
            // 初始化表格键
            dateTrackHost = new ProgramDateAdapter(this, dateItem);
            dateGrid.setAdapter(dateTrackHost);

            // 刷新日期控件
            refreshDateList();
        } else {
            dateGrid.setVisibility(View.GONE);
        }

        ScreenCastHost.getInstance().getScreenCallback();
        Router.register(this);

        // 初始化 fragment manager
        manager = getSupportFragmentManager();

        // 初始化播放器
        setupPlayer();
    }

    @Override
    public void initView() {
        NotifyPlayerManager.getInstance(this).clear();
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);

        // Mode 1 lets the layout extend into the display cutout on the short edges, on API 28 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = 1;
            getWindow().setAttributes(lp);
        }

        setContentView(R.layout.activity_live);
        videoView = findViewById(R.id.player);
        dateGrid = findViewById(R.id.date_table);
        pageOut = findViewById(R.id.page_out);
        // Makes the PlayerManager key unique per activity instance; see the tag field.
        tag = tag + hashCode();
        // setupPlayer registers onChangeScreen through the same setter afterwards.
        videoView.setChangeScreenListener(this::resetWindowFlags);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // The player is released and the tracking session ended before the base class tears the
        // activity down.
        PlayerManager.release(tag, this);
        releasePlayKey();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // PlayerManager gets the first chance at the back key, for example to leave
            // fullscreen. Only if it declines does normal handling continue.
            if (PlayerManager.getInstance(tag).handleBackPressed()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent. onFinish itself works from the
        // current domain field, not from the intent.
        setIntent(intent);
        manager = getSupportFragmentManager();
        onFinish();
    }

    @Override
    public void onPause() {
        // Playback keeps running in the background only for domains of type 2, and only when
        // background pausing is off. Any other case, or a missing domain, pauses it.
        if(ChannelNavigator.getInstance().isPauseInBackground() || domain == null || domain.getTypes() != 2) {
            PlayerManager.getInstance(tag).pause();
        }
        //存储播放信息
        if (PlayerConfig.savePosition && !isFinishing() && playObject != null) {
            // The position is stored under the URL actually being played, the plain one when free
            // and the authenticated one otherwise. It is skipped while finishing.
            Router.savePlayPosition(this, isFree ? playObject.getUrl() : playObject.getUrlAuth(),
                    PlayerManager.getInstance(tag).getCurrentPositionWhenPlaying());
        }
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        VideoView currentVideoView = PlayerManager.getInstance(tag).getCurrentVideoView();
        if (currentVideoView != null) {
            // Restores the window flags that match the player's current mode, since leaving the
            // activity may have reset them.
            if (currentVideoView.getWindowType() == VideoView.WindowType.FULLSCREEN) {
                StatusBarUtil.setFullScreenWindowLayout(getWindow());
            } else {
                StatusBarUtil.setScreenWindowLayout(getWindow());
                StatusBarUtil.setTransparent(this);
                StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
            }

            // Only a player left in PAUSED state is restarted; other states are left alone.
            if (PlayerManager.getInstance(tag).getPlayerState() == PlayerManager.PlayerState.PAUSED) {
                currentVideoView.play();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved position is read once and cleared straight away, so it is applied at most
        // once. A position of 0 or less only resumes without seeking.
        if (PlayerConfig.savePosition) {
            long position = Router.getPlayPosition(this);
            Router.clearPlayPosition(this);
            if (position > 0) {
                PlayerManager.getInstance(tag).seekTo(position);
            }
            PlayerManager.getInstance(tag).resume();
        }
    }

    @Override
    public void onStop() {
        if(ChannelNavigator.getInstance().isPauseInBackground() || domain == null || domain.getTypes() != 2) {
            PlayerManager.getInstance(tag).pause();
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    // + ------------------------------------------//

    public static void startWithId(Context context, String id) {
        // Starts the screen with only a channel id, so initData fetches the Domain via
        // requestDomain.
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with a ready Domain. data fills the no-program fragment, and hasProgram
     * chooses between the date strip and that fragment.
     */
    public static void startWithDomain(Domain domain, ArrayList data, Context context, boolean hasProgram) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("data", domain);
        intent.putExtra("list", data);
        intent.putExtra("hasProgram", hasProgram);
        context.startActivity(intent);
    }


    // -- 初始化方法 -- -- ------ ---------------------------------------------- --

    /**
     * 初始化直播地址、封面和日期点击事件
     */
    private void init() {
        if (domain != null) {

            try {
                // On a parse failure or a missing "m3u8" key the exception is only printed, and
                // m3u8 keeps its previous value.
                JSONObject jsonObject = new JSONObject(domain.getPull());
                m3u8 = jsonObject.getString("m3u8");
            }catch (Exception e) {
                e.printStackTrace();
            }

            // 更新封面图
            if (domain.getCover() == null) {
                // With no cover a gray placeholder is shown. Otherwise the back image is used,
                // flagged as replay when the domain type is 2.
                liveControlPanel.setCover(R.drawable.bg_gray);
            } else {
                Boolean isReplay = domain.getTypes() == 2;
                liveControlPanel.setCoverUrl(domain.getBack(), isReplay);
            }
        }

        // 更新日期表格键
        if (dateGrid != null) {
            // A click makes that day the current date, moves the highlight and shows that day's
            // fragment, creating or loading it if needed.
            dateGrid.setOnItemClickListener((parent, view, position, id) -> {
                date = dateItem.get(position).getRequestString();
                dateTrackHost.setSelected(position);
                showCurrentFragment();
            });
        }
    }

    /**
     * 显示对应的日期和节目表
     */
    private void showCurrentFragment() {
        // All fragments are hidden first so exactly one day's list is visible after the commit.
        FragmentTransaction transaction = manager.beginTransaction();
        hideAllFragments(transaction);

        // A day already built is simply shown again, which keeps its scroll position and state.
        if (fragmentMap.containsKey(date)) {
            Fragment fragment = fragmentMap.get(date);
            if (fragment != null) {
                transaction.show(fragment);
                transaction.commitNow();
                return;
            }
        }
        // Program data can be cached without a fragment. The fragment is then built locally and
        // marked first when the day is initialDate.
        if (programMap.containsKey(date)) {
            Program program = programMap.get(date);
            Fragment fragment = newProgramFragment(program, date, date.equals(initialDate));
            fragmentMap.put(date, fragment);
            transaction.add(R.id.program_container, fragment);
            transaction.show(fragment);
            transaction.commitNow();
            return;
        }
        // The transaction below then commits with only the hides. loadProgramsForDate adds and
        // shows the fragment when the response arrives.
        if (hasProgram) {
            loadProgramsForDate(date, domain.getId(), date.equals(initialDate));
        } else {
            Fragment fragment = newNoProgramFragment();
            fragmentMap.put(date, fragment);
            transaction.add(R.id.program_container, fragment);
            transaction.show(fragment);
        }
        // commitNow applies the hides at once, so no stale fragment stays visible while programs
        // load.
        transaction.commitNow();
    }


    // -- 播放器方法 -- -- ------ ---------------------------------------------- --

    /**
     * 初始化播放器
     */
    private void setupPlayer() {
        // 让播放器占位
        videoView.applyLayout();
        // 播放过期监听
        PlayerManager.getInstance(tag).setReferExpiredListener(this::onReferExpired);
        // 视频分辨率变化监听（用于竖屏时视频比例适配）
        PlayerManager.getInstance(tag).setVideoSizeChangedListener(this::onVideoSizeChanged);
        // 播放状态监听
        PlayerManager.getInstance(tag).setVideoStatusListener(new VideoStatusListener() {
            // Domains of type 0 run the IntegralManager timer while playing. Tracking starts once
            // per session and is only resumed on later starts, until releasePlayKey clears playId.
            @Override
            public void start() {
               if(domain.getTypes() == 0) {
                   IntegralManager.getInstance(LiveActivity.this).startTimer();
               }
                // The start timestamp is now for free streams. Otherwise it is the program's
                // livestart in seconds, times 1000 to give milliseconds.
                if(playId == null) {
                    playId = PlayTracker.startPlay(LiveActivity.this, domain,
                            isFree ? System.currentTimeMillis() : playObject.getLivestart() * 1000L, "其他⻚", "other_pg");
                } else {
                    PlayTracker.resumePlay(playId);
                }
            }

            @Override
            public void prepared() {

            }

            // Completion stops the timer and ends the tracking session, so the next start opens a
            // new playId.
            @Override
            public void complete() {
                if(domain.getTypes() == 0) {
                    IntegralManager.getInstance(LiveActivity.this).stopTimer();
                }
                releasePlayKey();
            }

            @Override
            public void pause() {
                if(domain.getTypes() == 0) {
                    IntegralManager.getInstance(LiveActivity.this).stopTimer();
                }

                // Pausing keeps the session open, so a later start() resumes the same playId.
                if(playId != null) {
                    PlayTracker.pausePlay(playId);
                }
            }
        });
        //各种错误
        PlayerManager.getInstance(tag).setErrorListener(this::onPlayerError);
        // 播放完成监听
        PlayerManager.getInstance(tag).setCompleteListener(this::onPlayerComplete);

        // 配置直播模式的播放面板
        liveControlPanel = new LiveControlPanel(this, tag);
        // The navigator is reset each time the player is set up, before the panel is configured.
        ChannelNavigator.getInstance().reset();
        liveControlPanel.setup();
        // The panel's back button finishes the activity directly, bypassing the fullscreen
        // handling in registerBackCallback.
        liveControlPanel.setCallback(new AbsControlPanel.BackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onClose() {
                onPanelAction();
            }
        });
        videoView.setName(tag);
        videoView.setControlPanel(liveControlPanel);

        // 切换屏幕的监听
        videoView.setChangeScreenListener(this::onChangeScreen);
    }

    /**
     * 开始播放当前节目
     */
    private void startPlayback() {
        //开始释放key
        releasePlayKey();
        // The previous tracking session always ends first. Without a playObject the player is
        // released and nothing is started.
        if (playObject == null) {
            //释放资源
            PlayerManager.getInstance(tag).release();
            return;
        }
        liveControlPanel.setFree(isFree);

        // 释放资源
        PlayerManager.getInstance(tag).release();
        // 播放方式
        if(canPlay && isFree) {
            // TimelinePlayer path, taken when canPlay and isFree. livestart is in seconds, so 1700
            // would give a start time of 1700000 ms on the panel.
            TimelinePlayer mediaPlayer = new TimelinePlayer(this, tag);
            mediaPlayer.setReffer(referrer);
            PlayerManager.getInstance(tag).setMediaPlayer(mediaPlayer);
            long time = playObject.getLivestart() * 1000L;
            liveControlPanel.showTimeline();
            liveControlPanel.setStartTime(time);
            VideoView videoView = PlayerManager.getInstance(tag).getCurrentVideoView();
            // When PlayerManager already holds a video view, its window type is read before
            // setUpTimeline and set back afterwards. This keeps fullscreen across a program
            // change.
            if (videoView == null) {
                this.videoView.setUpTimeline(playObject.getUrl(), playObject.getTimelineUrl(), playObject.getTitle());
            } else {
                VideoView.WindowType type = videoView.getWindowType();
                videoView.setUpTimeline(playObject.getUrl(), playObject.getTimelineUrl(), playObject.getTitle());
                videoView.setWindowType(type);
            }
        } else {
            // ExoPlayer path for everything else. Free streams hide the progress bar, while
            // authenticated ones show it with a maximum of 100.
            ExoPlayer exoPlayer = new ExoPlayer(this, tag);
            exoPlayer.setReffer(referrer);
            PlayerManager.getInstance(tag).setMediaPlayer(exoPlayer);

            if(isFree)
                liveControlPanel.hideProgress();
            else {
                liveControlPanel.setMax(100L);
                liveControlPanel.showProgress();
            }

            VideoView videoView = PlayerManager.getInstance(tag).getCurrentVideoView();
            // Without a current view the embedded videoView is set up fresh. Otherwise the source
            // is switched inside the current view, keeping its window type.
            if (videoView == null) {
                this.videoView.setUp(isFree ? playObject.getUrl() : playObject.getUrlAuth());
            } else {
                videoView.switchSource(isFree ? playObject.getUrl() : playObject.getUrlAuth(), videoView.getWindowType(), null);
            }
        }

    }

    /**
     * 播放地址过期，重新获取鉴权码
     */
    private void onReferExpired() {
        // Requests a new auth token with loadType 2, so the callback calls resumePlayback instead
        // of restarting the program.
        loadAuthToken(domain.getId(), 2);
        loadType = 2;
    }

    /**
     * 恢复播放
     */
    public void resumePlayback() {
        // Clears the retry counter so the next auth failure again gets two retries. Both the
        // current view and the embedded one are reset before new sources are set.
        count = 0;
        ExoPlayer mediaPlayer = PlayerManager.getInstance(tag).getMediaPlayer();
        VideoView videoView = PlayerManager.getInstance(tag).getCurrentVideoView();
        if (videoView != null) {
            videoView.reset();
        } else {
            this.videoView.reset();
        }
        // An existing data source means a stream was playing. It is stopped and re-set up with the
        // same URLs, then the new referrer is applied and playback starts via seekPlayer(-1).
        if (mediaPlayer != null && mediaPlayer.getDataSource() != null) {
            PlayerManager.getInstance(tag).stop();
            if(canPlay && isFree) {
                if (videoView == null) {
                    this.videoView.setUpTimeline(playObject.getUrl(), playObject.getTimelineUrl(), playObject.getTitle());
                } else {
                    VideoView.WindowType type = videoView.getWindowType();
                    videoView.setUpTimeline(playObject.getUrl(), playObject.getTimelineUrl(), playObject.getTitle());
                    videoView.setWindowType(type);
                }
            } else {
                if (videoView != null) {
                    videoView.switchSource(isFree ? playObject.getUrl() : playObject.getUrlAuth(), videoView.getWindowType(), videoView.getData());
                } else {
                    this.videoView.setUp(isFree ? playObject.getUrl() : playObject.getUrlAuth());
                }
            }
            // The refreshed referrer from the auth callback goes to the existing player instead of
            // a new one.
            mediaPlayer.setReffer(referrer);
            //恢复播放跳转到正确时间
            seekPlayer(-1L);
        } else {
            // Without a loaded source there is nothing to resume, so playback is built from
            // scratch.
            startPlayback();
        }
    }

    /**
     * 刷新节目表的播放状态
     */
    public void refreshProgramFragments() {
        // Passing -1 clears the highlighted row in every day's program list.
        for (String key : fragmentMap.keySet()) {
            Fragment fragment = fragmentMap.get(key);
            if (fragment instanceof ProgramListFragment) {
                ((ProgramListFragment) fragment).setSelectedItem(-1);
            }
        }
    }

    /**
     * 切换播放节目
     */
    public void onPlayInfoChanged(PlayObject playObject, boolean isFree) {
        // The new program and free flag are stored before startPlayback, which reads them. The
        // play call is skipped when playObject is null, because startPlayback has only released
        // the player.
        this.playObject = playObject;
        this.isFree = isFree;
        startPlayback();

        if (playObject != null) {
            //跳转正确时间
            seekPlayer(-1L);
        }
    }

    /**
     * 切换频道
     */
    public void onDomainChanged(PlayObject playObject, boolean isFree, Domain domain) {
        // Called from the no-program fragment. When videoView is null, initView has not run yet
        // and nothing is changed.
        if (videoView == null) {
            return;
        }
        //播放信息
        this.playObject = playObject;
        this.isFree = isFree;

        // 没有新频道且已有鉴权信息时直接播放
        if (domain == null && referrer != null) {
            // With no new channel and a referrer already known, the current auth is reused and the
            // program starts at once.
            startPlayback();
            //跳转正确时间
            seekPlayer(-1L);
            return;
        }
        // A null domain with no referrer falls back to the current channel, so it still fetches an
        // auth token.
        if (domain == null) {
            domain = this.domain;
        }
        this.domain = domain;

        // 更新封面图
        if (domain.getCover() == null) {
            liveControlPanel.setCover(R.drawable.bg_gray);
        } else {
            Boolean isReplay = domain.getTypes() == 2;
            liveControlPanel.setCoverUrl(domain.getBack(), isReplay);
        }
        // loadType 1 makes the auth callback start playback and seek once the token arrives.
        loadAuthToken(domain.getId(), 1);
        loadType = 1;
    }

    /**
     * 播放器出错--释放资源
     */
    private void onPlayerError() {
        // Errors stop the type 0 timer and end the tracking session, matching complete().
        if(domain.getTypes() == 0) {
            IntegralManager.getInstance(this).stopTimer();
        }
        releasePlayKey();
    }

    /**
     * 播放完成，播放下一集
     */
    private void onPlayerComplete() {
        // playingDate is set by onPlayItemChanged. The fragment for the day being played, not the
        // visible one, advances to its next program.
        if (playingDate != null) {
            // 播放下一个视频
            Fragment fragment = fragmentMap.get(playingDate);
            if (fragment instanceof ProgramListFragment) {
                ((ProgramListFragment) fragment).playNextProgram();
            }
        }
    }


    // -- Fragment -- ------- ---------------------------------------------- ---------
    /**
     * 隐藏所有的 Fragment
     * @param transaction transaction
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // Every cached fragment is hidden, including ones for dates no longer shown in the strip.
        for (String key : fragmentMap.keySet()) {
            Fragment fragment = fragmentMap.get(key);
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }

    /**
     * 创建无节目 Fragment
     */
    private Fragment newNoProgramFragment() {
        // Listeners are created once and shared by every fragment of that kind.
        if (noProgramListener == null) {
           initNoProgramListener();
        }
        NoProgramFragment fragment = new NoProgramFragment();
        Bundle bundle = new Bundle();
        // The fragment gets the channel list, the stream URL, the domain id and the current auth
        // token as arguments.
        bundle.putParcelableArrayList("list", ((ArrayList) data));
        bundle.putString("url", m3u8);
        bundle.putString("domainId", domain.getId());
        bundle.putString("auth", auth);
        fragment.setArguments(bundle);
        fragment.setNoProgramListener(noProgramListener);
        return fragment;
    }

    /***
     * 加载有节目 Fragment
     * @param program program
     * @param date date
     * @return fragment
     */
    private Fragment newProgramFragment(Program program, String date, boolean isFirst) {
        // The "first" flag and the date let the fragment know whether it is the initial day.
        if (programListener == null) {
           initProgramListener();
        }
        ProgramListFragment fragment = new ProgramListFragment();
        Bundle args = new Bundle();
        args.putSerializable("program", program);
        args.putString("date", date);
        args.putBoolean("first", isFirst);
        args.putString("url", m3u8);
        args.putString("auth", auth);

        // The deep link index only applies to the requested day; other days get no "index"
        // argument.
        if (date.equals(initialDate)) {
           args.putInt("index", index);
        }

        fragment.setArguments(args);
        fragment.setProgramListener(programListener);
        return fragment;
    }


    //- 网络加载 -------- ---------------------------------------------- -------------


    /**
     * 加载节目表
     */
    private void loadProgramsForDate(String date, String id, boolean isFirst) {
        // Runs the request on an IO scheduler and delivers it on the main thread. AutoDispose
        // drops the result if the activity lifecycle ends first.
        RetrofitFactory.forApp(this).getRetrofit()
                .create(LiveModuleApi.class)
                .getPrograms(date, id)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver(this) {

                   @Override
                   public void onFinish() {
                   }

                   @Override
                   public void onSuccess(Object result) {
                       handleResult((Result) result);
                   }

                   public void handleResult(Result response) {

                       // Any code other than 200 is ignored, so nothing is cached and the day
                       // stays empty until it is requested again.
                       if (response.getCode() == 200) {
                           List<Program> programs = ((List<Program>) response.getData());
                           Program program;

                           // Only the first Program of the response is used. An empty response is
                           // cached as a Program with empty lists, so the day shows an empty list
                           // and is not requested again.
                           if (!programs.isEmpty()) {
                               program = programs.get(0);
                           } else {
                               program = new Program();
                               program.setTime(new ArrayList<>());
                               program.setName(new ArrayList<>());
                               program.setDay("");
                               program.setEndTimeStamp(new ArrayList<>());
                               program.setStartTimeStamp(new ArrayList<>());
                               program.setPullDomain(new ArrayList<>());
                           }
                           programMap.put(date, program);
                           Fragment fragment = newProgramFragment(program, date, isFirst);
                           fragmentMap.put(date, fragment);
                           // The manager is checked before building and again before committing,
                           // because the response can arrive after the activity is torn down.
                           if (!manager.isDestroyed()) {
                               FragmentTransaction transaction = manager.beginTransaction();
                               transaction.add(R.id.program_container, fragment);
                               // The user may have picked another day while this loaded. The new
                               // fragment is only shown if its day is still the current date, and
                               // added hidden otherwise.
                               if (LiveActivity.this.date.equals(date)) {
                                   transaction.show(fragment);
                               } else {
                                   transaction.hide(fragment);
                               }
                               if (!manager.isDestroyed()) {
                                   transaction.commitNow();
                               }
                           }
                       }
                   }
                });
    }

    /**
     * 根据 id 加载频道
     */
    private void requestDomain(String id) {
        // The request object and its listener are created once and reused on later calls. Errors
        // only show a toast, and no domain is set.
        if (domainRequest == null) {
            domainRequest = new DomainRequest(this, this, new RequestListener() {
                @Override
                public void error(int type, String msg) {
                    ToastUtil.showToast(msg);
                }

                @Override
                public void finish() {
                }

                @Override
                public void onSuccess(Object domain) {
                    // On success the domain is stored and onFinish runs the normal setup with it.
                    this.handleDomain((Domain) domain);
                }

                public void handleDomain(Domain domain) {
                    LiveActivity.this.domain = domain;
                    LiveActivity.this.onFinish();
                }
            });
        }
        domainRequest.load(id);
    }

    /**
     * 根据频道ID获取鉴权码
     */
    private void loadAuthToken(String id, final int loadType) {
        // The callback is built only on the first call, so the captured loadType keeps that first
        // call's value. Later calls are told apart through the field loadType, which each caller
        // sets after calling this method.
        if (streamAuthRequest == null) {
            streamAuthRequest = new StreamAuthRequest(this, this, new StreamAuthRequest.Callback() {
                @Override
                public void onAuthResult(String auth, String referrer, String callBack, String callId, String callDate) {
                    // The new key is also copied into the current playObject so its authenticated
                    // URL uses it.
                    LiveActivity.this.auth = auth;
                    LiveActivity.this.referrer = referrer;
                    if (playObject != null) {
                        playObject.setKey(LiveActivity.this.auth);
                    }
                    // Type 1 (channel or program change) starts playback. Type 2 (expired address)
                    // resumes it, and type 0 does nothing here and relies on finish().
                    if (loadType == 1 || LiveActivity.this.loadType == 1) {
                        startPlayback();
                        //跳转正确时间
                        seekPlayer(-1L);
                    } else if (loadType == 2 || LiveActivity.this.loadType == 2) {
                        //恢复播放
                        resumePlayback();
                    } else if (loadType == 3 || LiveActivity.this.loadType == 3) {
                        // 这种加载方式没有可用的屏幕回调
                        throw new NullPointerException();
                    }
                }

                @Override
                public void error(int errorCode, String msg) {
                    // Up to two retries. For example a first failure with count 0 retries and sets
                    // it to 1, a second retries and sets it to 2, and a third reaches the else
                    // branch.
                    if (count < 2) {
                        loadAuthToken(LiveActivity.this.domain.getId(), loadType);
                        LiveActivity.this.count++;
                    } else {
                        if (loadType == 2 || LiveActivity.this.loadType == 2) {
                            //错误状态需要处理
                            PlayerManager.getInstance(tag).onError();
                        } else {
                            ToastUtil.showToast("获取鉴权码失败");
                        }
                    }
                }

                @Override
                public void finish() {
                    // For types 2 and above the fragment is already on screen. For types 0 and 1
                    // the current day's fragment is shown after each auth attempt, successful or
                    // not.
                    if (loadType >= 2 || LiveActivity.this.loadType >= 2) {
                        //不需要显示,因为之前已经显示
                        return;
                    }
                    showCurrentFragment();
                }
            });
        }
        streamAuthRequest.load(id);
    }

    //- 监听回调 -------- ---------------------------------------------- -------------

    private void onPanelAction() {

    }

    /**
     * 播放器切换窗口事件
     */
    private void onChangeScreen() {
        StatusBarUtil.setScreenWindowLayout(this.getWindow());
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        // 让播放器占位
        videoView.applyLayout();
    }

    /**
     * 视频分辨率变化监听（用于竖屏时视频比例适配）
     * @param width 视频宽
     * @param height 高
     */
    private void onVideoSizeChanged(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        updateVideoSize(false);
    }

    //设置播放器宽高比,竖屏时根据视频比例适配
    private void updateVideoSize(boolean isOrientation) {
        // The player keeps the video's aspect ratio at full screen width. For example a 1920x1080
        // video on a 1080 px wide screen gets a height of 1080*1080/1920 = 607, by integer
        // division.
        if (videoWidth > 0 && videoHeight > 0) {
            int screenWidth = DensityUtil.getScreenWidth(this);

            if(isOrientation) {
                int screenHeight = DensityUtil.getScreenHeight(this);
                // When called from sensor rotation while the screen is landscape, half the width
                // is used. For example a 2340 px wide landscape screen uses 1170, giving 658 for a
                // 1920x1080 video.
                if(screenWidth > screenHeight) {
                    screenWidth = screenWidth / 2;
                }
            }

            int height = screenWidth * videoHeight / videoWidth;
            videoView.setVideoSize(screenWidth, height);
        }
    }

    /**
     * Leaves fullscreen flags behind and restores the transparent status bar when the player
     * leaves fullscreen.
     */
    private void resetWindowFlags() {
        //清除全屏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.setTransparent(this);
        //全透
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
    }

    /**
     * Safe to call repeatedly, since clearing playId makes later calls no-ops until start() opens
     * a new session.
     */
    private void releasePlayKey() {
        if(playId != null) {
            PlayTracker.endPlay(playId);
            playId = null;
        }
    }

    /**
     * Locks orientation to the player's mode, sensor landscape in fullscreen and portrait
     * otherwise. It then installs an orientation listener and resizes with the landscape-halving
     * rule.
     */
    public void onSensorRotationOn() {
        videoView.setReqOrientation(true);
        VideoView currentVideoView = PlayerManager.getInstance(tag).getCurrentVideoView();
        if(currentVideoView != null) {
            currentVideoView.setReqOrientation(true);
            if(currentVideoView.getWindowType() == VideoView.WindowType.FULLSCREEN) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if(videoView.getWindowType() == VideoView.WindowType.FULLSCREEN) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // Turning sensor rotation on installs an OrientationListener, and turning it off removes
        // it by passing null.
        PlayerManager.getInstance(tag).setOnOrientationChangeListener(new OrientationListener());
        updateVideoSize(true);
    }

    /**
     * Hands orientation back to the full sensor and turns off orientation requests on both views.
     */
    public void onSensorRotationOff() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        VideoView currentVideoView = PlayerManager.getInstance(tag).getCurrentVideoView();
        if(currentVideoView != null)
            currentVideoView.setReqOrientation(false);
        videoView.setReqOrientation(false);
        // 关闭
        PlayerManager.getInstance(tag).setOnOrientationChangeListener(null);
        // 按视频比例调整播放器大小
        updateVideoSize(false);
    }

    private void initProgramListener() {
        this.programListener = new ProgramListFragment.ProgramListener() {

            // Called by a program list, typically when the day may have rolled over. If today's
            // date string has no fragment yet, it is inserted at the front of the strip and
            // loaded. Otherwise today's existing list is refreshed.
            @Override
            public void onRefreshRequested(boolean isShow) {
                if (domain == null) {
                    return;
                }
                // 更新日期栏目，数据右移
                DateFormatter formatter = new DateFormatter();
                DateItem dateItem = new DateItem(formatter.getDayOfWeek(),
                        formatter.getDay(), formatter.getMonth(), formatter.format("yyyy-MM-dd"));
                // No fragment under today's string means the strip still starts at an older day,
                // so a new day has begun.
                if (!fragmentMap.containsKey(dateItem.getRequestString())) {
                    LiveActivity.this.dateItem.add(0, dateItem);
                    int isShowFlag = 0;
                    // The strip is kept at timeShiftDays entries. For example with 7 days the
                    // insert makes 8, and the item at index 7, the oldest, is dropped.
                    if (LiveActivity.this.dateItem.size() > domain.getTimeShiftDays()) {
                        DateItem item = (LiveActivity.this.dateItem.get(domain.getTimeShiftDays()));
                        // Without a playObject nothing is playing and ts stays null. Its livestart is
                        // scaled by 1000 before formatting.
                        String ts = LiveActivity.this.playObject == null ? null
                                : new DateFormatter(LiveActivity.this.playObject.getLivestart() * 1000L)
                                .format("yyyy-MM-dd");
                        if(item.getRequestString().equals(ts)) {
                            ToastUtil.showToast("当前回放已过期");
                            isShow = true;
                        }
                        // The dropped day's fragment and program data stay in the maps; only the
                        // strip entry goes.
                        LiveActivity.this.dateItem.remove(domain.getTimeShiftDays());
                    }
                    // If the dropped day was the one playing, the selection jumps to index 0, the
                    // new day. Otherwise it moves one place right so the same day stays
                    // highlighted after the shift.
                    dateTrackHost.setData(LiveActivity.this.dateItem, isShow ? isShowFlag : dateTrackHost.getSelected() + 1);
                    if(isShow) {
                        date = dateItem.getRequestString();
                    }
                    // isShow doubles as the "first" flag, so the new day's fragment is marked
                    // first only when it also becomes the current date.
                    loadProgramsForDate(dateItem.getRequestString(), domain.getId(), isShow);
                } else {
                    // Today's list already exists, so only its data is refreshed.
                    Fragment fragment = fragmentMap.get(dateItem.getRequestString());
                    if (fragment instanceof ProgramListFragment) {
                        ((ProgramListFragment) fragment).refreshData();
                    }
                }

            }

            @Override
            public void onPlayObjectReady(PlayObject playObject, boolean isFree, boolean isNext) {
                onPlayInfoChanged(playObject, isFree);
            }

            @Override
            public void onPlaybackStarted() {
                refreshProgramFragments();
            }

            @Override
            public void onPlayItemChanged(PlayObject playObject, boolean isFree, String dateString, int index, int count, boolean noExpired) {
                // Recorded so onPlayerComplete asks the right day's fragment for the next program.
                playingDate = dateString;
            }
        };

    }

    private void initNoProgramListener() {

        // Pausing resets the embedded player and resuming plays it again. A source change goes
        // through onDomainChanged, which may fetch a new auth token.
        this.noProgramListener = new NoProgramFragment.NoProgramListener() {
                @Override
                public void onItemPaused() {
                    pauseVideo();
                }

                @Override
                public void onItemResumed() {
                    resumePlayer();
                }

                @Override
                public void onPlaySourceChanged(PlayObject playObject, boolean isFree, Domain domain) {
                    LiveActivity.this.onDomainChanged(playObject, isFree, domain);
                }
            };
    }

    /**
     * 刷新日期控件
     */
    private void refreshDateList() {
        // 检查是否可以刷新
        if (!hasProgram || dateTrackHost == null || domain == null) { return; }

        // Builds timeShiftDays entries going back one day each, starting today. For example with 3
        // days the entries are today, yesterday and the day before, and an initialDate equal to
        // yesterday selects index 1.
        dateItem = new ArrayList<>();
        DateFormatter formatter = new DateFormatter();
        int selected = 0;

        for (int i = 0; i < domain.getTimeShiftDays(); i++) {
            DateItem dateItem = new DateItem(formatter.getDayOfWeek(),
                    formatter.getDay(), formatter.getMonth(), formatter.format("yyyy-MM-dd"));
            this.dateItem.add(dateItem);

            // When initialDate matches one of the entries, date is set to it and that entry is
            // selected.
            if (dateItem.getRequestString().equals(initialDate)) {
                this.date = initialDate;
                selected = i;
            }

            // 日期调整到前一天
            formatter.addDays(-1);
        }

        // One grid column per day, so the whole strip fits in a single row.
        dateGrid.setNumColumns(this.dateItem.size());
        dateTrackHost.setData(this.dateItem, selected);

        // 如果没有选择项，默认选择第一个
        if (date == null) {
            // No match keeps selection 0, and date falls back to the newest day, today. A date
            // already set is kept.
            date = this.dateItem.get(0).getRequestString();
        }
    }

    //- 刷新界面 -------------- ------------------------------------- ----------------

    /**
     * 重置播放器
     */
    public void pauseVideo() {
        // Resets the embedded view only, not a separate fullscreen view held by PlayerManager.
        if (videoView != null) {
            videoView.reset();
        }
    }

    /**
     * 继续播放
     */
    public void resumePlayer() {
        if (videoView != null) {
            seekPlayer(-1L);
        }
    }

    /**
     * 跳转正确位置
     * @param startTime 开始时间
     */
    public void seekPlayer(long startTime) {
        // Uses the view PlayerManager reports, or the embedded one when it has none. A positive
        // time seeks there, and anything else just plays; every call here passes -1.
        VideoView videoView = PlayerManager.getInstance(this.tag).getCurrentVideoView();
        if (videoView == null) {
            if (startTime > 0) {
                this.videoView.seekTo(startTime);
            } else {
                this.videoView.play();
            }
        } else {
            if (startTime > 0) {
                videoView.seekTo(startTime);
            } else {
                videoView.play();
            }
        }
    }


    private void registerBackCallback() {
        // Registered with enabled true, so it handles every back press that reaches the
        // dispatcher. It leaves fullscreen first and only finishes the activity from the normal
        // window.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                VideoView videoView = PlayerManager.getInstance(tag).getCurrentVideoView();

                if (videoView != null && videoView.getWindowType() == VideoView.WindowType.FULLSCREEN) {
                    videoView.exitFullscreen();
                } else {
                    finish();
                }
            }
        });
    }

}
