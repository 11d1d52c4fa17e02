/*
 * Shows the guest members stored in the local database in a RecyclerView, filters them as the user
 * types in either of two search fields, and syncs them with the server on a swipe-to-refresh.
 * Every path ends by handing a cursor to the one shared CommonAdapter: the whole
 * "shadi_guest_members" table when the query is empty, or a search cursor otherwise. A swipe sends
 * a "sync_updated_data" JSON request through UniversalApiResponse with this activity as the
 * callback. onSucces writes each returned record into the database and reloads the full list, and
 * both callbacks stop the refresh spinner.
 */
package com.belvino.Activity

import android.annotation.SuppressLint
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
import android.widget.EditText
import android.widget.ImageView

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
class GuestActivity : CommonActivity(), OnResponse {
    internal var rv_event: RecyclerView? = null
    internal var search_view: EditText? = null
    /**
     * Set only in init and later read by the text watchers and onSucces, so using it before init
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var commonAdapter: CommonAdapter
    internal var swipeContainer: SwipeRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guestlist)
        // The toolbar's navigation icon is turned into a back arrow, and tapping it finishes this
        // activity.
        findViewById<ImageView>(R.id.nav_open_img).setImageResource(R.drawable.abc_ic_ab_back_material)
        findViewById<ImageView>(R.id.nav_open_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        val tv_title_toolbar = findViewById<View>(R.id.tv_title_toolbar) as TextViewRegular
        tv_title_toolbar.text = "Guest's"
        // Must follow setContentView, because init looks up views that belong to the guestlist
        // layout.
        init()
    }

    fun init() {
        rv_event = findViewById<RecyclerView>(R.id.rv_event)
        rv_event!!.layoutManager = LinearLayoutManager(this)
        search_view = findViewById<EditText>(R.id.search_view)
        search_view!!.visibility = View.VISIBLE
        val focusChangeListener = MyFocusChangeListener()
        search_view!!.onFocusChangeListener = focusChangeListener
        // The list starts on a cursor over the whole guest table, and the other arguments are
        // passed to CommonAdapter unchanged.
        commonAdapter = CommonAdapter(this, DataBaseHelper.geteomember(this, "shadi_guest_members"), R.layout.user_details_tag, "user_tag", null, null, null)
        rv_event!!.adapter = commonAdapter
        val dividerItemDecoration = DividerItemDecoration(rv_event!!.context, LinearLayoutManager.VERTICAL)
        // The custom divider is set only when the drawable resolves, and otherwise the decoration
        // keeps its default divider.
        val drawable = ContextCompat.getDrawable(this, R.drawable.custom_divider)
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        rv_event!!.addItemDecoration(dividerItemDecoration)

        swipeContainer = findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        swipeContainer!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The request is built only while the spinner shows, which the swipe gesture
                // switches on before calling this listener.
                if (swipeContainer!!.isRefreshing) {
                    // Builds {"method":"sync_updated_data","data":{email, user_type, login_id,
                    // offline_datetime}}, taking the first three values from SessionManager and
                    // offline_datetime from UtilClass.getLastModifyDate.
                    val mainObject = JSONObject()
                    mainObject.put("method", "sync_updated_data")
                    val dataObj = JSONObject()

                    dataObj.put("email", SessionManager.getEmail(this@GuestActivity))
                    dataObj.put("user_type", SessionManager.getUserType(this@GuestActivity))
                    dataObj.put("login_id", SessionManager.getWeddingid(this@GuestActivity))
                    dataObj.put("offline_datetime", UtilClass.getLastModifyDate(this@GuestActivity))

                    mainObject.put("data", dataObj)

                    Log.e("datarequest", mainObject.toString())

                    // This activity is passed both as the context and as the OnResponse, so the
                    // result comes back in onSucces or onError below.
                    UniversalApiResponse().apicall(this@GuestActivity, this@GuestActivity, mainObject.toString())
                }
            }
        })
        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
        search_view!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {


            }

            // Filtering runs after each edit of search_view. For example, typing "ra" swaps in the
            // search cursor for "ra", and deleting back to empty restores the full table.
            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().length > 0) {
                    Log.e("query", editable.toString())
                    val cursor = DataBaseHelper.searchMembersData(this@GuestActivity, "shadi_guest_members", editable.toString())
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                    }
                    // changeCursor swaps the adapter's data, and updateNotifyData afterwards makes
                    // the list redraw with it.
                    commonAdapter.changeCursor(cursor)
                } else {
                    commonAdapter.changeCursor(DataBaseHelper.geteomember(this@GuestActivity, "shadi_guest_members"))
                }
                commonAdapter.updateNotifyData()
            }
        })

        // The keyboard's search action runs the same query once more and then hides the keyboard.
        search_view!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    val content = search_view!!.text
                    if (content.toString().length > 0) {
                        Log.e("query", content.toString())
                        val cursor = DataBaseHelper.searchMembersData(this@GuestActivity, "shadi_guest_members", content.toString())
                        if (cursor.count > 0) {
                            cursor.moveToFirst()
                        }
                        commonAdapter.changeCursor(cursor)
                    } else {
                        commonAdapter.changeCursor(DataBaseHelper.geteomember(this@GuestActivity, "shadi_guest_members"))
                    }
                    commonAdapter.updateNotifyData()
                    UtilClass.hideSoftKeyboard(this@GuestActivity)
                } catch (e: Exception) {
                }

                // Returning true consumes the search action. Any other editor action returns
                // false, so the system handles it as usual.
                return@setOnEditorActionListener true
            }
            false
        }
        // search_views filters the same way as search_view, but from onTextChanged, so the list
        // follows every keystroke in that field too.
        val search = findViewById<EditText>(R.id.search_views)
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.length > 0) {
                    Log.e("query", charSequence.toString())
                    val cursor = DataBaseHelper.searchMembersData(this@GuestActivity, "shadi_guest_members", charSequence.toString())
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                    }
                    commonAdapter.changeCursor(cursor)
                } else {
                    commonAdapter.changeCursor(DataBaseHelper.geteomember(this@GuestActivity, "shadi_guest_members"))
                }
                commonAdapter.updateNotifyData()
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }


    /**
     * Hides the soft keyboard when search_view loses focus. The id check keeps other views this
     * listener might be attached to from triggering it.
     */
    private inner class MyFocusChangeListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            try {
                if (v.id == R.id.search_view && !hasFocus) {
                    UtilClass.hideSoftKeyboard(this@GuestActivity)
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Reads the body as JSON and acts only when "status" is the string "1". Each element of "Data"
     * carries "record", "table" and "action", which go to DataBaseHelper.storeData in array order.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        try {
            val data = response.body()!!.string()
            val jsonObject = JSONObject(data)
            if (jsonObject.getString("status") == "1") {
                val myList = jsonObject.getJSONArray("Data")
                if (myList.length() > 0) {
                    // The range 0..length-1 is inclusive, so every element is visited, and an
                    // empty array is already skipped by the check above.
                    for (i in 0..myList.length() - 1) {
                        val cobj = myList.getJSONObject(i)
                        DataBaseHelper.storeData(this, cobj.getString("record"), cobj.getString("table"), cobj.getString("action"))
                    }
                }
                // After storing, the list goes back to the full guest table, whatever text is left
                // in the search fields.
                commonAdapter.changeCursor(DataBaseHelper.geteomember(this, "shadi_guest_members"))
                commonAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This sits outside the try block, so the spinner stops even when the body is missing or
        // the JSON fails to parse.
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    /**
     * On failure only the spinner stops. The database and the list stay as they were.
     */
    override fun onError(error: String) {
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    override fun onResume() {
        super.onResume()
        val search = findViewById<EditText>(R.id.search_views)
        search.visibility
    }
}
