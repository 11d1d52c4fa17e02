/*
 * Shows gallery records from the local database in a three-column grid. On pull-to-refresh it asks
 * the server for data changed since the last modify date, writes each returned record into the
 * database and rebuilds the grid. The host passes its toolbar views through the secondary
 * constructor; when the no-arg constructor was used, onResume looks them up in the activity
 * instead. The fragment is its own OnResponse callback, and both onSucces and onError stop the
 * refresh spinner.
 */
package com.belvino.Fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
 * The lint check is suppressed because of the extra constructor; the system only ever uses the
 * no-arg one when it re-creates the fragment.
 */
@SuppressLint("ValidFragment")
class GalleryFragment() : Fragment(), OnResponse {
    lateinit var title_toolabar: TextView
    lateinit var search_view_: MaterialSearchView
    lateinit var iv_search_: ImageView
    lateinit var iv_menu_notification_: ImageView
    lateinit var iv_menu_arrow_: ImageView

    /**
     * Values set here do not survive re-creation, because the system calls the no-arg constructor;
     * onResume fills the fields again in that case.
     */
    constructor(title_toolabar: TextView, search_view_: MaterialSearchView, iv_search_: ImageView, iv_menu_notification_: ImageView, iv_menu_arrow_: ImageView) : this() {
        this.title_toolabar = title_toolabar
        this.search_view_ = search_view_
        this.iv_search_ = iv_search_
        this.iv_menu_notification_ = iv_menu_notification_
        this.iv_menu_arrow_ = iv_menu_arrow_
    }

    private var position: Int=0
    internal var rv_event: RecyclerView? =null
    internal var swipeContainer: SwipeRefreshLayout? =null
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        var view=inflater.inflate(R.layout.eventdetailfragment, container, false)
        init(view)
        return view
    }
    /**
     * The grid is filled from the local "shadi_gallery" table before any network call, so stored
     * data shows without a connection.
     */
    fun init(rootView: View) {
        ViewCompat.setElevation(rootView, 50f)
            rv_event=rootView.findViewById(R.id.rv_event) as RecyclerView
            rv_event!!.layoutManager=GridLayoutManager(activity,3)
            rv_event!!.adapter = CommonAdapter(activity,DataBaseHelper.getalldata(activity,"shadi_gallery",true),R.layout.rie_gallery_adapter,"shadi_gallery",null,null,null)


        swipeContainer = rootView.findViewById(R.id.swipeContainer) as SwipeRefreshLayout
        swipeContainer!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {


            override fun onRefresh() {
                // The swipe gesture sets the refreshing state before this callback runs, so a user
                // pull passes this check.
                if (swipeContainer!!.isRefreshing) {

                    var jsonObject = JSONObject()
                    jsonObject.put("method", "sync_updated_data")
                    var datachildobject = JSONObject()
                    datachildobject.put("email", SessionManager.getEmail(activity))
                    datachildobject.put("user_type", SessionManager.getUserType(activity))
                    datachildobject.put("login_id", SessionManager.getWeddingid(activity))
                    // The server uses this cutoff to return only data changed after it.
                    datachildobject.put("offline_datetime", UtilClass.getLastModifyDate(activity))   // last modify date send
                    jsonObject.put("data", datachildobject)
                    Log.e("datarequest", jsonObject.toString())
                    // The result arrives asynchronously in onSucces or onError on this fragment.
                    UniversalApiResponse().apicall(activity, this@GalleryFragment, jsonObject.toString())

                }
            }
        })
        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light)

    }


    override fun onResume() {
        super.onResume()
        if (!::title_toolabar.isInitialized) {
            // re-created by the system (rotation, restore): the toolbar views are its new dashboard's
            title_toolabar = activity!!.findViewById(R.id.title_toolabar)
            search_view_ = activity!!.findViewById(R.id.search_view)
            iv_search_ = activity!!.findViewById(R.id.iv_search)
            iv_menu_notification_ = activity!!.findViewById(R.id.iv_menu_notification)
            iv_menu_arrow_ = activity!!.findViewById(R.id.iv_menu_arrow)
        }
        title_toolabar!!.visibility = View.VISIBLE
        search_view_!!.visibility= View.GONE
        iv_search_.visibility= View.GONE
        iv_menu_notification_.visibility= View.VISIBLE
        iv_menu_arrow_.visibility= View.VISIBLE
        title_toolabar!!.setText("Gallery")

    }
    override fun onSucces(response: Response<ResponseBody>)
    {
        try {
            // The body is read once. A null body makes the !! throw, the catch swallows it, and
            // the spinner is still stopped below.
            var responseJsonObj = JSONObject(response.body()!!.string())
        // Any status other than "1" stores nothing and leaves the grid as it was.
        if (responseJsonObj.getString("status").equals("1"))
        {
            var dataArray= responseJsonObj!!.getJSONArray("Data")

            if (dataArray!!.length()>0) {
                // Each item names its own table and action, so storeData can change tables other
                // than the gallery.
                for (i in 0..dataArray!!.length() - 1) {
                    var jsonobject = dataArray!!.getJSONObject(i)
                    DataBaseHelper.storeData(activity,jsonobject!!.getString("record"), jsonobject!!.getString("table"), jsonobject!!.getString("action"))
                }
                // The adapter is rebuilt from a fresh query so the stored changes appear. This is
                // skipped when the array is empty.
                rv_event!!.layoutManager=GridLayoutManager(activity,3)
                rv_event!!.adapter = CommonAdapter(activity,DataBaseHelper.getalldata(activity,"shadi_gallery",true),R.layout.rie_gallery_adapter,"shadi_gallery",null,null,null)
            }

        }

    }catch (e: Exception) {
        e.printStackTrace()

    }
        // This sits outside the try, so the spinner stops even when parsing or storing fails.
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    /**
     * The error text is ignored; only the spinner is reset, and the grid keeps its old data.
     */
    override fun onError(error: String) {
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }


}
