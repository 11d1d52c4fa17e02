/*
 * Holds one exhibitor entry, read from a database Cursor by fromCursor, and provides two
 * data-binding adapters. One loads the logo with Glide into an ImageView. The other makes a
 * LinearLayout open Exhibitors_Detail_Activity with this object as the Serializable "model" extra.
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
import com.belvino.Activity.Exhibitors_Detail_Activity;
import com.belvino.R;
import com.belvino.utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

public class ExhibitorsModel implements Serializable {

    public String id;
    public String person_name;
    public String website;
    public String logo;
    public String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns person_name passed through UtilClass.getName rather than the raw value; the public
     * field still holds whatever was stored.
     */
    public String getPerson_name() {
        return UtilClass.getName(person_name);
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The listener captures homeListItem at bind time, so each rebind installs a new listener for
     * the current item.
     */
    @BindingAdapter("like_clickView")
    public static void like_clickView(final LinearLayout view, final ExhibitorsModel homeListItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(view.getContext(), Exhibitors_Detail_Activity.class);
                // The object itself is the extra, so all five public fields go along with it, and
                // the detail screen reads it under "model".
                i.putExtra("model", homeListItem);
                view.getContext().startActivity(i);
            }
        });
    }

    /**
     * A null or blank logo skips the load, so the view keeps whatever it showed before. The
     * iconblur placeholder appears while a load runs, and any exception is swallowed.
     */
    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView imageView, ExhibitorsModel image) {
        try {
            if (image.getLogo() != null && !image.getLogo().trim().equals("")) {
                Glide.with(imageView.getContext())
                        .load(image.getLogo())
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
     * Creates a new instance from the cursor's current row by column name; the receiver's state is
     * not used.
     */
    public ExhibitorsModel fromCursor(Cursor cursor) throws ParseException {
        ExhibitorsModel mode = new ExhibitorsModel();
        mode.setId(cursor.getString(cursor.getColumnIndex("id")));
        mode.setPerson_name(cursor.getString(cursor.getColumnIndex("person_name")));
        mode.setWebsite(cursor.getString(cursor.getColumnIndex("website")));
        mode.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
        mode.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        return mode;
    }

}
