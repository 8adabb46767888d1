/*
 * Tracks how long videos are watched and grants points awards when watch time reaches each award's
 * threshold. startTimer runs accumulateViewTime every stepSeconds on a single-thread scheduler.
 * Each tick adds to the counters, saves today's total through VideoViewTimeRepository, reports any
 * award whose threshold is met, then rolls counters over on a date change. getNextMission loads
 * configs of type 12 through MissionRepository on a background thread, picks one pending award per
 * period and reloads the matching stored totals. That callback and the timer thread share the
 * award and counter fields, so both hold the manager's monitor.
 */
package com.selveno.bdintegral.data;

import android.content.Context;

import session.IntegralTaskReporter;

import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdintegral.entity.IntegralConfig;
import com.selveno.bdintegral.entity.IntegralCustomAward;
import com.selveno.bdintegral.entity.VideoViewTime;

import date.DateFormatter;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 积分计算管理器
 */
public class IntegralManager {
    private static IntegralManager instance;
    /**
     * Seconds added per tick, and also the timer's initial and fixed delay, so counters are in
     * seconds and move in steps of 5.
     */
    private final int stepSeconds = 5;
    private final MissionRepository missionRepository;
    private final Context context;
    private final String DATE_FORMAT = "yyyy-MM-dd";
    private final VideoViewTimeRepository videoViewTimeRepository;
    private ScheduledExecutorService scheduler;
    /**
     * Pending award for each period (0 here, then 1, 2 and -1 below). getNextMission sets each one
     * to the award with the smallest threshold, and it is cleared to null once granted. After
     * that, its counter stops advancing.
     */
    private IntegralCustomAward onceAward;
    private IntegralCustomAward dailyAward;
    /**
     * 单月观看
     */
    private IntegralCustomAward monthlyAward;
    /**
     * 无限观看
     */
    private IntegralCustomAward unlimitedAward;
    /**
     * 当前观看日期
     */
    private String currentDate;
    /**
     * Watch seconds for the current date. It is the only counter saveViewTime stores, and it
     * advances on every tick even when no once award is pending.
     */
    private int onceViewTime;
    /**
     * Seconds counted for period 1 from the current week's start date. It is loaded from that date
     * and reset when the week start changes.
     */
    private int dailyViewTime;
    /**
     * 单月观看时长
     */
    private int monthlyViewTime;
    /**
     * 无限观看时长
     */
    private int unlimitedViewTime;

    public IntegralManager(Context context) {
        this.context = context.getApplicationContext();
        DateFormatter dateFormatter = new DateFormatter();
        currentDate = dateFormatter.format(DATE_FORMAT);
        videoViewTimeRepository = new VideoViewTimeRepository(context.getApplicationContext());
        missionRepository = new MissionRepository(context);
        // Starts the asynchronous award load at construction. Until its callback runs, the award
        // fields are null and ticks only advance onceViewTime.
        getNextMission();

    }

    /**
     * 获取积分管理器
     */
    public static IntegralManager getInstance(Context context) {
        // The first caller's context is kept as its application context. Later calls return the
        // same manager, whatever context they pass.
        if (instance == null) {
            instance = new IntegralManager(context);
        }
        return instance;
    }

