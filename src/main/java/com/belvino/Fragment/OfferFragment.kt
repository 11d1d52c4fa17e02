/*
 * Shows a list of offers read from the local database and lets the user pull down to sync with the
 * server. A refresh sends a sync_updated_data request built from session values and the last
 * modify date. The reply comes back through the OnResponse callbacks, where each returned record
 * is written to the database and the list adapter is rebuilt from it. Both callbacks stop the
 * refresh spinner, so onCreateView must have set up the swipe layout before any reply arrives.
 */
package com.belvino.Fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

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

class OfferFragment : Fragment(), OnResponse {
    internal var rv_event: RecyclerView? = null
    internal var swipeContainer: SwipeRefreshLayout? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentView = inflater.inflate(R.layout.offerfragment, container, false)
        ViewCompat.setElevation(fragmentView, 50f)
        rv_event = fragmentView!!.findViewById(R.id.rv_event) as RecyclerView
        rv_event!!.setLayoutManager(LinearLayoutManager(activity))
        // The list is first filled from whatever the database already holds, so offers show before
        // any sync has run.
        var commonAdapter = CommonAdapter(
            activity,
            DataBaseHelper.getOffer(activity, false, ""),
            R.layout.offer, "offer_adapter", null, null, null
        )
        rv_event!!.setAdapter(commonAdapter)
        swipeContainer =
            fragmentView.findViewById(R.id.swipeContainer) as SwipeRefreshLayout?
        swipeContainer!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The request is sent only while the layout reports refreshing, and the spinner
                // stays on until onSucces or onError turns it off.
                if (swipeContainer!!.isRefreshing()) {
                    // Ask the server for everything changed since the last sync
                    val jsonObject = JSONObject()
                    jsonObject.put("method", "sync_updated_data")
                    val dataObject = JSONObject()
                    dataObject.put("email", SessionManager.getEmail(activity))
                    dataObject.put("user_type", SessionManager.getUserType(activity))
                    dataObject.put("login_id", SessionManager.getWeddingid(activity))
                    dataObject.put("offline_datetime", UtilClass.getLastModifyDate(activity))
                    jsonObject.put("data", dataObject)
                    Log.e("datarequest", jsonObject.toString())
                    // The fragment itself, not this listener object, is passed as the OnResponse,
                    // so the reply reaches onSucces or onError below.
                    UniversalApiResponse().apicall(activity, this@OfferFragment, jsonObject.toString())
                }
            }
        })

        swipeContainer!!.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        return fragmentView
    }

    companion object {
        private val ARG_POSITION = "position"
        /**
         * The position goes into the arguments bundle under ARG_POSITION, which Android keeps when
         * it re-creates the fragment.
         */
        fun newInstance(position: Int): OfferFragment {
            val f = OfferFragment()
            val b = Bundle()
            b.putInt(ARG_POSITION, position)
            f.arguments = b
            return f
        }
    }

    override fun onSucces(response: Response<ResponseBody>) {
        try {
            val responseString = response.body().string()
            val jsonObject = JSONObject(responseString)
            // Records are applied only when status is the string "1". Any other status, or a
            // missing key, leaves the database and list unchanged, since getString then throws
            // into the catch below.
            if (jsonObject.getString("status").equals("1")) {
                val jsonArray = jsonObject.getJSONArray("Data")
                if (jsonArray.length() > 0) {
                    // Each index is visited once; for example, three records give y = 0, 1, 2, and
                    // each one's record, table and action strings go to storeData.
                    for (y in 0..jsonArray.length()-1) {
                        val dataObj = jsonArray.getJSONObject(y)
                        DataBaseHelper.storeData(
                            activity,
                            dataObj.getString("record"),
                            dataObj.getString("table"),
                            dataObj.getString("action")
                        )
                    }
                    // The adapter is rebuilt from a fresh database read so the list shows the
                    // stored changes, but only when the Data array had at least one entry.
                    var commonAdapter = CommonAdapter(
                        activity,
                        DataBaseHelper.getOffer(activity, false, ""),
                        R.layout.offer, "offer_adapter", null, null, null
                    )
                    rv_event!!.setAdapter(commonAdapter)
                }
            }
        } catch (e: Exception) {
            // Any parse or storage failure is only printed, and the code still goes on to stop the
            // spinner below.
            e.printStackTrace()

        }
        if (swipeContainer!!.isRefreshing())
        {
            swipeContainer!!.setRefreshing(false)
        }

    }

    override fun onError(error: String) {

        // On failure nothing is stored; the spinner is just stopped so the user can pull again.
        if (swipeContainer!!.isRefreshing()) {

            swipeContainer!!.setRefreshing(false)
        }
    }
}
