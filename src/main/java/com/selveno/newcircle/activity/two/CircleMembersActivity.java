/*
 * Shows a circle's members in two vertical lists inside one NestedScrollView: a single owner row
 * on top and the other members below, fetched page by page from the circle API. initView binds
 * each adapter to its shared list (masterItems or memberItems), and initData requests the first
 * page with isOver true so the owner can be split off. After that, reaching the bottom of the
 * scroll view requests further pages with isOver false, which are appended. The loading flag and
 * the foot view's end state decide when a new request may start, and page only advances after a
 * non-empty response.
 */
package com.selveno.newcircle.activity.two;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.two.CircleMasterListAdapter;
import com.selveno.newcircle.adapter.two.CircleMemberListAdapter;
import com.selveno.newcircle.bean.CiecleDetailsCircleMemberList;
import com.selveno.newcircle.bean.CircleMember;
import com.selveno.newcircle.view.RecyclerViewFootView;

import background.IoScheduler;
import app.circle.CircleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import statusbar.StatusBarUtil;
import app.toast.ToastUtil;
import mainthread.MainScheduler;

import java.util.ArrayList;
import java.util.List;

public class CircleMembersActivity extends BaseActivity {
    public BaseImageView backButton;
    public RecyclerView masterRecyclerView;
    public CircleMasterListAdapter masterAdapter;
    /**
     * After a first load with records, this holds exactly one entry: the first record if its role
     * is 2, otherwise a built placeholder.
     */
    public final List masterItems = new ArrayList();

    public RecyclerView memberRecyclerView;
    public CircleMemberListAdapter memberAdapter;
    /**
     * Handed to memberAdapter in initView and then changed in place, with each change followed by
     * notifyDataSetChanged so the list redraws.
     */
    public final List memberItems = new ArrayList();

    public NestedScrollView scrollView;
    public LinearLayout container;
    public RecyclerViewFootView footView;  //加载更多布局
    /**
     * Set true when a request starts and cleared in onFinish; onScrollChanged starts no new page
     * while it is true, so repeated bottom-scroll events do not stack requests.
     */
    public boolean loading = false;    // 是否正在加载
    /**
     * One-based page number sent with each request; it advances only after a response that has
     * records.
     */
    public int page = 1;    // 页码
    /**
     * Also the end test: a page with fewer records than this marks the list as fully loaded.
     */
    public final int pageSize = 20;    // 每一页显示的条数

