/*
 * Shows one circle's header, owner, members and two post tabs, and lets the user join, leave or
 * report the circle. The circle comes from the "data" extra, which initListener and initData both
 * read. initListener binds most views and builds the tab pages from the circle id. initData fires
 * two independent requests: one fills the header, the other fills the owner and member row. The
 * text of the join-state view doubles as the membership state: the detail reply, join and quit set
 * it, and its click handler reads it to choose between joining and leaving.
 */
package com.selveno.newcircle.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdreport.views.ReportController;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.bdviews.image.CornerImageView;
import com.selveno.bdviews.text.FontTextViewWithBold;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.FragmentAdapter;
import com.selveno.newcircle.adapter.two.CircleDetailCircleMemberListAdapter;
import com.selveno.newcircle.bean.CiecleDetailsCircleMemberList;
import com.selveno.newcircle.entity.CircleDetail;
import com.selveno.newcircle.entity.CircleDetailData;
import com.selveno.newcircle.entity.JoinCircleParam;
import com.selveno.newcircle.fragment.two.HottestFragment;
import com.selveno.newcircle.fragment.two.LatestFragment;
import com.selveno.newcircle.view.two.CircleDetailsTabView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import app.circle.CircleApi;
import image.ImageLoader;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import statusbar.StatusBarUtil;
import app.toast.ToastUtil;
import background.IoScheduler;
import mainthread.MainScheduler;

public class CircleDetailsActivity extends BaseActivity {

    public BaseImageView bgImage;
    public BaseImageView backButton;
    public BaseImageView moreButton;
    public CornerImageView icon;
    public TextView joinState;
    public FontTextViewWithBold nameText;
    public TextView descText;
    public CircleDetailsTabView tabView;
    public ViewPager2 viewPager;

    public List<Fragment> fragments;
    public List<String> titles;
    public RelativeLayout topLayout;
    public CollapsingToolbarLayout collapsingLayout;
    /**
     * Circle passed in the "data" extra; its circle id keys every request and both tab fragments.
     */
    public CircleDetailData circleData;
    /**
     * First entry of the member reply, kept for opening the member screen; it stays null until
     * that reply arrives with at least one member.
     */
    public CiecleDetailsCircleMemberList ownerMember;

