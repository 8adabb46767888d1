/*
 * Renders lists of Element items into a LinearLayout through an ElementViewFactory and keeps that
 * factory's listener in step with the fragment. Attach, resume and entering the main page resume
 * the listener; detach, pause and leaving the main page pause it. Destroy tears it down and
 * releases the factory. Follow and subscribe events from EventBus are forwarded to the listener,
 * and fold changes pass the new screen size to it. Element views start activities through the base
 * launcher and get results back by id.
 */
package com.selveno.bdbase.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;

import com.selveno.bdbase.entity.Element;

import java.util.List;

import util.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import element.ElementView;
import element.ElementViewFactory;

import event.FollowEvent;
import event.RegionFollowEvent;
import event.ScribeEvent;

public abstract class ElementBaseFragment extends AutoRefreshFragment {
  /**
   * Created in initData, so it is null until the view has been set up once.
   */
  public ElementViewFactory elementHelper;

  /**
   * 重写设置inMain逻辑，加入elementHelper的逻辑
   *
   * @param inMain  boolean
   */
  @Override
  public void setInMain(boolean inMain) {
    super.setInMain(inMain);

    // The listener resumes only when shown on the main page and still attached; every other case
    // pauses it.
    if (inMain && !isDetached()) {
      if (this.elementHelper != null) {
        this.elementHelper.getListener().resume();
      }

    } else {
      if (this.elementHelper != null) {
        this.elementHelper.getListener().pause();
      }
    }
  }

  /**
   * Focuses the first rendered child, or the layout itself when nothing was added, so focus always
   * lands inside the layout.
   */
  public void renderAndFocus(LinearLayout layout, List<Element> items) {
    renderElements(layout, items);

    if (layout.getChildCount() > 0) {
      layout.getChildAt(0).setFocusable(true);
      layout.getChildAt(0).setFocusableInTouchMode(true);
      layout.getChildAt(0).requestFocus();
    } else {
      layout.setFocusable(true);
      layout.setFocusableInTouchMode(true);
      layout.requestFocus();
    }
  }

  public void renderElements(LinearLayout layout, List<Element> items) {
    // Clears old views first, so each call fully replaces the content.
    layout.removeAllViews();
    for (Element item : items) {
      // Null items are skipped; so is an item whose element view is null, along with its header
      // and footer.
      if (item == null) continue;

      View headerView = ElementViewFactory.createHeaderView(item, activity);
      View view = elementHelper.createElementView(item, activity, layout);
      View footerView = ElementViewFactory.createFooterView(item, activity);
      if (view == null) continue;
      // Clicks on element views go to startElementActivity with their view and request id.
      if (view instanceof ElementView) {
        ((ElementView) view).setListener((intent, id) -> startElementActivity(view, intent, id));
      }

      if (headerView != null) {
        layout.addView(headerView);
      }

      // Views go in header, element, footer order for each item.
      layout.addView(view);

      if (footerView != null) {
        layout.addView(footerView);
      }
    }
  }

  /**
   * The cast assumes the view is an ElementView, as renderElements ensures when it sets this up.
   */
  public final void startElementActivity(View view, Intent intent, int id) {
    startActivityForResult(intent, (ActivityResult result) -> {
      // Only RESULT_OK results are passed on, with the id that started the activity.
      if (result.getResultCode() == Activity.RESULT_OK) {
        ((ElementView) view).onActivityResult(id, result.getData());
      }
    });
  }

  // 关注/取消关注
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void doFollowSuccess(FollowEvent event) {
    // Registration happens in initData after elementHelper is built, so it is non-null here.
    elementHelper.getListener().onEvent(event);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void doRegionFollowSuccess(RegionFollowEvent event) {
    elementHelper.getListener().onEvent(event);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void doScribeSuccess(ScribeEvent event) {
    elementHelper.getListener().onEvent(event);
  }

  @Override
  public void initData() {
    super.initData();
    elementHelper = new ElementViewFactory();
    // initData can run again when the view is recreated, and EventBus throws if the same
    // subscriber registers twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The helper exists only if initData ran before, as when the fragment is attached again.
    if (elementHelper != null) {
      elementHelper.getListener().resume();
    }
  }

  @Override
  public void onDestroy() {
    if (elementHelper != null) {
      // The listener is destroyed before the factory is released.
      elementHelper.getListener().destroy();
      elementHelper.release();
    }

    // Unregistered before super so no event reaches a destroyed fragment.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    super.onDestroy();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if (elementHelper != null) {
      elementHelper.getListener().pause();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (elementHelper != null) {
      elementHelper.getListener().pause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (elementHelper != null) {
      elementHelper.getListener().resume();
    }
  }

  @Override
  public void onUnfolded() {
    // Fold callbacks can arrive before initData or after detach, when the helper or activity is
    // null.
    if (elementHelper == null || activity == null) return;

    elementHelper.getListener().onScreenSizeChanged(
            DensityUtil.getScreenSize(activity)
    );
  }

  @Override
  public void onFolded() {
    if (elementHelper == null || activity == null) return;

    elementHelper.getListener().onScreenSizeChanged(
            DensityUtil.getFoldedScreenSize(activity)
    );
  }
}
