/* A question and answer row of shadi_all_faq, bound to faq_adapter(1) by CommonAdapter ("faq"). */
package com.belvino.model;

import android.database.Cursor;

import java.text.ParseException;

public class Fandq {

    public String question;
    public String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public Fandq fromCursor(Cursor cursor) throws ParseException {
        Fandq mode = new Fandq();
        mode.question = cursor.getString(cursor.getColumnIndex("question"));
        mode.answer = cursor.getString(cursor.getColumnIndex("answer"));
        return mode;
    }
}
