/*
 * A header bar whose search box cycles through hot search terms. Every constructor runs initView,
 * which inflates the layout, makes this view the click listener for its buttons and starts an
 * asynchronous fetch in getHots. The result later fills the ViewFlipper and is kept in
 * hotSearches. Taps go through onClick: the search box opens the search screen seeded with the
 * term currently shown, and the other buttons notify the callback or open fixed routes.
 */
package com.news.yingtianxia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdelements.activity.SearchActivity;
import com.selveno.bdelements.entity.search.HotSearch;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CornerImageView;
import com.news.yingtianxia.R;

import app.events.Router;
import image.ImageLoader;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;
import api.HotSearchApi;

import java.util.List;

public class SpreadableHeadView extends RelativeLayout implements View.OnClickListener
{
    public ViewFlipper hotSearchFlipper;
    public HeadCallback callback;
    public View searchEnd;
    public LinearLayout searchContainer;
    public BaseImageView endButton;
    public BaseImageView searchIcon;
    public BaseImageView headBg;
    public CornerImageView newsButton;
    public LinearLayout voiceSearch;

    /**
     * This stays null until a successful response arrives. Its indices line up with the flipper's
     * children, which the search clicks rely on.
     */
    public List<HotSearch> hotSearches;

    /**
     * Tells the owner that the search_end view was tapped.
     */
    public interface HeadCallback
    {
        void onSearchEnd();
    }

