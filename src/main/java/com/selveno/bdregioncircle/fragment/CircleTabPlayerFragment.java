/*
 * Plays a list of circle items as a vertically paged video feed, loading more pages as the user
 * reaches the end, with share, report and delete actions and event-bus updates. initData sets up
 * two things: an ItemListLoader whose callback fills the VideoPlayAdapter2 and advances page, and
 * a CircleItemDeleter that removes items. It then builds the ViewPager2 and picks the
 * not-logged-in, empty or list state. A null type means the all-items feed, which requires login;
 * a non-null type loads by type without that check. The fields position, page and loading are
 * shared by the pager callback, resume handling and loadPage. Each of the three view-state helpers
 * sets tabState and notifies the optional PlayerStateCallback.
 */
package com.selveno.bdregioncircle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.selveno.bdbase.entity.ShareItem;
import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdbase.view.SharePopupWindow;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdregion.entity.circle.CircleItem;
import com.selveno.bdregioncircle.R;
import com.selveno.bdregioncircle.adapter.VideoPlayAdapter;
import com.selveno.bdregioncircle.adapter.VideoPlayAdapter2;
import com.selveno.bdregioncircle.views.NoDataView;
import com.selveno.bdregioncircle.views.UnLoginView;
import com.selveno.bdreport.views.ReportController;
import com.selveno.bdviews.dialog.MyAlertDialog;

import app.events.ActivityRegistry;
import app.network.ApiClientConfig;
import app.state.AppConfig;
import app.toast.ToastUtil;

import circleevent.CircleEvent;

import event.ApproveEvent;
import event.CommentEvent;

import presenter.CircleItemDeleter;
import presenter.ItemListLoader;

import util.DensityUtil;

