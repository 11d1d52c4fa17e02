/*
 * Shows a list of guest member rows read from the local database table "shadi_guest_members" and
 * filters it as text is typed into either the layout's own EditText or the activity's
 * MaterialSearchView. A swipe-to-refresh posts a "sync_updated_data" request, writes the returned
 * records into the database and reloads the list. init wires the RecyclerView, adapter, divider,
 * refresh listener and both search inputs. onSucces and onError are the OnResponse callbacks for
 * that request, and both stop the refresh spinner. The toolbar views come from the secondary
 * constructor or are looked up from the activity in onCreateView, and onResume sets their
 * visibility and title.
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
class MyEoMember() : Fragment(), OnResponse {
    /**
     * Toolbar views owned by the host activity, not by this fragment's layout; being lateinit,
     * reading one before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var title_toolabar: TextView
    lateinit var search_view_: MaterialSearchView
    lateinit var iv_search_: ImageView
    lateinit var iv_menu_notification_: ImageView
    lateinit var iv_menu_arrow_: ImageView

    /**
     * Used when the host hands over its toolbar views directly; the no-arg constructor leaves all
     * five unset until onCreateView fills them.
     */
    constructor(title_toolabar: TextView, search_view_: MaterialSearchView, iv_search_: ImageView, iv_menu_notification_: ImageView, iv_menu_arrow_: ImageView) : this() {
        this.title_toolabar = title_toolabar
        this.search_view_ = search_view_
        this.iv_search_ = iv_search_
        this.iv_menu_notification_ = iv_menu_notification_
        this.iv_menu_arrow_ = iv_menu_arrow_
    }


    /**
     * Nullable views assigned in init; the !! calls elsewhere assume init has already run.
     */
    internal var swipeContainer: SwipeRefreshLayout? = null
    internal var rv_event: RecyclerView? = null
    internal var search_view: EditText? = null
    /**
     * Assigned in init; the search listeners and onSucces call it, so they depend on init having
     * run first.
     */
    lateinit var commonAdapter: CommonAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only title_toolabar is checked, on the basis that the constructor always sets all five
        // fields together.
        if (!::title_toolabar.isInitialized) {
            // re-created by the system (rotation, restore): the toolbar views are its new dashboard's
            title_toolabar = activity!!.findViewById(R.id.title_toolabar)
            search_view_ = activity!!.findViewById(R.id.search_view)
            iv_search_ = activity!!.findViewById(R.id.iv_search)
            iv_menu_notification_ = activity!!.findViewById(R.id.iv_menu_notification)
            iv_menu_arrow_ = activity!!.findViewById(R.id.iv_menu_arrow)
        }
        val view = inflater.inflate(R.layout.eventdetailfragment, container, false)
        init(view)
        return view
    }


    /**
     * Requires the fragment to be attached, since activity!! below throws otherwise.
     */
    fun init(rootView: View) {
        ViewCompat.setElevation(rootView, 50f)
        rv_event = rootView.findViewById<RecyclerView>(R.id.rv_event)
        rv_event!!.layoutManager = LinearLayoutManager(activity)
        // This EditText belongs to the fragment's layout and is separate from search_view_ in the
        // toolbar; both run the same filter on commonAdapter, and whichever changes last decides
        // the shown rows.
        search_view = rootView.findViewById<View>(R.id.search_view) as EditText
        search_view!!.visibility = View.VISIBLE
        val mFocusChangeListener = MyFocusChangeListener()
        search_view!!.onFocusChangeListener = mFocusChangeListener

        // The adapter starts on the unfiltered cursor from geteomember; the filters and onSucces
        // later swap this cursor with changeCursor.
        commonAdapter = CommonAdapter(
            activity,
            DataBaseHelper.geteomember(activity, "shadi_guest_members"),
            R.layout.user_details,
            "eo_users",
            null,
            null,
            null
        )

        rv_event!!.setAdapter(commonAdapter)
        // A fresh LinearLayoutManager defaults to vertical, so the divider orientation matches
        // rv_event's own vertical manager.
        val dividerItemDecoration = DividerItemDecoration(
            rv_event!!.context,
            LinearLayoutManager(activity).orientation
        )
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        val drawable = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        rv_event!!.addItemDecoration(dividerItemDecoration)

        swipeContainer = rootView.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // Setup refresh listener which triggers new data loading
        swipeContainer!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The request is sent only while the spinner shows; onSucces or onError then turns
                // it off.
                if (swipeContainer!!.isRefreshing) {
                    // Payload fields come from the session (email, user type, wedding id sent as
                    // login_id) plus UtilClass's last modify date as offline_datetime.
                    val dataObject = JSONObject()
                    dataObject.put(
                        "email",
                        SessionManager.getEmail(activity)
                    )
                    dataObject.put(
                        "user_type",
                        SessionManager.getUserType(
                            activity
                        )
                    )
                    dataObject.put(
                        "login_id",
                        SessionManager.getWeddingid(
                            activity
                        )
                    )
                    dataObject.put(
                        "offline_datetime",
                        UtilClass.getLastModifyDate(activity)
                    )
                    // The envelope wraps the payload as
                    // {"method":"sync_updated_data","data":{...}}; passing this fragment makes it
                    // the listener that receives onSucces or onError.
                    val jsonobj = JSONObject()
                    jsonobj.put("method", "sync_updated_data")
                    jsonobj.put("data", dataObject)
                    Log.e("datarequest", jsonobj.toString())
                    UniversalApiResponse().apicall(
                        activity,
                        this@MyEoMember,
                        jsonobj.toString()
                    )
                }
            }
        })
        // Configure the refreshing colors
        swipeContainer!!.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )

        search_view!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
            }

            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
            }

            // Non-empty text runs searchMembersData and empty text restores the full cursor; for
            // example typing "an" filters the list and deleting both letters reloads every member
            // from geteomember.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length > 0) {
                    Log.e("query", s.toString())
                    val cursor = DataBaseHelper.searchMembersData(
                        activity,
                        "shadi_guest_members",
                        s.toString()
                    )
                    // moveToFirst is called only when the cursor has rows, because on an empty
                    // cursor there is no row to move to.
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                    }
                    commonAdapter.changeCursor(cursor)
                } else {
                    commonAdapter.changeCursor(
                        DataBaseHelper.geteomember(
                            activity,
                            "shadi_guest_members"
                        )
                    )
                }
                // Runs after either branch, so the list redraws both for a filtered cursor and for
                // the restored one.
                commonAdapter.updateNotifyData()
            }
        })

        // Runs the same filter when the keyboard's search key is pressed, then hides the keyboard;
        // any exception is swallowed, leaving the list as it was.
        search_view!!.setOnEditorActionListener { v, actionId, event ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    val query = search_view!!.text
                    if (query.toString().length > 0) {
                        Log.e("query", query.toString())
                        val cursor = DataBaseHelper.searchMembersData(
                            activity,
                            "shadi_guest_members",
                            query.toString()
                        )
                        if (cursor.count > 0) {
                            cursor.moveToFirst()
                        }
                        commonAdapter.changeCursor(cursor)
                    } else {
                        commonAdapter.changeCursor(
                            DataBaseHelper.geteomember(
                                activity,
                                "shadi_guest_members"
                            )
                        )
                    }
                    commonAdapter.updateNotifyData()
                    UtilClass.hideSoftKeyboard(activity)
                } catch (e: java.lang.Exception) {

                }
                // Returns true only for IME_ACTION_SEARCH, so other editor actions fall through to
                // default handling.
                handled = true
            }
            return@setOnEditorActionListener handled

        }



        // Cleared without submitting, and before the listener below is attached, so the reset does
        // not trigger a filter.
        search_view_!!.setQuery("", false)
        search_view_!!.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            // Returning false leaves submit handling to MaterialSearchView; filtering happens as
            // text changes.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.length > 0) {
                    Log.e("query", newText)
                    val cursor = DataBaseHelper.searchMembersData(
                        activity,
                        "shadi_guest_members",
                        newText
                    )
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                    }
                    commonAdapter.changeCursor(cursor)
                } else {
                    commonAdapter.changeCursor(
                        DataBaseHelper.geteomember(
                            activity,
                            "shadi_guest_members"
                        )
                    )
                }
                commonAdapter.updateNotifyData()
                return false
            }
        })

    }

    /**
     * A failed sync leaves the database and list untouched and only stops the spinner.
     */
    override fun onError(error: String) {
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    /**
     * Expects a body with "status" and, when status is "1", a "Data" array of objects with record,
     * table and action, each handed to storeData in array order. A null body, bad JSON or missing
     * key is caught and printed; the spinner is still stopped because that check sits outside the
     * try.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        try {
            val responseData = response.body()!!.string()
            val jsonObject = JSONObject(responseData)
            if (jsonObject.getString("status") == "1") {
                val jsonArray = jsonObject.getJSONArray("Data")
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        DataBaseHelper.storeData(
                            activity,
                            jsonObject?.getString("record"),
                            jsonObject?.getString("table"),
                            jsonObject?.getString("action")
                        )
                    }
                }
                // Reloads the unfiltered member cursor after storing, so any search text still in
                // either input no longer matches the list shown.
                commonAdapter.changeCursor(
                    DataBaseHelper.geteomember(
                        activity,
                        "shadi_guest_members"
                    )
                )
                commonAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    /**
     * When the toolbar search is hidden, restores the normal toolbar (title, notification and
     * arrow shown, search icon hidden); the title is set to "Guest" on every resume either way.
     */
    override fun onResume() {
        super.onResume()
        if (search_view_.visibility == View.GONE) {
            title_toolabar!!.visibility = View.VISIBLE
            search_view_!!.visibility = View.GONE
            iv_search_!!.visibility = View.GONE
            iv_menu_notification_!!.visibility = View.VISIBLE
            iv_menu_arrow_!!.visibility = View.VISIBLE
        }
        title_toolabar!!.text = "Guest"
    }

    /**
     * Reacts only to the view whose id is R.id.search_view: losing focus hides the soft keyboard,
     * gaining focus does nothing, and a failure while hiding is ignored.
     */
    private inner class MyFocusChangeListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            when (v.id) {
                R.id.search_view -> when (hasFocus) {
                    true -> {
                    }
                    false -> {
                        try {
                            UtilClass.hideSoftKeyboard(activity)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }
}
