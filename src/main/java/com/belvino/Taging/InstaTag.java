/*
 * Instagram-style photo tagging view: a zoomable image (myZoomageView, from views_insta_tag) with
 * name labels placed over it at given positions, and the list of tags placed so far.
 */
package com.belvino.Taging;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.R;

import java.util.ArrayList;

public class InstaTag extends FrameLayout {

    private final ArrayList<TagToBeTagged> listOfTagsToBeTagged = new ArrayList<>();
    private boolean canWeAddTags;
    private ImageView tagImageView;

    public InstaTag(Context context) {
        super(context);
        init(context);
    }

    public InstaTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InstaTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.views_insta_tag, this, true);
        tagImageView = findViewById(R.id.myZoomageView);
    }

    public ImageView getTagImageView() {
        return tagImageView;
    }

    /**
     * Shows title as a label with its top left corner at x,y and records the tag. Callers always
     * pass false and "" for the last two arguments, which nothing reads.
     */
    public void addTag(Context context, int x, int y, String title, String tagId, boolean flag, String extra) {
        TextView label = new TextView(context);
        label.setText(title);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0x99000000);
        label.setPadding(12, 6, 12, 6);
        label.setX(x);
        label.setY(y);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        listOfTagsToBeTagged.add(new TagToBeTagged(tagId, title, (double) x, (double) y));
    }

    public boolean tagNotTaggedYet(String tagId) {
        for (TagToBeTagged tag : listOfTagsToBeTagged) {
            if (TextUtils.equals(tag.getTag_id(), tagId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks the view as editable; the screen itself turns touches into new tags.
     */
    public void setCanWeAddTags(boolean canWeAddTags) {
        this.canWeAddTags = canWeAddTags;
    }

    public ArrayList<TagToBeTagged> getListOfTagsToBeTagged() {
        return listOfTagsToBeTagged;
    }
}
