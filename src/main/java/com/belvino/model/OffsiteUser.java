/*
 * Describes an offsite attendee, who may be a member or a member's spouse, built from one cursor
 * row. fromCursor reads the is_spouse column to decide which set of name, company and image
 * columns to copy. The binding adapters then load the chosen picture into a list row.
 * getComapny_name returns a display form with a trailing comma.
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
import com.belvino.utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

public class OffsiteUser implements Serializable {
    String id;
    String name;
    String comapny_name;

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
        // A non-blank company gets a comma appended, so "abc" returns "abc,"; null or blank values
        // are returned unchanged.
        String company_name = comapny_name;
        if(company_name != null && company_name.trim().length() > 0) {
            return company_name + ",";
        }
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
    String is_spouse;
    String mobile_number;
    String profile_image;
    String chapter_name;

    @BindingAdapter("like_clickView")
    public static void like_clickView(final LinearLayout linearLayout, final OffsiteUser homeListItem) {
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Builds a new person from the cursor's current row; this instance is unchanged, and is_spouse
     * itself is not stored.
     */
    public OffsiteUser fromCursor(Cursor cursor) throws ParseException {

        OffsiteUser customObj = new OffsiteUser();

        customObj.setId(cursor.getString(cursor.getColumnIndex("id")));

        // Only the exact value "No" selects the member's own columns; any other value, including
        // other casing, selects the spouse columns. A null is_spouse throws here.
        if (cursor.getString(cursor.getColumnIndex("is_spouse")).equals("No")) {

            customObj.setName(cursor.getString(cursor.getColumnIndex("name")));

            // Company and image are read in separate try blocks, so a failure on one leaves that
            // field null while the rest is still filled.
            try {
                customObj.setComapny_name(cursor.getString(cursor.getColumnIndex("company_name")));
            } catch (Exception s) {

            }

            try {
                customObj.setProfile_image(cursor.getString(cursor.getColumnIndex("profile_image")));
            } catch (Exception w) {

            }
        } else {
            customObj.setName(cursor.getString(cursor.getColumnIndex("spouse_name")));
            try {
                customObj.setComapny_name(cursor.getString(cursor.getColumnIndex("spouse_company")));
            } catch (Exception s) {

            }

            try {
                customObj.setProfile_image(cursor.getString(cursor.getColumnIndex("spouse_image")));
            } catch (Exception w) {

            }
        }

        // Chapter is read from the same column in both branches and is not guarded, so a failure
        // here throws out of the method.
        customObj.setChapter_name(cursor.getString(cursor.getColumnIndex("chapter_name")));

        return customObj;
    }


    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView imageView, OffsiteUser model) {
        try {
            // Blank or null images clear the view instead, cancelling any pending load so a reused
            // row is emptied.
            if (model.getProfile_image() != null && !model.getProfile_image().trim().equals("")) {

                Glide.with(imageView.getContext())
                        .load(model.getProfile_image())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.iconblur).dontTransform())
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext()).clear(imageView);
            }


        } catch (Exception e) {

        }
    }
}