    private void getHots()
    {
        RetrofitFactory factory = RetrofitFactory.forApp(getContext());
        HotSearchApi searchApi = factory.buildRetrofitWithLog(false, false)
                .create(HotSearchApi.class);

        // The request runs on the IO scheduler and the result is handled on the main scheduler,
        // because handling it adds views.
        searchApi.getHotSearches()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<List<HotSearch>>>(getContext())
                {
                    @Override
                    public void onFinish()
                    {

                    }

                    @Override
                    public void onSuccess(Result<List<HotSearch>> result)
                    {
                        handleResult(result);
                    }

                    public void handleResult(Result<List<HotSearch>> result)
                    {
                        // Any code other than 200 returns early, leaving hotSearches null and the
                        // flipper untouched.
                        if (result.getCode() != 200)
                        {
                            return;
                        }

                        hotSearches = result.getData();

                        if (hotSearches == null || hotSearches.isEmpty())
                        {
                            // no hot searches: show the default search hint
                            LinearLayout container = new LinearLayout(getContext());
                            container.setOrientation(LinearLayout.VERTICAL);

                            TextView text = new TextView(getContext());
                            text.setMaxLines(1);
                            text.setEllipsize(TextUtils.TruncateAt.END);
                            TypedValue typedValue = new TypedValue();
                            getContext().getTheme()
                                    .resolveAttribute(R.attr.mainSearchTextColor, typedValue, true);
                            text.setTextColor(typedValue.data);
                            // setTextSize(float) reads the integer as sp. The color is the theme's
                            // mainSearchTextColor, resolved through references.
                            text.setTextSize(getResources().getInteger(R.integer.searchTextSize));
                            text.setText(R.string.search);
                            text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            text.setGravity(Gravity.CENTER_VERTICAL);

                            container.addView(text);

                            hotSearchFlipper.addView(container);

                            // With a single placeholder row there is nothing to cycle.
                            hotSearchFlipper.stopFlipping();
                        }

                        else
                        {

                            // One row is added per term, in list order, so child i shows
                            // hotSearches.get(i).
                            for (HotSearch search : hotSearches)
                            {
                                LinearLayout container = new LinearLayout(getContext());
                                container.setOrientation(LinearLayout.VERTICAL);

                                TextView text = new TextView(getContext());
                                text.setMaxLines(1);
                                text.setEllipsize(TextUtils.TruncateAt.END);
                                TypedValue typedValue = new TypedValue();
                                getContext().getTheme()
                                        .resolveAttribute(R.attr.mainSearchTextColor,
                                                typedValue, true);
                                text.setTextColor(typedValue.data);
                                text.setTextSize(
                                        getResources().getInteger(R.integer.searchTextSize));
                                text.setText(search.getName());
                                text.setLayoutParams(
                                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.MATCH_PARENT));
                                text.setGravity(Gravity.CENTER_VERTICAL);

                                container.addView(text);

                                hotSearchFlipper.addView(container);
                            }

                            // Flipping starts only with two or more terms; a single term stays
                            // fixed.
                            if (hotSearches.size() > 1)
                            {
                                hotSearchFlipper.startFlipping();
                            }

                            else
                            {
                                hotSearchFlipper.stopFlipping();
                            }
                        }
                    }
                });
    }

    /**
     * Does nothing when no callback has been set.
     */
    public final void notifyCallback()
    {
        if (callback != null)
        {
            callback.onSearchEnd();
        }
    }

    public final void onSearchClicked()
    {
        // Before a successful fetch, or when there are no terms, the plain search screen opens.
        if (hotSearches == null || hotSearches.isEmpty())
        {
            SearchActivity.start(getContext());
        }

        else
        {
            // The displayed child picks the term. For example, with three terms and the flipper on
            // child 1, the second term's name becomes the hint.
            int index = hotSearchFlipper.getDisplayedChild();
            SearchActivity.startWithHint(getContext(), hotSearches.get(index)
                    .getName());
        }
    }

    public final void onVoiceSearchClicked()
    {
        // Opens search with the shown term as the keyword instead of a hint. The row that triggers
        // this is hidden in initView.
        int index = hotSearchFlipper.getDisplayedChild();
        SearchActivity.startWithKeyword(getContext(), hotSearches.get(index)
                .getName(), false);
    }

    public SpreadableHeadView(Context context)
    {
        super(context);
        initView();
    }

    public SpreadableHeadView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public SpreadableHeadView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    public final void initView()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // findViewById below finds them.
        inflater.inflate(R.layout.head_view_spreadable, this, true);

        searchEnd = findViewById(R.id.search_end);
        endButton = findViewById(R.id.end_btn);
        searchIcon = findViewById(R.id.search_icon);
        headBg = findViewById(R.id.head_bg);
        searchContainer = findViewById(R.id.search_container);
        hotSearchFlipper = findViewById(R.id.sroll_search);
        voiceSearch = findViewById(R.id.search_voice);
        newsButton = findViewById(R.id.news_btn);

        searchContainer.setOnClickListener(this);
        searchEnd.setOnClickListener(this);
        endButton.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        newsButton.setOnClickListener(this);

        // Each construction issues its own hot-search request.
        getHots();

        voiceSearch.setOnClickListener(this);
        // The voice row gets a listener but starts hidden, so it only receives taps if something
        // makes it visible again.
        voiceSearch.setVisibility(GONE);
    }

    @Override
    public void onClick(View v)
    {
        if (v == searchEnd)
        {
            notifyCallback();
        }

        else if (v == searchIcon || v == searchContainer)
        {
            // searchIcon and searchContainer share this branch, so both open search the same way.
            onSearchClicked();
        }

        else if (v == endButton)
        {
            openHomepage();
        }
        
        else if (voiceSearch != null && v == voiceSearch)
        {
            onVoiceSearchClicked();
        }
        else if(v == newsButton){
            // Opens a fixed in-app route through the router.
            Router.openUrl("bdy://page?id=57", getContext());
        }
    }

    public void setCallback(HeadCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Loads the image at url into the header background via ImageLoader.
     */
    public void setHeadBg(String url)
    {
        ImageLoader.load(getContext(), url, headBg);
    }

    /**
     * Opens a fixed web address through the same router.
     */
    public final void openHomepage()
    {
        Router.openUrl("https://www.news-portal.example", getContext());
    }
}
