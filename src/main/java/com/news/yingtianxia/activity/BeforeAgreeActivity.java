/*
 * Shows an article list to a user who has not yet agreed to the privacy agreement, with a button
 * that brings the agreement up. initLayout finds the list and the button, and initView uses both,
 * so it needs initLayout to have run first. initView sets up the adapter and then chains two
 * loaders. The category loader reports one category id, and only a usable id starts the article
 * load, whose results are appended to the adapter. A failure in either loader shows its message as
 * a toast.
 */
package com.news.yingtianxia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.adapter.ArticleAdapter;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.activity.BaseActivity;
import com.news.yingtianxia.R;

import java.util.ArrayList;
import java.util.List;

import article.ArticlePresenter;

import callback.ListenerCallback;

import app.toast.ToastUtil;

import articlelist.BeforeAgreeCategoryLoader;

import statusbar.StatusBarHelper;

public class BeforeAgreeActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public TextView agreeView;

    public ArticleAdapter articleAdapter;
    public ArticlePresenter loadPresenter;

    public BeforeAgreeCategoryLoader listPresenter;

    /**
     * pageNo and pageSize go unchanged into the single article request; nothing here advances
     * pageNo.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * -1 means no category chosen yet; it is replaced only by an id that is neither null nor -1.
     */
    public int selectedId = -1;

    /**
     * Static entry point that opens this screen from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BeforeAgreeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Starts with an empty list; articles arrive later through addData.
        articleAdapter = new ArticleAdapter(new ArrayList<>(), this, false, false);
        recyclerView.setAdapter(articleAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        agreeView.setOnClickListener(this);

        // 加载文章
        loadPresenter = new ArticlePresenter(this, new ArticlePresenter.ArticleCallback() {
            @Override
            public void onArticles(List<Article> articles, boolean haveMark) {
                // Appends rather than replaces, so each onArticles call adds to what is already
                // shown.
                articleAdapter.addData(articles);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtil.showToast(errMsg);
            }
        });

        // 获取文章分类
        listPresenter = new BeforeAgreeCategoryLoader(this, new ListenerCallback<Integer>() {
            @Override
            public void onSuccess(Integer categoryId) {
                // A null or -1 id stops the chain here: no article request is made and the list
                // stays empty.
                if (categoryId == null || categoryId == -1) {
                    return;
                }
                selectedId = categoryId;
                // 加载文章
                loadPresenter.loadArticles(pageNo, pageSize, selectedId);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(message);
            }
        });
        // Starts the chain; the article load runs only from the success callback above.
        listPresenter.load();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initLayout() {
        // 设置状态栏颜色
        StatusBarHelper.init(this);
        StatusBarHelper.setColor(this, R.color.color_white);
        setContentView(R.layout.activity_before_agree);

        recyclerView = findViewById(R.id.article_list);
        agreeView = findViewById(R.id.agree_btn);
    }

    @Override
    public void onClick(View v) {
        // Only agreeView is registered with this listener, so any click here opens the agreement
        // through the inherited showAgreement.
        showAgreement();
    }
}
