/*
 * Holds one gallery item: an image, or a video whose thumbnail is in video_thumb when gallery_type
 * is "1". fromCursor fills it from the current row and records the cursor position, which a tile
 * click passes to GalleryViewActivity together with album_id. Binding adapters load the thumbnail
 * or the image with Glide. For video items they also show a play control that opens
 * VideoPreviewActivity, with the image field as the "video" extra.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvino.Activity.GalleryViewActivity;
import com.belvino.Activity.VideoPreviewActivity;
import com.belvino.R;
import com.belvino.font.TextViewFontAwesome;

import java.io.Serializable;
import java.text.ParseException;

public class GalleryModel implements Serializable {
    public String id;
    public String image;
    public String title;
    public String video_thumb;
    public String gallery_type;
    /**
     * This is the row index within the cursor that built the item, set by fromCursor; instances
     * made any other way keep 0.
     */
    public int position = 0;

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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Sends only the position and the album id as extras, not the object itself.
     */
    @BindingAdapter("like_clickView")
    public static void like_clickView(final FrameLayout view, final GalleryModel homeListItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(view.getContext(), GalleryViewActivity.class);
                i.putExtra("position", homeListItem.getPosition());
                i.putExtra("album_id", homeListItem.getId());
                view.getContext().startActivity(i);
            }
        });
    }

    @BindingAdapter("bind:user_pic1")
    public static void setProfileImag(final TextViewFontAwesome imageView, final GalleryModel image) {
        // gallery_type "1" shows this control and any other value hides it, but the click listener
        // is attached either way. For video items, image holds what is sent as the video extra.
        if (image.gallery_type.equals("1")) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(imageView.getContext(), VideoPreviewActivity.class);
                i.putExtra("video", image.getImage());
                imageView.getContext().startActivity(i);
            }
        });
    }

    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView imageView, GalleryModel image) {

        String imageUrl = "";
        // Video items load video_thumb and all others load image. This choice runs before the try,
        // so a null gallery_type throws out of the method.
        if (image.gallery_type.equals("1")) {
            imageUrl = image.video_thumb;
        } else {
            imageUrl = image.getImage();
        }
        try {
            if (imageUrl != null && !imageUrl.trim().equals("")) {
                // override(300, 300) asks Glide for a 300 by 300 pixel result whatever the view's
                // size. The load uses the iconblur placeholder and the disk cache.
                Glide.with(imageView.getContext())
                        .load(imageUrl)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop()
                                .override(300, 300)
                                .placeholder(R.drawable.iconblur).dontTransform()).into(imageView);
            } else {
                // Clearing removes any earlier image or pending load, so a view rebound to an item
                // without a URL does not show the previous picture.
                Glide.with(imageView.getContext()).clear(imageView);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Scales dp by the screen's horizontal physical dpi relative to DENSITY_DEFAULT (160) and
     * rounds the result. For example, 10 dp at an xdpi of 320 gives 20 px.
     */
    public static int dpToPx(int dp, Context context) {
        dp = Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    public GalleryModel fromCursor(Cursor cursor) throws ParseException {
        GalleryModel mode = new GalleryModel();
        // id takes the album_id column, which is what like_clickView sends as "album_id".
        mode.setId(cursor.getString(cursor.getColumnIndex("album_id")));
        mode.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        mode.setImage(cursor.getString(cursor.getColumnIndex("image")));
        // cursor.getPosition() is the zero-based index of the current row, so items built while
        // walking the cursor get 0, 1, 2 and so on.
        mode.setPosition(cursor.getPosition());
        mode.setGallery_type(cursor.getString(cursor.getColumnIndex("gallery_type")));
        mode.setVideo_thumb(cursor.getString(cursor.getColumnIndex("video_thumb")));
        return mode;
    }

}
