/*
 * Binds each MessageItem as an answer row (type 1), with the robot's name and head resource from
 * setAnswerInfo, or as a question row, with the user's name and photo from setQuestionInfo. Only
 * setQuestionInfo refreshes the list. setAnswerInfo should therefore come before rows bind, or
 * answer rows already shown keep the old values until they are redrawn.
 */
package com.selveno.bdrobot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selveno.bdrobot.R;
import com.selveno.bdrobot.entity.MessageItem;
import com.selveno.bdrobot.views.AnswerView;

import java.util.List;

import image.ImageLoader;

/**
 * The policy and business robots' chat: each question under the user's name and photo, each
 * answer under the robot's name and head.
 */
public class PolicyMessageAdapter extends ChatItemsAdapter {
    private String answerName;
    private int answerHead;
    private String questionName;
    private String questionPhoto;

    public PolicyMessageAdapter(Context context) {
        super(context);
    }

    public void setAnswerInfo(String name, int head) {
        this.answerName = name;
        // Nothing is redrawn here, unlike in setQuestionInfo.
        this.answerHead = head;
    }

    public void setQuestionInfo(String name, String photo) {
        this.questionName = name;
        this.questionPhoto = photo;
        // A full refresh, because every question row shows this name and photo.
        notifyDataSetChanged();
    }

    @Override
    protected int getLayout(int viewType) {
        // Any type other than 1 gets the question layout.
        return viewType == 1 ? R.layout.policy_answer_item : R.layout.policy_question_item;
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
        MessageItem item = items.get(position);
        if (item.getType() == 1) {
            ((ImageView) holder.itemView.findViewById(R.id.answer_head)).setImageResource(answerHead);
            ((TextView) holder.itemView.findViewById(R.id.answer_name)).setText(answerName);
            AnswerView answerView = holder.itemView.findViewById(R.id.answer_view);
            answerView.setText(item.getContent());
            answerView.setQuestion(item.getQuestion());
            answerView.setComplete(item.isComplete());
            // Answer buttons are always hidden in these rows, whatever the item's state.
            answerView.setButtonsVisible(false);
            answerView.setReadSelected(item.isPlaying());
        } else {
            ((TextView) holder.itemView.findViewById(R.id.question_name)).setText(questionName);
            ((TextView) holder.itemView.findViewById(R.id.question_content)).setText(item.getContent());
            // With no photo, nothing is loaded, so a recycled row's head keeps the picture it
            // showed before.
            if (!TextUtils.isEmpty(questionPhoto)) {
                ImageLoader.load(context, questionPhoto, holder.itemView.findViewById(R.id.question_head));
            }
        }
    }
}
