/*
 * Lists alerts in a vertical RecyclerView. A CommonAdapter binds each alert with the
 * alerts_adapter layout, and its rows come from DataBaseHelper.getalldata for the table name
 * tie_all_alerts. onCreateView returns the inflated view first and builds the list in a later
 * message. onResume takes the toolbar views from the constructor, or from the activity after
 * re-creation, and titles the screen Alerts.
 */
package com.belvino.Fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.databaselibrary.DataBaseHelper

/**
 * The five-view constructor passes in the host's toolbar views, while system re-creation uses the
 * no-argument one and leaves them unset.
 */
@SuppressLint("ValidFragment")
/*
  This class shows all Alerts
 */
class AlertsFragment() : Fragment() {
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

    internal var rv_event: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.eventdetailfragment, container, false)
        val handler = Handler()
        // A zero delay still queues init as a later message on the main thread, so the view is
        // returned and attached before the list is built.
        handler.postDelayed({ init(rootView) }, 0)
        return rootView
    }

    /*
      Initialize Results
      Set Alert Data
     */
    fun init(rootView: View) {
        ViewCompat.setElevation(rootView, 50f)
        rv_event = rootView.findViewById(R.id.rv_event) as RecyclerView
        rv_event!!.layoutManager = LinearLayoutManager(activity)
        // The three trailing nulls fill CommonAdapter's remaining parameters; "alerts_adapter" is
        // the key string passed next to the row layout.
        val adapter = CommonAdapter(
            activity,
            DataBaseHelper.getalldata(activity, "tie_all_alerts", false),
            R.layout.alerts_adapter,
            "alerts_adapter",
            null,
            null,
            null
        )
        rv_event!!.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // After re-creation the fields are still unset, so they are found by id in the current
        // activity before use.
        if (!::title_toolabar.isInitialized) {
            // re-created by the system (rotation, restore): the toolbar views are its new dashboard's
            title_toolabar = activity!!.findViewById(R.id.title_toolabar)
            search_view_ = activity!!.findViewById(R.id.search_view)
            iv_search_ = activity!!.findViewById(R.id.iv_search)
            iv_menu_notification_ = activity!!.findViewById(R.id.iv_menu_notification)
            iv_menu_arrow_ = activity!!.findViewById(R.id.iv_menu_arrow)
        }
        // The same visibility state is reapplied on every resume, because other fragments change
        // these views.
        title_toolabar.visibility = View.VISIBLE
        search_view_.visibility = View.GONE
        iv_search_.visibility = View.GONE
        iv_menu_notification_.visibility = View.VISIBLE
        iv_menu_arrow_.visibility = View.VISIBLE
        title_toolabar.text = "Alerts"

    }

}
