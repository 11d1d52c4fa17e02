/*
 * Holds one question record (id, asker, addressee, question text, status and creation timestamp)
 * read from a database row. fromCursor builds a new instance from the cursor's current row, and
 * the getters for asker and addressee pass the stored value through UtilClass.getName before
 * returning it. A data-binding adapter fills a TextView with the time portion of the creation
 * timestamp.
 */
package com.belvino.model;

import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.belvino.utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

public class SpeakerQuistion implements Serializable {

    String id;
    String asked_by;
    String asked_to;
    String query;
    String status;
    String created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns UtilClass.getName applied to the stored value, not the raw string that setAsked_by
     * saved.
     */
    public String getAsked_by() {
        return UtilClass.getName(asked_by);
    }

    public void setAsked_by(String asked_by) {
        this.asked_by = asked_by;
    }

    public String getAsked_to() {
        return  UtilClass.getName(asked_to);
    }

    public void setAsked_to(String asked_to) {
        this.asked_to = asked_to;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Splits created on single spaces and shows the second piece plus " Hrs". For example, a date,
     * a space and "14:30" gives "14:30 Hrs". A value with no space throws
     * ArrayIndexOutOfBoundsException, and a null created throws NullPointerException.
     */
    @BindingAdapter("speaker_question")
    public static void speaker_question(TextView textView, SpeakerQuistion listItem) {


        textView.setText(listItem.getCreated().split(" ")[1]+" Hrs");
    }



    /**
     * Ignores the receiver's own fields and returns a fresh object. The caller must already have
     * moved the cursor onto a row, and each column is looked up by name on every call.
     */
    public SpeakerQuistion fromCursor(Cursor c) throws ParseException {

        SpeakerQuistion homeListModel = new SpeakerQuistion();
        homeListModel.setId(c.getString(c.getColumnIndex("id")));
        homeListModel.setAsked_by(c.getString(c.getColumnIndex("asked_by")));
        homeListModel.setAsked_to(c.getString(c.getColumnIndex("asked_to")));
        homeListModel.setQuery(c.getString(c.getColumnIndex("query")));
        homeListModel.setStatus(c.getString(c.getColumnIndex("status")));
        homeListModel.setCreated(c.getString(c.getColumnIndex("created")));


        return homeListModel;
    }

}
