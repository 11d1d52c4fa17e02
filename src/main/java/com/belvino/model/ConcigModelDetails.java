/* One message of a concierge query chat, read from a DataBaseHelper.getConcididChatDetails row (ConciegreAdapter). */
package com.belvino.model;

import android.database.Cursor;

import java.text.ParseException;

/**
 * Holds one concierge chat row; only fromCursor fills its package-private fields.
 */
public class ConcigModelDetails {

    String message;
    String receiver;
    String created;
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

    public String getSender_img() {
        return sender_img;
    }

    /**
     * Reads the cursor's current row and leaves the cursor's position unchanged.
     */
    public static ConcigModelDetails fromCursor(Cursor cursor) throws ParseException {
        ConcigModelDetails item = new ConcigModelDetails();
        item.message = cursor.getString(cursor.getColumnIndex("message"));
        item.receiver = cursor.getString(cursor.getColumnIndex("receiver"));
        item.created = cursor.getString(cursor.getColumnIndex("created"));
        // The column is sen_user_img, not sender_img, so the sender image here always comes from
        // the user column.
        item.sender_img = cursor.getString(cursor.getColumnIndex("sen_user_img"));
        return item;
    }
}
