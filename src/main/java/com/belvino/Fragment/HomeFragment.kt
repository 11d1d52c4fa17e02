/*
 * Shows a home feed from a local database in a RecyclerView and keeps it in step with a server
 * sync. init builds a CommonAdapter over DataBaseHelper.getHomeData, and onResume and
 * pull-to-refresh send a "sync_updated_data" request through UniversalApiResponse, whose reply
 * comes back to onSucces or onError. onSucces writes each returned record into the database and
 * swaps in a fresh cursor. The list is also reloaded when getUpdate is called through
 * LeaderShipItemUpdate, and when a "start.fragment.action.post" broadcast arrives. Toolbar views
 * come from the second constructor or from the host activity in onResume, which resets their
 * visibility each time.
 */
package com.belvino.Fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.belvino.Activity.LeadershipBoard
import com.belvino.PostUpdate.UpdateStatus
import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.login.LoginActivity
import com.belvino.model.BroadCastNotifyUpdate
import com.belvino.model.CreatePostModel
import com.belvino.model.LeaderShipItemUpdate
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.InternetChecker
import com.belvino.utils.UtilClass

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * Lint is silenced because of the extra constructor; a fragment rebuilt by the system gets only
 * the no-arg one, which is why onResume checks whether the toolbar fields were set.
 */
@SuppressLint("ValidFragment")
class HomeFragment: Fragment, OnResponse,LeaderShipItemUpdate {
    lateinit var rvLeadresship: RecyclerView
    lateinit var swipeContainer: SwipeRefreshLayout
    /**
     * These toolbar views belong to the host activity. Reading any of them before the constructor
     * or onResume assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var iv_menu_arrow_: ImageView
    lateinit var iv_menu_notification_: ImageView
    lateinit var title_toolabar: TextView
    lateinit var search_view_: MaterialSearchView
    lateinit var iv_search_: ImageView
    /**
     * Assigned in init; every later refresh hands it a new cursor from getHomeData.
     */
    lateinit var commonAdapter: CommonAdapter
    /**
     * Registered on the application context in init and unregistered in onDestroyView, so the pair
     * runs once per created view.
     */
    var receiverHome: BroadcastReceiver? = null

    /**
     * Used when the system recreates the fragment; the toolbar fields stay unset until onResume.
     */
    constructor()

