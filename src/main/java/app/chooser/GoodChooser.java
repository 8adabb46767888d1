/*
 * Runs a process-wide bottom-sheet picker of the logged-in user's shop goods and passes the tapped
 * item to a listener. showDialog builds the sheet, bumps the showing counter and calls loadShopId.
 * loadShopId looks up the user's circle role and, when it gets a shop id, stores it and calls
 * fetchGoods for the whole goods list. A successful fetch marks the footer end, so scroll reloads
 * through onNestedScroll only retry after a failed fetch. Responses carry the showing count from
 * request time and are dropped once it has moved on. Destruction of the current showing's activity
 * also moves the count on and clears the sheet's fields.
 */
package app.chooser;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.CircleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.two.ChooseGoodListAdapter;
import com.selveno.newcircle.bean.Goods;
import com.selveno.newcircle.bean.UserCircleRole;
import com.selveno.newcircle.view.RecyclerViewFootView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import mainthread.MainScheduler;
import background.IoScheduler;
import autodispose2.AutoDispose;

/**
 * 选择商品
 */
public class GoodChooser {

    public ChooseGoodListAdapter adapter;
    public BottomSheetDialog dialog;
    public List items = new ArrayList();
    public OnGoodSelectedListener listener;
    public RecyclerView recyclerView;
    public NestedScrollView scrollView;
    public RecyclerViewFootView footView;
    /**
     * Set by fetchGoods and cleared when the current showing's fetch finishes; the role lookup
     * leaves it unchanged.
     */
    public boolean loading = false;
    /**
     * Cleared on each showing and set after a successful role lookup with a non-empty shop id.
     * The scroll reload reuses it.
     */
    public String shopId;
    /**
     * Counts showings. Responses that belong to an earlier showing are ignored.
     */
    private int showing;

    public void setOnItemClickListener(OnGoodSelectedListener listener) {
        this.listener = listener;
    }

    public static GoodChooser getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public GoodChooser() {
    }

    public abstract static class InstanceHolder {
        public static final GoodChooser INSTANCE = new GoodChooser();
    }

    public interface OnGoodSelectedListener {
        void onGoodSelected(Goods item);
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
            // Only a dialog that is still showing is dismissed here; the other view fields are
            // cleared only by the destroy observer added in showDialog.
            dialog = null;
        }
    }

    //region 加载商品条目
    public final void fetchGoods(Context context, BaseActivity activity, String shopId, boolean isRefresh) {
        loading = true;
        // The showing count at request time, which later checks compare with the field.
        final int request = showing;
        RetrofitFactory.forApp(context)
                .getRetrofit()
                .create(CircleApi.class)
                .getShopGoods(shopId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(new ApiObserver<Result<List<Goods>>>(context) {
                    @Override
                    public void onFinish() {
                        // Only the current showing's fetch clears loading, so an old fetch cannot
                        // unblock a newer one.
                        if (request == showing) {
                            loading = false;
                        }
                    }

                    @Override
                    public void onSuccess(Result<List<Goods>> responseData) {
                        handleResult(responseData);
                    }

                    public void handleResult(Result<List<Goods>> responseData) {
                        if (request != showing) {
                            return;
                        }
                        if (responseData.getCode() != 200) {
                            ToastUtil.showToast(responseData.getMsg());
                            return;
                        }

                        List<Goods> goods = responseData.getData();
                        // Both callers in this class pass false, so goods are appended to the list
                        // that showDialog cleared.
                        if (isRefresh) {
                            items.clear();
                            items.addAll(goods);
                            adapter.notifyDataSetChanged();
                        } else {
                            items.addAll(goods);
                            adapter.notifyDataSetChanged();
                        }
                        // Any successful response marks the end, even an empty list, which stops
                        // further scroll fetches for this showing.
                        footView.showLoadEnd();
                    }
                });
    }
    //endregion

    //region 获取店铺 ID
    public final void loadShopId(Context context, BaseActivity activity) {
        User user = UserSave.getUser(activity);
        // Without a saved user or a login, no request is made. The list stays empty and loading
        // stays false. shopId also stays null, so scrolling fetches nothing.
        if (user == null || !ConnectorData.isLoggedIn(activity)) {
            return;
        }
        final int request = showing;
        RetrofitFactory.forApp(context)
                .getRetrofit()
                .create(CircleApi.class)
                .getUserCircleRole(user.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(new ApiObserver<Result<UserCircleRole>>(context) {
                    // The lookup never set loading, so there is nothing to reset here.
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Result<UserCircleRole> responseData) {
                        handleResult(responseData);
                    }

                    public void handleResult(Result<UserCircleRole> responseData) {
                        if (request != showing) {
                            return;
                        }
                        // A non-200 code or an empty shop id leaves shopId null, so no goods load
                        // in this showing.
                        if (responseData.getCode() != 200) {
                            ToastUtil.showToast(responseData.getMsg());
                            return;
                        }
                        UserCircleRole data = responseData.getData();
                        if (TextUtils.isEmpty(data.getShopId())) {
                            ToastUtil.showToast("商品id为空");
                            return;
                        }
                        // Stored before the fetch so that scroll retries can reuse it if this
                        // fetch fails.
                        shopId = data.getShopId();
                        fetchGoods(context, activity, data.getShopId(), false);
                    }
                });
    }
    //endregion

    //region 滚动监听
    public final void onNestedScroll(Context context, BaseActivity activity,
                                NestedScrollView v, int scrollX, int scrollY,
                                int oldScrollX, int oldScrollY) {

        // Scroll reloads happen only while the end is not marked, that is, before any load has
        // succeeded. They use the stored shopId, and only once this showing's lookup has set it.
        if (v.getChildAt(0).getBottom() == (v.getHeight() + scrollY) && !loading && !footView.isLoadEnd() && shopId != null) {
            fetchGoods(context, activity, shopId, false);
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
        // Closes a sheet that is still showing; its adapter and views are replaced below.
        this.dismissDialog();

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_good, null);
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.dialog = dialog;

        dialogView.findViewById(R.id.iv_close).setOnClickListener(v -> dismissDialog());

        recyclerView = dialogView.findViewById(R.id.rv_select_circle);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter receives the same list object, so fetchGoods changes it in place.
        items.clear();
        adapter = new ChooseGoodListAdapter(context, items);
        adapter.setOnItemClickListener(new ChooseGoodListAdapter.GoodSelectListener() {
            @Override
            public void onGoodSelected(Goods item) {
                // With no listener, a tap does nothing and the sheet stays open.
                if (listener != null) {
                    listener.onGoodSelected(item);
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

        // These are reset for each showing. showing++ comes before loadShopId, so its request
        // captures the new count and responses from earlier showings are dropped.
        loading = false;
        shopId = null;
        showing++;
        // This showing's adapter. The destroy observer acts only while it is still current, so the
        // observer of an older showing leaves a newer sheet alone.
        ChooseGoodListAdapter chooseAdapter = adapter;
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && this.adapter == chooseAdapter) {
                dismissDialog();
                // Bumping the count drops in-flight lookups and fetches, and the nulled fields
                // stop later code from reaching the destroyed activity's views.
                showing++;
                this.dialog = null;
                this.adapter = null;
                this.listener = null;
                this.recyclerView = null;
                this.scrollView = null;
                this.footView = null;
            }
        });
        loadShopId(context, activity);
    }
}
