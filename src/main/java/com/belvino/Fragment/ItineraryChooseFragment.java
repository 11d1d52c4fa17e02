/*
 * Shows the signed-in user's itinerary screen: a hotel spinner filled from the local database, and
 * one read-only panel for what is already stored. Each onResume sets up the host toolbar and calls
 * init, which binds views, wires click handlers, runs showUpdateData to pick a panel from the
 * stored itinerary rows, then fills the spinner and preselects the saved hotel. showUpdateData
 * hands off to showOtherHotel, showAttachTickets or showDetails depending on hotel_name and
 * filled_by_eo, and updateCall switches back to the editable layout. Saving an "Other" hotel posts
 * an itinerary_detail request; onSucces writes every returned record locally and redraws through
 * showUpdateData. The fields hotel_id, hotel_name, objects and itinerary_cursor are shared by
 * these handlers and are only set once init has run.
 */
package com.belvino.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.belvino.Activity.FullImageView;
import com.belvino.Activity.ItnineraryAddImageActivity;
import com.belvino.Activity.ItnineraryDetailsActivity;
import com.belvino.R;
import com.belvino.adapter.HintAdapter;
import com.belvino.constants.SessionManager;
import com.belvino.databaselibrary.DataBaseHelper;
import com.belvino.font.TextViewRegular;
import com.belvino.model.HotelListmodel;
import com.belvino.retrofit.OnResponse;
import com.belvino.retrofit.UniversalApiResponse;
import com.belvino.utils.UtilClass;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The lint suppression covers the extra constructor that takes toolbar views. When the system
 * re-creates the fragment it uses the empty constructor instead, and onResume then finds those
 * views in the activity.
 */
@SuppressLint("ValidFragment")
public class ItineraryChooseFragment extends Fragment implements OnResponse {
    /**
     * Root view from onCreateView. init binds every child from it on each onResume, so the same
     * widgets keep their enabled state and text across resumes.
     */
    View view;
    AppCompatSpinner spinner;
    Button btnAddImage,btnAddDetails,btnSave;
    /**
     * Spinner rows in adapter order: one entry per hotel row from the database, then a trailing
     * hint entry with id "-1". onItemSelected indexes this list with the spinner position, so its
     * order must match the adapter.
     */
    List<HotelListmodel> objects;
    LinearLayout addDetailslayout,addSavelayout;
    ProgressDialog progressDialog;
    DataBaseHelper db;
    /**
     * "-1" marks "no hotel chosen". The add-image and add-details buttons refuse to open their
     * activities while hotel_id holds it. hotel_name is compared with the literals "Other" and
     * "Select Hotel" to choose which button row is shown.
     */
    String hotel_id="-1",hotel_name="";
    LinearLayout withoutUpdateLayout,eoTicketUpdateLayout;
    TextView txtUpdate;
    ImageView hotelImages,ticketImages,ticketReturnImages;
    /**
     * Itinerary rows loaded by showUpdateData and replaced each time it runs. The image click
     * handlers read row 0 for the first traveller's pictures and row 1 for the second traveller's.
     */
    Cursor itinerary_cursor;
    LinearLayout spouseTicketUpdateLayout;
    ImageView spousehotelImages,spouseticketImages,spouseticketReturnImages;
    /**
     * Label whose text is set to "Itinerary" by showAttachTickets when the row's for_spouse value
     * is "1".
     */
    TextViewRegular img_eo_itinerary;
    LinearLayout updateLayout;
    TextView otherHotelUpdate;
    TextViewRegular txtHotelName;
    /**
     * Renders the fixed disclaimer HTML that showOtherHotel loads.
     */
    WebView txtHotel;
    HintAdapter hintAdapter;
    /**
     * Panel of flight and hotel text fields that showDetails fills when filled_by_eo is "text".
     */
    LinearLayout hotelDetailLayout;
    TextView et_flight_number, tv_arrival_date, tv_arrival_time, et_dept_flight;
    TextView tv_dep_date, tv_dep_time, et_hotel_name, checkin_date, checkin_time;
    TextView checkout_date, checkout_time, updateHotelDetailTxt;
    AppCompatCheckBox sameForSpouseChkbox;
    /**
     * Container for the second traveller's text fields in showDetails. It is visible only when
     * with_spouse is "With Spouse" and for_spouse is not "1".
     */
    LinearLayout spose_LineareLayout;
    TextView et_flight_number_spouse, tv_arrival_date_spouse, tv_arrival_time_spouse, et_dept_flight_spouse;
    TextView tv_dep_date_spouse, tv_dep_time_spouse, et_hotel_name_spouse, checkin_date_spouse, checkin_time_spouse;
    TextView checkout_date_spouse, checkout_time_spouse;
    /**
     * Toolbar widgets owned by the host activity, not by this fragment's layout. They come either
     * from the constructor or from the activity lookup in onResume.
     */
    TextView title_toolabar;
    MaterialSearchView search_view;
    ImageView iv_search_, iv_menu_notification_, iv_menu_arrow_;

    /**
     * Used by the system on re-creation. The toolbar fields stay null until onResume resolves
     * them, so nothing may touch them before then.
     */
    public ItineraryChooseFragment() {
    }

    /**
     * Keeps references to the activity's toolbar views so that onResume can show or hide them and
     * set the title.
     */
    public ItineraryChooseFragment(TextView title_toolabar, MaterialSearchView search_view, ImageView iv_search_, ImageView iv_menu_notification_, ImageView iv_menu_arrow_) {
        this.title_toolabar = title_toolabar;
        this.search_view = search_view;
        this.iv_search_ = iv_search_;
        this.iv_menu_notification_ = iv_menu_notification_;
        this.iv_menu_arrow_ = iv_menu_arrow_;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout. All binding and data loading is left to init, which onResume
        // calls, so the screen re-reads the database each time it returns from the add-image or
        // details activity.
        view = inflater.inflate(R.layout.ininerry_choose_layout, container, false);
        return view;
    }

