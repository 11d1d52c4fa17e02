/*
 * Shows one event's details and lets the user set their RSVP and guest count, then sends that
 * choice to the server. init fills the screen from an EventsModel passed in the intent under
 * "model". If anything in that path throws, init instead loads the "id" extra's row from the local
 * database. It then reads any stored RSVP to set isGoing and guestcount. The main-screen icons and
 * the bottom sheet from showBottomShttest change those two fields and call updatecountCoing, which
 * posts an update_rsvp request. onSucces writes the returned records into the local database, and
 * onError only hides the progress bar.
 */
package com.belvino.Dashboard

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.belvino.R
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.model.EventsModel
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.CommonActivity
import com.belvino.utils.InternetChecker
import com.belvino.utils.UtilClass

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.events_disription.*

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * Acts as its own OnResponse, so the network result of every RSVP update comes back to onSucces or
 * onError on this activity.
 */
class EventDetailDiscriptionActivity : CommonActivity(), OnResponse {

    /**
     * RSVP state shown on screen: true after any going action and false after not going.
     * showBottomShttest reads it to pick the sheet's heading.
     */
    var isGoing =false
    /**
     * Extra guests besides the user, sent as no_adult. The minus button never takes it below zero.
     * Only the sheet's not-going icon resets it; the main-screen not-going icon sends 0 but leaves
     * this field unchanged.
     */
    var guestcount=0
    /**
     * Sent with every RSVP update and used to look up the stored RSVP. It is set from the model,
     * or from the "id" extra in the fallback path.
     */
    var event_id:String = ""

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         init()
    }

    /**
     * setContentView must run first, because every synthetic view property used below resolves
     * against the layout it inflates.
     */
    fun init(){
        setContentView(R.layout.events_disription)

        tv_title_toolbar.text = "Event Details"
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener {
            finish()
        }
        // Choosing going sends nothing yet; the server only hears of it once the bottom sheet
        // confirms with Next or its going icon.
        img_u_r_g.setOnClickListener {
            isGoing=true
            showBottomShttest()
        }
        // Choosing not going skips the sheet. It repaints the main screen and sends status 0 with
        // no guests at once.
        img_u_r_n_g.setOnClickListener {
            isGoing=false
            textViewAreyougoing.text="You're not going"
            textViewChange.visibility=View.VISIBLE
            textViewChange.setTextColor(Color.RED)
            img_u_r_n_g.visibility=View.VISIBLE
            img_u_r_n_g.setImageResource(R.drawable.not_going_red_icn)
            img_u_r_g.visibility=View.GONE
            updatecountCoing(0,0)
        }
        textViewChange.setOnClickListener {
            showBottomShttest()
        }

        // Each header toggles only its own expandable section; the four blocks differ only in
        // which views they pair.
        flexdate.setOnClickListener {
            if (expandable_layout_0.isExpanded) {
                expandable_layout_0.collapse()
            } else {
                expandable_layout_0.expand()
            }
        }
        flexlocation.setOnClickListener {
            if (expandable_layout_location.isExpanded) {
                expandable_layout_location.collapse()
            } else {
                expandable_layout_location.expand()
            }
        }
        flexdress.setOnClickListener {
            if (expandable_layout_dress.isExpanded) {
                expandable_layout_dress.collapse()
            } else {
                expandable_layout_dress.expand()
            }
        }
        flexfoodmenu.setOnClickListener {
            if (expandable_layout_foodmenu.isExpanded) {
                expandable_layout_foodmenu.collapse()
            } else {
                expandable_layout_foodmenu.expand()
            }
        }


        // The whole model path sits in one try. Any exception here drops into the database
        // fallback in the catch, which repaints the same views. That includes a missing or wrongly
        // typed "model" extra, an unparseable date, or a time string without a space.
        try
        {
            var eventsModel: EventsModel = intent.getSerializableExtra("model") as EventsModel
            event_id=eventsModel.event_id

            tv_title_toolbar.text=  eventsModel.event_name
            tv_event_name.text = eventsModel.event_name

            // A failure on the sponsor name alone is printed and does not abandon the model path.
            try
            {
                tv_sponsorsname.text = eventsModel.sponsor_name
            }catch (e:Exception){
                e.printStackTrace()
            }
            tv_discription.text = UtilClass.fromHtml(eventsModel.description)

            // The dress-code heading is hidden whenever the HTML-rendered dress code is blank
            // after trimming.
            try
            {
                tv_dresscode.text = UtilClass.fromHtml(eventsModel.dress_code)
                if(!tv_dresscode.text.toString().trim().equals("")){
                    if(  tv_dresscode.text.toString().trim()==null)
                    {
                        tv_dresscode_title.visibility=View.GONE
                    }
                }else
                {
                    tv_dresscode_title.visibility=View.GONE
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

            // Opens location_url with any app that handles ACTION_VIEW. A bad URL or no handling
            // app shows a toast instead.
            tv_location.setOnClickListener {

                try
                {
                    var browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(eventsModel.location_url))
                    startActivity(browserIntent)

                }catch (e:Exception){
                    Toast.makeText(this,"Unable to find location",Toast.LENGTH_LONG).show()
                }
            }
            // The food menu is an HTML string rendered in the WebView, not a URL to fetch. Errors
            // here are printed and the rest of the model path continues.
            try
            {
                wv_foodmenu.settings.setDomStorageEnabled(true)
                wv_foodmenu.reload()
                wv_foodmenu.loadDataWithBaseURL(null, eventsModel.food_menu, "text/html; charset=utf-8", "UTF-8", null)
            }catch (e:Exception){
                e.printStackTrace()
            }
            // The parsed value is discarded. The call matters only because an on_date that fails
            // to parse throws and sends control to the database fallback.
            SimpleDateFormat("dd/mm/yy").parse(eventsModel.on_date)

            // Times are expected as a day part, a space, then a clock time. For "X 18:30" and a
            // to_time of "Y 21:00", the day part "X" feeds the today/tomorrow label and the time
            // reads "18:30 - 21:00 Hrs".
            var splitdate = eventsModel.from_time.split(" ")
            tv_date.text = UtilClass.gettodaytomorrw(splitdate[0])

            var split= eventsModel.from_time.split(" ")
            var split2= eventsModel.to_time.split(" ")

             tv_time.text= split[1]+" - "+split2[1]+" Hrs"

             tv_location.text = eventsModel.location

             // An image load failure is only logged, so the text already filled stays on screen.
             try
             {
                 iv_event_image.visibility=View.VISIBLE
              Glide.with(this)
                  .load(eventsModel.image)
                  .apply(RequestOptions()
                      .diskCacheStrategy(DiskCacheStrategy.ALL)
                      .dontAnimate()
                      .centerCrop()
                      .dontTransform())
                  .into(iv_event_image)
             }
             catch (e:Exception)
             {
                 Log.e("error",e.toString())
             }
        }
        catch (e:Exception){
            // Fallback path: takes event_id from the "id" extra and fills the same views from the
            // matching row's columns in the local event table.
            e.printStackTrace()
            event_id=intent.getStringExtra("id")
            var cursor=DataBaseHelper.getEventById(this,event_id)
            cursor.moveToFirst()
            // If no row matches, a toast is shown and the screen closes.
            if(cursor.count>0)
            {
                tv_title_toolbar.text= cursor.getString(cursor.getColumnIndex("event_name"))
                tv_event_name.text = cursor.getString(cursor.getColumnIndex("event_name"))
                tv_discription.text = UtilClass.fromHtml(cursor.getString(cursor.getColumnIndex("description")).trim())

                SimpleDateFormat("dd/mm/yy")
                tv_date.text = UtilClass.gettodaytomorrw(cursor.getString(cursor.getColumnIndex("from_time")).split(" ")[0])
                var split= cursor.getString(cursor.getColumnIndex("from_time")).split(" ")
                var split2= cursor.getString(cursor.getColumnIndex("to_time")).split(" ")

                // This path joins the times with " Hrs  " instead of a dash, e.g. "18:30 Hrs
                // 21:00 Hrs".
                tv_time.text= split[1]+" Hrs  "+split2[1]+" Hrs"

                tv_location.text = cursor.getString(cursor.getColumnIndex("location"))

                // The listener keeps the cursor and reads location_url from it on each tap. If
                // reading or launching fails, a fixed map URL opens instead.
                tv_location.setOnClickListener {

                    try
                    {
                        var browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(cursor.getString(cursor.getColumnIndex("location_url"))))
                        startActivity(browserIntent)

                    }catch (e:Exception){
                        var browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.co.in/maps/@28.6469655,77.0932634,10z"))
                        startActivity(browserIntent)
                    }
                }

                wv_foodmenu.settings.setDomStorageEnabled(true)
                wv_foodmenu.reload()
                wv_foodmenu.loadDataWithBaseURL(null,  cursor.getString(cursor.getColumnIndex("food_menu")), "text/html; charset=utf-8", "UTF-8", null)

                tv_dresscode.text = UtilClass.fromHtml(cursor.getString(cursor.getColumnIndex("dress_code")))
                if(!tv_dresscode.text.toString().trim().equals("")){
                    if(  tv_dresscode.text.toString().trim()==null )
                    {
                        tv_dresscode_title.visibility=View.GONE
                    }
                }else
                {
                    tv_dresscode_title.visibility=View.GONE
                }
                try
                {

                    // The image view is shown and loaded only when the image column is not null;
                    // any error here is ignored.
                    if( cursor.getString(cursor.getColumnIndex("image"))!=null)
                    {
                        iv_event_image.visibility=View.VISIBLE

                        Glide.with(this)
                            .load(cursor.getString(cursor.getColumnIndex("image")))
                            .apply(RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop()
                                .dontTransform())
                            .into(iv_event_image)
                    }

                }catch (e:Exception){}
            }else
            {
                Toast.makeText(this,"Event doesn't exit!",Toast.LENGTH_SHORT).show()
                // finish does not end init, so the stored-RSVP lookup below still runs for this
                // event_id.
                finish()
            }
        }

        // A stored RSVP row sets the initial state. comming_status "1" means going, with no_adult
        // extra guests; any other value means not going. With no row, the views keep their layout
        // defaults.
        var cursor=DataBaseHelper.getEventrsvp(this,event_id)
        if(cursor.moveToFirst())
        {
            var rsvp=cursor.getString(cursor.getColumnIndex("comming_status"))
            var count=cursor.getString(cursor.getColumnIndex("no_adult"))
            // E.g. status "1" with no_adult "2" gives "You're going +2" and guestcount 2; with
            // no_adult "0" the text is plain "You're going".
            if(rsvp=="1")
            {
                isGoing=true
                guestcount=count.toInt()
                if(guestcount != 0)
                    textViewAreyougoing.text="You're going +$guestcount"
                else
                    textViewAreyougoing.text="You're going"
                textViewChange.visibility=View.VISIBLE
                textViewChange.setTextColor(Color.RED)
                img_u_r_n_g.visibility=View.GONE
                img_u_r_g.visibility = View.VISIBLE
                img_u_r_g.setImageResource(R.drawable.going_green_icn)
            }else
            {
                isGoing=false
                textViewAreyougoing.text="You're not going"
                textViewChange.visibility=View.VISIBLE
                textViewChange.setTextColor(Color.RED)
                img_u_r_n_g.visibility=View.VISIBLE
                img_u_r_n_g.setImageResource(R.drawable.not_going_red_icn)
                img_u_r_g.visibility=View.GONE
            }
        }


    }

    /**
     * Opens a sheet to pick a guest count and confirm going or not going. The plus and minus
     * buttons edit guestcount directly. Changes made before the sheet is dismissed without
     * confirming stay in the field and show on the next open.
     */
    fun showBottomShttest()
    {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_guests,null)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(view)
        dialog.show()
        // Views of the bottom sheet; the activity's own views keep their synthetic names
        val textViewAreyougoingBottom = view.findViewById<View>(R.id.textViewAreyougoing) as TextView
        val layoutExistingValue = view.findViewById<View>(R.id.layoutExistingValue) as LinearLayout
        val layoutNew = view.findViewById<View>(R.id.layoutNew) as LinearLayout
        val img_u_r_g_bottom = view.findViewById<View>(R.id.img_u_r_g) as ImageView
        val img_u_r_n_g_bottom = view.findViewById<View>(R.id.img_u_r_n_g) as ImageView
        val textViewValue = view.findViewById<View>(R.id.textViewValue) as TextView
        val imagViewMinus = view.findViewById<View>(R.id.imagViewMinus) as ImageView
        val imagViewPlus = view.findViewById<View>(R.id.imagViewPlus) as ImageView
        val btn_Next = view.findViewById<View>(R.id.btn_Next) as Button

        // The heading reflects the state on entry, not the pending choice; the plus and minus
        // buttons rewrite it as going.
        if(isGoing){
            textViewAreyougoingBottom.text="You're going"
        }else
        {
            textViewAreyougoingBottom.text="You're not going"
        }

         // Both branches show the existing-value layout and hide layoutNew; only the count label
         // differs.
         if(guestcount>0)
         {
             textViewValue.text=guestcount.toString()+" Guest"
             layoutExistingValue.visibility=View.VISIBLE
             layoutNew.visibility=View.GONE
            }
            else
         {
             textViewValue.text="0 Guest"
             layoutExistingValue.visibility=View.VISIBLE
             layoutNew.visibility=View.GONE
         }
        // Minus stops at zero. From 1 it goes to 0 and the heading drops the "+N"; at 0 a tap does
        // nothing.
        imagViewMinus.setOnClickListener {
            if(guestcount!=0)
            {
                if(guestcount>0)
                    guestcount=guestcount-1
                if(guestcount>0)
                {
                    textViewValue.text=guestcount.toString()+" Guest"
                textViewAreyougoingBottom.text="You're going +$guestcount"
                }else
                {
                    textViewValue.text="0 Guest"
                    textViewAreyougoingBottom.text="You're going"
                }
            }
        }
        // Plus has no upper limit; each tap adds one guest and updates both labels.
        imagViewPlus.setOnClickListener {
            guestcount=guestcount+1
            textViewValue.text=guestcount.toString()+" Guest"
            textViewAreyougoingBottom.text="You're going +$guestcount"

         }

        // Next and the sheet's going icon act the same way. Each marks the user going, mirrors the
        // count on the main screen and sends status 1 with the current guestcount.
        btn_Next.setOnClickListener {
            isGoing=true
            dialog.dismiss()
            if(guestcount != 0)
                textViewAreyougoing.text="You're going +$guestcount"
            else
                textViewAreyougoing.text="You're going"
            textViewChange.visibility=View.VISIBLE
            textViewChange.setTextColor(Color.RED)
            img_u_r_n_g.visibility=View.GONE
            img_u_r_g.visibility = View.VISIBLE
            img_u_r_g.setImageResource(R.drawable.going_green_icn)
            updatecountCoing(guestcount,1)
         }
        img_u_r_g_bottom.setOnClickListener {
            isGoing=true
            dialog.dismiss()
            if(guestcount != 0)
                textViewAreyougoing.text="You're going +$guestcount"
            else
                textViewAreyougoing.text="You're going"
            textViewChange.visibility=View.VISIBLE
            textViewChange.setTextColor(Color.RED)
            img_u_r_n_g.visibility=View.GONE
            img_u_r_g.visibility = View.VISIBLE
            img_u_r_g.setImageResource(R.drawable.going_green_icn)
            updatecountCoing(guestcount,1)
        }
        // Not going from the sheet also clears guestcount, so the sheet reopens at "0 Guest" and
        // the request carries no guests.
        img_u_r_n_g_bottom.setOnClickListener {
            isGoing=false
            guestcount=0
            dialog.dismiss()
            textViewAreyougoing.text="You're not going"
            textViewChange.visibility=View.VISIBLE
            textViewChange.setTextColor(Color.RED)
            img_u_r_n_g.visibility=View.VISIBLE
            img_u_r_n_g.setImageResource(R.drawable.not_going_red_icn)
            img_u_r_g.visibility=View.GONE
            updatecountCoing(0,0)
        }

    }

    /**
     * Only when the network is available, builds {"method":"update_rsvp","data":{...}} from
     * session values, event_id and the arguments, with no_child always "0". It shows the progress
     * bar and sends the request with this activity as the callback; onSucces or onError hides the
     * bar. Offline, only a toast appears, and the on-screen choice already made stays as it is.
     */
    private fun updatecountCoing( guestcount: Int,comingstatus:Int) {
   if (InternetChecker.isNetworkAvailable(this)) {

            var jsonObject = JSONObject()
        jsonObject.put("method","update_rsvp")
        var jsonObjectdata = JSONObject()
        jsonObjectdata.put("user_phone", SessionManager.getEmail(this))
        jsonObjectdata.put("event_id",  event_id)
        jsonObjectdata.put("comming_status",  comingstatus)
        jsonObjectdata.put("no_adult", guestcount)
        jsonObjectdata.put("login_id", SessionManager.getWeddingid(this))
        jsonObjectdata.put("no_child", "0")
        jsonObjectdata.put("offline_datetime", SessionManager.getLastModifytime(this))
        jsonObject.put("data",jsonObjectdata)
                Log.e("datarequest",jsonObject.toString())
        showProgressBAr()
        UniversalApiResponse().apicall(this,this,jsonObject.toString())
    } else {
        Toast.makeText(this, "Check your internet connection.", Toast.LENGTH_SHORT).show()
    }

    }
    /**
     * Status "1" means success. Each Data entry carries a record, a table and an action, which are
     * passed to DataBaseHelper.storeData in array order; this keeps the local RSVP read by init in
     * step with the server. Any other status shows the server's msg. A null response, a null body
     * or malformed JSON is caught and only printed.
     */
    override fun onSucces(response: Response<ResponseBody>?) {
     hideProgressBAr()
        try {
            var responce=response!!.body().string()
            Log.e("TAG",responce)
            var json= JSONObject(responce)
            if (json.getString("status")=="1") {
                var data = json.getJSONArray("Data")
                if (data.length() > 0) {
                    // For three entries the loop runs over 0..2.
                    var lastIndex = data.length() - 1
                    if (lastIndex >= 0) {
                        for (i in 0..lastIndex) {
                            var jsonObject = data.getJSONObject(i)
                            DataBaseHelper.storeData(this, jsonObject.getString("record"), jsonObject.getString("table"), jsonObject.getString("action"))
                        }
                    }
                }
                Toast.makeText(this, "Successfully Updated", Toast.LENGTH_SHORT).show()

            } else
            {
                Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show()
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * A failed call only hides the progress bar and logs the error. The screen keeps the choice
     * already shown, and nothing is retried or rolled back.
     */
    override fun onError(error: String?) {
        hideProgressBAr()
        Log.e("error", error.toString())
    }
}
