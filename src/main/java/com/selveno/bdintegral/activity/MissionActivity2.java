/*
 * Runs the points task screen: the user's usable and today's points, a strip of daily sign-in
 * packs, the points task list and the points exchange flow. onSetup starts three network loads
 * (sign-in info, point count, task configs) that fill the views. Task configs are also saved to
 * IntegralRepository, and bindListeners fills an empty task list from that cache. A one-second
 * daemon timer posts message 22 to a main-thread handler, which reloads all three when the
 * formatted date changes. integralCount, redPackView and signDays are shared between the loaders,
 * the sign-in handler and the exchange popup, so sign-in and exchange depend on an earlier load
 * having filled them.
 */
package com.selveno.bdintegral.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selveno.bdbase.activity.NeedLoginActivity;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdintegral.R;
import com.selveno.bdintegral.adapter.MissionListAdapter2;
import com.selveno.bdintegral.data.IntegralRepository;
import com.selveno.bdintegral.data.IntegralManager;
import com.selveno.bdintegral.entity.ExchangeRule;
import com.selveno.bdintegral.entity.IntegralConfig;
import com.selveno.bdintegral.entity.IntegralCount;
import com.selveno.bdintegral.entity.SignItem;
import com.selveno.bdintegral.entity.SignMission;
import com.selveno.bdintegral.view.RedPackView2;
import com.selveno.bdviews.list.NoScrollListview;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import autodispose2.AutoDispose;
import app.executor.TaskExecutor;
import callback.RequestListener;
import mission.ExchangeManager;
import mission.IntegralCountLoader;
import api.IntegralApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import picker.SystemPicker;
import popup.ExchangePopup;
import background.IoScheduler;
import mainthread.MainScheduler;
import app.toast.ToastUtil;
import statusbar.StatusBarUtil;
import date.DateFormatter;

/**
 * 积分任务页面
 */
public class MissionActivity2 extends NeedLoginActivity {

    /**
     * Sign-day count from the server's SignMission, shown in signDayNumView; a successful sign-in
     * raises it by one locally instead of reloading sign-in info.
     */
    private int signDays = 0;

    /**
     * Set while the strip is built in loadSignInfo to the pack whose item reports getToday; if
     * several do, the last one wins. signIn reads it to mark the pack signed and to add its
     * points.
     */
    private RedPackView2 redPackView;// 用于存储今日的签到View

    private RelativeLayout pageContainer;
    private ImageView backBtn;// 返回按钮
    private TextView scoreRulesView;// 积分规则
    private TextView currScoreView;// 当前积分
    private TextView todayScoreView;// 今日获得积分
    private TextView signDayNumView;// 签到天数
    private TextView signBtn;// 签到按钮
    private TextView scoreRecordBtn;// 积分记录按钮
    private TextView changeMoneyBtn;// 积分换钱按钮
    private TextView exchangeBtn;// 积分兑换按钮
    private LinearLayout packContainer;// 存放签到View的容器

    /**
     * Latest count from IntegralCountLoader, null until the first load succeeds; showExchangePopup
     * does nothing while it is null.
     */
    private IntegralCount integralCount;
    private MissionListAdapter2 missionAdapter;// 积分任务的adapter
    private ExchangePopup exchangePopup;// 积分兑换弹窗
    private SystemPicker systemPicker;// 积分兑换系统选择器
    private IntegralCountLoader missionLoader; // 积分数量加载
    private NoScrollListview missionList;// 积分任务列表
    /**
     * Date of the last timer check in the yyyy-MM-dd pattern; null until the first tick, which
     * only records it and triggers no reload.
     */
    private String lastDate;// 上次记录的日期

    /**
     * Created during field initialisation with the no-argument Handler constructor, so it uses the
     * looper of the thread building the activity; this is how timer-thread ticks reach the main
     * thread.
     */
    private final MissionHandler refreshHandler = new MissionHandler(this);
    private IntegralRepository missionStore; // 获取缓存任务数据
    private ExchangeManager exchangeManager;

    private final String dateFormat = "yyyy-MM-dd";
    /**
     * Daemon timer started in onSetup and cancelled with its task in onDestroy.
     */
    private Timer refreshTimer;// 刷新定时器
    private TimerTask refreshTask;

    /**
     * Holds the activity only through a WeakReference, so a message waiting in the queue does not
     * keep the activity reachable.
     */
    private static class MissionHandler extends Handler {
        private final WeakReference activityRef;

        public MissionHandler(MissionActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what 22, the value posted by the timer task, is handled; any other message is
            // ignored.
            if (msg.what == 22) {
                MissionActivity2 activity = (MissionActivity2) activityRef.get();
                super.handleMessage(msg);
                // The reference is cleared once the activity is collected, and then the tick does
                // nothing.
                if (activity != null) {
                    activity.refreshIfDayChanged();
                }
            }
        }
    }

