/*
 * Models a user row in a multi-select tagging list. Selection is tracked by email strings kept in
 * the static list CommonAdapter.arrayList. Binding a row paints it light gray when its email is in
 * that list and white otherwise, and each click toggles membership and repaints. fromCursor builds
 * instances from the cursor's current row and records the caller's position. Like the other tag
 * model, all instances share one static Activity, replaced by every constructor call. The chat
 * icon is always hidden, and the message icon opens a chat unless the email is the session's own.
 */
package com.belvino.model;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvino.R;
import com.belvino.adapter.CommonAdapter;
import com.belvino.chatmodule.ChatScreen2;
import com.belvino.constants.SessionManager;
import com.belvino.utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

public class UsersDetailsTagUser implements Serializable {


    public String id;
    public String user_name;
    public String email_address;
    public String profile_image;
    public String phone;
    public String company_name;
    public String chapter_name;
    /**
     * The adapters here neither read nor write this flag. Row selection is kept in
     * CommonAdapter.arrayList instead.
     */
    public boolean isselected = false;

    public String room;
    public String floor;
    public String arrival;
    public String arrivalflight;
    /**
     * Set by fromCursor from its position argument. It stays 0 if an error occurs before that
     * call.
     */
    public int position = 0;

    /**
     * Static, so it holds the Activity from the latest constructor call for all instances.
     */
    static Activity acti;

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }


    /**
     * Each construction overwrites the shared Activity, including constructions made inside
     * fromCursor.
     */
    public UsersDetailsTagUser(Activity activity) {
        acti = activity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored name run through UtilClass.getName.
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
    public static void setProfileImage(ImageView view, UsersDetailsTagUser listItem) {
        try {
            String profilePath = "";
            // A null or blank path becomes "", so CloudinaryFaceF is always given a string.
            if (listItem.getProfile_image() != null && !listItem.getProfile_image().trim().equals("")) {
                profilePath = listItem.getProfile_image();
            }
            String img = UtilClass.CloudinaryFaceF(view.getContext(), profilePath);
            Glide.with(view.getContext()).load(img).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().placeholder(R.drawable.iconblur).dontTransform()).into(view);
        } catch (Exception e) {

        }
    }


    @BindingAdapter("bind:chat_action")
    public static void chat_action(ImageView view, UsersDetailsTagUser model) {


        // The chat icon is hidden on every bind.
        view.setVisibility(View.GONE);

    }


    /**
     * Binding this attribute has no effect, since the body is empty.
     */
    @BindingAdapter("bind:selecttag")
    public static void selecttag(View view, UsersDetailsTagUser homeListItem) {

    }


    @BindingAdapter("like_clickView")
    public static void like_clickView(LinearLayout view, UsersDetailsTagUser usersDetailsTagUser) {


        // The color is set on every bind so a recycled row shows the selection state of its
        // current user. String.valueOf turns a null email into "null", so all users without an
        // email share one entry.
        if (CommonAdapter.arrayList.contains(String.valueOf(usersDetailsTagUser.getEmail_address()))){
            view.setBackgroundColor(Color.LTGRAY);
        }else {
            view.setBackgroundColor(Color.WHITE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {


                // Toggles this email in the shared list and repaints the bound LinearLayout, not
                // the view2 argument. Because add only runs when contains is false, the list holds
                // each email at most once through this path.
                if (CommonAdapter.arrayList.contains(String.valueOf(usersDetailsTagUser.getEmail_address()))) {
                    CommonAdapter.arrayList.remove(String.valueOf(usersDetailsTagUser.getEmail_address()));
                    view.setBackgroundColor(Color.WHITE);
                } else {
                    CommonAdapter.arrayList.add(String.valueOf(usersDetailsTagUser.getEmail_address()));
                    view.setBackgroundColor(Color.LTGRAY);
                }


            }
        });
    }


    @BindingAdapter("message_clickView")
    public static void message_clickView(ImageView view, UsersDetailsTagUser homeListItem) {
        // Spouse sessions hide the icon, but the click listener is still attached.
        if (SessionManager.getSpouse(view.getContext())) {
            view.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An exact, case-sensitive match with the session email shows the toast. Otherwise
                // ChatScreen2 receives "sen", "rec" and "chat_username".
                if (SessionManager.getEmail(view.getContext()).equals(homeListItem.email_address)) {
                    Toast.makeText(view.getContext(), "Don't Send Message To your self", Toast.LENGTH_SHORT).show();
                } else {
                    Intent openChat = new Intent(view.getContext(), ChatScreen2.class);
                    openChat.putExtra("sen", SessionManager.getEmail(view.getContext()));
                    openChat.putExtra("rec", homeListItem.email_address);
                    openChat.putExtra("chat_username", homeListItem.getUser_name());
                    view.getContext().startActivity(openChat);
                }
            }
        });
    }


    /**
     * Builds a new instance from the current row, tied to the shared static Activity, and stores
     * position so the row can be found again later.
     */
    public UsersDetailsTagUser fromCursor(Cursor c, int position) throws ParseException {

        UsersDetailsTagUser homeListModel = new UsersDetailsTagUser(acti);
        homeListModel.setId(c.getString(c.getColumnIndex("id")));
        homeListModel.setEmail_address(c.getString(c.getColumnIndex("email_address")));
        homeListModel.setProfile_image(c.getString(c.getColumnIndex("profile_image")));
        homeListModel.setPhone(c.getString(c.getColumnIndex("mobile_number")));
        try {
            // The surname is not null-checked, so a missing surname appears as the text "null".
            homeListModel.setUser_name(UtilClass.capitalize(c.getString(c.getColumnIndex("name")) + " " + c.getString(c.getColumnIndex("user_surname"))));
            homeListModel.setRoom(c.getString(c.getColumnIndex("room_no")));
            homeListModel.setFloor(c.getString(c.getColumnIndex("floor")));
            homeListModel.setArrival(c.getString(c.getColumnIndex("arrival_date")) + " " + c.getString(c.getColumnIndex("arr_time")));
            homeListModel.setArrivalflight(c.getString(c.getColumnIndex("arrival_flight_num")));
            // This runs inside the try, so any earlier failure in the block leaves position at 0.
            homeListModel.setPosition(position);

        } catch (Exception e) {
            // Errors are printed and swallowed, and the partly filled object is still returned.
            e.printStackTrace();
        }


        return homeListModel;
    }
}
