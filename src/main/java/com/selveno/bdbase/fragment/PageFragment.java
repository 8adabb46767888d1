/*
 * Page fragment backed by a page id: restoreState reads the id, tab, config, load flag, track name
 * and title from a Bundle and calls onConfigChanged. loadPageData fetches the page through a
 * PageLoader and reports back through onConfigChanged, onPageReady and onLoadFinished. Page and
 * extra tracking start when the page is resumed and shown on the main page, and end on pause or on
 * leaving the main page. The same fields are written back in onSaveInstanceState under the
 * PageFragmentFactory keys.
 */
package com.selveno.bdbase.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selveno.bdbase.entity.PageSimple;
import com.selveno.bdbase.qttrack.QtTrackManager;

import app.toast.ToastUtil;

import pages.PageFragmentFactory;

import page.PageLoader;
import page.PageTracker;

public abstract class PageFragment extends BaseFragment {
  public PageLoader pageLoader;
  public boolean loadOnStart;
  public String pageConfig;
  public String trackName, pageTitle;
  /**
   * 0 means no remote page: loadPageData then finishes at once and no tracking is done.
   */
  public int pageId = 0;
  public int tabIndex = 0;
  // 第二 ID
  public int extraId = 0;


  public void onPageReady() {

  }

  public void onConfigChanged() {

  }

  public void onLoadFinished() {

  }

  @Override
  public void restoreState(@Nullable Bundle args) {
    // Only keys present in the bundle overwrite fields, so a later pass keeps values set by an
    // earlier one.
    if (args != null) {
      if (args.containsKey(PageFragmentFactory.KEY_TAB_INDEX)) {
        tabIndex = args.getInt(PageFragmentFactory.KEY_TAB_INDEX, 0);
      }

      if (args.containsKey(PageFragmentFactory.KEY_PAGE_ID)) {
        pageId = args.getInt(PageFragmentFactory.KEY_PAGE_ID, 0);
      }

      if (args.containsKey(PageFragmentFactory.KEY_PAGE_CONFIG)) {
        pageConfig = args.getString(PageFragmentFactory.KEY_PAGE_CONFIG, "{}");
      }

      if (args.containsKey(PageFragmentFactory.KEY_LOAD_ON_START)) {
        loadOnStart = args.getBoolean(PageFragmentFactory.KEY_LOAD_ON_START, true);
      }

      if (args.containsKey(PageFragmentFactory.KEY_TRACK_NAME)) {
        trackName = args.getString(PageFragmentFactory.KEY_TRACK_NAME);
      }

      if (args.containsKey(PageFragmentFactory.KEY_PAGE_TITLE)) {
        pageTitle = args.getString(PageFragmentFactory.KEY_PAGE_TITLE);
      }
    }

    // Called even for a null bundle, so subclasses always get one config callback per restore.
    onConfigChanged();
  }

  public void loadPageData() {
    // With no page id, both callbacks fire at once and nothing is fetched.
    if (pageId == 0) {
      onPageReady();
      onLoadFinished();
    } else {
      // The loader is built once and reused by every later loadPageData call.
      if (pageLoader == null) {
        pageLoader = new PageLoader(activity, null, new PageLoader.Callback() {
          @Override
          public void onSimpleLoaded(PageSimple pageSimple) {
            if (pageSimple != null) {
              // A null page skips the config update but still calls onPageReady.
              pageConfig = pageSimple.getConfig();
              pageTitle = pageSimple.getTitle();
              onConfigChanged();
            }

            onPageReady();
          }

          @Override
          public void error(int code, String message) {
            // Errors only show a toast; finish still delivers onLoadFinished.
            ToastUtil.showToast(message);
          }

          @Override
          public void finish() {
            onLoadFinished();
          }
        });
      }

      pageLoader.loadPage(pageId);
    }
  }

  @Override
  public void initData() {
    // Tracking starts here only when the view is set up while already resumed.
    if (isResumed()) {
      if (pageId > 0) {
        PageTracker.onPageStart(activity, pageId);
      }
      if (extraId > 0) {
        PageTracker.onExtraStart(activity, extraId);
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // Tracking ends on every pause, whether or not the page is on the main page.
    if (pageId > 0) {
      PageTracker.onPageEnd(activity, pageId);
    }

    if (extraId > 0) {
      PageTracker.onExtraEnd(activity, extraId);
    }

    QtTrackManager.endHomePage();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Tracking starts on resume only while shown on the main page.
    if (pageId > 0 && isInMain()) {
      PageTracker.onPageStart(activity, pageId);
    }

    if (extraId > 0 && isInMain()) {
      PageTracker.onExtraStart(activity, extraId);
    }

    if (isInMain()) {
      QtTrackManager.trackHomePageView(activity, trackName, pageTitle);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putInt(PageFragmentFactory.KEY_TAB_INDEX, tabIndex);
    outState.putString(PageFragmentFactory.KEY_PAGE_CONFIG, pageConfig);
    outState.putInt(PageFragmentFactory.KEY_PAGE_ID, pageId);
    outState.putBoolean(PageFragmentFactory.KEY_LOAD_ON_START, loadOnStart);
    outState.putString(PageFragmentFactory.KEY_TRACK_NAME, trackName);
    outState.putString(PageFragmentFactory.KEY_PAGE_TITLE, pageTitle);
  }

  @Override
  public void setInMain(boolean inMain) {
    // The old value keeps the end branch from ending tracking that was never started.
    boolean wasInMain = this.inMain;
    super.setInMain(inMain);

    // Entering the main page while resumed starts extra and page tracking and logs a home page
    // view.
    if (inMain && isResumed()) {
      if (extraId > 0) {
        PageTracker.onExtraStart(activity, extraId);
      }

      if (pageId > 0) {
        PageTracker.onPageStart(activity, pageId);
      }
      QtTrackManager.trackHomePageView(activity, trackName, pageTitle);
    } else if (!inMain && isResumed() && wasInMain) {
      if (extraId > 0) {
        PageTracker.onExtraEnd(activity, extraId);
      }

      if (pageId > 0) {
        PageTracker.onPageEnd(activity, pageId);
      }
      QtTrackManager.endHomePage();
    }
  }
}
