/*
 * Concrete BaseFragment that inflates fragment_blank and leaves every hook empty, giving a static
 * placeholder page with no data, state or view setup.
 */
package com.selveno.bdbase.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selveno.bdbase.R;

public class BlankFragment extends BaseFragment {
  @Override
  public void loadData() {

  }

  @Override
  public void restoreState(@Nullable Bundle args) {

  }

  @Override
  public void initView(@NonNull View view) {

  }

  @Override
  public void initData() {

  }

  @Override
  public int getLayout() {
    return R.layout.fragment_blank;
  }
}
