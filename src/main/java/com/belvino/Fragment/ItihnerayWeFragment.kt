/*
 * Hosts a tabbed ViewPager backed by LoungePagerAdapter and sets the host activity's toolbar for
 * the Itinerary screen. The five toolbar views arrive through the secondary constructor. When the
 * system recreates the fragment through the no-argument constructor, onResume looks them up in the
 * activity instead. onSucces stores each returned record in the local database and tells the
 * adapter to refresh. This class makes no request of its own.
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
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.belvino.R
import com.belvino.adapter.LoungePagerAdapter
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.retrofit.OnResponse
import com.belvino.utils.PagerSlidingTabStrips
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/**
 * The lint check flags fragments with extra constructors because the system recreates them with
 * only the no-argument one. After that the toolbar fields are unset until onResume fills them.
 */
@SuppressLint("ValidFragment")
class ItihnerayWeFragment() : Fragment(), OnResponse {
    internal lateinit var title_toolabar: TextView
    internal lateinit var search_view: MaterialSearchView
    internal lateinit var iv_search_: ImageView
    internal lateinit var iv_menu_notification_: ImageView
    internal lateinit var iv_menu_arrow_: ImageView

    constructor(title_toolabar: TextView, search_view: MaterialSearchView, iv_search_: ImageView, iv_menu_notification_: ImageView, iv_menu_arrow_: ImageView) : this() {
        this.title_toolabar = title_toolabar
        this.search_view = search_view
        this.iv_search_ = iv_search_
        this.iv_menu_notification_ = iv_menu_notification_
        this.iv_menu_arrow_ = iv_menu_arrow_
    }

    override fun onError(error: String) {

    }
    /**
     * Handles the same record/table/action format as the hotel screen. Records are only stored
     * when status is "1", and all exceptions are caught and printed.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        try {
            val jsonObject = JSONObject(response.body()!!.string())
            if (jsonObject.getString("status") == "1") {
                val jsonArray = jsonObject.getJSONArray("Data")

                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val jsonObj = jsonArray.getJSONObject(i)
                        DataBaseHelper.storeData(activity!!, jsonObj.getString("record"), jsonObj.getString("table"), jsonObj.getString("action"))
                    }
                }
                // Requires init to have run first. A response that arrives before onCreateView
                // hits the unset lateinit, which the catch below absorbs.
                adapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    lateinit var adapter: LoungePagerAdapter
    lateinit var pager: ViewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.events_fragment_main, container, false)
        init(view)

        return view
    }

    /**
     * Pages come from childFragmentManager, so they are nested fragments owned by this fragment's
     * lifecycle.
     */
    fun init(rootview: View) {
        val tabs = rootview.findViewById<View>(R.id.tabs) as PagerSlidingTabStrips
        pager = rootview.findViewById<View>(R.id.pager) as ViewPager
        adapter = LoungePagerAdapter(childFragmentManager)
        pager.setAdapter(adapter)
        tabs.setViewPager(pager)
        // Converts 4dp to pixels for the screen density; at density 2.0 that gives 8 px, and toInt
        // truncates any fraction.
        val pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()
        pager.setPageMargin(pageMargin)
        pager.setCurrentItem(0)
    }

    override fun onResume() {
        super.onResume()
        // Only title_toolabar is checked, since both paths assign all five views together.
        if (!::title_toolabar.isInitialized) {
            // re-created by the system (rotation, restore): the toolbar views are its new dashboard's
            title_toolabar = activity!!.findViewById(R.id.title_toolabar)
            search_view = activity!!.findViewById(R.id.search_view)
            iv_search_ = activity!!.findViewById(R.id.iv_search)
            iv_menu_notification_ = activity!!.findViewById(R.id.iv_menu_notification)
            iv_menu_arrow_ = activity!!.findViewById(R.id.iv_menu_arrow)
        }
        // These settings are applied on every resume, so returning from another screen restores
        // this toolbar state: title, notification and arrow shown, search hidden.
        title_toolabar?.visibility = View.VISIBLE
        search_view?.visibility = View.GONE
        iv_search_?.visibility = View.GONE
        iv_menu_notification_?.visibility = View.VISIBLE
        iv_menu_arrow_?.visibility = View.VISIBLE
        title_toolabar?.text = "Itinerary"
    }

}
