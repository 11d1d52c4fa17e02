/*
 * Shows the stored flight itinerary (arrival and departure flight number, date and time), lets the
 * user edit it, and saves it to the server. onCreateView loads the itinerary_details table into a
 * cursor. onActivityCreated fills the fields from the first row and locks them; the edit icon
 * unlocks them. Date and time picks go through validateDateTime, which writes the chosen value
 * into its field unless it would put arrival strictly after departure. Saving posts all six fields
 * plus session data; onSucces stores the returned records, re-queries the table and refills the
 * fields.
 */
package com.belvino.Fragment

import android.os.Bundle
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.database.Cursor
import android.support.v4.view.ViewCompat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.belvino.R
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.UtilClass
import com.belvino.utils.customdate.CommonFragment
import java.sql.Time
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.flightfragment.*
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class FlightWedoFragment : CommonFragment(), OnResponse {
    /**
     * Shared by onCreateView, onSucces and setvalues. It must be moved to its first row before
     * setvalues reads columns from it.
     */
    lateinit var cursor: Cursor
    /**
     * Each picker listener sets this before opening a dialog and passes it on, so validateDateTime
     * knows which field the chosen value belongs to.
     */
    lateinit var flag: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.flightfragment, container, false)
        ViewCompat.setElevation(v, 50.0f)
        cursor = DataBaseHelper.getalldata(activity, "itinerary_details", false)
        // Positions the cursor on the first itinerary row. On an empty table the count is 0, so
        // setvalues skips reading.
        cursor.moveToFirst()
        return v
    }

    /**
     * The synthetic view accessors need the inflated view, so the fields are filled and the
     * listeners attached here rather than in onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setvalues()
        edt_icon.setOnClickListener {
            enablevalue()
        }
        btn_save_flight.setOnClickListener {
            callapi()
            // Detaching and reattaching the same fragment rebuilds its view. This runs
            // onCreateView again, which re-queries the table, and then onActivityCreated, which
            // refills and relocks the fields and so leaves edit mode.
            val ft = fragmentManager!!.beginTransaction()
            ft.detach(this@FlightWedoFragment).attach(this@FlightWedoFragment).commit()
        }
        tv_arrival_date.setOnClickListener {
            flag = "arrival"
            setdate(tv_arrival_date, flag)
        }
        tv_arrival_time.setOnClickListener {
            // An arrival time needs an arrival date, because validateDateTime parses the two
            // together as one instant.
            if (tv_arrival_date.text.toString().equals("")) {
                Toast.makeText(
                    activity,
                    "Please set Arrival date before setting Arrival time",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                flag = "arrivalTime"
                setTime(tv_arrival_time, flag)
            }
        }
        tv_dep_date.setOnClickListener {
            // Picks are taken in order: arrival date, arrival time, departure date, departure
            // time. The departure date waits for both arrival fields.
            if (!tv_arrival_date.text.toString()
                    .equals("") && !tv_arrival_time.text.toString().equals("")
            ) {
                flag = "departure"
                setdate(tv_dep_date, flag)
            } else {
                Toast.makeText(
                    activity,
                    "Please set Arrival date & Arrival time before setting Departure date",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        tv_dep_time.setOnClickListener {
            // The departure time needs both arrival fields and the departure date set first.
            if (!tv_arrival_date.text.toString()
                    .equals("") && !tv_arrival_time.text.toString().equals("") && !tv_dep_date.text.toString()
                    .equals("")
            ) {
                flag = "departureTime"
                setTime(tv_dep_time, flag)
            } else {
                Toast.makeText(
                    activity,
                    "Please set Departure date before setting Departure time",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Copies the current cursor row into the six fields, then disables all of them even when
     * nothing was loaded. The screen stays read-only until enablevalue runs.
     */
    fun setvalues() {
        // no itinerary row yet (before the first sync): the fields stay empty
        if (cursor.count > 0) {
            tv_flight_number.setText(cursor.getString(cursor.getColumnIndex("arrival_flight_num")))
            tv_arrival_date.setText(cursor.getString(cursor.getColumnIndex("arrival_date")))
            tv_arrival_time.setText(cursor.getString(cursor.getColumnIndex("arrival_time")))
            tv_dept_flight.setText(cursor.getString(cursor.getColumnIndex("dep_flight_num")))
            tv_dep_date.setText(cursor.getString(cursor.getColumnIndex("dep_date")))
            tv_dep_time.setText(cursor.getString(cursor.getColumnIndex("dep_time")))
        }
        UtilClass.disableEditText(tv_flight_number)
        UtilClass.disableEditText(tv_dept_flight)
        UtilClass.disableText(tv_arrival_date)
        UtilClass.disableText(tv_arrival_time)
        UtilClass.disableText(tv_dep_date)
        UtilClass.disableText(tv_dep_time)
    }

    /**
     * Edit mode: unlocks the two flight-number inputs and the four date/time texts, and shows the
     * save button that triggers callapi.
     */
    fun enablevalue() {
        UtilClass.enableEditText(tv_flight_number)
        UtilClass.enableEditText(tv_dept_flight)
        UtilClass.enableText(tv_arrival_date)
        UtilClass.enableText(tv_arrival_time)
        UtilClass.enableText(tv_dep_date)
        UtilClass.enableText(tv_dep_time)
        btn_save_flight.visibility = View.VISIBLE
    }

    /**
     * Opens a date picker that starts on today. The picked date is formatted as MM/dd/yy and
     * handed to validateDateTime with the flag, which decides whether the field takes it.
     */
    fun setdate(textview: TextView, flag: String) {
        UtilClass.hideSoftKeyboard(activity)
        val newCalendar = Calendar.getInstance()

        val datePickerDialog = DatePickerDialog(
            activity,
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                val newDate = Calendar.getInstance()

                newDate[year, monthOfYear] = dayOfMonth

                var date = ""
                val yr = year.toString()
                // DatePicker months are zero-based, so March arrives as 2 and becomes 3 here.
                val mon = monthOfYear + 1
                // Pads single-digit days to two characters, so 5 becomes "05".
                val dayText = if (dayOfMonth.toString().length >= 2) {
                    dayOfMonth.toString()
                } else {
                    "0" + dayOfMonth.toString()
                }

                // For 5 March 2024 this builds "03" + "/" + "05" + "/" + "24", giving "03/05/24".
                // subSequence(2, 4) keeps only the last two digits of the four-digit year.
                date +=
                    (if (mon.toString().length >= 2){ mon } else { "0$mon" })
                        .toString() + "/" + dayText + "/" + yr.subSequence(2, 4)
                Log.e("msg date", date)
                this@FlightWedoFragment.validateDateTime(date, flag)
            },
            newCalendar.get(Calendar.YEAR),
            newCalendar.get(Calendar.MONTH),
            newCalendar.get(Calendar.DATE)
        )

        val newCalendarn = Calendar.getInstance()
        val datePicker = datePickerDialog.datePicker
        // Sets the picker's minimum to the current moment, so days before today cannot be chosen.
        datePicker.minDate = newCalendarn.timeInMillis
        datePickerDialog.show()
    }

    /**
     * Opens a 12-hour time picker that starts on the current hour and minute. The chosen time is
     * formatted by getTime and checked by validateDateTime.
     */
    fun setTime(textview: TextView, flag: String) {
        val mcurrentTime = Calendar.getInstance()
        val hour = mcurrentTime[Calendar.HOUR_OF_DAY]
        val minute = mcurrentTime[Calendar.MINUTE]
        val mTimePicker = TimePickerDialog(
            activity,
            TimePickerDialog.OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
                val date = getTime(selectedHour, selectedMinute)
                this@FlightWedoFragment.validateDateTime(date, flag)
            },
            hour,
            minute,
            false
        )
        mTimePicker.show()
    }


    private fun getTime(hr: Int, min: Int): String {
        // Only hour and minute are used. The date part of this Time is ignored by the time-only
        // pattern below.
        val tme = Time(hr, min, 0) //seconds set to zero
        // Hour without zero padding, then minutes and an AM/PM marker: 14 and 5 give "2:05 PM".
        val formatter: Format = SimpleDateFormat("h:mm a")
        return formatter.format(tme)
    }

    lateinit var arrivalDateTime: Date
    lateinit var departureDateTime: Date
    /**
     * Parses a date text and a time text joined by one space, such as "03/05/24 2:05 PM". The
     * dates come from setdate and the times from getTime.
     */
    var sdf = SimpleDateFormat("MM/dd/yyyy h:mm a")
    /**
     * For each flag, the new value is compared only when the other three date/time fields are
     * filled. Then both arrival and departure instants are parsed and the pick is refused with a
     * toast if it breaks the order. Otherwise the value is written straight into its field. A
     * parse failure is caught below and leaves the field unchanged.
     */
    fun validateDateTime(selectedDateTime: String, flag: String) {
        try {
            if (flag == "arrival") {
                if (!tv_arrival_time.text.toString()
                        .equals("") && !tv_dep_time.text.toString()
                        .equals("") && !tv_dep_date.text.toString().equals("")
                ) {
                    // The new date is combined with the existing arrival time; departure comes
                    // entirely from its fields.
                    arrivalDateTime =
                        sdf.parse(selectedDateTime + " " + tv_arrival_time.text.toString())
                    departureDateTime =
                        sdf.parse(tv_dep_date.text.toString() + " " + tv_dep_time.text.toString())
                    Log.e("msg arrivalDate", arrivalDateTime.toString())
                    Log.e("msg departureDate", departureDateTime.toString())
                    // Greater-or-equal but not equal means strictly later, so an arrival at the
                    // same instant as departure is accepted. An arrival of 03/06/24 against a
                    // departure of 03/05/24 at the same time is refused.
                    if (arrivalDateTime >= departureDateTime && (arrivalDateTime != departureDateTime)
                    ) {
                        Toast.makeText(
                            activity,
                            "Arrival date can't be greater then Departuare date",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        tv_arrival_date.text = selectedDateTime
                    }
                } else {
                    tv_arrival_date.text = selectedDateTime
                }
            } else if (flag == "departure") {
                if (!tv_arrival_time.text.toString().equals("") && !tv_dep_time.text.toString()
                        .equals("") && !tv_arrival_date.text.toString().equals("")
                ) {
                    arrivalDateTime =
                        sdf.parse(tv_arrival_date.text.toString() + " " + tv_arrival_time.text.toString())
                    // Here the new date is joined with the existing departure time; arrival comes
                    // entirely from its fields.
                    departureDateTime = sdf.parse(selectedDateTime + " " + tv_dep_time.text.toString())
                    Log.e("msg arrivalDate", arrivalDateTime.toString())
                    Log.e("msg departureDate", departureDateTime.toString())
                    // Refuses a departure strictly earlier than arrival; equal instants pass and
                    // the date is written.
                    if (departureDateTime <= arrivalDateTime && (arrivalDateTime != departureDateTime)
                    ) {
                        Toast.makeText(
                            activity,
                            "Departure date can't be less then Arrival date",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        tv_dep_date.text = selectedDateTime
                    }
                } else {
                    tv_dep_date.text = selectedDateTime
                }
            } else if (flag == "arrivalTime") {
                if (!tv_arrival_date.text.toString().equals("") && !tv_dep_date.text.toString()
                        .equals("") && !tv_dep_time.text.toString().equals("")
                ) {
                    arrivalDateTime =
                        sdf.parse(tv_arrival_date.text.toString() + " " + selectedDateTime)
                    departureDateTime =
                        sdf.parse(tv_dep_date.text.toString() + " " + tv_dep_time.text.toString())
                    Log.e("msg arrivalDate", arrivalDateTime.toString())
                    Log.e("msg departureDate", departureDateTime.toString())
                    // Same strict rule as for the arrival date: equal instants are accepted.
                    if (arrivalDateTime >= departureDateTime && (arrivalDateTime != departureDateTime)
                    ) {
                        Toast.makeText(
                            activity,
                            "Arrival time can't be greater then Departuare time",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        tv_arrival_time.text = selectedDateTime
                    }
                } else {
                    tv_arrival_time.text = selectedDateTime
                }
            } else if (flag == "departureTime") {
                if (!tv_arrival_date.text.toString().equals("") && !tv_dep_date.text.toString()
                        .equals("") && !tv_arrival_time.text.toString().equals("")
                ) {
                    arrivalDateTime =
                        sdf.parse(tv_arrival_date.text.toString() + " " + tv_arrival_time.text.toString())
                    departureDateTime =
                        sdf.parse(tv_dep_date.text.toString() + " " + selectedDateTime)
                    Log.e("msg arrivalDate", arrivalDateTime.toString())
                    Log.e("msg departureDate", departureDateTime.toString())
                    // A departure time strictly before arrival is refused; equal arrival and
                    // departure instants are accepted.
                    if (departureDateTime <= arrivalDateTime && (arrivalDateTime != departureDateTime)
                    ) {
                        Toast.makeText(
                            activity,
                            "Departure time can't be less then Arrival time",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        tv_dep_time.text = selectedDateTime
                    }
                } else {
                    tv_dep_time.text = selectedDateTime
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the save response. Each record in Data is stored locally, then the table is read
     * again so the fields show what was stored.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        hideProgressBAr()
        try {
            // A null body makes the !! throw. The catch below then swallows it and leaves the
            // fields as they are.
            val jsonObject = JSONObject(response.body()!!.string())
            // Any status other than "1" skips storing and refreshing.
            if (jsonObject.getString("status") == "1") {
                val jsonArray = jsonObject.getJSONArray("Data")
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val dataobject = jsonArray.getJSONObject(i)
                        // Each element names the record, the target table and the action; all
                        // three are passed to storeData.
                        DataBaseHelper.storeData(
                            activity,
                            dataobject.getString("record"),
                            dataobject.getString("table"),
                            dataobject.getString("action")
                        )
                    }
                }
                // Replaces the cursor with a fresh query and positions it on the first row before
                // setvalues reads it.
                cursor = DataBaseHelper.getalldata(activity, "itinerary_details", false)
                cursor.moveToFirst()
                setvalues()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On failure only the progress bar is hidden; the fields keep the values the user entered.
     */
    override fun onError(error: String) {
        hideProgressBAr()
    }

    /**
     * Sends a request shaped as {"method":"itinerary_detail","data":{...}}. The data holds the six
     * itinerary fields exactly as displayed, along with the session email, wedding id and
     * last-modify date. Results arrive in onSucces or onError.
     */
    private fun callapi() {
        showProgressBAr()
        val jsonObject = JSONObject()
        jsonObject.put("method", "itinerary_detail")
        val dataObject = JSONObject()
        dataObject.put("email", SessionManager.getEmail(activity))
        // Sends the stored last-modify date as offline_datetime along with the edited values.
        dataObject.put("offline_datetime", UtilClass.getLastModifyDate(activity))
        dataObject.put("arrival_flight_num", tv_flight_number.text.toString())
        dataObject.put("arrival_date", tv_arrival_date.text.toString())
        dataObject.put("arrival_time", tv_arrival_time.text.toString())
        dataObject.put("dep_flight_num", tv_dept_flight.text.toString())
        dataObject.put("login_id", SessionManager.getWeddingid(activity))
        dataObject.put("dep_date", tv_dep_date.text.toString())
        dataObject.put("dep_time", tv_dep_time.text.toString())
        jsonObject.put("data", dataObject)
        Log.e("datarequest", jsonObject.toString())
        // Passes this fragment as the OnResponse callback, so the reply comes back to onSucces or
        // onError.
        UniversalApiResponse().apicall(activity, this, jsonObject.toString())
    }


    companion object {
        /**
         * Builds the fragment with its position stored in the arguments bundle under the
         * "position" key.
         */
        fun newInstance(position: Int): FlightWedoFragment {
            val fragmentFirst = FlightWedoFragment()
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            fragmentFirst.arguments = args
            return fragmentFirst
        }

        private val ARG_POSITION = "position"
    }
}
