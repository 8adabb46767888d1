/*
 * Shows audio articles as rows with title, source or author, publish time and read count, and
 * highlights the row whose client content id matches the currently playing audio. The playing id
 * is read once from Router at construction. setPlaying later replaces it and rebinds all rows.
 * onReadNumChanged bumps one article's count in place and rebinds only that row. setData swaps the
 * list reference, and a click opens either the account list page at the article's index or the
 * single article, depending on isListMode.
 */
package com.selveno.bdlive.adapter;

import config.DisplayConfig;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdlive.R;

import date.DateFormatter;
import date.FormatUtils;

import java.util.ArrayList;
import java.util.List;

import app.events.Router;

import t1.PlayingAudio;
import model.ReadNumEvent;

import navigation.ChannelNavigator;

public class AudioArticleAdapter extends RecyclerView.Adapter<AudioArticleAdapter.ViewHolder> {

    /**
     * The list passed to setData is held directly, not copied, and onReadNumChanged mutates its
     * Article objects in place.
     */
    public List<Article> articles = new ArrayList<>();

    public final Context context;
    public final boolean isListMode;
    public final boolean showPublishTime;
    public final boolean showReadNum;
    /**
     * Read once from ChannelNavigator and applied to every bound title, so a later change there
     * needs a new adapter.
     */
    public final int titleLines;

    /**
     * Both display flags and the title line count are fixed here, so DisplayConfig changes after
     * construction never reach this adapter.
     */
    public AudioArticleAdapter(Context context, boolean isListMode) {
        this.isListMode = isListMode;
        this.context = context;
        this.showPublishTime = DisplayConfig.isShown(context);
        this.showReadNum = DisplayConfig.isShown(context);
        this.titleLines = ChannelNavigator.getInstance().getArtTitleLineNum();
        getPlaying();
    }

    private void onItemClick(Article article, View v) {
        if (isListMode) {
            // The list page gets the whole list plus the position of the first equal article, e.g.
            // 2 for the third row.
            Router.openAccountListPage(context,articles,articles.indexOf(article));
        } else {
            Router.openArticleDefault(context, article);
        }
    }

    /**
     * Null until a type-0 audio is found, and set to "" by setPlaying for other types;
     * onBindViewHolder compares it with each row's client content id.
     */
    public String playingId;

    /**
     * Only a playing audio of type 0 sets playingId; otherwise it stays null and no row is selected.
     */
    private void getPlaying() {
        PlayingAudio playing = Router.getPlayingAudio(context);
        if (playing != null && playing.getType() == 0) {
            playingId = playing.getId();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Article article = articles.get(position);
        holder.title.setMaxLines(titleLines);
        holder.title.setText(article.getTitle());
        String source = article.getSource();
        // An empty or missing source falls back to the author; if that is also empty, the source
        // view is hidden below.
        if (source == null|TextUtils.isEmpty(source)){
            source = article.getAuthor();
        }
        if (source == null || source.isEmpty()) {
            holder.source.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled holder may still be GONE from
            // an earlier row.
            holder.source.setVisibility(View.VISIBLE);
            holder.source.setText(FormatUtils.formatSource(source));
        }
        if (showPublishTime) {
            if (article.getPublishedTime() != null) {
                holder.date.setText(new DateFormatter(article.getPublishedTime()).format());
            } else {
                // Setting "" clears a date left on a recycled holder by a previous article.
                holder.date.setText("");
            }
        } else {
            holder.date.setVisibility(View.GONE);
        }
        if (showReadNum) {
            if (article.getReadedNum() != null) {
                holder.readNum.setText(FormatUtils.formatReadNum(article.getReadedNum()));
            } else {
                holder.readNum.setText("");
            }
        } else {
            holder.readNum.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener((v -> {
            onItemClick(article, v);
        }));
        // Calling equals on the article id means a null playingId selects no row, while "" selects
        // only an article whose id is "".
        holder.itemView.setSelected(article.getClientContentId().equals(playingId));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_article_audio, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A non-type-0 playing audio clears playingId to "", and every row rebinds to drop the old
     * highlight.
     */
    public void setPlaying(PlayingAudio playing) {
        if (playing.getType() == 0) {
            playingId = playing.getId();
        } else {
            playingId = "";
        }
        notifyDataSetChanged();
    }

    /**
     * Scans for the first article whose client content id equals the event id and stops there; a
     * count of 41 becomes 42. A null count stays null, but the row is still rebound. With no
     * match, nothing changes and nothing is notified.
     */
    public void onReadNumChanged(ReadNumEvent e) {
        for (int i = 0; i < articles.size(); i++) {
            Article a = articles.get(i);
            if (e.getId().equals(articles.get(i).getClientContentId())) {
                if (a.getReadedNum() != null) {
                    a.setReadedNum(a.getReadedNum() + 1);
                }
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * A null list is ignored, so the current rows stay and no notify is sent.
     */
    public void setData(List<Article> articles) {
        if (articles == null) {
            return;
        }
        this.articles = articles;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView source;
        public TextView date;
        public TextView readNum;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            source = itemView.findViewById(R.id.source);
            date = itemView.findViewById(R.id.date);
            readNum = itemView.findViewById(R.id.readnum);
        }
    }
}
