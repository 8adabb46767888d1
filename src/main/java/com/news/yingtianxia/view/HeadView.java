/*
 * Renders a header bar that fetches hot search terms from the server and rotates them in a
 * ViewFlipper, and routes taps on its parts to search, a homepage link or a host callback. Each
 * constructor calls initView, which inflates the layout, binds the child views, registers this
 * view as their click listener and starts getHots. The network response arrives on the main
 * scheduler, stores the list in hotSearches and adds one flipper child per term in list order. The
 * click handlers later read the flipper's displayed child index and use it to index hotSearches,
 * so flipper order and list order must stay aligned.
 */
package com.news.yingtianxia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import api.HotSearchApi;

import app.network.ApiObserver;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdelements.activity.SearchActivity;
import com.selveno.bdelements.entity.search.HotSearch;
import com.selveno.bdviews.image.BaseImageView;
import com.news.yingtianxia.R;

import java.util.List;

import app.events.Router;

import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;

public class HeadView extends RelativeLayout implements View.OnClickListener {

    public View searchBackButton;
    public BaseImageView logoImage;
    public BaseImageView searchIcon;
    public LinearLayout searchBar;

    public Callback callback;

    public LinearLayout hotSearchPanel;
    public ViewFlipper hotSearchFlipper;
    /**
     * Null until a successful response; after that it holds the server list, and its index i
     * matches flipper child i when the list is non-empty.
     */
    public List<HotSearch> hotSearches;

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeadView(Context context) {
        super(context);
        initView();
    }

    /**
     * Requests the hot search list with both Retrofit builder flags false, subscribing on the IO
     * scheduler and observing on the main scheduler so that the flipper is changed only on the UI
     * thread.
     */
    private void getHots() {
        RetrofitFactory.forApp(getContext())
                .buildRetrofitWithLog(false, false)
                .create(HotSearchApi.class)
                .getHotSearches()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<List<HotSearch>>>(getContext()) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Result<List<HotSearch>> result) {
                        // Only code 200 changes anything; other codes and onFinish leave the
                        // flipper empty.
                        if(result.getCode()== 200){
                            hotSearches=result.getData();
                            // A null or empty list gets one static placeholder child, and
                            // hotSearches stays null or empty so openSearch falls back to a plain
                            // search.
                            if(hotSearches==null||hotSearches.size()==0){
                                // no hot searches: show a single placeholder entry
                                LinearLayout placeholderLayout=new LinearLayout(HeadView.this.getContext());
                                placeholderLayout.setOrientation(LinearLayout.VERTICAL);
                                TextView flipperTV=new TextView(HeadView.this.getContext());
                                flipperTV.setMaxLines(1);
                                flipperTV.setEllipsize(TextUtils.TruncateAt.END);
                                TypedValue value=new TypedValue();
                                // Resolves the theme attribute with references followed, so
                                // value.data holds the final colour.
                                HeadView.this.getContext().getTheme().resolveAttribute(R.attr.sub_text_color,value,true);
                                flipperTV.setTextColor(value.data);
                                // setTextSize(float) uses scaled pixels, so the size follows the
                                // user's font scale.
                                flipperTV.setTextSize(12);
                                flipperTV.setText(R.string.na);
                                flipperTV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                                flipperTV.setGravity(Gravity.CENTER_VERTICAL);
                                placeholderLayout.addView(flipperTV);
                                hotSearchFlipper.addView(placeholderLayout);
                                hotSearchFlipper.stopFlipping();
                            }else {
                                // Children are added in list order, which keeps the displayed
                                // child index usable as an index into hotSearches.
                                for(HotSearch hot:hotSearches){
                                    LinearLayout termLayout=new LinearLayout(HeadView.this.getContext());
                                    termLayout.setOrientation(LinearLayout.VERTICAL);
                                    TextView termText=new TextView(HeadView.this.getContext());
                                    termText.setMaxLines(1);
                                    termText.setEllipsize(TextUtils.TruncateAt.END);
                                    TypedValue value=new TypedValue();
                                    HeadView.this.getContext().getTheme().resolveAttribute(R.attr.sub_text_color,value,true);
                                    termText.setTextColor(value.data);
                                    termText.setTextSize(12);
                                    termText.setText(hot.getName());
                                    termText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                                    termText.setGravity(Gravity.CENTER_VERTICAL);
                                    termLayout.addView(termText);
                                    hotSearchFlipper.addView(termLayout);
                                }
                                // Flipping starts only with two or more terms; a single term stays
                                // still.
                                if(hotSearches.size()>1){
                                    hotSearchFlipper.startFlipping();
                                }else {
                                    hotSearchFlipper.stopFlipping();
                                }
                            }

                        }
                    }

                });
    }

    public final void openHomepage() {
        Router.openUrl("http://www.homepage.example", getContext());
    }

    /**
     * Runs from every constructor, so each instance inflates the layout and sends its own hot
     * search request.
     */
    public final void initView() {
        inflate(getContext(), R.layout.layout_headview, this);
        searchBackButton = findViewById(R.id.search_back_button);
        logoImage = findViewById(R.id.icon);
        searchIcon = findViewById(R.id.search_icon);
        searchBackButton.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        searchBar = findViewById(R.id.search_bar_panel);
        hotSearchFlipper = findViewById(R.id.hot_search_marquee);
        searchBar.setOnClickListener(this);
        getHots();
        hotSearchPanel = findViewById(R.id.hot_search_panel);
        hotSearchPanel.setOnClickListener(this);
        // The panel starts hidden, so taps on it do not reach openHotSearch until some other code
        // makes it visible.
        hotSearchPanel.setVisibility(GONE);
    }

    /**
     * The callback is optional; with none set, a tap on the back button does nothing.
     */
    public final void notifyCallback() {
        if (this.callback != null) {
            this.callback.onAction();
        }
    }

    /**
     * With terms loaded, the visible term becomes the search hint; for example, if the flipper
     * shows its third child, index 2 gives hotSearches.get(2).getName().
     */
    public final void openSearch() {
        if (hotSearches == null || hotSearches.size() == 0) {
            SearchActivity.start(getContext());
        } else {
            int child = hotSearchFlipper.getDisplayedChild();
            SearchActivity.startWithHint(getContext(), hotSearches.get(child).getName());
        }
    }

    /**
     * Opens search with the visible term as the keyword rather than as a hint, passing false as
     * the flag.
     */
    public final void openHotSearch() {
        int child = hotSearchFlipper.getDisplayedChild();
        SearchActivity.startWithKeyword(getContext(), hotSearches.get(child).getName(), false);
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the stored child references.
        if (v == searchBackButton) {
            notifyCallback();
        } else if (v == searchIcon || v == searchBar) {
            openSearch();
        } else if (v == logoImage) {
            openHomepage();
        } else if (hotSearchPanel != null && v == hotSearchPanel) {
            openHotSearch();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Set by the host through setCallback; onAction fires when the back button is tapped.
     */
    public interface Callback {
        void onAction();
    }
}
