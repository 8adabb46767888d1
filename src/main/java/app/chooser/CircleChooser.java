/*
 * Runs a process-wide bottom-sheet picker that pages circles from the server, keeps only the ones
 * the user has joined, and passes the tapped circle to a listener. showDialog closes any previous
 * sheet, builds the views and a new adapter over the shared items list, and requests page 1. More
 * pages are requested through loadCircles when the user reaches the bottom or when the filtered
 * list is shorter than a page. The adapter instance serves as the token of the current sheet: a
 * response whose captured adapter is no longer the field is ignored. Dismissal clears the
 * listener, so it must be set again before each showDialog.
 */
package app.chooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.NestedScrollView;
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
import com.selveno.newcircle.adapter.two.ChooseCircleListAdapter;
import com.selveno.newcircle.entity.CircleDetail;
import com.selveno.newcircle.view.RecyclerViewFootView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import mainthread.MainScheduler;
import background.IoScheduler;
import autodispose2.AutoDispose;

/**
 * 单选商圈
 */
public class CircleChooser {

    /**
     * Replaced by each showDialog and nulled on dismiss; its identity marks which sheet a response
     * belongs to.
     */
    public ChooseCircleListAdapter adapter;
    public BottomSheetDialog dialog;
    public List items = new ArrayList();
    public OnCircleSelectedListener listener;
    public RecyclerView recyclerView;
    public NestedScrollView scrollView;
    public RecyclerViewFootView footView;
    /**
     * Next page to request; it is reset to 1 for each showing and advanced only after a non-empty
     * page.
     */
    public int currentPage = 1;
    public final int pageSize = 20;
    /**
     * Set for each request and cleared only by a request made under the current adapter.
     */
    public boolean loading = false;

    public void setOnItemClickListener(OnCircleSelectedListener listener) {
        this.listener = listener;
    }

    public static CircleChooser getInstance() {
        return CircleChooser.InstanceHolder.INSTANCE;
    }

    public CircleChooser() {
    }

    public abstract static class InstanceHolder {
        public static final CircleChooser INSTANCE = new CircleChooser();
    }

    public interface OnCircleSelectedListener {
        void onCircleSelected(CircleDetail circle);
    }

