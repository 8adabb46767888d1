/*
 * Builds a list of Domain entries and turns each selection into a PlayObject for
 * noProgramListener. State enters through the saved Bundle (domainId, playUrl, domainList, auth),
 * initView finds the RecyclerView, and loadData wires the adapter and at once emits a first source
 * from the restored playUrl. A selection parses the domain's pull JSON, updates playUrl and
 * domainId, then emits a new source and moves the adapter highlight. Pause and resume taps are
 * forwarded without changing any playback state.
 */
package com.selveno.bdlive.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.entity.Domain;
import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdlive.R;
import com.selveno.bdlive.adapter.NoProgramAdapter;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import player.PlayObject;

/**
 * Lists the available domains. Picking one reads its pull JSON for the "m3u8" URL and hands a
 * freshly built PlayObject to noProgramListener.
 */
public class NoProgramFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public NoProgramAdapter adapter;
    public ArrayList domainList;
    public String domainId;
    public String playUrl;
    public String auth;
    public PlayObject playObject;
    public NoProgramListener noProgramListener;

    @Override
    public int getLayout() {
        return R.layout.fragment_no_program;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            domainId = savedInstanceState.getString("domainId");
            playUrl = savedInstanceState.getString("url");
            domainList = savedInstanceState.getParcelableArrayList("list");
            auth = savedInstanceState.getString("auth");
        }
    }

    @Override
    public void loadData() {
        // Needs initView to have run first, since recyclerView is used directly; the adapter
        // receives domainId so the previously chosen domain starts highlighted.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new NoProgramAdapter(activity, domainList, domainId);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(
            new SpaceItemDecoration(15));
        adapter.setPlayClickListener(new NoProgramAdapter.PlayActionListener() {
            @Override
            public void onItemSelected(int position) {
                Domain domain = (Domain) domainList.get(position);

                JSONObject jsonObject = null;
                // If pull is not valid JSON or has no "m3u8", the exception is printed and the
                // selection is ignored, so no source is built from the previous URL.
                try {
                    jsonObject = new JSONObject(domain.getPull());
                    playUrl = jsonObject.getString("m3u8");

                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // domainId changes only after a successful parse, so a failed pick leaves both the
                // saved id and the highlight on the previous domain.
                domainId = domain.getId();

                // This must run after playUrl is updated, because the PlayObject is built from the
                // field and not from domain.
                setPlaySource(domain);
                adapter.setSelectedId(domain.getId());
            }

            @Override
            public void onItemPaused(int position) {
                dispatchItemPaused();
            }

            @Override
            public void onItemResumed(int position) {
                dispatchItemResumed();
            }
        });
        // The first source uses the restored playUrl and no domain, and is passed with isFree
        // true.
        setPlaySource(null);
    }

    private void dispatchItemPaused() {
        // Without a listener, pause and resume taps are dropped silently.
        if (noProgramListener != null) {
            noProgramListener.onItemPaused();
        }
    }

    private void dispatchItemResumed() {
        if (noProgramListener != null) {
            noProgramListener.onItemResumed();
        }
    }

    private void setPlaySource(Domain domain) {
        // Builds a two-hour window centred on the current second, in Unix seconds: at now = 5000
        // the object spans 1400 to 8600. Every call from this class passes isFree as true.
        long now = System.currentTimeMillis() / 1000;
        playObject = new PlayObject(playUrl, now - 3600, now + 3600, auth);
        playObject.setTitle("");
        if (noProgramListener != null) {
            noProgramListener.onPlaySourceChanged(playObject, true, domain);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View root) {
        recyclerView = root.findViewById(R.id.recyclerview);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Repeats the restoreState reads so the fields are already populated in onCreate.
        if (savedInstanceState != null) {
            domainId = savedInstanceState.getString("domainId");
            playUrl = savedInstanceState.getString("url");
            domainList = savedInstanceState.getParcelableArrayList("list");
            auth = savedInstanceState.getString("auth");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must stay in step with both restore paths; "url" holds playUrl.
        outState.putString("domainId", domainId);
        outState.putString("url", playUrl);
        outState.putString("auth", auth);
        outState.putParcelableArrayList("list", domainList);
    }

    public interface NoProgramListener {
        void onItemPaused();

        void onItemResumed();

        void onPlaySourceChanged(PlayObject object, boolean isFree, Domain domain);
    }

    public void setNoProgramListener(NoProgramListener listener) {
        // The field is read on every callback, so it can be replaced at any time, but one set
        // after loadData misses the initial source.
        this.noProgramListener = listener;
    }
}
