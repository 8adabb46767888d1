/*
 * Keeps a per-page auto-refresh switch and the time of the last refresh on top of PageFragment.
 * restoreState reads the switch from the arguments and clears the time. onResume then compares the
 * global AutoRefreshSettings, the switch and the elapsed time to decide whether to stamp a new
 * time. Subclasses fill in reload and finishRefresh, and onLoadFinished closes the indicator once
 * a page load ends.
 */
package com.selveno.bdbase.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import refresh.AutoRefreshSettings;

public abstract class AutoRefreshFragment extends PageFragment {
  public static String autoRefreshKey = "autoRefresh";

  public boolean autoRefreshEnabled = true;
  public long lastRefreshTime = 0;

  public void updateRefreshTime() {
    lastRefreshTime = System.currentTimeMillis();
  }

  /**
   * Loads the page's content again from its start.
   */
  public void reload() {
  }

  /**
   * Ends the page's refresh indicator.
   */
  public void finishRefresh() {
  }

  /**
   * A refresh the user pulled for: stamps the time and loads again.
   */
  public void startRefresh() {
    lastRefreshTime = System.currentTimeMillis();
    reload();
  }

  @Override
  public void onLoadFinished() {
    finishRefresh();
  }

  @Override
  public void restoreState(@Nullable Bundle args) {
    super.restoreState(args);

    if (args != null) {
      autoRefreshEnabled = args.getBoolean(autoRefreshKey, true);
    }


    // Zeroing the stamp makes the next onResume see the full interval as elapsed, or take the zero
    // branch when auto-refresh is off.
    lastRefreshTime = 0;
  }

  @Override
  public void onPause() {
    super.onPause();
  }


  @Override
  public void onResume() {
    super.onResume();

    if (AutoRefreshSettings.autoRefreshOn && autoRefreshEnabled) {
      // Seconds become milliseconds, so an interval of 30 gives 30000 and a resume 31000 ms after
      // the last stamp restamps the time.
      if (System.currentTimeMillis() - lastRefreshTime > AutoRefreshSettings.refreshIntervalSeconds * 1000L) {
        updateRefreshTime();
      }
    } else if (lastRefreshTime == 0) {
      updateRefreshTime();
    }
  }
}
