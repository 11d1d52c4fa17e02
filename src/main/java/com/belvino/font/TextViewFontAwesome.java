/*
 * A TextView drawn in Font Awesome, so its text shows icon glyphs (the play icon on videos).
 */
package com.belvino.font;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewFontAwesome extends AppCompatTextView {

    public TextViewFontAwesome(Context context) {
        super(context);
        setTypeface(FontManager.getTypeface(context, FontManager.FONTAWESOME));
    }

    public TextViewFontAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.getTypeface(context, FontManager.FONTAWESOME));
    }

    public TextViewFontAwesome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontManager.getTypeface(context, FontManager.FONTAWESOME));
    }
}