    @Override
    public void initData() {
        // The repository must exist before bindListeners, which queries it for cached configs.
        missionStore = new IntegralRepository(this);
        initExchangeManager();
        // bindListeners reads views found in initView, so initView must already have run.
        bindListeners();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_mission2);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        backBtn = findViewById(R.id.back_btn);
        scoreRecordBtn = findViewById(R.id.score_record);
        currScoreView = findViewById(R.id.curr_scores);
        signDayNumView = findViewById(R.id.sign_day_num);
        signBtn = findViewById(R.id.sign_btn);
        todayScoreView = findViewById(R.id.today_score);
        packContainer = findViewById(R.id.pack_container);
        missionList = findViewById(R.id.mission_list);
        exchangeBtn = findViewById(R.id.score_ex);
        pageContainer = findViewById(R.id.page_container);
        scoreRulesView = findViewById(R.id.score_rules);
        changeMoneyBtn = findViewById(R.id.change_money);
    }

    /**
     * 加载积分数量
     */
    private void loadMission() {
        // The loader is built once and reused; later calls, such as after an exchange or a day
        // change, only call load again.
        if (missionLoader == null) {
            missionLoader = new IntegralCountLoader(this, new RequestListener() {
                @Override
                public void onSuccess(Object result) {
                    updateScores((IntegralCount) result);
                }

                // Replaces the shared count; appending an empty string turns the number into text,
                // because setText with an int would be read as a resource id.
                public void updateScores(IntegralCount count) {
                    integralCount = count;
                    currScoreView.setText(integralCount.getUsable() + "");
                    todayScoreView.setText(integralCount.getToday() + "");
                }

                @Override
                public void finish() {

                }

                @Override
                public void error(int tag, String msg) {
                    // On error only a toast is shown, and integralCount and the views keep their
                    // previous values.
                    ToastUtil.showToast(msg);
                }
            });
        }
        missionLoader.load();
    }

    /**
     * 加载积分任务列表
     */
    private void loadExchangeRules() {
        // Fetches the task configs for the task list. The request runs on the IO scheduler, the
        // result is handled on the main thread, and AutoDispose cancels it with the activity's
        // lifecycle.
        RetrofitFactory.forApp(this).buildRetrofitWithLog(
                false,false).create(IntegralApi.class).getIntegralConfigs()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(MissionActivity2.this)))
                .subscribe(new ApiObserver<Result<List<IntegralConfig>>>(this) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Result<List<IntegralConfig>> result) {
                        // A code other than 200 or null data leaves both the list and the cache
                        // unchanged.
                        if (result.getCode() == 200) {
                            if (result.getData() == null) {
                                return;
                            }
                            // The network answer replaces whatever the cache put in the adapter.
                            missionAdapter.setData(result.getData());
                            // The cache is emptied and refilled with this answer so it holds the
                            // latest server list.
                            missionStore.clear();
                            // The list is copied into an array before being handed to the executor
                            // task.
                            IntegralConfig[] configs = new IntegralConfig[result.getData().size()];
                            result.getData().toArray(configs);
                            // Saving and the IntegralManager call run off the main thread, with
                            // getNextMission called after the save in the same task.
                            TaskExecutor.getInstance().getExecutor().execute(() -> {
                                missionStore.saveConfigs(configs);
                                IntegralManager.getInstance(MissionActivity2.this)
                                        .getNextMission();
                            });
                        }

                    }
                });
    }

    /**
     * 加载签到信息
     */
    private void loadSignInfo() {
        RetrofitFactory.forApp(this).buildRetrofitWithLog(
                false,false).create(IntegralApi.class).getSignMission()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(MissionActivity2.this)))
                .subscribe(new ApiObserver<Result<SignMission>>(this) {
                    @Override
                    public void onSuccess(Result<SignMission> result) {
                        // Non-200 answers leave the sign-in views as they were.
                        if (result.getCode() == 200) {
                            SignMission data = result.getData();
                            signDays = data.getLastDay();
                            signDayNumView.setText(signDays + "");
                            // Once signed, the button is selected, shows the signed text and loses
                            // its listener, so it cannot send a second sign-in; otherwise a click
                            // calls signIn.
                            if (data.getTodaySigned()) {
                                signBtn.setSelected(true);
                                signBtn.setText("已签到");
                                signBtn.setOnClickListener(null);
                            } else {
                                signBtn.setSelected(false);
                                signBtn.setText("立即签到");
                                signBtn.setOnClickListener(view -> signIn());
                            }
                            List<SignItem> list = data.getList();
                            // The strip is rebuilt from scratch on each load, so day-change
                            // reloads do not stack duplicate packs.
                            packContainer.removeAllViews();
                            for (int i = 0; i < list.size(); i++) {
                                RedPackView2 redPackView = new RedPackView2(MissionActivity2.this);
                                redPackView.bind(list.get(i), i);
                                // Only today's pack is remembered and given signIn as its
                                // callback; the other packs get no callback here.
                                if (list.get(i).getToday()) {
                                    MissionActivity2.this.redPackView = redPackView;
                                    redPackView.setCallback(MissionActivity2.this::signIn);
                                }
                                packContainer.addView(redPackView);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void initExchangeManager() {
        exchangeManager = new ExchangeManager(this, new ExchangeManager.Callback() {
            @Override
            public void onExchangeRules(List<ExchangeRule> list) {
                // A null or empty list and a single null rule both end in the same "no system to
                // exchange" toast.
                if (list == null || list.isEmpty()) {
                    ToastUtil.showToast("没有可兑换的系统");
                    return;
                }
                // With one rule the exchange popup opens at once; with several the user first
                // picks a system.
                if (list.size() == 1) {
                    if (list.get(0) == null) {
                        ToastUtil.showToast("没有可兑换的系统");
                        return;
                    }
                    showExchangePopup(list.get(0));
                } else {
                    showSystemPicker(list);
                }
            }

            @Override
            public void onExchangeSuccess() {
                // After success the count is reloaded from the server, so the next popup gets the
                // new usable points, and the open popup, if any, is closed.
                ToastUtil.showToast("兑换成功");
                loadMission();
                if (exchangePopup != null) {
                    exchangePopup.dismiss();
                }
            }

            @Override
            public void onExchangeError(String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * 显示系统选择
     *
     * @param list
     */
    private void showSystemPicker(List<ExchangeRule> list) {
        // Names are added in list order, so the picker's index i maps back to list.get(i) below.
        List<String> systems = new ArrayList<>();
        for (ExchangeRule exchangeRule : list) {
            systems.add(exchangeRule.getName());
        }
        // The window is dimmed to 0.6 alpha while the picker shows; its dismiss listener sets it
        // back to 1.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.6f;
        getWindow().setAttributes(attributes);
        systemPicker = new SystemPicker(this, systems, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        systemPicker.setOutsideTouchable(true);
        systemPicker.showAtLocation(MissionActivity2.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        systemPicker.setOnDismissListener(MissionActivity2.this::resetWindowAlphaOnSystemPick);
        systemPicker.setItemClickListener(i -> showExchangePopup(list.get(i)));
    }

    /**
     * 显示積分兌換彈窗
     *
     * @param rule
     */
    private void showExchangePopup(ExchangeRule rule) {
        // Without a loaded count no popup opens, and the return comes before the window is dimmed.
        if (integralCount == null) {
            return;
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.6f;
        getWindow().setAttributes(attributes);
        // A new popup is built on every call with the rule and the usable points at that moment;
        // the field keeps the latest one so onExchangeSuccess can close it.
        exchangePopup = new ExchangePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, rule, integralCount.getUsable());
        exchangePopup.setOutsideTouchable(true);
        exchangePopup.setFocusable(true);
        // Input method mode NEEDED and ADJUST_RESIZE let the soft keyboard show for the popup and
        // resize the layout around it.
        exchangePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        exchangePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        exchangePopup.setCallback(MissionActivity2.this::onExchangeRequested);
        exchangePopup.showAtLocation(MissionActivity2.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        exchangePopup.setOnDismissListener(MissionActivity2.this::resetWindowAlpha);
    }

    /**
     * 响应积分兑换
     *
     * @param id
     * @param money
     */
    private void onExchangeRequested(int id, int money) {
        // The callback gives id then money, and exchange receives them as money then id.
        exchangeManager.exchange(money, id);
    }

    /**
     * 响应关闭窗口透明度
     */
    private void resetWindowAlpha() {
        // Alpha 1 undoes the 0.6 dim set when the exchange popup opened.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 1f;
        getWindow().setAttributes(attributes);
    }

    /**
     * 响应关闭窗口透明度
     */
    private void resetWindowAlphaOnSystemPick() {
        // Same reset as resetWindowAlpha, attached to the system picker's dismiss.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 1f;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onStatusBarHeight(int statusBarHeight) {
        // The top margin is set on the container's current params to move the page content below
        // the transparent status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pageContainer.getLayoutParams();
        params.topMargin = statusBarHeight;
    }

    /**
     * 签到
     */
    private void signIn() {
        RetrofitFactory.forApp(this).buildRetrofitWithLog(
                false,false).create(IntegralApi.class).sign()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(MissionActivity2.this)))
                .subscribe(new ApiObserver<Result<Object>>(this) {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        // Non-200 answers change nothing on screen.
                        if (result.getCode() == 200) {
                            // 签到成功
                            signBtn.setSelected(true);
                            signBtn.setText("已签到");
                            signBtn.setOnClickListener(null);
                            // Uses the pack remembered by loadSignInfo, so sign-in info must have
                            // loaded first.
                            redPackView.showSigned();
                            // With a known count, the pack's points are added to the shown figures
                            // only; integralCount keeps its old values until the next load.
                            // Example: usable 100 and a pack worth 5 show 105. Without a count, it
                            // is fetched from the server instead.
                            if (integralCount != null) {
                                currScoreView.setText((integralCount.getUsable() + redPackView.getIntegral()) + "");
                                todayScoreView.setText((integralCount.getToday() + redPackView.getIntegral()) + "");
                            } else {
                                loadMission();
                            }
                            // 签到天数加一
                            signDays++;
                            signDayNumView.setText(signDays + "");
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void lockPortrait() {
        // Hook from the base activity: requests portrait orientation.
        MissionActivity2.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 是否切换了日期，切换日期就刷新界面
     */
    public void refreshIfDayChanged() {
        // Reached about once a second from the handler. The first call only stores today's date;
        // later calls compare the formatted strings, and any difference stores the new day and
        // reloads configs, sign-in info and points, so the screen refreshes within about a second
        // of the date changing.
        DateFormatter dateFormatter = new DateFormatter();
        if (lastDate != null) {
            String today = dateFormatter.format(dateFormat);
            if (!today.equals(lastDate)) {
                lastDate = today;
                loadExchangeRules();
                loadSignInfo();
                loadMission();
            }
        } else {
            lastDate = dateFormatter.format(dateFormat);
        }
    }

    @Override
    public void unlockOrientation() {
        // Hook from the base activity: lets the sensor choose any orientation.
        MissionActivity2.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onSetup() {
        // The three loads run independently; their answers may arrive in any order.
        loadSignInfo();
        loadMission();
        loadExchangeRules();

        // The task runs on the timer's thread, so it only posts message 22 and leaves the UI work
        // to the handler.
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                refreshHandler.sendMessage(refreshHandler.obtainMessage(22));
            }
        };
        // Timer(true) uses a daemon thread; the first tick comes at once and only records
        // lastDate, then one follows every 1000 ms.
        refreshTimer = new Timer(true);
        refreshTimer.schedule(refreshTask, 0, 1000);
    }

    @Override
    public void onDestroy() {
        // Both are cancelled before super.onDestroy so no further ticks are posted.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        super.onDestroy();
    }

    public static void start(Context context, int flags) {
        Intent intent = new Intent(context, MissionActivity2.class);
        // Flags of zero or below add nothing to the intent.
        if (flags > 0) {
            intent.addFlags(flags);
        }
        // From a context that is not an activity, Android requires the caller to pass the new-task
        // flag.
        context.startActivity(intent);
    }

    private void onBackClick(View view) {
        // Back just finishes this activity.
        finish();
    }

    private void bindListeners() {
        backBtn.setOnClickListener(this::onBackClick);
        scoreRulesView.setOnClickListener(view -> {
        });
        changeMoneyBtn.setOnClickListener(this::onChangeMoneyClick);
        exchangeBtn.setOnClickListener(this::onExchangeClick);
        scoreRecordBtn.setOnClickListener(this::onScoreRecordClick);
        // The adapter starts with an empty list, so the cache check below sees zero items until
        // some result arrives.
        missionList.setLayoutManager(new LinearLayoutManager(this));
        missionAdapter = new MissionListAdapter2(new ArrayList<>(), this);
        missionList.setAdapter(missionAdapter);
        // Cached configs fill the list before the network answer arrives, and only an empty list:
        // a cache answering later never replaces the network's tasks. The adapter update goes
        // through runOnUiThread, so it runs on the main thread whichever thread delivers the
        // result. Errors and an empty cache add nothing to it.
        missionStore.queryAllAwards().subscribeOn(IoScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(MissionActivity2.this)))
                .subscribe(new MaybeObserver<List<IntegralConfig>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<IntegralConfig> list) {
                        runOnUiThread(() -> {
                            if (missionAdapter.getItemCount() == 0) {
                                missionAdapter.setData(list);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 跳转到兑换余额
     *
     * @param view
     */
    private void onChangeMoneyClick(View view) {
        // Opens the screen for exchanging points into balance.
        ChangeMoneyActivity.start(this);
    }

    /**
     * 跳转到积分记录
     *
     * @param view
     */
    private void onScoreRecordClick(View view) {
        // Opens the points record screen, passing 0 as its second argument.
        IntegralRecordActivity2.start(this, 0);
    }

    /**
     * 兑换积分按钮
     *
     * @param view
     */
    private void onExchangeClick(View view) {
        // The guard skips the click while exchangeManager, set in initData, is still null.
        if (exchangeManager != null) {
            exchangeManager.open();
        }
    }
}
