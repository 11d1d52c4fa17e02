/*
 * Shows event schedules as tab pages and sets up the host activity's shared toolbar while this
 * screen is visible. onCreateView calls init, which reads the event_schedules rows through
 * DataBaseHelper. When there are rows, init puts a MyEventDatePagerAdapter on the ViewPager and
 * links the tab strip to it; otherwise it shows a toast. As an OnResponse callback, onSucces
 * writes each synced record to the local data and rebuilds the adapter from the re-read rows, so
 * it relies on init having already bound pager and tabs. onResume sets toolbar visibility and
 * title each time the fragment returns to the foreground.
 */
package com.belvino.Fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.belvino.R
import com.belvino.adapter.MyEventDatePagerAdapter
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.retrofit.OnResponse
import com.belvino.utils.PagerSlidingTabStrips

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * The lint check is suppressed because the class also has a constructor with arguments. Android
 * recreates fragments through the empty constructor only, which is why onResume can find the
 * toolbar fields unset.
 */
@SuppressLint("ValidFragment")
class EventsFragment() : Fragment(), OnResponse {
    internal lateinit var title_toolabar: TextView
    internal lateinit var search_view: MaterialSearchView
    internal lateinit var iv_search_: ImageView
    internal lateinit var iv_menu_notification_: ImageView
    internal lateinit var iv_menu_arrow_: ImageView

    /**
     * Receives toolbar views that live in the host activity's layout, not this fragment's, so that
     * onResume can show or hide them.
     */
    constructor(title_toolabar: TextView, search_view: MaterialSearchView, iv_search_: ImageView, iv_menu_notification_: ImageView, iv_menu_arrow_: ImageView) : this() {
        this.title_toolabar = title_toolabar
        this.search_view = search_view
        this.iv_search_ = iv_search_
        this.iv_menu_notification_ = iv_menu_notification_
        this.iv_menu_arrow_ = iv_menu_arrow_
    }

    override fun onError(error: String) {
    }

    override fun onSucces(response: Response<ResponseBody>) {
        try {
            val jsonString = response.body()!!.string()
            var jsonObject = JSONObject(jsonString)
            // The status is read as a string and compared with "1". Any other value leaves the
            // pager untouched, and a missing status or Data key throws into the catch below.
            if (jsonObject.getString("status").equals("1")) {
                var data_response = jsonObject.getJSONArray("Data")
                if(data_response.length()>0){
                    for (i in 0..data_response.length()-1){
                        val dataObj = data_response.getJSONObject(i)
                        // Each element must carry the record, table and action strings. A missing
                        // key throws JSONException, which ends the loop at that element and skips
                        // the pager rebuild.
                        DataBaseHelper.storeData(activity, dataObj.getString("record"), dataObj.getString("table"), dataObj.getString("action"))
                    }
                }
                val events_datelist =
                    DataBaseHelper.getalldatawithoutorderby(
                        activity,
                        getString(R.string.event_schedules),
                        true
                    )
               adapter = MyEventDatePagerAdapter(childFragmentManager, events_datelist)
                pager!!.adapter = adapter
                tabs!!.setViewPager(pager)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    internal var tabs: PagerSlidingTabStrips? = null
    lateinit var pager: ViewPager
    lateinit var adapter: MyEventDatePagerAdapter
    fun init(rootview: View) {
        tabs = rootview.findViewById(R.id.tabs)
        pager = rootview.findViewById(R.id.pager)
        val events_datelist =
            DataBaseHelper.getalldatawithoutorderby(
                activity,
                getString(R.string.event_schedules),
                true
            )

        if (events_datelist!!.count > 0) {
            adapter = MyEventDatePagerAdapter(childFragmentManager, events_datelist)
            pager.adapter = adapter

            tabs!!.setViewPager(pager)

            // Converts 4 dp into pixels for the screen's density; at a density of 2.0 this gives
            // 8, and toInt drops any fraction.
            val pageMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4f,
                resources.displayMetrics
            ).toInt()
            pager.pageMargin = pageMargin
            pager.currentItem = 0
        } else {
            Toast.makeText(activity, "No event for this wedding", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.events_fragment_main, container, false)
        init(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // When the fragment came from the empty constructor, the lateinit toolbar fields were
        // never assigned, and reading them would throw. They are therefore looked up by id in the
        // activity before first use.
        if (!::title_toolabar.isInitialized) {
            // re-created by the system (rotation, restore): the toolbar views are its new dashboard's
            title_toolabar = activity!!.findViewById(R.id.title_toolabar)
            search_view = activity!!.findViewById(R.id.search_view)
            iv_search_ = activity!!.findViewById(R.id.iv_search)
            iv_menu_notification_ = activity!!.findViewById(R.id.iv_menu_notification)
            iv_menu_arrow_ = activity!!.findViewById(R.id.iv_menu_arrow)
        }
        title_toolabar.visibility = View.VISIBLE
        search_view.visibility = View.GONE
        iv_search_.visibility = View.GONE
        iv_menu_notification_.visibility = View.VISIBLE
        iv_menu_arrow_.visibility = View.VISIBLE
        title_toolabar.text = "Event Timeline"
    }
}