import event.FollowEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CircleTabPlayerFragment extends BaseFragment {
    /**
     * Listener set through setCallback; within this class only onStateChanged is invoked, right
     * after a view-state helper changes tabState.
     */
    public interface PlayerStateCallback{
        void onReset();

        void onStateChanged();

        void onClose();
    }

    public ViewPager2 viewPager;
    public VideoPlayAdapter2 adapter;
    public NoDataView noDataView;
    public UnLoginView unLoginView;
    public String logTag = CircleTabPlayerFragment.class.getName();
    public SharePopupWindow sharePopup;
    public String userId;
    /**
     * Index of the page now playing. It is -1 when restoreState finds no saved position; while it
     * is negative, setupViewPager starts no playback and onPageSelected ignores page changes,
     * until resetPosition turns -1 into 0.
     */
    public int position = 0;
    public ReportController reporter;

    /**
     * Set by loadPage and cleared in the loader's finish callback, so a second loadPage call
     * returns at once while a request is still running.
     */
    public boolean loading = false;
    /**
     * Next page to request, starting at 1; it advances only when a response brings a non-empty
     * list and is set back to 1 to reload from scratch.
     */
    public int page = 1;
    public int pageSize = 6;

    public CircleItemDeleter actionLoader;
    public ItemListLoader pageLoader;
    public String type;
    public List circleList;
    /**
     * 0 while the list is shown, 1 while the not-logged-in or no-data view is shown; read by
     * getTabType.
     */
    public int tabState = 0;
    public PlayerStateCallback stateCallback;

    /**
     * Stores the values under the keys that restoreState reads, with point saved as "position";
     * the list must hold Parcelable items.
     */
    public static CircleTabPlayerFragment newInstance(String type, int point, int page, int size, ArrayList list) {
        Bundle args = new Bundle();
        CircleTabPlayerFragment fragment = new CircleTabPlayerFragment();
        args.putString("type", type);
        args.putInt("page", page);
        args.putInt("size", size);
        args.putParcelableArrayList("list", list);
        args.putInt("position", point);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_circle_player;
    }

    @Override
    public void restoreState(Bundle state) {
        if (state != null) {
            position = state.getInt("position", -1);
            type = state.getString("type");
            page = state.getInt("page");
            pageSize = state.getInt("size");
            circleList = state.getParcelableArrayList("list");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView(View view) {
        viewPager = view.findViewById(R.id.view_pager);
        unLoginView = view.findViewById(R.id.unlogin_view);
        noDataView = view.findViewById(R.id.no_data_view);
    }

    @Override
    public void initData() {
        //注册到Activity注册表中
        ActivityRegistry.getInstance().register(activity);

        // Appending the type gives each feed its own tag; the tag is handed to the adapter in
        // setupViewPager, so it must be complete before that call.
        logTag += type;

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        User loginUser= UserSave.getUser(activity);
        if (loginUser != null){
            userId=loginUser.getId();
        }

        pageLoader = new ItemListLoader(new ItemListLoader.PageCallback() {
            @Override
            public void onSuccess(List list, int pageNo, int pageTotal) {
                // A page-1 response replaces the adapter contents and later pages append. page
                // moves on only for a non-empty list, so an empty page 3 leaves page at 3 and the
                // next end-of-list scroll asks for page 3 again. An empty result shows the no-data
                // view only when the adapter holds nothing.
                if (list != null && adapter != null) {
                    if (page == 1) {
                        adapter.clear();
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }

                    if (!list.isEmpty()) {
                        page++;
                        showListView();
                    } else {
                        if (adapter.getItemCount() == 0) {
                            showNoDataView();
                        } else {
                            showListView();
                        }
                    }
                }
            }

            @Override
            public void error(int status, String error) {
                ToastUtil.showToast(error);
            }

            @Override
            public void finish() {
                // Clears the guard set in loadPage so the next request can start.
                loading = false;
            }
        }, this, activity);

        actionLoader = new CircleItemDeleter(activity, this, new CircleItemDeleter.Callback() {
            @Override
            public void onSuccess(String id) {
                // Posts a CircleEvent with the deleted id, which UserCircleFragment also receives.
                // If the adapter is then empty, the all-items feed shows the retry view, while a
                // typed feed opens a dialog that closes the activity.
                adapter.removeItem(id);
                EventBus.getDefault().post(new CircleEvent(id));
                if (adapter.getItemCount() == 0) {
                    if (type == null) {
                        showNoDataView();
                    } else {
                        showEmptyDialog();
                    }
                }
            }

            @Override
            public void error(int status, String error) {
                ToastUtil.showToast(error);
            }
        });


        // The adapter must exist before the checks below call getItemCount; it starts from
        // circleList, so a fragment created with items skips the first request and shows the list.
        setupViewPager();

        // Only the all-items feed needs a login; typed feeds load whether or not the user is
        // logged in.
        if (type == null && !AppConfig.getInstance(activity).isLogin()) {
            showUnLoginView();
        } else {
            if (adapter.getItemCount() == 0) {
                loadPage();
            } else {
                showListView();
            }
        }
    }

    public void setCallback(PlayerStateCallback callback){
        this.stateCallback=callback;
    }


@Override
public void onResume() {
    super.onResume();
    checkLoadData();
}

    /**
     * Called on every resume. An empty list restarts from page 1 through loadPage, so the loading
     * flag blocks a request while another is running.
     */
    public void checkLoadData() {
        if (activity == null) return;

        // The two branches differ only in the login check for the all-items feed. An empty adapter
        // resets page to 1 and returns before playback, so the video restarts only when items are
        // present.
        if (type != null) {
            // 没有数据时重新加载第一页
            if (adapter.getItemCount() <= 0) {
                page = 1;
                loadPage();
                return;
            }
            showListView();
        } else {
            // 未登录时显示登录提示
            if (!AppConfig.getInstance(activity).isLogin()) {
                showUnLoginView();
                return;
            }
            if (adapter.getItemCount() <= 0) {
                page = 1;
                loadPage();
                return;
            }
            showListView();
        }
        // 有数据，继续播放当前视频
        if (adapter != null && position >= 0) {
            adapter.play(position);
            adapter.playCurrent();
        }
    }

    @Override
    public void onPause() {
        // 在Fragment暂停时暂停视频播放
        if (adapter != null) {
            // The video is paused in onPause, onStop and onDetach, so playback stops at whichever
            // of these callbacks comes first.
            adapter.pauseVideo();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // 在Fragment停止时暂停视频播放
        if (adapter != null) {
            adapter.pauseVideo();
        }
        super.onStop();
    }

    @Override
    public void onDetach() {
        // Fragment 分离时暂停视频播放
        super.onDetach();
        if (adapter != null) {
            adapter.pauseVideo();
        }
    }

    private void setupViewPager() {
        // Screen width and height are passed for item sizing; onFolded and onUnfolded later
        // replace the width.
        adapter = new VideoPlayAdapter2(activity, position, logTag, new VideoPlayAdapter.ItemListener() {
            @Override
            public void onShareClick(CircleItem item) {
                showShareDialog(item);
            }

            @Override
            public void onItemLongClick(CircleItem item) {

            }
        }, circleList, DensityUtil.getScreenWidth(activity), DensityUtil.getScreenHeight(activity));

        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive, matching the single neighbour on
        // each side that is preloaded.
        viewPager.setOffscreenPageLimit(1);

        // Jumps to the stored page without animation, plays it and preloads its neighbours. For
        // example, with position 2 of 5 items, pages 1 and 3 are preloaded. This is skipped when
        // position is -1.
        if (position >= 0) {
            viewPager.setCurrentItem(position, false);
            adapter.play(position);
            if (position - 1 >= 0) {
                adapter.preload(position - 1);
            }
            if (position + 1 < adapter.getItemCount()) {
                adapter.preload(position + 1);
            }
            adapter.playCurrent();
        }

        // 注册页面切换监听器
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPix) {
                super.onPageScrolled(position, positionOffset, positionOffsetPix);
            }

            @Override
            public void onPageSelected(int position) {
                // Ignores a selection of the page already playing and every selection while
                // position is -1, and changes nothing for a logged-out all-items feed. Landing on
                // the last item requests the next page before playback switches. position is
                // written last, so the next event compares against the new page.
                if (CircleTabPlayerFragment.this.position >= 0 && CircleTabPlayerFragment.this.position != position) {
                    if (type != null || AppConfig.getInstance(activity).isLogin()){
                        if (position == adapter.getItemCount() - 1) {
                            loadPage();
                        }

                        // 页面切换时，先暂停正在播放的视频
                        adapter.pauseVideo();

                        if (position >= 0) {
                            adapter.play(position);
                        }

                        if (position - 1 >= 0) {
                            adapter.preload(position - 1);
                        }
                        if (position + 1 < adapter.getItemCount()) {
                            adapter.preload(position + 1);
                        }

                        CircleTabPlayerFragment.this.position = position;
                    }
                }
            }
        });

        // When the starting page is already the last item, e.g. position 5 of 6, the next page is
        // fetched now, because no page change will trigger it.
        if (this.position == adapter.getItemCount() - 1) {
            loadPage();
        }
    }

    /**
     * Picks the request by type: null loads the all-items feed, otherwise the typed feed, both
     * with the current page and pageSize.
     */
    public void loadPage() {
        if (loading) {
            return;
        }
        loading = true;

        if (type == null) {
            pageLoader.loadAll(page, pageSize);
        } else {
            pageLoader.loadByType(page, pageSize, type);
        }
    }

    /**
     * Acts only on the -1 value from restoreState: it moves to page 0 and asks the adapter to play
     * it.
     */
    public void resetPosition() {
        if (position == -1) {
            position = 0;
            if (adapter != null) {
                adapter.play(0);
            }
        }
    }

    private void showUnLoginView() {
        unLoginView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        // 暂停视频播放
        if (adapter != null) {
            adapter.pauseVideo();
        }
        tabState = 1;
        if (stateCallback != null){
            stateCallback.onStateChanged();
        }
    }


    private void showListView() {
        unLoginView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        tabState = 0;
        if (stateCallback != null){
            stateCallback.onStateChanged();
        }
    }

    private void showNoDataView() {
        // The retry callback is set again each time this view is shown; it restarts from page 1
        // and position 0.
        noDataView.reset();
        unLoginView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        // 暂停视频播放
        if (adapter != null) {
            adapter.pauseVideo();
        }
        tabState = 1;
        if (stateCallback != null){
            stateCallback.onStateChanged();
        }

        noDataView.setCallback(new NoDataView.Callback() {
            @Override
            public void onRetry() {
                page = 1;
                position = 0;
                loadPage();
            }
        });
    }

    /**
     * Used only when a typed feed becomes empty after a deletion; the button finishes the host
     * activity.
     */
    private void showEmptyDialog() {
        new MyAlertDialog.AlertBuilder(activity)
                .setMessage("没有找到数据")
                .setPositiveButton("关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                })
                .create()
                .show();
    }

    public void showShareDialog(CircleItem circle) {
        // 在显示分享对话框前暂停当前播放
        if (adapter != null) {
            adapter.pauseVideo();
        }
        // The share link is built from the configured API host plus the item's id and divcol.
        String auditUrl="https://" + ApiClientConfig.getInstance().getUrl() + "/QZvisual/whf_wpl.html?id=" + circle.getId()
                + "&divcol=" + circle.getDivcol();
        List<ShareItem> shareList = new ArrayList<>();
        // WeChat entries appear only when a WeChat id is configured and Weibo only with a Weibo
        // key; Copy is always added.
        if (!TextUtils.isEmpty(AppConfig.getInstance(activity).getWxId())) {
            shareList.add(ShareItem.WechatChat);
            shareList.add(ShareItem.WechatCircle);
        }
        if (!TextUtils.isEmpty(AppConfig.getInstance(activity).getWbKey())) {
            shareList.add(ShareItem.Weibo);
        }
        shareList.add(ShareItem.Copy);
        User loginUser = UserSave.getUser(activity);
        userId = loginUser != null ? loginUser.getId() : null;
        // The last entry depends on ownership: the owner gets delete (id 6) and anyone else gets
        // report (id 9); handleShareAction dispatches on these ids.
        if (circle.getUserId().equals(userId)) {
            // 删除
            shareList.add(new ShareItem(6, R.mipmap.icon_delete, -1, "删除", null));
        } else {
            // 举报
            shareList.add(new ShareItem(9, com.selveno.bdreport.R.mipmap.report_icon, -1, "举报", null));
        }

        // The popup is created once and reused; the click listener is rebound on every call, so it
        // acts on the circle passed this time.
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(activity);
        }
        // 绑定当前分享的条目
        sharePopup.setItemClickListener((position, isWindows)->{
            handleShareAction(circle, position, isWindows);
        });
        sharePopup.setShareItemList(shareList);
        sharePopup.setShareData(circle.getTitle(), auditUrl, "", circle.getVideoCover());
        sharePopup.showWithDimming(activity.getWindow());
    }

    /**
     * which is the id of the tapped ShareItem; ids other than 9 and 6 do nothing here.
     */
    private void handleShareAction(CircleItem circle, int which, boolean isWindows) {
        switch (which) {
            case 9:
                // 举报
                if (reporter == null) {
                    // Created on the first report and reused for later ones.
                    reporter = new ReportController(activity, 5, "1663225440690");
                }
                reporter.showReportDialog(circle.getId(), circle.getDivcol());
                break;
            // The result arrives in the CircleItemDeleter callback set up in initData.
            case 6:
                // 删除
                actionLoader.deleteItem(circle.getId(), circle.getDivcol());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doApproveSuccess(ApproveEvent approveEvent) {
        adapter.updateApprove(approveEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doCommentSuccess(CommentEvent commentEvent) {
        adapter.updateComment(commentEvent.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doFollowSuccess(FollowEvent followEvent) {
        // For the all-items feed a follow change reloads from page 1, which replaces the adapter
        // contents in the loader callback, unless a request is already running.
        adapter.updateFollow(followEvent);
        if (type == null) {
            page = 1;
            loadPage();
        }
    }

    @Override
    public void onDestroy() {
        // 在Fragment销毁时释放播放器并取消事件注册
        if (adapter != null) {
            // Releases the players before leaving the event bus so no event reaches a released
            // adapter.
            adapter.release();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public int getTabType() {
        return tabState;
    }


    /**
     * Fold changes only update the width the adapter uses: the display width when unfolded, the
     * screen width when folded.
     */
    @Override
    public void onUnfolded() {
        if (adapter != null && activity != null) {
            adapter.setScreenWidth(DensityUtil.getDisplayWidth(activity)); // 使用未折叠屏幕宽度
        }
    }

    @Override
    public void onFolded() {
        if (adapter != null && activity != null) {
            adapter.setScreenWidth(DensityUtil.getScreenWidth(activity)); // 切换为折叠屏幕宽度
        }
    }

    /**
     * Sets the next page that loadPage will request.
     */
    public void setPage(int page){
                this.page=page;
        }
}
