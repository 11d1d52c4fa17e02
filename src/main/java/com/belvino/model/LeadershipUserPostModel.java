/*
 * Holds one post by a leadership user, built from a cursor row by fromCursor and bound into a list
 * through static @BindingAdapter methods. setProfileImage loads the post's picture through Glide.
 * It is Serializable, so a post can be put into an Intent or Bundle.
 */
package com.belvino.model;

import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvino.R;

import java.io.Serializable;
import java.text.ParseException;

public class LeadershipUserPostModel implements Serializable {
    String user_email;
    String post_text;
    String post_image;
    /**
     * Filled from the cursor column "created" and kept as stored.
     */
    String created_date;


    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getPost_text() {
        return post_text;
    }

    public void setPost_text(String post_text) {
        this.post_text = post_text;
    }

    public String getPost_image() {
        return post_image;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }


    /**
     * Copies four columns of the cursor's current row into a new post, with no trimming or null
     * checks; this instance is not changed.
     */
    public LeadershipUserPostModel fromCursor(Cursor cursor) throws ParseException {

        LeadershipUserPostModel customObj = new LeadershipUserPostModel();


        customObj.setUser_email(cursor.getString(cursor.getColumnIndex("user_email")));
        customObj.setCreated_date(cursor.getString(cursor.getColumnIndex("created")));
        customObj.setPost_text(cursor.getString(cursor.getColumnIndex("post_text")));
        customObj.setPost_image(cursor.getString(cursor.getColumnIndex("post_image")));

        return customObj;
    }


    @BindingAdapter("like_clickView")
    public static void like_clickView(final LinearLayout linearLayout, final LeadershipUserPostModel homeListItem) {
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView imageView, LeadershipUserPostModel model) {
        try {
            // Nothing is loaded when post_image is null or blank, and the view is left as it is;
            // exceptions are swallowed.
            if (model.getPost_image() != null && !model.getPost_image().trim().equals("")) {

                Glide.with(imageView.getContext())
                        .load(model.getPost_image())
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
