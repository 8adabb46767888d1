/*
 * Runs a process-wide bottom-sheet picker that pages activity records from the server into a list
 * and passes the tapped record to a listener. showDialog closes any previous sheet, builds the
 * views and an adapter over the shared items list, shows the sheet and requests page 1. Reaching
 * the bottom of the scroll requests the next page through onNestedScroll and loadActivities. Each
 * request remembers loadGeneration, which every showing and every release bumps, so responses for
 * an earlier sheet are dropped. showDialog captures the listener so that activity destruction can
 * clear it.
 */
package app.chooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.CircleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.two.ChooseActivityListAdapter;
import com.selveno.newcircle.bean.CircleActivity;
import com.selveno.newcircle.view.RecyclerViewFootView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import mainthread.MainScheduler;
import background.IoScheduler;
import autodispose2.AutoDispose;

/**
 * 选择活动
 */
public class ActivityChooser {

    /**
     * One process-wide instance. Each showDialog rebuilds these views and the adapter, so the
     * fields refer to the latest dialog and are cleared when it closes.
     */
    public ChooseActivityListAdapter adapter;
    public BottomSheetDialog dialog;
    public List items = new ArrayList();
    public OnActivitySelectedListener listener;
    public RecyclerView recyclerView;
    public NestedScrollView scrollView;
    public RecyclerViewFootView footView;
    /**
     * Next page to request; it is reset to 1 for each showing and advanced only after a non-empty
     * page.
     */
    public int currentPage = 1;
    /**
     * A returned page shorter than this marks the list end in the footer.
     */
    public final int pageSize = 20;
    /**
     * Set for each request and cleared only when a request of the current generation finishes; it
     * blocks overlapping scroll loads.
     */
    public boolean loading = false;
    /**
     * Bumped on each showing and each release; a response whose captured value no longer matches
     * is ignored.
     */
    private int loadGeneration = 0;

    private void releaseDialog() {
        dialog = null;
        adapter = null;
        recyclerView = null;
        scrollView = null;
        footView = null;
        // Bumping here makes in-flight responses for the closed sheet skip their list and footer
        // updates, which would otherwise touch the views nulled above.
        loadGeneration++;
    }

