/*
 * Shows a list of sponsors read from the local database in a RecyclerView, filters it by text
 * typed into either of two search inputs, and refreshes it with a server sync on pull-to-refresh.
 * A refresh posts a "sync_updated_data" request. Each record in the reply is written to the
 * database, and the list is then rebuilt from the "sponsors" table. Toolbar views belonging to the
 * hosting activity come either from the secondary constructor or, after the system re-creates the
 * fragment, from activity lookups in onCreateView; onResume then sets their visibility and the
 * title. init must run before any callback, because it assigns the adapter, list and swipe
 * container those callbacks use.
 */
package com.belvino.Fragment

import android.annotation.SuppressLint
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
 * The empty primary constructor is kept so the system can re-create the fragment; the lint check
 * against non-default fragment constructors is suppressed.
 */
@SuppressLint("ValidFragment")
class SponnsersFragment() : Fragment(), OnResponse {
    lateinit var title_toolabar: TextView
    lateinit var search_view_: MaterialSearchView
    lateinit var iv_search_: ImageView
    lateinit var iv_menu_notification_: ImageView
    lateinit var iv_menu_arrow_: ImageView

    /**
     * Fills all five toolbar fields together, so onCreateView can test one of them to tell whether
     * this constructor was used.
     */
    constructor(title_toolabar: TextView, search_view_: MaterialSearchView, iv_search_: ImageView, iv_menu_notification_: ImageView, iv_menu_arrow_: ImageView) : this() {
        this.title_toolabar = title_toolabar
        this.search_view_ = search_view_
        this.iv_search_ = iv_search_
        this.iv_menu_notification_ = iv_menu_notification_
        this.iv_menu_arrow_ = iv_menu_arrow_
    }

    /**
     * Only stops the refresh spinner; the list keeps whatever it already shows.
     */
    override fun onError(error: String) {
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    /**
     * Rebuilds the list only when status is "1" and Data is non-empty. A parse failure is printed
     * and skipped, and the spinner is still stopped below the try.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        try {
            val data = JSONObject(response.body()!!.string())
            if (data.getString("status").equals("1")) {
                val dataArray = data.getJSONArray("Data");
                if (dataArray.length() > 0) {
                    // Each element needs "record", "table" and "action" strings. A missing key
                    // throws, so rows stored before it stay in the database and later rows are
                    // skipped.
                    for (i in 0..dataArray.length() - 1) {
                        val dataObj = dataArray.getJSONObject(i);
                        DataBaseHelper.storeData(activity!!, dataObj.getString("record"), dataObj.getString("table"), dataObj.getString("action"))
                    }
                    // A new adapter over the whole "sponsors" table replaces the old one, so the
                    // list shows every stored sponsor after a sync.
                    commonAdapter = CommonAdapter(activity, DataBaseHelper.getSponsordata(activity, "sponsors", true), R.layout.rie_sponsors, "sponsor_adapter_new", null, null, null)
                    rv_event!!.adapter = commonAdapter

                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs whether the response was parsed, rejected or failed to parse.
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false

        }
    }

    internal var rv_event: RecyclerView? = null
    internal var search_view: EditText? = null

    internal var swipeContainer: SwipeRefreshLayout? = null
    /**
     * Assigned in init; the search and response callbacks dereference it, so they rely on init
     * having run first.
     */
    lateinit var commonAdapter: CommonAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // An uninitialized title_toolabar means the empty constructor was used, so all five
        // toolbar views are looked up from the activity instead.
        if (!::title_toolabar.isInitialized) {
            // re-created by the system (rotation, restore): the toolbar views are its new dashboard's
            title_toolabar = activity!!.findViewById(R.id.title_toolabar)
            search_view_ = activity!!.findViewById(R.id.search_view)
            iv_search_ = activity!!.findViewById(R.id.iv_search)
            iv_menu_notification_ = activity!!.findViewById(R.id.iv_menu_notification)
            iv_menu_arrow_ = activity!!.findViewById(R.id.iv_menu_arrow)
        }
        // The layout must contain rv_timeline, swipeContainer and et_search, which init looks up.
        val rootView = inflater.inflate(com.belvino.R.layout.eventdetailfragment, container, false)
        init(rootView)
        return rootView
    }

    fun init(rootView: View) {
        ViewCompat.setElevation(rootView, 50f)
        rv_event = rootView.findViewById(R.id.rv_timeline)
        rv_event!!.layoutManager = LinearLayoutManager(activity)
        // The list is filled from the local database straight away, so stored sponsors show before
        // any sync.
        commonAdapter = CommonAdapter(activity, DataBaseHelper.getSponsordata(activity, "sponsors", true), R.layout.rie_sponsors, "sponsor_adapter_new", null, null, null)

        rv_event!!.adapter = commonAdapter

        val dividerItemDecoration = DividerItemDecoration(rv_event!!.context,
                DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)!!)
        rv_event!!.addItemDecoration(dividerItemDecoration)


