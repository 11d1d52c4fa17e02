/*
 * Shows local attractions from the "shadi_attraction" database table in a list. The list is
 * filtered as the user types in the search field, and pull-to-refresh asks the server for updated
 * records. The refresh sends a "sync_updated_data" request through UniversalApiResponse, with this
 * fragment as the callback. onSucces writes each returned record into the database and rebuilds
 * the list from the table, and both callbacks stop the refresh spinner. The toolbar views come in
 * through the constructor (or, for a fragment the system re-created, from its new host in
 * onResume), and onResume sets them up so the host screen shows this fragment's title.
 */
package com.belvino.Fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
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
 * ValidFragment is suppressed because the toolbar views are passed through a non-default
 * constructor; those views belong to the host and are only touched in onResume.
 */
@SuppressLint("ValidFragment")
class LocalAtrractionFragment() : Fragment(), OnResponse {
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

    internal  var rv_event :RecyclerView?=null
    internal  var search_view:EditText?=null
    internal var swipeContainer:SwipeRefreshLayout?=null

    /**
     * A failed sync only stops the spinner, so the list keeps showing whatever is already in the
     * database.
     */
    override fun onError(error: String) {
        if (this!!.swipeContainer!!.isRefreshing) {
            this.swipeContainer!!.isRefreshing=(false)
        }

    }

    /**
     * Expects a JSON body with "status" and a "Data" array whose items each carry "record",
     * "table" and "action". Any failure while parsing or storing is printed, and the spinner is
     * still cleared below.
     */
    override fun onSucces(response: Response<ResponseBody>) {

        try {
            var responseString=response.body()!!.string()
            var jsonObject=JSONObject(responseString)
            if(jsonObject.getString("status").equals("1"))
            {
                var jsonArray=jsonObject.getJSONArray("Data")
                if(jsonArray.length()>0)
                {
                    // Only the storeData call is the loop body, so every record is stored first
                    // and the list is then rebuilt once from the whole table. For three items,
                    // storeData runs three times and then one new adapter is set. With an empty
                    // array nothing is stored and the current adapter stays.
                    for (i  in 0 until  jsonArray.length())
                    DataBaseHelper.storeData(activity,jsonArray.getJSONObject(i).getString("record"),jsonArray.getJSONObject(i).getString("table"),jsonArray.getJSONObject(i).getString("action"))
                    this!!.rv_event!!.layoutManager = LinearLayoutManager(activity)
                    var adapter = CommonAdapter(activity, DataBaseHelper.getlocal(activity,"shadi_attraction",true), R.layout.local_attraction_adapter, "local",null,null,null)
                    this!!.rv_event!!.adapter = adapter
                }
            }
        }catch (ex:Exception)
        {
            ex.printStackTrace()
        }
        // Runs whether or not parsing succeeded, so the refresh indicator is cleared after any
        // response.
        if (this!!.swipeContainer!!.isRefreshing) {
            this.swipeContainer!!.isRefreshing=(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        val view = inflater.inflate(R.layout.eventdetailfragment, container, false)
        ViewCompat.setElevation(view, 50f)
        this.rv_event = view.findViewById(R.id.rv_event) as RecyclerView

        // The first list comes straight from the database, so cached attractions show before any
        // sync has run.
        this!!.rv_event!!.layoutManager = LinearLayoutManager(activity)
        var adapter = CommonAdapter(activity, DataBaseHelper.getlocal(activity,"shadi_attraction",true), R.layout.local_attraction_adapter, "local",null,null,null)
        this!!.rv_event!!.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(this!!.rv_event!!.context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)!!)
        this!!.rv_event!!.addItemDecoration(dividerItemDecoration)

        search_view=view.findViewById(R.id.search_view) as EditText
        search_view!!.visibility=View.VISIBLE
        // The focus listener only acts for the view with id search_view, which is this field.
        search_view!!.onFocusChangeListener = MyFocusChangeListener()
        // Each edit swaps the cursor of the adapter the list shows (this one, or the one a pull put
        // in) and then asks it to refresh. A non-empty query uses searchLocalAttractionData, and
        // clearing the field restores the full table from getlocal.
        search_view!!.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
                val adapter = rv_event!!.adapter as CommonAdapter
                if(s.toString().length>0)
                {
                    Log.e("query",""+s.toString())
                    var cursor=DataBaseHelper.searchLocalAttractionData(activity,"shadi_attraction",s.toString())
                    if(cursor.count>0)
                    {
                        cursor.moveToFirst()



                    }
                    adapter.changeCursor(cursor)
                }else{
                    adapter.changeCursor(DataBaseHelper.getlocal(activity,"shadi_attraction",true))
                }
                adapter.updateNotifyData()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
        swipeContainer=view.findViewById(R.id.swipeContainer)

        // Setup refresh listener which triggers new data loading
        swipeContainer!!.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            // The request is built only while the layout reports a refresh in progress. It carries
            // the session email, wedding id, user type and last modify date, so the server can
            // return what changed since then.
            override fun onRefresh() {

                if (swipeContainer!!.isRefreshing()) {
                    var jsonObject=JSONObject()
                    jsonObject.put("method","sync_updated_data")
                    var jdata=JSONObject()
                    jdata.put("email",SessionManager.getEmail(activity))
                    jdata.put("login_id",SessionManager.getWeddingid(activity))
                    jdata.put("user_type",SessionManager.getUserType(activity))
                    jdata.put("offline_datetime",UtilClass.getLastModifyDate(activity))
                    jsonObject.put("data",jdata)
                    Log.e("datarequest",jsonObject.toString())
                    UniversalApiResponse().apicall(activity, this@LocalAtrractionFragment,jsonObject.toString())
                }

            }

        })
        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)


        return view
    }

    /**
     * Hides the soft keyboard when the search field loses focus. Any exception from that is
     * swallowed, so a focus change cannot crash the screen.
     */
    private inner class MyFocusChangeListener : View.OnFocusChangeListener {

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            try {

                when (v.id) {

                    R.id.search_view -> if (!hasFocus) {
                        UtilClass.hideSoftKeyboard(activity);
                    }
                }
            } catch (ex: Exception) {

            }

        }
    }
    /**
     * Hides the keyboard for the given view's window; activity is asserted non-null, so the
     * fragment must be attached.
     */
    fun hideKeyboard(view: View) {
        val inputMethodManager = activity!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The shared toolbar is reset on every return to this fragment: the title is shown and set,
     * the host search view and search icon are hidden, and the notification and arrow icons are
     * shown.
     */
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
        title_toolabar.setVisibility(View.VISIBLE);
        search_view_.setVisibility(View.GONE)
        iv_search_.setVisibility(View.GONE)
        iv_menu_notification_.setVisibility(View.VISIBLE)
        iv_menu_arrow_.setVisibility(View.VISIBLE)
        title_toolabar.setText(getString(R.string.localattraction))

    }
}
