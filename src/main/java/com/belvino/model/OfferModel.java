/*
 * An offer row of DataBaseHelper.getOffer (tie_all_offers with the sponsor's url), bound to the
 * offer layout; a click opens OfferDiscription with it as "model".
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
import com.belvino.Activity.OfferDiscription;
import com.belvino.R;

import java.io.Serializable;
import java.text.ParseException;

/**
 * Serializable so like_clickView can pass the whole offer as the "model" extra to
 * OfferDiscription.
 */
public class OfferModel implements Serializable {

    public String title;
    public String sponsor_name;
    /**
     * Holds the url column, which the file header ties to the sponsor's url from
     * DataBaseHelper.getOffer.
     */
    public String url;
    public String description;
    public String image;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @BindingAdapter("like_clickView")
    public static void like_clickView(final LinearLayout view, final OfferModel homeListItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(view.getContext(), OfferDiscription.class);
                // The offer captured at binding time is serialized into the Intent for the
                // description screen.
                i.putExtra("model", homeListItem);
                view.getContext().startActivity(i);
            }
        });
    }

    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView imageView, OfferModel image) {
        try {
            // An image that is null or only whitespace skips loading and leaves any earlier image
            // in place. An exception, including a null model, is dropped by the empty catch.
            if (image.image != null && !image.image.trim().equals("")) {
                // The same Glide setup as the other models: full disk cache, no animation,
                // centerCrop then dontTransform, and iconblur as the placeholder.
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
     * Returns a new object from the current row; the cursor must include all five columns.
     */
    public OfferModel fromCursor(Cursor cursor) throws ParseException {
        OfferModel mode = new OfferModel();
        mode.title = cursor.getString(cursor.getColumnIndex("title"));
        mode.sponsor_name = cursor.getString(cursor.getColumnIndex("sponsor_name"));
        mode.url = cursor.getString(cursor.getColumnIndex("url"));
        mode.description = cursor.getString(cursor.getColumnIndex("description"));
        mode.image = cursor.getString(cursor.getColumnIndex("image"));
        return mode;
    }
}
