/*
 * Holds one person record for a list screen, filled from a Cursor by fromCursor, and offers
 * binding adapters for it. A LinearLayout click opens Experts_Activity with the whole object as
 * the Serializable "model" extra. An ImageView gets either the logo, rewritten by
 * UtilClass.CloudinaryFaceF and loaded with Glide, or a bride or groom icon chosen from
 * designation. Several fields are filled from columns with other names, so what a getter returns
 * follows the cursor mapping in fromCursor.
 */
package com.belvino.model;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvino.Activity.Experts_Activity;
import com.belvino.R;
import com.belvino.utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;

public class ExpertsModel implements Serializable {

    public String id;
    public String person_name;
    public String company_name;
    public String designation;
    public String expertise_in;
    public String logo;
    public String email_my;
    public String phone;
    public String secondemail;
    public String description;
    public String Room_no;
    public String floor;
    public String roomSharing;
    public String arrivaldate;




    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * When filled by fromCursor, this holds the "relationship" column value.
     */
    public String getEmail_my() {
        return email_my;
    }

    public void setEmail_my(String email_my) {
        this.email_my = email_my;
    }

    /**
     * Returns person_name passed through UtilClass.getName; fromCursor fills the field from the
     * "name" column.
     */
    public String getPerson_name() {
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

    /**
     * fromCursor fills this from the "category" column, and setconditiondride compares it with
     * "Bride".
     */
    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getExpertise_in() {
        return expertise_in;
    }

    public void setExpertise_in(String expertise_in) {
        this.expertise_in = expertise_in;
    }

    /**
     * fromCursor fills the logo from the "image" column.
     */
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSecondemail() {
        return secondemail;
    }

    public void setSecondemail(String secondemail) {
        this.secondemail = secondemail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRoom_no() {
        return Room_no;
    }

    public void setRoom_no(String room_no) {
        Room_no = room_no;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getRoomSharing() {
        return roomSharing;
    }

    public void setRoomSharing(String roomSharing) {
        this.roomSharing = roomSharing;
    }

    public String getArrivaldate() {
        return arrivaldate;
    }

    public void setArrivaldate(String arrivaldate) {
        this.arrivaldate = arrivaldate;
    }

    @BindingAdapter("like_clickView")
    public static void like_clickView(final LinearLayout view, final ExpertsModel homeListItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(view.getContext(), Experts_Activity.class);
                // The whole object is sent under "model", so every public field, including room
                // and arrival data, reaches Experts_Activity.
                i.putExtra("model", homeListItem);
                view.getContext().startActivity(i);
            }
        });
    }

    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView imageView, ExpertsModel image) {
        try {
            if (image.getLogo() != null && !image.getLogo().trim().equals("")) {
                // The stored logo is not loaded directly; it first goes through
                // UtilClass.CloudinaryFaceF with the view's context, and any exception from either
                // step is swallowed.
                String faceUrl = UtilClass.CloudinaryFaceF(imageView.getContext(), image.getLogo());
                Glide.with(imageView.getContext())
                        .load(faceUrl)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.iconblur).dontTransform()).into(imageView);
            } else {
                // Clearing cancels any pending request and removes an earlier image, so a view
                // rebound to an item without a logo does not keep the previous item's picture.
                Glide.with(imageView.getContext()).clear(imageView);
            }
        } catch (Exception ignored) {
        }
    }

    @BindingAdapter("bind:user_condition")
    public static void setconditiondride(ImageView imageView, ExpertsModel image) {
        // This is an exact, case-sensitive match on "Bride". Every other value, including an empty
        // string, shows the groom icon, and a null designation throws here.
        if (image.getDesignation().equals("Bride")) {
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.bride_icn));
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.groom_icn));
        }
    }


    /**
     * Builds a new instance from the cursor's current row; the receiver's fields are ignored.
     */
    public ExpertsModel fromCursor(Cursor cursor) throws ParseException {
        ExpertsModel mode = new ExpertsModel();
        // These four columns are read outside the try, so a failure reading any of them propagates
        // to the caller.
        mode.setId(cursor.getString(cursor.getColumnIndex("id")));
        mode.setPerson_name(cursor.getString(cursor.getColumnIndex("name")));
        mode.setLogo(cursor.getString(cursor.getColumnIndex("image")));
        mode.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        // The remaining columns are optional. The first one that fails to read stops the rest of
        // this block and the error is printed. The partly filled model is still returned with the
        // later fields left null.
        try {
            mode.setEmail_my(cursor.getString(cursor.getColumnIndex("relationship")));
            mode.setDesignation(cursor.getString(cursor.getColumnIndex("category")));
            mode.setRoom_no(cursor.getString(cursor.getColumnIndex("room_no")));
            mode.setFloor(cursor.getString(cursor.getColumnIndex("floor")));
            mode.setRoomSharing(cursor.getString(cursor.getColumnIndex("sharing_with")));
            mode.setArrivaldate(cursor.getString(cursor.getColumnIndex("arrival_date_time")));
        }catch (Exception e){
            e.printStackTrace();
        }
        return mode;
    }

}
