/*
 * Represents one entry in a list of likes: who liked and when. fromCursor reads a cursor row and
 * rewrites its created timestamp into a short month-and-day label. setProfileImage binds the
 * user's picture into a list row through Glide. The @Expose marks let Gson include these fields
 * when it is set to honor that annotation.
 */
package com.belvino.model;

import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.annotations.Expose;
import com.belvino.R;
import com.belvino.utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class LikeListItem implements Serializable {

    @Expose
    private String email;
    @Expose
    private String user_name;
    @Expose
    private String profile_image;
    @Expose
    private String created;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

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

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }


    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView imageView, LikeListItem model) {
        try {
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

    public LikeListItem fromCursor(Cursor cursor) throws ParseException {


        LikeListItem customObj = new LikeListItem();

        // Name and image are read first, so they survive the early return below.
        customObj.setUser_name(cursor.getString(cursor.getColumnIndex("user_name")));
        customObj.setProfile_image(cursor.getString(cursor.getColumnIndex("profile_image")));

        String date = "";
        try {
            date = cursor.getString(cursor.getColumnIndex("created"));
            // The email field is filled from the phone column. If reading either column throws,
            // the item comes back with only name and image set.
            customObj.setEmail(cursor.getString(cursor.getColumnIndex("phone")));


        } catch (Exception e) {
            e.printStackTrace();
            return customObj;
        }
        try {
            String str_date = "";
            // Only the text before the first space is parsed, so any time part is dropped. The
            // first attempt expects MM/dd/yy and prints MMM dd, a short month name and two-digit
            // day in the default locale.
            String[] currentDate_ar = date.split(" ");
            SimpleDateFormat df_date = new SimpleDateFormat("MM/dd/yy");
            df_date.parse(currentDate_ar[0]);
            SimpleDateFormat print_date = new SimpleDateFormat("MMM dd");
            str_date = print_date.format(df_date.parse(currentDate_ar[0]));
            customObj.setCreated(str_date);
        } catch (Exception e) {
            try {
                String str_date = "";
                String[] currentDate_ar = date.split(" ");
                // Fallback for values whose date part is yyyy-MM-dd; that part is trimmed before
                // parsing.
                SimpleDateFormat df_date = new SimpleDateFormat("yyyy-MM-dd");
                df_date.parse(currentDate_ar[0].trim());
                SimpleDateFormat print_date = new SimpleDateFormat("MMM dd");
                str_date = print_date.format(df_date.parse(currentDate_ar[0].trim()));
                customObj.setCreated(str_date);
            } catch (Exception w) {
                try {
                    w.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }

        return customObj;
    }

}
