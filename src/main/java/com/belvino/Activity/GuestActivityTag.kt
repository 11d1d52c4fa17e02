/*
 * Lets the user choose guests from the local "shadi_guest_members" table for tagging and returns
 * the choice to the screen that opened it. The list is a CommonAdapter backed by a database
 * cursor. Three search inputs each swap that cursor for either a filtered query or the full table:
 * text changes in et_search, the keyboard search key in et_search, and text changes in
 * search_views. Pull-to-refresh sends a "sync_updated_data" request, and onSucces writes the
 * returned records into the database before reloading the list. Selections live in the static
 * CommonAdapter.arrayList, so Save hands that list back and Cancel empties it.
 */
package com.belvino.Activity

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.font.TextViewRegular
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.CommonActivity
import com.belvino.utils.UtilClass

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

@SuppressLint("ValidFragment")
class GuestActivityTag : CommonActivity(), OnResponse {
    internal var rv_event: RecyclerView? = null

    internal var search_view: EditText? = null
    /**
     * Assigned in init(); the text watchers and onSucces use it, so init() must run before any
     * search or sync response arrives.
     */
    lateinit var commonAdapter: CommonAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guestlist)
        findViewById<ImageView>(R.id.nav_open_img).setImageResource(R.drawable.abc_ic_ab_back_material)
        findViewById<ImageView>(R.id.nav_open_img).setOnClickListener { finish() }
        findViewById<TextViewRegular>(R.id.tv_title_toolbar).text = "Guest's Tagging"

        init()
    }


    fun init() {

        rv_event = findViewById(R.id.rv_events)
        rv_event!!.layoutManager = LinearLayoutManager(this)
        search_view = findViewById(R.id.et_search)
        search_view!!.visibility = View.VISIBLE
        search_view!!.onFocusChangeListener = MyFocusChangeListener()
        val btn_save_tag = findViewById<Button>(R.id.btn_save_tag)
        btn_save_tag.visibility = View.VISIBLE
        btn_save_tag.setOnClickListener {
            val intent = Intent()
            // The extra carries the static list shared with CommonAdapter, not a copy made here;
            // the caller receives it with result code 12.
            intent.putExtra("modelff", CommonAdapter.arrayList)
            setResult(12, intent)
            finish()
        }
        val btn_Cancle_tag = findViewById<Button>(R.id.btn_Cancle_tag)
        btn_Cancle_tag.visibility = View.VISIBLE
        btn_Cancle_tag.setOnClickListener { // Code here executes on main thread after user presses button

            // The list is static on CommonAdapter, so clearing it here drops the selections made
            // on this screen; Save leaves the list as it is.
            CommonAdapter.arrayList!!.clear()

            finish()

        }
        // The starting cursor is the whole guest table; the search handlers below replace it with
        // filtered cursors.
        commonAdapter = CommonAdapter(this, DataBaseHelper.geteomember(this, "shadi_guest_members"), R.layout.user_details_tag_multiselect, "user_tag_multiselect", null, null, null)
        rv_event!!.adapter = commonAdapter
        val dividerItemDecoration = DividerItemDecoration(rv_event!!.context,
                DividerItemDecoration.VERTICAL)
        val verticalDivider = ContextCompat.getDrawable(this,

                R.drawable.custom_divider)

        // getDrawable can return null; in that case the decoration keeps its default divider.
        if (verticalDivider != null) {
            dividerItemDecoration.setDrawable(verticalDivider)
        }
        rv_event!!.addItemDecoration(dividerItemDecoration)
        // Must be assigned before onError or onSucces run, because both dereference it with !!.
        swipeContainer = findViewById(R.id.swipeContainer)
// Setup refresh listener which triggers new data loading
        swipeContainer!!.setOnRefreshListener {
            // A request is sent only while the layout reports a refresh in progress.
            if (swipeContainer!!.isRefreshing) {
                var jsonObject = JSONObject()
                jsonObject.put("method", "sync_updated_data")
                var dataObject = JSONObject()
                dataObject.put("email", SessionManager.getEmail(this))
                dataObject.put("login_id", SessionManager.getWeddingid(this))
                dataObject.put("user_type", SessionManager.getUserType(this))
                // The last-modified date stored by UtilClass goes out as offline_datetime next to
                // the session's email, wedding id and user type.
                dataObject.put("offline_datetime", UtilClass.getLastModifyDate(this))
                jsonObject.put("data", dataObject)
                Log.e("datarequest", jsonObject.toString())
                // This activity is both the context and the OnResponse, so the reply comes back to
                // onSucces or onError below.
                UniversalApiResponse().apicall(this, this, jsonObject.toString())

            }

        }


// Configure the refreshing colors
        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
        search_view!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Non-empty text runs searchMembersData, while empty text reloads the full table.
                // For example, typing "ra" filters the list, and deleting both letters restores
                // every guest.
                if (s.toString().length > 0) {
                    Log.e("query", s.toString())
                    var cursor: Cursor = DataBaseHelper.searchMembersData(this@GuestActivityTag, "shadi_guest_members", s.toString())
                    if (cursor.count > 0)
                        cursor.moveToFirst()

                    // changeCursor swaps the adapter's data source; updateNotifyData then
                    // refreshes the rows.
                    commonAdapter!!.changeCursor(cursor)
                } else {
                    commonAdapter!!.changeCursor(DataBaseHelper.geteomember(this@GuestActivityTag, "shadi_guest_members"))
                }
                commonAdapter.updateNotifyData()

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // Only the search key is handled: it repeats the same filtering, then hides the keyboard
        // and returns true to consume the action. Any other action returns false and falls through
        // to default handling.
        search_view!!.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Any exception during the query is swallowed, which leaves the list showing its
                // previous cursor.
                try {
                    if (search_view!!.text.toString().length > 0) {
                        Log.e("query", search_view!!.text.toString())
                        var cursor: Cursor = DataBaseHelper.searchMembersData(this@GuestActivityTag, "shadi_guest_members", search_view!!.text.toString())
                        if (cursor.count > 0)
                            cursor.moveToFirst()

                        commonAdapter!!.changeCursor(cursor)
                    } else {
                        commonAdapter!!.changeCursor(DataBaseHelper.geteomember(this@GuestActivityTag, "shadi_guest_members"))
                    }
                    commonAdapter!!.updateNotifyData()
                    UtilClass.hideSoftKeyboard(this@GuestActivityTag)
                } catch (e: Exception) {

                }
                return@OnEditorActionListener true
            }
            false
        })
        // A second search field, search_views, filters in onTextChanged rather than
        // afterTextChanged and runs the same two queries.
        var edt_search_serch = findViewById<EditText>(R.id.search_views)
        edt_search_serch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.length > 0) {
                    Log.e("query", s.toString())
                    var cursor: Cursor = DataBaseHelper.searchMembersData(this@GuestActivityTag, "shadi_guest_members", s.toString())
                    if (cursor.count > 0)
                        cursor.moveToFirst()

                    commonAdapter!!.changeCursor(cursor)
                } else {
                    commonAdapter!!.changeCursor(DataBaseHelper.geteomember(this@GuestActivityTag, "shadi_guest_members"))
                }

                commonAdapter.updateNotifyData()

            }
        })
    }

    /**
     * Hides the soft keyboard when et_search loses focus; focus changes on other views do nothing.
     */
    private inner class MyFocusChangeListener : View.OnFocusChangeListener {

        override fun onFocusChange(v: View, hasFocus: Boolean) {

            try {
                when (v.id) {
                    R.id.et_search ->

                        if (!hasFocus) {
                            UtilClass.hideSoftKeyboard(this@GuestActivityTag)

                        }

                }
            } catch (e: Exception) {
            }

        }
    }

    override fun onResume() {
        super.onResume()

        if (findViewById<View>(R.id.search_views).visibility == View.VISIBLE) {
        } else {
        }
    }

    internal var swipeContainer: SwipeRefreshLayout? = null
    /**
     * A failed sync only stops the refresh spinner and leaves the list unchanged.
     */
    override fun onError(error: String) {
        if (swipeContainer!!.isRefreshing)
            swipeContainer!!.isRefreshing = false
    }

    /**
     * Expects a JSON body with status "1" and a "Data" array. Each element supplies the record,
     * table and action that storeData applies. Any parse or database error is printed, and the
     * spinner check after the try stops the refresh in every case.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        try {
            var responseObject = JSONObject(response.body()!!.string())
            if (responseObject.getString("status").equals("1")) {
                var jsonArray = responseObject.getJSONArray("Data")
                if (jsonArray.length() > 0) {
                    var jsonObject: JSONObject


                    // The range covers every index: for 3 entries, i takes the values 0, 1 and 2.
                    for (i in 0..jsonArray.length() - 1) {
                        jsonObject = jsonArray.getJSONObject(i)
                        DataBaseHelper.storeData(this, jsonObject.getString("record"), jsonObject.getString("table"), jsonObject.getString("action"))


                    }
                }
                // Runs whenever the status is "1", even when Data is empty. It reloads the
                // unfiltered table, so any search term still in a field no longer matches what is
                // shown.
                commonAdapter!!.changeCursor(DataBaseHelper.geteomember(this, "shadi_guest_members"))

                commonAdapter!!.notifyDataSetChanged()
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (swipeContainer!!.isRefreshing)
            swipeContainer!!.isRefreshing = false
    }
}
