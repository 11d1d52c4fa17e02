/*
 * An offsite event row of tie_offsites, bound to rie_offsite; a click opens EventOffsiteDiscription
 * with it as "model".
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
import com.belvino.Dashboard.EventOffsiteDiscription;
import com.belvino.R;

import java.io.Serializable;
import java.text.ParseException;

/**
 * Serializable so a click can pass the whole event as the "model" extra to
 * EventOffsiteDiscription.
 */
public class OffsiteModel implements Serializable {

    /**
     * The row's id, read as a string, although no getter exposes it.
     */
    public String id;
    public String name;
    public String short_desc;
    public String long_desc;
    public String image;

    public String getName() {
        return name;
    }

    public String getShort_desc() {
        return short_desc;
    }

    @BindingAdapter("like_clickView")
    public static void like_clickView(final LinearLayout view, final OffsiteModel homeListItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(view.getContext(), EventOffsiteDiscription.class);
                // The event bound at the time the listener was set is what the detail screen
                // receives.
                i.putExtra("model", homeListItem);
                view.getContext().startActivity(i);
            }
        });
    }

    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView imageView, OffsiteModel image) {
        try {
            // Loading only happens for a non-blank URL; otherwise the view keeps its earlier
            // drawable. A null model fails on this line, and the empty catch silently absorbs it.
            if (image.image != null && !image.image.trim().equals("")) {
                // The Glide options match those of the other models, so every list shows the same
                // iconblur placeholder and crop.
                Glide.with(imageView.getContext())
                        .load(image.image)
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
     * Instance method that does not use this; it copies the current row's five columns into a
     * fresh object.
     */
    public OffsiteModel fromCursor(Cursor cursor) throws ParseException {
        OffsiteModel mode = new OffsiteModel();
        mode.id = cursor.getString(cursor.getColumnIndex("id"));
        mode.name = cursor.getString(cursor.getColumnIndex("name"));
        mode.short_desc = cursor.getString(cursor.getColumnIndex("short_desc"));
        mode.long_desc = cursor.getString(cursor.getColumnIndex("long_desc"));
        mode.image = cursor.getString(cursor.getColumnIndex("image"));
        return mode;
    }
}