    constructor(title_toolabar: TextView,
                search_view_: MaterialSearchView,
                iv_search_: ImageView,
                iv_menu_notification_: ImageView,
                iv_menu_arrow_: ImageView
    ) {
        this.title_toolabar = title_toolabar
        this.search_view_ = search_view_
        this.iv_search_ = iv_search_
        this.iv_menu_notification_ = iv_menu_notification_
        this.iv_menu_arrow_ = iv_menu_arrow_
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.home_fragment_layout, container, false)
        init(view)
        return view
    }

    /**
     * A position of -1 refreshes the whole list through updateNotifyData; any other value
     * refreshes only that row.
     */
    override fun getUpdate(position: Int) {
        try {
            var cursor = DataBaseHelper.getHomeData(activity as Context)
            cursor.moveToFirst()
            // On an empty cursor moveToFirst returns false and getString throws. The empty catch
            // then skips changeCursor, so the adapter keeps its old data.
            Log.e("count",cursor.getString(cursor.getColumnIndex("total_comments")))
            commonAdapter.changeCursor(cursor)
            if (position != -1)
                commonAdapter.updateNotify(position)
            else
                commonAdapter.updateNotifyData()
        }catch (e:Exception){

        }
    }

    /**
     * Only stops the spinner; the list keeps showing the stored local data.
     */
    override fun onError(error: String) {
        if (swipeContainer.isRefreshing) {
            swipeContainer.isRefreshing = false
        }
    }

    /**
     * Records are written only when "status" is "1"; a null body makes the !! throw, which the
     * catch below absorbs.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        try {
            var jsonObject = JSONObject(response.body()!!.string())
            if (jsonObject.getString("status").equals("1")) {
                var jsonArray = jsonObject.getJSONArray("Data")
                if (jsonArray.length() > 0) {
                    // Each element supplies record, table and action strings for storeData; with
                    // three elements i runs 0, 1, 2.
                    for (i in 0..jsonArray.length() - 1) {
                        var data = jsonArray.getJSONObject(i)
                            DataBaseHelper.storeData(activity as Context,data.getString("record"), data.getString("table"), data.getString("action"))
                    }
                }
                // The cursor is requeried once, after all records are stored, so the list reflects
                // the whole batch.
                commonAdapter.changeCursor(DataBaseHelper.getHomeData(activity as Context))
                commonAdapter.notifyDataSetChanged()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after the try, so the spinner stops whether or not parsing succeeded.
        if (swipeContainer.isRefreshing) {
            swipeContainer.isRefreshing = false
        }
    }

    fun init(view: View) {
        rvLeadresship = view.findViewById(R.id.rv_leadresship)
        var btnCreateUpdate: ImageView = view.findViewById(R.id.btn_create_update)
        var btnTimeLine: ImageView = view.findViewById(R.id.btn_timeline)
        btnTimeLine.setOnClickListener {
            startActivity(Intent(activity as Context, LeadershipBoard::class.java))
        }
        swipeContainer = view.findViewById(R.id.swipeContainer)
        // Opens UpdateStatus and publishes a CreatePostModel that carries this fragment as its
        // LeaderShipItemUpdate.
        btnCreateUpdate.setOnClickListener {
            startActivity(Intent(activity as Context, UpdateStatus::class.java))
            var createPostModel: CreatePostModel = CreatePostModel()
            createPostModel.setLeaderShipItemUpdate(this)
            CreatePostModel.setCreatePostModel(createPostModel)
        }
        try {
            commonAdapter = CommonAdapter(activity as Activity, DataBaseHelper.getHomeData(activity as Context), R.layout.home_adapter, "home_adapter", this, null, this, 0)
            rvLeadresship.setAdapter(commonAdapter)
        } catch (e: Exception) {
            // Any failure while building the adapter is handled as a broken session: the session
            // is cleared, LoginActivity is started and the host activity finishes.
            Toast.makeText(activity as Context, "Server Error", Toast.LENGTH_SHORT).show()
            SessionManager.clearSession(activity as Context)
            var logOut = Intent(activity as Context, LoginActivity::class.java)
            logOut.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            logOut.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(logOut)
            activity!!.finish()
        }
        // The root view must hold focus for the key listener below to receive the back key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Back key leaves the app to the home screen
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Acting only on ACTION_UP makes one press fire once, not on both the down and up
                // events.
                if (event.action == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.addCategory(Intent.CATEGORY_HOME)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                        activity!!.finish()
                        return true
                    }
                }
                return false
            }

        })

        swipeContainer.setOnRefreshListener {
            // Same request body as in onResume. Inside the lambda, this is still the fragment, so
            // the reply reaches onSucces or onError.
            if (swipeContainer.isRefreshing) {
                var jsonObject = JSONObject()
                jsonObject.put("method", "sync_updated_data")
                var dataObject: JSONObject = JSONObject()
                dataObject.put("email", SessionManager.getEmail(activity as Context))
                dataObject.put("login_id", SessionManager.getWeddingid(activity as Context))
                dataObject.put("user_type", SessionManager.getUserType(activity as Context))
                dataObject.put("offline_datetime", UtilClass.getLastModifyDate(activity as Context))
                jsonObject.put("data", dataObject)
                Log.e("datarequest", jsonObject.toString())
                UniversalApiResponse().apicall(activity as Activity, this, jsonObject.toString())
            }

        }

        // Colors the refresh spinner cycles through.
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
        // Gives a BroadCastNotifyUpdate this fragment as its listener and stores it through
        // setBroadCastNotifyUpdate.
        val broadCastNotifyUpdate = BroadCastNotifyUpdate()
        broadCastNotifyUpdate.setLeaderShipItemUpdate(this)
        broadCastNotifyUpdate.setBroadCastNotifyUpdate(broadCastNotifyUpdate)
        var filter: IntentFilter? = IntentFilter("start.fragment.action.post")

        // Reloads the whole list on each broadcast and ignores any exception, leaving the old
        // cursor in place.
        receiverHome = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    var cursor = DataBaseHelper.getHomeData(activity as Context)
                    cursor.moveToFirst()
                    commonAdapter.changeCursor(cursor)
                    commonAdapter.updateNotifyData()
                } catch (e: Exception) {
                }
            }
        }
        // Registered on the application context, so onDestroyView must unregister it with that
        // same context.
        activity!!.applicationContext.registerReceiver(receiverHome, filter)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in init; without it each recreated view would leave another
        // receiver registered.
        activity!!.applicationContext.unregisterReceiver(receiverHome)
    }


    override fun onResume() {
        super.onResume()
        // Only title_toolabar is checked, on the basis that all five fields are assigned together
        // in both places.
        if (!::title_toolabar.isInitialized) {
            // re-created by the system (rotation, restore): the toolbar views are its new dashboard's
            title_toolabar = activity!!.findViewById(R.id.title_toolabar)
            search_view_ = activity!!.findViewById(R.id.search_view)
            iv_search_ = activity!!.findViewById(R.id.iv_search)
            iv_menu_notification_ = activity!!.findViewById(R.id.iv_menu_notification)
            iv_menu_arrow_ = activity!!.findViewById(R.id.iv_menu_arrow)
        }
        // Applied on every resume because other screens may change the same shared toolbar views.
        title_toolabar.visibility = View.VISIBLE
        search_view_.visibility = View.GONE
        iv_search_.visibility = View.GONE
        iv_menu_notification_.visibility = View.VISIBLE
        iv_menu_arrow_.visibility = View.VISIBLE
        title_toolabar.setText(activity!!.getString(R.string.rietimeline))
        // The sync request is sent only when a network is available.
        if (InternetChecker.isNetworkAvailable(activity!!)) {
            var jsonObject = JSONObject()
            jsonObject.put("method", "sync_updated_data")
            var dataObject: JSONObject = JSONObject()
            dataObject.put("email", SessionManager.getEmail(activity as Context))
            dataObject.put("user_type", SessionManager.getUserType(activity as Context))
            dataObject.put("login_id", SessionManager.getWeddingid(activity as Context))
            dataObject.put("offline_datetime", UtilClass.getLastModifyDate(activity as Context))
            jsonObject.put("data", dataObject)
            Log.e("datarequest", jsonObject.toString())
            UniversalApiResponse().apicall(activity as Activity, this, jsonObject.toString())
        }
        // Runs even when offline, so the list always shows the stored rows; a later sync reply
        // reloads it again in onSucces.
        commonAdapter.changeCursor(DataBaseHelper.getHomeData(activity as Context))
        commonAdapter.updateNotifyData()
    }
}
