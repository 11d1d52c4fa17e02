/* A sponsor row of the sponsors table, bound to rie_sponsors by CommonAdapter ("sponsor_adapter_new"). */
package com.belvino.model;

import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvino.R;
import com.belvino.utils.UtilClass;

import java.text.ParseException;

/**
 * A sponsor row used only for display, so unlike the clickable models it is not Serializable and
 * has no click adapter.
 */
public class SponsorsModel {

    public String person_name;
    public String company_name;
    public String designation;
    public String logo;

    public String getPerson_name() {
        // Returns the name as transformed by UtilClass.getName rather than the raw column value.
        return UtilClass.getName(person_name);
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getDesignation() {
        return designation;
    }

    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView imageView, SponsorsModel image) {
        try {
            // A blank or null logo skips loading, and any exception, such as one from a null
            // model, is caught and ignored.
            if (image.logo != null && !image.logo.trim().equals("")) {
                Glide.with(imageView.getContext())
                        .load(image.logo)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.iconblur).dontTransform()).into(imageView);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a new object from the cursor's current row; the caller advances the cursor between
     * calls.
     */
    public SponsorsModel fromCursor(Cursor cursor) throws ParseException {
        SponsorsModel mode = new SponsorsModel();
        mode.person_name = cursor.getString(cursor.getColumnIndex("person_name"));
        mode.company_name = cursor.getString(cursor.getColumnIndex("company_name"));
        mode.designation = cursor.getString(cursor.getColumnIndex("designation"));
        mode.logo = cursor.getString(cursor.getColumnIndex("logo"));
        return mode;
    }
}
