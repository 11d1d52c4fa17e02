/*
 * An EditText drawn in the app's regular font (RobotoSlab-Regular.ttf from the assets).
 */
package com.belvino.font;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An AppCompatEditText whose typeface is always RobotoSlab-Regular, fetched by file name from
 * FontManager.getTypeface.
 */
public class EditTextRobot extends AppCompatEditText {

    public EditTextRobot(Context context) {
        super(context);
        // All three constructors repeat this call, so the font applies whether the field is
        // inflated from XML or created in code.
        setTypeface(FontManager.getTypeface(context, "RobotoSlab-Regular.ttf"));
    }

    public EditTextRobot(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.getTypeface(context, "RobotoSlab-Regular.ttf"));
    }

    public EditTextRobot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontManager.getTypeface(context, "RobotoSlab-Regular.ttf"));
    }
}
