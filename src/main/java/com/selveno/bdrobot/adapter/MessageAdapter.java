package com.selveno.bdrobot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdrobot.R;
import com.selveno.bdrobot.entity.MessageItem;
import com.selveno.bdrobot.views.AnswerView;
import com.selveno.bdrobot.views.BaseChatView;
import com.selveno.bdrobot.views.QuestionView;

import java.util.ArrayList;
import java.util.List;

import answer.AnswerListener;
import util.DensityUtil;

/**
 * The robot chat: questions (type 0) in QuestionViews, answers (type 1) in AnswerViews with
 * their copy, read and refresh buttons.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ChatHolder> {
    private final Context context;
    private final int screenWidth;
    private final List<MessageItem> items = new ArrayList<>();
    private AnswerListener answerListener;
    private BaseChatView.TextSelectListener textSelectListener;

    public MessageAdapter(Context context, int screenWidth) {
        this.context = context;
        this.screenWidth = screenWidth;
    }

    public void setAnswerListener(AnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    public void setTextSelectListener(BaseChatView.TextSelectListener textSelectListener) {
        this.textSelectListener = textSelectListener;
    }

    public void setItems(List<MessageItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(MessageItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(MessageItem item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void refreshItem(MessageItem item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public int indexOfItem(MessageItem item) {
        return items.indexOf(item);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.view_robot_answer_item : R.layout.view_robot_question_item;
        return new ChatHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
        MessageItem item = items.get(position);
        if (item.getType() == 1) {
            AnswerView answerView = holder.itemView.findViewById(R.id.answer_view);
            answerView.setMaxWidth(screenWidth - DensityUtil.dp2px(context, 24));
            answerView.setText(item.getContent());
            answerView.setQuestion(item.getQuestion());
            answerView.setComplete(item.isComplete());
            answerView.setButtonsVisible(item.isShowBottom() || item.isComplete());
            answerView.setReadSelected(item.isPlaying());
            answerView.setListener(answerListener);
            if (textSelectListener != null) answerView.setTextSelectListener(textSelectListener);
        } else {
            QuestionView questionView = holder.itemView.findViewById(R.id.question_view);
            questionView.setMaxWidth(screenWidth - DensityUtil.dp2px(context, 42));
            questionView.setText(item.getContent());
            questionView.setQuestionId(item.getQuestionId());
            if (textSelectListener != null) questionView.setTextSelectListener(textSelectListener);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ChatHolder extends RecyclerView.ViewHolder {
        public ChatHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
