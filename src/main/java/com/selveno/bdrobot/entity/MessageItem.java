/*
 * Room entity stored in table message_item, keyed by a Long id, holding a message's content,
 * question text and question id, user id and integer type. The playing, showBottom and complete
 * flags are marked @Ignore, so Room never stores them; an item loaded from the table gets their
 * field defaults (false, false, true). They only carry display state.
 */
package com.selveno.bdrobot.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "message_item")
public class MessageItem {
    /**
     * Starts as an empty string, so a new item's content is non-null until setContent is called.
     */
    private String content = "";//内容

    /**
     * No autoGenerate is declared, so the caller must set a non-null id before inserting;
     * inserting a duplicate id is a primary-key conflict.
     */
    @PrimaryKey
    @NonNull
    private Long id;

    private String question;
    /**
     * A primitive long, so an item without a question reads as 0 rather than null.
     */
    private long questionId;
    private String userId;
    //消息类型
    private int type;

    /**
     * Not a column; it and the two flags below reset to their defaults whenever Room rebuilds an
     * item, with complete defaulting to true.
     */
    @Ignore
    private boolean playing;
    //显示底部
    @Ignore
    private boolean showBottom;
    //是否完成
    @Ignore
    private boolean complete = true;

    public String getContent() {
        return content;
    }

    @NonNull
    public Long getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public long getQuestionId() {
        return questionId;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isShowBottom() {
        return showBottom;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(@NonNull Long id) {
        this.id = id;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
