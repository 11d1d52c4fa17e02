/*
 * Shows a guest's hotel stay (hotel name, room number, room type, floor and room sharing) from the
 * local database in fields that stay read-only until the edit icon is tapped. onCreateView opens a
 * cursor on itinerary_details and moves it to the first row, and onActivityCreated then fills the
 * fields through setvalue, which also takes floor and sharing from a guest row matched by the
 * session email. Tapping edit unlocks the fields and shows the save button. Saving sends the field
 * values as an itinerary_detail request; onSucces writes each returned record to its table,
 * reopens the cursor and refills the fields.
 */
package com.belvino.Fragment

import android.database.Cursor
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.belvino.R
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.font.EditTextRobot
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.UtilClass
import com.belvino.utils.customdate.CommonFragment
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class HotellaungeFragment : CommonFragment(), OnResponse {
    override fun onError(error: String) {
        hideProgressBAr()
    }

    /**
     * Only a status of "1" goes on. Each Data element is passed to storeData as its record, table
     * and action, in array order. A null body, a missing key or any other exception is caught and
     * printed, and the fields keep their current text.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        hideProgressBAr()
        try {
            val jsonObject = JSONObject(response.body()!!.string())

            if (jsonObject.getString("status") == "1") {
                val jsonArray = jsonObject.getJSONArray("Data")

                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val jsonObj = jsonArray.getJSONObject(i)
                        DataBaseHelper.storeData(activity!!, jsonObj.getString("record"), jsonObj.getString("table"), jsonObj.getString("action"))

                    }
                }
                // The cursor is reopened after the store loop so that setvalue reads the rows just
                // written. moveToFirst places it on a row before any column is read.
                cursor = DataBaseHelper.getalldata(activity!!, "itinerary_details", false)
                cursor!!.moveToFirst()
                setvalue()
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * This must be assigned in onCreateView before setvalue reads it. If it is still unset, the
     * access throws, and setvalue catches that.
     */
    lateinit var cursor: Cursor
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        val view = inflater.inflate(R.layout.hotelitinerary, container, false)
        ViewCompat.setElevation(view, 50f)

        cursor = DataBaseHelper.getalldata(activity!!, "itinerary_details", false)
        cursor!!.moveToFirst()

        return view
    }


    /**
     * Takes hotel, room number and room type from the current row of cursor. It takes floor and
     * sharing_with from the shadi_guest_members row whose email_address equals the session email.
     * Fields filled before an exception keep their new text, and the rest are left unchanged.
     */
    fun setvalue() {
        try {
            view!!.findViewById<EditTextRobot>(R.id.tv_hotel_name).setText(cursor.getString(cursor.getColumnIndex("hotel_name")))
            UtilClass.disableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_hotel_name))
            view!!.findViewById<EditTextRobot>(R.id.tv_room_no).setText(cursor.getString(cursor.getColumnIndex("room_no")))
            view!!.findViewById<EditTextRobot>(R.id.tv_roomtype).setText(cursor.getString(cursor.getColumnIndex("room_type")))
            var guestCursor = DataBaseHelper.gettac(activity!!, SessionManager.getEmail(activity!!), "shadi_guest_members", "email_address")

            if (guestCursor!!.count > 0) {
                guestCursor!!.moveToFirst()
            }

            view!!.findViewById<EditTextRobot>(R.id.tv_floor_no).setText(guestCursor!!.getString(guestCursor!!.getColumnIndex("floor")))
            view!!.findViewById<EditTextRobot>(R.id.tv_room_sharing).setText(guestCursor!!.getString(guestCursor!!.getColumnIndex("sharing_with")))
            UtilClass.disableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_room_no))
            UtilClass.disableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_roomtype))
            UtilClass.disableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_floor_no))
            UtilClass.disableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_room_sharing))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Reverses the disabling done by setvalue and reveals the save button, without re-reading any
     * data.
     */
    fun setedit() {
        UtilClass.enableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_hotel_name))
        UtilClass.enableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_room_no))
        UtilClass.enableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_roomtype))
        UtilClass.enableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_floor_no))
        UtilClass.enableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_room_sharing))
        view!!.findViewById<Button>(R.id.btn_save_hotel).visibility = View.VISIBLE
    }


    /**
     * setvalue is called here rather than in onCreateView because it reaches the fields through
     * view, which is only set once onCreateView has returned.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setvalue()

        view!!.findViewById<ImageView>(R.id.edt_icon).setOnClickListener { setedit() }
        // callapi reads the field text synchronously, so it has to run before the transaction.
        // Detaching and re-attaching runs onCreateView and onActivityCreated again, which refills
        // the fields from the database.
        view!!.findViewById<Button>(R.id.btn_save_hotel).setOnClickListener {
            callapi()
            // Detach and re-attach to rebuild the view
            fragmentManager!!.beginTransaction().detach(this).attach(this).commit()
        }

    }


    /**
     * Sends {"method":"itinerary_detail","data":{...}}. The data object holds the session email,
     * the wedding id as login_id, the last-modify date as offline_datetime, and the current text
     * of all five fields. The result comes back to this fragment's onSucces or onError.
     */
    private fun callapi() {
        showProgressBAr()
        var jsonObject = JSONObject()
        jsonObject.put("method", "itinerary_detail")
        var dataObject = JSONObject()
        dataObject.put("email", SessionManager.getEmail(activity!!))
        dataObject.put("offline_datetime", UtilClass.getLastModifyDate(activity!!))
        dataObject.put("hotel_name", view!!.findViewById<EditTextRobot>(R.id.tv_hotel_name).text.toString())
        dataObject.put("login_id", SessionManager.getWeddingid(activity!!))
        dataObject.put("floor", view!!.findViewById<EditTextRobot>(R.id.tv_floor_no).text.toString())
        dataObject.put("room_type", view!!.findViewById<EditTextRobot>(R.id.tv_roomtype).text.toString())
        dataObject.put("room_no", view!!.findViewById<EditTextRobot>(R.id.tv_room_no).text.toString())
        dataObject.put("sharing_with", view!!.findViewById<EditTextRobot>(R.id.tv_room_sharing).text.toString())
        jsonObject.put("data", dataObject)
        Log.e("datarequest", jsonObject.toString())

        UniversalApiResponse().apicall(activity!!, this, jsonObject.toString())
    }

    companion object {


        private var ARG_POSITION = "position"

        /**
         * Stores position in the arguments under "position". Nothing in this class reads it back.
         */
        fun newInstance(position: Int): HotellaungeFragment {
            var hotellaungeFragment = HotellaungeFragment()
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            hotellaungeFragment.setArguments(args)
            return hotellaungeFragment
        }
    }

}
