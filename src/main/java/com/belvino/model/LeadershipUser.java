/*
 * Models a leadership member read from a database row and binds it into list rows. fromCursor
 * copies the row's columns into a new instance. The layout's binding adapters then load the
 * profile picture and, on tap, open LeadershipUerPosts with the member's details and the whole
 * Serializable object as Intent extras. getName returns the stored name passed through
 * UtilClass.getName, while the click handler sends the raw field.
 */
package com.belvino.model;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvino.Activity.LeadershipUerPosts;
import com.belvino.R;
import com.belvino.utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

public class LeadershipUser implements Serializable {
    String id;
    String name;
    String comapny_name;
    String countid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIs_spouse() {
        return is_spouse;
    }

    public void setIs_spouse(String is_spouse) {
        this.is_spouse = is_spouse;
    }

    public String getName() {
        return UtilClass.getName(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getComapny_name() {
        return comapny_name;
    }

    public void setComapny_name(String comapny_name) {
        this.comapny_name = comapny_name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    String email;
    /**
     * Not filled by fromCursor; stays null unless set through its setter.
     */
    String is_spouse;
    String mobile_number;

    public String getCountid() {
        return countid;
    }

    public void setCountid(String countid) {
        this.countid = countid;
    }

    String profile_image;
    String chapter_name;

    @BindingAdapter("like_clickView")
    public static void like_clickView(final LinearLayout linearLayout, final LeadershipUser homeListItem) {
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(linearLayout.getContext(), LeadershipUerPosts.class);
                // post_id is always sent as an empty string; the whole object follows under
                // "model", next to its separate name, chapter, email and image extras.
                intent.putExtra("post_id", "");
                intent.putExtra("name", homeListItem.name);
                intent.putExtra("chapter", homeListItem.chapter_name);
                intent.putExtra("model", homeListItem);
                intent.putExtra("email", homeListItem.email);
                intent.putExtra("image", homeListItem.profile_image);
                linearLayout.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Builds a new member from the cursor's current row without touching this instance. user_name,
     * email_address and profile_image are trimmed with no null check, so a null in any of them
     * throws out of this method.
     */
    public LeadershipUser fromCursor(Cursor cursor) throws ParseException {

        LeadershipUser customObj = new LeadershipUser();

        customObj.setId(cursor.getString(cursor.getColumnIndex("id")));
        customObj.setName(cursor.getString(cursor.getColumnIndex("user_name")).trim());
        // The company name field is filled from the email_address column, so it holds the same
        // text as email.
        customObj.setComapny_name(cursor.getString(cursor.getColumnIndex("email_address")).trim());
        customObj.setProfile_image(cursor.getString(cursor.getColumnIndex("profile_image")).trim());


        try {
            // A blank value or the literal text "null" becomes an empty chapter name; any
            // exception here, such as trimming a null column, is swallowed and leaves chapter_name
            // null.
            String str = cursor.getString(cursor.getColumnIndex("chapter_name")).trim();
            if (str.equals("") || str.equals("null") || str.equals(null)) {
                customObj.setChapter_name("");
            } else {
                customObj.setChapter_name(str);
            }
        } catch (Exception w) {

        }
        customObj.setEmail(cursor.getString(cursor.getColumnIndex("email_address")).trim());


        if (cursor.getString(cursor.getColumnIndex("countid")).equals("1")) {
            customObj.setCountid(cursor.getString(cursor.getColumnIndex("countid")));
        } else {
            customObj.setCountid(cursor.getString(cursor.getColumnIndex("countid")));
        }

        // phone is stored untrimmed and may stay null, unlike the trimmed fields above.
        customObj.setMobile_number(cursor.getString(cursor.getColumnIndex("phone")));

        return customObj;
    }


    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView imageView, LeadershipUser model) {
        try {
            // Loads only when the image path is non-blank; otherwise the view is not touched. Any
            // exception from setting up the load is swallowed.
            if (model.getProfile_image() != null && !model.getProfile_image().trim().equals("")) {

                Glide.with(imageView.getContext())
                        .load(model.getProfile_image())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.iconblur).dontTransform())
                        .into(imageView);
            }


        } catch (Exception e) {

        }
    }
}