    @Override
    public void initData() {
        // The extra must be present, since getCircleId is called on it directly for both requests
        // below.
        circleData = (CircleDetailData) getIntent().getSerializableExtra("data");
        // Fetches the circle detail; on code 200 the header is filled, and any other code shows
        // the server message as a toast.
        RetrofitFactory.forApp(this).getRetrofit()
                .create(CircleApi.class)
                .getCircleDetail(circleData.getCircleId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<CircleDetail>>(this) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Result<CircleDetail> circleDetailResult) {
                        if (circleDetailResult.getCode() == 200) {
                            nameText.setText(circleDetailResult.getData().getName());
                            descText.setText(circleDetailResult.getData().getDescribes());
                            // An empty or missing cover falls back to the bundled home background
                            // instead of loading an image.
                            if (TextUtils.isEmpty(circleDetailResult.getData().getCover())) {
                                bgImage.setImageResource(R.mipmap.bg_home_page);
                            }else {
                                ImageLoader.loadWithPlaceholder(CircleDetailsActivity.this, circleDetailResult.getData().getCover(), bgImage, R.mipmap.bg_home_page, R.mipmap.bg_home_page);
                            }
                            ImageLoader.loadWithPlaceholder(CircleDetailsActivity.this, circleDetailResult.getData().getIcon(), icon, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
                            // A joined value of "0" shows the join label on the blue shape. Any
                            // other non-empty value shows the joined label on the transparent
                            // shape. A missing value hides the button but keeps its space in the
                            // layout.
                            if (!TextUtils.isEmpty(circleDetailResult.getData().getJoined())) {
                                if (circleDetailResult.getData().getJoined().equals("0")) {
                                    joinState.setText("加入");
                                    joinState.setBackgroundResource(R.drawable.shape_no_join_blue);
                                } else {
                                    joinState.setText("已加入");
                                    joinState.setBackgroundResource(R.drawable.shape_join_trans);
                                }
                            } else {
                                joinState.setVisibility(View.INVISIBLE);
                            }

                            ((TextView) CircleDetailsActivity.this.findViewById(R.id.tv_people_content)).setText(circleDetailResult.getData().getMemberNum() + "人已加入•" + circleDetailResult.getData().getThemeNum() + "篇内容");//圈子人数
                        } else {
                            ToastUtil.showToast(circleDetailResult.getMsg());
                        }
                    }
                });
        // Fetches the member list together with the owner, which this code expects at index 0.
        RetrofitFactory.forApp(this).getRetrofit()
                .create(CircleApi.class)
                .getCircleMembersWithMaster(circleData.getCircleId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<List<CiecleDetailsCircleMemberList>>>(this) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Result<List<CiecleDetailsCircleMemberList>> listResult) {
                        if (listResult.getCode() != 200) {
                            ToastUtil.showToast(listResult.getMsg());
                            return;
                        }
                        // An empty or missing list leaves the owner row and member list untouched
                        // and ownerMember unset.
                        if (listResult.getData() == null || listResult.getData().isEmpty()) {
                            return;
                        }
                        List<CiecleDetailsCircleMemberList> members = listResult.getData();
                        CiecleDetailsCircleMemberList ownerMember = members.get(0);
                        // The first member is stored before the role check, so tapping the member
                        // area opens the member screen whether or not the owner row is filled.
                        CircleDetailsActivity.this.ownerMember = ownerMember;
                        CircleImageView civOwnerAvatar = findViewById(R.id.civ_owner_avatar);
                        // Role 2 marks the first entry as the owner for the owner row, and the
                        // list below gets the rest. For example, 5 members with the first at role
                        // 2 leave 4 in the list.
                        if (ownerMember.getRole() == 2) {
                            ImageLoader.loadWithPlaceholder(CircleDetailsActivity.this, ownerMember.getUserPhoto(), civOwnerAvatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
                            TextView tvOwnerName = findViewById(R.id.tv_owner_name);
                            tvOwnerName.setText(ownerMember.getUserName());

                            // Copies into a new list so the adapter does not hold a view backed by
                            // the reply list.
                            List<CiecleDetailsCircleMemberList> otherMembers = new ArrayList<>(members.subList(1, members.size()));
                            RecyclerView rvMember = findViewById(R.id.rv_members);
                            rvMember.setLayoutManager(new LinearLayoutManager(CircleDetailsActivity.this, RecyclerView.HORIZONTAL, false));
                            CircleDetailCircleMemberListAdapter adapter = new CircleDetailCircleMemberListAdapter(CircleDetailsActivity.this, otherMembers);
                            adapter.setOnItemClickListener(new CircleDetailCircleMemberListAdapter.MemberAreaClickListener() {
                                @Override
                                public void onMemberAreaClick() {
                                    if (CircleDetailsActivity.this.ownerMember!=null) {
                                        CircleMembersActivity.launch(CircleDetailsActivity.this,CircleDetailsActivity.this.ownerMember,circleData==null?"":circleData.getCircleId());
                                    }
                                }
                            });
                            rvMember.setAdapter(adapter);
                        } else{
                            civOwnerAvatar.setImageResource(R.mipmap.new_circle_head);
                            TextView tvOwnerName = findViewById(R.id.tv_owner_name);
                            tvOwnerName.setText("--");

                            List<CiecleDetailsCircleMemberList> otherMembers = new ArrayList<>(members.subList(0, members.size()));
                            RecyclerView rvMember = findViewById(R.id.rv_members);
                            rvMember.setLayoutManager(new LinearLayoutManager(CircleDetailsActivity.this, RecyclerView.HORIZONTAL, false));
                            CircleDetailCircleMemberListAdapter adapter = new CircleDetailCircleMemberListAdapter(CircleDetailsActivity.this, otherMembers);
                            adapter.setOnItemClickListener(new CircleDetailCircleMemberListAdapter.MemberAreaClickListener() {
                                @Override
                                public void onMemberAreaClick() {
                                    if (CircleDetailsActivity.this.ownerMember!=null) {
                                        CircleMembersActivity.launch(CircleDetailsActivity.this,CircleDetailsActivity.this.ownerMember,circleData==null?"":circleData.getCircleId());
                                    }
                                }
                            });
                            rvMember.setAdapter(adapter);
                        }
                    }
                });
    }

    @Override
    public void initListener() {
        // Binds views here rather than in initView. onStatusBarHeight reads backButton and
        // moreButton, so they must be bound before it is called.
        bgImage = findViewById(R.id.biv_bg);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreButton = findViewById(R.id.iv_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting is only offered once a circle has been passed in.
                if (circleData!=null) {
                    new ReportController(CircleDetailsActivity.this, 5,"1663225440690")
                            .showReportDialog(circleData.getCircleId(), null);
                }
            }
        });
        icon = findViewById(R.id.civ_icon);
        joinState = findViewById(R.id.tv_state);
        joinState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circleData==null) {
                    return;
                }
                // Chooses the action from the label currently shown. The detail reply, join and
                // quit must therefore keep that label in step with the actual membership.
                if (joinState.getText().equals("加入")) {
                    join(circleData);
                }else {
                    quit(circleData);
                }
            }
        });
        nameText = findViewById(R.id.tv_name);
        descText = findViewById(R.id.tv_desc);
        viewPager = findViewById(R.id.view_pager2);
        tabView = findViewById(R.id.ctv);
        tabView.setOnTabClickListener(new CircleDetailsTabView.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position, true); // 点击切换到相应位置
            }
        });
        // The fragments need the circle id when they are constructed, so the extra is read here as
        // well as in initData.
        circleData = (CircleDetailData) getIntent().getSerializableExtra("data");
        fragments = new ArrayList<>();
        fragments.add(new LatestFragment(circleData.getCircleId()));
        fragments.add(new HottestFragment(circleData.getCircleId())); // 添加 Fragment 位置
        titles = new ArrayList<>();
        titles.add("最新");
        titles.add("最热");
        FragmentAdapter adapter = new FragmentAdapter(fragments, this);
        viewPager.setAdapter(adapter);

        // 设置 ViewPager2 滑动监听器
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabView.selectTab(position); // 滑动监听
            }
        });

        LinearLayout llOwnerMembers = findViewById(R.id.ll_owner_members);
        llOwnerMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the member reply has stored an owner candidate.
                if (ownerMember!=null) {
                    CircleMembersActivity.launch(CircleDetailsActivity.this,ownerMember,circleData==null?"":circleData.getCircleId());
                }
            }
        });

        BaseImageView ivSubmit = findViewById(R.id.iv_submit);
        ivSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CircleDetailsActivity.this, PublishActivity.class));
            }
        });

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_circle_details);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        collapsingLayout = findViewById(R.id.collapsing_layout);
        topLayout = findViewById(R.id.srl_top);
    }

    @Override
    public void onStatusBarHeight(int topMargin) {
        // Moves the back and more buttons down by the status bar height so they sit below it.
        RelativeLayout.LayoutParams backButtonLp = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        backButtonLp.topMargin = topMargin;
        RelativeLayout.LayoutParams moreButtonLp = (RelativeLayout.LayoutParams) moreButton.getLayoutParams();
        moreButtonLp.topMargin = topMargin;
        int d30 = getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp30);
        // The collapsed toolbar keeps a 30dp bar plus the status bar; if dp30 resolves to 90 px
        // and topMargin is 72 px, the minimum height is 162 px.
        collapsingLayout.setMinimumHeight(d30 + topMargin);
        ViewGroup.LayoutParams topLp = topLayout.getLayoutParams();
        int d220 = getResources().getDimensionPixelSize(R.dimen.dp220);
        // The header grows by the status bar height so its 220dp of content is not covered; for
        // example, 660 px plus a 72 px margin gives 732 px.
        topLp.height =  topMargin + d220;

    }

    /**
     * Sends a join request carrying the circle id. On code 200 the button switches to the joined
     * label with white text on the transparent shape; otherwise the server message is shown and
     * the label is unchanged.
     */
    private void join(CircleDetailData circleData) {
        JoinCircleParam param = new JoinCircleParam();
        param.setCircleId(circleData.getCircleId());
        RetrofitFactory.forApp(this).getRetrofit()
                .create(CircleApi.class)
                .joinCircle(param)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(this) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Result result) {
                        if (result.getCode()==200) {
                            joinState.setText("已加入");
                            joinState.setTextColor(Color.parseColor("#FFFFFF"));
                            joinState.setBackgroundResource(R.drawable.shape_join_trans);
                        } else{
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Leaves the circle by id. On code 200 the button switches back to the join label on the blue
     * shape, so the next tap joins again; otherwise the server message is shown.
     */
    private void quit(CircleDetailData circleData) {
        RetrofitFactory.forApp(this).getRetrofit()
                .create(CircleApi.class)
                .exitCircle(circleData.getCircleId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(this) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Result result) {
                        if (result.getCode()==200) {
                            joinState.setText("加入");
                            joinState.setTextColor(Color.WHITE);
                            joinState.setBackgroundResource(R.drawable.shape_no_join_blue);
                        } else{
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }
}
