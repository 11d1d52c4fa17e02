/*
 * Holds a speaker's details for display, built from a cursor row and bound into list rows.
 * fromCursor fills id, name, company, designation, logo and description. The binding adapters load
 * the speaker's logo and, on tap, open Speaker_Activity with the whole object as a Serializable
 * extra under "model". Fields are public, so code can read them directly as well as through the
 * getters.
 */
package com.belvino.model;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvino.Activity.Speaker_Activity;
import com.belvino.R;
import com.belvino.utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

public class RieSpeakersModel implements Serializable {
    public String id;
    public String person_name;
    public String company_name;
    public String designation;
    public String logo;
    /**
     * place, speech_timefrom and Speech_timeto are never read by fromCursor and stay null unless
     * set directly.
     */
    public String place;
    public String description;
    public String speech_timefrom;
    public String Speech_timeto;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPerson_name() {
        // Returns the stored name passed through UtilClass.getName; the raw value remains in the
        // public field.
        return UtilClass.getName(person_name);
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSpeech_timefrom() {
        return speech_timefrom;
    }

    public void setSpeech_timefrom(String speech_timefrom) {
        this.speech_timefrom = speech_timefrom;
    }

    public String getSpeech_timeto() {
        return Speech_timeto;
    }

    public void setSpeech_timeto(String speech_timeto) {
        Speech_timeto = speech_timeto;
    }


    @BindingAdapter("like_clickView")
    public static void like_clickView(final LinearLayout linearLayout, final RieSpeakersModel homeListItem) {
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(linearLayout.getContext(), Speaker_Activity.class);
                // The receiving activity gets the object itself, so it sees every field, including
                // those fromCursor leaves null.
                intent.putExtra("model", homeListItem);
                linearLayout.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Reads six columns of the cursor's current row into a new speaker without trimming; this
     * instance is not changed.
     */
    public RieSpeakersModel fromCursor(Cursor cursor) throws ParseException {

        RieSpeakersModel customObj = new RieSpeakersModel();

        customObj.setId(cursor.getString(cursor.getColumnIndex("id")));
        customObj.setPerson_name(cursor.getString(cursor.getColumnIndex("person_name")));
        customObj.setCompany_name(cursor.getString(cursor.getColumnIndex("company_name")));
        customObj.setDesignation(cursor.getString(cursor.getColumnIndex("designation")));
        customObj.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
        customObj.setDescription(cursor.getString(cursor.getColumnIndex("description")));

        return customObj;
    }


    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView imageView, RieSpeakersModel model) {
        try {
            // Blank or null logos skip loading and leave the view untouched; exceptions, including
            // any from the URL builder below, are swallowed.
            if (model.getLogo() != null && !model.getLogo().trim().equals("")) {
                // The logo value is not loaded directly: UtilClass.CloudinaryFaceF first builds
                // the URL from the context and the logo.
                String faceUrl=UtilClass.CloudinaryFaceF(imageView.getContext(),model.getLogo());
                Glide.with(imageView.getContext())
                        .load(faceUrl)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.iconblur).dontTransform())
                        .into(imageView);
            }

        } catch (Exception e) {

        }
    }
}
