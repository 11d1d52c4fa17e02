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

@SuppressLint("ValidFragment")
class EventsFragment(internal  var title_toolabar: TextView
                     , internal var search_view: MaterialSearchView,
                     internal var iv_search_: ImageView ,
                     internal var  iv_menu_notification_: ImageView,
                     internal var  iv_menu_arrow_: ImageView
                   ) : Fragment(), OnResponse {
    override fun onError(error: String) {
    }

    override fun onSucces(response: Response<ResponseBody>) {
        try {
            val jsonString = response.body()!!.string()
            var jsonObject = JSONObject(jsonString)
            if (jsonObject.getString("status").equals("1")) {
                var data_response = jsonObject.getJSONArray("Data")
                if(data_response.length()>0){
                    for (i in 0..data_response.length()-1){
                        val add = data_response.getJSONObject(i)
                        DataBaseHelper.storeData(activity, add.getString("record"), add.getString("table"), add.getString("action"))
                    }
                }
                val events_datelist =
                    DataBaseHelper.getalldatawithoutorderby(
                        activity,
                        getString(R.string.event_schedules),
                        true
                    )
               adapter = MyEventDatePagerAdapter(activity!!.supportFragmentManager, events_datelist)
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
            adapter = MyEventDatePagerAdapter(activity!!.supportFragmentManager, events_datelist)
            pager.adapter = adapter

            tabs!!.setViewPager(pager)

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
        title_toolabar.visibility = View.VISIBLE
        search_view.visibility = View.GONE
        iv_search_.visibility = View.GONE
        iv_menu_notification_.visibility = View.VISIBLE
        iv_menu_arrow_.visibility = View.VISIBLE
        title_toolabar.text = "Event Timeline"
    }
}
