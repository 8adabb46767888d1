/*
 * Shows a bottom sheet listing circles loaded page by page, and passes the tapped circle to an
 * OnCircleSelectListener before closing. showDialog builds the views and requests page 1. Each
 * scroll of the NestedScrollView goes to onScrollChanged, which requests the next page once the
 * view sits exactly at its bottom. The public fields hold the current dialog's views, list and
 * paging state on one shared instance, and the dismiss handler nulls the views so late responses
 * are ignored. The loading flag and the footer's load-end state stop scroll events from requesting
 * while a call is pending or after a short page.
 */
package circle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.SelectCircleListAdapter;
import com.selveno.newcircle.entity.CircleDetail;
import com.selveno.newcircle.view.RecyclerViewFootView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import app.circle.CircleApi;
import background.IoScheduler;
import mainthread.MainScheduler;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;

import autodispose2.AutoDispose;
import autodispose2.ObservableSubscribeProxy;

public class CircleSelectDialog {


    public BottomSheetDialog dialog;

    /**
     * The holder creates the shared instance on the first getInstance call; the constructor stays
     * public, so other instances can also be made.
     */
    private static class Holder {
        private static final CircleSelectDialog instance = new CircleSelectDialog();
    }

    public static CircleSelectDialog getInstance() {
        return Holder.instance;
    }


    public CircleSelectDialog() {
        pageSize = 20;
    }

    /**
     * Nulling the field lets the dismiss handler, which accepts a null field, clear the views.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * With dragging and swipe-to-hide off, the sheet closes only through the cancel view, a tap
     * outside, back, or a selection.
     */
    public final void configureBottomSheet(BottomSheetDialog dialog) {
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setDraggable(false);        // 禁止拖拽
            behavior.setHideable(false);         // 禁止滑动隐藏
            behavior.setFitToContents(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Any open dialog is closed first. Paging state is reset only after the sheet is shown, and
     * then page 1 is requested with clearCurrent true so that it replaces the list.
     */
    public void showDialog(Context ctx, BaseActivity activity) {
        dismissDialog();
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_select_circle, null);
        BottomSheetDialog dialog = new BottomSheetDialog(ctx, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog = dialog;
        dialog.setOnDismissListener(d -> {
            // Drop the views of this dialog unless a newer dialog has already replaced it.
            if (CircleSelectDialog.this.dialog == null || CircleSelectDialog.this.dialog == d) {
                CircleSelectDialog.this.dialog = null;
                recyclerView = null;
                scrollView = null;
                footView = null;
                adapter = null;
                itemListener = null;
            }
        });
        View tvCancle = view.findViewById(R.id.tv_cancle);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_select_circle);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        // The same list object serves every dialog, so rows left from an earlier dialog are
        // removed before the new adapter uses it.
        items.clear();
        adapter = new SelectCircleListAdapter(ctx, items);
        adapter.setOnItemClickListener(new SelectCircleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CircleDetail detail) {
                if (itemListener != null) {
                    itemListener.onCircleSelected(detail);
                    dismissDialog();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        scrollView = (NestedScrollView) view.findViewById(R.id.nsv);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                CircleSelectDialog.this.onScrollChanged(ctx, activity, v, scrollX, scrollY, oldScrollX, oldScrollY));
        footView = (RecyclerViewFootView) view.findViewById(R.id.foot_view);

        configureBottomSheet(dialog);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        page = 1;
        loading = false;
        loadCircles(ctx, activity, true);
    }


    public RecyclerView recyclerView;
    public NestedScrollView scrollView;
    public List items = new ArrayList();
    public RecyclerViewFootView footView;
    public SelectCircleListAdapter adapter;
    public OnCircleSelectListener itemListener;
    /**
     * The next page to request: 1 after showDialog, and advanced only when a non-empty page
     * arrives.
     */
    public int page = 1;
    public final int pageSize;


    public void setOnItemClickListener(OnCircleSelectListener listener) {
        this.itemListener = listener;
    }


    /**
     * loading is set before subscribing and cleared in onFinish. The call runs on the IO
     * scheduler, delivers on the main thread, and is disposed with the activity's lifecycle. The
     * page argument is read when the call is built.
     */
    public final void loadCircles(Context ctx, BaseActivity activity, boolean clearCurrent) {
        loading = true;
        ((ObservableSubscribeProxy) RetrofitFactory.forApp(ctx).getRetrofit().create(CircleApi.class)
                .searchCircles("", page, 20)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider.from(activity))))
                .subscribe(new ApiObserver<Result>(ctx) {

                    @Override
                    public void onFinish() {
                        loading = false;
                    }

                    @Override
                    public void onSuccess(Result result) {
                        handleResult(result);
                    }

                    // Example: page 1 with 20 records appends them and sets page to 2. With 7
                    // records, page still becomes 2, but the footer shows load end, which blocks
                    // further scroll loads. An empty page leaves page unchanged and also marks the
                    // end.
                    private void handleResult(Result result) {
                        // A non-200 result only shows its message; the list and page stay as they
                        // were.
                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }
                        // Null views mean the dialog closed while the call was pending.
                        if (adapter == null || footView == null) {
                            return;
                        }
                        PageItem<CircleDetail> pageItem = (PageItem<CircleDetail>) result.getData();
                        List<CircleDetail> details = pageItem.getRecords();
                        if (clearCurrent) {
                            items.clear();
                            items.addAll(details);
                            adapter.notifyDataSetChanged();
                        } else {
                            items.addAll(details);
                            adapter.notifyDataSetChanged();
                        }
                        if (!details.isEmpty()) {
                            page = page + 1;
                        }
                        if (details.size() < pageSize) {
                            footView.showLoadEnd();
                        }
                    }
                });
    }

    public boolean loading = false;

    /**
     * The end counts only on exact equality: a child bottom of 1800 in a 1200-pixel-high view
     * matches at scrollY 600. Pages loaded from here are appended, with clearCurrent false.
     */
    public final void onScrollChanged(Context ctx, BaseActivity activity, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View view = v.getChildAt(0);
        boolean bottomReach = (view.getBottom() == (v.getHeight() + scrollY));
        if (bottomReach && !loading && !footView.isLoadEnd()) {
            loadCircles(ctx, activity, false);
        }
    }

    public interface OnCircleSelectListener {
        void onCircleSelected(CircleDetail detail);
    }

}
