/*
 * Models one comment on a post and binds it to a comment list through data-binding adapters.
 * Comment rows are read from the local `shadi_post_comments` table via `fromCursor` and shown by a
 * `CommonAdapter`. Send, report and delete write to that table first, refresh the adapter from
 * `DataBaseHelper.getComments` and then post a JSON request through `UniversalApiResponse`. The
 * activity, adapter, callback and position these steps use are static fields shared by every
 * instance. They are set only by the four-argument constructor, so that constructor must run
 * before any adapter binds or any click fires.
 */
package com.belvino.model;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.annotations.Expose;
import com.belvino.Dashboard.CommentEditActivity;
import com.belvino.R;
import com.belvino.adapter.CommonAdapter;
import com.belvino.constants.SessionManager;
import com.belvino.databaselibrary.DataBaseHelper;
import com.belvino.font.EditTextRobot;
import com.belvino.retrofit.OnResponse;
import com.belvino.retrofit.UniversalApiResponse;
import com.belvino.utils.ExampleCardPopup;
import com.belvino.utils.InternetChecker;
import com.belvino.utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

import org.json.JSONObject;

/**
 * Serializable so that a whole comment can be put into an Intent extra when opening the edit
 * screen.
 */
public class CommentModel implements Serializable {

    /**
     * Static, so every instance and every static binding adapter reads whichever values the
     * four-argument constructor stored last.
     */
    public static Activity context;
    public static CommonAdapter adapter;
    /**
     * Receives the server reply for every send, report and delete request made from this class.
     */
    public static OnResponse onResponse;
    /**
     * Forwarded as the "position" extra to the edit screen; `send_comment` uses its own parameter
     * of the same name instead.
     */
    public static int position;
    /**
     * Filled from the local table's "id" column by `fromCursor` and used as the row key for report
     * and delete updates.
     */
    public String comment_id;
    public String post_id;
    public String user_name;
    public String created;
    public String profile_image;
    public String user_email;
    public String comment_text;
    public String txt_comment;
    @Expose
    private String my_report;
    /**
     * Read by the `onfocus` binding adapter to decide whether the input field takes focus and
     * opens the keyboard.
     */
    public boolean onfocus = false;


    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getComment_text() {
        return comment_text;
    }

    public void setComment_text(String comment_text) {
        this.comment_text = comment_text;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Boxes the primitive flag; passing null to the setter fails when it is unboxed into the
     * primitive field.
     */
    public Boolean getOnfocus() {
        return onfocus;
    }

    public void setOnfocus(Boolean onfocus) {
        this.onfocus = onfocus;
    }

    public CommentModel() {

    }

    /**
     * Although written through `this`, each assignment sets a static field and so changes the
     * state seen by every other instance.
     */
    public CommentModel(OnResponse onResponse, Activity context, CommonAdapter adapter, int position) {
        this.onResponse = onResponse;
        this.context = context;
        this.adapter = adapter;
        this.position = position;
    }


    /**
     * Returns the stored name as passed through `UtilClass.getName`; the setter stores the raw
     * value, so getter and setter do not round-trip.
     */
    public String getUser_name() {

        return UtilClass.getName(user_name);
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }


    public String getTxt_comment() {
        return txt_comment;
    }

    public void setTxt_comment(String txt_comment) {
        this.txt_comment = txt_comment;
    }


    public String getMy_report() {
        return my_report;
    }

    public void setMy_report(String my_report) {
        this.my_report = my_report;
    }


    /**
     * Builds a fresh instance from the cursor's current row and ignores the receiver's own fields.
     * Each named column, including "id" and "my_report", must be present in the query; `onfocus`
     * stays false and `txt_comment` stays null.
     */
    public CommentModel fromCursor(Cursor cursor) throws ParseException {
        CommentModel item = new CommentModel();
        item.setPost_id(cursor.getString(cursor.getColumnIndex("post_id")));
        item.setUser_email(cursor.getString(cursor.getColumnIndex("user_email")));
        item.setComment_text(cursor.getString(cursor.getColumnIndex("comment_text")));
        item.setCreated(cursor.getString(cursor.getColumnIndex("created")));
        item.setUser_name(cursor.getString(cursor.getColumnIndex("user_name")));
        item.setProfile_image(cursor.getString(cursor.getColumnIndex("profile_image")));
        item.setMy_report(cursor.getString(cursor.getColumnIndex("my_report")));
        item.setComment_id(cursor.getString(cursor.getColumnIndex("id")));

        return item;
    }

    /**
     * Loads the commenter's picture with a placeholder and full disk caching. A blank or null URL
     * clears the view instead, so a recycled row does not keep the previous commenter's image.
     */
    @BindingAdapter({"bind:user_pic"})
    public static void setProfileImage(final ImageView imageView, CommentModel listing) {


        try {

            if (listing.getProfile_image() != null && !listing.getProfile_image().trim().equals(""))
                Glide.with(imageView.getContext()).
                        load(listing.getProfile_image())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop()
                                .placeholder(R.drawable.iconblur)
                                .dontTransform()).into(imageView);
            else
                Glide.with(imageView.getContext()).clear(imageView);


        } catch (Exception e) {
        }
    }


