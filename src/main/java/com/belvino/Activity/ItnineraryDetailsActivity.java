/*
 * Collects a traveller's flight and hotel itinerary and, where the account travels with a spouse,
 * an optional second itinerary for the spouse, then uploads it. initView wires the views, fills
 * every date and time with defaults through getCurrentTime, and then overwrites them with rows
 * from the local itinerary table through eoData and spouseData. Each picker in onClick checks the
 * new value against its partner (arrival against departure, check-in against check-out) using
 * shared year, month, day, hour, minute and second fields before storing it. The Next button
 * either posts the form through submitData or, when the hotel text is "Other", sends a shorter
 * request through callHotelAPI. Both requests save the server's returned records with
 * DataBaseHelper.storeData and close the screen.
 */
package com.belvino.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.belvino.R;
import com.belvino.TimePick.MyTimePickerDialog;
import com.belvino.TimePick.TimePicker;
import com.belvino.adapter.HintAdapter;
import com.belvino.constants.SessionManager;
import com.belvino.databaselibrary.DataBaseHelper;
import com.belvino.font.TextViewRegular;
import com.belvino.model.HotelListmodel;
import com.belvino.retrofit.OnResponse;
import com.belvino.retrofit.UniversalApiResponse;
import com.belvino.utils.CommonActivity;
import com.belvino.utils.InternetChecker;
import com.belvino.utils.UtilClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Holds two parallel sets of state, one for the main traveller and one with the spouse_ prefix,
 * each made of display TextViews, yyyy-MM-dd / HH:mm:ss strings and split integer fields that must
 * stay in step.
 */
public class ItnineraryDetailsActivity extends CommonActivity implements View.OnClickListener, OnResponse {
    /**
     * Set to this activity in initView and used for toasts and database calls made from listeners
     * and network callbacks.
     */
    Context context;
    TextViewRegular tv_title_toolbar;
    private TextView tv_edit;
    private ImageView iv_menu_notification, iv_search, iv_menu_arrow;
    private Toolbar toolbar;
    ImageView nav_open_img;
    /**
     * Editable flight numbers; unlike the dates and times, these are read straight from the views
     * when the form is validated and sent.
     */
    private EditText et_flight_number, et_dept_flight, et_flight_number_spouse, et_dept_flight_spouse;

    /**
     * Display-only date and time labels for the main traveller. Each label is rewritten together
     * with its matching String field, and the request reads the String field, not the label.
     */
    private TextView tv_arrival_date, tv_arrival_time, tv_dep_date, tv_dep_time, checkin_date, checkin_time, checkout_date, checkout_time;
    private TextView tv_arrival_date_spouse, tv_arrival_time_spouse, tv_dep_date_spouse, tv_dep_time_spouse, checkin_date_spouse, checkin_time_spouse, checkout_date_spouse, checkout_time_spouse;
    /**
     * Show the chosen hotel name. The request itself sends select_hotel, so these labels only
     * mirror that field.
     */
    private TextView et_hotel_name, et_hotel_name_spouse;
    /**
     * When checked, the spouse section is hidden, the spouse checks in submitData are skipped and
     * no _sp values are sent.
     */
    private AppCompatCheckBox sameForSpouseChkbox;
    private LinearLayout tv_arrival_date_layout, tv_arrival_time_layout, tv_dep_date_layout, tv_dep_time_layout, checkin_date_layout, checkin_time_layout, checkout_date_layout, checkout_time_layout;
    private LinearLayout tv_arrival_date_spouse_layout, tv_arrival_time_spouse_layout, tv_dep_date_spouse_layout, tv_dep_time_spouse_layout, checkin_date_spouse_layout, checkin_time_spouse_layout, checkout_date_spouse_layout, checkout_time_spouse_layout;

    private Button next;
    /**
     * spose_LineareLayout is the spouse section whose visibility decides whether spouseData fills
     * it. The spinner and hotel layouts are swapped when the session user type matches a row's
     * user_type.
     */
    private LinearLayout spose_LineareLayout, eo_spinner_layout, eo_hotel_layout, spouse_spinner_layout, spouse_hotel_layout;
    private AppCompatSpinner spinner_spouse;
    private AppCompatSpinner spinner_eo;
    /**
     * Hotel rows read from the local hotel table, with one extra placeholder entry appended last.
     * Spinner positions index straight into these lists.
     */
    List<HotelListmodel> eo_objects, spouse_objects;
    HintAdapter eo_hintAdapter, spouse_hintAdapter;
    private CardView card_view, card_views, card_viewhotel, card_view_spouse, card_views_spouse, card_viewhotel_spouse;


    /**
     * Time parts kept as ints so the picker callbacks can rebuild full timestamps for comparison
     * without reparsing the labels. They are filled by getCurrentTime, eoData or spouseData, and
     * then by the pickers.
     */
    int arrival_hour, arrival_minute, arrival_sec, dept_hour, dept_minute, dept_sec, checkIn_hour, checkIn_minute, checkIn_sec, checkOut_hour, checkOut_minute, checkOut_sec;
    int spouse_arrival_hour, spouse_arrival_minute, spouse_arrival_sec, spouse_dept_hour, spouse_dept_minute, spouse_dept_sec, spouse_checkIn_hour, spouse_checkIn_minute, spouse_checkIn_sec, spouse_checkOut_hour, spouse_checkOut_minute, spouse_checkOut_sec;
    /**
     * Months here are 1-based (January is 1). The DatePicker uses 0-based months, so pickers add 1
     * on store and subtract 1 on restore. Only the dept_ date fields have initial values; the
     * others start at 0 until getCurrentTime or eoData runs.
     */
    int arrival_year, arrival_month, arrival_day, dept_year = 2018, dept_month = 4, dept_day = 8, checkIn_year, checkIn_month, checkIn_day, checkOut_year, checkOut_month, checkOut_day;
    int spouse_arrival_year, spouse_arrival_month, spouse_arrival_day, spouse_dept_year, spouse_dept_month, spouse_dept_day, spouse_checkIn_year, spouse_checkIn_month, spouse_checkIn_day, spouse_checkOut_year, spouse_checkOut_month, spouse_checkOut_day;

    /**
     * Text sent to the server. Dates and times are kept apart and joined with one space when the
     * request is built, and an empty string here is what submitData treats as "not selected".
     */
    String flight_arrival_date = "", flight_arrival_time = "", flight_dept_date = "", flight_dept_time = "";
    String hotel_checkIn_date = "", hotel_checkIn_time = "", hotel_checkOut_date = "", hotel_checkOut_time = "";
    String spouse_flight_arrival_date = "", spouse_flight_arrival_time = "", spouse_flight_dept_date = "", spouse_flight_dept_time = "";
    String spouse_hotel_checkIn_date = "", spouse_hotel_checkIn_time = "", spouse_hotel_checkOut_date = "", spouse_hotel_checkOut_time = "";
    /**
     * Hotel name placed in the request for both travellers. It comes from the "name" intent extra
     * or from a spinner selection.
     */
    String select_hotel;

