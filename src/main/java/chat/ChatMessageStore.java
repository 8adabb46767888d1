/*
 * Keeps chat messages in a local SQLite table and reads back the conversation between two users,
 * whichever of them sent each message. Reads are wrapped in Maybe.fromCallable, so a query runs
 * only when the Maybe is subscribed, on whatever thread the subscriber picks. insert writes at
 * once, on the caller's thread.
 */
package chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yk.bdrecruit.entity.Messages;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Maybe;

/**
 * The chat messages this device keeps (SQLite, table messages), read as Maybe: a query that finds
 * nothing completes without a value.
 */
public class ChatMessageStore {
    /**
     * The four placeholders are bound as uid, myUid, myUid, uid, so messages that either user sent
     * to the other both match.
     */
    private static final String PAIR = "((sender_uid = ? AND recipient_uid = ?) OR (sender_uid = ? AND recipient_uid = ?))";

    private final SQLiteOpenHelper helper;

    public ChatMessageStore(Context context) {
        // Using the application context keeps the helper from holding on to an activity.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "recruit_messages.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE messages (id TEXT PRIMARY KEY, message TEXT, recipient_uid TEXT, "
                        + "sender_uid TEXT, send_time TEXT, type INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Stores the message, replacing one with the same id. */
    public void insert(Messages m) {
        ContentValues values = new ContentValues();
        values.put("id", m.getId());
        values.put("message", m.getMessage());
        values.put("recipient_uid", m.getRecipient_uid());
        values.put("sender_uid", m.getSender_uid());
        values.put("send_time", m.getSend_time());
        values.put("type", m.getType());
        // id is the primary key, so a message with an id already stored overwrites that whole row.
        helper.getWritableDatabase().insertWithOnConflict("messages", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The newest message between the two users; completes empty when they have none. */
    public Maybe<Messages> getLastMessage(String uid, String myUid) {
        return Maybe.fromCallable(() -> {
            List<Messages> list = query(uid, myUid, 0, 1);
            // Returning null makes the Maybe complete without a value.
            return list.isEmpty() ? null : list.get(0);
        });
    }

    /** size messages between the two users from offset on, newest first. */
    public Maybe<List<Messages>> getMessages(String uid, String myUid, int offset, int size) {
        // A page with no rows still emits an empty list rather than completing empty.
        return Maybe.fromCallable(() -> query(uid, myUid, offset, size));
    }

    private List<Messages> query(String uid, String myUid, int offset, int size) {
        List<Messages> list = new ArrayList<>();
        // Casting send_time to an integer sorts it numerically, whereas as text "9" would sort
        // above "10". With offset 20 and size 20 the query returns the 21st to the 40th newest
        // messages.
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT id, message, recipient_uid, sender_uid, "
                        + "send_time, type FROM messages WHERE " + PAIR
                        + " ORDER BY CAST(send_time AS INTEGER) DESC LIMIT ? OFFSET ?",
                new String[]{uid, myUid, myUid, uid, String.valueOf(size), String.valueOf(offset)})) {
            while (cursor.moveToNext()) {
                Messages m = new Messages();
                m.setId(cursor.getString(0));
                m.setMessage(cursor.getString(1));
                m.setRecipient_uid(cursor.getString(2));
                m.setSender_uid(cursor.getString(3));
                m.setSend_time(cursor.getString(4));
                // The column indexes follow the column order of the SELECT.
                m.setType(cursor.getInt(5));
                list.add(m);
            }
        }
        return list;
    }
}
