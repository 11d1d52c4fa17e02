/*
 * Loads typefaces from the app's assets by file name, and holds the Font Awesome file name as a
 * constant.
 */
package com.belvino.font;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    public final static String FONTAWESOME =  "fontawesome_webfont.ttf";

    /**
     * Each call creates a new Typeface from the asset, because nothing is cached here.
     */
    public static Typeface getTypeface(Context context, String font) {
        return Typeface.createFromAsset(context.getAssets(), font);
    }
}
