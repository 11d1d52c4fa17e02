/*
 * Shows bride and groom family entries from the local database in a RecyclerView, with text search
 * and pull-to-refresh. onCreateView inflates the layout and calls init, which builds the adapter
 * over the full cursor and wires both the local EditText and the activity's MaterialSearchView. In
 * both, non-empty text swaps in a search cursor and empty text restores the full list. A pull
 * sends a sync request, and onSucces stores each returned record and reloads the cursor. Both
 * onSucces and onError stop the spinner, and onResume sets which toolbar views show.
 */
package com.belvino.Fragment

import android.annotation.SuppressLint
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
import android.view.KeyEvent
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

@SuppressLint("ValidFragment")
class BrideGroomFragments () : Fragment(), OnResponse {
    /**
     * These toolbar views belong to the host activity; the fragment only sets their text, their
     * visibility and a query listener on them.
     */
    lateinit var title_toolabar: TextView
    lateinit var search_view_: MaterialSearchView
    lateinit var iv_search_: ImageView
    lateinit var iv_menu_notification_: ImageView
    lateinit var iv_menu_arrow_: ImageView

    /**
     * The host can pass its toolbar views in here, but the system recreates fragments through the
     * no-arg constructor, which leaves these lateinit fields unset until onCreateView looks them
     * up.
     */
    constructor(title_toolabar: TextView, search_view_: MaterialSearchView, iv_search_: ImageView, iv_menu_notification_: ImageView, iv_menu_arrow_: ImageView) : this() {
        this.title_toolabar = title_toolabar
        this.search_view_ = search_view_
        this.iv_search_ = iv_search_
        this.iv_menu_notification_ = iv_menu_notification_
        this.iv_menu_arrow_ = iv_menu_arrow_
    }

