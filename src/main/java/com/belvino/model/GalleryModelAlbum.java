/*
 * Holds one gallery album row and supplies the data-binding adapters that draw it in a list.
 * fromCursor turns the current row of a database cursor into a new album. Layouts then pass that
 * album to the static @BindingAdapter methods. These pick a video thumbnail or a plain image by
 * gallery_type, show or hide the video icon, print the item count and open GalleryActivity on tap.
 * The class is Serializable, so a whole album can travel as an Intent extra.
 */
package com.belvino.model;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvino.Activity.GalleryActivity;
import com.belvino.R;
import com.belvino.font.TextViewFontAwesome;

import java.io.Serializable;
import java.text.ParseException;

public class GalleryModelAlbum implements Serializable {
    public String id;
    public String title;
    public String image;
    public String video_thumb;
    public String gallery_type;
    /**
     * Item count kept as text, filled from the image_count column.
     */
    public String count;


    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getGallery_type() {
        return gallery_type;
    }

    public void setGallery_type(String gallery_type) {
        this.gallery_type = gallery_type;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Row index of the cursor when this album was built, not an id.
     */
    public int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @BindingAdapter("like_clickView")
    public static void like_clickView(final FrameLayout frameLayout, final GalleryModelAlbum homeListItem) {
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra is keyed "position" but carries the whole album object, which works
                // because the class is Serializable; the receiving screen gets the album, not an
                // int.
                Intent intent = new Intent(frameLayout.getContext(), GalleryActivity.class);
                intent.putExtra("position", homeListItem);
                frameLayout.getContext().startActivity(intent);
            }
        });
    }


    @BindingAdapter("bind:user_pic1")
    public static void setProfileImag(TextViewFontAwesome imageView, GalleryModelAlbum model) {
        // gallery_type "1" marks a video album and shows the icon view; every other value hides
        // it. gallery_type must be non-null here, since equals is called on it.
        if (model.gallery_type.equals("1")) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }


    @BindingAdapter("bind:album_media_count")
    public static void albumMediaCount(TextView textView, GalleryModelAlbum model) {
        // Plain concatenation: count "12" gives "12 Photos", and a null count gives "null Photos".
        textView.setText(model.getCount() + " Photos");
    }


    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView imageView, GalleryModelAlbum model) {
        String image_url = "";
        // Video albums ("1") use video_thumb as their picture and all others use image; as above,
        // a null gallery_type throws here, outside the try.
        if (model.gallery_type.equals("1")) {
            image_url = model.video_thumb;
        } else {
            image_url = model.getImage();
        }

        try {
            if (image_url != null && !image_url.trim().equals("")) {

                // Requests are sized to 300 by 300 pixels and cached on disk, with iconblur shown
                // until the load finishes.
                Glide.with(imageView.getContext())
                        .load(image_url)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop()
                                .override(300, 300)
                                .placeholder(R.drawable.iconblur).dontTransform())
                        .into(imageView);
            } else {
                // Clearing cancels any pending load into this view, so a reused list row does not
                // keep a previous album's picture.
                Glide.with(imageView.getContext()).clear(imageView);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Converts dp to pixels using the screen's horizontal dpi over the 160 baseline, then rounds;
     * for example, xdpi 320 and dp 10 give 10 * 2.0 = 20 px.
     */
    public static int dpToPx(int dp, Context ctx) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Reads the cursor's current row into a new album and leaves this instance unchanged; the
     * caller must have moved the cursor to a valid row first.
     */
    public GalleryModelAlbum fromCursor(Cursor cursor) throws ParseException {


        GalleryModelAlbum customObj = new GalleryModelAlbum();

        customObj.setId(cursor.getString(cursor.getColumnIndex("id")));
        customObj.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        customObj.setImage(cursor.getString(cursor.getColumnIndex("image")));
        customObj.setPosition(cursor.getPosition());
        customObj.setCount(cursor.getString(cursor.getColumnIndex("image_count")));
        customObj.setGallery_type(cursor.getString(cursor.getColumnIndex("gallery_type")));
        customObj.setVideo_thumb(cursor.getString(cursor.getColumnIndex("video_thumb")));


        return customObj;
    }

}
