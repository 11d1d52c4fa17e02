/*
 * One message of an expert query chat, read from a DataBaseHelper.getExpertChatDetails row
 * (MessageAdapterExpert). The sender is either a guest (sen_user_*) or an expert (sen_exp_*).
 */
package com.belvino.model;

import android.database.Cursor;

import java.text.ParseException;

public class ExpertModelDetails {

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

    public static ExpertModelDetails fromCursor(Cursor cursor) throws ParseException {
        ExpertModelDetails item = new ExpertModelDetails();
        item.message = cursor.getString(cursor.getColumnIndex("message"));
        item.receiver = cursor.getString(cursor.getColumnIndex("receiver"));
        item.created = cursor.getString(cursor.getColumnIndex("created"));
        String userImg = cursor.getString(cursor.getColumnIndex("sen_user_img"));
        String expImg = cursor.getString(cursor.getColumnIndex("sen_exp_img"));
        item.sender_img = userImg != null ? userImg : expImg != null ? expImg : "";
        return item;
    }
}
