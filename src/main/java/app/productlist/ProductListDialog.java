/*
 * Shows a live room's products in a bottom sheet as a paged, load-more list, kept as one
 * process-wide instance. showProductDialog replaces any open sheet, resets paging and requests
 * page 1. The list's load-more hook then asks for later pages through requestProducts. The current
 * sheet, the product list, the next page number and the loading flag are shared by both paths.
 * Each request remembers which sheet started it, and a response whose sheet is no longer current
 * is dropped.
 */
package app.productlist;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdlive.R;
import com.selveno.bdlive.adapter.ProductListAdapter;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.live.LiveModuleApi;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiObserver;
import app.network.RetrofitFactory;

import autodispose2.AutoDispose;

import mainthread.MainScheduler;
import background.IoScheduler;

public class ProductListDialog {
    /**
     * The sheet currently shown, or null. requestProducts also uses it as an identity token to
     * reject responses for an older sheet.
     */
    private BottomSheetDialog dialog;
    /**
     * Reused across every show; it is cleared on each new show and on a refresh.
     */
    private List products=new ArrayList<>();
    /**
     * The next page to request. It starts at 1 and only advances after a non-empty page.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    /**
     * True while a load-more request is in flight, so scroll events do not start a second one.
     */
    private boolean loading = false;

    private static class InstanceHolder {
        /**
         * The holder class is initialised on first access to getInstance, which the JVM guarantees
         * happens once, so one shared instance is created lazily.
         */
        private static final ProductListDialog INSTANCE = new ProductListDialog();
    }

    private ProductListDialog() {
    }

    public static ProductListDialog getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 展开底部弹窗
     */
    private void expandBottomSheet(BottomSheetDialog dialog) {
        // 绕过 BottomSheetDialog 内部机制，使之无法被下拉和隐藏
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // The sheet view may be absent if the dialog is not yet set up, in which case the
        // behaviour is left unchanged.
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            // Turning off drag and hide, then expanding, means the sheet can only be closed by the
            // close button or the back key.
            behavior.setDraggable(false);
            behavior.setHideable(false);
            behavior.setFitToContents(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void showProductDialog(Context context, BaseActivity activity,String roomId) {
        // Closes any sheet still open from an earlier call before a new one replaces the dialog
        // field.
        dismissDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_product_list, null);
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        // Transparent window background, so only the inflated layout's own background is seen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Only clears the field if the dismissed sheet is still the current one. Otherwise
                // an old sheet's late dismiss would wipe out the reference to its replacement.
                if (ProductListDialog.this.dialog == d) {
                    ProductListDialog.this.dialog = null;
                }
            }
        });

        //关闭
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        LoadingRecyclerView rvProduct = view.findViewById(R.id.rv_product);
        // The shared list still holds the last sheet's products, so it is emptied before the new
        // adapter is built on it.
        products.clear();
        ProductListAdapter adapter = new ProductListAdapter(context, products);
        rvProduct.setup(new LinearLayoutManager(context), adapter);
        rvProduct.setLoadListener(new LoadingRecyclerView.LoadListener() {
            @Override
            public boolean onLoadMore() {
                // Declines with false while a request is running. Otherwise it marks loading and
                // fetches the next page without clearing the list.
                if (loading) {
                    return false;
                }
                loading = true;
                requestProducts(context,activity,roomId,false,adapter,rvProduct);
                return true;
            }
        });
        //展开dialog
        expandBottomSheet(dialog);
        dialog.show();
        // Back still cancels the sheet, but touches outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        //请求商品列表
        pageNum = 1;
        // Paging state is reset for the new sheet before the first request, which runs as a
        // refresh so any rows are replaced rather than appended.
        loading = false;
        requestProducts(context,activity,roomId,true,adapter,rvProduct);
    }

    public void dismissDialog(){
        // Safe to call with nothing open. The field is nulled here as well as in the dismiss
        // listener.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Reads the shared pageNum at call time and fills the shared products list.
     */
    private void requestProducts(Context context, BaseActivity activity, String roomId, boolean refresh, ProductListAdapter adapter, LoadingRecyclerView rvProduct) {
        // Captures the current sheet so the callbacks can tell whether this response still belongs
        // to it.
        BottomSheetDialog owner = dialog;
        // AutoDispose ties the subscription to the activity's lifecycle, so it is disposed at the
        // matching lifecycle end event.
        RetrofitFactory.forApp(context).getRetrofit().create(LiveModuleApi.class)
                .getProductPage(roomId,pageNum,pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onFinish() {
                        // Only a response for the current sheet releases the loading flag. A new
                        // sheet resets the flag itself in showProductDialog.
                        if (owner == ProductListDialog.this.dialog) {
                            loading = false;
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        Result result = (Result) o;
                        handleResult(result);
                    }

                    private void handleResult(Result result) {
                        // Drops the response when the sheet that requested it has been dismissed
                        // or replaced.
                        if (owner != ProductListDialog.this.dialog) {
                            return;
                        }
                        // A non-200 code leaves the list, pageNum and the load-more state
                        // unchanged.
                        if (result.getCode() != 200) {
                            return;
                        }
                        // Assumes data is a PageItem whenever the code is 200.
                        List list = ((PageItem) result.getData()).getRecords();
                        if (refresh) {
                            products.clear();
                            products.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            products.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        // An empty page keeps pageNum, so a later load-more asks for the same page
                        // again.
                        if (!list.isEmpty()) {
                            pageNum++;
                        }
                        // A page shorter than pageSize ends paging. For example, with 45 products,
                        // pages of 20 and 20 keep load-more on and move pageNum to 3. The last
                        // page of 5 moves it to 4 and switches to no-more; an empty page also ends
                        // paging since 0 is less than 20.
                        if (list.size() < pageSize) {
                            rvProduct.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                        } else {
                            rvProduct.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                        }
                    }
                });
    }
}
