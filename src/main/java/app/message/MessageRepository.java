/*
 * Stores robot chat messages in a local SQLite database at schema version 1. insert writes a row
 * or replaces the one with the same id, queryByUserId reads a user's rows into MessageItem
 * objects, and deleteByUserId removes them. The helper opens the database only when
 * getWritableDatabase or getReadableDatabase is first called. The read runs only once its Maybe is
 * subscribed.
 */
package app.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selveno.bdrobot.entity.MessageItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Maybe;

/**
 * The robot chat's history, one table message_item (as MessageItem names it) in a local database.
 */
public class MessageRepository extends SQLiteOpenHelper {

    public MessageRepository(Context context) {
        // Passing the application context keeps the helper from holding on to an activity, and the
        // null factory means the default cursor is used.
        super(context.getApplicationContext(), "robot_messages.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because id is the primary key, inserting an existing id conflicts, and insert's
        // CONFLICT_REPLACE then swaps the whole row.
        db.execSQL("CREATE TABLE message_item (id INTEGER PRIMARY KEY, content TEXT, question TEXT,"
                + " questionId INTEGER, userId TEXT, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the message, or replaces the one with its id. */
    public void insert(MessageItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("content", item.getContent());
        values.put("question", item.getQuestion());
        values.put("questionId", item.getQuestionId());
        values.put("userId", item.getUserId());
        values.put("type", item.getType());
        getWritableDatabase().insertWithOnConflict("message_item", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The user's messages, oldest first. */
    public Maybe<List<MessageItem>> queryByUserId(String userId) {
        // fromCallable runs the query at subscription, on the subscriber's scheduler, and a user
        // with no rows gets an empty list as a success, not an empty completion.
        return Maybe.fromCallable(() -> {
            List<MessageItem> items = new ArrayList<>();
            // Try-with-resources closes the cursor even if a column lookup throws, and ordering by
            // id returns ids 5, 2, 9 as 2, 5, 9.
            try (Cursor cursor = getReadableDatabase().query("message_item", null, "userId = ?",
                    new String[]{userId}, null, null, "id")) {
                while (cursor.moveToNext()) {
                    MessageItem item = new MessageItem();
                    item.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                    item.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
                    item.setQuestion(cursor.getString(cursor.getColumnIndexOrThrow("question")));
                    item.setQuestionId(cursor.getLong(cursor.getColumnIndexOrThrow("questionId")));
                    item.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("userId")));
                    item.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                    items.add(item);
                }
            }
            return items;
        });
    }

    /**
     * Runs at once on the calling thread, unlike queryByUserId.
     */
    public void deleteByUserId(String userId) {
        getWritableDatabase().delete("message_item", "userId = ?", new String[]{userId});
    }
}
