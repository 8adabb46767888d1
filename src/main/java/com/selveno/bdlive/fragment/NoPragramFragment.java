/*
 * Lists the domains and, when one is selected, builds a PlayObject for its stream and hands it to
 * the host LiveActivity. The domain list, selected id, stream url and auth string come from a
 * saved Bundle under the keys "list", "domainId", "url" and "auth". onSaveInstanceState writes
 * them back under the same keys. loadData wires the adapter, whose callbacks pause, resume or
 * switch playback, and then plays the restored url with no domain. Switching goes through
 * ActivityHandler, which calls playDomain only while the activity is still reachable.
 */
package com.selveno.bdlive.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdlive.R;
import com.selveno.bdlive.activity.LiveActivity;
import com.selveno.bdlive.adapter.NoProgramAdapter;
import com.selveno.bdbase.entity.Domain;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import player.PlayObject;

public class NoPragramFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public NoProgramAdapter adapter;

    public ActivityHandler handler;
    public String domainId, url;
    public String auth;
    public ArrayList<Domain> domains;
    public PlayObject streamRequest;

    /**
     * Both player helpers do nothing when the host activity is not a LiveActivity, including when
     * it is null, since instanceof is false for null.
     */
    public final void pauseLivePlayer() {
        if (activity instanceof LiveActivity) {
            ((LiveActivity) activity).pauseVideo();
        }
    }

    public final void resumeLivePlayer() {
        if (activity instanceof LiveActivity) {
            ((LiveActivity) activity).resumePlayer();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_no_program;
    }

    @Override
    public void initData() {
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            domainId = bundle.getString("domainId");
            url = bundle.getString("url");
            domains = bundle.getParcelableArrayList("list");
            auth = bundle.getString("auth");
        }
    }

    @Override
    public void loadData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // onItemSelected reads domains.get(position), so positions reported by this adapter must
        // index this same list.
        adapter = new NoProgramAdapter(activity, domains, domainId);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(15));
        adapter.setPlayClickListener(new NoProgramAdapter.PlayActionListener() {
            @Override
            public void onItemPaused(int position) {
                pauseLivePlayer();
            }

            @Override
            public void onItemSelected(int position) {
                Domain domain = domains.get(position);
                try {
                    // url becomes the "m3u8" value from the domain's pull JSON. If parsing fails,
                    // url keeps its previous value and the selection is not played.
                    JSONObject object = new JSONObject(domain.getPull());
                    url = object.getString("m3u8");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                domainId = domain.getId();
                // handleMessage is called directly rather than posted, so the playback switch runs
                // synchronously before the adapter's selection is updated.
                Message message = new Message();
                message.what = 2;
                message.obj = domain;
                handler.handleMessage(message);
                // Reached only when the pull JSON parsed, so a failed parse leaves both domainId
                // and the selection unchanged.
                adapter.setSelectedId(domain.getId());

            }

            @Override
            public void onItemResumed(int position) {
                resumeLivePlayer();
            }

        });
        // The listener reads handler only when an item is selected, so creating it after wiring
        // the adapter works. This first message carries a null domain and plays the url restored
        // from the bundle.
        handler = new ActivityHandler(activity);
        Message message = new Message();
        message.what = 2;
        message.obj = null;
        handler.handleMessage(message);
    }


    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            domainId = savedInstanceState.getString("domainId");
            url = savedInstanceState.getString("url");
            domains = savedInstanceState.getParcelableArrayList("list");
            auth = savedInstanceState.getString("auth");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("domainId", domainId);
        outState.putString("url", url);
        outState.putString("auth", auth);
        outState.putParcelableArrayList("list", domains);
    }

    /**
     * Holds the activity through a WeakReference so this handler does not keep it alive. Once it
     * is collected, messages are dropped.
     */
    public class ActivityHandler extends Handler {

        public final WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity mActivity = activityRef.get();
            if (mActivity == null) {
                return;
            }
            // Only what == 2 is handled. A null obj plays with a null domain; otherwise obj must
            // be a Domain or the cast throws.
            switch (msg.what) {
                case 2:
                    if (msg.obj == null){
                       playDomain(null, mActivity);
                    }else {
                        Domain domain = (Domain) msg.obj;
                        playDomain(domain, mActivity);
                    }

                    break;
            }

        }
    }

    /**
     * Builds the request from the url field, not from the domain, so callers must set url first,
     * as onItemSelected does. Example: at 1,000,000 s the window is 996,400 to 1,003,600. A
     * non-LiveActivity receives nothing, though streamRequest is still replaced.
     */
    public final void playDomain(Domain domain, Activity mActivity) {
        if (mActivity == null){
            return;
        }

        // Play window of one hour before and after the current time, in seconds
        long time = System.currentTimeMillis() / 1000;
        streamRequest = new PlayObject(url, time - 3600, time + 3600, auth);
        streamRequest.setTitle("");
        if (mActivity instanceof LiveActivity) {
            ((LiveActivity) mActivity).onDomainChanged(streamRequest, true, domain);
        }
    }
}
