/*
 * Lists exhibitors from the local database in a RecyclerView and refreshes them on
 * pull-to-refresh. onCreateView fills the list at once from DataBaseHelper.getExhibitorsdata. It
 * also registers a refresh listener that posts a sync_updated_data request through
 * UniversalApiResponse, with this fragment as the OnResponse callback. onSucces stores each
 * returned record and rebuilds the adapter from the updated rows; both onSucces and onError stop
 * the refresh spinner. onResume sets the host activity's toolbar title and icon visibility, first
 * looking the toolbar views up by id if the fragment was recreated without them.
 */
package com.belvino.Fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.UtilClass

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * Suppressed because of the extra constructor below; a system-recreated instance runs only the
 * empty one and gets its toolbar views in onResume.
 */
@SuppressLint("ValidFragment")
class ExhibitorsFragment() : Fragment(), OnResponse
{
    lateinit var title_toolabar: TextView
    lateinit var search_view_: MaterialSearchView
    lateinit var iv_search_: ImageView
    lateinit var iv_menu_notification_: ImageView
    lateinit var iv_menu_arrow_: ImageView

    constructor(title_toolabar: TextView, search_view_: MaterialSearchView, iv_search_: ImageView, iv_menu_notification_: ImageView, iv_menu_arrow_: ImageView) : this() {
        this.title_toolabar = title_toolabar
        this.search_view_ = search_view_
        this.iv_search_ = iv_search_
        this.iv_menu_notification_ = iv_menu_notification_
        this.iv_menu_arrow_ = iv_menu_arrow_
    }

    override fun onError(error: String) {
        // Stops the spinner started by the pull gesture. swipeContainer is set in onCreateView,
        // which is also where the request gets triggered.
        if (swipeContainer!!.isRefreshing()){
            swipeContainer!!.setRefreshing(false);
        }
    }

    override fun onSucces(response: Response<ResponseBody>) {
        try {
            val jsonString = response.body()!!.string()
            var jsonObject = JSONObject(jsonString)
            if (jsonObject.getString("status").equals("1")) {
                var data_response = jsonObject.getJSONArray("Data")
                // The list is rebuilt only when at least one record came back; an empty Data array
                // keeps the current adapter.
                if (data_response.length() > 0) {
                    for (i in 0..data_response.length() - 1) {
                        val dataObj = data_response.getJSONObject(i)
                        DataBaseHelper.storeData(
                            activity,
                            dataObj.getString("record"),
                            dataObj.getString("table"),
                            dataObj.getString("action")
                        )
                    }
                    // The query runs after the loop, so the new adapter sees every record stored
                    // above.
                    rv_event!!.layoutManager = LinearLayoutManager(activity)
                    val commonAdapter = CommonAdapter(
                        activity,
                        DataBaseHelper.getExhibitorsdata(activity, "exhibitors", true),
                        R.layout.rie_exhibitors_adapter, "exhibitor_adapter", null, null, null
                    )
                    rv_event!!.adapter = commonAdapter
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This sits outside the try, so the spinner also stops when parsing or storing throws.
        if (swipeContainer!!.isRefreshing()){
            swipeContainer!!.setRefreshing(false);
        }
    }

    internal var swipeContainer: SwipeRefreshLayout? = null
    internal var rv_event: RecyclerView? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootview = inflater.inflate(R.layout.eventdetailfragment, container, false)
        // View elevation is given in pixels, so this value of 50 is not scaled for screen density.
        ViewCompat.setElevation(rootview, 50f)

        rv_event = rootview!!.findViewById<View>(R.id.rv_event) as RecyclerView
        rv_event!!.layoutManager = LinearLayoutManager(activity)
        val exhibotors = CommonAdapter(
            activity,
            DataBaseHelper.getExhibitorsdata(activity, "exhibitors", true),
            R.layout.rie_exhibitors_adapter, "exhibitor_adapter", null, null, null
        )
        rv_event!!.adapter = exhibotors
        swipeContainer = rootview.findViewById(R.id.swipeContainer)
        // Setup refresh listener which triggers new data loading
        swipeContainer!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {


                if (swipeContainer!!.isRefreshing()) {
                    // The request is a JSON object with method sync_updated_data and a data
                    // object. That object holds the session's email, the wedding id as login_id,
                    // the user type and the last modify date as offline_datetime. It is sent as a
                    // string, and the reply arrives in this fragment's onSucces or onError.
                    val requestParams = JSONObject()
                    requestParams.put("method", "sync_updated_data")
                    val data = JSONObject()
                    data.put("email", SessionManager.getEmail(activity))
                    data.put("login_id", SessionManager.getWeddingid(activity))
                    data.put("user_type", SessionManager.getUserType(activity))
                    data.put("offline_datetime", UtilClass.getLastModifyDate(activity))
                    requestParams.put("data", data)
                    Log.e("datarequest", requestParams.toString())
                    UniversalApiResponse().apicall(activity, this@ExhibitorsFragment, requestParams.toString())
                }
            }
        })
        swipeContainer!!.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )


        return rootview
    }

    // Closes the soft keyboard for the window the given view is attached to; the flag 0 adds no
    // extra conditions.
    fun hideKeyboard(view: View) {
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


    override fun onResume() {
        super.onResume()
        // Fills the toolbar fields from the activity when the empty constructor was used, before
        // the visibility changes below read them.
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
        iv_search_.visibility = View.GONE
        iv_menu_notification_.visibility = View.VISIBLE
        iv_menu_arrow_.visibility = View.VISIBLE
        title_toolabar.text = getString(R.string.exhibitor)
    }


}
