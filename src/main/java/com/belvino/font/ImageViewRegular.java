/*
 * The ImageView used for profile pictures in lists and headers (a Glide target).
 */
package com.belvino.font;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ImageViewRegular extends AppCompatImageView {

    public ImageViewRegular(Context context) {
        super(context);
    }

    public ImageViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
