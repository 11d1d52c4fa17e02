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
                var cursor = DataBaseHelper.getalldata(activity!!, "itinerary_details", false)
                this.cursor = cursor
                cursor!!.moveToFirst()
                setvalue()
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    lateinit var cursor: Cursor
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        val view = inflater.inflate(R.layout.hotelitinerary, container, false)
        ViewCompat.setElevation(view, 50f)

        var cursor = DataBaseHelper.getalldata(activity!!, "itinerary_details", false)
        this.cursor = cursor
        cursor!!.moveToFirst()

        return view
    }


    fun setvalue() {
        try {
            view!!.findViewById<EditTextRobot>(R.id.tv_hotel_name).setText(cursor.getString(cursor.getColumnIndex("hotel_name")))
            UtilClass.disableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_hotel_name))
            view!!.findViewById<EditTextRobot>(R.id.tv_room_no).setText(cursor.getString(cursor.getColumnIndex("room_no")))
            view!!.findViewById<EditTextRobot>(R.id.tv_roomtype).setText(cursor.getString(cursor.getColumnIndex("room_type")))
            var cursor1 = DataBaseHelper.gettac(activity!!, SessionManager.getEmail(activity!!), "shadi_guest_members", "email_address")

            if (cursor1!!.count > 0) {
                cursor1!!.moveToFirst()
            }

            view!!.findViewById<EditTextRobot>(R.id.tv_floor_no).setText(cursor1!!.getString(cursor1!!.getColumnIndex("floor")))
            view!!.findViewById<EditTextRobot>(R.id.tv_room_sharing).setText(cursor1!!.getString(cursor1!!.getColumnIndex("sharing_with")))
            UtilClass.disableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_room_no))
            UtilClass.disableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_roomtype))
            UtilClass.disableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_floor_no))
            UtilClass.disableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_room_sharing))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun setedit() {
        UtilClass.enableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_hotel_name))
        UtilClass.enableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_room_no))
        UtilClass.enableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_roomtype))
        UtilClass.enableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_floor_no))
        UtilClass.enableEditText(view!!.findViewById<EditTextRobot>(R.id.tv_room_sharing))
        view!!.findViewById<Button>(R.id.btn_save_hotel).visibility = View.VISIBLE
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setvalue()

        view!!.findViewById<ImageView>(R.id.edt_icon).setOnClickListener { setedit() }
        view!!.findViewById<Button>(R.id.btn_save_hotel).setOnClickListener {
            callapi()
            // Detach and re-attach to rebuild the view
            fragmentManager!!.beginTransaction().detach(this).attach(this).commit()
        }

    }


    private fun callapi() {
        showProgressBAr()
        var jsonObject = JSONObject()
        jsonObject.put("method", "itinerary_detail")
        var jsonObject1 = JSONObject()
        jsonObject1.put("email", SessionManager.getEmail(activity!!))
        jsonObject1.put("offline_datetime", UtilClass.getLastModifyDate(activity!!))
        jsonObject1.put("hotel_name", view!!.findViewById<EditTextRobot>(R.id.tv_hotel_name).text.toString())
        jsonObject1.put("login_id", SessionManager.getWeddingid(activity!!))
        jsonObject1.put("floor", view!!.findViewById<EditTextRobot>(R.id.tv_floor_no).text.toString())
        jsonObject1.put("room_type", view!!.findViewById<EditTextRobot>(R.id.tv_roomtype).text.toString())
        jsonObject1.put("room_no", view!!.findViewById<EditTextRobot>(R.id.tv_room_no).text.toString())
        jsonObject1.put("sharing_with", view!!.findViewById<EditTextRobot>(R.id.tv_room_sharing).text.toString())
        jsonObject.put("data", jsonObject1)
        Log.e("datarequest", jsonObject.toString())

        UniversalApiResponse().apicall(activity!!, this, jsonObject.toString())
    }

    companion object {


        private var ARG_POSITION = "position"

        fun newInstance(position: Int): HotellaungeFragment {
            var hotellaungeFragment = HotellaungeFragment()
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            hotellaungeFragment.setArguments(args)
            return hotellaungeFragment
        }
    }

}
