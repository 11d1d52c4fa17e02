/*
 * A TextView in the regular font, used for user names in the user details screens.
 */
package com.belvino.font;

import android.content.Context;
import android.util.AttributeSet;

public class TextViewRegularWithout extends TextViewRegular {

    public TextViewRegularWithout(Context context) {
        super(context);
    }

    public TextViewRegularWithout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewRegularWithout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