    /**
     * 获取下一个积分任务
     */
    public void getNextMission() {
        // The callback runs on the IO scheduler thread, hence the lock on the manager below.
        missionRepository.loadMissions(12, new MissionRepository.MissionCallback() {
            @Override
            public void onLoaded(List<IntegralConfig> awardList) {
                synchronized (IntegralManager.this) {
                // 每个周期保留所需时长最短的下一个奖励
                for (IntegralConfig config : awardList) {
                    IntegralCustomAward integralCustomAward = config.getNextAward();
                    if (integralCustomAward == null) {
                        continue;
                    }
                    if (config.getPeriod() == 0) {
                        // Keeps the held award unless the candidate needs strictly less time. With
                        // a held award of 300, a candidate of 120 replaces it, while a candidate
                        // of 300 leaves the held one in place. Awards held from earlier loads take
                        // part in this comparison too.
                        if (onceAward != null && onceAward.getAwardTime() <= integralCustomAward.getAwardTime()) {
                            continue;
                        }
                        onceAward = integralCustomAward;
                    } else if (config.getPeriod() == 1) {
                        if (dailyAward != null && dailyAward.getAwardTime() <= integralCustomAward.getAwardTime()) {
                            continue;
                        }
                        dailyAward = integralCustomAward;
                    } else if (config.getPeriod() == 2) {
                        // 单月
                        if (monthlyAward != null && monthlyAward.getAwardTime() <= integralCustomAward.getAwardTime()) {
                            continue;
                        }
                        monthlyAward = integralCustomAward;
                    } else if (config.getPeriod() == -1) {
                        // 无限
                        if (unlimitedAward != null && unlimitedAward.getAwardTime() <= integralCustomAward.getAwardTime()) {
                            continue;
                        }
                        unlimitedAward = integralCustomAward;
                    }
                }
                // The daily row is keyed by user id and date, the same key saveViewTime writes, so
                // the once counter resumes from the saved value. With no logged-in user, the id
                // part is the text null.
                Integer onceTime = videoViewTimeRepository.getCountByUser(getCurrentUserId() + "_" + currentDate);
                onceViewTime = onceTime == null ? 0 : onceTime;
                // Totals for the other periods are loaded only where an award is pending, since
                // accumulateViewTime advances a counter only while its award is set.
                if (dailyAward != null) {
                    DateFormatter dateFormatter = new DateFormatter();
                    Integer dailyTime =
                            videoViewTimeRepository.getTimeByDate(getCurrentUserId(), dateFormatter.toWeekStart().format(DATE_FORMAT));
                    dailyViewTime = dailyTime == null ? 0 : dailyTime;
                }
                // 加载单月时间
                if (monthlyAward != null) {
                    DateFormatter dateFormatter = new DateFormatter();
                    // Day 1 of the current month is the start date for the monthly total.
                    dateFormatter.setDay(1);
                    Integer monthlyTime =
                            videoViewTimeRepository.getTimeByDate(getCurrentUserId(), dateFormatter.format(DATE_FORMAT));
                    monthlyViewTime = monthlyTime == null ? 0 : monthlyTime;
                }
                // 无限
                if (unlimitedAward != null) {
                    Integer totalTime = videoViewTimeRepository.getTotalTime(getCurrentUserId());
                    unlimitedViewTime = totalTime == null ? 0 : totalTime;
                }
                }
            }

            // Load failures are ignored and leave the awards and counters as they were.
            @Override
            public void error() {

            }
        });
    }

    /**
     * 日期变化时重置对应的观看时长
     */
    public final synchronized void resetIfNewDay() {
        DateFormatter dateFormatter = new DateFormatter();
        String todayDate = dateFormatter.format(DATE_FORMAT);
        // Nothing happens unless the date changed. On a change the once counter always clears, the
        // monthly one clears only if year-month differs, and the period-1 one clears only if the
        // week start differs. rawDate is parsed before currentDate is overwritten because these
        // comparisons need the old date. Example: stepping from a month's last day into the next
        // month clears the monthly counter, and the period-1 counter survives if both days share a
        // week start.
        if (!todayDate.equals(currentDate)) {
            onceViewTime = 0;
            // 换天了
            DateFormatter rawDate = new DateFormatter(currentDate, DATE_FORMAT);
            currentDate = dateFormatter.format(DATE_FORMAT);
            if (!dateFormatter.format("yyyyMM").equals(rawDate.format("yyyyMM"))) {
                monthlyViewTime = 0;
            }
            if (!dateFormatter.toWeekStart().format(DATE_FORMAT).equals(rawDate.toWeekStart().format(DATE_FORMAT))) {
                dailyViewTime = 0;
            }
        }
    }