    /**
     * 设置底部弹窗
     *
     * @param dialog 弹窗
     */
    public final void setupBottomSheet(BottomSheetDialog dialog) {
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
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    //region 加载商圈条目
    public final void loadCircles(Context context, BaseActivity activity, boolean isRefresh) {
        loading = true;
        // The captured adapter tells whether this sheet is still current. The captured page shows
        // in onFinish whether handleResult advanced the page.
        final ChooseCircleListAdapter requestAdapter = adapter;
        final int requestPage = currentPage;
        // Requests page currentPage with 20 per page and an empty filter on the IO scheduler,
        // delivered on the main thread and bound to the activity lifecycle.
        RetrofitFactory.forApp(context)
                .getRetrofit()
                .create(CircleApi.class)
                .searchCircles("", currentPage, 20)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(new ApiObserver<Result<PageItem<CircleDetail>>>(context) {
                    @Override
                    public void onFinish() {
                        if (requestAdapter == adapter) {
                            loading = false;
                            // A list shorter than a page may not scroll, so no scroll would load
                            // the next page: while pages remain, it is asked for at once.
                            if (currentPage > requestPage && !footView.isLoadEnd() && items.size() < pageSize) {
                                // Example: page 1 returns 20 circles, of which 5 are joined, so
                                // items holds 5. Once handleResult has moved the page to 2 and the
                                // end is still open, page 2 loads at once. This repeats until 20
                                // items collect, the end is marked, or a request fails.
                                loadCircles(context, activity, false);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Result<PageItem<CircleDetail>> responseData) {
                        handleResult(responseData);
                    }

                    public void handleResult(Result<PageItem<CircleDetail>> responseData) {
                        if (requestAdapter != adapter) {
                            return;
                        }
                        // A non-200 code leaves the page and list unchanged, so onFinish asks for
                        // nothing more.
                        if (responseData.getCode() != 200) {
                            ToastUtil.showToast(responseData.getMsg());
                            return;
                        }

                        List<CircleDetail> circles = responseData.getData().getRecords();
                        if (isRefresh) {
                            List<CircleDetail> circleDetails = new ArrayList<>();
                            for (CircleDetail circle : circles) {
                                // A circle is kept only when its joined marker is present and not
                                // "0"; the others are dropped before adding.
                                if (circle.getJoined() != null && !circle.getJoined().equals("0")) {//只显示已加入的
                                    circleDetails.add(circle);
                                }
                            }
                            items.clear();
                            items.addAll(circleDetails);
                            adapter.notifyDataSetChanged();
                        } else {
                            List<CircleDetail> circleDetails = new ArrayList<>();
                            for (CircleDetail circle : circles) {
                                if (circle.getJoined() != null && !circle.getJoined().equals("0")) {//只显示已加入的
                                    circleDetails.add(circle);
                                }
                            }
                            items.addAll(circleDetails);
                            adapter.notifyDataSetChanged();
                        }
                        // Paging uses the raw page size, not the filtered count. A page with no
                        // joined circles therefore still advances the page and can still leave the
                        // end open.
                        if (!circles.isEmpty()) {
                            currentPage++;
                        }
                        if (circles.size() < pageSize) {
                            footView.showLoadEnd();
                        }
                    }
                });
    }
    //endregion

    //region 滚动监听
    public final void onNestedScroll(Context context, BaseActivity activity,
                                NestedScrollView v, int scrollX, int scrollY,
                                int oldScrollX, int oldScrollY) {

        // The bottom is reached when the content's bottom equals the viewport height plus the
        // scroll offset. A load starts only while idle and before the end is marked.
        if (v.getChildAt(0).getBottom() == (v.getHeight() + scrollY) && !loading && !footView.isLoadEnd()) {
            loadCircles(context, activity, false);
        }
    }
    //endregion

    /**
     * 显示选择对话框
     *
     * @param context  上下文
     * @param activity activity
     */
    public void showDialog(Context context, BaseActivity activity) {
        this.dismissDialog();

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_circle, null);
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.dialog = dialog;

        dialogView.findViewById(R.id.iv_close).setOnClickListener(v -> dismissDialog());
        // Clears the sheet's fields when no sheet is current, as after dismissDialog nulls the
        // field, or when the dismissed sheet is the current one. A sheet replaced by a later
        // showDialog is skipped, so the new fields stay. The listener is cleared as well.
        dialog.setOnDismissListener(d -> {
            if (this.dialog == null || this.dialog == d) {
                this.dialog = null;
                adapter = null;
                recyclerView = null;
                scrollView = null;
                footView = null;
                listener = null;
            }
        });

        recyclerView = dialogView.findViewById(R.id.rv_select_circle);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter receives the same list object, so handleResult changes it in place.
        items.clear();
        adapter = new ChooseCircleListAdapter(context, items);
        adapter.setOnItemClickListener(new ChooseCircleListAdapter.CircleSelectListener() {
            @Override
            public void onCircleSelected(CircleDetail circle) {
                // After any dismissal there is no listener until setOnItemClickListener is called
                // again, and until then a tap does nothing.
                if (listener != null) {
                    listener.onCircleSelected(circle);
                    dismissDialog();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        scrollView = dialogView.findViewById(R.id.nsv);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onNestedScroll(context, activity, v, scrollX, scrollY, oldScrollX, oldScrollY);
        });

        footView = dialogView.findViewById(R.id.foot_view);

        setupBottomSheet(dialog);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Paging restarts for each showing; the new adapter already makes older responses stale.
        currentPage = 1;
        loading = false;
        loadCircles(context, activity, true);
    }
}
