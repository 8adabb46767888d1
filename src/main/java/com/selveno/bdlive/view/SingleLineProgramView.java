/*
 * A titled section that loads programs by id and lists each one as a row with cover, name and
 * description. loadPrograms stores the collapsible flag, starts the DomainLoader and sets the
 * title. The loader callback appends results to the shared programs list and refreshes the
 * adapter, or hides the whole section when nothing comes back. Tapping a row passes that program,
 * the whole list and the collapsible flag to ChannelNavigator.
 */
package com.selveno.bdlive.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.entity.Domain;
import com.selveno.bdbase.view.ElementCommonTitle;
import com.selveno.bdlive.R;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CornerImageView;
import com.selveno.bdviews.list.NoScrollListview;

import loader.DomainLoader;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

import navigation.ChannelNavigator;

public class SingleLineProgramView extends LinearLayout {
    Context context;
    List<Domain> programs;
    SingleLineAdapter adapter;
    NoScrollListview programList;
    ElementCommonTitle titleView;
    DomainLoader programLoader;
    /**
     * Read when a row is clicked, so the value from the latest loadPrograms call applies to every
     * row.
     */
    boolean collapsible;
    public SingleLineProgramView(Context context) {
        super(context);
        initView(context);
    }

    public SingleLineProgramView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleLineProgramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.element_signle_line_program,this);
        titleView = findViewById(R.id.program_single_title);
        programList = findViewById(R.id.program_single_list);
        // Starts as an empty ArrayList, so getItemCount works before any load and the cast in
        // bindItem holds.
        programs = new ArrayList<>();
        adapter = new SingleLineAdapter();
        programList.setAdapter(adapter);
        programList.setLayoutManager(new LinearLayoutManager(context));
        programLoader = new DomainLoader(context, null, new DomainLoader.DomainCallback() {
            @Override
            public void onLoaded(List<Domain> domains) {
                // Hide the whole section when there is nothing to show
                if(domains == null || domains.size() == 0){
                    SingleLineProgramView.this.setVisibility(GONE);
                    return;
                }
                // Appends without clearing, so a second loadPrograms call adds its results after
                // the earlier ones.
                programs.addAll(domains);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(int errorCode, String errorMessage) {

            }

            @Override
            public void finish() {

            }
        });
    }

    /**
     * Results come back through the callback set in initView. The title changes only for a
     * non-empty name; otherwise the layout's title stays.
     */
    public void loadPrograms(String id, boolean collapsible, String name){
        this.collapsible = collapsible;
        programLoader.load(id);
        if(!TextUtils.isEmpty(name)){
            titleView.setTitle(name);
        }
    }

    class SingleLineAdapter extends RecyclerView.Adapter<SingleLineViewHolder> {

        protected void bindItem(SingleLineViewHolder holder, int position) {
            final Domain domain = programs.get(position);

            String title = domain.getShowName();
            holder.titleText.setText(title);
            // The same loading image serves as both the placeholder and the error image.
            ImageLoader.loadWithPlaceholder(context, domain.getCover(), holder.coverView, R.mipmap.pic_loading, R.mipmap.pic_loading);
            holder.descText.setText(domain.getExplains());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list rather than just the tapped item, along with the
                    // collapsible flag from the latest load.
                    ChannelNavigator.openDomain(domain, (ArrayList<Domain>) programs,
                            context, collapsible);
                }
            });
        }

        @NonNull
        @Override
        public SingleLineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_line_program_list_item, parent, false);
            return new SingleLineViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return programs.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SingleLineViewHolder holder, int position) {
            bindItem(holder, position);
        }
    }

    public static class SingleLineViewHolder extends RecyclerView.ViewHolder {
        CornerImageView coverView;
        TextView titleText;
        TextView descText;
        BaseImageView playButton;

        public SingleLineViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.single_domain_logo);
            titleText = itemView.findViewById(R.id.single_domain_name);
            descText = itemView.findViewById(R.id.single_domain_describe);
            playButton = itemView.findViewById(R.id.single_domain_play_btn);
        }
    }
}
