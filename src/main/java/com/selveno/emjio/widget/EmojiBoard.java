/*
 * The constructor builds every key once, in a GridLayout of 8 columns, as plain TextViews whose
 * click hands a code to whatever listener is set at that moment. Each emoji key's code is the
 * emoji itself; one extra key at the end shows a backspace symbol and sends DELETE.
 */
package com.selveno.emjio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * A board of emoji keys and a delete key. A key hands its emoji to the listener; the delete key
 * hands "/DEL".
 */
public class EmojiBoard extends GridLayout {
    public static final String DELETE = "/DEL";
    public static final String[] EMOJIS = {
            "😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍", "😘", "🙂", "🤗",
            "🤔", "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮", "😴", "😛", "😜", "😝", "😒", "😓",
            "👍", "👏", "🙏", "💪", "🌹", "❤"};

    public EmojiItemClickListener listener;

    public EmojiBoard(Context context) {
        this(context, null);
    }

    public EmojiBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 36 emoji plus the delete key make 37 keys: four full rows of 8 and a fifth row of 5,
        // with the delete key last.
        setColumnCount(8);
        for (String emoji : EMOJIS) {
            addKey(context, emoji, emoji);
        }
        addKey(context, "⌫", DELETE);
    }

    private void addKey(Context context, String label, String code) {
        TextView key = new TextView(context);
        key.setText(label);
        key.setTextSize(22);
        key.setGravity(Gravity.CENTER);
        // Text size 22 is in sp, as setTextSize(float) takes it, while padding 12 is in raw pixels
        // and does not scale with screen density.
        key.setPadding(12, 12, 12, 12);
        // The listener is read on each tap, so one set after construction still reaches every key;
        // with none set, taps do nothing.
        key.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(code);
            }
        });
        addView(key);
    }

    public void setItemClickListener(EmojiItemClickListener listener) {
        this.listener = listener;
    }

    public interface EmojiItemClickListener {
        void onClick(String code);
    }
}
