/*
 * Turns one day's Program into a list of LivePlayItem rows, picks an item to start playing and
 * keeps nowIndex current with a single scheduled refresh. initView finds the list, initData starts
 * an idle poll and scroll tracking, then loadPrograms filters the rows, builds the adapter and
 * plays the latest started item, the last item or the raw url. scheduleNextRefresh waits on a
 * background executor, then hops to the main looper to recompute nowIndex or to end the day. Both
 * play paths build a PlayObject and report it through onPlayObjectReady and onPlayItemChanged.
 */
package com.selveno.bdlive.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdlive.R;
import com.selveno.bdlive.adapter.SingleDomainItemAdapter;
import com.selveno.bdlive.entity.LivePlayItem;
import com.selveno.bdlive.entity.Program;

import date.DateFormatter;
import player.PlayObject;
import exposure.ScrollStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Shows one day's programs, works out which one is live, and schedules a refresh at the next
 * program start or at the end of the day. Playback choices are reported through programListener.
 */
public class ProgramListFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public SingleDomainItemAdapter adapter;
    public Program program;
    public String date;
    public String url;
    public String auth;
    public boolean first;

    /**
     * Holds a program index from getNow, -1 or 999; it indexes the unfiltered program lists, not
     * itemList.
     */
    public int nowIndex = 0;
    public List itemList;

    public ScheduledExecutorService refreshExecutor;
    public Runnable refreshRunnable;
    public Runnable dayChangeRunnable;
    public int selectedIndex = -1;              // 记录当前正在播放的 item 下标
    public boolean fromUser = false;
    public PlayObject currentPlayObject;
    public ProgramListener programListener;

    @Override
    public int getLayout() {
        return R.layout.fragment_program_list;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            program = (Program) savedInstanceState.getSerializable("program");
            date = savedInstanceState.getString("date");
            first = savedInstanceState.getBoolean("first");
            url = savedInstanceState.getString("url");
            auth = savedInstanceState.getString("auth");
            selectedIndex = savedInstanceState.getInt("index", -1);
            // fromUser falls back to true when the key is absent.
            fromUser = savedInstanceState.getBoolean("fromUser", true);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        // Seeded with the current time so the first idle report waits the full 2 seconds.
        lastScrollTime = System.currentTimeMillis();

        pollExecutor = Executors.newScheduledThreadPool(1);

        // Each second, after a one-second start delay, reports idle if no scroll happened in the
        // last 2000 ms; while the list stays idle the report repeats every second.
        pollExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                if (now - lastScrollTime > 2000) {
                    if (getPollTarget() != null) {
                        getScrollTarget().track(false, ProgramListFragment.this);
                    }
                }
            }
        }, 1, 1, TimeUnit.SECONDS);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll resets the idle clock and reports movement.
                lastScrollTime = System.currentTimeMillis();
                if (getStateTarget() != null) {
                    getRefreshTarget().track(true, ProgramListFragment.this);
                }
            }
        });
        // program and date must be set before this runs, since loadPrograms dereferences them
        // directly.
        loadPrograms();
    }

    public ScheduledExecutorService pollExecutor;

    public volatile long lastScrollTime;

    private void loadPrograms() {
        itemList = new ArrayList();

        // The name, time and both timestamp lists are read at the pullDomain index, so each must
        // be at least as long as pullDomain.
        if (!program.getPullDomain().isEmpty()) {
            nowIndex = getNow();

            int localSelected = -1;

            for (int i = 0; i < program.getPullDomain().size(); i++) {
                String name = program.getName().get(i).trim();
                // Names ending in either the half-width or full-width bracketed marker are
                // skipped, so itemList positions can be lower than program indices.
                if (name.endsWith("(停播)") || name.endsWith("（停播）")) {
                    continue;
                }

                // Turns the saved program index into its itemList position; it stays -1 if that
                // program was skipped.
                if (i == selectedIndex) {
                    localSelected = itemList.size();
                }
                LivePlayItem item = new LivePlayItem();
                item.setName(name);
                item.setLive(i == nowIndex);
                item.setTime(program.getTime().get(i));
                item.setResource(program.getPullDomain().get(i));
                item.setEnd(Long.parseLong(program.getEndTimeStamp().get(i)));
                item.setStart(Long.parseLong(program.getStartTimeStamp().get(i)));
                itemList.add(item);
            }

            // The adapter must exist before playItem and notifyPlaybackStarted below, which select
            // through it.
            adapter = new SingleDomainItemAdapter(activity, itemList, localSelected);

            adapter.setPlayClickListener((pos, item) -> onItemClick(pos, item));
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));

            // 直播
            if (nowIndex >= 0 && nowIndex != 999) {
                scheduleNextRefresh();
                // 自动播放当前直播项
                if (!itemList.isEmpty()) {
                    // Choose the last item whose start time is not in the future.
                    int target = itemList.size() - 1;
                    // Example: with starts 100, 200 and 300 and now 250, target steps from 2 to 1.
                    while (target >= 0 && ((LivePlayItem) itemList.get(target)).getStart() > System.currentTimeMillis() / 1000) {
                        target--;
                    }
                    if (target < 0) {
                        return; // no valid item to play
                    }
                    // Only a first list opened by the user reports this automatic start as
                    // user-initiated.
                    playItem((LivePlayItem) itemList.get(target), target, first && fromUser);
                    notifyPlaybackStarted(target);
                }

            } else if (nowIndex == 999) {
                String today = new DateFormatter().format("yyyy-MM-dd");
                // With 999, only today's list plays its last item; earlier dates play nothing
                // here.
                if (date.equals(today) && !itemList.isEmpty()) {
                    int latest = itemList.size() - 1;
                    playItem((LivePlayItem) itemList.get(latest), latest, first && fromUser);
                    notifyPlaybackStarted(latest);
                }

            } else {
                // Reached with -1: a future date, or today before the first start.
                if (first)
                    playFromUrl();
            }
        } else {
            if (first) {
                playFromUrl();
            }
        }
    }

    private int getNow() {
        List<String> startTimeStamps = program.getStartTimeStamp();
        List<String> endTimeStamps = program.getEndTimeStamp();

        // Timestamps are compared as strings, which follows numeric order only while they have as
        // many digits as now.
        String now = "" + System.currentTimeMillis() / 1000;
        // Example: starts "100", "200" and "300" with last end "400": now "250" returns 1, while
        // now "450" matches nothing and falls through to the date checks.
        for (int i = 0; i < startTimeStamps.size(); i++) {
            // 判断当下最新的时间在哪一个播放项范围中
            if (i == startTimeStamps.size() - 1) {
                // 最后一个判断
                if (now.compareTo(startTimeStamps.get(i)) >= 0 && now.compareTo(endTimeStamps.get(i)) < 0) {
                    return i;
                }
            } else {
                // 起始时间小于等于当前时间 且 下一个时间大于当前时间
                if (now.compareTo(startTimeStamps.get(i)) >= 0 && now.compareTo(startTimeStamps.get(i + 1)) < 0) {
                    return i;
                }
            }
        }

        // With no match, a date after today gives -1, a date before today gives 999, today before
        // the first start gives -1, and anything else gives 999, including an empty list on today.
        String today = new DateFormatter().format("yyyy-MM-dd");
        if (date.compareTo(today) > 0) {
            return -1;
        } else if (date.compareTo(today) < 0) {
            return 999;
        }

        if (!startTimeStamps.isEmpty() && now.compareTo(startTimeStamps.get(0)) < 0) {
            return -1;
        }

        return 999;
    }

    public final void onItemClick(int position, LivePlayItem item) {
        playItem(item, position, true);
        notifyPlaybackStarted(position);
    }

    public final void refreshDelayed() {
        new Handler(Looper.getMainLooper()).post(this::refreshData);
    }

    public final void onProgramsEndedOnMain() {
        // The adapter exists here, since this task is only scheduled after loadPrograms has built
        // it. If the last item was selected, the selection clears and onRefreshRequested gets
        // true; otherwise it gets false.
        boolean atEnd = adapter.getSelected() == itemList.size() - 1;
        nowIndex = 999;

        if (atEnd) {
            adapter.setSelected(-1);
        }
        if (programListener != null) {
            programListener.onRefreshRequested(atEnd);
        }
    }

    public final void postProgramsEnded() {
        // Runs on a scheduler thread, so it hops to the main looper before touching the adapter.
        new Handler(Looper.getMainLooper()).post(this::onProgramsEndedOnMain);
    }

    public void playNextProgram() {
        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        int current = adapter.getSelected();
        // Stops when nothing is selected or the last item already is.
        if (current < 0 || current >= itemList.size() - 1) {
            return;
        }
        // 下一项开播时间未到，先不播放
        if (((LivePlayItem) itemList.get(current + 1)).getStart() > System.currentTimeMillis() / 1000) {
            return;
        }
        // Passed as not user-initiated, and the highlight moves only after the listener has the
        // new object.
        playItem((LivePlayItem) itemList.get(current + 1), current + 1, false);
        adapter.setSelected(current + 1);
    }

    public final void notifyPlaybackStarted(int index) {
        if (programListener != null) {
            programListener.onPlaybackStarted();
        }
        // The listener is told before the highlight moves.
        adapter.setSelected(index);
    }

    public void setSelectedItem(int index) {
        if (adapter != null) {
            adapter.setSelected(index);
        }
    }

    public void refreshData() {
        nowIndex = getNow();
        // Only nowIndex is recomputed; itemList and each item's live flag stay as loadPrograms
        // built them.
        adapter.notifyDataSetChanged();
        scheduleNextRefresh(); // reschedule for next switch
    }

    public final void playFromUrl() {
        if (url == null || url.isEmpty()) {
            return;
        }  // Guard: missing URL stops playback.
        long now = System.currentTimeMillis() / 1000;
        // Uses the live program's timestamp strings when nowIndex fits both lists; otherwise a
        // window of one hour each side, e.g. now 10000 gives 6400 to 13600.
        if (nowIndex >= 0 && program.getStartTimeStamp() != null && program.getStartTimeStamp().size() > nowIndex && program.getEndTimeStamp() != null && program.getEndTimeStamp().size() > nowIndex) {
            currentPlayObject = new PlayObject(url, program.getStartTimeStamp().get(nowIndex), program.getEndTimeStamp().get(nowIndex), auth);
        } else {
            currentPlayObject = new PlayObject(url, now - 3600, now + 3600, auth);
        }
        currentPlayObject.setTitle("");
        if (programListener != null) {
            programListener.onPlayObjectReady(currentPlayObject, true, fromUser);
            // Index and live index are both -1 because no list item is playing.
            programListener.onPlayItemChanged(currentPlayObject, true, date, -1, -1, fromUser);
        }
    }

    public final void scheduleNextRefresh() {
        // Both runnables are made once and reused across reschedules.
        if (refreshRunnable == null) {
            refreshRunnable = this::refreshDelayed;
        }
        if (dayChangeRunnable == null) {
            dayChangeRunnable = this::postProgramsEnded;
        }
        if (refreshExecutor != null) {
            // shutdownNow cancels the pending task, so at most one refresh is waiting at any time.
            refreshExecutor.shutdownNow();
            refreshExecutor = null;
        }
        refreshExecutor = Executors.newSingleThreadScheduledExecutor();

        long timeSet;
        // Example: nowIndex 1 with starts 100, 200 and 300 at now 250 waits 50 seconds, then
        // refreshes; nowIndex -1 waits for the first start.
        int nextIndex = nowIndex + 1;
        // If nextIndex valid, refresh at next program start
        if (nextIndex < program.getStartTimeStamp().size()) {
            timeSet = Long.parseLong(program.getStartTimeStamp().get(nextIndex));
            long now = System.currentTimeMillis() / 1000;
            long delay = timeSet - now;
            if (delay > 0) {
                refreshExecutor.schedule(refreshRunnable, delay, TimeUnit.SECONDS);
            }
        } else {
            // Past the last index it waits until the later of the last end time and the start of
            // the day after date, in seconds; a delay of zero or less schedules nothing.
            timeSet = Math.max(Long.parseLong(program.getLastEndTime()), (new DateFormatter(date, "yyyy-MM-dd")).plusDays(1).getMilliSeconds() / 1000L);
            long now = System.currentTimeMillis() / 1000;
            long delay = timeSet - now;
            if (delay > 0) {
                refreshExecutor.schedule(dayChangeRunnable, delay, TimeUnit.SECONDS);
            }
        }

    }

    public final void playItem(LivePlayItem item, int index, boolean isFromUser) {
        if (item == null) {
            return;
        }  // Guard: nothing to play when item missing.
        currentPlayObject = item.getPlayObject(auth);
        String today = new DateFormatter().format("yyyy-MM-dd");
        if (programListener != null) {
            programListener.onPlayObjectReady(currentPlayObject, item.isLive(), isFromUser);
            // The live index is forwarded only when date is today; other days send -1.
            programListener.onPlayItemChanged(currentPlayObject, item.isLive(), date, index, date.equals(today) ? nowIndex : -1, isFromUser);
        }
    }

    @Override
    public void initView(View root) {
        recyclerView = root.findViewById(R.id.list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollExecutor != null) {
            // Stops the idle poll and cancels any pending refresh so no task reaches the destroyed
            // view.
            pollExecutor.shutdown();
            pollExecutor = null;
        }
        if (refreshExecutor != null) {
            refreshExecutor.shutdownNow();
            refreshExecutor = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("program", program);
        outState.putString("date", date);
        outState.putString("url", url);
        outState.putString("auth", auth);
        outState.putBoolean("first", first);
        outState.putBoolean("fromUser", fromUser);
    }

    /**
     * All four getters return the same listener.
     */
    private ScrollStateListener getPollTarget() {
        return listener;
    }

    private ScrollStateListener getScrollTarget() {
        return listener;
    }

    private ScrollStateListener getStateTarget() {
        return listener;
    }

    private ScrollStateListener getRefreshTarget() {
        return listener;
    }

    public interface ProgramListener {
        void onRefreshRequested(boolean forceLast);

        void onPlayObjectReady(PlayObject object, boolean isFree, boolean isFromUser);

        void onPlaybackStarted();

        void onPlayItemChanged(PlayObject object, boolean isFree, String date, int index, int nowIndex, boolean isFromUser);
    }

    public void setProgramListener(ProgramListener listener) {
        this.programListener = listener;
    }
}