    /**
     * 没有无限任务时清除旧的观看记录
     */
    public void initUnlimitedAward() {
        // If any loaded config has period -1, it returns early. Otherwise deleteByUserAsync is
        // called with the date computed below.
        missionRepository.loadMissions(12, new MissionRepository.MissionCallback() {
            @Override
            public void onLoaded(List<IntegralConfig> awardList) {
                for (IntegralConfig config : awardList) {
                    if (config.getPeriod() == -1) {
                        return;
                    }
                }
                DateFormatter dateFormatter = new DateFormatter();
                dateFormatter.setDay(1);
                dateFormatter.toWeekStart();
                dateFormatter.addDays(-1);
                videoViewTimeRepository.deleteByUserAsync(dateFormatter.format(DATE_FORMAT));

            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * 获取对应的时长
     */
    public int getViewTimeByType(Integer period) {
        // A null period is treated as 0 and returns the once counter. Any value other than 0, 1, 2
        // or -1 yields 0.
        period = period == null ? 0 : period;
        switch (period) {
            case 0:
                return onceViewTime;
            case 1:
                return dailyViewTime;
            case 2:
                return monthlyViewTime;
            case -1:
                return unlimitedViewTime;
        }
        return 0;
    }

    public final synchronized void accumulateViewTime() {
        // The once counter advances unconditionally and is saved before resetIfNewDay runs at the
        // end. A tick that crosses midnight is therefore stored under the old date before the
        // counters roll over.
        onceViewTime += stepSeconds;
        saveViewTime();
        if (onceAward != null && onceViewTime >= onceAward.getAwardTime()) {
            grantAward(onceAward);
            onceAward = null;
        }
        // Each later counter advances only while its award is non-null, because && skips the +=
        // otherwise. Example with awardTime 60: the counter reaches 60 on the 12th tick, and the
        // award is reported once and then cleared.
        if (dailyAward != null && (dailyViewTime += stepSeconds) >= dailyAward.getAwardTime()) {
            grantAward(dailyAward);
            dailyAward = null;
        }
        if (monthlyAward != null && (monthlyViewTime += stepSeconds) >= monthlyAward.getAwardTime()) {
            grantAward(monthlyAward);
            monthlyAward = null;
        }
        if (unlimitedAward != null && (unlimitedViewTime += stepSeconds) >= unlimitedAward.getAwardTime()) {
            grantAward(unlimitedAward);
            unlimitedAward = null;
        }
        // 如果是新的一天，重置
        resetIfNewDay();
    }

    public final void saveViewTime() {
        String userId = getCurrentUserId();
        VideoViewTime time = new VideoViewTime();
        // Each tick writes the day's full running total, not a delta, under the user_date id that
        // getNextMission reads back.
        time.setId(userId + "_" + currentDate);
        time.setDate(currentDate);
        time.setUserId(userId);
        time.setTime(onceViewTime);
        // 保存
        videoViewTimeRepository.saveViewTimesAsync(time);
    }

    /**
     * Returns null when no user is saved. Callers pass the value on or concatenate it as is.
     */
    private String getCurrentUserId() {
        User user = UserSave.getUser(context);
        if (user == null) {
            return null;
        }
        return user.getId();
    }

    public final void grantAward(IntegralCustomAward award) {
        if (award == null) {
            return;
        }
        // Reports the award with its config id, its award id and a count of 1. The two nulls are
        // passed as they stand.
        IntegralTaskReporter.reportAward(context, award.getIntegralConfigId(), null, null, 1, award.getId());
    }

    /**
     * 启动观看任务
     */
    public void startTimer() {
        // A second call while running does nothing, so only one tick stream exists. The first tick
        // comes after 5 seconds, and with a fixed delay each next tick starts 5 seconds after the
        // previous one ends.
        if (scheduler != null && !scheduler.isShutdown()) {
            return;
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleWithFixedDelay(
                this::accumulateViewTime,
                stepSeconds, stepSeconds, TimeUnit.SECONDS
        );
    }

    public void stopTimer() {
        // shutdown does not interrupt a tick in progress. Nulling the field lets startTimer create
        // a fresh executor.
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }
}
