/*
 * Shows a live channel's program schedule in a bottom sheet, one date at a time. setDomain builds
 * the date list for the domain and loads programs for the newest date. loadPrograms either reuses
 * programCache or fetches from the server, and showPrograms filters the raw Program before handing
 * a copy to the list adapter. selectedDate and selectedIndex hold the chosen entry: the listener
 * fires once automatically while both are unset, then on every item tap. showDateList and
 * hideDateList swap the date panel with the close button.
 */
package com.selveno.bdlive.dialog;

import autodispose2.AutoDispose;
import mainthread.MainScheduler;
import background.IoScheduler;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.entity.Domain;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdlive.R;
import com.selveno.bdlive.adapter.BroadcastDateAdapter;
import com.selveno.bdlive.adapter.BroadcastListAdapter;
import com.selveno.bdlive.entity.DateItem;
import com.selveno.bdlive.entity.Program;
import com.selveno.bdviews.text.FontTextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.live.LiveModuleApi;

import date.DateFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.network.ApiObserver;
import app.network.RetrofitFactory;


/**
 * 直播节目单弹窗。
 *
 * <p>支持选择日期、查看节目列表，并通过 {@link OnProgramClickListener} 把具体节目交给上层处理。</p>
 */
public class BroadcastListDialog extends BottomSheetDialog {
    public Context context;
    public Domain domain;
    public FontTextView dateText;
    public View dateView;
    public View closeView;
    public RecyclerView broadcastList;
    public View dismissDateLayout;
    public RecyclerView dateList;
    public LinearLayout dateLayout;
    public BroadcastListAdapter mBroadcastListAdapter;
    public BroadcastDateAdapter mBroadcastDateAdapter;
    /**
     * Index 0 is today and each later index is one day earlier; loadDateItems replaces the list on
     * every setDomain.
     */
    public List<DateItem> dateItems = new ArrayList<>();
    /**
     * The date whose programs should be on screen; a response for any other key is cached but not
     * shown.
     */
    public String requestDate;
    public String selectedDate;
    /**
     * Keyed by cacheKey (domain id plus date) and holds the unfiltered server Program, so a hit
     * skips the request and showPrograms filters it again.
     */
    public final Map<String, Program> programCache = new HashMap<>();
    /**
     * -1 together with a null selectedDate means nothing has been picked yet, which makes
     * showPrograms report its default choice to the listener.
     */
    public int selectedIndex = -1;
    public OnProgramClickListener programClickListener;
    /**
     * The filtered Program currently shown in the list, whose indexes match the list positions.
     */
    private Program displayedProgram;

    public interface OnProgramClickListener {
        void onProgramClick(Domain domain, String date, int position, Program program);
    }

    public BroadcastListDialog(@NonNull Context context) {
        super(context, R.style.BottomSheetDialog);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_broadcast_list);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        dateText = findViewById(R.id.tv_date);
        dateView = findViewById(R.id.biv_date);
        closeView = findViewById(R.id.biv_close);
        dismissDateLayout = findViewById(R.id.biv_dismis_date_layout);
        dateLayout = findViewById(R.id.ll_date);
        broadcastList = findViewById(R.id.rv_broadcast);
        dateList = findViewById(R.id.rv_broadcast_date);

        dateList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mBroadcastDateAdapter = new BroadcastDateAdapter(context);
        mBroadcastDateAdapter.setOnDateClickListener(this::onDateClick);
        dateList.setAdapter(mBroadcastDateAdapter);

        broadcastList.setLayoutManager(new LinearLayoutManager(context));

        mBroadcastListAdapter = new BroadcastListAdapter(context);
        mBroadcastListAdapter.setOnItemClickListener(this::onProgramItemClick);
        broadcastList.setAdapter(mBroadcastListAdapter);

        closeView.setOnClickListener(this::onCloseClick);

        dismissDateLayout.setOnClickListener(this::onDismissDateClick);

        dateView.setOnClickListener(this::onDateLabelClick);

