/*
 * Models an attendee read from a database cursor and drives that attendee's list row through
 * static data-binding adapters. fromCursor builds a new instance from the current row, joining
 * first name with surname and arrival date with time. The adapters load the profile picture with
 * Glide and show or hide the chat icon based on the session's user type and email. They also open
 * the profile screen with the whole object as a Serializable extra, and start a chat from the
 * session email to this user's email. Session values are read from SessionManager again on each
 * bind or click.
 */
package com.belvino.model;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvino.Activity.Profile_Activtiy;
import com.belvino.R;
import com.belvino.chatmodule.ChatScreen2;
import com.belvino.constants.SessionManager;
import com.belvino.utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

public class UsersDetails implements Serializable {


    public String id;
    public String user_name;
    public String email_address;
    public String profile_image;
    public String phone;
    public String company_name;
    public String chapter_name;

    public String room;
    public String floor;
    public String arrival;
    public String arrivalflight;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored name run through UtilClass.getName. fromCursor stores the already
     * capitalized full name here.
     */
    public String getUser_name() {
        return UtilClass.getName(user_name);
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getEmail_address() {
        return email_address;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getArrival() {
        return arrival;
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
    }

    public String getArrivalflight() {
        return arrivalflight;
    }

    public void setArrivalflight(String arrivalflight) {
        this.arrivalflight = arrivalflight;
    }

    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView view, UsersDetails listItem) {
        try {
            String profilePath = "";
            // A null, empty or whitespace-only image path becomes "", so CloudinaryFaceF always
            // receives a non-null string.
            if (listItem.getProfile_image() != null && !listItem.getProfile_image().trim().equals("")) {
                profilePath = listItem.getProfile_image();
            }
            String img = UtilClass.CloudinaryFaceF(view.getContext(), profilePath);
            // Caches both source and result on disk and shows R.drawable.iconblur until the load
            // finishes.
            Glide.with(view.getContext()).load(img).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.iconblur)
                    .dontTransform()
            ).into(view);
        } catch (Exception e) {

        }
    }


    @BindingAdapter("bind:chat_action")
    public static void chat_action(ImageView view, UsersDetails model) {

        if (SessionManager.getUserType(view.getContext()).equals("eo")) {

            if (model.getEmail_address().toLowerCase().equals(SessionManager.getEmail(view.getContext()).toLowerCase())) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }


        } else {
            view.setVisibility(View.GONE);

        }

    }


    @BindingAdapter("like_clickView")
    public static void like_clickView(LinearLayout view, UsersDetails homeListItem) {
        // Clicking the row starts Profile_Activtiy with this object under the extra "model". That
        // works because the class is Serializable, so every field travels with it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openProfile = new Intent(view.getContext(), Profile_Activtiy.class);
                openProfile.putExtra("model", homeListItem);
                view.getContext().startActivity(openProfile);
            }
        });
    }


    @BindingAdapter("message_clickView")
    public static void message_clickView(ImageView view, UsersDetails homeListItem) {
        // Spouse sessions hide the icon, but the click listener is still attached below.
        if (SessionManager.getSpouse(view.getContext())) {
            view.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check is case-sensitive, unlike the one in chat_action, so only an exact
                // email match shows the toast instead of opening the chat.
                if (SessionManager.getEmail(view.getContext()).equals(homeListItem.email_address)) {
                    Toast.makeText(view.getContext(), "Don't Send Message To your self", Toast.LENGTH_SHORT).show();
                } else {
                    Intent openChat = new Intent(view.getContext(), ChatScreen2.class);
                    // ChatScreen2 receives the sender email as "sen", the recipient email as "rec"
                    // and the display name as "chat_username".
                    openChat.putExtra("sen", SessionManager.getEmail(view.getContext()));
                    openChat.putExtra("rec", homeListItem.email_address);
                    openChat.putExtra("chat_username", homeListItem.getUser_name());
                    view.getContext().startActivity(openChat);
                }
            }
        });

    }


    /**
     * Reads the cursor's current row into a new instance. The receiver's fields are neither read
     * nor changed.
     */
    public UsersDetails fromCursor(Cursor c) throws ParseException {

        UsersDetails homeListModel = new UsersDetails();
        String last_name = c.getString(c.getColumnIndex("user_surname"));

        // A null surname becomes "", so the joined name ends with a trailing space instead of the
        // text "null" before capitalize runs.
        if (last_name == null) {
            last_name = "";
        }
        homeListModel.setId(c.getString(c.getColumnIndex("id")));
        homeListModel.setEmail_address(c.getString(c.getColumnIndex("email_address")));
        homeListModel.setProfile_image(c.getString(c.getColumnIndex("profile_image")));
        homeListModel.setPhone(c.getString(c.getColumnIndex("mobile_number")));
        // A failure from here on is printed and swallowed. The returned object then keeps id,
        // email, image, phone and any later fields set before the failure, and the rest stay null.
        try {
            homeListModel.setUser_name(UtilClass.capitalize(c.getString(c.getColumnIndex("name")) + " " + last_name));
            homeListModel.setRoom(c.getString(c.getColumnIndex("room_no")));
            homeListModel.setFloor(c.getString(c.getColumnIndex("floor")));
            // Arrival is the date, one space, then the time. A null part appears as the text
            // "null" through string concatenation.
            homeListModel.setArrival(c.getString(c.getColumnIndex("arrival_date")) + " " + c.getString(c.getColumnIndex("arr_time")));
            homeListModel.setArrivalflight(c.getString(c.getColumnIndex("arrival_flight_num")));
        } catch (Exception e) {
            e.printStackTrace();
        }


        return homeListModel;
    }
}