    /**
     * Only attaches a click listener to the send icon; nothing is read or sent until it is tapped.
     * `comment` supplies the post id, and `position` is the home list position refreshed after an
     * offline send.
     */
    public void send_comment(ImageView imageView, final CommentModel comment, final EditText edt,
                             final int position, final RecyclerView rv_comments) {
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // Whitespace-only input is ignored, so a tap with "  " in the field does nothing.
                if (!edt.getText().toString().trim().equals("")) {
                    ContentValues cv = new ContentValues();

                    try {

                        // Both branches insert the comment locally, reload the list and clear the
                        // field. Only the online branch posts a `status_comment` request. Only the
                        // offline branch flags the row with `offline_status` and writes the new
                        // comment count back to the post.
                        if (InternetChecker.Companion.isNetworkAvailable(context)) {


                            JSONObject jsonObjectRequest = new JSONObject();
                            jsonObjectRequest.put("method", "status_comment");
                            JSONObject data = new JSONObject();
                            data.put("post_id", comment.getPost_id());
                            data.put("user_type", SessionManager.getUserType(context));
                            data.put("email", SessionManager.getEmail(context));
                            data.put("text", edt.getText().toString().trim());
                            data.put("created", UtilClass.getTime());
                            data.put("login_id", SessionManager.getWeddingid(context));
                            data.put("offline_datetime", UtilClass.getLastModifyDate(context));
                            jsonObjectRequest.put("data", data);


                            // `offline_id` is filled with the post id, not a comment id.
                            cv.put("post_id", comment.getPost_id());
                            cv.put("user_email", SessionManager.getEmail(context));
                            cv.put("comment_text", edt.getText().toString().trim());
                            cv.put("my_report", "0");
                            // The "user_type" set here is replaced a few lines down, because a
                            // later put on the same key wins: a session type of "eo" stays "eo"
                            // and any other becomes "spouse".
                            cv.put("user_type", SessionManager.getUserType(context));
                            cv.put("status", "1");
                            cv.put("created", UtilClass.getTime());
                            cv.put("offline_id", comment.getPost_id());
                            if (SessionManager.getUserType(context).equals("eo"))
                                cv.put("user_type", "eo");
                            else
                                cv.put("user_type", "spouse");
                            // The row must be inserted before the cursor is reloaded, or the new
                            // comment would not appear in the refreshed list.
                            DataBaseHelper.insertData(context, cv, "shadi_post_comments");
                            // Cleared so the same `ContentValues` object can be reused without
                            // leaking keys into the next write.
                            cv.clear();


                            // A non-numeric post id throws here, and the outer catch handles it
                            // after the row was already inserted. The list is then not refreshed
                            // and the typed text is not cleared.
                            adapter.changeCursor(DataBaseHelper.getComments(context,
                                    Integer.parseInt(comment.getPost_id()))); // Module internal app database load
                            adapter.updateNotifyData();
                            edt.setText("");


                            // Scrolls to the newest comment at the end, e.g. with 3 comments it
                            // scrolls to index 2.
                            if (adapter.getItemCount() > 0) {

                                rv_comments.smoothScrollToPosition(adapter.getItemCount() - 1);
                            } else
                                rv_comments.smoothScrollToPosition(0);

                            Log.e("datarequest", jsonObjectRequest.toString());
                            // The request is sent after the local insert, so the comment is
                            // visible before the server replies.
                            new UniversalApiResponse().apicall(context, onResponse, jsonObjectRequest.toString());

                        } else {


                            cv.put("post_id", comment.getPost_id());
                            cv.put("user_email", SessionManager.getEmail(context));
                            cv.put("comment_text", edt.getText().toString().trim());
                            cv.put("created", UtilClass.getTime());
                            cv.put("offline_id", comment.getPost_id());
                            cv.put("user_type", SessionManager.getUserType(context));
                            cv.put("status", "1");
                            cv.put("my_report", "0");
                            // The online branch never sets `offline_status`, so this value
                            // separates rows written without a connection.
                            cv.put("offline_status", "1");
                            if (SessionManager.getUserType(context).equals("eo"))
                                cv.put("user_type", "eo");
                            else
                                cv.put("user_type", "spouse");
                            DataBaseHelper.insertData(context, cv, "shadi_post_comments");
                            cv.clear();


                            adapter.changeCursor(DataBaseHelper.getComments(context,
                                    Integer.parseInt(comment.getPost_id()))); // Module internal app database load
                            adapter.updateNotifyData();
                            edt.setText("");


                            // Uses the refreshed adapter count as the post's total, e.g. 4
                            // existing comments plus this one stores 5 in `shadi_post_status`.
                            cv.put("total_comments", adapter.getItemCount());
                            DataBaseHelper.updatedata(context, cv, comment.getPost_id(), "shadi_post_status", "post_id");
                            cv.clear();

                            // Asks the home screen's item at `position` to refresh, so its comment
                            // count matches the value just written.
                            HomeModuleUpdate.getHomeModuleUpdate()
                                    .getLeaderShipItemUpdate()
                                    .getUpdate(position);

                            if (adapter.getItemCount() > 0) {

                                rv_comments.smoothScrollToPosition(adapter.getItemCount() - 1);
                            } else
                                rv_comments.smoothScrollToPosition(0);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Reads `my_report` when tapped, not when bound, so a report made earlier in the same list is
     * detected. A null `my_report` makes the `equals` call throw inside the click.
     */
    @BindingAdapter({"report_click"})
    public static void report_click(final ImageView reportIcon, final CommentModel comment) {

        reportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (comment.getMy_report().equals("1")) {
                    Toast.makeText(context, "You have already reported for this comment.", Toast.LENGTH_SHORT).show();
                } else {
                    new MaterialDialog.Builder(context)
                            .title(reportIcon.getContext().getString(R.string.app_name))
                            .content("Are you sure you want to report this comment?")
                            .positiveText("Report")
                            .negativeText("Cancel")


                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {


                                    try {

                                        // Without a connection the dialog closes and nothing is
                                        // stored or sent.
                                        if (InternetChecker.Companion.isNetworkAvailable(context)) {


                                            // Marks the row reported before reloading the adapter,
                                            // so the flag icon turns pink once rows rebind.
                                            ContentValues values = new ContentValues();
                                            values.put("my_report", "1");
                                            DataBaseHelper.updatedata(context, values,
                                                    "" + comment.getComment_id(), "shadi_post_comments", "id");
                                            values.clear();

                                            adapter.changeCursor(DataBaseHelper.getComments(context,
                                                    Integer.parseInt(comment.getPost_id()))); // Module internal app database load
                                            adapter.updateNotifyData();

                                            Toast.makeText(context, "You have successfully reported to this comment.", Toast.LENGTH_SHORT).show();
                                            JSONObject jsonObjectRequest = new JSONObject();
                                            jsonObjectRequest.put("method", "post_report");
                                            JSONObject data = new JSONObject();
                                            // Reports send an empty `offline_id`; the server
                                            // identifies the comment by `com_post_id`.
                                            data.put("offline_id", "");
                                            data.put("report_for", "comment");
                                            data.put("user_type", SessionManager.getUserType(context));
                                            data.put("login_id", SessionManager.getWeddingid(context));
                                            data.put("com_post_id", comment.getComment_id());
                                            data.put("email", SessionManager.getEmail(context));
                                            data.put("offline_datetime", UtilClass.getLastModifyDate(context));
                                            jsonObjectRequest.put("data", data);
                                            Log.e("datarequest", jsonObjectRequest.toString());
                                            new UniversalApiResponse().apicall(context, onResponse, jsonObjectRequest.toString());
                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                }
                            })
                            .show();
                }
            }
        });

    }


    /**
     * Compares emails case-insensitively, e.g. "A@x" matches "a@x". The user's own comments get no
     * flag. Others show a pink flag if already reported and a grey one otherwise.
     */
    @BindingAdapter({"bind:flag_action"})
    public static void flag_action(final ImageView imageView, final CommentModel comment) {
        if (comment.getUser_email().toLowerCase().equals(SessionManager.getEmail(context).toLowerCase())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            if (comment.getMy_report().equals("1"))
                imageView.setImageResource(R.drawable.flag_pink_icn);
            else
                imageView.setImageResource(R.drawable.flag_grey_icn);

        }
    }

    /**
     * Exact inverse of `flag_action`'s visibility: only the author of a comment sees this icon.
     */
    @BindingAdapter({"bind:flag_edit"})
    public static void flag_edit(final ImageView imageView, final CommentModel comment) {

        if (comment.getUser_email().toLowerCase().equals(SessionManager.getEmail(context).toLowerCase())) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * For the comment's author, a tap opens a popup with edit and delete actions; for anyone else
     * the view is hidden and gets no listener.
     */
    @BindingAdapter({"bind:comment_edit"})
    public static void comment_edit(final View imageView, final CommentModel comment) {
        if (comment.getUser_email().toLowerCase().equals(SessionManager.getEmail(context).toLowerCase())) {
            imageView.setVisibility(View.VISIBLE);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final ExampleCardPopup exampleCardPopup = new ExampleCardPopup(imageView.getContext());
                    exampleCardPopup.showOnAnchor(view, 0, 4);
                    exampleCardPopup.editlayout.setOnClickListener(new View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View view) {
                                                                           exampleCardPopup.dismiss();
                                                                           Intent intent = new Intent(imageView.getContext(), CommentEditActivity.class);
                                                                           // The whole comment travels as a Serializable extra,
                                                                           // and the static `position` goes with it.
                                                                           intent.putExtra("model", comment);
                                                                           intent.putExtra("position", position);
                                                                           imageView.getContext().startActivity(intent);
                                                                       }
                                                                   }
                    );
                    exampleCardPopup.deletelayout.setOnClickListener(new View.OnClickListener() {
                                                                         @Override
                                                                         public void onClick(View view) {

                                                                             ContentValues values = new ContentValues();
                                                                             try {

                                                                                 // Delete works only online. It marks the local row
                                                                                 // with `is_delete` "1" and `user_type` "eo" and then
                                                                                 // posts `delete_comment`. The adapter is not
                                                                                 // reloaded here.
                                                                                 if (InternetChecker.Companion.isNetworkAvailable(context)) {
                                                                                     JSONObject jsonObjectRequest = new JSONObject();
                                                                                     jsonObjectRequest.put("method", "delete_comment");
                                                                                     JSONObject data = new JSONObject();
                                                                                     data.put("comment_id", comment.comment_id);
                                                                                     data.put("login_id", SessionManager.getWeddingid(context));
                                                                                     values.put("user_type", "eo");
                                                                                     values.put("is_delete", "1");
                                                                                     data.put("email", SessionManager.getEmail(context));
                                                                                     data.put("offline_datetime", UtilClass.getLastModifyDate(context));
                                                                                     jsonObjectRequest.put("data", data);


                                                                                     DataBaseHelper.updatedata(context, values,
                                                                                             String.valueOf(comment.comment_id), "shadi_post_comments", "id");

                                                                                     new UniversalApiResponse()
                                                                                             .apicall(context, onResponse, jsonObjectRequest.toString());
                                                                                 }
                                                                             } catch (Exception e) {
                                                                                 e.printStackTrace();
                                                                             }


                                                                             // The popup closes in every case, whether offline,
                                                                             // failed or sent.
                                                                             exampleCardPopup.dismiss();
                                                                         }
                                                                     }
                    );


                }
            });
        } else {
            imageView.setVisibility(View.GONE);
        }


    }


    /**
     * When `onfocus` is true, the field gets focus and the soft keyboard is requested. When false,
     * the field is made non-focusable, so tapping it cannot bring up the keyboard.
     */
    @BindingAdapter({"bind:onfocus"})
    public static void onfocus(final EditTextRobot editText, final CommentModel comment) {


        if (comment.getOnfocus()) {

            editText.setFocusable(true);

            editText.requestFocus();

            InputMethodManager keyboard = (InputMethodManager)
                    editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);


        } else {
            editText.setFocusable(false);
        }


    }


}
