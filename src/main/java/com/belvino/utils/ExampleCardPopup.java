/*
 * The Edit / Delete popup card shown next to a post's or comment's menu icon.
 * showOnAnchor places it relative to the anchor: vertical 0 center, 1 above, 2 below, 3 align top,
 * 4 align bottom; horizontal 0 center, 1 left of, 2 right of, 3 align left, 4 align right.
 */
package com.belvino.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belvino.R;

public class ExampleCardPopup extends PopupWindow {

    public View editlayout;
    public View deletelayout;

    public ExampleCardPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.views_card_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        editlayout = getContentView().findViewById(R.id.editlayout);
        deletelayout = getContentView().findViewById(R.id.deletelayout);
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int x = 0;
        int y = 0;
        switch (vertPos) {
            case 0: y = -(anchor.getHeight() + h) / 2; break;
            case 1: y = -(anchor.getHeight() + h); break;
            case 3: y = -anchor.getHeight(); break;
            case 4: y = -h; break;
        }
        switch (horizPos) {
            case 0: x = (anchor.getWidth() - w) / 2; break;
            case 1: x = -w; break;
            case 2: x = anchor.getWidth(); break;
            case 4: x = anchor.getWidth() - w; break;
        }
        showAsDropDown(anchor, x, y);
    }
}
