/*
 * Models one chat conversation row: the two parties' emails, the last message and its time, names,
 * images, an unread count and a read status. fromCursor fills a new model from a database row. The
 * data-binding adapters then draw it by comparing the signed-in user's email from SessionManager
 * with the sender. If the user sent the message, the receiver's name and image are shown,
 * otherwise the sender's. Tapping a row opens ChatScreen2 with both emails and the other party's
 * name.
 */
package com.belvino.model;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvino.R;
import com.belvino.chatmodule.ChatScreen2;
import com.belvino.constants.SessionManager;
import com.belvino.databaselibrary.DataBaseHelper;
import com.belvino.utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ChatModel implements Serializable {

    String created;
    String sender;
    String receiver;
    String message;
    String sender_name;
    String sender_img;
    String rec_name;
    String rec_img;
    /**
     * The unread count is kept as a string, and the badge adapter hides the badge only when it is
     * exactly "0".
     */
    String count;
    String ReadStatus;



    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Names are stored as given, and the getters pass them through UtilClass.getName on every
     * read.
     */
    public String getSender_name() {
        return UtilClass.getName(sender_name);
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_img() {
        return sender_img;
    }

    public void setSender_img(String sender_img) {
        this.sender_img = sender_img;
    }

    public String getRec_name() {
        return UtilClass.getName(rec_name);
    }

    public void setRec_name(String rec_name) {
        this.rec_name = rec_name;
    }

    public String getRec_img() {
        return rec_img;
    }

    public void setRec_img(String rec_img) {
        this.rec_img = rec_img;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getReadStatus() {
        return ReadStatus;
    }

    public void setReadStatus(String readStatus) {
        ReadStatus = readStatus;
    }

    /**
     * The intent carries the raw sender and receiver fields, while the title extra uses the
     * processed name of whichever party is not the signed-in user.
     */
    @BindingAdapter("like_clickView")
    public static void like_clickView(final LinearLayout view, final ChatModel chat) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(view.getContext(), ChatScreen2.class);
                intent.putExtra("sen", chat.sender);
                intent.putExtra("rec", chat.receiver);
                // The signed-in user wrote the last message, so the other party, and therefore the
                // title, is the receiver.
                if (SessionManager.getEmail(view.getContext()).equals(chat.getSender())) {
                    intent.putExtra("chat_username", chat.getRec_name());

                } else {
                    intent.putExtra("chat_username", chat.getSender_name());
                }
                view.getContext().startActivity(intent);
            }
        });

    }

    @BindingAdapter("bind:email")
    public static void setEmailName(TextView view, ChatModel chat) {
        if (SessionManager.getEmail(view.getContext()).equals(chat.getSender())) {
            view.setText(chat.getRec_name());
        } else {
            view.setText(chat.getSender_name());
        }
    }

    /**
     * The badge is hidden when the count is "0". Otherwise the count text is shown (and the view
     * made visible again, as a recycled row may have hidden it).
     */
    @BindingAdapter("bind:emaill")
    public static void setEmailNamel(TextView view, ChatModel chat) {
        if (chat.getCount().equals("0")) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(chat.getCount());
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The image is chosen by the same sender check as the name, so the row shows the other party's
     * picture.
     */
    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView view, ChatModel chat) {
        String iamge;
        if (SessionManager.getEmail(view.getContext()).equals(chat.getSender())) {
            iamge = chat.getRec_img();
        } else {
            iamge = chat.getSender_img();
        }
        try {
            // A null or blank URL clears the view, so a reused row shows no earlier party's picture.
            // Any exception thrown while starting the Glide request is swallowed.
            if ((iamge != null) && !(iamge.trim().equals(""))) {
                Glide.with(view.getContext())
                        .load(iamge)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.iconblur)
                                .dontTransform()
                        )

                        .into(view);
            } else {
                Glide.with(view.getContext()).clear(view);
            }
        } catch (Exception e) {
        }
    }
    /**
     * This builds and returns a new model and leaves this instance untouched. The unread count is
     * looked up for the other party's email: the sender's when the signed-in user is the receiver,
     * otherwise the receiver's.
     */
    public ChatModel fromCursor(Cursor cursor, Context context) throws ParseException {
        String count;
        ChatModel item = new ChatModel();
        if (SessionManager.getEmail(context).equals(cursor.getString(cursor.getColumnIndex("receiver")))) {
            count = DataBaseHelper.getCount(context, cursor.getString(cursor.getColumnIndex("sender")));
        } else {
            count = DataBaseHelper.getCount(context, cursor.getString(cursor.getColumnIndex("receiver")));
        }
        item.setCount(count);
        item.setReceiver(cursor.getString(cursor.getColumnIndex("receiver")));
        item.setSender(cursor.getString(cursor.getColumnIndex("sender")));
        item.setMessage(cursor.getString(cursor.getColumnIndex("message")));
        try {
            SimpleDateFormat sm1 = new SimpleDateFormat("MM/dd/yy, hh:mm aa");
            SimpleDateFormat sm = new SimpleDateFormat("dd/MM/yyyy, hh:mm aa");
            String s = cursor.getString(cursor.getColumnIndex("created"));
            // The stored time is split on spaces. The first token is turned into a label by
            // UtilClass.gettodaytomorrw, and the second is kept as the time. A value of "<day>
            // <time>" becomes the label for <day>, a space, <time> and " Hrs", and any further
            // tokens are dropped.
            String split[] = s.split(" ");
            String date = UtilClass.gettodaytomorrw(split[0]);

            item.setCreated(date + " " + split[1] + " Hrs");

        } catch (Exception e) {
            Log.e("tag", e.toString());
        }
        // Names and images are copied as stored, and display processing happens later in the
        // getters.
        item.setSender_name(cursor.getString(cursor.getColumnIndex("sender_name")));
        item.setSender_img(cursor.getString(cursor.getColumnIndex("sender_img")));
        item.setRec_name(cursor.getString(cursor.getColumnIndex("rec_name")));
        item.setRec_img(cursor.getString(cursor.getColumnIndex("rec_img")));
        item.setReadStatus(cursor.getString(cursor.getColumnIndex("read_status")));
        return item;
    }
}
