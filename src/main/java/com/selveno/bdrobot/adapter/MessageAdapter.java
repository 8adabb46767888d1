/*
 * Binds each MessageItem to an AnswerView or a QuestionView row, chosen by getType, with the row's
 * width capped from the screen width given at construction. Listeners set through
 * setAnswerListener and setTextSelectListener are handed to each row only as it binds. Setting
 * them later therefore reaches only rows bound after that. setItems replaces the whole list with
 * one full refresh.
 */
package com.selveno.bdrobot.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.selveno.bdrobot.R;
import com.selveno.bdrobot.entity.MessageItem;
import com.selveno.bdrobot.views.AnswerView;
import com.selveno.bdrobot.views.BaseChatView;
import com.selveno.bdrobot.views.QuestionView;

import java.util.List;

import answer.AnswerListener;
import util.DensityUtil;

/**
 * The robot chat: questions (type 0) in QuestionViews, answers (type 1) in AnswerViews with
 * their copy, read and refresh buttons.
 */
public class MessageAdapter extends ChatItemsAdapter {
    private final int screenWidth;
    private AnswerListener answerListener;
    private BaseChatView.TextSelectListener textSelectListener;

    public MessageAdapter(Context context, int screenWidth) {
        super(context);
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
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list are not seen.
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected int getLayout(int viewType) {
        // Any type other than 1 gets the question layout.
        return viewType == 1 ? R.layout.view_robot_answer_item : R.layout.view_robot_question_item;
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
        MessageItem item = items.get(position);
        if (item.getType() == 1) {
            AnswerView answerView = holder.itemView.findViewById(R.id.answer_view);
            // Answers leave 24dp of the screen free and questions 42dp; for example, at density 3
            // on a 1080 px screen an answer gets at most 1008 px and a question 954 px.
            answerView.setMaxWidth(screenWidth - DensityUtil.dp2px(context, 24));
            answerView.setText(item.getContent());
            answerView.setQuestion(item.getQuestion());
            answerView.setComplete(item.isComplete());
            // The buttons show when the item asks for them or once the answer is complete.
            answerView.setButtonsVisible(item.isShowBottom() || item.isComplete());
            answerView.setReadSelected(item.isPlaying());
            answerView.setListener(answerListener);
            // With no text-select listener set, the view keeps whatever listener it already had.
            if (textSelectListener != null) answerView.setTextSelectListener(textSelectListener);
        } else {
            QuestionView questionView = holder.itemView.findViewById(R.id.question_view);
            questionView.setMaxWidth(screenWidth - DensityUtil.dp2px(context, 42));
            questionView.setText(item.getContent());
            questionView.setQuestionId(item.getQuestionId());
            if (textSelectListener != null) questionView.setTextSelectListener(textSelectListener);
        }
    }
}
