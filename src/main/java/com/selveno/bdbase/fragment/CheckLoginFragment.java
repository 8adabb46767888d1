/*
 * Re-checks login when a page resumes. initData stamps the time, each onResume asks AppConfig
 * whether that stamp has expired, and on expiry resetLoginCheck restamps it and calls
 * onLoginStateChanged so subclasses can rebind user views.
 */
package com.selveno.bdbase.fragment;

import app.state.AppConfig;

public abstract class CheckLoginFragment extends BaseFragment {
  public long lastLoginCheck;

  public void resetLoginCheck() {
    lastLoginCheck = System.currentTimeMillis();
    onLoginStateChanged();
  }

  /** Called on each login check; pages that show the user rebind here. */
  public void onLoginStateChanged() {
  }

  @Override
  public void initData() {
    lastLoginCheck = System.currentTimeMillis();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Skipped while activity is null, since AppConfig needs it as a context.
    if (activity != null && AppConfig.getInstance(activity).isExpired(lastLoginCheck)) {
      resetLoginCheck();
    }
  }
}
