package com.news.yingtianxia.activity;

import android.widget.TextView;

import com.news.yingtianxia.R;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.entity.PageSimple;
import com.selveno.bdbase.fragment.BaseFragment;

import app.toast.ToastUtil;
import page.PageLoader;
import pages.PageFragmentFactory;

/**
 * One page by its id on a screen of its own (a link bdy://page?id=): loads the page's type, title
 * and configuration and shows the fragment of its type, as a home tab shows it.
 */
public class PageActivity extends BaseActivity {
    public int pageId;
    public TextView titleView;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_page);
    }

    @Override
    public void initView() {
        pageId = getIntent().getIntExtra("id", 0);
        titleView = findViewById(R.id.page_title);
        findViewById(R.id.page_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        new PageLoader(this, this, new PageLoader.Callback() {
            @Override
            public void onSimpleLoaded(PageSimple page) {
                if (page == null || isFinishing()) {
                    return;
                }
                titleView.setText(page.getTitle());
                BaseFragment fragment = PageFragmentFactory.create(pageId, page.getType(), page.getConfig(), 0);
                getSupportFragmentManager().beginTransaction().replace(R.id.page_view, fragment).commitAllowingStateLoss();
            }

            @Override
            public void error(int code, String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void finish() {
            }
        }).loadPage(pageId);
    }
}
