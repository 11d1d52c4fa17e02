/* An alert row of tie_all_alerts, bound to alerts_adapter by CommonAdapter ("alerts_adapter"). */
package com.belvino.model;

import android.database.Cursor;

import java.text.ParseException;

/**
 * A plain holder for an alert's subject, message and created time, filled only through fromCursor.
 */
public class AlertsModel {

    public String subject;
    public String message;
    public String created;

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getCreated() {
        return created;
    }

    /**
     * Instance method that ignores this and returns a new object; the cursor must be positioned on
     * a row, and getColumnIndex returns -1 for a missing column.
     */
    public AlertsModel fromCursor(Cursor cursor) throws ParseException {
        AlertsModel mode = new AlertsModel();
        mode.subject = cursor.getString(cursor.getColumnIndex("subject"));
        mode.message = cursor.getString(cursor.getColumnIndex("message"));
        mode.created = cursor.getString(cursor.getColumnIndex("created"));
        return mode;
    }
}
