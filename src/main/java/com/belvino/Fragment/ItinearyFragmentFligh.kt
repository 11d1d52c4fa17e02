/*
 * This fragment collects arrival and departure flight details plus hotel check-in and check-out
 * dates and times, then sends them as an itinerary_detail request when Next is tapped. Each date
 * field first records which field was tapped in current_tv_click and then opens one shared date
 * picker. The picker's ondate listener uses that value to decide which field receives the date.
 * Time fields open MyTimePickerDialog and write zero-padded hour:minute:second text. A successful
 * reply is parsed in onSucces, which hands each returned record, table and action to
 * DataBaseHelper.storeData. Toolbar views come from the secondary constructor, or from the
 * activity in onResume when the no-arg constructor was used.
 */
package com.belvino.Fragment

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.ContentValues
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.belvino.R
import com.belvino.TimePick.MyTimePickerDialog
import com.belvino.TimePick.TimePicker
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.UtilClass

import java.util.Calendar

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * The no-arg primary constructor lets the system re-create the fragment, but on that path the five
 * toolbar fields stay unset until onResume looks them up.
 */
@SuppressLint("ValidFragment")
class ItinearyFragmentFligh(): Fragment(),OnResponse {
    lateinit var title_toolabar: TextView
    lateinit var search_view_: MaterialSearchView
    lateinit var iv_search_: ImageView
    lateinit var iv_menu_notification_: ImageView
    lateinit var iv_menu_arrow_: ImageView

    /**
     * The host passes its own toolbar views here, and each argument fills the lateinit field of
     * the same name, so onResume can skip the lookup.
     */
    constructor(title_toolabar: TextView, search_view_: MaterialSearchView, iv_search_: ImageView, iv_menu_notification_: ImageView, iv_menu_arrow_: ImageView) : this() {
        this.title_toolabar = title_toolabar
        this.search_view_ = search_view_
        this.iv_search_ = iv_search_
        this.iv_menu_notification_ = iv_menu_notification_
        this.iv_menu_arrow_ = iv_menu_arrow_
    }


   lateinit var tv_arrival_date:TextView
    lateinit var tv_dep_date: TextView
    lateinit var tv_checkin_date: TextView
    lateinit var tv_checkout_date: TextView
    lateinit var tv_checkin_time: TextView
    lateinit var tv_checkout_time: TextView
    lateinit var  et_hotel_name: EditText

    val cv:ContentValues= ContentValues()

    /**
     * This names the date field that the next picker result belongs to. Each date click sets it to
     * tv_arrival, tv_dep, tv_checkin or tv_checkout just before opening the picker, and ondate
     * reads it.
     */
    var current_tv_click:String="tv_arrival"
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        val view=inflater.inflate(R.layout.flights,container,false)

        val next=view.findViewById<Button>(R.id.next)
        val et_flight_number=view.findViewById<EditText>(R.id.et_flight_number)
        val et_dept_flight=view.findViewById<EditText>(R.id.et_dept_flight)

        val tv_arrival_time=view.findViewById<TextView>(R.id.tv_arrival_time)
         tv_arrival_date=view.findViewById<TextView>(R.id.tv_arrival_date)

        val tv_dep_time=view.findViewById<TextView>(R.id.tv_dep_time)
        tv_dep_date=view.findViewById<TextView>(R.id.tv_dep_date)
        et_hotel_name=view.findViewById<EditText>(R.id.et_hotel_name)
        tv_checkin_date=view.findViewById<TextView>(R.id.checkin_date)
          tv_checkin_time=view.findViewById<TextView>(R.id.checkin_time)
      tv_checkout_date=view.findViewById<TextView>(R.id.checkout_date)
       tv_checkout_time=view.findViewById<TextView>(R.id.checkout_time)

        // The calendar is captured once, when the view is built, so every time picker opens at
        // that moment rather than at the time of the tap; a view built at 14:05:09 keeps offering
        // 14:05:09.
        var calendar= Calendar.getInstance()
        tv_checkout_date.setOnClickListener(object :View.OnClickListener
        {
            override fun onClick(p0: View?) {
               current_tv_click="tv_checkout"
                showdatePickerDilog()
            }
        })
        tv_checkin_date.setOnClickListener(object :View.OnClickListener
        {
            override fun onClick(p0: View?) {
                current_tv_click="tv_checkin"
                showdatePickerDilog()
            }
        })

