/*
 * Shows, for one date picked from a list, two cursor-backed lists (events and offsite entries),
 * and a radio group switches which of them is visible. Pull-to-refresh sends a sync_updated_data
 * request through UniversalApiResponse with this fragment as the OnResponse callback. onSucces
 * writes each returned record into the local database and rebuilds the events adapter, while
 * onError only stops the spinner. Both callbacks dereference swipeContainer, so onCreateView must
 * have run first.
 */
package com.belvino.Fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.belvino.Activity.DressCodeActivity
import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.font.ButtonRegular
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.UtilClass

import java.util.ArrayList

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

class EventsDetailFragment: Fragment(), OnResponse{
    private var position:Int=0
    companion object {
        private var ARG_POSITION= "position"
        private var DATE_KEY="fetchdate"
        /**
         * Reads list[position], so position must be a valid index of list; the position and the
         * string at that index go into the arguments bundle. Example: position 1 with list
         * ["a","b"] stores "b" under fetchdate.
         */
        fun newInstance(position:Int,list:ArrayList<String>):EventsDetailFragment{
            var eventDetail=EventsDetailFragment()
            var bundle=Bundle()
            bundle.putInt(ARG_POSITION,position)
            bundle.putString(DATE_KEY,list[position])
            eventDetail.arguments=bundle
            return eventDetail
        }
    }

    /**
     * Only clears the refresh indicator; both lists keep the data they already show.
     */
    override fun onError(error: String) {
         if (swipeContainer!!.isRefreshing) {
             swipeContainer!!.isRefreshing = false
         }
    }

    override fun onSucces(response: Response<ResponseBody>) {
        try{
            val result = response.body()!!.string()
            val jObj=JSONObject(result)
            // Any status other than "1" stores nothing and leaves the adapter as it was.
            if (jObj.getString("status")=="1"){
                val jsonArray=jObj.getJSONArray("Data")
                // An empty Data array skips both the database writes and the adapter rebuild.
                if (jsonArray.length()>0){
                    for (i in 0..jsonArray.length()-1){
                        var dataobj=jsonArray.getJSONObject(i)
                        // Each element needs record, table and action strings. A missing key
                        // throws, the catch below ends the loop, and rows handled earlier in the
                        // loop stay stored.
                        DataBaseHelper.storeData(activity,dataobj.getString("record"),dataobj.getString("table"),dataobj.getString("action"))
                    }
                    // Only the events list is rebuilt after a sync; the offsite list keeps the
                    // cursor it was given in onCreateView. The date is wrapped in % on both sides
                    // and passed for both arguments.
                    val eventCursor=DataBaseHelper.getEventDate(activity, "%" + dateofquery + "%","%" + dateofquery + "%")
                    val adapter=CommonAdapter(activity,eventCursor,R.layout.events_short_adapter,"events_adapter",null,null,null)
                    rv_event!!.adapter=adapter
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Placed after the try/catch so the spinner also stops when parsing or storing fails.
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view=inflater.inflate(R.layout.eventdetailoffsite,container,false)
        ViewCompat.setElevation(view,50f)
        // arguments!! throws unless the fragment was built with a bundle, as newInstance does.
        position=arguments!!.getInt(ARG_POSITION)
        // Replaces the default dateofquery before any query below uses it.
        dateofquery=arguments!!.getString(DATE_KEY)
        rv_event=view!!.findViewById<View>(R.id.rv_event) as RecyclerView
        rv_offsite=view.findViewById(R.id.rv_offsite)
        val radiogroup = view.findViewById<RadioGroup>(R.id.radioGroup)
        var veg = view.findViewById<View>(R.id.radioButtonveg) as RadioButton
        var nonveg = view.findViewById<RadioButton>(R.id.radioButtonnonveg)
        // The veg label starts in the primary colour, matching the events list, which is the list
        // the listener shows for that button.
        veg.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
        swipeContainer=view.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)

        swipeContainer!!.setOnRefreshListener {
            // Requests are sent only while the indicator is showing; onSucces and onError clear it
            // afterwards.
            if (swipeContainer!!.isRefreshing) {
                var requestobject= JSONObject()
                requestobject.put("method","sync_updated_data")
                var dataobject= JSONObject()
                dataobject.put("email",SessionManager.getEmail(activity))
                dataobject.put("login_id",SessionManager.getWeddingid(activity))
                dataobject.put("user_type",SessionManager.getUserType(activity))
                // offline_datetime comes from UtilClass.getLastModifyDate.
                dataobject.put("offline_datetime", UtilClass.getLastModifyDate(activity))
                requestobject.put("data",dataobject)
                Log.e("datarequest", requestobject.toString())
                // The reply arrives in onSucces or onError on this fragment.
                UniversalApiResponse().apicall(activity, this@EventsDetailFragment, requestobject.toString())
            }
        }

        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
        var tv_dresscode=view.findViewById<TextView>(R.id.tv_dresscode)
        tv_dresscode.setOnClickListener {
            startActivity(Intent(activity,DressCodeActivity::class.java))
        }
        rv_event!!.layoutManager=LinearLayoutManager(activity)
        val itemDecorator = DividerItemDecoration(rv_event!!.getContext(), DividerItemDecoration.VERTICAL)
        itemDecorator.setDrawable(ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)!!)
        rv_event!!.addItemDecoration(itemDecorator)
        rv_offsite!!.layoutManager=LinearLayoutManager(activity)
        // The offsite list is filled only here and is never refreshed by a sync.
        rv_offsite!!.adapter=CommonAdapter(activity,DataBaseHelper.getOffsiteDate(activity,"%" + dateofquery + "%"),R.layout.rie_offsite,"offsite",null)
        val eventCursor=DataBaseHelper.getEventDate(activity, "%" + dateofquery + "%","%" + dateofquery + "%")
        val adapter=CommonAdapter(activity,eventCursor,R.layout.events_short_adapter,"events_adapter",null,null,null)
        rv_event!!.adapter=adapter
        // Each branch shows one list, hides the other, and swaps the two label colours. If
        // activity is null, activity!! throws, the empty catch swallows it, and any visibility
        // changes already made stay in place.
        radiogroup.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.radioButtonveg->{
                    try {
                        rv_event!!.visibility=View.VISIBLE
                        rv_offsite!!.visibility=View.GONE
                        veg.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
                        nonveg.setTextColor(ContextCompat.getColor(activity!!, R.color.textcolorprofile))
                    }catch (e:Exception){}
                } R.id.radioButtonnonveg->{
                    try {
                        rv_event!!.visibility=View.GONE
                        rv_offsite!!.visibility=View.VISIBLE
                        nonveg.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
                        veg.setTextColor(ContextCompat.getColor(activity!!, R.color.textcolorprofile))
                    }catch (e:Exception){}
                }
            }
        }
        return view
    }

    /**
     * Placeholder until onCreateView reads the fetchdate argument.
     */
    private var dateofquery="7/08/18"
    /**
     * These stay null until onCreateView assigns them; every later use goes through !!.
     */
    internal var rv_event:RecyclerView?=null
    internal var  rv_offsite:RecyclerView?=null
    internal var  swipeContainer: SwipeRefreshLayout?=null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // view!! needs the view returned by onCreateView, which exists by the time
        // onActivityCreated runs.
        var btn_dresscdoe = view!!.findViewById<ButtonRegular>(R.id.tv_dresscode)
        btn_dresscdoe.setBackgroundColor(UtilClass.getThemeAccentColor(activity))
    }
}
