/*
 * The ImageView that shows a picture in the gallery grid.
 */
package com.belvino.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Adds no behaviour to AppCompatImageView. The three constructors forward unchanged, so it can be
 * created in code or inflated from XML, which uses the two-argument form.
 */
public class CustomImageView extends AppCompatImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
