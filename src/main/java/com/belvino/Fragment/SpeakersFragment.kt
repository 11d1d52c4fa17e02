/*
 * Shows speakers from the local database in a searchable RecyclerView and refreshes that database
 * from the server when the user pulls down. The five toolbar views of the hosting activity come
 * either from the secondary constructor or from lookups in onCreateView, and onResume sets their
 * visibility and title. init wires up the list, the adapter, pull-to-refresh and three search
 * paths: text changes and the IME search action on the in-layout EditText, and the toolbar
 * MaterialSearchView. Each search path swaps the adapter's cursor between a filtered query and the
 * full list. A refresh sends a sync request whose onSucces or onError callback stores any returned
 * records, reloads the cursor and stops the spinner.
 */
package com.belvino.Fragment

import android.annotation.SuppressLint
import android.database.Cursor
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
import android.view.inputmethod.EditorInfo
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
 * The empty primary constructor lets the system re-create the fragment, and the lint suppression
 * allows the extra constructor with arguments to exist beside it.
 */
@SuppressLint("ValidFragment")
class SpeakersFragment() : Fragment(), OnResponse {
    /**
     * These toolbar views are lateinit and onResume reads them, so the constructor or onCreateView
     * must assign them before the fragment resumes.
     */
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

    /**
     * These fields are assigned in init and later dereferenced with !!, so no callback may run
     * before onCreateView has called init.
     */
    internal var rv_event: RecyclerView? = null
    lateinit var commonAdapter: CommonAdapter
    internal var search_view: EditText? = null
    internal var swipeContainer: SwipeRefreshLayout? = null

