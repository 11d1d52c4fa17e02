/*
 * Holds one question put to an expert, read from a Cursor by fromCursor, plus binding adapters
 * that format its time and route clicks. Open questions get a clickable image and layout that open
 * ExpertChatScreen with the raw sender, receiver and id as extras. Closed ones instead show a
 * reopen TextView that posts an expert_query_status request through UniversalApiResponse. The
 * Activity and OnResponse for that request live in static fields shared by all instances, so the
 * two-argument constructor must have run before a reopen click.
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
import android.widget.Toast;

import com.belvino.chatmodule.ExpertChatScreen;
import com.belvino.constants.SessionManager;
import com.belvino.retrofit.OnResponse;
import com.belvino.retrofit.UniversalApiResponse;
import com.belvino.utils.InternetChecker;
import com.belvino.utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertQuistion implements Serializable {
    String id;
    String asked_by;
    String asked_to;
    String query;
    String status;
    String created;
    /**
     * Static, so both fields hold whatever the most recent ExpertQuistion(OnResponse, Activity)
     * call set. As static fields they are not part of the serialized object.
     */
    public static Activity activity;
    public static OnResponse onResponse;

    /**
     * Writes the shared static fields rather than per-instance state, so every existing instance
     * sees the new values.
     */
    public ExpertQuistion(OnResponse response, Activity activity1) {
        onResponse = response;
        activity = activity1;
    }

    public ExpertQuistion() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Both name getters pass the value through UtilClass.getName, while the chat extras below send
     * the raw asked_by and asked_to fields.
     */
    public String getAsked_by() {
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

    @BindingAdapter("speaker_question")
    public static void speaker_question(TextView view, ExpertQuistion item) {
        // Shows the second space-separated token of created followed by " Hrs". For example,
        // "<date> 09:15" becomes "09:15 Hrs". created must contain a space.
        view.setText(item.getCreated().split(" ")[1] + " Hrs");
    }

    @BindingAdapter("like_clickView")
    public static void like_clickView(final LinearLayout view, final ExpertQuistion homeListItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(view.getContext(), ExpertChatScreen.class);
                intent.putExtra("sen", homeListItem.asked_by);
                intent.putExtra("rec", homeListItem.asked_to);
                intent.putExtra("id", homeListItem.id);
                intent.putExtra("chat_username", "Rie Experts");
                view.getContext().startActivity(intent);

            }
        });
    }

    @BindingAdapter("reopen")
    public static void reopen(final TextView view, final ExpertQuistion homeListItem) {
        // Only an exact, case-sensitive "closed" shows the reopen control; every other status
        // hides it with GONE.
        if (homeListItem.getStatus().equals("closed")) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(view.getContext(),"closed", Toast.LENGTH_SHORT).show();
                    // Without a network connection, the click does nothing beyond the toast.
                    if (InternetChecker.Companion.isNetworkAvailable(view.getContext())) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The request body is {"method":"expert_query_status","data":{...}}
                            // with query_status fixed to "reopened". The email, login id and user
                            // type are read from SessionManager for the view's context.
                            jsonObject.put("method", "expert_query_status");
                            JSONObject data = new JSONObject();
                            data.put("email", SessionManager.getEmail(view.getContext()));
                            data.put("offline_datetime", UtilClass.getLastModifyDate(view.getContext()));
                            data.put("query_id", homeListItem.id);
                            data.put("login_id", SessionManager.getWeddingid(view.getContext()));
                            data.put("user_type", SessionManager.getUserType(view.getContext()));
                            data.put("query_status", "reopened");
                            jsonObject.put("data", data);
                            Log.e("datarequest", jsonObject.toString());
                            // Uses the static activity and onResponse, so the result goes to
                            // whichever listener was registered last, not to one tied to this
                            // item.
                            new UniversalApiResponse().apicall(activity, onResponse, jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });


        } else {
            view.setVisibility(View.GONE);
        }

    }

    @BindingAdapter("imageview")
    public static void imageview(ImageView view, final ExpertQuistion homeListItem) {
        // This is the inverse of reopen: closed questions hide the image, and any other status
        // shows it and opens the chat with the same extras as like_clickView.
        if (homeListItem.getStatus().equals("closed")) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("click", homeListItem.getStatus());
                    Intent intent = new Intent(v.getContext(), ExpertChatScreen.class);
                    intent.putExtra("sen", homeListItem.asked_by);
                    intent.putExtra("rec", homeListItem.asked_to);
                    intent.putExtra("id", homeListItem.id);
                    intent.putExtra("chat_username", "Rie Experts");
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    public ExpertQuistion fromCursor(Cursor cursor) throws ParseException {
        // Builds the new instance through the two-argument constructor with the current static
        // values. That assigns them to themselves, so the shared listener and activity stay
        // unchanged.
        ExpertQuistion mode = new ExpertQuistion(onResponse, activity);
        mode.setId(cursor.getString(cursor.getColumnIndex("id")));
        mode.setAsked_by(cursor.getString(cursor.getColumnIndex("asked_by")));
        mode.setAsked_to(cursor.getString(cursor.getColumnIndex("asked_to")));
        mode.setQuery(cursor.getString(cursor.getColumnIndex("query")));
        mode.setStatus(cursor.getString(cursor.getColumnIndex("status")));

        mode.setCreated(cursor.getString(cursor.getColumnIndex("created")));
        return mode;
    }

}
