/*
 * Keeps conversation rooms in a local SQLite table and reads back the rooms of one user.
 * insertRoom writes a row on the calling thread. getRooms puts off its query until the returned
 * Maybe is subscribed, so the subscriber's scheduler decides which thread reads the database. Both
 * go through the one helper made in the constructor, which creates the table when the database is
 * first opened.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yk.bdrecruit.entity.MessageRoom;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Maybe;

/**
 * The conversations this device keeps (SQLite, table rooms), shown when the list cannot be
 * fetched.
 */
public class MessageRoomStore {
    private final SQLiteOpenHelper helper;

    public MessageRoomStore(Context context) {
        // The helper keeps only the application context, so it does not hold an activity. The
        // primary key spans id, sender_uid and recipient_uid, so the same id can appear once for
        // each pair of users.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "recruit_rooms.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE rooms (id TEXT, message TEXT, name TEXT, count INTEGER, send_time TEXT, "
                        + "type INTEGER, recipient_uid TEXT, sender_uid TEXT, company_name TEXT, "
                        + "PRIMARY KEY (id, sender_uid, recipient_uid))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Stores the room, replacing the one kept for the same conversation. */
    public void insertRoom(MessageRoom room) {
        ContentValues values = new ContentValues();
        values.put("id", room.getId());
        values.put("message", room.getMessage());
        values.put("name", room.getName());
        values.put("count", room.getCount());
        values.put("send_time", room.getSend_time());
        values.put("type", room.getType());
        values.put("recipient_uid", room.getRecipient_uid());
        values.put("sender_uid", room.getSender_uid());
        values.put("company_name", room.getCompanyName());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("rooms", "id = ? AND (sender_uid = ? OR recipient_uid = ?)",
                new String[]{room.getId(), room.getId(), room.getId()});
        // CONFLICT_REPLACE drops any row with the same id, sender_uid and recipient_uid before
        // inserting, so storing one room twice leaves a single row.
        db.insertWithOnConflict("rooms", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The rooms the user takes part in, newest first. */
    public Maybe<List<MessageRoom>> getRooms(String uid) {
        return Maybe.fromCallable(() -> {
            List<MessageRoom> rooms = new ArrayList<>();
            // send_time is stored as text, so the query casts it to sort by number: as text, "900"
            // would come before "1000" in descending order, but cast it comes after. The try block
            // closes the cursor even if reading a row throws.
            try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT id, message, name, count, send_time, "
                            + "type, recipient_uid, sender_uid, company_name FROM rooms WHERE sender_uid = ? OR recipient_uid = ? "
                            + "ORDER BY CAST(send_time AS INTEGER) DESC",
                    new String[]{uid, uid})) {
                while (cursor.moveToNext()) {
                    MessageRoom room = new MessageRoom();
                    // The column indexes follow the order of the SELECT list, so changing one
                    // means changing the other.
                    room.setId(cursor.getString(0));
                    room.setMessage(cursor.getString(1));
                    room.setName(cursor.getString(2));
                    room.setCount(cursor.getInt(3));
                    room.setSend_time(cursor.getString(4));
                    room.setType(cursor.getInt(5));
                    room.setRecipient_uid(cursor.getString(6));
                    room.setSender_uid(cursor.getString(7));
                    room.setCompanyName(cursor.getString(8));
                    rooms.add(room);
                }
            }
            // With no matching rows this is an empty list, so the Maybe still emits success and
            // does not complete empty.
            return rooms;
        });
    }
}