        setupBottomSheet();
    }

    /**
     * Keeps the sheet expanded and stops it being dragged or hidden, so it closes only through the
     * close view, back, or an outside touch.
     */
    public final void setupBottomSheet() {
        View bottomSheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setDraggable(false);
            behavior.setHideable(false);
            behavior.setFitToContents(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void selectProgram(int position) {
        mBroadcastListAdapter.setSelected(position);
    }

    public void setOnProgramClickListener(OnProgramClickListener listener) {
        this.programClickListener = listener;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onDismissDateClick(View v) {
        hideDateList();
    }

    public final void hideDateList() {
        dateLayout.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
        dismissDateLayout.setVisibility(View.GONE);
    }

    private void onDateLabelClick(View v) {
        showDateList();
    }

    public final void showDateList() {
        // Returns early so repeated taps on the date label leave the visibility state as it is.
        if (dateLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        dateLayout.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.INVISIBLE);
        dismissDateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the selection so the first showPrograms for this domain reports a default pick; the
     * date adapter starts on index 0, which is today.
     */
    public void setDomain(Domain domain) {
        this.domain = domain;
        this.selectedDate = null;
        this.selectedIndex = -1;
        loadDateItems();
        mBroadcastDateAdapter.setData(dateItems, 0);
        updateDateTitle();
        // requestDate was just set by loadDateItems to the first date item, or today if there are
        // none.
        loadPrograms(requestDate);
    }

    public final void updateDateTitle() {
        if (dateItems == null || mBroadcastDateAdapter == null) {
            return;
        }
        int selected = mBroadcastDateAdapter.getSelected();
        if (selected < 0 || selected >= dateItems.size()) {
            return;
        }
        DateItem item = dateItems.get(selected);
        // The request strings use the same "yyyy-MM-dd" pattern, so an exact string match marks
        // today and adds the prefix to the title.
        final String currentDay = new DateFormatter().format("yyyy-MM-dd");
        String title;
        if (item.getRequestString().equals(currentDay)) {
            title = String.format(Locale.getDefault(), "今天 %d月%d日 %s", item.getMonth(), item.getDay(), item.getDayOfWeek());
        } else {
            title = String.format(Locale.getDefault(), "%d月%d日 %s", item.getMonth(), item.getDay(), item.getDayOfWeek());
        }
        dateText.setText(title);
    }

    private void loadDateItems() {
        dateItems = new ArrayList<>();
        if (domain == null) {
            return;
        }

        DateFormatter dateFormatter = new DateFormatter();
        // Walks backward one day per pass; with getTimeShiftDays() of 3 the list holds today,
        // yesterday and the day before.
        for (int i = 0; i < domain.getTimeShiftDays(); i++) {
            DateItem dateItem = new DateItem(
                    dateFormatter.getDayOfWeek(),
                    dateFormatter.getDay(),
                    dateFormatter.getMonth(),
                    dateFormatter.format("yyyy-MM-dd"));
            dateItems.add(dateItem);
            dateFormatter.addDays(-1);
        }
        // With zero time-shift days the list is empty and today's date is requested anyway.
        requestDate = dateItems.isEmpty() ? new DateFormatter().format("yyyy-MM-dd") : dateItems.get(0).getRequestString();
    }

    public final void loadPrograms(String date) {
        if (domain == null) {
            return;
        }

        String cacheKey = cacheKey(date);
        Program program = programCache.get(cacheKey);
        if (program != null) {
            showPrograms(program, date);
            return;
        }

        // Requests on the IO scheduler and delivers on the main thread, and AutoDispose ends the
        // subscription with the dialog's lifecycle.
        RetrofitFactory.forApp(context)
                .getRetrofit()
                .create(LiveModuleApi.class)
                .getPrograms(date, domain.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object result) {
                        Result res = (Result) result;
                        // A non-200 response caches nothing, so the next loadPrograms for this key
                        // asks the server again.
                        if (res.getCode() != 200) {
                            return;
                        }

                        List<Program> programs = (List<Program>) res.getData();

                        // An empty or null list becomes a Program with empty lists, which
                        // showPrograms handles as "no schedule" through getPullDomain().isEmpty().
                        Program program = programs == null || programs.isEmpty() ? new Program() : programs.get(0);

                        if (programs == null || programs.isEmpty()) {
                            program.setTime(new ArrayList<>());
                            program.setName(new ArrayList<>());
                            program.setDay("");
                            program.setEndTimeStamp(new ArrayList<>());
                            program.setStartTimeStamp(new ArrayList<>());
                            program.setPullDomain(new ArrayList<>());
                        }

                        // Caching happens before the freshness check, so switching back to this
                        // date later needs no request.
                        programCache.put(cacheKey, program);

                        // A response for a date or domain that is no longer current is only cached.
                        if (!cacheKey.equals(BroadcastListDialog.this.cacheKey(requestDate))) {
                            return;
                        }

                        showPrograms(program, date);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public final void showPrograms(Program program, String date) {
        // With no schedule the list is cleared, and on the first show the listener gets position
        // -1 with a null program.
        if (program.getPullDomain().isEmpty()) {
            mBroadcastListAdapter.setProgram(null, -1);
            if (selectedDate == null && selectedIndex == -1) {
                selectedDate = date;
                if (programClickListener != null) {
                    programClickListener.onProgramClick(domain, date, -1, null);
                }
            }
            return;
        }

        // Result is the airing entry's raw index, -1 when nothing has started, or 999 when
        // everything is past.
        int currentIndex = findCurrentIndex(program, date);
        boolean isToday = date.equals(new DateFormatter().format("yyyy-MM-dd"));
        Program filtered = new Program();
        filtered.setDay(program.getDay());
        filtered.setTime(new ArrayList<>());
        filtered.setName(new ArrayList<>());
        filtered.setPullDomain(new ArrayList<>());
        filtered.setStartTimeStamp(new ArrayList<>());
        filtered.setEndTimeStamp(new ArrayList<>());

        int defaultPosition = -1;
        for (int i = 0; i < program.getName().size(); i++) {
            String name = program.getName().get(i).trim();
            if (name.endsWith("(停播)") || name.endsWith("（停播）")) {
                continue;
            }
            // On today only entries up to the airing one stay. For example, with currentIndex 4,
            // raw entries 5 and later are dropped. The values -1 and 999 keep every entry.
            if (isToday && currentIndex >= 0 && currentIndex != 999 && i > currentIndex) {
                continue;
            }
            // Positions shift once stopped entries are skipped: if raw entry 2 is stopped, raw
            // entry 4 becomes filtered position 3, and defaultPosition records the shifted
            // position.
            int filteredIndex = filtered.getName().size();
            filtered.getTime().add(program.getTime().get(i));
            filtered.getName().add(program.getName().get(i));
            filtered.getPullDomain().add(program.getPullDomain().get(i));
            filtered.getStartTimeStamp().add(program.getStartTimeStamp().get(i));
            filtered.getEndTimeStamp().add(program.getEndTimeStamp().get(i));
            if (isToday && i == currentIndex) {
                defaultPosition = filteredIndex;
            }
        }

        if (!isToday && !filtered.getName().isEmpty()) {
            defaultPosition = filtered.getName().size() - 1;
        }

        int finalPosition;
        // The earlier pick is kept only on the same date and only while it still fits inside the
        // filtered list; otherwise today falls back to the airing entry and other days to no
        // selection.
        if (selectedDate != null && selectedDate.equals(date) && selectedIndex >= 0 && selectedIndex < filtered.getName().size()) {
            finalPosition = selectedIndex;
        } else if (isToday && defaultPosition >= 0) {
            finalPosition = defaultPosition;
        } else {
            finalPosition = -1;
        }

        // Only the first show after setDomain notifies the listener; later date changes update the
        // list without calling it.
        if (selectedDate == null && selectedIndex == -1) {
            selectedDate = date;
            selectedIndex = finalPosition;
            if (programClickListener != null) {
                programClickListener.onProgramClick(domain, date, finalPosition, filtered);
            }
        }

        // Stored so onProgramItemClick reports the same filtered list that the adapter positions
        // index.
        displayedProgram = filtered;
        mBroadcastListAdapter.setProgram(filtered, finalPosition);
    }

    /**
     * Compares epoch-second strings lexicographically. Entry i is airing when start[i] <= now <
     * start[i+1], and the last entry uses its own end time instead.
     */
    public final int findCurrentIndex(Program program, String date) {
        List<String> startTimes = program.getStartTimeStamp();
        List<String> stopTimes = program.getEndTimeStamp();
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        for (int i = 0; i < startTimes.size(); i++) {
            if (i == startTimes.size() - 1) {
                if (now.compareTo(startTimes.get(i)) >= 0 && now.compareTo(stopTimes.get(i)) < 0) {
                    return i;
                }
            } else if (now.compareTo(startTimes.get(i)) >= 0 && now.compareTo(startTimes.get(i + 1)) < 0) {
                return i;
            }
        }

        String today = new DateFormatter().format("yyyy-MM-dd");
        // When nothing is airing, a future date returns -1 and a past date returns 999. On today,
        // -1 means before the first start and 999 means after the schedule, or that the schedule
        // is empty.
        if (date.compareTo(today) > 0) {
            return -1;
        }
        if (date.compareTo(today) < 0) {
            return 999;
        }
        if (startTimes.isEmpty()) {
            return 999;
        }
        return now.compareTo(startTimes.get(0)) < 0 ? -1 : 999;
    }

    public final void onDateClick(int position) {
        // Ignores positions outside dateItems, which could happen if the adapter still holds an
        // older list.
        if (position < 0 || position >= dateItems.size()) {
            return;
        }
        // requestDate changes before loadPrograms, so any response still in flight for the old
        // date is only cached.
        requestDate = dateItems.get(position).getRequestString();
        mBroadcastDateAdapter.setSelected(position);
        updateDateTitle();
        loadPrograms(requestDate);
        hideDateList();
    }

    public final void onProgramItemClick(int position) {
        // The date comes from the date adapter, not from requestDate, and displayedProgram
        // supplies the list that position refers to.
        String currentDate = mBroadcastDateAdapter.getCurrentDate();
        selectedDate = currentDate;
        selectedIndex = position;
        if (programClickListener != null) {
            programClickListener.onProgramClick(domain, selectedDate, position, displayedProgram);
        }
        mBroadcastListAdapter.setSelected(position);
    }

    public final String cacheKey(String date) {
        // For example, domain id "12" gives "12_" followed by the date; with no domain the key
        // starts with "_".
        return (domain != null ? domain.getId() : "") + "_" + date;
    }
}