    internal var rv_event: RecyclerView? = null
    internal var search_view: EditText? = null
    lateinit var commonAdapter: CommonAdapter
    internal var swipeContainer: SwipeRefreshLayout? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!::title_toolabar.isInitialized) {
            // re-created by the system (rotation, restore): the toolbar views are its new dashboard's
            title_toolabar = activity!!.findViewById(R.id.title_toolabar)
            search_view_ = activity!!.findViewById(R.id.search_view)
            iv_search_ = activity!!.findViewById(R.id.iv_search)
            iv_menu_notification_ = activity!!.findViewById(R.id.iv_menu_notification)
            iv_menu_arrow_ = activity!!.findViewById(R.id.iv_menu_arrow)
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        var view = inflater.inflate(R.layout.eventdetailfragment, container, false)
        init(view)
        return view

    }

    override fun onError(error: String) {
        // On failure only the spinner stops; the list keeps showing whatever the database already
        // held.
        if (swipeContainer!!.isRefreshing()) {
            swipeContainer!!.setRefreshing(false)
        }
    }

    override fun onSucces(response: Response<ResponseBody>) {
        try {
            // A null body throws here; the catch below takes it, and the spinner is still stopped
            // because that check sits outside the try.
            val strResponse = response.body()!!.string()
            val jsonObjectResponse = JSONObject(strResponse)
            val status = jsonObjectResponse.getString("status")

            // The status is compared as a string, so any value other than "1" leaves both the
            // database and the list unchanged.
            if (status == "1") {
                val jsonArray = jsonObjectResponse.getJSONArray("Data")
                if (jsonArray.length() > 0) {
                    // Each element carries record, table and action strings that are handed to
                    // storeData; three elements give three storeData calls and then one reload.
                    for (i in 0..jsonArray.length()-1) {
                        val jsonobject: JSONObject = jsonArray.getJSONObject(i)
                        DataBaseHelper.storeData(activity, jsonobject.getString("record"), jsonobject.getString("table"), jsonobject.getString("action"))
                    }
                }

                // The list is reloaded from the database rather than from the response, so it
                // shows every stored change, including when Data was empty.
                commonAdapter.changeCursor(DataBaseHelper.getBrideGroomFa(activity, "shadi_family", true))
                commonAdapter.notifyDataSetChanged()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (swipeContainer!!.isRefreshing()) {
            swipeContainer!!.setRefreshing(false)
        }
    }


    fun init(rootView: View) {
        ViewCompat.setElevation(rootView, 50.0f)
        rv_event=rootView.findViewById(R.id.rv_event) as RecyclerView
        rv_event!!.layoutManager=LinearLayoutManager(activity)
        search_view=rootView.findViewById(R.id.search_view) as EditText
        search_view!!.visibility=View.VISIBLE

        // Hides the soft keyboard when the field loses focus.
        val listener = MyFocusChangeListener()
        search_view!!.onFocusChangeListener = listener

        // The adapter starts on the full shadi_family list, and searches later swap cursors on
        // this same adapter.
        commonAdapter = CommonAdapter(activity, DataBaseHelper.getBrideGroomFa(activity, "shadi_family", true), R.layout.experts_adapter, "expert_adapter", null, null, null)
        rv_event!!.adapter=commonAdapter
        swipeContainer = rootView.findViewById(R.id.swipeContainer) as SwipeRefreshLayout?
        swipeContainer!!.setOnRefreshListener {
            // This listener runs on a user pull; the request goes out only while the spinner
            // shows, and the reply comes back to this fragment through OnResponse.
            if (swipeContainer!!.isRefreshing()) {
                val parentObj = JSONObject()
                parentObj.put("method", "sync_updated_data")

                // The user fields from SessionManager and the UtilClass.getLastModifyDate value
                // are nested under data, next to method sync_updated_data.
                val requestObj = JSONObject()
                requestObj.put("email", SessionManager.getEmail(activity))
                requestObj.put("user_type", SessionManager.getUserType(activity))
                requestObj.put("login_id", SessionManager.getWeddingid(activity))
                requestObj.put("offline_datetime", UtilClass.getLastModifyDate(activity))
                parentObj.put("data", requestObj)
                Log.e("datarequest", parentObj.toString())
                UniversalApiResponse().apicall(activity, this@BrideGroomFragments, parentObj.toString())
            }
        }
        // Configure the refreshing colors
        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
        val dividerItemDecoration = DividerItemDecoration(rv_event!!.getContext(),
                LinearLayoutManager.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        dividerItemDecoration.setDrawable(dividerDrawable!!)
        rv_event!!.addItemDecoration(dividerItemDecoration)
        title_toolabar.text = "Bride & Groom Family"
        search_view!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Typing, the IME search action and the MaterialSearchView all run this same
                // branch. For example, typing "a" swaps in the search cursor, and deleting it back
                // to empty restores the full list.
                if (s.toString().length > 0) {
                    Log.e("query", s.toString())

                    var query_cursor = DataBaseHelper.searchExpertsData(activity, "shadi_family", s.toString())
                    if(query_cursor.count>0)
                    {
                        // The cursor is moved to its first row only when there are results; a
                        // cursor with zero rows is passed on unmoved.
                        query_cursor.moveToFirst()
                    }
                    commonAdapter.changeCursor(query_cursor)

                } else {
                    commonAdapter.changeCursor(DataBaseHelper.getBrideGroomFa(activity, "shadi_family", true))
                }
                commonAdapter.updateNotifyData()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        search_view!!.setOnEditorActionListener(object:TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed by returning true; other actions return false
                // so their default handling still runs.
                if(actionId==EditorInfo.IME_ACTION_SEARCH)
                {
                    // Any exception during this search is swallowed, and the adapter keeps its
                    // previous cursor.
                    try {

                        val query = search_view!!.text
                        if (query.toString().length > 0) {
                            Log.e("query", query.toString())

                            var query_cursor = DataBaseHelper.searchExpertsData(activity, "shadi_family", query.toString())
                            if(query_cursor.count>0)
                            {
                                query_cursor.moveToFirst()
                            }
                            commonAdapter.changeCursor(query_cursor)

                        } else {
                            commonAdapter.changeCursor(DataBaseHelper.getBrideGroomFa(activity, "shadi_family", true))
                        }
                        commonAdapter.updateNotifyData()
                    }catch (e:Exception){}
                    return true
                }
                return false
            }

        })

        // The query is cleared before the listener is attached, so clearing it here does not start
        // a search.
        search_view_.setQuery("", false)
        search_view_.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit handling to the search view's default behaviour.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.length > 0) {
                    Log.e("query", newText)

                    var query_cursor = DataBaseHelper.searchExpertsData(activity, "shadi_family", newText)
                    if(query_cursor.count>0)
                    {
                        query_cursor.moveToFirst()
                    }
                    commonAdapter.changeCursor(query_cursor)

                } else {
                    commonAdapter.changeCursor(DataBaseHelper.getBrideGroomFa(activity, "shadi_family", true))
                }
                commonAdapter.updateNotifyData()
                return false
            }
        })

    }

    override fun onResume() {
        super.onResume()

        // The activity's search view and search icon are hidden here, and the title, notification
        // and arrow icons are shown. This is reapplied on every resume because these views are
        // shared with the host.
        title_toolabar.visibility = View.VISIBLE
        search_view_.visibility = View.GONE
        iv_search_.visibility = View.GONE
        iv_menu_notification_.visibility = View.VISIBLE
        iv_menu_arrow_.visibility = View.VISIBLE

    }



    private inner class MyFocusChangeListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            try {

                // The id check limits the keyboard hiding to the search field, and the keyboard is
                // hidden only when focus is lost, not when it is gained.
                if (v.id == R.id.search_view) {
                    if (!hasFocus) {
                        UtilClass.hideSoftKeyboard(activity)
                    }
                }

            } catch (e: Exception) {
            }

        }
    }
}
