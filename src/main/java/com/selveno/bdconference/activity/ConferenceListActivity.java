/*
 * Lists the conferences of the current channel in a RecyclerView. initData uses the list view
 * bound in initView, so initView must run first. The adapter is attached before the fetch. The
 * request runs on the IO scheduler, reports on the main thread and is disposed with the activity's
 * lifecycle through AutoDispose. The adapter reads the shared conferences list, which is refilled
 * only on a 200 answer that has data, and each row opens ConferencePageActivity with its
 * conference's id.
 */
package com.selveno.bdconference.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconference.R;
import com.selveno.bdconference.entity.Conference;
import com.selveno.bdconnector.entity.Result;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import background.IoScheduler;
import conference.ConferenceApi;
import conference.ConferenceManager;
import image.ImageLoader;
import mainthread.MainScheduler;

/**
 * The conferences of the app's channel (ConferenceManager's channel id); a row opens its
 * conference page.
 */
public class ConferenceListActivity extends BaseActivity {
    public RecyclerView listView;
    /**
     * Both the adapter and the network callback use this list. It is final and is cleared and
     * refilled rather than replaced, so the adapter always reads the same object.
     */
    public final List<Conference> conferences = new ArrayList<>();

    /**
     * A context that is not an Activity, such as an application context, needs
     * FLAG_ACTIVITY_NEW_TASK before Android will start an activity from it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ConferenceListActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_conference_list);
        listView = findViewById(R.id.conference_list);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // The adapter is set before the request, so the empty list shows in the meantime and
        // notifyDataSetChanged has an adapter to call.
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(new ConferenceAdapter());
        RetrofitFactory.forApp(this).getRetrofit().create(ConferenceApi.class)
                .getConferences(ConferenceManager.getInstance().getChannelId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Result<List<Conference>>>(this) {
                    @Override
                    public void onSuccess(Result<List<Conference>> result) {
                        // A 200 answer with null data is treated like an error: the message is
                        // shown and the old rows stay.
                        if (result.getCode() == 200 && result.getData() != null) {
                            // The list is cleared before it is refilled, so loading again does not
                            // duplicate rows.
                            conferences.clear();
                            conferences.addAll(result.getData());
                            listView.getAdapter().notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public class ConferenceAdapter extends RecyclerView.Adapter<ConferenceHolder> {
        @NonNull
        @Override
        public ConferenceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ConferenceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conference_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ConferenceHolder holder, int position) {
            Conference conference = conferences.get(position);
            ImageLoader.load(ConferenceListActivity.this, conference.getCover(), holder.cover);
            holder.title.setText(conference.getTitle());
            holder.time.setText(conference.getStartTime());
            // status is an index into the conference_status string array, so it must lie within
            // that array's range. For example, status 1 shows the array's second entry.
            holder.status.setText(getResources().getStringArray(R.array.conference_status)[conference.getStatus()]);
            // The listener is set again at every bind with that bind's conference, so a recycled
            // holder opens the item it currently shows.
            holder.itemView.setOnClickListener(v -> ConferencePageActivity.start(ConferenceListActivity.this, conference.getId()));
        }

        @Override
        public int getItemCount() {
            return conferences.size();
        }
    }

    /**
     * The holder is static, so it keeps no reference to the activity. It looks up the row's four
     * views once rather than at every bind.
     */
    public static class ConferenceHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView title;
        public final TextView time;
        public final TextView status;

        public ConferenceHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            status = itemView.findViewById(R.id.status);
        }
    }
}
