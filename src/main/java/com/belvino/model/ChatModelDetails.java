/* One message of a guest-to-guest chat, read from a DataBaseHelper.getMessageDetails row (MessageAdapterMy2). */
package com.belvino.model;

import android.database.Cursor;

import java.text.ParseException;

/**
 * Holds one chat row; fields are package-private and are set only by fromCursor, then read through
 * the getters.
 */
public class ChatModelDetails {

    String message;
    String receiver;
    String created;
    /**
     * Read as an int rather than a string, unlike the other columns.
     */
    int msg_type;
    String sender_img;

    public String getMessage() {
        return message;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getCreated() {
        return created;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getSender_img() {
        return sender_img;
    }

    /**
     * Static factory: it reads the cursor's current row and does not move the cursor, so the
     * caller loops over rows.
     */
    public static ChatModelDetails fromCursor(Cursor cursor) throws ParseException {
        ChatModelDetails item = new ChatModelDetails();
        item.message = cursor.getString(cursor.getColumnIndex("message"));
        item.receiver = cursor.getString(cursor.getColumnIndex("receiver"));
        item.created = cursor.getString(cursor.getColumnIndex("created"));
        // getInt returns 0 for a SQL NULL in SQLite cursors.
        item.msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
        item.sender_img = cursor.getString(cursor.getColumnIndex("sender_img"));
        return item;
    }
}
