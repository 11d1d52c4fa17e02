/*
 * Models a concierge question read from a local cursor and binds it to a list row through
 * data-binding adapters. Open questions show a chat icon that opens `ConciergeChat` with the raw
 * asker, recipient and query id. Closed questions instead show a reopen control that posts a
 * `concierge_query_status` request. The activity and response callback are static and set by the
 * two-argument constructor, which `fromCursor` also calls with the current statics.
 */
package com.belvino.model;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.chatmodule.ConciergeChat;
import com.belvino.constants.SessionManager;
import com.belvino.retrofit.OnResponse;
import com.belvino.retrofit.UniversalApiResponse;
import com.belvino.utils.InternetChecker;
import com.belvino.utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConciQuistion implements Serializable {
    String id;
    String asked_by;
    String asked_to;
    String query;
    String status;
    String created;
    /**
     * Static, so the reopen request of any instance uses whichever activity and callback were
     * stored last.
     */
    public static Activity activity;
    public static OnResponse onResponse;

    public ConciQuistion() {

    }

    public ConciQuistion(OnResponse onResponse, Activity context) {
        this.onResponse = onResponse;
        this.activity = context;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAsked_by() {
        // Returns the name passed through `UtilClass.getName`; the chat intents read the raw field
        // instead.
        return UtilClass.getName(asked_by);
    }

    public void setAsked_by(String asked_by) {
        this.asked_by = asked_by;
    }

    public String getAsked_to() {
        return UtilClass.getName(asked_to);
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
     * Shows the part of `created` after its first space, e.g. "day 14:30" becomes "14:30 Hrs". A
     * value with no space makes index 1 out of bounds and throws during binding.
     */
    @BindingAdapter({"speaker_question"})
    public static void speaker_question(TextView questions, ConciQuistion listing) {
        String time = listing.getCreated().split(" ")[1];
        questions.setText(time + " Hrs");

    }

    /**
     * Opens the chat for this question with the unformatted asker and recipient values, plus its
     * id.
     */
    @BindingAdapter({"like_clickView"})
    public static void like_clickView(LinearLayout view, final ConciQuistion homeListItem) {

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ConciergeChat.class);
                intent.putExtra("sen", homeListItem.asked_by);
                intent.putExtra("rec", homeListItem.asked_to);
                intent.putExtra("id", homeListItem.id);
                intent.putExtra("chat_username","Rie Experts");
                view.getContext().startActivity(intent);

            }
        });

    }

    @BindingAdapter({"reopen"})
    public static void reopen(TextView questions, ConciQuistion homeListItem) {

        // Only the exact status "closed" shows the reopen control; any other status hides it, and
        // a null status throws.
        if (homeListItem.getStatus().equals("closed")) {
            questions.setVisibility(View.VISIBLE);
            questions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (InternetChecker.Companion.isNetworkAvailable(view.getContext())) {

                        JSONObject jsonParam = new JSONObject();
                        try {
                            jsonParam.put("method", "concierge_query_status");
                            JSONObject data = new JSONObject();
                            data.put("email", SessionManager.getEmail(view.getContext()));
                            data.put("offline_datetime", UtilClass.getLastModifyDate(view.getContext()));
                            data.put("user_type", SessionManager.getUserType(view.getContext()));
                            data.put("login_id", SessionManager.getWeddingid(view.getContext()));
                            // Asks the server to move this query to "reopened"; nothing is changed
                            // locally, so the row keeps showing "closed" until reloaded.
                            data.put("query_id", homeListItem.id);
                            data.put("query_status","reopened");
                            jsonParam.put("data", data);

                            Log.e("datarequest", jsonParam.toString());

                            // Sent with the static activity rather than the clicked view's
                            // context, so the constructor must have run first.
                            new UniversalApiResponse()
                                    .apicall(activity, onResponse, jsonParam.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }


            });

        } else {
            questions.setVisibility(View.GONE);
        }


    }

    @BindingAdapter({"imageview"})
    public static void imageview(ImageView questions, final ConciQuistion homeListItem) {
        // Opposite visibility to `reopen`: non-closed questions show this icon, which opens the
        // same chat as `like_clickView`.
        if (homeListItem.getStatus().equals("closed")) {

            questions.setVisibility(View.GONE);
        }  else{

            questions.setVisibility(View.VISIBLE);
            questions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("click", homeListItem.getStatus());

                    Intent intent = new Intent(view.getContext(), ConciergeChat.class);
                    intent.putExtra("sen", homeListItem.asked_by);
                    intent.putExtra("rec", homeListItem.asked_to);
                    intent.putExtra("id", homeListItem.id);
                    intent.putExtra("chat_username","Rie Experts");
                    view.getContext().startActivity(intent);

                }
            });
        }

    }

    public ConciQuistion fromCursor(Cursor cursor) throws ParseException {
        // Passes the current static callback and activity back into the constructor, which
        // reassigns the same statics and leaves them unchanged.
        ConciQuistion item = new ConciQuistion(onResponse, activity);
        item.setId(cursor.getString(cursor.getColumnIndex("id")));
        item.setAsked_by(cursor.getString(cursor.getColumnIndex("asked_by")));
        item.setAsked_to(cursor.getString(cursor.getColumnIndex("asked_to")));
        item.setQuery(cursor.getString(cursor.getColumnIndex("query")));
        item.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        item.setCreated(cursor.getString(cursor.getColumnIndex("created")));
        return item;
    }
}
