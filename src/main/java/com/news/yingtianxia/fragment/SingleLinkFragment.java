/*
 * Hosts a single LinkFragment in the layout's item_vp container, pointed at a page on the host
 * that ConnectorConfig reports.
 */
package com.news.yingtianxia.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdconnector.ConnectorConfig;
import com.selveno.bdelements.fragment.LinkFragment;
import com.news.yingtianxia.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleLinkFragment extends BaseFragment {
    @Override
    public int getLayout() {
        return R.layout.activity_zq_item;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void restoreState(Bundle bundle) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        Fragment fragment = new LinkFragment();
        JSONObject config = new JSONObject();
        try {
            // If put fails, the exception is logged and the config stays empty, but the child
            // fragment is still added.
            config.put("link", "https://"+ConnectorConfig.getInstance().getHost()+"/NRpaisss/zq-list.html");
        }catch (JSONException e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        // The child receives its settings as a JSON string under the "config" argument key,
        // together with an id of 0.
        bundle.putString("config", config.toString());
        bundle.putInt("id", 0);

        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The child manager ties the embedded fragment to this fragment's lifecycle.
        fragmentTransaction.add(R.id.item_vp, fragment);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }
}