    /**
     * circleId is stored as an extra because loadMembers reads it from the intent on every
     * request.
     */
    public static void launch(Context context, CiecleDetailsCircleMemberList data, String circleId) {
        Intent intent = new Intent(context, CircleMembersActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    @Override
    public void onStatusBarHeight(int statusBarHeight) {
        // The status bar is made transparent in initLayout, so this padding keeps the content from
        // being drawn under it.
        container.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_circle_members);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        container = findViewById(R.id.container);
        backButton = findViewById(R.id.back_btn);
        masterRecyclerView = findViewById(R.id.rv_circle_master);
        scrollView = findViewById(R.id.nsv);
        footView = findViewById(R.id.foot_view);
        memberRecyclerView = findViewById(R.id.rv_circle_member);
    }

    @Override
    public void initView() {
        backButton.setOnClickListener(v -> {
            onBackClick(v);
        });

        LinearLayoutManager managerMaster = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        masterAdapter = new CircleMasterListAdapter(this, masterItems);

        masterRecyclerView.setLayoutManager(managerMaster);
        masterRecyclerView.setAdapter(masterAdapter);

        // The cast picks NestedScrollView's own listener type, which gives the callback the scroll
        // view itself.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });

        LinearLayoutManager managerMember = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        memberAdapter = new CircleMemberListAdapter(this, memberItems);
        memberRecyclerView.setLayoutManager(managerMember);
        memberRecyclerView.setAdapter(memberAdapter);
    }

    @Override
    public void initData() {
        // isOver true makes the first response replace both lists and pick out the owner row.
        loadMembers(true);
    }

    /**
     * isOver true replaces the lists and splits off the owner; false appends the page to
     * memberItems unchanged.
     */
    public final void loadMembers(boolean isOver) {
        loading = true; // 标记为正在加载
        CircleApi api = RetrofitFactory.forApp(CircleMembersActivity.this).getRetrofit().create(CircleApi.class);
        api.getCircleMemberPage(getIntent().getStringExtra("circleId"), page, pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(CircleMembersActivity.this) {

                    @Override
                    public void onFinish() {
                        loading = false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // ApiObserver passes the response as Object, so it is cast back to the
                        // paged result type here.
                        Result<PageItem<CircleMember>> res = (Result<PageItem<CircleMember>>) o;
                        if (res.getCode() == 200) {
                            if (isOver) {
                                List<CircleMember> temp = res.getData().getRecords();
                                if(temp!=null && temp.size()>0){
                                    memberItems.clear();
                                    CircleMember master=temp.get(0);
                                    // Example: records [A(role 2), B, C] give masterItems [A] and
                                    // memberItems [B, C]; records [B(role 1), C] go to the other
                                    // branch.
                                    if(master.getRole()==2){
                                        masterItems.clear();
                                        List<CircleMember> masterTemp=new ArrayList<CircleMember>();
                                        masterTemp.add(master);
                                        masterItems.addAll(masterTemp);
                                        masterAdapter.notifyDataSetChanged();
                                        memberItems.addAll(temp.subList(1,temp.size()));
                                        memberAdapter.notifyDataSetChanged();
                                    }else{
                                        masterItems.clear();
                                        List<CircleMember> masterTemp=new ArrayList<CircleMember>();
                                        // No record has role 2 here, so a placeholder with role 1
                                        // keeps the owner list at one row while every record goes
                                        // to the member list.
                                        CircleMember bean=new CircleMember();
                                        bean.setRole(1);
                                        bean.setUserPhoto("1");
                                        bean.setUserId("");
                                        masterTemp.add(bean);
                                        masterItems.addAll(masterTemp);
                                        masterAdapter.notifyDataSetChanged();
                                        memberItems.addAll(temp.subList(0,temp.size()));
                                        memberAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // Append path for later pages: the new records are added after the
                                // ones already shown.
                                if (res.getData().getRecords() != null)
                                    memberItems.addAll(res.getData().getRecords());
                                memberAdapter.notifyDataSetChanged();
                            }
                            // An empty or null page leaves page unchanged, so the next scroll asks
                            // for the same page again.
                            if (res.getData().getRecords() != null && !res.getData().getRecords().isEmpty())
                                page++;
                            // Example with pageSize 20: a page of 20 records keeps paging on,
                            // while a page of 7 shows the end marker, and after that
                            // onScrollChanged stops requesting.
                            if (res.getData().getRecords() != null && res.getData().getRecords().size() < pageSize)
                                footView.showLoadEnd();    // 标记已加载到最后
                        } else {
                            // A non-200 code changes no list and does not advance page; only the
                            // server message is shown.
                            ToastUtil.showToast(res.getMsg());
                        }
                    }
                });
    }

    /**
     * Bottom test: the content's bottom must equal the viewport height plus scrollY; for example,
     * content bottom 3000, height 1800 and scrollY 1200 match. Because the check is an exact
     * equality, only landing at the very end triggers it.
     */
    public final void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 是否已滚动到底部
        if (v.getChildAt(0).getBottom() == v.getHeight() + scrollY) {
            // 检查是否需要加载更多数据
            if (!loading && !footView.isLoadEnd()) {    // 如果未处在加载状态，并且还没有加载到最后
                loadMembers(false);    // 触发加载更多数据
            }
        }
    }

    /**
     * Bound to the back button in initView; it closes this screen.
     */
    private void onBackClick(View view) {
        finish();
    }
}
