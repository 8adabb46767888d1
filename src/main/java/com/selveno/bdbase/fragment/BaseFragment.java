/*
 * Base for the app's fragments: inflates getLayout, then runs the subclass hooks restoreState,
 * initView, initData and loadData at fixed lifecycle points. restoreState runs twice during
 * creation, first with the arguments in onAttach and then with the saved state in onCreate, so
 * saved values override arguments. onCreate also builds the result and permission launchers and
 * starts watching the window layout for fold changes. Display features found there set
 * hasDisplayFeatures and call onFolded or onUnfolded. onDestroy cancels that subscription, and
 * insets reach subclasses through onWindowInsets.
 */
package com.selveno.bdbase.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import rx.LayoutInfoObserver;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdviews.loading.CenterLoadingDialog;

import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscription;

import web.PushState;
import exposure.ScrollStateListener;
import launcher.LauncherHelper;

public abstract class BaseFragment extends Fragment {
  // 是否在首页打开
  public boolean inMain;
  /**
   * True while the last window layout reported at least one display feature; set only by the
   * layout observer.
   */
  public boolean hasDisplayFeatures;
  /**
   * Created on the first showLoading and reused afterwards, so only its message changes.
   */
  public CenterLoadingDialog loadingDialog;
  public ScrollStateListener listener;

  /**
   * Set in onAttach; null before attach, and showLoading does nothing while it is null.
   */
  public BaseActivity activity;

  public final String className = getClass().getSimpleName();

  /**
   * Built in onCreate, so startActivityForResult and requestPermissions must not be called before
   * it.
   */
  public LauncherHelper startActivityLauncher, permissionLauncher;

  public int backColor = Color.WHITE;

  public String topImage;

  public int topStyle;

  /**
   * Kept from doOnSubscribe so onDestroy can cancel the layout stream.
   */
  private Subscription windowLayoutSubscription;

  public boolean isInMain() {
    return inMain;
  }

  public int getBackColor() {
    return backColor;
  }

  public abstract void loadData();

  public abstract void restoreState(@Nullable Bundle args);

  public abstract void initView(@NonNull View view);

  public abstract void initData();

  public abstract int getLayout();

  public void setListener(ScrollStateListener listener) {
    this.listener = listener;
  }

  public void setInMain(boolean inMain) {
    this.inMain = inMain;
  }

  public void setNavStyleListener(PushState listener) {

  }

  public void setSelectPage(int index) {

  }

  /**
   * 启动Activity
   *
   * @param intent          Intent
   * @param resultCallback  ActivityResultCallback
   */
  public void startActivityForResult(Intent intent, ActivityResultCallback<ActivityResult> resultCallback) {
    // The callback is passed per launch rather than at registration.
    startActivityLauncher.launch(intent, resultCallback);
  }

  /**
   * 请求权限
   *
   * @param permissions     权限
   * @param resultCallback  ActivityResultCallback
   */
  public void requestPermissions(String[] permissions, ActivityResultCallback<Map<String, Boolean>> resultCallback) {
    permissionLauncher.launch(permissions, resultCallback);
  }

  public void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  public void showLoading(String message) {
    if (activity == null) {
      return;
    }

    // A second call while the dialog exists updates the text instead of building a new dialog.
    if (loadingDialog == null) {
      loadingDialog = new CenterLoadingDialog.Builder(activity)
              .setMessage(message)
              .build();
    } else {
      loadingDialog.updateMessage(message);
    }

    loadingDialog.show();
  }

  public void onFolded() {

  }

  public void onMessage(String message) {

  }

  public void onUnfolded() {

  }

  public String getTopImage() {
    return topImage;
  }

  public int getTopStyle() {
    return topStyle;
  }

  /**
   * Fold/Un-fold 的监听
   */
  private void observeWindowLayout() {
    // Emits a layout for the activity's window; an empty feature list is read as unfolded and any
    // feature as folded.
    androidx.window.rxjava3.layout.WindowInfoTrackerRx.windowLayoutInfoFlowable(WindowInfoTracker.getOrCreate(activity), activity)
            .doOnSubscribe(subscription -> windowLayoutSubscription = subscription)
            .subscribe(new LayoutInfoObserver() {
              // Errors from the stream are dropped, so fold callbacks just stop.
              @Override
              public void onError(@NonNull Throwable t) {

              }

              public void onLayoutInfo(WindowLayoutInfo windowLayoutInfo) {
                List<DisplayFeature> displayFeatures = windowLayoutInfo.getDisplayFeatures();
                if (displayFeatures.isEmpty()) {
                  hasDisplayFeatures = false;
                  onUnfolded();
                } else {
                  hasDisplayFeatures = true;
                  onFolded();
                }
              }

              @Override
              public void onNext(Object layoutInfo) {
                // The cast relies on the flowable emitting only WindowLayoutInfo values.
                onLayoutInfo((WindowLayoutInfo) layoutInfo);
              }
            });
  }


  /**
   * 处理Window,View insets，在需要的BaseFragment覆写onWindowInsets
   */
  private void setupWindowInsets() {
    // Runs from onViewCreated, so the view is normally present; the guard covers a null view.
    if (getView() == null) {
      return;
    }

    ViewCompat.setOnApplyWindowInsetsListener(getView(), this::onApplyInsets);
  }

  private WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
    onWindowInsets(insets);
    // Insets are returned unconsumed, so child views still receive them.
    return insets;
  }

  public void onWindowInsets(WindowInsetsCompat insets) {

  }


  // 先设置初始值
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The host must be a BaseActivity or this cast throws.
    activity = (BaseActivity) getActivity();

    // First restore pass, from the arguments given when the fragment was created.
    restoreState(getArguments());
  }

  /**
   * 在onCreate方法内初始化startActivityLauncher
   */
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    startActivityLauncher = new LauncherHelper(this, new ActivityResultContracts.StartActivityForResult());
    permissionLauncher = new LauncherHelper(this, new ActivityResultContracts.RequestMultiplePermissions());
    // Requires activity, which onAttach has already set.
    observeWindowLayout();

    // 然后采用 savedInstanceState 中的值还原
    restoreState(savedInstanceState);
  }

  /**
   * Inflates without attaching; the fragment manager adds the view to the container.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // 获取 Fragment 的布局
    return inflater.inflate(getLayout(), container, false);
  }


  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    // Insets are hooked after initView so subclass views exist when onWindowInsets first runs.
    setupWindowInsets();
    initData();
  }

  @Override
  public void onResume() {
    super.onResume();

    // loadData runs on every resume, not only the first.
    loadData();
  }

  @Override
  public void onDestroy() {
    // Cancelled before super so no fold callback reaches a destroyed fragment.
    if (windowLayoutSubscription != null) {
      windowLayoutSubscription.cancel();
      windowLayoutSubscription = null;
    }
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    // 保存隐藏状态
    outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
  }
}