    /**
     * A failed call only stops the refresh spinner, and the list keeps its current cursor.
     */
    override fun onError(error: String) {
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    /**
     * The body is parsed as JSON. Only a "status" string equal to "1" causes each entry of "Data"
     * to be written through storeData with its "record", "table" and "action" values, after which
     * the full speaker list is reloaded. Any parse or key error is printed and skips the rest of
     * the try block.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        try {
            // The body stream is read once into a string, and a null body throws inside the try.
            val responce_ = response.body()!!.string()
            val object_ = JSONObject(responce_)

            val status_ = object_.getString("status")
            if (status_ == "1") {

                val jsonArray = object_.getJSONArray("Data")
                if (jsonArray.length() > 0) {
                    // The inclusive range covers every index, so for example a length of 3 visits
                    // 0, 1 and 2.
                    for (i in 0..jsonArray.length() - 1) {
                        val dataObj = jsonArray.getJSONObject(i)
                        DataBaseHelper.storeData(activity, dataObj.getString("record"), dataObj.getString("table"), dataObj.getString("action"))
                    }
                }

                // The full unfiltered "speakers" cursor replaces whatever cursor is current,
                // including a filtered search result, so the stored changes appear.
                commonAdapter.changeCursor(DataBaseHelper.getSpeakerdata(activity,"speakers",true))
                commonAdapter.notifyDataSetChanged()

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This check sits outside the try, so the spinner stops even when parsing failed or the
        // status was not "1".
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // An uninitialized title means the no-argument constructor was used, so the views are
        // looked up by id in the attached activity instead.
        if (!::title_toolabar.isInitialized) {
            // re-created by the system (rotation, restore): the toolbar views are its new dashboard's
            title_toolabar = activity!!.findViewById(R.id.title_toolabar)
            search_view_ = activity!!.findViewById(R.id.search_view)
            iv_search_ = activity!!.findViewById(R.id.iv_search)
            iv_menu_notification_ = activity!!.findViewById(R.id.iv_menu_notification)
            iv_menu_arrow_ = activity!!.findViewById(R.id.iv_menu_arrow)
        }
        // Passing false to inflate leaves attaching the view to the fragment manager.
        val rootView = inflater.inflate(R.layout.eventdetailfragment, container, false)
        init(rootView)

        return rootView
    }

    fun init(rootView: View) {
        ViewCompat.setElevation(rootView, 50f)
        rv_event = rootView.findViewById<View>(R.id.rv_event) as RecyclerView
        rv_event!!.layoutManager = LinearLayoutManager(activity)
        search_view = rootView.findViewById<View>(R.id.search_view) as EditText
        search_view!!.visibility = View.VISIBLE

        val focusChangeListenerFinish = MyFocusChangeListener()

        search_view!!.onFocusChangeListener = focusChangeListenerFinish


        // The adapter starts with the full speaker cursor, the rie_speakers row layout and the
        // "speaker_adapter" string, and null is passed for its last three arguments.
        commonAdapter = CommonAdapter(activity, DataBaseHelper.getSpeakerdata(activity,"speakers",true), R.layout.rie_speakers, "speaker_adapter", null, null, null)
        rv_event!!.adapter = commonAdapter
        val dividerItemDecoration = DividerItemDecoration(rv_event!!.context, LinearLayoutManager.VERTICAL)
        // activity!! requires the fragment to be attached, and the drawable must exist for the
        // following !! to pass.
        val horizontalDivider = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        dividerItemDecoration.setDrawable(horizontalDivider!!)
        rv_event!!.addItemDecoration(dividerItemDecoration)

        swipeContainer = rootView.findViewById<View>(R.id.swipeContainer) as SwipeRefreshLayout?

        swipeContainer!!.setOnRefreshListener {
            // The request is built only while the spinner shows, so the body is
            // {"method":"sync_updated_data","data":{email, login_id, user_type, offline_datetime}}
            // with values from SessionManager and UtilClass.
            if (swipeContainer!!.isRefreshing) {
                val jsonObject = JSONObject()
                jsonObject.put("method", "sync_updated_data")
                val data = JSONObject()
                data.put("email", SessionManager.getEmail(activity))
                data.put("login_id", SessionManager.getWeddingid(activity))
                data.put("user_type", SessionManager.getUserType(activity))
                data.put("offline_datetime", UtilClass.getLastModifyDate(activity))
                jsonObject.put("data", data)
                Log.e("datarequest", jsonObject.toString())
                // Inside this lambda, this is the fragment, so onSucces and onError receive the
                // response.
                UniversalApiResponse().apicall(activity, this, jsonObject.toString())
            }
        }
        (swipeContainer as SwipeRefreshLayout).setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)

        search_view!!.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}


            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Non-empty text runs searchSpeakersData on "speakers", and empty text restores the
            // full list. For example, typing "a" filters the list and deleting it brings every
            // speaker back.
            override fun afterTextChanged(s: Editable) {

                if (s.toString().length > 0) {
                    Log.e("query", s.toString())
                    val cursor: Cursor = DataBaseHelper.searchSpeakersData(activity,"speakers",s.toString())

                    // The cursor moves to its first row only when it has rows, so an empty result
                    // is handed over unchanged.
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                    }
                    commonAdapter.changeCursor(cursor)
                } else {
                    commonAdapter.changeCursor(DataBaseHelper.getSpeakerdata(activity,"speakers",true))
                }
                // The adapter is told to refresh after either branch.
                commonAdapter.updateNotifyData()
            }
        })

        // Pressing the keyboard search key reruns the same query on the current text, and any
        // exception is swallowed.
        search_view!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    if (search_view!!.text.toString().length > 0) {
                        Log.e("query", search_view!!.text.toString())
                        val cursor: Cursor = DataBaseHelper.searchSpeakersData(activity,"speakers",search_view!!.text.toString())

                        if (cursor.count > 0) {
                            cursor.moveToFirst()
                        }
                        commonAdapter.changeCursor(cursor)
                    } else {
                        commonAdapter.changeCursor(DataBaseHelper.getSpeakerdata(activity,"speakers",true))
                    }
                    commonAdapter.updateNotifyData()
                } catch (e: Exception) {

                }

                // Returning true consumes the search action, while any other action returns false
                // and falls through to default handling.
                true
            } else {
                false
            }
        }

        // The toolbar query is cleared without submitting, so onQueryTextSubmit does not fire.
        search_view_.setQuery("", false)

        // The toolbar search filters the list the same way as the in-layout EditText, with empty
        // text restoring the full list.
        search_view_!!.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves the submit to MaterialSearchView's own handling.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {

                if (newText.length > 0) {
                    Log.e("query", newText)
                    val cursor: Cursor = DataBaseHelper.searchSpeakersData(activity,"speakers",newText)

                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                    }
                    commonAdapter.changeCursor(cursor)
                } else {
                    commonAdapter.changeCursor(DataBaseHelper.getSpeakerdata(activity,"speakers",true))
                }
                commonAdapter.updateNotifyData()

                return false
            }
        })
    }


    /**
     * When the search EditText loses focus, the soft keyboard is hidden. Views with other ids are
     * ignored, and exceptions are swallowed.
     */
    private inner class MyFocusChangeListener : View.OnFocusChangeListener {

        override fun onFocusChange(v: View,hasFocus:Boolean) {
            try {
                when (v.id) {
                    R.id.search_view ->


                        if (!hasFocus) {

                            // code to execute when EditText loses focus
                            UtilClass.hideSoftKeyboard(activity)
                        }
                }
            } catch (e: Exception) {

            }
        }
    }
    override fun onResume() {
        super.onResume()
        // The toolbar is reset on every resume: the title, notification and arrow views are shown,
        // the toolbar search view and search icon are hidden, and the title reads "Speaker".
        title_toolabar.visibility = View.VISIBLE
        search_view_.visibility = View.GONE
        iv_search_.visibility = View.GONE
        iv_menu_notification_.visibility = View.VISIBLE
        iv_menu_arrow_.visibility = View.VISIBLE
        title_toolabar.text = "Speaker"
    }
}