    /**
     * The dialog cannot be cancelled, so it stays up until onSucces or onError dismisses it. The
     * custom layout is set after show because ProgressDialog builds its own content when it is
     * first shown, and that content would replace a layout set earlier.
     */
    public void showProgressBAr() {
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_layout);
    }

    /**
     * Called first thing by both network callbacks, so the dialog closes whether the request
     * succeeds or fails.
     */
    public void hideProgressBAr() {
        progressDialog.dismiss();
    }

    /**
     * Runs on every onResume. It rebinds views, creates a fresh progress dialog and replaces all
     * click listeners. It then calls showUpdateData before building the spinner, so the panels
     * reflect stored data even when the hotel list is empty. Last, it attaches the selection
     * listener and preselects the saved hotel. Steps that read the database are wrapped in try
     * blocks, so a failure in one leaves the rest of the screen working.
     */
    public void init(View view) {
        spinner=view.findViewById(R.id.spinner);
        btnAddImage=view.findViewById(R.id.btnAddImage);
        btnAddDetails=view.findViewById(R.id.btnAddDetails);
        btnSave=view.findViewById(R.id.btnSave);
        addSavelayout=view.findViewById(R.id.addSavelayout);
        addDetailslayout=view.findViewById(R.id.addDetailslayout);

        // A new dialog is built on each init. The callbacks dismiss whichever dialog this field
        // holds when they run.
        progressDialog = new ProgressDialog(getActivity(), R.style.CustomDialogTheme);

        withoutUpdateLayout=view.findViewById(R.id.withoutUpdateLayout);
        eoTicketUpdateLayout=view.findViewById(R.id.eoTicketUpdateLayout);
        txtUpdate=view.findViewById(R.id.txtUpdate);
        hotelImages=view.findViewById(R.id.hotelImages);
        ticketImages=view.findViewById(R.id.ticketImages);
        ticketReturnImages=view.findViewById(R.id.ticketReturnImages);
        spouseTicketUpdateLayout=view.findViewById(R.id.spouseTicketUpdateLayout);
        spousehotelImages=view.findViewById(R.id.spousehotelImages);
        spouseticketImages=view.findViewById(R.id.spouseticketImages);
        spouseticketReturnImages=view.findViewById(R.id.spouseticketReturnImages);
        img_eo_itinerary=view.findViewById(R.id.img_eo_itinerary);
        updateLayout=view.findViewById(R.id.updateLayout);
        otherHotelUpdate=view.findViewById(R.id.otherHotelUpdate);
        txtHotelName=view.findViewById(R.id.txtHotelName);
        txtHotel=view.findViewById(R.id.txtHotel);
        hotelDetailLayout=view.findViewById(R.id.hotelDetailLayout);
        updateHotelDetailTxt=view.findViewById(R.id.updateHotelDetailTxt);
        et_flight_number=view.findViewById(R.id.et_flight_number);
        tv_arrival_date=view.findViewById(R.id.tv_arrival_date);
        tv_arrival_time=view.findViewById(R.id.tv_arrival_time);
        et_dept_flight=view.findViewById(R.id.et_dept_flight);
        tv_dep_date=view.findViewById(R.id.tv_dep_date);
        tv_dep_time=view.findViewById(R.id.tv_dep_time);
        et_hotel_name =view.findViewById(R.id.et_hotel_name);
        checkin_date=view.findViewById(R.id.checkin_date);
        checkin_time =view.findViewById(R.id.checkin_time);
        checkout_date=view.findViewById(R.id.checkout_date);
        checkout_time =view.findViewById(R.id.checkout_time);

        sameForSpouseChkbox=view.findViewById(R.id.sameForSpouseChkbox);
        spose_LineareLayout=view.findViewById(R.id.spose_LineareLayout);
        et_flight_number_spouse=view.findViewById(R.id.et_flight_number_spouse);
        tv_arrival_date_spouse =view.findViewById(R.id.tv_arrival_date_spouse);
        tv_arrival_time_spouse =view.findViewById(R.id.tv_arrival_time_spouse);
        et_dept_flight_spouse =view.findViewById(R.id.et_dept_flight_spouse);
        tv_dep_date_spouse =view.findViewById(R.id.tv_dep_date_spouse);
        tv_dep_time_spouse =view.findViewById(R.id.tv_dep_time_spouse);
        et_hotel_name_spouse =view.findViewById(R.id.et_hotel_name_spouse);
        checkin_date_spouse=view.findViewById(R.id.checkin_date_spouse);
        checkin_time_spouse =view.findViewById(R.id.checkin_time_spouse);
        checkout_date_spouse=view.findViewById(R.id.checkout_date_spouse);
        checkout_time_spouse =view.findViewById(R.id.checkout_time_spouse);

        btnAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks navigation while the trailing hint entry, id "-1", is selected. In that
                // case only a toast is shown.
                if(!(hotel_id.equals("-1"))){
                    Intent intent = new Intent(getActivity(), ItnineraryAddImageActivity.class);
                    // The receiving activity gets the chosen hotel through the "id" and "name"
                    // extras. The details button below uses the same keys.
                    intent.putExtra("id",hotel_id);
                    intent.putExtra("name",hotel_name);
                    startActivity(intent);
                }else{
                    Toast.makeText(getActivity(),"Please select your hotel",Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnAddDetails.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!(hotel_id.equals("-1"))){
                    Intent intent = new Intent(getActivity(), ItnineraryDetailsActivity.class);
                    intent.putExtra("id",hotel_id);
                    intent.putExtra("name",hotel_name);
                    startActivity(intent);
                }else{
                    Toast.makeText(getActivity(),"Please select your hotel",Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Save always submits "Other" as the hotel, because callHotelAPI hard-codes that name. The
        // button sits in the row that onItemSelected shows only for the "Other" entry.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callHotelAPI();
            }
        });

        // This link and the one on the other-hotel panel both call updateCall, which hides the
        // read-only panels and shows the editable layout again.
        txtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCall();
            }
        });

        otherHotelUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCall();
            }
        });

        // Unlike btnAddDetails, this link does not check for the "-1" marker. It forwards whatever
        // hotel_id and hotel_name currently hold.
        updateHotelDetailTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ItnineraryDetailsActivity.class);
                intent.putExtra("id",hotel_id);
                intent.putExtra("name",hotel_name);
                startActivity(intent);
            }
        });

        // Opens the first traveller's hotel image full screen. The cursor is moved back to row 0
        // before reading, because showAttachTickets and showDetails may have left it on row 1. An
        // empty value or the literal text "null" opens nothing. A null column, or a cursor that is
        // null or empty, throws inside the check, and the catch swallows it, so the tap does
        // nothing.
        hotelImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    itinerary_cursor.moveToFirst();
                    if(!(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_1")).equals("")) && !(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_1")).equals("null")) && !(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_1")).equals(null))){
                        Intent intent = new Intent(getActivity(), FullImageView.class);
                        intent.putExtra("model",itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_1")));
                        startActivity(intent);
                    }
                }catch (Exception e){

                }
            }
        });

        // Same pattern as the hotel image, but for user_img_2 on row 0. The result is handed to
        // FullImageView through the "model" extra.
        ticketImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    itinerary_cursor.moveToFirst();
                    if(!(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_2")).equals("")) && !(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_2")).equals("null")) && !(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_2")).equals(null))){
                        Intent intent = new Intent(getActivity(), FullImageView.class);
                        intent.putExtra("model",itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_2")));
                        startActivity(intent);
                    }
                }catch (Exception e){

                }
            }
        });

        // Same pattern for user_img_3 on row 0.
        ticketReturnImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    itinerary_cursor.moveToFirst();
                    if(!(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_3")).equals("")) && !(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_3")).equals("null")) && !(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_3")).equals(null))){
                        Intent intent = new Intent(getActivity(), FullImageView.class);
                        intent.putExtra("model",itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_3")));
                        startActivity(intent);
                    }
                }catch (Exception e){

                }
            }
        });

        // The second traveller's images come from row 1. With a single-row cursor,
        // moveToPosition(1) fails, the following getString throws, and the catch turns the tap
        // into a no-op.
        spousehotelImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    itinerary_cursor.moveToPosition(1);
                    if(!(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_1")).equals("")) && !(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_1")).equals("null")) && !(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_1")).equals(null))){
                        Intent intent = new Intent(getActivity(), FullImageView.class);
                        intent.putExtra("model",itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_1")));
                        startActivity(intent);
                    }
                }catch (Exception e){

                }
            }
        });

        // Row 1, user_img_2, with the same empty and "null" checks as above.
        spouseticketImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    itinerary_cursor.moveToPosition(1);
                    if(!(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_2")).equals("")) && !(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_2")).equals("null")) && !(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_2")).equals(null))){
                        Intent intent = new Intent(getActivity(), FullImageView.class);
                        intent.putExtra("model",itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_2")));
                        startActivity(intent);
                    }
                }catch (Exception e){

                }
            }
        });

        // Row 1, user_img_3, with the same checks.
        spouseticketReturnImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    itinerary_cursor.moveToPosition(1);
                    if(!(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_3")).equals("")) && !(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_3")).equals("null")) && !(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_3")).equals(null))){
                        Intent intent = new Intent(getActivity(), FullImageView.class);
                        intent.putExtra("model",itinerary_cursor.getString(itinerary_cursor.getColumnIndex("user_img_3")));
                        startActivity(intent);
                    }
                }catch (Exception e){

                }
            }
        });

        // Picks the read-only panel before the spinner exists. The selection listener attached
        // later can still show the editable layout on top of it.
        showUpdateData();

        try {
            // Each hotel row becomes one HotelListmodel holding only its id and name, in cursor
            // order.
            Cursor cursor=DataBaseHelper.getHotelData(getActivity());
            if(cursor.getCount()>0) {
                cursor.moveToFirst();
                objects = new ArrayList<>();
                if (cursor.moveToFirst()) {
                    do {
                        HotelListmodel model = new HotelListmodel();
                        model.setId(cursor.getString(cursor.getColumnIndex("id")));
                        model.setName(cursor.getString(cursor.getColumnIndex("name")));
                        Log.e("name",cursor.getString(cursor.getColumnIndex("name")));
                        objects.add(model);
                    } while (cursor.moveToNext());
                }
                // The hint entry always goes last, after every hotel row. Its id "-1" is the
                // marker the add buttons check, and its label comes from R.string.select_hotel.
                HotelListmodel model=new HotelListmodel();
                model.setId("-1");
                model.setName(getActivity().getString(R.string.select_hotel));
                objects.add(model);

                hintAdapter = new HintAdapter(getActivity(), objects, R.layout.spinner_adpt_layout);
                spinner.setAdapter(hintAdapter);
                // Starts on the position reported by hintAdapter.getCount(). The preselection at
                // the end of init falls back to the same position when no saved hotel matches.
                spinner.setSelection(hintAdapter.getCount());
            }else{
                // With no hotel rows, objects and hintAdapter stay unset. The preselection step
                // below then throws on hintAdapter and is caught, so only this toast appears.
                Toast.makeText(getActivity(),"No record found",Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Runs when the user picks an entry. It may also run after the setSelection calls in this
        // method, so the initial layout passes through here too.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position maps directly into objects. Picking the hint entry
                // therefore sets hotel_id back to "-1".
                hotel_id=objects.get(position).getId();
                hotel_name=objects.get(position).getName();

                // The editable layout becomes visible on every selection, whatever panel
                // showUpdateData chose.
                withoutUpdateLayout.setVisibility(View.VISIBLE);
                // "Other" shows the save row instead of the add-details row, so that hotel is
                // submitted through callHotelAPI rather than the details activity.
                if(hotel_name.equals("Other")){
                    addSavelayout.setVisibility(View.VISIBLE);
                    addDetailslayout.setVisibility(View.GONE);
                }else if(hotel_name.equals("Select Hotel")){
                    addSavelayout.setVisibility(View.GONE);
                    addDetailslayout.setVisibility(View.GONE);
                    Cursor itineraryCursor=DataBaseHelper.getItineraryDetail(getActivity());
                    if(itineraryCursor.getCount()>0){
                        itineraryCursor.moveToFirst();
                        try{
                            // "image" disables the details button and "text" disables the image
                            // button, so only the kind of entry already used stays available.
                            // Nothing in this class sets either button enabled again.
                            if(itineraryCursor.getString(itineraryCursor.getColumnIndex("filled_by_eo")).equals("image")){
                                btnAddDetails.setBackgroundColor(Color.GRAY);
                                btnAddDetails.setEnabled(false);
                            }else if(itineraryCursor.getString(itineraryCursor.getColumnIndex("filled_by_eo")).equals("text")){
                                btnAddImage.setBackgroundColor(Color.GRAY);
                                btnAddImage.setEnabled(false);
                            }
                        }catch (Exception e){
                            // If the row lacks filled_by_eo, or its value is null, the save row
                            // stays hidden and the buttons are left as they were.
                            addSavelayout.setVisibility(View.GONE);
                        }
                    }
                } else{
                    // A real hotel shows the add-details row. The checks below then decide which
                    // of its buttons stays active.
                    addSavelayout.setVisibility(View.GONE);
                    addDetailslayout.setVisibility(View.VISIBLE);

                    Cursor itineraryCursor=DataBaseHelper.getItineraryDetail(getActivity());
                    if(itineraryCursor.getCount()>0){
                        itineraryCursor.moveToFirst();
                        try{
                            if(itineraryCursor.getString(itineraryCursor.getColumnIndex("filled_by_eo")).equals("image")){
                                btnAddDetails.setBackgroundColor(Color.GRAY);
                                btnAddDetails.setEnabled(false);
                            }else if(itineraryCursor.getString(itineraryCursor.getColumnIndex("filled_by_eo")).equals("text")){
                                btnAddImage.setBackgroundColor(Color.GRAY);
                                btnAddImage.setEnabled(false);
                            }else{
                                addSavelayout.setVisibility(View.GONE);
                                addDetailslayout.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            addSavelayout.setVisibility(View.GONE);
                            addDetailslayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        try{
            // Reads the hotel saved for the session's email, so the spinner can reopen on it.
            Cursor savedHotelCursor = DataBaseHelper.getItineraryHotelData(getActivity(),SessionManager.getEmail(getActivity()));
            savedHotelCursor.moveToFirst();
            // With no saved row, the spinner keeps the starting position set when the adapter was
            // attached.
            if(savedHotelCursor.getCount()>0){
                String name = savedHotelCursor.getString(savedHotelCursor.getColumnIndex("hotel_name"));
                Log.e("hotel_name", name);
                // Preselect the saved hotel, otherwise keep the hint entry selected
                int position = hintAdapter.getCount();
                for (int i = 0; i < objects.size(); i++) {
                    // Names are compared after trimming both sides, so a stored "Hotel A " matches
                    // a spinner entry "Hotel A". The first match wins.
                    if (objects.get(i).getName().trim().equals(name.trim())) {
                        position = i;
                        break;
                    }
                }
                spinner.setSelection(position);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides every panel and both button rows, then reloads itinerary_cursor and shows exactly one
     * view. A hotel_name of "Other" gets the other-hotel panel. Otherwise filled_by_eo chooses:
     * "image" gives the ticket images, "text" gives the text details, "none" gives the other-hotel
     * panel, and anything else gives the editable layout. An empty cursor or any exception also
     * ends on the editable layout.
     */
    private void showUpdateData() {
        try{
            withoutUpdateLayout.setVisibility(View.GONE);
            eoTicketUpdateLayout.setVisibility(View.GONE);
            spouseTicketUpdateLayout.setVisibility(View.GONE);
            updateLayout.setVisibility(View.GONE);
            hotelDetailLayout.setVisibility(View.GONE);
            addSavelayout.setVisibility(View.GONE);
            addDetailslayout.setVisibility(View.GONE);
            itinerary_cursor=DataBaseHelper.getItineraryDetail(getActivity());
            if(itinerary_cursor.getCount()>0){
                itinerary_cursor.moveToFirst();
                // hotel_name is tested before filled_by_eo. A row for "Other" therefore always
                // shows the disclaimer panel, even if it also has images or text.
                if(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("hotel_name")).equals("Other")){
                    showOtherHotel(itinerary_cursor);
                }else if(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("filled_by_eo")).equals("image")){
                    showAttachTickets(itinerary_cursor);
                }else if(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("filled_by_eo")).equals("text")){
                    showDetails(itinerary_cursor);
                }else if(itinerary_cursor.getString(itinerary_cursor.getColumnIndex("filled_by_eo")).equals("none")){
                    showOtherHotel(itinerary_cursor);
                }else{
                    withoutUpdateLayout.setVisibility(View.VISIBLE);
                }
            }else{
                withoutUpdateLayout.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            withoutUpdateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-applies the toolbar state every time the fragment comes back, because the host activity's
     * toolbar is shared with other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A null title view means the fragment was built with the empty constructor, so the
        // activity's views are looked up by id instead.
        if (title_toolabar == null) {
            // re-created by the system (rotation, restore): the toolbar views are its new dashboard's
            title_toolabar = getActivity().findViewById(R.id.title_toolabar);
            search_view = getActivity().findViewById(R.id.search_view);
            iv_search_ = getActivity().findViewById(R.id.iv_search);
            iv_menu_notification_ = getActivity().findViewById(R.id.iv_menu_notification);
            iv_menu_arrow_ = getActivity().findViewById(R.id.iv_menu_arrow);
        }
        title_toolabar.setVisibility(View.VISIBLE);
        search_view.setVisibility(View.GONE);
        iv_search_.setVisibility(View.GONE);
        iv_menu_notification_.setVisibility(View.VISIBLE);
        iv_menu_arrow_.setVisibility(View.VISIBLE);
        title_toolabar.setText("Itinerary");
        // Rebuilds the whole screen from the database on each resume. This is how changes saved by
        // the add-image and details activities appear here.
        init(view);
    }

    /**
     * Expects a body like {"status":"1","Data":[{"record":...,"table":...,"action":...}]}. Each
     * entry is passed to DataBaseHelper.storeData in array order, and the panel is redrawn once,
     * after the last entry. A status other than "1", or an empty Data array, stores nothing and
     * only closes the dialog.
     */
    @Override
    public void onSucces(Response<ResponseBody> response) {
        try{
            // The dialog is closed before the body is read, so a parse error below cannot leave it
            // showing.
            hideProgressBAr();
            String data=response.body().string();
            JSONObject jsonObject=new JSONObject(data);
            if(jsonObject.getString("status").equals("1")){
                JSONArray jsonArray=jsonObject.getJSONArray("Data");
                if(jsonArray.length()>0){
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject object=jsonArray.getJSONObject(i);
                        String record=object.getString("record");
                        String table=object.getString("table");
                        String action=object.getString("action");
                        DataBaseHelper.storeData(getActivity(),record,table,action);
                        // Redrawing only after the final record means showUpdateData reads the
                        // database with every returned change already applied.
                        if(i==jsonArray.length()-1){
                            showUpdateData();
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Failure only closes the dialog. The user sees no message, and the screen keeps its current
     * state.
     */
    @Override
    public void onError(String error) {
        hideProgressBAr();
    }

    /**
     * Sends {"method":"itinerary_detail","data":{...}} with hotel_name fixed to "Other" plus the
     * session's user type, email, wedding id and last-modified time. The reply arrives in onSucces
     * or onError, because this fragment is passed as the OnResponse listener. The dialog is shown
     * only after the JSON is fully built, so a build failure never shows it.
     */
    public void callHotelAPI(){
        try{
            JSONObject params=new JSONObject();
            params.put("method","itinerary_detail");
            JSONObject object=new JSONObject();
            object.put("hotel_name","Other");
            object.put("user_type",SessionManager.getUserType(getActivity()));
            object.put("email",SessionManager.getEmail(getActivity()));
            object.put("login_id",SessionManager.getWeddingid(getActivity()));
            object.put("user_type",SessionManager.getUserType(getActivity()));
            object.put("offline_datetime",SessionManager.getLastModifytime(getActivity()));
            params.put("data",object);
            UniversalApiResponse response=new UniversalApiResponse();
            showProgressBAr();
            response.apicall(getActivity(),this,params.toString());
        }catch (Exception e){

        }
    }

    /**
     * Expects the cursor on row 0, as showUpdateData leaves it. Each row's user_type decides
     * whether its three images fill the first set of image views ("eo") or the spouse set
     * ("spouse"). Image values that are empty or the text "null" are skipped, so those views keep
     * their placeholder. Any exception stops filling silently.
     */
    public void showAttachTickets(Cursor eo_cursor){
        try{
            title_toolabar.setText("Attach Images");

            eoTicketUpdateLayout.setVisibility(View.VISIBLE);

            // The first row's user_type, not its position, decides which image views it fills. A
            // "spouse" row can therefore be row 0.
            if(eo_cursor.getString(eo_cursor.getColumnIndex("user_type")).equals("eo")) {
                if (!(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_1")).equals("")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_1")).equals("null")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_1")).equals(null))) {
                    updateImage(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_1")), hotelImages);
                }

                if (!(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_2")).equals("")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_2")).equals("null")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_2")).equals(null))) {
                    updateImage(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_2")), ticketImages);
                }

                if (!(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_3")).equals("")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_3")).equals("null")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_3")).equals(null))) {
                    updateImage(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_3")), ticketReturnImages);
                }
            } else if(eo_cursor.getString(eo_cursor.getColumnIndex("user_type")).equals("spouse")) {
                if (!(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_1")).equals("")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_1")).equals("null")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_1")).equals(null))) {
                    updateImage(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_1")), spousehotelImages);
                }

                if (!(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_2")).equals("")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_2")).equals("null")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_2")).equals(null))) {
                    updateImage(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_2")), spouseticketImages);
                }

                if (!(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_3")).equals("")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_3")).equals("null")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_3")).equals(null))) {
                    updateImage(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_3")), spouseticketReturnImages);
                }
            }

            //Second row holds the other traveller when travelling with spouse
            if(eo_cursor.getString(eo_cursor.getColumnIndex("with_spouse")).equals("With Spouse")){
                // Only the with_spouse value of row 0 decides whether the second row is read.
                // moveToNext leaves the cursor on row 1, and the for_spouse check below reads that
                // row.
                spouseTicketUpdateLayout.setVisibility(View.VISIBLE);
                eo_cursor.moveToNext();
                if(eo_cursor.getString(eo_cursor.getColumnIndex("user_type")).equals("eo")) {
                    //Show eo details

                    if (!(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_1")).equals("")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_1")).equals("null")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_1")).equals(null))) {
                        updateImage(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_1")), hotelImages);
                    }

                    if (!(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_2")).equals("")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_2")).equals("null")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_2")).equals(null))) {
                        updateImage(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_2")), ticketImages);
                    }

                    if (!(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_3")).equals("")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_3")).equals("null")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_3")).equals(null))) {
                        updateImage(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_3")), ticketReturnImages);
                    }
                }else if(eo_cursor.getString(eo_cursor.getColumnIndex("user_type")).equals("spouse")) {
                    //Show spouse details

                    if (!(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_1")).equals("")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_1")).equals("null")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_1")).equals(null))) {
                        updateImage(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_1")), spousehotelImages);
                    }

                    if (!(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_2")).equals("")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_2")).equals("null")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_2")).equals(null))) {
                        updateImage(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_2")), spouseticketImages);
                    }

                    if (!(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_3")).equals("")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_3")).equals("null")) && !(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_3")).equals(null))) {
                        updateImage(eo_cursor.getString(eo_cursor.getColumnIndex("user_img_3")), spouseticketReturnImages);
                    }
                }
            }else{
                // Without a second traveller the spouse image panel stays hidden, and the cursor
                // stays on row 0.
                spouseTicketUpdateLayout.setVisibility(View.GONE);
            }

            // for_spouse is read from whichever row the cursor now points at: row 1 when
            // travelling with spouse, row 0 otherwise. A value of "1" hides the spouse panel even
            // if it was just shown.
            if(eo_cursor.getString(eo_cursor.getColumnIndex("for_spouse")).equals("1")){
                spouseTicketUpdateLayout.setVisibility(View.GONE);
                //Show title for the Eoitinerary
                img_eo_itinerary.setText("Itinerary");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateImage(Object object, ImageView view) {

        Uri imageUri = null;
        try {
            if (UtilClass.checkURL(object.toString())) {
                String url = ((String) object).replaceAll(" ", "%20");
                imageUri = Uri.parse(url);
            } else {
                imageUri = Uri.fromFile(new File(object.toString()));
            }

            // Glide loads the image asynchronously into the given view. The iconblur drawable
            // shows until the load completes, and the disk cache keeps both the source and the
            // resized image.
            Glide.with(getActivity())
                    .load(imageUri)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .centerCrop()
                            .placeholder(R.drawable.iconblur)
                            .dontTransform())
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves to row 0 itself, so it does not depend on where the caller left the cursor. Each date
     * column holds a date and a time separated by a space. For example, "03/15/19 14:30" splits
     * into "03/15/19", shown as "2019-03-15", and "14:30", shown as "14:30 Hrs". The two-digit
     * year is resolved by SimpleDateFormat's usual century window.
     */
    public void showDetails(Cursor eo_cursor){
        hotelDetailLayout.setVisibility(View.VISIBLE);
        title_toolabar.setText("Itinerary");

        try{
            eo_cursor.moveToFirst();
            // As in showAttachTickets, user_type picks the target fields. An "eo" row fills the
            // main fields and a "spouse" row fills the _spouse fields, whatever its position.
            if(eo_cursor.getString(eo_cursor.getColumnIndex("user_type")).equals("eo")){
                //Show eo details
                et_flight_number.setText(eo_cursor.getString(eo_cursor.getColumnIndex("arrival_flight_num")));
                et_dept_flight.setText(eo_cursor.getString(eo_cursor.getColumnIndex("dep_flight_num")));
                et_hotel_name .setText(eo_cursor.getString(eo_cursor.getColumnIndex("hotel_name")));
                String arrival_date_time = eo_cursor.getString(eo_cursor.getColumnIndex("arrival_date"));
                // The limit of 2 splits only at the first space, so a time such as "2:30 PM" stays
                // whole in the second part. A value with no space has no second part, and indexing
                // it throws into the outer catch.
                String[] arrivalData= arrival_date_time.split(" ",2);
                SimpleDateFormat arrivalDateFormat = new SimpleDateFormat("MM/dd/yy");
                SimpleDateFormat arrivalDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                Date arrvialDate = arrivalDateFormat.parse(arrivalData[0].trim());
                tv_arrival_date.setText(arrivalDateFormat1.format(arrvialDate));

                // The time text is shown as stored, with only " Hrs" appended. Unlike the date, it
                // is not parsed or checked.
                tv_arrival_time.setText(arrivalData[1]+" Hrs");
                String departure_date_time = eo_cursor.getString(eo_cursor.getColumnIndex("dep_date"));
                String[] departureData= departure_date_time.split(" ",2);
                SimpleDateFormat depDateFormat = new SimpleDateFormat("MM/dd/yy");
                SimpleDateFormat depDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                Date departureDate = depDateFormat.parse(departureData[0].trim());
                tv_dep_date.setText(depDateFormat1.format(departureDate));
                tv_dep_time.setText(departureData[1]+" Hrs");
                String check_in_date_time = eo_cursor.getString(eo_cursor.getColumnIndex("check_in"));
                String[] checkInData= check_in_date_time.split(" ",2);
                SimpleDateFormat checkInFormat = new SimpleDateFormat("MM/dd/yy");
                SimpleDateFormat checkInFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                Date checkInDate = checkInFormat.parse(checkInData[0].trim());
                checkin_date.setText(checkInFormat1.format(checkInDate));
                checkin_time .setText(checkInData[1]+" Hrs");
                String check_out_date_time = eo_cursor.getString(eo_cursor.getColumnIndex("check_out"));
                String[] checkoutData= check_out_date_time.split(" ",2);
                SimpleDateFormat checkoutDateFormat = new SimpleDateFormat("MM/dd/yy");
                SimpleDateFormat checkoutDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                Date checkoutDate = checkoutDateFormat.parse(checkoutData[0].trim());
                checkout_date.setText(checkoutDateFormat1.format(checkoutDate));
                checkout_time .setText(checkoutData[1]+" Hrs");

            }else if(eo_cursor.getString(eo_cursor.getColumnIndex("user_type")).equals("spouse")) {
                //Show Spouse details
                et_flight_number_spouse.setText(eo_cursor.getString(eo_cursor.getColumnIndex("arrival_flight_num")));
                et_dept_flight_spouse.setText(eo_cursor.getString(eo_cursor.getColumnIndex("dep_flight_num")));
                et_hotel_name_spouse .setText(eo_cursor.getString(eo_cursor.getColumnIndex("hotel_name")));
                String arrival_date_time = eo_cursor.getString(eo_cursor.getColumnIndex("arrival_date"));
                String[] arrivalData= arrival_date_time.split(" ",2);
                SimpleDateFormat arrivalDateFormat = new SimpleDateFormat("MM/dd/yy");
                SimpleDateFormat arrivalDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                Date arrvialDate = arrivalDateFormat.parse(arrivalData[0].trim());
                tv_arrival_date_spouse.setText(arrivalDateFormat1.format(arrvialDate));
                tv_arrival_time_spouse.setText(arrivalData[1]+" Hrs");
                String departure_date_time = eo_cursor.getString(eo_cursor.getColumnIndex("dep_date"));
                String[] departureData= departure_date_time.split(" ",2);
                SimpleDateFormat depDateFormat = new SimpleDateFormat("MM/dd/yy");
                SimpleDateFormat depDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                Date departureDate = depDateFormat.parse(departureData[0].trim());
                tv_dep_date_spouse.setText(depDateFormat1.format(departureDate));
                tv_dep_time_spouse.setText(departureData[1]+" Hrs");
                String check_in_date_time = eo_cursor.getString(eo_cursor.getColumnIndex("check_in"));
                String[] checkInData= check_in_date_time.split(" ",2);
                SimpleDateFormat checkInFormat = new SimpleDateFormat("MM/dd/yy");
                SimpleDateFormat checkInFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                Date checkInDate = checkInFormat.parse(checkInData[0].trim());
                checkin_date_spouse.setText(checkInFormat1.format(checkInDate));
                checkin_time_spouse .setText(checkInData[1]+" Hrs");
                String check_out_date_time = eo_cursor.getString(eo_cursor.getColumnIndex("check_out"));
                String[] checkoutData= check_out_date_time.split(" ",2);
                SimpleDateFormat checkoutDateFormat = new SimpleDateFormat("MM/dd/yy");
                SimpleDateFormat checkoutDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                Date checkoutDate = checkoutDateFormat.parse(checkoutData[0].trim());
                checkout_date_spouse.setText(checkoutDateFormat1.format(checkoutDate));
                checkout_time_spouse .setText(checkoutData[1]+" Hrs");

            }

            //Second row holds the other traveller when travelling with spouse
            if(eo_cursor.getString(eo_cursor.getColumnIndex("with_spouse")).equals("With Spouse")){
                // The second traveller's container is made visible before row 1 is read. If
                // reading row 1 fails, the container stays visible with partly filled or old text.
                spose_LineareLayout.setVisibility(View.VISIBLE);
                // moveToPosition(1) reads the second row explicitly. Because showDetails always
                // starts from row 0, this equals a single step forward.
                eo_cursor.moveToPosition(1);
                if(eo_cursor.getString(eo_cursor.getColumnIndex("user_type")).equals("eo")) {
                    //Show eo details
                    et_flight_number.setText(eo_cursor.getString(eo_cursor.getColumnIndex("arrival_flight_num")));
                    et_dept_flight.setText(eo_cursor.getString(eo_cursor.getColumnIndex("dep_flight_num")));
                    et_hotel_name .setText(eo_cursor.getString(eo_cursor.getColumnIndex("hotel_name")));
                    String arrival_date_time = eo_cursor.getString(eo_cursor.getColumnIndex("arrival_date"));
                    String[] arrivalData= arrival_date_time.split(" ",2);
                    SimpleDateFormat arrivalDateFormat = new SimpleDateFormat("MM/dd/yy");
                    SimpleDateFormat arrivalDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date arrvialDate = arrivalDateFormat.parse(arrivalData[0].trim());
                    tv_arrival_date.setText(arrivalDateFormat1.format(arrvialDate));
                    tv_arrival_time.setText(arrivalData[1]+" Hrs");
                    String departure_date_time = eo_cursor.getString(eo_cursor.getColumnIndex("dep_date"));
                    String[] departureData= departure_date_time.split(" ",2);
                    SimpleDateFormat depDateFormat = new SimpleDateFormat("MM/dd/yy");
                    SimpleDateFormat depDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date departureDate = depDateFormat.parse(departureData[0].trim());
                    tv_dep_date.setText(depDateFormat1.format(departureDate));
                    tv_dep_time.setText(departureData[1]+" Hrs");
                    String check_in_date_time = eo_cursor.getString(eo_cursor.getColumnIndex("check_in"));
                    String[] checkInData= check_in_date_time.split(" ",2);
                    SimpleDateFormat checkInFormat = new SimpleDateFormat("MM/dd/yy");
                    SimpleDateFormat checkInFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date checkInDate = checkInFormat.parse(checkInData[0].trim());
                    checkin_date.setText(checkInFormat1.format(checkInDate));
                    checkin_time .setText(checkInData[1]+" Hrs");
                    String check_out_date_time = eo_cursor.getString(eo_cursor.getColumnIndex("check_out"));
                    String[] checkoutData= check_out_date_time.split(" ",2);
                    SimpleDateFormat checkoutDateFormat = new SimpleDateFormat("MM/dd/yy");
                    SimpleDateFormat checkoutDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date checkoutDate = checkoutDateFormat.parse(checkoutData[0].trim());
                    checkout_date.setText(checkoutDateFormat1.format(checkoutDate));
                    checkout_time .setText(checkoutData[1]+" Hrs");

                }else if(eo_cursor.getString(eo_cursor.getColumnIndex("user_type")).equals("spouse")) {
                    //Show spouse details

                    et_flight_number_spouse.setText(eo_cursor.getString(eo_cursor.getColumnIndex("arrival_flight_num")));
                    et_dept_flight_spouse.setText(eo_cursor.getString(eo_cursor.getColumnIndex("dep_flight_num")));
                    et_hotel_name_spouse .setText(eo_cursor.getString(eo_cursor.getColumnIndex("hotel_name")));
                    String arrival_date_time = eo_cursor.getString(eo_cursor.getColumnIndex("arrival_date"));
                    String[] arrivalData= arrival_date_time.split(" ",2);
                    SimpleDateFormat arrivalDateFormat = new SimpleDateFormat("MM/dd/yy");
                    SimpleDateFormat arrivalDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date arrvialDate = arrivalDateFormat.parse(arrivalData[0].trim());
                    tv_arrival_date_spouse.setText(arrivalDateFormat1.format(arrvialDate));
                    tv_arrival_time_spouse.setText(arrivalData[1]+" Hrs");
                    String departure_date_time = eo_cursor.getString(eo_cursor.getColumnIndex("dep_date"));
                    String[] departureData= departure_date_time.split(" ",2);
                    SimpleDateFormat depDateFormat = new SimpleDateFormat("MM/dd/yy");
                    SimpleDateFormat depDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date departureDate = depDateFormat.parse(departureData[0].trim());
                    tv_dep_date_spouse.setText(depDateFormat1.format(departureDate));
                    tv_dep_time_spouse.setText(departureData[1]+" Hrs");
                    String check_in_date_time = eo_cursor.getString(eo_cursor.getColumnIndex("check_in"));
                    String[] checkInData= check_in_date_time.split(" ",2);
                    SimpleDateFormat checkInFormat = new SimpleDateFormat("MM/dd/yy");
                    SimpleDateFormat checkInFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date checkInDate = checkInFormat.parse(checkInData[0].trim());
                    checkin_date_spouse.setText(checkInFormat1.format(checkInDate));
                    checkin_time_spouse .setText(checkInData[1]+" Hrs");
                    String check_out_date_time = eo_cursor.getString(eo_cursor.getColumnIndex("check_out"));
                    String[] checkoutData= check_out_date_time.split(" ",2);
                    SimpleDateFormat checkoutDateFormat = new SimpleDateFormat("MM/dd/yy");
                    SimpleDateFormat checkoutDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date checkoutDate = checkoutDateFormat.parse(checkoutData[0].trim());
                    checkout_date_spouse.setText(checkoutDateFormat1.format(checkoutDate));
                    checkout_time_spouse .setText(checkoutData[1]+" Hrs");
                }
            }else{
                spose_LineareLayout.setVisibility(View.GONE);
            }

            // After a second row was read, this checks row 1's for_spouse; otherwise row 0's. "1"
            // hides the spouse container.
            if(eo_cursor.getString(eo_cursor.getColumnIndex("for_spouse")).equals("1")){
                spose_LineareLayout.setVisibility(View.GONE);
            }

        }catch (Exception e){

        }
    }

    /**
     * Reads hotel_name from the cursor's current row, so the caller must position the cursor
     * first; showUpdateData leaves it on row 0. The name shows above a fixed HTML disclaimer about
     * services unavailable at non-nominated hotels. The method has no try block of its own, so
     * errors reach the caller's catch.
     */
    public void showOtherHotel(Cursor cursor){
        updateLayout.setVisibility(View.VISIBLE);
        withoutUpdateLayout.setVisibility(View.GONE);
        txtHotelName.setText(cursor.getString(cursor.getColumnIndex("hotel_name")));
        title_toolabar.setText("Itinerary");
        // The HTML contains curly quotes and en dashes written as Unicode escapes. The MIME type
        // and encoding both declare UTF-8, so the WebView decodes those characters correctly.
        txtHotel.loadData("<html>\n" +
                "<head><style>h2   {color: red;}\n" +
                "\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "\n" +
                "<section id=\"disclaimer\" class=\"disclaimer\">\n" +
                "\n" +
                "                <div class=\\\"container\\\">\n" +
                "                <div class=\\\"row\\\">\n" +
                "                <div class=\\\"col-sm-12\\\">\n" +
                "                <div class=\\\"disclaimer_head\\\">\n" +
                "                <h2 style=\\\"color:red;\\\">Disclaimer</h2>\n" +
                "                \n" +
                "                <p class=\\\"dis_para\\\">All Registered members are requested to book themselves in RIE nominated Hotels, In-case you do choose to stay at any other property please be <span>advised and cautioned</span> that RIE team would be unable to cover the fragmented personal choice of members for their preferred city hotels for RIE activities and as such RIE team regrets their inability to extend various complimentary services to the \u2018Non-Nominated\u2019 hotels for below services/activities:</p>\n" +
                "                <ul>\n" +
                "                <li><span><i class=\\\"fa fa-long-arrow-right\\\" aria-hidden=\\\"true\\\"></i></span> Logistics \u2013 Transfer\u2019s To/From Airports/ Venues of Socials/Off sites and Learning arena </li>\n" +
                "                <li><span><i class=\\\"fa fa-long-arrow-right\\\" aria-hidden=\\\"true\\\"></i></span>Offsites - pickup and drop off </li>\n" +
                "                <li><span><i class=\\\"fa fa-long-arrow-right\\\" aria-hidden=\\\"true\\\"></i></span>Gifts by Sponsors delivered at Hotel by Sponsors </li>\n" +
                "                <li><span><i class=\\\"fa fa-long-arrow-right\\\" aria-hidden=\\\"true\\\"></i></span>RIE \u2018Special\u2019 Hotel Amenities </li>\n" +
                "                <li><span><i class=\\\"fa fa-long-arrow-right\\\" aria-hidden=\\\"true\\\"></i></span>Pre-negotiated discounts for F&B & Spa </li>\n" +
                "                <li><span><i class=\\\"fa fa-long-arrow-right\\\" aria-hidden=\\\"true\\\"></i></span>Complementary Laundry </li>\n" +
                "                </ul>\n" +
                "                </div>\n" +
                "                </div>\n" +
                "                </div>\n" +
                "                </div>\n" +
                "                </section>\t\n" +
                "</body>\n" +
                "</html>", "text/html; charset=utf-8", "UTF-8");
    }

    /**
     * Returns to the editable layout. It shows the spinner area, hides every read-only panel and
     * both button rows, then re-applies the filled_by_eo rules: "image" disables the details
     * button, "text" disables the image button, and "none" shows the save row. It reads a fresh
     * cursor and does not touch itinerary_cursor, hotel_id or the spinner selection.
     */
    public void updateCall(){
        try{
            withoutUpdateLayout.setVisibility(View.VISIBLE);
            eoTicketUpdateLayout.setVisibility(View.GONE);
            spouseTicketUpdateLayout.setVisibility(View.GONE);
            updateLayout.setVisibility(View.GONE);
            hotelDetailLayout.setVisibility(View.GONE);
            addSavelayout.setVisibility(View.GONE);
            addDetailslayout.setVisibility(View.GONE);
            // An empty itinerary table skips the button rules and leaves just the spinner area
            // visible. Exceptions are swallowed, so a missing column leaves the layout after the
            // hiding steps above.
            Cursor itineraryCursor=DataBaseHelper.getItineraryDetail(getActivity());
            if(itineraryCursor.getCount()>0){
                itineraryCursor.moveToFirst();
                if(itineraryCursor.getString(itineraryCursor.getColumnIndex("filled_by_eo")).equals("image")){
                    btnAddDetails.setBackgroundColor(Color.GRAY);
                    btnAddDetails.setEnabled(false);
                }else if(itineraryCursor.getString(itineraryCursor.getColumnIndex("filled_by_eo")).equals("text")){
                    btnAddImage.setBackgroundColor(Color.GRAY);
                    btnAddImage.setEnabled(false);
                }else if(itineraryCursor.getString(itineraryCursor.getColumnIndex("filled_by_eo")).equals("none")){
                    addSavelayout.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){

        }
    }
}
