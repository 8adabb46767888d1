/*
 * Loads a page of recommended users for a logged-in session and hands the records to a
 * RecommendView. loadRecommend returns early when ConnectorData reports no login. Otherwise it
 * sends the page number, page size and device id in a CommendUserNewParam. onResult passes the
 * PageItem records to the view or reports the server code and message.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdprofile.entity.CommendUserNewParam;

import util.DeviceUtil;

import java.util.List;

public class RecommendPresenter extends StreamRequestPresenter {

    public final RecommendView view;

    public RecommendPresenter(Context context, LifecycleOwner lifecycleOwner, RecommendView view) {
        super(context, lifecycleOwner);
        this.view = view;
    }

    /**
     * Empty, so connection failures reach no view callback from this class.
     */
    @Override
    public void onConnectError() {

    }

    @Override
    public void onResult(Result result) {
        if (result.getCode().intValue() == 200 && result.getData() != null) {
            if (view != null) {
                // Only the records are passed on. The page total in the PageItem is not given to
                // the view.
                view.onRecommendLoaded(((PageItem) result.getData()).getRecords());
            }
        } else {
            if (view != null) {
                view.error(result.getCode(), result.getMsg());
            }
        }
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.finish();
        }
    }


    public void loadRecommend(int pageNum, int pageSize) {
        // When logged out, no request is made, so the view gets no callback at all from this call,
        // not even finish.
        if (!ConnectorData.isLoggedIn(context)) {
            return;
        }
        CommendUserNewParam param = new CommendUserNewParam();
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        // The device id goes in the certificatesNum field of the request.
        param.setCertificatesNum(DeviceUtil.getDeviceId(context, false));
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(SocialApi.class).recommend(param));
    }

    /**
     * error carries the server code and message; finish ends every request.
     */
    public interface RecommendView {
        void onRecommendLoaded(List list);

        void error(int code, String message);

        void finish();
    }

}
