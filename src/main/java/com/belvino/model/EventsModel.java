/*
 * Holds one event row, filled either by Gson from the fields marked @Expose or from a database
 * Cursor through fromCursor, and supplies data-binding adapters that render it. The adapters read
 * from_time and to_time as space-separated date-time strings. One shows their time part; another
 * compares the range through UtilClass.compareDatesByCompareTo to style a view and set
 * isbeforeDAte. A click on a bound LinearLayout passes the whole object as a Serializable "model"
 * extra to EventDetailDiscriptionActivity, so every instance field travels with it.
 */
package com.belvino.model;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.annotations.Expose;
import com.belvino.Dashboard.EventDetailDiscriptionActivity;
import com.belvino.R;
import com.belvino.utils.UtilClass;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EventsModel implements Serializable {
    @Expose
    public String event_id;
    @Expose
    public String event_name;
    @Expose
    public String sponsor_name;
    @Expose
    String description;
    @Expose
    public String location;
    @Expose
    public String image;
    @Expose
    public String on_date;
    @Expose
    public String location_url;
    @Expose
    public String food_menu;
    @Expose
    public String from_time;
    @Expose
    String to_time;
    @Expose
    String dress_code;
    public boolean isbeforeDAte = false;


    public boolean isIsbeforeDAte() {
        return isbeforeDAte;
    }

    public void setIsbeforeDAte(boolean isbeforeDAte) {
        this.isbeforeDAte = isbeforeDAte;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    /**
     * Returns the stored value passed through UtilClass.getName, so this getter can differ from
     * the raw public field that setSponsor_name writes.
     */
    public String getSponsor_name() {
        return UtilClass.getName(sponsor_name);
    }

    public void setSponsor_name(String sponsor_name) {
        this.sponsor_name = sponsor_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOn_date() {
        return on_date;
    }

    public void setOn_date(String on_date) {
        this.on_date = on_date;
    }

    public String getLocation_url() {
        return location_url;
    }

    public void setLocation_url(String location_url) {
        this.location_url = location_url;
    }

    public String getFood_menu() {
        return food_menu;
    }

    public void setFood_menu(String food_menu) {
        this.food_menu = food_menu;
    }

    public String getFrom_time() {
        return from_time;
    }

    public void setFrom_time(String from_time) {
        this.from_time = from_time;
    }

    public String getTo_time() {
        return to_time;
    }

    public void setTo_time(String to_time) {
        this.to_time = to_time;
    }

    public String getDress_code() {
        return dress_code;
    }

    public void setDress_code(String dress_code) {
        this.dress_code = dress_code;
    }

    /**
     * The listener captures homeListItem when binding runs, so rebinding the layout to another
     * item installs a new listener for that item.
     */
    @BindingAdapter("like_clickViiew")
    public static void like_clickViiew(final LinearLayout view, final EventsModel homeListItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(view.getContext(), EventDetailDiscriptionActivity.class);
                // The extra is the model object itself, carried through Serializable, and the
                // receiving screen has to read it back under the key "model".
                i.putExtra("model", homeListItem);
                view.getContext().startActivity(i);
            }
        });
    }

    @BindingAdapter("show_time")
    public static void show_time(TextView view, EventsModel item) {
        String showtime = "";
        // Each time string is split on spaces and its second token is shown. For example, "<date>
        // 10:30" and "<date> 12:00" give "10:30 Hrs - 12:00 Hrs". Both strings must contain a
        // space, or index 1 is out of range.
        String[] fromParts = item.from_time.split(" ");
        String[] toParts = item.to_time.split(" ");
        showtime = fromParts[1] + " Hrs" + " - " + toParts[1] + " Hrs";
        view.setText(showtime);

    }

    @BindingAdapter("show_date")
    public static void show_date(TextView view, EventsModel item) {
        view.setText(item.getOn_date());

    }

    /**
     * Styles a view by where the event's time range falls, as classified by
     * UtilClass.compareDatesByCompareTo, and records the outcome on the item through
     * setIsbeforeDAte.
     */
    @BindingAdapter("current_stage")
    public static void current_stage(View view, EventsModel item) {
        try {
            String[] fromParts = item.getFrom_time().split(" ");
            String[] toParts = item.getTo_time().split(" ");
            // Both times must start with the MM/dd/yy hh:mm pattern. A mismatch throws
            // ParseException, which the catch below swallows, leaving the view and the flag as
            // they were.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy hh:mm");
            Date strDate = formatter.parse(item.getFrom_time());
            Date endDate = formatter.parse(item.getTo_time());
            String check = UtilClass.compareDatesByCompareTo(strDate, endDate);
            // Only the results "Between", "Greater" and "Lower" are handled individually; any
            // other string takes the final branch and gets the neutral grey text colour.
            if (check.equals("Between")) {
                // Only the "Between" branch checks the view type: an ImageView gets the active
                // pin, and any other view is treated as a TextView.
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(R.drawable.map_active_pin);
                } else {
                    TextView textView = (TextView) view;
                    textView.setTextColor(Color.parseColor("#757575"));
                }
                //!-- View is between a range       --!
                item.setIsbeforeDAte(false);
            } else if (check.equals("Greater")) {
                view.setVisibility(View.VISIBLE);
                //!-- Date is greater than range    --!
                item.setIsbeforeDAte(false);
            } else if (check.equals("Lower")) {
                //!-- Date is less than range       --!
                view.setVisibility(View.VISIBLE);
                // This cast requires a TextView. For another view type the exception goes to the
                // empty catch, after visibility has already been set and before the flag is
                // changed.
                TextView t = (TextView) view;
                t.setTextColor(Color.parseColor("#D4D4D4"));
                item.setIsbeforeDAte(true);
            } else {
                //!-- ERROR                         --!
                view.setVisibility(View.VISIBLE);
                TextView textView = (TextView) view;
                textView.setTextColor(Color.parseColor("#757575"));
            }
        } catch (Exception ignored) {

        }


    }


    /**
     * Loads the event image with Glide, caching on disk with DiskCacheStrategy.ALL and showing
     * iconblur until it arrives. A null or blank URL skips the load and leaves the view as it was,
     * and any exception is ignored.
     */
    @BindingAdapter("bind:user_pic")
    public static void setProfileImage(ImageView imageView, EventsModel image) {
        try {
            if (image.getImage() != null && !image.getImage().trim().equals("")) {

                Glide.with(imageView.getContext())
                        .load(image.getImage())

                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.iconblur).dontTransform()).into(imageView);

            }
        } catch (Exception e) {
        }


    }

    /**
     * Instance method that builds a fresh EventsModel from the cursor's current row, looking up
     * each column by name. The receiver's own fields are not used, so any instance can act as the
     * factory.
     */
    public EventsModel fromCursor(Cursor cursor) throws ParseException {
        EventsModel mode = new EventsModel();
        mode.setEvent_id(cursor.getString(cursor.getColumnIndex("event_id")));
        mode.setEvent_name(cursor.getString(cursor.getColumnIndex("event_name")));
        mode.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        mode.setLocation(cursor.getString(cursor.getColumnIndex("location")));
        mode.setImage(cursor.getString(cursor.getColumnIndex("image")));
        mode.setOn_date(cursor.getString(cursor.getColumnIndex("on_date")));
        mode.setFrom_time(cursor.getString(cursor.getColumnIndex("from_time")));
        mode.setTo_time(cursor.getString(cursor.getColumnIndex("to_time")));
        mode.setDress_code(cursor.getString(cursor.getColumnIndex("dress_code")));
        mode.setLocation_url(cursor.getString(cursor.getColumnIndex("location_url")));
        mode.setFood_menu(cursor.getString(cursor.getColumnIndex("food_menu")));
        return mode;

    }


}