        tv_arrival_date.setOnClickListener(object :View.OnClickListener
        {
            override fun onClick(p0: View?) {
                current_tv_click="tv_arrival"
                showdatePickerDilog()
            }
        })
        tv_dep_date.setOnClickListener(object :View.OnClickListener
        {
            override fun onClick(p0: View?) {
                current_tv_click="tv_dep"
                showdatePickerDilog()
            }
        })



      tv_checkout_time.setOnClickListener(object :View.OnClickListener
        {
            override fun onClick(view: View?) {
             MyTimePickerDialog(activity,object : MyTimePickerDialog.OnTimeSetListener{
                 override fun onTimeSet(arg0: TimePicker, hourOfDay: Int, minute: Int, seconds: Int) { // returns second
                     // The %02d format pads each part to two digits, so hour 9, minute 5 and
                     // second 3 become 09:05:03.
                     val hr=  String.format("%02d", hourOfDay)
                     val m= String.format("%02d", minute)
                     val s= String.format("%02d", seconds)
                     tv_checkout_time.setText(""+hr+":"+m+":"+s)
                 }

             }, calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),calendar.get(Calendar.SECOND),true).show()

            }
        })
     // The other three time fields share TimeClickListener, which formats its text the same way as
     // the check-out listener above.
     tv_checkin_time.setOnClickListener(TimeClickListener(this, tv_checkin_time, calendar))


        tv_arrival_time.setOnClickListener(TimeClickListener(this, tv_arrival_time, calendar))
        tv_dep_time.setOnClickListener(TimeClickListener(this, tv_dep_time, calendar))





        next.setOnClickListener(object :View.OnClickListener
        {
            override fun onClick(p0: View?) {
                DataBaseHelper(activity)
                DataBaseHelper.getalldata(activity,"itinerary_details",false)

                // Each date is joined to its time with one space, giving year-month-day hh:mm:ss.
                // A field the user never picked sends whatever text it currently shows.
                val arrival_date=tv_arrival_date.text.toString()+" "+tv_arrival_time.text.toString()
                val dept_date=tv_dep_date.text.toString()+" "+tv_dep_time.text.toString()
                val check_in=tv_checkin_date.text.toString()+" "+tv_checkin_time.text.toString()
                val check_out=tv_checkout_date.text.toString()+" "+tv_checkout_time.text.toString()

                // The method name sits at the top level of the request, and every form value is
                // nested under the data key.
                val json= JSONObject()
                json.put("method","itinerary_detail")
                val data= JSONObject()

                data.put("arrival_flight_num",et_flight_number.text.toString())
                data.put("dep_flight_num", et_dept_flight.text.toString())
                data.put("arrival_date",arrival_date )
                data.put("dep_date",dept_date )
                data.put("hotel_name", et_hotel_name.text.toString())
                data.put("check_in",check_in )
                data.put("check_out",check_out )
                // The user type, email and wedding id are read from SessionManager at the moment
                // of sending, so they match the current session.
                data.put("user_type", SessionManager.getUserType(activity))
                data.put("email", SessionManager.getEmail(activity))
                data.put("login_id", SessionManager.getWeddingid(activity))
                data.put("created", UtilClass.getTime())
                data.put("offline_datetime", UtilClass.getLastModifyDate(context))
                json.put("data",data)
                Log.e("datarequest",json.toString())
                // Passing this fragment as the OnResponse means the reply comes back to onSucces,
                // or to onError on failure.
                UniversalApiResponse().apicall(activity,this@ItinearyFragmentFligh,json.toString())
            }
        })
        return view
    }




    /**
     * Only a reply whose status is the string 1 is processed. Entries in Data are stored in array
     * order, and any parse failure or missing key jumps to the catch. Entries stored before the
     * failure stay stored; the rest are skipped.
     */
    override fun onSucces( response: Response<ResponseBody>) {
        try{
            val json=response.body().string()
            val object_= JSONObject(json)
            if(object_.getString("status")=="1")
            {
                val data_array=object_.getJSONArray("Data")
                if(data_array.length()>0) {
                    // The range 0..length-1 covers every index, so an array of three entries
                    // stores entries 0, 1 and 2.
                    for (i in 0..(data_array.length()-1)) {
                        val data = data_array.getJSONObject(i)
                        val record=data.getString("record")
                        val table_name=data.getString("table")
                        val action=data.getString("action")
                        DataBaseHelper.storeData(activity,record,table_name,action)
                    }
                }
            }

        }catch (e:Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * A failed call is only logged, so the form keeps its values and the user can tap Next again.
     */
    override fun onError(error: String?) {
        Log.e("response",error.toString())
    }


    /**
     * DatePicker reports months starting at zero, hence month+1: picking March arrives as 2 and is
     * written as 3. Month and day are not padded, so day 7 of March ends in -3-7. Only one branch
     * matches, because current_tv_click holds a single value.
     */
    internal var ondate: DatePickerDialog.OnDateSetListener = object : DatePickerDialog.OnDateSetListener
    {

        override fun onDateSet(p0: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            if(current_tv_click=="tv_checkin")
            {
                tv_checkin_date.setText((year).toString()+"-"+(month+1).toString()+"-"+(dayOfMonth).toString())
            }
            if(current_tv_click=="tv_checkout")
            {
                tv_checkout_date.setText((year).toString()+"-"+(month+1).toString()+"-"+(dayOfMonth).toString())
            }
        if(current_tv_click=="tv_arrival")
              {
                  tv_arrival_date.setText((year).toString()+"-"+(month+1).toString()+"-"+(dayOfMonth).toString())
              }
             else if(current_tv_click=="tv_dep") {
                  tv_dep_date.setText((year).toString()+"-"+(month+1).toString()+"-"+(dayOfMonth).toString())
              }

            }
        }




    /**
     * The picker always opens at today's date, not at the value already in the field.
     * DatePickerFragmentff receives the year, month and day through its arguments and gets ondate
     * as its callback. The month is taken from Calendar, which also counts from zero.
     */
    private fun showdatePickerDilog() {
       var datePicker = DatePickerFragmentff()
        val calendar = Calendar.getInstance()
        val bundle = Bundle()
        bundle.putInt("year", calendar.get(Calendar.YEAR))
        bundle.putInt("month", calendar.get(Calendar.MONTH))
        bundle.putInt("day", calendar.get(Calendar.DATE))
        datePicker.setArguments(bundle)
        datePicker.setCallBack(ondate)
        datePicker.show(getFragmentManager(), "Date Picker")
    }

    /**
     * Each resume shows the title and the back arrow, hides search and notifications, and sets the
     * title text, so the toolbar is reset even after another screen changed it.
     */
    override fun onResume() {
        super.onResume()
        // Only title_toolabar is checked, because the secondary constructor sets all five toolbar
        // fields together, and the lookup below also fills all five.
        if (!::title_toolabar.isInitialized) {
            // re-created by the system (rotation, restore): the toolbar views are its new dashboard's
            title_toolabar = activity!!.findViewById(R.id.title_toolabar)
            search_view_ = activity!!.findViewById(R.id.search_view)
            iv_search_ = activity!!.findViewById(R.id.iv_search)
            iv_menu_notification_ = activity!!.findViewById(R.id.iv_menu_notification)
            iv_menu_arrow_ = activity!!.findViewById(R.id.iv_menu_arrow)
        }
        title_toolabar.visibility = View.VISIBLE
        search_view_.visibility = View.GONE
        iv_search_.visibility=View.GONE
        iv_menu_notification_.visibility=View.GONE
        iv_menu_arrow_.visibility=View.VISIBLE
        title_toolabar.setText(getActivity()!!.getString(R.string.itinerary_choose ))


    }


    /**
     * Every instance shares the calendar captured in onCreateView, so each tap opens a new dialog
     * at that same captured hour, minute and second.
     */
    internal class TimeClickListener(
        private val fragment: ItinearyFragmentFligh,
        private val timeView: TextView,
        private val now: Calendar
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            MyTimePickerDialog(
                fragment.activity, TimePickListener(),
                now[Calendar.HOUR_OF_DAY],
                now[Calendar.MINUTE],
                now[Calendar.SECOND],
                true
            ).show()
        }

        /**
         * This is an inner class so it can write the chosen time into the outer listener's
         * timeView, which is the field that was tapped.
         */
        inner class TimePickListener : MyTimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(picker: TimePicker?, hourOfDay: Int, minute: Int, second: Int) {
                timeView.text =
                    (String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format(
                        "%02d",
                        second
                    ))
            }
        }
    }
}
