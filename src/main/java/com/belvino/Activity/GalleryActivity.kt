/*
 * Shows the photos of one album in a three-column grid read from the local database, and lets the
 * user pull down to sync new data from the server. init reads the album object from the intent and
 * fills the grid from DataBaseHelper.getGalleryData using that album's id. It also wires the
 * swipe-refresh to send a "sync_updated_data" request through UniversalApiResponse, with this
 * activity as the callback. onSucces stores each returned record and rebuilds the grid from the
 * database, and both callbacks stop the refresh spinner. album must be set in init before
 * any callback runs, because onSucces reads its id.
 */
package com.belvino.Activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.font.TextViewRegular
import com.belvino.model.GalleryModelAlbum
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.CommonActivity
import com.belvino.utils.UtilClass

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

@SuppressLint("ValidFragment")
class GalleryActivity : CommonActivity() , OnResponse {
    lateinit var album: GalleryModelAlbum
    internal var rv_event: RecyclerView? = null
    private var position: Int = 0
    internal var swipeContainer: SwipeRefreshLayout? = null

    /**
     * A failure only stops the spinner, so the grid keeps showing what the database already held.
     */
    override fun onError(error: String) {
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    override fun onSucces(response: Response<ResponseBody>) {
        try {
            // If the status is not "1" or the Data array is empty, the grid is left unchanged.
            val result = response.body().string()
            val json = JSONObject(result)
            if (json.getString("status") == "1") {
                val jsonarray = json.getJSONArray("Data")
                if (jsonarray.length() > 0) {
                    // Store every synced record locally before reloading the gallery
                    for (i in 0 until jsonarray.length()) {
                        val jsonObject = jsonarray.getJSONObject(i)
                        // Each element must carry "record", "table" and "action" strings. A
                        // missing key throws JSONException, which is caught below and skips the
                        // remaining records and the reload.
                        DataBaseHelper.storeData(this@GalleryActivity,
                                jsonObject.getString("record"),
                                jsonObject.getString("table"),
                                jsonObject.getString("action"))
                    }


                    // The new adapter reads from the database rather than from the response, so
                    // the grid shows whatever storeData left stored for this album.
                    rv_event!!.layoutManager = GridLayoutManager(this, 3)
                    val commonAdapter = CommonAdapter(this@GalleryActivity,
                            DataBaseHelper.getGalleryData(this@GalleryActivity, album.id),
                            R.layout.rie_gallery_adapter, "shadi_gallery", null, null, null)
                    rv_event!!.adapter = commonAdapter
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This sits after the try so the spinner stops in every case: on success, on a status
        // other than "1", and on a parse exception.
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallerydetailactivty)
        val tv_title_toolbar = findViewById<TextViewRegular>(R.id.tv_title_toolbar)
        tv_title_toolbar.text = getString(R.string.gallery)
        findViewById<ImageView>(R.id.nav_open_img).setImageResource(R.drawable.abc_ic_ab_back_material)
        findViewById<ImageView>(R.id.nav_open_img).setOnClickListener({ finish() })

        init()
    }

    fun init() {
        // The extra named "position" holds the whole album object, not an index, and a missing
        // extra makes the cast throw. The album's title replaces the generic gallery title set in
        // onCreate.
        album = intent.getSerializableExtra("position") as GalleryModelAlbum
        val tv_title_toolbar = findViewById<TextViewRegular>(R.id.tv_title_toolbar)
        tv_title_toolbar.text = album.title

        rv_event = findViewById<View>(R.id.rv_album_list) as RecyclerView


        // The grid is filled from local data right away, before any network sync happens.
        rv_event!!.layoutManager = GridLayoutManager(this, 3)
        val commonAdapter = CommonAdapter(this@GalleryActivity,
                DataBaseHelper.getGalleryData(this@GalleryActivity, album.id),
                R.layout.rie_gallery_adapter, "shadi_gallery", null, null, null)
        rv_event!!.adapter = commonAdapter

        swipeContainer = findViewById<SwipeRefreshLayout>(R.id.swipeContainer)

        swipeContainer!!.setOnRefreshListener(object:SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // The request nests the session email, wedding id, user type and the last-modify
                // date from UtilClass under "data", with "sync_updated_data" as the method.
                if (swipeContainer!!.isRefreshing()) {
                    val jsonObject = JSONObject()
                    jsonObject.put("method", "sync_updated_data")
                    val jsonObjectdata = JSONObject()
                    jsonObjectdata.put("email", SessionManager.getEmail(this@GalleryActivity))
                    jsonObjectdata.put("login_id", SessionManager.getWeddingid(this@GalleryActivity))
                    jsonObjectdata.put("user_type", SessionManager.getUserType(this@GalleryActivity))
                    jsonObjectdata.put("offline_datetime", UtilClass.getLastModifyDate(this@GalleryActivity))
                    jsonObject.put("data", jsonObjectdata)
                    Log.e("datarequest", jsonObject.toString())
                    // The same activity is passed as both context and OnResponse, so replies
                    // arrive in onSucces or onError.
                    UniversalApiResponse().apicall(this@GalleryActivity, this@GalleryActivity, jsonObject.toString())
                }
            }
        });
        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
    }

    override fun onResume() {
        super.onResume()
    }

}