    /**
     * Read from the user table in initView. Only the exact trimmed text "With Spouse" shows the
     * same-for-spouse checkbox. The empty default keeps the trim and equals calls from throwing
     * when the lookup fails.
     */
    String spouse_status = "";
    /**
     * Parsers for the stored "MM/dd/yy" dates and "HH:mm" times, paired with formatters for
     * "yyyy-MM-dd" and "HH:mm:ss". eoData and spouseData create them anew for each value.
     */
    SimpleDateFormat mdyFormat;
    SimpleDateFormat dmyFormat;
    SimpleDateFormat mdyFormatTime;
    SimpleDateFormat dmyFormatTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itninerary_details);
        // Runs all view lookups, listener wiring and data loading before the keyboard mode is set,
        // so every default and stored value is already on screen when the activity first draws.
        initView();
        // Keeps the soft keyboard closed on entry even though the screen contains EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * The order matters: views are bound, spouse_status is read, the checkbox state is set from
     * it, defaults are written, and only then are stored itinerary rows applied over those
     * defaults.
     */
    private void initView() {
        context = ItnineraryDetailsActivity.this;
        tv_edit = findViewById(R.id.tv_edit);
        nav_open_img = findViewById(R.id.nav_open_img);
        tv_title_toolbar = findViewById(R.id.tv_title_toolbar);

        iv_menu_notification = findViewById(R.id.iv_menu_notification);
        iv_search = findViewById(R.id.iv_search);
        iv_menu_arrow = findViewById(R.id.iv_menu_arrow);

        toolbar = findViewById(R.id.toolbar);
        et_flight_number = findViewById(R.id.et_flight_number);

        tv_arrival_date = findViewById(R.id.tv_arrival_date);
        tv_arrival_time = findViewById(R.id.tv_arrival_time);
        card_view = findViewById(R.id.card_view);

        et_dept_flight = findViewById(R.id.et_dept_flight);
        tv_dep_date = findViewById(R.id.tv_dep_date);
        tv_dep_time = findViewById(R.id.tv_dep_time);
        card_views = findViewById(R.id.card_views);

        et_hotel_name = findViewById(R.id.et_hotel_name);
        checkin_date = findViewById(R.id.checkin_date);
        checkin_time = findViewById(R.id.checkin_time);
        checkout_date = findViewById(R.id.checkout_date);
        checkout_time = findViewById(R.id.checkout_time);
        card_viewhotel = findViewById(R.id.card_viewhotel);
        sameForSpouseChkbox = findViewById(R.id.sameForSpouseChkbox);

        et_flight_number_spouse = findViewById(R.id.et_flight_number_spouse);
        tv_arrival_date_spouse = findViewById(R.id.tv_arrival_date_spouse);
        tv_arrival_time_spouse = findViewById(R.id.tv_arrival_time_spouse);
        card_view_spouse = findViewById(R.id.card_view_spouse);

        et_dept_flight_spouse = findViewById(R.id.et_dept_flight_spouse);
        tv_dep_date_spouse = findViewById(R.id.tv_dep_date_spouse);
        tv_dep_time_spouse = findViewById(R.id.tv_dep_time_spouse);
        card_views_spouse = findViewById(R.id.card_views_spouse);

        et_hotel_name_spouse = findViewById(R.id.et_hotel_name_spouse);
        checkin_date_spouse = findViewById(R.id.checkin_date_spouse);
        checkin_time_spouse = findViewById(R.id.checkin_time_spouse);
        checkout_date_spouse = findViewById(R.id.checkout_date_spouse);
        checkout_time_spouse = findViewById(R.id.checkout_time_spouse);
        card_viewhotel_spouse = findViewById(R.id.card_viewhotel_spouse);
        spose_LineareLayout = findViewById(R.id.spose_LineareLayout);
        next = findViewById(R.id.next);


        tv_arrival_date_layout = findViewById(R.id.tv_arrival_date_layout);
        tv_arrival_time_layout = findViewById(R.id.tv_arrival_time_layout);
        tv_dep_date_layout = findViewById(R.id.tv_dep_date_layout);
        tv_dep_time_layout = findViewById(R.id.tv_dep_time_layout);
        checkin_date_layout = findViewById(R.id.checkin_date_layout);
        checkin_time_layout = findViewById(R.id.checkin_time_layout);
        checkout_date_layout = findViewById(R.id.checkout_date_layout);
        checkout_time_layout = findViewById(R.id.checkout_time_layout);

        tv_arrival_date_spouse_layout = findViewById(R.id.tv_arrival_date_spouse_layout);
        tv_arrival_time_spouse_layout = findViewById(R.id.tv_arrival_time_spouse_layout);
        tv_dep_date_spouse_layout = findViewById(R.id.tv_dep_date_spouse_layout);
        tv_dep_time_spouse_layout = findViewById(R.id.tv_dep_time_spouse_layout);
        checkin_date_spouse_layout = findViewById(R.id.checkin_date_spouse_layout);
        checkin_time_spouse_layout = findViewById(R.id.checkin_time_spouse_layout);
        checkout_date_spouse_layout = findViewById(R.id.checkout_date_spouse_layout);
        checkout_time_spouse_layout = findViewById(R.id.checkout_time_spouse_layout);

        eo_spinner_layout = findViewById(R.id.eo_spinner_layout);
        eo_hotel_layout = findViewById(R.id.eo_hotel_layout);
        spinner_eo = (findViewById(R.id.spinner_eo));

        spouse_spinner_layout = findViewById(R.id.spouse_spinner_layout);
        spouse_hotel_layout = findViewById(R.id.spouse_hotel_layout);
        spinner_spouse = (findViewById(R.id.spinner_spouse));
        // A local overlay view that covers the form. It is hidden only when tv_edit is tapped.
        View view_hide = (findViewById(R.id.view_hide));

        tv_title_toolbar.setText("Itinerary");
        try {
            // Looks up the logged-in email's spouse setting. A failing or empty lookup leaves
            // spouse_status as "", which hides the checkbox below.
            Cursor cur_user = DataBaseHelper.getUserSpouseStatus(context, SessionManager.getEmail(ItnineraryDetailsActivity.this));
            if (cur_user.getCount() > 0) {
                cur_user.moveToFirst();
                spouse_status = (cur_user.getString(cur_user.getColumnIndex("with_spouse")));
            }
        } catch (Exception e) {

        }
        // Swallows clicks so the overlay blocks the form until edit is tapped
        view_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Removing the overlay is the only way to reach the form fields, and nothing in this class
        // makes it visible again.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_hide.setVisibility(View.GONE);
            }
        });

        try {
            // Takes the hotel name passed by the launching screen and copies it to both labels. If
            // the extra is absent, select_hotel stays null until a spinner sets it.
            select_hotel = getIntent().getStringExtra("name");
            et_hotel_name.setText(select_hotel);
            et_hotel_name_spouse.setText(select_hotel);
        } catch (Exception e) {

        }


        // The navigation icon is used as a back arrow here, and onClick finishes the activity when
        // it is tapped.
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material);
        // All date and time rows share this activity as their listener, and onClick picks the
        // dialog by view id.
        next.setOnClickListener(this);
        nav_open_img.setOnClickListener(this);
        tv_arrival_date_layout.setOnClickListener(this);
        tv_arrival_time_layout.setOnClickListener(this);
        tv_dep_date_layout.setOnClickListener(this);
        tv_dep_time_layout.setOnClickListener(this);
        checkin_date_layout.setOnClickListener(this);
        checkin_time_layout.setOnClickListener(this);
        checkout_date_layout.setOnClickListener(this);
        checkout_time_layout.setOnClickListener(this);

        tv_arrival_date_spouse_layout.setOnClickListener(this);
        tv_arrival_time_spouse_layout.setOnClickListener(this);
        tv_dep_date_spouse_layout.setOnClickListener(this);
        tv_dep_time_spouse_layout.setOnClickListener(this);
        checkin_date_spouse_layout.setOnClickListener(this);
        checkin_time_spouse_layout.setOnClickListener(this);
        checkout_date_spouse_layout.setOnClickListener(this);
        checkout_time_spouse_layout.setOnClickListener(this);

        // Without a spouse the checkbox is removed from the layout, and the spouse section keeps
        // its layout-defined visibility.
        if (!spouse_status.trim().equals("With Spouse")) {
            sameForSpouseChkbox.setVisibility(View.GONE);
        } else if (spouse_status.trim().equals("With Spouse")) {
            sameForSpouseChkbox.setChecked(true);
            spose_LineareLayout.setVisibility(View.GONE);
        }
        // Toggling the box only changes visibility. Values already entered in the spouse section
        // are kept and are sent again if the box is unchecked before submit.
        sameForSpouseChkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    spose_LineareLayout.setVisibility(View.GONE);
                } else {
                    spose_LineareLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        try {
            // The cursor may hold several itinerary rows. moveToFirst is called before getCount,
            // and on an empty cursor this simply returns false and the else branch writes
            // defaults.
            Cursor cur_data = DataBaseHelper.getItineraryData(context);
            cur_data.moveToFirst();
            if (cur_data.getCount() > 0) {
                // Defaults are written first so that any field eoData or spouseData fails to parse
                // keeps a usable value instead of the empty string.
                getCurrentTime();
                // Checked only on the first row. If that row's filled_by_eo is the text "null", no
                // rows are applied and the defaults stay. A real SQL NULL makes getString return
                // null, the equals call throws, and the catch below runs.
                if (!cur_data.getString(cur_data.getColumnIndex("filled_by_eo")).equals("null") && !cur_data.getString(cur_data.getColumnIndex("filled_by_eo")).equals(null)) {
                    // Walks every row. Each row is applied by its user_type, so an "eo" row fills
                    // the main section and a "spouse" row fills the spouse section, whichever
                    // email it carries.
                    do {
                        // A row whose email matches the session also decides the checkbox, but
                        // only for accounts "With Spouse". for_spouse "1" means one itinerary
                        // serves both travellers.
                        if (cur_data.getString(cur_data.getColumnIndex("user_email")).equals(SessionManager.getEmail(ItnineraryDetailsActivity.this))) {
                            if (spouse_status.trim().equals("With Spouse")) {
                                if (cur_data.getString(cur_data.getColumnIndex("for_spouse")).equals("1")) {
                                    sameForSpouseChkbox.setChecked(true);
                                    spose_LineareLayout.setVisibility(View.GONE);
                                } else {
                                    sameForSpouseChkbox.setChecked(false);
                                    spose_LineareLayout.setVisibility(View.VISIBLE);
                                }

                            }
                            // The spinner replaces the fixed hotel label only when the session's
                            // own user type is "eo". Either way the row's dates, times and flight
                            // numbers are loaded into the main section.
                            if (cur_data.getString(cur_data.getColumnIndex("user_type")).equals("eo")) {
                                if (SessionManager.getUserType(ItnineraryDetailsActivity.this).equals("eo")) {
                                    eo_spinner_layout.setVisibility(View.VISIBLE);
                                    eo_hotel_layout.setVisibility(View.GONE);
                                    eoSpinner();
                                }
                                eoData(cur_data);

                            } else if (cur_data.getString(cur_data.getColumnIndex("user_type")).equals("spouse")) {
                                if (SessionManager.getUserType(ItnineraryDetailsActivity.this).equals("spouse")) {
                                    spouse_spinner_layout.setVisibility(View.VISIBLE);
                                    spouse_hotel_layout.setVisibility(View.GONE);
                                    spouseSpinner();
                                }
                                spouseData(cur_data);
                            }
                        } else if (cur_data.getString(cur_data.getColumnIndex("user_type")).equals("eo")) {
                            if (SessionManager.getUserType(ItnineraryDetailsActivity.this).equals("eo")) {
                                eo_spinner_layout.setVisibility(View.VISIBLE);
                                eo_hotel_layout.setVisibility(View.GONE);
                                eoSpinner();
                            }
                            eoData(cur_data);
                        } else if (cur_data.getString(cur_data.getColumnIndex("user_type")).equals("spouse")) {
                            if (SessionManager.getUserType(ItnineraryDetailsActivity.this).equals("spouse")) {
                                spouse_spinner_layout.setVisibility(View.VISIBLE);
                                spouse_hotel_layout.setVisibility(View.GONE);
                                spouseSpinner();
                            }
                            spouseData(cur_data);
                        }
                    } while (cur_data.moveToNext());
                }
            } else {
                // No stored rows: the form keeps the defaults written by getCurrentTime.
                getCurrentTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the query or a row lands here and defaults are written again.
            // This replaces values that rows loaded before the failure had already set.
            getCurrentTime();
        }
    }


    /**
     * Loads one stored row into the main traveller's section and its shared int fields. Each
     * stored timestamp is "MM/dd/yy HH:mm", which becomes "yyyy-MM-dd" plus "HH:mm:ss", so "14:30"
     * becomes "14:30:00". An exception stops the method silently, so fields after the failing one
     * keep their previous values.
     */
    public void eoData(Cursor cur_data) {
        try {
            et_flight_number.setText(cur_data.getString(cur_data.getColumnIndex("arrival_flight_num")));
            et_dept_flight.setText(cur_data.getString(cur_data.getColumnIndex("dep_flight_num")));
            String arrival_date = cur_data.getString(cur_data.getColumnIndex("arrival_date"));
            // Splits only at the first space: index 0 is the date and index 1 is the time. A value
            // with no space gives a one-element array, and reading index 1 throws into the catch.
            String[] plist = arrival_date.split(" ", 2);

            mdyFormat = new SimpleDateFormat("MM/dd/yy");
            dmyFormat = new SimpleDateFormat("yyyy-MM-dd");
            String d = plist[0].trim();
            // Parses with the two-digit-year pattern and re-formats as four-digit yyyy-MM-dd, the
            // form the rest of the class splits on "-".
            String toDate = dmyFormat.format(mdyFormat.parse(d));
            flight_arrival_date = toDate;
            tv_arrival_date.setText(flight_arrival_date);

            mdyFormatTime = new SimpleDateFormat("HH:mm");
            dmyFormatTime = new SimpleDateFormat("HH:mm:ss");
            String time = plist[1].trim();
            // Adds seconds so every stored time has three colon-separated parts, which the integer
            // split at the end of the method relies on.
            String toTime = dmyFormatTime.format(mdyFormatTime.parse(time));
            flight_arrival_time = toTime;
            tv_arrival_time.setText(flight_arrival_time);

            String dep_date = cur_data.getString(cur_data.getColumnIndex("dep_date"));
            String[] dep = dep_date.split(" ", 2);

            mdyFormat = new SimpleDateFormat("MM/dd/yy");
            dmyFormat = new SimpleDateFormat("yyyy-MM-dd");
            d = dep[0].trim();
            toDate = dmyFormat.format(mdyFormat.parse(d));
            flight_dept_date = toDate;
            tv_dep_date.setText(flight_dept_date);

            mdyFormatTime = new SimpleDateFormat("HH:mm");
            dmyFormatTime = new SimpleDateFormat("HH:mm:ss");
            time = dep[1].trim();
            toTime = dmyFormatTime.format(mdyFormatTime.parse(time));
            flight_dept_time = toTime;
            tv_dep_time.setText(flight_dept_time);

            // Check-in and check-out use the same "MM/dd/yy HH:mm" layout as the flight columns
            // and are converted the same way.
            String checkin = cur_data.getString(cur_data.getColumnIndex("check_in"));
            String[] checkin_split = checkin.split(" ", 2);

            mdyFormat = new SimpleDateFormat("MM/dd/yy");
            dmyFormat = new SimpleDateFormat("yyyy-MM-dd");
            d = checkin_split[0].trim();
            toDate = dmyFormat.format(mdyFormat.parse(d));
            hotel_checkIn_date = toDate;
            checkin_date.setText(hotel_checkIn_date);

            mdyFormatTime = new SimpleDateFormat("HH:mm");
            dmyFormatTime = new SimpleDateFormat("HH:mm:ss");
            time = checkin_split[1].trim();
            toTime = dmyFormatTime.format(mdyFormatTime.parse(time));
            hotel_checkIn_time = toTime;
            checkin_time.setText(hotel_checkIn_time);

            String checkout = cur_data.getString(cur_data.getColumnIndex("check_out"));
            String[] checkout_split = checkout.split(" ", 2);

            mdyFormat = new SimpleDateFormat("MM/dd/yy");
            dmyFormat = new SimpleDateFormat("yyyy-MM-dd");
            d = checkout_split[0].trim();
            toDate = dmyFormat.format(mdyFormat.parse(d));
            hotel_checkOut_date = toDate;
            checkout_date.setText(hotel_checkOut_date);

            mdyFormatTime = new SimpleDateFormat("HH:mm");
            dmyFormatTime = new SimpleDateFormat("HH:mm:ss");
            time = checkout_split[1].trim();
            toTime = dmyFormatTime.format(mdyFormatTime.parse(time));
            hotel_checkOut_time = toTime;
            checkout_time.setText(hotel_checkOut_time);

            Log.e("flight_arrival_date", flight_arrival_date);
            // Rebuilds the int fields from the freshly formatted text. Integer.parseInt accepts
            // the zero-padded parts, so "2018-03-08"-style text gives month 3, the 1-based value
            // the pickers expect.
            String[] cur_date = flight_arrival_date.split("-");
            arrival_year = (Integer.parseInt(cur_date[0]));
            arrival_month = (Integer.parseInt(cur_date[1]));
            arrival_day = (Integer.parseInt(cur_date[2]));

            Log.e("flight_dept_date", flight_dept_date);
            cur_date = flight_dept_date.split("-");
            dept_year = (Integer.parseInt(cur_date[0]));
            dept_month = (Integer.parseInt(cur_date[1]));
            dept_day = (Integer.parseInt(cur_date[2]));

            cur_date = hotel_checkIn_date.split("-");
            checkIn_year = (Integer.parseInt(cur_date[0]));
            checkIn_month = (Integer.parseInt(cur_date[1]));
            checkIn_day = (Integer.parseInt(cur_date[2]));

            cur_date = hotel_checkOut_date.split("-");
            checkOut_year = (Integer.parseInt(cur_date[0]));
            checkOut_month = (Integer.parseInt(cur_date[1]));
            checkOut_day = (Integer.parseInt(cur_date[2]));

            // Times split into hour, minute and second. The ":ss" added above guarantees index 2
            // exists, and "14:30:00" gives 14, 30 and 0.
            cur_date = flight_arrival_time.split(":");
            arrival_hour = (Integer.parseInt(cur_date[0]));
            arrival_minute = (Integer.parseInt(cur_date[1]));
            arrival_sec = (Integer.parseInt(cur_date[2]));

            cur_date = flight_dept_time.split(":");
            dept_hour = (Integer.parseInt(cur_date[0]));
            dept_minute = (Integer.parseInt(cur_date[1]));
            dept_sec = (Integer.parseInt(cur_date[2]));

            cur_date = hotel_checkIn_time.split(":");
            checkIn_hour = (Integer.parseInt(cur_date[0]));
            checkIn_minute = (Integer.parseInt(cur_date[1]));
            checkIn_sec = (Integer.parseInt(cur_date[2]));

            cur_date = hotel_checkOut_time.split(":");
            checkOut_hour = (Integer.parseInt(cur_date[0]));
            checkOut_minute = (Integer.parseInt(cur_date[1]));
            checkOut_sec = (Integer.parseInt(cur_date[2]));
        } catch (Exception e) {

        }
    }


    /**
     * Writes default values into every main and spouse field, both the labels and the int mirrors.
     * Dates get fixed values and every time gets the current clock time, so arrival, departure,
     * check-in and check-out start at the same time of day, for example 09:05:07 becomes hour 9,
     * minute 5, second 7 in all eight time slots.
     */
    public void getCurrentTime() {
        Calendar mcurrentTime = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // Both strings come from the same Calendar instant, so the arrival and departure defaults
        // are equal text.
        String formattedDate = sdf.format(mcurrentTime.getTime());
        String formattedDate_dep = sdf.format(mcurrentTime.getTime());

        // The hour, minute and second are formatted as separate zero-padded strings and parsed
        // back to ints below; "09" parses to 9.
        sdf = new SimpleDateFormat("HH");
        String hour = sdf.format(mcurrentTime.getTime());
        String hour_dep = sdf.format(mcurrentTime.getTime());

        sdf = new SimpleDateFormat("mm");
        String minute = sdf.format(mcurrentTime.getTime());
        String minute_dep = sdf.format(mcurrentTime.getTime());
        sdf = new SimpleDateFormat("ss");
        String second = sdf.format(mcurrentTime.getTime());
        String second_dep = sdf.format(mcurrentTime.getTime());

        flight_arrival_date = "2018-03-08";
        tv_arrival_date.setText(flight_arrival_date);

        flight_arrival_time = formattedDate;
        tv_arrival_time.setText(flight_arrival_time);

        flight_dept_date = "2018-03-12";
        tv_dep_date.setText(flight_dept_date);

        flight_dept_time = formattedDate_dep;
        tv_dep_time.setText(flight_dept_time);


        hotel_checkIn_date = "2018-03-08";
        checkin_date.setText(hotel_checkIn_date);

        hotel_checkIn_time = formattedDate;
        checkin_time.setText(hotel_checkIn_time);

        // The check-out date default copies the departure date default, so the hotel stay ends on
        // the departure day.
        hotel_checkOut_date = flight_dept_date;
        checkout_date.setText(hotel_checkOut_date);

        hotel_checkOut_time = formattedDate_dep;
        checkout_time.setText(hotel_checkOut_time);


        // Month values here are 1-based to match the pickers' +1 convention.
        arrival_year = 2018;
        arrival_month = 3;
        arrival_day = 8;

        dept_year = 2018;
        dept_month = 3;
        dept_day = 12;

        checkIn_year = 2018;
        checkIn_month = 3;
        checkIn_day = 8;

        checkOut_year = 2018;
        checkOut_month = 3;
        checkOut_day = 12;

        arrival_hour = Integer.parseInt(hour);
        arrival_minute = Integer.parseInt(minute);
        arrival_sec = Integer.parseInt(second);
        dept_hour = Integer.parseInt(hour_dep);
        dept_minute = Integer.parseInt(minute_dep);
        dept_sec = Integer.parseInt(second_dep);

        checkIn_hour = Integer.parseInt(hour);
        checkIn_minute = Integer.parseInt(minute);
        checkIn_sec = Integer.parseInt(second);
        checkOut_hour = Integer.parseInt(hour_dep);
        checkOut_minute = Integer.parseInt(minute_dep);
        checkOut_sec = Integer.parseInt(second_dep);

/////////////////////////////////SPOUSE/////////////////////////////////////////////////////////////////////////
        spouse_flight_arrival_date = "2018-03-08";
        // The spouse fields get the same defaults as the main traveller, so an untouched spouse
        // section passes the non-empty checks in submitData.
        tv_arrival_date_spouse.setText(spouse_flight_arrival_date);

        spouse_flight_arrival_time = formattedDate;
        tv_arrival_time_spouse.setText(spouse_flight_arrival_time);

        spouse_flight_dept_date = "2018-03-12";
        tv_dep_date_spouse.setText(spouse_flight_dept_date);

        spouse_flight_dept_time = formattedDate_dep;
        tv_dep_time_spouse.setText(spouse_flight_dept_time);

        spouse_hotel_checkIn_date = "2018-03-08";
        checkin_date_spouse.setText(spouse_hotel_checkIn_date);

        spouse_hotel_checkIn_time = formattedDate;
        checkin_time_spouse.setText(spouse_hotel_checkIn_time);

        // Copies the main departure date, not a spouse field, which holds the same default value
        // at this point.
        spouse_hotel_checkOut_date = flight_dept_date;
        checkout_date_spouse.setText(spouse_hotel_checkOut_date);

        spouse_hotel_checkOut_time = formattedDate_dep;
        checkout_time_spouse.setText(spouse_hotel_checkOut_time);

        spouse_arrival_year = 2018;
        spouse_arrival_month = 3;
        spouse_arrival_day = 8;


        spouse_dept_year = 2018;
        spouse_dept_month = 3;
        spouse_dept_day = 12;

        spouse_checkIn_year = 2018;
        spouse_checkIn_month = 3;
        spouse_checkIn_day = 8;

        spouse_checkOut_year = 2018;
        spouse_checkOut_month = 3;
        spouse_checkOut_day = 12;

        spouse_arrival_hour = Integer.parseInt(hour);
        spouse_arrival_minute = Integer.parseInt(minute);
        spouse_arrival_sec = Integer.parseInt(second);
        spouse_dept_hour = Integer.parseInt(hour_dep);
        spouse_dept_minute = Integer.parseInt(minute_dep);
        spouse_dept_sec = Integer.parseInt(second_dep);

        spouse_checkIn_hour = Integer.parseInt(hour);
        spouse_checkIn_minute = Integer.parseInt(minute);
        spouse_checkIn_sec = Integer.parseInt(second);
        spouse_checkOut_hour = Integer.parseInt(hour_dep);
        spouse_checkOut_minute = Integer.parseInt(minute_dep);
        spouse_checkOut_sec = Integer.parseInt(second_dep);


    }


    /**
     * Same conversion as eoData but for the spouse fields. It acts only while the spouse section
     * is visible, so with the same-for-spouse box checked a spouse row is ignored and the
     * getCurrentTime defaults stay.
     */
    public void spouseData(Cursor cur_data) {
        try {
            // Visibility works as the switch here because initView sets it from for_spouse before
            // reaching this call for the matching email.
            if (spose_LineareLayout.getVisibility() == View.VISIBLE) {

                et_flight_number_spouse.setText(cur_data.getString(cur_data.getColumnIndex("arrival_flight_num")));
                et_dept_flight_spouse.setText(cur_data.getString(cur_data.getColumnIndex("dep_flight_num")));

                String arrival_date = cur_data.getString(cur_data.getColumnIndex("arrival_date"));
                String[] plist = arrival_date.split(" ", 2);

                mdyFormat = new SimpleDateFormat("MM/dd/yy");
                dmyFormat = new SimpleDateFormat("yyyy-MM-dd");
                String d = plist[0].trim();
                String toDate = dmyFormat.format(mdyFormat.parse(d));
                spouse_flight_arrival_date = toDate;
                tv_arrival_date_spouse.setText(spouse_flight_arrival_date);

                mdyFormatTime = new SimpleDateFormat("HH:mm");
                dmyFormatTime = new SimpleDateFormat("HH:mm:ss");
                String time = plist[1].trim();
                String toTime = dmyFormatTime.format(mdyFormatTime.parse(time));
                spouse_flight_arrival_time = toTime;
                tv_arrival_time_spouse.setText(spouse_flight_arrival_time);

                String dep_date = cur_data.getString(cur_data.getColumnIndex("dep_date"));
                String[] dep = dep_date.split(" ", 2);

                mdyFormat = new SimpleDateFormat("MM/dd/yy");
                dmyFormat = new SimpleDateFormat("yyyy-MM-dd");
                d = dep[0].trim();
                toDate = dmyFormat.format(mdyFormat.parse(d));
                spouse_flight_dept_date = toDate;
                tv_dep_date_spouse.setText(spouse_flight_dept_date);

                mdyFormatTime = new SimpleDateFormat("HH:mm");
                dmyFormatTime = new SimpleDateFormat("HH:mm:ss");
                time = dep[1].trim();
                toTime = dmyFormatTime.format(mdyFormatTime.parse(time));
                spouse_flight_dept_time = toTime;
                tv_dep_time_spouse.setText(spouse_flight_dept_time);

                String checkin = cur_data.getString(cur_data.getColumnIndex("check_in"));
                String[] checkin_split = checkin.split(" ", 2);

                mdyFormat = new SimpleDateFormat("MM/dd/yy");
                dmyFormat = new SimpleDateFormat("yyyy-MM-dd");
                d = checkin_split[0].trim();
                toDate = dmyFormat.format(mdyFormat.parse(d));
                spouse_hotel_checkIn_date = toDate;
                checkin_date_spouse.setText(spouse_hotel_checkIn_date);

                mdyFormatTime = new SimpleDateFormat("HH:mm");
                dmyFormatTime = new SimpleDateFormat("HH:mm:ss");
                time = checkin_split[1].trim();
                toTime = dmyFormatTime.format(mdyFormatTime.parse(time));
                spouse_hotel_checkIn_time = toTime;
                checkin_time_spouse.setText(spouse_hotel_checkIn_time);

                String checkout = cur_data.getString(cur_data.getColumnIndex("check_out"));
                String[] checkout_split = checkout.split(" ", 2);

                mdyFormat = new SimpleDateFormat("MM/dd/yy");
                dmyFormat = new SimpleDateFormat("yyyy-MM-dd");
                d = checkout_split[0].trim();
                toDate = dmyFormat.format(mdyFormat.parse(d));
                spouse_hotel_checkOut_date = toDate;
                checkout_date_spouse.setText(spouse_hotel_checkOut_date);

                mdyFormatTime = new SimpleDateFormat("HH:mm");
                dmyFormatTime = new SimpleDateFormat("HH:mm:ss");
                time = checkout_split[1].trim();
                toTime = dmyFormatTime.format(mdyFormatTime.parse(time));
                spouse_hotel_checkOut_time = toTime;
                checkout_time_spouse.setText(spouse_hotel_checkOut_time);

                // Rebuilds the spouse int mirrors from the converted text, as eoData does for the
                // main fields. The spouse pickers compare against these values.
                String[] cur_date = spouse_flight_arrival_date.split("-");
                spouse_arrival_year = (Integer.parseInt(cur_date[0]));
                spouse_arrival_month = (Integer.parseInt(cur_date[1]));
                spouse_arrival_day = (Integer.parseInt(cur_date[2]));

                cur_date = spouse_flight_dept_date.split("-");
                spouse_dept_year = (Integer.parseInt(cur_date[0]));
                spouse_dept_month = (Integer.parseInt(cur_date[1]));
                spouse_dept_day = (Integer.parseInt(cur_date[2]));

                cur_date = spouse_hotel_checkIn_date.split("-");
                spouse_checkIn_year = (Integer.parseInt(cur_date[0]));
                spouse_checkIn_month = (Integer.parseInt(cur_date[1]));
                spouse_checkIn_day = (Integer.parseInt(cur_date[2]));

                cur_date = spouse_hotel_checkOut_date.split("-");
                spouse_checkOut_year = (Integer.parseInt(cur_date[0]));
                spouse_checkOut_month = (Integer.parseInt(cur_date[1]));
                spouse_checkOut_day = (Integer.parseInt(cur_date[2]));

                cur_date = spouse_flight_arrival_time.split(":");
                spouse_arrival_hour = (Integer.parseInt(cur_date[0]));
                spouse_arrival_minute = (Integer.parseInt(cur_date[1]));
                spouse_arrival_sec = (Integer.parseInt(cur_date[2]));

                cur_date = spouse_flight_dept_time.split(":");
                spouse_dept_hour = (Integer.parseInt(cur_date[0]));
                spouse_dept_minute = (Integer.parseInt(cur_date[1]));
                spouse_dept_sec = (Integer.parseInt(cur_date[2]));

                cur_date = spouse_hotel_checkIn_time.split(":");
                spouse_checkIn_hour = (Integer.parseInt(cur_date[0]));
                spouse_checkIn_minute = (Integer.parseInt(cur_date[1]));
                spouse_checkIn_sec = (Integer.parseInt(cur_date[2]));

                cur_date = spouse_hotel_checkOut_time.split(":");
                spouse_checkOut_hour = (Integer.parseInt(cur_date[0]));
                spouse_checkOut_minute = (Integer.parseInt(cur_date[1]));
                spouse_checkOut_sec = (Integer.parseInt(cur_date[2]));
            }
        } catch (Exception e)

        {

        }
    }

    /**
     * Each date or time row opens a picker whose callback validates the new value against its
     * paired timestamp before storing it. A rejected value shows a toast and leaves both the label
     * and the fields unchanged.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Arrival date for the main traveller. It is limited to today through the departure
            // day, and it is rejected when the resulting arrival is not strictly before the
            // departure.
            case R.id.tv_arrival_date_layout:
                hideKeyboardFrom(view);
                // Captured once and used both for the picker's starting value and as the minimum
                // date, so past days cannot be chosen.
                final Calendar mcurrentDate_arrival = Calendar.getInstance();
                final DatePickerDialog datePickerDialog_arrival = new DatePickerDialog(ItnineraryDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        try {
                            // Joins the picked day with the stored arrival time in "dd/MM/yyyy
                            // HH:mm:ss" order. The numbers are not zero-padded, which
                            // SimpleDateFormat accepts when parsing, so hour 9, minute 5, second 0
                            // is written as "9:5:0" and still parses.
                            String arrivalText = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear + " " + arrival_hour + ":" + arrival_minute + ":" + arrival_sec;
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            Date arrivalDate = sdf.parse(arrivalText);

                            // The departure is rebuilt from the int fields, not the label, so the
                            // ints must always match what the user last accepted.
                            String departureText = dept_day + "/" + dept_month + "/" + dept_year + " " + dept_hour + ":" + dept_minute + ":" + dept_sec;
                            Date departureDate = sdf.parse(departureText);
                            // Departure before arrival and departure equal to arrival are both
                            // rejected. For example, arrival at 10:00:00 and departure at 09:30:00
                            // on the same day compares below zero.
                            if (departureDate.compareTo(arrivalDate) < 0) {
                                Toast.makeText(context, "Departure time can not be lower then arrival time.", Toast.LENGTH_SHORT).show();
                            } else if (departureDate.compareTo(arrivalDate) == 0) {
                                Toast.makeText(context, "Departure time and arrival time can not be same.", Toast.LENGTH_SHORT).show();
                            } else {
                                // Stored text is "year-month-day" without zero padding, so it can
                                // differ in form from the yyyy-MM-dd text eoData writes, and it is
                                // sent as is.
                                tv_arrival_date.setText(selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday);
                                flight_arrival_date = selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday;

                                // selectedmonth is 0-based, so a January pick (0) is stored as 1.
                                arrival_month = selectedmonth + 1;
                                arrival_day = selectedday;
                                arrival_year = selectedyear;

                            }
                        } catch (Exception e) {

                        }
                    }
                }, mcurrentDate_arrival.get(Calendar.YEAR), mcurrentDate_arrival.get(Calendar.MONTH), mcurrentDate_arrival.get(Calendar.DAY_OF_MONTH));

                // The minimum is the current moment, so today stays selectable and earlier days do
                // not.
                datePickerDialog_arrival.getDatePicker().setMinDate(mcurrentDate_arrival.getTimeInMillis());
                // The departure day is rebuilt on top of today's clock time so it can be used as
                // the picker's maximum.
                Calendar departDay = Calendar.getInstance();
                departDay.set(Calendar.MONTH, dept_month - 1);
                departDay.set(Calendar.DAY_OF_MONTH, dept_day);
                departDay.set(Calendar.YEAR, dept_year);
                // Only the minute is raised, so the maximum is the departure day at the current
                // time of day plus four minutes. Calendar normalizes a minute past 59 into the
                // next hour.
                departDay.set(Calendar.MINUTE, departDay.get(Calendar.MINUTE) + 4);
                // With this maximum, the date list stops at the departure day. The callback still
                // compares full timestamps, including the time of day.
                datePickerDialog_arrival.getDatePicker().setMaxDate(departDay.getTimeInMillis());
                // A zero year means neither getCurrentTime nor eoData has set the arrival date, so
                // fixed fallback values are used to give updateDate a valid month.
                if (arrival_year == 0) {
                    arrival_year = 2018;
                    arrival_month = 3;
                    arrival_day = 8;
                }
                // Opens on the last accepted arrival date; the month is converted back to 0-based.
                datePickerDialog_arrival.getDatePicker().updateDate(arrival_year, arrival_month - 1, arrival_day);
                datePickerDialog_arrival.show();

                break;
            // Arrival time: the stored arrival date is combined with the picked time and compared
            // against the stored departure, using the same reject rules as the date picker.
            case R.id.tv_arrival_time_layout:
                hideKeyboardFrom(view);
                Calendar mcurrentTime = Calendar.getInstance();
                MyTimePickerDialog timePicker;
                // MyTimePickerDialog reports seconds as well as hours and minutes. The last
                // argument asks for 24-hour mode, matching the HH pattern used everywhere else.
                timePicker = new MyTimePickerDialog(ItnineraryDetailsActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker p0, int hour, int minute, int sec) {
                        try {
                            // Only the time parts come from the dialog; the day, month and year
                            // are the stored arrival fields.
                            String arrivalText = arrival_day + "/" + arrival_month + "/" + arrival_year + " " + hour + ":" + minute + ":" + sec;
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            Date arrivalDate = sdf.parse(arrivalText);

                            String departureText = dept_day + "/" + dept_month + "/" + dept_year + " " + dept_hour + ":" + dept_minute + ":" + dept_sec;
                            Date departureDate = sdf.parse(departureText);
                            if (departureDate.compareTo(arrivalDate) < 0) {
                                Toast.makeText(context, "Departure time can not be lower then arrival time.", Toast.LENGTH_SHORT).show();
                            } else if (departureDate.compareTo(arrivalDate) == 0) {
                                Toast.makeText(context, "Departure time and arrival time can not be same.", Toast.LENGTH_SHORT).show();
                            } else {

                                // Stored times are zero-padded to "HH:mm:ss", so hour 9, minute 5,
                                // second 0 becomes "09:05:00".
                                tv_arrival_time.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec));
                                flight_arrival_time = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec);

                                arrival_hour = hour;
                                arrival_minute = minute;
                                arrival_sec = sec;
                            }
                        } catch (Exception e) {
                        }
                    }
                }, mcurrentTime.get(Calendar.HOUR_OF_DAY), mcurrentTime.get(Calendar.MINUTE), mcurrentTime.get(Calendar.SECOND), true);

                // Replaces the clock time given to the constructor with the last accepted arrival
                // time.
                timePicker.updateTime(arrival_hour, arrival_minute, arrival_sec);
                timePicker.show();
                break;

            // Departure date: the picked day plus the stored departure time must come strictly
            // after the stored arrival.
            case R.id.tv_dep_date_layout:
                hideKeyboardFrom(view);
                final Calendar mcurrentDate_dept = Calendar.getInstance();
                DatePickerDialog datePickerDialog_dept = new DatePickerDialog(ItnineraryDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            // The arrival side is rebuilt from int fields, so an arrival edited
                            // but rejected earlier does not enter this check.
                            String arrivalText = arrival_day + "/" + arrival_month + "/" + arrival_year + " " + arrival_hour + ":" + arrival_minute + ":" + arrival_sec;
                            Date arrivalDate = sdf.parse(arrivalText);
                            Log.e("str1", arrivalText);
                            // The picked departure day is combined with the current departure time
                            // of day.
                            String departureText = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear + " " + dept_hour + ":" + dept_minute + ":" + dept_sec;
                            Date departureDate = sdf.parse(departureText);
                            Log.e("str2", departureText);
                            if (departureDate.compareTo(arrivalDate) < 0) {
                                Toast.makeText(context, "Departure time can not be lower then arrival time.", Toast.LENGTH_SHORT).show();
                            } else if (departureDate.compareTo(arrivalDate) == 0) {
                                Toast.makeText(context, "Departure time and arrival time can not be same.", Toast.LENGTH_SHORT).show();
                            } else {

                                // On success the departure day text and ints are updated together.
                                // The check-out date is not changed to match.
                                tv_dep_date.setText(selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday);
                                flight_dept_date = selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday;
                                dept_month = selectedmonth + 1;
                                dept_day = selectedday;
                                dept_year = selectedyear;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, mcurrentDate_dept.get(Calendar.YEAR), mcurrentDate_dept.get(Calendar.MONTH), mcurrentDate_dept.get(Calendar.DAY_OF_MONTH));

                // The minimum date is the arrival day at today's clock time. There is no maximum,
                // so any later day can be chosen.
                Calendar arrivalDatecal = Calendar.getInstance();
                arrivalDatecal.set(Calendar.MONTH, arrival_month - 1);
                arrivalDatecal.set(Calendar.DAY_OF_MONTH, arrival_day);
                arrivalDatecal.set(Calendar.YEAR, arrival_year);
                datePickerDialog_dept.getDatePicker().setMinDate(arrivalDatecal.getTimeInMillis());
                // Opens on the stored departure date with the month converted to 0-based.
                datePickerDialog_dept.getDatePicker().updateDate(dept_year, dept_month - 1, dept_day);
                datePickerDialog_dept.show();
                break;

            // Departure time: the picked time on the stored departure day must come strictly after
            // the stored arrival timestamp.
            case R.id.tv_dep_time_layout:

                hideKeyboardFrom(view);
                Calendar mcurrentTime_dep = Calendar.getInstance();
                MyTimePickerDialog timePicker_dep;
                timePicker_dep = new MyTimePickerDialog(ItnineraryDetailsActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker p0, int hour, int minute, int sec) {
                        try {
                            String arrivalText = arrival_day + "/" + arrival_month + "/" + arrival_year + " " + arrival_hour + ":" + arrival_minute + ":" + arrival_sec;
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            Date arrivalDate = sdf.parse(arrivalText);

                            // The departure day comes from the int fields and only the time comes
                            // from the dialog.
                            String departureText = dept_day + "/" + dept_month + "/" + dept_year + " " + hour + ":" + minute + ":" + sec;
                            Date departureDate = sdf.parse(departureText);
                            if (departureDate.compareTo(arrivalDate) < 0) {
                                Toast.makeText(context, "Departure time can not be lower then arrival time.", Toast.LENGTH_SHORT).show();
                            } else if (departureDate.compareTo(arrivalDate) == 0) {
                                Toast.makeText(context, "Departure time and arrival time can not be same.", Toast.LENGTH_SHORT).show();
                            } else {
                                // Stored as zero-padded "HH:mm:ss", the same way as the arrival
                                // time.
                                tv_dep_time.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec));
                                flight_dept_time = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec);
                                dept_hour = hour;
                                dept_minute = minute;
                                dept_sec = sec;
                            }
                        } catch (Exception e) {
                        }
                    }
                }, mcurrentTime_dep.get(Calendar.HOUR_OF_DAY), mcurrentTime_dep.get(Calendar.MINUTE), mcurrentTime_dep.get(Calendar.SECOND), true);

                // Starts the dialog at the last accepted departure time.
                timePicker_dep.updateTime(dept_hour, dept_minute, dept_sec);
                timePicker_dep.show();
                break;

            // Check-in date: limited to today through the check-out day, and the resulting
            // check-in must come strictly before the stored check-out.
            case R.id.checkin_date_layout:
                hideKeyboardFrom(view);
                final Calendar mcurrentcheckin = Calendar.getInstance();
                final DatePickerDialog datePickercheckin_date = new DatePickerDialog(ItnineraryDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            // The picked day is joined with the stored check-in time for the
                            // comparison.
                            String checkInText = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear + " " + checkIn_hour + ":" + checkIn_minute + ":" + checkIn_sec;
                            Date checkInDate = sdf.parse(checkInText);
                            // Check-out is rebuilt from its int fields, the same way departure is
                            // rebuilt in the flight pickers.
                            String checkOutText = checkOut_day + "/" + checkOut_month + "/" + checkOut_year + " " + checkOut_hour + ":" + checkOut_minute + ":" + checkOut_sec;
                            Date checkOutDate = sdf.parse(checkOutText);
                            if (checkOutDate.compareTo(checkInDate) < 0) {
                                Toast.makeText(context, "Check Out time can not be lower then Check In time.", Toast.LENGTH_SHORT).show();
                            } else if (checkOutDate.compareTo(checkInDate) == 0) {
                                Toast.makeText(context, "Check In and Check Out time can not be same.", Toast.LENGTH_SHORT).show();
                            } else {
                                // Only on success are the label, the request string and the ints
                                // updated together.
                                checkin_date.setText(selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday);
                                hotel_checkIn_date = selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday;
                                checkIn_month = selectedmonth + 1;
                                checkIn_day = selectedday;
                                checkIn_year = selectedyear;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, mcurrentcheckin.get(Calendar.YEAR), mcurrentcheckin.get(Calendar.MONTH), mcurrentcheckin.get(Calendar.DAY_OF_MONTH));

                // The minimum is the current moment, as for the arrival date.
                datePickercheckin_date.getDatePicker().setMinDate(mcurrentcheckin.getTimeInMillis());
                // updateDate runs before the maximum is set, so the initial date is set before the
                // upper limit applies.
                datePickercheckin_date.getDatePicker().updateDate(checkIn_year, checkIn_month - 1, checkIn_day);
                Calendar departDay_checkin = Calendar.getInstance();
                departDay_checkin.set(Calendar.MONTH, checkOut_month - 1);
                departDay_checkin.set(Calendar.DAY_OF_MONTH, checkOut_day);
                departDay_checkin.set(Calendar.YEAR, checkOut_year);
                // The maximum is the check-out day at the current time of day plus four minutes,
                // built the same way as the arrival date's upper limit.
                departDay_checkin.set(Calendar.MINUTE, departDay_checkin.get(Calendar.MINUTE) + 4);
                datePickercheckin_date.getDatePicker().setMaxDate(departDay_checkin.getTimeInMillis());
                datePickercheckin_date.show();

                break;
            // Check-in time: the stored check-in day with the picked time must come strictly
            // before the stored check-out.
            case R.id.checkin_time_layout:

                hideKeyboardFrom(view);
                Calendar mcurrentcheckintime = Calendar.getInstance();
                MyTimePickerDialog timePicker_checkintime;
                timePicker_checkintime = new MyTimePickerDialog(ItnineraryDetailsActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker p0, int hour, int minute, int sec) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            // Only the hour, minute and second come from the dialog; the day is
                            // the stored check-in date.
                            String checkInText = checkIn_day + "/" + checkIn_month + "/" + checkIn_year + " " + hour + ":" + minute + ":" + sec;
                            Date checkInDate = sdf.parse(checkInText);
                            String checkOutText = checkOut_day + "/" + checkOut_month + "/" + checkOut_year + " " + checkOut_hour + ":" + checkOut_minute + ":" + checkOut_sec;
                            Date checkOutDate = sdf.parse(checkOutText);
                            if (checkOutDate.compareTo(checkInDate) < 0) {
                                Toast.makeText(context, "Check Out time can not be lower then Check In time.", Toast.LENGTH_SHORT).show();
                            } else if (checkOutDate.compareTo(checkInDate) == 0) {
                                Toast.makeText(context, "Check In and Check Out time can not be same.", Toast.LENGTH_SHORT).show();
                            } else {
                                checkin_time.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec));
                                hotel_checkIn_time = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec);
                                checkIn_hour = hour;
                                checkIn_minute = minute;
                                checkIn_sec = sec;
                            }

                        } catch (Exception e) {
                        }
                    }
                }, mcurrentcheckintime.get(Calendar.HOUR_OF_DAY), mcurrentcheckintime.get(Calendar.MINUTE), mcurrentcheckintime.get(Calendar.SECOND), true);

                // Opens on the last accepted check-in time.
                timePicker_checkintime.updateTime(checkIn_hour, checkIn_minute, checkIn_sec);
                timePicker_checkintime.show();
                break;
            // Check-out date: the picked day with the stored check-out time must come strictly
            // after the stored check-in.
            case R.id.checkout_date_layout:
                hideKeyboardFrom(view);
                final Calendar mcurrentcheckout = Calendar.getInstance();
                final DatePickerDialog datePickercheckout_date = new DatePickerDialog(ItnineraryDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        try {
                            String checkInText = checkIn_day + "/" + checkIn_month + "/" + checkIn_year + " " + checkIn_hour + ":" + checkIn_minute + ":" + checkIn_sec;
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            Date checkInDate = sdf.parse(checkInText);
                            // The picked day is joined with the existing check-out time for the
                            // comparison.
                            String checkOutText = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear + " " + checkOut_hour + ":" + checkOut_minute + ":" + checkOut_sec;
                            Date checkOutDate = sdf.parse(checkOutText);
                            if (checkOutDate.compareTo(checkInDate) < 0) {
                                Toast.makeText(context, "Check Out time can not be lower then Check In time.", Toast.LENGTH_SHORT).show();
                            } else if (checkOutDate.compareTo(checkInDate) == 0) {
                                Toast.makeText(context, "Check In and Check Out time can not be same.", Toast.LENGTH_SHORT).show();
                            } else {
                                checkout_date.setText(selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday);
                                hotel_checkOut_date = selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday;
                                checkOut_month = selectedmonth + 1;
                                checkOut_day = selectedday;
                                checkOut_year = selectedyear;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, mcurrentcheckout.get(Calendar.YEAR), mcurrentcheckout.get(Calendar.MONTH), mcurrentcheckout.get(Calendar.DAY_OF_MONTH));

                // Here the initial date is applied before the minimum, and no maximum is set for
                // check-out.
                datePickercheckout_date.getDatePicker().updateDate(checkOut_year, checkOut_month - 1, checkOut_day);

                // Rebuilt on today's clock time, so the earliest selectable day is the check-in
                // day.
                Calendar checkInDate = Calendar.getInstance();
                checkInDate.set(Calendar.MONTH, checkIn_month - 1);
                checkInDate.set(Calendar.DAY_OF_MONTH, checkIn_day);
                checkInDate.set(Calendar.YEAR, checkIn_year);
                datePickercheckout_date.getDatePicker().setMinDate(checkInDate.getTimeInMillis());


                datePickercheckout_date.show();

                break;
            // Check-out time: the stored check-out day with the picked time must come strictly
            // after the stored check-in.
            case R.id.checkout_time_layout:

                hideKeyboardFrom(view);
                Calendar mcurrentcheckouttime = Calendar.getInstance();
                MyTimePickerDialog timePicker_checkout;
                timePicker_checkout = new MyTimePickerDialog(ItnineraryDetailsActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker p0, int hour, int minute, int sec) {
                        try {
                            String checkInText = checkIn_day + "/" + checkIn_month + "/" + checkIn_year + " " + checkIn_hour + ":" + checkIn_minute + ":" + checkIn_sec;
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            Date checkInDate = sdf.parse(checkInText);

                            // Only the time parts change; the check-out day stays as stored.
                            String checkOutText = checkOut_day + "/" + checkOut_month + "/" + checkOut_year + " " + hour + ":" + minute + ":" + sec;
                            Date checkOutDate = sdf.parse(checkOutText);
                            if (checkOutDate.compareTo(checkInDate) < 0) {
                                Toast.makeText(context, "Check Out time can not be lower then Check In time.", Toast.LENGTH_SHORT).show();
                            } else if (checkOutDate.compareTo(checkInDate) == 0) {
                                Toast.makeText(context, "Check In and Check Out time can not be same.", Toast.LENGTH_SHORT).show();
                            } else {
                                checkout_time.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec));
                                hotel_checkOut_time = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec);
                                checkOut_hour = hour;
                                checkOut_minute = minute;
                                checkOut_sec = sec;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, mcurrentcheckouttime.get(Calendar.HOUR_OF_DAY), mcurrentcheckouttime.get(Calendar.MINUTE), mcurrentcheckouttime.get(Calendar.SECOND), true);

                // Opens on the last accepted check-out time.
                timePicker_checkout.updateTime(checkOut_hour, checkOut_minute, checkOut_sec);
                timePicker_checkout.show();
                break;

            // Spouse arrival date: the same rules as the main arrival date, but read from and
            // written to the spouse_ fields only, so the two itineraries are validated
            // independently.
            case R.id.tv_arrival_date_spouse_layout:
                hideKeyboardFrom(view);
                final Calendar mcurrentDate_arrival_spouse = Calendar.getInstance();
                DatePickerDialog datePickerDialog_arrival_spouse = new DatePickerDialog(ItnineraryDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            // The picked day is combined with the spouse's stored arrival time.
                            String arrivalText = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear + " " + spouse_arrival_hour + ":" + spouse_arrival_minute + ":" + spouse_arrival_sec;
                            Date arrivalDate = sdf.parse(arrivalText);
                            String departureText = spouse_dept_day + "/" + spouse_dept_month + "/" + spouse_dept_year + " " + spouse_dept_hour + ":" + spouse_dept_minute + ":" + spouse_dept_sec;
                            Date departureDate = sdf.parse(departureText);
                            if (departureDate.compareTo(arrivalDate) < 0) {
                                Toast.makeText(context, "Departure time can not be lower then arrival time.", Toast.LENGTH_SHORT).show();
                            } else if (departureDate.compareTo(arrivalDate) == 0) {
                                Toast.makeText(context, "Departure time and arrival time can not be same.", Toast.LENGTH_SHORT).show();
                            } else {
                                tv_arrival_date_spouse.setText(selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday);
                                spouse_flight_arrival_date = selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday;
                                spouse_arrival_month = selectedmonth + 1;
                                spouse_arrival_day = selectedday;
                                spouse_arrival_year = selectedyear;
                            }
                        } catch (Exception e) {
                        }
                    }
                }, mcurrentDate_arrival_spouse.get(Calendar.YEAR), mcurrentDate_arrival_spouse.get(Calendar.MONTH), mcurrentDate_arrival_spouse.get(Calendar.DAY_OF_MONTH));
                // The minimum is the current moment.
                datePickerDialog_arrival_spouse.getDatePicker().setMinDate(mcurrentDate_arrival_spouse.getTimeInMillis());

                // The upper limit is the spouse's departure day at the current time of day plus
                // four minutes.
                Calendar departDay_spouse = Calendar.getInstance();
                departDay_spouse.set(Calendar.MONTH, spouse_dept_month - 1);
                departDay_spouse.set(Calendar.DAY_OF_MONTH, spouse_dept_day);
                departDay_spouse.set(Calendar.YEAR, spouse_dept_year);
                departDay_spouse.set(Calendar.MINUTE, departDay_spouse.get(Calendar.MINUTE) + 4);
                datePickerDialog_arrival_spouse.getDatePicker().setMaxDate(departDay_spouse.getTimeInMillis());

                // Unlike the main arrival picker, there is no zero-year fallback before this call.
                // The spouse fields rely on getCurrentTime or spouseData having set them.
                datePickerDialog_arrival_spouse.getDatePicker().updateDate(spouse_arrival_year, spouse_arrival_month - 1, spouse_arrival_day);
                datePickerDialog_arrival_spouse.show();

                break;
            // Spouse arrival time: the picked time on the spouse's arrival day must come strictly
            // before the spouse's departure.
            case R.id.tv_arrival_time_spouse_layout:
                hideKeyboardFrom(view);
                Calendar mcurrentTime_spouse = Calendar.getInstance();
                MyTimePickerDialog timePicker_spose;
                timePicker_spose = new MyTimePickerDialog(ItnineraryDetailsActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker p0, int hour, int minute, int sec) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            // The spouse arrival date fields provide the day, and the dialog
                            // provides the time.
                            String arrivalText = spouse_arrival_day + "/" + spouse_arrival_month + "/" + spouse_arrival_year + " " + hour + ":" + minute + ":" + sec;
                            Date arrivalDate = sdf.parse(arrivalText);

                            String departureText = spouse_dept_day + "/" + spouse_dept_month + "/" + spouse_dept_year + " " + spouse_dept_hour + ":" + spouse_dept_minute + ":" + spouse_dept_sec;
                            Date departureDate = sdf.parse(departureText);
                            if (departureDate.compareTo(arrivalDate) < 0) {
                                Toast.makeText(context, "Departure time can not be lower then arrival time.", Toast.LENGTH_SHORT).show();
                            } else if (departureDate.compareTo(arrivalDate) == 0) {
                                Toast.makeText(context, "Departure time and arrival time can not be same.", Toast.LENGTH_SHORT).show();
                            } else {
                                tv_arrival_time_spouse.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec));
                                spouse_flight_arrival_time = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec);
                                spouse_arrival_hour = hour;
                                spouse_arrival_minute = minute;
                                spouse_arrival_sec = sec;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, mcurrentTime_spouse.get(Calendar.HOUR_OF_DAY), mcurrentTime_spouse.get(Calendar.MINUTE), mcurrentTime_spouse.get(Calendar.SECOND), true);

                // Opens on the last accepted spouse arrival time.
                timePicker_spose.updateTime(spouse_arrival_hour, spouse_arrival_minute, spouse_arrival_sec);
                timePicker_spose.show();
                break;

            // Spouse departure date: the picked day with the spouse's departure time must come
            // strictly after the spouse's arrival.
            case R.id.tv_dep_date_spouse_layout:
                hideKeyboardFrom(view);
                final Calendar mcurrentDate_dept_spouse = Calendar.getInstance();
                DatePickerDialog datePickerDialog_dept_spouse = new DatePickerDialog(ItnineraryDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        try {

                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String arrivalText = spouse_arrival_day + "/" + spouse_arrival_month + "/" + spouse_arrival_year + " " + spouse_arrival_hour + ":" + spouse_arrival_minute + ":" + spouse_arrival_sec;
                            Date arrivalDate = sdf.parse(arrivalText);
                            Log.e("str1", arrivalText);
                            // The picked day is combined with the spouse's stored departure time.
                            String departureText = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear + " " + spouse_dept_hour + ":" + spouse_dept_minute + ":" + spouse_dept_sec;
                            Date departureDate = sdf.parse(departureText);
                            Log.e("str2", departureText);
                            if (departureDate.compareTo(arrivalDate) < 0) {
                                Toast.makeText(context, "Departure time can not be lower then arrival time.", Toast.LENGTH_SHORT).show();
                            } else if (departureDate.compareTo(arrivalDate) == 0) {
                                Toast.makeText(context, "Departure time and arrival time can not be same.", Toast.LENGTH_SHORT).show();
                            } else {
                                tv_dep_date_spouse.setText(selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday);
                                spouse_flight_dept_date = selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday;
                                spouse_dept_month = selectedmonth + 1;
                                spouse_dept_day = selectedday;
                                spouse_dept_year = selectedyear;
                            }
                        } catch (Exception e) {
                        }
                    }
                }, mcurrentDate_dept_spouse.get(Calendar.YEAR), mcurrentDate_dept_spouse.get(Calendar.MONTH), mcurrentDate_dept_spouse.get(Calendar.DAY_OF_MONTH));

                // The minimum is the spouse's arrival day at today's clock time. There is no
                // maximum.
                Calendar arrivalDate_spouse = Calendar.getInstance();
                arrivalDate_spouse.set(Calendar.MONTH, spouse_arrival_month - 1);
                arrivalDate_spouse.set(Calendar.DAY_OF_MONTH, spouse_arrival_day);
                arrivalDate_spouse.set(Calendar.YEAR, spouse_arrival_year);
                datePickerDialog_dept_spouse.getDatePicker().setMinDate(arrivalDate_spouse.getTimeInMillis());
                datePickerDialog_dept_spouse.getDatePicker().updateDate(spouse_dept_year, spouse_dept_month - 1, spouse_dept_day);
                datePickerDialog_dept_spouse.show();
                break;
            // Spouse departure time: the picked time on the spouse's departure day must come
            // strictly after the spouse's arrival.
            case R.id.tv_dep_time_spouse_layout:
                hideKeyboardFrom(view);
                Calendar mcurrentTime_dep_spouse = Calendar.getInstance();
                MyTimePickerDialog timePicker_dep_spouse;
                timePicker_dep_spouse = new MyTimePickerDialog(ItnineraryDetailsActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker p0, int hour, int minute, int sec) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String arrivalText = spouse_arrival_day + "/" + spouse_arrival_month + "/" + spouse_arrival_year + " " + spouse_arrival_hour + ":" + spouse_arrival_minute + ":" + spouse_arrival_sec;
                            Date arrivalDate = sdf.parse(arrivalText);
                            // The spouse departure day fields provide the date part.
                            String departureText = spouse_dept_day + "/" + spouse_dept_month + "/" + spouse_dept_year + " " + hour + ":" + minute + ":" + sec;
                            Date departureDate = sdf.parse(departureText);
                            if (departureDate.compareTo(arrivalDate) < 0) {
                                Toast.makeText(context, "Departure time can not be lower then arrival time.", Toast.LENGTH_SHORT).show();
                            } else if (departureDate.compareTo(arrivalDate) == 0) {
                                Toast.makeText(context, "Departure time and arrival time can not be same.", Toast.LENGTH_SHORT).show();
                            } else {
                                tv_dep_time_spouse.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec));
                                spouse_flight_dept_time = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec);
                                spouse_dept_hour = hour;
                                spouse_dept_minute = minute;
                                spouse_dept_sec = sec;
                            }
                        } catch (Exception e) {
                        }
                    }
                },
                        mcurrentTime_dep_spouse.get(Calendar.HOUR_OF_DAY), mcurrentTime_dep_spouse.get(Calendar.MINUTE), mcurrentTime_dep_spouse.get(Calendar.SECOND), true);

                timePicker_dep_spouse.updateTime(spouse_dept_hour, spouse_dept_minute, spouse_dept_sec);
                timePicker_dep_spouse.show();
                break;

            // Spouse check-in date: limited to today through the spouse's check-out day, and it
            // must come strictly before that check-out.
            case R.id.checkin_date_spouse_layout:
                hideKeyboardFrom(view);
                final Calendar mcurrentcheckin_spouse = Calendar.getInstance();
                DatePickerDialog datePickercheckin_date_spouse = new DatePickerDialog(ItnineraryDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            // The picked day is joined with the spouse's stored check-in time.
                            String checkInText = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear + " " + spouse_checkIn_hour + ":" + spouse_checkIn_minute + ":" + spouse_checkIn_sec;
                            Date checkInDate = sdf.parse(checkInText);
                            String checkOutText = spouse_checkOut_day + "/" + spouse_checkOut_month + "/" + spouse_checkOut_year + " " + spouse_checkOut_hour + ":" + spouse_checkOut_minute + ":" + spouse_checkOut_sec;
                            Date checkOutDate = sdf.parse(checkOutText);
                            if (checkOutDate.compareTo(checkInDate) < 0) {
                                Toast.makeText(context, "Check Out time can not be lower then Check In time.", Toast.LENGTH_SHORT).show();
                            } else if (checkOutDate.compareTo(checkInDate) == 0) {
                                Toast.makeText(context, "Check In and Check Out time can not be same.", Toast.LENGTH_SHORT).show();
                            } else {
                                checkin_date_spouse.setText(selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday);
                                spouse_hotel_checkIn_date = selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday;
                                spouse_checkIn_month = selectedmonth + 1;
                                spouse_checkIn_day = selectedday;
                                spouse_checkIn_year = selectedyear;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, mcurrentcheckin_spouse.get(Calendar.YEAR), mcurrentcheckin_spouse.get(Calendar.MONTH), mcurrentcheckin_spouse.get(Calendar.DAY_OF_MONTH));

                // The minimum is the current moment; the initial date is then set from the spouse
                // check-in fields.
                datePickercheckin_date_spouse.getDatePicker().setMinDate(mcurrentcheckin_spouse.getTimeInMillis());
                datePickercheckin_date_spouse.getDatePicker().updateDate(spouse_checkIn_year, spouse_checkIn_month - 1, spouse_checkIn_day);
                // The maximum is the spouse's check-out day plus four minutes on today's clock
                // time.
                Calendar departDay_checkin_spouse = Calendar.getInstance();
                departDay_checkin_spouse.set(Calendar.MONTH, spouse_checkOut_month - 1);
                departDay_checkin_spouse.set(Calendar.DAY_OF_MONTH, spouse_checkOut_day);
                departDay_checkin_spouse.set(Calendar.YEAR, spouse_checkOut_year);
                departDay_checkin_spouse.set(Calendar.MINUTE, departDay_checkin_spouse.get(Calendar.MINUTE) + 4);
                datePickercheckin_date_spouse.getDatePicker().setMaxDate(departDay_checkin_spouse.getTimeInMillis());
                datePickercheckin_date_spouse.show();
                break;
            // Spouse check-in time: the picked time on the spouse's check-in day must come
            // strictly before the spouse's check-out.
            case R.id.checkin_time_spouse_layout:
                hideKeyboardFrom(view);
                Calendar mcurrentcheckintime_spouse = Calendar.getInstance();
                MyTimePickerDialog timePicker_checkintime_spouse;
                timePicker_checkintime_spouse = new MyTimePickerDialog(ItnineraryDetailsActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker p0, int hour, int minute, int sec) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            // Only the time parts come from the dialog.
                            String checkInText = spouse_checkIn_day + "/" + spouse_checkIn_month + "/" + spouse_checkIn_year + " " + hour + ":" + minute + ":" + sec;
                            Date checkInDate = sdf.parse(checkInText);
                            String checkOutText = spouse_checkOut_day + "/" + spouse_checkOut_month + "/" + spouse_checkOut_year + " " + spouse_checkOut_hour + ":" + spouse_checkOut_minute + ":" + spouse_checkOut_sec;
                            Date checkOutDate = sdf.parse(checkOutText);
                            if (checkOutDate.compareTo(checkInDate) < 0) {
                                Toast.makeText(context, "Check Out time can not be lower then Check In time.", Toast.LENGTH_SHORT).show();
                            } else if (checkOutDate.compareTo(checkInDate) == 0) {
                                Toast.makeText(context, "Check In and Check Out time can not be same.", Toast.LENGTH_SHORT).show();
                            } else {
                                checkin_time_spouse.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec));
                                spouse_hotel_checkIn_time = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec);
                                spouse_checkIn_hour = hour;
                                spouse_checkIn_minute = minute;
                                spouse_checkIn_sec = sec;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, mcurrentcheckintime_spouse.get(Calendar.HOUR_OF_DAY), mcurrentcheckintime_spouse.get(Calendar.MINUTE), mcurrentcheckintime_spouse.get(Calendar.SECOND), true);

                timePicker_checkintime_spouse.updateTime(spouse_checkIn_hour, spouse_checkIn_minute, spouse_checkIn_sec);
                timePicker_checkintime_spouse.show();
                break;

            // Spouse check-out date: the picked day with the spouse's check-out time must come
            // strictly after the spouse's check-in.
            case R.id.checkout_date_spouse_layout:
                hideKeyboardFrom(view);
                final Calendar mcurrentcheckout_spouse = Calendar.getInstance();
                DatePickerDialog datePickercheckout_date_spouse = new DatePickerDialog(ItnineraryDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String checkInText = spouse_checkIn_day + "/" + spouse_checkIn_month + "/" + spouse_checkIn_year + " " + spouse_checkIn_hour + ":" + spouse_checkIn_minute + ":" + spouse_checkIn_sec;
                            Date checkInDate = sdf.parse(checkInText);
                            // The picked day is combined with the spouse's stored check-out time.
                            String checkOutText = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear + " " + spouse_checkOut_hour + ":" + spouse_checkOut_minute + ":" + spouse_checkOut_sec;
                            Date checkOutDate = sdf.parse(checkOutText);
                            if (checkOutDate.compareTo(checkInDate) < 0) {
                                Toast.makeText(context, "Check Out time can not be lower then Check In time.", Toast.LENGTH_SHORT).show();
                            } else if (checkOutDate.compareTo(checkInDate) == 0) {
                                Toast.makeText(context, "Check In and Check Out time can not be same.", Toast.LENGTH_SHORT).show();
                            } else {
                                checkout_date_spouse.setText(selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday);
                                spouse_hotel_checkOut_date = selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday;
                                spouse_checkOut_month = selectedmonth + 1;

                                spouse_checkOut_day = selectedday;
                                spouse_checkOut_year = selectedyear;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, mcurrentcheckout_spouse.get(Calendar.YEAR), mcurrentcheckout_spouse.get(Calendar.MONTH), mcurrentcheckout_spouse.get(Calendar.DAY_OF_MONTH));
                // The initial date is set first, then the minimum is taken from the spouse's
                // check-in day. No maximum is set.
                datePickercheckout_date_spouse.getDatePicker().updateDate(spouse_checkOut_year, spouse_checkOut_month - 1, spouse_checkOut_day);

                Calendar checkInDate_spouse = Calendar.getInstance();
                checkInDate_spouse.set(Calendar.MONTH, spouse_checkIn_month - 1);
                checkInDate_spouse.set(Calendar.DAY_OF_MONTH, spouse_checkIn_day);
                checkInDate_spouse.set(Calendar.YEAR, spouse_checkIn_year);
                datePickercheckout_date_spouse.getDatePicker().setMinDate(checkInDate_spouse.getTimeInMillis());
                datePickercheckout_date_spouse.show();
                break;
            // Spouse check-out time: the picked time on the spouse's check-out day must come
            // strictly after the spouse's check-in.
            case R.id.checkout_time_spouse_layout:
                hideKeyboardFrom(view);
                Calendar mcurrentcheckouttime_spouse = Calendar.getInstance();
                MyTimePickerDialog timePicker_checkout_spouse;
                timePicker_checkout_spouse = new MyTimePickerDialog(ItnineraryDetailsActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker p0, int hour, int minute, int sec) {
                        try {
                            String checkInText = spouse_checkIn_day + "/" + spouse_checkIn_month + "/" + spouse_checkIn_year + " " + spouse_checkIn_hour + ":" + spouse_checkIn_minute + ":" + spouse_checkIn_sec;
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            Date checkInDate = sdf.parse(checkInText);

                            // The spouse check-out day fields provide the date part, and the
                            // dialog provides the time.
                            String checkOutText = spouse_checkOut_day + "/" + spouse_checkOut_month + "/" + spouse_checkOut_year + " " + hour + ":" + minute + ":" + sec;
                            Date checkOutDate = sdf.parse(checkOutText);
                            if (checkOutDate.compareTo(checkInDate) < 0) {
                                Toast.makeText(context, "Check Out time can not be lower then Check In time.", Toast.LENGTH_SHORT).show();
                            } else if (checkOutDate.compareTo(checkInDate) == 0) {
                                Toast.makeText(context, "Check In and Check Out time can not be same.", Toast.LENGTH_SHORT).show();
                            } else {

                                checkout_time_spouse.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec));
                                spouse_hotel_checkOut_time = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec);
                                spouse_checkOut_hour = hour;
                                spouse_checkOut_minute = minute;
                                spouse_checkOut_sec = sec;
                            }


                        } catch (Exception e) {

                        }
                    }
                }, mcurrentcheckouttime_spouse.get(Calendar.HOUR_OF_DAY), mcurrentcheckouttime_spouse.get(Calendar.MINUTE), mcurrentcheckouttime_spouse.get(Calendar.SECOND), true);

                timePicker_checkout_spouse.updateTime(spouse_checkOut_hour, spouse_checkOut_minute, spouse_checkOut_sec);
                timePicker_checkout_spouse.show();
                break;
            // Closes the screen without saving anything.
            case R.id.nav_open_img:
                finish();
                break;
            // Both paths send data, so the network check runs first and no request starts while
            // offline.
            case R.id.next:
                if (InternetChecker.Companion.isNetworkAvailable(this)) {
                    // The label text "Other" switches to the shorter request in callHotelAPI,
                    // which carries no flight or hotel dates, instead of the full form.
                    if (et_hotel_name.getText().toString().trim().equals("Other")) {
                        callHotelAPI();
                    } else {
                        submitData();
                    }
                } else {
                    // Offline: nothing is validated or sent.
                    Toast.makeText(ItnineraryDetailsActivity.this, "No internet connection.", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Sends an "itinerary_detail" request carrying the fixed hotel name "Other" and the session
     * identifiers. The reply arrives through onSucces or onError, because this activity is passed
     * as the OnResponse listener.
     */
    public void callHotelAPI() {
        try {
            // The request is an envelope with a "method" name and a nested "data" object, the same
            // layout submitData uses.
            JSONObject d = new JSONObject();
            d.put("method", "itinerary_detail");

            JSONObject param = new JSONObject();
            param.put("hotel_name", "Other");
            param.put("login_id", SessionManager.getWeddingid(ItnineraryDetailsActivity.this));
            param.put("user_type", SessionManager.getUserType(ItnineraryDetailsActivity.this));
            param.put("email", SessionManager.getEmail(ItnineraryDetailsActivity.this));
            // This path takes offline_datetime from SessionManager, while submitData takes it from
            // UtilClass.
            param.put("offline_datetime", SessionManager.getLastModifytime(ItnineraryDetailsActivity.this));
            d.put("data", param);
            UniversalApiResponse universalApiResponse = new UniversalApiResponse();
            // The progress indicator is shown just before the call, and onSucces or onError hides
            // it.
            showProgressBAr();
            universalApiResponse.apicall(ItnineraryDetailsActivity.this, ItnineraryDetailsActivity.this, d.toString());

        } catch (Exception e) {

        }
    }

    /**
     * Validates the main section and, when the same-for-spouse box is unchecked, the spouse
     * section too. It then posts the form as one multipart field and stores each record the server
     * returns. Only the first failing check's message is shown.
     */
    public void submitData() {
        String msg = "";
        boolean validtion_true = false;
        // Checks run in form order, so msg names the first empty field. Date and time checks read
        // the String fields, not the labels.
        if (et_flight_number.getText().toString().trim().equals("")) {
            msg = "Please enter arrival flight number";
            validtion_true = false;
        } else if (flight_arrival_date.trim().equals("")) {
            msg = "Please select arrival flight date";
            validtion_true = false;
        } else if (flight_arrival_time.trim().equals("")) {
            msg = "Please select arrival flight time";
            validtion_true = false;
        } else if (et_dept_flight.getText().toString().trim().equals("")) {
            msg = "Please enter departure flight number";
            validtion_true = false;
        } else if (flight_dept_date.trim().equals("")) {
            msg = "Please select departure flight date";
            validtion_true = false;
        } else if (flight_dept_time.trim().equals("")) {
            msg = "Please select departure flight time";
            validtion_true = false;
        } else if (et_hotel_name.getText().toString().trim().equals("")) {
            msg = "Please enter hotel name";
            validtion_true = false;
        } else if (hotel_checkIn_date.trim().equals("")) {
            msg = "Please select hotel check In date";
            validtion_true = false;
        } else if (hotel_checkIn_time.trim().equals("")) {
            msg = "Please select hotel check In time";
            validtion_true = false;
        } else if (hotel_checkOut_date.trim().equals("")) {
            msg = "Please select hotel check Out date";
            validtion_true = false;
        } else if (hotel_checkOut_time.trim().equals("")) {
            msg = "Please select hotel check Out time";
            validtion_true = false;
        } else {
            // Reached only when every main field is non-empty.
            validtion_true = true;
        }

        // isChecked is read even when the checkbox is hidden. If it is unchecked, a failing spouse
        // check replaces msg and forces false. If every spouse check passes, the main result above
        // stands, so a main-section error is still reported.
        if (!sameForSpouseChkbox.isChecked()) {
            if (et_flight_number_spouse.getText().toString().trim().equals("")) {
                msg = "Please enter spouse arrival flight number";
                validtion_true = false;
            } else if (spouse_flight_arrival_date.trim().equals("")) {
                msg = "Please select spouse arrival flight date";
                validtion_true = false;
            } else if (spouse_flight_arrival_time.trim().equals("")) {
                msg = "Please select spouse arrival flight time";
                validtion_true = false;
            } else if (et_dept_flight_spouse.getText().toString().trim().equals("")) {
                msg = "Please enter spouse departure flight number";
                validtion_true = false;
            } else if (spouse_flight_dept_date.trim().equals("")) {
                msg = "Please select spouse departure flight date";
                validtion_true = false;
            } else if (spouse_flight_dept_time.trim().equals("")) {
                msg = "Please select spouse departure flight time";
                validtion_true = false;
            } else if (et_hotel_name_spouse.getText().toString().trim().equals("")) {
                msg = "Please enter spouse hotel name";
                validtion_true = false;
            } else if (spouse_hotel_checkIn_date.trim().equals("")) {
                msg = "Please select spouse hotel check In date";
                validtion_true = false;
            } else if (spouse_hotel_checkIn_time.trim().equals("")) {
                msg = "Please select spouse hotel check In time";
                validtion_true = false;
            } else if (spouse_hotel_checkOut_date.trim().equals("")) {
                msg = "Please select spouse hotel check Out date";
                validtion_true = false;
            } else if (spouse_hotel_checkOut_time.trim().equals("")) {
                msg = "Please select spouse hotel check Out time";
                validtion_true = false;
            }
        }
        // Any JSON exception while building the request is printed and nothing is sent, with no
        // message to the user.
        if (validtion_true) {
            try {


                JSONObject d = new JSONObject();
                d.put("method", "itinerary_detail");

                JSONObject param = new JSONObject();

                // for_spouse is "1" only when the box is checked and the account is "With Spouse";
                // every other case sends "0".
                if (sameForSpouseChkbox.isChecked()) {
                    if (spouse_status.trim().equals("With Spouse")) {
                        param.put("for_spouse", "1");
                    } else {
                        param.put("for_spouse", "0");
                    }

                } else {
                    // An unchecked box sends the spouse itinerary as _sp keys. Each date is joined
                    // to its time with one space, for example a date plus "09:05:00".
                    param.put("for_spouse", "0");

                    param.put("arrival_flight_num_sp", et_flight_number_spouse.getText().toString());
                    param.put("dep_flight_num_sp", et_dept_flight_spouse.getText().toString());

                    param.put("arrival_date_sp", spouse_flight_arrival_date + " " + spouse_flight_arrival_time);
                    param.put("dep_date_sp", spouse_flight_dept_date + " " + spouse_flight_dept_time);
                    // The spouse hotel is also select_hotel, so both travellers always send the
                    // same hotel name.
                    param.put("hotel_name_sp", select_hotel);
                    param.put("check_in_sp", spouse_hotel_checkIn_date + " " + spouse_hotel_checkIn_time);
                    param.put("check_out_sp", spouse_hotel_checkOut_date + " " + spouse_hotel_checkOut_time);

                }

                // The main itinerary keys are sent in every case, with or without the spouse
                // block.
                param.put("user_type", SessionManager.getUserType(ItnineraryDetailsActivity.this));

                param.put("arrival_flight_num", et_flight_number.getText().toString());
                param.put("dep_flight_num", et_dept_flight.getText().toString());

                param.put("arrival_date", flight_arrival_date + " " + flight_arrival_time);
                param.put("dep_date", flight_dept_date + " " + flight_dept_time);
                // select_hotel, not et_hotel_name's text, is what the server receives. It can be
                // null when no intent extra or spinner selection has set it.
                param.put("hotel_name", select_hotel);
                param.put("check_in", hotel_checkIn_date + " " + hotel_checkIn_time);
                param.put("check_out", hotel_checkOut_date + " " + hotel_checkOut_time);

                param.put("email", SessionManager.getEmail(ItnineraryDetailsActivity.this));
                // created and offline_datetime come from UtilClass helpers, which supply the send
                // time and the last-modify stamp.
                param.put("created", UtilClass.getTime());
                param.put("offline_datetime", UtilClass.getLastModifyDate(ItnineraryDetailsActivity.this));
                d.put("data", param);

                String datarequest = d.toString();
                // org.json escapes "/" as "\/"; removing every backslash restores plain slashes in
                // the logged and sent text.
                Log.e("datarequest", datarequest.replaceAll("\\\\", ""));
                // Shown here and hidden in both callbacks.
                showProgressBAr();
                // Posts to the live API base plus "/api/" with a token header. The whole JSON
                // envelope goes as the single multipart parameter "request", with backslashes
                // stripped and one fixed substring replaced before sending.
                AndroidNetworking.upload(SessionManager.LiveUrl + "/api/")
                        .addHeaders("token", SessionManager.key_salt)
                        .addMultipartParameter("request", datarequest.replaceAll("\\\\", "").replace("Rambagh Palacern", "Rambagh Palace"))
                        .setTag("test")
                        .setPriority(Priority.MEDIUM)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Hidden at once, which makes the later hide calls in this
                                // callback repeats.
                                hideProgressBAr();
                                Log.e("response", response.toString());
                                try {
                                    // A status of "1" means Data holds records to apply. Any other
                                    // status closes the screen without storing anything.
                                    if (response.getString("status").equals("1")) {
                                        // Each element carries a record, a target table and an
                                        // action, which are passed unchanged to
                                        // DataBaseHelper.storeData.
                                        JSONArray array = response.getJSONArray("Data");
                                        if (array.length() > 0) {
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject obj = array.getJSONObject(i);

                                                DataBaseHelper.storeData(context, obj.getString("record"), obj.getString("table"), obj.getString("action"));

                                                // finish is called only after the last element is
                                                // stored, so every record is written before the
                                                // screen closes. A store that throws jumps to the
                                                // catch, which also finishes.
                                                if (i == array.length() - 1) {
                                                    hideProgressBAr();
                                                    finish();
                                                }
                                            }
                                        } else {
                                            // An empty Data array still counts as success and
                                            // closes the screen.
                                            hideProgressBAr();
                                            finish();
                                        }

                                    } else {
                                        hideProgressBAr();
                                        finish();
                                    }
                                } catch (Exception e) {
                                    // A malformed response is logged and the screen still closes,
                                    // so a reply the app cannot read ends the same way as a
                                    // success.
                                    e.printStackTrace();
                                    hideProgressBAr();
                                    finish();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // Network failure keeps the activity open with the entered values,
                                // so the user can press Next again.
                                Log.e("error", anError.toString());
                                hideProgressBAr();
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached when validation failed. msg holds the first failing check's message, or the
            // spouse message when the spouse section failed.
            Toast.makeText(ItnineraryDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Callback for callHotelAPI's Retrofit response. It follows the same status, Data and finish
     * rules as submitData's listener.
     */
    @Override
    public void onSucces(Response<ResponseBody> response) {
        try {
            // The body can only be read once, so it is kept in newdata for logging and parsing.
            String newdata = response.body().string();
            Log.e("res", newdata);
            JSONObject jsondata = new JSONObject(newdata);

            if (jsondata.getString("status").equals("1")) {
                JSONArray array = jsondata.getJSONArray("Data");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // Stores every returned record before the last one triggers finish.
                        DataBaseHelper.storeData(context, obj.getString("record"), obj.getString("table"), obj.getString("action"));
                        if (i == array.length() - 1) {
                            hideProgressBAr();
                            finish();
                        }
                    }
                } else {
                    hideProgressBAr();
                    finish();
                }
            } else {
                hideProgressBAr();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressBAr();
            finish();
        }
    }

    /**
     * A failed hotel request only stops the progress indicator; the form stays open.
     */
    @Override
    public void onError(String response) {
        hideProgressBAr();
    }

    /**
     * Called before every picker opens so the keyboard from the flight-number fields does not
     * cover the dialog.
     */
    public void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }


    /**
     * Fills the EO hotel spinner from the local hotel table, appends a placeholder entry with id
     * "-1" last, and pre-selects the hotel named in this email's stored itinerary. Picking an
     * entry updates select_hotel and both hotel labels.
     */
    public void eoSpinner() {
        try {
            // With an empty hotel table nothing in this method runs, the spinner gets no adapter,
            // and select_hotel keeps its intent value.
            Cursor cur_hotel = DataBaseHelper.getHotelData(ItnineraryDetailsActivity.this);
            if (cur_hotel.getCount() > 0) {
                cur_hotel.moveToFirst();
                // A new list is built on every call, so a second eo row in initView replaces the
                // adapter instead of adding to it.
                eo_objects = new ArrayList<>();
                if (cur_hotel.moveToFirst()) {
                    do {
                        HotelListmodel c = new HotelListmodel();
                        c.setId(cur_hotel.getString(cur_hotel.getColumnIndex("id")));
                        c.setName(cur_hotel.getString(cur_hotel.getColumnIndex("name")));
                        Log.e("name", cur_hotel.getString(cur_hotel.getColumnIndex("name")));
                        eo_objects.add(c);
                    } while (cur_hotel.moveToNext());
                }
                // The placeholder goes at the end, so indexes 0 to n-1 match the cursor rows in
                // order. With three hotels, the placeholder sits at index 3.
                HotelListmodel c = new HotelListmodel();
                c.setId("-1");
                c.setName(getString(R.string.select_hotel));

                eo_objects.add(c);
                eo_hintAdapter = new HintAdapter(ItnineraryDetailsActivity.this, eo_objects, R.layout.spinner_adpt_layout);
                spinner_eo.setAdapter(eo_hintAdapter);
                // The adapter's count is used as the starting position; what that index shows
                // depends on HintAdapter.
                spinner_eo.setSelection(eo_hintAdapter.getCount());
                // Looks up the stored hotel for this email; its first row's hotel_name decides the
                // pre-selection.
                Cursor cur_itniner = DataBaseHelper.getItineraryHotelData(ItnineraryDetailsActivity.this, SessionManager.getEmail(ItnineraryDetailsActivity.this));
                cur_itniner.moveToFirst();
                if (cur_itniner.getCount() > 0) {
                    String hotel_name = cur_itniner.getString(cur_itniner.getColumnIndex("hotel_name"));
                    // If no name matches, current_position stays at the adapter's count, the same
                    // index used in setSelection above.
                    int current_position = eo_hintAdapter.getCount();
                    for (int i = 0; i < eo_objects.size(); i++) {
                        Log.e("eo obje", eo_objects.get(i).getName());
                        Log.e("hotel_name", hotel_name);
                        // Names are compared after trimming both sides and the first match wins,
                        // so duplicate hotel names resolve to the earliest row.
                        if (eo_objects.get(i).getName().trim().equals(hotel_name.trim())) {
                            current_position = i;
                            break;
                        }
                    }
                    Log.e("eo hotel_name", eo_objects.get(current_position).getName().toString());
                    // The pre-selected name is copied to select_hotel and to both labels, because
                    // submitData sends select_hotel.
                    select_hotel = eo_objects.get(current_position).getName().toString();
                    et_hotel_name.setText(eo_objects.get(current_position).getName().toString());
                    et_hotel_name_spouse.setText(eo_objects.get(current_position).getName().toString());
                    spinner_eo.setSelection(current_position);
                }
                // Every selection, including the placeholder entry, overwrites select_hotel and
                // both labels with that entry's name.
                spinner_eo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                        Log.e("seleo hotel_name", eo_objects.get(position).getName().toString());
                        select_hotel = eo_objects.get(position).getName().toString();
                        et_hotel_name.setText(eo_objects.get(position).getName().toString());
                        et_hotel_name_spouse.setText(eo_objects.get(position).getName().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of eoSpinner for the spouse spinner. It uses the same hotel table and the same
     * placeholder-last list, and pre-selects from the same email's stored hotel.
     */
    public void spouseSpinner() {
        try {
            // As in eoSpinner, an empty hotel table skips the whole setup.
            Cursor cur_hotel = DataBaseHelper.getHotelData(ItnineraryDetailsActivity.this);
            if (cur_hotel.getCount() > 0) {
                cur_hotel.moveToFirst();
                spouse_objects = new ArrayList<>();
                if (cur_hotel.moveToFirst()) {
                    do {
                        HotelListmodel c = new HotelListmodel();
                        c.setId(cur_hotel.getString(cur_hotel.getColumnIndex("id")));
                        c.setName(cur_hotel.getString(cur_hotel.getColumnIndex("name")));
                        Log.e("name", cur_hotel.getString(cur_hotel.getColumnIndex("name")));
                        spouse_objects.add(c);
                    } while (cur_hotel.moveToNext());
                }
                // The placeholder is appended last so the hotel indexes match cursor order.
                HotelListmodel c = new HotelListmodel();
                c.setId("-1");
                c.setName(getString(R.string.select_hotel));

                spouse_objects.add(c);
                spouse_hintAdapter = new HintAdapter(ItnineraryDetailsActivity.this, spouse_objects, R.layout.spinner_adpt_layout);
                spinner_spouse.setAdapter(spouse_hintAdapter);
                spinner_spouse.setSelection(spouse_hintAdapter.getCount());
                Cursor cur_itniner = DataBaseHelper.getItineraryHotelData(ItnineraryDetailsActivity.this, SessionManager.getEmail(ItnineraryDetailsActivity.this));
                cur_itniner.moveToFirst();
                if (cur_itniner.getCount() > 0) {
                    String hotel_name = cur_itniner.getString(cur_itniner.getColumnIndex("hotel_name"));
                    Log.e("hotel_name", hotel_name);
                    // If no hotel matches, the adapter count is used as the fallback index, as in
                    // eoSpinner.
                    int current_position = spouse_hintAdapter.getCount();
                    for (int i = 0; i < spouse_objects.size(); i++) {
                        if (spouse_objects.get(i).getName().trim().equals(hotel_name.trim())) {
                            current_position = i;
                            break;
                        }
                    }
                    // Both travellers share select_hotel, so the spouse spinner also rewrites the
                    // main label.
                    select_hotel = spouse_objects.get(current_position).getName().toString();
                    Log.e(" spouse hotel_name", spouse_objects.get(current_position).getName().toString());
                    et_hotel_name_spouse.setText(spouse_objects.get(current_position).getName().toString());
                    et_hotel_name.setText(spouse_objects.get(current_position).getName().toString());

                    spinner_spouse.setSelection(current_position);
                }
                // Each spouse selection overwrites select_hotel and both labels, the same way the
                // EO spinner does.
                spinner_spouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                        select_hotel = spouse_objects.get(position).getName().toString();
                        et_hotel_name.setText(spouse_objects.get(position).getName().toString());
                        et_hotel_name_spouse.setText(spouse_objects.get(position).getName().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