    public void setOnItemClickListener(OnActivitySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * InstanceHolder is initialised on first access, so the single instance is created lazily by
     * the class loader.
     */
    public static ActivityChooser getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ActivityChooser() {
    }

    public abstract static class InstanceHolder {
        public static final ActivityChooser INSTANCE = new ActivityChooser();
    }

    public interface OnActivitySelectedListener {
        void onActivitySelected(CircleActivity activity);
    }

    /**
     * 设置底部弹窗
     *
     * @param dialog 弹窗
     */
    public final void setupBottomSheet(BottomSheetDialog dialog) {
        // If the sheet view is not found, the behaviour keeps its defaults.
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setDraggable(false); // 关键！禁止拖动
            behavior.setHideable(false);  // 可选：禁止隐藏（防止通过滑动隐藏）
            behavior.setFitToContents(true); // 可选：控制高度
            // 完全展开
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * 消失对话框
     */
    public void dismissDialog() {
        // Only a dialog that is still showing is dismissed and released here. The dismiss listener
        // set in showDialog also releases, but only while that dialog is still the current one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            releaseDialog();
        }
    }

    //region 加载活动条目
    public final void loadActivities(Context context, BaseActivity activity, boolean isRefresh, String name) {
        loading = true;
        final int requestGeneration = loadGeneration;
        // Requests the current page of 20 records filtered by name on the IO scheduler, handles
        // the result on the main thread, and ties the subscription to the activity lifecycle
        // through AutoDispose.
        RetrofitFactory.forApp(context)
                .getRetrofit()
                .create(CircleApi.class)
                .getActivityPage(name, "", currentPage, 20)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(new ApiObserver<Result<PageItem<CircleActivity>>>(context) {
                    @Override
                    public void onFinish() {
                        // A stale request must not clear the flag that a newer request has set.
                        if (requestGeneration == loadGeneration) {
                            loading = false;
                        }
                    }

                    @Override
                    public void onSuccess(Result<PageItem<CircleActivity>> responseData) {
                        handleResult(responseData);
                    }

                    public void handleResult(Result<PageItem<CircleActivity>> responseData) {
                        if (requestGeneration != loadGeneration) {
                            return;
                        }
                        // On a non-200 code the page and list stay unchanged, so the next scroll
                        // asks for the same page again.
                        if (responseData.getCode() != 200) {
                            ToastUtil.showToast(responseData.getMsg());
                            return;
                        }

                        List<CircleActivity> circleActivities = responseData.getData().getRecords();
                        // A refresh replaces the shared list contents; otherwise records are
                        // appended. Both cases change the list object the adapter holds.
                        if (isRefresh) {
                            items.clear();
                            items.addAll(circleActivities);
                            adapter.notifyDataSetChanged();
                        } else {
                            items.addAll(circleActivities);
                            adapter.notifyDataSetChanged();
                        }
                        if (!circleActivities.isEmpty()) {
                            currentPage++;
                        }
                        // With 20 per page, a full page of 20 leaves loading open. A page of 7
                        // records, or an empty page, marks the end and stops scroll loads.
                        if (circleActivities.size() < pageSize) {
                            footView.showLoadEnd();
                        }
                    }
                });
    }
    //endregion 

    //region 滚动监听
    public final void onNestedScroll(Context context, BaseActivity activity, String search,
                                NestedScrollView v, int scrollX, int scrollY,
                                int oldScrollX, int oldScrollY) {

        // The bottom is reached when the content's bottom equals the viewport height plus the
        // scroll offset, for example 1800 == 1000 + 800. A load starts only while idle and before
        // the end is marked.
        if (v.getChildAt(0).getBottom() == (v.getHeight() + scrollY) && !loading && !footView.isLoadEnd()) {
            loadActivities(context, activity, false, search);
        }
    }
    //endregion


    /**
     * 显示选择对话框
     *
     * @param context  上下文
     * @param activity activity
     */
    public void showDialog(Context context, BaseActivity activity, String search) {
        this.dismissDialog();

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_activity, null);
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.dialog = dialog;
        // A sheet replaced by a later showDialog no longer matches this.dialog, so its late
        // dismissal leaves the new sheet's fields alone.
        dialog.setOnDismissListener(d -> {
            if (this.dialog == dialog) {
                releaseDialog();
            }
        });
        // This is the listener at show time. On destroy it is cleared only if no other listener
        // has been set since, so a listener set for a later sheet survives.
        final OnActivitySelectedListener shownListener = listener;
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                if (ActivityChooser.this.dialog == dialog) {
                    dismissDialog();
                }
                if (listener == shownListener) {
                    listener = null;
                }
            }
        });

        dialogView.findViewById(R.id.iv_close).setOnClickListener(v -> dismissDialog());

        recyclerView = dialogView.findViewById(R.id.rv_select_circle);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter receives the same list object, so handleResult changes it in place and then
        // calls notifyDataSetChanged.
        items.clear();
        adapter = new ChooseActivityListAdapter(context, items);
        adapter.setOnItemClickListener(new ChooseActivityListAdapter.ActivitySelectListener() {
            @Override
            public void onActivitySelected(CircleActivity activity) {
                // With no listener, a tap does nothing and the sheet stays open.
                if (listener != null) {
                    listener.onActivitySelected(activity);
                    dismissDialog();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        scrollView = dialogView.findViewById(R.id.nsv);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onNestedScroll(context, activity, search, v, scrollX, scrollY, oldScrollX, oldScrollY);
        });

        footView = dialogView.findViewById(R.id.foot_view);

        setupBottomSheet(dialog);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Paging restarts for each sheet. Bumping the generation drops responses for an earlier
        // sheet, even when dismissDialog skipped the release because that sheet was no longer
        // showing.
        currentPage = 1;
        loading = false;
        loadGeneration++;
        loadActivities(context, activity, true, search);
    }
}
