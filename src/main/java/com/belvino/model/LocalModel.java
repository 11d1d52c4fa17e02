/*
 * A local attraction row of shadi_attraction (title, address, description, phone, map_url, image),
 * bound to local_attraction_adapter; a click opens Local_Description_Activity with it as "model".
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
import com.belvino.Activity.Local_Description_Activity;
import com.belvino.R;

import java.io.Serializable;
import java.text.ParseException;

/**
 * Serializable so the whole row can travel as the "model" extra of the Intent that like_clickView
 * builds.
 */
public class LocalModel implements Serializable {

    public String person_name;
    public String address;
    public String description;
    public String phone;
    /**
     * Holds the map_url column despite its name; see fromCursor.
     */
    public String designation;
    /**
     * Holds the image column's URL and is what setProfileImage loads.
     */
    public String logo;

    public String getPerson_name() {
        return person_name;
    }

    public String getAddress() {
        return address;
    }

    @BindingAdapter("like_clickView")
    public static void like_clickView(final LinearLayout view, final LocalModel homeListItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(view.getContext(), Local_Description_Activity.class);
                // The item captured when the listener was set is serialized into the Intent, not
                // the view's current binding.
                i.putExtra("model", homeListItem);
                view.getContext().startActivity(i);
            }
        });
    }

    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView imageView, LocalModel image) {
        try {
            // Blank or null URLs leave the ImageView untouched, so a recycled view keeps its
            // previous image. A null model throws inside the try, and the empty catch swallows it.
            if (image.logo != null && !image.logo.trim().equals("")) {
                // Caches both source and transformed images on disk. It shows iconblur while
                // loading and centerCrops before dontTransform is applied.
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

    public LocalModel fromCursor(Cursor cursor) throws ParseException {
        LocalModel mode = new LocalModel();
        // The title column feeds person_name, and map_url feeds designation, so the getters expose
        // them under those names.
        mode.person_name = cursor.getString(cursor.getColumnIndex("title"));
        mode.address = cursor.getString(cursor.getColumnIndex("address"));
        mode.description = cursor.getString(cursor.getColumnIndex("description"));
        mode.phone = cursor.getString(cursor.getColumnIndex("phone"));
        mode.designation = cursor.getString(cursor.getColumnIndex("map_url"));
        mode.logo = cursor.getString(cursor.getColumnIndex("image"));
        return mode;
    }
}