        // Lookup the swipe container view
        swipeContainer = rootView.findViewById(R.id.swipeContainer);
        // Setup refresh listener which triggers new data loading
        swipeContainer!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The request is sent only while the layout reports refreshing, which is the state
                // a user swipe puts it in.
                if (swipeContainer!!.isRefreshing) {
                    // call api here
                    val mainObject = JSONObject()
                    mainObject.put("method", "sync_updated_data");
                    val dataObject = JSONObject()
                    dataObject.put("email", SessionManager.getEmail(activity))
                    dataObject.put("login_id", SessionManager.getWeddingid(activity))
                    dataObject.put("user_type", SessionManager.getUserType(activity))
                    // Sends the last-modify date kept by UtilClass along with the session's email,
                    // login id and user type.
                    dataObject.put("offline_datetime", UtilClass.getLastModifyDate(activity))
                    mainObject.put("data", dataObject);
                    Log.e("datarequest", mainObject.toString())
                    // The reply comes back through this fragment's onSucces or onError, which stop
                    // the spinner.
                    UniversalApiResponse().apicall(activity,this@SponnsersFragment,mainObject.toString())

                }
            }
        })
        // Configure the refreshing colors
        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        search_view = rootView.findViewById(R.id.et_search);

        search_view!!.setVisibility(View.VISIBLE)



        val onFocusChangeListener = MyFocusChangeListener()
        search_view!!.setOnFocusChangeListener(onFocusChangeListener)
        search_view!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // Non-empty text swaps in a search cursor, and empty text restores the full table. For
            // example, typing "a" filters the list, and deleting it shows all sponsors again.
            override fun afterTextChanged(editable: Editable) {

                if(editable.toString().length>0){
                    Log.e("query",editable.toString())
                    val cursor = DataBaseHelper.searchSponsorData(activity as Context,"sponsors",editable.toString())
                    // Moves to the first row only when the cursor has rows; an empty cursor is
                    // passed on as it is.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                    }
                    commonAdapter.changeCursor(cursor);

                }
                else
                {
                    commonAdapter.changeCursor(DataBaseHelper.getSponsordata(activity, "sponsors", true))
                }
                // Called after every cursor swap so the RecyclerView redraws with the new rows.
                commonAdapter.updateNotifyData()
            }
        })

        // Repeats the same filter when the keyboard's search key is pressed. Errors are swallowed,
        // and only the search action returns true, so other actions keep their default handling.
        search_view!!.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    val query = search_view!!.text
                    if(query.toString().length>0){
                        Log.e("query",query.toString())
                        val cursor = DataBaseHelper.searchSponsorData(activity as Context,"sponsors",query.toString())
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                        }
                        commonAdapter.changeCursor(cursor);

                    }
                    else
                    {
                        commonAdapter.changeCursor(DataBaseHelper.getSponsordata(activity, "sponsors", true))
                    }
                    commonAdapter.updateNotifyData()
                }
                catch (e:Exception)
                {

                }
                handled = true
            }
            handled

        })

        // The toolbar's MaterialSearchView filters the same adapter with the same rule as the
        // inline field.
        search_view_.setOnQueryTextListener(object: MaterialSearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit handling to the search view's default behaviour.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if(newText.length>0){
                    Log.e("query",newText)
                    val cursor = DataBaseHelper.searchSponsorData(activity as Context,"sponsors",newText)
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                    }
                    commonAdapter.changeCursor(cursor);

                }
                else
                {
                    commonAdapter.changeCursor(DataBaseHelper.getSponsordata(activity, "sponsors", true))
                }
                commonAdapter.updateNotifyData()
                return false
            }

        })
    }

    /**
     * Resets the activity's toolbar views each time this fragment resumes: the search view and
     * search icon are hidden, the notification and back-arrow icons are shown, and the title is
     * set.
     */
    override fun onResume() {
        super.onResume()
        title_toolabar.setVisibility(View.VISIBLE)
        search_view_.setVisibility(View.GONE)
        iv_search_.setVisibility(View.GONE)
        iv_menu_notification_.setVisibility(View.VISIBLE)
        iv_menu_arrow_.setVisibility(View.VISIBLE)

        title_toolabar.setText("Sponsors")
    }

    /**
     * Hides the soft keyboard when et_search loses focus; any exception from doing so is ignored.
     */
    private inner class MyFocusChangeListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: android.view.View, hasFocus: Boolean) {

            try {
                if (v.id == R.id.et_search && !hasFocus) {
                    UtilClass.hideSoftKeyboard(activity)
                }
            } catch (ne: Exception) {

            }

        }
    }
}
